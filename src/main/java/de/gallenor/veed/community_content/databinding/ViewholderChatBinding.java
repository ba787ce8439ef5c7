/*
 * Wraps one inflated chat list row and exposes its avatar, name, last message, date and unread
 * label views, plus the card at its root, as typed fields. inflate builds the row layout and hands
 * it to bind. bind can also be called on a row that already exists. bind resolves each child by id
 * in a fixed order and builds the binding only if all of them are found. Otherwise it throws a
 * NullPointerException naming the first id that was missing. Every field is final and set once in
 * the private constructor.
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

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class ViewholderChatBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final AvatarView avatarView;

  /**
   * Refers to the same object as rootView, since bind takes it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final TextView textViewLastMessage;

  @NonNull
  public final TextView textViewLastMessageDate;

  @NonNull
  public final TextView textViewUnreadMessagesLabel;

  @NonNull
  public final TextView textViewUsername;

  private ViewholderChatBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull AvatarView avatarView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull TextView textViewLastMessage, @NonNull TextView textViewLastMessageDate,
      @NonNull TextView textViewUnreadMessagesLabel, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cardViewWrapper = cardViewWrapper;
    this.textViewLastMessage = textViewLastMessage;
    this.textViewLastMessageDate = textViewLastMessageDate;
    this.textViewUnreadMessagesLabel = textViewUnreadMessagesLabel;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with parent so it gets parent-based layout parameters, but attachToRoot
    // is false so the row itself comes back. It is added to parent only when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.viewholder_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in a fixed order, and each one records its id before the lookup. For example,
    // if both textViewLastMessage and textViewUsername are absent, the exception names
    // textViewLastMessage, because that break happens first.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup. A root of any other type raises
      // ClassCastException instead of the missing-view error.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.textViewLastMessage;
      TextView textViewLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastMessage == null) {
        break missingId;
      }

      id = R.id.textViewLastMessageDate;
      TextView textViewLastMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastMessageDate == null) {
        break missingId;
      }

      id = R.id.textViewUnreadMessagesLabel;
      TextView textViewUnreadMessagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnreadMessagesLabel == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      return new ViewholderChatBinding((NonOverlapRenderingMaterialCardViewK) rootView, avatarView,
          cardViewWrapper, textViewLastMessage, textViewLastMessageDate,
          textViewUnreadMessagesLabel, textViewUsername);
    }
    // Turns the recorded numeric id into its resource name, so the failure points at the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
