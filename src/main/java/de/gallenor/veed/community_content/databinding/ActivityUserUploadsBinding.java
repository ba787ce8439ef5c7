/*
 * Gives typed access to the views of the activity_user_uploads layout. inflate creates the tree
 * and passes its root to bind. bind looks up five required children by ID and keeps them, together
 * with the LinearLayout root, in an object that cannot be changed afterwards. A layout that lacks
 * any of these IDs makes bind throw, naming the first ID it could not find.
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

public final class ActivityUserUploadsBinding implements ViewBinding {
  /**
   * The LinearLayout type matches the cast in bind; any other root class fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is assigned once in the private constructor. bind
   * calls that constructor only after a successful lookup of each view, so the field is never
   * null.
   */
  @NonNull
  public final AppBarLayout appBarLayoutDocumentsNewsfeed;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final TabLayout tabLayoutDocumentsNewsfeed;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ViewPager viewPagerDocumentsNewsfeed;

  private ActivityUserUploadsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayoutDocumentsNewsfeed,
      @NonNull NetworkConnectionViewK networkConnectionView,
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

  @NonNull
  public static ActivityUserUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the inflated root instead of the parent,
    // which is the view bind must search. Passing true for attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_user_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserUploadsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out of the block with its ID.
    int id;
    missingId: {
      // id is set before each lookup so that the failing ID survives the break. The checks run in
      // this order, so when several views are missing, the earliest one in this sequence is
      // reported, for example appBarLayoutDocumentsNewsfeed before viewPagerDocumentsNewsfeed.
      id = R.id.appBarLayoutDocumentsNewsfeed;
      AppBarLayout appBarLayoutDocumentsNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutDocumentsNewsfeed == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.tabLayoutDocumentsNewsfeed;
      TabLayout tabLayoutDocumentsNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutDocumentsNewsfeed == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewPagerDocumentsNewsfeed;
      ViewPager viewPagerDocumentsNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDocumentsNewsfeed == null) {
        break missingId;
      }

      return new ActivityUserUploadsBinding((LinearLayout) rootView, appBarLayoutDocumentsNewsfeed, networkConnectionView, tabLayoutDocumentsNewsfeed, topBarView, viewPagerDocumentsNewsfeed);
    }
    // For example, a missing viewPagerDocumentsNewsfeed gives a message ending in
    // ":id/viewPagerDocumentsNewsfeed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
