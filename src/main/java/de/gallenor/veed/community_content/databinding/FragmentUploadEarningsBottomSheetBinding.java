/*
 * Holds typed references to the views of the upload-earnings bottom sheet layout and provides
 * static factories to create that holder. The sheet, its close button, its scroll view and three
 * text views are exposed as final fields. Each factory either inflates
 * fragment_upload_earnings_bottom_sheet or wraps a view already inflated from it. Every path ends
 * in ViewDataBinding.inflateInternal or bind with that layout id, so the data binding library
 * builds the concrete subclass that fills the fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentUploadEarningsBottomSheetBinding extends ViewDataBinding {

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final TextView firstUploadTextView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final TextView uploadTextView;

  /**
   * Each field is assigned once here from views the subclass has already located and is final.
   * Callers can therefore keep a reference for as long as they hold the binding.
   */
  protected FragmentUploadEarningsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, TextView downloadTextView,
      TextView firstUploadTextView, ImageButton imageButtonClose,
      ScrollStateNestedScrollViewK nestedScrollView, TextView uploadTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.downloadTextView = downloadTextView;
    this.firstUploadTextView = firstUploadTextView;
    this.imageButtonClose = imageButtonClose;
    this.nestedScrollView = nestedScrollView;
    this.uploadTextView = uploadTextView;
  }

  /**
   * When attachToRoot is true the inflated sheet is added to root. When it is false, root only
   * supplies layout parameters and the caller must add the returned binding's root view to a
   * parent itself.
   */
  @NonNull
  public static FragmentUploadEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both default-component overloads land here or in the parentless variant below. This makes the
   * component argument the single point where a custom binding component enters.
   */
  @Deprecated
  @NonNull
  public static FragmentUploadEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadEarningsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_earnings_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. The root view therefore gets no layout
   * parameters derived from a container.
   */
  @NonNull
  public static FragmentUploadEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadEarningsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_earnings_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this same layout instead of inflating a new one, so
   * the fields point at the existing views.
   */
  public static FragmentUploadEarningsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadEarningsBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUploadEarningsBottomSheetBinding)bind(component, view, R.layout.fragment_upload_earnings_bottom_sheet);
  }
}
