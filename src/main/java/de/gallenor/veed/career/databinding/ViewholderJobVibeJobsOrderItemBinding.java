/*
 * Wraps the order-choice row layout, giving typed access to its root, a clickable wrapper frame
 * and a custom edit text view. Both inflate overloads create the views without letting the
 * inflater attach them and then pass the new root to bind. bind finds each child by id and builds
 * the object, or stops at the first absent one and throws with its resource name. The constructor
 * is private, so bind is the only way to get an instance and both child fields are never null.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public final class ViewholderJobVibeJobsOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clickableWrapperChooseOrder;

  @NonNull
  public final CustomEditTextViewK customEditTextView;

  private ViewholderJobVibeJobsOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clickableWrapperChooseOrder,
      @NonNull CustomEditTextViewK customEditTextView) {
    this.rootView = rootView;
    this.clickableWrapperChooseOrder = clickableWrapperChooseOrder;
    this.customEditTextView = customEditTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderJobVibeJobsOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_ attributes are ignored until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderJobVibeJobsOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, not the parent.
    // When attachToParent is true, addView below attaches it instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_job_vibe_jobs_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderJobVibeJobsOrderItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If the wrapper is absent, the block exits before the edit text is searched. The error then
    // names clickableWrapperChooseOrder even if both views are absent.
    missingId: {
      id = R.id.clickableWrapperChooseOrder;
      FrameLayout clickableWrapperChooseOrder = ViewBindings.findChildViewById(rootView, id);
      if (clickableWrapperChooseOrder == null) {
        break missingId;
      }

      id = R.id.customEditTextView;
      // A view with this id but of a different class throws ClassCastException at this assignment
      // rather than the missing-view error.
      CustomEditTextViewK customEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextView == null) {
        break missingId;
      }

      return new ViewholderJobVibeJobsOrderItemBinding((ConstraintLayout) rootView,
          clickableWrapperChooseOrder, customEditTextView);
    }
    // Converts the failing numeric id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
