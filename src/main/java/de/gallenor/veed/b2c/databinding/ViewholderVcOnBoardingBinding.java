/*
 * Inflates or wraps the viewholder_vc_on_boarding layout and holds typed references to its
 * FrameLayout root and its single VcOnBoardingView child. Both inflate overloads end in bind. bind
 * looks the child up by id and either builds the holder or throws a NullPointerException naming
 * the missing id.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.b2c.ui.view.VcOnBoardingView;

public final class ViewholderVcOnBoardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VcOnBoardingView vcOnBoardingView;

  private ViewholderVcOnBoardingBinding(@NonNull FrameLayout rootView,
      @NonNull VcOnBoardingView vcOnBoardingView) {
    this.rootView = rootView;
    this.vcOnBoardingView = vcOnBoardingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVcOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVcOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but never attached here, so it only supplies layout params and the
    // attaching is done below; a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.viewholder_vc_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderVcOnBoardingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.vcOnBoardingView;
      VcOnBoardingView vcOnBoardingView = ViewBindings.findChildViewById(rootView, id);
      if (vcOnBoardingView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ViewholderVcOnBoardingBinding((FrameLayout) rootView, vcOnBoardingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
