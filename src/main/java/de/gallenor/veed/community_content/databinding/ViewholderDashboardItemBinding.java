/*
 * Maps the views of viewholder_dashboard_item to typed fields under a ConstraintLayout root. Both
 * inflate methods end in bind, which finds the icon, RecyclerView, SkeletonView and title by id,
 * in that order. It builds the binding only when all four exist.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.SkeletonView;

/**
 * Binds one inflated viewholder_dashboard_item: a titled dashboard row with its icon, list and
 * loading skeleton.
 */
public final class ViewholderDashboardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Only the view reference is held here. bind sets no adapter on it, so any adapter comes from
   * the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SkeletonView skeletonView;

  @NonNull
  public final TextView title;

  private ViewholderDashboardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull RecyclerView recyclerView, @NonNull SkeletonView skeletonView, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.skeletonView = skeletonView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the item's own root. Attaching happens
    // only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDashboardItemBinding bind(@NonNull View rootView) {
    int id;
    // With icon present but recyclerView missing, id is R.id.recyclerView when the block is left.
    // In that case skeletonView and title are never searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root of another type fails here
      // with a ClassCastException.
      return new ViewholderDashboardItemBinding((ConstraintLayout) rootView, icon, recyclerView, skeletonView, title);
    }
    // The message uses the full resource name of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
