/*
 * Binds the four NavigationTabView children of the view_navigation_new layout. inflate adds the
 * layout's views into the caller's parent, and bind finds each tab under that parent, which
 * becomes the binding's root. All four tabs must be present: bind returns only when every lookup
 * succeeds, and otherwise throws with the name of the first id it could not find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.navigation.NavigationTabView;

public final class ViewNavigationNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavigationTabView careerNavigationTab;

  @NonNull
  public final NavigationTabView homeNavigationTab;

  @NonNull
  public final NavigationTabView myProfileNavigationTab;

  @NonNull
  public final NavigationTabView searchNavigationTab;

  private ViewNavigationNewBinding(@NonNull View rootView,
      @NonNull NavigationTabView careerNavigationTab,
      @NonNull NavigationTabView homeNavigationTab,
      @NonNull NavigationTabView myProfileNavigationTab,
      @NonNull NavigationTabView searchNavigationTab) {
    this.rootView = rootView;
    this.careerNavigationTab = careerNavigationTab;
    this.homeNavigationTab = homeNavigationTab;
    this.myProfileNavigationTab = myProfileNavigationTab;
    this.searchNavigationTab = searchNavigationTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed despite @NonNull, which does not stop a null at run time; the views have to be added
    // to an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_navigation_new, parent);
    // bind runs on parent because the inflated tabs become its children rather than forming a
    // separate root.
    return bind(parent);
  }

  @NonNull
  public static ViewNavigationNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks go career, home, myProfile, search; if home and search are both missing, id still
    // holds homeNavigationTab when the block is left, and that is the name reported.
    missingId: {
      id = R.id.careerNavigationTab;
      NavigationTabView careerNavigationTab = ViewBindings.findChildViewById(rootView, id);
      if (careerNavigationTab == null) {
        break missingId;
      }

      id = R.id.homeNavigationTab;
      NavigationTabView homeNavigationTab = ViewBindings.findChildViewById(rootView, id);
      if (homeNavigationTab == null) {
        break missingId;
      }

      id = R.id.myProfileNavigationTab;
      NavigationTabView myProfileNavigationTab = ViewBindings.findChildViewById(rootView, id);
      if (myProfileNavigationTab == null) {
        break missingId;
      }

      id = R.id.searchNavigationTab;
      NavigationTabView searchNavigationTab = ViewBindings.findChildViewById(rootView, id);
      if (searchNavigationTab == null) {
        break missingId;
      }

      // The cast to View only widens the type, so any root view is accepted here.
      return new ViewNavigationNewBinding((View) rootView, careerNavigationTab, homeNavigationTab,
          myProfileNavigationTab, searchNavigationTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
