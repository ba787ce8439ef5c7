/*
 * Connects the views of the fragment_gold_plus_challenges layout to typed fields, and the layout
 * must have a LinearLayout at its root. Both inflate overloads inflate the layout and pass the
 * result to bind. bind looks up 28 descendant views by id, one at a time, and creates the binding
 * only when every lookup has found a view. A failed lookup throws instead of returning a binding,
 * so a caller either gets a binding with every field set or gets no binding. The binding only
 * keeps references to the views it found and adds no listeners or other state.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

public final class FragmentGoldPlusChallengesBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field holds a view that bind found by id under the root. No field is ever null,
   * because bind throws before the constructor runs if any lookup fails.
   */
  @NonNull
  public final TextView completeTasksTextView;

  @NonNull
  public final TextView friends;

  /**
   * The friends, gold and ref10 groups each have the same six views: a title TextView, a card, a
   * goal TextView, a goal subtitle TextView, an ImageView and a LinearLayout.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK friendsCard;

  @NonNull
  public final TextView friendsGoal;

  @NonNull
  public final TextView friendsGoalSubtitle;

  @NonNull
  public final ImageView friendsImageView;

  @NonNull
  public final LinearLayout friendsLinearLayout;

  @NonNull
  public final TextView gold;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK goldCard;

  @NonNull
  public final TextView goldGoal;

  @NonNull
  public final TextView goldGoalSubtitle;

  @NonNull
  public final ImageView goldImageView;

  @NonNull
  public final LinearLayout goldLinearLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imageViewReachGoldInfo;

  @NonNull
  public final ImageView imageViewRecruitInfo;

  @NonNull
  public final ImageView imageViewRef10Info;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView ref10;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK ref10CardCard;

  @NonNull
  public final TextView ref10Goal;

  @NonNull
  public final TextView ref10GoalSubtitle;

  @NonNull
  public final ImageView ref10ImageView;

  @NonNull
  public final LinearLayout ref10LinearLayout;

  @NonNull
  public final ConstraintLayout rootCardPlus;

  @NonNull
  public final LinearLayout subtitleCompleteTasks;

  @NonNull
  public final TextView timeLeftTextViewSubString;

  @NonNull
  public final TextView timeLeftTitleTextView;

  /**
   * Private, so bind is the only caller, and it calls it only after all 28 lookups have succeeded.
   * The arguments must follow the field order exactly, because neighbouring parameters share types
   * and a swap would still compile.
   */
  private FragmentGoldPlusChallengesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeTasksTextView, @NonNull TextView friends,
      @NonNull NonOverlapRenderingMaterialCardViewK friendsCard, @NonNull TextView friendsGoal,
      @NonNull TextView friendsGoalSubtitle, @NonNull ImageView friendsImageView,
      @NonNull LinearLayout friendsLinearLayout, @NonNull TextView gold,
      @NonNull NonOverlapRenderingMaterialCardViewK goldCard, @NonNull TextView goldGoal,
      @NonNull TextView goldGoalSubtitle, @NonNull ImageView goldImageView,
      @NonNull LinearLayout goldLinearLayout, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ImageView imageViewReachGoldInfo, @NonNull ImageView imageViewRecruitInfo,
      @NonNull ImageView imageViewRef10Info, @NonNull LoadingProgressK loadingProgress,
      @NonNull TextView ref10, @NonNull NonOverlapRenderingMaterialCardViewK ref10CardCard,
      @NonNull TextView ref10Goal, @NonNull TextView ref10GoalSubtitle,
      @NonNull ImageView ref10ImageView, @NonNull LinearLayout ref10LinearLayout,
      @NonNull ConstraintLayout rootCardPlus, @NonNull LinearLayout subtitleCompleteTasks,
      @NonNull TextView timeLeftTextViewSubString, @NonNull TextView timeLeftTitleTextView) {
    this.rootView = rootView;
    this.completeTasksTextView = completeTasksTextView;
    this.friends = friends;
    this.friendsCard = friendsCard;
    this.friendsGoal = friendsGoal;
    this.friendsGoalSubtitle = friendsGoalSubtitle;
    this.friendsImageView = friendsImageView;
    this.friendsLinearLayout = friendsLinearLayout;
    this.gold = gold;
    this.goldCard = goldCard;
    this.goldGoal = goldGoal;
    this.goldGoalSubtitle = goldGoalSubtitle;
    this.goldImageView = goldImageView;
    this.goldLinearLayout = goldLinearLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.imageViewReachGoldInfo = imageViewReachGoldInfo;
    this.imageViewRecruitInfo = imageViewRecruitInfo;
    this.imageViewRef10Info = imageViewRef10Info;
    this.loadingProgress = loadingProgress;
    this.ref10 = ref10;
    this.ref10CardCard = ref10CardCard;
    this.ref10Goal = ref10Goal;
    this.ref10GoalSubtitle = ref10GoalSubtitle;
    this.ref10ImageView = ref10ImageView;
    this.ref10LinearLayout = ref10LinearLayout;
    this.rootCardPlus = rootCardPlus;
    this.subtitleCompleteTasks = subtitleCompleteTasks;
    this.timeLeftTextViewSubString = timeLeftTextViewSubString;
    this.timeLeftTitleTextView = timeLeftTitleTextView;
  }

  /**
   * Returns the LinearLayout that was inflated or passed to bind. A fragment would return it from
   * onCreateView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. With no parent, LayoutInflater has nothing to build layout params from,
   * so the layout_ attributes on the layout's root element are dropped.
   */
  @NonNull
  public static FragmentGoldPlusChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to build the root's LayoutParams. The view is added to that
   * parent only when attachToParent is true.
   */
  @NonNull
  public static FragmentGoldPlusChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. With true, the inflater returns the parent rather than
    // the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_gold_plus_challenges, parent, false);
    // A caller that passes true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView call, so its lookups happen with the view already attached when
    // attachToParent is true.
    return bind(root);
  }

  /**
   * Also accepts a view that was inflated some other way, as long as it is a LinearLayout and
   * contains every required id. ViewBindings.findChildViewById searches the views below rootView,
   * not rootView itself.
   */
  @NonNull
  public static FragmentGoldPlusChallengesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set just before each lookup, so after a break it holds the id that failed. The lookups
    // run in the same order as the fields and stop at the first one that fails.
    missingId: {
      // Example: if completeTasksTextView and goldCard are both missing, the break happens here,
      // and the error names completeTasksTextView only.
      id = R.id.completeTasksTextView;
      TextView completeTasksTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeTasksTextView == null) {
        break missingId;
      }

      id = R.id.friends;
      TextView friends = ViewBindings.findChildViewById(rootView, id);
      if (friends == null) {
        break missingId;
      }

      id = R.id.friendsCard;
      NonOverlapRenderingMaterialCardViewK friendsCard = ViewBindings.findChildViewById(rootView, id);
      if (friendsCard == null) {
        break missingId;
      }

      id = R.id.friendsGoal;
      TextView friendsGoal = ViewBindings.findChildViewById(rootView, id);
      if (friendsGoal == null) {
        break missingId;
      }

      id = R.id.friendsGoalSubtitle;
      TextView friendsGoalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (friendsGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.friendsImageView;
      ImageView friendsImageView = ViewBindings.findChildViewById(rootView, id);
      if (friendsImageView == null) {
        break missingId;
      }

      id = R.id.friendsLinearLayout;
      LinearLayout friendsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendsLinearLayout == null) {
        break missingId;
      }

      id = R.id.gold;
      TextView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.goldCard;
      NonOverlapRenderingMaterialCardViewK goldCard = ViewBindings.findChildViewById(rootView, id);
      if (goldCard == null) {
        break missingId;
      }

      id = R.id.goldGoal;
      TextView goldGoal = ViewBindings.findChildViewById(rootView, id);
      if (goldGoal == null) {
        break missingId;
      }

      id = R.id.goldGoalSubtitle;
      TextView goldGoalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (goldGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.goldImageView;
      ImageView goldImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldImageView == null) {
        break missingId;
      }

      id = R.id.goldLinearLayout;
      LinearLayout goldLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (goldLinearLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageViewReachGoldInfo;
      ImageView imageViewReachGoldInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReachGoldInfo == null) {
        break missingId;
      }

      id = R.id.imageViewRecruitInfo;
      ImageView imageViewRecruitInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecruitInfo == null) {
        break missingId;
      }

      id = R.id.imageViewRef10Info;
      ImageView imageViewRef10Info = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRef10Info == null) {
        break missingId;
      }

      // loadingProgress is a LoadingProgressK, so the layout must use that view class under this
      // id. A view of a different class under the same id would fail the cast from the generic
      // lookup.
      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.ref10;
      TextView ref10 = ViewBindings.findChildViewById(rootView, id);
      if (ref10 == null) {
        break missingId;
      }

      id = R.id.ref10CardCard;
      NonOverlapRenderingMaterialCardViewK ref10CardCard = ViewBindings.findChildViewById(rootView, id);
      if (ref10CardCard == null) {
        break missingId;
      }

      id = R.id.ref10Goal;
      TextView ref10Goal = ViewBindings.findChildViewById(rootView, id);
      if (ref10Goal == null) {
        break missingId;
      }

      id = R.id.ref10GoalSubtitle;
      TextView ref10GoalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ref10GoalSubtitle == null) {
        break missingId;
      }

      id = R.id.ref10ImageView;
      ImageView ref10ImageView = ViewBindings.findChildViewById(rootView, id);
      if (ref10ImageView == null) {
        break missingId;
      }

      id = R.id.ref10LinearLayout;
      LinearLayout ref10LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ref10LinearLayout == null) {
        break missingId;
      }

      // rootCardPlus is a ConstraintLayout found by id below the root. It is a separate view from
      // the LinearLayout returned by getRoot.
      id = R.id.rootCardPlus;
      ConstraintLayout rootCardPlus = ViewBindings.findChildViewById(rootView, id);
      if (rootCardPlus == null) {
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

      id = R.id.timeLeftTitleTextView;
      TextView timeLeftTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTitleTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups have succeeded. A root of another
      // type therefore fails with a ClassCastException, not with the missing-view message.
      return new FragmentGoldPlusChallengesBinding((LinearLayout) rootView, completeTasksTextView,
          friends, friendsCard, friendsGoal, friendsGoalSubtitle, friendsImageView,
          friendsLinearLayout, gold, goldCard, goldGoal, goldGoalSubtitle, goldImageView,
          goldLinearLayout, horizontalScrollView, imageViewReachGoldInfo, imageViewRecruitInfo,
          imageViewRef10Info, loadingProgress, ref10, ref10CardCard, ref10Goal, ref10GoalSubtitle,
          ref10ImageView, ref10LinearLayout, rootCardPlus, subtitleCompleteTasks,
          timeLeftTextViewSubString, timeLeftTitleTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view that is missing, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
