/*
 * Binds the bonus package list item layout. It inflates the layout, finds the text view and the
 * CheckMarkImageView by ID, and keeps them in final fields with the root. The root must be a
 * ConstraintLayout, and it is exposed twice: through getRoot() and as constraintLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CheckMarkImageView;

public final class ViewholderBonusPackageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusPackageTextView;

  @NonNull
  public final CheckMarkImageView checkMarkImageViewRight;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private ViewholderBonusPackageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusPackageTextView,
      @NonNull CheckMarkImageView checkMarkImageViewRight,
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
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBonusPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params, and attaching is done
    // separately below, so root is always the item view that bind expects.
    View root = inflater.inflate(R.layout.viewholder_bonus_package_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBonusPackageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusPackageTextView;
      TextView bonusPackageTextView = rootView.findViewById(id);
      if (bonusPackageTextView == null) {
        break missingId;
      }

      id = R.id.checkMarkImageViewRight;
      CheckMarkImageView checkMarkImageViewRight = rootView.findViewById(id);
      if (checkMarkImageViewRight == null) {
        break missingId;
      }

      // This step does no lookup, because the root itself is this view. A root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-ID error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ViewholderBonusPackageItemBinding((ConstraintLayout) rootView, bonusPackageTextView,
          checkMarkImageViewRight, constraintLayout);
    }
    // id still holds the lookup that returned null. For example, if only the text view was found,
    // it is R.id.checkMarkImageViewRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
