/*
 * Holds typed references to three views of the activity_notification_settings layout, alongside
 * its CoordinatorLayout root. inflate creates the tree and optionally attaches it by hand, then
 * calls bind. bind checks for each required view in turn and throws on the first one missing,
 * naming it by resource name. A returned holder therefore has every field non-null.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A LoadingRecyclerView registered under R.id.contentRecyclerView; the layout must use that
   * class there for the typed assignment in bind to succeed.
   */
  @NonNull
  public final LoadingRecyclerView contentRecyclerView;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private ActivityNotificationSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingRecyclerView contentRecyclerView,
      @NonNull NetworkConnectionView networkConnectionView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.networkConnectionView = networkConnectionView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order; with both networkConnectionView and topBarView missing,
    // only networkConnectionView is reported, since the break happens at its check.
    missingId: {
      id = R.id.contentRecyclerView;
      LoadingRecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, otherwise ClassCastException.
      return new ActivityNotificationSettingsBinding((CoordinatorLayout) rootView,
          contentRecyclerView, networkConnectionView, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
