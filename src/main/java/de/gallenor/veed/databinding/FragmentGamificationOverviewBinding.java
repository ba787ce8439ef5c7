/*
 * Holds typed references to the views that the gamification overview layout needs, so callers can
 * reach them without repeated lookups. The usual path is inflate, which inflates
 * R.layout.fragment_gamification_overview and hands the root to bind; bind can also be called
 * directly on a view tree that is already inflated. bind looks up each required view by ID. It
 * either builds an instance holding all of them or throws with the name of the first ID it could
 * not find. Once built, the instance only holds the references, and getRoot returns the outer
 * ConstraintLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.XpBarView;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the layout root
 * through getRoot; each public field is final and set once in the constructor.
 */
public final class FragmentGamificationOverviewBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept under its layout type. Every other field was found
   * inside its subtree, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ConstraintLayout cardViewWrapperConstraintLayout;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapperMinigame;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageViewChallengeCompleted;

  @NonNull
  public final ImageView imageViewEarnings;

  @NonNull
  public final ImageView imageViewXPs;

  @NonNull
  public final LoadingButtonView loadingButtonPlayMinigame;

  @NonNull
  public final LoadingButtonView loadingButtonShowAllBadges;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerViewYourBadges;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewChallengeNumber;

  @NonNull
  public final TextView textViewCompletedChallengeTitle;

  @NonNull
  public final TextView textViewCurrentLevelTitle;

  @NonNull
  public final TextView textViewEarningsNumber;

  @NonNull
  public final TextView textViewEarningsTitle;

  @NonNull
  public final TextView textViewLevel;

  @NonNull
  public final TextView textViewMinigameText;

  @NonNull
  public final TextView textViewXPsNumber;

  @NonNull
  public final TextView textViewXPsTitle;

  @NonNull
  public final TextView textViewYourBadgestTitle;

  @NonNull
  public final SimpleDraweeView userLevelPictureDraweeView;

  @NonNull
  public final XpBarView xpBarView;

  private FragmentGamificationOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout cardViewWrapperConstraintLayout,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapperMinigame,
      @NonNull ImageView imageView23, @NonNull ImageView imageViewChallengeCompleted,
      @NonNull ImageView imageViewEarnings, @NonNull ImageView imageViewXPs,
      @NonNull LoadingButtonView loadingButtonPlayMinigame,
      @NonNull LoadingButtonView loadingButtonShowAllBadges,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerViewYourBadges,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewChallengeNumber,
      @NonNull TextView textViewCompletedChallengeTitle,
      @NonNull TextView textViewCurrentLevelTitle, @NonNull TextView textViewEarningsNumber,
      @NonNull TextView textViewEarningsTitle, @NonNull TextView textViewLevel,
      @NonNull TextView textViewMinigameText, @NonNull TextView textViewXPsNumber,
      @NonNull TextView textViewXPsTitle, @NonNull TextView textViewYourBadgestTitle,
      @NonNull SimpleDraweeView userLevelPictureDraweeView, @NonNull XpBarView xpBarView) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.cardViewWrapperConstraintLayout = cardViewWrapperConstraintLayout;
    this.cardViewWrapperMinigame = cardViewWrapperMinigame;
    this.imageView23 = imageView23;
    this.imageViewChallengeCompleted = imageViewChallengeCompleted;
    this.imageViewEarnings = imageViewEarnings;
    this.imageViewXPs = imageViewXPs;
    this.loadingButtonPlayMinigame = loadingButtonPlayMinigame;
    this.loadingButtonShowAllBadges = loadingButtonShowAllBadges;
    this.nestedScrollView = nestedScrollView;
    this.recyclerViewYourBadges = recyclerViewYourBadges;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewChallengeNumber = textViewChallengeNumber;
    this.textViewCompletedChallengeTitle = textViewCompletedChallengeTitle;
    this.textViewCurrentLevelTitle = textViewCurrentLevelTitle;
    this.textViewEarningsNumber = textViewEarningsNumber;
    this.textViewEarningsTitle = textViewEarningsTitle;
    this.textViewLevel = textViewLevel;
    this.textViewMinigameText = textViewMinigameText;
    this.textViewXPsNumber = textViewXPsNumber;
    this.textViewXPsTitle = textViewXPsTitle;
    this.textViewYourBadgestTitle = textViewYourBadgestTitle;
    this.userLevelPictureDraweeView = userLevelPictureDraweeView;
    this.xpBarView = xpBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the layout's root are not applied;
   * use the three-argument form when the root will live inside a known ViewGroup.
   */
  @NonNull
  public static FragmentGamificationOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent fixed to false lets the inflater build layout params for
    // the root from the parent's type, while the actual attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_gamification_overview, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the root is attached before bind runs, so bind sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so a layout that lacks one of the IDs fails here
    // rather than later when a field is used.
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a ConstraintLayout, because the root is cast to that
   * type when the instance is built; a different root type throws ClassCastException there, after
   * all lookups have succeeded.
   */
  @NonNull
  public static FragmentGamificationOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; the block is
    // left without a break only through its return, which means all twenty-four views were found.
    missingId: {
      // Each step stores the ID in id before its lookup, so on a break id names exactly the view
      // that was missing; the order of the steps decides which ID is reported when several are
      // absent.
      id = R.id.cardViewWrapper;
      // findViewById searches rootView and its descendants, and its result is cast to the declared
      // type, so a view with this ID but of another class throws ClassCastException here rather
      // than breaking.
      NonOverlapRenderingMaterialCardView cardViewWrapper = rootView.findViewById(id);
      if (cardViewWrapper == null) {
        break missingId;
      }

      id = R.id.cardViewWrapperConstraintLayout;
      ConstraintLayout cardViewWrapperConstraintLayout = rootView.findViewById(id);
      if (cardViewWrapperConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cardViewWrapperMinigame;
      NonOverlapRenderingMaterialCardView cardViewWrapperMinigame = rootView.findViewById(id);
      if (cardViewWrapperMinigame == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = rootView.findViewById(id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageViewChallengeCompleted;
      ImageView imageViewChallengeCompleted = rootView.findViewById(id);
      if (imageViewChallengeCompleted == null) {
        break missingId;
      }

      id = R.id.imageViewEarnings;
      ImageView imageViewEarnings = rootView.findViewById(id);
      if (imageViewEarnings == null) {
        break missingId;
      }

      id = R.id.imageViewXPs;
      ImageView imageViewXPs = rootView.findViewById(id);
      if (imageViewXPs == null) {
        break missingId;
      }

      id = R.id.loadingButtonPlayMinigame;
      LoadingButtonView loadingButtonPlayMinigame = rootView.findViewById(id);
      if (loadingButtonPlayMinigame == null) {
        break missingId;
      }

      id = R.id.loadingButtonShowAllBadges;
      LoadingButtonView loadingButtonShowAllBadges = rootView.findViewById(id);
      if (loadingButtonShowAllBadges == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerViewYourBadges;
      RecyclerView recyclerViewYourBadges = rootView.findViewById(id);
      if (recyclerViewYourBadges == null) {
        break missingId;
      }

      // The same store-lookup-check pattern repeats for every view; a new required view needs all
      // three steps, a constructor parameter and a field.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textViewChallengeNumber;
      TextView textViewChallengeNumber = rootView.findViewById(id);
      if (textViewChallengeNumber == null) {
        break missingId;
      }

      id = R.id.textViewCompletedChallengeTitle;
      TextView textViewCompletedChallengeTitle = rootView.findViewById(id);
      if (textViewCompletedChallengeTitle == null) {
        break missingId;
      }

      id = R.id.textViewCurrentLevelTitle;
      TextView textViewCurrentLevelTitle = rootView.findViewById(id);
      if (textViewCurrentLevelTitle == null) {
        break missingId;
      }

      id = R.id.textViewEarningsNumber;
      TextView textViewEarningsNumber = rootView.findViewById(id);
      if (textViewEarningsNumber == null) {
        break missingId;
      }

      id = R.id.textViewEarningsTitle;
      TextView textViewEarningsTitle = rootView.findViewById(id);
      if (textViewEarningsTitle == null) {
        break missingId;
      }

      id = R.id.textViewLevel;
      TextView textViewLevel = rootView.findViewById(id);
      if (textViewLevel == null) {
        break missingId;
      }

      id = R.id.textViewMinigameText;
      TextView textViewMinigameText = rootView.findViewById(id);
      if (textViewMinigameText == null) {
        break missingId;
      }

      id = R.id.textViewXPsNumber;
      TextView textViewXPsNumber = rootView.findViewById(id);
      if (textViewXPsNumber == null) {
        break missingId;
      }

      id = R.id.textViewXPsTitle;
      TextView textViewXPsTitle = rootView.findViewById(id);
      if (textViewXPsTitle == null) {
        break missingId;
      }

      id = R.id.textViewYourBadgestTitle;
      TextView textViewYourBadgestTitle = rootView.findViewById(id);
      if (textViewYourBadgestTitle == null) {
        break missingId;
      }

      id = R.id.userLevelPictureDraweeView;
      SimpleDraweeView userLevelPictureDraweeView = rootView.findViewById(id);
      if (userLevelPictureDraweeView == null) {
        break missingId;
      }

      // Last lookup: once it passes, no break can follow, and the block ends in the return below.
      id = R.id.xpBarView;
      XpBarView xpBarView = rootView.findViewById(id);
      if (xpBarView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child ID is reported ahead of
      // a wrong root type.
      return new FragmentGamificationOverviewBinding((ConstraintLayout) rootView,
          cardViewWrapper, cardViewWrapperConstraintLayout, cardViewWrapperMinigame, imageView23,
          imageViewChallengeCompleted, imageViewEarnings, imageViewXPs, loadingButtonPlayMinigame,
          loadingButtonShowAllBadges, nestedScrollView, recyclerViewYourBadges, swipeRefreshLayout,
          textViewChallengeNumber, textViewCompletedChallengeTitle, textViewCurrentLevelTitle,
          textViewEarningsNumber, textViewEarningsTitle, textViewLevel, textViewMinigameText,
          textViewXPsNumber, textViewXPsTitle, textViewYourBadgestTitle, userLevelPictureDraweeView,
          xpBarView);
    }
    // getResourceName turns the saved int into its full name in the form package:id/entry; for
    // example, if textViewLevel is absent, the message ends in id/textViewLevel.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException names the missing ID, so the failure points at the layout rather
    // than at a later null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
