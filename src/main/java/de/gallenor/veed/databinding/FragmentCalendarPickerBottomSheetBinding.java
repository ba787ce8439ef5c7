/*
 * Declares the view fields of the calendar picker bottom sheet for data binding and leaves the
 * binding logic to a subclass. Every inflate and bind overload ends in the ViewDataBinding helpers
 * with this layout's id. Each passes either the default component from DataBindingUtil or one
 * given by the caller. The fields are set once by the protected constructor, which a subclass
 * calls with views it has already located.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public abstract class FragmentCalendarPickerBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final RecyclerView loadingRecyclerViewMonths;

  @NonNull
  public final RecyclerView loadingRecyclerViewYears;

  @NonNull
  public final TextView textViewGoToday;

  @NonNull
  public final TextView textViewTitle;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * tracks. The view arguments are stored as given.
   */
  protected FragmentCalendarPickerBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, ImageButton imageButtonClose,
      RecyclerView loadingRecyclerViewMonths, RecyclerView loadingRecyclerViewYears,
      TextView textViewGoToday, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.loadingRecyclerViewMonths = loadingRecyclerViewMonths;
    this.loadingRecyclerViewYears = loadingRecyclerViewYears;
    this.textViewGoToday = textViewGoToday;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static FragmentCalendarPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads differ from the deprecated ones only by supplying the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the generic inflateInternal result be returned without a
    // cast.
    return ViewDataBinding.<FragmentCalendarPickerBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_calendar_picker_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentCalendarPickerBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_calendar_picker_bottom_sheet, null, false, component);
  }

  public static FragmentCalendarPickerBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarPickerBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the helper match the view to this layout's binding. The cast
    // assumes the view was inflated from that layout.
    return (FragmentCalendarPickerBottomSheetBinding)bind(component, view, R.layout.fragment_calendar_picker_bottom_sheet);
  }
}
