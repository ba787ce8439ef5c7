/*
 * Holds typed references to the views of the flash-card filter bottom-sheet layout and offers
 * static factories that inflate that layout or wrap a view already showing it. Every factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_flash_card_filter_bottom_sheet. The overloads without a component look up
 * DataBindingUtil's default component first. The view objects come from a concrete subclass such
 * as FragmentFlashCardFilterBottomSheetBindingImpl, which passes them to the protected constructor
 * once; callers then read the final fields directly.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.SelectionViewK;
import de.gallenor.veed.ui.view.uiElements.CustomSwitch;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Abstract because the rebinding hooks, invalidateAll and executeBindings among them, are supplied
 * by the subclass.
 */
public abstract class FragmentFlashCardFilterBottomSheetBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final android.widget.FrameLayout buttonCancel;
  @NonNull
  public final android.widget.FrameLayout buttonReset;
  @NonNull
  public final de.gallenor.veed.ui.view.SelectionViewK correctSelectionView;
  @NonNull
  public final de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet;
  @NonNull
  public final de.gallenor.veed.ui.view.SelectionViewK hiddenSelectionView;
  @NonNull
  public final de.gallenor.veed.ui.view.SelectionViewK incorrectSelectionView;
  @NonNull
  public final android.widget.LinearLayout linearLayoutBottomContainer;
  @NonNull
  public final de.gallenor.veed.ui.view.LoadingButtonViewK loadingButton;
  /**
   * The subclass passes this view to WindowInsetManager.applySystemWindows on its first binding
   * pass.
   */
  @NonNull
  public final de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;
  @NonNull
  public final de.gallenor.veed.ui.view.SelectionViewK notSutdiedSelectionView;
  @NonNull
  public final de.gallenor.veed.ui.view.uiElements.CustomSwitch showFirstSwitch;
  @NonNull
  public final de.gallenor.veed.ui.view.uiElements.CustomSwitch sortSwitch;
  @NonNull
  public final de.gallenor.veed.ui.view.uiElements.CustomSwitch studyTypeSwitch;
  @NonNull
  public final de.gallenor.veed.ui.view.SelectionViewK unsureSelectionView;

  /**
   * The subclass passes the views by position, so its casts must follow this parameter order
   * exactly. Five parameters are SelectionViewK and three are CustomSwitch, so swapping two of the
   * same type still compiles but binds the wrong view. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentFlashCardFilterBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout buttonCancel, FrameLayout buttonReset,
      SelectionViewK correctSelectionView, CustomBottomSheet customBottomSheet,
      SelectionViewK hiddenSelectionView, SelectionViewK incorrectSelectionView,
      LinearLayout linearLayoutBottomContainer, LoadingButtonViewK loadingButton,
      ScrollStateNestedScrollViewK nestedScrollViewQuestionContent,
      SelectionViewK notSutdiedSelectionView, CustomSwitch showFirstSwitch, CustomSwitch sortSwitch,
      CustomSwitch studyTypeSwitch, SelectionViewK unsureSelectionView) {
    // super has to run first to record the component, root view and field count before the view
    // references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonReset = buttonReset;
    this.correctSelectionView = correctSelectionView;
    this.customBottomSheet = customBottomSheet;
    this.hiddenSelectionView = hiddenSelectionView;
    this.incorrectSelectionView = incorrectSelectionView;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.loadingButton = loadingButton;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.notSutdiedSelectionView = notSutdiedSelectionView;
    this.showFirstSwitch = showFirstSwitch;
    this.sortSwitch = sortSwitch;
    this.studyTypeSwitch = studyTypeSwitch;
    this.unsureSelectionView = unsureSelectionView;
  }

  @NonNull
  public static FragmentFlashCardFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The default component may be null when none was set, and the overload it delegates to
    // accepts null.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFlashCardFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentFlashCardFilterBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_flash_card_filter_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentFlashCardFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFlashCardFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentFlashCardFilterBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_flash_card_filter_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * For a view hierarchy that was inflated elsewhere; this creates no new views.
   */
  public static FragmentFlashCardFilterBottomSheetBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentFlashCardFilterBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind is declared to return the base type.
    return (FragmentFlashCardFilterBottomSheetBinding)bind(component, view, R.layout.fragment_flash_card_filter_bottom_sheet);
  }
}
