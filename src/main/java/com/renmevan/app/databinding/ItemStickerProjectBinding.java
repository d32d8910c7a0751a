/*
 * Binds the item_sticker_project card layout, which holds an image button and four text views, to
 * typed fields. inflate builds the tree and passes it to bind. bind looks up btnProjectMore first,
 * then the four text views, and returns a binding only when every one is found. The first absent
 * id stops the search and is reported in a NullPointerException, so later ids are never looked up.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class ItemStickerProjectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnProjectMore;

  @NonNull
  public final TextView tvPaperBadge;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvStickerCountBadge;

  @NonNull
  public final TextView tvUpdatedDate;

  private ItemStickerProjectBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnProjectMore, @NonNull TextView tvPaperBadge,
      @NonNull TextView tvProjectName, @NonNull TextView tvStickerCountBadge,
      @NonNull TextView tvUpdatedDate) {
    this.rootView = rootView;
    this.btnProjectMore = btnProjectMore;
    this.tvPaperBadge = tvPaperBadge;
    this.tvProjectName = tvProjectName;
    this.tvStickerCountBadge = tvStickerCountBadge;
    this.tvUpdatedDate = tvUpdatedDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a card with no parent, so it is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sticker_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerProjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnProjectMore;
      // Each lookup goes into a local that lives only inside the labelled block; the views reach
      // the fields solely through the constructor call at the block's end.
      ImageButton btnProjectMore = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectMore == null) {
        break missingId;
      }

      id = R.id.tvPaperBadge;
      TextView tvPaperBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperBadge == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tvStickerCountBadge;
      TextView tvStickerCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerCountBadge == null) {
        break missingId;
      }

      id = R.id.tvUpdatedDate;
      TextView tvUpdatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedDate == null) {
        break missingId;
      }

      return new ItemStickerProjectBinding((MaterialCardView) rootView, btnProjectMore, tvPaperBadge,
          tvProjectName, tvStickerCountBadge, tvUpdatedDate);
    }
    // Reached only through a break, with id still set to the lookup that failed, for example
    // tvProjectName when the button and paper badge were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
