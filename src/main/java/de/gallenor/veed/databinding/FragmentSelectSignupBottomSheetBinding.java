/*
 * Declares the typed view fields of the fragment_select_signup_bottom_sheet layout on top of the
 * data binding base class ViewDataBinding, and leaves the binding work to a concrete subclass.
 * Every static inflate and bind method ends in a ViewDataBinding helper that inflates or maps this
 * layout and returns the subclass instance. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once in the protected
 * constructor, which receives views that have already been found.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

@SuppressWarnings("all")
public abstract class FragmentSelectSignupBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final FrameLayout frameLayoutNotFound;

  @NonNull
  public final Group groupNotFound;

  @NonNull
  public final ImageButton imageViewBackButton;

  @NonNull
  public final ImageView imageViewIconNotFound;

  @NonNull
  public final LoadingButtonViewK loadingButtonAddNewContent;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final SearchBarViewK searchBarView;

  @NonNull
  public final TextView selectStudiesTitleView;

  @NonNull
  public final TextView textViewNotFound;

  @NonNull
  public final LinearLayout wrapperLinearLayout;

  @NonNull
  public final FrameLayout frameLayoutRecyclerView;

  @NonNull
  public final LoadingRecyclerView recyclerViewSelectSignUp;

  /**
   * The parameters come in a different order from the field declarations: frameLayoutRecyclerView
   * follows frameLayoutNotFound, and recyclerViewSelectSignUp follows nestedScrollView. A subclass
   * must therefore pass each view by parameter position. _localFieldCount is the number of
   * observable fields the base class tracks for this binding.
   */
  protected FragmentSelectSignupBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contentRecyclerView, CustomBottomSheet customBottomSheet,
      FrameLayout frameLayoutNotFound, FrameLayout frameLayoutRecyclerView, Group groupNotFound,
      ImageButton imageViewBackButton, ImageView imageViewIconNotFound,
      LoadingButtonViewK loadingButtonAddNewContent, ScrollStateNestedScrollViewK nestedScrollView,
      LoadingRecyclerView recyclerViewSelectSignUp, SearchBarViewK searchBarView,
      TextView selectStudiesTitleView, TextView textViewNotFound,
      LinearLayout wrapperLinearLayout) {
    // The binding component and root go unchanged to ViewDataBinding, which must be set up before
    // the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRecyclerView = contentRecyclerView;
    this.customBottomSheet = customBottomSheet;
    this.frameLayoutNotFound = frameLayoutNotFound;
    this.frameLayoutRecyclerView = frameLayoutRecyclerView;
    this.groupNotFound = groupNotFound;
    this.imageViewBackButton = imageViewBackButton;
    this.imageViewIconNotFound = imageViewIconNotFound;
    this.loadingButtonAddNewContent = loadingButtonAddNewContent;
    this.nestedScrollView = nestedScrollView;
    this.recyclerViewSelectSignUp = recyclerViewSelectSignUp;
    this.searchBarView = searchBarView;
    this.selectStudiesTitleView = selectStudiesTitleView;
    this.textViewNotFound = textViewNotFound;
    this.wrapperLinearLayout = wrapperLinearLayout;
  }

  @NonNull
  public static FragmentSelectSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the component overload with the default component, so both forms build the same
    // binding.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout into parent, attaching it only when attachToParent is
    // true, and returns the binding created for it. The explicit type argument types that result
    // as this class.
    return ViewDataBinding.<FragmentSelectSignupBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_select_signup_bottom_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSelectSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the root is returned
    // detached.
    return ViewDataBinding.<FragmentSelectSignupBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_select_signup_bottom_sheet, null, false, component);
  }

  public static FragmentSelectSignupBottomSheetBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectSignupBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding registered for this layout id. The cast assumes the view
    // was inflated from fragment_select_signup_bottom_sheet.
    return (FragmentSelectSignupBottomSheetBinding)bind(component, view, R.layout.fragment_select_signup_bottom_sheet);
  }
}
