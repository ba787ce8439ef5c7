/*
 * Binds the views of the user profile screen layout to typed fields, so callers reach each child
 * view without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods or hands an already inflated root to bind. Both paths end in bind, which looks up every
 * required child by resource id in declaration order and only then calls the private constructor.
 * If any lookup fails, no instance is created and a NullPointerException names the missing
 * resource.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.right_sidebar.StudiesViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;

/**
 * Holds one final reference per child view that bind resolved. The only constructor is private and
 * bind checks every lookup before calling it, so each public field is non-null for the life of the
 * instance. Binding a different view tree means creating a new instance through inflate or bind.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * The top-level view of the layout, cast to ConstraintLayout in bind and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout animationContainer;

  @NonNull
  public final FrameLayout avatarDummyView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final Carousel carousel;

  @NonNull
  public final MotionLayout carouselContainer;

  @NonNull
  public final ConstraintLayout constraintLayoutChat;

  @NonNull
  public final ConstraintLayout constraintLayoutDocuments;

  @NonNull
  public final ConstraintLayout constraintLayoutFlashcards;

  @NonNull
  public final FrameLayout containerBackground;

  @NonNull
  public final StudiesViewK containerCenter;

  @NonNull
  public final StudiesViewK containerLeft;

  @NonNull
  public final StudiesViewK containerRight;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final FrameLayout deletedUserBackground;

  @NonNull
  public final ConstraintLayout deletedUserConstraintLayout;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageViewChevronChat;

  @NonNull
  public final ImageView imageViewFlashcardsChevron;

  @NonNull
  public final ImageView imageViewIconChat;

  @NonNull
  public final ImageView imageViewIconDocuments;

  @NonNull
  public final ImageView imageViewIconFlashcards;

  @NonNull
  public final ImageView imageViewSponsored;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Found with findChildViewById, which skips the starting view, so this is always a view inside
   * the tree and never the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewAdminBadge;

  @NonNull
  public final TextView textViewBestAnswers;

  @NonNull
  public final TextView textViewChatText;

  @NonNull
  public final TextView textViewDocumentsCount;

  @NonNull
  public final TextView textViewDocumentsText;

  @NonNull
  public final TextView textViewDownload;

  @NonNull
  public final TextView textViewFlashcardsCount;

  @NonNull
  public final TextView textViewFlashcardsText;

  @NonNull
  public final TextView textViewKarmaAnimal;

  @NonNull
  public final TextView textViewKarmaPoints;

  @NonNull
  public final TextView textViewKarmaRanking;

  @NonNull
  public final TextView textViewThanks;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ConstraintLayout userConstraintLayout;

  @NonNull
  public final PagerIndicator viewPagerIndicator;

  /**
   * Only bind calls this, after every lookup returned non-null. The constructor does no checking
   * of its own, so the NonNull annotations rest on bind's order of steps. Parameters follow field
   * order. A call that swapped two arguments of the same type, such as the three StudiesViewK
   * containers or any two TextViews, would still compile while wiring fields to the wrong views.
   */
  private ActivityUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animationContainer, @NonNull FrameLayout avatarDummyView,
      @NonNull AvatarView avatarView, @NonNull Carousel carousel,
      @NonNull MotionLayout carouselContainer, @NonNull ConstraintLayout constraintLayoutChat,
      @NonNull ConstraintLayout constraintLayoutDocuments,
      @NonNull ConstraintLayout constraintLayoutFlashcards, @NonNull FrameLayout containerBackground,
      @NonNull StudiesViewK containerCenter, @NonNull StudiesViewK containerLeft,
      @NonNull StudiesViewK containerRight, @NonNull TextView contentTextView,
      @NonNull FrameLayout deletedUserBackground,
      @NonNull ConstraintLayout deletedUserConstraintLayout, @NonNull ImageView imageView6,
      @NonNull ImageView imageViewChevronChat, @NonNull ImageView imageViewFlashcardsChevron,
      @NonNull ImageView imageViewIconChat, @NonNull ImageView imageViewIconDocuments,
      @NonNull ImageView imageViewIconFlashcards, @NonNull ImageView imageViewSponsored,
      @NonNull LinearLayout linearLayout13, @NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewAdminBadge,
      @NonNull TextView textViewBestAnswers, @NonNull TextView textViewChatText,
      @NonNull TextView textViewDocumentsCount, @NonNull TextView textViewDocumentsText,
      @NonNull TextView textViewDownload, @NonNull TextView textViewFlashcardsCount,
      @NonNull TextView textViewFlashcardsText, @NonNull TextView textViewKarmaAnimal,
      @NonNull TextView textViewKarmaPoints, @NonNull TextView textViewKarmaRanking,
      @NonNull TextView textViewThanks, @NonNull TextView textViewUserName,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull TopBarView topBarView,
      @NonNull ConstraintLayout userConstraintLayout,
      @NonNull PagerIndicator viewPagerIndicator) {
    // Each assignment stores a reference only, so the fields and the live view tree refer to the
    // same objects.
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.avatarDummyView = avatarDummyView;
    this.avatarView = avatarView;
    this.carousel = carousel;
    this.carouselContainer = carouselContainer;
    this.constraintLayoutChat = constraintLayoutChat;
    this.constraintLayoutDocuments = constraintLayoutDocuments;
    this.constraintLayoutFlashcards = constraintLayoutFlashcards;
    this.containerBackground = containerBackground;
    this.containerCenter = containerCenter;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.contentTextView = contentTextView;
    this.deletedUserBackground = deletedUserBackground;
    this.deletedUserConstraintLayout = deletedUserConstraintLayout;
    this.imageView6 = imageView6;
    this.imageViewChevronChat = imageViewChevronChat;
    this.imageViewFlashcardsChevron = imageViewFlashcardsChevron;
    this.imageViewIconChat = imageViewIconChat;
    this.imageViewIconDocuments = imageViewIconDocuments;
    this.imageViewIconFlashcards = imageViewIconFlashcards;
    this.imageViewSponsored = imageViewSponsored;
    this.linearLayout13 = linearLayout13;
    this.nestedScrollView = nestedScrollView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAdminBadge = textViewAdminBadge;
    this.textViewBestAnswers = textViewBestAnswers;
    this.textViewChatText = textViewChatText;
    this.textViewDocumentsCount = textViewDocumentsCount;
    this.textViewDocumentsText = textViewDocumentsText;
    this.textViewDownload = textViewDownload;
    this.textViewFlashcardsCount = textViewFlashcardsCount;
    this.textViewFlashcardsText = textViewFlashcardsText;
    this.textViewKarmaAnimal = textViewKarmaAnimal;
    this.textViewKarmaPoints = textViewKarmaPoints;
    this.textViewKarmaRanking = textViewKarmaRanking;
    this.textViewThanks = textViewThanks;
    this.textViewUserName = textViewUserName;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.topBarView = topBarView;
    this.userConstraintLayout = userConstraintLayout;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, already typed as ConstraintLayout, so callers can hand it
    // to setContentView or a container without casting.
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from. The root's
   * layout_width and layout_height are therefore not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, even when attachToParent is true. With attachment the
    // inflater would return the parent instead of the new root, and bind needs the layout's own
    // root. Passing parent still yields LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView ends in a
    // NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout lacking a required id fails the same way
    // whether it was inflated or handed in.
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the failed
    // lookup for the message below.
    int id;
    // A failed lookup leaves this block with break instead of throwing on the spot, so the error
    // is built in one place after it. Lookups stop at the first miss, so when several ids are
    // absent only the first in field order is reported.
    missingId: {
      // Each step stores the id before looking it up. For example, if the layout has
      // animationContainer and avatarDummyView but no avatarView, the third step breaks while id
      // equals R.id.avatarView, and the exception names that entry.
      id = R.id.animationContainer;
      // findChildViewById returns null when no descendant matches. Its result type comes from the
      // variable it is assigned to. A view with the right id but an incompatible class therefore
      // throws ClassCastException here instead of taking the missing-id path.
      ConstraintLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.avatarDummyView;
      FrameLayout avatarDummyView = ViewBindings.findChildViewById(rootView, id);
      if (avatarDummyView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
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

      id = R.id.constraintLayoutChat;
      ConstraintLayout constraintLayoutChat = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutChat == null) {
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

      id = R.id.containerBackground;
      FrameLayout containerBackground = ViewBindings.findChildViewById(rootView, id);
      if (containerBackground == null) {
        break missingId;
      }

      id = R.id.containerCenter;
      // The three StudiesViewK containers use separate ids, so each must exist on its own; one
      // present container does not satisfy the others.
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

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageViewChevronChat;
      ImageView imageViewChevronChat = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronChat == null) {
        break missingId;
      }

      id = R.id.imageViewFlashcardsChevron;
      ImageView imageViewFlashcardsChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlashcardsChevron == null) {
        break missingId;
      }

      id = R.id.imageViewIconChat;
      ImageView imageViewIconChat = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconChat == null) {
        break missingId;
      }

      id = R.id.imageViewIconDocuments;
      ImageView imageViewIconDocuments = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconDocuments == null) {
        break missingId;
      }

      id = R.id.imageViewIconFlashcards;
      ImageView imageViewIconFlashcards = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFlashcards == null) {
        break missingId;
      }

      id = R.id.imageViewSponsored;
      ImageView imageViewSponsored = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSponsored == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      // If only rootView itself carried this id, the lookup would still fail, because the search
      // starts below the given view.
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textViewAdminBadge;
      TextView textViewAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdminBadge == null) {
        break missingId;
      }

      id = R.id.textViewBestAnswers;
      TextView textViewBestAnswers = ViewBindings.findChildViewById(rootView, id);
      if (textViewBestAnswers == null) {
        break missingId;
      }

      id = R.id.textViewChatText;
      TextView textViewChatText = ViewBindings.findChildViewById(rootView, id);
      if (textViewChatText == null) {
        break missingId;
      }

      id = R.id.textViewDocumentsCount;
      TextView textViewDocumentsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentsCount == null) {
        break missingId;
      }

      id = R.id.textViewDocumentsText;
      TextView textViewDocumentsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentsText == null) {
        break missingId;
      }

      id = R.id.textViewDownload;
      TextView textViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownload == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardsCount;
      TextView textViewFlashcardsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFlashcardsCount == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardsText;
      TextView textViewFlashcardsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFlashcardsText == null) {
        break missingId;
      }

      id = R.id.textViewKarmaAnimal;
      TextView textViewKarmaAnimal = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaAnimal == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints;
      TextView textViewKarmaPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPoints == null) {
        break missingId;
      }

      id = R.id.textViewKarmaRanking;
      TextView textViewKarmaRanking = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaRanking == null) {
        break missingId;
      }

      id = R.id.textViewThanks;
      TextView textViewThanks = ViewBindings.findChildViewById(rootView, id);
      if (textViewThanks == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup requires the appcompat Toolbar type. A framework android.widget.Toolbar with
      // this id would fail the implied cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.userConstraintLayout;
      ConstraintLayout userConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (userConstraintLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      // This is the last required lookup. Reaching the return below means every local is non-null,
      // which is what lets the constructor skip its own checks.
      PagerIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. A root of another class
      // throws ClassCastException here, after all child lookups have passed.
      return new ActivityUserProfileBinding((ConstraintLayout) rootView, animationContainer,
          avatarDummyView, avatarView, carousel, carouselContainer, constraintLayoutChat,
          constraintLayoutDocuments, constraintLayoutFlashcards, containerBackground, containerCenter,
          containerLeft, containerRight, contentTextView, deletedUserBackground,
          deletedUserConstraintLayout, imageView6, imageViewChevronChat, imageViewFlashcardsChevron,
          imageViewIconChat, imageViewIconDocuments, imageViewIconFlashcards, imageViewSponsored,
          linearLayout13, nestedScrollView, rootConstraintLayout, textViewAdminBadge,
          textViewBestAnswers, textViewChatText, textViewDocumentsCount, textViewDocumentsText,
          textViewDownload, textViewFlashcardsCount, textViewFlashcardsText, textViewKarmaAnimal,
          textViewKarmaPoints, textViewKarmaRanking, textViewThanks, textViewUserName,
          titleTextView, toolbar, topBarView, userConstraintLayout, viewPagerIndicator);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName gives
    // the full package:type/entry form, such as one ending in id/avatarView for the case traced
    // above. It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the integer id, so the failure can be
    // matched to the layout file directly. Callers of bind and of both inflate overloads see this
    // NullPointerException even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
