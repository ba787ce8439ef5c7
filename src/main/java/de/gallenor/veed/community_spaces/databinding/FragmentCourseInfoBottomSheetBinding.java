/*
 * Gives typed, final references to the views of the fragment_course_info_bottom_sheet layout, plus
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. Every inflate and bind overload ends in the data binding library with that one layout id.
 * Overloads without a component argument fill in DataBindingUtil's default component. The library
 * builds an instance of the Impl subclass, which resolves each view and passes it to the protected
 * constructor, so callers read widgets straight from the fields after one tree walk instead of
 * repeated lookups.
 */
package de.gallenor.veed.community_spaces.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingProgressK;

public abstract class FragmentCourseInfoBottomSheetBinding extends ViewDataBinding {
  /**
   * Title container; the subclass clears its binding tag and applies the window-inset adjustment
   * to it on each full binding pass.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutTitle;

  @NonNull
  public final LinearLayout contentWrapper;

  /**
   * Root view of the layout, taken from slot 0 of the array the subclass maps.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final SimpleDraweeView draweeViewCourseImage;

  @NonNull
  public final ImageView examDateImageView;

  @NonNull
  public final TextView examDateTextView;

  @NonNull
  public final LinearLayout examDateWrapper;

  @NonNull
  public final FrameLayout frameLayoutLoading;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final LinearLayout memberCountWrapper;

  @NonNull
  public final ImageView peopleImageView;

  @NonNull
  public final ImageView sponsorImageView;

  @NonNull
  public final TextView sponsorTextView;

  @NonNull
  public final LinearLayout sponsoredWrapper;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView universityImageView;

  @NonNull
  public final TextView universityNameTextView;

  @NonNull
  public final LinearLayout universityWrapper;

  @NonNull
  public final TextView userCountTextView;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparator2;

  /**
   * Only stores the references it is given; the subclass passes 0 for _localFieldCount since it
   * observes no fields. Parameter order must match the subclass's argument list exactly: several
   * share a type (six TextViews, five LinearLayouts, four ImageViews), so a swapped pair would
   * still compile but wire the wrong widget to a field.
   */
  protected FragmentCourseInfoBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutTitle, LinearLayout contentWrapper,
      CustomBottomSheet customBottomSheet, SimpleDraweeView draweeViewCourseImage,
      ImageView examDateImageView, TextView examDateTextView, LinearLayout examDateWrapper,
      FrameLayout frameLayoutLoading, ImageButton imageButtonClose,
      LoadingProgressK loadingProgress, LinearLayout memberCountWrapper, ImageView peopleImageView,
      ImageView sponsorImageView, TextView sponsorTextView, LinearLayout sponsoredWrapper,
      TextView textViewDescription, TextView titleTextView, ImageView universityImageView,
      TextView universityNameTextView, LinearLayout universityWrapper, TextView userCountTextView,
      View viewSeparator, View viewSeparator2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutTitle = constraintLayoutTitle;
    this.contentWrapper = contentWrapper;
    this.customBottomSheet = customBottomSheet;
    this.draweeViewCourseImage = draweeViewCourseImage;
    this.examDateImageView = examDateImageView;
    this.examDateTextView = examDateTextView;
    this.examDateWrapper = examDateWrapper;
    this.frameLayoutLoading = frameLayoutLoading;
    this.imageButtonClose = imageButtonClose;
    this.loadingProgress = loadingProgress;
    this.memberCountWrapper = memberCountWrapper;
    this.peopleImageView = peopleImageView;
    this.sponsorImageView = sponsorImageView;
    this.sponsorTextView = sponsorTextView;
    this.sponsoredWrapper = sponsoredWrapper;
    this.textViewDescription = textViewDescription;
    this.titleTextView = titleTextView;
    this.universityImageView = universityImageView;
    this.universityNameTextView = universityNameTextView;
    this.universityWrapper = universityWrapper;
    this.userCountTextView = userCountTextView;
    this.viewSeparator = viewSeparator;
    this.viewSeparator2 = viewSeparator2;
  }

  /**
   * Preferred entry point when a parent exists: with attachToRoot false, root only supplies
   * LayoutParams for the sheet and the caller adds the view itself.
   */
  @NonNull
  public static FragmentCourseInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the concrete binding for this layout id and returns it with every
    // field already set.
    return ViewDataBinding.<FragmentCourseInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_course_info_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * For callers with no parent at hand; the root view gets no parent LayoutParams and is left
   * unattached.
   */
  @NonNull
  public static FragmentCourseInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag mean inflation never adds the view to a hierarchy.
    return ViewDataBinding.<FragmentCourseInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_course_info_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout rather than inflating a new one.
   */
  public static FragmentCourseInfoBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseInfoBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Precondition: view must be the root of fragment_course_info_bottom_sheet; the base lookup is
    // keyed by that layout id and its result is cast to this type.
    return (FragmentCourseInfoBottomSheetBinding)bind(component, view, R.layout.fragment_course_info_bottom_sheet);
  }
}
