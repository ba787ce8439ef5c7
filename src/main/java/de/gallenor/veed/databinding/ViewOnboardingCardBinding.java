/*
 * Binds the view_onboarding_card layout, whose root must be a FrameLayout holding an
 * OnBoardingCardView and a TextView. inflate builds the root without attaching it and adds it to
 * the parent only on request. bind then finds the two children and returns the binding. The root
 * itself also fills the cardContainer field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.onBoarding.OnBoardingCardView;

public final class ViewOnboardingCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OnBoardingCardView card;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final TextView textView;

  private ViewOnboardingCardBinding(@NonNull FrameLayout rootView,
      @NonNull OnBoardingCardView card, @NonNull FrameLayout cardContainer,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.card = card;
    this.cardContainer = cardContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnboardingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnboardingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params here; attaching is left to
    // addView below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_onboarding_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnboardingCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.card;
      OnBoardingCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // cardContainer is the root view itself, cast rather than looked up, so it and getRoot
      // return the same FrameLayout and no id check is made for it.
      FrameLayout cardContainer = (FrameLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Of card and textView, card is checked first, so it is the one named if both are missing.
      return new ViewOnboardingCardBinding((FrameLayout) rootView, card, cardContainer, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
