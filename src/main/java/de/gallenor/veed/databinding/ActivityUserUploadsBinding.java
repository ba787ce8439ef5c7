/*
 * Wraps the activity_user_uploads layout: it inflates or receives the view tree, then keeps the
 * root LinearLayout and five required descendants in final public fields. These are an
 * AppBarLayout, a NetworkConnectionView, a TabLayout, a TopBarView and a ViewPager. The two
 * inflate overloads delegate to bind, which finds the ids one after another and throws a
 * NullPointerException naming the first one absent. A returned instance therefore never holds a
 * null view, and apart from these references it has no state.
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

public final class ActivityUserUploadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutDocumentsNewsfeed;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final TabLayout tabLayoutDocumentsNewsfeed;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ViewPager viewPagerDocumentsNewsfeed;

  /**
   * Called only from bind, which passes the views by position. Every parameter has its own type,
   * so a swapped argument would not compile.
   */
  private ActivityUserUploadsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayoutDocumentsNewsfeed,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull TabLayout tabLayoutDocumentsNewsfeed, @NonNull TopBarView topBarView,
      @NonNull ViewPager viewPagerDocumentsNewsfeed) {
    this.rootView = rootView;
    this.appBarLayoutDocumentsNewsfeed = appBarLayoutDocumentsNewsfeed;
    this.networkConnectionView = networkConnectionView;
    this.tabLayoutDocumentsNewsfeed = tabLayoutDocumentsNewsfeed;
    this.topBarView = topBarView;
    this.viewPagerDocumentsNewsfeed = viewPagerDocumentsNewsfeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result is detached, and no parent supplies
   * LayoutParams for the root.
   */
  @NonNull
  public static ActivityUserUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attaching is left to the check below, so bind
    // always receives the layout's own root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.activity_user_uploads, parent, false);
    // A true flag needs a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up appBarLayoutDocumentsNewsfeed, networkConnectionView, tabLayoutDocumentsNewsfeed,
   * topBarView and viewPagerDocumentsNewsfeed in that order. A view with the right id but another
   * type makes its cast throw ClassCastException rather than the NullPointerException below.
   */
  @NonNull
  public static ActivityUserUploadsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.appBarLayoutDocumentsNewsfeed;
      AppBarLayout appBarLayoutDocumentsNewsfeed = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayoutDocumentsNewsfeed == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = (NetworkConnectionView) rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.tabLayoutDocumentsNewsfeed;
      TabLayout tabLayoutDocumentsNewsfeed = (TabLayout) rootView.findViewById(id);
      if (tabLayoutDocumentsNewsfeed == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = (TopBarView) rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewPagerDocumentsNewsfeed;
      ViewPager viewPagerDocumentsNewsfeed = (ViewPager) rootView.findViewById(id);
      if (viewPagerDocumentsNewsfeed == null) {
        break missingId;
      }

      // The cast of rootView requires the layout root to be a LinearLayout.
      return new ActivityUserUploadsBinding((LinearLayout) rootView, appBarLayoutDocumentsNewsfeed,
          networkConnectionView, tabLayoutDocumentsNewsfeed, topBarView,
          viewPagerDocumentsNewsfeed);
    }
    // Turns the numeric id left by the failed check into its resource name so the message names
    // the view. For instance, it ends in id/tabLayoutDocumentsNewsfeed when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
