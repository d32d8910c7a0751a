/*
 * Binds the item_recent_group_header layout, whose root is a LinearLayout holding a count text
 * view and a title text view. inflate creates the tree and passes it to bind. bind requires both
 * children and otherwise throws a NullPointerException naming the first one missing.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmevan.app.R;

public final class ItemRecentGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRecentGroupCount;

  @NonNull
  public final TextView tvRecentGroupTitle;

  private ItemRecentGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRecentGroupCount, @NonNull TextView tvRecentGroupTitle) {
    this.rootView = rootView;
    this.tvRecentGroupCount = tvRecentGroupCount;
    this.tvRecentGroupTitle = tvRecentGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; adding it explicitly below keeps the
    // returned root the header itself rather than the parent.
    View root = inflater.inflate(R.layout.item_recent_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentGroupHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvRecentGroupCount;
      TextView tvRecentGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentGroupCount == null) {
        break missingId;
      }

      id = R.id.tvRecentGroupTitle;
      TextView tvRecentGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentGroupTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast happens last, after every id check has
      // passed.
      return new ItemRecentGroupHeaderBinding((LinearLayout) rootView, tvRecentGroupCount,
          tvRecentGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
