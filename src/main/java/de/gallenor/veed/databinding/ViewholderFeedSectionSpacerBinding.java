/*
 * Binding for a spacer layout that exposes only its FrameLayout root. It has no named children, so
 * bind does no lookups, and the layout gets the same inflate and bind entry points as the other
 * bindings here.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewholderFeedSectionSpacerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewholderFeedSectionSpacerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFeedSectionSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFeedSectionSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below, so bind gets the inflated root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_feed_section_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFeedSectionSpacerBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the message "rootView". A
    // non-null root that is not a FrameLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewholderFeedSectionSpacerBinding((FrameLayout) rootView);
  }
}
