/*
 * Holds typed references to the views of R.layout.activity_camerax so callers need no lookups of
 * their own. Both inflate overloads end in bind. bind resolves the child views by id under a root
 * that must be a ConstraintLayout, then passes them with that root to the private constructor. A
 * missing child ends in a NullPointerException naming the absent id, so a binding that is returned
 * has every field set.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.document_detection.ui.CameraOverlayDocumentScanner;

public final class ActivityCameraxBinding implements ViewBinding {
  /**
   * Same object as constraintLayoutCamera, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraOverlayDocumentScanner cameraDocumentShapeOverlay;

  @NonNull
  public final ConstraintLayout constraintLayoutCamera;

  @NonNull
  public final FrameLayout frameLayoutTextureView;

  @NonNull
  public final View overlay;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView test;

  private ActivityCameraxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraOverlayDocumentScanner cameraDocumentShapeOverlay,
      @NonNull ConstraintLayout constraintLayoutCamera,
      @NonNull FrameLayout frameLayoutTextureView, @NonNull View overlay,
      @NonNull PreviewView previewView, @NonNull ImageView test) {
    this.rootView = rootView;
    this.cameraDocumentShapeOverlay = cameraDocumentShapeOverlay;
    this.constraintLayoutCamera = constraintLayoutCamera;
    this.frameLayoutTextureView = frameLayoutTextureView;
    this.overlay = overlay;
    this.previewView = previewView;
    this.test = test;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind needs; a non-null parent still supplies the root's layout params. Attaching is done by
    // hand afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camerax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraxBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // A null result from any lookup below breaks out of this block, skipping the constructor and
    // falling through to the error path with id holding the failed id. For example, if previewView
    // is absent, the first three lookups succeed and id ends as R.id.previewView.
    missingId: {
      id = R.id.cameraDocumentShapeOverlay;
      CameraOverlayDocumentScanner cameraDocumentShapeOverlay =
          (CameraOverlayDocumentScanner) ViewBindings.findChildViewById(rootView, id);
      if (cameraDocumentShapeOverlay == null) {
        break missingId;
      }

      // No lookup is needed here because this field is the root itself; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayoutCamera = (ConstraintLayout) rootView;

      id = R.id.frameLayoutTextureView;
      FrameLayout frameLayoutTextureView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTextureView == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.test;
      ImageView test = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      return new ActivityCameraxBinding((ConstraintLayout) rootView, cameraDocumentShapeOverlay,
          constraintLayoutCamera, frameLayoutTextureView, overlay, previewView, test);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
