/*
 * Wraps the notification permission card layout in a holder of typed view references. The inflate
 * overloads inflate the layout and forward its root to bind. bind casts the root card, then finds
 * a frame and two text views by id, and throws a NullPointerException naming the first one it
 * cannot find. Otherwise it returns a holder whose final public fields point at those views.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * Refers to the root card itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final FrameLayout profile;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after all three lookups have found their views.
   */
  private ViewholderNotificationPermissionBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull FrameLayout profile, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.profile = profile;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only determines the root's layout params. Adding to
    // the parent happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationPermissionBinding bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException before profile is looked up.
    NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

    int id;
    // Each id is stored before its lookup. For example, if profile exists but text does not, the
    // break happens with id equal to R.id.text.
    missingId: {
      id = R.id.profile;
      FrameLayout profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewholderNotificationPermissionBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          cardViewWrapper, profile, text, title);
    }
    // Runs only after a break. It turns the recorded id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
