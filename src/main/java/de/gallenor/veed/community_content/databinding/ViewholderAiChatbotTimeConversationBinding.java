/*
 * Wraps one inflated chat time row layout and exposes its text view and root constraint layout as
 * typed fields. Callers get an instance either from inflate, which builds the layout and passes it
 * to bind, or from bind on a view that already exists. bind looks up the child view by id and
 * either returns a complete binding or throws naming the id it could not find.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderAiChatbotTimeConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationCustomEditTextView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private ViewholderAiChatbotTimeConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationCustomEditTextView,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.conversationCustomEditTextView = conversationCustomEditTextView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAiChatbotTimeConversationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAiChatbotTimeConversationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false gives the row parent-based layout
    // parameters while still returning the row itself rather than the parent. Attaching separately
    // keeps bind working on the row.
    View root = inflater.inflate(R.layout.viewholder_ai_chatbot_time_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAiChatbotTimeConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.conversationCustomEditTextView;
      TextView conversationCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationCustomEditTextView == null) {
        break missingId;
      }

      // This is the root view itself, so it needs no lookup, but the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new ViewholderAiChatbotTimeConversationBinding((ConstraintLayout) rootView,
          conversationCustomEditTextView, rootConstraintLayout);
    }
    // id still holds the lookup that failed, so the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
