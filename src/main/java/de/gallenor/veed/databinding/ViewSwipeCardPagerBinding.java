/*
 * Gives typed access to the view_swipe_card_pager layout: a ViewPager2 with a glow image on each
 * side. The inflate overloads create the root, optionally add it to a parent, and pass it to bind.
 * bind requires all three views and a FrameLayout root.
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
import androidx.viewpager2.widget.ViewPager2;

import de.gallenor.veed.R;

public final class ViewSwipeCardPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView glowLeft;

  @NonNull
  public final ImageView glowRight;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewSwipeCardPagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView glowLeft,
      @NonNull ImageView glowRight, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.glowLeft = glowLeft;
    this.glowRight = glowRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipeCardPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipeCardPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding the root to parent is done separately by
    // addView, and only when asked.
    View root = inflater.inflate(R.layout.view_swipe_card_pager, parent, false);
    // attachToParent true with a null parent ends in a call on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipeCardPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order is glowLeft, glowRight, viewPager. The first one missing is the only one reported.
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even though all three children
      // were found.
      return new ViewSwipeCardPagerBinding((FrameLayout) rootView, glowLeft, glowRight, viewPager);
    }
    // The resource name of the failing id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
