/*
 * Binds the item_area_folder layout, a MaterialCardView root, to three TextView fields:
 * tvFolderCountBadge, tvFolderName and tvFolderSubtitle. Inflation always ends in bind. bind looks
 * the three views up in that order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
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

public final class ItemAreaFolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvFolderCountBadge;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvFolderSubtitle;

  private ItemAreaFolderBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvFolderCountBadge, @NonNull TextView tvFolderName,
      @NonNull TextView tvFolderSubtitle) {
    this.rootView = rootView;
    this.tvFolderCountBadge = tvFolderCountBadge;
    this.tvFolderName = tvFolderName;
    this.tvFolderSubtitle = tvFolderSubtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the result carries no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Adding happens in the next
    // step, and a true attachToParent needs a non-null parent there.
    View root = inflater.inflate(R.layout.item_area_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With all three views present the block returns. A break skips the return and carries the
    // unresolved id, for example R.id.tvFolderName when only the badge was found.
    missingId: {
      id = R.id.tvFolderCountBadge;
      TextView tvFolderCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderCountBadge == null) {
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

      // The cast assumes the layout root is a MaterialCardView and throws ClassCastException
      // otherwise.
      return new ItemAreaFolderBinding((MaterialCardView) rootView, tvFolderCountBadge,
          tvFolderName, tvFolderSubtitle);
    }
    // Runs only on the failure path, turning the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
