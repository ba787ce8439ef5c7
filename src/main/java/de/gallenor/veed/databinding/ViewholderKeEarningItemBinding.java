/*
 * Binds an earning row layout: a ConstraintLayout root with two TextViews, one for the amount and
 * one for the title. The root is exposed twice, via getRoot() and the constraintLayout field. Both
 * inflate overloads go through bind. bind looks up only the two text views and reports the first
 * missing one by resource name in a NullPointerException.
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

public final class ViewholderKeEarningItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, assigned from the root in bind rather than looked up by ID.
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
    // Null parent and false: the root is created detached, with no parent to resolve its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderKeEarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. addView afterwards runs only for attachToParent true and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_ke_earning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderKeEarningItemBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      // The root cast comes first and throws ClassCastException if the layout root is not a
      // ConstraintLayout. Only then are the text views searched.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Amount is checked before title. If both are missing, only earningAmountTextView is
      // reported.
      id = R.id.earningAmountTextView;
      TextView earningAmountTextView = rootView.findViewById(id);
      if (earningAmountTextView == null) {
        break missingId;
      }

      id = R.id.earningTitleTextView;
      TextView earningTitleTextView = rootView.findViewById(id);
      if (earningTitleTextView == null) {
        break missingId;
      }

      return new ViewholderKeEarningItemBinding((ConstraintLayout) rootView, constraintLayout,
          earningAmountTextView, earningTitleTextView);
    }
    // Only a break leads here, with id holding the ID whose findViewById returned null, turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
