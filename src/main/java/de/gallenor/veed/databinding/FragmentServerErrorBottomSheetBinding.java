/*
 * Declares typed view references for the server-error bottom sheet layout on top of the
 * data-binding base class. The concrete instance comes from the data-binding library, which
 * creates it for this layout id. Each inflate or bind overload that omits a component fills in
 * DataBindingUtil's default component and forwards to the overload that takes one, which then
 * calls ViewDataBinding with the layout id. The eight view fields are final and assigned once in
 * the protected constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.gallenor.veed.R;

public abstract class FragmentServerErrorBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView textViewContact;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Views are assigned purely by argument position, and the subclass passes its binding slots in
   * this same order, so changing the parameters means changing that call too. _localFieldCount
   * goes to the base class as the number of fields it observes.
   */
  protected FragmentServerErrorBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentRootLayout, ImageView imageView18,
      ImageView imageView19, ImageView imageView21, LottieAnimationView lottieView,
      TextView textViewContact, TextView textViewInfo, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView21 = imageView21;
    this.lottieView = lottieView;
    this.textViewContact = textViewContact;
    this.textViewInfo = textViewInfo;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static FragmentServerErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component so callers never need to pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServerErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout and creates its binding. When attachToParent is true,
    // the inflated view is added to parent.
    return ViewDataBinding.<FragmentServerErrorBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_server_error_bottom_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentServerErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServerErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentServerErrorBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_server_error_bottom_sheet, null, false, component);
  }

  public static FragmentServerErrorBottomSheetBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServerErrorBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind uses the layout id to create the binding for this view, and the cast narrows
    // the result to this type.
    return (FragmentServerErrorBottomSheetBinding)bind(component, view, R.layout.fragment_server_error_bottom_sheet);
  }
}
