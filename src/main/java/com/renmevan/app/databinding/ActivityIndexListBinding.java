/*
 * Binds the activity_index_list layout to typed final fields for its fourteen child views. These
 * include a Toolbar, a search EditText, an extended floating action button, a RecyclerView, seven
 * buttons, and a breadcrumb LinearLayout and TextView. inflate creates the view tree and passes it
 * to bind, which resolves every view by id before calling the private constructor, so a returned
 * binding never has a null field. getRoot exposes the CoordinatorLayout root that holds them all.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renmevan.app.R;

public final class ActivityIndexListBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBreadcrumbBack;

  @NonNull
  public final MaterialButton btnCreateAreaFolder;

  @NonNull
  public final ImageButton btnIndexSettings;

  @NonNull
  public final ImageButton btnToggleFolderMode;

  @NonNull
  public final ImageButton btnToggleLocked;

  @NonNull
  public final ImageButton btnViewModeSwitcher;

  @NonNull
  public final EditText etSearchIndex;

  @NonNull
  public final ExtendedFloatingActionButton fabNewIndex;

  @NonNull
  public final LinearLayout layoutEmptyIndex;

  @NonNull
  public final LinearLayout layoutFolderBreadcrumb;

  @NonNull
  public final RecyclerView rvIndexList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBreadcrumbPath;

  private ActivityIndexListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnBreadcrumbBack,
      @NonNull MaterialButton btnCreateAreaFolder, @NonNull ImageButton btnIndexSettings,
      @NonNull ImageButton btnToggleFolderMode, @NonNull ImageButton btnToggleLocked,
      @NonNull ImageButton btnViewModeSwitcher, @NonNull EditText etSearchIndex,
      @NonNull ExtendedFloatingActionButton fabNewIndex, @NonNull LinearLayout layoutEmptyIndex,
      @NonNull LinearLayout layoutFolderBreadcrumb, @NonNull RecyclerView rvIndexList,
      @NonNull Toolbar toolbar, @NonNull TextView tvBreadcrumbPath) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBreadcrumbBack = btnBreadcrumbBack;
    this.btnCreateAreaFolder = btnCreateAreaFolder;
    this.btnIndexSettings = btnIndexSettings;
    this.btnToggleFolderMode = btnToggleFolderMode;
    this.btnToggleLocked = btnToggleLocked;
    this.btnViewModeSwitcher = btnViewModeSwitcher;
    this.etSearchIndex = etSearchIndex;
    this.fabNewIndex = fabNewIndex;
    this.layoutEmptyIndex = layoutEmptyIndex;
    this.layoutFolderBreadcrumb = layoutFolderBreadcrumb;
    this.rvIndexList = rvIndexList;
    this.toolbar = toolbar;
    this.tvBreadcrumbPath = tvBreadcrumbPath;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true as the last argument would make inflate return parent instead of the layout
    // root. So it stays false, and attaching is handled by addView below, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_index_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Since each step sets id before its lookup, id holds the missing view's id once a break exits
    // the block. Lookups follow field order, so with both btnToggleLocked (sixth) and toolbar
    // (thirteenth) absent, the message names btnToggleLocked.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBreadcrumbBack;
      ImageButton btnBreadcrumbBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBreadcrumbBack == null) {
        break missingId;
      }

      id = R.id.btnCreateAreaFolder;
      // The lookup's generic result is cast on assignment, so a view that has this id but is not a
      // MaterialButton throws ClassCastException instead of breaking out.
      MaterialButton btnCreateAreaFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAreaFolder == null) {
        break missingId;
      }

      id = R.id.btnIndexSettings;
      ImageButton btnIndexSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnIndexSettings == null) {
        break missingId;
      }

      id = R.id.btnToggleFolderMode;
      ImageButton btnToggleFolderMode = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFolderMode == null) {
        break missingId;
      }

      id = R.id.btnToggleLocked;
      ImageButton btnToggleLocked = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleLocked == null) {
        break missingId;
      }

      id = R.id.btnViewModeSwitcher;
      ImageButton btnViewModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (btnViewModeSwitcher == null) {
        break missingId;
      }

      id = R.id.etSearchIndex;
      EditText etSearchIndex = ViewBindings.findChildViewById(rootView, id);
      if (etSearchIndex == null) {
        break missingId;
      }

      id = R.id.fabNewIndex;
      ExtendedFloatingActionButton fabNewIndex = ViewBindings.findChildViewById(rootView, id);
      if (fabNewIndex == null) {
        break missingId;
      }

      id = R.id.layoutEmptyIndex;
      LinearLayout layoutEmptyIndex = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyIndex == null) {
        break missingId;
      }

      id = R.id.layoutFolderBreadcrumb;
      LinearLayout layoutFolderBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (layoutFolderBreadcrumb == null) {
        break missingId;
      }

      id = R.id.rvIndexList;
      RecyclerView rvIndexList = ViewBindings.findChildViewById(rootView, id);
      if (rvIndexList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the AndroidX Toolbar, so a platform android.widget.Toolbar under this id would
      // fail the cast on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBreadcrumbPath;
      TextView tvBreadcrumbPath = ViewBindings.findChildViewById(rootView, id);
      if (tvBreadcrumbPath == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException when
      // the layout root is not a CoordinatorLayout.
      return new ActivityIndexListBinding((CoordinatorLayout) rootView, btnBack, btnBreadcrumbBack,
          btnCreateAreaFolder, btnIndexSettings, btnToggleFolderMode, btnToggleLocked,
          btnViewModeSwitcher, etSearchIndex, fabNewIndex, layoutEmptyIndex, layoutFolderBreadcrumb,
          rvIndexList, toolbar, tvBreadcrumbPath);
    }
    // getResourceName maps the numeric id back to its package:type/entry name, so the error
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails entirely here; a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
