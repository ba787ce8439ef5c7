/*
 * Binds the flash-card study screen's layout to typed references, so callers reach its views
 * through fields instead of repeated lookups. The inflate overloads build the view tree from the
 * layout resource and hand its root to bind. bind searches under that root for every required
 * child ID in a fixed order and either returns a holder of final references or throws, naming the
 * first ID it could not find. All fields are set once in the private constructor, so one instance
 * always mirrors exactly one view tree. getRoot returns the top view, for setContentView or for
 * adding to a parent.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.flash_card.FlashCardStatsView;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.StatsBarViewK;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.view_extensions.ClickableMotionLayout;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;

/**
 * Binding for {@link R.layout#activity_study_flash_cards}.
 *
 * @see #inflate
 * @see #bind
 */
public final class ActivityStudyFlashCardsBinding implements ViewBinding {
    /**
     * Top of the bound tree, kept private and exposed only through getRoot; it is the same object
     * bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /** View ID {@code BottomNavigationDocument} */
    @NonNull
    public final LinearLayout BottomNavigationDocument;
    /** View ID {@code appBarLayout} */
    @NonNull
    public final AppBarLayout appBarLayout;
    /** View ID {@code cardCollapseImageButton} */
    @NonNull
    public final ImageButton cardCollapseImageButton;
    /** View ID {@code cardStatsBar} */
    @NonNull
    public final StatsBarViewK cardStatsBar;
    /** View ID {@code cardStatsLinearLayout} */
    @NonNull
    public final LinearLayout cardStatsLinearLayout;
    /** View ID {@code cardStatsView} */
    @NonNull
    public final FlashCardStatsView cardStatsView;
    /** View ID {@code cardsPagerTabLayout} */
    @NonNull
    public final TabLayout cardsPagerTabLayout;
    /** View ID {@code cardsViewPager} */
    @NonNull
    public final ViewPager cardsViewPager;
    /** View ID {@code clickableMotionLayout} */
    @NonNull
    public final ClickableMotionLayout clickableMotionLayout;
    /** View ID {@code collapsingToolbarLayout} */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    /** View ID {@code customFavoringView} */
    @NonNull
    public final CustomFavoringViewK customFavoringView;
    /** View ID {@code customVotingComponent} */
    @NonNull
    public final CustomVotingComponentViewK customVotingComponent;
    /** View ID {@code feedPagerCoordinatorLayout} */
    @NonNull
    public final NestedCoordinatorLayoutK feedPagerCoordinatorLayout;
    /** View ID {@code frameLayoutStickyFooterButtonWrapper} */
    @NonNull
    public final LinearLayout frameLayoutStickyFooterButtonWrapper;
    /** View ID {@code imageButtonShare} */
    @NonNull
    public final ImageButton imageButtonShare;
    /** View ID {@code loadingButton} */
    @NonNull
    public final LoadingButtonViewK loadingButton;
    /** View ID {@code networkConnectionView} */
    @NonNull
    public final NetworkConnectionViewK networkConnectionView;
    /** View ID {@code progressCountTextView} */
    @NonNull
    public final TextView progressCountTextView;
    /** View ID {@code progressCountTotalTextView} */
    @NonNull
    public final TextView progressCountTotalTextView;
    /** View ID {@code statsCardView} */
    @NonNull
    public final NonOverlapRenderingMaterialCardViewK statsCardView;
    /** View ID {@code statsViewContainer} */
    @NonNull
    public final ConstraintLayout statsViewContainer;
    /** View ID {@code textView18} */
    @NonNull
    public final TextView textView18;
    /** View ID {@code toolbar} */
    @NonNull
    public final Toolbar toolbar;
    /** View ID {@code toolbarCollapseImageButtonStudyFlashCards} */
    @NonNull
    public final MaterialButton toolbarCollapseImageButtonStudyFlashCards;
    /** View ID {@code toolbarStatsBarView} */
    @NonNull
    public final StatsBarViewK toolbarStatsBarView;
    /** View ID {@code toolbarStatsBarViewContainer} */
    @NonNull
    public final FrameLayout toolbarStatsBarViewContainer;
    /** View ID {@code toolbarStatsView} */
    @NonNull
    public final FlashCardStatsView toolbarStatsView;
    /** View ID {@code topBarAppBar} */
    @NonNull
    public final AppBarLayout topBarAppBar;
    /** View ID {@code topBarView} */
    @NonNull
    public final TopBarView topBarView;
    /** View ID {@code touchHelper} */
    @NonNull
    public final FrameLayout touchHelper;
    /** View ID {@code touchHelperCloseStats} */
    @NonNull
    public final FrameLayout touchHelperCloseStats;

    /**
     * Private, so bind is the only way to obtain an instance, and it passes only non-null lookup
     * results. The parameter order must match the argument order in bind exactly. Several pairs
     * share a type (two AppBarLayouts, two StatsBarViewK, two FlashCardStatsView, several
     * TextViews, LinearLayouts and FrameLayouts), so swapping two of them would still compile but
     * would silently bind the wrong views.
     */
    private ActivityStudyFlashCardsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout BottomNavigationDocument,
            @NonNull AppBarLayout appBarLayout, @NonNull ImageButton cardCollapseImageButton,
            @NonNull StatsBarViewK cardStatsBar, @NonNull LinearLayout cardStatsLinearLayout,
            @NonNull FlashCardStatsView cardStatsView, @NonNull TabLayout cardsPagerTabLayout,
            @NonNull ViewPager cardsViewPager, @NonNull ClickableMotionLayout clickableMotionLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CustomFavoringViewK customFavoringView,
            @NonNull CustomVotingComponentViewK customVotingComponent,
            @NonNull NestedCoordinatorLayoutK feedPagerCoordinatorLayout,
            @NonNull LinearLayout frameLayoutStickyFooterButtonWrapper,
            @NonNull ImageButton imageButtonShare, @NonNull LoadingButtonViewK loadingButton,
            @NonNull NetworkConnectionViewK networkConnectionView,
            @NonNull TextView progressCountTextView,
            @NonNull TextView progressCountTotalTextView,
            @NonNull NonOverlapRenderingMaterialCardViewK statsCardView,
            @NonNull ConstraintLayout statsViewContainer, @NonNull TextView textView18,
            @NonNull Toolbar toolbar,
            @NonNull MaterialButton toolbarCollapseImageButtonStudyFlashCards,
            @NonNull StatsBarViewK toolbarStatsBarView,
            @NonNull FrameLayout toolbarStatsBarViewContainer,
            @NonNull FlashCardStatsView toolbarStatsView, @NonNull AppBarLayout topBarAppBar,
            @NonNull TopBarView topBarView, @NonNull FrameLayout touchHelper,
            @NonNull FrameLayout touchHelperCloseStats) {
        // Plain copies with no checks; every null case was already turned into an exception inside
        // bind before this constructor runs.
        this.rootView = rootView;
        this.BottomNavigationDocument = BottomNavigationDocument;
        this.appBarLayout = appBarLayout;
        this.cardCollapseImageButton = cardCollapseImageButton;
        this.cardStatsBar = cardStatsBar;
        this.cardStatsLinearLayout = cardStatsLinearLayout;
        this.cardStatsView = cardStatsView;
        this.cardsPagerTabLayout = cardsPagerTabLayout;
        this.cardsViewPager = cardsViewPager;
        this.clickableMotionLayout = clickableMotionLayout;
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
        this.statsViewContainer = statsViewContainer;
        this.textView18 = textView18;
        this.toolbar = toolbar;
        this.toolbarCollapseImageButtonStudyFlashCards = toolbarCollapseImageButtonStudyFlashCards;
        this.toolbarStatsBarView = toolbarStatsBarView;
        this.toolbarStatsBarViewContainer = toolbarStatsBarViewContainer;
        this.toolbarStatsView = toolbarStatsView;
        this.topBarAppBar = topBarAppBar;
        this.topBarView = topBarView;
        this.touchHelper = touchHelper;
        this.touchHelperCloseStats = touchHelperCloseStats;
    }

    /**
     * Narrows the ViewBinding return type from View to LinearLayout, so callers can use the root's
     * LinearLayout API without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStudyFlashCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build the root's layout params against,
        // and the result is attached to nothing; the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below throws before any binding happens.
     */
    @NonNull
    public static ActivityStudyFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater even when attaching. LayoutInflater returns the
        // parent, not the new view, when asked to attach, and bind needs the inflated root itself.
        // parent is still passed so the root's layout params are built for that parent type.
        View root = inflater.inflate(R.layout.activity_study_flash_cards, parent, false);
        if (attachToParent) {
            // Attaching happens before binding, so if bind then throws, the new view stays in
            // parent.
            parent.addView(root);
        }
        // Any exception from bind propagates to the caller, who gets no binding in that case.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout and must contain every required ID below it; the
     * LinearLayout cast runs only after all lookups succeed. ViewBindings.findChildViewById
     * searches the children of rootView and their descendants, so an ID carried by rootView itself
     * would not be found. Each found view is cast to its declared field type, so a view with the
     * right ID but an incompatible class fails with ClassCastException rather than the message
     * below.
     */
    @NonNull
    public static ActivityStudyFlashCardsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that after a break it still names the one
        // that failed.
        int id;
        // The block can only be left by returning the binding or by break missingId. Normal flow
        // therefore never reaches the throw after the block; it is reached only on a failed
        // lookup.
        missingId: {
            // The order of these lookups decides which ID is reported. If both cardStatsBar and
            // toolbar were absent, the message would name cardStatsBar, because it is checked
            // first and the method stops there.
            id = R.id.BottomNavigationDocument;
            LinearLayout BottomNavigationDocument = ViewBindings.findChildViewById(rootView, id);
            if (BottomNavigationDocument == null) {
                break missingId;
            }

            // This is one of two AppBarLayouts; topBarAppBar is the other, and only the resource
            // ID tells them apart.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.cardCollapseImageButton;
            ImageButton cardCollapseImageButton = ViewBindings.findChildViewById(rootView, id);
            if (cardCollapseImageButton == null) {
                break missingId;
            }

            // cardStatsBar and toolbarStatsBarView share the StatsBarViewK type, so the ID alone
            // keeps them distinct.
            id = R.id.cardStatsBar;
            StatsBarViewK cardStatsBar = ViewBindings.findChildViewById(rootView, id);
            if (cardStatsBar == null) {
                break missingId;
            }

            id = R.id.cardStatsLinearLayout;
            LinearLayout cardStatsLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardStatsLinearLayout == null) {
                break missingId;
            }

            // cardStatsView and toolbarStatsView are both FlashCardStatsView instances, resolved
            // by separate IDs.
            id = R.id.cardStatsView;
            FlashCardStatsView cardStatsView = ViewBindings.findChildViewById(rootView, id);
            if (cardStatsView == null) {
                break missingId;
            }

            id = R.id.cardsPagerTabLayout;
            TabLayout cardsPagerTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardsPagerTabLayout == null) {
                break missingId;
            }

            id = R.id.cardsViewPager;
            ViewPager cardsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (cardsViewPager == null) {
                break missingId;
            }

            id = R.id.clickableMotionLayout;
            ClickableMotionLayout clickableMotionLayout = ViewBindings.findChildViewById(rootView, id);
            if (clickableMotionLayout == null) {
                break missingId;
            }

            id = R.id.collapsingToolbarLayout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.customFavoringView;
            CustomFavoringViewK customFavoringView = ViewBindings.findChildViewById(rootView, id);
            if (customFavoringView == null) {
                break missingId;
            }

            id = R.id.customVotingComponent;
            CustomVotingComponentViewK customVotingComponent = ViewBindings.findChildViewById(rootView, id);
            if (customVotingComponent == null) {
                break missingId;
            }

            id = R.id.feedPagerCoordinatorLayout;
            NestedCoordinatorLayoutK feedPagerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedPagerCoordinatorLayout == null) {
                break missingId;
            }

            // The view with this ID must be a LinearLayout or a subclass, whatever its name
            // suggests; a FrameLayout here would fail the cast.
            id = R.id.frameLayoutStickyFooterButtonWrapper;
            LinearLayout frameLayoutStickyFooterButtonWrapper = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutStickyFooterButtonWrapper == null) {
                break missingId;
            }

            id = R.id.imageButtonShare;
            ImageButton imageButtonShare = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonShare == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.networkConnectionView;
            NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
            if (networkConnectionView == null) {
                break missingId;
            }

            // progressCountTextView and progressCountTotalTextView are both TextViews, so the ID
            // is the only thing keeping the two counts from being swapped.
            id = R.id.progressCountTextView;
            TextView progressCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressCountTextView == null) {
                break missingId;
            }

            id = R.id.progressCountTotalTextView;
            TextView progressCountTotalTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressCountTotalTextView == null) {
                break missingId;
            }

            id = R.id.statsCardView;
            NonOverlapRenderingMaterialCardViewK statsCardView = ViewBindings.findChildViewById(rootView, id);
            if (statsCardView == null) {
                break missingId;
            }

            id = R.id.statsViewContainer;
            ConstraintLayout statsViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (statsViewContainer == null) {
                break missingId;
            }

            // The name is used exactly as the layout's ID gives it; renaming the ID in the layout
            // renames this local and the public field too.
            id = R.id.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Looked up as a MaterialButton despite the ImageButton in its name. Code that treats
            // it as an ImageButton would not compile, since MaterialButton does not extend
            // ImageButton.
            id = R.id.toolbarCollapseImageButtonStudyFlashCards;
            MaterialButton toolbarCollapseImageButtonStudyFlashCards = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCollapseImageButtonStudyFlashCards == null) {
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

            // toolbarStatsView is the toolbar's counterpart of cardStatsView; both must exist in
            // the layout at once.
            id = R.id.toolbarStatsView;
            FlashCardStatsView toolbarStatsView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarStatsView == null) {
                break missingId;
            }

            id = R.id.topBarAppBar;
            AppBarLayout topBarAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topBarAppBar == null) {
                break missingId;
            }

            id = R.id.topBarView;
            TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
            if (topBarView == null) {
                break missingId;
            }

            // touchHelper and touchHelperCloseStats are both FrameLayouts checked one after the
            // other, so a missing touchHelper is reported even when touchHelperCloseStats is also
            // absent.
            id = R.id.touchHelper;
            FrameLayout touchHelper = ViewBindings.findChildViewById(rootView, id);
            if (touchHelper == null) {
                break missingId;
            }

            // This is the last lookup; passing it means all 31 child references are non-null.
            id = R.id.touchHelperCloseStats;
            FrameLayout touchHelperCloseStats = ViewBindings.findChildViewById(rootView, id);
            if (touchHelperCloseStats == null) {
                break missingId;
            }

            // The root cast happens only here, so a non-LinearLayout root that has every ID still
            // fails, with ClassCastException. The argument order must line up one to one with the
            // constructor parameters.
            return new ActivityStudyFlashCardsBinding((LinearLayout) rootView,
                    BottomNavigationDocument, appBarLayout, cardCollapseImageButton, cardStatsBar,
                    cardStatsLinearLayout, cardStatsView, cardsPagerTabLayout, cardsViewPager,
                    clickableMotionLayout, collapsingToolbarLayout, customFavoringView,
                    customVotingComponent, feedPagerCoordinatorLayout,
                    frameLayoutStickyFooterButtonWrapper, imageButtonShare, loadingButton,
                    networkConnectionView, progressCountTextView, progressCountTotalTextView,
                    statsCardView, statsViewContainer, textView18, toolbar,
                    toolbarCollapseImageButtonStudyFlashCards, toolbarStatsBarView,
                    toolbarStatsBarViewContainer, toolbarStatsView, topBarAppBar, topBarView,
                    touchHelper, touchHelperCloseStats);
        }
        // Reached only through a break, with id holding the ID that came back null.
        // getResourceName returns the full package:type/entry form, so a missing toolbar would
        // read "...:id/toolbar" after the prefix text.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a binding with some
        // references unset. The exception type is NullPointerException, so callers catching a
        // broader or different type must allow for it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
