/*
 * Declares the typed view references for the report-feed-element bottom sheet layout and the
 * static entry points that create a binding or attach one to an existing view. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with the
 * fragment_report_feed_element_bottom_sheet layout, and both bind overloads end in the base bind
 * call with the same layout id. The overloads without a component argument substitute
 * DataBindingUtil's default component. A concrete subclass supplies the views through the
 * constructor, and because the fields are final they stay fixed for the life of the binding.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomTextView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentReportFeedElementBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final CustomTextView customTextView;

  @NonNull
  public final MaterialCardView editTextCardView;

  @NonNull
  public final EditText editTextCompose;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewContent;

  @NonNull
  public final LoadingButtonViewK sendReport;

  @NonNull
  public final TextView textViewGoodFaith;

  @NonNull
  public final TextView textViewReportTitle;

  /**
   * Views arrive by position in alphabetical order of field name, not layout order, so a subclass
   * that swaps two arguments of one type, such as the two TextViews, still compiles but wires the
   * wrong view.
   */
  protected FragmentReportFeedElementBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, CustomTextView customTextView,
      MaterialCardView editTextCardView, EditText editTextCompose, ImageButton imageButtonClose,
      ScrollStateNestedScrollViewK nestedScrollViewContent, LoadingButtonViewK sendReport,
      TextView textViewGoodFaith, TextView textViewReportTitle) {
    // The local field count sizes the base class's tracking of observed fields; the subclass in
    // this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.customTextView = customTextView;
    this.editTextCardView = editTextCardView;
    this.editTextCompose = editTextCompose;
    this.imageButtonClose = imageButtonClose;
    this.nestedScrollViewContent = nestedScrollViewContent;
    this.sendReport = sendReport;
    this.textViewGoodFaith = textViewGoodFaith;
    this.textViewReportTitle = textViewReportTitle;
  }

  @NonNull
  public static FragmentReportFeedElementBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and attachToRoot false, so the caller must add
    // the returned root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportFeedElementBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, LayoutInflater cannot build layout params for the root element, so its
    // layout attributes are not turned into params here.
    return ViewDataBinding.<FragmentReportFeedElementBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_report_feed_element_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentReportFeedElementBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportFeedElementBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, yet the return value is still
    // the binding, not the parent.
    return ViewDataBinding.<FragmentReportFeedElementBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_report_feed_element_bottom_sheet, root, attachToRoot, component);
  }

  public static FragmentReportFeedElementBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportFeedElementBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding; the layout id selects
    // which binding is built for the view.
    return (FragmentReportFeedElementBottomSheetBinding)bind(component, view, R.layout.fragment_report_feed_element_bottom_sheet);
  }
}
