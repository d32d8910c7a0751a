/*
 * Binds the views of the dialog_create_sticker_style layout to typed fields so callers can reach
 * them without calling findViewById themselves. Both inflate overloads build the view tree and
 * pass its root to bind, and bind can also be called on its own with a root that was already
 * inflated. bind looks up every view by id in the order the fields are declared. Only if all of
 * them are found does it call the private constructor, which stores them in final fields. The
 * resulting object holds no other state, and getRoot returns the ScrollView at the top of the
 * tree.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

public final class DialogCreateStickerStyleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is ScrollView, so bind must be given a root
   * of that class, because the cast in bind fails otherwise.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once by the constructor. A binding therefore keeps
   * pointing at the views it was built with, even if the caller later replaces views in the tree.
   */
  @NonNull
  public final ImageButton btnStyleSizeMinus;

  @NonNull
  public final ImageButton btnStyleSizePlus;

  @NonNull
  public final MaterialCardView cardLivePreviewContainer;

  /**
   * There is one field per chip. The fields are declared in alphabetical order, and bind looks
   * them up in the same order, which decides which id is reported when several are absent.
   */
  @NonNull
  public final Chip chipBgAnyColor;

  @NonNull
  public final Chip chipBgBlack;

  @NonNull
  public final Chip chipBgBlue;

  @NonNull
  public final Chip chipBgGreen;

  @NonNull
  public final Chip chipBgPurple;

  @NonNull
  public final Chip chipBgRed;

  @NonNull
  public final Chip chipBgTeal;

  @NonNull
  public final Chip chipBgWhite;

  @NonNull
  public final Chip chipBgYellow;

  /**
   * The seven chips from here through chipBorderWhite are distinct Chip instances with distinct
   * ids, and each is checked separately in bind.
   */
  @NonNull
  public final Chip chipBorderAnyColor;

  @NonNull
  public final Chip chipBorderDark;

  @NonNull
  public final Chip chipBorderGold;

  @NonNull
  public final Chip chipBorderGreen;

  @NonNull
  public final Chip chipBorderLightBlue;

  @NonNull
  public final Chip chipBorderRed;

  @NonNull
  public final Chip chipBorderWhite;

  @NonNull
  public final Chip chipFontMono;

  @NonNull
  public final Chip chipFontSans;

  @NonNull
  public final Chip chipFontTimes;

  /**
   * The five ChipGroup fields are ordinary typed references found by id like any other view. bind
   * does not check or select any chip inside them.
   */
  @NonNull
  public final ChipGroup chipGroupBgColor;

  @NonNull
  public final ChipGroup chipGroupBorderColor;

  @NonNull
  public final ChipGroup chipGroupFontFamily;

  @NonNull
  public final ChipGroup chipGroupShape;

  @NonNull
  public final ChipGroup chipGroupTextColor;

  /**
   * The four shape chips and the two style chips below are again separate fields. A missing one of
   * these makes bind fail just as a missing group would.
   */
  @NonNull
  public final Chip chipShapeOval;

  @NonNull
  public final Chip chipShapePill;

  @NonNull
  public final Chip chipShapeRect;

  @NonNull
  public final Chip chipShapeRounded;

  @NonNull
  public final Chip chipStyleBold;

  @NonNull
  public final Chip chipStyleItalic;

  /**
   * The six chips with Text names complete the Chip fields. Counting all prefixes, the class holds
   * 31 Chip fields.
   */
  @NonNull
  public final Chip chipTextAnyColor;

  @NonNull
  public final Chip chipTextBlack;

  @NonNull
  public final Chip chipTextCyan;

  @NonNull
  public final Chip chipTextGold;

  @NonNull
  public final Chip chipTextWhite;

  @NonNull
  public final Chip chipTextYellow;

  /**
   * The three TextInputEditText fields hand back the widgets as they are. Reading or parsing their
   * text is left to the caller, and the binding itself does no validation.
   */
  @NonNull
  public final TextInputEditText etStyleHeight;

  @NonNull
  public final TextInputEditText etStyleName;

  @NonNull
  public final TextInputEditText etStyleWidth;

  /**
   * This is a second MaterialCardView, distinct from cardLivePreviewContainer. They have separate
   * ids, so each can be found or missing on its own.
   */
  @NonNull
  public final MaterialCardView previewStickerCard;

  /**
   * The two Slider fields give direct access to the Material sliders. Their value range and step
   * come from the layout, not from this class.
   */
  @NonNull
  public final Slider sliderBorderWidth;

  @NonNull
  public final Slider sliderCurve;

  /**
   * The six TextView fields close the alphabetical field list. tvStyleSize is therefore the last
   * lookup in bind.
   */
  @NonNull
  public final TextView tvBorderWidthValue;

  @NonNull
  public final TextView tvCurveValue;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPreviewDimensions;

  @NonNull
  public final TextView tvPreviewStickerText;

  @NonNull
  public final TextView tvStyleSize;

  private DialogCreateStickerStyleBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnStyleSizeMinus, @NonNull ImageButton btnStyleSizePlus,
      @NonNull MaterialCardView cardLivePreviewContainer, @NonNull Chip chipBgAnyColor,
      @NonNull Chip chipBgBlack, @NonNull Chip chipBgBlue, @NonNull Chip chipBgGreen,
      @NonNull Chip chipBgPurple, @NonNull Chip chipBgRed, @NonNull Chip chipBgTeal,
      @NonNull Chip chipBgWhite, @NonNull Chip chipBgYellow, @NonNull Chip chipBorderAnyColor,
      @NonNull Chip chipBorderDark, @NonNull Chip chipBorderGold, @NonNull Chip chipBorderGreen,
      @NonNull Chip chipBorderLightBlue, @NonNull Chip chipBorderRed, @NonNull Chip chipBorderWhite,
      @NonNull Chip chipFontMono, @NonNull Chip chipFontSans, @NonNull Chip chipFontTimes,
      @NonNull ChipGroup chipGroupBgColor, @NonNull ChipGroup chipGroupBorderColor,
      @NonNull ChipGroup chipGroupFontFamily, @NonNull ChipGroup chipGroupShape,
      @NonNull ChipGroup chipGroupTextColor, @NonNull Chip chipShapeOval,
      @NonNull Chip chipShapePill, @NonNull Chip chipShapeRect, @NonNull Chip chipShapeRounded,
      @NonNull Chip chipStyleBold, @NonNull Chip chipStyleItalic, @NonNull Chip chipTextAnyColor,
      @NonNull Chip chipTextBlack, @NonNull Chip chipTextCyan, @NonNull Chip chipTextGold,
      @NonNull Chip chipTextWhite, @NonNull Chip chipTextYellow,
      @NonNull TextInputEditText etStyleHeight, @NonNull TextInputEditText etStyleName,
      @NonNull TextInputEditText etStyleWidth, @NonNull MaterialCardView previewStickerCard,
      @NonNull Slider sliderBorderWidth, @NonNull Slider sliderCurve,
      @NonNull TextView tvBorderWidthValue, @NonNull TextView tvCurveValue,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvPreviewDimensions,
      @NonNull TextView tvPreviewStickerText, @NonNull TextView tvStyleSize) {
    // The assignments have no order dependency, since each only copies one reference into its
    // final field.
    this.rootView = rootView;
    this.btnStyleSizeMinus = btnStyleSizeMinus;
    this.btnStyleSizePlus = btnStyleSizePlus;
    this.cardLivePreviewContainer = cardLivePreviewContainer;
    this.chipBgAnyColor = chipBgAnyColor;
    this.chipBgBlack = chipBgBlack;
    this.chipBgBlue = chipBgBlue;
    this.chipBgGreen = chipBgGreen;
    this.chipBgPurple = chipBgPurple;
    this.chipBgRed = chipBgRed;
    this.chipBgTeal = chipBgTeal;
    this.chipBgWhite = chipBgWhite;
    this.chipBgYellow = chipBgYellow;
    this.chipBorderAnyColor = chipBorderAnyColor;
    this.chipBorderDark = chipBorderDark;
    this.chipBorderGold = chipBorderGold;
    this.chipBorderGreen = chipBorderGreen;
    this.chipBorderLightBlue = chipBorderLightBlue;
    this.chipBorderRed = chipBorderRed;
    this.chipBorderWhite = chipBorderWhite;
    this.chipFontMono = chipFontMono;
    this.chipFontSans = chipFontSans;
    this.chipFontTimes = chipFontTimes;
    this.chipGroupBgColor = chipGroupBgColor;
    this.chipGroupBorderColor = chipGroupBorderColor;
    this.chipGroupFontFamily = chipGroupFontFamily;
    this.chipGroupShape = chipGroupShape;
    this.chipGroupTextColor = chipGroupTextColor;
    this.chipShapeOval = chipShapeOval;
    this.chipShapePill = chipShapePill;
    this.chipShapeRect = chipShapeRect;
    this.chipShapeRounded = chipShapeRounded;
    this.chipStyleBold = chipStyleBold;
    this.chipStyleItalic = chipStyleItalic;
    this.chipTextAnyColor = chipTextAnyColor;
    this.chipTextBlack = chipTextBlack;
    this.chipTextCyan = chipTextCyan;
    this.chipTextGold = chipTextGold;
    this.chipTextWhite = chipTextWhite;
    this.chipTextYellow = chipTextYellow;
    this.etStyleHeight = etStyleHeight;
    this.etStyleName = etStyleName;
    this.etStyleWidth = etStyleWidth;
    this.previewStickerCard = previewStickerCard;
    this.sliderBorderWidth = sliderBorderWidth;
    this.sliderCurve = sliderCurve;
    this.tvBorderWidthValue = tvBorderWidthValue;
    this.tvCurveValue = tvCurveValue;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPreviewDimensions = tvPreviewDimensions;
    this.tvPreviewStickerText = tvPreviewStickerText;
    this.tvStyleSize = tvStyleSize;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the scrolling API without
   * a cast. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no container from which to build layout
   * parameters for the root, so the root ends up with none.
   */
  @NonNull
  public static DialogCreateStickerStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is true only if the caller wants the root added to parent. In that case parent
   * must not be null, because addView is called on it directly.
   */
  @NonNull
  public static DialogCreateStickerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, while still passing parent so LayoutInflater can create
    // layout parameters that match the container. The return value is then the inflated root
    // itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_create_sticker_style, parent, false);
    // Attaching happens here instead of inside inflate. With attachToParent true and a null
    // parent, the call below throws NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the freshly inflated root. If the layout lacks any required id,
    // bind throws and the caller gets no binding, even though the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up the views in field order and constructs the binding only when all are present.
   * rootView can come from either inflate overload or from a tree the caller inflated, but its
   * class must be ScrollView.
   */
  @NonNull
  public static DialogCreateStickerStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id in id and then breaks out if the view is absent. The return
    // at the end runs only when no break happened, so code after the block always sees the id of
    // the failed lookup.
    missingId: {
      id = R.id.btnStyleSizeMinus;
      // findChildViewById is generic and typed by the assignment target. If a view with this id
      // exists but is of another class, the assignment fails with ClassCastException rather than
      // breaking out.
      ImageButton btnStyleSizeMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnStyleSizeMinus == null) {
        break missingId;
      }

      id = R.id.btnStyleSizePlus;
      ImageButton btnStyleSizePlus = ViewBindings.findChildViewById(rootView, id);
      if (btnStyleSizePlus == null) {
        break missingId;
      }

      id = R.id.cardLivePreviewContainer;
      MaterialCardView cardLivePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardLivePreviewContainer == null) {
        break missingId;
      }

      // The lookups from here on repeat the same three steps for each Chip. Keeping id assigned
      // before each call is what makes the final error message name the right view.
      id = R.id.chipBgAnyColor;
      Chip chipBgAnyColor = ViewBindings.findChildViewById(rootView, id);
      if (chipBgAnyColor == null) {
        break missingId;
      }

      id = R.id.chipBgBlack;
      Chip chipBgBlack = ViewBindings.findChildViewById(rootView, id);
      if (chipBgBlack == null) {
        break missingId;
      }

      id = R.id.chipBgBlue;
      Chip chipBgBlue = ViewBindings.findChildViewById(rootView, id);
      if (chipBgBlue == null) {
        break missingId;
      }

      id = R.id.chipBgGreen;
      Chip chipBgGreen = ViewBindings.findChildViewById(rootView, id);
      if (chipBgGreen == null) {
        break missingId;
      }

      id = R.id.chipBgPurple;
      Chip chipBgPurple = ViewBindings.findChildViewById(rootView, id);
      if (chipBgPurple == null) {
        break missingId;
      }

      id = R.id.chipBgRed;
      Chip chipBgRed = ViewBindings.findChildViewById(rootView, id);
      if (chipBgRed == null) {
        break missingId;
      }

      id = R.id.chipBgTeal;
      Chip chipBgTeal = ViewBindings.findChildViewById(rootView, id);
      if (chipBgTeal == null) {
        break missingId;
      }

      id = R.id.chipBgWhite;
      Chip chipBgWhite = ViewBindings.findChildViewById(rootView, id);
      if (chipBgWhite == null) {
        break missingId;
      }

      id = R.id.chipBgYellow;
      Chip chipBgYellow = ViewBindings.findChildViewById(rootView, id);
      if (chipBgYellow == null) {
        break missingId;
      }

      id = R.id.chipBorderAnyColor;
      Chip chipBorderAnyColor = ViewBindings.findChildViewById(rootView, id);
      if (chipBorderAnyColor == null) {
        break missingId;
      }

      id = R.id.chipBorderDark;
      Chip chipBorderDark = ViewBindings.findChildViewById(rootView, id);
      if (chipBorderDark == null) {
        break missingId;
      }

      id = R.id.chipBorderGold;
      Chip chipBorderGold = ViewBindings.findChildViewById(rootView, id);
      if (chipBorderGold == null) {
        break missingId;
      }

      id = R.id.chipBorderGreen;
      Chip chipBorderGreen = ViewBindings.findChildViewById(rootView, id);
      if (chipBorderGreen == null) {
        break missingId;
      }

      id = R.id.chipBorderLightBlue;
      Chip chipBorderLightBlue = ViewBindings.findChildViewById(rootView, id);
      if (chipBorderLightBlue == null) {
        break missingId;
      }

      id = R.id.chipBorderRed;
      Chip chipBorderRed = ViewBindings.findChildViewById(rootView, id);
      if (chipBorderRed == null) {
        break missingId;
      }

      id = R.id.chipBorderWhite;
      Chip chipBorderWhite = ViewBindings.findChildViewById(rootView, id);
      if (chipBorderWhite == null) {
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

      id = R.id.chipFontTimes;
      Chip chipFontTimes = ViewBindings.findChildViewById(rootView, id);
      if (chipFontTimes == null) {
        break missingId;
      }

      // The ChipGroup lookups come after the font chips purely because of alphabetical order. If
      // both a group and one of its chips were missing, the message would name whichever comes
      // first in that order.
      id = R.id.chipGroupBgColor;
      ChipGroup chipGroupBgColor = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupBgColor == null) {
        break missingId;
      }

      id = R.id.chipGroupBorderColor;
      ChipGroup chipGroupBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupBorderColor == null) {
        break missingId;
      }

      id = R.id.chipGroupFontFamily;
      ChipGroup chipGroupFontFamily = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFontFamily == null) {
        break missingId;
      }

      id = R.id.chipGroupShape;
      ChipGroup chipGroupShape = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupShape == null) {
        break missingId;
      }

      id = R.id.chipGroupTextColor;
      ChipGroup chipGroupTextColor = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTextColor == null) {
        break missingId;
      }

      id = R.id.chipShapeOval;
      Chip chipShapeOval = ViewBindings.findChildViewById(rootView, id);
      if (chipShapeOval == null) {
        break missingId;
      }

      id = R.id.chipShapePill;
      Chip chipShapePill = ViewBindings.findChildViewById(rootView, id);
      if (chipShapePill == null) {
        break missingId;
      }

      id = R.id.chipShapeRect;
      Chip chipShapeRect = ViewBindings.findChildViewById(rootView, id);
      if (chipShapeRect == null) {
        break missingId;
      }

      id = R.id.chipShapeRounded;
      Chip chipShapeRounded = ViewBindings.findChildViewById(rootView, id);
      if (chipShapeRounded == null) {
        break missingId;
      }

      id = R.id.chipStyleBold;
      Chip chipStyleBold = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleBold == null) {
        break missingId;
      }

      id = R.id.chipStyleItalic;
      Chip chipStyleItalic = ViewBindings.findChildViewById(rootView, id);
      if (chipStyleItalic == null) {
        break missingId;
      }

      id = R.id.chipTextAnyColor;
      Chip chipTextAnyColor = ViewBindings.findChildViewById(rootView, id);
      if (chipTextAnyColor == null) {
        break missingId;
      }

      id = R.id.chipTextBlack;
      Chip chipTextBlack = ViewBindings.findChildViewById(rootView, id);
      if (chipTextBlack == null) {
        break missingId;
      }

      id = R.id.chipTextCyan;
      Chip chipTextCyan = ViewBindings.findChildViewById(rootView, id);
      if (chipTextCyan == null) {
        break missingId;
      }

      id = R.id.chipTextGold;
      Chip chipTextGold = ViewBindings.findChildViewById(rootView, id);
      if (chipTextGold == null) {
        break missingId;
      }

      id = R.id.chipTextWhite;
      Chip chipTextWhite = ViewBindings.findChildViewById(rootView, id);
      if (chipTextWhite == null) {
        break missingId;
      }

      id = R.id.chipTextYellow;
      Chip chipTextYellow = ViewBindings.findChildViewById(rootView, id);
      if (chipTextYellow == null) {
        break missingId;
      }

      // The TextInputEditText lookups are typed to that class. A plain EditText under the same id
      // would fail the implicit cast instead of being reported as missing.
      id = R.id.etStyleHeight;
      TextInputEditText etStyleHeight = ViewBindings.findChildViewById(rootView, id);
      if (etStyleHeight == null) {
        break missingId;
      }

      id = R.id.etStyleName;
      TextInputEditText etStyleName = ViewBindings.findChildViewById(rootView, id);
      if (etStyleName == null) {
        break missingId;
      }

      id = R.id.etStyleWidth;
      TextInputEditText etStyleWidth = ViewBindings.findChildViewById(rootView, id);
      if (etStyleWidth == null) {
        break missingId;
      }

      id = R.id.previewStickerCard;
      MaterialCardView previewStickerCard = ViewBindings.findChildViewById(rootView, id);
      if (previewStickerCard == null) {
        break missingId;
      }

      // The slider lookups expect com.google.android.material.slider.Slider. A framework SeekBar
      // under the same id would not satisfy the cast.
      id = R.id.sliderBorderWidth;
      Slider sliderBorderWidth = ViewBindings.findChildViewById(rootView, id);
      if (sliderBorderWidth == null) {
        break missingId;
      }

      id = R.id.sliderCurve;
      Slider sliderCurve = ViewBindings.findChildViewById(rootView, id);
      if (sliderCurve == null) {
        break missingId;
      }

      id = R.id.tvBorderWidthValue;
      TextView tvBorderWidthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderWidthValue == null) {
        break missingId;
      }

      id = R.id.tvCurveValue;
      TextView tvCurveValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurveValue == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvPreviewDimensions;
      TextView tvPreviewDimensions = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDimensions == null) {
        break missingId;
      }

      id = R.id.tvPreviewStickerText;
      TextView tvPreviewStickerText = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewStickerText == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every one of the 51 child references is non-null.
      id = R.id.tvStyleSize;
      TextView tvStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleSize == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all children are found. A root of another class
      // therefore gets past every lookup and then fails here with ClassCastException, not with the
      // missing-view error.
      return new DialogCreateStickerStyleBinding((ScrollView) rootView, btnStyleSizeMinus,
          btnStyleSizePlus, cardLivePreviewContainer, chipBgAnyColor, chipBgBlack, chipBgBlue,
          chipBgGreen, chipBgPurple, chipBgRed, chipBgTeal, chipBgWhite, chipBgYellow,
          chipBorderAnyColor, chipBorderDark, chipBorderGold, chipBorderGreen, chipBorderLightBlue,
          chipBorderRed, chipBorderWhite, chipFontMono, chipFontSans, chipFontTimes,
          chipGroupBgColor, chipGroupBorderColor, chipGroupFontFamily, chipGroupShape,
          chipGroupTextColor, chipShapeOval, chipShapePill, chipShapeRect, chipShapeRounded,
          chipStyleBold, chipStyleItalic, chipTextAnyColor, chipTextBlack, chipTextCyan,
          chipTextGold, chipTextWhite, chipTextYellow, etStyleHeight, etStyleName, etStyleWidth,
          previewStickerCard, sliderBorderWidth, sliderCurve, tvBorderWidthValue, tvCurveValue,
          tvDialogTitle, tvPreviewDimensions, tvPreviewStickerText, tvStyleSize);
    }
    // Reached only through a break, so id holds the first missing view in lookup order (the order
    // of the fields). If several views are missing, only the first is reported. For example,
    // without tvStyleSize the message reads "Missing required view with ID:
    // com.renmevan.app:id/tvStyleSize".
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as NullPointerException with the resolved name appended. Callers that
    // catch it can read which view was absent from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
