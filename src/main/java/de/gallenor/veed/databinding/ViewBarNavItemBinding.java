/*
 * Binds the navigation item layout: a root FrameLayout plus a badge frame and two image views for
 * the selected and unselected states. inflate builds the view with the parent only as a source of
 * layout params and adds it afterwards when asked. bind looks up each child and fails fast with
 * the missing view's resource name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewBarNavItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout badge;

  @NonNull
  public final ImageView navImageViewSelected;

  @NonNull
  public final ImageView navImageViewUnselected;

  @NonNull
  public final FrameLayout navItemContainer;

  private ViewBarNavItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout badge,
      @NonNull ImageView navImageViewSelected, @NonNull ImageView navImageViewUnselected,
      @NonNull FrameLayout navItemContainer) {
    this.rootView = rootView;
    this.badge = badge;
    this.navImageViewSelected = navImageViewSelected;
    this.navImageViewUnselected = navImageViewUnselected;
    this.navItemContainer = navItemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params, while the add below
    // decides attachment; the one-argument overload passes null and false, giving a detached root.
    View root = inflater.inflate(R.layout.view_bar_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarNavItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Each lookup sets id before searching, so a break carries the id of the first absent child,
    // checked as badge, then navImageViewSelected, then navImageViewUnselected.
    missingId: {
      id = R.id.badge;
      FrameLayout badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.navImageViewSelected;
      ImageView navImageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (navImageViewSelected == null) {
        break missingId;
      }

      id = R.id.navImageViewUnselected;
      ImageView navImageViewUnselected = ViewBindings.findChildViewById(rootView, id);
      if (navImageViewUnselected == null) {
        break missingId;
      }

      // navItemContainer is the root itself, not a child, so it needs no lookup; both this cast
      // and the one below throw ClassCastException if the root is not a FrameLayout.
      FrameLayout navItemContainer = (FrameLayout) rootView;

      return new ViewBarNavItemBinding((FrameLayout) rootView, badge, navImageViewSelected,
          navImageViewUnselected, navItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
