/*
 * Binds the activity_index_folder_list layout, holding fourteen child views in typed final fields:
 * four ImageButtons, a search EditText, an extended floating action button, three LinearLayouts,
 * two RecyclerViews and three TextViews. Callers can go through an inflate overload, or call bind
 * directly with a view that is already inflated. Either way, bind looks up every view, and only a
 * complete set reaches the private constructor. getRoot hands back the CoordinatorLayout root.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renmevan.app.R;

public final class ActivityIndexFolderListBinding implements ViewBinding {
  /**
   * Private, so it is read only through getRoot, which returns it as a CoordinatorLayout rather
   * than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnClearSearch;

  @NonNull
  public final ImageButton btnCreateFolder;

  @NonNull
  public final ImageButton btnToggleSearch;

  @NonNull
  public final EditText etGlobalSearch;

  @NonNull
  public final ExtendedFloatingActionButton fabNewFolder;

  @NonNull
  public final LinearLayout layoutFolderView;

  @NonNull
  public final LinearLayout layoutSearchBar;

  @NonNull
  public final LinearLayout layoutSearchResults;

  @NonNull
  public final RecyclerView rvFolders;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView tvFolderSectionHeader;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final TextView tvSearchResultsCount;

  /**
   * Only bind calls this, and only with fourteen views it has already checked for null, so no
   * public field is ever null.
   */
  private ActivityIndexFolderListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnClearSearch,
      @NonNull ImageButton btnCreateFolder, @NonNull ImageButton btnToggleSearch,
      @NonNull EditText etGlobalSearch, @NonNull ExtendedFloatingActionButton fabNewFolder,
      @NonNull LinearLayout layoutFolderView, @NonNull LinearLayout layoutSearchBar,
      @NonNull LinearLayout layoutSearchResults, @NonNull RecyclerView rvFolders,
      @NonNull RecyclerView rvSearchResults, @NonNull TextView tvFolderSectionHeader,
      @NonNull TextView tvNoResults, @NonNull TextView tvSearchResultsCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClearSearch = btnClearSearch;
    this.btnCreateFolder = btnCreateFolder;
    this.btnToggleSearch = btnToggleSearch;
    this.etGlobalSearch = etGlobalSearch;
    this.fabNewFolder = fabNewFolder;
    this.layoutFolderView = layoutFolderView;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutSearchResults = layoutSearchResults;
    this.rvFolders = rvFolders;
    this.rvSearchResults = rvSearchResults;
    this.tvFolderSectionHeader = tvFolderSectionHeader;
    this.tvNoResults = tvNoResults;
    this.tvSearchResultsCount = tvSearchResultsCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created with no parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. With true, inflate would return parent itself instead of
    // this layout's root, and bind would look for the views from the wrong place. When a parent is
    // given, it still lends its layout params.
    View root = inflater.inflate(R.layout.activity_index_folder_list, parent, false);
    if (attachToParent) {
      // Attaching is done here instead; a true attachToParent with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexFolderListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Because id is set just before each lookup, a break leaves it holding the id that failed.
    // Lookups run in field order, so if etGlobalSearch (fifth) and rvFolders (tenth) are both
    // absent, only etGlobalSearch is reported.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the children of rootView and their descendants. Its generic
      // result is cast to ImageButton on assignment, so a wrong-typed view with this id throws
      // ClassCastException rather than breaking out.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      ImageButton btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnCreateFolder;
      ImageButton btnCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFolder == null) {
        break missingId;
      }

      id = R.id.btnToggleSearch;
      ImageButton btnToggleSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleSearch == null) {
        break missingId;
      }

      id = R.id.etGlobalSearch;
      EditText etGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (etGlobalSearch == null) {
        break missingId;
      }

      id = R.id.fabNewFolder;
      // The field type is the Material ExtendedFloatingActionButton, so a plain
      // FloatingActionButton or any other view under this id fails the cast.
      ExtendedFloatingActionButton fabNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (fabNewFolder == null) {
        break missingId;
      }

      id = R.id.layoutFolderView;
      LinearLayout layoutFolderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFolderView == null) {
        break missingId;
      }

      id = R.id.layoutSearchBar;
      LinearLayout layoutSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBar == null) {
        break missingId;
      }

      id = R.id.layoutSearchResults;
      LinearLayout layoutSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResults == null) {
        break missingId;
      }

      id = R.id.rvFolders;
      RecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.tvFolderSectionHeader;
      TextView tvFolderSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderSectionHeader == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.tvSearchResultsCount;
      TextView tvSearchResultsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultsCount == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; casting rootView throws ClassCastException
      // if the layout root is not a CoordinatorLayout.
      return new ActivityIndexFolderListBinding((CoordinatorLayout) rootView, btnBack, btnClearSearch,
          btnCreateFolder, btnToggleSearch, etGlobalSearch, fabNewFolder, layoutFolderView,
          layoutSearchBar, layoutSearchResults, rvFolders, rvSearchResults, tvFolderSectionHeader,
          tvNoResults, tvSearchResultsCount);
    }
    // getResourceName converts the numeric id to its package:type/entry name, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops binding outright; no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
