/*
 * Inflates a notification settings row and resolves its root, a title and three
 * container-and-switch pairs into final fields. The pairs are email, in-app and push. Both inflate
 * overloads finish in bind, which looks up seven child ids in turn and throws with the resource
 * name of the first one missing. The object keeps only these references, so switch state lives in
 * the views themselves.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.user_mgmt.R;

public final class ViewholderNotificationSettingsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final SwitchCompat emailSwitch;

  @NonNull
  public final LinearLayout inAppContainer;

  @NonNull
  public final SwitchCompat inAppSwitch;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout pushContainer;

  @NonNull
  public final SwitchCompat pushSwitch;

  /**
   * Only stores the references; bind is the sole caller and has already checked each one for null.
   */
  private ViewholderNotificationSettingsItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout constraintLayout, @NonNull LinearLayout emailContainer,
      @NonNull SwitchCompat emailSwitch, @NonNull LinearLayout inAppContainer,
      @NonNull SwitchCompat inAppSwitch, @NonNull TextView itemTitle,
      @NonNull LinearLayout pushContainer, @NonNull SwitchCompat pushSwitch) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.emailContainer = emailContainer;
    this.emailSwitch = emailSwitch;
    this.inAppContainer = inAppContainer;
    this.inAppSwitch = inAppSwitch;
    this.itemTitle = itemTitle;
    this.pushContainer = pushContainer;
    this.pushSwitch = pushSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the row parent-derived layout params without attaching it;
    // attachment happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.viewholder_notification_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationSettingsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root must be a FrameLayout or this cast throws ClassCastException before any child
      // lookup.
      FrameLayout constraintLayout = (FrameLayout) rootView;

      // Lookups run container before switch for each channel in the order email, in-app, push,
      // with itemTitle between the in-app and push pairs. If both inAppSwitch and pushSwitch are
      // absent, the error names inAppSwitch.
      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailSwitch;
      SwitchCompat emailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailSwitch == null) {
        break missingId;
      }

      id = R.id.inAppContainer;
      LinearLayout inAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (inAppContainer == null) {
        break missingId;
      }

      id = R.id.inAppSwitch;
      SwitchCompat inAppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inAppSwitch == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.pushContainer;
      LinearLayout pushContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushContainer == null) {
        break missingId;
      }

      id = R.id.pushSwitch;
      SwitchCompat pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as constraintLayout.
      return new ViewholderNotificationSettingsItemBinding((FrameLayout) rootView, constraintLayout,
          emailContainer, emailSwitch, inAppContainer, inAppSwitch, itemTitle, pushContainer,
          pushSwitch);
    }
    // Reached only after a break; id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
