/*
 * Wraps the user-stats top-bar layout in one object that holds typed references to its child
 * views, so callers can reach the coins, credits and karma widgets without looking up ids. Both
 * inflate overloads build the tree and pass its root to bind. bind looks up sixteen children by id
 * in a fixed order and reuses the root itself for one more field before calling the private
 * constructor. Any failed lookup ends in an exception, so a returned binding never has a null
 * field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.wheelView.WheelNumberView;

public final class ViewTopBarUserStatsBinding implements ViewBinding {
  /**
   * The top-level view received by bind. It is also stored in userStatsLinearLayout, so getRoot
   * and that field return one and the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout coinsAnimationContainer;

  @NonNull
  public final FrameLayout coinsContainer;

  @NonNull
  public final ImageView coinsImageView;

  @NonNull
  public final WheelNumberView coinsWheelNumberView;

  @NonNull
  public final ImageView creditPointsImageView;

  @NonNull
  public final TextView creditPointsTextView;

  @NonNull
  public final FrameLayout creditsContainer;

  @NonNull
  public final LinearLayout creditsLinearLayout;

  @NonNull
  public final FrameLayout karmaContainer;

  @NonNull
  public final LinearLayout karmaLinearLayout;

  @NonNull
  public final ImageView karmaPointsImageView;

  @NonNull
  public final TextView karmaPointsTextView;

  @NonNull
  public final TextView newCreditPointsTextView;

  @NonNull
  public final TextView newKarmaPointsTextView;

  @NonNull
  public final ImageView sparklesAnimation;

  @NonNull
  public final ImageView sparklesBlurAnimation;

  /**
   * Not looked up by id. bind fills it with the root cast to ConstraintLayout, so it is always
   * identical to rootView.
   */
  @NonNull
  public final ConstraintLayout userStatsLinearLayout;

  /**
   * Called only from bind, after all sixteen lookups have succeeded.
   */
  private ViewTopBarUserStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout coinsAnimationContainer, @NonNull FrameLayout coinsContainer,
      @NonNull ImageView coinsImageView, @NonNull WheelNumberView coinsWheelNumberView,
      @NonNull ImageView creditPointsImageView, @NonNull TextView creditPointsTextView,
      @NonNull FrameLayout creditsContainer, @NonNull LinearLayout creditsLinearLayout,
      @NonNull FrameLayout karmaContainer, @NonNull LinearLayout karmaLinearLayout,
      @NonNull ImageView karmaPointsImageView, @NonNull TextView karmaPointsTextView,
      @NonNull TextView newCreditPointsTextView, @NonNull TextView newKarmaPointsTextView,
      @NonNull ImageView sparklesAnimation, @NonNull ImageView sparklesBlurAnimation,
      @NonNull ConstraintLayout userStatsLinearLayout) {
    this.rootView = rootView;
    this.coinsAnimationContainer = coinsAnimationContainer;
    this.coinsContainer = coinsContainer;
    this.coinsImageView = coinsImageView;
    this.coinsWheelNumberView = coinsWheelNumberView;
    this.creditPointsImageView = creditPointsImageView;
    this.creditPointsTextView = creditPointsTextView;
    this.creditsContainer = creditsContainer;
    this.creditsLinearLayout = creditsLinearLayout;
    this.karmaContainer = karmaContainer;
    this.karmaLinearLayout = karmaLinearLayout;
    this.karmaPointsImageView = karmaPointsImageView;
    this.karmaPointsTextView = karmaPointsTextView;
    this.newCreditPointsTextView = newCreditPointsTextView;
    this.newKarmaPointsTextView = newKarmaPointsTextView;
    this.sparklesAnimation = sparklesAnimation;
    this.sparklesBlurAnimation = sparklesBlurAnimation;
    this.userStatsLinearLayout = userStatsLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarUserStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved, and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopBarUserStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root and not the parent. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_top_bar_user_stats, parent, false);
    // The root is added to parent before bind checks its children, so a missing child throws after
    // the root is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast twice below. A root of any other type
   * throws ClassCastException even when every child is present.
   */
  @NonNull
  public static ViewTopBarUserStatsBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing child can be reported by name.
    int id;
    // A failed lookup breaks to the throw below. Success returns from within the block, so the
    // throw runs only after a break.
    missingId: {
      // The order of these lookups decides which id is reported. If, for example, coinsImageView
      // and karmaContainer are both missing, only coinsImageView appears in the message.
      id = R.id.coinsAnimationContainer;
      FrameLayout coinsAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinsAnimationContainer == null) {
        break missingId;
      }

      id = R.id.coinsContainer;
      FrameLayout coinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinsContainer == null) {
        break missingId;
      }

      id = R.id.coinsImageView;
      ImageView coinsImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinsImageView == null) {
        break missingId;
      }

      id = R.id.coinsWheelNumberView;
      WheelNumberView coinsWheelNumberView = ViewBindings.findChildViewById(rootView, id);
      if (coinsWheelNumberView == null) {
        break missingId;
      }

      id = R.id.creditPointsImageView;
      ImageView creditPointsImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditPointsImageView == null) {
        break missingId;
      }

      id = R.id.creditPointsTextView;
      TextView creditPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditPointsTextView == null) {
        break missingId;
      }

      id = R.id.creditsContainer;
      FrameLayout creditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditsContainer == null) {
        break missingId;
      }

      id = R.id.creditsLinearLayout;
      LinearLayout creditsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsLinearLayout == null) {
        break missingId;
      }

      id = R.id.karmaContainer;
      FrameLayout karmaContainer = ViewBindings.findChildViewById(rootView, id);
      if (karmaContainer == null) {
        break missingId;
      }

      id = R.id.karmaLinearLayout;
      LinearLayout karmaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (karmaLinearLayout == null) {
        break missingId;
      }

      id = R.id.karmaPointsImageView;
      ImageView karmaPointsImageView = ViewBindings.findChildViewById(rootView, id);
      if (karmaPointsImageView == null) {
        break missingId;
      }

      id = R.id.karmaPointsTextView;
      TextView karmaPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (karmaPointsTextView == null) {
        break missingId;
      }

      id = R.id.newCreditPointsTextView;
      TextView newCreditPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (newCreditPointsTextView == null) {
        break missingId;
      }

      id = R.id.newKarmaPointsTextView;
      TextView newKarmaPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (newKarmaPointsTextView == null) {
        break missingId;
      }

      id = R.id.sparklesAnimation;
      ImageView sparklesAnimation = ViewBindings.findChildViewById(rootView, id);
      if (sparklesAnimation == null) {
        break missingId;
      }

      id = R.id.sparklesBlurAnimation;
      ImageView sparklesBlurAnimation = ViewBindings.findChildViewById(rootView, id);
      if (sparklesBlurAnimation == null) {
        break missingId;
      }

      // The root is cast without any lookup, because this field names the layout's own top-level
      // view.
      ConstraintLayout userStatsLinearLayout = (ConstraintLayout) rootView;

      return new ViewTopBarUserStatsBinding((ConstraintLayout) rootView, coinsAnimationContainer,
          coinsContainer, coinsImageView, coinsWheelNumberView, creditPointsImageView,
          creditPointsTextView, creditsContainer, creditsLinearLayout, karmaContainer,
          karmaLinearLayout, karmaPointsImageView, karmaPointsTextView, newCreditPointsTextView,
          newKarmaPointsTextView, sparklesAnimation, sparklesBlurAnimation, userStatsLinearLayout);
    }
    // Resolves the id from the last attempted lookup to its package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
