/*
 * Holds the image-editing layout: a crop view, a quad-editing view and a gesture-aware photo view
 * inside a root frame. inflate builds the layout and passes it to bind. bind finds the three child
 * views by id and throws a NullPointerException naming the first one that is absent.
 * rootFrameLayout and getRoot both return the same FrameLayout that was given to bind.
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

import com.canhub.cropper.CropImageView;

import de.gallenor.veed.R;
import de.gallenor.veed.document_detection.ui.EditQuadView;
import de.gallenor.veed.ui.view.view_extensions.GestureDraweeView;

public final class ViewEditImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final EditQuadView editQuadView;

  @NonNull
  public final GestureDraweeView photoView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments. It
   * is not a child view found by id.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  private ViewEditImageBinding(@NonNull FrameLayout rootView, @NonNull CropImageView cropImageView,
      @NonNull EditQuadView editQuadView, @NonNull GestureDraweeView photoView,
      @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.editQuadView = editQuadView;
    this.photoView = photoView;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params during inflation; the view is attached
    // to it separately below, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    // The three lookups run crop, quad, photo, and each miss leaves this block with id still
    // naming the view that failed.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, R.id.cropImageView);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.editQuadView;
      EditQuadView editQuadView = ViewBindings.findChildViewById(rootView, R.id.editQuadView);
      if (editQuadView == null) {
        break missingId;
      }

      id = R.id.photoView;
      GestureDraweeView photoView = ViewBindings.findChildViewById(rootView, R.id.photoView);
      if (photoView == null) {
        break missingId;
      }

      // No lookup is needed for the root frame, so id is not updated and this step cannot reach
      // the error path, though the cast fails if the root is not a FrameLayout.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new ViewEditImageBinding((FrameLayout) rootView, cropImageView, editQuadView, photoView,
          rootFrameLayout);
    }
    // Example: with editQuadView absent, id equals R.id.editQuadView, and the message ends with a
    // resource name of the form package:id/editQuadView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
