/*
 * Inflates the activity_user_flashcards layout, or wraps a view tree that is already inflated, and
 * keeps its root LinearLayout plus five required descendants as final fields: an AppBarLayout, a
 * NetworkConnectionView, a TabLayout, a TopBarView and a ViewPager. Both inflate overloads end in
 * bind, which looks the five ids up in a fixed order. It then either builds the instance or throws
 * a NullPointerException naming the first id it could not find. Nothing changes after
 * construction, and the object only holds references into the view tree.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityUserFlashcardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutFlashcardsNewsfeed;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final TabLayout tabLayoutFlashcardsNewsfeed;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ViewPager viewPagerFlashcardsNewsfeed;

  /**
   * Private, so bind is the only way to get an instance, and every view is checked for null before
   * it is stored.
   */
  private ActivityUserFlashcardsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayoutFlashcardsNewsfeed,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull TabLayout tabLayoutFlashcardsNewsfeed, @NonNull TopBarView topBarView,
      @NonNull ViewPager viewPagerFlashcardsNewsfeed) {
    this.rootView = rootView;
    this.appBarLayoutFlashcardsNewsfeed = appBarLayoutFlashcardsNewsfeed;
    this.networkConnectionView = networkConnectionView;
    this.tabLayoutFlashcardsNewsfeed = tabLayoutFlashcardsNewsfeed;
    this.topBarView = topBarView;
    this.viewPagerFlashcardsNewsfeed = viewPagerFlashcardsNewsfeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the result is detached, and the root's layout_ attributes have no
   * parent to supply LayoutParams.
   */
  @NonNull
  public static ActivityUserFlashcardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFlashcardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater never adds the view itself, while a given parent
    // still supplies the LayoutParams. Attaching is done by hand below, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_flashcards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose tree holds all five ids, or the cast at the end throws
   * ClassCastException; findViewById also matches rootView itself.
   */
  @NonNull
  public static ActivityUserFlashcardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.appBarLayoutFlashcardsNewsfeed;
      AppBarLayout appBarLayoutFlashcardsNewsfeed = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayoutFlashcardsNewsfeed == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = (NetworkConnectionView) rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.tabLayoutFlashcardsNewsfeed;
      TabLayout tabLayoutFlashcardsNewsfeed = (TabLayout) rootView.findViewById(id);
      if (tabLayoutFlashcardsNewsfeed == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = (TopBarView) rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewPagerFlashcardsNewsfeed;
      ViewPager viewPagerFlashcardsNewsfeed = (ViewPager) rootView.findViewById(id);
      if (viewPagerFlashcardsNewsfeed == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ActivityUserFlashcardsBinding((LinearLayout) rootView,
          appBarLayoutFlashcardsNewsfeed, networkConnectionView, tabLayoutFlashcardsNewsfeed,
          topBarView, viewPagerFlashcardsNewsfeed);
    }
    // id still holds the lookup that failed. For example, if only the TopBarView is absent, the
    // first three checks pass, id is R.id.topBarView, and its full resource name, in the form
    // package:id/topBarView, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
