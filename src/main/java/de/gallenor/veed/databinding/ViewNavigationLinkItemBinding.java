/*
 * Wraps the view_navigation_link_item layout, whose root must be a FrameLayout holding two card
 * views, chevron and icon images, and count and title texts. Here inflate builds a standalone root
 * rather than adding views into a parent: it inflates without attaching, optionally adds the root
 * to the parent, then bind looks up the six children beneath it. bind casts the root to
 * FrameLayout and fails on the first child id it cannot find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

public final class ViewNavigationLinkItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView count;

  @NonNull
  public final MaterialCardView countContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ViewNavigationLinkItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView chevron, @NonNull TextView count,
      @NonNull MaterialCardView countContainer, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chevron = chevron;
    this.count = count;
    this.countContainer = countContainer;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent from
    // the root's layout attributes, while leaving the adding to the next step; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_navigation_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not parent, is bound, so the fields point into this item alone even when
    // parent holds other views.
    return bind(root);
  }

  @NonNull
  public static ViewNavigationLinkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order: cardView, chevron, count, countContainer, icon, title. With
    // count and title both absent, the exception names count.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countContainer;
      MaterialCardView countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a FrameLayout.
      return new ViewNavigationLinkItemBinding((FrameLayout) rootView, cardView, chevron, count,
          countContainer, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
