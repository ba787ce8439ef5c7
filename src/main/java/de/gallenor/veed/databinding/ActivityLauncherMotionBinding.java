/*
 * Binds R.layout.activity_launcher_motion with the plain view-binding scheme. inflate creates the
 * hierarchy, and bind looks up the single child by id. bind then builds the binding through the
 * private constructor, or throws when the child is missing.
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

/**
 * Exposes the root FrameLayout of R.layout.activity_launcher_motion and its logo image.
 */
public final class ActivityLauncherMotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewLauncherLogo;

  /**
   * Private so that instances exist only through bind, which checks the child first.
   */
  private ActivityLauncherMotionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewLauncherLogo) {
    this.rootView = rootView;
    this.imageViewLauncherLogo = imageViewLauncherLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; when attachToParent is true it must be non-null,
    // since the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_launcher_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherMotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewLauncherLogo;
      // The generic lookup infers ImageView from the assignment, so no cast is written; a view of
      // another type would fail with ClassCastException at this assignment.
      ImageView imageViewLauncherLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLauncherLogo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root throws
      // ClassCastException.
      return new ActivityLauncherMotionBinding((FrameLayout) rootView, imageViewLauncherLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
