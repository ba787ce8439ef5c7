/*
 * Abstract base activity that hosts the root navigation pager (feed, search and personal
 * notification pages), the bottom navigation bar and two side drawers around a shared content
 * card. It keeps the inherited currentlyShownContentSource as shared state. Changing it pushes the
 * source through tab visibility, the feed fragment's child page, the top bar, paging, the floating
 * action dial and the join view, in that order. Bottom navigation items map to pager pages at menu
 * position = page + 1, and two further items open the drawers. Drawer callbacks slide the content
 * card, lock the opposite drawer, and on close apply any pending contentSourceToOpen. Subclasses
 * supply sidebar refreshing, loading state and fragment switching.
 */
package de.gallenor.veed.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.core.ApiClientDataLakeJava;
import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.databinding.ActivityBaseFeedBinding;
import de.gallenor.veed.entities.FabDialButton;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.document.DocumentFilterCollection;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.c_main.CalendarActivity;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.activity.c_main.KeDashboardActivityK;
import de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity;
import de.gallenor.veed.ui.activity.c_main.RewardStoreActivityK;
import de.gallenor.veed.ui.activity.c_main.SettingsActivityK;
import de.gallenor.veed.ui.adapter.c_main.MainNavigationAdapter;
import de.gallenor.veed.ui.fragment.DocumentFeedFilterBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment;
import de.gallenor.veed.ui.fragment.LocationSelectorBottomSheetFragment;
import de.gallenor.veed.community_retention.ui.fragment.KarmaInfoBottomSheetFragment;
import de.gallenor.veed.ui.fragment.question_creation.CreateEditQuestionBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.upload.CreateUploadBottomSheetFragmentK;
import de.gallenor.veed.ui.helper.DepthPageTransformer;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;
import de.gallenor.veed.ui.view.FloatingActionDial;
import de.gallenor.veed.ui.view.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract activity which contains the main feed pager and navigation components
 */
public abstract class NavigationFeedActivity extends BackStackActivity implements DrawerLayout.DrawerListener, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    /**
     * Inflated in onCreate, and every view access below goes through it. Only
     * getTabLayoutFeedContentType guards against it still being null.
     */
    public ActivityBaseFeedBinding binding;
    /**
     * Created in setupRootViewPager. It supplies the feed navigation fragment plus the search and
     * notification fragments, and the code null-checks the latter two before each use.
     */
    public MainNavigationAdapter mainNavigationAdapter;
    /**
     * Set true in onDrawerOpened and false in onDrawerClosed; onBackPressed reads it so that a
     * back press closes an open drawer before anything else.
     */
    public boolean navigationDrawerOpen = false;
    /**
     * Set by enableDocumentFiltering and cleared whenever a new content source is applied through
     * changeCurrentlyShownNewsfeedContentSourceNavigation.
     */
    private boolean documentFilteringEnabled = false;
    /**
     * A content source waiting for the drawer to finish closing; onDrawerClosed applies it if
     * non-null and then always resets it to null.
     */
    public NewsfeedContentSource contentSourceToOpen = null;
    /**
     * -1 means no count is known yet; it is reset to -1 on every content source change and updated
     * through setCurrentDocumentFeedDocumentCount, which also retitles the documents tab.
     */
    public int currentDocumentFeedDocumentCount = -1;
    /**
     * Same -1 convention as the document count; its setter retitles the flash cards tab at
     * position 2.
     */
    public int currentFlashCardsFeedCardsCount = -1;

    /**
     * Only stored through setFundraiserNotification.
     */
    public Notification fundraiserNotification;
    private boolean snowAnimationRunning = false;

    /**
     * Saved and restored across instance state; onNavigationItemSelected clears both sidebar flags
     * and then sets at most one of them.
     */
    private Boolean rightSidebarOpened = false;
    private Boolean leftSidebarOpened = false;

    /**
     * Bundle keys for the two sidebar flags; RIGHT_SIDE_BAR_KEY is also sent as an intent extra by
     * openSettings.
     */
    private final String RIGHT_SIDE_BAR_KEY = "RIGHT_SB";
    private final String LEFT_SIDE_BAR_KEY = "LEFT_SB";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The source has to be set before the backstack item, the dial and the join view below
        // read it.
        currentlyShownContentSource = NewsfeedContentSource.defaultContentSource;

        // Unless onboarding is showing, the backstack is reduced to a single root feed item that
        // carries the default content source.
        if (AppDataHolder.getInstance().showsOnBoarding() == false) {
            // go back to the root feed
            getBackstack().clearBackStack();
            getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, currentlyShownContentSource));
        }

        // setup view
        binding = ActivityBaseFeedBinding.inflate(getLayoutInflater());
        // The binding must be inflated and set before any of the setup calls below, because each
        // one reaches views through it.
        setContentView(binding.getRoot());

        enableClosingOnBackButtonAfterPressedTwice();

        // On recreation, both sidebar flags come back from the keys written in
        // onSaveInstanceState.
        if(savedInstanceState != null) {
            rightSidebarOpened = savedInstanceState.getBoolean(RIGHT_SIDE_BAR_KEY);
            leftSidebarOpened = savedInstanceState.getBoolean(LEFT_SIDE_BAR_KEY);
        }

        // Order matters here: status bar margins adjust the drawer layout first, then the pager
        // gets its adapter, then the bottom navigation and drawer get their initial state.
        setStatusBarHeight();
        setupRootViewPager();
        setupBottomNavigationAndDrawerLayout();

        // The activity itself is the listener for drawer movement and for bottom navigation
        // selection and reselection, so the callbacks further down drive all navigation.
        binding.newsfeedDrawerLayout.addDrawerListener(this);
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this);
        binding.bottomNavigationView.setOnNavigationItemReselectedListener(this);

        // The dial actions and the join view start out matching the default content source. Later
        // changes are applied again in changeCurrentlyShownNewsfeedContentSourceNavigation.
        setupFloatingActionDialActions(currentlyShownContentSource);
        binding.joinContentSourceView.setData(currentlyShownContentSource);

        // Runs after setContentView so that the sidebar layout params exist when they are clamped
        // to the screen width.
        initSideBarSize();

        checkUkWording();
        checkJobMarketOnBoarding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        try {
            // Moves focus onto an empty frame layout so that no input field keeps focus, then
            // hides the keyboard. Any exception from these view calls is swallowed so that
            // resuming never fails here.
            binding.focusGetterFramelayoutBaseFeed.requestFocus();
            hideKeyboard();
        } catch (Exception ignored) {

        }

        // check if the user object needs to be reloaded
        if(AppDataHolder.getInstance() != null && AppDataHolder.getInstance().getReloadUser()) {
            refreshMyselfClearCache();
        }

        // The badge is refreshed once per request: the flag is cleared right after the unread data
        // is requested.
        if (AppDataHolder.getInstance() != null && AppDataHolder.getInstance().getRefreshPersonalNotifications()) {
            updatePersonalNotificationsBadge();
            AppDataHolder.getInstance().setRefreshPersonalNotifications(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The handler is created on the calling thread's looper. After 500 ms the drawers are
        // scrolled to the top and closed, so a configuration change never leaves a sidebar open.
        new Handler().postDelayed(this::closeNavigationDrawer, 500);
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        // The flags are written before super so they land in the same bundle that onCreate later
        // reads.
        outstate.putBoolean(RIGHT_SIDE_BAR_KEY, rightSidebarOpened);
        outstate.putBoolean(LEFT_SIDE_BAR_KEY, leftSidebarOpened);

        super.onSaveInstanceState(outstate);
    }

    @Override
    public void onBackPressed() {
        // First case: an open drawer only gets closed, and the backstack's back-press state is
        // reset to 0.
        if (navigationDrawerOpen) {
            closeNavigationDrawer();
            getBackstack().setBackpressed(0);
        } else if (binding.navigationViewPager.getCurrentItem() == 1 || binding.navigationViewPager.getCurrentItem() == 2){
            if(getBackstack().getBackstackContentSource() != null){
                getBackstack().getBackstackContentSource().setRootPageSelectionType(NewsfeedContentSource.RootPageSelectionType.FEED);
            }
            binding.navigationViewPager.setCurrentItem(0);
            binding.bottomNavigationView.getMenu().getItem(binding.navigationViewPager.getCurrentItem() + 1).setChecked(true);
            getBackstack().setBackpressed(0);
        } else {
            // Last case: if the document filter sheet is showing it is dismissed, and the default
            // back handling runs in either case.
            DocumentFeedFilterBottomSheetFragmentK documentFeedFilterBottomSheetFragment = (DocumentFeedFilterBottomSheetFragmentK) getSupportFragmentManager().findFragmentByTag(DOCUMENT_FEED_FILTER_FRAGMENT_TAG);
            if(documentFeedFilterBottomSheetFragment != null) {
                documentFeedFilterBottomSheetFragment.dismiss();


                // also send the clear signal for the selection of all folders
                DocumentFilterCollection documentFilterCollection = new DocumentFilterCollection();
                EventBus.getDefault().postSticky(documentFilterCollection);
            }

            super.onBackPressed();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If the UI mode (for example the night mode bits) differs from the stored modeStatus, the
        // feed activity is started with CLEAR_TOP and this instance finishes, rebuilding the
        // screen for the new mode.
        if(getBaseContext().getResources().getConfiguration().uiMode != modeStatus) {
            Intent intent = new Intent(this, FeedContentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFileReceived(File file) {
        // The received file goes to the question creation sheet found by its tag.
        CreateEditQuestionBottomSheetFragmentK createEditQuestionBottomSheetFragmentK = (CreateEditQuestionBottomSheetFragmentK) getSupportFragmentManager()
                .findFragmentByTag(CREATE_QUESTION_FRAGMENT_TAG);
        if(createEditQuestionBottomSheetFragmentK != null) {
            createEditQuestionBottomSheetFragmentK.onAttachmentFileReceived(file);
        } else {
            // If the sheet is not attached yet, one retry runs after 2000 ms. If the sheet is
            // still missing then, the file is not delivered anywhere.
            new Handler().postDelayed(() -> { // give the bottomSheetFragment some time to be loaded...

                CreateEditQuestionBottomSheetFragmentK delayedCreateEditQuestionBottomSheetFragmentK = (CreateEditQuestionBottomSheetFragmentK) getSupportFragmentManager()
                        .findFragmentByTag(CREATE_QUESTION_FRAGMENT_TAG);
                if(delayedCreateEditQuestionBottomSheetFragmentK != null) {
                    delayedCreateEditQuestionBottomSheetFragmentK.onAttachmentFileReceived(file);
                }
            }, 2000);
        }
    }

    @Override
    public void closeFileUploadFragments() {
        // Dismisses the upload sheet only when one is currently attached under its tag; otherwise
        // nothing happens.
        CreateUploadBottomSheetFragmentK createUploadBottomSheetFragment = (CreateUploadBottomSheetFragmentK) getSupportFragmentManager().findFragmentByTag(CREATE_UPLOAD_FRAGMENT_TAG);

        if(createUploadBottomSheetFragment != null)
            createUploadBottomSheetFragment.dismiss();
    }

    private void setStatusBarHeight() {
        // Applies only on API 23 and above. The system dimen id is 0 when it is not found, and in
        // that case no margins change.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int resourceStatusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");

            if(resourceStatusBarId > 0) {
                int statusBarHeight = getResources().getDimensionPixelSize(resourceStatusBarId);

                // A negative top margin pulls the drawer layout up under the status bar. For a 72
                // px status bar, the drawer gets a -72 px top margin, the base layout a 72 px
                // minimum height, and the network view a 36 px top margin.
                FrameLayout.LayoutParams drawerParams = (FrameLayout.LayoutParams) binding.newsfeedDrawerLayout.getLayoutParams();
                drawerParams.setMargins(0, -statusBarHeight, 0, 0);
                binding.newsfeedDrawerLayout.setLayoutParams(drawerParams);

                binding.baseLinearLayout.setMinimumHeight(statusBarHeight);

                LinearLayout.LayoutParams networkParams = (LinearLayout.LayoutParams) binding.networkConnectionView.getLayoutParams();
                // The network params are changed in place without setLayoutParams, so the new
                // margin only takes effect on the next layout pass.
                networkParams.setMargins(0, statusBarHeight/2, 0, 0);

                binding.leftSidebarNavigationView.setTitlePadding(statusBarHeight);
                binding.rightSidebarNavigationView.setToolbarLayoutParams(statusBarHeight);
            }
        }
    }

    private void setupRootViewPager() {
        // User swiping is disabled, so the root pages change only through setCurrentItem calls
        // from the navigation code below.
        mainNavigationAdapter = new MainNavigationAdapter(this);
        binding.navigationViewPager.setAdapter(mainNavigationAdapter);
        binding.navigationViewPager.setUserInputEnabled(false);
        binding.navigationViewPager.setPageTransformer(new DepthPageTransformer());
        binding.navigationViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // kept as a single instance so that it can be removed again
            private final AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, verticalOffset) -> {
                    if(mainNavigationAdapter.getSearchFeedPagerFragment() != null) {
                        if(verticalOffset == 0) {
                            mainNavigationAdapter.getSearchFeedPagerFragment().changeSearchBarBackground(true);
                        } else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                            mainNavigationAdapter.getSearchFeedPagerFragment().changeSearchBarBackground(false);
                        }
                    }
            };

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Every page change tells the top bar the new root position and hides a visible
                // keyboard.
                binding.topBarView.setRootViewPagerPage(position);

                if(getKeyboardHelper().isShowingKeyboard()) {
                    getKeyboardHelper().hideKeyboard();
                }

                // Feed page: the offset listener is detached, the backstack source returns to
                // FEED, and dial and join visibility follow the current content source.
                if (position == 0) {
                    binding.appBarLayoutDiscussionNewsfeed.removeOnOffsetChangedListener(offsetListener);
                    if(getBackstack().getBackstackContentSource() != null) {
                        getBackstack().getBackstackContentSource().setRootPageSelectionType(NewsfeedContentSource.RootPageSelectionType.FEED);
                    }
                    setUiComponentVisibilityByContentSource(currentlyShownContentSource);

                } else if (position == 1) {
                    // Search page: the offset listener is attached only here. Dial and join are
                    // hidden, the previous search entry is dropped from the backstack sources, and
                    // the app bar is expanded with animation.
                    binding.appBarLayoutDiscussionNewsfeed.addOnOffsetChangedListener(offsetListener);
                    binding.floatingActionDial.setVisibility(View.GONE);
                    binding.joinContentSourceView.setVisibility(View.GONE);

                    if(getBackstack().getBackstackContentSource() != null) {
                        getBackstack().removePreviousSearchFromContentSources(NewsfeedContentSource.RootPageSelectionType.SEARCH);
                        getBackstack().getBackstackContentSource().setRootPageSelectionType(NewsfeedContentSource.RootPageSelectionType.SEARCH);
                    }

                    binding.appBarLayoutDiscussionNewsfeed.setExpanded(true, true);

                } else if (position == 2) {
                    binding.appBarLayoutDiscussionNewsfeed.removeOnOffsetChangedListener(offsetListener);
                    binding.floatingActionDial.setVisibility(View.GONE);
                    binding.joinContentSourceView.setVisibility(View.GONE);
                    // Notification page: the fragment is initialized if it exists, the backstack
                    // source switches to PNP, and the local unread counter is forced to zero.
                    if (mainNavigationAdapter.getPersonalNotificationFeedFragment() != null) {
                        mainNavigationAdapter.getPersonalNotificationFeedFragment().initialize();
                    }

                    if(getBackstack().getBackstackContentSource() != null) {
                        getBackstack().removePreviousSearchFromContentSources(NewsfeedContentSource.RootPageSelectionType.PNP);
                        getBackstack().getBackstackContentSource().setRootPageSelectionType(NewsfeedContentSource.RootPageSelectionType.PNP);
                    }

                    // set unread notifications to zero in the apiDataGetter
                    ApiDataGetter.getInstance().forceUnreadCountZero();
                }

                // After any page change, tab visibility is recomputed for the new root selection
                // type, and notifications reload without a reset.
                setTabLayoutVisibility(currentlyShownContentSource);
                reloadPersonalNotifications(false);
            }
        });
    }

    public void setupBottomNavigationAndDrawerLayout() {
        // Zero elevation and a transparent scrim keep the content from being dimmed; onDrawerSlide
        // gives the visual feedback instead.
        binding.newsfeedDrawerLayout.setDrawerElevation(0);
        binding.newsfeedDrawerLayout.setScrimColor(ContextCompat.getColor(this,android.R.color.transparent));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final ArrayList<Rect> rectList = new ArrayList<Rect>();
        // The exclusion rect covers the whole screen except a 48 dp strip at the bottom. On a
        // 1080x2340 screen at density 3, that is Rect(0, 0, 1080, 2196), so edge swipes above the
        // bottom bar go to the drawers instead of system gestures.
        int bottomNavigationViewHeight = (int) UiUtils.convertDpToPixel(48f, this);
        rectList.add(new Rect(0, 0, metrics.widthPixels, metrics.heightPixels - bottomNavigationViewHeight));

        // Runs once after the first layout: it closes the drawers, applies the gesture exclusion
        // on API 29 and above, and then removes itself.
        binding.newsfeedDrawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                closeNavigationDrawer();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.newsfeedDrawerLayout.setSystemGestureExclusionRects(rectList);
                }

                binding.newsfeedDrawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Menu position 1 corresponds to pager page 0, the feed page shown at start.
        binding.bottomNavigationView.getMenu().getItem(1).setChecked(true);

        // The badge view is bound to the fourth item view of the bottom navigation menu, which is
        // position 3 = page 2 + 1, with an 11 dp offset on both axes.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) binding.bottomNavigationView.getChildAt(0);
        View chatBadgeTargetView = bottomNavigationMenuView.getChildAt(3);
        binding.badgeView.bindTarget(chatBadgeTargetView, (int)UiUtils.convertDpToPixel(11, this), (int)UiUtils.convertDpToPixel(11, this));
    }

    public void setupFloatingActionDialActions(NewsfeedContentSource newsfeedContentSource) {
        List<FabDialButton> actions = new ArrayList<>();
        // The background gradient is shown only for the GENERAL type.
        boolean backgroundGradientVisible = newsfeedContentSource.getNewsfeedContentType() == NewsfeedContentType.GENERAL;

        // GENERAL and the course types get four actions: the main plus button with no action
        // string, then flash cards, upload and question actions. GROUP_DISCUSSION gets a single
        // question button. Any other type does not call setDialActions, so the dial keeps its
        // previous actions.
        switch (newsfeedContentSource.getNewsfeedContentType()) {
            case GENERAL:
            case COURSE_DOCUMENTS:
            case COURSE_DISCUSSION:
            case COURSE_FLASH_CARDS: {
                actions.add(new FabDialButton(R.drawable.ic_plus, R.color.surface, R.color.primary, R.color.primary,"", null));
                actions.add(new FabDialButton(R.drawable.ic_flashcards, R.color.black_700, R.color.orange_200, R.color.orange_100,  getString(R.string.flash_card_fab_title), "FAB_CHECK_CREATE_FLASH_CARDS"));
                actions.add(new FabDialButton(R.drawable.ic_documents, R.color.black_700, R.color.green_200, R.color.green_100, getString(R.string.upload_text), "FAB_UPLOAD_DOCUMENT"));
                actions.add(new FabDialButton(R.drawable.ic_discussion, R.color.black_700, R.color.blue_300, R.color.blue_200, getString(R.string.post_question), "FAB_CREATE_QUESTION"));

                binding.floatingActionDial.setDialActions(actions, FloatingActionDial.DialType.GENERAL, backgroundGradientVisible);
                break;
            }
            case GROUP_DISCUSSION: {
                actions.add(new FabDialButton(R.drawable.ic_discussion, R.color.surface, R.color.primary, R.color.primary, "", "FAB_CREATE_QUESTION"));

                binding.floatingActionDial.setDialActions(actions, FloatingActionDial.DialType.GROUP, false);
                break;
            }
            default:
                break;
        }
    }

    private void initSideBarSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A sidebar wider than the screen is shrunk to 90% of the screen width; for example, 1200
        // on a 1080 px screen becomes 972. MATCH_PARENT and WRAP_CONTENT are negative, so they
        // never pass this test.
        if(binding.rightSidebarNavigationView.getLayoutParams().width > metrics.widthPixels) {
            binding.rightSidebarNavigationView.getLayoutParams().width = (int) (metrics.widthPixels * 0.9);
        }

        if(binding.leftSidebarNavigationView.getLayoutParams().width > metrics.widthPixels) {
            binding.leftSidebarNavigationView.getLayoutParams().width = (int) (metrics.widthPixels * 0.9);
        }
    }

    public void closeNavigationDrawer() {
        // Both sidebars scroll back to the top before the drawers close, so each one opens again
        // at its start.
        binding.leftSidebarNavigationView.scrollTop();
        binding.rightSidebarNavigationView.scrollTop();
        binding.newsfeedDrawerLayout.closeDrawers();
    }

    public void moveTopNavigationSideBars() {
        // Unlike closeNavigationDrawer, this only resets the scroll position and leaves the
        // drawers alone. It is called from onDrawerClosed.
        binding.rightSidebarNavigationView.scrollTop();
        binding.leftSidebarNavigationView.scrollTop();
    }

    public void closeNavigationDrawerAndStartActivity(Intent intent) {
        closeNavigationDrawer();
        // The close starts first and the activity starts 200 ms later, which gives the drawer
        // animation time to begin.
        new Handler().postDelayed(() -> startActivity(intent), 200);
    }

    protected abstract void refreshRightSidebar();

    protected abstract void refreshLeftSidebar(boolean refreshFromInit);

    protected abstract void setFeedContentLoading(Boolean isFeedContentLoading);

    /**
     * Passes the lock mode straight through to the drawer layout; the lint suppression covers
     * passing a plain int as the lock mode constant.
     */
    @SuppressLint("WrongConstant")
    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        binding.newsfeedDrawerLayout.setDrawerLockMode(lockMode, edgeGravity);
    }

    public void openDrawer(int edgeGravity) {
        binding.newsfeedDrawerLayout.openDrawer(edgeGravity, true);
    }

    public abstract void closeNavigationDrawerAndChangeFragment(NewsfeedContentSource newsfeedContentSource);

    @Override
    public NewsfeedContentType getCurrentlyShownContentType() {
        // Reads the type from the shared content source field, which onCreate always sets first.
        return currentlyShownContentSource.getNewsfeedContentType();
    }

    public boolean checkIfContentSourceAlreadyDisplayOpenFeed(NewsfeedContentSource newContentSource) {
        // Returns true when the new source differs in type or id, meaning the caller should
        // switch. When both match, no switch is needed: the pager returns to the feed page, its
        // menu item is checked, and false is returned.
        if(newContentSource.getNewsfeedContentType() != currentlyShownContentSource.getNewsfeedContentType()
                || newContentSource.getContentSourceId() != currentlyShownContentSource.getContentSourceId()) {
            return true;
        } else {
            binding.navigationViewPager.setCurrentItem(0);
            binding.bottomNavigationView.getMenu().getItem(binding.navigationViewPager.getCurrentItem() + 1).setChecked(true);
            return false;
        }
    }

    public void enableDocumentFiltering() {
        // Course types enable the top bar's regular filtering, the listed personal types enable
        // the variant for personal pages, and any other type clears the flag without touching the
        // top bar.
        switch (currentlyShownContentSource.getNewsfeedContentType()) {
            case COURSE_DOCUMENTS:
            case COURSE_DISCUSSION:
            case COURSE_FLASH_CARDS:
                documentFilteringEnabled = true;
                binding.topBarView.enableDocumentFiltering();
                // consider the flashCard page as document feed
                break;
            case MY_DOCUMENTS:
            case MY_FLASH_CARDS:
            case MY_FOLLOWED_DOCUMENTS:
            case MY_FOLLOWED_FLASH_CARDS:
            case USERS_UPLOADED_FLASHCARDS:
                documentFilteringEnabled = true;
                binding.topBarView.enableDocumentFilteringMyPages();
                break;
            default:
                documentFilteringEnabled = false;
                break;
        }
    }

    public void openSettings() {
        Bundle sidebarOpenState = new Bundle();
        // The current sidebar flags are written into a local bundle, and the settings activity
        // gets the right sidebar key set to true as an extra.
        onSaveInstanceState(sidebarOpenState);

        Intent intent = new Intent(this, SettingsActivityK.class);
        intent.putExtra(RIGHT_SIDE_BAR_KEY, true);
        startActivity(intent);
    }

    public void openEditProfile() {
        Intent intent = new Intent(this, MyProfileActivity.class);
        startActivity(intent);
    }

    public void openMyDiscussions() {
        // Personal feed sources use -1 for both numeric ids and true as the last flag. Each one is
        // pushed onto the backstack before the subclass switches fragments.
        NewsfeedContentSource myDiscussion = new NewsfeedContentSource(-1, getString(R.string.my_discussion), -1, NewsfeedContentType.MY_DISCUSSIONS, true);
        getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, myDiscussion));
        closeNavigationDrawerAndChangeFragment(myDiscussion);
    }

    public void openMyDocuments() {
        // Same pattern as openMyDiscussions, with the MY_DOCUMENTS type.
        NewsfeedContentSource myDocuments = new NewsfeedContentSource(-1, getString(R.string.my_documents), -1, NewsfeedContentType.MY_DOCUMENTS, true);
        getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, myDocuments));
        closeNavigationDrawerAndChangeFragment(myDocuments);
    }

    public void openMyFlashCards() {
        // Same pattern, with the MY_FLASH_CARDS type.
        NewsfeedContentSource myFlashCards = new NewsfeedContentSource(-1, getString(R.string.my_flashcards), -1, NewsfeedContentType.MY_FLASH_CARDS, true);
        getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, myFlashCards));
        closeNavigationDrawerAndChangeFragment(myFlashCards);
    }

    public void openMyUsers() {
        // Same pattern, with the MY_FOLLOWED_USERS type.
        NewsfeedContentSource myFollowedUsers = new NewsfeedContentSource(-1, getString(R.string.my_users), -1, NewsfeedContentType.MY_FOLLOWED_USERS, true);
        getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, myFollowedUsers));
        closeNavigationDrawerAndChangeFragment(myFollowedUsers);
    }

    public void openMyCalendar() {
        Intent intent = new Intent(this, CalendarActivity.class);
        // The calendar item carries no content source. The drawer closes 500 ms after the start so
        // it is not visible during the transition.
        getBackstack().addToBackStack(new BackStackItem(0, "", "", CalendarActivity.class, null));
        startActivity(intent);

        new Handler().postDelayed(this::closeNavigationDrawer, 500);
    }

    public void openMyCalendar(Calendar calendar) {
        Intent intent = new Intent(this, CalendarActivity.class);
        // Calendar.MONTH is zero-based, so March is passed as 2 under "selected_month". This
        // overload does not close the drawer.
        intent.putExtra("selected_year", calendar.get(Calendar.YEAR));
        intent.putExtra("selected_month", calendar.get(Calendar.MONTH));
        getBackstack().addToBackStack(new BackStackItem(0, "", "", CalendarActivity.class, null));
        startActivity(intent);
    }

    public void openCreditsInfo() {
        Intent intent = new Intent(this, RewardStoreActivityK.class);
        getBackstack().addToBackStack(new BackStackItem(0, "", "", RewardStoreActivityK.class, null));

        // A shared element transition moves the right sidebar's credit icon and points text into
        // the reward store, using the transition names from string resources.
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                Pair.create(binding.rightSidebarNavigationView.getCreditsImageView(), getString(R.string.credit_transition)),
                Pair.create(binding.rightSidebarNavigationView.getTextViewCreditPointsRightSidebar(), getString(R.string.credit_points_transition))).toBundle();

        startActivity(intent, bundle);
    }

    public void openCreditsInfoTop() {
        Intent intent = new Intent(this, RewardStoreActivityK.class);
        getBackstack().addToBackStack(new BackStackItem(0, "", "", RewardStoreActivityK.class, null));

        // Same transition as openCreditsInfo, but starting from the top bar's credit views.
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                Pair.create(binding.topBarView.getCreditsImageView(), getString(R.string.credit_transition)),
                Pair.create(binding.topBarView.getCreditsTextView(), getString(R.string.credit_points_transition))).toBundle();

        startActivity(intent, bundle);
    }

    public void openJobMarket() {
        // The tracking call is asynchronous, and the link opens from both callbacks, so it opens
        // whether or not tracking succeeds.
        ApiClientDataLakeJava.getInstance()
                .trackCareerLink("Job search", "Top bar")
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        openCareerLink();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        openCareerLink();
                    }
                });
    }

    private void openCareerLink() {
        // Opens the URL from a string resource with ACTION_VIEW, leaving it to any installed app
        // that handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.left_sidebar_jobs_link)));
        startActivity(intent);
    }

    public void openKeDashboard() {
        Intent intent = new Intent(this, KeDashboardActivityK.class);
        // Pushes a backstack item without a content source, then starts the activity 200 ms after
        // the drawer starts closing.
        getBackstack().addToBackStack(new BackStackItem(0, "", "", KeDashboardActivityK.class, null));
        closeNavigationDrawerAndStartActivity(intent);
    }

    public void openKarmaInfo(View view) {
        KarmaInfoBottomSheetFragment karmaInfoBottomSheetFragment = new KarmaInfoBottomSheetFragment();
        // The fragment has not been added yet, so getTag() returns null and the sheet is shown
        // without a tag.
        karmaInfoBottomSheetFragment.show(getSupportFragmentManager(), karmaInfoBottomSheetFragment.getTag());
    }

    /**
     * Displays a bottom sheet web view for the given url
     * @param urlString
     */
    public void openBottomSheetWebView (String urlString){
        // A popup with two flags set to true, a string resource title, no body text, an HTML text
        // view type and no buttons; the URL is attached as its web view action.
        PopupData tosData = new PopupData(true, true, R.string.lottery_tos_link_2, 0, PopupData.AdditionViewType.HTML_TEXTVIEW, new ArrayList<>());
        tosData.setWebViewAction(urlString);

        Bundle tosDataBundle = new Bundle();
        // The popup configuration travels as a Serializable under the "popup_data" key, the same
        // key used by every popup below.
        tosDataBundle.putSerializable("popup_data", tosData);

        GenericPopupBottomSheetFragment tosBottomSheetFragment = new GenericPopupBottomSheetFragment();
        tosBottomSheetFragment.setArguments(tosDataBundle);
        tosBottomSheetFragment.show(getSupportFragmentManager(), tosBottomSheetFragment.getTag());

        //to force the web view to render properly we have to wait for the bottom sheet transition to complete.
        getSupportFragmentManager().executePendingTransactions();
    }

    public void openRemoveFeedItemTypeDialog () {
        ArrayList<LoadingButtonData> removeFeedDialogButtonDataList = new ArrayList<>();
        // Two buttons: an accept button with the GP_REMOVE_FEED_ITEM_TYPE_ACCEPT action, and a
        // cancel button that closes the popup through GP_SELF_CLOSE and passes one extra color.
        removeFeedDialogButtonDataList.add(new LoadingButtonData(getResources().getString(R.string.gc_remove_feed_type_title_yes), R.color.surface, R.color.primary, "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT"));
        removeFeedDialogButtonDataList.add(new LoadingButtonData(getResources().getString(R.string.gc_cancel), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_CLOSE"));

        PopupData removeFeedDialogData = new PopupData(true, true, R.string.gc_remove_feed_type_title, 0, removeFeedDialogButtonDataList);

        Bundle removeFeedDialogDataBundle = new Bundle();
        removeFeedDialogDataBundle.putSerializable("popup_data", removeFeedDialogData);

        GenericPopupBottomSheetFragment removeFeedDialogBottomSheetFragment = new GenericPopupBottomSheetFragment();
        removeFeedDialogBottomSheetFragment.setArguments(removeFeedDialogDataBundle);
        removeFeedDialogBottomSheetFragment.show(getSupportFragmentManager(), removeFeedDialogBottomSheetFragment.getTag());

        // Running the pending transactions shows the sheet synchronously instead of on a later
        // frame.
        getSupportFragmentManager().executePendingTransactions();
    }

    public void openExamDateEnteredDialog(){
        ArrayList<LoadingButtonData> examDateDialogButtonData = new ArrayList<>();
        // A single acknowledgement button that closes the popup itself.
        examDateDialogButtonData.add(new LoadingButtonData(getResources().getString(R.string.got_it), R.color.surface, R.color.primary, "GP_SELF_CLOSE"));

        PopupData examDateDialogData = new PopupData(true, true, R.string.calendar_enter_date_success_title, R.string.calendar_enter_date_success_text, examDateDialogButtonData);

        Bundle examDateDialogDataBundle = new Bundle();
        examDateDialogDataBundle.putSerializable("popup_data", examDateDialogData);

        GenericPopupBottomSheetFragment examDateDialogBottomSheetFragment = new GenericPopupBottomSheetFragment();
        examDateDialogBottomSheetFragment.setArguments(examDateDialogDataBundle);
        examDateDialogBottomSheetFragment.show(getSupportFragmentManager(), examDateDialogBottomSheetFragment.getTag());

        getSupportFragmentManager().executePendingTransactions();
    }

    public void openDocumentFilterOverlay(View view) {
        Bundle filterData = new Bundle();
        // The content source id is always passed to the filter sheet.
        filterData.putInt("content_source_id", currentlyShownContentSource.getContentSourceId());

        DocumentFeedFilterBottomSheetFragmentK DocumentFilterFragment = new DocumentFeedFilterBottomSheetFragmentK();

        // Only the personal document and flash card pages open the filter, each with its own
        // search hint. For any other type, the fragment is created but never shown. The tag
        // matches the lookup in onBackPressed.
        switch (currentlyShownContentSource.getNewsfeedContentType()) {
            case MY_DOCUMENTS:
            case MY_FOLLOWED_DOCUMENTS:
                filterData.putBoolean("is_my_content_page", true);
                filterData.putString("my_content_search_placeholder_string", getString(R.string.document_feed_filter_search_hint));
                DocumentFilterFragment.setArguments(filterData);
                DocumentFilterFragment.show(getSupportFragmentManager(), DOCUMENT_FEED_FILTER_FRAGMENT_TAG);
                break;
            case MY_FLASH_CARDS:
            case MY_FOLLOWED_FLASH_CARDS:
                filterData.putBoolean("is_my_content_page", true);
                filterData.putString("my_content_search_placeholder_string", getString(R.string.flashcard_feed_filter_search_hint));
                DocumentFilterFragment.setArguments(filterData);
                DocumentFilterFragment.show(getSupportFragmentManager(), DOCUMENT_FEED_FILTER_FRAGMENT_TAG);
                break;
            default:
                break;
        }
    }

    /**
     * Switch to the content source for the course/gc/lehrcht the user chose by
     * - Opening the feed page
     * - Disabling the filtering panels (if on documents page)
     *
     * @param currentlyShownContentSource The selected content source
     */
    public void changeCurrentlyShownNewsfeedContentSourceNavigation(NewsfeedContentSource currentlyShownContentSource) {
        // The field is assigned before setCurrentItem, because onPageSelected reads
        // currentlyShownContentSource while the page changes.
        this.documentFilteringEnabled = false;
        this.currentlyShownContentSource = currentlyShownContentSource;

        setTabLayoutVisibility(this.currentlyShownContentSource);

        // The root selection type picks the pager page: FEED 0, SEARCH 1, PNP 2. The matching menu
        // item, page + 1, is then checked.
        switch(currentlyShownContentSource.getRootPageSelectionType()) {
            case FEED:
                binding.navigationViewPager.setCurrentItem(0);
                break;
            case SEARCH:
                binding.navigationViewPager.setCurrentItem(1);
                break;
            case PNP:
                binding.navigationViewPager.setCurrentItem(2);
                break;
        }

        binding.bottomNavigationView.getMenu().getItem(binding.navigationViewPager.getCurrentItem() + 1).setChecked(true);

        // The document count goes back to unknown so the tab titles do not show the previous
        // source's number.
        currentDocumentFeedDocumentCount = -1;
        mainNavigationAdapter.getFeedNavigationFragment().notifyDataSetChanged(); // for UI update

        // After the page switch, the header, paging, dial and join view are all rebuilt for the
        // new source.
        transformHeaderAndFooterAccordingToNewsfeedContentSource(currentlyShownContentSource);
        setContentPagerPaginationByNewsfeedConentSource(currentlyShownContentSource);
        setupFloatingActionDialActions(currentlyShownContentSource);
        binding.joinContentSourceView.setData(currentlyShownContentSource);
    }

    public void transformHeaderAndFooterAccordingToNewsfeedContentSource(NewsfeedContentSource currentlyShownContentSource) {
        this.currentlyShownContentSource = currentlyShownContentSource;

        // The child page is set before the top bar is updated, so the adapter position passed to
        // the top bar is already the new one.
        setViewPagerPage(this.currentlyShownContentSource);
        setUiComponentVisibilityByContentSource(this.currentlyShownContentSource);
        binding.topBarView.setContentSource(this.currentlyShownContentSource,
                binding.navigationViewPager.getCurrentItem(), // root page position
                mainNavigationAdapter.getFeedNavigationFragment().getAdapterPosition()); // child page position
    }

    public void setContentPagerPaginationByNewsfeedConentSource(NewsfeedContentSource newsfeedContentSource) {
        // Paging stays on for the course and personal discussion, document and flash card types.
        // Any other type, such as GENERAL, GROUP_DISCUSSION or the followed types, turns it off.
        switch (newsfeedContentSource.getNewsfeedContentType()) {
            case MY_DOCUMENTS:
            case COURSE_DOCUMENTS:
            case MY_FLASH_CARDS:
            case COURSE_FLASH_CARDS:
            case COURSE_DISCUSSION:
            case MY_DISCUSSIONS:
                mainNavigationAdapter.getFeedNavigationFragment().setPagingEnabled(true);
                break;
            default:
                mainNavigationAdapter.getFeedNavigationFragment().setPagingEnabled(false);
                break;
        }
    }

    public void setTabLayoutTabNames() {
        // Each tab gets the feed fragment's title for its index; indexes below getTabCount always
        // have a tab.
        for(int i = 0; i < binding.tabLayoutFeedContentType.getTabCount();i++) {
            binding.tabLayoutFeedContentType.getTabAt(i).setText(mainNavigationAdapter.getFeedNavigationFragment().getPageTitle(i));
        }
    }

    private void setTabLayoutVisibility(NewsfeedContentSource newsfeedContentSource) {
        // Under FEED, the tabs show only for the six course and personal content types. SEARCH and
        // PNP always hide them, and any other root type leaves visibility as it is.
        switch (newsfeedContentSource.getRootPageSelectionType()) {
            case FEED:
                switch (newsfeedContentSource.getNewsfeedContentType()) {
                    case MY_DOCUMENTS:
                    case MY_DISCUSSIONS:
                    case MY_FLASH_CARDS:
                    case COURSE_DOCUMENTS:
                    case COURSE_DISCUSSION:
                    case COURSE_FLASH_CARDS:
                        binding.tabLayoutFeedContentType.setVisibility(View.VISIBLE);
                        break;
                    default:
                        binding.tabLayoutFeedContentType.setVisibility(View.GONE);
                        break;
                }
                break;
            case SEARCH:
            case PNP:
                binding.tabLayoutFeedContentType.setVisibility(View.GONE);
                break;
        }
    }

    private void setViewPagerPage(NewsfeedContentSource newsfeedContentSource) {
        int VIEW_PAGER_POSITION_DISCUSSIONS = 0;
        int VIEW_PAGER_POSITION_DOCUMENT = 1;
        int VIEW_PAGER_POSITION_FLASH_CARDS = 2;

        // Discussion-like types always open the child page at 0. Other types follow their content
        // section: DOCUMENTS gives 1 and FLASHCARDS gives 2, while a null or DEFAULT section gives
        // 0. So COURSE_DOCUMENTS with a DOCUMENTS section lands on 1, and MY_FLASH_CARDS without a
        // section lands on 0.
        switch (newsfeedContentSource.getNewsfeedContentType()) {
            case GROUP_DISCUSSION:
            case MY_DISCUSSIONS:
            case MY_FOLLOWED_USERS:
            case COURSE_DISCUSSION:
            case GENERAL:
                mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(VIEW_PAGER_POSITION_DISCUSSIONS);
                break;
            default: {
                if(newsfeedContentSource.getContentSection() != null) {
                    switch (newsfeedContentSource.getContentSection()) {
                        case DEFAULT:
                            mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(VIEW_PAGER_POSITION_DISCUSSIONS);
                            break;
                        case DOCUMENTS:
                            mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(VIEW_PAGER_POSITION_DOCUMENT);
                            break;
                        case FLASHCARDS:
                            mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(VIEW_PAGER_POSITION_FLASH_CARDS);
                            break;
                    }
                } else {
                    mainNavigationAdapter.getFeedNavigationFragment().setAdapterPosition(VIEW_PAGER_POSITION_DISCUSSIONS);
                }
            }
        }
    }

    /**
     * make ui elements visible/invisible by currently shown course/gc/lehrcht
     * @param newsfeedContentSource currently shown course/gc/lehrcht
     */
    public void setUiComponentVisibilityByContentSource(NewsfeedContentSource newsfeedContentSource) {
        // Dial and join view are never both visible. GENERAL hides the join view and shows the
        // dial only on the FEED page. Subscribed course or group sources do the same. Unsubscribed
        // ones hide the dial and show the join view only on FEED. All other types hide both.
        switch (newsfeedContentSource.getNewsfeedContentType()) {
            case GENERAL:
                binding.joinContentSourceView.setVisibility(View.GONE);
                if (newsfeedContentSource.getRootPageSelectionType().equals(NewsfeedContentSource.RootPageSelectionType.FEED)) {
                    binding.floatingActionDial.setVisibility(View.VISIBLE);
                } else {
                    binding.floatingActionDial.setVisibility(View.GONE);
                }
                break;
            case GROUP_DISCUSSION:
            case COURSE_DOCUMENTS:
            case COURSE_DISCUSSION:
            case COURSE_FLASH_CARDS:
                if (newsfeedContentSource.isUserSubscribed()) {
                    binding.joinContentSourceView.setVisibility(View.GONE);

                    if (newsfeedContentSource.getRootPageSelectionType().equals(NewsfeedContentSource.RootPageSelectionType.FEED)) {
                        binding.floatingActionDial.setVisibility(View.VISIBLE);
                    } else {
                        binding.floatingActionDial.setVisibility(View.GONE);
                    }
                } else {
                    binding.floatingActionDial.setVisibility(View.GONE);

                    if (newsfeedContentSource.getRootPageSelectionType().equals(NewsfeedContentSource.RootPageSelectionType.FEED)) {
                        binding.joinContentSourceView.setVisibility(View.VISIBLE);
                    } else {
                        binding.joinContentSourceView.setVisibility(View.GONE);
                    }
                }
                // The top bar's subscription state is refreshed only for the group and course
                // types.
                binding.topBarView.updateContentSourceSubscription(newsfeedContentSource);
                break;
            default:
                binding.floatingActionDial.setVisibility(View.GONE);
                binding.joinContentSourceView.setVisibility(View.GONE);
                break;
        }
    }

    public void changeCourseButton() {
        // Opens the location selector restricted to courses, with an empty argument bundle.
        LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment = new LocationSelectorBottomSheetFragment(LocationSelectorBottomSheetFragment.Type.COURSES_ONLY, true);
        locationSelectorBottomSheetFragment.setArguments(new Bundle());
        locationSelectorBottomSheetFragment.show(getSupportFragmentManager(), locationSelectorBottomSheetFragment.getTag());
    }

    public NewsfeedContentSource getContentSourceToOpen() {
        return contentSourceToOpen;
    }

    public TabLayout getTabLayoutFeedContentType() {
        // Returns null when called before onCreate has inflated the binding.
        if(binding == null)
            return null;
        return binding.tabLayoutFeedContentType;
    }

    public TopBarView getTopBarView() {
        return binding.topBarView;
    }

    public void reloadPersonalNotifications(boolean reset) {
        // Does nothing when the notification fragment has not been created.
        if(mainNavigationAdapter.getPersonalNotificationFeedFragment() != null) {
            mainNavigationAdapter.getPersonalNotificationFeedFragment().loadNewContent(reset);
        }
    }

    public void reloadPersonalNotifications(boolean reset, boolean loadOnlyUnreadCount) {
        // Same null check as the one-argument overload, with the unread-count-only flag passed
        // through.
        if(mainNavigationAdapter.getPersonalNotificationFeedFragment() != null) {
            mainNavigationAdapter.getPersonalNotificationFeedFragment().loadNewContent(reset, loadOnlyUnreadCount);
        }
    }

    public void updatePersonalNotificationsBadge() {
        // Only triggers the unread data request; the badge itself is updated wherever that data is
        // handled.
        ApiDataGetter.getInstance().getUnreadData();
    }

    public Boolean isPerosnalNotificationFragmentVisible() {
        // True only while the root pager shows the notification page, page 2.
        return binding.navigationViewPager.getCurrentItem() == 2;
    }

    public void updateKarmaScore() {
        // Karma is shown in both the top bar and the right sidebar, so both are refreshed.
        binding.topBarView.updateKarma();
        binding.rightSidebarNavigationView.updateKarmaPoints();
    }

    public void updateCreditScore() {
        binding.topBarView.updateCredits();
    }

    public int getCurrentDocumentFeedDocumentCount() {
        return currentDocumentFeedDocumentCount;
    }

    public int getCurrentFlashCardsFeedCardsCount() {
        return currentFlashCardsFeedCardsCount;
    }

    public void setCurrentFlashCardsFeedCardsCount(int currentFlashCardsFeedCardsCount) {
        this.currentFlashCardsFeedCardsCount = currentFlashCardsFeedCardsCount;
        // Stores the count and retitles tab 2, the flash cards page.
        int VIEW_PAGER_POSITION_FLASH_CARDS = 2;
        animateViewPager(VIEW_PAGER_POSITION_FLASH_CARDS);
    }

    public void setCurrentDocumentFeedDocumentCount(int currentDocumentFeedDocumentCount) {
        this.currentDocumentFeedDocumentCount = currentDocumentFeedDocumentCount;
        // Stores the count and retitles tab 1, the documents page.
        int VIEW_PAGER_POSITION_DOCUMENTS = 1;
        animateViewPager(VIEW_PAGER_POSITION_DOCUMENTS);
    }

    private void animateViewPager(int position) {
        // Sets the tab text from the feed fragment's title for that position, skipping tabs that
        // do not exist.
        if (binding.tabLayoutFeedContentType != null && binding.tabLayoutFeedContentType.getTabAt(position) != null) {
            binding.tabLayoutFeedContentType.getTabAt(position).setText(mainNavigationAdapter.getFeedNavigationFragment().getPageTitleForPosition(position));
        }
    }

    public void setFundraiserNotification(Notification notification) {
        this.fundraiserNotification = notification;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // The content card follows the drawer's width times the slide offset. For an 800 px drawer
        // at offset 0.5, it moves 400 px and gets a corner radius of 17.5 and an elevation of 20.
        float moveFactor = drawerView.getWidth() * slideOffset;
        binding.contentCardView.setRadius(35 * slideOffset);
        binding.contentCardView.setCardElevation(40 * slideOffset);

        // The right drawer pushes the card left (negative translation) and the left drawer pushes
        // it right.
        switch (drawerView.getId()) {
            case R.id.rightSidebarNavigationView:
                binding.contentCardView.setTranslationX(-moveFactor);
                break;
            case R.id.leftSidebarNavigationView:
                binding.contentCardView.setTranslationX(moveFactor);
                break;
        }
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Opening one sidebar refreshes it and locks the opposite side closed, so the two drawers
        // cannot be open at the same time.
        switch (drawerView.getId()) {
            case R.id.rightSidebarNavigationView:
                refreshRightSidebar();
                binding.newsfeedDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                break;
            case R.id.leftSidebarNavigationView:
                refreshLeftSidebar(true);
                binding.newsfeedDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                break;
        }
        // Set after the switch, so the flag turns true for any drawer that opens.
        navigationDrawerOpen = true;
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Resets the scroll position, hides a visible keyboard and unlocks both edges again so
        // either drawer can be opened next.
        moveTopNavigationSideBars();

        if(getKeyboardHelper() != null) {
            if(getKeyboardHelper().isShowingKeyboard()) {
                getKeyboardHelper().hideKeyboard();
            }
        }
        binding.newsfeedDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        binding.newsfeedDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        navigationDrawerOpen = false;

        // Returning true for a sidebar item selects that item, so the menu item of the current
        // page, page + 1, is checked again here.
        binding.bottomNavigationView.getMenu().getItem(binding.navigationViewPager.getCurrentItem() + 1).setChecked(true);

        // A pending source is applied only after the drawer has fully closed, and it is cleared
        // whether or not one was set.
        if(contentSourceToOpen != null) {
            changeCurrentlyShownNewsfeedContentSource(contentSourceToOpen);
        }
        contentSourceToOpen = null;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Both flags are cleared first, so at most one of them stays true after a selection.
        leftSidebarOpened = rightSidebarOpened = false;

        switch (item.getItemId()) {
            case R.id.action_left_sidebar: {
                binding.newsfeedDrawerLayout.openDrawer(Gravity.START, true);
                leftSidebarOpened = true;

                return true;
            }
            case R.id.action_right_sidebar: {
                binding.newsfeedDrawerLayout.openDrawer(Gravity.END, true);
                rightSidebarOpened = true;

                return true;
            }
            case R.id.action_home: {
                // The notification fragment is marked as not displayed before the pager returns to
                // the feed page.
                if (mainNavigationAdapter.getPersonalNotificationFeedFragment() != null) {
                    mainNavigationAdapter.getPersonalNotificationFeedFragment().setDisplayed(false);
                }

                binding.navigationViewPager.setCurrentItem(0);
                return true;
            }
            case R.id.action_search: {
                binding.navigationViewPager.setCurrentItem(1);
                return true;
            }
            case R.id.action_notifications: {
                if (mainNavigationAdapter.getPersonalNotificationFeedFragment() != null) {
                    mainNavigationAdapter.getPersonalNotificationFeedFragment().setDisplayed(true);
                }

                // Opening notifications marks the fragment as displayed and reloads with a reset,
                // loading the full list rather than only the unread count.
                reloadPersonalNotifications(true, false);


                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null) {
                    // Each tag stored in local storage is cancelled together with one fixed
                    // notification id, which removes the matching system notifications. The
                    // counters are then reset.
                    Map<String, Integer> pushNotifications = LocalStorageUtil.getInstance().getPushNotifications();

                    for(Map.Entry<String, Integer> entry: pushNotifications.entrySet()) {
                        notificationManager.cancel(entry.getKey(), Constants.STUDYDRIVE_NOTIFICATION_ID);
                    }

                    LocalStorageUtil.getInstance().resetNotificationCounters();
                }

                // If the tabs are visible, they fade out over 300 ms and the switch to page 2
                // happens only when the animation ends. Meanwhile the tabs are made INVISIBLE, so
                // they keep their space until they are set to GONE.
                if(binding.tabLayoutFeedContentType.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_300ms);
                    binding.tabLayoutFeedContentType.setAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            binding.tabLayoutFeedContentType.setVisibility(View.GONE);
                            binding.navigationViewPager.setCurrentItem(2);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    binding.tabLayoutFeedContentType.setVisibility(View.INVISIBLE);
                } else {
                    // Without visible tabs, the pager switches to page 2 at once.
                    binding.navigationViewPager.setCurrentItem(2);
                }
                return true;
            }
            default:
                // Returning false for an unknown item leaves the current selection unchanged.
                return false;
        }
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home: {
                // Reselecting home outside the GENERAL feed resets to the newsfeed. Inside it, the
                // event tells subscribers to scroll back to the first element.
                if(getCurrentlyShownContentType() != NewsfeedContentType.GENERAL) {
                    resetToNewsfeed();
                } else {
                    EventBus.getDefault().post(new MessageEvent("GO_TO_FIRST_ELEMENT"));
                }

                break;
            }
            case R.id.action_search: {
                // Reselecting search expands the app bar and sends the same scroll-to-first event.
                binding.appBarLayoutDiscussionNewsfeed.setExpanded(true, true);

                EventBus.getDefault().post(new MessageEvent("GO_TO_FIRST_ELEMENT"));
                break;
            }
            default:
                break;
        }
    }
}
