/*
 * Binds the swipe pager layout: a FrameLayout root with left and right glow ImageViews and an item
 * container FrameLayout. Either inflate overload produces the root and passes it to bind. bind
 * requires all three children and throws, naming the first missing id, checked in the order
 * glowLeft, glowRight, itemContainer.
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

public final class ViewSwipePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView glowLeft;

  @NonNull
  public final ImageView glowRight;

  @NonNull
  public final FrameLayout itemContainer;

  private ViewSwipePagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView glowLeft,
      @NonNull ImageView glowRight, @NonNull FrameLayout itemContainer) {
    this.rootView = rootView;
    this.glowLeft = glowLeft;
    this.glowRight = glowRight;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the returned root is detached and has
    // no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_swipe_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipePagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.glowLeft;
      ImageView glowLeft = ViewBindings.findChildViewById(rootView, id);
      if (glowLeft == null) {
        break missingId;
      }

      id = R.id.glowRight;
      ImageView glowRight = ViewBindings.findChildViewById(rootView, id);
      if (glowRight == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child is found, so a wrong root
      // type surfaces as ClassCastException only when the layout has all three children.
      return new ViewSwipePagerBinding((FrameLayout) rootView, glowLeft, glowRight, itemContainer);
    }
    // id still holds the value set before the failing lookup; for a layout missing both glow views
    // only glowLeft is reported, since the first break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
