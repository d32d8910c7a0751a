/*
 * Holds typed references to the views with ids in the add-sticker dialog layout. These include a
 * ScrollView root, font-size step buttons and label, a multi-piece checkbox with a piece-count
 * row, chip groups and chips for font family, text style and color, and text fields for code,
 * size, serial, title and remarks. Callers get an instance from inflate, which inflates
 * R.layout.dialog_add_sticker and passes the root to bind, or from bind directly on a view already
 * inflated from that layout. bind either returns an instance with every reference filled or
 * throws, so holders of a binding never see a null view.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

/**
 * Implements ViewBinding so code written against that interface can reach the dialog's root
 * through getRoot; all state is final and fixed once the private constructor runs.
 */
public final class DialogAddStickerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type keeps it typed as ScrollView
   * for callers.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Only holds the button reference; this class attaches no listeners, so whoever owns the binding
   * must wire clicks for both font-size buttons.
   */
  @NonNull
  public final ImageButton btnFontSizeMinus;

  @NonNull
  public final ImageButton btnFontSizePlus;

  @NonNull
  public final MaterialCheckBox cbMultiPieceGrid;

  @NonNull
  public final Chip chipBold;

  @NonNull
  public final Chip chipColorBlack;

  @NonNull
  public final Chip chipColorCyan;

  @NonNull
  public final Chip chipColorGold;

  @NonNull
  public final Chip chipColorGreen;

  @NonNull
  public final Chip chipColorRed;

  @NonNull
  public final Chip chipColorWhite;

  @NonNull
  public final Chip chipColorYellow;

  @NonNull
  public final Chip chipFontCursive;

  @NonNull
  public final Chip chipFontMono;

  @NonNull
  public final Chip chipFontSans;

  @NonNull
  public final Chip chipFontSerif;

  @NonNull
  public final Chip chipFontTimes;

  @NonNull
  public final ChipGroup chipGroupFontFamily;

  @NonNull
  public final ChipGroup chipGroupStyles;

  @NonNull
  public final ChipGroup chipGroupTextColor;

  @NonNull
  public final Chip chipItalic;

  @NonNull
  public final Chip chipStyleBlue;

  @NonNull
  public final Chip chipStyleCrimson;

  @NonNull
  public final Chip chipStyleGold;

  @NonNull
  public final Chip chipStyleGreen;

  @NonNull
  public final Chip chipStylePurple;

  @NonNull
  public final Chip chipStyleTeal;

  @NonNull
  public final Chip chipStyleWhite;

  @NonNull
  public final Chip chipStyleYellow;

  /**
   * Typed as a plain EditText, unlike the TextInputEditText fields that follow, so callers reading
   * it get only the EditText API.
   */
  @NonNull
  public final EditText etPiecesCount;

  @NonNull
  public final TextInputEditText etStickerCode;

  @NonNull
  public final TextInputEditText etStickerHeight;

  @NonNull
  public final TextInputEditText etStickerRemarks;

  @NonNull
  public final TextInputEditText etStickerSerial;

  @NonNull
  public final TextInputEditText etStickerTitle;

  @NonNull
  public final TextInputEditText etStickerWidth;

  @NonNull
  public final LinearLayout layoutPieceCount;

  @NonNull
  public final TextView tvAutoFitHint;

  @NonNull
  public final TextView tvFontSizeLabel;

  private DialogAddStickerBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnFontSizeMinus, @NonNull ImageButton btnFontSizePlus,
      @NonNull MaterialCheckBox cbMultiPieceGrid, @NonNull Chip chipBold,
      @NonNull Chip chipColorBlack, @NonNull Chip chipColorCyan, @NonNull Chip chipColorGold,
      @NonNull Chip chipColorGreen, @NonNull Chip chipColorRed, @NonNull Chip chipColorWhite,
      @NonNull Chip chipColorYellow, @NonNull Chip chipFontCursive, @NonNull Chip chipFontMono,
      @NonNull Chip chipFontSans, @NonNull Chip chipFontSerif, @NonNull Chip chipFontTimes,
      @NonNull ChipGroup chipGroupFontFamily, @NonNull ChipGroup chipGroupStyles,
      @NonNull ChipGroup chipGroupTextColor, @NonNull Chip chipItalic, @NonNull Chip chipStyleBlue,
      @NonNull Chip chipStyleCrimson, @NonNull Chip chipStyleGold, @NonNull Chip chipStyleGreen,
      @NonNull Chip chipStylePurple, @NonNull Chip chipStyleTeal, @NonNull Chip chipStyleWhite,
      @NonNull Chip chipStyleYellow, @NonNull EditText etPiecesCount,
      @NonNull TextInputEditText etStickerCode, @NonNull TextInputEditText etStickerHeight,
      @NonNull TextInputEditText etStickerRemarks, @NonNull TextInputEditText etStickerSerial,
      @NonNull TextInputEditText etStickerTitle, @NonNull TextInputEditText etStickerWidth,
      @NonNull LinearLayout layoutPieceCount, @NonNull TextView tvAutoFitHint,
      @NonNull TextView tvFontSizeLabel) {
    this.rootView = rootView;
    this.btnFontSizeMinus = btnFontSizeMinus;
    this.btnFontSizePlus = btnFontSizePlus;
    this.cbMultiPieceGrid = cbMultiPieceGrid;
    this.chipBold = chipBold;
    this.chipColorBlack = chipColorBlack;
    this.chipColorCyan = chipColorCyan;
    this.chipColorGold = chipColorGold;
    this.chipColorGreen = chipColorGreen;
    this.chipColorRed = chipColorRed;
    this.chipColorWhite = chipColorWhite;
    this.chipColorYellow = chipColorYellow;
    this.chipFontCursive = chipFontCursive;
    this.chipFontMono = chipFontMono;
    this.chipFontSans = chipFontSans;
    this.chipFontSerif = chipFontSerif;
    this.chipFontTimes = chipFontTimes;
    this.chipGroupFontFamily = chipGroupFontFamily;
    this.chipGroupStyles = chipGroupStyles;
    this.chipGroupTextColor = chipGroupTextColor;
    this.chipItalic = chipItalic;
    this.chipStyleBlue = chipStyleBlue;
    this.chipStyleCrimson = chipStyleCrimson;
    this.chipStyleGold = chipStyleGold;
    this.chipStyleGreen = chipStyleGreen;
    this.chipStylePurple = chipStylePurple;
    this.chipStyleTeal = chipStyleTeal;
    this.chipStyleWhite = chipStyleWhite;
    this.chipStyleYellow = chipStyleYellow;
    this.etPiecesCount = etPiecesCount;
    this.etStickerCode = etStickerCode;
    this.etStickerHeight = etStickerHeight;
    this.etStickerRemarks = etStickerRemarks;
    this.etStickerSerial = etStickerSerial;
    this.etStickerTitle = etStickerTitle;
    this.etStickerWidth = etStickerWidth;
    this.layoutPieceCount = layoutPieceCount;
    this.tvAutoFitHint = tvAutoFitHint;
    this.tvFontSizeLabel = tvFontSizeLabel;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, returning the same object bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the inflated root comes back detached. With
   * no parent, LayoutInflater has nothing to build layout params from, so the root's layout_*
   * attributes in the XML are not applied until the caller adds it somewhere.
   */
  @NonNull
  public static DialogAddStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only to build the root's layout params; attaching is
   * always false there. With attaching on, inflate would return the parent instead of the layout
   * root, and bind needs the layout root.
   */
  @NonNull
  public static DialogAddStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_sticker, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent this branch
    // throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id missing from the inflated layout makes bind throw here, so inflate either returns a
    // complete binding or fails.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all the required ids; ViewBindings.findChildViewById
   * searches below rootView, not rootView itself. The cast to ScrollView happens only after all
   * lookups succeed, so a root of another type with every child present fails with
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public static DialogAddStickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A success path returns from inside this labeled block, so the statements after it run only
    // after a break. When they run, id still holds the lookup that failed. Example: if
    // chipColorGold is absent, the lookups from btnFontSizeMinus through chipColorCyan succeed, id
    // becomes R.id.chipColorGold, the lookup yields null, and the break carries that id to the
    // error message.
    missingId: {
      // Each step sets id before its lookup, so a break always reports the lookup that just
      // failed. Lookups run in the same order as the fields, which is alphabetical by name.
      id = R.id.btnFontSizeMinus;
      ImageButton btnFontSizeMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizeMinus == null) {
        break missingId;
      }

      id = R.id.btnFontSizePlus;
      ImageButton btnFontSizePlus = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizePlus == null) {
        break missingId;
      }

      id = R.id.cbMultiPieceGrid;
      MaterialCheckBox cbMultiPieceGrid = ViewBindings.findChildViewById(rootView, id);
      if (cbMultiPieceGrid == null) {
        break missingId;
      }

      id = R.id.chipBold;
      Chip chipBold = ViewBindings.findChildViewById(rootView, id);
      if (chipBold == null) {
        break missingId;
      }

      id = R.id.chipColorBlack;
      Chip chipColorBlack = ViewBindings.findChildViewById(rootView, id);
      if (chipColorBlack == null) {
        break missingId;
      }

      id = R.id.chipColorCyan;
      Chip chipColorCyan = ViewBindings.findChildViewById(rootView, id);
      if (chipColorCyan == null) {
        break missingId;
      }

      id = R.id.chipColorGold;
      Chip chipColorGold = ViewBindings.findChildViewById(rootView, id);
      if (chipColorGold == null) {
        break missingId;
      }

      id = R.id.chipColorGreen;
      Chip chipColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (chipColorGreen == null) {
        break missingId;
      }

      id = R.id.chipColorRed;
      Chip chipColorRed = ViewBindings.findChildViewById(rootView, id);
      if (chipColorRed == null) {
        break missingId;
      }

      id = R.id.chipColorWhite;
      Chip chipColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (chipColorWhite == null) {
        break missingId;
      }

      id = R.id.chipColorYellow;
      Chip chipColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (chipColorYellow == null) {
        break missingId;
      }

      id = R.id.chipFontCursive;
      Chip chipFontCursive = ViewBindings.findChildViewById(rootView, id);
      if (chipFontCursive == null) {
        break missingId;
      }

      id = R.id.chipFontMono;
      Chip chipFontMono = ViewBindings.findChildViewById(rootView, id);
      if (chipFontMono == null) {
        break missingId;
      }

      id = R.id.chipFontSans;
      Chip chipFontSans = ViewBindings.findChildViewById(rootView, id);
      if (chipFontSans == null) {
        break missingId;
      }

      id = R.id.chipFontSerif;
      Chip chipFontSerif = ViewBindings.findChildViewById(rootView, id);
      if (chipFontSerif == null) {
        break missingId;
      }

      id = R.id.chipFontTimes;
      Chip chipFontTimes = ViewBindings.findChildViewById(rootView, id);
      if (chipFontTimes == null) {
        break missingId;
      }

      id = R.id.chipGroupFontFamily;
      ChipGroup chipGroupFontFamily = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFontFamily == null) {
        break missingId;
      }

      id = R.id.chipGroupStyles;
      ChipGroup chipGroupStyles = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStyles == null) {
        break missingId;
      }

      id = R.id.chipGroupTextColor;
      ChipGroup chipGroupTextColor = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTextColor == null) {
        break missingId;
      }

      id = R.id.chipItalic;
      Chip chipItalic = ViewBindings.findChildViewById(rootView, id);
      if (chipItalic == null) {
        break missingId;
      }

      id = R.id.chipStyleBlue;
      Chip chipStyleBlue = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleBlue == null) {
        break missingId;
      }

      id = R.id.chipStyleCrimson;
      Chip chipStyleCrimson = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleCrimson == null) {
        break missingId;
      }

      id = R.id.chipStyleGold;
      Chip chipStyleGold = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleGold == null) {
        break missingId;
      }

      id = R.id.chipStyleGreen;
      Chip chipStyleGreen = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleGreen == null) {
        break missingId;
      }

      id = R.id.chipStylePurple;
      Chip chipStylePurple = ViewBindings.findChildViewById(rootView, id);
      if (chipStylePurple == null) {
        break missingId;
      }

      id = R.id.chipStyleTeal;
      Chip chipStyleTeal = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleTeal == null) {
        break missingId;
      }

      id = R.id.chipStyleWhite;
      Chip chipStyleWhite = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleWhite == null) {
        break missingId;
      }

      id = R.id.chipStyleYellow;
      Chip chipStyleYellow = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleYellow == null) {
        break missingId;
      }

      // Lookups use each local's declared type. A view with this id that is not an EditText fails
      // here with a ClassCastException rather than falling into the missing-view path.
      id = R.id.etPiecesCount;
      EditText etPiecesCount = ViewBindings.findChildViewById(rootView, id);
      if (etPiecesCount == null) {
        break missingId;
      }

      id = R.id.etStickerCode;
      TextInputEditText etStickerCode = ViewBindings.findChildViewById(rootView, id);
      if (etStickerCode == null) {
        break missingId;
      }

      id = R.id.etStickerHeight;
      TextInputEditText etStickerHeight = ViewBindings.findChildViewById(rootView, id);
      if (etStickerHeight == null) {
        break missingId;
      }

      id = R.id.etStickerRemarks;
      TextInputEditText etStickerRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etStickerRemarks == null) {
        break missingId;
      }

      id = R.id.etStickerSerial;
      TextInputEditText etStickerSerial = ViewBindings.findChildViewById(rootView, id);
      if (etStickerSerial == null) {
        break missingId;
      }

      id = R.id.etStickerTitle;
      TextInputEditText etStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (etStickerTitle == null) {
        break missingId;
      }

      id = R.id.etStickerWidth;
      TextInputEditText etStickerWidth = ViewBindings.findChildViewById(rootView, id);
      if (etStickerWidth == null) {
        break missingId;
      }

      id = R.id.layoutPieceCount;
      LinearLayout layoutPieceCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPieceCount == null) {
        break missingId;
      }

      id = R.id.tvAutoFitHint;
      TextView tvAutoFitHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoFitHint == null) {
        break missingId;
      }

      id = R.id.tvFontSizeLabel;
      TextView tvFontSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSizeLabel == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast here, so the binding's root type
      // is checked last.
      return new DialogAddStickerBinding((ScrollView) rootView, btnFontSizeMinus, btnFontSizePlus,
          cbMultiPieceGrid, chipBold, chipColorBlack, chipColorCyan, chipColorGold, chipColorGreen,
          chipColorRed, chipColorWhite, chipColorYellow, chipFontCursive, chipFontMono,
          chipFontSans, chipFontSerif, chipFontTimes, chipGroupFontFamily, chipGroupStyles,
          chipGroupTextColor, chipItalic, chipStyleBlue, chipStyleCrimson, chipStyleGold,
          chipStyleGreen, chipStylePurple, chipStyleTeal, chipStyleWhite, chipStyleYellow,
          etPiecesCount, etStickerCode, etStickerHeight, etStickerRemarks, etStickerSerial,
          etStickerTitle, etStickerWidth, layoutPieceCount, tvAutoFitHint, tvFontSizeLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // com.renmevan.app:id/chipColorGold, so the exception names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the @NonNull contract of bind and of both inflate
    // overloads that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
