/*
 * Binds a fixed set of views from the right-sidebar layout to typed, final fields, so callers can
 * reach them without their own id lookups. Callers get an instance only through the static
 * factories. inflate adds the layout to a given parent and then hands that parent to bind, while
 * bind alone works on a view tree that already holds the layout. bind resolves each required id in
 * turn below the root, stops at the first one it cannot find and reports that id in a
 * NullPointerException, so a returned binding has every field set. The private constructor only
 * copies the found views into fields, and getRoot returns the view the lookups searched from.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.premium.GradientBackgroundButtonView;
import de.gallenor.veed.ui.view.right_sidebar.StudiesPagerView;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;

/**
 * Instances hold references only. They create no views themselves and keep no state beyond the
 * final fields set once in the constructor. The class is final and its constructor private, so
 * bind is the single place where an instance is built, and that path is what keeps every field
 * non-null.
 */
public final class LayoutRightSidebarVcBinding implements ViewBinding {
  /**
   * The view the lookups in bind searched from, stored as given. After inflate it is the parent
   * passed in, not a view taken from the layout file, so it may also contain views outside this
   * layout. getRoot hands it back.
   */
  @NonNull
  private final View rootView;

  /**
   * Filled from the R.id.appbarRightSideBar lookup, the first one bind makes. If that id is
   * absent, bind throws before any other view is searched.
   */
  @NonNull
  public final AppBarLayout appbarRightSideBar;

  /**
   * Holds the result of the R.id.avatarView lookup. The field type is the project's AvatarView, so
   * a view of another class under that id fails with a ClassCastException at the assignment in
   * bind rather than with a missing-view error.
   */
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout constraintLayoutCalendar;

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
   * Set from the R.id.constraintLayoutPremiumCTA lookup. Like every field here it is public and
   * final, so callers read and configure the view directly but cannot replace it with another.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPremiumCTA;

  /**
   * Found by id under rootView like the others. It is not the stored root, so getRoot and this
   * field can refer to different views.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutRightSideBar;

  @NonNull
  public final ImageView creditsImageView;

  @NonNull
  public final ImageButton imageButtonClose;

  /**
   * Bound under its id name as it stands. Nothing in this class gives it a role beyond being an
   * ImageView that must exist for bind to succeed.
   */
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageViewCalendarChevron;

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
   * Required exactly like the named rows: its absence alone makes bind throw, with the message
   * carrying the resource name of R.id.linearLayout13.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout linearLayoutCredits;

  @NonNull
  public final LinearLayout linearLayoutFirstRow;

  @NonNull
  public final LinearLayout linearLayoutKarmaInfo;

  @NonNull
  public final LinearLayout linearLayoutSecondRow;

  /**
   * Stored as the androidx NestedScrollView type. The binding sets no scroll listener or position
   * on it; any scroll handling belongs to callers.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewRightSidebar;

  @NonNull
  public final ImageView premiumCtaBackground;

  @NonNull
  public final MaterialCardView premiumCtaCard;

  @NonNull
  public final ImageView premiumCtaLogo;

  @NonNull
  public final TextView premiumCtaText;

  /**
   * Typed as the project's GradientBackgroundButtonView. The lookup in bind returns that type
   * through generic inference, so the layout must declare that class or a subclass under this id.
   */
  @NonNull
  public final GradientBackgroundButtonView premiumSubscriptionButton;

  @NonNull
  public final CollapsingToolbarLayout rightSidebarCollapsingToolbarLayout;

  /**
   * Despite the name, this is a descendant found by id and not the binding root. rootView holds
   * the view bind was called with.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayoutRightSideBar;

  /**
   * Held as a required view. bind does not change its visibility or content, so showing or hiding
   * it is left to the caller.
   */
  @NonNull
  public final FrameLayout stagingIndicatorFrameLayout;

  @NonNull
  public final TextView stagingIndicatorTextView;

  /**
   * A project-specific view type. The binding only stores the reference and does not initialise it
   * or attach anything to it.
   */
  @NonNull
  public final StudiesPagerView studiesPagerView;

  @NonNull
  public final TextView textViewBestAnswersRightSideBar;

  @NonNull
  public final TextView textViewCalendarText;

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

  /**
   * The androidx.appcompat Toolbar class, not android.widget.Toolbar. The view under R.id.toolbar
   * must be of the appcompat type, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * A ConstraintLayout found by R.id.viewPagerContainer. bind checks only that it exists, not how
   * it relates to viewPagerIndicator or studiesPagerView in the tree.
   */
  @NonNull
  public final ConstraintLayout viewPagerContainer;

  /**
   * Last of the lookups in bind, so it is searched only after every other id was found.
   */
  @NonNull
  public final PagerIndicator viewPagerIndicator;

  /**
   * Receives views that bind has already checked for null, in the same order as the fields are
   * declared. It does no checks of its own, so any new caller would have to keep the non-null rule
   * itself.
   */
  private LayoutRightSidebarVcBinding(@NonNull View rootView,
      @NonNull AppBarLayout appbarRightSideBar, @NonNull AvatarView avatarView,
      @NonNull ConstraintLayout constraintLayoutCalendar,
      @NonNull ConstraintLayout constraintLayoutCourseExpert,
      @NonNull ConstraintLayout constraintLayoutDiscussions,
      @NonNull ConstraintLayout constraintLayoutDocuments,
      @NonNull ConstraintLayout constraintLayoutFlashcards,
      @NonNull ConstraintLayout constraintLayoutFollowedUsers,
      @NonNull ConstraintLayout constraintLayoutMinigame,
      @NonNull ConstraintLayout constraintLayoutPremiumCTA,
      @NonNull CoordinatorLayout coordinatorLayoutRightSideBar, @NonNull ImageView creditsImageView,
      @NonNull ImageButton imageButtonClose, @NonNull ImageView imageView6,
      @NonNull ImageView imageViewCalendarChevron, @NonNull ImageView imageViewChevronPosts,
      @NonNull ImageView imageViewCourseExpertChevron,
      @NonNull ImageView imageViewFlashcardsChevron,
      @NonNull ImageView imageViewFollowedUsersChevron, @NonNull ImageView imageViewHistory,
      @NonNull ImageView imageViewIconCalendar, @NonNull ImageView imageViewIconCourseExpert,
      @NonNull ImageView imageViewIconDiscussion, @NonNull ImageView imageViewIconDocuments,
      @NonNull ImageView imageViewIconEdit, @NonNull ImageView imageViewIconFlashcards,
      @NonNull ImageView imageViewIconFollowedUsers, @NonNull ImageView imageViewIconMinigame,
      @NonNull ImageView imageViewIconSettings, @NonNull ImageView imageViewIconShare,
      @NonNull ImageView imageViewMinigameChevron, @NonNull LinearLayout linearLayout13,
      @NonNull LinearLayout linearLayoutCredits, @NonNull LinearLayout linearLayoutFirstRow,
      @NonNull LinearLayout linearLayoutKarmaInfo, @NonNull LinearLayout linearLayoutSecondRow,
      @NonNull NestedScrollView nestedScrollViewRightSidebar,
      @NonNull ImageView premiumCtaBackground, @NonNull MaterialCardView premiumCtaCard,
      @NonNull ImageView premiumCtaLogo, @NonNull TextView premiumCtaText,
      @NonNull GradientBackgroundButtonView premiumSubscriptionButton,
      @NonNull CollapsingToolbarLayout rightSidebarCollapsingToolbarLayout,
      @NonNull ConstraintLayout rootConstraintLayoutRightSideBar,
      @NonNull FrameLayout stagingIndicatorFrameLayout, @NonNull TextView stagingIndicatorTextView,
      @NonNull StudiesPagerView studiesPagerView,
      @NonNull TextView textViewBestAnswersRightSideBar, @NonNull TextView textViewCalendarText,
      @NonNull TextView textViewCourseExpertText,
      @NonNull TextView textViewCreditPointsRightSidebar, @NonNull TextView textViewDiscussionText,
      @NonNull TextView textViewDocumentsText, @NonNull TextView textViewDownloadRightSideBar,
      @NonNull TextView textViewFlashcardsText, @NonNull TextView textViewFollowedUsersText,
      @NonNull TextView textViewKarmaPointsRightSidebar,
      @NonNull TextView textViewKarmaRankingRightSidebar, @NonNull TextView textViewMinigameText,
      @NonNull TextView textViewThanksRightSideBar, @NonNull TextView textViewUserName,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout viewPagerContainer,
      @NonNull PagerIndicator viewPagerIndicator) {
    // Plain assignment. The constructor neither copies nor wraps the views, so the fields and the
    // live view tree refer to the same objects.
    this.rootView = rootView;
    this.appbarRightSideBar = appbarRightSideBar;
    this.avatarView = avatarView;
    this.constraintLayoutCalendar = constraintLayoutCalendar;
    this.constraintLayoutCourseExpert = constraintLayoutCourseExpert;
    this.constraintLayoutDiscussions = constraintLayoutDiscussions;
    this.constraintLayoutDocuments = constraintLayoutDocuments;
    this.constraintLayoutFlashcards = constraintLayoutFlashcards;
    this.constraintLayoutFollowedUsers = constraintLayoutFollowedUsers;
    this.constraintLayoutMinigame = constraintLayoutMinigame;
    this.constraintLayoutPremiumCTA = constraintLayoutPremiumCTA;
    this.coordinatorLayoutRightSideBar = coordinatorLayoutRightSideBar;
    this.creditsImageView = creditsImageView;
    this.imageButtonClose = imageButtonClose;
    this.imageView6 = imageView6;
    this.imageViewCalendarChevron = imageViewCalendarChevron;
    this.imageViewChevronPosts = imageViewChevronPosts;
    this.imageViewCourseExpertChevron = imageViewCourseExpertChevron;
    this.imageViewFlashcardsChevron = imageViewFlashcardsChevron;
    this.imageViewFollowedUsersChevron = imageViewFollowedUsersChevron;
    this.imageViewHistory = imageViewHistory;
    this.imageViewIconCalendar = imageViewIconCalendar;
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
    this.linearLayoutFirstRow = linearLayoutFirstRow;
    this.linearLayoutKarmaInfo = linearLayoutKarmaInfo;
    this.linearLayoutSecondRow = linearLayoutSecondRow;
    this.nestedScrollViewRightSidebar = nestedScrollViewRightSidebar;
    this.premiumCtaBackground = premiumCtaBackground;
    this.premiumCtaCard = premiumCtaCard;
    this.premiumCtaLogo = premiumCtaLogo;
    this.premiumCtaText = premiumCtaText;
    this.premiumSubscriptionButton = premiumSubscriptionButton;
    this.rightSidebarCollapsingToolbarLayout = rightSidebarCollapsingToolbarLayout;
    this.rootConstraintLayoutRightSideBar = rootConstraintLayoutRightSideBar;
    this.stagingIndicatorFrameLayout = stagingIndicatorFrameLayout;
    this.stagingIndicatorTextView = stagingIndicatorTextView;
    this.studiesPagerView = studiesPagerView;
    this.textViewBestAnswersRightSideBar = textViewBestAnswersRightSideBar;
    this.textViewCalendarText = textViewCalendarText;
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
    this.viewPagerContainer = viewPagerContainer;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  /**
   * Implements ViewBinding, so code that works on any binding can reach the root without knowing
   * this class.
   */
  @Override
  @NonNull
  public View getRoot() {
    // Returns the exact view passed to bind, with no new lookup, so it reflects the tree as it is
    // now.
    return rootView;
  }

  /**
   * Inflates the layout into parent and binds against parent. There is no variant with an attach
   * flag, so the content always ends up inside parent. For example, a sidebar container passed
   * here gains the layout's views as descendants, and the returned binding's getRoot is that same
   * container.
   */
  @NonNull
  public static LayoutRightSidebarVcBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check makes a null parent fail at
    // once with the message "parent", instead of deeper inside the inflater or the lookups.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent because the root argument is
    // non-null. The returned view is not kept, since bind finds what it needs by searching parent.
    inflater.inflate(R.layout.layout_right_sidebar_vc, parent);
    // Binding from parent rather than from the inflated view means each id is searched among
    // parent's descendants, which now include the added layout.
    return bind(parent);
  }

  /**
   * Looks up each required view by id, in the order the statements below list them, and builds a
   * binding only if all were found. It reads the tree and does not add, remove or change views.
   * Calling it twice on the same tree gives two bindings that share the same view objects.
   */
  @NonNull
  public static LayoutRightSidebarVcBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is updated before each search, so when a break
    // leaves the block it names the view that was missing.
    int id;
    // A labelled block used as the single exit for every failed lookup. break missingId skips the
    // remaining searches and the constructor call, and control falls to the error code after the
    // block. The block ends in a return, so that error code runs only on failure.
    missingId: {
      id = R.id.appbarRightSideBar;
      // ViewBindings.findChildViewById is generic, so its return type comes from the variable it
      // is assigned to. A view of the wrong class under this id surfaces here as a
      // ClassCastException.
      AppBarLayout appbarRightSideBar = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the search at once. Example: if only R.id.avatarView were absent, this
      // check passes, the next one breaks with id set to R.id.avatarView, and no later id is
      // searched.
      if (appbarRightSideBar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCalendar;
      ConstraintLayout constraintLayoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCalendar == null) {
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

      id = R.id.constraintLayoutPremiumCTA;
      ConstraintLayout constraintLayoutPremiumCTA = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPremiumCTA == null) {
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

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      // Each step repeats the same pattern: set id, look up, break on null. Adding a view means
      // adding one such step plus a matching constructor parameter and field, in matching order.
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

      id = R.id.nestedScrollViewRightSidebar;
      NestedScrollView nestedScrollViewRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewRightSidebar == null) {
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

      id = R.id.premiumCtaText;
      TextView premiumCtaText = ViewBindings.findChildViewById(rootView, id);
      if (premiumCtaText == null) {
        break missingId;
      }

      id = R.id.premiumSubscriptionButton;
      GradientBackgroundButtonView premiumSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.rightSidebarCollapsingToolbarLayout;
      CollapsingToolbarLayout rightSidebarCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightSidebarCollapsingToolbarLayout == null) {
        break missingId;
      }

      // Searched by id like any other view, so finding it does not depend on it being the top
      // element of the layout.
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

      id = R.id.studiesPagerView;
      StudiesPagerView studiesPagerView = ViewBindings.findChildViewById(rootView, id);
      if (studiesPagerView == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPagerContainer;
      ConstraintLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // Once this check passes, every lookup has succeeded, so no local passed to the constructor
      // below can be null.
      id = R.id.viewPagerIndicator;
      PagerIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Many parameters
      // share a type, such as the ImageViews and TextViews, so a swap would still compile and
      // would bind the wrong view to a field.
      return new LayoutRightSidebarVcBinding(rootView, appbarRightSideBar, avatarView,
          constraintLayoutCalendar, constraintLayoutCourseExpert, constraintLayoutDiscussions,
          constraintLayoutDocuments, constraintLayoutFlashcards, constraintLayoutFollowedUsers,
          constraintLayoutMinigame, constraintLayoutPremiumCTA, coordinatorLayoutRightSideBar,
          creditsImageView, imageButtonClose, imageView6, imageViewCalendarChevron,
          imageViewChevronPosts, imageViewCourseExpertChevron, imageViewFlashcardsChevron,
          imageViewFollowedUsersChevron, imageViewHistory, imageViewIconCalendar,
          imageViewIconCourseExpert, imageViewIconDiscussion, imageViewIconDocuments,
          imageViewIconEdit, imageViewIconFlashcards, imageViewIconFollowedUsers,
          imageViewIconMinigame, imageViewIconSettings, imageViewIconShare, imageViewMinigameChevron,
          linearLayout13, linearLayoutCredits, linearLayoutFirstRow, linearLayoutKarmaInfo,
          linearLayoutSecondRow, nestedScrollViewRightSidebar, premiumCtaBackground,
          premiumCtaCard, premiumCtaLogo, premiumCtaText, premiumSubscriptionButton,
          rightSidebarCollapsingToolbarLayout, rootConstraintLayoutRightSideBar,
          stagingIndicatorFrameLayout, stagingIndicatorTextView, studiesPagerView,
          textViewBestAnswersRightSideBar, textViewCalendarText, textViewCourseExpertText,
          textViewCreditPointsRightSidebar, textViewDiscussionText, textViewDocumentsText,
          textViewDownloadRightSideBar, textViewFlashcardsText, textViewFollowedUsersText,
          textViewKarmaPointsRightSidebar, textViewKarmaRankingRightSidebar, textViewMinigameText,
          textViewThanksRightSideBar, textViewUserName, toolbar, viewPagerContainer,
          viewPagerIndicator);
    }
    // Reached only through a break, so id names a view that was not found. getResourceName gives
    // the full package:type/entry form, for example "de.gallenor.veed:id/toolbar" when the toolbar
    // lookup failed. An id unknown to the resources would throw Resources.NotFoundException here
    // instead. Every id used above comes from R, so that is not expected.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partial binding. Callers see one
    // NullPointerException naming only the first missing id, even if later ids were also absent,
    // because the search stopped at that break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
