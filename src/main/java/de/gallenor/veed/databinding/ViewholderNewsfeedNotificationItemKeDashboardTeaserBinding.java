/*
 * Binds the dashboard teaser item, whose root is a ConstraintLayout holding a single
 * KeTeaserViewK; the root is also exposed as cardViewWrapper. bind casts the root, looks up the
 * one child by ID and throws a NullPointerException naming that ID when it is absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.KeTeaserViewK;

public final class ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardViewWrapper;

  @NonNull
  public final KeTeaserViewK keTeaserView;

  private ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardViewWrapper,
      @NonNull KeTeaserViewK keTeaserView) {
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
    // Keeping attachToRoot false makes inflate return the ConstraintLayout root that bind expects.
    // A given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_ke_dashboard_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a ConstraintLayout. Any other root type fails this cast with
      // ClassCastException before the lookup.
      ConstraintLayout cardViewWrapper = (ConstraintLayout) rootView;

      id = R.id.keTeaserView;
      KeTeaserViewK keTeaserView = (KeTeaserViewK) rootView.findViewById(id);
      if (keTeaserView == null) {
        break missingId;
      }

      return new ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding(
          (ConstraintLayout) rootView, cardViewWrapper, keTeaserView);
    }
    // Reached only when keTeaserView is null, so the message always names that one ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
