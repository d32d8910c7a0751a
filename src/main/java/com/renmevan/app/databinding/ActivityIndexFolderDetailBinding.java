/*
 * Binds the activity_index_folder_detail layout to typed final fields for its ten child views, so
 * callers skip repeated id lookups. Both inflate overloads end in bind. bind finds every view by
 * id and only then calls the private constructor, so any instance has all fields filled. getRoot
 * returns the CoordinatorLayout at the top of that tree.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renmevan.app.R;

public final class ActivityIndexFolderDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose CoordinatorLayout return type narrows the plain
   * View that ViewBinding declares.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnActionImportExcel;

  @NonNull
  public final MaterialButton btnActionIndexSettings;

  @NonNull
  public final MaterialButton btnActionNewIndex;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnIndexSettings;

  @NonNull
  public final ImageButton btnNewIndex;

  @NonNull
  public final LinearLayout layoutEmptyFolder;

  @NonNull
  public final RecyclerView rvFolderIndexes;

  @NonNull
  public final TextView tvFolderCount;

  @NonNull
  public final TextView tvFolderTitle;

  private ActivityIndexFolderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnActionImportExcel, @NonNull MaterialButton btnActionIndexSettings,
      @NonNull MaterialButton btnActionNewIndex, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnIndexSettings, @NonNull ImageButton btnNewIndex,
      @NonNull LinearLayout layoutEmptyFolder, @NonNull RecyclerView rvFolderIndexes,
      @NonNull TextView tvFolderCount, @NonNull TextView tvFolderTitle) {
    this.rootView = rootView;
    this.btnActionImportExcel = btnActionImportExcel;
    this.btnActionIndexSettings = btnActionIndexSettings;
    this.btnActionNewIndex = btnActionNewIndex;
    this.btnBack = btnBack;
    this.btnIndexSettings = btnIndexSettings;
    this.btnNewIndex = btnNewIndex;
    this.layoutEmptyFolder = layoutEmptyFolder;
    this.rvFolderIndexes = rvFolderIndexes;
    this.tvFolderCount = tvFolderCount;
    this.tvFolderTitle = tvFolderTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. Passing true would make inflate return
    // the parent rather than this layout's root, and bind would then search from the wrong view.
    // Here the parent only supplies layout params. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_index_folder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When bind throws, root has already been added to parent if attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityIndexFolderDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is written before each lookup, so after a break it still holds the failing view's id.
    // Views are checked in field order: if both btnBack and tvFolderTitle are absent, the error
    // names btnBack, the fourth of ten.
    missingId: {
      id = R.id.btnActionImportExcel;
      // The generic result is cast to MaterialButton on assignment, so a view with this id but
      // another class throws ClassCastException instead of reaching the break.
      MaterialButton btnActionImportExcel = ViewBindings.findChildViewById(rootView, id);
      if (btnActionImportExcel == null) {
        break missingId;
      }

      id = R.id.btnActionIndexSettings;
      MaterialButton btnActionIndexSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnActionIndexSettings == null) {
        break missingId;
      }

      id = R.id.btnActionNewIndex;
      MaterialButton btnActionNewIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnActionNewIndex == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnIndexSettings;
      ImageButton btnIndexSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnIndexSettings == null) {
        break missingId;
      }

      id = R.id.btnNewIndex;
      ImageButton btnNewIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnNewIndex == null) {
        break missingId;
      }

      id = R.id.layoutEmptyFolder;
      LinearLayout layoutEmptyFolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyFolder == null) {
        break missingId;
      }

      id = R.id.rvFolderIndexes;
      RecyclerView rvFolderIndexes = ViewBindings.findChildViewById(rootView, id);
      if (rvFolderIndexes == null) {
        break missingId;
      }

      id = R.id.tvFolderCount;
      TextView tvFolderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderCount == null) {
        break missingId;
      }

      id = R.id.tvFolderTitle;
      TextView tvFolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a CoordinatorLayout.
      return new ActivityIndexFolderDetailBinding((CoordinatorLayout) rootView,
          btnActionImportExcel, btnActionIndexSettings, btnActionNewIndex, btnBack,
          btnIndexSettings, btnNewIndex, layoutEmptyFolder, rvFolderIndexes, tvFolderCount,
          tvFolderTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
