/*
 * Inflates or wraps the viewholder_vc_store_avatar layout and exposes five typed child views plus
 * the ConstraintLayout root. inflate hands the new root to bind, which looks the children up in a
 * fixed order and returns a holder only when all five are found. The first lookup that comes back
 * null stops the search. Its id is turned into a resource name for the thrown
 * NullPointerException.
 */
package de.gallenor.veed.b2c.databinding;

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

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

/**
 * Each public field is final and set once in the private constructor, so a holder keeps the same
 * views for its whole life.
 */
public final class ViewholderVcStoreAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView coinAmountTextView;

  @NonNull
  public final ImageView coinImageView;

  @NonNull
  public final MaterialCardView lockedOverlay;

  @NonNull
  public final ImageView newFlagImageView;

  private ViewholderVcStoreAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull TextView coinAmountTextView,
      @NonNull ImageView coinImageView, @NonNull MaterialCardView lockedOverlay,
      @NonNull ImageView newFlagImageView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.coinAmountTextView = coinAmountTextView;
    this.coinImageView = coinImageView;
    this.lockedOverlay = lockedOverlay;
    this.newFlagImageView = newFlagImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVcStoreAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and no attaching, so the root keeps no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVcStoreAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand below, and a true
    // flag needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.viewholder_vc_store_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderVcStoreAvatarBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and lands on the error path with id still set to
    // the lookup that failed. For example, if avatarView is found but coinAmountTextView is not,
    // id is R.id.coinAmountTextView and the three lookups after it are never run.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.coinAmountTextView;
      TextView coinAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinAmountTextView == null) {
        break missingId;
      }

      id = R.id.coinImageView;
      ImageView coinImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinImageView == null) {
        break missingId;
      }

      id = R.id.lockedOverlay;
      MaterialCardView lockedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockedOverlay == null) {
        break missingId;
      }

      id = R.id.newFlagImageView;
      ImageView newFlagImageView = ViewBindings.findChildViewById(rootView, id);
      if (newFlagImageView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewholderVcStoreAvatarBinding((ConstraintLayout) rootView, avatarView,
          coinAmountTextView, coinImageView, lockedOverlay, newFlagImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
