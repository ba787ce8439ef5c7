/*
 * Binds the fragment_my_studydrive_content_container layout, whose root is a
 * NestedCoordinatorLayoutK, to four typed child views: an app bar, a ViewPager, a scroll view and
 * a tab layout. inflate builds the view tree and hands its root to bind. bind looks up each child
 * by ID and either returns a binding holding all four or throws, naming the first ID it could not
 * find.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentMyStudydriveContentContainerBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayoutK rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager feedViewPager;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final TabLayout tabLayoutFeedFragment;

  private FragmentMyStudydriveContentContainerBinding(@NonNull NestedCoordinatorLayoutK rootView,
      @NonNull AppBarLayout appbar, @NonNull ViewPager feedViewPager,
      @NonNull ScrollStateNestedScrollViewK nestedScrollView,
      @NonNull TabLayout tabLayoutFeedFragment) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.feedViewPager = feedViewPager;
    this.nestedScrollView = nestedScrollView;
    this.tabLayoutFeedFragment = tabLayoutFeedFragment;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayoutK getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStudydriveContentContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStudydriveContentContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root rather than
    // the parent, and attaching is done by hand. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_my_studydrive_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStudydriveContentContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. Breaking out of this labelled block therefore
    // leaves id holding the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.feedViewPager;
      ViewPager feedViewPager = ViewBindings.findChildViewById(rootView, id);
      if (feedViewPager == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tabLayoutFeedFragment;
      TabLayout tabLayoutFeedFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFeedFragment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedCoordinatorLayoutK, otherwise it throws
      // ClassCastException.
      return new FragmentMyStudydriveContentContainerBinding((NestedCoordinatorLayoutK) rootView,
          appbar, feedViewPager, nestedScrollView, tabLayoutFeedFragment);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message names
    // the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
