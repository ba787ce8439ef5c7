/*
 * Binds the layout viewholder_question_detail_item_question: its root, which must be a
 * NonOverlapRenderingMaterialCardViewK, plus six views found below it by ID, among them a header,
 * a content view and a footer of the project's own view types. Both inflate methods end in bind.
 * bind looks up each ID in turn, throws naming the first one missing, and calls the private
 * constructor only once all are found.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemContent.QuestionContentView;
import de.gallenor.veed.community_content.ui.view.itemFooter.QuestionFooterView;
import de.gallenor.veed.community_content.ui.view.itemHeader.ExtendedQuestionHeader;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderQuestionDetailItemQuestionBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final TextView buttonViewMoreText;

  @NonNull
  public final ExtendedQuestionHeader extendedQuestionHeader;

  /**
   * Filled by casting the root in bind, not by ID lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK questionCardViewWrapper;

  @NonNull
  public final QuestionContentView questionContentView;

  @NonNull
  public final QuestionFooterView questionFooter;

  @NonNull
  public final LinearLayout questionWrapper;

  @NonNull
  public final TextView textViewNotificationItemText;

  /**
   * Called only from bind with every reference already checked non-null; parameter order must
   * match that call.
   */
  private ViewholderQuestionDetailItemQuestionBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull TextView buttonViewMoreText,
      @NonNull ExtendedQuestionHeader extendedQuestionHeader,
      @NonNull NonOverlapRenderingMaterialCardViewK questionCardViewWrapper,
      @NonNull QuestionContentView questionContentView, @NonNull QuestionFooterView questionFooter,
      @NonNull LinearLayout questionWrapper, @NonNull TextView textViewNotificationItemText) {
    this.rootView = rootView;
    this.buttonViewMoreText = buttonViewMoreText;
    this.extendedQuestionHeader = extendedQuestionHeader;
    this.questionCardViewWrapper = questionCardViewWrapper;
    this.questionContentView = questionContentView;
    this.questionFooter = questionFooter;
    this.questionWrapper = questionWrapper;
    this.textViewNotificationItemText = textViewNotificationItemText;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderQuestionDetailItemQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderQuestionDetailItemQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, and parent, when given, only
    // supplies LayoutParams. Adding the root to parent is done explicitly below and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.viewholder_question_detail_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which missing ID is reported: when several are absent, only the first in
   * this sequence appears in the exception.
   */
  @NonNull
  public static ViewholderQuestionDetailItemQuestionBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.buttonViewMoreText;
      TextView buttonViewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMoreText == null) {
        break missingId;
      }

      id = R.id.extendedQuestionHeader;
      ExtendedQuestionHeader extendedQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (extendedQuestionHeader == null) {
        break missingId;
      }

      // Cast rather than looked up: a root of another class throws ClassCastException here, after
      // buttonViewMoreText and extendedQuestionHeader have already been found.
      NonOverlapRenderingMaterialCardViewK questionCardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.questionContentView;
      QuestionContentView questionContentView = ViewBindings.findChildViewById(rootView, id);
      if (questionContentView == null) {
        break missingId;
      }

      id = R.id.questionFooter;
      QuestionFooterView questionFooter = ViewBindings.findChildViewById(rootView, id);
      if (questionFooter == null) {
        break missingId;
      }

      id = R.id.questionWrapper;
      LinearLayout questionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (questionWrapper == null) {
        break missingId;
      }

      id = R.id.textViewNotificationItemText;
      TextView textViewNotificationItemText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationItemText == null) {
        break missingId;
      }

      return new ViewholderQuestionDetailItemQuestionBinding((NonOverlapRenderingMaterialCardViewK) rootView, buttonViewMoreText, extendedQuestionHeader, questionCardViewWrapper, questionContentView, questionFooter, questionWrapper, textViewNotificationItemText);
    }
    // id holds the failed lookup's ID, for example R.id.questionFooter when the footer is absent,
    // and is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
