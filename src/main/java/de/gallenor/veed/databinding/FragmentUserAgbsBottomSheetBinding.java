/*
 * Holds typed references to the views of the fragment_user_agbs_bottom_sheet layout, including two
 * loading buttons, a web view and a scroll view. It also offers static ways to inflate that layout
 * or to attach a binding to existing views. Overloads without a component argument take
 * DataBindingUtil's default component and forward to the deprecated overload that accepts one.
 * That overload passes the layout resource id to ViewDataBinding. A subclass fills every public
 * field through the protected constructor, and each field is declared non-null.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentUserAgbsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButtonViewK acceptButton;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final LoadingButtonViewK declineButton;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final TextView loadingTextview;

  @NonNull
  public final ScrollStateNestedScrollViewK maxHeightScrollView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout wrapperLayout;

  /**
   * A subclass must pass views in this exact parameter order, which follows the alphabetical field
   * order; swapping two views of the same type, such as the accept and decline buttons, would
   * compile but bind the wrong widget.
   */
  protected FragmentUserAgbsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingButtonViewK acceptButton, CustomBottomSheet customBottomSheet,
      LoadingButtonViewK declineButton, ImageButton imageButtonClose,
      LinearLayout linearLayoutButtons, TextView loadingTextview,
      ScrollStateNestedScrollViewK maxHeightScrollView, TextView textViewTitle, WebView webView,
      ConstraintLayout wrapperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.customBottomSheet = customBottomSheet;
    this.declineButton = declineButton;
    this.imageButtonClose = imageButtonClose;
    this.linearLayoutButtons = linearLayoutButtons;
    this.loadingTextview = loadingTextview;
    this.maxHeightScrollView = maxHeightScrollView;
    this.textViewTitle = textViewTitle;
    this.webView = webView;
    this.wrapperLayout = wrapperLayout;
  }

  @NonNull
  public static FragmentUserAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need none; with attachToRoot false the caller
    // attaches the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the given inflater and returns the binding for
    // the new tree; a null root gives the tree no parent-derived layout params.
    return ViewDataBinding.<FragmentUserAgbsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_user_agbs_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree, since no parent is given.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag leave the inflated view without a parent until the caller adds
    // it.
    return ViewDataBinding.<FragmentUserAgbsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_user_agbs_bottom_sheet, null, false, component);
  }

  public static FragmentUserAgbsBottomSheetBinding bind(@NonNull View view) {
    // Expects a view tree that was inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserAgbsBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class from the layout id, so the cast holds only for
    // views of fragment_user_agbs_bottom_sheet.
    return (FragmentUserAgbsBottomSheetBinding)bind(component, view, R.layout.fragment_user_agbs_bottom_sheet);
  }
}
