/*
 * Binds the views of the activity_reward_store layout to typed, non-null fields so callers don't
 * need repeated findViewById calls. Either inflate overload loads the layout and passes its root
 * to bind. bind looks up each required child by id, wraps the two included sub-layouts in their
 * own binding classes, and only then calls the private constructor. A binding therefore exists
 * only when every listed view was found; otherwise bind throws before any object is built.
 * Instances hold nothing beyond the view references they were built with.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityRewardStoreBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which meets the ViewBinding contract
   * with the narrower CoordinatorLayout return type.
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
  public final TextView questsCreditsTextView;

  @NonNull
  public final TextView referralsCreditsTextView;

  @NonNull
  public final RecyclerView rewardRecyclerView;

  @NonNull
  public final TextView spendCreditsTextView;

  @NonNull
  public final MaterialCardView statsCardView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Unlike the plain view fields, this field and the next hold nested binding objects built from
   * included layouts, so their children are reached one level deeper through these objects.
   */
  @NonNull
  public final ViewCreditsInfoBinding viewCreditsInfo;

  @NonNull
  public final ViewCreditsInfoLightBinding viewCreditsInfoLinearLayout;

  /**
   * Private, so bind is the only caller; it stores the references without checks and relies on
   * bind having rejected every null lookup first.
   */
  private ActivityRewardStoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView courseExpertWarningTextView, @NonNull TextView creditAmountTextView,
      @NonNull ImageButton creditCollapseImageButton,
      @NonNull LinearLayout creditDetailsLinearLayout, @NonNull ImageView creditsIcon,
      @NonNull TextView downloadsCreditsTextView, @NonNull TextView firstFlashcardSetCreditsTextView,
      @NonNull TextView firstUploadCreditsTextView, @NonNull TextView learnersCreditsTextView,
      @NonNull MaterialCardView noCreditsInfoCardView, @NonNull TextView othersCreditsTextView,
      @NonNull TextView questsCreditsTextView, @NonNull TextView referralsCreditsTextView,
      @NonNull RecyclerView rewardRecyclerView, @NonNull TextView spendCreditsTextView,
      @NonNull MaterialCardView statsCardView, @NonNull TextView textView3,
      @NonNull TopBarView topBarView, @NonNull ViewCreditsInfoBinding viewCreditsInfo,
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
    this.questsCreditsTextView = questsCreditsTextView;
    this.referralsCreditsTextView = referralsCreditsTextView;
    this.rewardRecyclerView = rewardRecyclerView;
    this.spendCreditsTextView = spendCreditsTextView;
    this.statsCardView = statsCardView;
    this.textView3 = textView3;
    this.topBarView = topBarView;
    this.viewCreditsInfo = viewCreditsInfo;
    this.viewCreditsInfoLinearLayout = viewCreditsInfoLinearLayout;
  }

  /**
   * Returns the same CoordinatorLayout instance that bind received, so showing it displays exactly
   * the views the fields point to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout params for the root,
   * so the caller must attach and size the returned root itself.
   */
  @NonNull
  public static ActivityRewardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false so the root gets layout params
   * matching the parent's type. The root is then added by hand only when asked. attachToParent
   * true with a null parent reaches parent.addView and throws NullPointerException.
   */
  @NonNull
  public static ActivityRewardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reward_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order and stops at the first missing one by breaking
   * out of the labeled block, with id still holding that view's id. For example, if creditsIcon is
   * absent, the five lookups before it succeed, the break skips the rest, and the exception names
   * creditsIcon. findChildViewById searches only views below rootView, never rootView itself, and
   * returns null when rootView is not a ViewGroup, so passing a leaf view fails on the first id.
   */
  @NonNull
  public static ActivityRewardStoreBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.courseExpertWarningTextView;
      TextView courseExpertWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseExpertWarningTextView == null) {
        break missingId;
      }

      id = R.id.creditAmountTextView;
      TextView creditAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditAmountTextView == null) {
        break missingId;
      }

      id = R.id.creditCollapseImageButton;
      ImageButton creditCollapseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (creditCollapseImageButton == null) {
        break missingId;
      }

      id = R.id.creditDetailsLinearLayout;
      LinearLayout creditDetailsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditDetailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.creditsIcon;
      ImageView creditsIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditsIcon == null) {
        break missingId;
      }

      id = R.id.downloadsCreditsTextView;
      TextView downloadsCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadsCreditsTextView == null) {
        break missingId;
      }

      id = R.id.firstFlashcardSetCreditsTextView;
      TextView firstFlashcardSetCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstFlashcardSetCreditsTextView == null) {
        break missingId;
      }

      id = R.id.firstUploadCreditsTextView;
      TextView firstUploadCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstUploadCreditsTextView == null) {
        break missingId;
      }

      id = R.id.learnersCreditsTextView;
      TextView learnersCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (learnersCreditsTextView == null) {
        break missingId;
      }

      id = R.id.noCreditsInfoCardView;
      MaterialCardView noCreditsInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (noCreditsInfoCardView == null) {
        break missingId;
      }

      id = R.id.othersCreditsTextView;
      TextView othersCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (othersCreditsTextView == null) {
        break missingId;
      }

      id = R.id.questsCreditsTextView;
      TextView questsCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (questsCreditsTextView == null) {
        break missingId;
      }

      id = R.id.referralsCreditsTextView;
      TextView referralsCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralsCreditsTextView == null) {
        break missingId;
      }

      id = R.id.rewardRecyclerView;
      RecyclerView rewardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecyclerView == null) {
        break missingId;
      }

      id = R.id.spendCreditsTextView;
      TextView spendCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (spendCreditsTextView == null) {
        break missingId;
      }

      id = R.id.statsCardView;
      MaterialCardView statsCardView = ViewBindings.findChildViewById(rootView, id);
      if (statsCardView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The include is fetched as a plain View because only its presence is checked here; its
      // typed children come from the nested binding's bind on the next line.
      id = R.id.viewCreditsInfo;
      View viewCreditsInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewCreditsInfo == null) {
        break missingId;
      }
      ViewCreditsInfoBinding binding_viewCreditsInfo = ViewCreditsInfoBinding.bind(viewCreditsInfo);

      id = R.id.viewCreditsInfoLinearLayout;
      View viewCreditsInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewCreditsInfoLinearLayout == null) {
        break missingId;
      }
      ViewCreditsInfoLightBinding binding_viewCreditsInfoLinearLayout = ViewCreditsInfoLightBinding.bind(viewCreditsInfoLinearLayout);

      // Reached only after all twenty child lookups succeeded. The cast requires the layout's root
      // to be a CoordinatorLayout and throws ClassCastException otherwise, for example when bind
      // is handed a view from another layout.
      return new ActivityRewardStoreBinding((CoordinatorLayout) rootView, courseExpertWarningTextView,
          creditAmountTextView, creditCollapseImageButton, creditDetailsLinearLayout, creditsIcon,
          downloadsCreditsTextView, firstFlashcardSetCreditsTextView, firstUploadCreditsTextView,
          learnersCreditsTextView, noCreditsInfoCardView, othersCreditsTextView,
          questsCreditsTextView, referralsCreditsTextView, rewardRecyclerView, spendCreditsTextView,
          statsCardView, textView3, topBarView, binding_viewCreditsInfo,
          binding_viewCreditsInfoLinearLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like package:id/creditsIcon rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind; callers that must
    // cope with a layout lacking these views have to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
