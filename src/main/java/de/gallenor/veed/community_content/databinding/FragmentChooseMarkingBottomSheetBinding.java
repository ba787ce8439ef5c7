/*
 * Gives typed access to the six views of the fragment_choose_marking_bottom_sheet layout, among
 * them a RecyclerView inside a scrolling sheet with two image buttons. A subclass passes the
 * resolved views to the protected constructor, which stores each in a final field. The inflate
 * methods create the views and binding together, and the bind methods wrap views already inflated.
 * Overloads without a component supply DataBindingUtil's default one and defer to the deprecated
 * overloads, so each path reaches ViewDataBinding with this layout.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Abstract so a subclass can supply rebinding while callers use only these fields.
 */
public abstract class FragmentChooseMarkingBottomSheetBinding extends ViewDataBinding {
  /**
   * All fields are non-null and final, assigned once in the constructor.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonGotoQuestion;

  /**
   * Placed inside nestedScrollView; the binding only exposes it, and its adapter and layout
   * manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView markingRecyclerView;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final TextView textView20;

  /**
   * Stores each view in parameter order and forwards _localFieldCount to the base class for
   * observable-field tracking.
   */
  protected FragmentChooseMarkingBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, ImageButton imageButtonClose,
      ImageButton imageButtonGotoQuestion, RecyclerView markingRecyclerView,
      ScrollStateNestedScrollViewK nestedScrollView, TextView textView20) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonGotoQuestion = imageButtonGotoQuestion;
    this.markingRecyclerView = markingRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.textView20 = textView20;
  }

  /**
   * attachToRoot true adds the sheet under root; false uses root only for layout params.
   */
  @NonNull
  public static FragmentChooseMarkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseMarkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; component may be null.
    return ViewDataBinding.<FragmentChooseMarkingBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_choose_marking_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent; forwards with the default component.
   */
  @NonNull
  public static FragmentChooseMarkingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseMarkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null and false, the root is not attached and gets no parent layout params.
    return ViewDataBinding.<FragmentChooseMarkingBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_choose_marking_bottom_sheet, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; uses the default component.
   */
  public static FragmentChooseMarkingBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseMarkingBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result, which expects the view to come from this layout.
    return (FragmentChooseMarkingBottomSheetBinding)bind(component, view, R.layout.fragment_choose_marking_bottom_sheet);
  }
}
