/*
 * Binds the views of the right-sidebar layout resource to typed, final fields, so callers reach
 * them without their own id lookups. A caller either passes an existing view to bind, or calls
 * inflate, which first adds the layout's content to a given parent and then binds against that
 * parent. bind looks up each required id in a fixed order beneath the root and stops at the first
 * one that is not found, throwing a NullPointerException that names that id. Only when all lookups
 * succeed does it call the private constructor, which stores every reference. After that the
 * binding is read-only: getRoot and the public fields hand back the same view objects for as long
 * as the binding lives.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.right_sidebar.StudiesViewK;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;

import java.util.Objects;

/**
 * Holds one reference per view id of the layout, plus the root it was bound against. Instances
 * exist only through bind, so no field is ever null once an instance is returned. The fields point
 * into the live view tree, so changes made through them show on screen, and a binding kept after
 * its tree is discarded keeps those views reachable.
 */
public final class LayoutRightSidebarBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; after inflate this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is assigned once by the constructor from a lookup under its own id in
   * bind. Its declared type must match the class of the view in the layout, because the lookup
   * result is cast to that type; a mismatch surfaces as a ClassCastException inside bind, not as
   * the missing-view message.
   */
  @NonNull
  public final AppBarLayout appbarRightSideBar;

  /**
   * Carousel is a ConstraintLayout helper that only works inside a MotionLayout, which is why
   * carouselContainer is looked up as well; the binding does not check that one actually contains
   * the other.
   */
  @NonNull
  public final Carousel carousel;

  @NonNull
  public final MotionLayout carouselContainer;

  @NonNull
  public final ConstraintLayout constraintLayoutCalendar;

  @NonNull
  public final ConstraintLayout constraintLayoutChat;

  @NonNull
  public final ConstraintLayout constraintLayoutCourseExpert;

  @NonNull
  public final ConstraintLayout constraintLayoutDiscussions;

  @NonNull
  public final ConstraintLayout constraintLayoutDocuments;

  @NonNull
  public final ConstraintLayout constraintLayoutFlashcards;

  @NonNull
  public final ConstraintLayout constraintLayoutFollowedUsers;

  @NonNull
  public final ConstraintLayout constraintLayoutMinigame;

  /**
   * The three StudiesViewK fields are distinct instances of one custom view type, told apart only
   * by their ids; the binding gives them no order or role beyond that.
   */
  @NonNull
  public final StudiesViewK containerCenter;

  @NonNull
  public final StudiesViewK containerLeft;

  @NonNull
  public final StudiesViewK containerRight;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutRightSideBar;

  @NonNull
  public final ImageView creditsImageView;

  /**
   * Field and id share the name imageView6, and the lookup goes by R.id.imageView6, so the two
   * must stay in step.
   */
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageViewCalendarChevron;

  @NonNull
  public final ImageView imageViewChevronChat;

  @NonNull
  public final ImageView imageViewChevronPosts;

  @NonNull
  public final ImageView imageViewCourseExpertChevron;

  @NonNull
  public final ImageView imageViewFlashcardsChevron;

  @NonNull
  public final ImageView imageViewFollowedUsersChevron;

  @NonNull
  public final ImageView imageViewHistory;

  @NonNull
  public final ImageView imageViewIconCalendar;

  @NonNull
  public final ImageView imageViewIconChat;

  @NonNull
  public final ImageView imageViewIconCourseExpert;

  @NonNull
  public final ImageView imageViewIconDiscussion;

  @NonNull
  public final ImageView imageViewIconDocuments;

  @NonNull
  public final ImageView imageViewIconEdit;

  @NonNull
  public final ImageView imageViewIconFlashcards;

  @NonNull
  public final ImageView imageViewIconFollowedUsers;

  @NonNull
  public final ImageView imageViewIconMinigame;

  @NonNull
  public final ImageView imageViewIconSettings;

  @NonNull
  public final ImageView imageViewIconShare;

  @NonNull
  public final ImageView imageViewMinigameChevron;

  /**
   * Looked up by R.id.linearLayout13 under the same name; like every field here it is required, so
   * bind fails if the layout drops it.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout linearLayoutCredits;

  @NonNull
  public final LinearLayout linearLayoutKarmaInfo;

  @NonNull
  public final NestedScrollView nestedScrollViewRightSidebar;

  /**
   * Together with appbarRightSideBar and toolbar these are Material app bar classes stored as
   * separate fields; the binding sets up no scrolling behaviour between them or with
   * nestedScrollViewRightSidebar.
   */
  @NonNull
  public final CollapsingToolbarLayout rightSidebarCollapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout rootConstraintLayoutRightSideBar;

  /**
   * Required like every other field, so bind throws if it is missing; nothing here sets its
   * visibility or text, which is left to callers.
   */
  @NonNull
  public final FrameLayout stagingIndicatorFrameLayout;

  @NonNull
  public final TextView stagingIndicatorTextView;

  @NonNull
  public final TextView textViewBestAnswersRightSideBar;

  @NonNull
  public final TextView textViewCalendarText;

  @NonNull
  public final TextView textViewChatText;

  @NonNull
  public final TextView textViewCourseExpertText;

  @NonNull
  public final TextView textViewCreditPointsRightSidebar;

  @NonNull
  public final TextView textViewDiscussionText;

  @NonNull
  public final TextView textViewDocumentsText;

  @NonNull
  public final TextView textViewDownloadRightSideBar;

  @NonNull
  public final TextView textViewFlashcardsText;

  @NonNull
  public final TextView textViewFollowedUsersText;

  @NonNull
  public final TextView textViewKarmaPointsRightSidebar;

  @NonNull
  public final TextView textViewKarmaRankingRightSidebar;

  @NonNull
  public final TextView textViewMinigameText;

  @NonNull
  public final TextView textViewThanksRightSideBar;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A plain FrameLayout; any touch handling attached to it lives outside this binding, which only
   * stores the reference.
   */
  @NonNull
  public final FrameLayout touchHelper;

  @NonNull
  public final SimpleDraweeView userProfilePictureDraweeView;

  @NonNull
  public final ConstraintLayout viewPagerContainer;

  /**
   * Last in the lookup order, so a layout missing only this view still runs every other lookup
   * before bind throws.
   */
  @NonNull
  public final PagerIndicator viewPagerIndicator;

  /**
   * Private so that the only way to obtain an instance is bind, which passes a non-null reference
   * for each parameter. The parameter order must match the argument list in bind exactly: many
   * neighbouring parameters share a type, so a swap would compile but wire the wrong view to a
   * field.
   */
  private LayoutRightSidebarBinding(@NonNull View rootView, @NonNull AppBarLayout appbarRightSideBar,
      @NonNull Carousel carousel, @NonNull MotionLayout carouselContainer,
      @NonNull ConstraintLayout constraintLayoutCalendar,
      @NonNull ConstraintLayout constraintLayoutChat,
      @NonNull ConstraintLayout constraintLayoutCourseExpert,
      @NonNull ConstraintLayout constraintLayoutDiscussions,
      @NonNull ConstraintLayout constraintLayoutDocuments,
      @NonNull ConstraintLayout constraintLayoutFlashcards,
      @NonNull ConstraintLayout constraintLayoutFollowedUsers,
      @NonNull ConstraintLayout constraintLayoutMinigame, @NonNull StudiesViewK containerCenter,
      @NonNull StudiesViewK containerLeft, @NonNull StudiesViewK containerRight,
      @NonNull CoordinatorLayout coordinatorLayoutRightSideBar,
      @NonNull ImageView creditsImageView, @NonNull ImageView imageView6,
      @NonNull ImageView imageViewCalendarChevron, @NonNull ImageView imageViewChevronChat,
      @NonNull ImageView imageViewChevronPosts,
      @NonNull ImageView imageViewCourseExpertChevron,
      @NonNull ImageView imageViewFlashcardsChevron,
      @NonNull ImageView imageViewFollowedUsersChevron, @NonNull ImageView imageViewHistory,
      @NonNull ImageView imageViewIconCalendar, @NonNull ImageView imageViewIconChat,
      @NonNull ImageView imageViewIconCourseExpert, @NonNull ImageView imageViewIconDiscussion,
      @NonNull ImageView imageViewIconDocuments, @NonNull ImageView imageViewIconEdit,
      @NonNull ImageView imageViewIconFlashcards, @NonNull ImageView imageViewIconFollowedUsers,
      @NonNull ImageView imageViewIconMinigame, @NonNull ImageView imageViewIconSettings,
      @NonNull ImageView imageViewIconShare, @NonNull ImageView imageViewMinigameChevron,
      @NonNull LinearLayout linearLayout13, @NonNull LinearLayout linearLayoutCredits,
      @NonNull LinearLayout linearLayoutKarmaInfo,
      @NonNull NestedScrollView nestedScrollViewRightSidebar,
      @NonNull CollapsingToolbarLayout rightSidebarCollapsingToolbarLayout,
      @NonNull ConstraintLayout rootConstraintLayoutRightSideBar,
      @NonNull FrameLayout stagingIndicatorFrameLayout,
      @NonNull TextView stagingIndicatorTextView,
      @NonNull TextView textViewBestAnswersRightSideBar,
      @NonNull TextView textViewCalendarText, @NonNull TextView textViewChatText,
      @NonNull TextView textViewCourseExpertText,
      @NonNull TextView textViewCreditPointsRightSidebar,
      @NonNull TextView textViewDiscussionText, @NonNull TextView textViewDocumentsText,
      @NonNull TextView textViewDownloadRightSideBar,
      @NonNull TextView textViewFlashcardsText,
      @NonNull TextView textViewFollowedUsersText,
      @NonNull TextView textViewKarmaPointsRightSidebar,
      @NonNull TextView textViewKarmaRankingRightSidebar,
      @NonNull TextView textViewMinigameText, @NonNull TextView textViewThanksRightSideBar,
      @NonNull TextView textViewUserName, @NonNull Toolbar toolbar,
      @NonNull FrameLayout touchHelper, @NonNull SimpleDraweeView userProfilePictureDraweeView,
      @NonNull ConstraintLayout viewPagerContainer, @NonNull PagerIndicator viewPagerIndicator) {
    // Plain reference assignments; no view is read, measured or modified here, so construction has
    // no effect on the view tree.
    this.rootView = rootView;
    this.appbarRightSideBar = appbarRightSideBar;
    this.carousel = carousel;
    this.carouselContainer = carouselContainer;
    this.constraintLayoutCalendar = constraintLayoutCalendar;
    this.constraintLayoutChat = constraintLayoutChat;
    this.constraintLayoutCourseExpert = constraintLayoutCourseExpert;
    this.constraintLayoutDiscussions = constraintLayoutDiscussions;
    this.constraintLayoutDocuments = constraintLayoutDocuments;
    this.constraintLayoutFlashcards = constraintLayoutFlashcards;
    this.constraintLayoutFollowedUsers = constraintLayoutFollowedUsers;
    this.constraintLayoutMinigame = constraintLayoutMinigame;
    this.containerCenter = containerCenter;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.coordinatorLayoutRightSideBar = coordinatorLayoutRightSideBar;
    this.creditsImageView = creditsImageView;
    this.imageView6 = imageView6;
    this.imageViewCalendarChevron = imageViewCalendarChevron;
    this.imageViewChevronChat = imageViewChevronChat;
    this.imageViewChevronPosts = imageViewChevronPosts;
    this.imageViewCourseExpertChevron = imageViewCourseExpertChevron;
    this.imageViewFlashcardsChevron = imageViewFlashcardsChevron;
    this.imageViewFollowedUsersChevron = imageViewFollowedUsersChevron;
    this.imageViewHistory = imageViewHistory;
    this.imageViewIconCalendar = imageViewIconCalendar;
    this.imageViewIconChat = imageViewIconChat;
    this.imageViewIconCourseExpert = imageViewIconCourseExpert;
    this.imageViewIconDiscussion = imageViewIconDiscussion;
    this.imageViewIconDocuments = imageViewIconDocuments;
    this.imageViewIconEdit = imageViewIconEdit;
    this.imageViewIconFlashcards = imageViewIconFlashcards;
    this.imageViewIconFollowedUsers = imageViewIconFollowedUsers;
    this.imageViewIconMinigame = imageViewIconMinigame;
    this.imageViewIconSettings = imageViewIconSettings;
    this.imageViewIconShare = imageViewIconShare;
    this.imageViewMinigameChevron = imageViewMinigameChevron;
    this.linearLayout13 = linearLayout13;
    this.linearLayoutCredits = linearLayoutCredits;
    this.linearLayoutKarmaInfo = linearLayoutKarmaInfo;
    this.nestedScrollViewRightSidebar = nestedScrollViewRightSidebar;
    this.rightSidebarCollapsingToolbarLayout = rightSidebarCollapsingToolbarLayout;
    this.rootConstraintLayoutRightSideBar = rootConstraintLayoutRightSideBar;
    this.stagingIndicatorFrameLayout = stagingIndicatorFrameLayout;
    this.stagingIndicatorTextView = stagingIndicatorTextView;
    this.textViewBestAnswersRightSideBar = textViewBestAnswersRightSideBar;
    this.textViewCalendarText = textViewCalendarText;
    this.textViewChatText = textViewChatText;
    this.textViewCourseExpertText = textViewCourseExpertText;
    this.textViewCreditPointsRightSidebar = textViewCreditPointsRightSidebar;
    this.textViewDiscussionText = textViewDiscussionText;
    this.textViewDocumentsText = textViewDocumentsText;
    this.textViewDownloadRightSideBar = textViewDownloadRightSideBar;
    this.textViewFlashcardsText = textViewFlashcardsText;
    this.textViewFollowedUsersText = textViewFollowedUsersText;
    this.textViewKarmaPointsRightSidebar = textViewKarmaPointsRightSidebar;
    this.textViewKarmaRankingRightSidebar = textViewKarmaRankingRightSidebar;
    this.textViewMinigameText = textViewMinigameText;
    this.textViewThanksRightSideBar = textViewThanksRightSideBar;
    this.textViewUserName = textViewUserName;
    this.toolbar = toolbar;
    this.touchHelper = touchHelper;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
    this.viewPagerContainer = viewPagerContainer;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  /**
   * Satisfies ViewBinding by returning the view that bind was called with; callers that used
   * inflate get back the parent they passed in, not a view created from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the layout content is always added to parent, and the binding is always
   * made against parent.
   */
  @NonNull
  public static LayoutRightSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent and returns parent. The return value is ignored because bind searches from parent
    // anyway. Calling inflate twice on the same parent adds the content twice, and each lookup
    // then finds whichever copy comes first in search order.
    inflater.inflate(R.layout.layout_right_sidebar, parent);
    // Binds against parent rather than the inflated content, so every lookup covers all of
    // parent's children, including views that were there before this call; a pre-existing child
    // carrying one of these ids can be picked instead of the new one.
    return bind(parent);
  }

  /**
   * Requires every listed id to be present beneath rootView, at any nesting depth.
   * findChildViewById searches the children and skips rootView itself, so an id carried only by
   * rootView counts as missing. Passing a view that is not a ViewGroup means nothing can be found,
   * and the first lookup already fails.
   */
  @NonNull
  public static LayoutRightSidebarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // A labeled block stands in for one nested if per view: each failed lookup jumps past the
    // return with id still holding the failing id, and the block can only be left by a break,
    // because it ends in a return.
    missingId: {
      // id is set before each lookup rather than after, so when a break fires it names exactly the
      // view that was not found. Example: if appbarRightSideBar is present but carousel is absent,
      // id equals R.id.carousel at the break and the exception names the carousel id.
      id = R.id.appbarRightSideBar;
      AppBarLayout appbarRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (appbarRightSideBar == null) {
        break missingId;
      }

      id = R.id.carousel;
      Carousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.carouselContainer;
      MotionLayout carouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (carouselContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCalendar;
      // The constraintLayout lookups run in name order, Calendar before Chat and the rest; the
      // binding keeps no tie between a section container and the icon, chevron or text views with
      // matching names.
      ConstraintLayout constraintLayoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCalendar == null) {
        break missingId;
      }

      id = R.id.constraintLayoutChat;
      ConstraintLayout constraintLayoutChat = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutChat == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCourseExpert;
      ConstraintLayout constraintLayoutCourseExpert = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCourseExpert == null) {
        break missingId;
      }

      id = R.id.constraintLayoutDiscussions;
      ConstraintLayout constraintLayoutDiscussions = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDiscussions == null) {
        break missingId;
      }

      id = R.id.constraintLayoutDocuments;
      ConstraintLayout constraintLayoutDocuments = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDocuments == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFlashcards;
      ConstraintLayout constraintLayoutFlashcards = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFlashcards == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFollowedUsers;
      ConstraintLayout constraintLayoutFollowedUsers = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFollowedUsers == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMinigame;
      ConstraintLayout constraintLayoutMinigame = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMinigame == null) {
        break missingId;
      }

      // The lookups follow the alphabetical order of the field names, not screen position, so
      // center is checked before left and right. When several views are missing, only the first in
      // this order is reported.
      id = R.id.containerCenter;
      StudiesViewK containerCenter = ViewBindings.findChildViewById(rootView, id);
      if (containerCenter == null) {
        break missingId;
      }

      id = R.id.containerLeft;
      StudiesViewK containerLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerLeft == null) {
        break missingId;
      }

      id = R.id.containerRight;
      StudiesViewK containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }

      id = R.id.coordinatorLayoutRightSideBar;
      CoordinatorLayout coordinatorLayoutRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutRightSideBar == null) {
        break missingId;
      }

      id = R.id.creditsImageView;
      ImageView creditsImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditsImageView == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageViewCalendarChevron;
      ImageView imageViewCalendarChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalendarChevron == null) {
        break missingId;
      }

      id = R.id.imageViewChevronChat;
      ImageView imageViewChevronChat = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronChat == null) {
        break missingId;
      }

      id = R.id.imageViewChevronPosts;
      ImageView imageViewChevronPosts = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronPosts == null) {
        break missingId;
      }

      id = R.id.imageViewCourseExpertChevron;
      ImageView imageViewCourseExpertChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCourseExpertChevron == null) {
        break missingId;
      }

      id = R.id.imageViewFlashcardsChevron;
      ImageView imageViewFlashcardsChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlashcardsChevron == null) {
        break missingId;
      }

      id = R.id.imageViewFollowedUsersChevron;
      ImageView imageViewFollowedUsersChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFollowedUsersChevron == null) {
        break missingId;
      }

      id = R.id.imageViewHistory;
      ImageView imageViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHistory == null) {
        break missingId;
      }

      id = R.id.imageViewIconCalendar;
      ImageView imageViewIconCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconCalendar == null) {
        break missingId;
      }

      id = R.id.imageViewIconChat;
      ImageView imageViewIconChat = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconChat == null) {
        break missingId;
      }

      id = R.id.imageViewIconCourseExpert;
      ImageView imageViewIconCourseExpert = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconCourseExpert == null) {
        break missingId;
      }

      id = R.id.imageViewIconDiscussion;
      ImageView imageViewIconDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconDiscussion == null) {
        break missingId;
      }

      id = R.id.imageViewIconDocuments;
      ImageView imageViewIconDocuments = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconDocuments == null) {
        break missingId;
      }

      id = R.id.imageViewIconEdit;
      ImageView imageViewIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconEdit == null) {
        break missingId;
      }

      id = R.id.imageViewIconFlashcards;
      ImageView imageViewIconFlashcards = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFlashcards == null) {
        break missingId;
      }

      id = R.id.imageViewIconFollowedUsers;
      ImageView imageViewIconFollowedUsers = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFollowedUsers == null) {
        break missingId;
      }

      id = R.id.imageViewIconMinigame;
      ImageView imageViewIconMinigame = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconMinigame == null) {
        break missingId;
      }

      id = R.id.imageViewIconSettings;
      ImageView imageViewIconSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconSettings == null) {
        break missingId;
      }

      id = R.id.imageViewIconShare;
      ImageView imageViewIconShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconShare == null) {
        break missingId;
      }

      id = R.id.imageViewMinigameChevron;
      ImageView imageViewMinigameChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMinigameChevron == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCredits;
      LinearLayout linearLayoutCredits = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCredits == null) {
        break missingId;
      }

      id = R.id.linearLayoutKarmaInfo;
      LinearLayout linearLayoutKarmaInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutKarmaInfo == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewRightSidebar;
      NestedScrollView nestedScrollViewRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewRightSidebar == null) {
        break missingId;
      }

      id = R.id.rightSidebarCollapsingToolbarLayout;
      CollapsingToolbarLayout rightSidebarCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightSidebarCollapsingToolbarLayout == null) {
        break missingId;
      }

      // Despite its name this is looked up beneath rootView like any other child, so it is not the
      // binding's root; getRoot still returns the view passed to bind.
      id = R.id.rootConstraintLayoutRightSideBar;
      ConstraintLayout rootConstraintLayoutRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayoutRightSideBar == null) {
        break missingId;
      }

      id = R.id.stagingIndicatorFrameLayout;
      FrameLayout stagingIndicatorFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (stagingIndicatorFrameLayout == null) {
        break missingId;
      }

      id = R.id.stagingIndicatorTextView;
      TextView stagingIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (stagingIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.textViewBestAnswersRightSideBar;
      TextView textViewBestAnswersRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewBestAnswersRightSideBar == null) {
        break missingId;
      }

      id = R.id.textViewCalendarText;
      TextView textViewCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalendarText == null) {
        break missingId;
      }

      id = R.id.textViewChatText;
      TextView textViewChatText = ViewBindings.findChildViewById(rootView, id);
      if (textViewChatText == null) {
        break missingId;
      }

      id = R.id.textViewCourseExpertText;
      TextView textViewCourseExpertText = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseExpertText == null) {
        break missingId;
      }

      id = R.id.textViewCreditPointsRightSidebar;
      TextView textViewCreditPointsRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreditPointsRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewDiscussionText;
      TextView textViewDiscussionText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscussionText == null) {
        break missingId;
      }

      id = R.id.textViewDocumentsText;
      TextView textViewDocumentsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentsText == null) {
        break missingId;
      }

      id = R.id.textViewDownloadRightSideBar;
      TextView textViewDownloadRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadRightSideBar == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardsText;
      TextView textViewFlashcardsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFlashcardsText == null) {
        break missingId;
      }

      id = R.id.textViewFollowedUsersText;
      TextView textViewFollowedUsersText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollowedUsersText == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPointsRightSidebar;
      TextView textViewKarmaPointsRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPointsRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewKarmaRankingRightSidebar;
      TextView textViewKarmaRankingRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaRankingRightSidebar == null) {
        break missingId;
      }

      id = R.id.textViewMinigameText;
      TextView textViewMinigameText = ViewBindings.findChildViewById(rootView, id);
      if (textViewMinigameText == null) {
        break missingId;
      }

      id = R.id.textViewThanksRightSideBar;
      TextView textViewThanksRightSideBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewThanksRightSideBar == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      // The field type is the androidx Toolbar, not android.widget.Toolbar; a platform Toolbar
      // under this id would fail the cast at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.touchHelper;
      FrameLayout touchHelper = ViewBindings.findChildViewById(rootView, id);
      if (touchHelper == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      // SimpleDraweeView comes from the Fresco image library; the binding only finds it, and
      // loading an image into it is left to callers.
      SimpleDraweeView userProfilePictureDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      id = R.id.viewPagerContainer;
      ConstraintLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view was found and the constructor
      // receives only non-null references.
      id = R.id.viewPagerIndicator;
      PagerIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. Adding a view means adding
      // a lookup above, a field, a constructor parameter and an argument here, all in matching
      // positions.
      return new LayoutRightSidebarBinding(rootView, appbarRightSideBar, carousel, carouselContainer,
          constraintLayoutCalendar, constraintLayoutChat, constraintLayoutCourseExpert,
          constraintLayoutDiscussions, constraintLayoutDocuments, constraintLayoutFlashcards,
          constraintLayoutFollowedUsers, constraintLayoutMinigame, containerCenter, containerLeft,
          containerRight, coordinatorLayoutRightSideBar, creditsImageView, imageView6,
          imageViewCalendarChevron, imageViewChevronChat, imageViewChevronPosts,
          imageViewCourseExpertChevron, imageViewFlashcardsChevron, imageViewFollowedUsersChevron,
          imageViewHistory, imageViewIconCalendar, imageViewIconChat, imageViewIconCourseExpert,
          imageViewIconDiscussion, imageViewIconDocuments, imageViewIconEdit, imageViewIconFlashcards,
          imageViewIconFollowedUsers, imageViewIconMinigame, imageViewIconSettings, imageViewIconShare,
          imageViewMinigameChevron, linearLayout13, linearLayoutCredits, linearLayoutKarmaInfo,
          nestedScrollViewRightSidebar, rightSidebarCollapsingToolbarLayout,
          rootConstraintLayoutRightSideBar, stagingIndicatorFrameLayout, stagingIndicatorTextView,
          textViewBestAnswersRightSideBar, textViewCalendarText, textViewChatText,
          textViewCourseExpertText, textViewCreditPointsRightSidebar, textViewDiscussionText,
          textViewDocumentsText, textViewDownloadRightSideBar, textViewFlashcardsText,
          textViewFollowedUsersText, textViewKarmaPointsRightSidebar, textViewKarmaRankingRightSidebar,
          textViewMinigameText, textViewThanksRightSideBar, textViewUserName, toolbar, touchHelper,
          userProfilePictureDraweeView, viewPagerContainer, viewPagerIndicator);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name (package, type and entry) so the message is readable; this resource lookup runs only on
    // the failure path, never when binding succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so after one missing view is added back to the
    // layout, the next bind can fail on another view further down the order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
