/*
 * Binds the single TabLayout of the view_pager_navigation_tab layout. inflate attaches the layout
 * to a caller-supplied parent and binds against that parent, which becomes the root. bind throws a
 * NullPointerException naming the view if the tab layout is not found.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewPagerNavigationTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout pagerNavigationTabLayout;

  private ViewPagerNavigationTabBinding(@NonNull View rootView,
      @NonNull TabLayout pagerNavigationTabLayout) {
    this.rootView = rootView;
    this.pagerNavigationTabLayout = pagerNavigationTabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerNavigationTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because it receives the inflated views and becomes the binding's
    // root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_pager_navigation_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPagerNavigationTabBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the message after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.pagerNavigationTabLayout;
      TabLayout pagerNavigationTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerNavigationTabLayout == null) {
        break missingId;
      }

      // rootView is kept as given; only the tab layout is checked for presence.
      return new ViewPagerNavigationTabBinding(rootView, pagerNavigationTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
