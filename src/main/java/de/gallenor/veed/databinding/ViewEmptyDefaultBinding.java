/*
 * Holds the empty-state layout: a headline, sub-text, an icon, a trailing icon after the sub-text,
 * and a loading call-to-action button inside a ConstraintLayout, all under a FrameLayout root.
 * inflate builds the layout and passes it to bind. bind finds each child by id in a fixed order
 * and builds an instance only when every one is present; otherwise it throws a
 * NullPointerException that names the first view it could not find. getRoot and cardViewWrapper
 * both return the same root frame.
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

public final class ViewEmptyDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButtonViewK buttonCTALink;

  /**
   * Not a child view: bind assigns the root itself here, so this field always refers to the same
   * object as rootView.
   */
  @NonNull
  public final FrameLayout cardViewWrapper;

  /**
   * A child of the root found by id; the lookup searches below the root frame.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView imageViewIconAfterSubtext;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final TextView textViewSubText;

  private ViewEmptyDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButtonViewK buttonCTALink, @NonNull FrameLayout cardViewWrapper,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView iconImageView,
      @NonNull ImageView imageViewIconAfterSubtext, @NonNull TextView textViewHeadline,
      @NonNull TextView textViewSubText) {
    this.rootView = rootView;
    this.buttonCTALink = buttonCTALink;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayout = constraintLayout;
    this.iconImageView = iconImageView;
    this.imageViewIconAfterSubtext = imageViewIconAfterSubtext;
    this.textViewHeadline = textViewHeadline;
    this.textViewSubText = textViewSubText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; the view is attached
    // below and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyDefaultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    // Six lookups run in order: button, constraint layout, icon, trailing icon, headline,
    // sub-text. The first miss breaks here, with id naming that view.
    missingId: {
      id = R.id.buttonCTALink;
      LoadingButtonViewK buttonCTALink = ViewBindings.findChildViewById(rootView, R.id.buttonCTALink);
      if (buttonCTALink == null) {
        break missingId;
      }

      // The wrapper is the root cast to FrameLayout, so id is not changed here and this step
      // cannot take the missing-view path; a root that is not a FrameLayout fails with
      // ClassCastException instead.
      FrameLayout cardViewWrapper = (FrameLayout) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, R.id.iconImageView);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.imageViewIconAfterSubtext;
      ImageView imageViewIconAfterSubtext = ViewBindings.findChildViewById(rootView, R.id.imageViewIconAfterSubtext);
      if (imageViewIconAfterSubtext == null) {
        break missingId;
      }

      id = R.id.textViewHeadline;
      TextView textViewHeadline = ViewBindings.findChildViewById(rootView, R.id.textViewHeadline);
      if (textViewHeadline == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every required view was found.
      id = R.id.textViewSubText;
      TextView textViewSubText = ViewBindings.findChildViewById(rootView, R.id.textViewSubText);
      if (textViewSubText == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through cardViewWrapper, as the wrapper argument.
      return new ViewEmptyDefaultBinding((FrameLayout) rootView, buttonCTALink, cardViewWrapper,
          constraintLayout, iconImageView, imageViewIconAfterSubtext, textViewHeadline,
          textViewSubText);
    }
    // Example: with textViewHeadline missing, id is R.id.textViewHeadline, and getResourceName
    // returns a name of the form package:id/textViewHeadline for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
