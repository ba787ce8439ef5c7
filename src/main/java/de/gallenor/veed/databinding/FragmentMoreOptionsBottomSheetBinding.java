/*
 * Declares the data-binding base for the more-options bottom sheet layout, exposing its bottom
 * sheet, options RecyclerView and LinearLayout as public final fields set once by the constructor.
 * The inflate and bind overloads without a component supply DataBindingUtil's default component
 * and delegate to the deprecated ones. Those pass this layout's id to ViewDataBinding to inflate
 * or bind, and the data binding runtime produces the concrete instance.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public abstract class FragmentMoreOptionsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final RecyclerView recyclerViewMoreOptions;

  @NonNull
  public final LinearLayout linearLayoutMoreOptions;

  /**
   * Parameters follow alphabetical field order, not declaration order, so linearLayoutMoreOptions
   * comes before recyclerViewMoreOptions. _localFieldCount is passed on to ViewDataBinding.
   */
  protected FragmentMoreOptionsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomBottomSheet customBottomSheet, LinearLayout linearLayoutMoreOptions,
      RecyclerView recyclerViewMoreOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.linearLayoutMoreOptions = linearLayoutMoreOptions;
    this.recyclerViewMoreOptions = recyclerViewMoreOptions;
  }

  @NonNull
  public static FragmentMoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent.
    return ViewDataBinding.<FragmentMoreOptionsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_more_options_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentMoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreOptionsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_more_options_bottom_sheet, parent, attachToParent, component);
  }

  public static FragmentMoreOptionsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreOptionsBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding for this layout id and wraps view in it; the result
    // is cast to this base type.
    return (FragmentMoreOptionsBottomSheetBinding)bind(component, view, R.layout.fragment_more_options_bottom_sheet);
  }
}
