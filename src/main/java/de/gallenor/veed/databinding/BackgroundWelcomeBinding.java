/*
 * Connects the background_welcome layout, whose root is a ConstraintLayout, to its single required
 * child imageView21. Each inflate overload creates the tree and calls bind. bind looks up the
 * image by ID and either builds the binding or throws, naming that ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class BackgroundWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView21;

  private BackgroundWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView21) {
    this.rootView = rootView;
    this.imageView21 = imageView21;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout itself rather than the parent; it is added by
    // hand only when asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.background_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new BackgroundWelcomeBinding((ConstraintLayout) rootView, imageView21);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
