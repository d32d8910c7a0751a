/*
 * Wraps a settings dialog layout whose ScrollView root holds seven TextInputEditTexts, a
 * LinearLayout, a Slider, two SwitchMaterials and a TextView, giving each a final typed field.
 * inflate builds the tree and passes it to bind; bind can also wrap an existing tree. bind
 * resolves all twelve children in a fixed order and throws a NullPointerException naming the first
 * missing one, so a binding is never returned partially filled. The class only finds views: it
 * reads or writes no text, slider value or switch state.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

public final class DialogPageSettingsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a ScrollView; set once by the constructor.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etGapX;

  @NonNull
  public final TextInputEditText etGapY;

  /**
   * The four margin fields are looked up in the order bottom, left, right, top, not in the order
   * of the sides around a page.
   */
  @NonNull
  public final TextInputEditText etMarginBottom;

  @NonNull
  public final TextInputEditText etMarginLeft;

  @NonNull
  public final TextInputEditText etMarginRight;

  @NonNull
  public final TextInputEditText etMarginTop;

  @NonNull
  public final TextInputEditText etProjectNameInSettings;

  /**
   * Held as a plain LinearLayout; this class does not change its visibility or its children.
   */
  @NonNull
  public final LinearLayout layoutFadeControl;

  /**
   * The slider's range, step and value come from the layout and from the caller; nothing here sets
   * them.
   */
  @NonNull
  public final Slider sliderDimensionFade;

  @NonNull
  public final SwitchMaterial switchFloatingTextEditor;

  @NonNull
  public final SwitchMaterial switchShowDimensions;

  @NonNull
  public final TextView tvFadePercent;

  /**
   * Private, so bind is the only caller and every argument has been checked for null before it
   * arrives.
   */
  private DialogPageSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etGapX, @NonNull TextInputEditText etGapY,
      @NonNull TextInputEditText etMarginBottom, @NonNull TextInputEditText etMarginLeft,
      @NonNull TextInputEditText etMarginRight, @NonNull TextInputEditText etMarginTop,
      @NonNull TextInputEditText etProjectNameInSettings, @NonNull LinearLayout layoutFadeControl,
      @NonNull Slider sliderDimensionFade, @NonNull SwitchMaterial switchFloatingTextEditor,
      @NonNull SwitchMaterial switchShowDimensions, @NonNull TextView tvFadePercent) {
    this.rootView = rootView;
    this.etGapX = etGapX;
    this.etGapY = etGapY;
    this.etMarginBottom = etMarginBottom;
    this.etMarginLeft = etMarginLeft;
    this.etMarginRight = etMarginRight;
    this.etMarginTop = etMarginTop;
    this.etProjectNameInSettings = etProjectNameInSettings;
    this.layoutFadeControl = layoutFadeControl;
    this.sliderDimensionFade = sliderDimensionFade;
    this.switchFloatingTextEditor = switchFloatingTextEditor;
    this.switchShowDimensions = switchShowDimensions;
    this.tvFadePercent = tvFadePercent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, not the
    // parent; the parent, if any, is used only to build layout params.
    View root = inflater.inflate(R.layout.dialog_page_settings, parent, false);
    // Attaching by hand with addView means a null parent combined with attachToParent true ends in
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPageSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and leaves id holding the id of the view not
    // found.
    missingId: {
      id = R.id.etGapX;
      // The lookup searches every descendant of rootView and returns null when no descendant
      // carries the id.
      TextInputEditText etGapX = ViewBindings.findChildViewById(rootView, id);
      if (etGapX == null) {
        break missingId;
      }

      id = R.id.etGapY;
      TextInputEditText etGapY = ViewBindings.findChildViewById(rootView, id);
      if (etGapY == null) {
        break missingId;
      }

      id = R.id.etMarginBottom;
      TextInputEditText etMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (etMarginBottom == null) {
        break missingId;
      }

      id = R.id.etMarginLeft;
      TextInputEditText etMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (etMarginLeft == null) {
        break missingId;
      }

      id = R.id.etMarginRight;
      TextInputEditText etMarginRight = ViewBindings.findChildViewById(rootView, id);
      if (etMarginRight == null) {
        break missingId;
      }

      id = R.id.etMarginTop;
      TextInputEditText etMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (etMarginTop == null) {
        break missingId;
      }

      id = R.id.etProjectNameInSettings;
      TextInputEditText etProjectNameInSettings = ViewBindings.findChildViewById(rootView, id);
      if (etProjectNameInSettings == null) {
        break missingId;
      }

      id = R.id.layoutFadeControl;
      LinearLayout layoutFadeControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutFadeControl == null) {
        break missingId;
      }

      id = R.id.sliderDimensionFade;
      Slider sliderDimensionFade = ViewBindings.findChildViewById(rootView, id);
      if (sliderDimensionFade == null) {
        break missingId;
      }

      id = R.id.switchFloatingTextEditor;
      SwitchMaterial switchFloatingTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (switchFloatingTextEditor == null) {
        break missingId;
      }

      id = R.id.switchShowDimensions;
      SwitchMaterial switchShowDimensions = ViewBindings.findChildViewById(rootView, id);
      if (switchShowDimensions == null) {
        break missingId;
      }

      id = R.id.tvFadePercent;
      TextView tvFadePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFadePercent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView; otherwise
      // ClassCastException is thrown here even though every child was found.
      return new DialogPageSettingsBinding((ScrollView) rootView, etGapX, etGapY, etMarginBottom,
          etMarginLeft, etMarginRight, etMarginTop, etProjectNameInSettings, layoutFadeControl,
          sliderDimensionFade, switchFloatingTextEditor, switchShowDimensions, tvFadePercent);
    }
    // Reported in lookup order: with etMarginTop and etMarginBottom both missing, the message
    // names etMarginBottom's resource, since bottom is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
