/*
 * Gives typed access to the eight views with fixed ids in the sticker list layout, under a
 * CoordinatorLayout root. inflate builds the tree from R.layout.activity_sticker_list and passes
 * its root to bind. bind finds each id in a set order and constructs the instance only when all
 * eight are present; otherwise it throws an exception naming the first missing id.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renmevan.app.R;

public final class ActivityStickerListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnStickerSettings;

  @NonNull
  public final ImageButton btnViewModeSticker;

  @NonNull
  public final EditText etSearchSticker;

  @NonNull
  public final ExtendedFloatingActionButton fabNewStickerProject;

  @NonNull
  public final LinearLayout layoutEmptyStickers;

  @NonNull
  public final RecyclerView rvStickerProjects;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and every argument it passes is non-null. Three ImageButton parameters
   * sit side by side, so their order must stay in step with the call in bind.
   */
  private ActivityStickerListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnStickerSettings,
      @NonNull ImageButton btnViewModeSticker, @NonNull EditText etSearchSticker,
      @NonNull ExtendedFloatingActionButton fabNewStickerProject,
      @NonNull LinearLayout layoutEmptyStickers, @NonNull RecyclerView rvStickerProjects,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnStickerSettings = btnStickerSettings;
    this.btnViewModeSticker = btnViewModeSticker;
    this.etSearchSticker = etSearchSticker;
    this.fabNewStickerProject = fabNewStickerProject;
    this.layoutEmptyStickers = layoutEmptyStickers;
    this.rvStickerProjects = rvStickerProjects;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent with no attach, so the root's layout params from the XML
   * are left for whichever container later adds the view.
   */
  @NonNull
  public static ActivityStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is attached below only when asked. A true flag
    // with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Ids are tried in this order, and the first null ends the block with id still holding that
    // view's id. With several views missing, only the earliest one is named.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnStickerSettings;
      ImageButton btnStickerSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnStickerSettings == null) {
        break missingId;
      }

      id = R.id.btnViewModeSticker;
      ImageButton btnViewModeSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnViewModeSticker == null) {
        break missingId;
      }

      id = R.id.etSearchSticker;
      EditText etSearchSticker = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSticker == null) {
        break missingId;
      }

      id = R.id.fabNewStickerProject;
      // A view found under this id but of another class fails the cast here with
      // ClassCastException rather than the missing-view message.
      ExtendedFloatingActionButton fabNewStickerProject = ViewBindings.findChildViewById(rootView, id);
      if (fabNewStickerProject == null) {
        break missingId;
      }

      id = R.id.layoutEmptyStickers;
      LinearLayout layoutEmptyStickers = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyStickers == null) {
        break missingId;
      }

      id = R.id.rvStickerProjects;
      RecyclerView rvStickerProjects = ViewBindings.findChildViewById(rootView, id);
      if (rvStickerProjects == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root itself must be a CoordinatorLayout,
      // or this cast throws.
      return new ActivityStickerListBinding((CoordinatorLayout) rootView, btnBack,
          btnStickerSettings, btnViewModeSticker, etSearchSticker, fabNewStickerProject,
          layoutEmptyStickers, rvStickerProjects, toolbar);
    }
    // Converts the numeric id to its resource name, so the exception text identifies the view. For
    // example, if only the toolbar were missing, the name would end in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
