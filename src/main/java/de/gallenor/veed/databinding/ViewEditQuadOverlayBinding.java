/*
 * Holds the four corner handles (bottom-left, bottom-right, top-left, top-right) of the quad
 * overlay layout as image views under a FrameLayout root. inflate creates the layout and passes
 * its root to bind. bind finds each handle by id and builds an instance only when all four are
 * present; otherwise it throws a NullPointerException naming the missing handle. getRoot returns
 * the frame that was given to bind.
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

public final class ViewEditQuadOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields hold the handles in alphabetical order; bind looks them up in that same order.
   */
  @NonNull
  public final ImageView handleBottomLeft;

  @NonNull
  public final ImageView handleBottomRight;

  @NonNull
  public final ImageView handleTopLeft;

  @NonNull
  public final ImageView handleTopRight;

  private ViewEditQuadOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView handleBottomLeft, @NonNull ImageView handleBottomRight,
      @NonNull ImageView handleTopLeft, @NonNull ImageView handleTopRight) {
    this.rootView = rootView;
    this.handleBottomLeft = handleBottomLeft;
    this.handleBottomRight = handleBottomRight;
    this.handleTopLeft = handleTopLeft;
    this.handleTopRight = handleTopRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditQuadOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditQuadOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done below and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_edit_quad_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditQuadOverlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    // A lookup that finds nothing breaks out to the throw below, so the handles after it are never
    // searched.
    missingId: {
      id = R.id.handleBottomLeft;
      ImageView handleBottomLeft = ViewBindings.findChildViewById(rootView, R.id.handleBottomLeft);
      if (handleBottomLeft == null) {
        break missingId;
      }

      id = R.id.handleBottomRight;
      ImageView handleBottomRight = ViewBindings.findChildViewById(rootView, R.id.handleBottomRight);
      if (handleBottomRight == null) {
        break missingId;
      }

      id = R.id.handleTopLeft;
      ImageView handleTopLeft = ViewBindings.findChildViewById(rootView, R.id.handleTopLeft);
      if (handleTopLeft == null) {
        break missingId;
      }

      // The last lookup: if it succeeds, all four handles were found, and the only remaining
      // failure is the FrameLayout cast in the constructor call.
      id = R.id.handleTopRight;
      ImageView handleTopRight = ViewBindings.findChildViewById(rootView, R.id.handleTopRight);
      if (handleTopRight == null) {
        break missingId;
      }

      return new ViewEditQuadOverlayBinding((FrameLayout) rootView, handleBottomLeft,
          handleBottomRight, handleTopLeft, handleTopRight);
    }
    // Example: if both top handles are missing, the top-left lookup breaks first, so id holds
    // R.id.handleTopLeft and only that name, in the form package:id/handleTopLeft, appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
