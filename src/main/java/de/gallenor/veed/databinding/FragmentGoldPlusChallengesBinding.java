/*
 * Binds the fragment_gold_plus_challenges layout to an object whose final fields hold its child
 * views: three cards, each with its own text, image and info icon, plus a horizontal scroller, a
 * loading indicator and time-left labels. Control runs from either inflate overload into bind, or
 * straight into bind for a tree built elsewhere. bind looks up 28 children one by one in
 * declaration order and builds the object only after all are present. A missing child stops the
 * scan at the first gap and raises an exception naming that id, so a half-filled binding can never
 * exist.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

/**
 * The private constructor makes bind the single gate for creating instances, and that gate
 * enforces that no field is null. A binding belongs to one tree; rebinding means calling bind
 * again on the new root.
 */
public final class FragmentGoldPlusChallengesBinding implements ViewBinding {
  /**
   * Private backing for getRoot; the cast in bind requires the inflated layout's top element to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set exactly once in the constructor, so holders of the
   * binding see the same view objects for its whole life.
   */
  @NonNull
  public final TextView completeTasksTextView;

  @NonNull
  public final TextView friends;

  @NonNull
  public final NonOverlapRenderingMaterialCardView friendsCard;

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
  public final NonOverlapRenderingMaterialCardView goldCard;

  @NonNull
  public final TextView goldGoal;

  @NonNull
  public final TextView goldGoalSubtitle;

  @NonNull
  public final ImageView goldImageView;

  @NonNull
  public final LinearLayout goldLinearLayout;

  /**
   * Typed as the platform HorizontalScrollView; the view under this id in the layout must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imageViewReachGoldInfo;

  @NonNull
  public final ImageView imageViewRecruitInfo;

  @NonNull
  public final ImageView imageViewRef10Info;

  /**
   * Uses the app's LoadingProgress type, so the id must map to a view of that class for the lookup
   * in bind to succeed.
   */
  @NonNull
  public final LoadingProgress loadingProgress;

  @NonNull
  public final TextView ref10;

  @NonNull
  public final NonOverlapRenderingMaterialCardView ref10CardCard;

  @NonNull
  public final TextView ref10Goal;

  @NonNull
  public final TextView ref10GoalSubtitle;

  @NonNull
  public final ImageView ref10ImageView;

  @NonNull
  public final LinearLayout ref10LinearLayout;

  /**
   * Being a ConstraintLayout, it is a different object from the LinearLayout root and so always
   * sits inside the tree returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootCardPlus;

  @NonNull
  public final LinearLayout subtitleCompleteTasks;

  @NonNull
  public final TextView timeLeftTextViewSubString;

  @NonNull
  public final TextView timeLeftTitleTextView;

  /**
   * Only copies references: there is no validation here, because bind has already proved each one
   * non-null before calling.
   */
  private FragmentGoldPlusChallengesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeTasksTextView, @NonNull TextView friends,
      @NonNull NonOverlapRenderingMaterialCardView friendsCard, @NonNull TextView friendsGoal,
      @NonNull TextView friendsGoalSubtitle, @NonNull ImageView friendsImageView,
      @NonNull LinearLayout friendsLinearLayout, @NonNull TextView gold,
      @NonNull NonOverlapRenderingMaterialCardView goldCard, @NonNull TextView goldGoal,
      @NonNull TextView goldGoalSubtitle, @NonNull ImageView goldImageView,
      @NonNull LinearLayout goldLinearLayout, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ImageView imageViewReachGoldInfo, @NonNull ImageView imageViewRecruitInfo,
      @NonNull ImageView imageViewRef10Info, @NonNull LoadingProgress loadingProgress,
      @NonNull TextView ref10, @NonNull NonOverlapRenderingMaterialCardView ref10CardCard,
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
   * Returns the stored outer LinearLayout, the same object on each call, without a cast on the
   * caller's side.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attach, so the tree comes back detached,
   * with root layout params not resolved against a container.
   */
  @NonNull
  public static FragmentGoldPlusChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used directly for addView
   * after inflation.
   */
  @NonNull
  public static FragmentGoldPlusChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root, which bind
    // expects; with attach true the inflater would hand back the parent instead. Supplying parent
    // still lets the inflater generate fitting layout params.
    View root = inflater.inflate(R.layout.fragment_gold_plus_challenges, parent, false);
    // Attaching here, after inflation, gives the same end result as letting the inflater attach,
    // while still passing the true root to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches the given view and any descendant, so a root bearing one of these ids
   * would count. The closing cast needs rootView to be a LinearLayout.
   */
  @NonNull
  public static FragmentGoldPlusChallengesBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is named in the thrown exception.
    int id;
    // id is overwritten just before each lookup, so a break leaves it holding the failing view's
    // id. Example: if gold is missing, the seven lookups from completeTasksTextView through
    // friendsLinearLayout succeed, id becomes gold's id, and the exception reports gold's resource
    // name.
    missingId: {
      id = R.id.completeTasksTextView;
      TextView completeTasksTextView = rootView.findViewById(id);
      if (completeTasksTextView == null) {
        break missingId;
      }

      id = R.id.friends;
      TextView friends = rootView.findViewById(id);
      if (friends == null) {
        break missingId;
      }

      id = R.id.friendsCard;
      NonOverlapRenderingMaterialCardView friendsCard = rootView.findViewById(id);
      if (friendsCard == null) {
        break missingId;
      }

      id = R.id.friendsGoal;
      TextView friendsGoal = rootView.findViewById(id);
      if (friendsGoal == null) {
        break missingId;
      }

      id = R.id.friendsGoalSubtitle;
      TextView friendsGoalSubtitle = rootView.findViewById(id);
      if (friendsGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.friendsImageView;
      ImageView friendsImageView = rootView.findViewById(id);
      if (friendsImageView == null) {
        break missingId;
      }

      id = R.id.friendsLinearLayout;
      LinearLayout friendsLinearLayout = rootView.findViewById(id);
      if (friendsLinearLayout == null) {
        break missingId;
      }

      id = R.id.gold;
      TextView gold = rootView.findViewById(id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.goldCard;
      NonOverlapRenderingMaterialCardView goldCard = rootView.findViewById(id);
      if (goldCard == null) {
        break missingId;
      }

      id = R.id.goldGoal;
      TextView goldGoal = rootView.findViewById(id);
      if (goldGoal == null) {
        break missingId;
      }

      id = R.id.goldGoalSubtitle;
      TextView goldGoalSubtitle = rootView.findViewById(id);
      if (goldGoalSubtitle == null) {
        break missingId;
      }

      id = R.id.goldImageView;
      ImageView goldImageView = rootView.findViewById(id);
      if (goldImageView == null) {
        break missingId;
      }

      id = R.id.goldLinearLayout;
      LinearLayout goldLinearLayout = rootView.findViewById(id);
      if (goldLinearLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      // The generic lookup is cast on assignment; a non-HorizontalScrollView view under this id
      // throws ClassCastException instead of reaching the null check.
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageViewReachGoldInfo;
      ImageView imageViewReachGoldInfo = rootView.findViewById(id);
      if (imageViewReachGoldInfo == null) {
        break missingId;
      }

      id = R.id.imageViewRecruitInfo;
      ImageView imageViewRecruitInfo = rootView.findViewById(id);
      if (imageViewRecruitInfo == null) {
        break missingId;
      }

      id = R.id.imageViewRef10Info;
      ImageView imageViewRef10Info = rootView.findViewById(id);
      if (imageViewRef10Info == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgress loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.ref10;
      TextView ref10 = rootView.findViewById(id);
      if (ref10 == null) {
        break missingId;
      }

      id = R.id.ref10CardCard;
      NonOverlapRenderingMaterialCardView ref10CardCard = rootView.findViewById(id);
      if (ref10CardCard == null) {
        break missingId;
      }

      id = R.id.ref10Goal;
      TextView ref10Goal = rootView.findViewById(id);
      if (ref10Goal == null) {
        break missingId;
      }

      id = R.id.ref10GoalSubtitle;
      TextView ref10GoalSubtitle = rootView.findViewById(id);
      if (ref10GoalSubtitle == null) {
        break missingId;
      }

      id = R.id.ref10ImageView;
      ImageView ref10ImageView = rootView.findViewById(id);
      if (ref10ImageView == null) {
        break missingId;
      }

      id = R.id.ref10LinearLayout;
      LinearLayout ref10LinearLayout = rootView.findViewById(id);
      if (ref10LinearLayout == null) {
        break missingId;
      }

      id = R.id.rootCardPlus;
      ConstraintLayout rootCardPlus = rootView.findViewById(id);
      if (rootCardPlus == null) {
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

      // Only reachable when all 28 lookups returned a view, so each field of the new binding is
      // non-null.
      return new FragmentGoldPlusChallengesBinding((LinearLayout) rootView, completeTasksTextView,
          friends, friendsCard, friendsGoal, friendsGoalSubtitle, friendsImageView,
          friendsLinearLayout, gold, goldCard, goldGoal, goldGoalSubtitle, goldImageView,
          goldLinearLayout, horizontalScrollView, imageViewReachGoldInfo, imageViewRecruitInfo,
          imageViewRef10Info, loadingProgress, ref10, ref10CardCard, ref10Goal, ref10GoalSubtitle,
          ref10ImageView, ref10LinearLayout, rootCardPlus, subtitleCompleteTasks,
          timeLeftTextViewSubString, timeLeftTitleTextView);
    }
    // Runs only after a break; getResourceName gives the id's package:type/entry name, which reads
    // better than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception: the caller need not catch it, and the failure repeats on every bind
    // until the layout provides the reported id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
