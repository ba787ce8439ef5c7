/*
 * Declares the typed handle to the views of the enhanced filter bottom sheet layout. Callers get
 * an instance through the static inflate or bind methods, which pass
 * R.layout.fragment_enhanced_filter_bottom_sheet_new to the data binding runtime. They then read
 * the public view fields to wire up chips, chip groups, the range slider, the switch and the
 * buttons. Every field is final and assigned once in the constructor, so the view references
 * cannot change after construction. Overloads without a component argument supply
 * DataBindingUtil's default component and forward to the overload that takes one. All paths
 * therefore meet in inflateInternal or bind with the same layout id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.uiElements.CustomSwitch;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * FragmentEnhancedFilterBottomSheetNewBindingImpl extends this class. It fills these fields from
 * its mapped view array and applies window insets to a frame layout that has no public field here.
 */
public abstract class FragmentEnhancedFilterBottomSheetNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView academicYearTextView;

  @NonNull
  public final CheckMarkImageViewK aiExtendedCheckMark;

  @NonNull
  public final LinearLayout aiExtendedClickContainer;

  @NonNull
  public final LoadingButtonViewK applyFilterButton;

  @NonNull
  public final Chip assignmentsChip;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final ConstraintLayout chipAnimationLayout;

  @NonNull
  public final Chip chipCourse;

  @NonNull
  public final Chip chipSchooltype;

  @NonNull
  public final Chip chipSubject;

  @NonNull
  public final Chip chipUniversity;

  /**
   * Root view of the layout. The implementation takes it from slot 0 of its mapped array and
   * clears its tag after mapping.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ChipGroup docTypeGroup;

  @NonNull
  public final ConstraintLayout educationTypeConstraintLayout;

  @NonNull
  public final CustomSwitch educationTypeSwitch;

  @NonNull
  public final Chip examsChip;

  @NonNull
  public final Chip flashcardsChip;

  @NonNull
  public final TextView fromSemester;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final CustomEditTextViewK languageCustomEditText;

  @NonNull
  public final Chip lecturesChip;

  @NonNull
  public final LinearLayout linearLayoutBottomContainer;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final Chip otherChip;

  @NonNull
  public final TextView resetFilterButton;

  @NonNull
  public final TextView schoolTypeFilterTitle;

  @NonNull
  public final RangeSlider semesterRangeSlider;

  @NonNull
  public final Chip sortBestMatchChip;

  @NonNull
  public final Chip sortBestRatingChip;

  @NonNull
  public final Chip sortDownloadsChip;

  @NonNull
  public final ChipGroup sortFilterGroup;

  @NonNull
  public final TextView sortFilterHeadline;

  @NonNull
  public final ConstraintLayout sortFilterLayout;

  @NonNull
  public final Chip sortNewestChip;

  @NonNull
  public final Chip sortPopularityChip;

  @NonNull
  public final Chip summariesChip;

  @NonNull
  public final TextView toSemester;

  /**
   * Only subclasses call this. The implementation passes 0 for _localFieldCount, so no observable
   * fields are tracked. It hands over each view cast from its array slot, in the same alphabetical
   * order as the fields are declared.
   */
  protected FragmentEnhancedFilterBottomSheetNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView academicYearTextView,
      CheckMarkImageViewK aiExtendedCheckMark, LinearLayout aiExtendedClickContainer,
      LoadingButtonViewK applyFilterButton, Chip assignmentsChip, TextView bottomSheetTitle,
      ConstraintLayout chipAnimationLayout, Chip chipCourse, Chip chipSchooltype, Chip chipSubject,
      Chip chipUniversity, CustomBottomSheet customBottomSheet, ChipGroup docTypeGroup,
      ConstraintLayout educationTypeConstraintLayout, CustomSwitch educationTypeSwitch,
      Chip examsChip, Chip flashcardsChip, TextView fromSemester, ImageButton imageButtonClose,
      CustomEditTextViewK languageCustomEditText, Chip lecturesChip,
      LinearLayout linearLayoutBottomContainer, ScrollStateNestedScrollViewK nestedScrollView,
      Chip otherChip, TextView resetFilterButton, TextView schoolTypeFilterTitle,
      RangeSlider semesterRangeSlider, Chip sortBestMatchChip, Chip sortBestRatingChip,
      Chip sortDownloadsChip, ChipGroup sortFilterGroup, TextView sortFilterHeadline,
      ConstraintLayout sortFilterLayout, Chip sortNewestChip, Chip sortPopularityChip,
      Chip summariesChip, TextView toSemester) {
    // The superclass records the component and root first. Each view field is then assigned
    // exactly once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.academicYearTextView = academicYearTextView;
    this.aiExtendedCheckMark = aiExtendedCheckMark;
    this.aiExtendedClickContainer = aiExtendedClickContainer;
    this.applyFilterButton = applyFilterButton;
    this.assignmentsChip = assignmentsChip;
    this.bottomSheetTitle = bottomSheetTitle;
    this.chipAnimationLayout = chipAnimationLayout;
    this.chipCourse = chipCourse;
    this.chipSchooltype = chipSchooltype;
    this.chipSubject = chipSubject;
    this.chipUniversity = chipUniversity;
    this.customBottomSheet = customBottomSheet;
    this.docTypeGroup = docTypeGroup;
    this.educationTypeConstraintLayout = educationTypeConstraintLayout;
    this.educationTypeSwitch = educationTypeSwitch;
    this.examsChip = examsChip;
    this.flashcardsChip = flashcardsChip;
    this.fromSemester = fromSemester;
    this.imageButtonClose = imageButtonClose;
    this.languageCustomEditText = languageCustomEditText;
    this.lecturesChip = lecturesChip;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.nestedScrollView = nestedScrollView;
    this.otherChip = otherChip;
    this.resetFilterButton = resetFilterButton;
    this.schoolTypeFilterTitle = schoolTypeFilterTitle;
    this.semesterRangeSlider = semesterRangeSlider;
    this.sortBestMatchChip = sortBestMatchChip;
    this.sortBestRatingChip = sortBestRatingChip;
    this.sortDownloadsChip = sortDownloadsChip;
    this.sortFilterGroup = sortFilterGroup;
    this.sortFilterHeadline = sortFilterHeadline;
    this.sortFilterLayout = sortFilterLayout;
    this.sortNewestChip = sortNewestChip;
    this.sortPopularityChip = sortPopularityChip;
    this.summariesChip = summariesChip;
    this.toSemester = toSemester;
  }

  @NonNull
  public static FragmentEnhancedFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component so callers need not pass one. The result is inflated without a
    // parent and not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the variant without the component parameter instead.
   */
  @Deprecated
  @NonNull
  public static FragmentEnhancedFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach. The inflated tree gets no layout params from a
    // container, and the caller must add getRoot() to one itself.
    return ViewDataBinding.<FragmentEnhancedFilterBottomSheetNewBinding>inflateInternal(inflater, R.layout.fragment_enhanced_filter_bottom_sheet_new, null, false, component);
  }

  @NonNull
  public static FragmentEnhancedFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the single-argument form, but the caller can supply a parent whose layout params
    // apply and choose whether to attach to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the variant without the component parameter instead.
   */
  @Deprecated
  @NonNull
  public static FragmentEnhancedFilterBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root. The
    // binding is still what is returned, not the parent.
    return ViewDataBinding.<FragmentEnhancedFilterBottomSheetNewBinding>inflateInternal(inflater, R.layout.fragment_enhanced_filter_bottom_sheet_new, root, attachToRoot, component);
  }

  public static FragmentEnhancedFilterBottomSheetNewBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new tree, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the variant without the component parameter instead.
   */
  @Deprecated
  public static FragmentEnhancedFilterBottomSheetNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id through the superclass and casts the result to this
    // type, so the view must come from this layout.
    return (FragmentEnhancedFilterBottomSheetNewBinding)bind(component, view, R.layout.fragment_enhanced_filter_bottom_sheet_new);
  }
}
