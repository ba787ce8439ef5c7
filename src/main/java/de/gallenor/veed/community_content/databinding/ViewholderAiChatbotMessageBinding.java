/*
 * Holds an inflated viewholder_ai_chatbot_message layout and exposes seventeen of its child views:
 * three ChatCardViews, four ImageViews, a nested ConstraintLayout, a LoadingProgressK, a
 * RecyclerView, a FrameLayout and six TextViews. inflate builds the tree and passes it to bind.
 * bind resolves every child by id in field order and only then calls the private constructor, so a
 * returned binding never has a null field. The first absent id stops the walk and becomes the
 * message of a NullPointerException.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.uiElements.ChatCardView;

/**
 * Binding for {@code viewholder_ai_chatbot_message.xml}.
 */
public final class ViewholderAiChatbotMessageBinding implements ViewBinding {
  /**
   * The inflated root; every child below is resolved by searching under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatCardView cardViewWrapperUserMessage;

  @NonNull
  public final ChatCardView contentCard;

  /**
   * Declared as ChatCardView, so the view under this id must be a ChatCardView or a subclass,
   * otherwise bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final ChatCardView frameLayoutLoadingResponse;

  @NonNull
  public final ImageView imageViewCopyContent;

  @NonNull
  public final ImageView imageViewError;

  @NonNull
  public final ImageView imageViewThumbsDown;

  @NonNull
  public final ImageView imageViewThumbsUp;

  @NonNull
  public final ConstraintLayout loadedContentConstraintLayout;

  @NonNull
  public final TextView notSendTextView;

  /**
   * LoadingProgressK is imported from de.gallenor.veed.ui.view, so this layout and binding depend
   * on that class.
   */
  @NonNull
  public final LoadingProgressK progress;

  /**
   * Only the view reference is bound; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewSources;

  @NonNull
  public final FrameLayout scopeChangeLayout;

  @NonNull
  public final TextView scopeChangeTextView;

  @NonNull
  public final TextView textViewContentText;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSourceTitle;

  @NonNull
  public final TextView textViewTimeInfo;

  /**
   * Receives the eighteen views in the order bind found them; private, so only bind creates
   * instances.
   */
  private ViewholderAiChatbotMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatCardView cardViewWrapperUserMessage, @NonNull ChatCardView contentCard,
      @NonNull ChatCardView frameLayoutLoadingResponse, @NonNull ImageView imageViewCopyContent,
      @NonNull ImageView imageViewError, @NonNull ImageView imageViewThumbsDown,
      @NonNull ImageView imageViewThumbsUp,
      @NonNull ConstraintLayout loadedContentConstraintLayout, @NonNull TextView notSendTextView,
      @NonNull LoadingProgressK progress, @NonNull RecyclerView recyclerViewSources,
      @NonNull FrameLayout scopeChangeLayout, @NonNull TextView scopeChangeTextView,
      @NonNull TextView textViewContentText, @NonNull TextView textViewMessage,
      @NonNull TextView textViewSourceTitle, @NonNull TextView textViewTimeInfo) {
    this.rootView = rootView;
    this.cardViewWrapperUserMessage = cardViewWrapperUserMessage;
    this.contentCard = contentCard;
    this.frameLayoutLoadingResponse = frameLayoutLoadingResponse;
    this.imageViewCopyContent = imageViewCopyContent;
    this.imageViewError = imageViewError;
    this.imageViewThumbsDown = imageViewThumbsDown;
    this.imageViewThumbsUp = imageViewThumbsUp;
    this.loadedContentConstraintLayout = loadedContentConstraintLayout;
    this.notSendTextView = notSendTextView;
    this.progress = progress;
    this.recyclerViewSources = recyclerViewSources;
    this.scopeChangeLayout = scopeChangeLayout;
    this.scopeChangeTextView = scopeChangeTextView;
    this.textViewContentText = textViewContentText;
    this.textViewMessage = textViewMessage;
    this.textViewSourceTitle = textViewSourceTitle;
    this.textViewTimeInfo = textViewTimeInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ViewholderAiChatbotMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the binding wraps the layout's own root. Attaching
   * is then done by addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ViewholderAiChatbotMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_ai_chatbot_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for an absent child, and with ClassCastException for a child
   * of the wrong class or a root that is not a ConstraintLayout.
   */
  @NonNull
  public static ViewholderAiChatbotMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets seventeen checks share one error path: each step writes id, looks it
    // up and breaks on null, so id holds the view that failed. Example: if a layout omits
    // recyclerViewSources, the ten lookups before it succeed, id becomes R.id.recyclerViewSources,
    // and the break skips the remaining lookups and the constructor call.
    missingId: {
      id = R.id.cardViewWrapperUserMessage;
      ChatCardView cardViewWrapperUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWrapperUserMessage == null) {
        break missingId;
      }

      id = R.id.contentCard;
      ChatCardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.frameLayoutLoadingResponse;
      ChatCardView frameLayoutLoadingResponse = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutLoadingResponse == null) {
        break missingId;
      }

      id = R.id.imageViewCopyContent;
      ImageView imageViewCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCopyContent == null) {
        break missingId;
      }

      id = R.id.imageViewError;
      ImageView imageViewError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.imageViewThumbsDown;
      ImageView imageViewThumbsDown = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbsDown == null) {
        break missingId;
      }

      id = R.id.imageViewThumbsUp;
      ImageView imageViewThumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbsUp == null) {
        break missingId;
      }

      // A ConstraintLayout nested inside the root, looked up like any other child; the root itself
      // is only cast.
      id = R.id.loadedContentConstraintLayout;
      ConstraintLayout loadedContentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadedContentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.notSendTextView;
      TextView notSendTextView = ViewBindings.findChildViewById(rootView, id);
      if (notSendTextView == null) {
        break missingId;
      }

      // The generic return of findChildViewById is cast to LoadingProgressK at this assignment.
      id = R.id.progress;
      LoadingProgressK progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerViewSources;
      RecyclerView recyclerViewSources = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSources == null) {
        break missingId;
      }

      id = R.id.scopeChangeLayout;
      FrameLayout scopeChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (scopeChangeLayout == null) {
        break missingId;
      }

      id = R.id.scopeChangeTextView;
      TextView scopeChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (scopeChangeTextView == null) {
        break missingId;
      }

      id = R.id.textViewContentText;
      TextView textViewContentText = ViewBindings.findChildViewById(rootView, id);
      if (textViewContentText == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewSourceTitle;
      TextView textViewSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSourceTitle == null) {
        break missingId;
      }

      id = R.id.textViewTimeInfo;
      TextView textViewTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeInfo == null) {
        break missingId;
      }

      // The root cast is done only after all seventeen lookups, so a wrong root class is detected
      // last.
      return new ViewholderAiChatbotMessageBinding((ConstraintLayout) rootView,
          cardViewWrapperUserMessage, contentCard, frameLayoutLoadingResponse,
          imageViewCopyContent, imageViewError, imageViewThumbsDown, imageViewThumbsUp,
          loadedContentConstraintLayout, notSendTextView, progress, recyclerViewSources,
          scopeChangeLayout, scopeChangeTextView, textViewContentText, textViewMessage,
          textViewSourceTitle, textViewTimeInfo);
    }
    // Reached only through a break; the id's resource name makes the exception message identify
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
