/*
 * Binds the view_badge_view layout, whose views are inflated straight into a caller-supplied
 * parent instead of being returned as a separate root. inflate attaches the layout to the parent
 * and then binds against that parent, so getRoot returns the parent itself. bind requires both
 * badgeNumber and rootFrameLayout to be found under the given view, or it throws.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewBadgeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView badgeNumber;

  @NonNull
  public final FrameLayout rootFrameLayout;

  private ViewBadgeViewBinding(@NonNull View rootView, @NonNull TextView badgeNumber,
      @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.badgeNumber = badgeNumber;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is attached to it and it then becomes the
    // binding's root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent; its result is ignored because bind searches the
    // parent.
    inflater.inflate(R.layout.view_badge_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBadgeViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its resource ID left in id.
    int id;
    missingId: {
      id = R.id.badgeNumber;
      TextView badgeNumber = ViewBindings.findChildViewById(rootView, id);
      if (badgeNumber == null) {
        break missingId;
      }

      id = R.id.rootFrameLayout;
      FrameLayout rootFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootFrameLayout == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, since the root here is whatever parent the
      // caller supplied.
      return new ViewBadgeViewBinding(rootView, badgeNumber, rootFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
