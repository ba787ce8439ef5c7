/*
 * Binds the fragmentContainer FragmentContainerView and the overlay FrameLayout of the
 * view_navigation_tab_item layout. inflate puts the layout's views directly into the caller's
 * parent and bind finds both under it, so the parent is the root. bind hands back a binding only
 * when both are found.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewNavigationTabItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout overlay;

  private ViewNavigationTabItemBinding(@NonNull View rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not guard at run time, so this check gives a clear error before inflating into
    // nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_navigation_tab_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNavigationTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // fragmentContainer is checked before overlay; when both are absent the message names
    // fragmentContainer.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new ViewNavigationTabItemBinding((View) rootView, fragmentContainer, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing child the same way as a null
    // parent from inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
