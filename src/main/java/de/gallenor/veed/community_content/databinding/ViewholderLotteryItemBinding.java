/*
 * Binds the lottery item layout to final fields, one per named child view, plus the root. The
 * inflate overloads create the tree and pass its root to bind. bind looks up the six required
 * children in order and throws a NullPointerException naming the first one that is missing. The
 * root must be a NonOverlapRenderingMaterialCardViewK, and it serves as both rootView and
 * cardViewWrapper.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderLotteryItemBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final SimpleDraweeView LotteryLogoImageView;

  @NonNull
  public final TextView amountTicketsTextView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup, so it is
   * never null-checked.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LoadingButtonViewK loadingButtonLotery;

  @NonNull
  public final TextView lotteryTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind, once each looked-up view is known to be non-null.
   */
  private ViewholderLotteryItemBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull SimpleDraweeView LotteryLogoImageView, @NonNull TextView amountTicketsTextView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull ImageView imageView3, @NonNull LoadingButtonViewK loadingButtonLotery,
      @NonNull TextView lotteryTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.LotteryLogoImageView = LotteryLogoImageView;
    this.amountTicketsTextView = amountTicketsTextView;
    this.cardViewWrapper = cardViewWrapper;
    this.imageView3 = imageView3;
    this.loadingButtonLotery = loadingButtonLotery;
    this.lotteryTextView = lotteryTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without layout parameters derived from a parent.
   */
  @NonNull
  public static ViewholderLotteryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built from it; attaching happens
    // below, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.viewholder_lottery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderLotteryItemBinding bind(@NonNull View rootView) {
      int id;
      // A failed lookup breaks out here with id still set to the searched ID, so the message after
      // the block names that view.
      missingId: {
          id = R.id.LotteryLogoImageView;
          SimpleDraweeView LotteryLogoImageView = ViewBindings.findChildViewById(rootView, id);
          if (LotteryLogoImageView == null) {
              break missingId;
          }

          id = R.id.amountTicketsTextView;
          TextView amountTicketsTextView = ViewBindings.findChildViewById(rootView, id);
          if (amountTicketsTextView == null) {
              break missingId;
          }

          // Uses the root itself; the cast throws a ClassCastException if the layout root has
          // another type, before the remaining four lookups run.
          NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

          id = R.id.imageView3;
          ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
          if (imageView3 == null) {
              break missingId;
          }

          id = R.id.loadingButtonLotery;
          LoadingButtonViewK loadingButtonLotery = ViewBindings.findChildViewById(rootView, id);
          if (loadingButtonLotery == null) {
              break missingId;
          }

          id = R.id.lotteryTextView;
          TextView lotteryTextView = ViewBindings.findChildViewById(rootView, id);
          if (lotteryTextView == null) {
              break missingId;
          }

          id = R.id.titleTextView;
          TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
          if (titleTextView == null) {
              break missingId;
          }

          // Reached only after all six lookups succeeded.
          return new ViewholderLotteryItemBinding((NonOverlapRenderingMaterialCardViewK) rootView,
              LotteryLogoImageView, amountTicketsTextView, cardViewWrapper, imageView3,
              loadingButtonLotery, lotteryTextView, titleTextView);
      }
      // Converts the numeric ID to its resource name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
