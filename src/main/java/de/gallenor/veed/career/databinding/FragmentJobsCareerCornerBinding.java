/*
 * Binds the fragment_jobs_career_corner layout, whose root is a FrameLayout, to six typed view
 * fields, including an app bar and a tab layout. Both inflate overloads end in bind, which looks
 * up each child by id and throws, naming the first one that is missing. rootFrameLayout is not a
 * child at all but the root itself, so it and getRoot always refer to the same object.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.navigation.CustomTabLayout;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * View binding for the fragment_jobs_career_corner.xml layout
 * */
public final class FragmentJobsCareerCornerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutDiscussion;

  @NonNull
  public final CustomTabLayout customTabLayout;

  /**
   * Declared as plain View, so the lookup accepts any view type for this id, and callers get no
   * subclass API from it.
   */
  @NonNull
  public final View emptyTabLayoutDistance;

  @NonNull
  public final NestedCoordinatorLayoutK feedPagerCoordinatorLayout;

  @NonNull
  public final ToggleSwipableViewPagerK feedViewPager;

  /**
   * The same object as the root. It is assigned by a cast rather than a lookup, so it can never
   * trigger the missing-view exception.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  private FragmentJobsCareerCornerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayoutDiscussion, @NonNull CustomTabLayout customTabLayout,
      @NonNull View emptyTabLayoutDistance,
      @NonNull NestedCoordinatorLayoutK feedPagerCoordinatorLayout,
      @NonNull ToggleSwipableViewPagerK feedViewPager, @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.appBarLayoutDiscussion = appBarLayoutDiscussion;
    this.customTabLayout = customTabLayout;
    this.emptyTabLayoutDistance = emptyTabLayoutDistance;
    this.feedPagerCoordinatorLayout = feedPagerCoordinatorLayout;
    this.feedViewPager = feedViewPager;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobsCareerCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobsCareerCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the explicit addView step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_jobs_career_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobsCareerCornerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Five lookups run in order. A null from any of them leaves the block at once with id still
    // set, and the code after it reports that id by name.
    missingId: {
      id = R.id.appBarLayoutDiscussion;
      AppBarLayout appBarLayoutDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutDiscussion == null) {
        break missingId;
      }

      id = R.id.customTabLayout;
      CustomTabLayout customTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTabLayout == null) {
        break missingId;
      }

      id = R.id.emptyTabLayoutDistance;
      View emptyTabLayoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (emptyTabLayoutDistance == null) {
        break missingId;
      }

      id = R.id.feedPagerCoordinatorLayout;
      NestedCoordinatorLayoutK feedPagerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedPagerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.feedViewPager;
      ToggleSwipableViewPagerK feedViewPager = ViewBindings.findChildViewById(rootView, id);
      if (feedViewPager == null) {
        break missingId;
      }

      // The root doubles as rootFrameLayout. A root that is not a FrameLayout throws
      // ClassCastException here, after all five lookups have passed.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new FragmentJobsCareerCornerBinding((FrameLayout) rootView, appBarLayoutDiscussion,
          customTabLayout, emptyTabLayoutDistance, feedPagerCoordinatorLayout, feedViewPager,
          rootFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
