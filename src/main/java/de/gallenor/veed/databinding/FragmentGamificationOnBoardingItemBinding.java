/*
 * Binds the five child views of the first onboarding item layout, two images and three text views,
 * to final fields. inflate creates the tree and calls bind. bind looks up each view by id in field
 * order, then either passes all five to the private constructor or throws, naming the first one
 * that is absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class FragmentGamificationOnBoardingItemBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root has no id lookup; bind casts the view it receives, so a root
   * that is not a ConstraintLayout throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewCenterIcon;

  @NonNull
  public final ImageView imageViewIconSubtitle;

  @NonNull
  public final TextView textViewSecondTitle;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Reached only from bind after all five lookups succeed, so no field is null.
   */
  private FragmentGamificationOnBoardingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewCenterIcon, @NonNull ImageView imageViewIconSubtitle,
      @NonNull TextView textViewSecondTitle, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewCenterIcon = imageViewCenterIcon;
    this.imageViewIconSubtitle = imageViewIconSubtitle;
    this.textViewSecondTitle = textViewSecondTitle;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationOnBoardingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached; add getRoot() to a container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationOnBoardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; the given parent only supplies LayoutParams, and attachToParent true
    // needs it to be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_gamification_on_boarding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationOnBoardingItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.imageViewCenterIcon;
      // findViewById searches only this root and its descendants, so a view with the same id
      // elsewhere in the screen does not count as found.
      ImageView imageViewCenterIcon = rootView.findViewById(R.id.imageViewCenterIcon);
      if (imageViewCenterIcon == null) {
        break missingId;
      }

      id = R.id.imageViewIconSubtitle;
      ImageView imageViewIconSubtitle = rootView.findViewById(R.id.imageViewIconSubtitle);
      if (imageViewIconSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewSecondTitle;
      TextView textViewSecondTitle = rootView.findViewById(R.id.textViewSecondTitle);
      if (textViewSecondTitle == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = rootView.findViewById(R.id.textViewSubtitle);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(R.id.textViewTitle);
      if (textViewTitle == null) {
        break missingId;
      }

      return new FragmentGamificationOnBoardingItemBinding((ConstraintLayout) rootView,
          imageViewCenterIcon, imageViewIconSubtitle, textViewSecondTitle, textViewSubtitle,
          textViewTitle);
    }
    // Example: if imageViewCenterIcon is present but imageViewIconSubtitle is not, id holds
    // R.id.imageViewIconSubtitle and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
