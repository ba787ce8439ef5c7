/*
 * Binds the viewholder_bonus_package_item layout. Both inflate overloads end in bind, which finds
 * the text view and the check-mark view among the root's children. The root ConstraintLayout is
 * exposed both through getRoot and as constraintLayout. If either child is missing, bind throws a
 * NullPointerException naming its ID.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;

public final class ViewholderBonusPackageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusPackageTextView;

  @NonNull
  public final CheckMarkImageViewK checkMarkImageViewRight;

  /**
   * Same object as rootView, because bind casts the root itself for this field.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private ViewholderBonusPackageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusPackageTextView,
      @NonNull CheckMarkImageViewK checkMarkImageViewRight,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.bonusPackageTextView = bonusPackageTextView;
    this.checkMarkImageViewRight = checkMarkImageViewRight;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderBonusPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBonusPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root. A true
    // attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.viewholder_bonus_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBonusPackageItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // The first lookup that fails leaves the block with id still set to its ID. If
    // bonusPackageTextView is missing, checkMarkImageViewRight is never searched.
    missingId: {
      id = R.id.bonusPackageTextView;
      TextView bonusPackageTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusPackageTextView == null) {
        break missingId;
      }

      id = R.id.checkMarkImageViewRight;
      CheckMarkImageViewK checkMarkImageViewRight = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkImageViewRight == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of another type that still holds both
      // children passes them and then throws ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ViewholderBonusPackageItemBinding((ConstraintLayout) rootView, bonusPackageTextView,
          checkMarkImageViewRight, constraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
