/*
 * Gives typed access to every view in the viewholder_newsfeed_notification_item_fundraiser layout,
 * whose root is a NonOverlapRenderingMaterialCardView. The layout holds two sets of views, named
 * with Finished and InProgress, plus shared containers; all of them are resolved together, and
 * nothing in this class chooses which set is shown. inflate produces the root and passes it to
 * bind. bind casts the root, looks up 24 children by id in a fixed order and throws a
 * NullPointerException naming the first absent one, so a returned binding has all 25 public fields
 * set.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.XpBarView;

public final class ViewholderNewsfeedNotificationItemFundraiserBinding implements ViewBinding {
  /**
   * This is the reference that getRoot returns, and it is the same object as cardViewWrapper.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  /**
   * This field is not looked up by id; bind casts the root itself into it.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * The container for the Finished views and inProgressConstraintLayout are both required. A
   * layout lacking either one cannot be bound, even if only one set would ever be displayed.
   */
  @NonNull
  public final ConstraintLayout finishedConstraintLayout;

  @NonNull
  public final ImageView imageViewBackgroundExtraFinished;

  @NonNull
  public final ImageView imageViewDoctorsIconFinished;

  @NonNull
  public final ImageView imageViewTargetInProgress;

  @NonNull
  public final ImageView imageViewTimeInProgress;

  @NonNull
  public final ConstraintLayout inProgressConstraintLayout;

  @NonNull
  public final LinearLayout linearLayoutCurrent;

  @NonNull
  public final LinearLayout linearLayoutGoal;

  @NonNull
  public final LinearLayout linearLayoutTimeLeft;

  /**
   * The finished and in-progress sets each have their own upload button, held as separate objects,
   * so a listener set on one does not reach the other.
   */
  @NonNull
  public final LoadingButtonView loadingButtonUploadDocumentFinished;

  @NonNull
  public final LoadingButtonView loadingButtonUploadDocumentInProgress;

  @NonNull
  public final TextView textViewCoinsNumberInProgress;

  @NonNull
  public final TextView textViewLastUpdatedInProgress;

  @NonNull
  public final TextView textViewMoreInfoInProgress;

  @NonNull
  public final TextView textViewSubtitleSpannableFinished;

  @NonNull
  public final TextView textViewSubtitleSpannableInProgress;

  @NonNull
  public final TextView textViewTargetNumberInProgress;

  @NonNull
  public final TextView textViewTargetStatusInProgress;

  @NonNull
  public final TextView textViewTimeNumberInProgress;

  @NonNull
  public final TextView textViewTimeStatusInProgress;

  @NonNull
  public final TextView textViewTitleFinished;

  @NonNull
  public final TextView textViewTitleInProgress;

  /**
   * XpBarView is checked only when bind assigns the lookup result, so its type must match the view
   * declared under this id in the layout.
   */
  @NonNull
  public final XpBarView xpBarViewInProgress;

  private ViewholderNewsfeedNotificationItemFundraiserBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout finishedConstraintLayout,
      @NonNull ImageView imageViewBackgroundExtraFinished,
      @NonNull ImageView imageViewDoctorsIconFinished,
      @NonNull ImageView imageViewTargetInProgress, @NonNull ImageView imageViewTimeInProgress,
      @NonNull ConstraintLayout inProgressConstraintLayout,
      @NonNull LinearLayout linearLayoutCurrent, @NonNull LinearLayout linearLayoutGoal,
      @NonNull LinearLayout linearLayoutTimeLeft,
      @NonNull LoadingButtonView loadingButtonUploadDocumentFinished,
      @NonNull LoadingButtonView loadingButtonUploadDocumentInProgress,
      @NonNull TextView textViewCoinsNumberInProgress,
      @NonNull TextView textViewLastUpdatedInProgress,
      @NonNull TextView textViewMoreInfoInProgress,
      @NonNull TextView textViewSubtitleSpannableFinished,
      @NonNull TextView textViewSubtitleSpannableInProgress,
      @NonNull TextView textViewTargetNumberInProgress,
      @NonNull TextView textViewTargetStatusInProgress,
      @NonNull TextView textViewTimeNumberInProgress,
      @NonNull TextView textViewTimeStatusInProgress, @NonNull TextView textViewTitleFinished,
      @NonNull TextView textViewTitleInProgress, @NonNull XpBarView xpBarViewInProgress) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayout3 = constraintLayout3;
    this.finishedConstraintLayout = finishedConstraintLayout;
    this.imageViewBackgroundExtraFinished = imageViewBackgroundExtraFinished;
    this.imageViewDoctorsIconFinished = imageViewDoctorsIconFinished;
    this.imageViewTargetInProgress = imageViewTargetInProgress;
    this.imageViewTimeInProgress = imageViewTimeInProgress;
    this.inProgressConstraintLayout = inProgressConstraintLayout;
    this.linearLayoutCurrent = linearLayoutCurrent;
    this.linearLayoutGoal = linearLayoutGoal;
    this.linearLayoutTimeLeft = linearLayoutTimeLeft;
    this.loadingButtonUploadDocumentFinished = loadingButtonUploadDocumentFinished;
    this.loadingButtonUploadDocumentInProgress = loadingButtonUploadDocumentInProgress;
    this.textViewCoinsNumberInProgress = textViewCoinsNumberInProgress;
    this.textViewLastUpdatedInProgress = textViewLastUpdatedInProgress;
    this.textViewMoreInfoInProgress = textViewMoreInfoInProgress;
    this.textViewSubtitleSpannableFinished = textViewSubtitleSpannableFinished;
    this.textViewSubtitleSpannableInProgress = textViewSubtitleSpannableInProgress;
    this.textViewTargetNumberInProgress = textViewTargetNumberInProgress;
    this.textViewTargetStatusInProgress = textViewTargetStatusInProgress;
    this.textViewTimeNumberInProgress = textViewTimeNumberInProgress;
    this.textViewTimeStatusInProgress = textViewTimeStatusInProgress;
    this.textViewTitleFinished = textViewTitleFinished;
    this.textViewTitleInProgress = textViewTitleInProgress;
    this.xpBarViewInProgress = xpBarViewInProgress;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the root's layout
   * attributes from the XML are not applied, and the view is left unattached.
   */
  @NonNull
  public static ViewholderNewsfeedNotificationItemFundraiserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemFundraiserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, if the inflater attached the view itself, it
    // would return the parent instead of the layout's root. Attaching through addView lets bind
    // always receive the card root.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_fundraiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemFundraiserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // and never reaches the missing-id message.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      // Each lookup first stores its id in id and then breaks out on null, so the order below
      // fixes which id is reported when several views are absent.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.finishedConstraintLayout;
      ConstraintLayout finishedConstraintLayout = rootView.findViewById(id);
      if (finishedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageViewBackgroundExtraFinished;
      ImageView imageViewBackgroundExtraFinished = rootView.findViewById(id);
      if (imageViewBackgroundExtraFinished == null) {
        break missingId;
      }

      id = R.id.imageViewDoctorsIconFinished;
      ImageView imageViewDoctorsIconFinished = rootView.findViewById(id);
      if (imageViewDoctorsIconFinished == null) {
        break missingId;
      }

      id = R.id.imageViewTargetInProgress;
      ImageView imageViewTargetInProgress = rootView.findViewById(id);
      if (imageViewTargetInProgress == null) {
        break missingId;
      }

      id = R.id.imageViewTimeInProgress;
      ImageView imageViewTimeInProgress = rootView.findViewById(id);
      if (imageViewTimeInProgress == null) {
        break missingId;
      }

      // inProgressConstraintLayout is looked up after finishedConstraintLayout and the four image
      // views. If it is missing along with imageViewTimeInProgress, only imageViewTimeInProgress
      // is named in the exception.
      id = R.id.inProgressConstraintLayout;
      ConstraintLayout inProgressConstraintLayout = rootView.findViewById(id);
      if (inProgressConstraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutCurrent;
      LinearLayout linearLayoutCurrent = rootView.findViewById(id);
      if (linearLayoutCurrent == null) {
        break missingId;
      }

      id = R.id.linearLayoutGoal;
      LinearLayout linearLayoutGoal = rootView.findViewById(id);
      if (linearLayoutGoal == null) {
        break missingId;
      }

      id = R.id.linearLayoutTimeLeft;
      LinearLayout linearLayoutTimeLeft = rootView.findViewById(id);
      if (linearLayoutTimeLeft == null) {
        break missingId;
      }

      id = R.id.loadingButtonUploadDocumentFinished;
      // findViewById takes its return type from the variable. A view of another class under this
      // id therefore passes the null check and throws ClassCastException at this assignment, not
      // the missing-id exception.
      LoadingButtonView loadingButtonUploadDocumentFinished = rootView.findViewById(id);
      if (loadingButtonUploadDocumentFinished == null) {
        break missingId;
      }

      id = R.id.loadingButtonUploadDocumentInProgress;
      LoadingButtonView loadingButtonUploadDocumentInProgress = rootView.findViewById(id);
      if (loadingButtonUploadDocumentInProgress == null) {
        break missingId;
      }

      // findViewById searches the whole tree under the root, so these text views may sit inside
      // the nested containers rather than directly under the card.
      id = R.id.textViewCoinsNumberInProgress;
      TextView textViewCoinsNumberInProgress = rootView.findViewById(id);
      if (textViewCoinsNumberInProgress == null) {
        break missingId;
      }

      id = R.id.textViewLastUpdatedInProgress;
      TextView textViewLastUpdatedInProgress = rootView.findViewById(id);
      if (textViewLastUpdatedInProgress == null) {
        break missingId;
      }

      id = R.id.textViewMoreInfoInProgress;
      TextView textViewMoreInfoInProgress = rootView.findViewById(id);
      if (textViewMoreInfoInProgress == null) {
        break missingId;
      }

      id = R.id.textViewSubtitleSpannableFinished;
      TextView textViewSubtitleSpannableFinished = rootView.findViewById(id);
      if (textViewSubtitleSpannableFinished == null) {
        break missingId;
      }

      id = R.id.textViewSubtitleSpannableInProgress;
      TextView textViewSubtitleSpannableInProgress = rootView.findViewById(id);
      if (textViewSubtitleSpannableInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTargetNumberInProgress;
      TextView textViewTargetNumberInProgress = rootView.findViewById(id);
      if (textViewTargetNumberInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTargetStatusInProgress;
      TextView textViewTargetStatusInProgress = rootView.findViewById(id);
      if (textViewTargetStatusInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTimeNumberInProgress;
      TextView textViewTimeNumberInProgress = rootView.findViewById(id);
      if (textViewTimeNumberInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTimeStatusInProgress;
      TextView textViewTimeStatusInProgress = rootView.findViewById(id);
      if (textViewTimeStatusInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTitleFinished;
      TextView textViewTitleFinished = rootView.findViewById(id);
      if (textViewTitleFinished == null) {
        break missingId;
      }

      id = R.id.textViewTitleInProgress;
      TextView textViewTitleInProgress = rootView.findViewById(id);
      if (textViewTitleInProgress == null) {
        break missingId;
      }

      // This is the last lookup. When only this view is missing, the 23 lookups before it pass and
      // the message names xpBarViewInProgress.
      id = R.id.xpBarViewInProgress;
      XpBarView xpBarViewInProgress = rootView.findViewById(id);
      if (xpBarViewInProgress == null) {
        break missingId;
      }

      // This point is reached only when every lookup returned non-null. The cast root and
      // cardViewWrapper go in as two arguments but are the same object.
      return new ViewholderNewsfeedNotificationItemFundraiserBinding(
          (NonOverlapRenderingMaterialCardView) rootView, cardViewWrapper, constraintLayout3,
          finishedConstraintLayout, imageViewBackgroundExtraFinished,
          imageViewDoctorsIconFinished, imageViewTargetInProgress, imageViewTimeInProgress,
          inProgressConstraintLayout, linearLayoutCurrent, linearLayoutGoal, linearLayoutTimeLeft,
          loadingButtonUploadDocumentFinished, loadingButtonUploadDocumentInProgress,
          textViewCoinsNumberInProgress, textViewLastUpdatedInProgress, textViewMoreInfoInProgress,
          textViewSubtitleSpannableFinished, textViewSubtitleSpannableInProgress,
          textViewTargetNumberInProgress, textViewTargetStatusInProgress,
          textViewTimeNumberInProgress, textViewTimeStatusInProgress, textViewTitleFinished,
          textViewTitleInProgress, xpBarViewInProgress);
    }
    // This point is reached only through a break, so id is the id whose lookup failed.
    // getResourceName turns it into a name of the form package:id/entry; for example, the name
    // ends in id/textViewTitleFinished if that view is missing and all earlier ones are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
