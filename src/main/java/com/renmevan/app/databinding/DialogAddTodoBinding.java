/*
 * Wraps the views of the dialog_add_todo layout so callers reach each input control through a
 * typed final field instead of repeated ID lookups. The one-argument inflate calls the
 * three-argument inflate, which inflates the layout and passes its root to bind. bind resolves all
 * twenty-five child views by ID in a fixed order and calls the private constructor only after
 * every lookup has succeeded. If any view is absent it throws before a binding exists, so each
 * field of a returned instance holds a found view. The root must be a ScrollView, because bind
 * casts it to one.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

/**
 * A view binding object for fields in the dialog_add_todo.xml layout.
 */
public final class DialogAddTodoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, held as the ScrollView that bind cast it to; it is private and
   * read only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnPickDate;

  @NonNull
  public final MaterialButton btnPickTime;

  /**
   * Each chip group and each chip inside it is found by its own ID in bind, so a chip field is
   * usable directly without going through its group.
   */
  @NonNull
  public final ChipGroup chipGroupPriority;

  @NonNull
  public final ChipGroup chipGroupTodoColor;

  @NonNull
  public final ChipGroup chipGroupTodoFont;

  @NonNull
  public final Chip chipPriorityHigh;

  @NonNull
  public final Chip chipPriorityLow;

  @NonNull
  public final Chip chipPriorityMedium;

  @NonNull
  public final Chip chipTodoBold;

  @NonNull
  public final Chip chipTodoColorAny;

  @NonNull
  public final Chip chipTodoColorBlue;

  @NonNull
  public final Chip chipTodoColorCrimson;

  @NonNull
  public final Chip chipTodoColorGreen;

  @NonNull
  public final Chip chipTodoColorPurple;

  @NonNull
  public final Chip chipTodoColorSlate;

  @NonNull
  public final Chip chipTodoFontMono;

  @NonNull
  public final Chip chipTodoFontSans;

  @NonNull
  public final Chip chipTodoFontTimes;

  @NonNull
  public final Chip chipTodoItalic;

  @NonNull
  public final Chip chipTodoLargeSize;

  /**
   * The binding only holds these text fields and never reads their text, so an empty or blank
   * title or description reaches whatever code reads these fields unchanged.
   */
  @NonNull
  public final TextInputEditText etTodoDesc;

  @NonNull
  public final TextInputEditText etTodoTitle;

  @NonNull
  public final LinearLayout layoutDateTimePickers;

  @NonNull
  public final SwitchMaterial switchAlarm;

  @NonNull
  public final TextView tvSelectedDateTime;

  /**
   * Private so that instances come only from bind, which has already checked every view. The
   * constructor itself does no null checks and only stores references, so its parameter order must
   * match the call in bind exactly.
   */
  private DialogAddTodoBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnPickDate,
      @NonNull MaterialButton btnPickTime, @NonNull ChipGroup chipGroupPriority,
      @NonNull ChipGroup chipGroupTodoColor, @NonNull ChipGroup chipGroupTodoFont,
      @NonNull Chip chipPriorityHigh, @NonNull Chip chipPriorityLow,
      @NonNull Chip chipPriorityMedium, @NonNull Chip chipTodoBold, @NonNull Chip chipTodoColorAny,
      @NonNull Chip chipTodoColorBlue, @NonNull Chip chipTodoColorCrimson,
      @NonNull Chip chipTodoColorGreen, @NonNull Chip chipTodoColorPurple,
      @NonNull Chip chipTodoColorSlate, @NonNull Chip chipTodoFontMono,
      @NonNull Chip chipTodoFontSans, @NonNull Chip chipTodoFontTimes, @NonNull Chip chipTodoItalic,
      @NonNull Chip chipTodoLargeSize, @NonNull TextInputEditText etTodoDesc,
      @NonNull TextInputEditText etTodoTitle, @NonNull LinearLayout layoutDateTimePickers,
      @NonNull SwitchMaterial switchAlarm, @NonNull TextView tvSelectedDateTime) {
    this.rootView = rootView;
    this.btnPickDate = btnPickDate;
    this.btnPickTime = btnPickTime;
    this.chipGroupPriority = chipGroupPriority;
    this.chipGroupTodoColor = chipGroupTodoColor;
    this.chipGroupTodoFont = chipGroupTodoFont;
    this.chipPriorityHigh = chipPriorityHigh;
    this.chipPriorityLow = chipPriorityLow;
    this.chipPriorityMedium = chipPriorityMedium;
    this.chipTodoBold = chipTodoBold;
    this.chipTodoColorAny = chipTodoColorAny;
    this.chipTodoColorBlue = chipTodoColorBlue;
    this.chipTodoColorCrimson = chipTodoColorCrimson;
    this.chipTodoColorGreen = chipTodoColorGreen;
    this.chipTodoColorPurple = chipTodoColorPurple;
    this.chipTodoColorSlate = chipTodoColorSlate;
    this.chipTodoFontMono = chipTodoFontMono;
    this.chipTodoFontSans = chipTodoFontSans;
    this.chipTodoFontTimes = chipTodoFontTimes;
    this.chipTodoItalic = chipTodoItalic;
    this.chipTodoLargeSize = chipTodoLargeSize;
    this.etTodoDesc = etTodoDesc;
    this.etTodoTitle = etTodoTitle;
    this.layoutDateTimePickers = layoutDateTimePickers;
    this.switchAlarm = switchAlarm;
    this.tvSelectedDateTime = tvSelectedDateTime;
  }

  /**
   * Returns the same ScrollView instance on every call, narrowed from View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the inflater creates no layout
   * params from the root's layout_* attributes.
   */
  @NonNull
  public static DialogAddTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's layout_* attributes become layout params for that
   * parent type, but always inflates with attachToRoot false and attaches by hand. With
   * attachToRoot true the inflater would return the parent instead of the layout root, and bind
   * needs the root. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static DialogAddTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view among rootView's descendants and builds the binding, or throws
   * NullPointerException naming the first ID not found. It works on any already-inflated root of
   * this layout, not only one produced by inflate.
   */
  @NonNull
  public static DialogAddTodoBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported after the block.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that failed,
    // while reaching the end returns normally, so the throw below runs only on failure. Example:
    // if btnPickDate is found but btnPickTime is not, the block exits with id equal to
    // R.id.btnPickTime and the remaining twenty-three lookups never run.
    missingId: {
      id = R.id.btnPickDate;
      MaterialButton btnPickDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPickDate == null) {
        break missingId;
      }

      id = R.id.btnPickTime;
      MaterialButton btnPickTime = ViewBindings.findChildViewById(rootView, id);
      if (btnPickTime == null) {
        break missingId;
      }

      id = R.id.chipGroupPriority;
      ChipGroup chipGroupPriority = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPriority == null) {
        break missingId;
      }

      id = R.id.chipGroupTodoColor;
      ChipGroup chipGroupTodoColor = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTodoColor == null) {
        break missingId;
      }

      id = R.id.chipGroupTodoFont;
      ChipGroup chipGroupTodoFont = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTodoFont == null) {
        break missingId;
      }

      id = R.id.chipPriorityHigh;
      Chip chipPriorityHigh = ViewBindings.findChildViewById(rootView, id);
      if (chipPriorityHigh == null) {
        break missingId;
      }

      id = R.id.chipPriorityLow;
      Chip chipPriorityLow = ViewBindings.findChildViewById(rootView, id);
      if (chipPriorityLow == null) {
        break missingId;
      }

      id = R.id.chipPriorityMedium;
      Chip chipPriorityMedium = ViewBindings.findChildViewById(rootView, id);
      if (chipPriorityMedium == null) {
        break missingId;
      }

      id = R.id.chipTodoBold;
      Chip chipTodoBold = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoBold == null) {
        break missingId;
      }

      id = R.id.chipTodoColorAny;
      Chip chipTodoColorAny = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoColorAny == null) {
        break missingId;
      }

      id = R.id.chipTodoColorBlue;
      Chip chipTodoColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoColorBlue == null) {
        break missingId;
      }

      id = R.id.chipTodoColorCrimson;
      Chip chipTodoColorCrimson = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoColorCrimson == null) {
        break missingId;
      }

      id = R.id.chipTodoColorGreen;
      Chip chipTodoColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoColorGreen == null) {
        break missingId;
      }

      id = R.id.chipTodoColorPurple;
      Chip chipTodoColorPurple = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoColorPurple == null) {
        break missingId;
      }

      id = R.id.chipTodoColorSlate;
      Chip chipTodoColorSlate = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoColorSlate == null) {
        break missingId;
      }

      id = R.id.chipTodoFontMono;
      Chip chipTodoFontMono = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoFontMono == null) {
        break missingId;
      }

      id = R.id.chipTodoFontSans;
      Chip chipTodoFontSans = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoFontSans == null) {
        break missingId;
      }

      id = R.id.chipTodoFontTimes;
      Chip chipTodoFontTimes = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoFontTimes == null) {
        break missingId;
      }

      id = R.id.chipTodoItalic;
      Chip chipTodoItalic = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoItalic == null) {
        break missingId;
      }

      id = R.id.chipTodoLargeSize;
      Chip chipTodoLargeSize = ViewBindings.findChildViewById(rootView, id);
      if (chipTodoLargeSize == null) {
        break missingId;
      }

      id = R.id.etTodoDesc;
      TextInputEditText etTodoDesc = ViewBindings.findChildViewById(rootView, id);
      if (etTodoDesc == null) {
        break missingId;
      }

      id = R.id.etTodoTitle;
      TextInputEditText etTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTodoTitle == null) {
        break missingId;
      }

      id = R.id.layoutDateTimePickers;
      LinearLayout layoutDateTimePickers = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTimePickers == null) {
        break missingId;
      }

      id = R.id.switchAlarm;
      SwitchMaterial switchAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarm == null) {
        break missingId;
      }

      id = R.id.tvSelectedDateTime;
      TextView tvSelectedDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDateTime == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The ScrollView cast happens last, so
      // a missing view is reported before a wrong root type, which would throw ClassCastException
      // here.
      return new DialogAddTodoBinding((ScrollView) rootView, btnPickDate, btnPickTime,
          chipGroupPriority, chipGroupTodoColor, chipGroupTodoFont, chipPriorityHigh,
          chipPriorityLow, chipPriorityMedium, chipTodoBold, chipTodoColorAny, chipTodoColorBlue,
          chipTodoColorCrimson, chipTodoColorGreen, chipTodoColorPurple, chipTodoColorSlate,
          chipTodoFontMono, chipTodoFontSans, chipTodoFontTimes, chipTodoItalic, chipTodoLargeSize,
          etTodoDesc, etTodoTitle, layoutDateTimePickers, switchAlarm, tvSelectedDateTime);
    }
    // getResourceName returns the full name in the package:type/entry form, so the message ends
    // with something like package:id/btnPickTime rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
