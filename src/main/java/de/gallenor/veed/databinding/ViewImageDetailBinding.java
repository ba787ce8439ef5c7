/*
 * Inflates view_image_detail, whose root is a FrameLayout holding a progress indicator and a
 * gesture image view, and binds both children. inflate always inflates detached and adds the root
 * to parent only afterwards when attachToParent is set. Either way, bind receives the inflated
 * root and checks each required child in order before constructing the binding.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.view_extensions.GestureDraweeView;

/**
 * Holds the views of the view_image_detail layout: one page of the media pager.
 */
public final class ViewImageDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingProgressK centerProgressbar;

  @NonNull
  public final GestureDraweeView photoView;

  private ViewImageDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingProgressK centerProgressbar,
      @NonNull GestureDraweeView photoView) {
    this.rootView = rootView;
    this.centerProgressbar = centerProgressbar;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's own
    // root rather than the parent; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.view_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageDetailBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.centerProgressbar;
      LoadingProgressK centerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (centerProgressbar == null) {
        break missingId;
      }

      id = R.id.photoView;
      GestureDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // rootView must be the FrameLayout root of this layout; for any other view type the cast
      // throws ClassCastException.
      return new ViewImageDetailBinding((FrameLayout) rootView, centerProgressbar, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
