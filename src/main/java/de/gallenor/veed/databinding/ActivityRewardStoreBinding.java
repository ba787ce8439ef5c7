/*
 * Holds typed references to the views of the activity_reward_store layout, whose root must be a
 * CoordinatorLayout. inflate builds the tree from R.layout.activity_reward_store and passes its
 * root to bind, which finds each required child by ID in a fixed order and hands them all to the
 * private constructor. Two children, viewCreditsInfo and viewCreditsInfoLinearLayout, are not kept
 * as views: each found view goes to the bind method of ViewCreditsInfoBinding or
 * ViewCreditsInfoLightBinding, and the resulting nested binding is stored instead, so their inner
 * views are reached one level down. Any required ID that cannot be found stops construction with
 * an exception naming that ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityRewardStoreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView courseExpertWarningTextView;

  @NonNull
  public final TextView creditAmountTextView;

  @NonNull
  public final ImageButton creditCollapseImageButton;

  @NonNull
  public final LinearLayout creditDetailsLinearLayout;

  @NonNull
  public final ImageView creditsIcon;

  @NonNull
  public final TextView downloadsCreditsTextView;

  @NonNull
  public final TextView firstFlashcardSetCreditsTextView;

  @NonNull
  public final TextView firstUploadCreditsTextView;

  @NonNull
  public final TextView learnersCreditsTextView;

  @NonNull
  public final MaterialCardView noCreditsInfoCardView;

  @NonNull
  public final TextView othersCreditsTextView;

  @NonNull
  public final TextView referralsCreditsTextView;

  @NonNull
  public final LoadingRecyclerView rewardRecyclerView;

  @NonNull
  public final TextView spendCreditsTextView;

  @NonNull
  public final MaterialCardView statsCardView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Built by bind from the view found under R.id.viewCreditsInfo, so callers reach that view's
   * children through this object rather than through their own lookups.
   */
  @NonNull
  public final ViewCreditsInfoBinding viewCreditsInfo;

  /**
   * This field holds a ViewCreditsInfoLightBinding, not a LinearLayout; bind builds it from the
   * view found under R.id.viewCreditsInfoLinearLayout.
   */
  @NonNull
  public final ViewCreditsInfoLightBinding viewCreditsInfoLinearLayout;

  /**
   * Takes the two nested bindings already built, not their views; bind is the only caller, so
   * every argument has passed its null check.
   */
  private ActivityRewardStoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView courseExpertWarningTextView, @NonNull TextView creditAmountTextView,
      @NonNull ImageButton creditCollapseImageButton,
      @NonNull LinearLayout creditDetailsLinearLayout, @NonNull ImageView creditsIcon,
      @NonNull TextView downloadsCreditsTextView,
      @NonNull TextView firstFlashcardSetCreditsTextView,
      @NonNull TextView firstUploadCreditsTextView, @NonNull TextView learnersCreditsTextView,
      @NonNull MaterialCardView noCreditsInfoCardView, @NonNull TextView othersCreditsTextView,
      @NonNull TextView referralsCreditsTextView, @NonNull LoadingRecyclerView rewardRecyclerView,
      @NonNull TextView spendCreditsTextView, @NonNull MaterialCardView statsCardView,
      @NonNull TextView textView3, @NonNull TopBarView topBarView,
      @NonNull ViewCreditsInfoBinding viewCreditsInfo,
      @NonNull ViewCreditsInfoLightBinding viewCreditsInfoLinearLayout) {
    this.rootView = rootView;
    this.courseExpertWarningTextView = courseExpertWarningTextView;
    this.creditAmountTextView = creditAmountTextView;
    this.creditCollapseImageButton = creditCollapseImageButton;
    this.creditDetailsLinearLayout = creditDetailsLinearLayout;
    this.creditsIcon = creditsIcon;
    this.downloadsCreditsTextView = downloadsCreditsTextView;
    this.firstFlashcardSetCreditsTextView = firstFlashcardSetCreditsTextView;
    this.firstUploadCreditsTextView = firstUploadCreditsTextView;
    this.learnersCreditsTextView = learnersCreditsTextView;
    this.noCreditsInfoCardView = noCreditsInfoCardView;
    this.othersCreditsTextView = othersCreditsTextView;
    this.referralsCreditsTextView = referralsCreditsTextView;
    this.rewardRecyclerView = rewardRecyclerView;
    this.spendCreditsTextView = spendCreditsTextView;
    this.statsCardView = statsCardView;
    this.textView3 = textView3;
    this.topBarView = topBarView;
    this.viewCreditsInfo = viewCreditsInfo;
    this.viewCreditsInfoLinearLayout = viewCreditsInfoLinearLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must then place the
   * returned root in a view hierarchy itself.
   */
  @NonNull
  public static ActivityRewardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout's own root rather
    // than parent, which bind needs; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.activity_reward_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardStoreBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break in this labeled block skips the return and reaches the error path below, with id
    // still holding the ID of the lookup that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first of them
      // in this sequence is named.
      id = R.id.courseExpertWarningTextView;
      TextView courseExpertWarningTextView = rootView.findViewById(id);
      if (courseExpertWarningTextView == null) {
        break missingId;
      }

      id = R.id.creditAmountTextView;
      TextView creditAmountTextView = rootView.findViewById(id);
      if (creditAmountTextView == null) {
        break missingId;
      }

      id = R.id.creditCollapseImageButton;
      ImageButton creditCollapseImageButton = rootView.findViewById(id);
      if (creditCollapseImageButton == null) {
        break missingId;
      }

      id = R.id.creditDetailsLinearLayout;
      LinearLayout creditDetailsLinearLayout = rootView.findViewById(id);
      if (creditDetailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.creditsIcon;
      ImageView creditsIcon = rootView.findViewById(id);
      if (creditsIcon == null) {
        break missingId;
      }

      id = R.id.downloadsCreditsTextView;
      TextView downloadsCreditsTextView = rootView.findViewById(id);
      if (downloadsCreditsTextView == null) {
        break missingId;
      }

      id = R.id.firstFlashcardSetCreditsTextView;
      TextView firstFlashcardSetCreditsTextView = rootView.findViewById(id);
      if (firstFlashcardSetCreditsTextView == null) {
        break missingId;
      }

      id = R.id.firstUploadCreditsTextView;
      TextView firstUploadCreditsTextView = rootView.findViewById(id);
      if (firstUploadCreditsTextView == null) {
        break missingId;
      }

      id = R.id.learnersCreditsTextView;
      TextView learnersCreditsTextView = rootView.findViewById(id);
      if (learnersCreditsTextView == null) {
        break missingId;
      }

      id = R.id.noCreditsInfoCardView;
      MaterialCardView noCreditsInfoCardView = rootView.findViewById(id);
      if (noCreditsInfoCardView == null) {
        break missingId;
      }

      id = R.id.othersCreditsTextView;
      TextView othersCreditsTextView = rootView.findViewById(id);
      if (othersCreditsTextView == null) {
        break missingId;
      }

      id = R.id.referralsCreditsTextView;
      TextView referralsCreditsTextView = rootView.findViewById(id);
      if (referralsCreditsTextView == null) {
        break missingId;
      }

      id = R.id.rewardRecyclerView;
      LoadingRecyclerView rewardRecyclerView = rootView.findViewById(id);
      if (rewardRecyclerView == null) {
        break missingId;
      }

      id = R.id.spendCreditsTextView;
      TextView spendCreditsTextView = rootView.findViewById(id);
      if (spendCreditsTextView == null) {
        break missingId;
      }

      id = R.id.statsCardView;
      MaterialCardView statsCardView = rootView.findViewById(id);
      if (statsCardView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewCreditsInfo;
      // Looked up as a plain View, since only the nested binding works with its contents; it is
      // passed on only once it is known to be non-null.
      View viewCreditsInfo = rootView.findViewById(id);
      if (viewCreditsInfo == null) {
        break missingId;
      }
      // The nested binding is built before the next ID is tried, so anything this call throws
      // happens before viewCreditsInfoLinearLayout is looked up.
      ViewCreditsInfoBinding binding_viewCreditsInfo = ViewCreditsInfoBinding.bind(viewCreditsInfo);

      id = R.id.viewCreditsInfoLinearLayout;
      View viewCreditsInfoLinearLayout = rootView.findViewById(id);
      if (viewCreditsInfoLinearLayout == null) {
        break missingId;
      }
      // Same pattern as viewCreditsInfo: the found view is wrapped in its own binding, and only
      // that binding reaches the constructor.
      ViewCreditsInfoLightBinding binding_viewCreditsInfoLinearLayout = ViewCreditsInfoLightBinding.bind(viewCreditsInfoLinearLayout);

      // The cast throws ClassCastException if the view given to bind is not a CoordinatorLayout,
      // even when every child and nested binding was found.
      return new ActivityRewardStoreBinding((CoordinatorLayout) rootView, courseExpertWarningTextView,
          creditAmountTextView, creditCollapseImageButton, creditDetailsLinearLayout, creditsIcon,
          downloadsCreditsTextView, firstFlashcardSetCreditsTextView, firstUploadCreditsTextView,
          learnersCreditsTextView, noCreditsInfoCardView, othersCreditsTextView,
          referralsCreditsTextView, rewardRecyclerView, spendCreditsTextView, statsCardView,
          textView3, topBarView, binding_viewCreditsInfo, binding_viewCreditsInfoLinearLayout);
    }
    // Example: if every view up to creditsIcon is found but downloadsCreditsTextView is missing,
    // the sixth lookup breaks out with id equal to R.id.downloadsCreditsTextView, and the message
    // ends with its name in the form package:id/downloadsCreditsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
