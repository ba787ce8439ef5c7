/*
 * Binds the message item layout to final fields for the message card, its edited indicator and
 * time, and a reply area with card, container, text and user name. The inflate overloads build the
 * tree and pass the root to bind. bind looks up eight children in order and throws a
 * NullPointerException naming the first one that is missing. The root must be a ConstraintLayout;
 * it is stored both as rootView and as parent.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final TextView editedIndicator;

  @NonNull
  public final TextView messageTime;

  /**
   * Same object as rootView, filled by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final MaterialCardView replyCardView;

  @NonNull
  public final FrameLayout replyContainer;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView replyUserName;

  @NonNull
  public final TextView textViewMessage;

  /**
   * Only bind calls this, after all eight lookups returned views.
   */
  private ViewholderMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull TextView editedIndicator, @NonNull TextView messageTime,
      @NonNull ConstraintLayout parent, @NonNull MaterialCardView replyCardView,
      @NonNull FrameLayout replyContainer, @NonNull TextView replyText,
      @NonNull TextView replyUserName, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.editedIndicator = editedIndicator;
    this.messageTime = messageTime;
    this.parent = parent;
    this.replyCardView = replyCardView;
    this.replyContainer = replyContainer;
    this.replyText = replyText;
    this.replyUserName = replyUserName;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays unattached and no layout parameters are generated for
   * it.
   */
  @NonNull
  public static ViewholderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parameter named parent here is the ViewGroup argument, not the field of the same name.
   */
  @NonNull
  public static ViewholderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does that and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMessageBinding bind(@NonNull View rootView) {
      int id;
      // A failed lookup breaks out with id still holding the searched ID, which the message after
      // the block reports.
      missingId: {
          id = R.id.cardViewWrapper;
          NonOverlapRenderingMaterialCardViewK cardViewWrapper = ViewBindings.findChildViewById(rootView, id);
          if (cardViewWrapper == null) {
              break missingId;
          }

          id = R.id.editedIndicator;
          TextView editedIndicator = ViewBindings.findChildViewById(rootView, id);
          if (editedIndicator == null) {
              break missingId;
          }

          id = R.id.messageTime;
          TextView messageTime = ViewBindings.findChildViewById(rootView, id);
          if (messageTime == null) {
              break missingId;
          }

          // The root itself, cast rather than looked up; a root that is not a ConstraintLayout
          // throws a ClassCastException here.
          ConstraintLayout parent = (ConstraintLayout) rootView;

          id = R.id.replyCardView;
          MaterialCardView replyCardView = ViewBindings.findChildViewById(rootView, id);
          if (replyCardView == null) {
              break missingId;
          }

          id = R.id.replyContainer;
          FrameLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
          if (replyContainer == null) {
              break missingId;
          }

          id = R.id.replyText;
          TextView replyText = ViewBindings.findChildViewById(rootView, id);
          if (replyText == null) {
              break missingId;
          }

          id = R.id.replyUserName;
          TextView replyUserName = ViewBindings.findChildViewById(rootView, id);
          if (replyUserName == null) {
              break missingId;
          }

          id = R.id.textViewMessage;
          TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
          if (textViewMessage == null) {
              break missingId;
          }

          return new ViewholderMessageBinding((ConstraintLayout) rootView, cardViewWrapper,
              editedIndicator, messageTime, parent, replyCardView, replyContainer, replyText,
              replyUserName, textViewMessage);
      }
      // Turns the ID into its resource name so the error shows which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
