/*
 * Declares the view fields of the reward order success bottom sheet and the static ways to obtain
 * a binding for it. The four inflate overloads build a new view tree from layout
 * fragment_reward_order_success_bottom_sheet, and the two bind overloads wrap a view that is
 * already inflated. The overloads without a component fill it in with
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that take it.
 * Subclasses supply the views through the protected constructor.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public abstract class FragmentRewardOrderSuccessBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final LoadingButtonViewK loadingButtonOrder;

  @NonNull
  public final TextView textViewSuccessOrder;

  /**
   * Stores the views passed in by a subclass; _localFieldCount goes to ViewDataBinding, which
   * sizes its tracking of observed fields by it.
   */
  protected FragmentRewardOrderSuccessBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, ImageView imageViewClose,
      ImageView imageViewIcon, LoadingButtonViewK loadingButtonOrder,
      TextView textViewSuccessOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.imageViewClose = imageViewClose;
    this.imageViewIcon = imageViewIcon;
    this.loadingButtonOrder = loadingButtonOrder;
    this.textViewSuccessOrder = textViewSuccessOrder;
  }

  @NonNull
  public static FragmentRewardOrderSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRewardOrderSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding for it, passing component
    // along.
    return ViewDataBinding.<FragmentRewardOrderSuccessBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_reward_order_success_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardOrderSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRewardOrderSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree is inflated detached and without layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentRewardOrderSuccessBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_reward_order_success_bottom_sheet, null, false, component);
  }

  public static FragmentRewardOrderSuccessBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRewardOrderSuccessBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library finds or creates the binding for view under this layout id; the cast relies on
    // that binding being of this type.
    return (FragmentRewardOrderSuccessBottomSheetBinding)bind(component, view, R.layout.fragment_reward_order_success_bottom_sheet);
  }
}
