/*
 * Gives typed access to a scrollable dialog layout: the ScrollView root plus two MaterialButtons,
 * nine MaterialCardViews, one TextInputEditText and one Spinner. An inflate overload creates the
 * tree and passes it to bind, and bind can also be called on a tree that already exists. bind
 * resolves all thirteen children in a fixed order, stops at the first one missing and throws with
 * its resource name, so every public field of a returned instance is non-null. Because the fields
 * are final, an instance keeps pointing at the same view objects for its whole life.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

public final class DialogIndexStyleBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return it without a cast; only bind supplies it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAddNewLocation;

  @NonNull
  public final MaterialButton btnImportExcelStyle;

  /**
   * The nine style cards are held as separate fields with no grouping, shared state or selection
   * logic in this class.
   */
  @NonNull
  public final MaterialCardView cardStyleCustom;

  @NonNull
  public final MaterialCardView cardStyleInventory;

  @NonNull
  public final MaterialCardView cardStyleLetterheadCert;

  @NonNull
  public final MaterialCardView cardStyleMotorInfo;

  @NonNull
  public final MaterialCardView cardStyleMultiTier;

  @NonNull
  public final MaterialCardView cardStyleOffice;

  @NonNull
  public final MaterialCardView cardStylePeekayRack;

  @NonNull
  public final MaterialCardView cardStyleWarehouse;

  @NonNull
  public final MaterialCardView cardStyleWorkbench;

  @NonNull
  public final TextInputEditText etIndexTitle;

  /**
   * Returned exactly as found in the layout; this class sets no adapter, selection or listener on
   * the spinner.
   */
  @NonNull
  public final Spinner spinnerIndexLocation;

  /**
   * Private, so instances come only from bind, after each of the thirteen lookups has succeeded.
   */
  private DialogIndexStyleBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAddNewLocation, @NonNull MaterialButton btnImportExcelStyle,
      @NonNull MaterialCardView cardStyleCustom, @NonNull MaterialCardView cardStyleInventory,
      @NonNull MaterialCardView cardStyleLetterheadCert, @NonNull MaterialCardView cardStyleMotorInfo,
      @NonNull MaterialCardView cardStyleMultiTier, @NonNull MaterialCardView cardStyleOffice,
      @NonNull MaterialCardView cardStylePeekayRack, @NonNull MaterialCardView cardStyleWarehouse,
      @NonNull MaterialCardView cardStyleWorkbench, @NonNull TextInputEditText etIndexTitle,
      @NonNull Spinner spinnerIndexLocation) {
    this.rootView = rootView;
    this.btnAddNewLocation = btnAddNewLocation;
    this.btnImportExcelStyle = btnImportExcelStyle;
    this.cardStyleCustom = cardStyleCustom;
    this.cardStyleInventory = cardStyleInventory;
    this.cardStyleLetterheadCert = cardStyleLetterheadCert;
    this.cardStyleMotorInfo = cardStyleMotorInfo;
    this.cardStyleMultiTier = cardStyleMultiTier;
    this.cardStyleOffice = cardStyleOffice;
    this.cardStylePeekayRack = cardStylePeekayRack;
    this.cardStyleWarehouse = cardStyleWarehouse;
    this.cardStyleWorkbench = cardStyleWorkbench;
    this.etIndexTitle = etIndexTitle;
    this.spinnerIndexLocation = spinnerIndexLocation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndexStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndexStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the inflated root itself; with
    // attachToParent true, the root is added to the parent on the next lines, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_index_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndexStyleBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as a single exit for failures: each null result breaks here, jumping
    // past the constructor to the code that reports id.
    missingId: {
      // id is set before each lookup, not after, so that on a break it names exactly the view that
      // was not found.
      id = R.id.btnAddNewLocation;
      // findChildViewById searches the descendants of rootView, so a matching view nested at any
      // depth below the root is found.
      MaterialButton btnAddNewLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewLocation == null) {
        break missingId;
      }

      id = R.id.btnImportExcelStyle;
      MaterialButton btnImportExcelStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnImportExcelStyle == null) {
        break missingId;
      }

      id = R.id.cardStyleCustom;
      MaterialCardView cardStyleCustom = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleCustom == null) {
        break missingId;
      }

      id = R.id.cardStyleInventory;
      MaterialCardView cardStyleInventory = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleInventory == null) {
        break missingId;
      }

      id = R.id.cardStyleLetterheadCert;
      MaterialCardView cardStyleLetterheadCert = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleLetterheadCert == null) {
        break missingId;
      }

      id = R.id.cardStyleMotorInfo;
      MaterialCardView cardStyleMotorInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleMotorInfo == null) {
        break missingId;
      }

      id = R.id.cardStyleMultiTier;
      MaterialCardView cardStyleMultiTier = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleMultiTier == null) {
        break missingId;
      }

      id = R.id.cardStyleOffice;
      MaterialCardView cardStyleOffice = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleOffice == null) {
        break missingId;
      }

      id = R.id.cardStylePeekayRack;
      MaterialCardView cardStylePeekayRack = ViewBindings.findChildViewById(rootView, id);
      if (cardStylePeekayRack == null) {
        break missingId;
      }

      id = R.id.cardStyleWarehouse;
      MaterialCardView cardStyleWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleWarehouse == null) {
        break missingId;
      }

      id = R.id.cardStyleWorkbench;
      MaterialCardView cardStyleWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (cardStyleWorkbench == null) {
        break missingId;
      }

      id = R.id.etIndexTitle;
      TextInputEditText etIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (etIndexTitle == null) {
        break missingId;
      }

      id = R.id.spinnerIndexLocation;
      Spinner spinnerIndexLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIndexLocation == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; a different root type throws
      // ClassCastException after every child was found.
      return new DialogIndexStyleBinding((ScrollView) rootView, btnAddNewLocation,
          btnImportExcelStyle, cardStyleCustom, cardStyleInventory, cardStyleLetterheadCert,
          cardStyleMotorInfo, cardStyleMultiTier, cardStyleOffice, cardStylePeekayRack,
          cardStyleWarehouse, cardStyleWorkbench, etIndexTitle, spinnerIndexLocation);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    // Since buttons are checked before cards, with btnImportExcelStyle and cardStyleOffice both
    // missing, only the button is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
