/*
 * Binds the notification settings layout: inflate creates the layout and bind looks up its two
 * children by id, returning a binding with both or throwing for the first one missing.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.user_mgmt.R;

/**
 * Holds the views of activity_notification_settings: the top bar and the list of settings.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView concatRecyclerView;

  @NonNull
  public final TopBarView topBarView;

  private ActivityNotificationSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView concatRecyclerView,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.concatRecyclerView = concatRecyclerView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params that fit it, while addView does any
    // attaching, so bind still gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    // A miss breaks out of this block with id still set to the id tried, so the exception below
    // names that view; with both children absent, only concatRecyclerView is named.
    missingId: {
      id = R.id.concatRecyclerView;
      RecyclerView concatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (concatRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The cast assumes rootView is the CoordinatorLayout root of this layout; another root type
      // throws ClassCastException here.
      return new ActivityNotificationSettingsBinding((CoordinatorLayout) rootView,
          concatRecyclerView, topBarView);
    }
    // getResourceName turns the integer id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
