/*
 * Wraps an inflated feed pager layout in a binding that holds typed references to its app bar, two
 * tab layouts, coordinator layout, swipe-toggling view pager, search bar and sort card with its
 * text. Both inflate overloads inflate the layout without attaching it, add it to the parent only
 * when asked, and pass the root to bind. bind looks up each required child by id, then either
 * builds the binding or throws, naming the first id it could not find. The same FrameLayout is
 * exposed twice: as the private root returned by getRoot and as rootFrameLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public final class FragmentFeedPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutDiscussion;

  @NonNull
  public final CustomTabLayoutNew customTabLayout;

  @NonNull
  public final NestedCoordinatorLayoutK feedPagerCoordinatorLayout;

  @NonNull
  public final ToggleSwipableViewPagerK feedViewPager;

  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final SearchBarViewK searchBarView;

  @NonNull
  public final MaterialCardView sortCardView;

  @NonNull
  public final TextView sortTextView;

  @NonNull
  public final TabLayout feedPagerTabLayout;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up view for
   * null.
   */
  private FragmentFeedPagerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayoutDiscussion, @NonNull CustomTabLayoutNew customTabLayout,
      @NonNull NestedCoordinatorLayoutK feedPagerCoordinatorLayout,
      @NonNull ToggleSwipableViewPagerK feedViewPager, @NonNull FrameLayout rootFrameLayout,
      @NonNull SearchBarViewK searchBarView, @NonNull MaterialCardView sortCardView,
      @NonNull TextView sortTextView, @NonNull TabLayout feedPagerTabLayout) {
    this.rootView = rootView;
    this.appBarLayoutDiscussion = appBarLayoutDiscussion;
    this.customTabLayout = customTabLayout;
    this.feedPagerCoordinatorLayout = feedPagerCoordinatorLayout;
    this.feedViewPager = feedViewPager;
    this.rootFrameLayout = rootFrameLayout;
    this.searchBarView = searchBarView;
    this.sortCardView = sortCardView;
    this.sortTextView = sortTextView;
    this.feedPagerTabLayout = feedPagerTabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false: with true, LayoutInflater returns the parent instead of
    // the layout root, and bind would then search the wrong view. Passing parent still lets the
    // root's layout params be generated for it.
    View root = inflater.inflate(R.layout.fragment_feed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id pointing
    // at the view that was missing. Because the lookups run in a fixed order, only the first
    // missing view is reported.
    missingId: {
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

      // Taken from the root itself rather than looked up; throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.searchBarView;
      SearchBarViewK searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.sortCardView;
      MaterialCardView sortCardView = ViewBindings.findChildViewById(rootView, id);
      if (sortCardView == null) {
        break missingId;
      }

      id = R.id.sortTextView;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      id = R.id.feedPagerTabLayout;
      TabLayout feedPagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedPagerTabLayout == null) {
        break missingId;
      }

      return new FragmentFeedPagerBinding((FrameLayout) rootView, appBarLayoutDiscussion,
          customTabLayout, feedPagerCoordinatorLayout, feedViewPager, rootFrameLayout,
          searchBarView, sortCardView, sortTextView, feedPagerTabLayout);
    }
    // For example, if the layout lacks sortCardView, the first five lookups succeed and id still
    // holds R.id.sortCardView. The message then ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
