/*
 * Gives typed access to the views of the activity_play_flash_cards layout, so callers don't have
 * to look up ids themselves. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves each view by id and checks the required ones in a fixed order. It then either
 * builds the binding through the private constructor or throws, naming the first required id it
 * could not find. Every field is final and set once, and the root is reachable both through
 * getRoot and through the clickableMotionLayout field, which hold the same object.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.flash_card.FlashCardStatsView;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.StatsBarViewK;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.view_extensions.ClickableMotionLayout;

/**
 * Implementing ViewBinding lets generic binding code get the screen's root through getRoot without
 * knowing this class's fields.
 */
public final class ActivityPlayFlashCardsBinding implements ViewBinding {
  /**
   * Private, so the root is exposed only through getRoot; bind stores this same object in
   * clickableMotionLayout as well.
   */
  @NonNull
  private final ClickableMotionLayout rootView;

  /**
   * bind looks this view up but never null-checks it, so the field is null whenever the inflated
   * tree has no view with this id; callers must test it before use.
   */
  @Nullable
  public final LinearLayout actionLinearLayout;

  @NonNull
  public final ConstraintLayout assessmentConstraintLayout;

  @NonNull
  public final FloatingActionButton backFloatingActionButton;

  @NonNull
  public final FrameLayout blockTouchHelper;

  /**
   * Not found by a child lookup: bind fills this by casting the root view, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final ClickableMotionLayout clickableMotionLayout;

  @NonNull
  public final FrameLayout closeStatsTouchHelper;

  @NonNull
  public final MaterialButton correctFloatingActionButton;

  /**
   * Nullable for the same reason as actionLinearLayout: bind fetches it without a null check.
   */
  @Nullable
  public final CustomFavoringViewK customFavoringView2;

  /**
   * Also fetched without a null check in bind, so it may be null.
   */
  @Nullable
  public final CustomVotingComponentViewK customVotingComponentView;

  @NonNull
  public final FloatingActionButton filterFloatingActionButton;

  @NonNull
  public final RecyclerView flashCardRecyclerView;

  @NonNull
  public final FloatingActionButton hideFloatingActionButton;

  /**
   * May be null: bind looks it up without checking the result.
   */
  @Nullable
  public final ImageButton imageButtonShare;

  @NonNull
  public final MaterialButton incorrectFloatingActionButton;

  @NonNull
  public final ConstraintLayout landscapeToolBarConstraintLayout;

  @NonNull
  public final FloatingActionButton restartFloatingActionButton;

  @NonNull
  public final ConstraintLayout statsViewContainer;

  /**
   * May be null as well, since bind stores the lookup result unchecked.
   */
  @Nullable
  public final LinearLayout test;

  @NonNull
  public final MaterialButton toolbarCollapseImageButton;

  @NonNull
  public final StatsBarViewK toolbarStatsBarView;

  @NonNull
  public final FrameLayout toolbarStatsBarViewContainer;

  @NonNull
  public final FlashCardStatsView toolbarStatsView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final FrameLayout touchHelper;

  @NonNull
  public final MaterialButton unsureFloatingActionButton;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every NonNull
   * argument; the constructor itself only stores references and checks nothing.
   */
  private ActivityPlayFlashCardsBinding(@NonNull ClickableMotionLayout rootView,
      @Nullable LinearLayout actionLinearLayout,
      @NonNull ConstraintLayout assessmentConstraintLayout,
      @NonNull FloatingActionButton backFloatingActionButton,
      @NonNull FrameLayout blockTouchHelper, @NonNull ClickableMotionLayout clickableMotionLayout,
      @NonNull FrameLayout closeStatsTouchHelper,
      @NonNull MaterialButton correctFloatingActionButton,
      @Nullable CustomFavoringViewK customFavoringView2,
      @Nullable CustomVotingComponentViewK customVotingComponentView,
      @NonNull FloatingActionButton filterFloatingActionButton,
      @NonNull RecyclerView flashCardRecyclerView,
      @NonNull FloatingActionButton hideFloatingActionButton,
      @Nullable ImageButton imageButtonShare,
      @NonNull MaterialButton incorrectFloatingActionButton,
      @NonNull ConstraintLayout landscapeToolBarConstraintLayout,
      @NonNull FloatingActionButton restartFloatingActionButton,
      @NonNull ConstraintLayout statsViewContainer, @Nullable LinearLayout test,
      @NonNull MaterialButton toolbarCollapseImageButton,
      @NonNull StatsBarViewK toolbarStatsBarView,
      @NonNull FrameLayout toolbarStatsBarViewContainer,
      @NonNull FlashCardStatsView toolbarStatsView, @NonNull TopBarView topBarView,
      @NonNull FrameLayout touchHelper, @NonNull MaterialButton unsureFloatingActionButton) {
    this.rootView = rootView;
    this.actionLinearLayout = actionLinearLayout;
    this.assessmentConstraintLayout = assessmentConstraintLayout;
    this.backFloatingActionButton = backFloatingActionButton;
    this.blockTouchHelper = blockTouchHelper;
    this.clickableMotionLayout = clickableMotionLayout;
    this.closeStatsTouchHelper = closeStatsTouchHelper;
    this.correctFloatingActionButton = correctFloatingActionButton;
    this.customFavoringView2 = customFavoringView2;
    this.customVotingComponentView = customVotingComponentView;
    this.filterFloatingActionButton = filterFloatingActionButton;
    this.flashCardRecyclerView = flashCardRecyclerView;
    this.hideFloatingActionButton = hideFloatingActionButton;
    this.imageButtonShare = imageButtonShare;
    this.incorrectFloatingActionButton = incorrectFloatingActionButton;
    this.landscapeToolBarConstraintLayout = landscapeToolBarConstraintLayout;
    this.restartFloatingActionButton = restartFloatingActionButton;
    this.statsViewContainer = statsViewContainer;
    this.test = test;
    this.toolbarCollapseImageButton = toolbarCollapseImageButton;
    this.toolbarStatsBarView = toolbarStatsBarView;
    this.toolbarStatsBarViewContainer = toolbarStatsBarViewContainer;
    this.toolbarStatsView = toolbarStatsView;
    this.topBarView = topBarView;
    this.touchHelper = touchHelper;
    this.unsureFloatingActionButton = unsureFloatingActionButton;
  }

  /**
   * The covariant return type gives callers a ClickableMotionLayout directly, for example to pass
   * to setContentView, with no cast.
   */
  @Override
  @NonNull
  public ClickableMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards. The parent is
    // then only used to create LayoutParams, and bind receives the inflated root rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_play_flash_cards, parent, false);
    // Passing true here requires a non-null parent, since addView is called on it directly and a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayFlashCardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside this block, so code after it runs only after a
    // break, when id still holds the value assigned just before the failing lookup.
    missingId: {
      // id is set before every lookup, optional ones included, so it always names the view being
      // resolved; optional lookups never break, and a later assignment replaces their id.
      id = R.id.actionLinearLayout;
      LinearLayout actionLinearLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.assessmentConstraintLayout;
      ConstraintLayout assessmentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.backFloatingActionButton;
      FloatingActionButton backFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (backFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.blockTouchHelper;
      FrameLayout blockTouchHelper = ViewBindings.findChildViewById(rootView, id);
      if (blockTouchHelper == null) {
        break missingId;
      }

      // Casting rather than looking up, because the lookups search below rootView. A root of
      // another type throws ClassCastException here, but only after the earlier required views
      // have passed their checks.
      ClickableMotionLayout clickableMotionLayout = (ClickableMotionLayout) rootView;

      id = R.id.closeStatsTouchHelper;
      FrameLayout closeStatsTouchHelper = ViewBindings.findChildViewById(rootView, id);
      if (closeStatsTouchHelper == null) {
        break missingId;
      }

      id = R.id.correctFloatingActionButton;
      MaterialButton correctFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (correctFloatingActionButton == null) {
        break missingId;
      }

      // Optional views are fetched and passed on even when null; their absence never stops
      // binding.
      id = R.id.customFavoringView2;
      CustomFavoringViewK customFavoringView2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.customVotingComponentView;
      CustomVotingComponentViewK customVotingComponentView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.filterFloatingActionButton;
      FloatingActionButton filterFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (filterFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.flashCardRecyclerView;
      RecyclerView flashCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flashCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.hideFloatingActionButton;
      FloatingActionButton hideFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (hideFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.imageButtonShare;
      ImageButton imageButtonShare = ViewBindings.findChildViewById(rootView, id);

      id = R.id.incorrectFloatingActionButton;
      MaterialButton incorrectFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (incorrectFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.landscapeToolBarConstraintLayout;
      ConstraintLayout landscapeToolBarConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (landscapeToolBarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.restartFloatingActionButton;
      FloatingActionButton restartFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (restartFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.statsViewContainer;
      ConstraintLayout statsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsViewContainer == null) {
        break missingId;
      }

      id = R.id.test;
      LinearLayout test = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarCollapseImageButton;
      MaterialButton toolbarCollapseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapseImageButton == null) {
        break missingId;
      }

      id = R.id.toolbarStatsBarView;
      StatsBarViewK toolbarStatsBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStatsBarView == null) {
        break missingId;
      }

      id = R.id.toolbarStatsBarViewContainer;
      FrameLayout toolbarStatsBarViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStatsBarViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarStatsView;
      FlashCardStatsView toolbarStatsView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStatsView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.touchHelper;
      FrameLayout touchHelper = ViewBindings.findChildViewById(rootView, id);
      if (touchHelper == null) {
        break missingId;
      }

      id = R.id.unsureFloatingActionButton;
      MaterialButton unsureFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (unsureFloatingActionButton == null) {
        break missingId;
      }

      // rootView is passed both as the private root and, through clickableMotionLayout, as a
      // public field, so both refer to one object.
      return new ActivityPlayFlashCardsBinding((ClickableMotionLayout) rootView, actionLinearLayout,
          assessmentConstraintLayout, backFloatingActionButton, blockTouchHelper,
          clickableMotionLayout, closeStatsTouchHelper, correctFloatingActionButton,
          customFavoringView2, customVotingComponentView, filterFloatingActionButton,
          flashCardRecyclerView, hideFloatingActionButton, imageButtonShare,
          incorrectFloatingActionButton, landscapeToolBarConstraintLayout,
          restartFloatingActionButton, statsViewContainer, test, toolbarCollapseImageButton,
          toolbarStatsBarView, toolbarStatsBarViewContainer, toolbarStatsView, topBarView,
          touchHelper, unsureFloatingActionButton);
    }
    // For example, if every required view checked before restartFloatingActionButton exists but
    // that one does not, the break leaves id = R.id.restartFloatingActionButton. getResourceName
    // then turns it into a name of the form package:id/restartFloatingActionButton, which ends the
    // message. If several required views are missing, only the first in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a layout lacking any required view produces this
    // exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
