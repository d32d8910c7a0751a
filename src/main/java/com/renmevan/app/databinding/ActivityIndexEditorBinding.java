/*
 * Inflates or wraps the activity_index_editor layout and resolves thirty child views by ID into
 * typed public fields, keeping the CoordinatorLayout root private behind getRoot. Both inflate
 * overloads hand the new tree to bind. bind looks up every view in a fixed name-sorted order
 * before calling the private constructor. A view that cannot be found stops the lookups and raises
 * NullPointerException with that view's resource name, so a returned binding always has all thirty
 * references set. The class holds only references; what the views show is set by whatever code
 * holds the binding.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renmevan.app.R;

/**
 * Public fields are final and never null once constructed, so holders can read them directly. They
 * stay tied to one inflated tree for the life of the instance.
 */
public final class ActivityIndexEditorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose override narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAddRow;

  @NonNull
  public final MaterialButton btnAddShelf;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCreatorOnly;

  @NonNull
  public final MaterialButton btnDeleteRow;

  @NonNull
  public final ImageButton btnEditColumns;

  @NonNull
  public final ImageButton btnExportIndex;

  @NonNull
  public final MaterialButton btnIndexHeaderTheme;

  @NonNull
  public final MaterialButton btnIndexTextColor;

  @NonNull
  public final ImageButton btnLockToggle;

  @NonNull
  public final MaterialButton btnPageSetup;

  @NonNull
  public final ImageButton btnPasswordLock;

  @NonNull
  public final ImageButton btnPrintIndex;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnSaveIndex;

  @NonNull
  public final MaterialButton btnToggleBold;

  @NonNull
  public final MaterialButton btnToggleItalic;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final EditText etEditorTitle;

  @NonNull
  public final LinearLayout layoutDocHeader;

  @NonNull
  public final LinearLayout layoutFormattingToolbar;

  @NonNull
  public final LinearLayout layoutReadOnlyBanner;

  @NonNull
  public final Spinner spinnerIndexFont;

  @NonNull
  public final Spinner spinnerIndexFontSize;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDocMainTitle;

  @NonNull
  public final TextView tvDocSubTitle;

  @NonNull
  public final TextView tvReadOnlyNotice;

  @NonNull
  public final TextView tvTotalRows;

  /**
   * Takes the root plus thirty views in the same order in which bind passes them. The parameter
   * list and the call in bind change together whenever a view is added to or removed from the
   * binding.
   */
  private ActivityIndexEditorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAddRow, @NonNull MaterialButton btnAddShelf,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnCreatorOnly,
      @NonNull MaterialButton btnDeleteRow, @NonNull ImageButton btnEditColumns,
      @NonNull ImageButton btnExportIndex, @NonNull MaterialButton btnIndexHeaderTheme,
      @NonNull MaterialButton btnIndexTextColor, @NonNull ImageButton btnLockToggle,
      @NonNull MaterialButton btnPageSetup, @NonNull ImageButton btnPasswordLock,
      @NonNull ImageButton btnPrintIndex, @NonNull ImageButton btnRedo,
      @NonNull ImageButton btnSaveIndex, @NonNull MaterialButton btnToggleBold,
      @NonNull MaterialButton btnToggleItalic, @NonNull ImageButton btnUndo,
      @NonNull EditText etEditorTitle, @NonNull LinearLayout layoutDocHeader,
      @NonNull LinearLayout layoutFormattingToolbar, @NonNull LinearLayout layoutReadOnlyBanner,
      @NonNull Spinner spinnerIndexFont, @NonNull Spinner spinnerIndexFontSize,
      @NonNull TableLayout tableLayout, @NonNull Toolbar toolbar, @NonNull TextView tvDocMainTitle,
      @NonNull TextView tvDocSubTitle, @NonNull TextView tvReadOnlyNotice,
      @NonNull TextView tvTotalRows) {
    this.rootView = rootView;
    this.btnAddRow = btnAddRow;
    this.btnAddShelf = btnAddShelf;
    this.btnBack = btnBack;
    this.btnCreatorOnly = btnCreatorOnly;
    this.btnDeleteRow = btnDeleteRow;
    this.btnEditColumns = btnEditColumns;
    this.btnExportIndex = btnExportIndex;
    this.btnIndexHeaderTheme = btnIndexHeaderTheme;
    this.btnIndexTextColor = btnIndexTextColor;
    this.btnLockToggle = btnLockToggle;
    this.btnPageSetup = btnPageSetup;
    this.btnPasswordLock = btnPasswordLock;
    this.btnPrintIndex = btnPrintIndex;
    this.btnRedo = btnRedo;
    this.btnSaveIndex = btnSaveIndex;
    this.btnToggleBold = btnToggleBold;
    this.btnToggleItalic = btnToggleItalic;
    this.btnUndo = btnUndo;
    this.etEditorTitle = etEditorTitle;
    this.layoutDocHeader = layoutDocHeader;
    this.layoutFormattingToolbar = layoutFormattingToolbar;
    this.layoutReadOnlyBanner = layoutReadOnlyBanner;
    this.spinnerIndexFont = spinnerIndexFont;
    this.spinnerIndexFontSize = spinnerIndexFontSize;
    this.tableLayout = tableLayout;
    this.toolbar = toolbar;
    this.tvDocMainTitle = tvDocMainTitle;
    this.tvDocSubTitle = tvDocSubTitle;
    this.tvReadOnlyNotice = tvReadOnlyNotice;
    this.tvTotalRows = tvTotalRows;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance on every call. This is the view to give to setContentView or
    // to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityIndexEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a free-standing tree. Any layout_* attributes on the
    // layout's root are dropped, because no parent exists to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when the caller asked to attach. That way inflate returns
    // the layout root rather than the parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.activity_index_editor, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block below sets id first, then searches rootView's tree, and breaks out on null. The
    // lookups run alphabetically from btnAddRow to tvTotalRows, so the reported view is the first
    // missing one in that order.
    missingId: {
      id = R.id.btnAddRow;
      // findChildViewById is generic, so the cast to MaterialButton happens on assignment. A view
      // of another class at this ID throws ClassCastException here instead of reaching the null
      // check.
      MaterialButton btnAddRow = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRow == null) {
        break missingId;
      }

      id = R.id.btnAddShelf;
      MaterialButton btnAddShelf = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShelf == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreatorOnly;
      ImageButton btnCreatorOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatorOnly == null) {
        break missingId;
      }

      id = R.id.btnDeleteRow;
      MaterialButton btnDeleteRow = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRow == null) {
        break missingId;
      }

      id = R.id.btnEditColumns;
      ImageButton btnEditColumns = ViewBindings.findChildViewById(rootView, id);
      if (btnEditColumns == null) {
        break missingId;
      }

      id = R.id.btnExportIndex;
      ImageButton btnExportIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnExportIndex == null) {
        break missingId;
      }

      id = R.id.btnIndexHeaderTheme;
      MaterialButton btnIndexHeaderTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnIndexHeaderTheme == null) {
        break missingId;
      }

      id = R.id.btnIndexTextColor;
      MaterialButton btnIndexTextColor = ViewBindings.findChildViewById(rootView, id);
      if (btnIndexTextColor == null) {
        break missingId;
      }

      id = R.id.btnLockToggle;
      // Buttons here are split between ImageButton and MaterialButton. The declared type must
      // match the class that the layout uses at each ID for the assignment cast to succeed.
      ImageButton btnLockToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnLockToggle == null) {
        break missingId;
      }

      id = R.id.btnPageSetup;
      MaterialButton btnPageSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnPageSetup == null) {
        break missingId;
      }

      id = R.id.btnPasswordLock;
      ImageButton btnPasswordLock = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordLock == null) {
        break missingId;
      }

      id = R.id.btnPrintIndex;
      ImageButton btnPrintIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintIndex == null) {
        break missingId;
      }

      // Example: if btnRedo, the 14th lookup, and tvTotalRows, the 30th, are both absent, this
      // check breaks, the remaining 16 lookups never run, and the message names btnRedo.
      id = R.id.btnRedo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnSaveIndex;
      ImageButton btnSaveIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveIndex == null) {
        break missingId;
      }

      id = R.id.btnToggleBold;
      MaterialButton btnToggleBold = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleBold == null) {
        break missingId;
      }

      id = R.id.btnToggleItalic;
      MaterialButton btnToggleItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleItalic == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.etEditorTitle;
      // Declared as EditText rather than TextView, so the layout must place an EditText or a
      // subclass at this ID.
      EditText etEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEditorTitle == null) {
        break missingId;
      }

      id = R.id.layoutDocHeader;
      LinearLayout layoutDocHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocHeader == null) {
        break missingId;
      }

      id = R.id.layoutFormattingToolbar;
      LinearLayout layoutFormattingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormattingToolbar == null) {
        break missingId;
      }

      id = R.id.layoutReadOnlyBanner;
      LinearLayout layoutReadOnlyBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutReadOnlyBanner == null) {
        break missingId;
      }

      id = R.id.spinnerIndexFont;
      Spinner spinnerIndexFont = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIndexFont == null) {
        break missingId;
      }

      id = R.id.spinnerIndexFontSize;
      Spinner spinnerIndexFontSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIndexFontSize == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDocMainTitle;
      TextView tvDocMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocMainTitle == null) {
        break missingId;
      }

      id = R.id.tvDocSubTitle;
      TextView tvDocSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSubTitle == null) {
        break missingId;
      }

      id = R.id.tvReadOnlyNotice;
      TextView tvReadOnlyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvReadOnlyNotice == null) {
        break missingId;
      }

      id = R.id.tvTotalRows;
      // Last of the thirty lookups. Passing this check means every local is non-null when the
      // constructor below runs.
      TextView tvTotalRows = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRows == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a CoordinatorLayout; any other root class throws
      // ClassCastException even after all thirty children were found.
      return new ActivityIndexEditorBinding((CoordinatorLayout) rootView, btnAddRow, btnAddShelf,
          btnBack, btnCreatorOnly, btnDeleteRow, btnEditColumns, btnExportIndex,
          btnIndexHeaderTheme, btnIndexTextColor, btnLockToggle, btnPageSetup, btnPasswordLock,
          btnPrintIndex, btnRedo, btnSaveIndex, btnToggleBold, btnToggleItalic, btnUndo,
          etEditorTitle, layoutDocHeader, layoutFormattingToolbar, layoutReadOnlyBanner,
          spinnerIndexFont, spinnerIndexFontSize, tableLayout, toolbar, tvDocMainTitle,
          tvDocSubTitle, tvReadOnlyNotice, tvTotalRows);
    }
    // The name comes back in package:type/entry form, such as com.renmevan.app:id/tvTotalRows,
    // which is more useful in the message than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException instead of returning null keeps bind's @NonNull return. The
    // message is the fixed prefix joined to the resource name, for example Missing required view
    // with ID: com.renmevan.app:id/btnRedo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
