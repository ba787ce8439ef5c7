/*
 * Holds typed references into the viewholder_newsfeed_notification_item_ke_dashboard_teaser layout
 * so callers reach its views without repeated id lookups. Both inflate overloads build the view
 * tree and pass it to bind, which can also wrap a tree inflated elsewhere. bind is the one place
 * that checks the required child exists and builds the instance.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.community_retention.ui.view.KeTeaserView;

public final class ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout cardViewWrapper;

  @NonNull
  public final KeTeaserView keTeaserView;

  private ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardViewWrapper,
      @NonNull KeTeaserView keTeaserView) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.keTeaserView = keTeaserView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the inflater create layout params suited to
    // parent without adding the view. Adding is left to the check below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_ke_dashboard_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding bind(
      @NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing; id names it.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // lookup.
      ConstraintLayout cardViewWrapper = (ConstraintLayout) rootView;

      id = R.id.keTeaserView;
      KeTeaserView keTeaserView = ViewBindings.findChildViewById(rootView, id);
      if (keTeaserView == null) {
        break missingId;
      }

      return new ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding((ConstraintLayout) rootView, cardViewWrapper,
          keTeaserView);
    }
    // getResourceName returns the package:id/keTeaserView form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
