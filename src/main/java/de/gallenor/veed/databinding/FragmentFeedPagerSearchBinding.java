/*
 * Binds the views of the fragment_feed_pager_search layout to typed final fields, so callers reach
 * them without their own lookups. Both inflate methods build the view tree from that layout and
 * then pass its root to bind. bind is the only caller of the private constructor. It looks up each
 * required child ID in a fixed order, uses the root itself for rootFrameLayout, and throws on the
 * first ID it cannot find, so a binding object exists only when every field holds a view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NestedCoordinatorLayout;
import de.gallenor.veed.ui.view.search.GenericSearchBarView;

/**
 * Instances do not change after construction: every field is final, set once by the constructor,
 * and holds a view from the tree under rootView.
 */
public final class FragmentFeedPagerSearchBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it, and it is the same object as rootFrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutSearch;

  @NonNull
  public final ConstraintLayout chipConstraintLayout;

  @NonNull
  public final Chip chipCourse;

  @NonNull
  public final Chip chipFilter;

  @NonNull
  public final Chip chipSemester;

  @NonNull
  public final Chip chipSorting;

  @NonNull
  public final Chip chipUniversity;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView deleteHistoryTextView;

  @NonNull
  public final NestedCoordinatorLayout feedPagerSearchCoordinatorLayout;

  @NonNull
  public final ViewPager feedViewPager;

  @NonNull
  public final GenericSearchBarView genericSearchBarView3;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView resultCountTextView;

  /**
   * Not found by ID: bind casts the root view itself, so this field and getRoot refer to the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final ConstraintLayout searchHistoryConstraintLayout;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  @NonNull
  public final TextView searchHistoryTitle;

  @NonNull
  public final TextView textViewClearFilters;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references as given, with no further checks.
   */
  private FragmentFeedPagerSearchBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayoutSearch, @NonNull ConstraintLayout chipConstraintLayout,
      @NonNull Chip chipCourse, @NonNull Chip chipFilter, @NonNull Chip chipSemester,
      @NonNull Chip chipSorting, @NonNull Chip chipUniversity,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull TextView deleteHistoryTextView,
      @NonNull NestedCoordinatorLayout feedPagerSearchCoordinatorLayout,
      @NonNull ViewPager feedViewPager, @NonNull GenericSearchBarView genericSearchBarView3,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull TextView resultCountTextView,
      @NonNull FrameLayout rootFrameLayout,
      @NonNull ConstraintLayout searchHistoryConstraintLayout,
      @NonNull RecyclerView searchHistoryRecyclerView, @NonNull TextView searchHistoryTitle,
      @NonNull TextView textViewClearFilters) {
    this.rootView = rootView;
    this.appBarLayoutSearch = appBarLayoutSearch;
    this.chipConstraintLayout = chipConstraintLayout;
    this.chipCourse = chipCourse;
    this.chipFilter = chipFilter;
    this.chipSemester = chipSemester;
    this.chipSorting = chipSorting;
    this.chipUniversity = chipUniversity;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.deleteHistoryTextView = deleteHistoryTextView;
    this.feedPagerSearchCoordinatorLayout = feedPagerSearchCoordinatorLayout;
    this.feedViewPager = feedViewPager;
    this.genericSearchBarView3 = genericSearchBarView3;
    this.horizontalScrollView = horizontalScrollView;
    this.resultCountTextView = resultCountTextView;
    this.rootFrameLayout = rootFrameLayout;
    this.searchHistoryConstraintLayout = searchHistoryConstraintLayout;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.searchHistoryTitle = searchHistoryTitle;
    this.textViewClearFilters = textViewClearFilters;
  }

  /**
   * Returns the same root view that bind received, not a fresh lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout parameters from a
   * container; same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentFeedPagerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedPagerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters for the
    // root from parent, while the step below decides whether to attach it.
    View root = inflater.inflate(R.layout.fragment_feed_pager_search, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree holding this layout's IDs; rootView must be a FrameLayout, or the cast
   * further down throws ClassCastException.
   */
  @NonNull
  public static FragmentFeedPagerSearchBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block to the single throw after it; only the
    // return at the end of the block skips that throw.
    missingId: {
      id = R.id.appBarLayoutSearch;
      // findViewById searches rootView and all its descendants, so each view is found at any depth
      // under the root.
      AppBarLayout appBarLayoutSearch = rootView.findViewById(id);
      if (appBarLayoutSearch == null) {
        break missingId;
      }

      id = R.id.chipConstraintLayout;
      ConstraintLayout chipConstraintLayout = rootView.findViewById(id);
      if (chipConstraintLayout == null) {
        break missingId;
      }

      id = R.id.chip_course;
      Chip chipCourse = rootView.findViewById(id);
      if (chipCourse == null) {
        break missingId;
      }

      id = R.id.chip_filter;
      Chip chipFilter = rootView.findViewById(id);
      if (chipFilter == null) {
        break missingId;
      }

      id = R.id.chip_semester;
      Chip chipSemester = rootView.findViewById(id);
      if (chipSemester == null) {
        break missingId;
      }

      id = R.id.chip_sorting;
      Chip chipSorting = rootView.findViewById(id);
      if (chipSorting == null) {
        break missingId;
      }

      id = R.id.chip_university;
      Chip chipUniversity = rootView.findViewById(id);
      if (chipUniversity == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.deleteHistoryTextView;
      TextView deleteHistoryTextView = rootView.findViewById(id);
      if (deleteHistoryTextView == null) {
        break missingId;
      }

      id = R.id.feedPagerSearchCoordinatorLayout;
      NestedCoordinatorLayout feedPagerSearchCoordinatorLayout = rootView.findViewById(id);
      if (feedPagerSearchCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.feedViewPager;
      ViewPager feedViewPager = rootView.findViewById(id);
      if (feedViewPager == null) {
        break missingId;
      }

      id = R.id.genericSearchBarView3;
      GenericSearchBarView genericSearchBarView3 = rootView.findViewById(id);
      if (genericSearchBarView3 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.resultCountTextView;
      TextView resultCountTextView = rootView.findViewById(id);
      if (resultCountTextView == null) {
        break missingId;
      }

      // Takes the root itself, with no lookup and no null check; a root of another type throws
      // ClassCastException here, after the thirteen lookups above have passed.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.searchHistoryConstraintLayout;
      ConstraintLayout searchHistoryConstraintLayout = rootView.findViewById(id);
      if (searchHistoryConstraintLayout == null) {
        break missingId;
      }

      id = R.id.searchHistoryRecyclerView;
      RecyclerView searchHistoryRecyclerView = rootView.findViewById(id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchHistoryTitle;
      TextView searchHistoryTitle = rootView.findViewById(id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.textViewClearFilters;
      TextView textViewClearFilters = rootView.findViewById(id);
      if (textViewClearFilters == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the private
      // root field.
      return new FragmentFeedPagerSearchBinding((FrameLayout) rootView, appBarLayoutSearch,
          chipConstraintLayout, chipCourse, chipFilter, chipSemester, chipSorting, chipUniversity,
          collapsingToolbarLayout, deleteHistoryTextView, feedPagerSearchCoordinatorLayout,
          feedViewPager, genericSearchBarView3, horizontalScrollView, resultCountTextView,
          rootFrameLayout, searchHistoryConstraintLayout, searchHistoryRecyclerView,
          searchHistoryTitle, textViewClearFilters);
    }
    // Turns the numeric ID that failed into its resource name, in package:type/entry form, for the
    // message. For example, if chip_course and chip_filter are both absent, the chip_course check
    // breaks first, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first missing name; later IDs in the order are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
