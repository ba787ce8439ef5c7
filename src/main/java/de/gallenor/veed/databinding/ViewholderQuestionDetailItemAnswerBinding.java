/*
 * Wraps the inflated answer-item layout so callers reach each child view through a typed final
 * field instead of repeating lookups. Both inflate overloads inflate the layout resource and pass
 * its root to bind. bind resolves every required child by id, casts the root to the card view
 * type, and hands all results to the private constructor. If any required child is absent, bind
 * stops at that lookup and throws, so a binding exists only when the layout supplies every view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

/**
 * View binding for the answer viewholder (questiondetailpage)
 */
public final class ViewholderQuestionDetailItemAnswerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind obtains it by
   * casting the view it receives, so that view must be a NonOverlapRenderingMaterialCardView.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final AttachmentRecyclerViewK attachmentRecyclerView;

  @NonNull
  public final MaterialButton bestAnswerMaterialButton;

  /**
   * Holds the same object as rootView, because bind fills it from the cast root rather than from
   * an id lookup; changes made through either reference affect one view.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Declared as a card view type even though its name begins with constraintLayout. The untyped
   * findViewById result is assigned to this type in bind, so the layout element with this id must
   * be that card view class or the assignment fails with ClassCastException.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContentAnswer;

  @NonNull
  public final ConstraintLayout constraintLayoutProfile;

  @NonNull
  public final CustomVotingComponentView customVotingComponentView;

  @NonNull
  public final LinearLayout footerLinearLayout;

  @NonNull
  public final ImageButton imageButtonMore;

  @NonNull
  public final LinearLayout innerLinearLayout;

  @NonNull
  public final RecyclerView linksRecyclerViewAnswers;

  @NonNull
  public final SimpleDraweeView posterProfilePictureDraweeView;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final LinearLayout recyclerViewContainer;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewAdminBadge;

  @NonNull
  public final TextView textViewAuthorLabel;

  @NonNull
  public final TextView textViewInnappropriateContentAnswer;

  @NonNull
  public final TextView textViewItemText;

  @NonNull
  public final TextView textViewKarmaPoints2;

  @NonNull
  public final TextView textViewShowInnappropriateContentAnswer;

  @NonNull
  public final TextView textViewTimeInfo;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView textViewYouLabel;

  @NonNull
  public final View viewSeparator;

  /**
   * Reached only through bind, which passes each argument only after its null check. The parameter
   * order must match the argument order in bind's return statement. Several parameters share a
   * type (TextView, LinearLayout, ConstraintLayout), so swapping two of them would still compile
   * but would wire the wrong view to a field.
   */
  private ViewholderQuestionDetailItemAnswerBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull AttachmentRecyclerViewK attachmentRecyclerView,
      @NonNull MaterialButton bestAnswerMaterialButton,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContentAnswer,
      @NonNull ConstraintLayout constraintLayoutProfile,
      @NonNull CustomVotingComponentView customVotingComponentView,
      @NonNull LinearLayout footerLinearLayout, @NonNull ImageButton imageButtonMore,
      @NonNull LinearLayout innerLinearLayout, @NonNull RecyclerView linksRecyclerViewAnswers,
      @NonNull SimpleDraweeView posterProfilePictureDraweeView,
      @NonNull ProgressBar progressbarTop, @NonNull LinearLayout recyclerViewContainer,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewAdminBadge,
      @NonNull TextView textViewAuthorLabel,
      @NonNull TextView textViewInnappropriateContentAnswer, @NonNull TextView textViewItemText,
      @NonNull TextView textViewKarmaPoints2,
      @NonNull TextView textViewShowInnappropriateContentAnswer,
      @NonNull TextView textViewTimeInfo, @NonNull TextView textViewUserName,
      @NonNull TextView textViewYouLabel, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.bestAnswerMaterialButton = bestAnswerMaterialButton;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayoutInnappropriateContentAnswer = constraintLayoutInnappropriateContentAnswer;
    this.constraintLayoutProfile = constraintLayoutProfile;
    this.customVotingComponentView = customVotingComponentView;
    this.footerLinearLayout = footerLinearLayout;
    this.imageButtonMore = imageButtonMore;
    this.innerLinearLayout = innerLinearLayout;
    this.linksRecyclerViewAnswers = linksRecyclerViewAnswers;
    this.posterProfilePictureDraweeView = posterProfilePictureDraweeView;
    this.progressbarTop = progressbarTop;
    this.recyclerViewContainer = recyclerViewContainer;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAdminBadge = textViewAdminBadge;
    this.textViewAuthorLabel = textViewAuthorLabel;
    this.textViewInnappropriateContentAnswer = textViewInnappropriateContentAnswer;
    this.textViewItemText = textViewItemText;
    this.textViewKarmaPoints2 = textViewKarmaPoints2;
    this.textViewShowInnappropriateContentAnswer = textViewShowInnappropriateContentAnswer;
    this.textViewTimeInfo = textViewTimeInfo;
    this.textViewUserName = textViewUserName;
    this.textViewYouLabel = textViewYouLabel;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the root captured at construction; every call gives the same instance, which is also
   * the object in cardViewWrapper.
   */
  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout is inflated without parent layout params and is not attached;
   * the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ViewholderQuestionDetailItemAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the root is added to it
   * with addView after inflation.
   */
  @NonNull
  public static ViewholderQuestionDetailItemAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than the
    // parent. A non-null parent still lets its layout params be applied to that root.
    View root = inflater.inflate(R.layout.viewholder_question_detail_item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required child is missing, the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only on views from inflate. It performs one subtree
   * search per required id, 24 in all, and builds a new binding on each call without caching.
   */
  @NonNull
  public static ViewholderQuestionDetailItemAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every null check leaves this labeled block with break and lands on the error path below it.
    // The block's last statement returns, so execution never falls out of it normally. Reaching
    // the code after the block therefore always means some lookup returned null.
    missingId: {
      id = R.id.attachmentRecyclerView;
      // findViewById searches the root and all of its descendants, so a view may sit at any depth.
      // Lookups run in this fixed order and the first missing one ends the search. For example, if
      // attachmentRecyclerView and textViewUserName were both absent, only attachmentRecyclerView
      // would be reported.
      AttachmentRecyclerViewK attachmentRecyclerView = rootView.findViewById(id);
      if (attachmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.bestAnswerMaterialButton;
      MaterialButton bestAnswerMaterialButton = rootView.findViewById(id);
      if (bestAnswerMaterialButton == null) {
        break missingId;
      }

      // The root itself fills this field, so no id is recorded and no null check is needed. If the
      // root is not a NonOverlapRenderingMaterialCardView, this cast throws ClassCastException
      // instead of the named missing-view error, and only after the two lookups above have
      // succeeded.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutInnappropriateContentAnswer;
      NonOverlapRenderingMaterialCardView constraintLayoutInnappropriateContentAnswer = rootView.findViewById(id);
      if (constraintLayoutInnappropriateContentAnswer == null) {
        break missingId;
      }

      id = R.id.constraintLayoutProfile;
      ConstraintLayout constraintLayoutProfile = rootView.findViewById(id);
      if (constraintLayoutProfile == null) {
        break missingId;
      }

      id = R.id.customVotingComponentView;
      CustomVotingComponentView customVotingComponentView = rootView.findViewById(id);
      if (customVotingComponentView == null) {
        break missingId;
      }

      id = R.id.footerLinearLayout;
      LinearLayout footerLinearLayout = rootView.findViewById(id);
      if (footerLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonMore;
      ImageButton imageButtonMore = rootView.findViewById(id);
      if (imageButtonMore == null) {
        break missingId;
      }

      id = R.id.innerLinearLayout;
      LinearLayout innerLinearLayout = rootView.findViewById(id);
      if (innerLinearLayout == null) {
        break missingId;
      }

      id = R.id.linksRecyclerViewAnswers;
      RecyclerView linksRecyclerViewAnswers = rootView.findViewById(id);
      if (linksRecyclerViewAnswers == null) {
        break missingId;
      }

      id = R.id.posterProfilePictureDraweeView;
      SimpleDraweeView posterProfilePictureDraweeView = rootView.findViewById(id);
      if (posterProfilePictureDraweeView == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.recyclerViewContainer;
      LinearLayout recyclerViewContainer = rootView.findViewById(id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textViewAdminBadge;
      TextView textViewAdminBadge = rootView.findViewById(id);
      if (textViewAdminBadge == null) {
        break missingId;
      }

      id = R.id.textViewAuthorLabel;
      TextView textViewAuthorLabel = rootView.findViewById(id);
      if (textViewAuthorLabel == null) {
        break missingId;
      }

      id = R.id.textViewInnappropriateContentAnswer;
      TextView textViewInnappropriateContentAnswer = rootView.findViewById(id);
      if (textViewInnappropriateContentAnswer == null) {
        break missingId;
      }

      id = R.id.textViewItemText;
      TextView textViewItemText = rootView.findViewById(id);
      if (textViewItemText == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints2;
      TextView textViewKarmaPoints2 = rootView.findViewById(id);
      if (textViewKarmaPoints2 == null) {
        break missingId;
      }

      id = R.id.textViewShowInnappropriateContentAnswer;
      TextView textViewShowInnappropriateContentAnswer = rootView.findViewById(id);
      if (textViewShowInnappropriateContentAnswer == null) {
        break missingId;
      }

      id = R.id.textViewTimeInfo;
      TextView textViewTimeInfo = rootView.findViewById(id);
      if (textViewTimeInfo == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textViewYouLabel;
      TextView textViewYouLabel = rootView.findViewById(id);
      if (textViewYouLabel == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      // Typed as plain View, so any view class carrying this id passes the lookup.
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. The root is cast again for the
      // rootView parameter, giving the same object already held in cardViewWrapper.
      return new ViewholderQuestionDetailItemAnswerBinding((NonOverlapRenderingMaterialCardView) rootView,
          attachmentRecyclerView, bestAnswerMaterialButton, cardViewWrapper, constraintLayout2,
          constraintLayoutInnappropriateContentAnswer, constraintLayoutProfile,
          customVotingComponentView, footerLinearLayout, imageButtonMore, innerLinearLayout,
          linksRecyclerViewAnswers, posterProfilePictureDraweeView, progressbarTop,
          recyclerViewContainer, rootConstraintLayout, textViewAdminBadge, textViewAuthorLabel,
          textViewInnappropriateContentAnswer, textViewItemText, textViewKarmaPoints2,
          textViewShowInnappropriateContentAnswer, textViewTimeInfo, textViewUserName,
          textViewYouLabel, viewSeparator);
    }
    // Turns the last recorded integer id into its full resource name in package:type/entry form,
    // which makes the message readable. This runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking viewSeparator, for example, yields a message ending in id/viewSeparator.
    // The exception type is NullPointerException even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
