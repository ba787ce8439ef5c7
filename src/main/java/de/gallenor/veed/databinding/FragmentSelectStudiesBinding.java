/*
 * Binds the views of the fragment_select_studies layout, eighteen required children under a
 * CoordinatorLayout root, to final public fields. inflate creates the tree and passes its root to
 * bind. bind looks up every child by id in a fixed order and builds the binding only when all of
 * them are present; otherwise it throws a NullPointerException naming the first id it could not
 * find. The fields hold two parallel sets of selection views, hint texts and layouts, prefixed
 * first and second. They also hold shared views such as the app bar, the toolbar, the semester and
 * university selectors, and the continue button.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CollapsingToolbarK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.studies.StudySelectionViewK;

@SuppressWarnings("all")
public final class FragmentSelectStudiesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type is fixed by the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarK collapsingToolbar;

  /**
   * Each first-prefixed field from here through firstStudiesLinearLayout has a second-prefixed
   * counterpart of the same type further down.
   */
  @NonNull
  public final StudySelectionViewK firstDegreeStudySelectionView;

  @NonNull
  public final StudySelectionViewK firstMajorCategoryStudySelectionView;

  @NonNull
  public final TextView firstMajorHintTextView;

  @NonNull
  public final StudySelectionViewK firstMajorStudySelectionView;

  @NonNull
  public final LinearLayout firstStudiesLinearLayout;

  @NonNull
  public final LoadingButtonViewK loadingButtonContinue;

  @NonNull
  public final StudySelectionViewK secondDegreeStudySelectionView;

  @NonNull
  public final StudySelectionViewK secondMajorCategoryStudySelectionView;

  @NonNull
  public final TextView secondMajorHintTextView;

  @NonNull
  public final StudySelectionViewK secondMajorStudySelectionView;

  @NonNull
  public final LinearLayout secondStudiesLinearLayout;

  @NonNull
  public final TextView selectStudiesSecondTitleView;

  @NonNull
  public final StudySelectionViewK semesterStudySelectionView;

  @NonNull
  public final TextView textViewAddSecondStudies;

  @NonNull
  public final TextView textViewSecondStudiesInfo;

  @NonNull
  public final StudySelectionViewK universityStudySelectionView;

  /**
   * The parameters follow the field order, which is alphabetical by field name, and bind passes
   * its nineteen arguments in that same order. Two StudySelectionViewK or TextView arguments
   * swapped by mistake would still compile, so matching by name matters when editing.
   */
  private FragmentSelectStudiesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarK collapsingToolbar,
      @NonNull StudySelectionViewK firstDegreeStudySelectionView,
      @NonNull StudySelectionViewK firstMajorCategoryStudySelectionView,
      @NonNull TextView firstMajorHintTextView,
      @NonNull StudySelectionViewK firstMajorStudySelectionView,
      @NonNull LinearLayout firstStudiesLinearLayout,
      @NonNull LoadingButtonViewK loadingButtonContinue,
      @NonNull StudySelectionViewK secondDegreeStudySelectionView,
      @NonNull StudySelectionViewK secondMajorCategoryStudySelectionView,
      @NonNull TextView secondMajorHintTextView,
      @NonNull StudySelectionViewK secondMajorStudySelectionView,
      @NonNull LinearLayout secondStudiesLinearLayout,
      @NonNull TextView selectStudiesSecondTitleView,
      @NonNull StudySelectionViewK semesterStudySelectionView,
      @NonNull TextView textViewAddSecondStudies, @NonNull TextView textViewSecondStudiesInfo,
      @NonNull StudySelectionViewK universityStudySelectionView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.firstDegreeStudySelectionView = firstDegreeStudySelectionView;
    this.firstMajorCategoryStudySelectionView = firstMajorCategoryStudySelectionView;
    this.firstMajorHintTextView = firstMajorHintTextView;
    this.firstMajorStudySelectionView = firstMajorStudySelectionView;
    this.firstStudiesLinearLayout = firstStudiesLinearLayout;
    this.loadingButtonContinue = loadingButtonContinue;
    this.secondDegreeStudySelectionView = secondDegreeStudySelectionView;
    this.secondMajorCategoryStudySelectionView = secondMajorCategoryStudySelectionView;
    this.secondMajorHintTextView = secondMajorHintTextView;
    this.secondMajorStudySelectionView = secondMajorStudySelectionView;
    this.secondStudiesLinearLayout = secondStudiesLinearLayout;
    this.selectStudiesSecondTitleView = selectStudiesSecondTitleView;
    this.semesterStudySelectionView = semesterStudySelectionView;
    this.textViewAddSecondStudies = textViewAddSecondStudies;
    this.textViewSecondStudiesInfo = textViewSecondStudiesInfo;
    this.universityStudySelectionView = universityStudySelectionView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind received, not any parent it was later added to.
    return rootView;
  }

  @NonNull
  public static FragmentSelectStudiesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectStudiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent, and attaching by hand
    // afterwards gives the same tree while bind still gets the root. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_select_studies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectStudiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookup order matches the field order, so the exception reports the earliest missing view
    // in that order. If firstMajorHintTextView and universityStudySelectionView were both absent,
    // id would hold R.id.firstMajorHintTextView when the block is left, and the university lookup
    // would never run.
    missingId: {
      id = R.id.appbar;
      // findChildViewById returns null instead of throwing when no view matches, which makes each
      // null check the single missing-view path.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarK collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.firstDegreeStudySelectionView;
      StudySelectionViewK firstDegreeStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (firstDegreeStudySelectionView == null) {
        break missingId;
      }

      id = R.id.firstMajorCategoryStudySelectionView;
      StudySelectionViewK firstMajorCategoryStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (firstMajorCategoryStudySelectionView == null) {
        break missingId;
      }

      id = R.id.firstMajorHintTextView;
      TextView firstMajorHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstMajorHintTextView == null) {
        break missingId;
      }

      id = R.id.firstMajorStudySelectionView;
      StudySelectionViewK firstMajorStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (firstMajorStudySelectionView == null) {
        break missingId;
      }

      // Each result is typed by its assignment target, so a view with this id but a different
      // class fails with ClassCastException instead of taking the missing-view path.
      id = R.id.firstStudiesLinearLayout;
      LinearLayout firstStudiesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstStudiesLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadingButtonContinue;
      LoadingButtonViewK loadingButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonContinue == null) {
        break missingId;
      }

      id = R.id.secondDegreeStudySelectionView;
      StudySelectionViewK secondDegreeStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (secondDegreeStudySelectionView == null) {
        break missingId;
      }

      id = R.id.secondMajorCategoryStudySelectionView;
      StudySelectionViewK secondMajorCategoryStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (secondMajorCategoryStudySelectionView == null) {
        break missingId;
      }

      id = R.id.secondMajorHintTextView;
      TextView secondMajorHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondMajorHintTextView == null) {
        break missingId;
      }

      id = R.id.secondMajorStudySelectionView;
      StudySelectionViewK secondMajorStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (secondMajorStudySelectionView == null) {
        break missingId;
      }

      id = R.id.secondStudiesLinearLayout;
      LinearLayout secondStudiesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondStudiesLinearLayout == null) {
        break missingId;
      }

      id = R.id.selectStudiesSecondTitleView;
      TextView selectStudiesSecondTitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectStudiesSecondTitleView == null) {
        break missingId;
      }

      id = R.id.semesterStudySelectionView;
      StudySelectionViewK semesterStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (semesterStudySelectionView == null) {
        break missingId;
      }

      id = R.id.textViewAddSecondStudies;
      TextView textViewAddSecondStudies = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddSecondStudies == null) {
        break missingId;
      }

      id = R.id.textViewSecondStudiesInfo;
      TextView textViewSecondStudiesInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondStudiesInfo == null) {
        break missingId;
      }

      id = R.id.universityStudySelectionView;
      StudySelectionViewK universityStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (universityStudySelectionView == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root cast also needs the layout's
      // root to be a CoordinatorLayout.
      return new FragmentSelectStudiesBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, firstDegreeStudySelectionView, firstMajorCategoryStudySelectionView,
          firstMajorHintTextView, firstMajorStudySelectionView, firstStudiesLinearLayout,
          loadingButtonContinue, secondDegreeStudySelectionView,
          secondMajorCategoryStudySelectionView, secondMajorHintTextView,
          secondMajorStudySelectionView, secondStudiesLinearLayout, selectStudiesSecondTitleView,
          semesterStudySelectionView, textViewAddSecondStudies, textViewSecondStudiesInfo,
          universityStudySelectionView);
    }
    // id still holds the id of the failed lookup, and getResourceName formats it as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
