/*
 * Binds the views of the layout viewholder_question_detail_item_answer to typed, final fields: the
 * root, which must be a NonOverlapRenderingMaterialCardViewK, and 25 views found below it by ID.
 * Callers either inflate the layout through one of the two inflate methods, both of which end in
 * bind, or pass an already inflated root straight to bind. bind looks up each view in a fixed
 * order and stops at the first ID with no match, reporting it by resource name. It calls the
 * private constructor only after every lookup has succeeded, so no binding ever exists with an
 * unset field. Every field is assigned once, and the object holds no other state.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class ViewholderQuestionDetailItemAnswerBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; cardViewWrapper refers to this same object.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final AttachmentRecyclerViewK attachmentRecyclerView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final MaterialCardView bestAnswerCardView;

  @NonNull
  public final ImageView bestAnswerIcon;

  @NonNull
  public final TextView bestAnswerTextView;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it is the same instance as rootView
   * and getRoot().
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Holds a NonOverlapRenderingMaterialCardViewK, not a ConstraintLayout, and bind finds it by ID
   * like the other children.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContentAnswer;

  @NonNull
  public final ConstraintLayout constraintLayoutProfile;

  @NonNull
  public final CustomVotingComponentViewK customVotingComponentView;

  @NonNull
  public final LinearLayout footerLinearLayout;

  @NonNull
  public final ImageButton imageButtonMore;

  @NonNull
  public final LinearLayout innerLinearLayout;

  @NonNull
  public final RecyclerView linksRecyclerViewAnswers;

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
  public final TextView textViewTimeInfo;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView textViewYouLabel;

  @NonNull
  public final View viewSeparator;

  private ViewholderQuestionDetailItemAnswerBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull AttachmentRecyclerViewK attachmentRecyclerView, @NonNull AvatarView avatarView,
      @NonNull MaterialCardView bestAnswerCardView, @NonNull ImageView bestAnswerIcon,
      @NonNull TextView bestAnswerTextView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContentAnswer,
      @NonNull ConstraintLayout constraintLayoutProfile,
      @NonNull CustomVotingComponentViewK customVotingComponentView,
      @NonNull LinearLayout footerLinearLayout, @NonNull ImageButton imageButtonMore,
      @NonNull LinearLayout innerLinearLayout, @NonNull RecyclerView linksRecyclerViewAnswers,
      @NonNull ProgressBar progressbarTop, @NonNull LinearLayout recyclerViewContainer,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewAdminBadge,
      @NonNull TextView textViewAuthorLabel, @NonNull TextView textViewInnappropriateContentAnswer,
      @NonNull TextView textViewItemText, @NonNull TextView textViewKarmaPoints2,
      @NonNull TextView textViewTimeInfo, @NonNull TextView textViewUserName,
      @NonNull TextView textViewYouLabel, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.avatarView = avatarView;
    this.bestAnswerCardView = bestAnswerCardView;
    this.bestAnswerIcon = bestAnswerIcon;
    this.bestAnswerTextView = bestAnswerTextView;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayoutInnappropriateContentAnswer = constraintLayoutInnappropriateContentAnswer;
    this.constraintLayoutProfile = constraintLayoutProfile;
    this.customVotingComponentView = customVotingComponentView;
    this.footerLinearLayout = footerLinearLayout;
    this.imageButtonMore = imageButtonMore;
    this.innerLinearLayout = innerLinearLayout;
    this.linksRecyclerViewAnswers = linksRecyclerViewAnswers;
    this.progressbarTop = progressbarTop;
    this.recyclerViewContainer = recyclerViewContainer;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAdminBadge = textViewAdminBadge;
    this.textViewAuthorLabel = textViewAuthorLabel;
    this.textViewInnappropriateContentAnswer = textViewInnappropriateContentAnswer;
    this.textViewItemText = textViewItemText;
    this.textViewKarmaPoints2 = textViewKarmaPoints2;
    this.textViewTimeInfo = textViewTimeInfo;
    this.textViewUserName = textViewUserName;
    this.textViewYouLabel = textViewYouLabel;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Narrows the ViewBinding return type to the card view class, so callers get the card's API
   * without a cast.
   */
  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams built from its layout_ attributes;
   * use the three-argument form when a container's params matter.
   */
  @NonNull
  public static ViewholderQuestionDetailItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, LayoutInflater uses it to build the root's LayoutParams even though
   * the inflater never attaches the view itself.
   */
  @NonNull
  public static ViewholderQuestionDetailItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.viewholder_question_detail_item_answer, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly and a
    // null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so the root is already in parent when bind runs its lookups
    // or throws.
    return bind(root);
  }

  /**
   * Accepts any inflated root of this layout. The root must be a
   * NonOverlapRenderingMaterialCardViewK, or the cast for cardViewWrapper throws
   * ClassCastException. That cast runs only after the first five lookups succeed, so a missing
   * earlier ID is reported first.
   */
  @NonNull
  public static ViewholderQuestionDetailItemAnswerBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Labeled block: every failed lookup breaks out to the error path after the block, while the
    // success path returns from inside it. The code after the block therefore runs only on
    // failure.
    missingId: {
      id = R.id.attachmentRecyclerView;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null on no match. Its generic result is cast at the assignment, so a view of the
      // wrong class fails with ClassCastException rather than yielding null.
      AttachmentRecyclerViewK attachmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bestAnswerCardView;
      MaterialCardView bestAnswerCardView = ViewBindings.findChildViewById(rootView, id);
      if (bestAnswerCardView == null) {
        break missingId;
      }

      id = R.id.bestAnswerIcon;
      ImageView bestAnswerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bestAnswerIcon == null) {
        break missingId;
      }

      id = R.id.bestAnswerTextView;
      TextView bestAnswerTextView = ViewBindings.findChildViewById(rootView, id);
      if (bestAnswerTextView == null) {
        break missingId;
      }

      // The wrapper is the root itself, so no lookup or null check is needed, and id keeps the
      // previous value because this step can never take the missingId path.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutInnappropriateContentAnswer;
      NonOverlapRenderingMaterialCardViewK constraintLayoutInnappropriateContentAnswer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutInnappropriateContentAnswer == null) {
        break missingId;
      }

      id = R.id.constraintLayoutProfile;
      ConstraintLayout constraintLayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutProfile == null) {
        break missingId;
      }

      id = R.id.customVotingComponentView;
      CustomVotingComponentViewK customVotingComponentView = ViewBindings.findChildViewById(rootView, id);
      if (customVotingComponentView == null) {
        break missingId;
      }

      id = R.id.footerLinearLayout;
      LinearLayout footerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonMore;
      ImageButton imageButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMore == null) {
        break missingId;
      }

      id = R.id.innerLinearLayout;
      LinearLayout innerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLinearLayout == null) {
        break missingId;
      }

      id = R.id.linksRecyclerViewAnswers;
      RecyclerView linksRecyclerViewAnswers = ViewBindings.findChildViewById(rootView, id);
      if (linksRecyclerViewAnswers == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.recyclerViewContainer;
      LinearLayout recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textViewAdminBadge;
      TextView textViewAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdminBadge == null) {
        break missingId;
      }

      id = R.id.textViewAuthorLabel;
      TextView textViewAuthorLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthorLabel == null) {
        break missingId;
      }

      id = R.id.textViewInnappropriateContentAnswer;
      TextView textViewInnappropriateContentAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textViewInnappropriateContentAnswer == null) {
        break missingId;
      }

      id = R.id.textViewItemText;
      TextView textViewItemText = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemText == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints2;
      TextView textViewKarmaPoints2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPoints2 == null) {
        break missingId;
      }

      id = R.id.textViewTimeInfo;
      TextView textViewTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeInfo == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textViewYouLabel;
      TextView textViewYouLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewYouLabel == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view; the root is cast again for the
      // constructor's typed first parameter.
      return new ViewholderQuestionDetailItemAnswerBinding((NonOverlapRenderingMaterialCardViewK) rootView, attachmentRecyclerView, avatarView, bestAnswerCardView, bestAnswerIcon, bestAnswerTextView, cardViewWrapper, constraintLayout2, constraintLayoutInnappropriateContentAnswer, constraintLayoutProfile, customVotingComponentView, footerLinearLayout, imageButtonMore, innerLinearLayout, linksRecyclerViewAnswers, progressbarTop, recyclerViewContainer, rootConstraintLayout, textViewAdminBadge, textViewAuthorLabel, textViewInnappropriateContentAnswer, textViewItemText, textViewKarmaPoints2, textViewTimeInfo, textViewUserName, textViewYouLabel, viewSeparator);
    }
    // id still holds the ID whose lookup failed; for a layout lacking textViewUserName it is
    // R.id.textViewUserName. getResourceName turns that ID into its full package:type/entry name,
    // and throws Resources.NotFoundException if these resources don't know it.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces at bind time as a NullPointerException naming the view, rather than as a
    // null field met later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
