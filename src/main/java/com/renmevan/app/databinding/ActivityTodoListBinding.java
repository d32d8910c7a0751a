/*
 * Gives typed access to the ten views with fixed ids in the to-do list layout, among them three
 * Chip views and a ChipGroup, under a CoordinatorLayout root. inflate builds the tree from
 * R.layout.activity_todo_list and always passes its root to bind. bind resolves each id in a fixed
 * order. If all ten resolve, bind builds the instance through the private constructor; otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renmevan.app.R;

/**
 * Fields are final and set only by the constructor, so a reference obtained from bind stays valid
 * for the life of the instance.
 */
public final class ActivityTodoListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnViewModeTodo;

  @NonNull
  public final Chip chipFilterActive;

  @NonNull
  public final Chip chipFilterAll;

  @NonNull
  public final Chip chipFilterCompleted;

  @NonNull
  public final ChipGroup chipGroupTodoFilter;

  @NonNull
  public final ExtendedFloatingActionButton fabAddTodo;

  @NonNull
  public final LinearLayout layoutEmptyTodo;

  @NonNull
  public final RecyclerView rvTodos;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is private, so its only caller is bind, which guarantees every argument is non-null. The
   * three Chip parameters are adjacent and share a type, so reordering them here or in bind would
   * silently mix up the filters.
   */
  private ActivityTodoListBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnViewModeTodo, @NonNull Chip chipFilterActive,
      @NonNull Chip chipFilterAll, @NonNull Chip chipFilterCompleted,
      @NonNull ChipGroup chipGroupTodoFilter, @NonNull ExtendedFloatingActionButton fabAddTodo,
      @NonNull LinearLayout layoutEmptyTodo, @NonNull RecyclerView rvTodos,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnViewModeTodo = btnViewModeTodo;
    this.chipFilterActive = chipFilterActive;
    this.chipFilterAll = chipFilterAll;
    this.chipFilterCompleted = chipFilterCompleted;
    this.chipGroupTodoFilter = chipGroupTodoFilter;
    this.fabAddTodo = fabAddTodo;
    this.layoutEmptyTodo = layoutEmptyTodo;
    this.rvTodos = rvTodos;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root's layout_ attributes from the XML are
   * not resolved against any container.
   */
  @NonNull
  public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build suitable layout params without adding the
    // view. Attachment happens only in the next step, and it needs a non-null parent when the flag
    // is true.
    View root = inflater.inflate(R.layout.activity_todo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that failed. For
    // example, if chipFilterAll is absent, the block exits there and the message names
    // chipFilterAll, even if later views are missing too.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnViewModeTodo;
      ImageButton btnViewModeTodo = ViewBindings.findChildViewById(rootView, id);
      if (btnViewModeTodo == null) {
        break missingId;
      }

      id = R.id.chipFilterActive;
      Chip chipFilterActive = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterActive == null) {
        break missingId;
      }

      id = R.id.chipFilterAll;
      Chip chipFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterAll == null) {
        break missingId;
      }

      id = R.id.chipFilterCompleted;
      Chip chipFilterCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterCompleted == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under rootView, so finding the three chips before this
      // ChipGroup works however they are nested.
      id = R.id.chipGroupTodoFilter;
      ChipGroup chipGroupTodoFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTodoFilter == null) {
        break missingId;
      }

      id = R.id.fabAddTodo;
      ExtendedFloatingActionButton fabAddTodo = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTodo == null) {
        break missingId;
      }

      id = R.id.layoutEmptyTodo;
      LinearLayout layoutEmptyTodo = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyTodo == null) {
        break missingId;
      }

      id = R.id.rvTodos;
      RecyclerView rvTodos = ViewBindings.findChildViewById(rootView, id);
      if (rvTodos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded. The cast requires the root to be a
      // CoordinatorLayout, and a different root type throws ClassCastException.
      return new ActivityTodoListBinding((CoordinatorLayout) rootView, btnBack, btnViewModeTodo,
          chipFilterActive, chipFilterAll, chipFilterCompleted, chipGroupTodoFilter, fabAddTodo,
          layoutEmptyTodo, rvTodos, toolbar);
    }
    // Only a break reaches this line. The resource name makes the message readable, whereas the
    // raw integer id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
