/*
 * Inflates one dialog layout and wraps it in an object whose final fields point to its
 * LinearLayout root, four MaterialCardViews and two TextViews. Callers either use an inflate
 * overload, which builds the view tree and hands it to bind, or call bind on a tree they already
 * have. bind looks up all six views by id in a fixed order and throws at the first one that is
 * absent, so a returned binding never holds a null field.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class DialogIndexOptionsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardOptionDelete;

  @NonNull
  public final MaterialCardView cardOptionEdit;

  @NonNull
  public final MaterialCardView cardOptionRename;

  @NonNull
  public final MaterialCardView cardOptionView;

  @NonNull
  public final TextView tvOptionSheetSubtitle;

  @NonNull
  public final TextView tvOptionSheetTitle;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * its null check.
   */
  private DialogIndexOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardOptionDelete, @NonNull MaterialCardView cardOptionEdit,
      @NonNull MaterialCardView cardOptionRename, @NonNull MaterialCardView cardOptionView,
      @NonNull TextView tvOptionSheetSubtitle, @NonNull TextView tvOptionSheetTitle) {
    this.rootView = rootView;
    this.cardOptionDelete = cardOptionDelete;
    this.cardOptionEdit = cardOptionEdit;
    this.cardOptionRename = cardOptionRename;
    this.cardOptionView = cardOptionView;
    this.tvOptionSheetSubtitle = tvOptionSheetSubtitle;
    this.tvOptionSheetTitle = tvOptionSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndexOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so whoever later
    // adds getRoot() to a parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndexOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params that suit it; attachToRoot is
    // always false here and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_index_options, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndexOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call, while id
    // still holds the resource id that was being searched for.
    missingId: {
      id = R.id.cardOptionDelete;
      MaterialCardView cardOptionDelete = ViewBindings.findChildViewById(rootView, id);
      if (cardOptionDelete == null) {
        break missingId;
      }

      id = R.id.cardOptionEdit;
      MaterialCardView cardOptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardOptionEdit == null) {
        break missingId;
      }

      id = R.id.cardOptionRename;
      MaterialCardView cardOptionRename = ViewBindings.findChildViewById(rootView, id);
      if (cardOptionRename == null) {
        break missingId;
      }

      id = R.id.cardOptionView;
      MaterialCardView cardOptionView = ViewBindings.findChildViewById(rootView, id);
      if (cardOptionView == null) {
        break missingId;
      }

      id = R.id.tvOptionSheetSubtitle;
      TextView tvOptionSheetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSheetSubtitle == null) {
        break missingId;
      }

      id = R.id.tvOptionSheetTitle;
      TextView tvOptionSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSheetTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DialogIndexOptionsBinding((LinearLayout) rootView, cardOptionDelete, cardOptionEdit,
          cardOptionRename, cardOptionView, tvOptionSheetSubtitle, tvOptionSheetTitle);
    }
    // Reached only through a break. Lookups run delete, edit, rename, view, subtitle, title, so if
    // the edit and title views are both missing, the message names only the edit card's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
