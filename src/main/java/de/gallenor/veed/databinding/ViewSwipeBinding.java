/*
 * Binds the swipe layout, whose ConstraintLayout root is exposed twice, as getRoot and as
 * rootContainer, along with one FrameLayout child found by id. The inflate overloads create the
 * layout and hand its root to bind. bind succeeds only when the root is a ConstraintLayout and the
 * swipeView child exists.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FrameLayout swipeView;

  private ViewSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull FrameLayout swipeView) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.swipeView = swipeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // rootContainer is the root itself, so no lookup or id is recorded for it; a root of another
      // type fails here with ClassCastException before any id is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.swipeView;
      FrameLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      return new ViewSwipeBinding((ConstraintLayout) rootView, rootContainer, swipeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
