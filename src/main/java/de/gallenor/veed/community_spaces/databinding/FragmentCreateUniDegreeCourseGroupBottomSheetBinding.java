/*
 * Gives typed, final references to the views of the
 * fragment_create_uni_degree_course_group_bottom_sheet layout. These are a root sheet, five
 * ConstraintLayouts, eleven CustomEditTextViewK inputs, a LoadingButtonViewK, and a title and
 * subtitle. Static inflate and bind overloads all reach the data binding library with that one
 * layout id; those lacking a component argument fill in DataBindingUtil's default component. The
 * Impl subclass resolves each view once and passes it to the protected constructor, so callers
 * read the inputs directly from the fields.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public abstract class FragmentCreateUniDegreeCourseGroupBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutAddCourse;

  @NonNull
  public final ConstraintLayout constraintLayoutAddDegree;

  @NonNull
  public final ConstraintLayout constraintLayoutAddGroup;

  @NonNull
  public final ConstraintLayout constraintLayoutAddUni;

  /**
   * Inner container, taken from slot 1; the subclass clears its binding tag and applies window
   * insets to it.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  /**
   * Outermost view, from slot 0; it also receives its own inset adjustment during binding.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final CustomEditTextViewK customEditAddDegreeAreaClosest;

  @NonNull
  public final CustomEditTextViewK customEditAddDegreeAreaStudies;

  @NonNull
  public final CustomEditTextViewK customEditAddDegreeName;

  @NonNull
  public final CustomEditTextViewK customEditAddDegreeProgram;

  @NonNull
  public final CustomEditTextViewK customEditAddUniCity;

  @NonNull
  public final CustomEditTextViewK customEditAddUniName;

  @NonNull
  public final CustomEditTextViewK customEditTextViewCourseId;

  @NonNull
  public final CustomEditTextViewK customEditTextViewCourseName;

  @NonNull
  public final CustomEditTextViewK customEditTextViewGroupMembers;

  @NonNull
  public final CustomEditTextViewK customEditTextViewGroupName;

  @NonNull
  public final CustomEditTextViewK customEditTextViewGroupReason;

  @NonNull
  public final LoadingButtonViewK loadingButtonAddNew;

  @NonNull
  public final TextView textViewAddSubtitle;

  @NonNull
  public final TextView textViewAddTitle;

  /**
   * Only stores the references; the subclass passes 0 for _localFieldCount since it observes no
   * fields. Eleven parameters share the CustomEditTextViewK type and five share ConstraintLayout,
   * so reordering them against the subclass's call would still compile but put the wrong input
   * behind a field such as customEditAddUniCity.
   */
  protected FragmentCreateUniDegreeCourseGroupBottomSheetBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout constraintLayoutAddCourse,
      ConstraintLayout constraintLayoutAddDegree, ConstraintLayout constraintLayoutAddGroup,
      ConstraintLayout constraintLayoutAddUni, ConstraintLayout constraintLayoutRoot,
      CustomBottomSheet customBottomSheet, CustomEditTextViewK customEditAddDegreeAreaClosest,
      CustomEditTextViewK customEditAddDegreeAreaStudies,
      CustomEditTextViewK customEditAddDegreeName,
      CustomEditTextViewK customEditAddDegreeProgram, CustomEditTextViewK customEditAddUniCity,
      CustomEditTextViewK customEditAddUniName, CustomEditTextViewK customEditTextViewCourseId,
      CustomEditTextViewK customEditTextViewCourseName,
      CustomEditTextViewK customEditTextViewGroupMembers,
      CustomEditTextViewK customEditTextViewGroupName,
      CustomEditTextViewK customEditTextViewGroupReason, LoadingButtonViewK loadingButtonAddNew,
      TextView textViewAddSubtitle, TextView textViewAddTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutAddCourse = constraintLayoutAddCourse;
    this.constraintLayoutAddDegree = constraintLayoutAddDegree;
    this.constraintLayoutAddGroup = constraintLayoutAddGroup;
    this.constraintLayoutAddUni = constraintLayoutAddUni;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.customBottomSheet = customBottomSheet;
    this.customEditAddDegreeAreaClosest = customEditAddDegreeAreaClosest;
    this.customEditAddDegreeAreaStudies = customEditAddDegreeAreaStudies;
    this.customEditAddDegreeName = customEditAddDegreeName;
    this.customEditAddDegreeProgram = customEditAddDegreeProgram;
    this.customEditAddUniCity = customEditAddUniCity;
    this.customEditAddUniName = customEditAddUniName;
    this.customEditTextViewCourseId = customEditTextViewCourseId;
    this.customEditTextViewCourseName = customEditTextViewCourseName;
    this.customEditTextViewGroupMembers = customEditTextViewGroupMembers;
    this.customEditTextViewGroupName = customEditTextViewGroupName;
    this.customEditTextViewGroupReason = customEditTextViewGroupReason;
    this.loadingButtonAddNew = loadingButtonAddNew;
    this.textViewAddSubtitle = textViewAddSubtitle;
    this.textViewAddTitle = textViewAddTitle;
  }

  /**
   * Preferred entry point when a parent exists; with attachToRoot false, root only supplies
   * LayoutParams and the caller adds the view.
   */
  @NonNull
  public static FragmentCreateUniDegreeCourseGroupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateUniDegreeCourseGroupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal creates the concrete binding for this layout id and returns it with every
    // field set.
    return ViewDataBinding.<FragmentCreateUniDegreeCourseGroupBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_create_uni_degree_course_group_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent LayoutParams and stays unattached.
   */
  @NonNull
  public static FragmentCreateUniDegreeCourseGroupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateUniDegreeCourseGroupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and a false attach flag keep the new view out of any hierarchy.
    return ViewDataBinding.<FragmentCreateUniDegreeCourseGroupBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_create_uni_degree_course_group_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout rather than inflating a new one.
   */
  public static FragmentCreateUniDegreeCourseGroupBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateUniDegreeCourseGroupBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Precondition: view must be the root of this layout; the base lookup is keyed by that layout
    // id and its result is cast to this type.
    return (FragmentCreateUniDegreeCourseGroupBottomSheetBinding)bind(component, view, R.layout.fragment_create_uni_degree_course_group_bottom_sheet);
  }
}
