/*
 * Holds typed references to four views of the activity_gamification layout, so callers can reach
 * them without looking each one up. Both inflate overloads build the view tree and pass it to
 * bind. bind can also be called on a tree that already exists. It looks up every required view
 * under the root and builds an immutable holder from them. If any required view is absent, bind
 * throws rather than return a partly filled holder.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityGamificationBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the layout's outer CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager gamificationViewPager;

  @NonNull
  public final TabLayout tabLayoutGamification;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TopBarView topBarViewGamification;

  private ActivityGamificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager gamificationViewPager, @NonNull TabLayout tabLayoutGamification,
      @NonNull Toolbar toolbar, @NonNull TopBarView topBarViewGamification) {
    this.rootView = rootView;
    this.gamificationViewPager = gamificationViewPager;
    this.tabLayoutGamification = tabLayoutGamification;
    this.toolbar = toolbar;
    this.topBarViewGamification = topBarViewGamification;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // is always done by hand below, so parent must be non-null when attachToParent is true or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_gamification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming exactly the
    // view that was missing; e.g. with the pager found but the tab layout absent, the message
    // names tabLayoutGamification.
    missingId: {
      id = R.id.gamificationViewPager;
      ViewPager gamificationViewPager = rootView.findViewById(id);
      if (gamificationViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayoutGamification;
      TabLayout tabLayoutGamification = rootView.findViewById(id);
      if (tabLayoutGamification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBarViewGamification;
      TopBarView topBarViewGamification = rootView.findViewById(id);
      if (topBarViewGamification == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGamificationBinding((CoordinatorLayout) rootView, gamificationViewPager,
          tabLayoutGamification, toolbar, topBarViewGamification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
