/*
 * Binds the personal notification card layout, giving typed access to its avatar, location icon
 * and name, notification text and time info. The inflate overloads create the view tree and hand
 * it to bind. bind looks up each child in a fixed order and stops at the first one missing. It
 * returns a binding only when all five children are found.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

/**
 * Binding class for the {@link R.layout#viewholder_personal_notification}.
 */
public final class ViewholderPersonalNotificationBinding implements ViewBinding {
  /**
   * Holds the card root that getRoot returns; cardViewWrapper refers to the same instance.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView textViewNotificationItemText;

  @NonNull
  public final TextView textViewTimeInfo;

  /**
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private ViewholderPersonalNotificationBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView, @NonNull AvatarView avatarView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull ImageView locationIcon, @NonNull TextView locationName,
      @NonNull TextView textViewNotificationItemText, @NonNull TextView textViewTimeInfo) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cardViewWrapper = cardViewWrapper;
    this.locationIcon = locationIcon;
    this.locationName = locationName;
    this.textViewNotificationItemText = textViewNotificationItemText;
    this.textViewTimeInfo = textViewTimeInfo;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent and without attaching.
   */
  @NonNull
  public static ViewholderPersonalNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPersonalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the root receives layout params
    // without being added; adding is left to the branch below.
    View root = inflater.inflate(R.layout.viewholder_personal_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPersonalNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this labelled block, and id then names the child that was
    // not found, because id is reassigned just before each lookup.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The card wrapper is the root view itself, so this cast runs only after the avatar lookup:
      // a missing avatar is reported as a missing view even if the root has the wrong type.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.textViewNotificationItemText;
      TextView textViewNotificationItemText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationItemText == null) {
        break missingId;
      }

      id = R.id.textViewTimeInfo;
      TextView textViewTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeInfo == null) {
        break missingId;
      }

      // Root and cardViewWrapper are the same object, passed twice.
      return new ViewholderPersonalNotificationBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          avatarView, cardViewWrapper, locationIcon, locationName, textViewNotificationItemText,
          textViewTimeInfo);
    }
    // For example, if textViewTimeInfo is absent, every earlier lookup has succeeded and id equals
    // R.id.textViewTimeInfo, whose resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
