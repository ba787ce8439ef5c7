/*
 * Binds the appbar, feedViewPager, nestedScrollView and tabLayoutFeedFragment views of the
 * fragment_my_studydrive_content_container layout to final fields, with a root typed as
 * NestedCoordinatorLayout. The inflate overloads inflate without attaching, optionally add the
 * root to the parent, then call bind, which checks the four ids in order and throws on the first
 * one absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NestedCoordinatorLayout;

public final class FragmentMyStudydriveContentContainerBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager feedViewPager;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TabLayout tabLayoutFeedFragment;

  private FragmentMyStudydriveContentContainerBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ViewPager feedViewPager,
      @NonNull NestedScrollView nestedScrollView, @NonNull TabLayout tabLayoutFeedFragment) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.feedViewPager = feedViewPager;
    this.nestedScrollView = nestedScrollView;
    this.tabLayoutFeedFragment = tabLayoutFeedFragment;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStudydriveContentContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStudydriveContentContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind casts; with
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_my_studydrive_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStudydriveContentContainerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if appbar and feedViewPager are found but nestedScrollView is not, the break leaves
    // id equal to R.id.nestedScrollView and tabLayoutFeedFragment is never searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.feedViewPager;
      ViewPager feedViewPager = rootView.findViewById(id);
      if (feedViewPager == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tabLayoutFeedFragment;
      TabLayout tabLayoutFeedFragment = rootView.findViewById(id);
      if (tabLayoutFeedFragment == null) {
        break missingId;
      }

      // Unlike the lookups, the root is not null-checked but cast; a root of any other class fails
      // with ClassCastException only after all four lookups have succeeded.
      return new FragmentMyStudydriveContentContainerBinding((NestedCoordinatorLayout) rootView,
          appbar, feedViewPager, nestedScrollView, tabLayoutFeedFragment);
    }
    // getResourceName gives the full resource name of the id left by the break, which goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
