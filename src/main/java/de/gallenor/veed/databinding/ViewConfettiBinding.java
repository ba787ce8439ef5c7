/*
 * Binds the view_confetti layout, whose FrameLayout root must contain a LottieAnimationView that
 * bind looks up by id. inflate builds the layout and passes its root to bind. The binding exposes
 * the animation view and the root, the latter both through getRoot and through
 * surfaceLinearLayout.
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

import com.airbnb.lottie.LottieAnimationView;

import de.gallenor.veed.R;

public final class ViewConfettiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Same object as rootView: bind assigns it from the cast root, not from an id lookup.
   */
  @NonNull
  public final FrameLayout surfaceLinearLayout;

  private ViewConfettiBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull FrameLayout surfaceLinearLayout) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.surfaceLinearLayout = surfaceLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfettiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfettiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_confetti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfettiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The cast happens only after lottieView is found, so a non-FrameLayout root holding
      // lottieView fails with ClassCastException, while a root lacking it throws the missing-view
      // error.
      FrameLayout surfaceLinearLayout = (FrameLayout) rootView;

      return new ViewConfettiBinding((FrameLayout) rootView, lottieView, surfaceLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
