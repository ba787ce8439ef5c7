/*
 * Maps the views of viewholder_customer_satisfaction_survey to typed fields. These include a
 * question title, five option layouts with their emoji images and texts, a feedback EditText in a
 * card, send and close buttons, and the feedback, finish and survey layouts. Both inflate methods
 * end in bind, which casts the root and looks up the other twenty-three views by id. It builds the
 * binding only when all twenty-three are found, and each final field is set once in the
 * constructor.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

/**
 * Binds one inflated viewholder_customer_satisfaction_survey. constraintLayoutParent and getRoot()
 * return the same object.
 */
public final class ViewholderCustomerSatisfactionSurveyBinding implements ViewBinding {
  /**
   * Set once like every field below. bind casts the given root to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LoadingButtonViewK buttonSend;

  @NonNull
  public final ConstraintLayout constraintLayoutFeedback;

  @NonNull
  public final ConstraintLayout constraintLayoutFinish;

  @NonNull
  public final ConstraintLayout constraintLayoutParent;

  @NonNull
  public final ConstraintLayout constraintLayoutSurvey;

  @NonNull
  public final MaterialCardView editTextMaterialCardView;

  /**
   * emoji1 to emoji5 each have their own id and their own lookup in bind. A layout that lacks only
   * emoji5 still fails the whole bind, after emoji1 to emoji4 have been found.
   */
  @NonNull
  public final SimpleDraweeView emoji1;

  @NonNull
  public final SimpleDraweeView emoji2;

  @NonNull
  public final SimpleDraweeView emoji3;

  @NonNull
  public final SimpleDraweeView emoji4;

  @NonNull
  public final SimpleDraweeView emoji5;

  @NonNull
  public final EditText feedbackEditText;

  /**
   * option1 to option5 are looked up one by one, after feedbackEditText. A missing option is
   * reported only if every view checked before it exists.
   */
  @NonNull
  public final ConstraintLayout option1;

  @NonNull
  public final ConstraintLayout option2;

  @NonNull
  public final ConstraintLayout option3;

  @NonNull
  public final ConstraintLayout option4;

  @NonNull
  public final ConstraintLayout option5;

  /**
   * The five option TextViews are checked after all five option layouts. If option3 and
   * textViewOption1 are both missing, the message names option3.
   */
  @NonNull
  public final TextView textViewOption1;

  @NonNull
  public final TextView textViewOption2;

  @NonNull
  public final TextView textViewOption3;

  @NonNull
  public final TextView textViewOption4;

  @NonNull
  public final TextView textViewOption5;

  @NonNull
  public final TextView textViewQuestionTitle;

  /**
   * The arguments are positional, and many share a type. Swapping two ConstraintLayouts such as
   * option2 and option3 still compiles, so keep the call in bind in the same order as this list.
   */
  private ViewholderCustomerSatisfactionSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonClose, @NonNull LoadingButtonViewK buttonSend, @NonNull ConstraintLayout constraintLayoutFeedback, @NonNull ConstraintLayout constraintLayoutFinish, @NonNull ConstraintLayout constraintLayoutParent, @NonNull ConstraintLayout constraintLayoutSurvey, @NonNull MaterialCardView editTextMaterialCardView, @NonNull SimpleDraweeView emoji1, @NonNull SimpleDraweeView emoji2, @NonNull SimpleDraweeView emoji3, @NonNull SimpleDraweeView emoji4, @NonNull SimpleDraweeView emoji5, @NonNull EditText feedbackEditText, @NonNull ConstraintLayout option1, @NonNull ConstraintLayout option2, @NonNull ConstraintLayout option3, @NonNull ConstraintLayout option4, @NonNull ConstraintLayout option5, @NonNull TextView textViewOption1, @NonNull TextView textViewOption2, @NonNull TextView textViewOption3, @NonNull TextView textViewOption4, @NonNull TextView textViewOption5, @NonNull TextView textViewQuestionTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSend = buttonSend;
    this.constraintLayoutFeedback = constraintLayoutFeedback;
    this.constraintLayoutFinish = constraintLayoutFinish;
    this.constraintLayoutParent = constraintLayoutParent;
    this.constraintLayoutSurvey = constraintLayoutSurvey;
    this.editTextMaterialCardView = editTextMaterialCardView;
    this.emoji1 = emoji1;
    this.emoji2 = emoji2;
    this.emoji3 = emoji3;
    this.emoji4 = emoji4;
    this.emoji5 = emoji5;
    this.feedbackEditText = feedbackEditText;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.textViewOption1 = textViewOption1;
    this.textViewOption2 = textViewOption2;
    this.textViewOption3 = textViewOption3;
    this.textViewOption4 = textViewOption4;
    this.textViewOption5 = textViewOption5;
    this.textViewQuestionTitle = textViewQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCustomerSatisfactionSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no parent to be resolved against
    // at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCustomerSatisfactionSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated ConstraintLayout root,
    // not parent. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_customer_satisfaction_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCustomerSatisfactionSurveyBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to that lookup's id, so after a break it names the view that
    // was missing.
    int id;
    // A null from any lookup jumps past the return to the throw below. For example, with
    // buttonSend missing, only buttonClose and buttonSend are searched, and the message names
    // buttonSend.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      LoadingButtonViewK buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFeedback;
      ConstraintLayout constraintLayoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFinish;
      ConstraintLayout constraintLayoutFinish = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFinish == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no missing-view check covers it. A root that is
      // not a ConstraintLayout throws a ClassCastException here, but only after the first four
      // lookups succeed.
      ConstraintLayout constraintLayoutParent = (ConstraintLayout) rootView;

      id = R.id.constraintLayoutSurvey;
      ConstraintLayout constraintLayoutSurvey = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSurvey == null) {
        break missingId;
      }

      id = R.id.editTextMaterialCardView;
      MaterialCardView editTextMaterialCardView = ViewBindings.findChildViewById(rootView, id);
      if (editTextMaterialCardView == null) {
        break missingId;
      }

      id = R.id.emoji1;
      SimpleDraweeView emoji1 = ViewBindings.findChildViewById(rootView, id);
      if (emoji1 == null) {
        break missingId;
      }

      id = R.id.emoji2;
      SimpleDraweeView emoji2 = ViewBindings.findChildViewById(rootView, id);
      if (emoji2 == null) {
        break missingId;
      }

      id = R.id.emoji3;
      SimpleDraweeView emoji3 = ViewBindings.findChildViewById(rootView, id);
      if (emoji3 == null) {
        break missingId;
      }

      id = R.id.emoji4;
      SimpleDraweeView emoji4 = ViewBindings.findChildViewById(rootView, id);
      if (emoji4 == null) {
        break missingId;
      }

      id = R.id.emoji5;
      SimpleDraweeView emoji5 = ViewBindings.findChildViewById(rootView, id);
      if (emoji5 == null) {
        break missingId;
      }

      id = R.id.feedbackEditText;
      // feedbackEditText is found by its own id under the root. bind does not check that it sits
      // inside editTextMaterialCardView.
      EditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.option1;
      ConstraintLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      ConstraintLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      ConstraintLayout option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      ConstraintLayout option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option5;
      ConstraintLayout option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.textViewOption1;
      TextView textViewOption1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption1 == null) {
        break missingId;
      }

      id = R.id.textViewOption2;
      TextView textViewOption2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption2 == null) {
        break missingId;
      }

      id = R.id.textViewOption3;
      TextView textViewOption3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption3 == null) {
        break missingId;
      }

      id = R.id.textViewOption4;
      TextView textViewOption4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption4 == null) {
        break missingId;
      }

      id = R.id.textViewOption5;
      TextView textViewOption5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption5 == null) {
        break missingId;
      }

      id = R.id.textViewQuestionTitle;
      // This is the last lookup. Reaching the return below means every one of the twenty-three
      // lookups found a view.
      TextView textViewQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestionTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. This cast cannot fail, because the same
      // cast already succeeded for constraintLayoutParent.
      return new ViewholderCustomerSatisfactionSurveyBinding((ConstraintLayout) rootView, buttonClose, buttonSend, constraintLayoutFeedback, constraintLayoutFinish, constraintLayoutParent, constraintLayoutSurvey, editTextMaterialCardView, emoji1, emoji2, emoji3, emoji4, emoji5, feedbackEditText, option1, option2, option3, option4, option5, textViewOption1, textViewOption2, textViewOption3, textViewOption4, textViewOption5, textViewQuestionTitle);
    }
    // getResourceName returns the full package:type/entry form, so a missing emoji3 yields a
    // message ending in :id/emoji3.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, the type thrown
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
