/*
 * Binds the feed navigation layout with plain view binding. inflate creates the view tree and
 * hands it to bind, which finds the three content frame layouts by id and wraps them with the root
 * in an immutable holder. The root itself is the ToggleSwipableViewPagerK, so getRoot and
 * viewPagerNewsfeedContentType return the same object.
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

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public final class FragmentFeedNavigationBinding implements ViewBinding {
  @NonNull
  private final ToggleSwipableViewPagerK rootView;

  @NonNull
  public final FrameLayout frameLayoutContent1;

  @NonNull
  public final FrameLayout frameLayoutContent2;

  @NonNull
  public final FrameLayout frameLayoutContent3;

  /**
   * Same object as rootView, because bind casts the root into both.
   */
  @NonNull
  public final ToggleSwipableViewPagerK viewPagerNewsfeedContentType;

  private FragmentFeedNavigationBinding(@NonNull ToggleSwipableViewPagerK rootView,
      @NonNull FrameLayout frameLayoutContent1, @NonNull FrameLayout frameLayoutContent2,
      @NonNull FrameLayout frameLayoutContent3,
      @NonNull ToggleSwipableViewPagerK viewPagerNewsfeedContentType) {
    this.rootView = rootView;
    this.frameLayoutContent1 = frameLayoutContent1;
    this.frameLayoutContent2 = frameLayoutContent2;
    this.frameLayoutContent3 = frameLayoutContent3;
    this.viewPagerNewsfeedContentType = viewPagerNewsfeedContentType;
  }

  @Override
  @NonNull
  public ToggleSwipableViewPagerK getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand, so bind receives the inflated
    // root rather than the parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is exited at the first missing child, checked in the order 1, 2, 3. At
    // that point id still holds that child's id, which the error message then reports.
    missingId: {
      id = R.id.frameLayoutContent1;
      FrameLayout frameLayoutContent1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContent1 == null) {
        break missingId;
      }

      id = R.id.frameLayoutContent2;
      FrameLayout frameLayoutContent2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContent2 == null) {
        break missingId;
      }

      id = R.id.frameLayoutContent3;
      FrameLayout frameLayoutContent3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContent3 == null) {
        break missingId;
      }

      // The root must be a ToggleSwipableViewPagerK, or this cast throws ClassCastException.
      ToggleSwipableViewPagerK viewPagerNewsfeedContentType = (ToggleSwipableViewPagerK) rootView;

      return new FragmentFeedNavigationBinding((ToggleSwipableViewPagerK) rootView,
          frameLayoutContent1, frameLayoutContent2, frameLayoutContent3,
          viewPagerNewsfeedContentType);
    }
    // getResourceName returns the full package:type/entry form, so the message names exactly which
    // frame layout id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
