/*
 * Wraps the color picker dialog layout in typed fields: a preview card, a hex code input, a quick
 * palette grid, three sliders and three text views. inflate builds the view tree from
 * R.layout.dialog_color_picker and delegates to bind. bind looks up each of the nine children by
 * ID and throws if one is absent, so no constructed binding has a null field. The private
 * constructor only stores references; it does not read or set slider values, text or colors.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardColorPreview;

  @NonNull
  public final TextInputEditText etHexCode;

  @NonNull
  public final GridLayout gridQuickPalette;

  @NonNull
  public final Slider sliderBlue;

  @NonNull
  public final Slider sliderGreen;

  @NonNull
  public final Slider sliderRed;

  @NonNull
  public final TextView tvBlueValue;

  @NonNull
  public final TextView tvGreenValue;

  @NonNull
  public final TextView tvRedValue;

  private DialogColorPickerBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardColorPreview, @NonNull TextInputEditText etHexCode,
      @NonNull GridLayout gridQuickPalette, @NonNull Slider sliderBlue,
      @NonNull Slider sliderGreen, @NonNull Slider sliderRed, @NonNull TextView tvBlueValue,
      @NonNull TextView tvGreenValue, @NonNull TextView tvRedValue) {
    this.rootView = rootView;
    this.cardColorPreview = cardColorPreview;
    this.etHexCode = etHexCode;
    this.gridQuickPalette = gridQuickPalette;
    this.sliderBlue = sliderBlue;
    this.sliderGreen = sliderGreen;
    this.sliderRed = sliderRed;
    this.tvBlueValue = tvBlueValue;
    this.tvGreenValue = tvGreenValue;
    this.tvRedValue = tvRedValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it even though it is
    // not attached by this call. The return value is therefore the new root.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips the constructor call and falls through to the exception, with id still set
    // to the lookup that failed.
    missingId: {
      id = R.id.cardColorPreview;
      MaterialCardView cardColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardColorPreview == null) {
        break missingId;
      }

      id = R.id.etHexCode;
      TextInputEditText etHexCode = ViewBindings.findChildViewById(rootView, id);
      if (etHexCode == null) {
        break missingId;
      }

      id = R.id.gridQuickPalette;
      GridLayout gridQuickPalette = ViewBindings.findChildViewById(rootView, id);
      if (gridQuickPalette == null) {
        break missingId;
      }

      id = R.id.sliderBlue;
      Slider sliderBlue = ViewBindings.findChildViewById(rootView, id);
      if (sliderBlue == null) {
        break missingId;
      }

      id = R.id.sliderGreen;
      Slider sliderGreen = ViewBindings.findChildViewById(rootView, id);
      if (sliderGreen == null) {
                                                                          break missingId;                    }

                                                        id = R.id.sliderRed;
      Slider sliderRed = ViewBindings.findChildViewById(rootView, id);
      if (sliderRed == null) {
        break missingId;
      }

      id = R.id.tvBlueValue;
      TextView tvBlueValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = R.id.tvGreenValue;
      TextView tvGreenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenValue == null) {
        break missingId;
      }

      id = R.id.tvRedValue;
      TextView tvRedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRedValue == null) {
        break missingId;
      }

      // All nine views were found by this point; a root whose type is not ScrollView fails at this
      // cast with a ClassCastException.
      return new DialogColorPickerBinding((ScrollView) rootView, cardColorPreview, etHexCode,
          gridQuickPalette, sliderBlue, sliderGreen, sliderRed, tvBlueValue, tvGreenValue,
          tvRedValue);
    }
    // A missing view surfaces as a NullPointerException whose message carries the resource name of
    // id. For example, it ends in id/sliderRed when only that slider is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
