/*
 * Binds the item_index_card layout, a MaterialCardView root, to seven child views: an ImageButton,
 * an ImageView and five TextViews. Creating a binding always goes through bind, either directly on
 * an existing view or after one of the inflate overloads. bind checks the children one at a time
 * in declaration order. It stops at the first missing one and throws a NullPointerException with
 * that view's resource name. The private constructor only stores references, so every public field
 * is set exactly once and never reassigned.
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

public final class ItemIndexCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The only clickable child declared here. Callers attach its listener through this field because
   * the binding exposes no callback hooks.
   */
  @NonNull
  public final ImageButton btnIndexMore;

  @NonNull
  public final ImageView ivLockBadge;

  @NonNull
  public final TextView tvIndexLocationAuthor;

  @NonNull
  public final TextView tvIndexStyleBadge;

  @NonNull
  public final TextView tvIndexTitle;

  @NonNull
  public final TextView tvLastModified;

  @NonNull
  public final TextView tvRowCountBadge;

  /**
   * Receives views that bind has already found, so it performs no checks of its own and relies on
   * that caller for non-null arguments.
   */
  private ItemIndexCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnIndexMore, @NonNull ImageView ivLockBadge,
      @NonNull TextView tvIndexLocationAuthor, @NonNull TextView tvIndexStyleBadge,
      @NonNull TextView tvIndexTitle, @NonNull TextView tvLastModified,
      @NonNull TextView tvRowCountBadge) {
    this.rootView = rootView;
    this.btnIndexMore = btnIndexMore;
    this.ivLockBadge = ivLockBadge;
    this.tvIndexLocationAuthor = tvIndexLocationAuthor;
    this.tvIndexStyleBadge = tvIndexStyleBadge;
    this.tvIndexTitle = tvIndexTitle;
    this.tvLastModified = tvLastModified;
    this.tvRowCountBadge = tvRowCountBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the card is inflated standalone and callers must add it
    // to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the card root, not the parent, which bind
    // requires. When attachToParent is true a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_index_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Seven lookups follow, each setting id first. With btnIndexMore and ivLockBadge present but
    // tvIndexLocationAuthor absent, the break leaves id at R.id.tvIndexLocationAuthor, and later
    // views are never checked.
    missingId: {
      id = R.id.btnIndexMore;
      ImageButton btnIndexMore = ViewBindings.findChildViewById(rootView, id);
      if (btnIndexMore == null) {
        break missingId;
      }

      id = R.id.ivLockBadge;
      ImageView ivLockBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivLockBadge == null) {
        break missingId;
      }

      id = R.id.tvIndexLocationAuthor;
      TextView tvIndexLocationAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexLocationAuthor == null) {
        break missingId;
      }

      id = R.id.tvIndexStyleBadge;
      TextView tvIndexStyleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexStyleBadge == null) {
        break missingId;
      }

      id = R.id.tvIndexTitle;
      TextView tvIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexTitle == null) {
        break missingId;
      }

      id = R.id.tvLastModified;
      TextView tvLastModified = ViewBindings.findChildViewById(rootView, id);
      if (tvLastModified == null) {
        break missingId;
      }

      id = R.id.tvRowCountBadge;
      TextView tvRowCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRowCountBadge == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a MaterialCardView.
      return new ItemIndexCardBinding((MaterialCardView) rootView, btnIndexMore, ivLockBadge,
          tvIndexLocationAuthor, tvIndexStyleBadge, tvIndexTitle, tvLastModified, tvRowCountBadge);
    }
    // getResourceName turns the numeric id into a readable name such as
    // "com.renmevan.app:id/tvRowCountBadge".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
