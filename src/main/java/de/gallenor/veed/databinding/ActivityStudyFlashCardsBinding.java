/*
 * Gives typed, direct access to the views of the activity_study_flash_cards layout. Both inflate
 * methods inflate that layout and pass its root to bind. bind looks up 27 required views by id in
 * a fixed order. Only when every one is found does it build an instance holding them alongside the
 * root. The first id that cannot be found ends the search with a NullPointerException that names
 * it, so a returned binding never has a null view field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.FlashCardStatsViewK;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NestedCoordinatorLayout;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.StatsBarView;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityStudyFlashCardsBinding implements ViewBinding {
  /**
   * Handed out by getRoot, kept as the LinearLayout that bind cast it to. Every public field
   * refers to a view found under it. findViewById also checks the root itself, so a required id on
   * the root would match too.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the first lookup in bind, so if this view is absent no other id is checked at all.
   */
  @NonNull
  public final LinearLayout BottomNavigationDocument;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton cardCollapseImageButton;

  /**
   * cardStatsBar and toolbarStatsBarView share the StatsBarView class but come from different ids,
   * so they hold two separate views. cardStatsView and toolbarStatsView are paired the same way as
   * FlashCardStatsViewK.
   */
  @NonNull
  public final StatsBarView cardStatsBar;

  @NonNull
  public final LinearLayout cardStatsLinearLayout;

  @NonNull
  public final FlashCardStatsViewK cardStatsView;

  @NonNull
  public final TabLayout cardsPagerTabLayout;

  @NonNull
  public final ViewPager cardsViewPager;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CustomFavoringView customFavoringView;

  @NonNull
  public final CustomVotingComponentView customVotingComponent;

  @NonNull
  public final NestedCoordinatorLayout feedPagerCoordinatorLayout;

  @NonNull
  public final LinearLayout frameLayoutStickyFooterButtonWrapper;

  @NonNull
  public final ImageButton imageButtonShare;

  @NonNull
  public final LoadingButtonView loadingButton;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final TextView progressCountTextView;

  @NonNull
  public final TextView progressCountTotalTextView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView statsCardView;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarCollapseImageButtonStudyFlashCards;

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

  /**
   * Private, so bind is its only caller and each argument has already passed its null check. It
   * only stores the references it receives, in the same order as the lookups, and does no lookups
   * itself.
   */
  private ActivityStudyFlashCardsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout BottomNavigationDocument, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageButton cardCollapseImageButton, @NonNull StatsBarView cardStatsBar,
      @NonNull LinearLayout cardStatsLinearLayout, @NonNull FlashCardStatsViewK cardStatsView,
      @NonNull TabLayout cardsPagerTabLayout, @NonNull ViewPager cardsViewPager,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CustomFavoringView customFavoringView,
      @NonNull CustomVotingComponentView customVotingComponent,
      @NonNull NestedCoordinatorLayout feedPagerCoordinatorLayout,
      @NonNull LinearLayout frameLayoutStickyFooterButtonWrapper,
      @NonNull ImageButton imageButtonShare, @NonNull LoadingButtonView loadingButton,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull TextView progressCountTextView, @NonNull TextView progressCountTotalTextView,
      @NonNull NonOverlapRenderingMaterialCardView statsCardView, @NonNull TextView textView18,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarCollapseImageButtonStudyFlashCards,
      @NonNull StatsBarView toolbarStatsBarView, @NonNull LinearLayout toolbarStatsLayout,
      @NonNull LinearLayout toolbarStatsLinearLayout,
      @NonNull FlashCardStatsViewK toolbarStatsView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.BottomNavigationDocument = BottomNavigationDocument;
    this.appBarLayout = appBarLayout;
    this.cardCollapseImageButton = cardCollapseImageButton;
    this.cardStatsBar = cardStatsBar;
    this.cardStatsLinearLayout = cardStatsLinearLayout;
    this.cardStatsView = cardStatsView;
    this.cardsPagerTabLayout = cardsPagerTabLayout;
    this.cardsViewPager = cardsViewPager;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.customFavoringView = customFavoringView;
    this.customVotingComponent = customVotingComponent;
    this.feedPagerCoordinatorLayout = feedPagerCoordinatorLayout;
    this.frameLayoutStickyFooterButtonWrapper = frameLayoutStickyFooterButtonWrapper;
    this.imageButtonShare = imageButtonShare;
    this.loadingButton = loadingButton;
    this.networkConnectionView = networkConnectionView;
    this.progressCountTextView = progressCountTextView;
    this.progressCountTotalTextView = progressCountTotalTextView;
    this.statsCardView = statsCardView;
    this.textView18 = textView18;
    this.toolbar = toolbar;
    this.toolbarCollapseImageButtonStudyFlashCards = toolbarCollapseImageButtonStudyFlashCards;
    this.toolbarStatsBarView = toolbarStatsBarView;
    this.toolbarStatsLayout = toolbarStatsLayout;
    this.toolbarStatsLinearLayout = toolbarStatsLinearLayout;
    this.toolbarStatsView = toolbarStatsView;
    this.topBarView = topBarView;
  }

  /**
   * Returns exactly the view given to bind. After inflate, that is the freshly inflated layout
   * root, already added to a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are built for the root from its layout_ attributes
   * and nothing is attached. The caller must place getRoot() into a window or container itself.
   */
  @NonNull
  public static ActivityStudyFlashCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lets the inflater build LayoutParams for the root. Adding happens
   * separately through addView, and bind always runs on the new root. attachToParent true with a
   * null parent reaches addView on null and throws.
   */
  @NonNull
  public static ActivityStudyFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root. With true it
    // would return the parent, and bind would then search from the parent instead.
    View root = inflater.inflate(R.layout.activity_study_flash_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and that contains all 27 ids, not only one
   * made by inflate. Each findViewById result is cast to the type of its local variable. A view of
   * another class under a required id therefore fails with ClassCastException instead of the
   * missing-id error.
   */
  @NonNull
  public static ActivityStudyFlashCardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from inside this labeled block skips the return and falls through to the throw
    // below, with id still holding the lookup that failed. Only a pass where all lookups succeed
    // returns.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so one call reports a single
      // id even when several are absent. With both toolbar and topBarView missing, the message
      // names only toolbar, which is checked first.
      id = R.id.BottomNavigationDocument;
      LinearLayout BottomNavigationDocument = rootView.findViewById(id);
      if (BottomNavigationDocument == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardCollapseImageButton;
      ImageButton cardCollapseImageButton = rootView.findViewById(id);
      if (cardCollapseImageButton == null) {
        break missingId;
      }

      id = R.id.cardStatsBar;
      StatsBarView cardStatsBar = rootView.findViewById(id);
      if (cardStatsBar == null) {
        break missingId;
      }

      id = R.id.cardStatsLinearLayout;
      LinearLayout cardStatsLinearLayout = rootView.findViewById(id);
      if (cardStatsLinearLayout == null) {
        break missingId;
      }

      id = R.id.cardStatsView;
      FlashCardStatsViewK cardStatsView = rootView.findViewById(id);
      if (cardStatsView == null) {
        break missingId;
      }

      id = R.id.cardsPagerTabLayout;
      TabLayout cardsPagerTabLayout = rootView.findViewById(id);
      if (cardsPagerTabLayout == null) {
        break missingId;
      }

      // If an id appears more than once under the root, findViewById returns the first match of
      // its depth-first search starting at the root, so that view is the one bound.
      id = R.id.cardsViewPager;
      ViewPager cardsViewPager = rootView.findViewById(id);
      if (cardsViewPager == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.customFavoringView;
      CustomFavoringView customFavoringView = rootView.findViewById(id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.customVotingComponent;
      CustomVotingComponentView customVotingComponent = rootView.findViewById(id);
      if (customVotingComponent == null) {
        break missingId;
      }

      id = R.id.feedPagerCoordinatorLayout;
      NestedCoordinatorLayout feedPagerCoordinatorLayout = rootView.findViewById(id);
      if (feedPagerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutStickyFooterButtonWrapper;
      LinearLayout frameLayoutStickyFooterButtonWrapper = rootView.findViewById(id);
      if (frameLayoutStickyFooterButtonWrapper == null) {
        break missingId;
      }

      id = R.id.imageButtonShare;
      ImageButton imageButtonShare = rootView.findViewById(id);
      if (imageButtonShare == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.progressCountTextView;
      TextView progressCountTextView = rootView.findViewById(id);
      if (progressCountTextView == null) {
        break missingId;
      }

      id = R.id.progressCountTotalTextView;
      TextView progressCountTotalTextView = rootView.findViewById(id);
      if (progressCountTotalTextView == null) {
        break missingId;
      }

      id = R.id.statsCardView;
      NonOverlapRenderingMaterialCardView statsCardView = rootView.findViewById(id);
      if (statsCardView == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCollapseImageButtonStudyFlashCards;
      ImageButton toolbarCollapseImageButtonStudyFlashCards = rootView.findViewById(id);
      if (toolbarCollapseImageButtonStudyFlashCards == null) {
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

      // Last required lookup; passing it means all 27 views were found and construction can
      // proceed.
      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A root of another class that still
      // holds all ids fails here with ClassCastException rather than at the throw below.
      return new ActivityStudyFlashCardsBinding((LinearLayout) rootView,
          BottomNavigationDocument, appBarLayout, cardCollapseImageButton, cardStatsBar,
          cardStatsLinearLayout, cardStatsView, cardsPagerTabLayout, cardsViewPager,
          collapsingToolbarLayout, customFavoringView, customVotingComponent,
          feedPagerCoordinatorLayout, frameLayoutStickyFooterButtonWrapper, imageButtonShare,
          loadingButton, networkConnectionView, progressCountTextView, progressCountTotalTextView,
          statsCardView, textView18, toolbar, toolbarCollapseImageButtonStudyFlashCards,
          toolbarStatsBarView, toolbarStatsLayout, toolbarStatsLinearLayout, toolbarStatsView,
          topBarView);
    }
    // getResourceName returns the full package:type/entry form, so a missing topBarView gives a
    // message ending in :id/topBarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
