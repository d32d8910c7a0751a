/*
 * Gives typed access to the caution stickers dialog: a close button, five filter text views, a
 * filters layout and a recycler view. The inflate overloads build the tree from
 * R.layout.dialog_caution_stickers, and bind can wrap a view inflated elsewhere. Both paths end in
 * bind, which needs all eight child views present before the private constructor runs. Callers use
 * getRoot, a LinearLayout, as the view to show, and the public fields to reach the children.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmevan.app.R;

public final class DialogCautionStickersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseCautionDialog;

  @NonNull
  public final TextView chipFilterAll;

  @NonNull
  public final TextView chipFilterBlue;

  @NonNull
  public final TextView chipFilterGreen;

  @NonNull
  public final TextView chipFilterRed;

  @NonNull
  public final TextView chipFilterYellow;

  @NonNull
  public final LinearLayout layoutCautionFilters;

  @NonNull
  public final RecyclerView rvCautionStickers;

  private DialogCautionStickersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseCautionDialog, @NonNull TextView chipFilterAll,
      @NonNull TextView chipFilterBlue, @NonNull TextView chipFilterGreen,
      @NonNull TextView chipFilterRed, @NonNull TextView chipFilterYellow,
      @NonNull LinearLayout layoutCautionFilters, @NonNull RecyclerView rvCautionStickers) {
    this.rootView = rootView;
    this.btnCloseCautionDialog = btnCloseCautionDialog;
    this.chipFilterAll = chipFilterAll;
    this.chipFilterBlue = chipFilterBlue;
    this.chipFilterGreen = chipFilterGreen;
    this.chipFilterRed = chipFilterRed;
    this.chipFilterYellow = chipFilterYellow;
    this.layoutCautionFilters = layoutCautionFilters;
    this.rvCautionStickers = rvCautionStickers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCautionStickersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCautionStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_caution_stickers, parent, false);
    // Attachment is done here rather than by the inflater so the method binds the inflated root
    // and not the parent. A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCautionStickersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. id then still holds that view's ID,
    // which the code after the block reports.
    missingId: {
      id = R.id.btnCloseCautionDialog;
      ImageButton btnCloseCautionDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCautionDialog == null) {
        break missingId;
      }

      id = R.id.chipFilterAll;
      TextView chipFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterAll == null) {
        break missingId;
      }

      id = R.id.chipFilterBlue;
      TextView chipFilterBlue = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterBlue == null) {
        break missingId;
      }

      id = R.id.chipFilterGreen;
      TextView chipFilterGreen = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterGreen == null) {
                                                              break missingId;              }

      id = R.id.chipFilterRed;
      TextView chipFilterRed = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterRed == null) {
        break missingId;
      }

      id = R.id.chipFilterYellow;
      TextView chipFilterYellow = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterYellow == null) {
                                                                                            break missingId;                }

                                              id = R.id.layoutCautionFilters;
      LinearLayout layoutCautionFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutCautionFilters == null) {
        break missingId;
      }

      id = R.id.rvCautionStickers;
      RecyclerView rvCautionStickers = ViewBindings.findChildViewById(rootView, id);
      if (rvCautionStickers == null) {
        break missingId;
      }

      // Runs only if none of the eight lookups broke out. A root that is not a LinearLayout fails
      // at this cast instead of producing the missing-view message.
      return new DialogCautionStickersBinding((LinearLayout) rootView, btnCloseCautionDialog,
          chipFilterAll, chipFilterBlue, chipFilterGreen, chipFilterRed, chipFilterYellow,
          layoutCautionFilters, rvCautionStickers);
    }
    // getResourceName gives the readable name for the ID. A layout lacking only chipFilterRed, for
    // instance, produces a message ending in id/chipFilterRed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
