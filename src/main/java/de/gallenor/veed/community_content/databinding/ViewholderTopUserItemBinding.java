/*
 * Gives typed access to the views of the top-user item layout, R.layout.viewholder_top_user_item.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds the eight
 * required children by ID, casts the root to ConstraintLayout and passes everything to the private
 * constructor. If any child is absent, the caller gets a NullPointerException naming that child
 * instead of a binding.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

/**
 * The constructor is private and only bind calls it, after checking each view for null, so every
 * field of a built instance is non-null.
 */
public final class ViewholderTopUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView avatarCardView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final TextView karmaTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final TextView uploadTextView;

  private ViewholderTopUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView avatarCardView, @NonNull AvatarView avatarView,
      @NonNull SimpleDraweeView backgroundImage, @NonNull TextView downloadTextView,
      @NonNull TextView karmaTextView, @NonNull TextView nameTextView,
      @NonNull LinearLayout statsLayout, @NonNull TextView uploadTextView) {
    this.rootView = rootView;
    this.avatarCardView = avatarCardView;
    this.avatarView = avatarView;
    this.backgroundImage = backgroundImage;
    this.downloadTextView = downloadTextView;
    this.karmaTextView = karmaTextView;
    this.nameTextView = nameTextView;
    this.statsLayout = statsLayout;
    this.uploadTextView = uploadTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTopUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTopUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's own root, which bind
    // needs; the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.viewholder_top_user_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTopUserItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed. Checks run
    // top to bottom: with avatarCardView present but avatarView absent, the message names
    // avatarView.
    missingId: {
      id = R.id.avatarCardView;
      MaterialCardView avatarCardView = ViewBindings.findChildViewById(rootView, id);
      if (avatarCardView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.karmaTextView;
      TextView karmaTextView = ViewBindings.findChildViewById(rootView, id);
      if (karmaTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.uploadTextView;
      TextView uploadTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when every
      // child was found.
      return new ViewholderTopUserItemBinding((ConstraintLayout) rootView, avatarCardView,
          avatarView, backgroundImage, downloadTextView, karmaTextView, nameTextView, statsLayout,
          uploadTextView);
    }
    // Converts the numeric ID into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
