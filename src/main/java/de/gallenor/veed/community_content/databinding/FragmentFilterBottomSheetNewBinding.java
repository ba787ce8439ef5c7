/*
 * Declares the typed view handles for the filter bottom sheet layout and the static entry points
 * that create or attach them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_filter_bottom_sheet_new. Every bind overload ends in ViewDataBinding.bind with
 * that same layout id, which the library uses to pick the concrete subclass. The overloads without
 * a component argument fill in DataBindingUtil.getDefaultComponent(). The nine view fields are
 * final and are assigned once, in the protected constructor, so a subclass must supply every view
 * at construction.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public abstract class FragmentFilterBottomSheetNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonReset;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageViewBackButton;

  @NonNull
  public final LinearLayout linearLayoutBottomContainer;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final RecyclerView recyclerViewAvailableFilters;

  @NonNull
  public final CustomEditTextViewK searchCustomEditText;

  @NonNull
  public final TextView selectStudiesTitleView;

  /**
   * Called by a subclass with views it has already cast from its mapped bindings array. The
   * parameters follow the fields' alphabetical order, not the order of views in the layout.
   */
  protected FragmentFilterBottomSheetNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout buttonReset, CustomBottomSheet customBottomSheet,
      ImageButton imageViewBackButton, LinearLayout linearLayoutBottomContainer,
      LoadingButtonViewK loadingButton, ProgressBar progressbarTop,
      RecyclerView recyclerViewAvailableFilters, CustomEditTextViewK searchCustomEditText,
      TextView selectStudiesTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonReset = buttonReset;
    this.customBottomSheet = customBottomSheet;
    this.imageViewBackButton = imageViewBackButton;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.loadingButton = loadingButton;
    this.progressbarTop = progressbarTop;
    this.recyclerViewAvailableFilters = recyclerViewAvailableFilters;
    this.searchCustomEditText = searchCustomEditText;
    this.selectStudiesTitleView = selectStudiesTitleView;
  }

  @NonNull
  public static FragmentFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both share one
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned binding's
    // root view stays detached until the caller adds it.
    return ViewDataBinding.<FragmentFilterBottomSheetNewBinding>inflateInternal(inflater, R.layout.fragment_filter_bottom_sheet_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no parent container is available. The result then has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the inflated root is never added to any
    // container here.
    return ViewDataBinding.<FragmentFilterBottomSheetNewBinding>inflateInternal(inflater, R.layout.fragment_filter_bottom_sheet_new, null, false, component);
  }

  public static FragmentFilterBottomSheetNewBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, such as a fragment's root, without inflating
    // it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterBottomSheetNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build, so the view must come from
    // this same layout or the cast can fail.
    return (FragmentFilterBottomSheetNewBinding)bind(component, view, R.layout.fragment_filter_bottom_sheet_new);
  }
}
