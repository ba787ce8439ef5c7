/*
 * Holds the quad-editing layout: an image view, an edit overlay, a container frame for the
 * overlay, and the root frame itself. inflate creates the layout and delegates to bind. bind finds
 * each child by id in a fixed order and throws a NullPointerException that names the first view it
 * cannot find. rootFrameLayout and getRoot return the same FrameLayout.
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
import de.gallenor.veed.document_detection.ui.EditOverlay;

public final class ViewEditQuadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditOverlay editOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * Refers to the same object as rootView; bind casts the root once for each of the two
   * constructor arguments.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  private ViewEditQuadBinding(@NonNull FrameLayout rootView, @NonNull EditOverlay editOverlay,
      @NonNull ImageView imageView, @NonNull FrameLayout overlayContainer,
      @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.editOverlay = editOverlay;
    this.imageView = imageView;
    this.overlayContainer = overlayContainer;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditQuadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditQuadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent is used only for layout params; the view is attached
    // after inflation only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_edit_quad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditQuadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    // The lookups run editOverlay, imageView, overlayContainer, and a miss breaks out with id set
    // to the view that failed.
    missingId: {
      id = R.id.editOverlay;
      EditOverlay editOverlay = ViewBindings.findChildViewById(rootView, R.id.editOverlay);
      if (editOverlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, R.id.overlayContainer);
      if (overlayContainer == null) {
        break missingId;
      }

      // The root frame needs no lookup, so reaching this line means all three children were found;
      // id is left as R.id.overlayContainer.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new ViewEditQuadBinding((FrameLayout) rootView, editOverlay, imageView, overlayContainer,
          rootFrameLayout);
    }
    // Example: if imageView is missing, id holds R.id.imageView, and the exception message ends
    // with a resource name of the form package:id/imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
