/*
 * Binds the views of the gold challenges fragment layout. Both inflate overloads inflate the
 * layout resource and pass its root to bind. bind looks up every required child by id and hands
 * them to a private constructor, which stores them in final fields. The result holds direct
 * references into one inflated view tree and never changes afterwards. If any required child is
 * missing, bind throws a NullPointerException that names the missing id, so no half-filled binding
 * can exist.
 */
package de.gallenor.veed.community_retention.databinding;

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

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class FragmentGoldChallengesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is LinearLayout because bind casts the
   * view it receives to LinearLayout before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field refers to the descendant with the same-named id. All are non-null because
   * bind calls the constructor only after all 25 lookups have succeeded.
   */
  @NonNull
  public final TextView completeTasksTextView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK documentsCard;

  @NonNull
  public final ImageView imageViewPostsInfo;

  @NonNull
  public final ImageView imageViewSocialPostsInfo;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView postGoal;

  @NonNull
  public final TextView postGoalSubtitle;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK postMediaCard;

  @NonNull
  public final LinearLayout postSocialLinearLayout;

  @NonNull
  public final TextView postedSoacialMedia;

  @NonNull
  public final TextView postedSoacialMediaGoal;

  @NonNull
  public final ImageView postedSoacialMediaImageView;

  @NonNull
  public final TextView posts;

  @NonNull
  public final ImageView postsImageView;

  /**
   * A ConstraintLayout found beneath the root. It is not the outer view: getRoot returns rootView,
   * not this field.
   */
  @NonNull
  public final ConstraintLayout rootCard;

  @NonNull
  public final LinearLayout shareDocumentsLinearLayout;

  @NonNull
  public final TextView sharedDocuments;

  @NonNull
  public final TextView sharedDocumentsGoal;

  @NonNull
  public final ImageView sharedDocumentsImageView;

  @NonNull
  public final TextView sharedDocumentsSubtitle;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK socialMediaCard;

  @NonNull
  public final LinearLayout subtitleCompleteTasks;

  @NonNull
  public final TextView timeLeftTextViewSubString;

  @NonNull
  public final TextView timeLeftTitleTextView;

  /**
   * Only bind calls this constructor, and arguments are matched by position. Many parameters share
   * a type, such as the TextViews and ImageViews. Swapping two of them in the call would still
   * compile but would store the wrong view in a field, so the order here and in bind must stay
   * aligned.
   */
  private FragmentGoldChallengesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeTasksTextView, @NonNull NonOverlapRenderingMaterialCardViewK documentsCard,
      @NonNull ImageView imageViewPostsInfo, @NonNull ImageView imageViewSocialPostsInfo,
      @NonNull LinearLayout linearLayout4, @NonNull LoadingProgressK loadingProgress,
      @NonNull TextView postGoal, @NonNull TextView postGoalSubtitle,
      @NonNull NonOverlapRenderingMaterialCardViewK postMediaCard,
      @NonNull LinearLayout postSocialLinearLayout, @NonNull TextView postedSoacialMedia,
      @NonNull TextView postedSoacialMediaGoal, @NonNull ImageView postedSoacialMediaImageView,
      @NonNull TextView posts, @NonNull ImageView postsImageView,
      @NonNull ConstraintLayout rootCard, @NonNull LinearLayout shareDocumentsLinearLayout,
      @NonNull TextView sharedDocuments, @NonNull TextView sharedDocumentsGoal,
      @NonNull ImageView sharedDocumentsImageView, @NonNull TextView sharedDocumentsSubtitle,
      @NonNull NonOverlapRenderingMaterialCardViewK socialMediaCard,
      @NonNull LinearLayout subtitleCompleteTasks, @NonNull TextView timeLeftTextViewSubString,
      @NonNull TextView timeLeftTitleTextView) {
    this.rootView = rootView;
    this.completeTasksTextView = completeTasksTextView;
    this.documentsCard = documentsCard;
    this.imageViewPostsInfo = imageViewPostsInfo;
    this.imageViewSocialPostsInfo = imageViewSocialPostsInfo;
    this.linearLayout4 = linearLayout4;
    this.loadingProgress = loadingProgress;
    this.postGoal = postGoal;
    this.postGoalSubtitle = postGoalSubtitle;
    this.postMediaCard = postMediaCard;
    this.postSocialLinearLayout = postSocialLinearLayout;
    this.postedSoacialMedia = postedSoacialMedia;
    this.postedSoacialMediaGoal = postedSoacialMediaGoal;
    this.postedSoacialMediaImageView = postedSoacialMediaImageView;
    this.posts = posts;
    this.postsImageView = postsImageView;
    this.rootCard = rootCard;
    this.shareDocumentsLinearLayout = shareDocumentsLinearLayout;
    this.sharedDocuments = sharedDocuments;
    this.sharedDocumentsGoal = sharedDocumentsGoal;
    this.sharedDocumentsImageView = sharedDocumentsImageView;
    this.sharedDocumentsSubtitle = sharedDocumentsSubtitle;
    this.socialMediaCard = socialMediaCard;
    this.subtitleCompleteTasks = subtitleCompleteTasks;
    this.timeLeftTextViewSubString = timeLeftTextViewSubString;
    this.timeLeftTitleTextView = timeLeftTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout given to bind, the view a caller places in the hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentGoldChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the layout is inflated detached and no parent
    // layout params apply, so the caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the layout's own root rather than
    // the parent. bind therefore always searches the inflated layout, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_gold_challenges, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree, either from inflate or from a view a caller created
   * elsewhere. rootView must be a LinearLayout: otherwise the cast at the return throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentGoldChallengesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return. id still holds the
    // id that was being tried, and the error code after the block reads it.
    missingId: {
      id = R.id.completeTasksTextView;
      // findChildViewById searches only below rootView, so an id set on rootView itself would not
      // count as a match here.
      TextView completeTasksTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeTasksTextView == null) {
        break missingId;
      }

      // Example: if completeTasksTextView is found but documentsCard is not, id is
      // R.id.documentsCard when the break happens. The error names documentsCard, and the view
      // found earlier is discarded.
      id = R.id.documentsCard;
      NonOverlapRenderingMaterialCardViewK documentsCard = ViewBindings.findChildViewById(rootView, id);
      if (documentsCard == null) {
        break missingId;
      }

      id = R.id.imageViewPostsInfo;
      ImageView imageViewPostsInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPostsInfo == null) {
        break missingId;
      }

      id = R.id.imageViewSocialPostsInfo;
      ImageView imageViewSocialPostsInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSocialPostsInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      // LoadingProgressK is checked like any other child. The lookup returns null when the id is
      // absent, so a missing progress view fails the whole bind.
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.postGoal;
      TextView postGoal = ViewBindings.findChildViewById(rootView, id);
      if (postGoal == null) {
        break missingId;
      }

      id = R.id.postGoalSubtitle;
      TextView postGoalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (postGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.postMediaCard;
      NonOverlapRenderingMaterialCardViewK postMediaCard = ViewBindings.findChildViewById(rootView, id);
      if (postMediaCard == null) {
        break missingId;
      }

      id = R.id.postSocialLinearLayout;
      LinearLayout postSocialLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (postSocialLinearLayout == null) {
        break missingId;
      }

      id = R.id.postedSoacialMedia;
      TextView postedSoacialMedia = ViewBindings.findChildViewById(rootView, id);
      if (postedSoacialMedia == null) {
        break missingId;
      }

      id = R.id.postedSoacialMediaGoal;
      TextView postedSoacialMediaGoal = ViewBindings.findChildViewById(rootView, id);
      if (postedSoacialMediaGoal == null) {
        break missingId;
      }

      id = R.id.postedSoacialMediaImageView;
      ImageView postedSoacialMediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (postedSoacialMediaImageView == null) {
        break missingId;
      }

      id = R.id.posts;
      TextView posts = ViewBindings.findChildViewById(rootView, id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.postsImageView;
      ImageView postsImageView = ViewBindings.findChildViewById(rootView, id);
      if (postsImageView == null) {
        break missingId;
      }

      // rootCard is looked up among the children like the other views, even though the outer view
      // is rootView.
      id = R.id.rootCard;
      ConstraintLayout rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.shareDocumentsLinearLayout;
      LinearLayout shareDocumentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareDocumentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.sharedDocuments;
      TextView sharedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (sharedDocuments == null) {
        break missingId;
      }

      id = R.id.sharedDocumentsGoal;
      TextView sharedDocumentsGoal = ViewBindings.findChildViewById(rootView, id);
      if (sharedDocumentsGoal == null) {
        break missingId;
      }

      id = R.id.sharedDocumentsImageView;
      ImageView sharedDocumentsImageView = ViewBindings.findChildViewById(rootView, id);
      if (sharedDocumentsImageView == null) {
        break missingId;
      }

      id = R.id.sharedDocumentsSubtitle;
      TextView sharedDocumentsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedDocumentsSubtitle == null) {
        break missingId;
      }

      id = R.id.socialMediaCard;
      NonOverlapRenderingMaterialCardViewK socialMediaCard = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaCard == null) {
        break missingId;
      }

      id = R.id.subtitleCompleteTasks;
      LinearLayout subtitleCompleteTasks = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCompleteTasks == null) {
        break missingId;
      }

      id = R.id.timeLeftTextViewSubString;
      TextView timeLeftTextViewSubString = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTextViewSubString == null) {
        break missingId;
      }

      // This is the last of the 25 checks. Reaching the line below means every local is non-null.
      id = R.id.timeLeftTitleTextView;
      TextView timeLeftTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTitleTextView == null) {
        break missingId;
      }

      // The cast is done here, not at the start of the method. So a wrongly typed root is reported
      // as a ClassCastException, but only when no child id is missing.
      return new FragmentGoldChallengesBinding((LinearLayout) rootView, completeTasksTextView,
          documentsCard, imageViewPostsInfo, imageViewSocialPostsInfo, linearLayout4,
          loadingProgress, postGoal, postGoalSubtitle, postMediaCard, postSocialLinearLayout,
          postedSoacialMedia, postedSoacialMediaGoal, postedSoacialMediaImageView, posts,
          postsImageView, rootCard, shareDocumentsLinearLayout, sharedDocuments,
          sharedDocumentsGoal, sharedDocumentsImageView, sharedDocumentsSubtitle, socialMediaCard,
          subtitleCompleteTasks, timeLeftTextViewSubString, timeLeftTitleTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in the form package:id/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a layout missing a required
    // view fails at bind time instead of on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
