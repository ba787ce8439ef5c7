/*
 * Holds typed references to the 25 required views of the comment layout, so callers use fields
 * instead of repeated id lookups. inflate adds the layout's views straight into a caller-supplied
 * parent and then passes that parent to bind, so the parent becomes the binding root. bind
 * resolves each id in a fixed order inside one labelled block. It builds the binding only when all
 * 25 are found; otherwise the first missing id ends the block and is named in a
 * NullPointerException.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class ViewCommentBinding implements ViewBinding {
  /**
   * The view given to bind. After inflate this is the caller's parent rather than a view from the
   * layout, so getRoot hands back that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText answerEditText;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final MaterialCardView blockCard;

  @NonNull
  public final TextView blockedTextView;

  @NonNull
  public final ConstraintLayout bottomSheetConstraintSet;

  @NonNull
  public final FrameLayout buttonFrameLayout;

  @NonNull
  public final FrameLayout closeFrameLayout;

  @NonNull
  public final RecyclerView commentMediaCollectionRecyclerView;

  @NonNull
  public final LinearLayout componentContainer;

  @NonNull
  public final MaterialCardView defaultAnonIdentityCardView;

  @NonNull
  public final FrameLayout dragLayout;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  @NonNull
  public final MaterialCardView fragmentRootLayout;

  @NonNull
  public final FrameLayout identityContainer;

  @NonNull
  public final MaterialButton imageButtonAttachement;

  @NonNull
  public final ImageButton imageButtonCancelReply;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final MaterialButton imageButtonSend;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final FrameLayout overlayFrameLayout;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final ConstraintLayout replyContainer;

  @NonNull
  public final TextView replyHeader;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final MaterialCardView scrollCardViewContainer;

  /**
   * Private, and bind is its only caller; bind passes each argument only after a non-null check,
   * so every field refers to a found view. Six parameters are FrameLayouts and several others
   * share a type, so swapping two arguments would still compile and silently bind the wrong views;
   * keep the order in step with the call in bind.
   */
  private ViewCommentBinding(@NonNull View rootView, @NonNull EditText answerEditText,
      @NonNull AvatarView avatarView, @NonNull MaterialCardView blockCard,
      @NonNull TextView blockedTextView, @NonNull ConstraintLayout bottomSheetConstraintSet,
      @NonNull FrameLayout buttonFrameLayout, @NonNull FrameLayout closeFrameLayout,
      @NonNull RecyclerView commentMediaCollectionRecyclerView,
      @NonNull LinearLayout componentContainer,
      @NonNull MaterialCardView defaultAnonIdentityCardView, @NonNull FrameLayout dragLayout,
      @NonNull FrameLayout focusGetterFrameLayout, @NonNull MaterialCardView fragmentRootLayout,
      @NonNull FrameLayout identityContainer, @NonNull MaterialButton imageButtonAttachement,
      @NonNull ImageButton imageButtonCancelReply, @NonNull ImageButton imageButtonClose,
      @NonNull MaterialButton imageButtonSend, @NonNull ScrollStateNestedScrollViewK nestedScrollView,
      @NonNull FrameLayout overlayFrameLayout, @NonNull ProgressBar progressbarTop,
      @NonNull ConstraintLayout replyContainer, @NonNull TextView replyHeader,
      @NonNull TextView replyText, @NonNull MaterialCardView scrollCardViewContainer) {
    this.rootView = rootView;
    this.answerEditText = answerEditText;
    this.avatarView = avatarView;
    this.blockCard = blockCard;
    this.blockedTextView = blockedTextView;
    this.bottomSheetConstraintSet = bottomSheetConstraintSet;
    this.buttonFrameLayout = buttonFrameLayout;
    this.closeFrameLayout = closeFrameLayout;
    this.commentMediaCollectionRecyclerView = commentMediaCollectionRecyclerView;
    this.componentContainer = componentContainer;
    this.defaultAnonIdentityCardView = defaultAnonIdentityCardView;
    this.dragLayout = dragLayout;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.identityContainer = identityContainer;
    this.imageButtonAttachement = imageButtonAttachement;
    this.imageButtonCancelReply = imageButtonCancelReply;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonSend = imageButtonSend;
    this.nestedScrollView = nestedScrollView;
    this.overlayFrameLayout = overlayFrameLayout;
    this.progressbarTop = progressbarTop;
    this.replyContainer = replyContainer;
    this.replyHeader = replyHeader;
    this.replyText = replyText;
    this.scrollCardViewContainer = scrollCardViewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the inflated views to a non-null root. bind
   * then runs on parent itself, so the ids are searched among all of parent's children, including
   * views parent held before this call.
   */
  @NonNull
  public static ViewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check makes a null parent fail at
    // once with the message "parent"; otherwise inflate would get a null root, attach nothing, and
    // binding would fail later with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored because, with a non-null root, inflate returns that root, which
    // is parent.
    inflater.inflate(R.layout.view_comment, parent);
    return bind(parent);
  }

  /**
   * ViewBindings.findChildViewById searches rootView's children, not rootView itself. A rootView
   * that is not a ViewGroup has no children, so the first lookup returns null and the exception
   * names answerEditText.
   */
  @NonNull
  public static ViewCommentBinding bind(@NonNull View rootView) {
    // Set before each lookup and declared outside the block, so after a break it still holds the
    // id that was not found, for the reporting code below.
    int id;
    // Every failed check breaks to the same reporting code after the block. The only normal exit
    // from the block is the return of a fully built binding.
    missingId: {
      id = R.id.answerEditText;
      EditText answerEditText = ViewBindings.findChildViewById(rootView, id);
      if (answerEditText == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.blockCard;
      MaterialCardView blockCard = ViewBindings.findChildViewById(rootView, id);
      // Example: with answerEditText and avatarView present and blockCard absent, this break runs
      // with id equal to R.id.blockCard. Later ids such as blockedTextView are never checked, so
      // only the first missing view is ever reported.
      if (blockCard == null) {
        break missingId;
      }

      id = R.id.blockedTextView;
      TextView blockedTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockedTextView == null) {
        break missingId;
      }

      id = R.id.bottomSheetConstraintSet;
      ConstraintLayout bottomSheetConstraintSet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetConstraintSet == null) {
        break missingId;
      }

      id = R.id.buttonFrameLayout;
      FrameLayout buttonFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrameLayout == null) {
        break missingId;
      }

      id = R.id.closeFrameLayout;
      FrameLayout closeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeFrameLayout == null) {
        break missingId;
      }

      id = R.id.commentMediaCollectionRecyclerView;
      RecyclerView commentMediaCollectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentMediaCollectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.componentContainer;
      LinearLayout componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      id = R.id.defaultAnonIdentityCardView;
      MaterialCardView defaultAnonIdentityCardView = ViewBindings.findChildViewById(rootView, id);
      if (defaultAnonIdentityCardView == null) {
        break missingId;
      }

      id = R.id.dragLayout;
      FrameLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.focusGetterFrameLayout;
      FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      MaterialCardView fragmentRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.identityContainer;
      FrameLayout identityContainer = ViewBindings.findChildViewById(rootView, id);
      if (identityContainer == null) {
        break missingId;
      }

      id = R.id.imageButtonAttachement;
      MaterialButton imageButtonAttachement = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAttachement == null) {
        break missingId;
      }

      id = R.id.imageButtonCancelReply;
      ImageButton imageButtonCancelReply = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCancelReply == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonSend;
      MaterialButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSend == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The generic lookup is cast to the declared type on assignment. A view of another class
      // under this id therefore throws ClassCastException here, not the missing-view exception.
      ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.overlayFrameLayout;
      FrameLayout overlayFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrameLayout == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.replyContainer;
      ConstraintLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.replyHeader;
      TextView replyHeader = ViewBindings.findChildViewById(rootView, id);
      if (replyHeader == null) {
        break missingId;
      }

      id = R.id.replyText;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.scrollCardViewContainer;
      MaterialCardView scrollCardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollCardViewContainer == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null; the arguments follow the constructor's
      // parameter order.
      return new ViewCommentBinding(rootView, answerEditText, avatarView, blockCard, blockedTextView,
          bottomSheetConstraintSet, buttonFrameLayout, closeFrameLayout,
          commentMediaCollectionRecyclerView, componentContainer, defaultAnonIdentityCardView,
          dragLayout, focusGetterFrameLayout, fragmentRootLayout, identityContainer,
          imageButtonAttachement, imageButtonCancelReply, imageButtonClose, imageButtonSend,
          nestedScrollView, overlayFrameLayout, progressbarTop, replyContainer, replyHeader,
          replyText, scrollCardViewContainer);
    }
    // getResourceName turns the numeric id into "package:type/entry" form, so the message ends in
    // something like "id/blockCard" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown even though nothing was dereferenced; code that wants to handle a missing view must
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
