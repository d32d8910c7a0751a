/*
 * Wraps a dialog layout whose LinearLayout root contains nine numbered node buttons, two further
 * MaterialButtons, a GridLayout and three TextViews, giving each a final typed field. Callers use
 * inflate to build the tree, which then goes to bind, or call bind on a tree they already hold.
 * bind looks up all fifteen children in a fixed order and throws at the first one missing, naming
 * its resource, so a returned binding has no null fields. The class only locates views and
 * attaches no listeners or state of its own.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renmevan.app.R;

public final class DialogPatternLockBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout; only bind supplies it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnNode0 to btnNode8 are nine separate fields, not an array, so code that walks the nodes by
   * number must name each field.
   */
  @NonNull
  public final MaterialButton btnNode0;

  @NonNull
  public final MaterialButton btnNode1;

  @NonNull
  public final MaterialButton btnNode2;

  @NonNull
  public final MaterialButton btnNode3;

  @NonNull
  public final MaterialButton btnNode4;

  @NonNull
  public final MaterialButton btnNode5;

  @NonNull
  public final MaterialButton btnNode6;

  @NonNull
  public final MaterialButton btnNode7;

  @NonNull
  public final MaterialButton btnNode8;

  @NonNull
  public final MaterialButton btnPatternConfirm;

  @NonNull
  public final MaterialButton btnPatternReset;

  /**
   * The grid is held as found; whether the node buttons sit inside it does not affect lookup,
   * because each search covers all descendants of the root.
   */
  @NonNull
  public final GridLayout gridPatternMatrix;

  @NonNull
  public final TextView tvPatternSequencePreview;

  @NonNull
  public final TextView tvPatternSubtitle;

  @NonNull
  public final TextView tvPatternTitle;

  /**
   * Private, so instances come only from bind after all fifteen lookups succeed.
   */
  private DialogPatternLockBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNode0, @NonNull MaterialButton btnNode1,
      @NonNull MaterialButton btnNode2, @NonNull MaterialButton btnNode3,
      @NonNull MaterialButton btnNode4, @NonNull MaterialButton btnNode5,
      @NonNull MaterialButton btnNode6, @NonNull MaterialButton btnNode7,
      @NonNull MaterialButton btnNode8, @NonNull MaterialButton btnPatternConfirm,
      @NonNull MaterialButton btnPatternReset, @NonNull GridLayout gridPatternMatrix,
      @NonNull TextView tvPatternSequencePreview, @NonNull TextView tvPatternSubtitle,
      @NonNull TextView tvPatternTitle) {
    this.rootView = rootView;
    this.btnNode0 = btnNode0;
    this.btnNode1 = btnNode1;
    this.btnNode2 = btnNode2;
    this.btnNode3 = btnNode3;
    this.btnNode4 = btnNode4;
    this.btnNode5 = btnNode5;
    this.btnNode6 = btnNode6;
    this.btnNode7 = btnNode7;
    this.btnNode8 = btnNode8;
    this.btnPatternConfirm = btnPatternConfirm;
    this.btnPatternReset = btnPatternReset;
    this.gridPatternMatrix = gridPatternMatrix;
    this.tvPatternSequencePreview = tvPatternSequencePreview;
    this.tvPatternSubtitle = tvPatternSubtitle;
    this.tvPatternTitle = tvPatternTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached root with no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind always receives the inflated root; the parent only
    // shapes layout params here.
    View root = inflater.inflate(R.layout.dialog_pattern_lock, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPatternLockBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block to the error path, skipping construction, with id
    // left on the view that was not found.
    missingId: {
      // Node buttons are checked in number order 0 to 8 before the other views, so if btnNode3 and
      // btnNode7 are both missing, only btnNode3's resource is named.
      id = R.id.btnNode0;
      MaterialButton btnNode0 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode0 == null) {
        break missingId;
      }

      id = R.id.btnNode1;
      MaterialButton btnNode1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode1 == null) {
        break missingId;
      }

      id = R.id.btnNode2;
      MaterialButton btnNode2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode2 == null) {
        break missingId;
      }

      id = R.id.btnNode3;
      MaterialButton btnNode3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode3 == null) {
        break missingId;
      }

      id = R.id.btnNode4;
      MaterialButton btnNode4 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode4 == null) {
        break missingId;
      }

      id = R.id.btnNode5;
      MaterialButton btnNode5 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode5 == null) {
        break missingId;
      }

      id = R.id.btnNode6;
      MaterialButton btnNode6 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode6 == null) {
        break missingId;
      }

      id = R.id.btnNode7;
      MaterialButton btnNode7 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode7 == null) {
        break missingId;
      }

      id = R.id.btnNode8;
      MaterialButton btnNode8 = ViewBindings.findChildViewById(rootView, id);
      if (btnNode8 == null) {
        break missingId;
      }

      id = R.id.btnPatternConfirm;
      MaterialButton btnPatternConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnPatternConfirm == null) {
        break missingId;
      }

      id = R.id.btnPatternReset;
      MaterialButton btnPatternReset = ViewBindings.findChildViewById(rootView, id);
      if (btnPatternReset == null) {
        break missingId;
      }

      id = R.id.gridPatternMatrix;
      GridLayout gridPatternMatrix = ViewBindings.findChildViewById(rootView, id);
      if (gridPatternMatrix == null) {
        break missingId;
      }

      id = R.id.tvPatternSequencePreview;
      TextView tvPatternSequencePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternSequencePreview == null) {
        break missingId;
      }

      id = R.id.tvPatternSubtitle;
      TextView tvPatternSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPatternTitle;
      TextView tvPatternTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new DialogPatternLockBinding((LinearLayout) rootView, btnNode0, btnNode1, btnNode2,
          btnNode3, btnNode4, btnNode5, btnNode6, btnNode7, btnNode8, btnPatternConfirm,
          btnPatternReset, gridPatternMatrix, tvPatternSequencePreview, tvPatternSubtitle,
          tvPatternTitle);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package, type and
    // entry name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
