/*
 * Binds the many views of the second onboarding item layout to final public fields; these include
 * three card wrappers, image icons, text fields and an XpBarView. The inflate overloads create the
 * view tree and defer to bind. bind fetches each child by id in a fixed order and stops at the
 * first that is absent, reporting its resource name; otherwise it passes all of them to the
 * private constructor. Because construction happens only through that path, an instance never
 * holds a null view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.XpBarView;

public final class FragmentGamificationOnBoardingItem2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as constraintLayoutRoot, since bind uses the root
   * view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapperCard1;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapperCard2;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapperSlide3;

  /**
   * Not a child lookup: bind fills this with the cast root, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final FrameLayout gradientFramelayout;

  @NonNull
  public final ImageView gradientImageView;

  @NonNull
  public final ImageView iconChallenge;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final ImageView imageViewFirstCardIcon;

  @NonNull
  public final ImageView imageViewSecondCardIcon;

  @NonNull
  public final ConstraintLayout slide3ConstraintLayout;

  @NonNull
  public final ConstraintLayout slide4ConstraintLayout;

  @NonNull
  public final TextView textViewChallengeCard;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewLogText;

  @NonNull
  public final TextView textViewLogTextCard2;

  @NonNull
  public final TextView textViewSecondTitle;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewXp;

  @NonNull
  public final TextView textViewXpSecond;

  @NonNull
  public final XpBarView xpBarView;

  /**
   * Private so that bind is its only caller, which ensures every argument was found before the
   * object exists; the fields are final and never reassigned.
   */
  private FragmentGamificationOnBoardingItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapperCard1,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapperCard2,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapperSlide3,
      @NonNull ConstraintLayout constraintLayoutRoot, @NonNull FrameLayout gradientFramelayout,
      @NonNull ImageView gradientImageView, @NonNull ImageView iconChallenge,
      @NonNull ImageView iconInfo, @NonNull ImageView imageViewFirstCardIcon,
      @NonNull ImageView imageViewSecondCardIcon,
      @NonNull ConstraintLayout slide3ConstraintLayout,
      @NonNull ConstraintLayout slide4ConstraintLayout, @NonNull TextView textViewChallengeCard,
      @NonNull TextView textViewHeader, @NonNull TextView textViewLogText,
      @NonNull TextView textViewLogTextCard2, @NonNull TextView textViewSecondTitle,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle,
      @NonNull TextView textViewXp, @NonNull TextView textViewXpSecond,
      @NonNull XpBarView xpBarView) {
    // Plain assignments in parameter order; the constructor does no checks of its own and depends
    // on the ones in bind.
    this.rootView = rootView;
    this.cardViewWrapperCard1 = cardViewWrapperCard1;
    this.cardViewWrapperCard2 = cardViewWrapperCard2;
    this.cardViewWrapperSlide3 = cardViewWrapperSlide3;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.gradientFramelayout = gradientFramelayout;
    this.gradientImageView = gradientImageView;
    this.iconChallenge = iconChallenge;
    this.iconInfo = iconInfo;
    this.imageViewFirstCardIcon = imageViewFirstCardIcon;
    this.imageViewSecondCardIcon = imageViewSecondCardIcon;
    this.slide3ConstraintLayout = slide3ConstraintLayout;
    this.slide4ConstraintLayout = slide4ConstraintLayout;
    this.textViewChallengeCard = textViewChallengeCard;
    this.textViewHeader = textViewHeader;
    this.textViewLogText = textViewLogText;
    this.textViewLogTextCard2 = textViewLogTextCard2;
    this.textViewSecondTitle = textViewSecondTitle;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
    this.textViewXp = textViewXp;
    this.textViewXpSecond = textViewXpSecond;
    this.xpBarView = xpBarView;
  }

  /**
   * Gives the ConstraintLayout that inflate built or that bind received; add it to a container
   * when inflate was called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationOnBoardingItem2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given LayoutParams by a container during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationOnBoardingItem2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it; the inflater
    // itself never attaches.
    View root = inflater.inflate(R.layout.fragment_gamification_on_boarding_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationOnBoardingItem2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was missing and
      // not the last one found.
      id = R.id.cardViewWrapperCard1;
      // findViewById is generic, so the result is cast to the declared type at assignment. A view
      // with this id that has a different class throws ClassCastException here instead of breaking
      // out.
      NonOverlapRenderingMaterialCardView cardViewWrapperCard1 = rootView.findViewById(R.id.cardViewWrapperCard1);
      if (cardViewWrapperCard1 == null) {
        break missingId;
      }

      id = R.id.cardViewWrapperCard2;
      NonOverlapRenderingMaterialCardView cardViewWrapperCard2 = rootView.findViewById(R.id.cardViewWrapperCard2);
      if (cardViewWrapperCard2 == null) {
        break missingId;
      }

      id = R.id.cardViewWrapperSlide3;
      NonOverlapRenderingMaterialCardView cardViewWrapperSlide3 = rootView.findViewById(R.id.cardViewWrapperSlide3);
      if (cardViewWrapperSlide3 == null) {
        break missingId;
      }

      // The root is taken as is, with no null check or id, before the remaining lookups run; a
      // root that is not a ConstraintLayout fails with ClassCastException here.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.gradientFramelayout;
      FrameLayout gradientFramelayout = rootView.findViewById(R.id.gradientFramelayout);
      if (gradientFramelayout == null) {
        break missingId;
      }

      id = R.id.gradientImageView;
      ImageView gradientImageView = rootView.findViewById(R.id.gradientImageView);
      if (gradientImageView == null) {
        break missingId;
      }

      id = R.id.iconChallenge;
      ImageView iconChallenge = rootView.findViewById(R.id.iconChallenge);
      if (iconChallenge == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageView iconInfo = rootView.findViewById(R.id.iconInfo);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.imageViewFirstCardIcon;
      ImageView imageViewFirstCardIcon = rootView.findViewById(R.id.imageViewFirstCardIcon);
      if (imageViewFirstCardIcon == null) {
        break missingId;
      }

      id = R.id.imageViewSecondCardIcon;
      ImageView imageViewSecondCardIcon = rootView.findViewById(R.id.imageViewSecondCardIcon);
      if (imageViewSecondCardIcon == null) {
        break missingId;
      }

      // If two views in the tree share an id, findViewById returns the first one it meets in its
      // search, so only that one is bound.
      id = R.id.slide3ConstraintLayout;
      ConstraintLayout slide3ConstraintLayout = rootView.findViewById(R.id.slide3ConstraintLayout);
      if (slide3ConstraintLayout == null) {
        break missingId;
      }

      id = R.id.slide4ConstraintLayout;
      ConstraintLayout slide4ConstraintLayout = rootView.findViewById(R.id.slide4ConstraintLayout);
      if (slide4ConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textViewChallengeCard;
      TextView textViewChallengeCard = rootView.findViewById(R.id.textViewChallengeCard);
      if (textViewChallengeCard == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = rootView.findViewById(R.id.textViewHeader);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewLogText;
      TextView textViewLogText = rootView.findViewById(R.id.textViewLogText);
      if (textViewLogText == null) {
        break missingId;
      }

      id = R.id.textViewLogTextCard2;
      TextView textViewLogTextCard2 = rootView.findViewById(R.id.textViewLogTextCard2);
      if (textViewLogTextCard2 == null) {
        break missingId;
      }

      id = R.id.textViewSecondTitle;
      TextView textViewSecondTitle = rootView.findViewById(R.id.textViewSecondTitle);
      if (textViewSecondTitle == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = rootView.findViewById(R.id.textViewSubtitle);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(R.id.textViewTitle);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewXp;
      TextView textViewXp = rootView.findViewById(R.id.textViewXp);
      if (textViewXp == null) {
        break missingId;
      }

      id = R.id.textViewXpSecond;
      TextView textViewXpSecond = rootView.findViewById(R.id.textViewXpSecond);
      if (textViewXpSecond == null) {
        break missingId;
      }

      id = R.id.xpBarView;
      // Cast like the card wrappers: the view under this id must be an XpBarView or a subclass of
      // it.
      XpBarView xpBarView = rootView.findViewById(R.id.xpBarView);
      if (xpBarView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many neighbouring arguments
      // share a type, so a swap would still compile but would bind the wrong views.
      return new FragmentGamificationOnBoardingItem2Binding((ConstraintLayout) rootView,
          cardViewWrapperCard1, cardViewWrapperCard2, cardViewWrapperSlide3,
          constraintLayoutRoot, gradientFramelayout, gradientImageView, iconChallenge, iconInfo,
          imageViewFirstCardIcon, imageViewSecondCardIcon, slide3ConstraintLayout,
          slide4ConstraintLayout, textViewChallengeCard, textViewHeader, textViewLogText,
          textViewLogTextCard2, textViewSecondTitle, textViewSubtitle, textViewTitle, textViewXp,
          textViewXpSecond, xpBarView);
    }
    // Example: if every view up to textViewHeader is found but textViewLogText is absent, id is
    // left at R.id.textViewLogText. The message names only that view, even if textViewXp is
    // missing too; fixing the layout and binding again then reports the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers of inflate or bind get either
    // a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
