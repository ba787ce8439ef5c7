/*
 * Holds an inflated viewholder_ai_chatbot_conversation layout with one required TextView under a
 * ConstraintLayout root, which is exposed both as getRoot() and as rootConstraintLayout. With a
 * single lookup, bind needs no labeled block and throws directly when the view is absent.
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

/**
 * Binding for {@code viewholder_ai_chatbot_conversation.xml}; the root
 * {@link ConstraintLayout} is also exposed as {@code rootConstraintLayout}.
 */
public final class ViewholderAiChatbotConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationCustomEditTextView;

  /**
   * Same object as rootView; bind does not search for it by id.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private ViewholderAiChatbotConversationBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewholderAiChatbotConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds to parent only if attachToParent is true, in which case parent
   * must be non-null.
   */
  @NonNull
  public static ViewholderAiChatbotConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_ai_chatbot_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAiChatbotConversationBinding bind(@NonNull View rootView) {
    // The lookup result is cast to TextView through the generic return type, so a view of another
    // class under this id throws ClassCastException.
    int id = R.id.conversationCustomEditTextView;
    TextView conversationCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
    if (conversationCustomEditTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout; both ConstraintLayout
    // arguments below are this one cast object.
    ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
    return new ViewholderAiChatbotConversationBinding((ConstraintLayout) rootView,
        conversationCustomEditTextView, rootConstraintLayout);
  }
}
