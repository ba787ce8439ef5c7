/*
 * Gives typed access to the four id-based views of the fragment_reward_order_success_bottom_sheet
 * layout, whose root is a ConstraintLayout. Both inflate overloads inflate the layout and pass it
 * to bind. bind looks up each child by id, in field-name order, and then calls the private
 * constructor, or it throws naming the first child it could not find.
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
import de.gallenor.veed.ui.view.LoadingButtonView;

public final class FragmentRewardOrderSuccessBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewMascott;

  @NonNull
  public final LoadingButtonView loadingButtonOrder;

  @NonNull
  public final TextView textViewSuccessOrder;

  private FragmentRewardOrderSuccessBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull ImageView imageViewMascott,
      @NonNull LoadingButtonView loadingButtonOrder, @NonNull TextView textViewSuccessOrder) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.imageViewMascott = imageViewMascott;
    this.loadingButtonOrder = loadingButtonOrder;
    this.textViewSuccessOrder = textViewSuccessOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardOrderSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardOrderSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but never attaches to it, so root stays the inflated layout
    // and bind gets the right tree. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_reward_order_success_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardOrderSuccessBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order is imageViewClose, imageViewMascott, loadingButtonOrder, textViewSuccessOrder.
    // The first null breaks out with id still holding that view's id.
    missingId: {
      id = R.id.imageViewClose;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageViewMascott;
      ImageView imageViewMascott = rootView.findViewById(id);
      if (imageViewMascott == null) {
        break missingId;
      }

      id = R.id.loadingButtonOrder;
      LoadingButtonView loadingButtonOrder = rootView.findViewById(id);
      if (loadingButtonOrder == null) {
        break missingId;
      }

      id = R.id.textViewSuccessOrder;
      TextView textViewSuccessOrder = rootView.findViewById(id);
      if (textViewSuccessOrder == null) {
        break missingId;
      }

      // The root is cast here without an id lookup, so a root that is not a ConstraintLayout
      // throws a ClassCastException rather than the missing-view error.
      return new FragmentRewardOrderSuccessBottomSheetBinding((ConstraintLayout) rootView,
          imageViewClose, imageViewMascott, loadingButtonOrder, textViewSuccessOrder);
    }
    // Only reached after a break. The id is resolved to its resource name so the exception names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
