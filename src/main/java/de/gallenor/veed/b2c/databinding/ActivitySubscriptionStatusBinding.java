/*
 * Wraps the activity_subscription_status layout in typed fields so callers reach its views without
 * their own lookups. Either inflate inflates the layout and hands the root to bind. bind finds
 * every child by id under the root and builds the binding through the private constructor. bind
 * can also be called on a view inflated elsewhere. The fields are final and set once, so a binding
 * always reflects the tree it was built from.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.TopBarView;

/**
 * Holds the views of activity_subscription_status: the top bar, the plan, its dates and price,
 * and the manage button. All thirteen children are required.
 */
public final class ActivitySubscriptionStatusBinding implements ViewBinding {
  /**
   * The layout's root, kept private and reached through getRoot. The cast in bind requires it to
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final ImageView creditsImageView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final LoadingButtonViewK manageSubscriptionButton;

  @NonNull
  public final TextView paymentTextView;

  @NonNull
  public final TextView planTextView;

  @NonNull
  public final TextView premiumTextView;

  @NonNull
  public final TextView sinceTextView;

  @NonNull
  public final TextView titleRenewalDate;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView untilTextView;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every
   * required view has been found.
   */
  private ActivitySubscriptionStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountTextView,
      @NonNull ImageView creditsImageView,
      @NonNull TextView detailsTextView,
      @NonNull TextView durationTextView,
      @NonNull TextView infoTextView,
      @NonNull LoadingButtonViewK manageSubscriptionButton,
      @NonNull TextView paymentTextView,
      @NonNull TextView planTextView,
      @NonNull TextView premiumTextView,
      @NonNull TextView sinceTextView,
      @NonNull TextView titleRenewalDate,
      @NonNull TopBarView topBarView,
      @NonNull TextView untilTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.creditsImageView = creditsImageView;
    this.detailsTextView = detailsTextView;
    this.durationTextView = durationTextView;
    this.infoTextView = infoTextView;
    this.manageSubscriptionButton = manageSubscriptionButton;
    this.paymentTextView = paymentTextView;
    this.planTextView = planTextView;
    this.premiumTextView = premiumTextView;
    this.sinceTextView = sinceTextView;
    this.titleRenewalDate = titleRenewalDate;
    this.topBarView = topBarView;
    this.untilTextView = untilTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into LayoutParams until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so inflate returns the layout's root
    // rather than the parent; the root is then added by hand. Passing attachToParent true with a
    // null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_subscription_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, whether it was inflated here or elsewhere. Only
   * the root's descendants are searched, not the root itself.
   */
  @NonNull
  public static ActivitySubscriptionStatusBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming exactly the view
    // that was not found.
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.creditsImageView;
      ImageView creditsImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditsImageView == null) {
        break missingId;
      }

      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionButton;
      LoadingButtonViewK manageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.paymentTextView;
      TextView paymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTextView == null) {
        break missingId;
      }

      id = R.id.planTextView;
      TextView planTextView = ViewBindings.findChildViewById(rootView, id);
      if (planTextView == null) {
        break missingId;
      }

      id = R.id.premiumTextView;
      TextView premiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumTextView == null) {
        break missingId;
      }

      id = R.id.sinceTextView;
      TextView sinceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sinceTextView == null) {
        break missingId;
      }

      id = R.id.titleRenewalDate;
      TextView titleRenewalDate = ViewBindings.findChildViewById(rootView, id);
      if (titleRenewalDate == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.untilTextView;
      TextView untilTextView = ViewBindings.findChildViewById(rootView, id);
      if (untilTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // LinearLayout. It runs only after all thirteen children were found.
      return new ActivitySubscriptionStatusBinding((LinearLayout) rootView, amountTextView,
          creditsImageView, detailsTextView, durationTextView, infoTextView,
          manageSubscriptionButton, paymentTextView, planTextView, premiumTextView, sinceTextView,
          titleRenewalDate, topBarView, untilTextView);
    }
    // Reached only through a break. Example: if planTextView is absent, the first seven lookups
    // succeed, id holds R.id.planTextView, and the message ends with that id's full resource name
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
