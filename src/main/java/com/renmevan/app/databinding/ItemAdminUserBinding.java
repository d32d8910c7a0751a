/*
 * Binds the item_admin_user layout, a MaterialCardView root, to typed fields for one
 * MaterialButton, one ImageView and four TextViews. Either inflate overload inflates the layout,
 * adds it to a parent if asked, and passes the root to bind. bind resolves the six children by id
 * in declaration order. Construction succeeds only when every child is present; the first absent
 * one stops the search and raises a NullPointerException naming its resource. Callers then reach
 * the views through the public final fields and the container through getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class ItemAdminUserBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnForceLogout;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvAdminFullName;

  @NonNull
  public final TextView tvAdminUsername;

  @NonNull
  public final TextView tvBiometricStatus;

  @NonNull
  public final TextView tvUserRoleBadge;

  /**
   * Private so instances come only from bind, which has already checked each child argument
   * against null before calling it.
   */
  private ItemAdminUserBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnForceLogout, @NonNull ImageView ivUserAvatar,
      @NonNull TextView tvAdminFullName, @NonNull TextView tvAdminUsername,
      @NonNull TextView tvBiometricStatus, @NonNull TextView tvUserRoleBadge) {
    this.rootView = rootView;
    this.btnForceLogout = btnForceLogout;
    this.ivUserAvatar = ivUserAvatar;
    this.tvAdminFullName = tvAdminFullName;
    this.tvAdminUsername = tvAdminUsername;
    this.tvBiometricStatus = tvBiometricStatus;
    this.tvUserRoleBadge = tvUserRoleBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root is returned detached and without layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the inflater returns the
    // layout root itself rather than the parent; the parent only contributes layout params. A true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_admin_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the failing lookup. If
    // ivUserAvatar is absent, btnForceLogout has already been found and id equals
    // R.id.ivUserAvatar on exit.
    missingId: {
      id = R.id.btnForceLogout;
      MaterialButton btnForceLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnForceLogout == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvAdminFullName;
      TextView tvAdminFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminFullName == null) {
        break missingId;
      }

      id = R.id.tvAdminUsername;
      TextView tvAdminUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminUsername == null) {
        break missingId;
      }

      id = R.id.tvBiometricStatus;
      TextView tvBiometricStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricStatus == null) {
        break missingId;
      }

      id = R.id.tvUserRoleBadge;
      TextView tvUserRoleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRoleBadge == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a MaterialCardView.
      return new ItemAdminUserBinding((MaterialCardView) rootView, btnForceLogout, ivUserAvatar,
          tvAdminFullName, tvAdminUsername, tvBiometricStatus, tvUserRoleBadge);
    }
    // getResourceName yields the full name, such as "com.renmevan.app:id/btnForceLogout", so
    // the message identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
