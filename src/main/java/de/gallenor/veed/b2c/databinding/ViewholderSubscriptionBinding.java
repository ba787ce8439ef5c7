/*
 * Binds the child views of the R.layout.viewholder_subscription layout to typed final fields, so
 * callers can reach each one without their own lookups. Callers either inflate the layout through
 * one of the two inflate overloads, which end in bind, or pass an already inflated root straight
 * to bind. bind looks up all twenty-eight required child IDs in a fixed order and builds the
 * binding only when every one is found. The first absent ID stops the lookup and raises a
 * NullPointerException that names that resource.
 */
package de.gallenor.veed.b2c.databinding;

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

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.b2c.ui.view.GradientBackgroundView;

/**
 * Immutable holder: every field is final and set once in the private constructor, and the binding
 * sets no state on any view, it only keeps references.
 */
public final class ViewholderSubscriptionBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot hands back this same
   * instance on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountDisabledTextView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final FrameLayout availablePlanFrameLayout;

  /**
   * The declared field types must match the view classes in the layout, since a lookup result is
   * cast to the type of the local it is stored in.
   */
  @NonNull
  public final MaterialCardView backgroundCardView;

  @NonNull
  public final GradientBackgroundView backgroundGradient;

  @NonNull
  public final View crossView;

  @NonNull
  public final View crossViewDisabled;

  /**
   * Declared as ConstraintLayout despite the field name, so the view under this ID must be a
   * ConstraintLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout descriptionDisabledLinearLayout;

  @NonNull
  public final ConstraintLayout descriptionLinearLayout;

  @NonNull
  public final TextView detailsDisabledTextView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final FrameLayout disabledPlanFrameLayout;

  @NonNull
  public final TextView doubleCreditsDisabledTextView;

  @NonNull
  public final TextView doubleCreditsTextView;

  @NonNull
  public final LinearLayout durationDisabledLinearLayout;

  @NonNull
  public final TextView durationDisabledTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final GradientBackgroundView focusGradient;

  @NonNull
  public final TextView freeTrialPrefixTextView;

  @NonNull
  public final ImageView imageViewCreditsDisabledInDetails;

  @NonNull
  public final ImageView imageViewCreditsInDetails;

  @NonNull
  public final ImageView imageViewCreditsInPrice;

  @NonNull
  public final ImageView imageViewDisabledCreditsInPrice;

  /**
   * Enabled views and their disabled counterparts are separate fields, and only this lock image
   * has no enabled counterpart.
   */
  @NonNull
  public final ImageView imageViewDisabledLock;

  @NonNull
  public final LinearLayout priceDisabledLinearLayout;

  @NonNull
  public final LinearLayout priceLinearLayout;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final TextView textViewMonthSuffix;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that no
   * argument is null.
   */
  private ViewholderSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView amountDisabledTextView, @NonNull TextView amountTextView,
      @NonNull FrameLayout availablePlanFrameLayout, @NonNull MaterialCardView backgroundCardView,
      @NonNull GradientBackgroundView backgroundGradient, @NonNull View crossView,
      @NonNull View crossViewDisabled, @NonNull ConstraintLayout descriptionDisabledLinearLayout,
      @NonNull ConstraintLayout descriptionLinearLayout, @NonNull TextView detailsDisabledTextView,
      @NonNull TextView detailsTextView, @NonNull FrameLayout disabledPlanFrameLayout,
      @NonNull TextView doubleCreditsDisabledTextView, @NonNull TextView doubleCreditsTextView,
      @NonNull LinearLayout durationDisabledLinearLayout,
      @NonNull TextView durationDisabledTextView, @NonNull TextView durationTextView,
      @NonNull GradientBackgroundView focusGradient, @NonNull TextView freeTrialPrefixTextView,
      @NonNull ImageView imageViewCreditsDisabledInDetails,
      @NonNull ImageView imageViewCreditsInDetails, @NonNull ImageView imageViewCreditsInPrice,
      @NonNull ImageView imageViewDisabledCreditsInPrice,
      @NonNull ImageView imageViewDisabledLock,
      @NonNull LinearLayout priceDisabledLinearLayout, @NonNull LinearLayout priceLinearLayout,
      @NonNull TextView saveTextView, @NonNull TextView textViewMonthSuffix) {
    this.rootView = rootView;
    this.amountDisabledTextView = amountDisabledTextView;
    this.amountTextView = amountTextView;
    this.availablePlanFrameLayout = availablePlanFrameLayout;
    this.backgroundCardView = backgroundCardView;
    this.backgroundGradient = backgroundGradient;
    this.crossView = crossView;
    this.crossViewDisabled = crossViewDisabled;
    this.descriptionDisabledLinearLayout = descriptionDisabledLinearLayout;
    this.descriptionLinearLayout = descriptionLinearLayout;
    this.detailsDisabledTextView = detailsDisabledTextView;
    this.detailsTextView = detailsTextView;
    this.disabledPlanFrameLayout = disabledPlanFrameLayout;
    this.doubleCreditsDisabledTextView = doubleCreditsDisabledTextView;
    this.doubleCreditsTextView = doubleCreditsTextView;
    this.durationDisabledLinearLayout = durationDisabledLinearLayout;
    this.durationDisabledTextView = durationDisabledTextView;
    this.durationTextView = durationTextView;
    this.focusGradient = focusGradient;
    this.freeTrialPrefixTextView = freeTrialPrefixTextView;
    this.imageViewCreditsDisabledInDetails = imageViewCreditsDisabledInDetails;
    this.imageViewCreditsInDetails = imageViewCreditsInDetails;
    this.imageViewCreditsInPrice = imageViewCreditsInPrice;
    this.imageViewDisabledCreditsInPrice = imageViewDisabledCreditsInPrice;
    this.imageViewDisabledLock = imageViewDisabledLock;
    this.priceDisabledLinearLayout = priceDisabledLinearLayout;
    this.priceLinearLayout = priceLinearLayout;
    this.saveTextView = saveTextView;
    this.textViewMonthSuffix = textViewMonthSuffix;
  }

  /**
   * Satisfies ViewBinding, letting code that works with any binding reach the root without knowing
   * this class.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams; the
   * caller must attach or size the root itself.
   */
  @NonNull
  public static ViewholderSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent here only supplies LayoutParams;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.viewholder_subscription, parent, false);
    // If attachToParent is true, parent must not be null, or the addView call throws before any
    // binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so the lookups see the same tree whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ViewholderSubscriptionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // A break jumps past the return to the error code below, so control reaches the throw only
    // when a lookup returned null.
    missingId: {
      id = R.id.amountDisabledTextView;
      // findChildViewById returns null when rootView is not a ViewGroup, and otherwise searches
      // each direct child's subtree in order, never rootView itself; a non-ViewGroup root
      // therefore fails here on the first ID.
      TextView amountDisabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountDisabledTextView == null) {
        break missingId;
      }

      // Lookups run one at a time, so the error names only the first missing ID; if both
      // amountTextView and saveTextView were absent, only amountTextView would be reported.
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.availablePlanFrameLayout;
      FrameLayout availablePlanFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (availablePlanFrameLayout == null) {
        break missingId;
      }

      id = R.id.backgroundCardView;
      MaterialCardView backgroundCardView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCardView == null) {
        break missingId;
      }

      id = R.id.backgroundGradient;
      GradientBackgroundView backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.crossView;
      // Stored as a plain View, so any view class is accepted under this ID.
      View crossView = ViewBindings.findChildViewById(rootView, id);
      if (crossView == null) {
        break missingId;
      }

      id = R.id.crossViewDisabled;
      View crossViewDisabled = ViewBindings.findChildViewById(rootView, id);
      if (crossViewDisabled == null) {
        break missingId;
      }

      // When two children's subtrees both contain this ID, the match under the earlier child wins.
      id = R.id.descriptionDisabledLinearLayout;
      ConstraintLayout descriptionDisabledLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDisabledLinearLayout == null) {
        break missingId;
      }

      id = R.id.descriptionLinearLayout;
      ConstraintLayout descriptionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.detailsDisabledTextView;
      TextView detailsDisabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsDisabledTextView == null) {
        break missingId;
      }

      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.disabledPlanFrameLayout;
      FrameLayout disabledPlanFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (disabledPlanFrameLayout == null) {
        break missingId;
      }

      id = R.id.doubleCreditsDisabledTextView;
      TextView doubleCreditsDisabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (doubleCreditsDisabledTextView == null) {
        break missingId;
      }

      id = R.id.doubleCreditsTextView;
      TextView doubleCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (doubleCreditsTextView == null) {
        break missingId;
      }

      id = R.id.durationDisabledLinearLayout;
      LinearLayout durationDisabledLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationDisabledLinearLayout == null) {
        break missingId;
      }

      id = R.id.durationDisabledTextView;
      TextView durationDisabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationDisabledTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      // focusGradient and backgroundGradient have the same type but are found by separate IDs, so
      // each must be present on its own.
      id = R.id.focusGradient;
      GradientBackgroundView focusGradient = ViewBindings.findChildViewById(rootView, id);
      if (focusGradient == null) {
        break missingId;
      }

      id = R.id.freeTrialPrefixTextView;
      TextView freeTrialPrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialPrefixTextView == null) {
        break missingId;
      }

      id = R.id.imageViewCreditsDisabledInDetails;
      ImageView imageViewCreditsDisabledInDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCreditsDisabledInDetails == null) {
        break missingId;
      }

      id = R.id.imageViewCreditsInDetails;
      ImageView imageViewCreditsInDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCreditsInDetails == null) {
        break missingId;
      }

      id = R.id.imageViewCreditsInPrice;
      ImageView imageViewCreditsInPrice = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCreditsInPrice == null) {
        break missingId;
      }

      id = R.id.imageViewDisabledCreditsInPrice;
      ImageView imageViewDisabledCreditsInPrice = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDisabledCreditsInPrice == null) {
        break missingId;
      }

      // All lookups must succeed, including this one for the lock image.
      id = R.id.imageViewDisabledLock;
      ImageView imageViewDisabledLock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDisabledLock == null) {
        break missingId;
      }

      id = R.id.priceDisabledLinearLayout;
      LinearLayout priceDisabledLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceDisabledLinearLayout == null) {
        break missingId;
      }

      id = R.id.priceLinearLayout;
      LinearLayout priceLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLinearLayout == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      // Last required lookup; only after this passes is the binding built.
      id = R.id.textViewMonthSuffix;
      TextView textViewMonthSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonthSuffix == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is a ViewGroup other than a
      // FrameLayout, even when all child IDs were found.
      return new ViewholderSubscriptionBinding((FrameLayout) rootView, amountDisabledTextView,
          amountTextView, availablePlanFrameLayout, backgroundCardView, backgroundGradient,
          crossView, crossViewDisabled, descriptionDisabledLinearLayout, descriptionLinearLayout,
          detailsDisabledTextView, detailsTextView, disabledPlanFrameLayout,
          doubleCreditsDisabledTextView, doubleCreditsTextView, durationDisabledLinearLayout,
          durationDisabledTextView, durationTextView, focusGradient, freeTrialPrefixTextView,
          imageViewCreditsDisabledInDetails, imageViewCreditsInDetails, imageViewCreditsInPrice,
          imageViewDisabledCreditsInPrice, imageViewDisabledLock, priceDisabledLinearLayout,
          priceLinearLayout, saveTextView, textViewMonthSuffix);
    }
    // getResourceName gives the full name in package:type/entry form, so for example a failed
    // amountTextView lookup reports an entry of amountTextView with the id type.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised instead of returning null, so callers never get a binding
    // with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
