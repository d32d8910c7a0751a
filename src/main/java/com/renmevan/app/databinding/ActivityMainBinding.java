/*
 * Binds the views of the activity_main layout into one object whose public final fields hold
 * direct references to its named child views. The inflate overloads inflate
 * R.layout.activity_main, optionally add the result to a parent, and hand the root to bind. bind
 * can also be called directly on an already inflated root. bind looks up each required id under
 * the root in a fixed order, stops at the first that is absent, and throws with that id's resource
 * name, so an instance exists only when every field could be filled. The instance holds no other
 * state and does not change after construction.
 */
package com.renmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.renmevan.app.R;

/**
 * Each instance pairs one CoordinatorLayout root with the child views found under it. The fields
 * are final and set only by the private constructor, so a caller that keeps the binding keeps
 * those views reachable for as long as it holds the object.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like each public field below, this is assigned once in the constructor and is never null,
   * because bind returns only after every lookup has produced a non-null view.
   */
  @NonNull
  public final LinearLayout bannerUpdateAvailable;

  @NonNull
  public final ImageButton btnAdminPanel;

  @NonNull
  public final MaterialButton btnBannerUpdate;

  @NonNull
  public final ImageButton btnClearSearch;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnSyncNow;

  @NonNull
  public final ImageButton btnUpdateAlert;

  @NonNull
  public final ImageButton btnViewModeRecent;

  @NonNull
  public final MaterialCardView cardIndexMaking;

  @NonNull
  public final MaterialCardView cardStickerPrinting;

  @NonNull
  public final MaterialCardView cardTodoList;

  @NonNull
  public final Chip chipFilterAll;

  @NonNull
  public final Chip chipFilterIndexes;

  @NonNull
  public final Chip chipFilterStickers;

  @NonNull
  public final Chip chipFilterTodos;

  @NonNull
  public final ChipGroup chipGroupRecentSort;

  @NonNull
  public final ChipGroup chipGroupSearchCategory;

  @NonNull
  public final Chip chipSortArea;

  @NonNull
  public final Chip chipSortCategory;

  @NonNull
  public final Chip chipSortDate;

  @NonNull
  public final EditText etGlobalSearch;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivIconIndex;

  @NonNull
  public final ImageView ivIconSticker;

  @NonNull
  public final ImageView ivIconTodo;

  @NonNull
  public final NestedScrollView layoutMainHomeContent;

  @NonNull
  public final LinearLayout layoutSearchResults;

  @NonNull
  public final FrameLayout layoutUpdateBadge;

  @NonNull
  public final LinearLayout ribbonSyncStatus;

  @NonNull
  public final RecyclerView rvGlobalSearchResults;

  @NonNull
  public final RecyclerView rvRecentFiles;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAccountRole;

  @NonNull
  public final TextView tvBannerUpdateSub;

  @NonNull
  public final TextView tvBannerUpdateTitle;

  @NonNull
  public final TextView tvEmptyRecent;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final TextView tvSearchResultsCount;

  @NonNull
  public final TextView tvSyncStatus;

  @NonNull
  public final TextView tvUserWelcome;

  @NonNull
  public final View viewStatusDot;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind: many adjacent parameters share a type, so a swapped pair would still
   * compile but bind the wrong views.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bannerUpdateAvailable, @NonNull ImageButton btnAdminPanel,
      @NonNull MaterialButton btnBannerUpdate, @NonNull ImageButton btnClearSearch,
      @NonNull ImageButton btnSettings, @NonNull ImageButton btnSyncNow,
      @NonNull ImageButton btnUpdateAlert, @NonNull ImageButton btnViewModeRecent,
      @NonNull MaterialCardView cardIndexMaking, @NonNull MaterialCardView cardStickerPrinting,
      @NonNull MaterialCardView cardTodoList, @NonNull Chip chipFilterAll,
      @NonNull Chip chipFilterIndexes, @NonNull Chip chipFilterStickers,
      @NonNull Chip chipFilterTodos, @NonNull ChipGroup chipGroupRecentSort,
      @NonNull ChipGroup chipGroupSearchCategory, @NonNull Chip chipSortArea,
      @NonNull Chip chipSortCategory, @NonNull Chip chipSortDate,
      @NonNull EditText etGlobalSearch, @NonNull ImageView ivAppLogo,
      @NonNull ImageView ivIconIndex, @NonNull ImageView ivIconSticker,
      @NonNull ImageView ivIconTodo, @NonNull NestedScrollView layoutMainHomeContent,
      @NonNull LinearLayout layoutSearchResults, @NonNull FrameLayout layoutUpdateBadge,
      @NonNull LinearLayout ribbonSyncStatus, @NonNull RecyclerView rvGlobalSearchResults,
      @NonNull RecyclerView rvRecentFiles, @NonNull Toolbar toolbar, @NonNull TextView tvAccountRole,
      @NonNull TextView tvBannerUpdateSub, @NonNull TextView tvBannerUpdateTitle,
      @NonNull TextView tvEmptyRecent, @NonNull TextView tvNoResults,
      @NonNull TextView tvSearchResultsCount, @NonNull TextView tvSyncStatus,
      @NonNull TextView tvUserWelcome, @NonNull View viewStatusDot) {
    // Stores references only and touches no view, so construction has no side effect on the view
    // hierarchy.
    this.rootView = rootView;
    this.bannerUpdateAvailable = bannerUpdateAvailable;
    this.btnAdminPanel = btnAdminPanel;
    this.btnBannerUpdate = btnBannerUpdate;
    this.btnClearSearch = btnClearSearch;
    this.btnSettings = btnSettings;
    this.btnSyncNow = btnSyncNow;
    this.btnUpdateAlert = btnUpdateAlert;
    this.btnViewModeRecent = btnViewModeRecent;
    this.cardIndexMaking = cardIndexMaking;
    this.cardStickerPrinting = cardStickerPrinting;
    this.cardTodoList = cardTodoList;
    this.chipFilterAll = chipFilterAll;
    this.chipFilterIndexes = chipFilterIndexes;
    this.chipFilterStickers = chipFilterStickers;
    this.chipFilterTodos = chipFilterTodos;
    this.chipGroupRecentSort = chipGroupRecentSort;
    this.chipGroupSearchCategory = chipGroupSearchCategory;
    this.chipSortArea = chipSortArea;
    this.chipSortCategory = chipSortCategory;
    this.chipSortDate = chipSortDate;
    this.etGlobalSearch = etGlobalSearch;
    this.ivAppLogo = ivAppLogo;
    this.ivIconIndex = ivIconIndex;
    this.ivIconSticker = ivIconSticker;
    this.ivIconTodo = ivIconTodo;
    this.layoutMainHomeContent = layoutMainHomeContent;
    this.layoutSearchResults = layoutSearchResults;
    this.layoutUpdateBadge = layoutUpdateBadge;
    this.ribbonSyncStatus = ribbonSyncStatus;
    this.rvGlobalSearchResults = rvGlobalSearchResults;
    this.rvRecentFiles = rvRecentFiles;
    this.toolbar = toolbar;
    this.tvAccountRole = tvAccountRole;
    this.tvBannerUpdateSub = tvBannerUpdateSub;
    this.tvBannerUpdateTitle = tvBannerUpdateTitle;
    this.tvEmptyRecent = tvEmptyRecent;
    this.tvNoResults = tvNoResults;
    this.tvSearchResultsCount = tvSearchResultsCount;
    this.tvSyncStatus = tvSyncStatus;
    this.tvUserWelcome = tvUserWelcome;
    this.viewStatusDot = viewStatusDot;
  }

  /**
   * Satisfies ViewBinding with the narrower CoordinatorLayout return type, letting callers use
   * CoordinatorLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a parent, and the caller
   * must attach the root somewhere itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent
    // instead of the new root, and bind needs the root. The parent is still passed so it can
    // supply layout params for the root. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as the NullPointerException thrown by bind, and by then the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view but succeeds only if it is a CoordinatorLayout with each required id below
   * it. The lookups use ViewBindings.findChildViewById, which searches among the children of
   * rootView rather than matching rootView itself.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // Each step writes its id first and then breaks out of this block on null, which skips the
    // constructor call and falls through to the throw below. Checks run in the listed order, so if
    // btnSettings and toolbar were both absent, only btnSettings would be reported.
    missingId: {
      id = R.id.bannerUpdateAvailable;
      // Besides returning null for an absent id, an assignment like this one throws
      // ClassCastException when the found view is not the declared type, and bind does not catch
      // it.
      LinearLayout bannerUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (bannerUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.btnAdminPanel;
      ImageButton btnAdminPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminPanel == null) {
        break missingId;
      }

      id = R.id.btnBannerUpdate;
      MaterialButton btnBannerUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnBannerUpdate == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      ImageButton btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnSyncNow;
      ImageButton btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.btnUpdateAlert;
      ImageButton btnUpdateAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateAlert == null) {
        break missingId;
      }

      id = R.id.btnViewModeRecent;
      ImageButton btnViewModeRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnViewModeRecent == null) {
        break missingId;
      }

      id = R.id.cardIndexMaking;
      MaterialCardView cardIndexMaking = ViewBindings.findChildViewById(rootView, id);
      if (cardIndexMaking == null) {
        break missingId;
      }

      id = R.id.cardStickerPrinting;
      MaterialCardView cardStickerPrinting = ViewBindings.findChildViewById(rootView, id);
      if (cardStickerPrinting == null) {
        break missingId;
      }

      id = R.id.cardTodoList;
      MaterialCardView cardTodoList = ViewBindings.findChildViewById(rootView, id);
      if (cardTodoList == null) {
        break missingId;
      }

      id = R.id.chipFilterAll;
      Chip chipFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterAll == null) {
        break missingId;
      }

      id = R.id.chipFilterIndexes;
      Chip chipFilterIndexes = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterIndexes == null) {
        break missingId;
      }

      id = R.id.chipFilterStickers;
      Chip chipFilterStickers = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterStickers == null) {
        break missingId;
      }

      id = R.id.chipFilterTodos;
      Chip chipFilterTodos = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterTodos == null) {
        break missingId;
      }

      id = R.id.chipGroupRecentSort;
      ChipGroup chipGroupRecentSort = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupRecentSort == null) {
        break missingId;
      }

      id = R.id.chipGroupSearchCategory;
      ChipGroup chipGroupSearchCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupSearchCategory == null) {
        break missingId;
      }

      id = R.id.chipSortArea;
      Chip chipSortArea = ViewBindings.findChildViewById(rootView, id);
      if (chipSortArea == null) {
        break missingId;
      }

      id = R.id.chipSortCategory;
      Chip chipSortCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipSortCategory == null) {
        break missingId;
      }

      id = R.id.chipSortDate;
      Chip chipSortDate = ViewBindings.findChildViewById(rootView, id);
      if (chipSortDate == null) {
        break missingId;
      }

      id = R.id.etGlobalSearch;
      EditText etGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (etGlobalSearch == null) {
        break missingId;
      }

      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivIconIndex;
      ImageView ivIconIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivIconIndex == null) {
        break missingId;
      }

      id = R.id.ivIconSticker;
      ImageView ivIconSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSticker == null) {
        break missingId;
      }

      id = R.id.ivIconTodo;
      ImageView ivIconTodo = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTodo == null) {
        break missingId;
      }

      id = R.id.layoutMainHomeContent;
      // The view with this id must be a NestedScrollView or a subclass; a plain ScrollView would
      // fail the cast rather than be reported as missing.
      NestedScrollView layoutMainHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainHomeContent == null) {
        break missingId;
      }

      id = R.id.layoutSearchResults;
      LinearLayout layoutSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResults == null) {
        break missingId;
      }

      id = R.id.layoutUpdateBadge;
      FrameLayout layoutUpdateBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateBadge == null) {
        break missingId;
      }

      id = R.id.ribbonSyncStatus;
      LinearLayout ribbonSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (ribbonSyncStatus == null) {
        break missingId;
      }

      id = R.id.rvGlobalSearchResults;
      RecyclerView rvGlobalSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvGlobalSearchResults == null) {
        break missingId;
      }

      id = R.id.rvRecentFiles;
      RecyclerView rvRecentFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentFiles == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The declared type is the appcompat Toolbar, so a framework android.widget.Toolbar with
      // this id would fail the cast rather than be reported as missing.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccountRole;
      TextView tvAccountRole = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRole == null) {
        break missingId;
      }

      id = R.id.tvBannerUpdateSub;
      TextView tvBannerUpdateSub = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerUpdateSub == null) {
        break missingId;
      }

      id = R.id.tvBannerUpdateTitle;
      TextView tvBannerUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyRecent;
      TextView tvEmptyRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyRecent == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.tvSearchResultsCount;
      TextView tvSearchResultsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultsCount == null) {
        break missingId;
      }

      id = R.id.tvSyncStatus;
      TextView tvSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncStatus == null) {
        break missingId;
      }

      id = R.id.tvUserWelcome;
      TextView tvUserWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvUserWelcome == null) {
        break missingId;
      }

      id = R.id.viewStatusDot;
      // Declared as plain View, so any widget class carrying id viewStatusDot passes this step,
      // unlike the typed lookups above.
      View viewStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusDot == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the root itself to be a
      // CoordinatorLayout, so a root of another class fails here with ClassCastException even
      // though all child ids were found.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bannerUpdateAvailable,
          btnAdminPanel, btnBannerUpdate, btnClearSearch, btnSettings, btnSyncNow, btnUpdateAlert,
          btnViewModeRecent, cardIndexMaking, cardStickerPrinting, cardTodoList, chipFilterAll,
          chipFilterIndexes, chipFilterStickers, chipFilterTodos, chipGroupRecentSort,
          chipGroupSearchCategory, chipSortArea, chipSortCategory, chipSortDate, etGlobalSearch,
          ivAppLogo, ivIconIndex, ivIconSticker, ivIconTodo, layoutMainHomeContent,
          layoutSearchResults, layoutUpdateBadge, ribbonSyncStatus, rvGlobalSearchResults,
          rvRecentFiles, toolbar, tvAccountRole, tvBannerUpdateSub, tvBannerUpdateTitle,
          tvEmptyRecent, tvNoResults, tvSearchResultsCount, tvSyncStatus, tvUserWelcome,
          viewStatusDot);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, for
    // instance com.renmevan.app:id/toolbar when the toolbar lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding. The message reads Missing required view with ID: followed by that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
