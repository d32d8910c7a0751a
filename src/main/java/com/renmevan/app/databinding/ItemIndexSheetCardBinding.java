/*
 * Wraps the card layout item_index_sheet_card so callers reach its seven child views through typed
 * final fields instead of repeated id lookups. Either inflate overload builds the view tree and
 * hands the root to bind, and bind can also be called directly on a view inflated elsewhere. bind
 * looks up every required child by id and returns a binding only when all are present. A missing
 * child ends bind with a NullPointerException that names its id, and a root that is not a
 * MaterialCardView fails the cast.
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

public final class ItemIndexSheetCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivKeyIcon;

  @NonNull
  public final ImageView ivLockedIcon;

  @NonNull
  public final ImageView ivPrivateIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIndexTitle;

  @NonNull
  public final TextView tvMetaInfo;

  @NonNull
  public final TextView tvStyleBadge;

  private ItemIndexSheetCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivKeyIcon, @NonNull ImageView ivLockedIcon,
      @NonNull ImageView ivPrivateIcon, @NonNull TextView tvDate, @NonNull TextView tvIndexTitle,
      @NonNull TextView tvMetaInfo, @NonNull TextView tvStyleBadge) {
    this.rootView = rootView;
    this.ivKeyIcon = ivKeyIcon;
    this.ivLockedIcon = ivLockedIcon;
    this.ivPrivateIcon = ivPrivateIcon;
    this.tvDate = tvDate;
    this.tvIndexTitle = tvIndexTitle;
    this.tvMetaInfo = tvMetaInfo;
    this.tvStyleBadge = tvStyleBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexSheetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the card comes back detached and without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexSheetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params while
    // still returning the card itself rather than the parent; attaching, when asked for, happens
    // on the next line instead.
    View root = inflater.inflate(R.layout.item_index_sheet_card, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexSheetCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it holds the first absent one: if
    // ivKeyIcon is found but ivLockedIcon is not, the message names ivLockedIcon and the later ids
    // are never checked.
    missingId: {
      id = R.id.ivKeyIcon;
      ImageView ivKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyIcon == null) {
        break missingId;
      }

      id = R.id.ivLockedIcon;
      ImageView ivLockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockedIcon == null) {
        break missingId;
      }

      id = R.id.ivPrivateIcon;
      ImageView ivPrivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvIndexTitle;
      TextView tvIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexTitle == null) {
        break missingId;
      }

      id = R.id.tvMetaInfo;
      TextView tvMetaInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaInfo == null) {
        break missingId;
      }

      id = R.id.tvStyleBadge;
      TextView tvStyleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleBadge == null) {
        break missingId;
      }

      return new ItemIndexSheetCardBinding((MaterialCardView) rootView, ivKeyIcon, ivLockedIcon,
          ivPrivateIcon, tvDate, tvIndexTitle, tvMetaInfo, tvStyleBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
