/*
 * Base activity for the feed screens. It hosts a two-page ViewPager: page 0 is the left sidebar
 * and page 1 is the content card. Around it sit the top bar, bottom bar, radial menu, AI chat
 * button and animation overlay, all reached through one view binding. Navigation requests funnel
 * into navigateTo, which either resets a tab with navigationViewNew's
 * navigateToRoot/popStackToRoot, defers to the superclass, or waits on a subclass permission
 * check. Back presses and bottom-bar taps read and change the shared NavigationStack object.
 * onCreate must inflate the binding before any view is touched, and the lazily built media cache
 * and the download receiver are released in onDestroy.
 */
package de.gallenor.veed.ui.activity.base

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.enableEdgeToEdge
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ActivityBaseFeedBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.AnnouncementBottomSheetProvider
import de.gallenor.veed.module_provider.community_retention.KarmaInfoBottomSheetFragmentProvider
import de.gallenor.veed.network.file_loading.DownloadK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DepthTransformation
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.animation.AnimationOverlayContainer
import de.gallenor.veed.ui.view.behaviour.BlockableAppBarLayoutBehavior
import de.gallenor.veed.ui.view.document.DocumentBottomBarView
import de.gallenor.veed.ui.view.navigation.BottomBarView
import de.gallenor.veed.ui.view.navigation.BottomBarView.BarBehaviour
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew
import de.gallenor.veed.ui.view.uiElements.radial_menu.RadialMenuView

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the listener for bottom-bar tab events, radial menu events and top-bar header clicks.
 * Subclasses supply refreshMyself, checkIfExtraActionInFeedNecessary and
 * checkIfAllowedToViewAndChangeContent.
 */
abstract class NavigationFeedActivityK : BackStackActivity(), BottomBarView.NavItemListener, RadialMenuView.RadialMenuListener, TopBarViewNew.HeaderItemClickListener {
    /**
     * Every view access below goes through this nullable binding with safe calls, so anything run
     * before onCreate inflates it silently does nothing.
     */
    var binding: ActivityBaseFeedBinding? = null
    /**
     * The fragment currently registered to take back presses and nav-item toggles. It is set
     * through setFragmentInterface and dropped by clearFragmentInterface.
     */
    var fragmentInterface: ActivityFragmentInterface? = null
    /**
     * Stays null until setupNavigationDrawer runs, which is why onConfigurationChanged checks it
     * before use.
     */
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    /**
     * Both sidebar flags are written to the saved-state bundle and read back on recreation, and
     * every bottom-bar selection resets them to false.
     */
    private var rightSidebarOpened = false
    private var leftSidebarOpened = false
    /**
     * Assigned on the first registerReceiver call, so it is null until a download receiver has
     * been registered.
     */
    var bManager: LocalBroadcastManager? = null
    /**
     * Holds the receiver registered most recently. registerReceiver unregisters the previous one
     * before replacing it.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * True whenever the pager's selected page is anything other than the content page 1.
     */
    var navigationDrawerOpen = false
    /**
     * Tracks whether the blur is currently applied, so blurRadialBackground only touches the
     * render effect when the requested state actually changes.
     */
    var radialMenuBlurActive: Boolean = false
    /**
     * Created lazily by getCache and released in onDestroy, so at most one instance exists per
     * activity.
     */
    private var simpleCache: SimpleCache? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Copies the current tab into restoreTab before super.onCreate runs.
        NavigationStack.restoreTab = NavigationStack.currentTab

        super.onCreate(savedInstanceState)

        // Inflating and setting the content view must happen before the bars, pager and listeners
        // below are initialized, because they all read views through binding.
        binding = ActivityBaseFeedBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // enable closing on second back button after first has been pressed
        enableClosingOnBackButtonAfterPressedTwice()

        // Only a recreated activity restores the sidebar flags; a fresh start keeps both false.
        if (savedInstanceState != null) {
            rightSidebarOpened = savedInstanceState.getBoolean(RIGHT_SIDE_BAR_KEY)
            leftSidebarOpened = savedInstanceState.getBoolean(LEFT_SIDE_BAR_KEY)
        }

        // Each bar is given this activity as its listener. The bottom bar also receives the FEED
        // bar type and the content source reported by getContentSource.
        binding?.topBarViewNew?.initialize(this)
        binding?.bottomBarView?.initialize(this, BottomBarView.BarType.FEED, getContentSource())
        binding?.radialMenu?.initialize(this, RadialMenuView.RadialMenuType.FEED)
        setupNavigationDrawer()
        initLayoutListeners()

        // Shows an informational dialog with the anti-root text whenever UserDataHolder reports
        // that the dialog should be shown.
        if (UserDataHolder.showRootedDialogInfo()) {
            Ui_Utils.createDefaultInfoDialog(this, getString(R.string.anti_root_text)).show()
        }

        // The navigation view restores its saved state only when NavigationStack holds more than
        // one stack.
        if (NavigationStack.allStacksCount > 1) {
            binding?.navigationViewNew?.restoreState()
        }

        // The AI chat button is shown only for a known self user whose aiAvailable flag is true;
        // in every other case it is GONE.
        if (UserDataHolder.selfUser != null && UserDataHolder.selfUser?.aiAvailable == true) {
            binding?.aiChatFab?.visibility = View.VISIBLE
            binding?.aiChatFab?.setOnClickListener { view ->
                val chatBot = AiChatBotBottomSheetFragmentProvider.createInstance()
                // The provider may return null, in which case the tap does nothing.
                if (chatBot != null) {
                    chatBot.showAndAddToStack(supportFragmentManager, chatBot.fragmentUUID)
                }
            }
        } else {
            binding?.aiChatFab?.visibility = View.GONE
        }
    }

    /**
     * Delegates edge-to-edge drawing to the androidx ComponentActivity helper.
     */
    override fun setEdgeToEdge() {
        enableEdgeToEdge()
    }

    //region lifecycle methods
    override fun onDestroy() {
        // Releasing the cache closes it for this activity. If release throws, the exception is
        // dropped and the field keeps its old value.
        if (simpleCache != null) {
            try {
                simpleCache?.release()
                simpleCache = null
            } catch (e: Exception) {

            }
        }

        // Unregisters the download receiver only if registerReceiver created one.
        receiver?.let { bManager?.unregisterReceiver(it) }

        super.onDestroy()
    }

    /**
     * Consumes the pending destination pair stored on NavigationStack. Its two values are passed
     * to navigateTo, then the pair is cleared so a repeated call does nothing.
     */
    fun handleNavigation() {
        if (NavigationStack.feedContentIntentNavPair != null) {
            navigateTo(
                NavigationStack.feedContentIntentNavPair!!.first,
                NavigationStack.feedContentIntentNavPair!!.second
            )
            NavigationStack.feedContentIntentNavPair = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            super.onConfigurationChanged(newConfig)

            // After a configuration change the pager is forced back to the content page, which
            // closes an open sidebar.
            binding?.newsfeedViewPager?.currentItem = 1

            // Rebuilds the pager pages so the sidebar width, read from resources in getPageWidth,
            // matches the new configuration.
            if (navigationDrawerAdapter != null)
                navigationDrawerAdapter?.updateConfiguration()
        } catch (e: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The sidebar flags are written before super so they sit in the same bundle that onCreate
        // later reads.
        outState.putBoolean(RIGHT_SIDE_BAR_KEY, rightSidebarOpened)
        outState.putBoolean(LEFT_SIDE_BAR_KEY, leftSidebarOpened)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // if the left sidebar is open, close it first
        if (binding?.newsfeedViewPager?.currentItem == 0) {
            closeQuickLinks()
        } else if (!checkForBackConsumed()) {
            if (NavigationStack.currentTab == NavigationStack.Tab.HOME || NavigationStack.getStackCount() > 1) {
                super.onBackPressed()
            } else {
                binding?.navigationViewNew?.navigateToRoot(Navigation.Destination.NEWS_FEED)
                // Resets NavigationStack's back-press counter after the jump to the news feed.
                NavigationStack.backPressed = 0

                // If the news feed stack's first item is an activity entry, it is handed to
                // handleActivityStackItem.
                if (NavigationStack.firstItem?.first == Navigation.Destination.ACTIVITY) {
                    handleActivityStackItem(NavigationStack.firstItem)
                }
            }
        }
    }

    /**
     * Only when the top stack item is an ACTIVITY_FRAGMENT, STUDY_LISTS or CAREER_CORNER
     * destination, and a fragmentInterface is registered, does the fragment's handleBackPressed
     * decide the result. Every other case, including a null first item, returns false.
     */
    private fun checkForBackConsumed(): Boolean {
        when (NavigationStack.firstItem?.first) {
            Navigation.Destination.ACTIVITY_FRAGMENT -> if (fragmentInterface != null)
                return fragmentInterface!!.handleBackPressed()

            Navigation.Destination.STUDY_LISTS, Navigation.Destination.CAREER_CORNER -> if (fragmentInterface != null)
                return fragmentInterface!!.handleBackPressed()
            else -> {}
        }
        return false
    }

    /**
     * Pops one entry off the navigation view's current stack.
     */
    fun popStackBack() {
        binding?.navigationViewNew?.popStackBack()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            // Exceptions from restoring the superclass state are dropped, so the UI-mode check
            // below still runs.
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {

        }
        // If the UI mode, for example the night mode, no longer matches modeStatus, the feed is
        // relaunched with CLEAR_TOP and this instance finishes, so the screen is rebuilt under the
        // new mode.
        if (baseContext.resources.configuration.uiMode != modeStatus) {
            val intent = getFeedContentIntent()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    //endregion
    //region setup methods
    @SuppressLint("ClickableViewAccessibility")
    private fun setupNavigationDrawer() {
        // While the sidebar is open, touching the dim overlay closes it and consumes the event so
        // the touch does not reach the content behind.
        val onDimTouchListener = View.OnTouchListener { v, event -> closeQuickLinks(); true }

        navigationDrawerAdapter = NavigationDrawerAdapter(this)
        binding?.newsfeedViewPager?.setPageTransformer(true, DepthTransformation())
        // Keeps both adapter pages attached, since the adapter only hands out existing layout
        // views.
        binding?.newsfeedViewPager?.offscreenPageLimit = 2
        binding?.newsfeedViewPager?.adapter = navigationDrawerAdapter
        // The pager starts on the content page; page 0 is the sidebar.
        binding?.newsfeedViewPager?.currentItem = 1

        binding?.newsfeedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Combines page and offset into one continuous position, where 0.0 means the
                // sidebar is fully open and 1.0 means the content is fully shown. Below 1 the dim
                // alpha is 1 minus that position; for example, 0.3 gives 0.7 and 0.5 gives 0.5. A
                // value above 1 gives the position minus 0.9, for example 1.3 gives 0.4. Exactly 1
                // clears the dim.
                val position = position + positionOffset

                if(position < 1){
                    binding?.dimContainer?.alpha = 1 - position
                } else if(position > 1){
                    binding?.dimContainer?.alpha = position - 0.9f
                }else{
                    binding?.dimContainer?.alpha = 0f
                }
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    // The dim overlay intercepts touches only while the sidebar page is selected.
                    // On the content page the listener is removed so touches pass through.
                    0 -> binding?.dimContainer?.setOnTouchListener(onDimTouchListener)
                    1 -> binding?.dimContainer?.setOnTouchListener(null)
                }

                navigationDrawerOpen = position != 1
            }

            override fun onPageScrollStateChanged(state: Int) {
                // The keyboard is hidden as soon as the user starts dragging between pages.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && KeyboardHelperNew.isKeyboardVisible()) {
                    KeyboardHelperNew.hideKeyboard(this@NavigationFeedActivityK)
                }
            }
        })
    }

    private fun initLayoutListeners() {
        // Mirrors the bottom bar's collapse translation onto the radial menu so both slide by the
        // same amount.
        binding?.bottomBarView?.collapseListener = object : BottomBarView.CollapseListener {
            override fun onTranslationChanged(y: Float) {
                binding?.radialMenu?.translationY = y
            }
        }
    }

    //endregion
    //region navigation

    fun navigateTo(
        destination: Navigation.Destination,
        animate: Boolean = true
    ) {
        // Shorthand that navigates with no content source.
        navigateTo(destination, null, animate)
    }

    override fun navigateTo(
        destination: Navigation.Destination,
        contentSource: ContentSource?,
        animate: Boolean,
        sharedElements: ArrayList<androidx.core.util.Pair<View, String>>?
    ) {
        // Tab-root destinations (MY_PROFILE, CAREER_CORNER, SEARCH_CONTENT, NEWS_FEED) switch to
        // that root and pop the tab's stack back to it. ACTIVITY goes to the superclass, and
        // GROUP_FEED waits on the subclass check. Any other destination is pushed onto the current
        // stack with its content source. animate and sharedElements are only forwarded on the
        // ACTIVITY path.
        when (destination) {
            Navigation.Destination.MY_PROFILE -> {
                binding?.navigationViewNew?.navigateToRoot(destination)
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.MY_PROFILE)
            }

            Navigation.Destination.CAREER_CORNER -> {
                // Opening the career corner marks job notifications as read before switching.
                AppDataHolderK.markJobNotificationsAsRead()
                binding?.navigationViewNew?.navigateToRoot(destination)
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.CAREER)
            }

            Navigation.Destination.ACTIVITY -> {
                super.navigateTo(destination, contentSource, animate, sharedElements)
                return
            }

            Navigation.Destination.GROUP_FEED -> {
                // The check is asynchronous: this method returns at once, and the navigation
                // happens later in onSuccess. An error leaves the screen unchanged.
                checkIfAllowedToViewAndChangeContent(
                    contentSource,
                    object : SingleObserver<Boolean> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onSuccess(isAllowedToChangeContent: Boolean) {
                            binding?.navigationViewNew?.navigateTo(destination, contentSource)
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
                return
            }

            Navigation.Destination.SEARCH_CONTENT -> {
                binding?.navigationViewNew?.navigateToRoot(destination)
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.SEARCH)
            }

            Navigation.Destination.NEWS_FEED -> {
                binding?.navigationViewNew?.navigateToRoot(destination)
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.HOME)
            }

            else -> binding?.navigationViewNew?.navigateTo(destination, contentSource)
        }
    }

    //endregion
    //region dialogs
    fun openCreditsInfoTop() {
        // The reward store is a fragment, opened through its class path as an activity fragment.
        navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource("de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment")
        )
    }

    /** Opened from the right sidebar's credits row: the same reward store as openCreditsInfoTop. */
    fun openCreditsInfo() {
        openCreditsInfoTop()
    }

    /**
     * The provider may return null, in which case nothing is shown. Pending fragment transactions
     * are executed right away either way, so the sheet is attached before this method returns.
     */
    fun openKarmaInfo() {
        val infoFragment = KarmaInfoBottomSheetFragmentProvider.createInstance()
        if (infoFragment != null) {
            infoFragment.show(supportFragmentManager, infoFragment.tag)
        }

        supportFragmentManager.executePendingTransactions()
    }

    /**
     * link must not be null, because the forced unwrap throws otherwise. The popup is built with
     * an HTML text view addition and no buttons, and it reaches the sheet fragment under the
     * popup_data key.
     */
    fun openBottomSheetWebView(link: String?) {
        val popUpData = PopupData(
            true, true, R.string.lottery_tos_link_2,
            0, PopupData.AdditionViewType.HTML_TEXTVIEW,
            java.util.ArrayList<LoadingButtonData>()
        )
        popUpData.webViewAction = link!!

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popUpData)
        val genericPopupBottomSheetFragmentK = GenericPopupBottomSheetFragmentK()
        genericPopupBottomSheetFragmentK.arguments = bundle
        genericPopupBottomSheetFragmentK.show(supportFragmentManager, genericPopupBottomSheetFragmentK.tag)
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Builds a two-button confirmation sheet. The final string of each LoadingButtonData is the
     * action key the popup reports when that button is used: accept or self-close.
     */
    fun openRemoveFeedItemTypeDialog() {
        val buttons = ArrayList<LoadingButtonData>()
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_remove_feed_type_title_yes),
                R.color.surface,
                R.color.blue_600,
                "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT"
            )
        )
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_cancel),
                R.color.blue_600,
                R.color.surface,
                R.color.blue_300,
                "GP_SELF_CLOSE"
            )
        )

        val popUpData = PopupData(true, true, R.string.gc_remove_feed_type_title, 0, buttons)
        val data = Bundle()
        data.putSerializable("popup_data", popUpData)
        val newFragment = GenericPopupBottomSheetFragmentK()
        newFragment.arguments = data

        newFragment.show(supportFragmentManager, newFragment.tag)
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Builds a one-button success sheet whose text is formatted with the back-to-school string for
     * a fellow student.
     */
    fun openExamDateEnteredDialog() {
        val buttons = ArrayList<LoadingButtonData>()
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.got_it),
                R.color.surface,
                R.color.blue_600,
                "GP_SELF_CLOSE"
            )
        )

        val title = getString(R.string.calendar_enter_date_success_title)
        val content = getString(
            R.string.calendar_enter_date_success_text, Ui_Utils.getBackToSchoolString(
                this, Ui_Utils.Companion.BtsType.FELLOW_STUDENT, true
            )
        )
        val popUpData = PopupData(true, true, title, content, buttons)
        val data = Bundle()
        data.putSerializable("popup_data", popUpData)
        val newFragment = GenericPopupBottomSheetFragmentK()
        newFragment.arguments = data

        newFragment.show(supportFragmentManager, newFragment.tag)
        supportFragmentManager.executePendingTransactions()
    }

    fun setUiComponentVisibilityByContentSource(contentSource: ContentSource?) {
        // Only discussion, document and flash-card content types update the top bar from the
        // subscribed state. A null source or any other type leaves the top bar untouched.
        if (contentSource?.contentType == FeedContentType.COURSE_DISCUSSION
            || contentSource?.contentType == FeedContentType.GROUP_DISCUSSION
            || contentSource?.contentType == FeedContentType.COURSE_DOCUMENTS
            || contentSource?.contentType == FeedContentType.COURSE_FLASH_CARDS
        ) {
            binding?.topBarViewNew?.setVisibilityBySubscribedState(contentSource)
        }
    }

    //endregion
    abstract fun refreshMyself(refreshHomeFragment: Boolean)

    open fun doExtraAction(action: ContentSource.ExtraAction?) {
        // to be overridden
    }

    /**
     * Subclasses decide whether an extra feed action is needed for the given content source.
     */
    abstract fun checkIfExtraActionInFeedNecessary(contentSource: ContentSource?)

    /**
     * Implementations must eventually signal the observer, because navigateTo's GROUP_FEED path
     * navigates only from its onSuccess.
     */
    abstract fun checkIfAllowedToViewAndChangeContent(
        contentSource: ContentSource?,
        singleObserver: SingleObserver<Boolean>
    )

    // region helper
    fun updateKarmaScore() {
    }
    //endregion

    private var appBarOffsetRemoved = false

    /**
     * Together with appBarOffsetRemoved, this records the state already applied, so
     * lockAppBarLayout changes layout params only on an actual transition.
     */
    private var appBarLocked = false

    /**
     * setOffset true removes the navigation view's scrolling behavior so it is no longer
     * positioned by the app bar; false puts a ScrollingViewBehavior back. locked true expands the
     * app bar and stops it from scrolling. The app bar's behavior must be a
     * BlockableAppBarLayoutBehavior, or the cast throws. Example: calling with (true, true) twice
     * changes nothing on the second call.
     */
    fun lockAppBarLayout(locked: Boolean, setOffset: Boolean = false) {
        if (setOffset && !appBarOffsetRemoved) {
            binding?.navigationViewNew?.apply {
                // The params are reassigned to the view so the behavior change is applied on the
                // next layout.
                val lp = layoutParams as CoordinatorLayout.LayoutParams
                lp.behavior = null
                layoutParams = lp
            }
            appBarOffsetRemoved = true
        } else if (!setOffset && appBarOffsetRemoved) {
            appBarOffsetRemoved = false
            binding?.navigationViewNew?.apply {
                val lp = layoutParams as CoordinatorLayout.LayoutParams
                lp.behavior = AppBarLayout.ScrollingViewBehavior()
                layoutParams = lp
            }
        }

        if (locked && !appBarLocked) {
            binding?.appBarLayoutDiscussionNewsfeed?.setExpanded(true, true)

            ((binding?.appBarLayoutDiscussionNewsfeed?.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    as BlockableAppBarLayoutBehavior).setShouldScroll(false)
        } else if (!locked && appBarLocked) {
            ((binding?.appBarLayoutDiscussionNewsfeed?.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    as BlockableAppBarLayoutBehavior).setShouldScroll(true)
        }

        // Stored only after both transitions are compared against the previous value.
        appBarLocked = locked
    }

    /**
     * Paging is disabled while locked even on tablets. Only phones are then pinned to portrait,
     * and unlocking hands orientation back to the system.
     */
    fun lockOrientation(locked: Boolean) {
        binding?.newsfeedViewPager?.setPagingEnabled(!locked)

        if (resources.getBoolean(R.bool.isTablet))
            return

        requestedOrientation = if (locked) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * FLAG_SECURE makes the system block screenshots and screen recording of this window while
     * set.
     */
    fun lockScreenshots(lock: Boolean) {
        if (lock)
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Only toggles pager swiping, without touching orientation as lockOrientation does.
     */
    fun lockViewpager(lock: Boolean) {
        binding?.newsfeedViewPager?.setPagingEnabled(!lock)
    }

    /**
     * Creates no views. It hands the pager two views that already exist in the activity layout,
     * found by id: page 0 is the left sidebar and page 1 is the content card. destroyItem is empty
     * because those views belong to the layout and must stay in place.
     */
    class NavigationDrawerAdapter(val activity: NavigationFeedActivityK) : PagerAdapter() {
        /**
         * Mutable so updateConfiguration can briefly drop the pages and add them back.
         */
        var itemCount = 2

        override fun instantiateItem(collection: View, position: Int): Any {
            val id = when (position) {
                0 -> R.id.leftSidebarNavigationView
                1 -> R.id.contentCardView
                else -> 0
            }

            // With a count of 2, only positions 0 and 1 are requested. The forced unwrap requires
            // that view to exist in the current layout.
            return activity.findViewById<View>(id)!!
        }

        override fun getCount(): Int {
            return itemCount
        }

        override fun getPageWidth(position: Int): Float {
            // The sidebar page takes only the fraction of the pager width given by the
            // max_sidebar_percent resource, so part of the content stays visible beside it; the
            // content page takes the full width.
            return if (position == 0) ResourcesCompat.getFloat(activity.resources, R.dimen.max_sidebar_percent) else 1f
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are the views themselves, so identity comparison is enough.
            return view === `object` as View
        }

        /**
         * Notifying with a count of 0 and then 2, together with POSITION_NONE from
         * getItemPosition, makes the pager drop both pages and re-instantiate them, which re-reads
         * getPageWidth for the new configuration.
         */
        fun updateConfiguration() {
            itemCount = 0
            notifyDataSetChanged()
            itemCount = 2
            notifyDataSetChanged()
        }

        override fun destroyItem(container: View, position: Int, `object`: Any) {
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE marks every page as changed whenever the data set is notified.
            return POSITION_NONE
        }
    }

    /**
     * These getters return null until onCreate has inflated the binding.
     */
    fun getCustomTabLayoutNew(): CustomTabLayoutNew? {
        return binding?.customTabLayout
    }

    fun getTopBarViewNew(): TopBarViewNew? {
        return binding?.topBarViewNew
    }

    fun getAppBarLayout(): AppBarLayout? {
        return binding?.appBarLayoutDiscussionNewsfeed
    }

    /** Shows or hides the app bar's shadow outline. */
    fun setAppBarOutline(show: Boolean) {
        // BACKGROUND derives the outline, and with it the elevation shadow, from the background
        // drawable; null removes the shadow.
        binding?.appBarLayoutDiscussionNewsfeed?.outlineProvider = if (show) android.view.ViewOutlineProvider.BACKGROUND else null
    }

    fun getBottomBarView(): BottomBarView? {
        return binding?.bottomBarView
    }

    fun getRadialMenu(): RadialMenuView? {
        return binding?.radialMenu
    }

    fun getDocumentBottomBarView(): DocumentBottomBarView? {
        return binding?.documentBottomBarView
    }

    // Callers read these both as properties and through the get functions above.
    @get:JvmName("customTabLayoutNewView") val customTabLayoutNew: CustomTabLayoutNew? get() = getCustomTabLayoutNew()
    @get:JvmName("topBarViewNewView") val topBarViewNew: TopBarViewNew? get() = getTopBarViewNew()
    @get:JvmName("appBarLayoutView") val appBarLayout: AppBarLayout? get() = getAppBarLayout()
    @get:JvmName("bottomBarViewView") val bottomBarView: BottomBarView? get() = getBottomBarView()
    @get:JvmName("radialMenuView") val radialMenu: RadialMenuView? get() = getRadialMenu()
    @get:JvmName("documentBottomBarViewView") val documentBottomBarView: DocumentBottomBarView? get() = getDocumentBottomBarView()
    /**
     * JvmName keeps these explicit accessors from clashing on the JVM with the getter and setter
     * generated for the fragmentInterface property.
     */
    @JvmName("fragmentInterfaceValue") fun getFragmentInterface(): ActivityFragmentInterface? = fragmentInterface
    @JvmName("setFragmentInterfaceValue") fun setFragmentInterface(activityInterface: ActivityFragmentInterface?) { fragmentInterface = activityInterface }

    /**
     * Clears the registration only if the given interface is still the current one, so an outgoing
     * fragment cannot remove a newer fragment's registration.
     */
    fun clearFragmentInterface(activityInterface: ActivityFragmentInterface) {
        if (activityInterface == this.fragmentInterface) {
            this.fragmentInterface=null
        }
    }
    fun setBottomBarBehaviour(behaviour: BarBehaviour) {
        // COLLAPSED hides the bottom bar and radial menu; EXPANDED and HIDE_ON_SCROLL show both.
        when (behaviour) {
            BarBehaviour.COLLAPSED -> {
                binding?.bottomBarView?.visibility = View.GONE
                binding?.radialMenu?.visibility = View.GONE
            }
            BarBehaviour.EXPANDED,
            BarBehaviour.HIDE_ON_SCROLL -> {
                binding?.bottomBarView?.visibility = View.VISIBLE
                binding?.radialMenu?.visibility = View.VISIBLE
            }
        }

        // Only EXPANDED reserves a bottom margin of 64 dp, converted to pixels, under the content.
        // HIDE_ON_SCROLL and COLLAPSED use 0, so the content extends to the bottom edge.
        val bottomBarHeight = if(behaviour == BarBehaviour.EXPANDED) Ui_Utils.convertDpToPixel(64f, this).toInt()
        else 0

        binding?.navigationViewNew?.apply {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.bottomMargin = bottomBarHeight
            layoutParams = marginLayoutParams
        }

        // Hide-on-scroll is enabled only for HIDE_ON_SCROLL, and turned off for the other two
        // behaviours.
        binding?.bottomBarView?.setHideOnScroll(behaviour == BarBehaviour.HIDE_ON_SCROLL)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes no layout space.
     */
    fun setDocumentBottomBarVisibility(isVisible: Boolean) {
        if (isVisible)
            binding?.documentBottomBarView?.visibility = View.VISIBLE
        else
            binding?.documentBottomBarView?.visibility = View.GONE
    }
    fun setAiChatVisibility(isVisible: Boolean) {
        // The container is shown only when requested and the self user has AI available. A null
        // user counts as unavailable.
        if (isVisible && UserDataHolder.selfUser?.aiAvailable == true)
            binding?.aiChatFabContainer?.visibility = View.VISIBLE
        else
            binding?.aiChatFabContainer?.visibility = View.GONE
    }

    fun toggleTopBarVisibility(
        destination: Navigation.Destination,
        contentSource: ContentSource?
    ) {
        // Only the question-detail fragment opened as an ACTIVITY_FRAGMENT hides the top bar. A
        // null content source makes the nullable equals return false, so the bar is shown.
        if (destination === Navigation.Destination.ACTIVITY_FRAGMENT && contentSource?.aClassPath
                .equals("de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment")
        ) {
            binding?.topBarViewNew?.changeTopBarVisibility(false);
        } else {
            binding?.topBarViewNew?.changeTopBarVisibility(true);
        }
    }

    fun claimQuest(startView: View, amount: Int) {
        // Credits change only after the coin animation reports success. The update is posted to
        // the root view's queue, and missing credits count as 0; for example, null credits plus an
        // amount of 5 gives 5. An error leaves the credits as they are.
        val singleObserverTextAnimation = object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(creditsCount: Boolean) {
                binding?.getRoot()?.post(Runnable {
                    UserDataHolder.updateCredits((UserDataHolder.credits ?: 0) + amount)
                })
            }

            override fun onError(e: Throwable) {
                // don't do any update to the credits.
            }
        }

        // Sends 10 coin particles from startView toward the bottom bar's avatar and reports
        // completion to the observer above.
        binding?.animationOverlayContainer?.addParticleSystem(
            AnimationOverlayContainer.ParticleSystem.COIN_PARTICLE_SYSTEM,
            startView, binding?.bottomBarView?.avatarView,
            10, singleObserverTextAnimation
        )
    }

    /**
     * Each call replaces any earlier receiver, so only one download listener is active at a time.
     * Progress below 100 is ignored. Completion, a failure or a quota failure each show a snackbar
     * and unregister the receiver, so one registration covers one download.
     */
    fun registerReceiver() {
        bManager = LocalBroadcastManager.getInstance(this)
        receiver?.let { bManager?.unregisterReceiver(it) }
        val intentFilter = IntentFilter()
        intentFilter.addAction("message_progress")
        intentFilter.addAction("download_failed")
        intentFilter.addAction("download_failed_quota")

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "message_progress" -> {
                        // Progress broadcasts must carry the download extra, because the forced
                        // unwrap throws without it.
                        val download = intent.getParcelableExtra<DownloadK>("download")

                        if (download!!.progress == 100) {
                            showSnackBar(
                                binding?.getRoot(), getString(R.string.download_complete),
                                Snackbar.LENGTH_SHORT
                            )
                            // receiver refers to this same receiver object, since the field is
                            // assigned before it is registered.
                            bManager?.unregisterReceiver(receiver!!)
                        }
                    }

                    "download_failed" -> {
                        showSnackBar(
                            binding?.getRoot(), getString(R.string.download_failed),
                            Snackbar.LENGTH_LONG
                        )
                        bManager?.unregisterReceiver(receiver!!)
                    }

                    "download_failed_quota" -> {
                        showSnackBar(
                            binding?.getRoot(), getString(R.string.download_failed_quota),
                            Snackbar.LENGTH_LONG
                        )
                        bManager?.unregisterReceiver(receiver!!)
                    }
                }
            }
        }

        bManager?.registerReceiver(receiver!!, intentFilter)
    }

    //region ui changes

    override fun onNavItemSelected(position: Int) {
        // Any tab selection clears both sidebar flags. Positions 1 to 4 map to home, search,
        // career and profile: each removes the activities stacked on that tab and navigates to the
        // tab's root. Home, search and the non-pupil career case also log an analytics event
        // first. Any other position only clears the flags.
        rightSidebarOpened = false
        leftSidebarOpened = false
        when (position) {
            1 -> {
                NavigationStack.removeTopActivitiesFromStack(NavigationStack.Tab.HOME)
                //Log event to firebase
                val params: Bundle = Bundle()
                AppController.getInstance().logFirebaseEvent(this, "newsfeed_nav", params)
                binding?.navigationViewNew?.navigateToRoot(Navigation.Destination.NEWS_FEED)
            }

            2 -> {
                NavigationStack.removeTopActivitiesFromStack(NavigationStack.Tab.SEARCH)
                //Log event to firebase
                val paramsSearchLeftNavigation: Bundle = Bundle()
                AppController.getInstance().logFirebaseEvent(this, "search_nav", paramsSearchLeftNavigation)
                binding?.navigationViewNew?.navigateToRoot(Navigation.Destination.SEARCH_CONTENT)
            }

            3 -> {
                NavigationStack.removeTopActivitiesFromStack(NavigationStack.Tab.CAREER)
                // Pupils get the study lists on the career tab, with no analytics event and no job
                // notifications marked read.
                if (!UserDataHolder.isPupil()) {
                    //Log event to firebase
                    val paramsCareerLeftNavigation: Bundle = Bundle()
                    AppController.getInstance().logFirebaseEvent(
                        this, "career_nav", paramsCareerLeftNavigation
                    )
                    binding?.navigationViewNew?.navigateToRoot(Navigation.Destination.CAREER_CORNER)
                    AppDataHolderK.markJobNotificationsAsRead()
                } else {
                    binding?.navigationViewNew?.navigateToRoot(Navigation.Destination.STUDY_LISTS)
                }
            }

            4 -> {
                NavigationStack.removeTopActivitiesFromStack(NavigationStack.Tab.MY_PROFILE)
                binding?.navigationViewNew?.navigateToRoot(Navigation.Destination.MY_PROFILE)
            }
        }
    }

    override fun onNavItemReselected(position: Int) {
        // Reselecting a tab whose stack holds a single entry posts GO_TO_FIRST_ELEMENT on the
        // default EventBus for its subscribers. A deeper stack is popped back to the tab's root
        // instead.
        when (position) {
            1 -> if (NavigationStack.getTabStackCount(NavigationStack.Tab.HOME) == 1) {
                EventBus.getDefault().post(MessageEvent("GO_TO_FIRST_ELEMENT"))
            } else {
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.HOME)
            }

            2 -> if (NavigationStack.getTabStackCount(NavigationStack.Tab.SEARCH) == 1) {
                EventBus.getDefault().post(MessageEvent("GO_TO_FIRST_ELEMENT"))
            } else {
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.SEARCH)
            }

            3 -> if (NavigationStack.getTabStackCount(NavigationStack.Tab.CAREER) == 1) {
                EventBus.getDefault().post(MessageEvent("GO_TO_FIRST_ELEMENT"))
            } else {
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.CAREER)
            }

            4 -> if (NavigationStack.getTabStackCount(NavigationStack.Tab.MY_PROFILE) == 1) {
                EventBus.getDefault().post(MessageEvent("GO_TO_FIRST_ELEMENT"))
            } else {
                binding?.navigationViewNew?.popStackToRoot(NavigationStack.Tab.MY_PROFILE)
            }
        }
    }

    /**
     * Forwards the toggle only when a fragment is registered; otherwise it is ignored.
     */
    override fun onNavItemToggled(position: Int, toggled: Boolean) {
        if (fragmentInterface != null) {
            fragmentInterface?.onNavItemToggled(position, toggled)
        }
    }

    /**
     * Closing the radial menu always removes the background blur.
     */
    override fun closeRadialMenu() {
        blurRadialBackground(false)
    }

    override fun blurRadialBackground(blur: Boolean) {
        // RenderEffect exists only from Android 12 (API 31), so on older versions the background
        // is never blurred. The effect blurs the container by a radius of 8 pixels in both
        // directions, clamping at the edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (radialMenuBlurActive != blur) {
                if (blur) {
                    radialMenuBlurActive = true;
                    binding?.blurContainer?.setRenderEffect(RenderEffect
                        .createBlurEffect(8f, 8f, Shader.TileMode.CLAMP));
                } else {
                    radialMenuBlurActive = false;
                    binding?.blurContainer?.setRenderEffect(null);
                }
            }
        }
    }

    /**
     * Fire-and-forget: the request runs on the io scheduler, and its response and errors are
     * ignored.
     */
    fun markAnnouncementRead(announcementId: Int) {
        ApiClientOAuthK.markAnnouncementRead(announcementId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: GeneralApiResponse) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    fun openAnnouncement() {
        val newFragment = AnnouncementBottomSheetProvider.createInstance()
        // The provider must return a fragment, because the forced unwrap throws otherwise. The
        // sheet is shown only if it is not already added, under the SHOW_ANNOUNCEMENT tag.
        if (!newFragment!!.isAdded) {
            newFragment.show(supportFragmentManager, ExtendedAppCompatActivity.SHOW_ANNOUNCEMENT)
        }
    }

    /**
     * Builds the media cache on first use in the app cache directory, with least-recently-used
     * eviction above 1024 × 1024 × 90 = 94,371,840 bytes (90 MiB). Later calls reuse the same
     * instance, since ExoPlayer's SimpleCache rejects a second instance on a folder that is still
     * in use. If construction throws, null is returned and the field stays null, so the next call
     * tries again.
     */
    fun getCache(): Cache? {
        return try {
            if (simpleCache == null) {
                val evictor = LeastRecentlyUsedCacheEvictor(1024 * 1024 * 90L)
                val db = ExoDatabaseProvider(this)
                simpleCache = SimpleCache(cacheDir, evictor, db)
            }

            simpleCache!!
        } catch (e: Exception) {
            null
        }
    }

    /** The sidebars are pages of newsfeedViewPager, so closing the drawer returns it to the content page. */
    fun closeNavigationDrawer() {
        closeQuickLinks()
    }

    /**
     * Closes the sidebar keyboard and scrolls to the content page with the scroll duration
     * multiplied by scrollSpeedFactor, 5.0 by default. The factor is set back to 1.0 right after
     * the call, so only this programmatic scroll uses the slower speed.
     */
    fun closeQuickLinks(scrollSpeedFactor: Double = 5.0) {
        binding?.leftSidebarNavigationView?.closeKeyboard()
        binding?.newsfeedViewPager?.setScrollDurationFactor(scrollSpeedFactor)
        binding?.newsfeedViewPager?.setCurrentItem(1, true)
        binding?.newsfeedViewPager?.setScrollDurationFactor(1.0)
    }

    companion object {
        /**
         * These bundle keys hold the two sidebar flags written in onSaveInstanceState and read in
         * onCreate.
         */
        const val RIGHT_SIDE_BAR_KEY = "RIGHT_SB"
        const val LEFT_SIDE_BAR_KEY = "LEFT_SB"
    }
}
