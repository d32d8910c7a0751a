/*
 * Binds the item_index_folder layout, a MaterialCardView root, to two ImageButtons, an ImageView
 * and two TextViews. Inflation optionally attaches the root to a parent and then calls bind. bind
 * finds btnDeleteFolder, btnEditFolder, ivFolderIcon, tvFolderName and tvFolderSubtitle in that
 * order. If any is absent no binding is built; a NullPointerException names the first missing id
 * instead. Callers read the children from the public final fields and the card from getRoot.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class ItemIndexFolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Both buttons share the ImageButton type, so they are told apart only by field name and id.
   * Swapping their ids in the layout would bind them the other way round without any error.
   */
  @NonNull
  public final ImageButton btnDeleteFolder;

  @NonNull
  public final ImageButton btnEditFolder;

  @NonNull
  public final ImageView ivFolderIcon;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvFolderSubtitle;

  private ItemIndexFolderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDeleteFolder, @NonNull ImageButton btnEditFolder,
      @NonNull ImageView ivFolderIcon, @NonNull TextView tvFolderName,
      @NonNull TextView tvFolderSubtitle) {
    this.rootView = rootView;
    this.btnDeleteFolder = btnDeleteFolder;
    this.btnEditFolder = btnEditFolder;
    this.ivFolderIcon = ivFolderIcon;
    this.tvFolderName = tvFolderName;
    this.tvFolderSubtitle = tvFolderSubtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the card is returned detached and carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Attachment follows by hand, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_index_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before every lookup, so the break reports the exact view that failed. If
    // btnEditFolder is absent after btnDeleteFolder was found, id equals R.id.btnEditFolder on
    // exit.
    missingId: {
      id = R.id.btnDeleteFolder;
      ImageButton btnDeleteFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFolder == null) {
        break missingId;
      }

      id = R.id.btnEditFolder;
      ImageButton btnEditFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFolder == null) {
        break missingId;
      }

      id = R.id.ivFolderIcon;
      ImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvFolderSubtitle;
      TextView tvFolderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderSubtitle == null) {
        break missingId;
      }

      // All five children are non-null here. The cast throws ClassCastException if the layout root
      // is not a MaterialCardView.
      return new ItemIndexFolderBinding((MaterialCardView) rootView, btnDeleteFolder, btnEditFolder,
          ivFolderIcon, tvFolderName, tvFolderSubtitle);
    }
    // Converts the failing numeric id into its resource name, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
