/*
 * Both inflate methods end in bind, which finds the four child views by id under the
 * ConstraintLayout root. It builds the binding only when every one is found. The binding only
 * hands out these references, which the constructor sets once.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

/**
 * Binds one inflated viewholder_dashboard_announcement: an announcement with header, text, call to
 * action and close button.
 */
public final class ViewholderDashboardAnnouncementBinding implements ViewBinding {
  /**
   * getRoot returns this view. Unlike the four children, it is not looked up but cast from the
   * view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutCTA;

  @NonNull
  public final ImageView imageViewCloseIcon;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewText;

  private ViewholderDashboardAnnouncementBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayoutCTA, @NonNull ImageView imageViewCloseIcon, @NonNull TextView textViewHeader, @NonNull TextView textViewText) {
    this.rootView = rootView;
    this.constraintLayoutCTA = constraintLayoutCTA;
    this.imageViewCloseIcon = imageViewCloseIcon;
    this.textViewHeader = textViewHeader;
    this.textViewText = textViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDashboardAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until the view is added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDashboardAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root rather than parent.
    // A true attachToParent therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.viewholder_dashboard_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDashboardAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: constraintLayoutCTA, imageViewCloseIcon, textViewHeader,
    // textViewText. The first null skips the rest and the return, so a missing close icon stops
    // the lookups before the header is searched.
    missingId: {
      id = R.id.constraintLayoutCTA;
      ConstraintLayout constraintLayoutCTA = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCTA == null) {
        break missingId;
      }

      id = R.id.imageViewCloseIcon;
      ImageView imageViewCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseIcon == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewText;
      TextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      // The root is cast only after all four lookups. A root of another type with all children
      // present fails here with a ClassCastException, not with the missing-view message.
      return new ViewholderDashboardAnnouncementBinding((ConstraintLayout) rootView, constraintLayoutCTA, imageViewCloseIcon, textViewHeader, textViewText);
    }
    // id is the id of the lookup that failed, and its full resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
