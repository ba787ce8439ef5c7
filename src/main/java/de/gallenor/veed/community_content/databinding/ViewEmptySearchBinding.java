/*
 * Binds the views of an empty-search layout whose root is a FrameLayout holding two LinearLayout
 * containers, a RecyclerView, a SkeletonView and a title TextView. Either inflate method creates
 * the root and passes it to bind, which resolves all five children by id. A binding is returned
 * only when every one of them is present; otherwise an exception names the first missing id.
 * Callers then reach the views through the public final fields.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.SkeletonView;

public final class ViewEmptySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noContentContainer;

  @NonNull
  public final LinearLayout recommendedContentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SkeletonView skeletonView;

  @NonNull
  public final TextView titleTextView;

  private ViewEmptySearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noContentContainer,
      @NonNull LinearLayout recommendedContentContainer, @NonNull RecyclerView recyclerView,
      @NonNull SkeletonView skeletonView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.noContentContainer = noContentContainer;
    this.recommendedContentContainer = recommendedContentContainer;
    this.recyclerView = recyclerView;
    this.skeletonView = skeletonView;
    this.titleTextView = titleTextView;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.view_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptySearchBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.noContentContainer;
      LinearLayout noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.recommendedContentContainer;
      LinearLayout recommendedContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendedContentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skeletonView;
      SkeletonView skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root other than a FrameLayout, even
      // when every child id was found.
      return new ViewEmptySearchBinding((FrameLayout) rootView, noContentContainer,
          recommendedContentContainer, recyclerView, skeletonView, titleTextView);
    }
    // On any failed lookup id names that view; for instance, if recyclerView is absent the message
    // names it, and skeletonView and titleTextView are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
