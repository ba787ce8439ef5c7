/*
 * Binds the ConstraintLayout inflated from viewholder_notification_settings_item to typed fields
 * for a headline TextView and a Switch. inflate builds the tree and passes it to bind. bind takes
 * constraintLayout from the root by a cast, so it is the same object as rootView. It then looks up
 * the two children by id and throws, naming the first one that is absent, or else hands every
 * reference to the private constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewholderNotificationSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView notificationGroupHeadline;

  @NonNull
  public final Switch notificationSwitch;

  private ViewholderNotificationSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView notificationGroupHeadline,
      @NonNull Switch notificationSwitch) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.notificationGroupHeadline = notificationGroupHeadline;
    this.notificationSwitch = notificationSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root is returned. A parent, if given, only
    // shapes the root's layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_notification_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationSettingsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken by a cast rather than by a lookup, so it never sets id. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.notificationGroupHeadline;
      TextView notificationGroupHeadline = rootView.findViewById(id);
      if (notificationGroupHeadline == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      Switch notificationSwitch = rootView.findViewById(id);
      if (notificationSwitch == null) {
        break missingId;
      }

      return new ViewholderNotificationSettingsItemBinding((ConstraintLayout) rootView,
          constraintLayout, notificationGroupHeadline, notificationSwitch);
    }
    // id still holds the last value assigned before the break, either the headline's id or the
    // switch's id, and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
