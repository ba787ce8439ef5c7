/*
 * Binds twelve views of the my-studydrive question footer, which includes counts for answers and
 * attachments, a best-answer label and a poll icon. Unlike the other footer binding, inflation
 * here always puts the layout's views directly into a caller-supplied parent, and that parent
 * becomes the binding's root. bind can also be used alone on any view that already contains these
 * ids. Lookups run in a fixed order and the first missing id aborts with an exception, so a
 * binding either has every field set or is not created at all.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;

/**
 * ViewBinding for {@link R.layout#view_question_footer_my_studydrive_content}.
 */
public final class ViewQuestionFooterMyStudydriveContentBinding implements ViewBinding {
  /**
   * Typed as plain View and stored without a cast; after inflate it is the parent passed in, not a
   * view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout actionWrapperLinearLayout;

  @NonNull
  public final ImageView answerCountImageView;

  @NonNull
  public final LinearLayout answerCountLinearLayout;

  @NonNull
  public final TextView answerCountTextView;

  @NonNull
  public final ImageView attachmentCountImageView;

  @NonNull
  public final LinearLayout attachmentCountLinearLayout;

  @NonNull
  public final TextView attachmentCountTextView;

  @NonNull
  public final TextView bestAnswerTextView;

  @NonNull
  public final CustomVotingComponentViewK customVotingComponentView;

  @NonNull
  public final CustomFavoringViewK favoringView;

  @NonNull
  public final TextView openDetailedViewTextView;

  @NonNull
  public final ImageView pollImageView;

  private ViewQuestionFooterMyStudydriveContentBinding(@NonNull View rootView,
      @NonNull LinearLayout actionWrapperLinearLayout, @NonNull ImageView answerCountImageView,
      @NonNull LinearLayout answerCountLinearLayout, @NonNull TextView answerCountTextView,
      @NonNull ImageView attachmentCountImageView,
      @NonNull LinearLayout attachmentCountLinearLayout,
      @NonNull TextView attachmentCountTextView, @NonNull TextView bestAnswerTextView,
      @NonNull CustomVotingComponentViewK customVotingComponentView,
      @NonNull CustomFavoringViewK favoringView, @NonNull TextView openDetailedViewTextView,
      @NonNull ImageView pollImageView) {
    this.rootView = rootView;
    this.actionWrapperLinearLayout = actionWrapperLinearLayout;
    this.answerCountImageView = answerCountImageView;
    this.answerCountLinearLayout = answerCountLinearLayout;
    this.answerCountTextView = answerCountTextView;
    this.attachmentCountImageView = attachmentCountImageView;
    this.attachmentCountLinearLayout = attachmentCountLinearLayout;
    this.attachmentCountTextView = attachmentCountTextView;
    this.bestAnswerTextView = bestAnswerTextView;
    this.customVotingComponentView = customVotingComponentView;
    this.favoringView = favoringView;
    this.openDetailedViewTextView = openDetailedViewTextView;
    this.pollImageView = pollImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionFooterMyStudydriveContentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check enforces the @NonNull contract for callers that ignore the annotation and
    // fails with a message naming parent before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's contents to parent right away, and its return
    // value is unused. bind then searches parent itself, so the lookups cover everything under
    // parent, not only the views this call added.
    inflater.inflate(R.layout.view_question_footer_my_studydrive_content, parent);
    // getRoot() of the returned binding is parent, so removing or moving the root affects parent's
    // other children too.
    return bind(parent);
  }

  @NonNull
  public static ViewQuestionFooterMyStudydriveContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id set to the first view not found. If
    // bestAnswerTextView is missing, the seven earlier checks pass, the eighth breaks, and the
    // error names bestAnswerTextView while the last four views are never searched.
    missingId: {
      id = R.id.actionWrapperLinearLayout;
      LinearLayout actionWrapperLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionWrapperLinearLayout == null) {
        break missingId;
      }

      id = R.id.answerCountImageView;
      ImageView answerCountImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (answerCountImageView == null) {
        break missingId;
      }

      id = R.id.answerCountLinearLayout;
      LinearLayout answerCountLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (answerCountLinearLayout == null) {
        break missingId;
      }

      id = R.id.answerCountTextView;
      TextView answerCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answerCountTextView == null) {
        break missingId;
      }

      id = R.id.attachmentCountImageView;
      ImageView attachmentCountImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (attachmentCountImageView == null) {
        break missingId;
      }

      id = R.id.attachmentCountLinearLayout;
      LinearLayout attachmentCountLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachmentCountLinearLayout == null) {
        break missingId;
      }

      id = R.id.attachmentCountTextView;
      TextView attachmentCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attachmentCountTextView == null) {
        break missingId;
      }

      id = R.id.bestAnswerTextView;
      TextView bestAnswerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bestAnswerTextView == null) {
        break missingId;
      }

      id = R.id.customVotingComponentView;
      CustomVotingComponentViewK customVotingComponentView = (CustomVotingComponentViewK) ViewBindings.findChildViewById(rootView, id);
      if (customVotingComponentView == null) {
        break missingId;
      }

      id = R.id.favoringView;
      CustomFavoringViewK favoringView = (CustomFavoringViewK) ViewBindings.findChildViewById(rootView, id);
      if (favoringView == null) {
        break missingId;
      }

      id = R.id.openDetailedViewTextView;
      TextView openDetailedViewTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openDetailedViewTextView == null) {
        break missingId;
      }

      id = R.id.pollImageView;
      ImageView pollImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pollImageView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. rootView is passed through without a
      // cast, so any View type is accepted as the root here.
      return new ViewQuestionFooterMyStudydriveContentBinding(rootView, actionWrapperLinearLayout,
          answerCountImageView, answerCountLinearLayout, answerCountTextView,
          attachmentCountImageView, attachmentCountLinearLayout, attachmentCountTextView,
          bestAnswerTextView, customVotingComponentView, favoringView, openDetailedViewTextView,
          pollImageView);
    }
    // Converts the failing numeric id into its resource name so the NullPointerException says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
