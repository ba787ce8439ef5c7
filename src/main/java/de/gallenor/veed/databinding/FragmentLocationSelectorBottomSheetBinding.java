/*
 * Inflates the location-selector bottom sheet and exposes its views, including a search bar, tab
 * layout and view pager, as typed final fields. Both inflate overloads lead to bind, which looks
 * each required child up by id, stops at the first missing one and throws a NullPointerException
 * naming it. Otherwise the private constructor receives all children, so no field of an instance
 * is null. The root must be a CoordinatorLayout and is itself stored as rootCoordinatorLayout,
 * which is therefore the same object getRoot returns.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.SearchBarView;

public final class FragmentLocationSelectorBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout linearLayoutLocationSelector;

  /**
   * Not found by id: bind fills it with the root view itself.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final SearchBarView searchBarViewLocationSelector;

  @NonNull
  public final TabLayout tabLayoutLocationFragment;

  @NonNull
  public final TextView textViewTitleLocationFragment;

  @NonNull
  public final ViewPager viewPagerLocationSelector;

  private FragmentLocationSelectorBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull LinearLayout linearLayoutLocationSelector,
      @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull SearchBarView searchBarViewLocationSelector,
      @NonNull TabLayout tabLayoutLocationFragment, @NonNull TextView textViewTitleLocationFragment,
      @NonNull ViewPager viewPagerLocationSelector) {
    this.rootView = rootView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.linearLayoutLocationSelector = linearLayoutLocationSelector;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.searchBarViewLocationSelector = searchBarViewLocationSelector;
    this.tabLayoutLocationFragment = tabLayoutLocationFragment;
    this.textViewTitleLocationFragment = textViewTitleLocationFragment;
    this.viewPagerLocationSelector = viewPagerLocationSelector;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSelectorBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationSelectorBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets the parent's layout params;
    // addView below then attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_selector_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSelectorBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this fixed order; when several views are missing, only the first in this
      // order reaches the exception message.
      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.linearLayoutLocationSelector;
      LinearLayout linearLayoutLocationSelector = rootView.findViewById(id);
      if (linearLayoutLocationSelector == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException here and the remaining views are never searched.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.searchBarViewLocationSelector;
      // Assigned straight to the custom SearchBarView type; a view with this id but another class
      // throws ClassCastException instead of returning null.
      SearchBarView searchBarViewLocationSelector = rootView.findViewById(id);
      if (searchBarViewLocationSelector == null) {
        break missingId;
      }

      id = R.id.tabLayoutLocationFragment;
      TabLayout tabLayoutLocationFragment = rootView.findViewById(id);
      if (tabLayoutLocationFragment == null) {
        break missingId;
      }

      id = R.id.textViewTitleLocationFragment;
      TextView textViewTitleLocationFragment = rootView.findViewById(id);
      if (textViewTitleLocationFragment == null) {
        break missingId;
      }

      id = R.id.viewPagerLocationSelector;
      // This is the androidx.viewpager ViewPager, so the layout must declare that class for this
      // id.
      ViewPager viewPagerLocationSelector = rootView.findViewById(id);
      if (viewPagerLocationSelector == null) {
        break missingId;
      }

      // The root is cast again for the private root field, making it identical to
      // rootCoordinatorLayout.
      return new FragmentLocationSelectorBottomSheetBinding((CoordinatorLayout) rootView,
          fragmentRootLayout, imageButtonClose, linearLayoutLocationSelector, rootCoordinatorLayout,
          searchBarViewLocationSelector, tabLayoutLocationFragment, textViewTitleLocationFragment,
          viewPagerLocationSelector);
    }
    // id still holds the constant of the failed lookup; its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
