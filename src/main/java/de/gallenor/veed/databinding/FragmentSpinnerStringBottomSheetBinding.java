/*
 * Declares typed view references for the searchable string-list bottom sheet layout on top of the
 * data-binding base class. Overloads that omit a component fill in DataBindingUtil's default one
 * and forward. The others call ViewDataBinding with this layout id, and the library returns the
 * concrete subclass for it. The seven view fields are final and set once in the protected
 * constructor, whose parameter order decides which view lands in which field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.SearchBarViewK;

public abstract class FragmentSpinnerStringBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarViewK searchBarView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * constraintLayout comes first among the parameters although it is declared last among the
   * fields. The subclass passes views in this positional order, so a reorder has to be made in
   * both places.
   */
  protected FragmentSpinnerStringBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, LinearLayout container,
      CustomBottomSheet customBottomSheet, ProgressBar progressbarTop, RecyclerView recyclerView,
      SearchBarViewK searchBarView, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.customBottomSheet = customBottomSheet;
    this.progressbarTop = progressbarTop;
    this.recyclerView = recyclerView;
    this.searchBarView = searchBarView;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static FragmentSpinnerStringBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpinnerStringBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding, adding the view to parent only
    // when attachToParent is true.
    return ViewDataBinding.<FragmentSpinnerStringBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_spinner_string_bottom_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSpinnerStringBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpinnerStringBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpinnerStringBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_spinner_string_bottom_sheet, null, false, component);
  }

  public static FragmentSpinnerStringBottomSheetBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpinnerStringBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding to create for the view, and the cast narrows
    // that result to this type.
    return (FragmentSpinnerStringBottomSheetBinding)bind(component, view, R.layout.fragment_spinner_string_bottom_sheet);
  }
}
