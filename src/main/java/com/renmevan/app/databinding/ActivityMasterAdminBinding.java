/*
 * Wraps the inflated admin screen layout in an object that holds a typed, non-null reference to
 * each of twenty child views, so callers reach them as fields instead of repeated lookups. Either
 * inflate overload builds the view tree from R.layout.activity_master_admin and hands its root to
 * bind. bind finds every view by id under that root and stops at the first one missing through
 * missingId. Only when all are found does it pass them to the private constructor. The fields are
 * final after that, and getRoot is the only way to reach the root container.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.renmevan.app.R;

/**
 * Binding for the activity_master_admin.xml layout.
 */
public final class ActivityMasterAdminBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and returned by getRoot; bind casts the view it is
     * given to CoordinatorLayout, so a root of any other type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field below is final and set once in the constructor, and bind builds an
     * instance only after all twenty lookups succeed, so none of them is null on a constructed
     * binding.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final MaterialButton btnCreateAdminUser;

    @NonNull
    public final ImageButton btnRefreshAdmin;

    @NonNull
    public final MaterialButton btnSaveServerUrl;

    @NonNull
    public final MaterialButton btnUpdateAdminPassword;

    @NonNull
    public final TextInputEditText etAdminConfirmPassword;

    @NonNull
    public final TextInputEditText etAdminCurrentPassword;

    @NonNull
    public final TextInputEditText etAdminNewPassword;

    @NonNull
    public final TextInputEditText etServerUrl;

    @NonNull
    public final ScrollView layoutAdminSettings;

    @NonNull
    public final LinearLayout layoutTabEveryIndex;

    @NonNull
    public final LinearLayout layoutTabUsers;

    @NonNull
    public final ProgressBar pbAdminLoading;

    @NonNull
    public final RecyclerView rvAdminAllIndexes;

    @NonNull
    public final RecyclerView rvAdminLogs;

    @NonNull
    public final RecyclerView rvAdminUsers;

    @NonNull
    public final TabLayout tabLayoutAdmin;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTotalIndexesCount;

    @NonNull
    public final TextView tvTotalUsersCount;

    /**
     * Private so that instances come only from bind; it stores the views without checking them,
     * relying on bind having already rejected every null.
     */
    private ActivityMasterAdminBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnBack,
            @NonNull MaterialButton btnCreateAdminUser, @NonNull ImageButton btnRefreshAdmin,
            @NonNull MaterialButton btnSaveServerUrl, @NonNull MaterialButton btnUpdateAdminPassword,
            @NonNull TextInputEditText etAdminConfirmPassword, @NonNull TextInputEditText etAdminCurrentPassword,
            @NonNull TextInputEditText etAdminNewPassword, @NonNull TextInputEditText etServerUrl,
            @NonNull ScrollView layoutAdminSettings, @NonNull LinearLayout layoutTabEveryIndex,
            @NonNull LinearLayout layoutTabUsers, @NonNull ProgressBar pbAdminLoading,
            @NonNull RecyclerView rvAdminAllIndexes, @NonNull RecyclerView rvAdminLogs,
            @NonNull RecyclerView rvAdminUsers, @NonNull TabLayout tabLayoutAdmin, @NonNull Toolbar toolbar,
            @NonNull TextView tvTotalIndexesCount, @NonNull TextView tvTotalUsersCount) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCreateAdminUser = btnCreateAdminUser;
        this.btnRefreshAdmin = btnRefreshAdmin;
        this.btnSaveServerUrl = btnSaveServerUrl;
        this.btnUpdateAdminPassword = btnUpdateAdminPassword;
        this.etAdminConfirmPassword = etAdminConfirmPassword;
        this.etAdminCurrentPassword = etAdminCurrentPassword;
        this.etAdminNewPassword = etAdminNewPassword;
        this.etServerUrl = etServerUrl;
        this.layoutAdminSettings = layoutAdminSettings;
        this.layoutTabEveryIndex = layoutTabEveryIndex;
        this.layoutTabUsers = layoutTabUsers;
        this.pbAdminLoading = pbAdminLoading;
        this.rvAdminAllIndexes = rvAdminAllIndexes;
        this.rvAdminLogs = rvAdminLogs;
        this.rvAdminUsers = rvAdminUsers;
        this.tabLayoutAdmin = tabLayoutAdmin;
        this.toolbar = toolbar;
        this.tvTotalIndexesCount = tvTotalIndexesCount;
        this.tvTotalUsersCount = tvTotalUsersCount;
    }

    /**
     * Satisfies ViewBinding with the narrower CoordinatorLayout return type, so callers get the
     * container without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflated root receives no layout params from a container; use the
     * three-argument overload to take them from one.
     */
    @NonNull
    public static ActivityMasterAdminBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMasterAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater even when attaching, so a non-null parent only supplies
        // layout params here and the call returns the inflated root itself rather than the parent;
        // attachment is done by the explicit addView below.
        View root = inflater.inflate(R.layout.activity_master_admin, parent, false);
        // Attachment happens before bind, so if a view is missing the exception is thrown after
        // the root has already been added to the parent.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMasterAdminBinding bind(@NonNull View rootView) {
        // Views are looked up in field order, and id is reused so the failure path always reports
        // the id just searched; the first view not found ends the method and the remaining ones
        // are never looked for. ViewBindings.findChildViewById searches the descendants of
        // rootView.
        int id = R.id.btnBack;
        ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null)
            return missingId(rootView, id);

        id = R.id.btnCreateAdminUser;
        MaterialButton btnCreateAdminUser = ViewBindings.findChildViewById(rootView, id);
        if (btnCreateAdminUser == null)
            return missingId(rootView, id);

        id = R.id.btnRefreshAdmin;
        ImageButton btnRefreshAdmin = ViewBindings.findChildViewById(rootView, id);
        if (btnRefreshAdmin == null)
            return missingId(rootView, id);

        id = R.id.btnSaveServerUrl;
        MaterialButton btnSaveServerUrl = ViewBindings.findChildViewById(rootView, id);
        if (btnSaveServerUrl == null)
            return missingId(rootView, id);

        id = R.id.btnUpdateAdminPassword;
        MaterialButton btnUpdateAdminPassword = ViewBindings.findChildViewById(rootView, id);
        if (btnUpdateAdminPassword == null)
            return missingId(rootView, id);

        id = R.id.etAdminConfirmPassword;
        TextInputEditText etAdminConfirmPassword = ViewBindings.findChildViewById(rootView, id);
        if (etAdminConfirmPassword == null)
            return missingId(rootView, id);

        id = R.id.etAdminCurrentPassword;
        TextInputEditText etAdminCurrentPassword = ViewBindings.findChildViewById(rootView, id);
        if (etAdminCurrentPassword == null)
            return missingId(rootView, id);

        id = R.id.etAdminNewPassword;
        TextInputEditText etAdminNewPassword = ViewBindings.findChildViewById(rootView, id);
        if (etAdminNewPassword == null)
            return missingId(rootView, id);

        id = R.id.etServerUrl;
        TextInputEditText etServerUrl = ViewBindings.findChildViewById(rootView, id);
        if (etServerUrl == null)
            return missingId(rootView, id);

        id = R.id.layoutAdminSettings;
        ScrollView layoutAdminSettings = ViewBindings.findChildViewById(rootView, id);
        if (layoutAdminSettings == null)
            return missingId(rootView, id);

        id = R.id.layoutTabEveryIndex;
        LinearLayout layoutTabEveryIndex = ViewBindings.findChildViewById(rootView, id);
        if (layoutTabEveryIndex == null)
            return missingId(rootView, id);

        id = R.id.layoutTabUsers;
        LinearLayout layoutTabUsers = ViewBindings.findChildViewById(rootView, id);
        if (layoutTabUsers == null)
            return missingId(rootView, id);

        id = R.id.pbAdminLoading;
        ProgressBar pbAdminLoading = ViewBindings.findChildViewById(rootView, id);
        if (pbAdminLoading == null)
            return missingId(rootView, id);

        // Three RecyclerViews are found here; bind only checks that they exist and sets no adapter
        // or layout manager, so that is left to whoever holds the binding.
        id = R.id.rvAdminAllIndexes;
        RecyclerView rvAdminAllIndexes = ViewBindings.findChildViewById(rootView, id);
        if (rvAdminAllIndexes == null)
            return missingId(rootView, id);

        id = R.id.rvAdminLogs;
        RecyclerView rvAdminLogs = ViewBindings.findChildViewById(rootView, id);
        if (rvAdminLogs == null)
            return missingId(rootView, id);

        id = R.id.rvAdminUsers;
        RecyclerView rvAdminUsers = ViewBindings.findChildViewById(rootView, id);
        if (rvAdminUsers == null)
            return missingId(rootView, id);

        id = R.id.tabLayoutAdmin;
        TabLayout tabLayoutAdmin = ViewBindings.findChildViewById(rootView, id);
        if (tabLayoutAdmin == null)
            return missingId(rootView, id);

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null)
            return missingId(rootView, id);

        id = R.id.tvTotalIndexesCount;
        TextView tvTotalIndexesCount = ViewBindings.findChildViewById(rootView, id);
        if (tvTotalIndexesCount == null)
            return missingId(rootView, id);

        id = R.id.tvTotalUsersCount;
        TextView tvTotalUsersCount = ViewBindings.findChildViewById(rootView, id);
        if (tvTotalUsersCount == null)
            return missingId(rootView, id);

        // Reached only when all twenty lookups returned a view; the cast is the last check and
        // requires the root of the layout to be a CoordinatorLayout.
        return new ActivityMasterAdminBinding((CoordinatorLayout) rootView, btnBack, btnCreateAdminUser,
                btnRefreshAdmin, btnSaveServerUrl, btnUpdateAdminPassword, etAdminConfirmPassword,
                etAdminCurrentPassword, etAdminNewPassword, etServerUrl, layoutAdminSettings, layoutTabEveryIndex,
                layoutTabUsers, pbAdminLoading, rvAdminAllIndexes, rvAdminLogs, rvAdminUsers, tabLayoutAdmin, toolbar,
                tvTotalIndexesCount, tvTotalUsersCount);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    private static ActivityMasterAdminBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
