/*
 * Binds the views of the index viewer screen layout to typed fields, so callers reach them without
 * their own lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which looks up every child by
 * id and builds the instance only when all twelve are present. The fields are final and set once
 * in the private constructor, so a binding reflects only the view tree it was built from and does
 * not follow later changes to that tree.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renmevan.app.R;

public final class ActivityIndexViewerBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed through getRoot with its LinearLayout type
   * rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnExportExcel;

  @NonNull
  public final ImageButton btnExportPdf;

  @NonNull
  public final ImageButton btnPrint;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final MaterialCardView cardSheetPaper;

  @NonNull
  public final LinearLayout layoutSheetCanvas;

  @NonNull
  public final TableLayout tablePresentation;

  @NonNull
  public final TextView tvSheetHeaderMeta;

  @NonNull
  public final TextView tvSheetHeaderTitle;

  @NonNull
  public final TextView tvViewerSubtitle;

  @NonNull
  public final TextView tvViewerTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling here.
   */
  private ActivityIndexViewerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnExportExcel, @NonNull ImageButton btnExportPdf,
      @NonNull ImageButton btnPrint, @NonNull ImageButton btnShare,
      @NonNull MaterialCardView cardSheetPaper, @NonNull LinearLayout layoutSheetCanvas,
      @NonNull TableLayout tablePresentation, @NonNull TextView tvSheetHeaderMeta,
      @NonNull TextView tvSheetHeaderTitle, @NonNull TextView tvViewerSubtitle,
      @NonNull TextView tvViewerTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExportExcel = btnExportExcel;
    this.btnExportPdf = btnExportPdf;
    this.btnPrint = btnPrint;
    this.btnShare = btnShare;
    this.cardSheetPaper = cardSheetPaper;
    this.layoutSheetCanvas = layoutSheetCanvas;
    this.tablePresentation = tablePresentation;
    this.tvSheetHeaderMeta = tvSheetHeaderMeta;
    this.tvSheetHeaderTitle = tvSheetHeaderTitle;
    this.tvViewerSubtitle = tvViewerSubtitle;
    this.tvViewerTitle = tvViewerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; passing parent still lets it build layout
    // params from that parent, and attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.activity_index_viewer, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexViewerBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // Views are looked up in declaration order, so when several are missing the error names the
    // earliest one, btnBack before btnExportExcel and so on down to tvViewerTitle.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnExportExcel;
      ImageButton btnExportExcel = ViewBindings.findChildViewById(rootView, id);
      if (btnExportExcel == null) {
        break missingId;
      }

      id = R.id.btnExportPdf;
      ImageButton btnExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPdf == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      ImageButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cardSheetPaper;
      MaterialCardView cardSheetPaper = ViewBindings.findChildViewById(rootView, id);
      if (cardSheetPaper == null) {
        break missingId;
      }

      id = R.id.layoutSheetCanvas;
      LinearLayout layoutSheetCanvas = ViewBindings.findChildViewById(rootView, id);
      if (layoutSheetCanvas == null) {
        break missingId;
      }

      id = R.id.tablePresentation;
      TableLayout tablePresentation = ViewBindings.findChildViewById(rootView, id);
      if (tablePresentation == null) {
        break missingId;
      }

      id = R.id.tvSheetHeaderMeta;
      TextView tvSheetHeaderMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetHeaderMeta == null) {
        break missingId;
      }

      id = R.id.tvSheetHeaderTitle;
      TextView tvSheetHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvViewerSubtitle;
      TextView tvViewerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerSubtitle == null) {
        break missingId;
      }

      id = R.id.tvViewerTitle;
      TextView tvViewerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still throws ClassCastException
      // if the passed root is not a LinearLayout, even though every child was found.
      return new ActivityIndexViewerBinding((LinearLayout) rootView, btnBack, btnExportExcel,
          btnExportPdf, btnPrint, btnShare, cardSheetPaper, layoutSheetCanvas, tablePresentation,
          tvSheetHeaderMeta, tvSheetHeaderTitle, tvViewerSubtitle, tvViewerTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing btnPrint yields a message ending in that view's id
    // name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
