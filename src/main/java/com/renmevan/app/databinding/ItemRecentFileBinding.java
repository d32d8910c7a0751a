/*
 * Binds the item_recent_file card layout, giving callers typed access to its icon and three text
 * views. inflate builds the tree from the layout and passes the root to bind. bind checks
 * ivFileIcon, tvFileTypeBadge, tvRecentSubtitle and tvRecentTitle in that order and builds the
 * binding only when all four exist. The first absent id is turned into a NullPointerException, and
 * a root that isn't a MaterialCardView fails the cast.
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

public final class ItemRecentFileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final TextView tvFileTypeBadge;

  @NonNull
  public final TextView tvRecentSubtitle;

  @NonNull
  public final TextView tvRecentTitle;

  private ItemRecentFileBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivFileIcon,
      @NonNull TextView tvFileTypeBadge, @NonNull TextView tvRecentSubtitle,
      @NonNull TextView tvRecentTitle) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.tvFileTypeBadge = tvFileTypeBadge;
    this.tvRecentSubtitle = tvRecentSubtitle;
    this.tvRecentTitle = tvRecentTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached card, the same as calling inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent_file, parent, false);
    // When attachToParent is true the parent must be non-null; the card is then added as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivFileIcon;
      // findChildViewById returns null when no view below the root carries the id, and that null
      // is what sends control to the exception path after the block.
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.tvFileTypeBadge;
      TextView tvFileTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTypeBadge == null) {
        break missingId;
      }

      id = R.id.tvRecentSubtitle;
      TextView tvRecentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRecentTitle;
      TextView tvRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTitle == null) {
        break missingId;
      }

      return new ItemRecentFileBinding((MaterialCardView) rootView, ivFileIcon, tvFileTypeBadge,
          tvRecentSubtitle, tvRecentTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
