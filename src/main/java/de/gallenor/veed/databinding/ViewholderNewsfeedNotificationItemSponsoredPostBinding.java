/*
 * Maps the sponsored post notification card onto typed fields for its images, texts, question
 * footer and inner layouts. Either inflate overload loads the layout and passes its root to bind.
 * bind requires the root to be a NonOverlapRenderingMaterialCardView, then looks up eleven
 * children in a fixed order and constructs the binding only when all exist. The root is returned
 * by getRoot() and is also stored as cardViewWrapper. The first absent child stops binding with a
 * NullPointerException carrying its resource name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.itemFooter.QuestionFooterMyStudydriveContentViewK;

public final class ViewholderNewsfeedNotificationItemSponsoredPostBinding implements ViewBinding {
  /**
   * Refers to the same card as cardViewWrapper; both come from the single root passed to bind.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final SimpleDraweeView companyLogoPictureDraweeView;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  /**
   * Declared as a TextView, so the element carrying this ID only needs to be a TextView or a
   * subclass for the cast in bind to pass.
   */
  @NonNull
  public final TextView ctaSponsorButton;

  @NonNull
  public final ImageView imageViewSponsored;

  @NonNull
  public final SimpleDraweeView largeSponsorPictureDraweeView;

  @NonNull
  public final QuestionFooterMyStudydriveContentViewK questionFooterSponsored;

  @NonNull
  public final ConstraintLayout questionWrapper;

  @NonNull
  public final TextView textViewCompanyName;

  @NonNull
  public final TextView textViewNotificationItemText;

  @NonNull
  public final TextView textViewSponsorLink;

  @NonNull
  public final TextView textViewSponsoredSubLine;

  private ViewholderNewsfeedNotificationItemSponsoredPostBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull SimpleDraweeView companyLogoPictureDraweeView,
      @NonNull ConstraintLayout constraintLayout8, @NonNull TextView ctaSponsorButton,
      @NonNull ImageView imageViewSponsored, @NonNull SimpleDraweeView largeSponsorPictureDraweeView,
      @NonNull QuestionFooterMyStudydriveContentViewK questionFooterSponsored,
      @NonNull ConstraintLayout questionWrapper, @NonNull TextView textViewCompanyName,
      @NonNull TextView textViewNotificationItemText, @NonNull TextView textViewSponsorLink,
      @NonNull TextView textViewSponsoredSubLine) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.companyLogoPictureDraweeView = companyLogoPictureDraweeView;
    this.constraintLayout8 = constraintLayout8;
    this.ctaSponsorButton = ctaSponsorButton;
    this.imageViewSponsored = imageViewSponsored;
    this.largeSponsorPictureDraweeView = largeSponsorPictureDraweeView;
    this.questionFooterSponsored = questionFooterSponsored;
    this.questionWrapper = questionWrapper;
    this.textViewCompanyName = textViewCompanyName;
    this.textViewNotificationItemText = textViewNotificationItemText;
    this.textViewSponsorLink = textViewSponsorLink;
    this.textViewSponsoredSubLine = textViewSponsoredSubLine;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemSponsoredPostBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the card comes back detached and the
    // caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemSponsoredPostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the card root instead of the parent. A non-null
    // parent still contributes layout params.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_sponsored_post, parent, false);
    // With a true flag the parent must not be null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemSponsoredPostBinding bind(
      @NonNull View rootView) {
    int id;
    // Each lookup below follows one pattern: store the ID, find the view, and break on null. The
    // block cannot fall off its end, because it finishes with a return.
    missingId: {
      // Cast before any lookup, so a root that is not a NonOverlapRenderingMaterialCardView raises
      // ClassCastException instead of the missing-view error.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.companyLogoPictureDraweeView;
      // The cast is not checked against the layout. A view with this ID but of another type throws
      // ClassCastException, which bind does not catch.
      SimpleDraweeView companyLogoPictureDraweeView = (SimpleDraweeView) rootView.findViewById(id);
      if (companyLogoPictureDraweeView == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.ctaSponsorButton;
      TextView ctaSponsorButton = (TextView) rootView.findViewById(id);
      if (ctaSponsorButton == null) {
        break missingId;
      }

      id = R.id.imageViewSponsored;
      ImageView imageViewSponsored = (ImageView) rootView.findViewById(id);
      if (imageViewSponsored == null) {
        break missingId;
      }

      id = R.id.largeSponsorPictureDraweeView;
      SimpleDraweeView largeSponsorPictureDraweeView = (SimpleDraweeView) rootView.findViewById(id);
      if (largeSponsorPictureDraweeView == null) {
        break missingId;
      }

      id = R.id.questionFooterSponsored;
      // The footer is a custom view type but is found the same way. A null result here means the
      // five lookups before it succeeded, and this ID is the one reported.
      QuestionFooterMyStudydriveContentViewK questionFooterSponsored = (QuestionFooterMyStudydriveContentViewK) rootView.findViewById(id);
      if (questionFooterSponsored == null) {
        break missingId;
      }

      id = R.id.questionWrapper;
      ConstraintLayout questionWrapper = (ConstraintLayout) rootView.findViewById(id);
      if (questionWrapper == null) {
        break missingId;
      }

      id = R.id.textViewCompanyName;
      TextView textViewCompanyName = (TextView) rootView.findViewById(id);
      if (textViewCompanyName == null) {
        break missingId;
      }

      id = R.id.textViewNotificationItemText;
      TextView textViewNotificationItemText = (TextView) rootView.findViewById(id);
      if (textViewNotificationItemText == null) {
        break missingId;
      }

      id = R.id.textViewSponsorLink;
      TextView textViewSponsorLink = (TextView) rootView.findViewById(id);
      if (textViewSponsorLink == null) {
        break missingId;
      }

      id = R.id.textViewSponsoredSubLine;
      TextView textViewSponsoredSubLine = (TextView) rootView.findViewById(id);
      if (textViewSponsoredSubLine == null) {
        break missingId;
      }

      // The root ends up in two fields: it is cast here as the root, and it arrives as
      // cardViewWrapper from the earlier cast.
      return new ViewholderNewsfeedNotificationItemSponsoredPostBinding(
          (NonOverlapRenderingMaterialCardView) rootView, cardViewWrapper,
          companyLogoPictureDraweeView, constraintLayout8, ctaSponsorButton, imageViewSponsored,
          largeSponsorPictureDraweeView, questionFooterSponsored, questionWrapper,
          textViewCompanyName, textViewNotificationItemText, textViewSponsorLink,
          textViewSponsoredSubLine);
    }
    // Example: with only textViewSponsoredSubLine missing, ten lookups pass and id ends as
    // R.id.textViewSponsoredSubLine. The thrown message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
