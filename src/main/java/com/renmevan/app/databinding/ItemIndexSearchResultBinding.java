/*
 * Binds the item_index_search_result layout, a MaterialCardView root, to three TextViews:
 * tvSearchFolderBadge, tvSearchIndexTitle and tvSearchSnippet. Both inflate overloads hand the
 * root to bind. bind resolves the three views in that order and returns a binding only when all
 * are present. When one is absent, bind throws a NullPointerException naming the first missing id.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class ItemIndexSearchResultBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvSearchFolderBadge;

  @NonNull
  public final TextView tvSearchIndexTitle;

  @NonNull
  public final TextView tvSearchSnippet;

  /**
   * Private so the only path to an instance is bind, after each argument has been found.
   */
  private ItemIndexSearchResultBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvSearchFolderBadge, @NonNull TextView tvSearchIndexTitle,
      @NonNull TextView tvSearchSnippet) {
    this.rootView = rootView;
    this.tvSearchFolderBadge = tvSearchFolderBadge;
    this.tvSearchIndexTitle = tvSearchIndexTitle;
    this.tvSearchSnippet = tvSearchSnippet;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root rather than the parent,
    // which bind casts. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_index_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break leaves id at the lookup that failed. With only tvSearchSnippet absent, the first two
    // lookups succeed and id equals R.id.tvSearchSnippet on exit.
    missingId: {
      id = R.id.tvSearchFolderBadge;
      TextView tvSearchFolderBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFolderBadge == null) {
        break missingId;
      }

      id = R.id.tvSearchIndexTitle;
      TextView tvSearchIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchIndexTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchSnippet;
      TextView tvSearchSnippet = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSnippet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new ItemIndexSearchResultBinding((MaterialCardView) rootView, tvSearchFolderBadge,
          tvSearchIndexTitle, tvSearchSnippet);
    }
    // The resource name has the form "package:id/name", for example
    // "com.renmevan.app:id/tvSearchSnippet".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
