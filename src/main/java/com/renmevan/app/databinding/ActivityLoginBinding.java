/*
 * Binds the views of the login screen layout, whose root is a ScrollView, to eight typed fields.
 * Both inflate methods end in bind, which finds each child by id in a fixed order. It either
 * returns a complete binding or throws, naming the first missing id. Every field is final and set
 * once, so a binding reflects only the tree it was built from.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnBiometricLogin;

  @NonNull
  public final MaterialButton btnContinueOffline;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final ImageButton btnServerConfig;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextView tvActiveServerHint;

  @NonNull
  public final TextView tvGoToRegister;

  /**
   * Only bind calls this, and only after each view has been found non-null.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnBiometricLogin, @NonNull MaterialButton btnContinueOffline,
      @NonNull MaterialButton btnLogin, @NonNull ImageButton btnServerConfig,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etUsername,
      @NonNull TextView tvActiveServerHint, @NonNull TextView tvGoToRegister) {
    this.rootView = rootView;
    this.btnBiometricLogin = btnBiometricLogin;
    this.btnContinueOffline = btnContinueOffline;
    this.btnLogin = btnLogin;
    this.btnServerConfig = btnServerConfig;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.tvActiveServerHint = tvActiveServerHint;
    this.tvGoToRegister = tvGoToRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching, leaving the root for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent separately below,
    // and then bound in either case.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    // Lookups run in field order, so if both etPassword and etUsername were absent, the exception
    // would name etPassword, whose lookup comes first.
    missingId: {
      id = R.id.btnBiometricLogin;
      MaterialButton btnBiometricLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBiometricLogin == null) {
        break missingId;
      }

      id = R.id.btnContinueOffline;
      MaterialButton btnContinueOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueOffline == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnServerConfig;
      ImageButton btnServerConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnServerConfig == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tvActiveServerHint;
      TextView tvActiveServerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveServerHint == null) {
        break missingId;
      }

      id = R.id.tvGoToRegister;
      TextView tvGoToRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToRegister == null) {
        break missingId;
      }

      // Every lookup succeeded at this point; the cast throws ClassCastException if rootView is
      // not a ScrollView.
      return new ActivityLoginBinding((ScrollView) rootView, btnBiometricLogin, btnContinueOffline,
          btnLogin, btnServerConfig, etPassword, etUsername, tvActiveServerHint, tvGoToRegister);
    }
    // The id left by the break is turned into its resource name for the message, and a
    // NullPointerException carries that name to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
