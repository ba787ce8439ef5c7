package de.gallenor.veed.core

import android.content.Intent
import android.os.Bundle
import de.gallenor.veed.BuildConfig
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.helper.newsfeed.Navigation

/**
 * Process-wide navigation history, one stack per bottom-bar tab. Each stack lists its newest item
 * first: index 0 is the screen on top, the last element the tab's root. Items are a destination
 * plus the content source it shows; ACTIVITY items carry the activity class path and extras in
 * their source. Not synchronized: every member assumes the main thread.
 */
object NavigationStack {

    enum class Tab {
        HOME,
        SEARCH,
        CAREER,
        MY_PROFILE
    }

    private val tabStacks: HashMap<Tab, ArrayList<Pair<Navigation.Destination, ContentSource?>>> = HashMap()

    var currentTab: Tab = Tab.HOME
        @JvmName("currentTabValue") get
        @JvmName("currentTabValue") set

    /** The tab that was current when the feed activity was last created; read once by restoreState. */
    var restoreTab: Tab? = null

    /** A navigation parked for the feed activity, consumed by NavigationFeedActivityK.handleNavigation. */
    var feedContentIntentNavPair: Pair<Navigation.Destination, ContentSource?>? = null
        @JvmName("feedContentIntentNavPairValue") get
        @JvmName("feedContentIntentNavPairValue") set

    /** An action to run once the feed opens after sign-up. */
    var extraActionFromSignup: ContentSource.ExtraAction? = null

    /** Counts back presses at the root of the HOME tab; the second one closes the app. */
    var backPressed: Int = 0
        @JvmName("backPressedValue") get
        @JvmName("backPressedValue") set

    /** Set when the next feed shown should reset its pager page; read and cleared by getAndResetViewPagerPageReset. */
    var resetViewPagerPage: Boolean = false
        @JvmName("resetViewPagerPageValue") get
        @JvmName("resetViewPagerPageValue") set

    var keepSidebarDrawerOpen: Boolean = false

    /** The top item of the current tab, or null when its stack is empty. */
    val firstItem: Pair<Navigation.Destination, ContentSource?>?
        @JvmName("firstItemValue") get() = getFirstItem()

    /** The number of items on the current tab's stack. */
    val stackCount: Int
        @JvmName("stackCountValue") get() = getStackCount()

    /** The number of items on all tab stacks together. */
    val allStacksCount: Int
        get() = tabStacks.values.sumOf { it.size }

    private fun stackOf(tab: Tab): ArrayList<Pair<Navigation.Destination, ContentSource?>> {
        return tabStacks.getOrPut(tab) { ArrayList() }
    }

    fun getCurrentTab(): Tab = currentTab

    fun getFirstItem(): Pair<Navigation.Destination, ContentSource?>? = stackOf(currentTab).firstOrNull()

    fun getStackCount(): Int = stackOf(currentTab).size

    fun getTabStackCount(tab: Tab): Int = stackOf(tab).size

    /** A copy of the tab's stack, newest item first. */
    fun getTabStack(tab: Tab): List<Pair<Navigation.Destination, ContentSource?>> = ArrayList(stackOf(tab))

    fun hasStackItems(): Boolean = stackOf(currentTab).isNotEmpty()

    /** Pushes an item on top of the current tab's stack. */
    fun addStackItem(destination: Navigation.Destination, contentSource: ContentSource?) {
        stackOf(currentTab).add(0, Pair(destination, contentSource))
    }

    /** Drops the top item of the current tab's stack; does nothing on an empty stack. */
    fun popStackItem() {
        val stack = stackOf(currentTab)
        if (stack.isNotEmpty()) {
            stack.removeAt(0)
        }
    }

    /**
     * Keeps only the root of the current tab's stack. An empty stack gets the given destination as
     * its root, with no content source.
     */
    fun popStackToRoot(destination: Navigation.Destination?) {
        val stack = stackOf(currentTab)
        if (stack.isEmpty()) {
            if (destination != null) {
                stack.add(Pair(destination, null))
            }
            return
        }
        val root = stack.last()
        stack.clear()
        stack.add(root)
    }

    /** Removes ACTIVITY items from the top of the tab's stack until a feed item is on top. */
    fun removeTopActivitiesFromStack(tab: Tab) {
        val stack = stackOf(tab)
        while (stack.isNotEmpty() && stack[0].first == Navigation.Destination.ACTIVITY) {
            stack.removeAt(0)
        }
    }

    /**
     * Switches to the HOME tab when asked, drops ACTIVITY items from its top and returns the feed
     * item then on top. With no such item the news feed with the default source is returned.
     */
    fun popToLastHomeFeedItem(switchToHomeTab: Boolean): Pair<Navigation.Destination, ContentSource> {
        if (switchToHomeTab) {
            currentTab = Tab.HOME
        }
        removeTopActivitiesFromStack(Tab.HOME)
        val top = stackOf(Tab.HOME).firstOrNull()
        val source = top?.second
        if (top == null || source == null) {
            return Pair(Navigation.Destination.NEWS_FEED, ContentSource.defaultContentSource)
        }
        return Pair(top.first, source)
    }

    /** True when the top item of the current tab already shows this destination and source. */
    fun isSameFragmentStackItem(destination: Navigation.Destination, contentSource: ContentSource?): Boolean {
        val top = getFirstItem() ?: return false
        if (top.first != destination) return false
        if (top.second == null && contentSource == null) return true
        return top.second?.isSameContentSource(contentSource) == true
    }

    /**
     * True when the screen below the top item of the current tab is a feed screen, which stays
     * loaded behind the top one (activities below the top may have been finished).
     */
    fun checkIfContentSourceIsLoaded(): Boolean {
        val stack = stackOf(currentTab)
        if (stack.size < 2) return false
        return stack[1].first != Navigation.Destination.ACTIVITY
    }

    /** The topmost ACTIVITY item of the current tab, or null. */
    fun getFirstActivityItem(): Pair<Navigation.Destination, ContentSource?>? {
        return stackOf(currentTab).firstOrNull { it.first == Navigation.Destination.ACTIVITY && it.second?.aClassPath != null }
    }

    /** The extras stored with the topmost ACTIVITY item of the given class, on any tab (current tab first). */
    fun getActivityBundle(className: String): Bundle? {
        val tabs = listOf(currentTab) + Tab.values().filter { it != currentTab }
        for (tab in tabs) {
            for (item in stackOf(tab)) {
                if (item.first == Navigation.Destination.ACTIVITY && item.second?.aClassPath == className) {
                    return item.second?.aBundle
                }
            }
        }
        return null
    }

    /** An intent that reopens the activity of an ACTIVITY item, with its stored extras. */
    fun createIntent(item: Pair<Navigation.Destination, ContentSource?>): Intent? {
        val classPath = item.second?.aClassPath ?: return null
        val intent = Intent()
        intent.setClassName(BuildConfig.APPLICATION_ID, classPath)
        item.second?.aBundle?.let { intent.putExtras(it) }
        return intent
    }

    fun setFeedContentIntentNavPair(pair: Pair<Navigation.Destination, ContentSource?>?) {
        feedContentIntentNavPair = pair
    }

    fun getBackPressed(): Int = backPressed

    fun setBackPressed(count: Int) {
        backPressed = count
    }

    fun setResetViewPagerPage(reset: Boolean) {
        resetViewPagerPage = reset
    }

    /** Returns whether a pager reset was requested and clears the request. */
    fun getAndResetViewPagerPageReset(): Boolean {
        val reset = resetViewPagerPage
        resetViewPagerPage = false
        return reset
    }

    /** Forgets all navigation: every tab stack, the pending navigation and the counters. */
    fun destroy() {
        tabStacks.clear()
        currentTab = Tab.HOME
        restoreTab = null
        feedContentIntentNavPair = null
        backPressed = 0
        resetViewPagerPage = false
        keepSidebarDrawerOpen = false
    }
}
