/*
 * Wraps the inflated registration layout in an object holding a typed reference to each of nine
 * child views beneath a ScrollView root. inflate builds R.layout.activity_register and passes the
 * root to bind, which locates every view by id and only then calls the private constructor, so a
 * built instance has all fields set. A missing view stops binding at the first absent id with a
 * NullPointerException naming that id's resource.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

/**
 * Binding for the activity_register.xml layout.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Root container returned by getRoot; bind casts the given view to ScrollView, so a layout
     * whose root is another type fails there.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnContinueOffline;

    @NonNull
    public final MaterialButton btnRegister;

    @NonNull
    public final ImageButton btnServerConfig;

    @NonNull
    public final MaterialCheckBox cbEnrollFingerprint;

    @NonNull
    public final TextInputEditText etRegFullName;

    @NonNull
    public final TextInputEditText etRegPassword;

    @NonNull
    public final TextInputEditText etRegUsername;

    @NonNull
    public final TextView tvActiveServerHint;

    @NonNull
    public final TextView tvGoToLogin;

    /**
     * Private; only bind calls it, after each of the nine lookups has returned a view, so no
     * argument is checked here.
     */
    private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnContinueOffline,
            @NonNull MaterialButton btnRegister, @NonNull ImageButton btnServerConfig,
            @NonNull MaterialCheckBox cbEnrollFingerprint, @NonNull TextInputEditText etRegFullName,
            @NonNull TextInputEditText etRegPassword, @NonNull TextInputEditText etRegUsername,
            @NonNull TextView tvActiveServerHint, @NonNull TextView tvGoToLogin) {
        this.rootView = rootView;
        this.btnContinueOffline = btnContinueOffline;
        this.btnRegister = btnRegister;
        this.btnServerConfig = btnServerConfig;
        this.cbEnrollFingerprint = cbEnrollFingerprint;
        this.etRegFullName = etRegFullName;
        this.etRegPassword = etRegPassword;
        this.etRegUsername = etRegUsername;
        this.tvActiveServerHint = tvActiveServerHint;
        this.tvGoToLogin = tvGoToLogin;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no layout params from a container; use the three-argument form
     * to take them from one.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the ScrollView itself; when
        // attachToParent is set the root is added to parent afterwards, before bind runs.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Lookups run in field order and the first id not found under rootView aborts through
        // missingId, so later views are not searched and no partly filled binding is ever
        // returned.
        int id = R.id.btnContinueOffline;
        MaterialButton btnContinueOffline = ViewBindings.findChildViewById(rootView, id);
        if (btnContinueOffline == null)
            return missingId(rootView, id);

        id = R.id.btnRegister;
        MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
        if (btnRegister == null)
            return missingId(rootView, id);

        id = R.id.btnServerConfig;
        ImageButton btnServerConfig = ViewBindings.findChildViewById(rootView, id);
        if (btnServerConfig == null)
            return missingId(rootView, id);

        id = R.id.cbEnrollFingerprint;
        MaterialCheckBox cbEnrollFingerprint = ViewBindings.findChildViewById(rootView, id);
        if (cbEnrollFingerprint == null)
            return missingId(rootView, id);

        id = R.id.etRegFullName;
        TextInputEditText etRegFullName = ViewBindings.findChildViewById(rootView, id);
        if (etRegFullName == null)
            return missingId(rootView, id);

        id = R.id.etRegPassword;
        TextInputEditText etRegPassword = ViewBindings.findChildViewById(rootView, id);
        if (etRegPassword == null)
            return missingId(rootView, id);

        id = R.id.etRegUsername;
        TextInputEditText etRegUsername = ViewBindings.findChildViewById(rootView, id);
        if (etRegUsername == null)
            return missingId(rootView, id);

        id = R.id.tvActiveServerHint;
        TextView tvActiveServerHint = ViewBindings.findChildViewById(rootView, id);
        if (tvActiveServerHint == null)
            return missingId(rootView, id);

        id = R.id.tvGoToLogin;
        TextView tvGoToLogin = ViewBindings.findChildViewById(rootView, id);
        if (tvGoToLogin == null)
            return missingId(rootView, id);

        // The cast is the final check: all nine children exist at this point, and the root itself
        // must be a ScrollView.
        return new ActivityRegisterBinding((ScrollView) rootView, btnContinueOffline, btnRegister, btnServerConfig,
                cbEnrollFingerprint, etRegFullName, etRegPassword, etRegUsername, tvActiveServerHint, tvGoToLogin);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    private static ActivityRegisterBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
