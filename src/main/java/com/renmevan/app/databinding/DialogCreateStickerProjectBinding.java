/*
 * Gives typed access to the views of the create sticker project dialog, inflated from
 * R.layout.dialog_create_sticker_project. The two inflate overloads produce the view tree and pass
 * it to bind, which also serves views inflated elsewhere. bind resolves each child by ID in a
 * fixed order and throws, naming the first one absent. Otherwise it hands all of them to the
 * private constructor. The chip groups and their chips are bound as separate fields, so callers
 * can reach a group or an individual chip without further lookups.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

/**
 * Binds the fourteen views of the create sticker project dialog: two chip groups, their eight
 * chips, three text fields and one layout. getRoot returns the ScrollView given to bind.
 */
public final class DialogCreateStickerProjectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Chip chipA0;

  @NonNull
  public final Chip chipA1;

  @NonNull
  public final Chip chipA2;

  @NonNull
  public final Chip chipA3;

  @NonNull
  public final Chip chipA4;

  @NonNull
  public final Chip chipCustom;

  @NonNull
  public final ChipGroup chipGroupOrientation;

  @NonNull
  public final ChipGroup chipGroupPaperSize;

  @NonNull
  public final Chip chipLandscape;

  @NonNull
  public final Chip chipPortrait;

  @NonNull
  public final TextInputEditText etCustomHeight;

  @NonNull
  public final TextInputEditText etCustomWidth;

  @NonNull
  public final TextInputEditText etProjectName;

  @NonNull
  public final LinearLayout layoutCustomDimensions;

  /**
   * Private so instances come only from bind, after every argument has been found non-null. It
   * stores references and changes no view state.
   */
  private DialogCreateStickerProjectBinding(@NonNull ScrollView rootView, @NonNull Chip chipA0,
      @NonNull Chip chipA1, @NonNull Chip chipA2, @NonNull Chip chipA3, @NonNull Chip chipA4,
      @NonNull Chip chipCustom, @NonNull ChipGroup chipGroupOrientation,
      @NonNull ChipGroup chipGroupPaperSize, @NonNull Chip chipLandscape,
      @NonNull Chip chipPortrait, @NonNull TextInputEditText etCustomHeight,
      @NonNull TextInputEditText etCustomWidth, @NonNull TextInputEditText etProjectName,
      @NonNull LinearLayout layoutCustomDimensions) {
    this.rootView = rootView;
    this.chipA0 = chipA0;
    this.chipA1 = chipA1;
    this.chipA2 = chipA2;
    this.chipA3 = chipA3;
    this.chipA4 = chipA4;
    this.chipCustom = chipCustom;
    this.chipGroupOrientation = chipGroupOrientation;
    this.chipGroupPaperSize = chipGroupPaperSize;
    this.chipLandscape = chipLandscape;
    this.chipPortrait = chipPortrait;
    this.etCustomHeight = etCustomHeight;
    this.etCustomWidth = etCustomWidth;
    this.etProjectName = etProjectName;
    this.layoutCustomDimensions = layoutCustomDimensions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateStickerProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateStickerProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so this call returns the
    // inflated root. With true, it would return the parent, and bind would receive the parent
    // instead of the dialog's root.
    View root = inflater.inflate(R.layout.dialog_create_sticker_project, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateStickerProjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search. After a break, it identifies the view that was not
    // found, and the lookups after it are skipped.
    missingId: {
      id = R.id.chipA0;
      Chip chipA0 = ViewBindings.findChildViewById(rootView, id);
      if (chipA0 == null) {
        break missingId;
      }

      id = R.id.chipA1;
      Chip chipA1 = ViewBindings.findChildViewById(rootView, id);
      if (chipA1 == null) {
        break missingId;
      }

      id = R.id.chipA2;
      Chip chipA2 = ViewBindings.findChildViewById(rootView, id);
      if (chipA2 == null) {
        break missingId;
      }

      id = R.id.chipA3;
      Chip chipA3 = ViewBindings.findChildViewById(rootView, id);
      if (chipA3 == null) {
        break missingId;
      }

      id = R.id.chipA4;
      Chip chipA4 = ViewBindings.findChildViewById(rootView, id);
      if (chipA4 == null) {
        break missingId;
      }

      id = R.id.chipCustom;
      Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      // The groups are found independently of the chips; nothing here checks which chip lies
      // inside which group.
      id = R.id.chipGroupOrientation;
      ChipGroup chipGroupOrientation = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupOrientation == null) {
        break missingId;
      }

      id = R.id.chipGroupPaperSize;
      ChipGroup chipGroupPaperSize = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPaperSize == null) {
        break missingId;
      }

      id = R.id.chipLandscape;
      Chip chipLandscape = ViewBindings.findChildViewById(rootView, id);
      if (chipLandscape == null) {
        break missingId;
      }

      id = R.id.chipPortrait;
      Chip chipPortrait = ViewBindings.findChildViewById(rootView, id);
      if (chipPortrait == null) {
        break missingId;
      }

      id = R.id.etCustomHeight;
      TextInputEditText etCustomHeight = ViewBindings.findChildViewById(rootView, id);
      if (etCustomHeight == null) {
        break missingId;
      }

      id = R.id.etCustomWidth;
      TextInputEditText etCustomWidth = ViewBindings.findChildViewById(rootView, id);
      if (etCustomWidth == null) {
        break missingId;
      }

      id = R.id.etProjectName;
      TextInputEditText etProjectName = ViewBindings.findChildViewById(rootView, id);
      if (etProjectName == null) {
        break missingId;
      }

      id = R.id.layoutCustomDimensions;
      LinearLayout layoutCustomDimensions = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomDimensions == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. A root that is not a ScrollView fails at
      // the cast with a ClassCastException.
      return new DialogCreateStickerProjectBinding((ScrollView) rootView, chipA0, chipA1, chipA2,
          chipA3, chipA4, chipCustom, chipGroupOrientation, chipGroupPaperSize, chipLandscape,
          chipPortrait, etCustomHeight, etCustomWidth, etProjectName, layoutCustomDimensions);
    }
    // Converts the int ID to its resource name so the message identifies the view. For instance, a
    // layout lacking etProjectName yields a message ending in id/etProjectName, provided every
    // earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
