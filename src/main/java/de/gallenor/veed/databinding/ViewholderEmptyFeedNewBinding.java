/*
 * Wraps the empty-feed layout, whose only referenced view is its FrameLayout root, in a binding.
 * bind makes no child lookups, so it never reports a missing view.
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

public final class ViewholderEmptyFeedNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  private ViewholderEmptyFeedNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEmptyFeedNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmptyFeedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_empty_feed_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmptyFeedNewBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root fails here with the message "rootView",
    // before the cast below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootContainer and rootView hold the same object, so rootContainer and getRoot return the
    // same view.
    FrameLayout rootContainer = (FrameLayout) rootView;

    return new ViewholderEmptyFeedNewBinding((FrameLayout) rootView, rootContainer);
  }
}
