/*
 * Holds references to the study-type selection layout's CoordinatorLayout root and its five child
 * views. inflate creates the layout detached, optionally adds it to a parent, and passes the root
 * to bind. bind finds each required child by id and either builds the holder or throws for the
 * first one that is absent, so any instance has every field non-null.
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

public final class FragmentSelectStudyTypeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarK collapsingToolbar;

  @NonNull
  public final LoadingButtonViewK loadingButtonContinue;

  @NonNull
  public final TextView selectStudiesSecondTitleView;

  @NonNull
  public final StudySelectionViewK studyTypeStudySelectionView;

  /**
   * Private so only bind can create instances. The two views of the same custom toolbar and button
   * types, and the TextView, are matched by position, so the argument order must match the call in
   * bind.
   */
  private FragmentSelectStudyTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarK collapsingToolbar,
      @NonNull LoadingButtonViewK loadingButtonContinue,
      @NonNull TextView selectStudiesSecondTitleView,
      @NonNull StudySelectionViewK studyTypeStudySelectionView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.loadingButtonContinue = loadingButtonContinue;
    this.selectStudiesSecondTitleView = selectStudiesSecondTitleView;
    this.studyTypeStudySelectionView = studyTypeStudySelectionView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectStudyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root has no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectStudyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root, which bind expects, while
    // the parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_select_study_type, parent, false);
    // A true attachToParent needs a non-null parent, which is used here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectStudyTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup, so when a break happens it still names the view
      // that was missing. Views are checked in the order they are declared as fields.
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

      id = R.id.selectStudiesSecondTitleView;
      TextView selectStudiesSecondTitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectStudiesSecondTitleView == null) {
        break missingId;
      }

      id = R.id.studyTypeStudySelectionView;
      StudySelectionViewK studyTypeStudySelectionView = ViewBindings.findChildViewById(rootView, id);
      if (studyTypeStudySelectionView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout.
      return new FragmentSelectStudyTypeBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, loadingButtonContinue, selectStudiesSecondTitleView,
          studyTypeStudySelectionView);
    }
    // Converts the int id into its resource name for the error message, and the exception stops
    // any partial holder from escaping.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
