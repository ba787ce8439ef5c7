/*
 * Binds the views of the flash card play layout to typed fields, so callers can reach each one
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads or hands an already inflated root to bind. Both paths end in bind, which looks each ID
 * up once, checks the required ones and passes them all to the private constructor. Eighteen views
 * must be present and four may be null, matching the @NonNull and @Nullable marks on the fields.
 * Once built, the object holds only final references and does no further work.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.FlashCardStatsViewK;
import de.gallenor.veed.ui.view.StatsBarView;
import de.gallenor.veed.ui.view.TopBarView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding stays tied to the single view tree it was built from.
 */
public final class ActivityPlayFlashCardsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with the narrower ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final LinearLayout actionLinearLayout;

  @NonNull
  public final ConstraintLayout assessmentConstraintLayout;

  @NonNull
  public final FloatingActionButton backFloatingActionButton;

  @NonNull
  public final MaterialButton correctFloatingActionButton;

  @Nullable
  public final CustomFavoringView customFavoringView;

  @Nullable
  public final CustomVotingComponentView customVotingComponentView;

  @NonNull
  public final FloatingActionButton filterFloatingActionButton;

  @NonNull
  public final RecyclerView flashCardRecyclerView;

  @NonNull
  public final FloatingActionButton hideFloatingActionButton;

  /**
   * Optional, like actionLinearLayout: null when the tree has no view with this ID.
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
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton toolbarCollapseImageButton;

  @NonNull
  public final Toolbar toolbarStats;

  @NonNull
  public final StatsBarView toolbarStatsBarView;

  @NonNull
  public final LinearLayout toolbarStatsLayout;

  @NonNull
  public final LinearLayout toolbarStatsLinearLayout;

  @NonNull
  public final FlashCardStatsViewK toolbarStatsView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final MaterialButton unsureFloatingActionButton;

  private ActivityPlayFlashCardsBinding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout actionLinearLayout,
      @NonNull ConstraintLayout assessmentConstraintLayout,
      @NonNull FloatingActionButton backFloatingActionButton,
      @NonNull MaterialButton correctFloatingActionButton,
      @Nullable CustomFavoringView customFavoringView,
      @Nullable CustomVotingComponentView customVotingComponentView,
      @NonNull FloatingActionButton filterFloatingActionButton,
      @NonNull RecyclerView flashCardRecyclerView,
      @NonNull FloatingActionButton hideFloatingActionButton,
      @Nullable ImageButton imageButtonShare, @NonNull MaterialButton incorrectFloatingActionButton,
      @NonNull ConstraintLayout landscapeToolBarConstraintLayout,
      @NonNull FloatingActionButton restartFloatingActionButton, @NonNull Toolbar toolbar,
      @NonNull MaterialButton toolbarCollapseImageButton, @NonNull Toolbar toolbarStats,
      @NonNull StatsBarView toolbarStatsBarView, @NonNull LinearLayout toolbarStatsLayout,
      @NonNull LinearLayout toolbarStatsLinearLayout, @NonNull FlashCardStatsViewK toolbarStatsView,
      @NonNull TopBarView topBarView, @NonNull MaterialButton unsureFloatingActionButton) {
    this.rootView = rootView;
    this.actionLinearLayout = actionLinearLayout;
    this.assessmentConstraintLayout = assessmentConstraintLayout;
    this.backFloatingActionButton = backFloatingActionButton;
    this.correctFloatingActionButton = correctFloatingActionButton;
    this.customFavoringView = customFavoringView;
    this.customVotingComponentView = customVotingComponentView;
    this.filterFloatingActionButton = filterFloatingActionButton;
    this.flashCardRecyclerView = flashCardRecyclerView;
    this.hideFloatingActionButton = hideFloatingActionButton;
    this.imageButtonShare = imageButtonShare;
    this.incorrectFloatingActionButton = incorrectFloatingActionButton;
    this.landscapeToolBarConstraintLayout = landscapeToolBarConstraintLayout;
    this.restartFloatingActionButton = restartFloatingActionButton;
    this.toolbar = toolbar;
    this.toolbarCollapseImageButton = toolbarCollapseImageButton;
    this.toolbarStats = toolbarStats;
    this.toolbarStatsBarView = toolbarStatsBarView;
    this.toolbarStatsLayout = toolbarStatsLayout;
    this.toolbarStatsLinearLayout = toolbarStatsLinearLayout;
    this.toolbarStatsView = toolbarStatsView;
    this.topBarView = topBarView;
    this.unsureFloatingActionButton = unsureFloatingActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received. This is the view a caller attaches,
    // for example through setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to build layout
    // params from, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view below instead, so the parent is used only to create
    // the root's layout params. Passing true would make inflate return the parent rather than the
    // layout root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_play_flash_cards, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent set to true needs a non-null parent, since parent is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayFlashCardsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID; optional views may be null.
    int id;
    // Only the first missing required view is reported. Lookups after the break are never run, so
    // a layout lacking several required IDs names just the earliest one in this order.
    missingId: {
      // Each id assignment comes before its lookup, so a break always leaves the failing ID in id.
      // Optional lookups also overwrite id, but no break follows them, so their value is replaced
      // before it can matter.
      id = R.id.actionLinearLayout;
      // findViewById searches rootView itself and all its descendants and returns the first match,
      // cast to the declared type.
      LinearLayout actionLinearLayout = rootView.findViewById(id);

      id = R.id.assessmentConstraintLayout;
      ConstraintLayout assessmentConstraintLayout = rootView.findViewById(id);
      if (assessmentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.backFloatingActionButton;
      FloatingActionButton backFloatingActionButton = rootView.findViewById(id);
      if (backFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.correctFloatingActionButton;
      MaterialButton correctFloatingActionButton = rootView.findViewById(id);
      if (correctFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.customFavoringView;
      CustomFavoringView customFavoringView = rootView.findViewById(id);

      id = R.id.customVotingComponentView;
      CustomVotingComponentView customVotingComponentView = rootView.findViewById(id);

      id = R.id.filterFloatingActionButton;
      FloatingActionButton filterFloatingActionButton = rootView.findViewById(id);
      if (filterFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.flashCardRecyclerView;
      RecyclerView flashCardRecyclerView = rootView.findViewById(id);
      if (flashCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.hideFloatingActionButton;
      FloatingActionButton hideFloatingActionButton = rootView.findViewById(id);
      if (hideFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.imageButtonShare;
      ImageButton imageButtonShare = rootView.findViewById(id);

      id = R.id.incorrectFloatingActionButton;
      MaterialButton incorrectFloatingActionButton = rootView.findViewById(id);
      if (incorrectFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.landscapeToolBarConstraintLayout;
      ConstraintLayout landscapeToolBarConstraintLayout = rootView.findViewById(id);
      if (landscapeToolBarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.restartFloatingActionButton;
      FloatingActionButton restartFloatingActionButton = rootView.findViewById(id);
      if (restartFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCollapseImageButton;
      MaterialButton toolbarCollapseImageButton = rootView.findViewById(id);
      if (toolbarCollapseImageButton == null) {
        break missingId;
      }

      id = R.id.toolbarStats;
      Toolbar toolbarStats = rootView.findViewById(id);
      if (toolbarStats == null) {
        break missingId;
      }

      id = R.id.toolbarStatsBarView;
      StatsBarView toolbarStatsBarView = rootView.findViewById(id);
      if (toolbarStatsBarView == null) {
        break missingId;
      }

      id = R.id.toolbarStatsLayout;
      LinearLayout toolbarStatsLayout = rootView.findViewById(id);
      if (toolbarStatsLayout == null) {
        break missingId;
      }

      id = R.id.toolbarStatsLinearLayout;
      LinearLayout toolbarStatsLinearLayout = rootView.findViewById(id);
      if (toolbarStatsLinearLayout == null) {
        break missingId;
      }

      id = R.id.toolbarStatsView;
      FlashCardStatsViewK toolbarStatsView = rootView.findViewById(id);
      if (toolbarStatsView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.unsureFloatingActionButton;
      MaterialButton unsureFloatingActionButton = rootView.findViewById(id);
      if (unsureFloatingActionButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here even when every ID is found. Arguments must follow the
      // constructor's parameter order. Several neighbours share a type, such as
      // backFloatingActionButton and filterFloatingActionButton, so a swap would still compile and
      // bind the wrong view.
      return new ActivityPlayFlashCardsBinding((ConstraintLayout) rootView, actionLinearLayout,
          assessmentConstraintLayout, backFloatingActionButton, correctFloatingActionButton,
          customFavoringView, customVotingComponentView, filterFloatingActionButton,
          flashCardRecyclerView, hideFloatingActionButton, imageButtonShare,
          incorrectFloatingActionButton, landscapeToolBarConstraintLayout,
          restartFloatingActionButton, toolbar, toolbarCollapseImageButton, toolbarStats,
          toolbarStatsBarView, toolbarStatsLayout, toolbarStatsLinearLayout, toolbarStatsView,
          topBarView, unsureFloatingActionButton);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if toolbarStats
    // is absent, every earlier check passes, id still holds R.id.toolbarStats, and the message
    // ends with that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching that type also catches a mismatch
    // between this class and the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
