/*
 * Binds the view_open_gl layout, a LinearLayout root holding a GLSurfaceView. inflate inflates the
 * root detached, adds it to the parent when asked, and bind then finds the surface view by id. The
 * root is exposed twice, through getRoot and as surfaceLinearLayout.
 */
package de.gallenor.veed.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewOpenGlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GLSurfaceView glSurfaceView;

  @NonNull
  public final LinearLayout surfaceLinearLayout;

  private ViewOpenGlBinding(@NonNull LinearLayout rootView, @NonNull GLSurfaceView glSurfaceView,
      @NonNull LinearLayout surfaceLinearLayout) {
    this.rootView = rootView;
    this.glSurfaceView = glSurfaceView;
    this.surfaceLinearLayout = surfaceLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpenGlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpenGlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params for it without
    // adding the root; the add happens below only if attachToParent is true, which requires a
    // parent.
    View root = inflater.inflate(R.layout.view_open_gl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpenGlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.glSurfaceView;
      GLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      // Taken from rootView itself rather than by id, so it is never the cause of the missing-view
      // error; the cast fails if the root is not a LinearLayout.
      LinearLayout surfaceLinearLayout = (LinearLayout) rootView;

      return new ViewOpenGlBinding((LinearLayout) rootView, glSurfaceView, surfaceLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
