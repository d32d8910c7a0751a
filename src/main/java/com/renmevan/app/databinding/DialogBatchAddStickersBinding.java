/*
 * Wraps the views of the dialog_batch_add_stickers layout as typed final fields: two title text
 * views, a quantity field with a chip group and six quantity chips, a sticker title field, and a
 * radio group with two radio buttons. Control takes the same path as in other bindings. inflate
 * inflates the layout and passes the root to bind, which looks up all fourteen views in a fixed
 * order. bind throws naming the first missing ID, or otherwise hands every view to the private
 * constructor.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

/**
 * A view binding object for fields in the dialog_batch_add_stickers.xml layout.
 */
public final class DialogBatchAddStickersBinding implements ViewBinding {
  /**
   * The layout root, fixed as a ScrollView by the cast in bind and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ChipGroup chipGroupQuickQuantity;

  /**
   * The chip fields follow name order (1, 10, 2, 4, 6, 8) rather than numeric order. The field
   * list, the constructor parameters and the lookups in bind all use that same order.
   */
  @NonNull
  public final Chip chipQty1;

  @NonNull
  public final Chip chipQty10;

  @NonNull
  public final Chip chipQty2;

  @NonNull
  public final Chip chipQty4;

  @NonNull
  public final Chip chipQty6;

  @NonNull
  public final Chip chipQty8;

  /**
   * The binding never parses this field, so empty or non-numeric quantity text is left to the code
   * that reads it.
   */
  @NonNull
  public final TextInputEditText etBatchQuantity;

  @NonNull
  public final TextInputEditText etBatchStickerTitle;

  @NonNull
  public final RadioButton radioSameText;

  @NonNull
  public final RadioButton radioSeriesSeq;

  @NonNull
  public final RadioGroup rgBatchSequenceMode;

  @NonNull
  public final TextView tvBatchDialogSubtitle;

  @NonNull
  public final TextView tvBatchDialogTitle;

  /**
   * Receives only views that bind has already found. Many parameters share the Chip or TextView
   * type, so swapping two arguments in bind would still compile but bind the wrong views.
   */
  private DialogBatchAddStickersBinding(@NonNull ScrollView rootView,
      @NonNull ChipGroup chipGroupQuickQuantity, @NonNull Chip chipQty1, @NonNull Chip chipQty10,
      @NonNull Chip chipQty2, @NonNull Chip chipQty4, @NonNull Chip chipQty6, @NonNull Chip chipQty8,
      @NonNull TextInputEditText etBatchQuantity, @NonNull TextInputEditText etBatchStickerTitle,
      @NonNull RadioButton radioSameText, @NonNull RadioButton radioSeriesSeq,
      @NonNull RadioGroup rgBatchSequenceMode, @NonNull TextView tvBatchDialogSubtitle,
      @NonNull TextView tvBatchDialogTitle) {
    this.rootView = rootView;
    this.chipGroupQuickQuantity = chipGroupQuickQuantity;
    this.chipQty1 = chipQty1;
    this.chipQty10 = chipQty10;
    this.chipQty2 = chipQty2;
    this.chipQty4 = chipQty4;
    this.chipQty6 = chipQty6;
    this.chipQty8 = chipQty8;
    this.etBatchQuantity = etBatchQuantity;
    this.etBatchStickerTitle = etBatchStickerTitle;
    this.radioSameText = radioSameText;
    this.radioSeriesSeq = radioSeriesSeq;
    this.rgBatchSequenceMode = rgBatchSequenceMode;
    this.tvBatchDialogSubtitle = tvBatchDialogSubtitle;
    this.tvBatchDialogTitle = tvBatchDialogTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchAddStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent so the root gets layout params for it, but never lets the inflater
   * attach; attaching by hand keeps the returned View the layout root. A true attachToParent needs
   * a non-null parent.
   */
  @NonNull
  public static DialogBatchAddStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_batch_add_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from any inflated root of this layout. The root must be a ScrollView or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static DialogBatchAddStickersBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported after the block.
    int id;
    // A failed lookup breaks out of this labeled block with id set to the failing ID. For example,
    // a missing chipQty10 leaves id equal to R.id.chipQty10 and skips every lookup from chipQty2
    // onward.
    missingId: {
      id = R.id.chipGroupQuickQuantity;
      ChipGroup chipGroupQuickQuantity = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupQuickQuantity == null) {
        break missingId;
      }

      id = R.id.chipQty1;
      Chip chipQty1 = ViewBindings.findChildViewById(rootView, id);
      if (chipQty1 == null) {
        break missingId;
      }

      id = R.id.chipQty10;
      Chip chipQty10 = ViewBindings.findChildViewById(rootView, id);
      if (chipQty10 == null) {
        break missingId;
      }

      id = R.id.chipQty2;
      Chip chipQty2 = ViewBindings.findChildViewById(rootView, id);
      if (chipQty2 == null) {
        break missingId;
      }

      id = R.id.chipQty4;
      Chip chipQty4 = ViewBindings.findChildViewById(rootView, id);
      if (chipQty4 == null) {
        break missingId;
      }

      id = R.id.chipQty6;
      Chip chipQty6 = ViewBindings.findChildViewById(rootView, id);
      if (chipQty6 == null) {
        break missingId;
      }

      id = R.id.chipQty8;
      Chip chipQty8 = ViewBindings.findChildViewById(rootView, id);
      if (chipQty8 == null) {
        break missingId;
      }

      id = R.id.etBatchQuantity;
      TextInputEditText etBatchQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etBatchQuantity == null) {
        break missingId;
      }

      id = R.id.etBatchStickerTitle;
      TextInputEditText etBatchStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (etBatchStickerTitle == null) {
        break missingId;
      }

      id = R.id.radioSameText;
      RadioButton radioSameText = ViewBindings.findChildViewById(rootView, id);
      if (radioSameText == null) {
        break missingId;
      }

      id = R.id.radioSeriesSeq;
      RadioButton radioSeriesSeq = ViewBindings.findChildViewById(rootView, id);
      if (radioSeriesSeq == null) {
        break missingId;
      }

      id = R.id.rgBatchSequenceMode;
      RadioGroup rgBatchSequenceMode = ViewBindings.findChildViewById(rootView, id);
      if (rgBatchSequenceMode == null) {
        break missingId;
      }

      id = R.id.tvBatchDialogSubtitle;
      TextView tvBatchDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBatchDialogTitle;
      TextView tvBatchDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchDialogTitle == null) {
        break missingId;
      }

      return new DialogBatchAddStickersBinding((ScrollView) rootView, chipGroupQuickQuantity,
          chipQty1, chipQty10, chipQty2, chipQty4, chipQty6, chipQty8, etBatchQuantity,
          etBatchStickerTitle, radioSameText, radioSeriesSeq, rgBatchSequenceMode,
          tvBatchDialogSubtitle, tvBatchDialogTitle);
    }
    // Turns the integer ID into its package:id/entry resource name so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
