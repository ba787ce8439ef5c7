/*
 * Binds the profile screen's inflated layout to typed, non-null view references so callers don't
 * look views up by id themselves. A caller inflates through `inflate`, or wraps an existing tree
 * through `bind`. `inflate` builds the tree and then hands it to `bind`. `bind` finds each of the
 * 36 child views by id, checks that none is missing, and only then calls the private constructor.
 * The constructor stores the root and each view in final fields. After construction the binding
 * holds no other state and never changes, so its references stay tied to the one view tree it was
 * built from.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.navigation.NavigationLinkItem;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;

/**
 * Every instance comes from `bind`, because the constructor is private. An instance can therefore
 * exist only for a tree in which each listed view was found.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`. The field uses the concrete root type, so callers
   * of `getRoot` get the custom coordinator layout without casting.
   */
  @NonNull
  private final NestedCoordinatorLayoutK rootView;

  /**
   * These public fields and the ones after them are final and assigned once in the constructor.
   * Each holds a descendant of `rootView` that `bind` has already checked against null, which is
   * why the non-null annotations hold.
   */
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ImageView creditsImageView;

  @NonNull
  public final MaterialCardView editImageButton;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayoutCredits;

  @NonNull
  public final LinearLayout linearLayoutFirstRow;

  @NonNull
  public final LinearLayout linearLayoutKarmaInfo;

  @NonNull
  public final LinearLayout linearLayoutSecondRow;

  @NonNull
  public final MaterialCardView moreUnis;

  @NonNull
  public final TextView moreUnisCount;

  /**
   * The four navigation links and the reward store share the `NavigationLinkItem` type. `bind`
   * requires that each view under these ids actually has that class, or the assignment there fails
   * with a cast error.
   */
  @NonNull
  public final NavigationLinkItem myContent;

  @NonNull
  public final NavigationLinkItem myCourses;

  @NonNull
  public final NavigationLinkItem myGroups;

  @NonNull
  public final NavigationLinkItem myStudyLists;

  @NonNull
  public final MaterialCardView podcastCard;

  @NonNull
  public final ImageView podcastLogo;

  @NonNull
  public final TextView podcastTitle;

  @NonNull
  public final ImageView premiumCtaBackground;

  @NonNull
  public final MaterialCardView premiumCtaCard;

  @NonNull
  public final ImageView premiumCtaLogo;

  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final NavigationLinkItem rewardStore;

  @NonNull
  public final LinearLayout statsLinearLayout;

  @NonNull
  public final TextView studiesTextView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewBestAnswersRightSideBar;

  @NonNull
  public final TextView textViewCreditPointsRightSidebar;

  @NonNull
  public final TextView textViewDownloadRightSideBar;

  @NonNull
  public final TextView textViewFollowersRightSidebar;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewKarmaPointsRightSidebar;

  @NonNull
  public final TextView textViewThanksRightSideBar;

  @NonNull
  public final TextView uniTextView;

  @NonNull
  public final ConstraintLayout unisContainer;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Takes one argument per field in field order and does nothing beyond assignment. Adding a view
   * means changing the field list, this parameter list and the call in `bind` together.
   */
  private FragmentMyProfileBinding(@NonNull NestedCoordinatorLayoutK rootView,
      @NonNull AvatarView avatarView, @NonNull ImageView creditsImageView,
      @NonNull MaterialCardView editImageButton, @NonNull ImageView imageView8,
      @NonNull LinearLayout linearLayoutCredits, @NonNull LinearLayout linearLayoutFirstRow,
      @NonNull LinearLayout linearLayoutKarmaInfo, @NonNull LinearLayout linearLayoutSecondRow,
      @NonNull MaterialCardView moreUnis, @NonNull TextView moreUnisCount,
      @NonNull NavigationLinkItem myContent, @NonNull NavigationLinkItem myCourses,
      @NonNull NavigationLinkItem myGroups, @NonNull NavigationLinkItem myStudyLists,
      @NonNull MaterialCardView podcastCard, @NonNull ImageView podcastLogo,
      @NonNull TextView podcastTitle, @NonNull ImageView premiumCtaBackground,
      @NonNull MaterialCardView premiumCtaCard, @NonNull ImageView premiumCtaLogo,
      @NonNull ConstraintLayout profileContainer, @NonNull NavigationLinkItem rewardStore,
      @NonNull LinearLayout statsLinearLayout, @NonNull TextView studiesTextView,
      @NonNull TextView subTitle, @NonNull TextView textView3,
      @NonNull TextView textViewBestAnswersRightSideBar,
      @NonNull TextView textViewCreditPointsRightSidebar,
      @NonNull TextView textViewDownloadRightSideBar,
      @NonNull TextView textViewFollowersRightSidebar, @NonNull TextView textViewInfo,
      @NonNull TextView textViewKarmaPointsRightSidebar,
      @NonNull TextView textViewThanksRightSideBar, @NonNull TextView uniTextView,
      @NonNull ConstraintLayout unisContainer, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.creditsImageView = creditsImageView;
    this.editImageButton = editImageButton;
    this.imageView8 = imageView8;
    this.linearLayoutCredits = linearLayoutCredits;
    this.linearLayoutFirstRow = linearLayoutFirstRow;
    this.linearLayoutKarmaInfo = linearLayoutKarmaInfo;
    this.linearLayoutSecondRow = linearLayoutSecondRow;
    this.moreUnis = moreUnis;
    this.moreUnisCount = moreUnisCount;
    this.myContent = myContent;
    this.myCourses = myCourses;
    this.myGroups = myGroups;
    this.myStudyLists = myStudyLists;
    this.podcastCard = podcastCard;
    this.podcastLogo = podcastLogo;
    this.podcastTitle = podcastTitle;
    this.premiumCtaBackground = premiumCtaBackground;
    this.premiumCtaCard = premiumCtaCard;
    this.premiumCtaLogo = premiumCtaLogo;
    this.profileContainer = profileContainer;
    this.rewardStore = rewardStore;
    this.statsLinearLayout = statsLinearLayout;
    this.studiesTextView = studiesTextView;
    this.subTitle = subTitle;
    this.textView3 = textView3;
    this.textViewBestAnswersRightSideBar = textViewBestAnswersRightSideBar;
    this.textViewCreditPointsRightSidebar = textViewCreditPointsRightSidebar;
    this.textViewDownloadRightSideBar = textViewDownloadRightSideBar;
    this.textViewFollowersRightSidebar = textViewFollowersRightSidebar;
    this.textViewInfo = textViewInfo;
    this.textViewKarmaPointsRightSidebar = textViewKarmaPointsRightSidebar;
    this.textViewThanksRightSideBar = textViewThanksRightSideBar;
    this.uniTextView = uniTextView;
    this.unisContainer = unisContainer;
    this.userNameTextView = userNameTextView;
  }

  /**
   * Returns the same root object on each call; overrides the `ViewBinding` method with a narrower
   * return type.
   */
  @Override
  @NonNull
  public NestedCoordinatorLayoutK getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and `false`, so the layout is inflated without a parent to size its root from
   * and is never attached; the caller must add `getRoot()` to a container itself.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the inflater can build layout params for the root from that parent even though
   * it does not attach it. A true `attachToParent` needs a non-null parent, since `addView` is
   * called on it directly.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes `false` regardless of `attachToParent`. Attaching is left to the explicit `addView`
    // below, so `inflate` returns the layout's own root view rather than the parent, and that root
    // is what `bind` must receive.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // Runs before `bind`, so if a required view is missing the root has already been added to the
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by `inflate`, for example a view a fragment already
   * created from the same layout. The lookups search below `rootView`, and the root must itself be
   * a `NestedCoordinatorLayoutK`.
   */
  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    // Leaving the labeled block early skips the `return`, so the code after the block runs only
    // when a lookup failed. `id` is written before each lookup, so at that point it holds the id
    // that came back null.
    missingId: {
      // `findChildViewById` is generic, and its result type comes from the local variable it is
      // assigned to. A view with this id but of another class fails with a cast error instead of
      // returning null.
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.creditsImageView;
      ImageView creditsImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditsImageView == null) {
        break missingId;
      }

      id = R.id.editImageButton;
      MaterialCardView editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCredits;
      LinearLayout linearLayoutCredits = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCredits == null) {
        break missingId;
      }

      id = R.id.linearLayoutFirstRow;
      LinearLayout linearLayoutFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFirstRow == null) {
        break missingId;
      }

      id = R.id.linearLayoutKarmaInfo;
      LinearLayout linearLayoutKarmaInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutKarmaInfo == null) {
        break missingId;
      }

      id = R.id.linearLayoutSecondRow;
      LinearLayout linearLayoutSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSecondRow == null) {
        break missingId;
      }

      id = R.id.moreUnis;
      MaterialCardView moreUnis = ViewBindings.findChildViewById(rootView, id);
      if (moreUnis == null) {
        break missingId;
      }

      id = R.id.moreUnisCount;
      TextView moreUnisCount = ViewBindings.findChildViewById(rootView, id);
      if (moreUnisCount == null) {
        break missingId;
      }

      id = R.id.myContent;
      NavigationLinkItem myContent = ViewBindings.findChildViewById(rootView, id);
      if (myContent == null) {
        break missingId;
      }

      id = R.id.myCourses;
      NavigationLinkItem myCourses = ViewBindings.findChildViewById(rootView, id);
      if (myCourses == null) {
        break missingId;
      }

      id = R.id.myGroups;
      NavigationLinkItem myGroups = ViewBindings.findChildViewById(rootView, id);
      if (myGroups == null) {
        break missingId;
      }

      id = R.id.myStudyLists;
      NavigationLinkItem myStudyLists = ViewBindings.findChildViewById(rootView, id);
      if (myStudyLists == null) {
        break missingId;
      }

      id = R.id.podcastCard;
      MaterialCardView podcastCard = ViewBindings.findChildViewById(rootView, id);
      if (podcastCard == null) {
        break missingId;
      }

      id = R.id.podcastLogo;
      ImageView podcastLogo = ViewBindings.findChildViewById(rootView, id);
      if (podcastLogo == null) {
        break missingId;
      }

      id = R.id.podcastTitle;
      TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      id = R.id.premiumCtaBackground;
      ImageView premiumCtaBackground = ViewBindings.findChildViewById(rootView, id);
      if (premiumCtaBackground == null) {
        break missingId;
      }

      id = R.id.premiumCtaCard;
      MaterialCardView premiumCtaCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumCtaCard == null) {
        break missingId;
      }

      id = R.id.premiumCtaLogo;
      ImageView premiumCtaLogo = ViewBindings.findChildViewById(rootView, id);
      if (premiumCtaLogo == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      ConstraintLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.rewardStore;
      NavigationLinkItem rewardStore = ViewBindings.findChildViewById(rootView, id);
      if (rewardStore == null) {
        break missingId;
      }

      id = R.id.statsLinearLayout;
      LinearLayout statsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLinearLayout == null) {
        break missingId;
      }

      id = R.id.studiesTextView;
      TextView studiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (studiesTextView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewBestAnswersRightSideBar;
      TextView textViewBestAnswersRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewBestAnswersRightSideBar == null) {
        break missingId;
      }

      id = R.id.textViewCreditPointsRightSidebar;
      TextView textViewCreditPointsRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreditPointsRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewDownloadRightSideBar;
      TextView textViewDownloadRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadRightSideBar == null) {
        break missingId;
      }

      id = R.id.textViewFollowersRightSidebar;
      TextView textViewFollowersRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollowersRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewInfo;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPointsRightSidebar;
      TextView textViewKarmaPointsRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPointsRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewThanksRightSideBar;
      TextView textViewThanksRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewThanksRightSideBar == null) {
        break missingId;
      }

      id = R.id.uniTextView;
      TextView uniTextView = ViewBindings.findChildViewById(rootView, id);
      if (uniTextView == null) {
        break missingId;
      }

      id = R.id.unisContainer;
      ConstraintLayout unisContainer = ViewBindings.findChildViewById(rootView, id);
      if (unisContainer == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded. The root cast fails with a
      // `ClassCastException` if the layout's root is some other class. The argument order must
      // match the constructor's parameter order, because several neighbouring parameters share a
      // type and a swap would still compile.
      return new FragmentMyProfileBinding((NestedCoordinatorLayoutK) rootView, avatarView,
          creditsImageView, editImageButton, imageView8, linearLayoutCredits, linearLayoutFirstRow,
          linearLayoutKarmaInfo, linearLayoutSecondRow, moreUnis, moreUnisCount, myContent,
          myCourses, myGroups, myStudyLists, podcastCard, podcastLogo, podcastTitle,
          premiumCtaBackground, premiumCtaCard, premiumCtaLogo, profileContainer, rewardStore,
          statsLinearLayout, studiesTextView, subTitle, textView3, textViewBestAnswersRightSideBar,
          textViewCreditPointsRightSidebar, textViewDownloadRightSideBar,
          textViewFollowersRightSidebar, textViewInfo, textViewKarmaPointsRightSidebar,
          textViewThanksRightSideBar, uniTextView, unisContainer, userNameTextView);
    }
    // Example: if the tree has `avatarView` and `creditsImageView` but no `editImageButton`, `id`
    // is `R.id.editImageButton` here. `getResourceName` turns it into a full resource name in
    // package:id/entry form ending in id/editImageButton. Lookups run in a fixed order, so when
    // several views are missing only the first in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a `NullPointerException` carrying the readable name, so it is this exception type
    // that callers of `bind` or `inflate` see when the layout lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
