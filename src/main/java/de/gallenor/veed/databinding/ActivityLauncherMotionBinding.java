package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

/**
 * Exposes only the root FrameLayout of R.layout.activity_launcher_motion. No child views are
 * looked up.
 */
public final class ActivityLauncherMotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityLauncherMotionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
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
    // parent only supplies layout params here, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launcher_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherMotionBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would be stored despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ActivityLauncherMotionBinding((FrameLayout) rootView);
  }
}
