/*
 * Declares typed view fields for the consent bottom sheet layout on top of the data binding
 * framework's ViewDataBinding. The class is abstract and holds no lookup logic; its constructor
 * receives views that have already been resolved. Each inflate overload goes through
 * ViewDataBinding.inflateInternal with this layout's id, and each bind overload goes through
 * ViewDataBinding.bind. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and pass it to the deprecated overloads that take one.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * The view fields are final and are assigned once in the constructor. Unlike a plain view binding,
 * they are filled by whichever subclass instance the framework creates.
 */
public abstract class FragmentConsentBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButtonViewK acceptAllLoadingButtonView;

  @NonNull
  public final ConstraintLayout brandConstraintLayout;

  @NonNull
  public final CoordinatorLayout contentCoordinatorLayout;

  @NonNull
  public final ToggleSwipableViewPagerK contentViewPager;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final LoadingButtonViewK denyAllLoadingButtonView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView detailPurposeRecyclerView;

  @NonNull
  public final RecyclerView detailServiceRecyclerView;

  @NonNull
  public final MaterialButton imageButtonClose;

  @NonNull
  public final ImageButton imageViewBackButton;

  @NonNull
  public final ImageView imageViewLauncherLogo;

  @NonNull
  public final TextView imprintTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final ImageView logoTextImageView;

  @NonNull
  public final FrameLayout overlayFrameLayout;

  @NonNull
  public final TextView privacyPolicyTextView;

  @NonNull
  public final RecyclerView purposeRecyclerView;

  @NonNull
  public final LoadingButtonViewK saveSettingsLoadingButtonView;

  @NonNull
  public final TabLayout tabLayoutFeedContentType;

  @NonNull
  public final TextView title2TextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LoadingButtonViewK toSettingsLoadingButtonView;

  protected FragmentConsentBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingButtonViewK acceptAllLoadingButtonView,
      ConstraintLayout brandConstraintLayout, CoordinatorLayout contentCoordinatorLayout,
      ToggleSwipableViewPagerK contentViewPager, CustomBottomSheet customBottomSheet,
      LoadingButtonViewK denyAllLoadingButtonView, TextView descriptionTextView,
      RecyclerView detailPurposeRecyclerView, RecyclerView detailServiceRecyclerView,
      MaterialButton imageButtonClose, ImageButton imageViewBackButton, ImageView imageViewLauncherLogo,
      TextView imprintTextView, LinearLayout linearLayout, LoadingProgressK loadingProgress,
      ImageView logoTextImageView, FrameLayout overlayFrameLayout, TextView privacyPolicyTextView,
      RecyclerView purposeRecyclerView, LoadingButtonViewK saveSettingsLoadingButtonView,
      TabLayout tabLayoutFeedContentType, TextView title2TextView, TextView titleTextView,
      LoadingButtonViewK toSettingsLoadingButtonView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptAllLoadingButtonView = acceptAllLoadingButtonView;
    this.brandConstraintLayout = brandConstraintLayout;
    this.contentCoordinatorLayout = contentCoordinatorLayout;
    this.contentViewPager = contentViewPager;
    this.customBottomSheet = customBottomSheet;
    this.denyAllLoadingButtonView = denyAllLoadingButtonView;
    this.descriptionTextView = descriptionTextView;
    this.detailPurposeRecyclerView = detailPurposeRecyclerView;
    this.detailServiceRecyclerView = detailServiceRecyclerView;
    this.imageButtonClose = imageButtonClose;
    this.imageViewBackButton = imageViewBackButton;
    this.imageViewLauncherLogo = imageViewLauncherLogo;
    this.imprintTextView = imprintTextView;
    this.linearLayout = linearLayout;
    this.loadingProgress = loadingProgress;
    this.logoTextImageView = logoTextImageView;
    this.overlayFrameLayout = overlayFrameLayout;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.purposeRecyclerView = purposeRecyclerView;
    this.saveSettingsLoadingButtonView = saveSettingsLoadingButtonView;
    this.tabLayoutFeedContentType = tabLayoutFeedContentType;
    this.title2TextView = title2TextView;
    this.titleTextView = titleTextView;
    this.toSettingsLoadingButtonView = toSettingsLoadingButtonView;
  }

  @NonNull
  public static FragmentConsentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then delegates to the overload that accepts one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConsentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the consent layout into root, attaching it when attachToRoot is
    // true, and returns the binding. The explicit type argument fixes that return type to this
    // class.
    return ViewDataBinding.<FragmentConsentBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_consent_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConsentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is inflated detached, and the default component is used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConsentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view is created detached. The caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentConsentBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_consent_bottom_sheet, null, false, component);
  }

  public static FragmentConsentBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConsentBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view. The result is
    // then cast to this type.
    return (FragmentConsentBottomSheetBinding)bind(component, view, R.layout.fragment_consent_bottom_sheet);
  }
}
