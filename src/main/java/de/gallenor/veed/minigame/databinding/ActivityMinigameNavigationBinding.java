/*
 * Wraps the activity_minigame_navigation layout. inflate builds the view tree and passes its root
 * to bind, which finds the one required child, fragment2, and stores it with the root in final
 * fields. A binding is either complete or never built, because bind throws instead of returning
 * one with a null field.
 */
package de.gallenor.veed.minigame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.minigame.R;

public final class ActivityMinigameNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragment2;

  private ActivityMinigameNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment2) {
    this.rootView = rootView;
    this.fragment2 = fragment2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinigameNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinigameNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still handing over parent lets the inflater take layout params from the
    // parent without attaching, and attachment then happens once, below, only when asked.
    View root = inflater.inflate(R.layout.activity_minigame_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinigameNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment2;
      FragmentContainerView fragment2 = ViewBindings.findChildViewById(rootView, id);
      if (fragment2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and any other root type fails
      // here with a ClassCastException.
      return new ActivityMinigameNavigationBinding((ConstraintLayout) rootView, fragment2);
    }
    // This is reached only through the break, so id still holds R.id.fragment2 and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
