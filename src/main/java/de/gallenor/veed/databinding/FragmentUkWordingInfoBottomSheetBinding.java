/*
 * Holds typed references to the views of the fragment_uk_wording_info_bottom_sheet layout and
 * offers static ways to inflate that layout or to attach a binding to an existing view tree. Each
 * inflate or bind overload without a component argument fetches DataBindingUtil's default
 * component and forwards to the deprecated overload that takes one. That overload hands the layout
 * resource id to ViewDataBinding. A subclass fills the public view fields through the protected
 * constructor, so they are set once during construction and are declared non-null.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public abstract class FragmentUkWordingInfoBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final ConstraintLayout rankingConstraintlayout;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameters arrive in alphabetical field order, and a subclass must pass its views in exactly
   * this order, because each is stored in the field of the same position; _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected FragmentUkWordingInfoBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, ImageButton imageButtonClose,
      ImageView imageView24, LoadingButtonViewK loadingButton,
      NestedScrollView nestedScrollViewQuestionContent, ConstraintLayout rankingConstraintlayout,
      TextView textView40, TextView textView41, TextView textView42, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.imageView24 = imageView24;
    this.loadingButton = loadingButton;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.rankingConstraintlayout = rankingConstraintlayout;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static FragmentUkWordingInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the caller adds the returned root view to its parent itself, as a
    // fragment does when returning it from onCreateView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUkWordingInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource through the given inflater and returns the
    // binding tied to the new view tree; a null root means the tree gets no layout params from a
    // parent.
    return ViewDataBinding.<FragmentUkWordingInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_uk_wording_info_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUkWordingInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent and no parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUkWordingInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag keep the inflated tree unattached until the caller places it.
    return ViewDataBinding.<FragmentUkWordingInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_uk_wording_info_bottom_sheet, null, false, component);
  }

  public static FragmentUkWordingInfoBottomSheetBinding bind(@NonNull View view) {
    // Works only on a view tree that was inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUkWordingInfoBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from fragment_uk_wording_info_bottom_sheet, since
    // ViewDataBinding.bind selects the binding class by that layout id.
    return (FragmentUkWordingInfoBottomSheetBinding)bind(component, view, R.layout.fragment_uk_wording_info_bottom_sheet);
  }
}
