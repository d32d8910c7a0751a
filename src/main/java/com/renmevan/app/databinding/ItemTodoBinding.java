/*
 * Binds the item_todo card layout, giving typed access to a delete button, a checkbox, four text
 * views and a plain view. inflate creates the tree from the layout and passes its root to bind.
 * bind resolves the seven children in declaration order and returns a binding only when all of
 * them exist. The first missing id ends bind with a NullPointerException naming it, and the root
 * must be a MaterialCardView for the final cast.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.renmevan.app.R;

public final class ItemTodoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDeleteTodo;

  @NonNull
  public final MaterialCheckBox cbTodo;

  @NonNull
  public final TextView tvTodoDesc;

  @NonNull
  public final TextView tvTodoPriorityBadge;

  @NonNull
  public final TextView tvTodoReminderBadge;

  @NonNull
  public final TextView tvTodoTitle;

  @NonNull
  public final View viewColorStrip;

  private ItemTodoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDeleteTodo, @NonNull MaterialCheckBox cbTodo,
      @NonNull TextView tvTodoDesc, @NonNull TextView tvTodoPriorityBadge,
      @NonNull TextView tvTodoReminderBadge, @NonNull TextView tvTodoTitle,
      @NonNull View viewColorStrip) {
    this.rootView = rootView;
    this.btnDeleteTodo = btnDeleteTodo;
    this.cbTodo = cbTodo;
    this.tvTodoDesc = tvTodoDesc;
    this.tvTodoPriorityBadge = tvTodoPriorityBadge;
    this.tvTodoReminderBadge = tvTodoReminderBadge;
    this.tvTodoTitle = tvTodoTitle;
    this.viewColorStrip = viewColorStrip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_todo, parent, false);
    // addView runs only on request; with attachToParent true and a null parent this throws before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Seven checks in a row: with btnDeleteTodo, cbTodo and tvTodoDesc present but
    // tvTodoPriorityBadge absent, the break leaves id at tvTodoPriorityBadge and the last three
    // are never searched.
    missingId: {
      id = R.id.btnDeleteTodo;
      ImageButton btnDeleteTodo = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTodo == null) {
        break missingId;
      }

      id = R.id.cbTodo;
      MaterialCheckBox cbTodo = ViewBindings.findChildViewById(rootView, id);
      if (cbTodo == null) {
        break missingId;
      }

      id = R.id.tvTodoDesc;
      TextView tvTodoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoDesc == null) {
        break missingId;
      }

      id = R.id.tvTodoPriorityBadge;
      TextView tvTodoPriorityBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoPriorityBadge == null) {
        break missingId;
      }

      id = R.id.tvTodoReminderBadge;
      TextView tvTodoReminderBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoReminderBadge == null) {
        break missingId;
      }

      id = R.id.tvTodoTitle;
      TextView tvTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoTitle == null) {
        break missingId;
      }

      id = R.id.viewColorStrip;
      View viewColorStrip = ViewBindings.findChildViewById(rootView, id);
      if (viewColorStrip == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, so every field the constructor
      // sets is non-null, matching the @NonNull annotations.
      return new ItemTodoBinding((MaterialCardView) rootView, btnDeleteTodo, cbTodo, tvTodoDesc,
          tvTodoPriorityBadge, tvTodoReminderBadge, tvTodoTitle, viewColorStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
