/*
 * Gives typed, final references to the seven views of the question-footer layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, so every binding passes the same
 * checks whichever way it is created. bind looks the views up in a fixed order and stops at the
 * first one it cannot find, reporting it by resource name. Callers read the public fields
 * directly; the binding keeps no state beyond these references and the root.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

/**
 * ViewBinding for {@link R.layout#view_question_footer}.
 */
public final class ViewQuestionFooterBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast, so it is always the root this binding searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionWrapperLinearLayout;

  @NonNull
  public final ImageView answerCountImageView;

  @NonNull
  public final LinearLayout answerCountLinearLayout;

  @NonNull
  public final TextView answerCountTextView;

  @NonNull
  public final LoadingButtonViewK ctaLoadingButtonView;

  @NonNull
  public final CustomVotingComponentViewK customVotingComponentView;

  @NonNull
  public final CustomFavoringViewK favoringView;

  private ViewQuestionFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionWrapperLinearLayout, @NonNull ImageView answerCountImageView,
      @NonNull LinearLayout answerCountLinearLayout, @NonNull TextView answerCountTextView,
      @NonNull LoadingButtonViewK ctaLoadingButtonView,
      @NonNull CustomVotingComponentViewK customVotingComponentView,
      @NonNull CustomFavoringViewK favoringView) {
    this.rootView = rootView;
    this.actionWrapperLinearLayout = actionWrapperLinearLayout;
    this.answerCountImageView = answerCountImageView;
    this.answerCountLinearLayout = answerCountLinearLayout;
    this.answerCountTextView = answerCountTextView;
    this.ctaLoadingButtonView = ctaLoadingButtonView;
    this.customVotingComponentView = customVotingComponentView;
    this.favoringView = favoringView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot() entirely to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params, and false keeps it from
    // attaching. Attaching happens in the explicit addView instead, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_question_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not parent, is handed to bind, so lookups stay within this layout even
    // when it has been added to a larger hierarchy.
    return bind(root);
  }

  @NonNull
  public static ViewQuestionFooterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one shared exit. Because id is assigned
    // before each search, it names exactly the view that was missing. If answerCountTextView is
    // absent, the first three checks pass, the fourth breaks, and no later view is looked up.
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

      id = R.id.ctaLoadingButtonView;
      LoadingButtonViewK ctaLoadingButtonView = (LoadingButtonViewK) ViewBindings.findChildViewById(rootView, id);
      if (ctaLoadingButtonView == null) {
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

      // Only reached after all seven lookups returned non-null views; a rootView that is not a
      // ConstraintLayout raises ClassCastException here.
      return new ViewQuestionFooterBinding((ConstraintLayout) rootView, actionWrapperLinearLayout,
          answerCountImageView, answerCountLinearLayout, answerCountTextView, ctaLoadingButtonView,
          customVotingComponentView, favoringView);
    }
    // The resource name replaces the bare integer id so the exception message identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
