/*
 * Binds the views of the fragment_user_profile layout to typed fields, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated root to bind, and both paths end in bind. bind resolves
 * 39 descendant views by id in a fixed order. It stops at the first one it cannot find and throws
 * with that id's resource name; otherwise it hands every found view, plus the root, to the private
 * constructor. The resulting object only holds references: it keeps no other state, and nothing
 * shown here changes the views it binds.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.navigation.NavigationLinkItem;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts it to FrameLayout only after all
   * lookups succeed, so a root of another type fails there with a ClassCastException and this
   * field is never set.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is set once, by the constructor, from a lookup in bind that already
   * checked it for null, so none is null on a built binding. Each is a descendant of the root and
   * never the root itself, because findChildViewById searches only beneath the view it is given.
   */
  @NonNull
  public final ConstraintLayout animationContainer;

  /**
   * Shares its type with dummyAvatarView, so the two fields are told apart only by their ids;
   * swapping those ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final NavigationLinkItem chatNav;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final FrameLayout deletedUserBackground;

  @NonNull
  public final ConstraintLayout deletedUserConstraintLayout;

  @NonNull
  public final NavigationLinkItem documentsNav;

  @NonNull
  public final AvatarView dummyAvatarView;

  @NonNull
  public final MaterialCardView editImageButton;

  @NonNull
  public final NavigationLinkItem flashcardsNav;

  @NonNull
  public final ImageView imageViewSponsored;

  @NonNull
  public final ImageView karmaAnimalImageView;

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

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout profileContainer;

  /**
   * Despite its name, this is a descendant found by id under the FrameLayout root, not the object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final LinearLayout statsAnimationLayout;

  @NonNull
  public final LinearLayout statsLinearLayout;

  @NonNull
  public final TextView studiesTextView;

  @NonNull
  public final TextView textViewAdminBadge;

  @NonNull
  public final TextView textViewBestAnswersRightSideBar;

  @NonNull
  public final TextView textViewDownloadRightSideBar;

  @NonNull
  public final TextView textViewFollowersRightSidebar;

  @NonNull
  public final TextView textViewKarmaPointsRightSidebar;

  @NonNull
  public final TextView textViewLevelRightSidebar;

  @NonNull
  public final TextView textViewThanksRightSideBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView uniTextView;

  @NonNull
  public final ConstraintLayout unisContainer;

  @NonNull
  public final ConstraintLayout userConstraintLayout;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final MaterialCardView usersContent;

  /**
   * Private, so bind is the only way to build a binding, and it only stores each argument. The
   * parameter order must match the argument list in bind exactly: many neighbouring parameters
   * share a type, such as the run of TextViews, so a swap would still compile but wire the wrong
   * view to a field.
   */
  private FragmentUserProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout animationContainer, @NonNull AvatarView avatarView,
      @NonNull FrameLayout background, @NonNull NavigationLinkItem chatNav,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView contentTextView,
      @NonNull FrameLayout deletedUserBackground,
      @NonNull ConstraintLayout deletedUserConstraintLayout,
      @NonNull NavigationLinkItem documentsNav, @NonNull AvatarView dummyAvatarView,
      @NonNull MaterialCardView editImageButton, @NonNull NavigationLinkItem flashcardsNav,
      @NonNull ImageView imageViewSponsored, @NonNull ImageView karmaAnimalImageView,
      @NonNull LinearLayout linearLayoutCredits, @NonNull LinearLayout linearLayoutFirstRow,
      @NonNull LinearLayout linearLayoutKarmaInfo, @NonNull LinearLayout linearLayoutSecondRow,
      @NonNull MaterialCardView moreUnis, @NonNull TextView moreUnisCount,
      @NonNull NestedScrollView nestedScrollView, @NonNull ConstraintLayout profileContainer,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull LinearLayout statsAnimationLayout,
      @NonNull LinearLayout statsLinearLayout, @NonNull TextView studiesTextView,
      @NonNull TextView textViewAdminBadge, @NonNull TextView textViewBestAnswersRightSideBar,
      @NonNull TextView textViewDownloadRightSideBar,
      @NonNull TextView textViewFollowersRightSidebar,
      @NonNull TextView textViewKarmaPointsRightSidebar,
      @NonNull TextView textViewLevelRightSidebar, @NonNull TextView textViewThanksRightSideBar,
      @NonNull TextView titleTextView, @NonNull TextView uniTextView,
      @NonNull ConstraintLayout unisContainer, @NonNull ConstraintLayout userConstraintLayout,
      @NonNull TextView userNameTextView, @NonNull MaterialCardView usersContent) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.avatarView = avatarView;
    this.background = background;
    this.chatNav = chatNav;
    this.contentContainer = contentContainer;
    this.contentTextView = contentTextView;
    this.deletedUserBackground = deletedUserBackground;
    this.deletedUserConstraintLayout = deletedUserConstraintLayout;
    this.documentsNav = documentsNav;
    this.dummyAvatarView = dummyAvatarView;
    this.editImageButton = editImageButton;
    this.flashcardsNav = flashcardsNav;
    this.imageViewSponsored = imageViewSponsored;
    this.karmaAnimalImageView = karmaAnimalImageView;
    this.linearLayoutCredits = linearLayoutCredits;
    this.linearLayoutFirstRow = linearLayoutFirstRow;
    this.linearLayoutKarmaInfo = linearLayoutKarmaInfo;
    this.linearLayoutSecondRow = linearLayoutSecondRow;
    this.moreUnis = moreUnis;
    this.moreUnisCount = moreUnisCount;
    this.nestedScrollView = nestedScrollView;
    this.profileContainer = profileContainer;
    this.rootConstraintLayout = rootConstraintLayout;
    this.statsAnimationLayout = statsAnimationLayout;
    this.statsLinearLayout = statsLinearLayout;
    this.studiesTextView = studiesTextView;
    this.textViewAdminBadge = textViewAdminBadge;
    this.textViewBestAnswersRightSideBar = textViewBestAnswersRightSideBar;
    this.textViewDownloadRightSideBar = textViewDownloadRightSideBar;
    this.textViewFollowersRightSidebar = textViewFollowersRightSidebar;
    this.textViewKarmaPointsRightSidebar = textViewKarmaPointsRightSidebar;
    this.textViewLevelRightSidebar = textViewLevelRightSidebar;
    this.textViewThanksRightSideBar = textViewThanksRightSideBar;
    this.titleTextView = titleTextView;
    this.uniTextView = uniTextView;
    this.unisContainer = unisContainer;
    this.userConstraintLayout = userConstraintLayout;
    this.userNameTextView = userNameTextView;
    this.usersContent = usersContent;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, typed narrower than ViewBinding's View
   * so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater while passing false lets the inflater build layout params
    // suited to that parent without attaching. Any attaching is done explicitly just below, so the
    // view handed to bind is this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the exception thrown by bind. By then the root may already
    // have been added to parent, because the add happens first.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and returns a binding over it, without inflating or
   * attaching anything. It throws NullPointerException naming the first absent id, or
   * ClassCastException if a found view or the root has an unexpected class.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block used as a forward jump. Every failed lookup breaks out with id still holding
    // the id that failed, and the only normal exit is the return at its end. Reaching the code
    // after the block therefore always means a view was missing.
    missingId: {
      id = R.id.animationContainer;
      // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment.
      // A view with this id but another class throws ClassCastException instead of breaking out.
      // If the id occurs more than once, the first match found while searching the root's children
      // in order is taken.
      ConstraintLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Lookups run in the constructor's parameter order, and only the first gap is reported. For
      // example, a layout lacking both chatNav and usersContent reports chatNav, because its check
      // comes earlier and the later lookups never run.
      id = R.id.chatNav;
      NavigationLinkItem chatNav = ViewBindings.findChildViewById(rootView, id);
      if (chatNav == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.deletedUserBackground;
      FrameLayout deletedUserBackground = ViewBindings.findChildViewById(rootView, id);
      if (deletedUserBackground == null) {
        break missingId;
      }

      id = R.id.deletedUserConstraintLayout;
      ConstraintLayout deletedUserConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (deletedUserConstraintLayout == null) {
        break missingId;
      }

      id = R.id.documentsNav;
      NavigationLinkItem documentsNav = ViewBindings.findChildViewById(rootView, id);
      if (documentsNav == null) {
        break missingId;
      }

      // Same type as avatarView, so only the distinct id keeps these two lookups from returning
      // the same view.
      id = R.id.dummyAvatarView;
      AvatarView dummyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (dummyAvatarView == null) {
        break missingId;
      }

      id = R.id.editImageButton;
      MaterialCardView editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = R.id.flashcardsNav;
      NavigationLinkItem flashcardsNav = ViewBindings.findChildViewById(rootView, id);
      if (flashcardsNav == null) {
        break missingId;
      }

      id = R.id.imageViewSponsored;
      ImageView imageViewSponsored = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSponsored == null) {
        break missingId;
      }

      id = R.id.karmaAnimalImageView;
      ImageView karmaAnimalImageView = ViewBindings.findChildViewById(rootView, id);
      if (karmaAnimalImageView == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      ConstraintLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      // Found as a child like every other view here, so it must be a ConstraintLayout below the
      // FrameLayout root, not the root itself.
      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.statsAnimationLayout;
      LinearLayout statsAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsAnimationLayout == null) {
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

      id = R.id.textViewAdminBadge;
      TextView textViewAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdminBadge == null) {
        break missingId;
      }

      id = R.id.textViewBestAnswersRightSideBar;
      TextView textViewBestAnswersRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewBestAnswersRightSideBar == null) {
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

      id = R.id.textViewKarmaPointsRightSidebar;
      TextView textViewKarmaPointsRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPointsRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewLevelRightSidebar;
      TextView textViewLevelRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewLevelRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewThanksRightSideBar;
      TextView textViewThanksRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewThanksRightSideBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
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

      id = R.id.userConstraintLayout;
      ConstraintLayout userConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (userConstraintLayout == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // Last check: once it passes, all 39 views are known to be non-null, and control reaches the
      // return.
      id = R.id.usersContent;
      MaterialCardView usersContent = ViewBindings.findChildViewById(rootView, id);
      if (usersContent == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root that is not a
      // FrameLayout is reported as a ClassCastException only when all views were found.
      return new FragmentUserProfileBinding((FrameLayout) rootView, animationContainer, avatarView,
          background, chatNav, contentContainer, contentTextView, deletedUserBackground,
          deletedUserConstraintLayout, documentsNav, dummyAvatarView, editImageButton,
          flashcardsNav, imageViewSponsored, karmaAnimalImageView, linearLayoutCredits,
          linearLayoutFirstRow, linearLayoutKarmaInfo, linearLayoutSecondRow, moreUnis,
          moreUnisCount, nestedScrollView, profileContainer, rootConstraintLayout,
          statsAnimationLayout, statsLinearLayout, studiesTextView, textViewAdminBadge,
          textViewBestAnswersRightSideBar, textViewDownloadRightSideBar,
          textViewFollowersRightSidebar, textViewKarmaPointsRightSidebar, textViewLevelRightSidebar,
          textViewThanksRightSideBar, titleTextView, uniTextView, unisContainer,
          userConstraintLayout, userNameTextView, usersContent);
    }
    // Reached only through a break, so id holds the failing lookup's id. getResourceName turns it
    // into the package:type/entry form; for example, a missing avatarView yields a name ending in
    // id/avatarView. Reusing the label's name for this variable is legal, because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout missing any of these views
    // fails at bind time instead of later, at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
