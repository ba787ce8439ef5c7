/*
 * Binds the ten views of the view_fab_speed_dial layout. inflate attaches the layout into a
 * caller-supplied parent, which then becomes the binding's root and the view that bind searches.
 * bind looks the views up one after another, in the same order as the constructor's parameters. It
 * stops at the first absent view and reports that view's resource name in a NullPointerException.
 * Each lookup is typed by the field it fills, so a view of a different class under that ID fails
 * with a ClassCastException at that lookup.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewFabSpeedDialBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ExtendedFloatingActionButton extendedFloatingActionButton1;

  @NonNull
  public final ExtendedFloatingActionButton extendedFloatingActionButton2;

  @NonNull
  public final ExtendedFloatingActionButton extendedFloatingActionButton3;

  /**
   * Held as a MotionLayout, so callers can drive the layout's motion transitions through this
   * field.
   */
  @NonNull
  public final MotionLayout fabDialConstraintLayout;

  @NonNull
  public final LottieAnimationView giftBox;

  /**
   * The main button is a MaterialCardView, with its icon held separately in mainFabIcon.
   */
  @NonNull
  public final MaterialCardView mainFab;

  @NonNull
  public final ImageButton mainFabIcon;

  @NonNull
  public final ImageView snowManIcon;

  @NonNull
  public final ImageView snowManSnowIcon;

  @NonNull
  public final ImageView unfinishedFlashcardsImageView;

  /**
   * Private, so bind is the only way to build a binding, and only after all ten lookups succeed.
   */
  private ViewFabSpeedDialBinding(@NonNull View rootView,
      @NonNull ExtendedFloatingActionButton extendedFloatingActionButton1,
      @NonNull ExtendedFloatingActionButton extendedFloatingActionButton2,
      @NonNull ExtendedFloatingActionButton extendedFloatingActionButton3,
      @NonNull MotionLayout fabDialConstraintLayout, @NonNull LottieAnimationView giftBox,
      @NonNull MaterialCardView mainFab, @NonNull ImageButton mainFabIcon,
      @NonNull ImageView snowManIcon, @NonNull ImageView snowManSnowIcon,
      @NonNull ImageView unfinishedFlashcardsImageView) {
    this.rootView = rootView;
    this.extendedFloatingActionButton1 = extendedFloatingActionButton1;
    this.extendedFloatingActionButton2 = extendedFloatingActionButton2;
    this.extendedFloatingActionButton3 = extendedFloatingActionButton3;
    this.fabDialConstraintLayout = fabDialConstraintLayout;
    this.giftBox = giftBox;
    this.mainFab = mainFab;
    this.mainFabIcon = mainFabIcon;
    this.snowManIcon = snowManIcon;
    this.snowManSnowIcon = snowManSnowIcon;
    this.unfinishedFlashcardsImageView = unfinishedFlashcardsImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFabSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the views are inflated into it and it is then
    // used as the root.
    Objects.requireNonNull(parent, "parent");
    // The layout's views go directly into parent; the return value is not used, because bind is
    // handed the parent.
    inflater.inflate(R.layout.view_fab_speed_dial, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFabSpeedDialBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its resource ID left in id.
    int id;
    // The lookup order sets which ID is reported when several views are missing: for example, if
    // giftBox and mainFab are both absent, only giftBox is named.
    missingId: {
      id = R.id.extendedFloatingActionButton1;
      ExtendedFloatingActionButton extendedFloatingActionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (extendedFloatingActionButton1 == null) {
        break missingId;
      }

      id = R.id.extendedFloatingActionButton2;
      ExtendedFloatingActionButton extendedFloatingActionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (extendedFloatingActionButton2 == null) {
        break missingId;
      }

      id = R.id.extendedFloatingActionButton3;
      ExtendedFloatingActionButton extendedFloatingActionButton3 = ViewBindings.findChildViewById(rootView, id);
      if (extendedFloatingActionButton3 == null) {
        break missingId;
      }

      id = R.id.fabDialConstraintLayout;
      MotionLayout fabDialConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabDialConstraintLayout == null) {
        break missingId;
      }

      id = R.id.giftBox;
      LottieAnimationView giftBox = ViewBindings.findChildViewById(rootView, id);
      if (giftBox == null) {
        break missingId;
      }

      id = R.id.mainFab;
      MaterialCardView mainFab = ViewBindings.findChildViewById(rootView, id);
      if (mainFab == null) {
        break missingId;
      }

      id = R.id.mainFabIcon;
      ImageButton mainFabIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFabIcon == null) {
        break missingId;
      }

      id = R.id.snowManIcon;
      ImageView snowManIcon = ViewBindings.findChildViewById(rootView, id);
      if (snowManIcon == null) {
        break missingId;
      }

      id = R.id.snowManSnowIcon;
      ImageView snowManSnowIcon = ViewBindings.findChildViewById(rootView, id);
      if (snowManSnowIcon == null) {
        break missingId;
      }

      id = R.id.unfinishedFlashcardsImageView;
      ImageView unfinishedFlashcardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedFlashcardsImageView == null) {
        break missingId;
      }

      // rootView is passed through uncast, so getRoot returns the caller's parent as a plain View.
      return new ViewFabSpeedDialBinding(rootView, extendedFloatingActionButton1,
          extendedFloatingActionButton2, extendedFloatingActionButton3, fabDialConstraintLayout,
          giftBox, mainFab, mainFabIcon, snowManIcon, snowManSnowIcon,
          unfinishedFlashcardsImageView);
    }
    // id still holds the ID whose lookup returned null, so the exception message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
