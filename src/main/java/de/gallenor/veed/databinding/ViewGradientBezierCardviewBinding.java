/*
 * Wraps a merge-style layout: inflate adds the card view and image view of
 * view_gradient_bezier_cardview directly into a caller's parent, and bind then looks both children
 * up under that parent, which stays the root. getRoot therefore returns the caller's view group,
 * not a view created by the layout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;

/**
 * Binding for R.layout.view_gradient_bezier_cardview, whose child views are added straight into
 * the parent. The parent becomes the binding root.
 */
public final class ViewGradientBezierCardviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BezierCardView bezierCardView;

  @NonNull
  public final ImageView imageView;

  private ViewGradientBezierCardviewBinding(@NonNull View rootView,
      @NonNull BezierCardView bezierCardView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.bezierCardView = bezierCardView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGradientBezierCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because the merged children have nowhere else to go and bind would
    // have no root to search; null is rejected at once with a NullPointerException carrying
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated children to parent, so
    // its return value is not needed; bind(parent) finds the children there.
    inflater.inflate(R.layout.view_gradient_bezier_cardview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGradientBezierCardviewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.bezierCardView;
      BezierCardView bezierCardView = ViewBindings.findChildViewById(rootView, id);
      if (bezierCardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ViewGradientBezierCardviewBinding(rootView, bezierCardView, imageView);
    }
    // Only reached after a break, when id still holds the lookup that failed; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
