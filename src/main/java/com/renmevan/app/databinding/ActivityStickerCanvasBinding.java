/*
 * Inflates or wraps the sticker canvas screen's layout and hands callers typed references to its
 * views, so they need no per-view lookups of their own. Callers start with `inflate`, which
 * inflates the layout resource and passes its root to `bind`, or call `bind` directly on a view
 * tree they already have. `bind` looks up each required id in a fixed order, stops at the first id
 * it cannot find, and throws an exception that names that id. When every view is found, it passes
 * them all to the private constructor, which stores them in final fields that never change
 * afterwards.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renmevan.app.R;
import com.renmevan.app.ui.sticker.StickerCanvasView;

/**
 * Holds one screen's worth of view references; all of them are fixed when the instance is built,
 * so a new layout inflation needs a new binding from `inflate` or `bind`. Implementing
 * `ViewBinding` lets code that only knows the interface reach the root through `getRoot`.
 */
public final class ActivityStickerCanvasBinding implements ViewBinding {
/**
 * Kept private and exposed only through `getRoot`. Its type comes from the cast in `bind`, so the
 * layout's top-level element has to be a `CoordinatorLayout` for binding to succeed.
 */
@NonNull
private final CoordinatorLayout rootView;

/**
 * Like every public field below, this is set once by the constructor and is never null after a
 * successful `bind`, because `bind` throws before construction if the lookup returns null.
 */
@NonNull
public final AppBarLayout appBarLayout;

/**
 * Declared as `MaterialButton`, so the view with this id in the layout must be that class or a
 * subclass. Otherwise the assignment in `bind` fails with a `ClassCastException`, not with the
 * missing-view exception.
 */
@NonNull
public final MaterialButton btnAddNewPage;

@NonNull
public final MaterialButton btnAlignCenter;

@NonNull
public final MaterialButton btnAlignLeft;

@NonNull
public final MaterialButton btnAlignRight;

/**
 * Declared as a plain `ImageButton`, unlike the `MaterialButton` fields around it. Changing the
 * element's class in the layout therefore also means changing this field, its constructor
 * parameter and its local in `bind` together.
 */
@NonNull
public final ImageButton btnAutoArrangeStickers;

@NonNull
public final ImageButton btnBack;

@NonNull
public final ImageButton btnBulkStickerMaking;

@NonNull
public final ImageButton btnCautionStickers;

@NonNull
public final ImageButton btnCloseEditorTop;

@NonNull
public final ImageButton btnCopyStickers;

@NonNull
public final ImageButton btnDeleteSelectedSticker;

@NonNull
public final ImageButton btnDeleteStickers;

@NonNull
public final MaterialButton btnDoneTopEditing;

@NonNull
public final ImageButton btnExportCanvas;

@NonNull
public final MaterialButton btnFixedAssetTag;

@NonNull
public final MaterialButton btnFixedBoxLabel;

@NonNull
public final MaterialButton btnFixedCableWrap;

@NonNull
public final MaterialButton btnFixedCircular;

@NonNull
public final MaterialButton btnFixedLargeBin;

@NonNull
public final MaterialButton btnFixedMediumParts;

@NonNull
public final MaterialButton btnFixedShipping;

@NonNull
public final MaterialButton btnFixedSmallComp;

@NonNull
public final ImageButton btnInsertImage;

@NonNull
public final ImageButton btnLockProject;

@NonNull
public final ImageButton btnMoveTool;

@NonNull
public final ImageButton btnMultiSelect;

@NonNull
public final ImageButton btnNextPage;

@NonNull
public final ImageButton btnPageSettings;

@NonNull
public final ImageButton btnPasteStickers;

@NonNull
public final ImageButton btnPrevPage;

@NonNull
public final ImageButton btnPrintCanvas;

@NonNull
public final ImageButton btnQuickAddFixed;

@NonNull
public final MaterialButton btnQuickSizePresets;

@NonNull
public final ImageButton btnRedo;

@NonNull
public final ImageButton btnRenameSticker;

@NonNull
public final ImageButton btnResetZoom;

@NonNull
public final ImageButton btnRotateSticker;

@NonNull
public final MaterialButton btnSaveCanvas;

@NonNull
public final MaterialButton btnStickerHeightMinus;

@NonNull
public final MaterialButton btnStickerHeightPlus;

@NonNull
public final ImageButton btnStickerIndexSettings;

@NonNull
public final MaterialButton btnStickerWidthMinus;

@NonNull
public final MaterialButton btnStickerWidthPlus;

@NonNull
public final ImageButton btnToggleFloatingEditor;

@NonNull
public final ImageButton btnToggleStickerDimensions;

@NonNull
public final MaterialButton btnTopBold;

@NonNull
public final MaterialButton btnTopFontMinus;

@NonNull
public final MaterialButton btnTopFontPlus;

@NonNull
public final MaterialButton btnTopItalic;

@NonNull
public final ImageButton btnUndo;

/**
 * A `FrameLayout` reference. Callers can add or remove children through it, but the field itself
 * always points to the instance found in `bind`.
 */
@NonNull
public final FrameLayout canvasContainer;

@NonNull
public final MaterialCardView cardTopTextEditor;

/**
 * The chip fields are bound one by one, apart from the `ChipGroup` fields that also appear here.
 * Code can address a single chip without searching the group's children for it.
 */
@NonNull
public final Chip chipColorAny;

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

/**
 * Group container for chips. Only the ids bound here are guaranteed present; any other children
 * the group holds are not exposed as fields.
 */
@NonNull
public final ChipGroup chipGroupTopColors;

@NonNull
public final ChipGroup chipGroupTopFont;

@NonNull
public final Chip chipTopFontMono;

@NonNull
public final Chip chipTopFontSans;

@NonNull
public final Chip chipTopFontSerif;

@NonNull
public final Chip chipTopFontTimes;

/**
 * Editable text fields. This class only holds the references and neither reads nor writes their
 * text.
 */
@NonNull
public final EditText etCanvasTitle;

@NonNull
public final EditText etTopStickerText;

/**
 * Uses the Material `ExtendedFloatingActionButton` type, so the layout has to declare that class
 * or a subclass for the cast in `bind` to succeed.
 */
@NonNull
public final ExtendedFloatingActionButton fabAddSticker;

@NonNull
public final LinearLayout layoutEditorDragHandle;

@NonNull
public final LinearLayout layoutEditorDragHeader;

@NonNull
public final LinearLayout layoutFixedStickerIcons;

@NonNull
public final LinearLayout layoutPageNavigation;

@NonNull
public final LinearLayout layoutStickerDimensions;

@NonNull
public final HorizontalScrollView menuFixedStickerBar;

/**
 * A view class from this app's own UI package, not a framework widget. `bind` casts the found view
 * to it, so the class named in the layout must match it.
 */
@NonNull
public final StickerCanvasView stickerCanvasView;

/**
 * This is the AndroidX AppCompat `Toolbar`, not `android.widget.Toolbar`. The layout element has
 * to be the AndroidX class or a subclass, or the assignment in `bind` throws `ClassCastException`.
 */
@NonNull
public final Toolbar toolbar;

@NonNull
public final TextView tvEditorDragHandle;

@NonNull
public final TextView tvEditorModeStatus;

@NonNull
public final TextView tvFixedBarLabel;

@NonNull
public final TextView tvPageIndicator;

@NonNull
public final TextView tvSheetInfo;

@NonNull
public final TextView tvStickerHeightValue;

@NonNull
public final TextView tvStickerWidthValue;

@NonNull
public final TextView tvTopFontSize;

/**
 * Last field in the alphabetical order that the constructor parameters, the assignments and the
 * lookups in `bind` all follow.
 */
@NonNull
public final TextView tvZoomLevel;

private ActivityStickerCanvasBinding(@NonNull CoordinatorLayout rootView,
    @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnAddNewPage,
    @NonNull MaterialButton btnAlignCenter, @NonNull MaterialButton btnAlignLeft,
    @NonNull MaterialButton btnAlignRight, @NonNull ImageButton btnAutoArrangeStickers,
    @NonNull ImageButton btnBack, @NonNull ImageButton btnBulkStickerMaking,
    @NonNull ImageButton btnCautionStickers, @NonNull ImageButton btnCloseEditorTop,
    @NonNull ImageButton btnCopyStickers, @NonNull ImageButton btnDeleteSelectedSticker,
    @NonNull ImageButton btnDeleteStickers, @NonNull MaterialButton btnDoneTopEditing,
    @NonNull ImageButton btnExportCanvas, @NonNull MaterialButton btnFixedAssetTag,
    @NonNull MaterialButton btnFixedBoxLabel, @NonNull MaterialButton btnFixedCableWrap,
    @NonNull MaterialButton btnFixedCircular, @NonNull MaterialButton btnFixedLargeBin,
    @NonNull MaterialButton btnFixedMediumParts, @NonNull MaterialButton btnFixedShipping,
    @NonNull MaterialButton btnFixedSmallComp, @NonNull ImageButton btnInsertImage,
    @NonNull ImageButton btnLockProject, @NonNull ImageButton btnMoveTool,
    @NonNull ImageButton btnMultiSelect, @NonNull ImageButton btnNextPage,
    @NonNull ImageButton btnPageSettings, @NonNull ImageButton btnPasteStickers,
    @NonNull ImageButton btnPrevPage, @NonNull ImageButton btnPrintCanvas,
    @NonNull ImageButton btnQuickAddFixed, @NonNull MaterialButton btnQuickSizePresets,
    @NonNull ImageButton btnRedo, @NonNull ImageButton btnRenameSticker,
    @NonNull ImageButton btnResetZoom, @NonNull ImageButton btnRotateSticker,
    @NonNull MaterialButton btnSaveCanvas, @NonNull MaterialButton btnStickerHeightMinus,
    @NonNull MaterialButton btnStickerHeightPlus, @NonNull ImageButton btnStickerIndexSettings,
    @NonNull MaterialButton btnStickerWidthMinus, @NonNull MaterialButton btnStickerWidthPlus,
    @NonNull ImageButton btnToggleFloatingEditor, @NonNull ImageButton btnToggleStickerDimensions,
    @NonNull MaterialButton btnTopBold, @NonNull MaterialButton btnTopFontMinus,
    @NonNull MaterialButton btnTopFontPlus, @NonNull MaterialButton btnTopItalic,
    @NonNull ImageButton btnUndo, @NonNull FrameLayout canvasContainer,
    @NonNull MaterialCardView cardTopTextEditor, @NonNull Chip chipColorAny,
    @NonNull Chip chipColorBlack, @NonNull Chip chipColorCyan, @NonNull Chip chipColorGold,
    @NonNull Chip chipColorGreen, @NonNull Chip chipColorRed, @NonNull Chip chipColorWhite,
    @NonNull Chip chipColorYellow, @NonNull ChipGroup chipGroupTopColors,
    @NonNull ChipGroup chipGroupTopFont, @NonNull Chip chipTopFontMono, @NonNull Chip chipTopFontSans,
    @NonNull Chip chipTopFontSerif, @NonNull Chip chipTopFontTimes, @NonNull EditText etCanvasTitle,
    @NonNull EditText etTopStickerText, @NonNull ExtendedFloatingActionButton fabAddSticker,
    @NonNull LinearLayout layoutEditorDragHandle, @NonNull LinearLayout layoutEditorDragHeader,
    @NonNull LinearLayout layoutFixedStickerIcons, @NonNull LinearLayout layoutPageNavigation,
    @NonNull LinearLayout layoutStickerDimensions,
    @NonNull HorizontalScrollView menuFixedStickerBar,
    @NonNull StickerCanvasView stickerCanvasView, @NonNull Toolbar toolbar,
    @NonNull TextView tvEditorDragHandle, @NonNull TextView tvEditorModeStatus,
    @NonNull TextView tvFixedBarLabel, @NonNull TextView tvPageIndicator,
    @NonNull TextView tvSheetInfo, @NonNull TextView tvStickerHeightValue,
    @NonNull TextView tvStickerWidthValue, @NonNull TextView tvTopFontSize,
    @NonNull TextView tvZoomLevel) {
  // Assignments simply copy each parameter into the field with the same name. Since every field is
  // final, this constructor is the only place any of them can be set.
  this.rootView = rootView;
  this.appBarLayout = appBarLayout;
  this.btnAddNewPage = btnAddNewPage;
  this.btnAlignCenter = btnAlignCenter;
  this.btnAlignLeft = btnAlignLeft;
  this.btnAlignRight = btnAlignRight;
  this.btnAutoArrangeStickers = btnAutoArrangeStickers;
  this.btnBack = btnBack;
  this.btnBulkStickerMaking = btnBulkStickerMaking;
  this.btnCautionStickers = btnCautionStickers;
  this.btnCloseEditorTop = btnCloseEditorTop;
  this.btnCopyStickers = btnCopyStickers;
  this.btnDeleteSelectedSticker = btnDeleteSelectedSticker;
  this.btnDeleteStickers = btnDeleteStickers;
  this.btnDoneTopEditing = btnDoneTopEditing;
  this.btnExportCanvas = btnExportCanvas;
  this.btnFixedAssetTag = btnFixedAssetTag;
  this.btnFixedBoxLabel = btnFixedBoxLabel;
  this.btnFixedCableWrap = btnFixedCableWrap;
  this.btnFixedCircular = btnFixedCircular;
  this.btnFixedLargeBin = btnFixedLargeBin;
  this.btnFixedMediumParts = btnFixedMediumParts;
  this.btnFixedShipping = btnFixedShipping;
  this.btnFixedSmallComp = btnFixedSmallComp;
  this.btnInsertImage = btnInsertImage;
  this.btnLockProject = btnLockProject;
  this.btnMoveTool = btnMoveTool;
  this.btnMultiSelect = btnMultiSelect;
  this.btnNextPage = btnNextPage;
  this.btnPageSettings = btnPageSettings;
  this.btnPasteStickers = btnPasteStickers;
  this.btnPrevPage = btnPrevPage;
  this.btnPrintCanvas = btnPrintCanvas;
  this.btnQuickAddFixed = btnQuickAddFixed;
  this.btnQuickSizePresets = btnQuickSizePresets;
  this.btnRedo = btnRedo;
  this.btnRenameSticker = btnRenameSticker;
  this.btnResetZoom = btnResetZoom;
  this.btnRotateSticker = btnRotateSticker;
  this.btnSaveCanvas = btnSaveCanvas;
  this.btnStickerHeightMinus = btnStickerHeightMinus;
  this.btnStickerHeightPlus = btnStickerHeightPlus;
  this.btnStickerIndexSettings = btnStickerIndexSettings;
  this.btnStickerWidthMinus = btnStickerWidthMinus;
  this.btnStickerWidthPlus = btnStickerWidthPlus;
  this.btnToggleFloatingEditor = btnToggleFloatingEditor;
  this.btnToggleStickerDimensions = btnToggleStickerDimensions;
  this.btnTopBold = btnTopBold;
  this.btnTopFontMinus = btnTopFontMinus;
  this.btnTopFontPlus = btnTopFontPlus;
  this.btnTopItalic = btnTopItalic;
  this.btnUndo = btnUndo;
  this.canvasContainer = canvasContainer;
  this.cardTopTextEditor = cardTopTextEditor;
  this.chipColorAny = chipColorAny;
  this.chipColorBlack = chipColorBlack;
  this.chipColorCyan = chipColorCyan;
  this.chipColorGold = chipColorGold;
  this.chipColorGreen = chipColorGreen;
  this.chipColorRed = chipColorRed;
  this.chipColorWhite = chipColorWhite;
  this.chipColorYellow = chipColorYellow;
  this.chipGroupTopColors = chipGroupTopColors;
  this.chipGroupTopFont = chipGroupTopFont;
  this.chipTopFontMono = chipTopFontMono;
  this.chipTopFontSans = chipTopFontSans;
  this.chipTopFontSerif = chipTopFontSerif;
  this.chipTopFontTimes = chipTopFontTimes;
  this.etCanvasTitle = etCanvasTitle;
  this.etTopStickerText = etTopStickerText;
  this.fabAddSticker = fabAddSticker;
  this.layoutEditorDragHandle = layoutEditorDragHandle;
  this.layoutEditorDragHeader = layoutEditorDragHeader;
  this.layoutFixedStickerIcons = layoutFixedStickerIcons;
  this.layoutPageNavigation = layoutPageNavigation;
  this.layoutStickerDimensions = layoutStickerDimensions;
  this.menuFixedStickerBar = menuFixedStickerBar;
  this.stickerCanvasView = stickerCanvasView;
  this.toolbar = toolbar;
  this.tvEditorDragHandle = tvEditorDragHandle;
  this.tvEditorModeStatus = tvEditorModeStatus;
  this.tvFixedBarLabel = tvFixedBarLabel;
  this.tvPageIndicator = tvPageIndicator;
  this.tvSheetInfo = tvSheetInfo;
  this.tvStickerHeightValue = tvStickerHeightValue;
  this.tvStickerWidthValue = tvStickerWidthValue;
  this.tvTopFontSize = tvTopFontSize;
  // After this last assignment every field holds a reference found under the same root, so all of
  // them belong to one view tree.
  this.tvZoomLevel = tvZoomLevel;
}

/**
 * Satisfies `ViewBinding` with the narrower `CoordinatorLayout` return type. Callers using this
 * class directly get the concrete type without casting.
 */
@Override
@NonNull
public CoordinatorLayout getRoot() {
  // Returns the same root every time; this class never replaces it.
  return rootView;
}

/**
 * Shortcut for inflating without a parent. The root is created without parent layout params and is
 * not attached anywhere, so the caller must add it to a window or container, for example by
 * passing `getRoot()` to an activity's content view.
 */
@NonNull
public static ActivityStickerCanvasBinding inflate(@NonNull LayoutInflater inflater) {
  // Delegates with a null parent and false. The three-argument overload then skips `addView`, so
  // the inflated root stays detached.
  return inflate(inflater, null, false);
}

/**
 * Inflates the layout and optionally attaches it. The parent, when given, also serves the inflater
 * for building layout params for the root. The result is the binding for the freshly inflated
 * tree, never for something already inside `parent`.
 */
@NonNull
public static ActivityStickerCanvasBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Always passes false as the inflater's attach flag, even when `attachToParent` is true. With
  // false the inflater returns the layout's own root rather than `parent`, and that root is what
  // `bind` needs to cast to `CoordinatorLayout`.
  View root = inflater.inflate(R.layout.activity_sticker_canvas, parent, false);
  // Attaching happens here instead, after inflation and before binding. With `attachToParent` true
  // the root becomes a child of `parent` through a plain `addView`, and is then bound.
  if (attachToParent) {
    parent.addView(root);
  }
  // A layout resource that lacks any required id makes this call throw, so `inflate` either
  // returns a complete binding or throws and returns nothing.
  return bind(root);
}

/**
 * Wraps an existing view tree. `rootView` must be the layout's top `CoordinatorLayout`, and every
 * required id has to be found below it. Each call makes a new binding object, even for a root that
 * has been bound before.
 */
@NonNull
public static ActivityStickerCanvasBinding bind(@NonNull View rootView) {
  // Each lookup breaks out with the id of the first missing view.
  int id;
  // The labelled block lets each failed lookup jump straight to the error handling after it,
  // skipping the constructor call. Normal completion leaves through the `return` inside the block,
  // so the code after the block runs only when a view was not found.
  missingId: {
    // `id` is assigned before each lookup, not after, so that when the block is exited it still
    // holds the id that just failed and not the next one.
    id = R.id.appBarLayout;
    // `findChildViewById` is generic, and the declared local type decides the cast. If the found
    // view is of another class, this line throws `ClassCastException` rather than reaching the
    // null check.
    AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
    // A null result means no view with this id was found under the root. Breaking here leaves
    // every later lookup unchecked, so one run of `bind` reports at most one absent id.
    if (appBarLayout == null) {
      break missingId;
    }

    // Example trace: if `appBarLayout` is found but this lookup returns null, `id` still equals
    // `R.id.btnAddNewPage` when the block is exited. The exception message then ends with that
    // id's resource name, and the lookups after it are never tried.
    id = R.id.btnAddNewPage;
    MaterialButton btnAddNewPage = ViewBindings.findChildViewById(rootView, id);
    if (btnAddNewPage == null) {
      break missingId;
    }

    id = R.id.btnAlignCenter;
    MaterialButton btnAlignCenter = ViewBindings.findChildViewById(rootView, id);
    if (btnAlignCenter == null) {
      break missingId;
    }

    id = R.id.btnAlignLeft;
    MaterialButton btnAlignLeft = ViewBindings.findChildViewById(rootView, id);
    if (btnAlignLeft == null) {
      break missingId;
    }

    id = R.id.btnAlignRight;
    MaterialButton btnAlignRight = ViewBindings.findChildViewById(rootView, id);
    if (btnAlignRight == null) {
      break missingId;
    }

    id = R.id.btnAutoArrangeStickers;
    ImageButton btnAutoArrangeStickers = ViewBindings.findChildViewById(rootView, id);
    if (btnAutoArrangeStickers == null) {
      break missingId;
    }

    id = R.id.btnBack;
    ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
    if (btnBack == null) {
      break missingId;
    }

    id = R.id.btnBulkStickerMaking;
    ImageButton btnBulkStickerMaking = ViewBindings.findChildViewById(rootView, id);
    if (btnBulkStickerMaking == null) {
      break missingId;
    }

    id = R.id.btnCautionStickers;
    ImageButton btnCautionStickers = ViewBindings.findChildViewById(rootView, id);
    if (btnCautionStickers == null) {
      break missingId;
    }

    id = R.id.btnCloseEditorTop;
    ImageButton btnCloseEditorTop = ViewBindings.findChildViewById(rootView, id);
    if (btnCloseEditorTop == null) {
      break missingId;
    }

    id = R.id.btnCopyStickers;
    ImageButton btnCopyStickers = ViewBindings.findChildViewById(rootView, id);
    if (btnCopyStickers == null) {
      break missingId;
    }

    id = R.id.btnDeleteSelectedSticker;
    ImageButton btnDeleteSelectedSticker = ViewBindings.findChildViewById(rootView, id);
    if (btnDeleteSelectedSticker == null) {
      break missingId;
    }

    id = R.id.btnDeleteStickers;
    ImageButton btnDeleteStickers = ViewBindings.findChildViewById(rootView, id);
    if (btnDeleteStickers == null) {
      break missingId;
    }

    id = R.id.btnDoneTopEditing;
    MaterialButton btnDoneTopEditing = ViewBindings.findChildViewById(rootView, id);
    if (btnDoneTopEditing == null) {
      break missingId;
    }

    id = R.id.btnExportCanvas;
    ImageButton btnExportCanvas = ViewBindings.findChildViewById(rootView, id);
    if (btnExportCanvas == null) {
      break missingId;
    }

    id = R.id.btnFixedAssetTag;
    MaterialButton btnFixedAssetTag = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedAssetTag == null) {
      break missingId;
    }

    id = R.id.btnFixedBoxLabel;
    MaterialButton btnFixedBoxLabel = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedBoxLabel == null) {
      break missingId;
    }

    id = R.id.btnFixedCableWrap;
    MaterialButton btnFixedCableWrap = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedCableWrap == null) {
      break missingId;
    }

    id = R.id.btnFixedCircular;
    MaterialButton btnFixedCircular = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedCircular == null) {
      break missingId;
    }

    id = R.id.btnFixedLargeBin;
    MaterialButton btnFixedLargeBin = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedLargeBin == null) {
      break missingId;
    }

    id = R.id.btnFixedMediumParts;
    MaterialButton btnFixedMediumParts = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedMediumParts == null) {
      break missingId;
    }

    id = R.id.btnFixedShipping;
    MaterialButton btnFixedShipping = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedShipping == null) {
      break missingId;
    }

    id = R.id.btnFixedSmallComp;
    MaterialButton btnFixedSmallComp = ViewBindings.findChildViewById(rootView, id);
    if (btnFixedSmallComp == null) {
      break missingId;
    }

    id = R.id.btnInsertImage;
    ImageButton btnInsertImage = ViewBindings.findChildViewById(rootView, id);
    if (btnInsertImage == null) {
      break missingId;
    }

    id = R.id.btnLockProject;
    ImageButton btnLockProject = ViewBindings.findChildViewById(rootView, id);
    if (btnLockProject == null) {
      break missingId;
    }

    id = R.id.btnMoveTool;
    ImageButton btnMoveTool = ViewBindings.findChildViewById(rootView, id);
    if (btnMoveTool == null) {
      break missingId;
    }

    id = R.id.btnMultiSelect;
    ImageButton btnMultiSelect = ViewBindings.findChildViewById(rootView, id);
    if (btnMultiSelect == null) {
      break missingId;
    }

    id = R.id.btnNextPage;
    ImageButton btnNextPage = ViewBindings.findChildViewById(rootView, id);
    if (btnNextPage == null) {
      break missingId;
    }

    id = R.id.btnPageSettings;
    ImageButton btnPageSettings = ViewBindings.findChildViewById(rootView, id);
    if (btnPageSettings == null) {
      break missingId;
    }

    id = R.id.btnPasteStickers;
    ImageButton btnPasteStickers = ViewBindings.findChildViewById(rootView, id);
    if (btnPasteStickers == null) {
      break missingId;
    }

    id = R.id.btnPrevPage;
    ImageButton btnPrevPage = ViewBindings.findChildViewById(rootView, id);
    if (btnPrevPage == null) {
      break missingId;
    }

    id = R.id.btnPrintCanvas;
    ImageButton btnPrintCanvas = ViewBindings.findChildViewById(rootView, id);
    if (btnPrintCanvas == null) {
      break missingId;
    }

    id = R.id.btnQuickAddFixed;
    ImageButton btnQuickAddFixed = ViewBindings.findChildViewById(rootView, id);
    if (btnQuickAddFixed == null) {
      break missingId;
    }

    id = R.id.btnQuickSizePresets;
    MaterialButton btnQuickSizePresets = ViewBindings.findChildViewById(rootView, id);
    if (btnQuickSizePresets == null) {
      break missingId;
    }

    id = R.id.btnRedo;
    ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
    if (btnRedo == null) {
      break missingId;
    }

    id = R.id.btnRenameSticker;
    ImageButton btnRenameSticker = ViewBindings.findChildViewById(rootView, id);
    if (btnRenameSticker == null) {
      break missingId;
    }

    id = R.id.btnResetZoom;
    ImageButton btnResetZoom = ViewBindings.findChildViewById(rootView, id);
    if (btnResetZoom == null) {
      break missingId;
    }

    id = R.id.btnRotateSticker;
    ImageButton btnRotateSticker = ViewBindings.findChildViewById(rootView, id);
    if (btnRotateSticker == null) {
      break missingId;
    }

    id = R.id.btnSaveCanvas;
    MaterialButton btnSaveCanvas = ViewBindings.findChildViewById(rootView, id);
    if (btnSaveCanvas == null) {
      break missingId;
    }

    id = R.id.btnStickerHeightMinus;
    MaterialButton btnStickerHeightMinus = ViewBindings.findChildViewById(rootView, id);
    if (btnStickerHeightMinus == null) {
      break missingId;
    }

    id = R.id.btnStickerHeightPlus;
    MaterialButton btnStickerHeightPlus = ViewBindings.findChildViewById(rootView, id);
    if (btnStickerHeightPlus == null) {
      break missingId;
    }

    id = R.id.btnStickerIndexSettings;
    ImageButton btnStickerIndexSettings = ViewBindings.findChildViewById(rootView, id);
    if (btnStickerIndexSettings == null) {
      break missingId;
    }

    id = R.id.btnStickerWidthMinus;
    MaterialButton btnStickerWidthMinus = ViewBindings.findChildViewById(rootView, id);
    if (btnStickerWidthMinus == null) {
      break missingId;
    }

    id = R.id.btnStickerWidthPlus;
    MaterialButton btnStickerWidthPlus = ViewBindings.findChildViewById(rootView, id);
    if (btnStickerWidthPlus == null) {
      break missingId;
    }

    id = R.id.btnToggleFloatingEditor;
    ImageButton btnToggleFloatingEditor = ViewBindings.findChildViewById(rootView, id);
    if (btnToggleFloatingEditor == null) {
      break missingId;
    }

    id = R.id.btnToggleStickerDimensions;
    ImageButton btnToggleStickerDimensions = ViewBindings.findChildViewById(rootView, id);
    if (btnToggleStickerDimensions == null) {
      break missingId;
    }

    id = R.id.btnTopBold;
    MaterialButton btnTopBold = ViewBindings.findChildViewById(rootView, id);
    if (btnTopBold == null) {
      break missingId;
    }

    id = R.id.btnTopFontMinus;
    MaterialButton btnTopFontMinus = ViewBindings.findChildViewById(rootView, id);
    if (btnTopFontMinus == null) {
      break missingId;
    }

    id = R.id.btnTopFontPlus;
    MaterialButton btnTopFontPlus = ViewBindings.findChildViewById(rootView, id);
    if (btnTopFontPlus == null) {
      break missingId;
    }

    id = R.id.btnTopItalic;
    MaterialButton btnTopItalic = ViewBindings.findChildViewById(rootView, id);
    if (btnTopItalic == null) {
      break missingId;
    }

    id = R.id.btnUndo;
    ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
    if (btnUndo == null) {
      break missingId;
    }

    id = R.id.canvasContainer;
    FrameLayout canvasContainer = ViewBindings.findChildViewById(rootView, id);
    if (canvasContainer == null) {
      break missingId;
    }

    id = R.id.cardTopTextEditor;
    MaterialCardView cardTopTextEditor = ViewBindings.findChildViewById(rootView, id);
    if (cardTopTextEditor == null) {
      break missingId;
    }

    id = R.id.chipColorAny;
    Chip chipColorAny = ViewBindings.findChildViewById(rootView, id);
    if (chipColorAny == null) {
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

    id = R.id.chipGroupTopColors;
    ChipGroup chipGroupTopColors = ViewBindings.findChildViewById(rootView, id);
    if (chipGroupTopColors == null) {
      break missingId;
    }

    id = R.id.chipGroupTopFont;
    ChipGroup chipGroupTopFont = ViewBindings.findChildViewById(rootView, id);
    if (chipGroupTopFont == null) {
      break missingId;
    }

    id = R.id.chipTopFontMono;
    Chip chipTopFontMono = ViewBindings.findChildViewById(rootView, id);
    if (chipTopFontMono == null) {
      break missingId;
    }

    id = R.id.chipTopFontSans;
    Chip chipTopFontSans = ViewBindings.findChildViewById(rootView, id);
    if (chipTopFontSans == null) {
      break missingId;
    }

    id = R.id.chipTopFontSerif;
    Chip chipTopFontSerif = ViewBindings.findChildViewById(rootView, id);
    if (chipTopFontSerif == null) {
      break missingId;
    }

    id = R.id.chipTopFontTimes;
    Chip chipTopFontTimes = ViewBindings.findChildViewById(rootView, id);
    if (chipTopFontTimes == null) {
      break missingId;
    }

    id = R.id.etCanvasTitle;
    EditText etCanvasTitle = ViewBindings.findChildViewById(rootView, id);
    if (etCanvasTitle == null) {
      break missingId;
    }

    id = R.id.etTopStickerText;
    EditText etTopStickerText = ViewBindings.findChildViewById(rootView, id);
    if (etTopStickerText == null) {
      break missingId;
    }

    id = R.id.fabAddSticker;
    ExtendedFloatingActionButton fabAddSticker = ViewBindings.findChildViewById(rootView, id);
    if (fabAddSticker == null) {
      break missingId;
    }

    id = R.id.layoutEditorDragHandle;
    LinearLayout layoutEditorDragHandle = ViewBindings.findChildViewById(rootView, id);
    if (layoutEditorDragHandle == null) {
      break missingId;
    }

    id = R.id.layoutEditorDragHeader;
    LinearLayout layoutEditorDragHeader = ViewBindings.findChildViewById(rootView, id);
    if (layoutEditorDragHeader == null) {
      break missingId;
    }

    id = R.id.layoutFixedStickerIcons;
    LinearLayout layoutFixedStickerIcons = ViewBindings.findChildViewById(rootView, id);
    if (layoutFixedStickerIcons == null) {
      break missingId;
    }

    id = R.id.layoutPageNavigation;
    LinearLayout layoutPageNavigation = ViewBindings.findChildViewById(rootView, id);
    if (layoutPageNavigation == null) {
      break missingId;
    }

    id = R.id.layoutStickerDimensions;
    LinearLayout layoutStickerDimensions = ViewBindings.findChildViewById(rootView, id);
    if (layoutStickerDimensions == null) {
      break missingId;
    }

    id = R.id.menuFixedStickerBar;
    HorizontalScrollView menuFixedStickerBar = ViewBindings.findChildViewById(rootView, id);
    if (menuFixedStickerBar == null) {
      break missingId;
    }

    // Custom view lookup. A layout that declares another class under this id fails with a cast
    // error on this line, not with the missing-view message.
    id = R.id.stickerCanvasView;
    StickerCanvasView stickerCanvasView = ViewBindings.findChildViewById(rootView, id);
    if (stickerCanvasView == null) {
      break missingId;
    }

    // The local is typed as the AndroidX `Toolbar`, matching the field. A framework
    // `android.widget.Toolbar` in the layout would fail this cast.
    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      break missingId;
    }

    id = R.id.tvEditorDragHandle;
    TextView tvEditorDragHandle = ViewBindings.findChildViewById(rootView, id);
    if (tvEditorDragHandle == null) {
      break missingId;
    }

    id = R.id.tvEditorModeStatus;
    TextView tvEditorModeStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvEditorModeStatus == null) {
      break missingId;
    }

    id = R.id.tvFixedBarLabel;
    TextView tvFixedBarLabel = ViewBindings.findChildViewById(rootView, id);
    if (tvFixedBarLabel == null) {
      break missingId;
    }

    id = R.id.tvPageIndicator;
    TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, id);
    if (tvPageIndicator == null) {
      break missingId;
    }

    id = R.id.tvSheetInfo;
    TextView tvSheetInfo = ViewBindings.findChildViewById(rootView, id);
    if (tvSheetInfo == null) {
      break missingId;
    }

    id = R.id.tvStickerHeightValue;
    TextView tvStickerHeightValue = ViewBindings.findChildViewById(rootView, id);
    if (tvStickerHeightValue == null) {
      break missingId;
    }

    id = R.id.tvStickerWidthValue;
    TextView tvStickerWidthValue = ViewBindings.findChildViewById(rootView, id);
    if (tvStickerWidthValue == null) {
      break missingId;
    }

    id = R.id.tvTopFontSize;
    TextView tvTopFontSize = ViewBindings.findChildViewById(rootView, id);
    if (tvTopFontSize == null) {
      break missingId;
    }

    // Final lookup. Getting past its null check means every required view has been found, and
    // control falls through to the constructor call.
    id = R.id.tvZoomLevel;
    TextView tvZoomLevel = ViewBindings.findChildViewById(rootView, id);
    if (tvZoomLevel == null) {
      break missingId;
    }

    // Casting the root happens only after all lookups succeed. So a root that is not a
    // `CoordinatorLayout` throws `ClassCastException` here only if every child id was present;
    // otherwise the missing-view exception comes first. The arguments follow the same order as the
    // constructor's parameters.
    return new ActivityStickerCanvasBinding((CoordinatorLayout) rootView, appBarLayout,
        btnAddNewPage, btnAlignCenter, btnAlignLeft, btnAlignRight, btnAutoArrangeStickers,
        btnBack, btnBulkStickerMaking, btnCautionStickers, btnCloseEditorTop, btnCopyStickers,
        btnDeleteSelectedSticker, btnDeleteStickers, btnDoneTopEditing, btnExportCanvas,
        btnFixedAssetTag, btnFixedBoxLabel, btnFixedCableWrap, btnFixedCircular,
        btnFixedLargeBin, btnFixedMediumParts, btnFixedShipping, btnFixedSmallComp,
        btnInsertImage, btnLockProject, btnMoveTool, btnMultiSelect, btnNextPage,
        btnPageSettings, btnPasteStickers, btnPrevPage, btnPrintCanvas, btnQuickAddFixed,
        btnQuickSizePresets, btnRedo, btnRenameSticker, btnResetZoom, btnRotateSticker,
        btnSaveCanvas, btnStickerHeightMinus, btnStickerHeightPlus, btnStickerIndexSettings,
        btnStickerWidthMinus, btnStickerWidthPlus, btnToggleFloatingEditor,
        btnToggleStickerDimensions, btnTopBold, btnTopFontMinus, btnTopFontPlus, btnTopItalic,
        btnUndo, canvasContainer, cardTopTextEditor, chipColorAny, chipColorBlack, chipColorCyan,
        chipColorGold, chipColorGreen, chipColorRed, chipColorWhite, chipColorYellow,
        chipGroupTopColors, chipGroupTopFont, chipTopFontMono, chipTopFontSans, chipTopFontSerif,
        chipTopFontTimes, etCanvasTitle, etTopStickerText, fabAddSticker, layoutEditorDragHandle,
        layoutEditorDragHeader, layoutFixedStickerIcons, layoutPageNavigation,
        layoutStickerDimensions, menuFixedStickerBar, stickerCanvasView, toolbar,
        tvEditorDragHandle, tvEditorModeStatus, tvFixedBarLabel, tvPageIndicator, tvSheetInfo,
        tvStickerHeightValue, tvStickerWidthValue, tvTopFontSize, tvZoomLevel);
  }
  // Reached only through a `break`, with `id` holding the first id that was not found.
  // `getResourceName` turns it into the full `package:type/entry` form, which is easier to trace
  // than the raw integer. It needs the root's `Resources` to know that id, or it throws
  // `Resources.NotFoundException` instead.
  String missingId = rootView.getResources().getResourceName(id);
  // Reports the failure as a `NullPointerException` whose message names the id, so callers
  // catching this type see a missing layout view rather than a cast error. No partial binding is
  // ever returned.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
