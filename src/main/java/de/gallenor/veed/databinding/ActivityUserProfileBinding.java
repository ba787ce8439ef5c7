/*
 * Inflates the activity_user_profile layout, or binds an existing tree, and keeps its root
 * LinearLayout plus 27 further view references in final public fields: layouts, image views, text
 * views, a TopBarView, a SimpleDraweeView, a TabLayout and a ViewPager2. The inflate overloads end
 * in bind, which finds 26 of those views by id in a fixed order. It assigns the remaining one,
 * rightSidebarLinearLayout, from the root itself. Any lookup that yields null stops bind with a
 * NullPointerException naming that id, so a returned instance holds no null references, and it
 * keeps no other state.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.TopBarView;

/**
 * Has no behaviour beyond finding views; whatever these views display is set by whoever holds the
 * instance.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout. getRoot returns it, and it is the same object
   * as rightSidebarLinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * If this id is absent, bind reports it whatever else is missing, because it is checked first.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutDocuments;

  @NonNull
  public final ConstraintLayout constraintLayoutFlashcards;

  /**
   * Like every field here, found anywhere below rootView by findViewById, not only among the
   * root's direct children.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutRightSideBar;

  /**
   * Bound from R.id.imageView6. The four ImageViews are told apart only by id, and the constructor
   * takes them in declaration order.
   */
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageViewFlashcardsChevron;

  @NonNull
  public final ImageView imageViewIconDocuments;

  @NonNull
  public final ImageView imageViewIconFlashcards;

  /**
   * Bound from R.id.linearLayout13: a LinearLayout found by id, unlike rightSidebarLinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Not found by id. bind stores rootView itself here, so this field and getRoot() return one
   * object, and the layout needs no view with a matching id.
   */
  @NonNull
  public final LinearLayout rightSidebarLinearLayout;

  /**
   * Found by R.id.rootConstraintLayout below the root. It is not the object getRoot() returns,
   * which is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * The twelve TextViews from here to textViewUserName share one type, so only bind's positional
   * constructor call ties each one to its id.
   */
  @NonNull
  public final TextView textViewAdminBadge;

  @NonNull
  public final TextView textViewBestAnswers;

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
  public final TopBarView topBarView;

  /**
   * A SimpleDraweeView from com.facebook.drawee. bind only casts it, so the layout must declare
   * that class or a subclass for this id.
   */
  @NonNull
  public final SimpleDraweeView userProfilePictureDraweeView;

  /**
   * Despite its name this is a TabLayout, separate from the pager below; both are required.
   */
  @NonNull
  public final TabLayout viewPagerIndicator;

  /**
   * An androidx ViewPager2, not the older ViewPager type the other bindings here use.
   */
  @NonNull
  public final ViewPager2 viewPagerUserStudies;

  /**
   * Parameters follow field declaration order, and bind passes arguments by position. Many share a
   * type: twelve TextViews, four ImageViews, three ConstraintLayouts and three LinearLayouts
   * counting the root. Moving a parameter or an argument would still compile but would store views
   * in the wrong fields.
   */
  private ActivityUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayoutDocuments,
      @NonNull ConstraintLayout constraintLayoutFlashcards,
      @NonNull CoordinatorLayout coordinatorLayoutRightSideBar, @NonNull ImageView imageView6,
      @NonNull ImageView imageViewFlashcardsChevron, @NonNull ImageView imageViewIconDocuments,
      @NonNull ImageView imageViewIconFlashcards, @NonNull LinearLayout linearLayout13,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout rightSidebarLinearLayout,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewAdminBadge,
      @NonNull TextView textViewBestAnswers, @NonNull TextView textViewDocumentsCount,
      @NonNull TextView textViewDocumentsText, @NonNull TextView textViewDownload,
      @NonNull TextView textViewFlashcardsCount, @NonNull TextView textViewFlashcardsText,
      @NonNull TextView textViewKarmaAnimal, @NonNull TextView textViewKarmaPoints,
      @NonNull TextView textViewKarmaRanking, @NonNull TextView textViewThanks,
      @NonNull TextView textViewUserName, @NonNull TopBarView topBarView,
      @NonNull SimpleDraweeView userProfilePictureDraweeView,
      @NonNull TabLayout viewPagerIndicator, @NonNull ViewPager2 viewPagerUserStudies) {
    this.rootView = rootView;
    this.constraintLayoutDocuments = constraintLayoutDocuments;
    this.constraintLayoutFlashcards = constraintLayoutFlashcards;
    this.coordinatorLayoutRightSideBar = coordinatorLayoutRightSideBar;
    this.imageView6 = imageView6;
    this.imageViewFlashcardsChevron = imageViewFlashcardsChevron;
    this.imageViewIconDocuments = imageViewIconDocuments;
    this.imageViewIconFlashcards = imageViewIconFlashcards;
    this.linearLayout13 = linearLayout13;
    this.nestedScrollView = nestedScrollView;
    this.rightSidebarLinearLayout = rightSidebarLinearLayout;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAdminBadge = textViewAdminBadge;
    this.textViewBestAnswers = textViewBestAnswers;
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
    this.topBarView = topBarView;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
    this.viewPagerIndicator = viewPagerIndicator;
    this.viewPagerUserStudies = viewPagerUserStudies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so the layout root's layout_ attributes have nothing to
   * resolve against.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own LinearLayout rather than the
    // parent, which bind needs. A given parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // Attaches by hand afterwards; a true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root, and all 26 looked-up ids must exist somewhere
   * in its tree. A view of the wrong type under an id throws ClassCastException at its cast,
   * before the null check runs.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Assigning id before every findViewById lets the code after the block report the right
      // view. A lookup added without this assignment would be reported under the previous id.
      id = R.id.constraintLayoutDocuments;
      ConstraintLayout constraintLayoutDocuments = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayoutDocuments == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFlashcards;
      ConstraintLayout constraintLayoutFlashcards = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayoutFlashcards == null) {
        break missingId;
      }

      id = R.id.coordinatorLayoutRightSideBar;
      CoordinatorLayout coordinatorLayoutRightSideBar = (CoordinatorLayout) rootView.findViewById(id);
      if (coordinatorLayoutRightSideBar == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageViewFlashcardsChevron;
      ImageView imageViewFlashcardsChevron = (ImageView) rootView.findViewById(id);
      if (imageViewFlashcardsChevron == null) {
        break missingId;
      }

      id = R.id.imageViewIconDocuments;
      ImageView imageViewIconDocuments = (ImageView) rootView.findViewById(id);
      if (imageViewIconDocuments == null) {
        break missingId;
      }

      id = R.id.imageViewIconFlashcards;
      ImageView imageViewIconFlashcards = (ImageView) rootView.findViewById(id);
      if (imageViewIconFlashcards == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // No lookup and no null check here. A root that is not a LinearLayout throws
      // ClassCastException at this point, before the remaining lookups run.
      LinearLayout rightSidebarLinearLayout = (LinearLayout) rootView;

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textViewAdminBadge;
      TextView textViewAdminBadge = (TextView) rootView.findViewById(id);
      if (textViewAdminBadge == null) {
        break missingId;
      }

      id = R.id.textViewBestAnswers;
      TextView textViewBestAnswers = (TextView) rootView.findViewById(id);
      if (textViewBestAnswers == null) {
        break missingId;
      }

      id = R.id.textViewDocumentsCount;
      TextView textViewDocumentsCount = (TextView) rootView.findViewById(id);
      if (textViewDocumentsCount == null) {
        break missingId;
      }

      id = R.id.textViewDocumentsText;
      TextView textViewDocumentsText = (TextView) rootView.findViewById(id);
      if (textViewDocumentsText == null) {
        break missingId;
      }

      id = R.id.textViewDownload;
      TextView textViewDownload = (TextView) rootView.findViewById(id);
      if (textViewDownload == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardsCount;
      TextView textViewFlashcardsCount = (TextView) rootView.findViewById(id);
      if (textViewFlashcardsCount == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardsText;
      TextView textViewFlashcardsText = (TextView) rootView.findViewById(id);
      if (textViewFlashcardsText == null) {
        break missingId;
      }

      id = R.id.textViewKarmaAnimal;
      TextView textViewKarmaAnimal = (TextView) rootView.findViewById(id);
      if (textViewKarmaAnimal == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints;
      TextView textViewKarmaPoints = (TextView) rootView.findViewById(id);
      if (textViewKarmaPoints == null) {
        break missingId;
      }

      id = R.id.textViewKarmaRanking;
      TextView textViewKarmaRanking = (TextView) rootView.findViewById(id);
      if (textViewKarmaRanking == null) {
        break missingId;
      }

      id = R.id.textViewThanks;
      TextView textViewThanks = (TextView) rootView.findViewById(id);
      if (textViewThanks == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = (TextView) rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      // Uses the same R.id.topBarView constant as the other bindings in this package. findViewById
      // searches only this root's tree, so the match is the TopBarView inside this layout.
      id = R.id.topBarView;
      TopBarView topBarView = (TopBarView) rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      SimpleDraweeView userProfilePictureDraweeView = (SimpleDraweeView) rootView.findViewById(id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      TabLayout viewPagerIndicator = (TabLayout) rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.viewPagerUserStudies;
      ViewPager2 viewPagerUserStudies = (ViewPager2) rootView.findViewById(id);
      if (viewPagerUserStudies == null) {
        break missingId;
      }

      // Reached only after all 26 lookups returned views. The argument order must match the
      // constructor's parameter order exactly.
      return new ActivityUserProfileBinding((LinearLayout) rootView, constraintLayoutDocuments,
          constraintLayoutFlashcards, coordinatorLayoutRightSideBar, imageView6,
          imageViewFlashcardsChevron, imageViewIconDocuments, imageViewIconFlashcards,
          linearLayout13, nestedScrollView, rightSidebarLinearLayout, rootConstraintLayout,
          textViewAdminBadge, textViewBestAnswers, textViewDocumentsCount, textViewDocumentsText,
          textViewDownload, textViewFlashcardsCount, textViewFlashcardsText, textViewKarmaAnimal,
          textViewKarmaPoints, textViewKarmaRanking, textViewThanks, textViewUserName, topBarView,
          userProfilePictureDraweeView, viewPagerIndicator, viewPagerUserStudies);
    }
    // For example, if every view before textViewKarmaPoints is found but that one is absent, id
    // equals R.id.textViewKarmaPoints. The message then ends with its full name, in the form
    // package:id/textViewKarmaPoints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
