/*
 * Binds the history content item card, exposing the card, a log icon image and an event text. The
 * inflate methods inflate the layout and pass its root to bind. bind casts the root to the card
 * type, then requires both child IDs and throws naming the first absent one.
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

public final class ViewholderHistoryContentItemBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an ID lookup.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final SimpleDraweeView imageViewLogIcon;

  @NonNull
  public final TextView textViewEventText;

  private ViewholderHistoryContentItemBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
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
  public static ViewholderHistoryContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHistoryContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never lets the inflater attach; attaching
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.viewholder_history_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHistoryContentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Happens before any lookup, so a root of another type fails with ClassCastException rather
      // than with the missing-view exception.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      // If the icon is missing, the text is never checked and the message names the icon.
      id = R.id.imageViewLogIcon;
      SimpleDraweeView imageViewLogIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogIcon == null) {
        break missingId;
      }

      id = R.id.textViewEventText;
      TextView textViewEventText = ViewBindings.findChildViewById(rootView, id);
      if (textViewEventText == null) {
        break missingId;
      }

      return new ViewholderHistoryContentItemBinding((NonOverlapRenderingMaterialCardViewK) rootView, cardViewWrapper, imageViewLogIcon, textViewEventText);
    }
    // Reached only after a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
