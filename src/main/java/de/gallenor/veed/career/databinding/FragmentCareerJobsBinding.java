/*
 * Gives typed access to fragment_career_jobs. inflate inflates the layout with a CoordinatorLayout
 * root and passes it to bind. bind finds the app bar, tab layout and pager by id under the root
 * and fails on the first one that is missing.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Holds the views of fragment_career_jobs: the app bar, the tab row and the pager of job lists.
 */
public final class FragmentCareerJobsBinding implements ViewBinding {
  /**
   * The root, exposed through getRoot; bind casts the given view to CoordinatorLayout to fill it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutDiscussion;

  @NonNull
  public final CustomTabLayoutNew customTabLayout;

  @NonNull
  public final ToggleSwipableViewPagerK feedViewPager;

  private FragmentCareerJobsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutDiscussion,
      @NonNull CustomTabLayoutNew customTabLayout,
      @NonNull ToggleSwipableViewPagerK feedViewPager) {
    this.rootView = rootView;
    this.appBarLayoutDiscussion = appBarLayoutDiscussion;
    this.customTabLayout = customTabLayout;
    this.feedViewPager = feedViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareerJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. When attachToParent is true, the root is
    // then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_career_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareerJobsBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    missingId: {
      // Example: if customTabLayout is absent, this lookup succeeds, the next one sets id to
      // R.id.customTabLayout and breaks, and the exception below names that id.
      id = R.id.appBarLayoutDiscussion;
      AppBarLayout appBarLayoutDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutDiscussion == null) {
        break missingId;
      }

      id = R.id.customTabLayout;
      CustomTabLayoutNew customTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTabLayout == null) {
        break missingId;
      }

      id = R.id.feedViewPager;
      ToggleSwipableViewPagerK feedViewPager = ViewBindings.findChildViewById(rootView, id);
      if (feedViewPager == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes last, so a root of another type throws ClassCastException
      // only after all three children are found.
      return new FragmentCareerJobsBinding((CoordinatorLayout) rootView, appBarLayoutDiscussion,
          customTabLayout, feedViewPager);
    }
    // getResourceName gives the id's full name, in package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
