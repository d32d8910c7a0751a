/*
 * Holds typed references to the 27 views with fixed ids in the settings layout, so callers reach
 * them as fields instead of looking them up one by one. Either inflate overload builds the view
 * tree from R.layout.activity_settings and hands its root to bind. bind looks up every id in a
 * fixed order and only then creates the instance through the private constructor. A missing id
 * stops bind with a NullPointerException that names that id, so an instance never holds a null
 * view.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

/**
 * Instances come only from bind, so every field is set once and after that is only read. The views
 * themselves stay mutable and are shared with the live layout.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the root that bind received, kept as a LinearLayout because bind casts it to that
   * type. It is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields hold the same view objects that sit in the tree, so setting text, visibility
   * or listeners through them changes what the screen shows.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final FloatingActionButton btnChangePhoto;

  @NonNull
  public final MaterialButton btnCheckForUpdates;

  @NonNull
  public final MaterialButton btnDownloadUpdate;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnReDownloadApp;

  @NonNull
  public final MaterialButton btnSavePin;

  @NonNull
  public final MaterialButton btnSetPatternLock;

  @NonNull
  public final MaterialButton btnShareApkFile;

  @NonNull
  public final MaterialButton btnShareAppLink;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etCurrentPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputEditText etSecurityPin;

  @NonNull
  public final ImageView ivProfileAvatar;

  @NonNull
  public final ImageView ivUpdateSettingsTriangle;

  @NonNull
  public final LinearLayout layoutUpdateAvailableBox;

  @NonNull
  public final SwitchMaterial switchFingerprint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentAppVersion;

  @NonNull
  public final TextView tvProfileFullName;

  @NonNull
  public final TextView tvProfileRoleBadge;

  @NonNull
  public final TextView tvProfileUsername;

  @NonNull
  public final TextView tvSessionInfo;

  @NonNull
  public final TextView tvUpdateAvailableTitle;

  @NonNull
  public final TextView tvUpdateNotes;

  /**
   * This is private, so the only caller is bind, which passes a non-null view for every argument.
   * Argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnChangePassword, @NonNull FloatingActionButton btnChangePhoto,
      @NonNull MaterialButton btnCheckForUpdates, @NonNull MaterialButton btnDownloadUpdate,
      @NonNull MaterialButton btnLogout, @NonNull MaterialButton btnReDownloadApp,
      @NonNull MaterialButton btnSavePin, @NonNull MaterialButton btnSetPatternLock,
      @NonNull MaterialButton btnShareApkFile, @NonNull MaterialButton btnShareAppLink,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etCurrentPassword,
      @NonNull TextInputEditText etNewPassword, @NonNull TextInputEditText etSecurityPin,
      @NonNull ImageView ivProfileAvatar, @NonNull ImageView ivUpdateSettingsTriangle,
      @NonNull LinearLayout layoutUpdateAvailableBox, @NonNull SwitchMaterial switchFingerprint,
      @NonNull Toolbar toolbar, @NonNull TextView tvCurrentAppVersion,
      @NonNull TextView tvProfileFullName, @NonNull TextView tvProfileRoleBadge,
      @NonNull TextView tvProfileUsername, @NonNull TextView tvSessionInfo,
      @NonNull TextView tvUpdateAvailableTitle, @NonNull TextView tvUpdateNotes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangePassword = btnChangePassword;
    this.btnChangePhoto = btnChangePhoto;
    this.btnCheckForUpdates = btnCheckForUpdates;
    this.btnDownloadUpdate = btnDownloadUpdate;
    this.btnLogout = btnLogout;
    this.btnReDownloadApp = btnReDownloadApp;
    this.btnSavePin = btnSavePin;
    this.btnSetPatternLock = btnSetPatternLock;
    this.btnShareApkFile = btnShareApkFile;
    this.btnShareAppLink = btnShareAppLink;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.etSecurityPin = etSecurityPin;
    this.ivProfileAvatar = ivProfileAvatar;
    this.ivUpdateSettingsTriangle = ivUpdateSettingsTriangle;
    this.layoutUpdateAvailableBox = layoutUpdateAvailableBox;
    this.switchFingerprint = switchFingerprint;
    this.toolbar = toolbar;
    this.tvCurrentAppVersion = tvCurrentAppVersion;
    this.tvProfileFullName = tvProfileFullName;
    this.tvProfileRoleBadge = tvProfileRoleBadge;
    this.tvProfileUsername = tvProfileUsername;
    this.tvSessionInfo = tvSessionInfo;
    this.tvUpdateAvailableTitle = tvUpdateAvailableTitle;
    this.tvUpdateNotes = tvUpdateNotes;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width and layout_height attributes do not become
   * layout params until some container adds the view.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand afterwards, so parent only supplies
   * layout params during inflation. When attachToParent is true, parent must be non-null:
   * inflate(inflater, null, true) fails on parent.addView with a NullPointerException.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails in bind, the view has already been added
    // to parent when the exception propagates.
    return bind(root);
  }

  /**
   * Searches among rootView's descendants for each id in the order below, storing the current id
   * before every lookup. The labelled block exits at the first null with id still set to that
   * view's id, and only a full pass reaches the constructor.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // When several views are missing, only the first in this sequence is reported, because the
    // later lookups never run. For example, if both tvSessionInfo and tvUpdateNotes are absent,
    // the message names only tvSessionInfo.
    missingId: {
      id = R.id.btnBack;
      // The generic result is cast to the declared type on assignment. A view that has the right
      // id but a different class therefore throws ClassCastException here, not the missing-view
      // error.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnChangePhoto;
      FloatingActionButton btnChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoto == null) {
        break missingId;
      }

      id = R.id.btnCheckForUpdates;
      MaterialButton btnCheckForUpdates = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckForUpdates == null) {
        break missingId;
      }

      id = R.id.btnDownloadUpdate;
      MaterialButton btnDownloadUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadUpdate == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnReDownloadApp;
      MaterialButton btnReDownloadApp = ViewBindings.findChildViewById(rootView, id);
      if (btnReDownloadApp == null) {
        break missingId;
      }

      id = R.id.btnSavePin;
      MaterialButton btnSavePin = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePin == null) {
        break missingId;
      }

      id = R.id.btnSetPatternLock;
      MaterialButton btnSetPatternLock = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPatternLock == null) {
        break missingId;
      }

      id = R.id.btnShareApkFile;
      MaterialButton btnShareApkFile = ViewBindings.findChildViewById(rootView, id);
      if (btnShareApkFile == null) {
        break missingId;
      }

      id = R.id.btnShareAppLink;
      MaterialButton btnShareAppLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAppLink == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etCurrentPassword;
      TextInputEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etSecurityPin;
      TextInputEditText etSecurityPin = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityPin == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      ImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.ivUpdateSettingsTriangle;
      ImageView ivUpdateSettingsTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateSettingsTriangle == null) {
        break missingId;
      }

      id = R.id.layoutUpdateAvailableBox;
      LinearLayout layoutUpdateAvailableBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateAvailableBox == null) {
        break missingId;
      }

      id = R.id.switchFingerprint;
      SwitchMaterial switchFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerprint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCurrentAppVersion;
      TextView tvCurrentAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAppVersion == null) {
        break missingId;
      }

      id = R.id.tvProfileFullName;
      TextView tvProfileFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileFullName == null) {
        break missingId;
      }

      id = R.id.tvProfileRoleBadge;
      TextView tvProfileRoleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRoleBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileUsername;
      TextView tvProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUsername == null) {
        break missingId;
      }

      id = R.id.tvSessionInfo;
      TextView tvSessionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionInfo == null) {
        break missingId;
      }

      id = R.id.tvUpdateAvailableTitle;
      TextView tvUpdateAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAvailableTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateNotes;
      TextView tvUpdateNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNotes == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new ActivitySettingsBinding((LinearLayout) rootView, btnBack, btnChangePassword,
          btnChangePhoto, btnCheckForUpdates, btnDownloadUpdate, btnLogout, btnReDownloadApp,
          btnSavePin, btnSetPatternLock, btnShareApkFile, btnShareAppLink, etConfirmPassword,
          etCurrentPassword, etNewPassword, etSecurityPin, ivProfileAvatar, ivUpdateSettingsTriangle,
          layoutUpdateAvailableBox, switchFingerprint, toolbar, tvCurrentAppVersion, tvProfileFullName,
          tvProfileRoleBadge, tvProfileUsername, tvSessionInfo, tvUpdateAvailableTitle, tvUpdateNotes);
    }
    // Reached only through a break. getResourceName turns the integer id into a readable name of
    // the form package:id/entry, such as one ending in id/tvSessionInfo.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException when the layout lacks a required view. The label and this
    // local share the name missingId, which Java allows because labels and variables live in
    // separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
