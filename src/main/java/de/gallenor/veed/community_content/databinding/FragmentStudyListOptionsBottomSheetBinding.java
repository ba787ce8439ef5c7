/*
 * Holds typed, final references to the views of R.layout.fragment_study_list_options_bottom_sheet,
 * along with the static entry points that create them. Each inflate overload settles on a binding
 * component and then calls ViewDataBinding.inflateInternal with this layout id. Each bind overload
 * wraps a hierarchy that is already inflated. FragmentStudyListOptionsBottomSheetBindingImpl fills
 * the fields through the protected constructor, taking each view from a slot of its bindings
 * array.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

/**
 * Abstract so callers depend only on the view fields and the factories, while the subclass owns
 * the dirty-flag and rebind logic.
 */
public abstract class FragmentStudyListOptionsBottomSheetBinding extends ViewDataBinding {
  /**
   * Root of the layout, taken from bindings slot 0 in the subclass.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final LinearLayout deleteContainer;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final LinearLayout doneContainer;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final LinearLayout incompleteContainer;

  @NonNull
  public final TextView incompleteTextView;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the Impl subclass passes 0.
   */
  protected FragmentStudyListOptionsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, LinearLayout deleteContainer,
      TextView deleteTextView, LinearLayout doneContainer, TextView doneTextView,
      LinearLayout incompleteContainer, TextView incompleteTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.deleteContainer = deleteContainer;
    this.deleteTextView = deleteTextView;
    this.doneContainer = doneContainer;
    this.doneTextView = doneTextView;
    this.incompleteContainer = incompleteContainer;
    this.incompleteTextView = incompleteTextView;
  }

  @NonNull
  public static FragmentStudyListOptionsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which stays null unless the app set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListOptionsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes no parent and attachToRoot false, so the returned root has no layout params from a
    // container and the caller must add it.
    return ViewDataBinding.<FragmentStudyListOptionsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_study_list_options_bottom_sheet, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentStudyListOptionsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then follows the same path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListOptionsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true, inflateInternal adds the inflated root to root; the binding is
    // still returned for the layout's own root.
    return ViewDataBinding.<FragmentStudyListOptionsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_study_list_options_bottom_sheet, root, attachToRoot, bindingComponent);
  }

  public static FragmentStudyListOptionsBottomSheetBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyListOptionsBottomSheetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (FragmentStudyListOptionsBottomSheetBinding)bind(bindingComponent, view, R.layout.fragment_study_list_options_bottom_sheet);
  }
}
