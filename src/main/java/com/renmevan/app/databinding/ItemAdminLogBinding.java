/*
 * Binds the item_admin_log layout, whose root is a MaterialCardView, to four TextView fields so
 * callers can use tvLogAction, tvLogDetails, tvLogIp and tvLogTime without looking them up. Both
 * inflate overloads end in bind. bind looks up each child by id in a fixed order and builds the
 * instance only once all four are found. Otherwise it throws, naming the first id that was absent.
 * The fields are final and set once in the private constructor, so a binding keeps the views it
 * was built from.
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

public final class ItemAdminLogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvLogAction;

  @NonNull
  public final TextView tvLogDetails;

  @NonNull
  public final TextView tvLogIp;

  @NonNull
  public final TextView tvLogTime;

  private ItemAdminLogBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvLogAction,
      @NonNull TextView tvLogDetails, @NonNull TextView tvLogIp, @NonNull TextView tvLogTime) {
    this.rootView = rootView;
    this.tvLogAction = tvLogAction;
    this.tvLogDetails = tvLogDetails;
    this.tvLogIp = tvLogIp;
    this.tvLogTime = tvLogTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs, rather than
    // the parent, while the parent still supplies layout params. With attachToParent true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_admin_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tvLogAction;
      TextView tvLogAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLogAction == null) {
        break missingId;
      }

      id = R.id.tvLogDetails;
      TextView tvLogDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDetails == null) {
        break missingId;
      }

      id = R.id.tvLogIp;
      TextView tvLogIp = ViewBindings.findChildViewById(rootView, id);
      if (tvLogIp == null) {
        break missingId;
      }

      id = R.id.tvLogTime;
      TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root type makes bind
      // throw ClassCastException instead of the missing-view error.
      return new ItemAdminLogBinding((MaterialCardView) rootView, tvLogAction, tvLogDetails,
          tvLogIp, tvLogTime);
    }
    // Reached only through a break, so id holds the lookup that failed. If tvLogIp is the first
    // absent view, the first two lookups succeed and id equals R.id.tvLogIp here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
