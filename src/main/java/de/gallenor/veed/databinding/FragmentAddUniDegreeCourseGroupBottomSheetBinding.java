/*
 * Connects the fragment_add_uni_degree_course_group_bottom_sheet layout, whose root is a
 * ConstraintLayout, to nineteen view fields. These are four section containers, eleven
 * CustomEditTextView inputs, a LoadingButtonView, two TextViews, and the root itself exposed a
 * second time as constraintLayoutRoot. Both inflate overloads create the tree and delegate to
 * bind. bind looks up eighteen children in field order, takes the root as it is, and throws naming
 * the first ID it cannot find. Every section's inputs are required in the same layout; none of
 * them is optional.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class FragmentAddUniDegreeCourseGroupBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four section containers are looked up first in bind, so a layout missing one of them is
   * reported before any missing input field.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutAddCourse;

  @NonNull
  public final ConstraintLayout constraintLayoutAddDegree;

  @NonNull
  public final ConstraintLayout constraintLayoutAddGroup;

  @NonNull
  public final ConstraintLayout constraintLayoutAddUni;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final CustomEditTextView customEditAddDegreeAreaClosest;

  @NonNull
  public final CustomEditTextView customEditAddDegreeAreaStudies;

  @NonNull
  public final CustomEditTextView customEditAddDegreeName;

  @NonNull
  public final CustomEditTextView customEditAddDegreeProgram;

  @NonNull
  public final CustomEditTextView customEditAddUniCity;

  @NonNull
  public final CustomEditTextView customEditAddUniName;

  @NonNull
  public final CustomEditTextView customEditTextViewCourseId;

  @NonNull
  public final CustomEditTextView customEditTextViewCourseName;

  @NonNull
  public final CustomEditTextView customEditTextViewGroupMembers;

  @NonNull
  public final CustomEditTextView customEditTextViewGroupName;

  @NonNull
  public final CustomEditTextView customEditTextViewGroupReason;

  @NonNull
  public final LoadingButtonView loadingButtonAddNew;

  @NonNull
  public final TextView textViewAddSubtitle;

  @NonNull
  public final TextView textViewAddTitle;

  /**
   * Receives the root twice, as rootView and as constraintLayoutRoot; bind passes the same view in
   * both positions.
   */
  private FragmentAddUniDegreeCourseGroupBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutAddCourse,
      @NonNull ConstraintLayout constraintLayoutAddDegree,
      @NonNull ConstraintLayout constraintLayoutAddGroup,
      @NonNull ConstraintLayout constraintLayoutAddUni,
      @NonNull ConstraintLayout constraintLayoutRoot,
      @NonNull CustomEditTextView customEditAddDegreeAreaClosest,
      @NonNull CustomEditTextView customEditAddDegreeAreaStudies,
      @NonNull CustomEditTextView customEditAddDegreeName,
      @NonNull CustomEditTextView customEditAddDegreeProgram,
      @NonNull CustomEditTextView customEditAddUniCity,
      @NonNull CustomEditTextView customEditAddUniName,
      @NonNull CustomEditTextView customEditTextViewCourseId,
      @NonNull CustomEditTextView customEditTextViewCourseName,
      @NonNull CustomEditTextView customEditTextViewGroupMembers,
      @NonNull CustomEditTextView customEditTextViewGroupName,
      @NonNull CustomEditTextView customEditTextViewGroupReason,
      @NonNull LoadingButtonView loadingButtonAddNew, @NonNull TextView textViewAddSubtitle,
      @NonNull TextView textViewAddTitle) {
    this.rootView = rootView;
    this.constraintLayoutAddCourse = constraintLayoutAddCourse;
    this.constraintLayoutAddDegree = constraintLayoutAddDegree;
    this.constraintLayoutAddGroup = constraintLayoutAddGroup;
    this.constraintLayoutAddUni = constraintLayoutAddUni;
    this.constraintLayoutRoot = constraintLayoutRoot;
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
   * Returns the same ConstraintLayout instance that constraintLayoutRoot holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUniDegreeCourseGroupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot give the root layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUniDegreeCourseGroupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root. Attaching
    // happens separately, and a null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_add_uni_degree_course_group_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a view is missing the inflated tree stays in the
    // parent while the exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentAddUniDegreeCourseGroupBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id left at the failing ID. For example, if
    // customEditAddUniCity is absent, the block breaks right after setting id to
    // R.id.customEditAddUniCity, and the eight lookups after it never run.
    missingId: {
      id = R.id.constraintLayoutAddCourse;
      ConstraintLayout constraintLayoutAddCourse = rootView.findViewById(id);
      if (constraintLayoutAddCourse == null) {
        break missingId;
      }

      id = R.id.constraintLayoutAddDegree;
      ConstraintLayout constraintLayoutAddDegree = rootView.findViewById(id);
      if (constraintLayoutAddDegree == null) {
        break missingId;
      }

      id = R.id.constraintLayoutAddGroup;
      ConstraintLayout constraintLayoutAddGroup = rootView.findViewById(id);
      if (constraintLayoutAddGroup == null) {
        break missingId;
      }

      id = R.id.constraintLayoutAddUni;
      ConstraintLayout constraintLayoutAddUni = rootView.findViewById(id);
      if (constraintLayoutAddUni == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view being bound, so id is left unchanged. This
      // cast throws ClassCastException for a non-ConstraintLayout root after the four section
      // lookups, before the remaining fourteen lookups run.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.customEditAddDegreeAreaClosest;
      // findViewById's generic result is cast to CustomEditTextView on assignment, so a different
      // view type under this ID throws ClassCastException rather than breaking to the error path.
      CustomEditTextView customEditAddDegreeAreaClosest = rootView.findViewById(id);
      if (customEditAddDegreeAreaClosest == null) {
        break missingId;
      }

      id = R.id.customEditAddDegreeAreaStudies;
      CustomEditTextView customEditAddDegreeAreaStudies = rootView.findViewById(id);
      if (customEditAddDegreeAreaStudies == null) {
        break missingId;
      }

      id = R.id.customEditAddDegreeName;
      CustomEditTextView customEditAddDegreeName = rootView.findViewById(id);
      if (customEditAddDegreeName == null) {
        break missingId;
      }

      id = R.id.customEditAddDegreeProgram;
      CustomEditTextView customEditAddDegreeProgram = rootView.findViewById(id);
      if (customEditAddDegreeProgram == null) {
        break missingId;
      }

      id = R.id.customEditAddUniCity;
      CustomEditTextView customEditAddUniCity = rootView.findViewById(id);
      if (customEditAddUniCity == null) {
        break missingId;
      }

      id = R.id.customEditAddUniName;
      CustomEditTextView customEditAddUniName = rootView.findViewById(id);
      if (customEditAddUniName == null) {
        break missingId;
      }

      id = R.id.customEditTextViewCourseId;
      CustomEditTextView customEditTextViewCourseId = rootView.findViewById(id);
      if (customEditTextViewCourseId == null) {
        break missingId;
      }

      id = R.id.customEditTextViewCourseName;
      CustomEditTextView customEditTextViewCourseName = rootView.findViewById(id);
      if (customEditTextViewCourseName == null) {
        break missingId;
      }

      id = R.id.customEditTextViewGroupMembers;
      CustomEditTextView customEditTextViewGroupMembers = rootView.findViewById(id);
      if (customEditTextViewGroupMembers == null) {
        break missingId;
      }

      id = R.id.customEditTextViewGroupName;
      CustomEditTextView customEditTextViewGroupName = rootView.findViewById(id);
      if (customEditTextViewGroupName == null) {
        break missingId;
      }

      id = R.id.customEditTextViewGroupReason;
      CustomEditTextView customEditTextViewGroupReason = rootView.findViewById(id);
      if (customEditTextViewGroupReason == null) {
        break missingId;
      }

      id = R.id.loadingButtonAddNew;
      LoadingButtonView loadingButtonAddNew = rootView.findViewById(id);
      if (loadingButtonAddNew == null) {
        break missingId;
      }

      id = R.id.textViewAddSubtitle;
      TextView textViewAddSubtitle = rootView.findViewById(id);
      if (textViewAddSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewAddTitle;
      TextView textViewAddTitle = rootView.findViewById(id);
      if (textViewAddTitle == null) {
        break missingId;
      }

      // rootView is cast again and passed next to constraintLayoutRoot; both arguments are the
      // same object.
      return new FragmentAddUniDegreeCourseGroupBottomSheetBinding((ConstraintLayout) rootView,
          constraintLayoutAddCourse, constraintLayoutAddDegree, constraintLayoutAddGroup,
          constraintLayoutAddUni, constraintLayoutRoot, customEditAddDegreeAreaClosest,
          customEditAddDegreeAreaStudies, customEditAddDegreeName, customEditAddDegreeProgram,
          customEditAddUniCity, customEditAddUniName, customEditTextViewCourseId,
          customEditTextViewCourseName, customEditTextViewGroupMembers, customEditTextViewGroupName,
          customEditTextViewGroupReason, loadingButtonAddNew, textViewAddSubtitle, textViewAddTitle);
    }
    // Reached only through a break; id always holds a child's ID, never the root's, since the root
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding keeps all nineteen @NonNull fields
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
