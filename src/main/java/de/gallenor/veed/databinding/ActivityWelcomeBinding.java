/*
 * Connects the activity_welcome layout, whose root is a CoordinatorLayout, to direct references
 * for its twelve required child views. Both inflate overloads create the view tree and pass it to
 * bind; callers that already have a tree can call bind directly. bind looks up each child by
 * resource ID and either calls the private constructor or throws, naming the first ID it could not
 * find. Every field is final and set only once, so callers reach views through fields instead of
 * repeating lookups.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.viewpagerindicator.CirclePageIndicator;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NetworkConnectionView;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final ConstraintLayout brandConstraintLayout;

  @NonNull
  public final FrameLayout frameLayoutFragmentContainer;

  @NonNull
  public final FrameLayout frameLayoutShortcutOption;

  @NonNull
  public final ImageButton imageViewBackButton;

  @NonNull
  public final ImageView imageViewLauncherLogo;

  @NonNull
  public final ViewPager introViewPager;

  @NonNull
  public final ImageView logoTextImageView;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final TextView textViewShortcutOption;

  @NonNull
  public final CirclePageIndicator viewPagerIndicator;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; it only
   * stores the references.
   */
  private ActivityWelcomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout backgroundFrameLayout,
      @NonNull ConstraintLayout brandConstraintLayout,
      @NonNull FrameLayout frameLayoutFragmentContainer,
      @NonNull FrameLayout frameLayoutShortcutOption, @NonNull ImageButton imageViewBackButton,
      @NonNull ImageView imageViewLauncherLogo, @NonNull ViewPager introViewPager,
      @NonNull ImageView logoTextImageView, @NonNull NetworkConnectionView networkConnectionView,
      @NonNull TextView textViewShortcutOption, @NonNull CirclePageIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.brandConstraintLayout = brandConstraintLayout;
    this.frameLayoutFragmentContainer = frameLayoutFragmentContainer;
    this.frameLayoutShortcutOption = frameLayoutShortcutOption;
    this.imageViewBackButton = imageViewBackButton;
    this.imageViewLauncherLogo = imageViewLauncherLogo;
    this.introViewPager = introViewPager;
    this.logoTextImageView = logoTextImageView;
    this.networkConnectionView = networkConnectionView;
    this.textViewShortcutOption = textViewShortcutOption;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent to build layout params from for the root, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root and not the
    // parent; a given parent still supplies the root's layout params, and attaching is done by
    // hand below. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is absent the inflated tree is already in
    // the parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor call, while id
    // still holds the ID that failed. For example, if introViewPager is absent, id was last set to
    // R.id.introViewPager, so the message names it and the four later views are never searched.
    missingId: {
      id = R.id.appbar;
      // findViewById checks the root and all its descendants. The assignment's implicit cast
      // throws ClassCastException if the view under this ID is not an AppBarLayout; that case does
      // not reach the break.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backgroundFrameLayout;
      FrameLayout backgroundFrameLayout = rootView.findViewById(id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.brandConstraintLayout;
      ConstraintLayout brandConstraintLayout = rootView.findViewById(id);
      if (brandConstraintLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutFragmentContainer;
      FrameLayout frameLayoutFragmentContainer = rootView.findViewById(id);
      if (frameLayoutFragmentContainer == null) {
        break missingId;
      }

      id = R.id.frameLayoutShortcutOption;
      FrameLayout frameLayoutShortcutOption = rootView.findViewById(id);
      if (frameLayoutShortcutOption == null) {
        break missingId;
      }

      id = R.id.imageViewBackButton;
      ImageButton imageViewBackButton = rootView.findViewById(id);
      if (imageViewBackButton == null) {
        break missingId;
      }

      id = R.id.imageViewLauncherLogo;
      ImageView imageViewLauncherLogo = rootView.findViewById(id);
      if (imageViewLauncherLogo == null) {
        break missingId;
      }

      id = R.id.introViewPager;
      ViewPager introViewPager = rootView.findViewById(id);
      if (introViewPager == null) {
        break missingId;
      }

      id = R.id.logoTextImageView;
      ImageView logoTextImageView = rootView.findViewById(id);
      if (logoTextImageView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.textViewShortcutOption;
      TextView textViewShortcutOption = rootView.findViewById(id);
      if (textViewShortcutOption == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      CirclePageIndicator viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type fails this cast with
      // ClassCastException, even after all twelve lookups succeed.
      return new ActivityWelcomeBinding((CoordinatorLayout) rootView, appbar, backgroundFrameLayout,
          brandConstraintLayout, frameLayoutFragmentContainer, frameLayoutShortcutOption,
          imageViewBackButton, imageViewLauncherLogo, introViewPager, logoTextImageView,
          networkConnectionView, textViewShortcutOption, viewPagerIndicator);
    }
    // getResourceName turns the numeric ID into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every field of a returned binding non-null, as the
    // @NonNull annotations state.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
