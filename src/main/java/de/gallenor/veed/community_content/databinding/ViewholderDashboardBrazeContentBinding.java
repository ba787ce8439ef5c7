/*
 * Maps the views of viewholder_dashboard_braze_content to typed fields under a MaterialCardView
 * root. Both inflate methods end in bind, which finds image, text and title by id and builds the
 * binding only when all three exist.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

/**
 * Binds one inflated viewholder_dashboard_braze_content: a content card with title, text and image.
 */
public final class ViewholderDashboardBrazeContentBinding implements ViewBinding {
  /**
   * getRoot returns this view. It is the view passed to bind, cast to MaterialCardView once the
   * three lookups succeed.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ViewholderDashboardBrazeContentBinding(@NonNull MaterialCardView rootView, @NonNull SimpleDraweeView image, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDashboardBrazeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDashboardBrazeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the card root itself. A true attachToParent with
    // a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.viewholder_dashboard_braze_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDashboardBrazeContentBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order image, text, title. If both text and title are missing, the
    // break after text means only text is named.
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // A root that is not a MaterialCardView passes every lookup but fails at this cast with a
      // ClassCastException.
      return new ViewholderDashboardBrazeContentBinding((MaterialCardView) rootView, image, text, title);
    }
    // id still holds the id whose lookup returned null, and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
