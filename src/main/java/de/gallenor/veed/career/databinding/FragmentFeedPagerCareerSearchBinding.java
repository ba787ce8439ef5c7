/*
 * Binds the career search feed-pager layout to typed, non-null view fields. inflate creates the
 * view tree and passes its root to bind. bind looks up each required child by id and builds an
 * immutable binding only if all of them exist. Before each lookup the current id is recorded, so a
 * missing view ends the labeled block and the thrown error names that exact resource.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public final class FragmentFeedPagerCareerSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootFrameLayout, because bind passes the cast
   * root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutSearch;

  @NonNull
  public final ConstraintLayout chipConstraintLayout;

  @NonNull
  public final Chip chipIndustry;

  @NonNull
  public final Chip chipLocation;

  @NonNull
  public final Chip chipMajor;

  @NonNull
  public final Chip chipSubmajor;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout companyContainer;

  @NonNull
  public final NestedCoordinatorLayoutK feedPagerSearchCoordinatorLayout;

  @NonNull
  public final ToggleSwipableViewPagerK feedViewPager;

  @NonNull
  public final SearchBarViewK genericSearchBarView4;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * Holds the root view itself rather than a looked-up child, so it is identical to rootView.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final FrameLayout searchbarFrameLayout;

  @NonNull
  public final MotionLayout searchbarMotionLayout;

  @NonNull
  public final TabLayout tabLayoutFeedContentType;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private FragmentFeedPagerCareerSearchBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayoutSearch, @NonNull ConstraintLayout chipConstraintLayout,
      @NonNull Chip chipIndustry, @NonNull Chip chipLocation, @NonNull Chip chipMajor,
      @NonNull Chip chipSubmajor, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LinearLayout companyContainer,
      @NonNull NestedCoordinatorLayoutK feedPagerSearchCoordinatorLayout,
      @NonNull ToggleSwipableViewPagerK feedViewPager, @NonNull SearchBarViewK genericSearchBarView4,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull FrameLayout rootFrameLayout,
      @NonNull FrameLayout searchbarFrameLayout, @NonNull MotionLayout searchbarMotionLayout,
      @NonNull TabLayout tabLayoutFeedContentType) {
    this.rootView = rootView;
    this.appBarLayoutSearch = appBarLayoutSearch;
    this.chipConstraintLayout = chipConstraintLayout;
    this.chipIndustry = chipIndustry;
    this.chipLocation = chipLocation;
    this.chipMajor = chipMajor;
    this.chipSubmajor = chipSubmajor;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.companyContainer = companyContainer;
    this.feedPagerSearchCoordinatorLayout = feedPagerSearchCoordinatorLayout;
    this.feedViewPager = feedViewPager;
    this.genericSearchBarView4 = genericSearchBarView4;
    this.horizontalScrollView = horizontalScrollView;
    this.rootFrameLayout = rootFrameLayout;
    this.searchbarFrameLayout = searchbarFrameLayout;
    this.searchbarMotionLayout = searchbarMotionLayout;
    this.tabLayoutFeedContentType = tabLayoutFeedContentType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams; callers that
   * need them should use the three-argument form.
   */
  @NonNull
  public static FragmentFeedPagerCareerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedPagerCareerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent rather than the layout root; parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_feed_pager_career_search, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedPagerCareerSearchBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the code after the block can report which view was
    // missing.
    int id;
    // Every break from this block skips the constructor call and lands at the error reporting
    // below; only a full run of all lookups returns normally.
    missingId: {
      id = R.id.appBarLayoutSearch;
      // findChildViewById searches the descendants of rootView for the id, so views of a nested
      // fragment or an unattached layout are not found here.
      AppBarLayout appBarLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutSearch == null) {
        break missingId;
      }

      id = R.id.chipConstraintLayout;
      ConstraintLayout chipConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipConstraintLayout == null) {
        break missingId;
      }

      id = R.id.chip_industry;
      Chip chipIndustry = ViewBindings.findChildViewById(rootView, id);
      if (chipIndustry == null) {
        break missingId;
      }

      id = R.id.chip_location;
      Chip chipLocation = ViewBindings.findChildViewById(rootView, id);
      if (chipLocation == null) {
        break missingId;
      }

      id = R.id.chip_major;
      Chip chipMajor = ViewBindings.findChildViewById(rootView, id);
      if (chipMajor == null) {
        break missingId;
      }

      id = R.id.chip_submajor;
      Chip chipSubmajor = ViewBindings.findChildViewById(rootView, id);
      if (chipSubmajor == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.companyContainer;
      LinearLayout companyContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyContainer == null) {
        break missingId;
      }

      id = R.id.feedPagerSearchCoordinatorLayout;
      NestedCoordinatorLayoutK feedPagerSearchCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedPagerSearchCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.feedViewPager;
      ToggleSwipableViewPagerK feedViewPager = ViewBindings.findChildViewById(rootView, id);
      if (feedViewPager == null) {
        break missingId;
      }

      id = R.id.genericSearchBarView4;
      SearchBarViewK genericSearchBarView4 = ViewBindings.findChildViewById(rootView, id);
      if (genericSearchBarView4 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // Needs no lookup because the root is the FrameLayout itself; a root of another type fails
      // here with ClassCastException.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.searchbarFrameLayout;
      FrameLayout searchbarFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchbarFrameLayout == null) {
        break missingId;
      }

      id = R.id.searchbarMotionLayout;
      MotionLayout searchbarMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchbarMotionLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutFeedContentType;
      TabLayout tabLayoutFeedContentType = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFeedContentType == null) {
        break missingId;
      }

      // Reached only when all fifteen id lookups have succeeded.
      return new FragmentFeedPagerCareerSearchBinding((FrameLayout) rootView, appBarLayoutSearch,
          chipConstraintLayout, chipIndustry, chipLocation, chipMajor, chipSubmajor,
          collapsingToolbarLayout, companyContainer, feedPagerSearchCoordinatorLayout,
          feedViewPager, genericSearchBarView4, horizontalScrollView, rootFrameLayout,
          searchbarFrameLayout, searchbarMotionLayout, tabLayoutFeedContentType);
    }
    // getResourceName returns the full package:type/entry name. If, for example, chip_major is
    // absent, id still holds R.id.chip_major and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast with the resource name gives a clear error at bind time instead of a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
