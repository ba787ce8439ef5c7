/*
 * Binds the view_pager_indicator layout, a ConstraintLayout root holding the
 * pagerIndicatorRecyclerView. inflate makes the root without attaching it, adds it to the parent
 * on request, and bind finds the RecyclerView under the root.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pagerIndicatorRecyclerView;

  private ViewPagerIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pagerIndicatorRecyclerView) {
    this.rootView = rootView;
    this.pagerIndicatorRecyclerView = pagerIndicatorRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent; the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the root is added exactly
    // once, by addView below.
    View root = inflater.inflate(R.layout.view_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pagerIndicatorRecyclerView;
      RecyclerView pagerIndicatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicatorRecyclerView == null) {
        break missingId;
      }

      // Reached only once the RecyclerView was found; the cast to ConstraintLayout makes bind
      // throw ClassCastException for a root of any other type.
      return new ViewPagerIndicatorBinding((ConstraintLayout) rootView, pagerIndicatorRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
