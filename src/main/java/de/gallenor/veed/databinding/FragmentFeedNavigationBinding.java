/*
 * Binds R.layout.fragment_feed_navigation, whose root is a ToggleSwipableViewPager holding three
 * FrameLayout containers. The inflate methods create the tree and pass it to bind. bind finds the
 * three containers in order under the root and throws, naming the first one that is missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.ToggleSwipableViewPager;

/**
 * The pager is held twice, as the private root and as viewPagerNewsfeedContentType, and both refer
 * to the same object.
 */
public final class FragmentFeedNavigationBinding implements ViewBinding {
  @NonNull
  private final ToggleSwipableViewPager rootView;

  @NonNull
  public final FrameLayout frameLayoutContent1;

  @NonNull
  public final FrameLayout frameLayoutContent2;

  @NonNull
  public final FrameLayout frameLayoutContent3;

  /**
   * Taken from the root by cast in bind, not by ID lookup, so it equals getRoot().
   */
  @NonNull
  public final ToggleSwipableViewPager viewPagerNewsfeedContentType;

  private FragmentFeedNavigationBinding(@NonNull ToggleSwipableViewPager rootView,
      @NonNull FrameLayout frameLayoutContent1, @NonNull FrameLayout frameLayoutContent2,
      @NonNull FrameLayout frameLayoutContent3,
      @NonNull ToggleSwipableViewPager viewPagerNewsfeedContentType) {
    this.rootView = rootView;
    this.frameLayoutContent1 = frameLayoutContent1;
    this.frameLayoutContent2 = frameLayoutContent2;
    this.frameLayoutContent3 = frameLayoutContent3;
    this.viewPagerNewsfeedContentType = viewPagerNewsfeedContentType;
  }

  @Override
  @NonNull
  public ToggleSwipableViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind receives the inflated root rather than parent. When
    // attaching is requested, the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_feed_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order 1, 2, 3; if the second and third containers are both missing, the
      // message names frameLayoutContent2.
      id = R.id.frameLayoutContent1;
      FrameLayout frameLayoutContent1 = rootView.findViewById(id);
      if (frameLayoutContent1 == null) {
        break missingId;
      }

      id = R.id.frameLayoutContent2;
      FrameLayout frameLayoutContent2 = rootView.findViewById(id);
      if (frameLayoutContent2 == null) {
        break missingId;
      }

      id = R.id.frameLayoutContent3;
      FrameLayout frameLayoutContent3 = rootView.findViewById(id);
      if (frameLayoutContent3 == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of another type passes the findViewById calls
      // and then throws ClassCastException here.
      ToggleSwipableViewPager viewPagerNewsfeedContentType = (ToggleSwipableViewPager) rootView;

      return new FragmentFeedNavigationBinding((ToggleSwipableViewPager) rootView,
          frameLayoutContent1, frameLayoutContent2, frameLayoutContent3,
          viewPagerNewsfeedContentType);
    }
    // Reached only after a break, with id set to the container that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
