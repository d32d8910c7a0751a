/*
 * Binds the item_global_search_result layout, a MaterialCardView root, to one ImageView and three
 * TextViews. The inflate overloads produce the root view, attach it only on request, and hand it
 * to bind. bind resolves ivResultIcon, tvResultSnippet, tvResultTitle and tvResultTypeBadge in
 * that order. A binding exists only when all four were found. Otherwise bind throws before any
 * instance is made, so callers never receive a partly filled binding.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class ItemGlobalSearchResultBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Public and final: callers can change what the view shows but cannot swap it for another view.
   */
  @NonNull
  public final ImageView ivResultIcon;

  @NonNull
  public final TextView tvResultSnippet;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvResultTypeBadge;

  private ItemGlobalSearchResultBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivResultIcon, @NonNull TextView tvResultSnippet,
      @NonNull TextView tvResultTitle, @NonNull TextView tvResultTypeBadge) {
    this.rootView = rootView;
    this.ivResultIcon = ivResultIcon;
    this.tvResultSnippet = tvResultSnippet;
    this.tvResultTitle = tvResultTitle;
    this.tvResultTypeBadge = tvResultTypeBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlobalSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which skips the addView step entirely.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlobalSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; keeping attachToRoot false makes the
    // inflater return the result's own root, which bind needs. Attachment follows by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_global_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlobalSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this order, and id is updated before each one. If only tvResultTitle is
      // absent, the first two succeed and the break leaves id at R.id.tvResultTitle.
      id = R.id.ivResultIcon;
      ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.tvResultSnippet;
      TextView tvResultSnippet = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSnippet == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tvResultTypeBadge;
      TextView tvResultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTypeBadge == null) {
        break missingId;
      }

      // All four views are non-null here; the cast throws ClassCastException if the layout root is
      // not a MaterialCardView.
      return new ItemGlobalSearchResultBinding((MaterialCardView) rootView, ivResultIcon,
          tvResultSnippet, tvResultTitle, tvResultTypeBadge);
    }
    // The message carries the resource name of the first missing id, for example
    // "com.renmevan.app:id/ivResultIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
