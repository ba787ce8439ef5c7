/*
 * Wraps the blocked-users layout so that callers reach its list and top bar through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. Code that inflated the layout itself can call bind directly. The binding only holds
 * references into that tree and adds no state of its own.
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

public final class ActivityBlockedUsersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView blockedUsersRecyclerView;

  @NonNull
  public final TopBarView topBarView;

  private ActivityBlockedUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView blockedUsersRecyclerView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.blockedUsersRecyclerView = blockedUsersRecyclerView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedUsersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in field order and stop at the first miss, so if both children are absent the
    // exception names blockedUsersRecyclerView, not topBarView.
    missingId: {
      id = R.id.blockedUsersRecyclerView;
      RecyclerView blockedUsersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new ActivityBlockedUsersBinding((CoordinatorLayout) rootView, blockedUsersRecyclerView,
          topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
