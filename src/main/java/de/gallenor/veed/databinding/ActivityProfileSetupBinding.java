/*
 * Binds the views of the profile setup layout to typed fields, so callers can reach each one
 * without repeated lookups. Both inflate overloads end in bind, which looks up each of
 * twenty-three IDs once. bind stops at the first absent ID; otherwise it passes the views,
 * together with the root, to the private constructor. Every field here is required, so a binding
 * either has all references non-null or is never built. The layout's root must be a
 * ConstraintLayout, because bind casts it.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CollapsingToolbar;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.SearchBarView;

/**
 * Holds only final references set once in the constructor. getRoot and the public fields are the
 * whole surface, and no method changes them after bind returns.
 */
public final class ActivityProfileSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A second AppBarLayout with its own ID. Since it shares a type with appBarLayout, only the ID
   * and the constructor position tell the two apart.
   */
  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final FrameLayout clickableWrapperChooseItem;

  /**
   * The project's CollapsingToolbar view, separate from the Material CollapsingToolbarLayout
   * below. Each has its own ID and type, and both are required.
   */
  @NonNull
  public final CollapsingToolbar collapsingToolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutContent;

  /**
   * Shares the LoadingRecyclerView type with newContentRecyclerView, so swapping the two in the
   * constructor call would compile but bind the wrong list.
   */
  @NonNull
  public final LoadingRecyclerView contentRecyclerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final FrameLayout frameLayoutNotFound;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies its visibility to the views it
   * references, so changing groupNotFound shows or hides those views together.
   */
  @NonNull
  public final Group groupNotFound;

  @NonNull
  public final ImageView imageViewIconNotFound;

  @NonNull
  public final LoadingButtonView loadingButtonAddNewContent;

  @NonNull
  public final NestedScrollView nestedScrollViewNotFound;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final LinearLayout newContentLinearLayout;

  @NonNull
  public final LoadingRecyclerView newContentRecyclerView;

  @NonNull
  public final LinearLayout popularCoursesLinearLayout;

  @NonNull
  public final SearchBarView searchBarView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView textViewChooseItem;

  @NonNull
  public final TextView textViewNewCourses;

  @NonNull
  public final TextView textViewNotFound;

  /**
   * Stores each argument unchanged, without null checks. Non-null values are guaranteed only
   * because bind, its only caller, stops at any missing view before calling this.
   */
  private ActivityProfileSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarLayout appBarLayout2,
      @NonNull FrameLayout clickableWrapperChooseItem, @NonNull CollapsingToolbar collapsingToolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout constraintLayoutContent,
      @NonNull LoadingRecyclerView contentRecyclerView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frameLayoutContent, @NonNull FrameLayout frameLayoutNotFound,
      @NonNull Group groupNotFound, @NonNull ImageView imageViewIconNotFound,
      @NonNull LoadingButtonView loadingButtonAddNewContent,
      @NonNull NestedScrollView nestedScrollViewNotFound,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull LinearLayout newContentLinearLayout, @NonNull LoadingRecyclerView newContentRecyclerView,
      @NonNull LinearLayout popularCoursesLinearLayout, @NonNull SearchBarView searchBarView,
      @NonNull TextView subtitleTextView, @NonNull TextView textViewChooseItem,
      @NonNull TextView textViewNewCourses, @NonNull TextView textViewNotFound) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appBarLayout2 = appBarLayout2;
    this.clickableWrapperChooseItem = clickableWrapperChooseItem;
    this.collapsingToolbar = collapsingToolbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.constraintLayoutContent = constraintLayoutContent;
    this.contentRecyclerView = contentRecyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayoutContent = frameLayoutContent;
    this.frameLayoutNotFound = frameLayoutNotFound;
    this.groupNotFound = groupNotFound;
    this.imageViewIconNotFound = imageViewIconNotFound;
    this.loadingButtonAddNewContent = loadingButtonAddNewContent;
    this.nestedScrollViewNotFound = nestedScrollViewNotFound;
    this.networkConnectionView = networkConnectionView;
    this.newContentLinearLayout = newContentLinearLayout;
    this.newContentRecyclerView = newContentRecyclerView;
    this.popularCoursesLinearLayout = popularCoursesLinearLayout;
    this.searchBarView = searchBarView;
    this.subtitleTextView = subtitleTextView;
    this.textViewChooseItem = textViewChooseItem;
    this.textViewNewCourses = textViewNewCourses;
    this.textViewNotFound = textViewNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received. This is the view a caller attaches to the
    // window or a container.
    return rootView;
  }

  @NonNull
  public static ActivityProfileSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to build layout params from, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so the parent only supplies layout params. With true,
    // inflate would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_profile_setup, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent set to true needs a non-null parent, since parent is
      // dereferenced here.
      parent.addView(root);
    }
    // Both inflate paths converge here, so the required-view checks apply however the layout was
    // created.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSetupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID.
    int id;
    // Checks run in field order and end at the first failure. For example, if the layout has no
    // searchBarView, the nineteen checks before it pass, the break leaves id set to
    // R.id.searchBarView, and the three TextView lookups after it never run.
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view that was not
      // found.
      id = R.id.appBarLayout;
      // findViewById searches rootView and all its descendants and returns the first view with
      // this ID, typed by assignment.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = rootView.findViewById(id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.clickableWrapperChooseItem;
      FrameLayout clickableWrapperChooseItem = rootView.findViewById(id);
      if (clickableWrapperChooseItem == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbar collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayoutContent;
      ConstraintLayout constraintLayoutContent = rootView.findViewById(id);
      if (constraintLayoutContent == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      LoadingRecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutContent;
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.frameLayoutNotFound;
      FrameLayout frameLayoutNotFound = rootView.findViewById(id);
      if (frameLayoutNotFound == null) {
        break missingId;
      }

      id = R.id.groupNotFound;
      Group groupNotFound = rootView.findViewById(id);
      if (groupNotFound == null) {
        break missingId;
      }

      id = R.id.imageViewIconNotFound;
      ImageView imageViewIconNotFound = rootView.findViewById(id);
      if (imageViewIconNotFound == null) {
        break missingId;
      }

      id = R.id.loadingButtonAddNewContent;
      LoadingButtonView loadingButtonAddNewContent = rootView.findViewById(id);
      if (loadingButtonAddNewContent == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewNotFound;
      NestedScrollView nestedScrollViewNotFound = rootView.findViewById(id);
      if (nestedScrollViewNotFound == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.newContentLinearLayout;
      LinearLayout newContentLinearLayout = rootView.findViewById(id);
      if (newContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.newContentRecyclerView;
      LoadingRecyclerView newContentRecyclerView = rootView.findViewById(id);
      if (newContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.popularCoursesLinearLayout;
      LinearLayout popularCoursesLinearLayout = rootView.findViewById(id);
      if (popularCoursesLinearLayout == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      SearchBarView searchBarView = rootView.findViewById(id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textViewChooseItem;
      TextView textViewChooseItem = rootView.findViewById(id);
      if (textViewChooseItem == null) {
        break missingId;
      }

      id = R.id.textViewNewCourses;
      TextView textViewNewCourses = rootView.findViewById(id);
      if (textViewNewCourses == null) {
        break missingId;
      }

      id = R.id.textViewNotFound;
      TextView textViewNotFound = rootView.findViewById(id);
      if (textViewNotFound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every ID was found. Argument order must match the constructor's parameters: the four
      // TextViews at the end share one type, so a reordering would compile and silently bind the
      // wrong views.
      return new ActivityProfileSetupBinding((ConstraintLayout) rootView, appBarLayout, appBarLayout2,
          clickableWrapperChooseItem, collapsingToolbar, collapsingToolbarLayout,
          constraintLayoutContent, contentRecyclerView, coordinatorLayout, frameLayoutContent,
          frameLayoutNotFound, groupNotFound, imageViewIconNotFound, loadingButtonAddNewContent,
          nestedScrollViewNotFound, networkConnectionView, newContentLinearLayout,
          newContentRecyclerView, popularCoursesLinearLayout, searchBarView, subtitleTextView,
          textViewChooseItem, textViewNewCourses, textViewNotFound);
    }
    // Resolves the failing ID to its full name in package:type/entry form, so the message names
    // the missing view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException as the failure type, so a caller catching that type also catches a
    // mismatch between this class and the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
