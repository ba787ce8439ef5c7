/*
 * Declares typed fields for the 26 views of the fragment_study_list_filter_bottom_sheet layout on
 * top of the data-binding base class. These include two ChipGroups and their Chips, a RangeSlider,
 * a CustomEditTextViewK, a LoadingButtonViewK and a close ImageButton. Static inflate overloads
 * create the view tree from that layout, and bind wraps an existing tree; the overloads without a
 * component argument use DataBindingUtil's default component. The concrete subclass does the view
 * lookup and the binding work, and it passes every view in through the protected constructor.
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
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Holds no binding logic of its own; setVariable, dirty tracking and executeBindings live in the
 * subclass.
 */
public abstract class FragmentStudyListFilterBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView academicYearTextView;

  @NonNull
  public final CheckMarkImageViewK aiExtendedCheckMark;

  @NonNull
  public final LinearLayout aiExtendedClickContainer;

  @NonNull
  public final Chip allDocumentsChip;

  @NonNull
  public final LoadingButtonViewK applyFilterButton;

  @NonNull
  public final Chip assignmentsChip;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final ConstraintLayout chipAnimationLayout;

  @NonNull
  public final ConstraintLayout chipAnimationStatusLayout;

  @NonNull
  public final Chip completedChip;

  /**
   * The subclass fills this field from slot 0 of its mapped array and clears its tag.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  /**
   * docTypeGroup and statusGroup are exposed alongside their individual chips, so code can work
   * with either a whole group or a single chip.
   */
  @NonNull
  public final ChipGroup docTypeGroup;

  @NonNull
  public final Chip examsChip;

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
  public final RangeSlider semesterRangeSlider;

  @NonNull
  public final ChipGroup statusGroup;

  @NonNull
  public final Chip summariesChip;

  @NonNull
  public final TextView toSemester;

  @NonNull
  public final Chip uncompletedChip;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. A subclass
   * passes views by position, so adding or renaming a view means changing both lists in step;
   * otherwise views land in the wrong fields or the call stops compiling.
   */
  protected FragmentStudyListFilterBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView academicYearTextView,
      CheckMarkImageViewK aiExtendedCheckMark, LinearLayout aiExtendedClickContainer,
      Chip allDocumentsChip, LoadingButtonViewK applyFilterButton, Chip assignmentsChip,
      TextView bottomSheetTitle, ConstraintLayout chipAnimationLayout,
      ConstraintLayout chipAnimationStatusLayout, Chip completedChip,
      CustomBottomSheet customBottomSheet, ChipGroup docTypeGroup, Chip examsChip,
      TextView fromSemester, ImageButton imageButtonClose, CustomEditTextViewK languageCustomEditText,
      Chip lecturesChip, LinearLayout linearLayoutBottomContainer,
      ScrollStateNestedScrollViewK nestedScrollView, Chip otherChip, TextView resetFilterButton,
      RangeSlider semesterRangeSlider, ChipGroup statusGroup, Chip summariesChip,
      TextView toSemester, Chip uncompletedChip) {
    // All 26 fields are final and set only here, so a binding keeps the same views for its whole
    // life.
    super(_bindingComponent, _root, _localFieldCount);
    this.academicYearTextView = academicYearTextView;
    this.aiExtendedCheckMark = aiExtendedCheckMark;
    this.aiExtendedClickContainer = aiExtendedClickContainer;
    this.allDocumentsChip = allDocumentsChip;
    this.applyFilterButton = applyFilterButton;
    this.assignmentsChip = assignmentsChip;
    this.bottomSheetTitle = bottomSheetTitle;
    this.chipAnimationLayout = chipAnimationLayout;
    this.chipAnimationStatusLayout = chipAnimationStatusLayout;
    this.completedChip = completedChip;
    this.customBottomSheet = customBottomSheet;
    this.docTypeGroup = docTypeGroup;
    this.examsChip = examsChip;
    this.fromSemester = fromSemester;
    this.imageButtonClose = imageButtonClose;
    this.languageCustomEditText = languageCustomEditText;
    this.lecturesChip = lecturesChip;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.nestedScrollView = nestedScrollView;
    this.otherChip = otherChip;
    this.resetFilterButton = resetFilterButton;
    this.semesterRangeSlider = semesterRangeSlider;
    this.statusGroup = statusGroup;
    this.summariesChip = summariesChip;
    this.toSemester = toSemester;
    this.uncompletedChip = uncompletedChip;
  }

  @NonNull
  public static FragmentStudyListFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new view is added to root only when attachToRoot is true; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<FragmentStudyListFilterBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_study_list_filter_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyListFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form uses no parent, no attachment and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the sheet's view detached, so the caller adds getRoot where it
    // belongs.
    return ViewDataBinding.<FragmentStudyListFilterBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_study_list_filter_bottom_sheet, null, false, component);
  }

  public static FragmentStudyListFilterBottomSheetBinding bind(@NonNull View view) {
    // Uses the default component; view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyListFilterBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding lookup is keyed by the layout ID, and the result is cast to this abstract type.
    return (FragmentStudyListFilterBottomSheetBinding)bind(component, view, R.layout.fragment_study_list_filter_bottom_sheet);
  }
}
