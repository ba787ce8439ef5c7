/*
 * Binds another question layout: the root, which must be a NonOverlapRenderingMaterialCardViewK,
 * and six views found below it by ID. Compared with ViewholderQuestionDetailItemQuestionBinding,
 * it has no content view or view-more text and uses a different footer type. It also adds a card
 * and a text view for inappropriate content. Both inflate methods end in bind, which throws naming
 * the first missing ID and builds the binding only when every lookup succeeds.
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
import de.gallenor.veed.community_content.ui.view.itemFooter.QuestionFooterMyStudydriveContentView;
import de.gallenor.veed.community_content.ui.view.itemHeader.ExtendedQuestionHeader;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * Same object as rootView; bind fills it by casting the root instead of by ID lookup.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  /**
   * A NonOverlapRenderingMaterialCardViewK found by ID among the root's descendants, so it is a
   * card nested inside the root card.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContent;

  @NonNull
  public final ExtendedQuestionHeader extendedQuestionHeader;

  @NonNull
  public final QuestionFooterMyStudydriveContentView questionFooter;

  @NonNull
  public final LinearLayout questionWrapper;

  @NonNull
  public final TextView textViewInnappropriateContent;

  @NonNull
  public final TextView textViewNotificationItemText;

  /**
   * Only bind calls this; the parameter order mirrors that call's argument list, so both must
   * change together.
   */
  private ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContent,
      @NonNull ExtendedQuestionHeader extendedQuestionHeader,
      @NonNull QuestionFooterMyStudydriveContentView questionFooter,
      @NonNull LinearLayout questionWrapper, @NonNull TextView textViewInnappropriateContent,
      @NonNull TextView textViewNotificationItemText) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayoutInnappropriateContent = constraintLayoutInnappropriateContent;
    this.extendedQuestionHeader = extendedQuestionHeader;
    this.questionFooter = questionFooter;
    this.questionWrapper = questionWrapper;
    this.textViewInnappropriateContent = textViewInnappropriateContent;
    this.textViewNotificationItemText = textViewNotificationItemText;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root instead of parent. parent, when
    // non-null, still supplies LayoutParams, and attaching follows below only if requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_question_detail_item_question_my_studydrive_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other two bindings, the root cast is the first step here, so a root of the wrong
   * class fails with ClassCastException before any ID is checked.
   */
  @NonNull
  public static ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding bind(
      @NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // id is not yet assigned at this point. That compiles because no break can happen before the
      // first lookup below sets it.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.constraintLayoutInnappropriateContent;
      // Returns null when no descendant has this ID, which ends the block and reports
      // R.id.constraintLayoutInnappropriateContent.
      NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutInnappropriateContent == null) {
        break missingId;
      }

      id = R.id.extendedQuestionHeader;
      ExtendedQuestionHeader extendedQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (extendedQuestionHeader == null) {
        break missingId;
      }

      id = R.id.questionFooter;
      QuestionFooterMyStudydriveContentView questionFooter = ViewBindings.findChildViewById(rootView, id);
      if (questionFooter == null) {
        break missingId;
      }

      id = R.id.questionWrapper;
      LinearLayout questionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (questionWrapper == null) {
        break missingId;
      }

      id = R.id.textViewInnappropriateContent;
      TextView textViewInnappropriateContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewInnappropriateContent == null) {
        break missingId;
      }

      id = R.id.textViewNotificationItemText;
      TextView textViewNotificationItemText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationItemText == null) {
        break missingId;
      }

      // Reached only after all six lookups have succeeded.
      return new ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding((NonOverlapRenderingMaterialCardViewK) rootView, cardViewWrapper, constraintLayoutInnappropriateContent, extendedQuestionHeader, questionFooter, questionWrapper, textViewInnappropriateContent, textViewNotificationItemText);
    }
    // Resolves the failed lookup's ID, for example R.id.textViewNotificationItemText if that view
    // is absent, to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
