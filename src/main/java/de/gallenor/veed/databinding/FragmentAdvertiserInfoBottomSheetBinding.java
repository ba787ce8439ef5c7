/*
 * Holds typed references to the advertiser info bottom sheet's views and offers static methods
 * that inflate R.layout.fragment_advertiser_info_bottom_sheet or bind an existing view of it. A
 * subclass resolves the six views and passes them to the constructor, which stores them after
 * ViewDataBinding's own setup. Calls without a component use DataBindingUtil.getDefaultComponent()
 * and go through the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * bind with this layout id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentAdvertiserInfoBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButtonViewK acceptButton;

  @NonNull
  public final TextView advertiserTextView;

  @NonNull
  public final LinearLayout companyContainer;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  /**
   * Each argument is assigned unchanged to the final field of the same name, so the references are
   * fixed for the binding's life.
   */
  protected FragmentAdvertiserInfoBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingButtonViewK acceptButton, TextView advertiserTextView,
      LinearLayout companyContainer, CustomBottomSheet customBottomSheet,
      LinearLayout linearLayoutButtons, ScrollStateNestedScrollViewK nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.advertiserTextView = advertiserTextView;
    this.companyContainer = companyContainer;
    this.customBottomSheet = customBottomSheet;
    this.linearLayoutButtons = linearLayoutButtons;
    this.nestedScrollView = nestedScrollView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and whoever owns the container
   * must add the view.
   */
  @NonNull
  public static FragmentAdvertiserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit-component form that inflation with a parent delegates to.
   */
  @Deprecated
  @NonNull
  public static FragmentAdvertiserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertiserInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_advertiser_info_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentAdvertiserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, matching the one-argument form.
   */
  @Deprecated
  @NonNull
  public static FragmentAdvertiserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertiserInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_advertiser_info_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static FragmentAdvertiserInfoBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertiserInfoBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding, and the result is cast to this type.
    return (FragmentAdvertiserInfoBottomSheetBinding)bind(component, view, R.layout.fragment_advertiser_info_bottom_sheet);
  }
}
