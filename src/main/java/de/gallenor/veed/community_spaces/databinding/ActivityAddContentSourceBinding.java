/*
 * Holds typed references to the thirteen views of the activity_add_content_source layout together
 * with its ConstraintLayout root, so callers reach them without repeated lookups. Either inflate
 * overload inflates the layout and hands the result to bind. bind looks up each required view by
 * ID in a fixed order and builds the instance through the private constructor, and it can also be
 * called directly on an already inflated view. All references are final and set once, and a layout
 * lacking any of the views makes bind throw rather than return a partial binding.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.CollapsingToolbarK;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.SearchBarViewK;

public final class ActivityAddContentSourceBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so binding a view of another
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout clickableWrapperChooseUniversity;

  @NonNull
  public final CollapsingToolbarK collapsingToolbar;

  @NonNull
  public final ViewPager2 contentSourceViewPager;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A second AppBarLayout, distinct from appBarLayout; each is looked up by its own ID.
   */
  @NonNull
  public final AppBarLayout innerAppBarLayout;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final SearchBarViewK searchBarView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView textViewChooseUniversity;

  @NonNull
  public final ImageButton toggleSearchBarImageButton;

  @NonNull
  public final TabLayout typeTabLayout;

  /**
   * Private so that instances come only from bind, which supplies every argument after checking it
   * is non-null.
   */
  private ActivityAddContentSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout clickableWrapperChooseUniversity,
      @NonNull CollapsingToolbarK collapsingToolbar, @NonNull ViewPager2 contentSourceViewPager,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout innerAppBarLayout,
      @NonNull MaterialButton materialButton, @NonNull NetworkConnectionViewK networkConnectionView,
      @NonNull SearchBarViewK searchBarView, @NonNull TextView subtitleTextView,
      @NonNull TextView textViewChooseUniversity, @NonNull ImageButton toggleSearchBarImageButton,
      @NonNull TabLayout typeTabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clickableWrapperChooseUniversity = clickableWrapperChooseUniversity;
    this.collapsingToolbar = collapsingToolbar;
    this.contentSourceViewPager = contentSourceViewPager;
    this.coordinatorLayout = coordinatorLayout;
    this.innerAppBarLayout = innerAppBarLayout;
    this.materialButton = materialButton;
    this.networkConnectionView = networkConnectionView;
    this.searchBarView = searchBarView;
    this.subtitleTextView = subtitleTextView;
    this.textViewChooseUniversity = textViewChooseUniversity;
    this.toggleSearchBarImageButton = toggleSearchBarImageButton;
    this.typeTabLayout = typeTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, the one to set as the activity's content.
    return rootView;
  }

  @NonNull
  public static ActivityAddContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML layout parameters of the layout's root are not applied
    // and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout's own root
    // rather than parent, while a given parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_add_content_source, parent, false);
    if (attachToParent) {
      // Only here is parent used beyond inflation, so attachToParent true with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContentSourceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // On a missing view, break leaves the block with id still holding that view's ID; the return
    // inside runs only when every lookup succeeds.
    missingId: {
      // Lookups run in this order, so when several views are missing, the first in this sequence
      // is the one reported.
      id = R.id.appBarLayout;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when nothing matches.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clickableWrapperChooseUniversity;
      FrameLayout clickableWrapperChooseUniversity = ViewBindings.findChildViewById(rootView, id);
      if (clickableWrapperChooseUniversity == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarK collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.contentSourceViewPager;
      ViewPager2 contentSourceViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentSourceViewPager == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.innerAppBarLayout;
      AppBarLayout innerAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerAppBarLayout == null) {
        break missingId;
      }

      id = R.id.materialButton;
      MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      SearchBarViewK searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textViewChooseUniversity;
      TextView textViewChooseUniversity = ViewBindings.findChildViewById(rootView, id);
      if (textViewChooseUniversity == null) {
        break missingId;
      }

      id = R.id.toggleSearchBarImageButton;
      ImageButton toggleSearchBarImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleSearchBarImageButton == null) {
        break missingId;
      }

      id = R.id.typeTabLayout;
      TabLayout typeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeTabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and only after
      // all child lookups have passed.
      return new ActivityAddContentSourceBinding((ConstraintLayout) rootView, appBarLayout,
          clickableWrapperChooseUniversity, collapsingToolbar, contentSourceViewPager,
          coordinatorLayout, innerAppBarLayout, materialButton, networkConnectionView,
          searchBarView, subtitleTextView, textViewChooseUniversity, toggleSearchBarImageButton,
          typeTabLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message, so a missing search bar is reported under
    // searchBarView's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
