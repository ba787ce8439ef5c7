/*
 * Wraps an inflated placeholder layout whose root is a FrameLayout with no child views bound, so
 * callers get only the root. Both inflate overloads funnel into bind, which checks for null and
 * casts.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.community_content.R;

public final class ViewholderScrollToPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewholderScrollToPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScrollToPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScrollToPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; attaching is done separately
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_scroll_to_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScrollToPlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ViewholderScrollToPlaceholderBinding((FrameLayout) rootView);
  }
}
