/*
 * Declares the reward store screen's views as public final fields and the static methods that
 * create or attach a binding for layout fragment_reward_store. Besides plain views it holds two
 * child bindings, viewCreditsInfo and viewCreditsInfoLinearLayout, for included layouts, so their
 * own views are reached through those objects. inflate builds a new tree and bind wraps an
 * existing one. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one, and those call into ViewDataBinding with the layout id.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_retention.R;

public abstract class FragmentRewardStoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView careerCornerCreditsTextView;

  @NonNull
  public final TextView courseExpertWarningTextView;

  @NonNull
  public final TextView createdFlashcardSetsCreditsTextView;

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
  public final TextView learnersCreditsTextView;

  @NonNull
  public final MaterialCardView noCreditsInfoCardView;

  @NonNull
  public final TextView othersCreditsTextView;

  @NonNull
  public final TextView referralsCreditsTextView;

  @NonNull
  public final RecyclerView rewardRecyclerView;

  @NonNull
  public final MaterialCardView rewardsCardView;

  @NonNull
  public final TextView spendCreditsTextView;

  @NonNull
  public final MaterialCardView statsCardView;

  @NonNull
  public final LinearLayout subtitleContainer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView uploadsCreditsTextView;

  /**
   * Child binding for an included layout; its views are not repeated as fields here.
   */
  @NonNull
  public final ViewCreditsInfoBinding viewCreditsInfo;

  /**
   * Typed as ViewCreditsInfoLightBinding, so the included layout's views are read through this
   * object.
   */
  @NonNull
  public final ViewCreditsInfoLightBinding viewCreditsInfoLinearLayout;

  /**
   * Each argument is stored in the field of the same name; the subclass casts its slots to these
   * types before calling, so the order of parameters here fixes the order of its casts.
   */
  protected FragmentRewardStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView careerCornerCreditsTextView, TextView courseExpertWarningTextView,
      TextView createdFlashcardSetsCreditsTextView, TextView creditAmountTextView,
      ImageButton creditCollapseImageButton, LinearLayout creditDetailsLinearLayout,
      ImageView creditsIcon, TextView downloadsCreditsTextView, TextView learnersCreditsTextView,
      MaterialCardView noCreditsInfoCardView, TextView othersCreditsTextView,
      TextView referralsCreditsTextView, RecyclerView rewardRecyclerView,
      MaterialCardView rewardsCardView, TextView spendCreditsTextView,
      MaterialCardView statsCardView, LinearLayout subtitleContainer, TextView textView3,
      TextView uploadsCreditsTextView, ViewCreditsInfoBinding viewCreditsInfo,
      ViewCreditsInfoLightBinding viewCreditsInfoLinearLayout) {
    // The concrete subclass passes 0 for _localFieldCount, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.careerCornerCreditsTextView = careerCornerCreditsTextView;
    this.courseExpertWarningTextView = courseExpertWarningTextView;
    this.createdFlashcardSetsCreditsTextView = createdFlashcardSetsCreditsTextView;
    this.creditAmountTextView = creditAmountTextView;
    this.creditCollapseImageButton = creditCollapseImageButton;
    this.creditDetailsLinearLayout = creditDetailsLinearLayout;
    this.creditsIcon = creditsIcon;
    this.downloadsCreditsTextView = downloadsCreditsTextView;
    this.learnersCreditsTextView = learnersCreditsTextView;
    this.noCreditsInfoCardView = noCreditsInfoCardView;
    this.othersCreditsTextView = othersCreditsTextView;
    this.referralsCreditsTextView = referralsCreditsTextView;
    this.rewardRecyclerView = rewardRecyclerView;
    this.rewardsCardView = rewardsCardView;
    this.spendCreditsTextView = spendCreditsTextView;
    this.statsCardView = statsCardView;
    this.subtitleContainer = subtitleContainer;
    this.textView3 = textView3;
    this.uploadsCreditsTextView = uploadsCreditsTextView;
    this.viewCreditsInfo = viewCreditsInfo;
    this.viewCreditsInfoLinearLayout = viewCreditsInfoLinearLayout;
  }

  @NonNull
  public static FragmentRewardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRewardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout fragment_reward_store and returns the binding for it,
    // passing component along.
    return ViewDataBinding.<FragmentRewardStoreBinding>inflateInternal(inflater, R.layout.fragment_reward_store, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRewardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned tree is detached.
    return ViewDataBinding.<FragmentRewardStoreBinding>inflateInternal(inflater, R.layout.fragment_reward_store, null, false, component);
  }

  public static FragmentRewardStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRewardStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found or created for view under this layout id is a
    // FragmentRewardStoreBinding.
    return (FragmentRewardStoreBinding)bind(component, view, R.layout.fragment_reward_store);
  }
}
