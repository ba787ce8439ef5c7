/*
 * Hosts four per-tab navigation views in one FrameLayout and keeps them in step with the shared
 * NavigationStack object. Each navigation call pushes or pops on a tab view and records the step
 * in NavigationStack. It then posts a refresh of the activity's tab layout, top bar, bottom bar,
 * radial menu and AI chat toggle so that the refresh runs after the current message. Switching
 * root tabs first sets NavigationStack.currentTab, then slides the old and new tab views sideways
 * with two spring animations. As a MemoryHandler it reports which tab holds the most live
 * fragments.
 */
package de.gallenor.veed.ui.view.navigation

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import de.gallenor.veed.R
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.databinding.ViewNavigationNewBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.newsfeed.Navigation

/**
 * Construction already changes shared state: the init block calls navigateToRoot, which sets
 * NavigationStack.currentTab to HOME.
 */
class NavigationViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), MemoryHandler {

    /**
     * Springs from the latest root-tab switch, kept so that a later switch or a configuration
     * change can call skipToEnd on them before placing the tabs again.
     */
    private var currentTabSpring: SpringAnimation? = null
    private var nextTabSpring: SpringAnimation? = null

    /**
     * Bound to the inflated layout, which holds homeNavigationTab, searchNavigationTab,
     * careerNavigationTab and myProfileNavigationTab.
     */
    private val binding: ViewNavigationNewBinding

    init {
        // With attachToRoot set to true the layout's children are added to this FrameLayout, so
        // binding the returned view reaches the four tab views.
        val view = LayoutInflater.from(context).inflate(R.layout.view_navigation_new, this, true)
        binding = ViewNavigationNewBinding.bind(view)
        // The view has no width yet during construction, so any slide computed by this call covers
        // zero distance.
        navigateToRoot(Navigation.Destination.NEWS_FEED)
    }

    fun popStackBack() {
        // The item returned by the tab's popStackBack supplies the destination and content source
        // for the UI refresh.
        val lastStackItem = getNavigationTab().popStackBack()
        // The refresh runs later on the view's queue; the two !! assertions throw there, not here,
        // if the item has no destination or content source.
        binding.root.post {
            val destination = lastStackItem.destination!!
            val contentSource = lastStackItem.contentSource
            setActivityUiElements(destination, contentSource!!)
        }
        // If the item now first in NavigationStack was opened with a dialog fragment, that dialog
        // is found again or recreated.
        if (NavigationStack.firstItem?.second?.dialogFragmentUUID != null) {
            restoreDialogFragment(NavigationStack.firstItem?.second!!)
        }
    }

    /**
     * The root width changes on rotation, so running springs are first sent to their end values.
     * After the next layout the current tab is set to 0 and every other child is moved left by the
     * new width. For example, going from 1080 to 2340 px puts hidden tabs at -2340.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        currentTabSpring?.skipToEnd()
        nextTabSpring?.skipToEnd()
        binding.root.post {
            val currentTab = getNavigationTab(NavigationStack.currentTab)
            for (view in (binding.root as FrameLayout).children) {
                if (view == currentTab) {
                    view.translationX = 0F
                } else {
                    view.translationX = -binding.root.width.toFloat()
                }
            }
        }
    }

    /**
     * A null contentSource is replaced by one generated from the destination. A source flagged
     * isFromBackAction pops the active tab and leaves NavigationStack alone. Any other source is
     * always pushed onto the tab view, but NavigationStack records it only when addToStack is
     * true.
     */
    fun navigateTo(destination: Navigation.Destination, contentSource: ContentSource?, addToStack: Boolean = true) {
        val newContentSource = contentSource ?: ContentSource.generateContentSourceByDestination(context, destination)
        if (newContentSource?.isFromBackAction == true) {
            getNavigationTab().popStackBack()  // pops back if we have a back action
        } else {
            // The !! throws if generateContentSourceByDestination returned null for this
            // destination.
            getNavigationTab().addStack(destination, newContentSource!!) //pushes only when we have no back action
            if (addToStack) {
                NavigationStack.addStackItem(destination, newContentSource)
            }
        }
        binding.root.post {
            setActivityUiElements(destination, newContentSource)
        }
        // Runs after every navigateTo, once the tab's stack has already been changed.
        checkMemory(context)

        // This checks the caller's contentSource, not the generated one, so a null argument never
        // matches. Opening a DocumentDetailFragment makes every tab, the current one included,
        // trim its document fragments.
        if (destination == Navigation.Destination.ACTIVITY_FRAGMENT && contentSource?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment") {
            for (tab in NavigationStack.Tab.values()) {
                getNavigationTab(tab).trimDocumentFragments()
            }
        }
    }

    fun navigateToRoot(destination: Navigation.Destination) {
        // Captured before currentTab changes, so this is the tab being left. A destination that is
        // not one of the listed roots leaves currentTab as it is, and the old and new tab are then
        // the same view.
        val oldTab: NavigationTabView = getNavigationTab()
        when (destination) {
            Navigation.Destination.NEWS_FEED -> NavigationStack.currentTab = NavigationStack.Tab.HOME
            Navigation.Destination.SEARCH_CONTENT -> NavigationStack.currentTab = NavigationStack.Tab.SEARCH
            Navigation.Destination.STUDY_LISTS, Navigation.Destination.CAREER_CORNER -> NavigationStack.currentTab = NavigationStack.Tab.CAREER
            Navigation.Destination.MY_PROFILE -> NavigationStack.currentTab = NavigationStack.Tab.MY_PROFILE
            else -> { }
        }
        val newTab: NavigationTabView = getNavigationTab()
        // When NavigationStack holds more than one item, the new tab restores its top item;
        // otherwise it builds the root fragment for the destination.
        if (NavigationStack.getStackCount() > 1) {
            newTab.checkAndRestoreTopItem()
        } else {
            newTab.initRootFragment(destination)
        }

        animateRootTabChange(oldTab, newTab)
        // If NavigationStack has no first item, the refresh falls back to the requested
        // destination and a freshly generated content source.
        binding.root.post {
            val firstItem = NavigationStack.firstItem
            val firstDestination = firstItem?.first ?: destination
            val contentSource = firstItem?.second ?: ContentSource.generateContentSourceByDestination(context, destination)
            setActivityUiElements(firstDestination, contentSource)
        }
    }

    fun popStackToRoot(tab: NavigationStack.Tab) {
        // A tab stack with one item or none is already at its root, so nothing is popped and no
        // refresh is posted.
        if (NavigationStack.getTabStackCount(tab) <= 1) return  // if there is no need to pop to root, we don´t do anything
        // The pop target comes from getRootDestinationForTab, so CAREER always returns to
        // CAREER_CORNER, even when the tab was entered through STUDY_LISTS.
        getNavigationTab(tab).popStackToRoot(getRootDestinationForTab(tab))
        binding.root.post {
            // The refresh reads NavigationStack.firstItem, not the stack of the tab argument.
            val firstItem = NavigationStack.firstItem
            val destination = firstItem!!.first
            setActivityUiElements(destination, firstItem.second)
        }
    }

    /**
     * Does nothing unless the context is a NavigationFeedActivityK. The tab layout gets the
     * content source before the top bar reads its currentPosition, which falls back to 0 when the
     * tab layout is null.
     */
    private fun setActivityUiElements(destination: Navigation.Destination, contentSource: ContentSource?) {
        if (context !is NavigationFeedActivityK) return
        (context as NavigationFeedActivityK).customTabLayoutNew?.setContentSource(contentSource)

        (context as NavigationFeedActivityK).topBarViewNew?.setNavigationData(destination, contentSource, (context as NavigationFeedActivityK).customTabLayoutNew?.currentPosition ?: 0)
        (context as NavigationFeedActivityK).toggleTopBarVisibility(destination, contentSource)
        (context as NavigationFeedActivityK).setUiComponentVisibilityByContentSource(contentSource)

        (context as NavigationFeedActivityK).radialMenu?.update(contentSource)

        // Both helpers cast the context without checking it, so they depend on the guard at the
        // top of this method.
        setBottomBarVisibilityAndContent(destination, contentSource)
        setAiChatVisibility(destination, contentSource)

        // After 150 ms the app bar is expanded with animation, so each screen change starts with
        // the app bar fully shown.
        binding.root.postDelayed({
            val appBarLayout = (context as NavigationFeedActivityK).appBarLayout
            appBarLayout?.setExpanded(true, true)
        }, 150)

        (context as NavigationFeedActivityK).checkIfExtraActionInFeedNecessary(contentSource)
    }

    /**
     * Only ACTIVITY_FRAGMENT destinations vary by fragment class. A document detail shows the
     * document bar and collapses the main bar. A flash-card detail initializes an expanded
     * FLASHCARD_DETAIL bar. Any other fragment class collapses the bar. Every other destination
     * gets an expanded FEED bar with the root nav item selected.
     */
    private fun setBottomBarVisibilityAndContent(destination: Navigation.Destination, contentSource: ContentSource?) {
        if (destination == Navigation.Destination.ACTIVITY_FRAGMENT) {
            when (contentSource?.aClassPath) {
                "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment" -> {
                    (context as NavigationFeedActivityK).setDocumentBottomBarVisibility(true)
                    (context as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.COLLAPSED)
                }
                "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment" -> {
                    (context as NavigationFeedActivityK).bottomBarView?.initialize(context as NavigationFeedActivityK, BottomBarView.BarType.FLASHCARD_DETAIL, contentSource)
                    (context as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.EXPANDED)
                    (context as NavigationFeedActivityK).setDocumentBottomBarVisibility(false)
                    (context as NavigationFeedActivityK).lockScreenshots(false)
                }
                else -> {
                    (context as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.COLLAPSED)
                    (context as NavigationFeedActivityK).setDocumentBottomBarVisibility(false)
                    (context as NavigationFeedActivityK).lockAppBarLayout(false)
                    (context as NavigationFeedActivityK).lockScreenshots(false)
                }
            }
        } else {
            (context as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.EXPANDED)
            (context as NavigationFeedActivityK).setDocumentBottomBarVisibility(false)
            (context as NavigationFeedActivityK).lockAppBarLayout(false)
            (context as NavigationFeedActivityK).lockScreenshots(false)

            (context as NavigationFeedActivityK).bottomBarView?.initialize(context as NavigationFeedActivityK, BottomBarView.BarType.FEED, contentSource)
            (context as NavigationFeedActivityK).bottomBarView?.setSelectedNavItemByRoot()
        }
    }

    /**
     * The when lists every destination and has no else branch, so a new Navigation.Destination
     * value fails to compile until it is placed in one branch. Only the four feed-like
     * destinations show the chat.
     */
    private fun setAiChatVisibility(destination: Navigation.Destination, contentSource: ContentSource?) {
        with(context as NavigationFeedActivityK) {
            setAiChatVisibility(
                when (destination) {
                    Navigation.Destination.NEWS_FEED,
                    Navigation.Destination.SEARCH_CONTENT,
                    Navigation.Destination.COURSE_FEED,
                    Navigation.Destination.GROUP_FEED ->
                        true
                    Navigation.Destination.STUDY_LISTS,
                    Navigation.Destination.CAREER_CORNER,
                    Navigation.Destination.SEARCH_CAREER,
                    Navigation.Destination.MY_PROFILE,
                    Navigation.Destination.PNP_FEED,
                    Navigation.Destination.MY_DISCUSSION,
                    Navigation.Destination.MY_DOCUMENTS,
                    Navigation.Destination.MY_FLASHCARDS,
                    Navigation.Destination.MY_USERS,
                    Navigation.Destination.MY_CHATS,
                    Navigation.Destination.MY_COURSES,
                    Navigation.Destination.MY_GROUPS,
                    Navigation.Destination.MY_CONTENT,
                    Navigation.Destination.MY_SETTINGS,
                    Navigation.Destination.RECOMMENDED_DOCS,
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    Navigation.Destination.ACTIVITY ->
                        false
                }
            )
        }
    }

    private fun animateRootTabChange(oldTab: NavigationTabView, newTab: NavigationTabView) {
        // Reselecting the current tab only makes sure it is visible.
        if (oldTab == newTab) {
            newTab.visibility = View.VISIBLE
            return
        }
        // Any springs still running are sent to their end first, so their end listeners settle the
        // previous switch before new positions are set.
        currentTabSpring?.skipToEnd()
        nextTabSpring?.skipToEnd()

        // By default the new tab lies to the right. For example, going from HOME (0) to SEARCH (1)
        // at 1080 px width, the new tab starts at 1080 and moves to 0 while the old tab moves to
        // -1080. When the old position is higher, both signs flip.
        var currentViewTargetX = binding.root.width.toFloat()
        var nextViewEndX = -binding.root.width.toFloat()

        if (getNavigationTabViewPosition(oldTab.id) > getNavigationTabViewPosition(newTab.id)) {
            currentViewTargetX *= -1f
            nextViewEndX *= -1f
        }

        newTab.translationX = currentViewTargetX
        oldTab.visibility = View.VISIBLE
        newTab.visibility = View.VISIBLE
        currentTabSpring = SpringAnimation(oldTab, DynamicAnimation.TRANSLATION_X, nextViewEndX)
        currentTabSpring!!.spring.stiffness = 250f
        currentTabSpring!!.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
        // The old tab is hidden whenever its spring ends.
        currentTabSpring!!.addEndListener { _, _, _, _ -> oldTab.visibility = View.GONE }
        currentTabSpring!!.start()
        nextTabSpring = SpringAnimation(newTab, DynamicAnimation.TRANSLATION_X, 0f)
        nextTabSpring!!.spring.stiffness = 250f
        nextTabSpring!!.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
        // The new tab is made visible only when its spring ends without being cancelled; it was
        // already made visible before the start.
        nextTabSpring!!.addEndListener { _, canceled, _, _ ->
            if (!canceled) newTab.visibility = View.VISIBLE
        }
        nextTabSpring!!.start()

        // Called just after both springs start, so the old tab's fragments are hidden while its
        // view is still sliding out.
        oldTab.setFragmentVisibility(false)
    }

    /**
     * The when covers every Tab value, so each tab maps to exactly one bound view.
     */
    override fun getNavigationTab(tab: NavigationStack.Tab): NavigationTabView {
        return when (tab) {
            NavigationStack.Tab.HOME -> binding.homeNavigationTab
            NavigationStack.Tab.SEARCH -> binding.searchNavigationTab
            NavigationStack.Tab.CAREER -> binding.careerNavigationTab
            NavigationStack.Tab.MY_PROFILE -> binding.myProfileNavigationTab
        }
    }

    /**
     * Counts the fragment containers that hold a fragment and considers only tabs with at least 5.
     * The current tab is skipped unless lookAtCurrentTab is true. Strict > keeps the earlier tab
     * in Tab.values() order on a tie: HOME 6, SEARCH 6 and CAREER 3 give HOME. The result is null
     * when no tab reaches 5.
     */
    override fun getLargestTabView(lookAtCurrentTab: Boolean): NavigationTabView? {
        var largestNavigationTab: NavigationTabView? = null
        var maxSize = -1

        for (tab in NavigationStack.Tab.values()) {
            if (!lookAtCurrentTab && tab == NavigationStack.currentTab) continue // skip current tab

            val navigationTab = getNavigationTab(tab)
            val size = navigationTab.fragmentContainers.filter { it.fragment != null }.size

            if (size >= 5 && size > maxSize) {
                maxSize = size
                largestNavigationTab = navigationTab
            }
        }

        if (lookAtCurrentTab && largestNavigationTab == null) {
            val currentTab = getNavigationTab(NavigationStack.currentTab)
            val sizeCurrentTab = currentTab.fragmentContainers.filter { it.fragment != null }.size
            if (sizeCurrentTab >= 5) {
                largestNavigationTab = currentTab
            }
        }

        return largestNavigationTab

    }

    /**
     * The slide direction follows this left-to-right order; an unknown id gets 4, which ranks it
     * after all four tabs.
     */
    private fun getNavigationTabViewPosition(viewID: Int): Int {
        return when (viewID) {
            binding.homeNavigationTab.id -> 0
            binding.searchNavigationTab.id -> 1
            binding.careerNavigationTab.id -> 2
            binding.myProfileNavigationTab.id -> 3
            else -> 4
        }
    }

    /**
     * A null tab gives a null destination, which restoreState uses to skip navigation.
     */
    private fun getRootDestinationForTab(destinationTab: NavigationStack.Tab?): Navigation.Destination? {
        return when (destinationTab) {
            NavigationStack.Tab.HOME -> Navigation.Destination.NEWS_FEED
            NavigationStack.Tab.SEARCH -> Navigation.Destination.SEARCH_CONTENT
            NavigationStack.Tab.CAREER -> Navigation.Destination.CAREER_CORNER
            NavigationStack.Tab.MY_PROFILE -> Navigation.Destination.MY_PROFILE
            else -> null
        }
    }

    /**
     * Any exception, including a missing first item in NavigationStack, is swallowed and leaves
     * the UI unchanged.
     */
    fun checkFragmentState() {
        // bring app to right state if something goes wrong
        try {
            val firstItem = NavigationStack.firstItem
            val destination = firstItem!!.first
            setActivityUiElements(destination, firstItem.second)

            val currentTabView = getNavigationTab(NavigationStack.currentTab)
            currentTabView.checkFragmentState()

        } catch (_: Exception) {
        }
    }

    fun restoreState() {
        for (tab in NavigationStack.Tab.values()) {
            // Every tab reloads its own stack from NavigationStack, and only the tab equal to
            // restoreTab is told it is the one being restored.
            getNavigationTab(tab).restoreState(tab == NavigationStack.restoreTab, NavigationStack.getTabStack(tab))
        }
        val destination = getRootDestinationForTab(NavigationStack.restoreTab)
        if (destination != null) {
            // restoreTab is cleared before navigateToRoot, so a later restoreState still reloads
            // the stacks but does not switch tabs again.
            NavigationStack.restoreTab = null
            navigateToRoot(destination)
        }
    }

    /**
     * Runs only for an ExtendedAppCompatActivity context. A BottomSheetDialogFragmentK found under
     * the stored UUID tag is unhidden. If no fragment has that tag and the stored class is
     * AiChatBotBottomSheetFragmentNew, a new instance from the provider is shown under its own
     * fragmentUUID rather than the stored one.
     */
    private fun restoreDialogFragment(contentSource: ContentSource) {
        val activity =  context as? ExtendedAppCompatActivity
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            val foundDialogFragment = fragmentManager.findFragmentByTag(contentSource.dialogFragmentUUID)

            if (foundDialogFragment is BottomSheetDialogFragmentK) {
                foundDialogFragment.unHideFragment()
            } else if (foundDialogFragment == null && contentSource.dialogFragmentClass?.name == "de.gallenor.veed.community_content.ui.fragment.chat.AiChatBotBottomSheetFragmentNew") {
                val fragment = AiChatBotBottomSheetFragmentProvider.createInstance()
                if (fragment != null) {
                    fragment.showAndAddToStack(fragmentManager, fragment.fragmentUUID)
                }
            }
        }
    }
}
