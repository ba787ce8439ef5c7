/*
 * Binds the history event card layout to its card, log icon and event text fields. Its fields and
 * bind steps match those of the content item binding but use a different layout, so each of the
 * two layouts must carry both child IDs. bind casts the root, checks the icon and then the text,
 * and throws naming the first missing one.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderHistoryEventBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * Filled by casting the root in bind, so it and getRoot return the same card.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final SimpleDraweeView imageViewLogIcon;

  @NonNull
  public final TextView textViewEventText;

  private ViewholderHistoryEventBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull SimpleDraweeView imageViewLogIcon, @NonNull TextView textViewEventText) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.imageViewLogIcon = imageViewLogIcon;
    this.textViewEventText = textViewEventText;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHistoryEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHistoryEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so bind always receives the inflated card;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_history_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHistoryEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not the card type fails here with ClassCastException before either child is
      // checked.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.imageViewLogIcon;
      SimpleDraweeView imageViewLogIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogIcon == null) {
        break missingId;
      }

      // Checked only after the icon was found; both must exist for a binding to be returned.
      id = R.id.textViewEventText;
      TextView textViewEventText = ViewBindings.findChildViewById(rootView, id);
      if (textViewEventText == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; no new view is created.
      return new ViewholderHistoryEventBinding((NonOverlapRenderingMaterialCardViewK) rootView, cardViewWrapper, imageViewLogIcon, textViewEventText);
    }
    // id still holds the ID whose lookup broke out of the block, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
