/*
 * Inflates or wraps the activity_global_metrix_index layout and resolves eleven child views by ID
 * into typed public fields, keeping the CoordinatorLayout root private behind getRoot. Both
 * inflate overloads pass the new tree to bind. bind performs every lookup before the private
 * constructor runs, so an instance exists only when all views were found. If any lookup returns
 * null, bind stops at that ID and throws NullPointerException naming it, so callers never receive
 * a half-filled binding.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmevan.app.R;

/**
 * Fields are final and set once in the constructor, so each reference stays tied to the tree that
 * bind was given for the life of the instance.
 */
public final class ActivityGlobalMetrixIndexBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnBackToHome;

  @NonNull
  public final FloatingActionButton btnFabSettings;

  @NonNull
  public final ImageButton btnQuickBulkEntry;

  @NonNull
  public final ImageButton btnQuickExportIndex;

  @NonNull
  public final ImageButton btnRefreshView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Toolbar toolbarGlobalMetrix;

  @NonNull
  public final TextView tvGlobalMetrixSubtitle;

  @NonNull
  public final TextView tvGlobalMetrixTitle;

  @NonNull
  public final WebView webviewGlobalMetrix;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * bind's null check.
   */
  private ActivityGlobalMetrixIndexBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton btnBackToHome,
      @NonNull FloatingActionButton btnFabSettings, @NonNull ImageButton btnQuickBulkEntry,
      @NonNull ImageButton btnQuickExportIndex, @NonNull ImageButton btnRefreshView,
      @NonNull ProgressBar pbLoading, @NonNull Toolbar toolbarGlobalMetrix,
      @NonNull TextView tvGlobalMetrixSubtitle, @NonNull TextView tvGlobalMetrixTitle,
      @NonNull WebView webviewGlobalMetrix) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBackToHome = btnBackToHome;
    this.btnFabSettings = btnFabSettings;
    this.btnQuickBulkEntry = btnQuickBulkEntry;
    this.btnQuickExportIndex = btnQuickExportIndex;
    this.btnRefreshView = btnRefreshView;
    this.pbLoading = pbLoading;
    this.toolbarGlobalMetrix = toolbarGlobalMetrix;
    this.tvGlobalMetrixSubtitle = tvGlobalMetrixSubtitle;
    this.tvGlobalMetrixTitle = tvGlobalMetrixTitle;
    this.webviewGlobalMetrix = webviewGlobalMetrix;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalMetrixIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the tree is free-standing, and any layout_* attributes on the layout's
    // root are dropped, because no parent exists to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalMetrixIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it can supply layout params for the root. Passing false makes
    // inflate return the layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_global_metrix_index, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalMetrixIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup. When a break leaves the block, id holds the
    // first missing view in this name-sorted order, from appBarLayout to webviewGlobalMetrix.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, so the cast to AppBarLayout happens on assignment. A view of
      // another class under this ID throws ClassCastException instead of reaching the null check.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBackToHome;
      ImageButton btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.btnFabSettings;
      FloatingActionButton btnFabSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnFabSettings == null) {
        break missingId;
      }

      id = R.id.btnQuickBulkEntry;
      ImageButton btnQuickBulkEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickBulkEntry == null) {
        break missingId;
      }

      id = R.id.btnQuickExportIndex;
      ImageButton btnQuickExportIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickExportIndex == null) {
        break missingId;
      }

      id = R.id.btnRefreshView;
      ImageButton btnRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshView == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbarGlobalMetrix;
      Toolbar toolbarGlobalMetrix = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGlobalMetrix == null) {
        break missingId;
      }

      id = R.id.tvGlobalMetrixSubtitle;
      TextView tvGlobalMetrixSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalMetrixSubtitle == null) {
        break missingId;
      }

      id = R.id.tvGlobalMetrixTitle;
      TextView tvGlobalMetrixTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalMetrixTitle == null) {
        break missingId;
      }

      id = R.id.webviewGlobalMetrix;
      WebView webviewGlobalMetrix = ViewBindings.findChildViewById(rootView, id);
      if (webviewGlobalMetrix == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a CoordinatorLayout, even when all eleven children
      // are present.
      return new ActivityGlobalMetrixIndexBinding((CoordinatorLayout) rootView, appBarLayout,
          btnBackToHome, btnFabSettings, btnQuickBulkEntry, btnQuickExportIndex, btnRefreshView,
          pbLoading, toolbarGlobalMetrix, tvGlobalMetrixSubtitle, tvGlobalMetrixTitle,
          webviewGlobalMetrix);
    }
    // Reached only through a break, with id still holding the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if pbLoading and webviewGlobalMetrix are both absent, the seventh check breaks, the
    // last four lookups never run, and the message names pbLoading.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
