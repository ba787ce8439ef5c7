/*
 * Binds the single NavigationTabItemView with id rootFragmentContainer from the
 * view_navigation_tab layout. inflate adds the layout into the given parent and bind finds that
 * child under it, keeping parent as the root.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.navigation.NavigationTabItemView;

public final class ViewNavigationTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavigationTabItemView rootFragmentContainer;

  private ViewNavigationTabBinding(@NonNull View rootView,
      @NonNull NavigationTabItemView rootFragmentContainer) {
    this.rootView = rootView;
    this.rootFragmentContainer = rootFragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a named message, since @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_navigation_tab, parent);
    // The inflater's return value is dropped; the parent now holds the inflated child and is what
    // gets searched.
    return bind(parent);
  }

  @NonNull
  public static ViewNavigationTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // There is only one lookup, so the only missing-view error bind can raise names
    // rootFragmentContainer.
    missingId: {
      id = R.id.rootFragmentContainer;
      NavigationTabItemView rootFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootFragmentContainer == null) {
        break missingId;
      }

      return new ViewNavigationTabBinding((View) rootView, rootFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
