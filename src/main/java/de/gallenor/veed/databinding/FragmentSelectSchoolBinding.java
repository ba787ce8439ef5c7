/*
 * Binds the views of the fragment_select_school layout to typed final fields, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up six required child views by id and calls the private constructor only
 * when all six are found, so a binding never has a null field. getRoot returns the
 * CoordinatorLayout that bind received.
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
import de.gallenor.veed.ui.view.studies.StudySelectionViewK;

@SuppressWarnings("all")
public final class FragmentSelectSchoolBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is fixed by the cast that bind applies to
   * the root it is given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarK collapsingToolbar;

  @NonNull
  public final LoadingButtonViewK loadingButtonContinue;

  @NonNull
  public final StudySelectionViewK schoolSelectionView;

  @NonNull
  public final StudySelectionViewK schoolYearSelectionView;

  @NonNull
  public final TextView selectStudiesSecondTitleView;

  private FragmentSelectSchoolBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarK collapsingToolbar,
      @NonNull LoadingButtonViewK loadingButtonContinue,
      @NonNull StudySelectionViewK schoolSelectionView,
      @NonNull StudySelectionViewK schoolYearSelectionView,
      @NonNull TextView selectStudiesSecondTitleView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.loadingButtonContinue = loadingButtonContinue;
    this.schoolSelectionView = schoolSelectionView;
    this.schoolYearSelectionView = schoolYearSelectionView;
    this.selectStudiesSecondTitleView = selectStudiesSecondTitleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, so bind
    // always receives that root and attaching happens by hand afterwards. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_select_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSchoolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block and skips the return, so control reaches the
    // exception with id still holding the view that was not found. Lookups after the first missing
    // view are never tried.
    missingId: {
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

      id = R.id.loadingButtonContinue;
      LoadingButtonViewK loadingButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonContinue == null) {
        break missingId;
      }

      id = R.id.schoolSelectionView;
      StudySelectionViewK schoolSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (schoolSelectionView == null) {
        break missingId;
      }

      id = R.id.schoolYearSelectionView;
      StudySelectionViewK schoolYearSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (schoolYearSelectionView == null) {
        break missingId;
      }

      id = R.id.selectStudiesSecondTitleView;
      TextView selectStudiesSecondTitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectStudiesSecondTitleView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast also requires the root to be a
      // CoordinatorLayout, or it throws ClassCastException.
      return new FragmentSelectSchoolBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, loadingButtonContinue, schoolSelectionView, schoolYearSelectionView,
          selectStudiesSecondTitleView);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so if only
    // schoolYearSelectionView is absent the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
