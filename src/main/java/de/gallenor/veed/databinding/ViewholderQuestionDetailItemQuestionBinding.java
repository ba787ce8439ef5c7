/*
 * Binds the question-item layout of the detail page, exposing its header, footer, poll, link and
 * attachment views as typed final fields. The inflate overloads inflate the layout and delegate to
 * bind, which checks each required id in turn, reuses the root as cardViewWrapper, and constructs
 * the binding only once every lookup has succeeded. A missing view ends binding with an exception
 * naming the absent id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK;
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.itemFooter.QuestionFooterViewK;
import de.gallenor.veed.ui.view.itemHeader.ExtendedQuestionHeaderK;

/**
 * View binding for the question viewholder (questiondetailpage)
 */
public final class ViewholderQuestionDetailItemQuestionBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. It is the same object assigned to cardViewWrapper, since
   * bind fills both from one cast of the given view.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final AttachmentRecyclerViewK attachmentRecyclerView;

  @NonNull
  public final TextView buttonViewMoreText;

  /**
   * Not found by id: bind assigns the cast root here, so this field and getRoot always refer to
   * one view.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  /**
   * Its type is the card view class despite a constraintLayout name, so the layout element
   * carrying this id must be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContent;

  @NonNull
  public final ExtendedQuestionHeaderK extendedQuestionHeader;

  @NonNull
  public final RecyclerView linksRecyclerView;

  @NonNull
  public final LoadingProgress loadingProgress;

  @NonNull
  public final RecyclerView pollRecyclerView;

  @NonNull
  public final QuestionFooterViewK questionFooter;

  @NonNull
  public final LinearLayout questionWrapper;

  @NonNull
  public final TextView textViewInnappropriateContent;

  @NonNull
  public final TextView textViewNotificationItemText;

  @NonNull
  public final TextView textViewPollOptionsCount;

  @NonNull
  public final TextView textViewShowInnappropriateContent;

  @NonNull
  public final FrameLayout toDocumentContextFrameLayout;

  @NonNull
  public final TextView toDocumentContextTextView;

  /**
   * Private so that instances come only from bind, where every argument is non-null. Many
   * parameters are TextView or RecyclerView, so the argument order in bind's return must line up
   * with this list or fields silently receive the wrong views.
   */
  private ViewholderQuestionDetailItemQuestionBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull AttachmentRecyclerViewK attachmentRecyclerView,
      @NonNull TextView buttonViewMoreText,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContent,
      @NonNull ExtendedQuestionHeaderK extendedQuestionHeader,
      @NonNull RecyclerView linksRecyclerView, @NonNull LoadingProgress loadingProgress,
      @NonNull RecyclerView pollRecyclerView, @NonNull QuestionFooterViewK questionFooter,
      @NonNull LinearLayout questionWrapper, @NonNull TextView textViewInnappropriateContent,
      @NonNull TextView textViewNotificationItemText,
      @NonNull TextView textViewPollOptionsCount,
      @NonNull TextView textViewShowInnappropriateContent,
      @NonNull FrameLayout toDocumentContextFrameLayout,
      @NonNull TextView toDocumentContextTextView) {
    this.rootView = rootView;
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.buttonViewMoreText = buttonViewMoreText;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayoutInnappropriateContent = constraintLayoutInnappropriateContent;
    this.extendedQuestionHeader = extendedQuestionHeader;
    this.linksRecyclerView = linksRecyclerView;
    this.loadingProgress = loadingProgress;
    this.pollRecyclerView = pollRecyclerView;
    this.questionFooter = questionFooter;
    this.questionWrapper = questionWrapper;
    this.textViewInnappropriateContent = textViewInnappropriateContent;
    this.textViewNotificationItemText = textViewNotificationItemText;
    this.textViewPollOptionsCount = textViewPollOptionsCount;
    this.textViewShowInnappropriateContent = textViewShowInnappropriateContent;
    this.toDocumentContextFrameLayout = toDocumentContextFrameLayout;
    this.toDocumentContextTextView = toDocumentContextTextView;
  }

  /**
   * Hands back the stored root without any lookup; repeated calls return the identical instance.
   */
  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and stays detached until the caller adds
   * it somewhere.
   */
  @NonNull
  public static ViewholderQuestionDetailItemQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ViewholderQuestionDetailItemQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root itself; the parent, when
    // given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.viewholder_question_detail_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach has already happened, so a bind failure leaves the root added to parent.
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere. It runs 16 id searches through the root's subtree and
   * returns a fresh binding each time.
   */
  @NonNull
  public static ViewholderQuestionDetailItemQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block to the throw below. The block ends in a return, so
    // falling past it happens only after a failed lookup.
    missingId: {
      id = R.id.attachmentRecyclerView;
      // Searches the root and all descendants. The first absent id in this order is the one
      // reported, even if later ones are missing too.
      AttachmentRecyclerViewK attachmentRecyclerView = rootView.findViewById(id);
      if (attachmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.buttonViewMoreText;
      TextView buttonViewMoreText = rootView.findViewById(id);
      if (buttonViewMoreText == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so no id is set and no null check applies. A
      // root of another class fails here with ClassCastException after the first two lookups have
      // passed.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.constraintLayoutInnappropriateContent;
      NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContent = rootView.findViewById(id);
      if (constraintLayoutInnappropriateContent == null) {
        break missingId;
      }

      id = R.id.extendedQuestionHeader;
      ExtendedQuestionHeaderK extendedQuestionHeader = rootView.findViewById(id);
      if (extendedQuestionHeader == null) {
        break missingId;
      }

      id = R.id.linksRecyclerView;
      RecyclerView linksRecyclerView = rootView.findViewById(id);
      if (linksRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgress loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.pollRecyclerView;
      RecyclerView pollRecyclerView = rootView.findViewById(id);
      if (pollRecyclerView == null) {
        break missingId;
      }

      id = R.id.questionFooter;
      QuestionFooterViewK questionFooter = rootView.findViewById(id);
      if (questionFooter == null) {
        break missingId;
      }

      id = R.id.questionWrapper;
      LinearLayout questionWrapper = rootView.findViewById(id);
      if (questionWrapper == null) {
        break missingId;
      }

      id = R.id.textViewInnappropriateContent;
      TextView textViewInnappropriateContent = rootView.findViewById(id);
      if (textViewInnappropriateContent == null) {
        break missingId;
      }

      id = R.id.textViewNotificationItemText;
      TextView textViewNotificationItemText = rootView.findViewById(id);
      if (textViewNotificationItemText == null) {
        break missingId;
      }

      id = R.id.textViewPollOptionsCount;
      TextView textViewPollOptionsCount = rootView.findViewById(id);
      if (textViewPollOptionsCount == null) {
        break missingId;
      }

      id = R.id.textViewShowInnappropriateContent;
      TextView textViewShowInnappropriateContent = rootView.findViewById(id);
      if (textViewShowInnappropriateContent == null) {
        break missingId;
      }

      id = R.id.toDocumentContextFrameLayout;
      FrameLayout toDocumentContextFrameLayout = rootView.findViewById(id);
      if (toDocumentContextFrameLayout == null) {
        break missingId;
      }

      id = R.id.toDocumentContextTextView;
      TextView toDocumentContextTextView = rootView.findViewById(id);
      if (toDocumentContextTextView == null) {
        break missingId;
      }

      // All 16 lookups succeeded. The second cast of rootView yields the same object as
      // cardViewWrapper.
      return new ViewholderQuestionDetailItemQuestionBinding((NonOverlapRenderingMaterialCardView) rootView,
          attachmentRecyclerView, buttonViewMoreText, cardViewWrapper,
          constraintLayoutInnappropriateContent, extendedQuestionHeader, linksRecyclerView,
          loadingProgress, pollRecyclerView, questionFooter, questionWrapper,
          textViewInnappropriateContent, textViewNotificationItemText, textViewPollOptionsCount,
          textViewShowInnappropriateContent, toDocumentContextFrameLayout,
          toDocumentContextTextView);
    }
    // Converts the integer id left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, a layout without pollRecyclerView produces a message ending in
    // id/pollRecyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
