/*
 * Binds the detail-page question layout variant whose footer is a
 * QuestionFooterMyStudydriveContentViewK, exposing a smaller set of views than the plain question
 * binding. Inflation delegates to bind, which casts the root, resolves five required ids in order,
 * and builds the binding only if none is missing. If one is missing, bind throws with that id's
 * resource name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.itemFooter.QuestionFooterMyStudydriveContentViewK;
import de.gallenor.veed.ui.view.itemHeader.ExtendedQuestionHeaderK;

/**
 * View binding for the question my studydrive content viewholder (questiondetailpage)
 */
public final class ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding implements ViewBinding {
  /**
   * Private root given out by getRoot. It is the same object stored in cardViewWrapper.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  /**
   * Declared as the card view type, so the view with this id must be that class.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContent;

  @NonNull
  public final ExtendedQuestionHeaderK extendedQuestionHeader;

  @NonNull
  public final QuestionFooterMyStudydriveContentViewK questionFooter;

  @NonNull
  public final LinearLayout questionWrapper;

  @NonNull
  public final TextView textViewInnappropriateContent;

  @NonNull
  public final TextView textViewNotificationItemText;

  /**
   * Built only by bind after all lookups succeed. Three TextView and card-view parameters share
   * types, so argument order in bind must match this list.
   */
  private ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContent,
      @NonNull ExtendedQuestionHeaderK extendedQuestionHeader,
      @NonNull QuestionFooterMyStudydriveContentViewK questionFooter,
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
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left detached and without parent layout params.
   */
  @NonNull
  public static ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so this call returns the layout root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.viewholder_question_detail_item_question_my_studydrive_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs five subtree searches and returns a new binding on every call.
   */
  @NonNull
  public static ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks to the throw after this block. Success always returns inside it.
    missingId: {
      // The cast comes before any lookup here, so a root of the wrong class fails with
      // ClassCastException before any id is checked.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.constraintLayoutInnappropriateContent;
      // findViewById also checks the root itself and then descends, so nesting depth does not
      // matter. Only the first missing id in this order is reported.
      NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContent = rootView.findViewById(id);
      if (constraintLayoutInnappropriateContent == null) {
        break missingId;
      }

      id = R.id.extendedQuestionHeader;
      ExtendedQuestionHeaderK extendedQuestionHeader = rootView.findViewById(id);
      if (extendedQuestionHeader == null) {
        break missingId;
      }

      id = R.id.questionFooter;
      QuestionFooterMyStudydriveContentViewK questionFooter = rootView.findViewById(id);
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

      // Every lookup passed. The cast root fills both rootView and cardViewWrapper with one
      // object.
      return new ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding((NonOverlapRenderingMaterialCardView) rootView,
          cardViewWrapper, constraintLayoutInnappropriateContent, extendedQuestionHeader,
          questionFooter, questionWrapper, textViewInnappropriateContent,
          textViewNotificationItemText);
    }
    // Resolves the id from the failing lookup to its package:type/entry name. For example, a
    // missing questionFooter gives a message ending in id/questionFooter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
