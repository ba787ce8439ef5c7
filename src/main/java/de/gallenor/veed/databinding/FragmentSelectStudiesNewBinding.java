/*
 * Wraps an inflated select-studies layout and keeps direct references to its CoordinatorLayout
 * root and ten child views, so callers avoid repeated lookups. Both inflate overloads inflate the
 * layout without attaching it, optionally add it to a parent, and hand the root to bind. bind
 * looks up each required child by id and then either builds the holder or throws, naming the first
 * absent view. All fields are final and set once in the private constructor, so an instance exists
 * only when every view was found.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import de.gallenor.veed.ui.view.studies.StudiesView;
import de.gallenor.veed.ui.view.studies.StudySelectionViewK;

public final class FragmentSelectStudiesNewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarK collapsingToolbar;

  @NonNull
  public final StudiesView firstStudiesView;

  @NonNull
  public final LoadingButtonViewK loadingButtonContinue;

  @NonNull
  public final StudiesView secondStudiesView;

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
   * Private so that instances come only from bind, after every view has been checked as non-null.
   * Arguments are matched by position, and several share a type (two StudiesView, two
   * StudySelectionViewK, three TextView), so a swapped argument here or in bind would still
   * compile and bind the wrong view.
   */
  private FragmentSelectStudiesNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarK collapsingToolbar,
      @NonNull StudiesView firstStudiesView, @NonNull LoadingButtonViewK loadingButtonContinue,
      @NonNull StudiesView secondStudiesView, @NonNull TextView selectStudiesSecondTitleView,
      @NonNull StudySelectionViewK semesterStudySelectionView,
      @NonNull TextView textViewAddSecondStudies, @NonNull TextView textViewSecondStudiesInfo,
      @NonNull StudySelectionViewK universityStudySelectionView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.firstStudiesView = firstStudiesView;
    this.loadingButtonContinue = loadingButtonContinue;
    this.secondStudiesView = secondStudiesView;
    this.selectStudiesSecondTitleView = selectStudiesSecondTitleView;
    this.semesterStudySelectionView = semesterStudySelectionView;
    this.textViewAddSecondStudies = textViewAddSecondStudies;
    this.textViewSecondStudiesInfo = textViewSecondStudiesInfo;
    this.universityStudySelectionView = universityStudySelectionView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectStudiesNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectStudiesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when a parent is given. The parent still supplies layout
    // params, and this call returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_select_studies_new, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectStudiesNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Views are checked in field order. For example, if appbar exists but collapsingToolbar does
      // not, id still holds R.id.collapsingToolbar when the break runs, so that name is the one
      // reported.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarK collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.firstStudiesView;
      StudiesView firstStudiesView = ViewBindings.findChildViewById(rootView, id);
      if (firstStudiesView == null) {
        break missingId;
      }

      id = R.id.loadingButtonContinue;
      LoadingButtonViewK loadingButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonContinue == null) {
        break missingId;
      }

      id = R.id.secondStudiesView;
      StudiesView secondStudiesView = ViewBindings.findChildViewById(rootView, id);
      if (secondStudiesView == null) {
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

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout, for
      // example a view from another layout.
      return new FragmentSelectStudiesNewBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, firstStudiesView, loadingButtonContinue, secondStudiesView,
          selectStudiesSecondTitleView, semesterStudySelectionView, textViewAddSecondStudies,
          textViewSecondStudiesInfo, universityStudySelectionView);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a holder with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
