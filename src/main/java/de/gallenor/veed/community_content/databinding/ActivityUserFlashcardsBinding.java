/*
 * Gives typed access to the views of the activity_user_flashcards layout. inflate builds the tree
 * and passes its root to bind. bind fetches five required children by ID and stores them, together
 * with the LinearLayout root, in an object that cannot be changed afterwards. If any of the five
 * IDs is absent, bind throws instead of returning.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityUserFlashcardsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a root of any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five public view fields are set once by the private constructor, and only after bind has
   * found each of them, so none of them is ever null.
   */
  @NonNull
  public final AppBarLayout appBarLayoutFlashcardsNewsfeed;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final TabLayout tabLayoutFlashcardsNewsfeed;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ViewPager viewPagerFlashcardsNewsfeed;

  private ActivityUserFlashcardsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayoutFlashcardsNewsfeed,
      @NonNull NetworkConnectionViewK networkConnectionView,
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

  @NonNull
  public static ActivityUserFlashcardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFlashcardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the new root rather than the parent;
    // attaching is done separately below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_flashcards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFlashcardsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out of the block with its ID.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves the failing ID in id. If
      // both tabLayoutFlashcardsNewsfeed and topBarView are missing, the tab layout is reported,
      // because it is checked first.
      id = R.id.appBarLayoutFlashcardsNewsfeed;
      AppBarLayout appBarLayoutFlashcardsNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutFlashcardsNewsfeed == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.tabLayoutFlashcardsNewsfeed;
      TabLayout tabLayoutFlashcardsNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFlashcardsNewsfeed == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewPagerFlashcardsNewsfeed;
      ViewPager viewPagerFlashcardsNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerFlashcardsNewsfeed == null) {
        break missingId;
      }

      return new ActivityUserFlashcardsBinding((LinearLayout) rootView, appBarLayoutFlashcardsNewsfeed, networkConnectionView, tabLayoutFlashcardsNewsfeed, topBarView, viewPagerFlashcardsNewsfeed);
    }
    // For example, a missing topBarView produces a message ending in ":id/topBarView", the full
    // resource name of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
