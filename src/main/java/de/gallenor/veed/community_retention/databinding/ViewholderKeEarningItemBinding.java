/*
 * Binds the viewholder_ke_earning_item layout. Both inflate overloads end in bind, which casts the
 * root to ConstraintLayout and finds the amount and title text views among its children. If either
 * text view is missing, bind throws a NullPointerException naming its ID.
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

public final class ViewholderKeEarningItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself for this field.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView earningAmountTextView;

  @NonNull
  public final TextView earningTitleTextView;

  private ViewholderKeEarningItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView earningAmountTextView,
      @NonNull TextView earningTitleTextView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.earningAmountTextView = earningAmountTextView;
    this.earningTitleTextView = earningTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderKeEarningItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderKeEarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_ke_earning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderKeEarningItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any ID is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.earningAmountTextView;
      TextView earningAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (earningAmountTextView == null) {
        break missingId;
      }

      // Reached only after the amount view was found. If only the title is missing, id is
      // R.id.earningTitleTextView and the message names it.
      id = R.id.earningTitleTextView;
      TextView earningTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (earningTitleTextView == null) {
        break missingId;
      }

      return new ViewholderKeEarningItemBinding((ConstraintLayout) rootView, constraintLayout,
          earningAmountTextView, earningTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
