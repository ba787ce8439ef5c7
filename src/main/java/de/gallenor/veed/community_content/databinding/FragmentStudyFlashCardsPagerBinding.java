/*
 * Wraps the fragment_study_flash_cards_pager layout in a typed holder whose fields point at its
 * root FrameLayout and four children: an AppBarLayout, a CustomTabLayoutNew, a
 * NestedCoordinatorLayoutK and a ToggleSwipableViewPagerK. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each child by ID and builds the holder only when
 * all four are found; if any is missing it throws.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public final class FragmentStudyFlashCardsPagerBinding implements ViewBinding {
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

  /**
   * Refers to the same object as rootView, because bind casts the one root view for both fields.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  private FragmentStudyFlashCardsPagerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayoutDiscussion, @NonNull CustomTabLayoutNew customTabLayout,
      @NonNull NestedCoordinatorLayoutK feedPagerCoordinatorLayout,
      @NonNull ToggleSwipableViewPagerK feedViewPager, @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.appBarLayoutDiscussion = appBarLayoutDiscussion;
    this.customTabLayout = customTabLayout;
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
  public static FragmentStudyFlashCardsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyFlashCardsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only supplies layout params and attaching is
    // done by hand below. This means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_study_flash_cards_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyFlashCardsPagerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first child that was
    // not found.
    int id;
    // Any break leaves this labeled block, skips the return and lands on the throw below.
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

      // The root view itself serves as rootFrameLayout, so no lookup is needed; a root that is not
      // a FrameLayout fails this cast with ClassCastException.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new FragmentStudyFlashCardsPagerBinding((FrameLayout) rootView, appBarLayoutDiscussion,
          customTabLayout, feedPagerCoordinatorLayout, feedViewPager, rootFrameLayout);
    }
    // For example, if only feedViewPager is absent, id still holds R.id.feedViewPager and the
    // message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
