/*
 * Holds typed references to the views of the viewholder_list_heading_item layout, so callers can
 * reach the label without their own lookups. Both inflate overloads build the layout and pass its
 * root to bind. bind casts the root, finds the label by id and throws if it is absent, and it can
 * also wrap a view that is already inflated.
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

public final class ViewholderListHeadingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textViewItemLabel;

  private ViewholderListHeadingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textViewItemLabel) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textViewItemLabel = textViewItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderListHeadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderListHeadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root;
    // attaching is left to addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.viewholder_list_heading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderListHeadingItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the exception below while id still
    // holds the id that was not found. A root that is not a ConstraintLayout fails earlier, with
    // ClassCastException from the cast.
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.textViewItemLabel;
      TextView textViewItemLabel = rootView.findViewById(id);
      if (textViewItemLabel == null) {
        break missingId;
      }

      return new ViewholderListHeadingItemBinding((ConstraintLayout) rootView, constraintLayout,
          textViewItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
