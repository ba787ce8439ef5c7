/*
 * Declares typed references to the fourteen views of fragment_forgot_password_bottom_sheet for the
 * data binding library. The class is abstract. Its inflate and bind methods pass this layout's ID
 * to ViewDataBinding, which returns a concrete subclass such as
 * FragmentForgotPasswordBottomSheetBindingImpl. That subclass calls the protected constructor with
 * the views it has found. Overloads that take no component fill one in with
 * DataBindingUtil.getDefaultComponent(), while the ones that take an explicit component are marked
 * deprecated.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;
import de.gallenor.veed.user_mgmt.R;

public abstract class FragmentForgotPasswordBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final CustomEditTextViewK customEditTextEmailInput;

  @NonNull
  public final FrameLayout frameLayoutWriteEmail;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final FrameLayout insetContainerContent;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final NestedScrollView nestedScrollViewChangeEmail;

  @NonNull
  public final FrameLayout stagingIndicatorFrameLayout;

  @NonNull
  public final TextView stagingIndicatorTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView textViewActionUnderEmailAction;

  @NonNull
  public final TextView titleTextView;

  /**
   * A subclass must pass the views in exactly this parameter order, because each argument goes to
   * the field with the matching name. _localFieldCount is the number of observable fields the
   * subclass tracks; the shown Impl passes 0.
   */
  protected FragmentForgotPasswordBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, CustomBottomSheet customBottomSheet,
      CustomEditTextViewK customEditTextEmailInput, FrameLayout frameLayoutWriteEmail,
      ImageButton imageButtonClose, FrameLayout insetContainerContent,
      LoadingButtonViewK loadingButton, ScrollStateNestedScrollViewK nestedScrollView,
      NestedScrollView nestedScrollViewChangeEmail, FrameLayout stagingIndicatorFrameLayout,
      TextView stagingIndicatorTextView, TextView subtitleTextView,
      TextView textViewActionUnderEmailAction, TextView titleTextView) {
    // The base class stores the component and root before any view field is assigned, since Java
    // requires the super call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.customBottomSheet = customBottomSheet;
    this.customEditTextEmailInput = customEditTextEmailInput;
    this.frameLayoutWriteEmail = frameLayoutWriteEmail;
    this.imageButtonClose = imageButtonClose;
    this.insetContainerContent = insetContainerContent;
    this.loadingButton = loadingButton;
    this.nestedScrollView = nestedScrollView;
    this.nestedScrollViewChangeEmail = nestedScrollViewChangeEmail;
    this.stagingIndicatorFrameLayout = stagingIndicatorFrameLayout;
    this.stagingIndicatorTextView = stagingIndicatorTextView;
    this.subtitleTextView = subtitleTextView;
    this.textViewActionUnderEmailAction = textViewActionUnderEmailAction;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static FragmentForgotPasswordBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component, so any binding adapters registered through DataBindingUtil apply
    // to this sheet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPasswordBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent and false mean the sheet comes back unattached.
    return ViewDataBinding.<FragmentForgotPasswordBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_forgot_password_bottom_sheet, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentForgotPasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Here attachToParent goes straight to inflateInternal, and the library does the attaching,
    // rather than this class adding the view itself.
    return ViewDataBinding.<FragmentForgotPasswordBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_forgot_password_bottom_sheet, parent, attachToParent, bindingComponent);
  }

  public static FragmentForgotPasswordBottomSheetBinding bind(@NonNull View view) {
    // Routes through the deprecated overload with the default component, the same way the inflate
    // overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgotPasswordBottomSheetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast expects the library to map this layout ID to a subclass of this type. The view
    // passed in must belong to that layout.
    return (FragmentForgotPasswordBottomSheetBinding)bind(bindingComponent, view, R.layout.fragment_forgot_password_bottom_sheet);
  }
}
