/*
 * Gives typed access to the views of the viewholder_newsfeed_notification_item_empty_newsfeed
 * layout, including two LoadingButtonViewK views, a headline and subtext, images and a spacer. The
 * inflate overloads create the root, optionally add it to a parent, and pass it to bind. bind
 * finds eight children by id in a fixed order and throws on the first one missing. The ninth
 * field, cardViewWrapper, is not looked up at all: it is the root itself cast to FrameLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButtonViewK buttonCTALink;

  /**
   * Always the same object as rootView, because bind assigns it from the root and not from a
   * lookup.
   */
  @NonNull
  public final FrameLayout cardViewWrapper;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageViewIconAfterSubtext;

  /**
   * Typed plain View, so any view with this id is accepted.
   */
  @NonNull
  public final View keyboardSpacer;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final TextView textViewSubText;

  /**
   * Typed LoadingButtonViewK despite its name. A view with this id of another class fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final LoadingButtonViewK textViewLink;

  private ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButtonViewK buttonCTALink, @NonNull FrameLayout cardViewWrapper,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView17,
      @NonNull ImageView imageViewIconAfterSubtext, @NonNull View keyboardSpacer,
      @NonNull TextView textViewHeadline, @NonNull TextView textViewSubText,
      @NonNull LoadingButtonViewK textViewLink) {
    this.rootView = rootView;
    this.buttonCTALink = buttonCTALink;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayout = constraintLayout;
    this.imageView17 = imageView17;
    this.imageViewIconAfterSubtext = imageViewIconAfterSubtext;
    this.keyboardSpacer = keyboardSpacer;
    this.textViewHeadline = textViewHeadline;
    this.textViewSubText = textViewSubText;
    this.textViewLink = textViewLink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to parent afterwards, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_empty_newsfeed, parent, false);
    // Requires a non-null parent when true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order matters for what is reported. A missing buttonCTALink gives the NullPointerException
    // message naming it. A non-FrameLayout root that does have buttonCTALink fails at the cast
    // below with ClassCastException before constraintLayout is checked.
    missingId: {
      id = R.id.buttonCTALink;
      LoadingButtonViewK buttonCTALink = ViewBindings.findChildViewById(rootView, id);
      if (buttonCTALink == null) {
        break missingId;
      }

      // Needs no null check: the root was passed in and is not searched for. It also keeps id
      // unchanged, so a later failure never reports this view.
      FrameLayout cardViewWrapper = (FrameLayout) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageViewIconAfterSubtext;
      ImageView imageViewIconAfterSubtext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconAfterSubtext == null) {
        break missingId;
      }

      id = R.id.keyboardSpacer;
      View keyboardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpacer == null) {
        break missingId;
      }

      id = R.id.textViewHeadline;
      TextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      id = R.id.textViewSubText;
      TextView textViewSubText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubText == null) {
        break missingId;
      }

      id = R.id.textViewLink;
      LoadingButtonViewK textViewLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewLink == null) {
        break missingId;
      }

      // The first two FrameLayout arguments refer to the same view, so getRoot() and
      // cardViewWrapper return one object.
      return new ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding((FrameLayout) rootView,
          buttonCTALink, cardViewWrapper, constraintLayout, imageView17, imageViewIconAfterSubtext,
          keyboardSpacer, textViewHeadline, textViewSubText, textViewLink);
    }
    // Turns the id of the first missing view into its "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
