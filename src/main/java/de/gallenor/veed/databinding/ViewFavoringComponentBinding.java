/*
 * Binds a favoring component whose only required view is a star image button. inflate adds the
 * layout's views straight into a given parent, and bind then treats that parent as the root. This
 * differs from the other bindings here, whose inflate returns a separate, unattached layout root.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewFavoringComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton imageButtonStar;

  private ViewFavoringComponentBinding(@NonNull View rootView,
      @NonNull ImageButton imageButtonStar) {
    this.rootView = rootView;
    this.imageButtonStar = imageButtonStar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoringComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime, so this check fails early with
    // "parent" as the message instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so the star button becomes
    // reachable from parent.
    inflater.inflate(R.layout.view_favoring_component, parent);
    // The parent, not a new layout root, is bound, so getRoot later returns the caller's own
    // parent view.
    return bind(parent);
  }

  @NonNull
  public static ViewFavoringComponentBinding bind(@NonNull View rootView) {
    // The lookup searches below rootView; for a binding made by inflate, that is the children of
    // the parent.
    ImageButton imageButtonStar = ViewBindings.findChildViewById(rootView, R.id.imageButtonStar);
    if (imageButtonStar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imageButtonStar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewFavoringComponentBinding(rootView, imageButtonStar);
  }
}
