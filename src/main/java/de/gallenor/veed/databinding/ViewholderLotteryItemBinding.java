/*
 * Wraps one inflated viewholder_lottery_item layout, whose root is a
 * NonOverlapRenderingMaterialCardView, and exposes its logo, ticket count, image, button and text
 * views as final public fields. inflate builds the layout and hands it to bind. bind resolves each
 * child by id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming that id. A binding is created only once every lookup has succeeded,
 * so none of its fields is null.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderLotteryItemBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final SimpleDraweeView LotteryLogoImageView;

  @NonNull
  public final TextView amountTicketsTextView;

  /**
   * cardViewWrapper and the private rootView are the same object, because bind casts the root once
   * and passes it for both.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LoadingButtonView loadingButtonLotery;

  @NonNull
  public final TextView lotteryTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewholderLotteryItemBinding(@NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull SimpleDraweeView LotteryLogoImageView, @NonNull TextView amountTicketsTextView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ImageView imageView3, @NonNull LoadingButtonView loadingButtonLotery,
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
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderLotteryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and addView runs only when asked, so bind always receives
    // the layout's own root. Passing parent still lets the inflater give that root layout params
    // from the parent.
    View root = inflater.inflate(R.layout.viewholder_lottery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderLotteryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and id is overwritten before each one, so when several views
      // are absent only the first in this sequence is reported. For example, if titleTextView
      // alone is missing, every earlier lookup passes and the message ends with its resource name,
      // in the form package:id/titleTextView.
      id = R.id.LotteryLogoImageView;
      SimpleDraweeView LotteryLogoImageView = rootView.findViewById(id);
      if (LotteryLogoImageView == null) {
        break missingId;
      }

      id = R.id.amountTicketsTextView;
      TextView amountTicketsTextView = rootView.findViewById(id);
      if (amountTicketsTextView == null) {
        break missingId;
      }

      // The root cast comes after the first two lookups, so a root of another type is reported as
      // ClassCastException only once those two views have been found.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.loadingButtonLotery;
      LoadingButtonView loadingButtonLotery = rootView.findViewById(id);
      if (loadingButtonLotery == null) {
        break missingId;
      }

      id = R.id.lotteryTextView;
      TextView lotteryTextView = rootView.findViewById(id);
      if (lotteryTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewholderLotteryItemBinding((NonOverlapRenderingMaterialCardView) rootView,
          LotteryLogoImageView, amountTicketsTextView, cardViewWrapper, imageView3,
          loadingButtonLotery, lotteryTextView, titleTextView);
    }
    // This point is reached only through a break, so id is the id of the lookup that returned
    // null; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
