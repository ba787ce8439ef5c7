/*
 * Gives typed access to the views of the bottom bar layout, so callers reach each child through a
 * field instead of looking it up by ID each time. An instance comes either from inflate, which
 * inflates the layout resource, optionally adds it to a parent, and passes the tree to bind, or
 * from bind on a tree that is already inflated. bind resolves every required child by resource ID
 * in a fixed order and builds the object only once all of them are found. The first lookup that
 * fails ends the search, and its ID is reported by resource name in a NullPointerException.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomStarRatingView;
import de.gallenor.veed.ui.view.CustomStudyListView;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.navigation.BarNavItem;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

/**
 * Each public field holds a view found inside the root during bind and is final, so an instance
 * keeps pointing at one view tree; a re-inflated layout needs a new binding.
 */
public final class ViewBottomBarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionButtonPlaceHolder;

  @NonNull
  public final LoadingButtonViewK auxButton;

  @NonNull
  public final LoadingButtonViewK auxButton2;

  @NonNull
  public final ConstraintLayout auxButtonContainer;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final MaterialCardView avatarViewOutline;

  @NonNull
  public final ConstraintLayout bottomBarContentConstraintLayout;

  @NonNull
  public final CustomFavoringViewK customFavoringView;

  @NonNull
  public final CustomStarRatingView customStarRatingView;

  @NonNull
  public final CustomStudyListView customStudyListView;

  @NonNull
  public final CustomVotingComponentViewK customVotingView;

  @NonNull
  public final FrameLayout favoringContainer;

  @NonNull
  public final ImageView imageButtonShare;

  /**
   * The three navigation items map to the layout IDs item_1, item_2 and item_3; the underscore is
   * dropped in the field names.
   */
  @NonNull
  public final BarNavItem item1;

  @NonNull
  public final BarNavItem item2;

  @NonNull
  public final BarNavItem item3;

  @NonNull
  public final FrameLayout profileBadge;

  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final FrameLayout starVotingContainer;

  @NonNull
  public final FrameLayout studyListContainer;

  @NonNull
  public final FrameLayout votingContainer;

  /**
   * Private, so bind is the only way to build an instance; bind passes a view here only after
   * checking it is not null, which is what makes the NonNull annotations hold.
   */
  private ViewBottomBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionButtonPlaceHolder, @NonNull LoadingButtonViewK auxButton,
      @NonNull LoadingButtonViewK auxButton2, @NonNull ConstraintLayout auxButtonContainer,
      @NonNull FrameLayout avatarContainer, @NonNull AvatarView avatarView,
      @NonNull MaterialCardView avatarViewOutline,
      @NonNull ConstraintLayout bottomBarContentConstraintLayout,
      @NonNull CustomFavoringViewK customFavoringView,
      @NonNull CustomStarRatingView customStarRatingView,
      @NonNull CustomStudyListView customStudyListView,
      @NonNull CustomVotingComponentViewK customVotingView,
      @NonNull FrameLayout favoringContainer, @NonNull ImageView imageButtonShare,
      @NonNull BarNavItem item1, @NonNull BarNavItem item2, @NonNull BarNavItem item3,
      @NonNull FrameLayout profileBadge, @NonNull FrameLayout shareContainer,
      @NonNull FrameLayout starVotingContainer, @NonNull FrameLayout studyListContainer,
      @NonNull FrameLayout votingContainer) {
    this.rootView = rootView;
    this.actionButtonPlaceHolder = actionButtonPlaceHolder;
    this.auxButton = auxButton;
    this.auxButton2 = auxButton2;
    this.auxButtonContainer = auxButtonContainer;
    this.avatarContainer = avatarContainer;
    this.avatarView = avatarView;
    this.avatarViewOutline = avatarViewOutline;
    this.bottomBarContentConstraintLayout = bottomBarContentConstraintLayout;
    this.customFavoringView = customFavoringView;
    this.customStarRatingView = customStarRatingView;
    this.customStudyListView = customStudyListView;
    this.customVotingView = customVotingView;
    this.favoringContainer = favoringContainer;
    this.imageButtonShare = imageButtonShare;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.profileBadge = profileBadge;
    this.shareContainer = shareContainer;
    this.starVotingContainer = starVotingContainer;
    this.studyListContainer = studyListContainer;
    this.votingContainer = votingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was given to bind, which is the top view of the inflated layout
    // when inflate was used.
    return rootView;
  }

  @NonNull
  public static ViewBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from the root element's
    // layout attributes, so the root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout params for the root, while
    // attaching is held back and done by hand below; because of that, attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root view whether or not it was attached, so the lookups work the same in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static ViewBottomBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each break leaves this block and falls through to the error path below; reaching the return
    // inside means every lookup succeeded.
    missingId: {
      id = R.id.actionButtonPlaceHolder;
      // findChildViewById searches the views under rootView for the ID and gives null when nothing
      // matches; the generic return type is inferred from the variable, so a view with the right
      // ID but another class fails at runtime with a ClassCastException, not null.
      FrameLayout actionButtonPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonPlaceHolder == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is named in the exception.
      id = R.id.auxButton;
      LoadingButtonViewK auxButton = ViewBindings.findChildViewById(rootView, id);
      if (auxButton == null) {
        break missingId;
      }

      id = R.id.auxButton2;
      LoadingButtonViewK auxButton2 = ViewBindings.findChildViewById(rootView, id);
      if (auxButton2 == null) {
        break missingId;
      }

      id = R.id.auxButtonContainer;
      ConstraintLayout auxButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (auxButtonContainer == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatarViewOutline;
      MaterialCardView avatarViewOutline = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewOutline == null) {
        break missingId;
      }

      id = R.id.bottomBarContentConstraintLayout;
      ConstraintLayout bottomBarContentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.customFavoringView;
      CustomFavoringViewK customFavoringView = ViewBindings.findChildViewById(rootView, id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.customStarRatingView;
      CustomStarRatingView customStarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (customStarRatingView == null) {
        break missingId;
      }

      id = R.id.customStudyListView;
      CustomStudyListView customStudyListView = ViewBindings.findChildViewById(rootView, id);
      if (customStudyListView == null) {
        break missingId;
      }

      id = R.id.customVotingView;
      CustomVotingComponentViewK customVotingView = ViewBindings.findChildViewById(rootView, id);
      if (customVotingView == null) {
        break missingId;
      }

      id = R.id.favoringContainer;
      FrameLayout favoringContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoringContainer == null) {
        break missingId;
      }

      id = R.id.imageButtonShare;
      ImageView imageButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShare == null) {
        break missingId;
      }

      // The resource ID keeps the underscore from the layout file while the local variable and
      // field do not.
      id = R.id.item_1;
      BarNavItem item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      BarNavItem item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      BarNavItem item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.profileBadge;
      FrameLayout profileBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileBadge == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      FrameLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.starVotingContainer;
      FrameLayout starVotingContainer = ViewBindings.findChildViewById(rootView, id);
      if (starVotingContainer == null) {
        break missingId;
      }

      id = R.id.studyListContainer;
      FrameLayout studyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyListContainer == null) {
        break missingId;
      }

      id = R.id.votingContainer;
      FrameLayout votingContainer = ViewBindings.findChildViewById(rootView, id);
      if (votingContainer == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout; any other root type throws
      // ClassCastException here after all child lookups have passed.
      return new ViewBottomBarBinding((FrameLayout) rootView, actionButtonPlaceHolder, auxButton,
          auxButton2, auxButtonContainer, avatarContainer, avatarView, avatarViewOutline,
          bottomBarContentConstraintLayout, customFavoringView, customStarRatingView,
          customStudyListView, customVotingView, favoringContainer, imageButtonShare, item1, item2,
          item3, profileBadge, shareContainer, starVotingContainer, studyListContainer,
          votingContainer);
    }
    // Only reached through a break; for example, if avatarView is absent, id still equals
    // R.id.avatarView and getResourceName turns it into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null return, so a caller never holds a binding with
    // an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
