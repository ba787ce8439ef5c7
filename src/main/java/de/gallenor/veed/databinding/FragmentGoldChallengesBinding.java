/*
 * Keeps typed references to the views of the fragment_gold_challenges layout, so callers reach
 * each child without their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind, and bind can also be called directly on a tree inflated elsewhere. bind
 * searches the tree for each required child in a fixed order and calls the private constructor
 * only once all of them are found, so every public field of a built instance is non-null. An
 * instance holds no other state: its fields are final and point into the same tree that getRoot
 * returns.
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
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

/**
 * Instances come only from bind, because the constructor is private. Each instance is tied to the
 * single tree it was bound to, so working with another tree needs a fresh call to bind.
 */
public final class FragmentGoldChallengesBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so the layout's top-level element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final: callers read the view directly, and the reference never changes for the life
   * of the binding.
   */
  @NonNull
  public final TextView completeTasksTextView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView documentsCard;

  @NonNull
  public final ImageView imageViewPostsInfo;

  @NonNull
  public final ImageView imageViewSocialPostsInfo;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Typed as the app's own LoadingProgress class, so the view registered under this id in the
   * layout has to be that class or a subclass of it.
   */
  @NonNull
  public final LoadingProgress loadingProgress;

  @NonNull
  public final TextView postGoal;

  @NonNull
  public final TextView postGoalSubtitle;

  @NonNull
  public final NonOverlapRenderingMaterialCardView postMediaCard;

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
   * A ConstraintLayout cannot also be the LinearLayout root, so this card is always a descendant
   * of getRoot, never the root itself.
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
  public final NonOverlapRenderingMaterialCardView socialMediaCard;

  @NonNull
  public final LinearLayout subtitleCompleteTasks;

  @NonNull
  public final TextView timeLeftTextViewSubString;

  @NonNull
  public final TextView timeLeftTitleTextView;

  /**
   * Stores each argument unchanged and has no null checks of its own, because bind calls it only
   * after every lookup has returned a view.
   */
  private FragmentGoldChallengesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeTasksTextView, @NonNull NonOverlapRenderingMaterialCardView documentsCard,
      @NonNull ImageView imageViewPostsInfo, @NonNull ImageView imageViewSocialPostsInfo,
      @NonNull LinearLayout linearLayout4, @NonNull LoadingProgress loadingProgress,
      @NonNull TextView postGoal, @NonNull TextView postGoalSubtitle,
      @NonNull NonOverlapRenderingMaterialCardView postMediaCard,
      @NonNull LinearLayout postSocialLinearLayout, @NonNull TextView postedSoacialMedia,
      @NonNull TextView postedSoacialMediaGoal, @NonNull ImageView postedSoacialMediaImageView,
      @NonNull TextView posts, @NonNull ImageView postsImageView,
      @NonNull ConstraintLayout rootCard, @NonNull LinearLayout shareDocumentsLinearLayout,
      @NonNull TextView sharedDocuments, @NonNull TextView sharedDocumentsGoal,
      @NonNull ImageView sharedDocumentsImageView, @NonNull TextView sharedDocumentsSubtitle,
      @NonNull NonOverlapRenderingMaterialCardView socialMediaCard,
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

  /**
   * Returns the outermost view typed as LinearLayout rather than View, so callers need no cast;
   * every call returns the same object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the XML root are not resolved
   * against any container, and the returned tree is left detached.
   */
  @NonNull
  public static FragmentGoldChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs; passing the parent still lets the inflater build matching
    // layout params.
    View root = inflater.inflate(R.layout.fragment_gold_challenges, parent, false);
    // The root is added by hand instead, so attachToParent true needs a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, because findViewById checks the view
   * itself and its descendants; the final cast throws ClassCastException if rootView is not a
   * LinearLayout.
   */
  @NonNull
  public static FragmentGoldChallengesBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is named in the thrown exception.
    int id;
    // Each step writes id before the lookup, so after a break id still names the view that failed.
    // Example: if postGoal is absent, the first six lookups succeed, id is set to postGoal's id,
    // the null check breaks out, and the message carries postGoal's resource name.
    missingId: {
      id = R.id.completeTasksTextView;
      TextView completeTasksTextView = rootView.findViewById(id);
      if (completeTasksTextView == null) {
        break missingId;
      }

      id = R.id.documentsCard;
      NonOverlapRenderingMaterialCardView documentsCard = rootView.findViewById(id);
      if (documentsCard == null) {
        break missingId;
      }

      id = R.id.imageViewPostsInfo;
      ImageView imageViewPostsInfo = rootView.findViewById(id);
      if (imageViewPostsInfo == null) {
        break missingId;
      }

      id = R.id.imageViewSocialPostsInfo;
      ImageView imageViewSocialPostsInfo = rootView.findViewById(id);
      if (imageViewSocialPostsInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      // The generic result is cast to LoadingProgress on assignment, so a view of another class
      // under this id fails with ClassCastException, not with the missing-view message.
      LoadingProgress loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.postGoal;
      TextView postGoal = rootView.findViewById(id);
      if (postGoal == null) {
        break missingId;
      }

      id = R.id.postGoalSubtitle;
      TextView postGoalSubtitle = rootView.findViewById(id);
      if (postGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.postMediaCard;
      NonOverlapRenderingMaterialCardView postMediaCard = rootView.findViewById(id);
      if (postMediaCard == null) {
        break missingId;
      }

      id = R.id.postSocialLinearLayout;
      LinearLayout postSocialLinearLayout = rootView.findViewById(id);
      if (postSocialLinearLayout == null) {
        break missingId;
      }

      id = R.id.postedSoacialMedia;
      TextView postedSoacialMedia = rootView.findViewById(id);
      if (postedSoacialMedia == null) {
        break missingId;
      }

      id = R.id.postedSoacialMediaGoal;
      TextView postedSoacialMediaGoal = rootView.findViewById(id);
      if (postedSoacialMediaGoal == null) {
        break missingId;
      }

      id = R.id.postedSoacialMediaImageView;
      ImageView postedSoacialMediaImageView = rootView.findViewById(id);
      if (postedSoacialMediaImageView == null) {
        break missingId;
      }

      id = R.id.posts;
      TextView posts = rootView.findViewById(id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.postsImageView;
      ImageView postsImageView = rootView.findViewById(id);
      if (postsImageView == null) {
        break missingId;
      }

      id = R.id.rootCard;
      ConstraintLayout rootCard = rootView.findViewById(id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.shareDocumentsLinearLayout;
      LinearLayout shareDocumentsLinearLayout = rootView.findViewById(id);
      if (shareDocumentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.sharedDocuments;
      TextView sharedDocuments = rootView.findViewById(id);
      if (sharedDocuments == null) {
        break missingId;
      }

      id = R.id.sharedDocumentsGoal;
      TextView sharedDocumentsGoal = rootView.findViewById(id);
      if (sharedDocumentsGoal == null) {
        break missingId;
      }

      id = R.id.sharedDocumentsImageView;
      ImageView sharedDocumentsImageView = rootView.findViewById(id);
      if (sharedDocumentsImageView == null) {
        break missingId;
      }

      id = R.id.sharedDocumentsSubtitle;
      TextView sharedDocumentsSubtitle = rootView.findViewById(id);
      if (sharedDocumentsSubtitle == null) {
        break missingId;
      }

      id = R.id.socialMediaCard;
      NonOverlapRenderingMaterialCardView socialMediaCard = rootView.findViewById(id);
      if (socialMediaCard == null) {
        break missingId;
      }

      id = R.id.subtitleCompleteTasks;
      LinearLayout subtitleCompleteTasks = rootView.findViewById(id);
      if (subtitleCompleteTasks == null) {
        break missingId;
      }

      id = R.id.timeLeftTextViewSubString;
      TextView timeLeftTextViewSubString = rootView.findViewById(id);
      if (timeLeftTextViewSubString == null) {
        break missingId;
      }

      id = R.id.timeLeftTitleTextView;
      TextView timeLeftTitleTextView = rootView.findViewById(id);
      if (timeLeftTitleTextView == null) {
        break missingId;
      }

      // Reached only when no check broke out of the block, so every argument passed here is
      // non-null.
      return new FragmentGoldChallengesBinding((LinearLayout) rootView, completeTasksTextView,
          documentsCard, imageViewPostsInfo, imageViewSocialPostsInfo, linearLayout4,
          loadingProgress, postGoal, postGoalSubtitle, postMediaCard, postSocialLinearLayout,
          postedSoacialMedia, postedSoacialMediaGoal, postedSoacialMediaImageView, posts,
          postsImageView, rootCard, shareDocumentsLinearLayout, sharedDocuments,
          sharedDocumentsGoal, sharedDocumentsImageView, sharedDocumentsSubtitle, socialMediaCard,
          subtitleCompleteTasks, timeLeftTextViewSubString, timeLeftTitleTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; a layout that lacks any of the listed ids
    // fails here on every bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
