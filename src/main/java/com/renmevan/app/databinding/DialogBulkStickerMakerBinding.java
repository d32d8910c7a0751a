/*
 * Holds typed references to the views of the bulk sticker maker dialog, so callers can reach its
 * button, checkbox, three text inputs, four text views and color view without looking each one up.
 * Either inflate overload builds the layout from R.layout.dialog_bulk_sticker_maker and passes the
 * root to bind. bind can also wrap a view inflated elsewhere. It finds each of the ten required
 * children by ID and hands them to the private constructor, so a binding exists only when every
 * public field is non-null.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

public final class DialogBulkStickerMakerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnBulkChangeStyle;

  @NonNull
  public final MaterialCheckBox cbBulkAutoArrange;

  @NonNull
  public final TextInputEditText etBulkHeightCm;

  @NonNull
  public final TextInputEditText etBulkStickerText;

  @NonNull
  public final TextInputEditText etBulkWidthCm;

  @NonNull
  public final TextView tvBulkDelimiterHint;

  @NonNull
  public final TextView tvBulkSelectedStyleDims;

  @NonNull
  public final TextView tvBulkSelectedStyleName;

  @NonNull
  public final TextView tvBulkStickerCount;

  @NonNull
  public final View viewBulkStyleColor;

  private DialogBulkStickerMakerBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnBulkChangeStyle, @NonNull MaterialCheckBox cbBulkAutoArrange,
      @NonNull TextInputEditText etBulkHeightCm, @NonNull TextInputEditText etBulkStickerText,
      @NonNull TextInputEditText etBulkWidthCm, @NonNull TextView tvBulkDelimiterHint,
      @NonNull TextView tvBulkSelectedStyleDims, @NonNull TextView tvBulkSelectedStyleName,
      @NonNull TextView tvBulkStickerCount, @NonNull View viewBulkStyleColor) {
    this.rootView = rootView;
    this.btnBulkChangeStyle = btnBulkChangeStyle;
    this.cbBulkAutoArrange = cbBulkAutoArrange;
    this.etBulkHeightCm = etBulkHeightCm;
    this.etBulkStickerText = etBulkStickerText;
    this.etBulkWidthCm = etBulkWidthCm;
    this.tvBulkDelimiterHint = tvBulkDelimiterHint;
    this.tvBulkSelectedStyleDims = tvBulkSelectedStyleDims;
    this.tvBulkSelectedStyleName = tvBulkSelectedStyleName;
    this.tvBulkStickerCount = tvBulkStickerCount;
    this.viewBulkStyleColor = viewBulkStyleColor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBulkStickerMakerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBulkStickerMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params from it. Attachment stays
    // false and is done below, so the value returned here is the inflated root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_bulk_sticker_maker, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBulkStickerMakerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id naming the first view, in the order below, that the root does not
    // contain. Views after it are not searched.
    missingId: {
      id = R.id.btnBulkChangeStyle;
      MaterialButton btnBulkChangeStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnBulkChangeStyle == null) {
        break missingId;
      }

      id = R.id.cbBulkAutoArrange;
      MaterialCheckBox cbBulkAutoArrange = ViewBindings.findChildViewById(rootView, id);
      if (cbBulkAutoArrange == null) {
        break missingId;
      }

      id = R.id.etBulkHeightCm;
      TextInputEditText etBulkHeightCm = ViewBindings.findChildViewById(rootView, id);
      if (etBulkHeightCm == null) {
        break missingId;
      }

      id = R.id.etBulkStickerText;
      TextInputEditText etBulkStickerText = ViewBindings.findChildViewById(rootView, id);
      if (etBulkStickerText == null) {
        break missingId;
      }

      id = R.id.etBulkWidthCm;
      TextInputEditText etBulkWidthCm = ViewBindings.findChildViewById(rootView, id);
      if (etBulkWidthCm == null) {
        break missingId;
      }

      id = R.id.tvBulkDelimiterHint;
      TextView tvBulkDelimiterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBulkDelimiterHint == null) {
        break missingId;
      }

      id = R.id.tvBulkSelectedStyleDims;
      TextView tvBulkSelectedStyleDims = ViewBindings.findChildViewById(rootView, id);
      if (tvBulkSelectedStyleDims == null) {
        break missingId;
      }

      id = R.id.tvBulkSelectedStyleName;
      TextView tvBulkSelectedStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvBulkSelectedStyleName == null) {
        break missingId;
      }

      id = R.id.tvBulkStickerCount;
      TextView tvBulkStickerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBulkStickerCount == null) {
        break missingId;
      }

      id = R.id.viewBulkStyleColor;
      View viewBulkStyleColor = ViewBindings.findChildViewById(rootView, id);
      if (viewBulkStyleColor == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast assumes the layout's root is a
      // ScrollView; a different root type fails here with a ClassCastException rather than with
      // the missing-view error below.
      return new DialogBulkStickerMakerBinding((ScrollView) rootView, btnBulkChangeStyle,
          cbBulkAutoArrange, etBulkHeightCm, etBulkStickerText, etBulkWidthCm, tvBulkDelimiterHint,
          tvBulkSelectedStyleDims, tvBulkSelectedStyleName, tvBulkStickerCount, viewBulkStyleColor);
    }
    // The numeric ID is turned into its resource name, of the form package:id/name (for example
    // ending in id/etBulkWidthCm), so the exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
