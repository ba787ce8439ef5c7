/*
 * Switches the host activity's visible screen between navigation destinations. navigateTo is the
 * entry point. It chooses a slide animation by comparing ordered position values and builds a
 * content source when none is given. In one fragment transaction it shows or creates the
 * destination's fragment, tagged with its container name, and hides every other tagged fragment.
 * ACTIVITY_FRAGMENT destinations are routed instead to a non-swipeable ViewPager2 adapter. After
 * the commit it posts an update of the activity's bars and menus, and records the destination in
 * the shared NavigationStack.
 */
package de.gallenor.veed.ui.view.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import de.gallenor.veed.R
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.databinding.ViewNavigationBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.career.CareerCornerFeedPagerFragmentProvider
import de.gallenor.veed.module_provider.career.CareerCornerProfileBuilderProvider
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedNavigationFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedPagerFragmentProvider
import de.gallenor.veed.module_provider.community_content.SearchFeedPagerFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.navigation.FragmentActivityNavigationAdapter
import de.gallenor.veed.ui.fragment.BaseActivityFragment
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

/**
 * JvmOverloads generates the (context) and (context, attrs) constructors, so the view can be
 * inflated from XML; the context must be a FragmentActivity or the casts below throw.
 */
class NavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private lateinit var binding: ViewNavigationBinding
    /**
     * Starts as NEWS_FEED and may be replaced by getCustomAttributes; it only feeds the first
     * navigateTo call made in init.
     */
    private var initialDestination: Navigation.Destination

    /**
     * Position value of the last destination, from getPositionValue; navigateTo compares the next
     * value with it to pick the slide direction, and 0 matches the NEWS_FEED start.
     */
    private var currentPosition = 0
    private var currentDestination: Navigation.Destination
    /**
     * Bottom bar item to select, from getMenuItemPosition; -1 for PNP_FEED and ACTIVITY_FRAGMENT,
     * and only applied to the bottom bar for destinations other than ACTIVITY_FRAGMENT.
     */
    var menuItemPosition: Int

    /**
     * Stays null until the end of init, so calls made through the safe-call operator before then
     * do nothing.
     */
    private var fragmentActivityAdapter: FragmentActivityNavigationAdapter? = null

    init {
        initialDestination = Navigation.Destination.NEWS_FEED
        currentDestination = initialDestination
        menuItemPosition = 1

        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout;
        // bind then wraps that inflated hierarchy.
        binding = ViewNavigationBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_navigation, this, true)
        )

        // Attributes must be read before the first navigateTo so a destination chosen in XML takes
        // effect.
        getCustomAttributes(attrs)
        // This runs before fragmentActivityAdapter is assigned, which is fine because the initial
        // destination never takes the ACTIVITY_FRAGMENT branch that uses the adapter.
        navigateTo(initialDestination)

        fragmentActivityAdapter = FragmentActivityNavigationAdapter(
            binding.fragmentActivityPager,
            context as FragmentActivity
        )
        binding.fragmentActivityPager.adapter = fragmentActivityAdapter
        // ViewPager2 keeps two pages on each side alive, and with user input disabled pages change
        // only through the adapter, never by swiping.
        binding.fragmentActivityPager.offscreenPageLimit = 2
        binding.fragmentActivityPager.isUserInputEnabled = false
    }

    @SuppressLint("ResourceType")
    private fun getCustomAttributes(attrs: AttributeSet?) {
        // The typed array is pooled, so recycle must follow once all reads are done.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationView)

        // The attribute is read by raw index into the styleable array, which is what the
        // ResourceType suppression allows; value 1 selects NEWS_FEED, 2 selects SEARCH_CONTENT,
        // and any other value keeps NEWS_FEED.
        if (typedArray.hasValue(5)) {
            val destination = typedArray.getInt(5, 0)
            when (destination) {
                1 -> initialDestination = Navigation.Destination.NEWS_FEED
                2 -> initialDestination = Navigation.Destination.SEARCH_CONTENT
            }
        }

        typedArray.recycle()
    }

    /**
     * Removes the pager page bound to the given content source; does nothing while the adapter is
     * null.
     */
    fun handleFragmentActivityBack(contentSource: ContentSource) {
        fragmentActivityAdapter?.removeFragment(contentSource)
    }

    @SuppressLint("CommitTransaction")
    fun navigateTo(
        destination: Navigation.Destination,
        originalContentSource: ContentSource? = null,
        animate: Boolean = true
    ) {
        // Reset the back press counter
        NavigationStack.backPressed = 0;

        currentDestination = destination
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .apply {
                // The new position is computed before currentPosition changes, because
                // setAnimation compares the two; currentPosition is only overwritten afterwards.
                val newPosition = getPositionValue(destination)
                var contentSource = originalContentSource

                // Receives the caller's source rather than a generated one, so fragment_y is
                // stored only on sources the caller passed in.
                setAnimation(
                    this,
                    destination,
                    originalContentSource,
                    newPosition,
                    animate
                )
                currentPosition = newPosition

                // Updated here, before the posted UI update below reads it to select the bottom
                // bar item.
                menuItemPosition = getMenuItemPosition(destination)

                // A missing source is generated from the destination; for COURSE_FEED and
                // GROUP_FEED it is then enhanced with sharing and user counts before any fragment
                // sees it.
                if (contentSource == null) contentSource =
                    ContentSource.generateContentSourceByDestination(context, destination)
                when (destination) {
                    Navigation.Destination.COURSE_FEED, Navigation.Destination.GROUP_FEED -> {
                        ContentSource.enhanceContentSourceWithSharingAndUserCount(
                            contentSource
                        )
                    }

                    else -> {}
                }

                // In case of activity fragment, we don't need to create a new fragment, we just need to show hide the fragment with the same data
                if (destination != Navigation.Destination.ACTIVITY_FRAGMENT) {
                    // Show comes before hide, and hideFragments skips the destination's own
                    // container, so the fragment just shown is not hidden again in the same
                    // transaction.
                    showFragment(this, destination, contentSource)
                    hideFragments(this, destination, contentSource)
                    addToBackStack(null)
                    // commitAllowingStateLoss lets the switch happen even after the activity state
                    // was saved, at the cost of the change not being restored with that state.
                    commitAllowingStateLoss()

                    (context as FragmentActivity).supportFragmentManager.executePendingTransactions()
                    // Pending transactions were executed synchronously just before this, so the
                    // fragment switch is in place before the pager is hidden.
                    binding.fragmentActivityPager.visibility = GONE
                } else {
                    // For ACTIVITY_FRAGMENT the destination has no container, so hideFragments
                    // hides every tagged fragment and only the pager remains visible.
                    hideFragments(this, destination, contentSource)
                    addToBackStack(null)
                    commitAllowingStateLoss()

                    // The host must be a NavigationFeedActivityK here; contentSource is non-null
                    // because a source is generated when none was passed.
                    binding.fragmentActivityPager.visibility = VISIBLE
                    fragmentActivityAdapter?.showFragment(
                        context as NavigationFeedActivityK,
                        contentSource!!
                    )
                }

                // Posting runs the activity UI update on a later main-thread pass, after this
                // method has returned.
                binding.root.post {
                    setActivityUiElements(destination, contentSource)
                }

                // Add item to navigation stack
                if (!NavigationStack.isSameFragmentStackItem(
                        destination, contentSource
                    )
                ) {
                    // An item is pushed only when NavigationStack does not report it as the same
                    // entry, so re-navigating to that destination and source adds nothing.
                    NavigationStack.addStackItem(destination, contentSource)
                }
            }
    }

    private fun setAnimation(
        fragmentTransaction: FragmentTransaction,
        destination: Navigation.Destination,
        contentSource: ContentSource?,
        newPosition: Int,
        animate: Boolean
    ) {
        // Local copy of the property; it still holds the previous destination's position because
        // navigateTo updates the property only after this call.
        var currentPosition = currentPosition
        // ACTIVITY_FRAGMENT always slides forward, whatever the animate flag says.
        if (destination == Navigation.Destination.ACTIVITY_FRAGMENT) {
            // Remember the container's y position for fragments not opened through a back action
            if (contentSource != null && !contentSource.isFromBackAction) {
                // The newsfeed container's y position in the window goes into the source's data
                // map under fragment_y; nothing is stored if the map is null.
                val coordinates = IntArray(2)
                binding.newsfeedFragmentContainer.getLocationInWindow(coordinates)
                contentSource.dataMap?.put("fragment_y", coordinates[1])
            }

            fragmentTransaction.setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out
            )
        } else if (animate) {
            // Example: leaving MY_CHATS (3) for SEARCH_CONTENT (2) gives 2 < 3, so the backward
            // slide is used; equal positions, such as COURSE_FEED to GROUP_FEED (1 and 1), slide
            // forward. With animate false and any other destination, no custom animation is set.
            if (newPosition < currentPosition) {
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_left_in,
                    R.anim.slide_right_out
                )
            } else {
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out
                )
            }
        }
    }

    private fun setActivityUiElements(destination: Navigation.Destination, contentSource: ContentSource?) {
        // Every step below needs the NavigationFeedActivityK host, so other hosts get no UI update
        // at all.
        if (context !is NavigationFeedActivityK) {
            return
        }

        // keepSidebarDrawerOpen is one-shot: when set, the drawer stays open for this navigation
        // and the flag is cleared, so the next navigation closes it. The top bar later receives
        // the tab layout's current position, or 0 when there is no tab layout.
        if (!NavigationStack.keepSidebarDrawerOpen) {
            (context as NavigationFeedActivityK).closeNavigationDrawer()
        } else {
            NavigationStack.keepSidebarDrawerOpen = false
        }

        // I. Setting the content source
        if ((context as NavigationFeedActivityK).customTabLayout != null) {
            (context as NavigationFeedActivityK).customTabLayout!!.setContentSource(contentSource)
        }

        // II. Topbar
        if ((context as NavigationFeedActivityK).topBarViewNew != null) {
            // set navigation data
            (context as NavigationFeedActivityK).topBarViewNew!!.setNavigationData(
                destination,
                contentSource,
                (if ((context as NavigationFeedActivityK).customTabLayout == null) 0 else (context as NavigationFeedActivityK).customTabLayout!!.currentPosition)
            )
        }
        // set visibility
        (context as NavigationFeedActivityK).toggleTopBarVisibility(
            destination,
            contentSource
        )
        // set UI component visibility
        (context as NavigationFeedActivityK).setUiComponentVisibilityByContentSource(
            contentSource
        )

        // III. JoinBar
        if ((context as NavigationFeedActivityK).joinContentSourceView != null) {
            // set content
            (context as NavigationFeedActivityK).joinContentSourceView!!.setData(contentSource)
        }

        // IV. RadialMenu
        if ((context as NavigationFeedActivityK).radialMenu != null) {
            // set content
            (context as NavigationFeedActivityK).radialMenu!!.update(contentSource)
        }

        // V. BottomBar
        // set visibility & content
        if (destination == Navigation.Destination.ACTIVITY_FRAGMENT) {
            // For activity fragments the bottom bar is shown only for these two detail fragment
            // class paths, each configured with its own bar type; any other class path hides the
            // bar.
            if (contentSource?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment") {
                if ((context as NavigationFeedActivityK).bottomBarView != null) {
                    (context as NavigationFeedActivityK).bottomBarView!!.initialize(
                        context as NavigationFeedActivityK,
                        BottomBarView.BarType.DOCUMENT_DETAIL
                    )
                }
                (context as NavigationFeedActivityK).toggleBottomBarVisibility(true)
            } else if (contentSource?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment") {
                if ((context as NavigationFeedActivityK).bottomBarView != null) {
                    (context as NavigationFeedActivityK).bottomBarView!!.initialize(
                        context as NavigationFeedActivityK,
                        BottomBarView.BarType.FLASHCARD_DETAIL
                    )
                }
                (context as NavigationFeedActivityK).toggleBottomBarVisibility(true)
            } else {
                (context as NavigationFeedActivityK).toggleBottomBarVisibility(false)
            }
        } else {
            (context as NavigationFeedActivityK).toggleBottomBarVisibility(true)

            // Every other destination shows the bottom bar as a FEED bar and selects
            // menuItemPosition on it; both steps are skipped when the activity has no bottom bar
            // view.
            if ((context as NavigationFeedActivityK).bottomBarView != null) {
                (context as NavigationFeedActivityK).bottomBarView!!.initialize(
                    context as NavigationFeedActivityK,
                    BottomBarView.BarType.FEED
                )
            }
            if ((context as NavigationFeedActivityK).bottomBarView != null) {
                (context as NavigationFeedActivityK).bottomBarView!!.setSelectedNavItem(menuItemPosition)
            }
        }

        // Expand the app bar after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main looper 150 ms after the update and expands the app bar with
            // animation, provided the activity has one.
            if ((context as NavigationFeedActivityK).appBarLayout != null) {
                (context as NavigationFeedActivityK).appBarLayout!!.setExpanded(true, true)
            }
        }, 150)

        (context as NavigationFeedActivityK).checkIfExtraActionInFeedNecessary(
            contentSource
        )
    }

    /**
     * Fragments are found by their container's name as tag. Several destinations share the FEED
     * container, so one fragment is reused and handed the new content source instead of being
     * recreated.
     */
    private fun showFragment(
        fragmentTransaction: FragmentTransaction,
        destination: Navigation.Destination,
        contentSource: ContentSource?
    ) {
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val fragment = fragmentManager
            .findFragmentByTag(getDestinationContainer(destination)!!.name)

        if (fragment != null) {
            // Show the fragment if it already exists
            fragmentTransaction.show(fragment)

            // If the fragment is instance of feed fragments, update the content source
            if (fragment is FeedNavigationFragmentProvider) {
                (fragment as FeedNavigationFragmentProvider).setContentSource(contentSource!!)
            } else if (fragment is SearchFeedPagerFragmentProvider) {
                (fragment as SearchFeedPagerFragmentProvider).setContentSource(contentSource)
            } else if (fragment is CareerCornerProfileBuilderProvider) {
                (fragment as CareerCornerProfileBuilderProvider).setContentSource(contentSource)
            } else if (fragment is CareerCornerFeedPagerFragmentProvider) {
                (fragment as CareerCornerFeedPagerFragmentProvider).setContentSource(contentSource)
            }
        }

        // The new fragment replaces whatever is in the destination's container view and takes the
        // container name as its tag, so the next navigation finds it by that tag.
        if (fragment == null) {
            // If the fragment doesn't exist, create a new fragment
            val newFragment = createFragment(destination, contentSource)

            // Replace the container with the new fragment and add it to the back stack
            fragmentTransaction.replace(
                getContainerIdForDestination(destination)!!,
                newFragment!!,
                getDestinationContainer(destination)!!.name
            )
            // Adds a back stack entry on the same transaction that navigateTo also adds to the
            // back stack.
            fragmentTransaction.addToBackStack(null)
        }
    }

    @SuppressLint("CommitTransaction")
    private fun createFragment(
        destination: Navigation.Destination,
        contentSource: ContentSource?
    ): Fragment? {
        var createdFragment: Fragment? = null

        when (destination) {
            // Returns at once; every other branch goes through createdFragment.
            Navigation.Destination.ACTIVITY_FRAGMENT -> {
                return BaseActivityFragment.createInstance(contentSource!!)
            }

            // Course, group and all MY_* destinations use the same provider and differ only by the
            // content source passed in.
            Navigation.Destination.COURSE_FEED, Navigation.Destination.GROUP_FEED -> {
                createdFragment =
                    FeedNavigationFragmentProvider.createInstance(contentSource!!)
            }

            Navigation.Destination.MY_DOCUMENTS, Navigation.Destination.MY_FLASHCARDS, Navigation.Destination.MY_USERS, Navigation.Destination.MY_DISCUSSION -> {
                createdFragment =
                    FeedNavigationFragmentProvider.createInstance(contentSource!!)
            }

            // NEWS_FEED ignores the given source and always builds its pager from the default
            // content source.
            Navigation.Destination.NEWS_FEED -> {
                createdFragment = FeedPagerFragmentProvider.createInstance(
                    FeedPagerType.DISCUSSION,
                    ContentSource.defaultContentSource,
                    true
                )
            }

            Navigation.Destination.SEARCH_CONTENT -> {
                createdFragment = SearchFeedPagerFragmentProvider.createInstance(contentSource!!)
            }

            Navigation.Destination.CAREER_CORNER -> {
                createdFragment = CareerCornerFeedPagerFragmentProvider.createInstance(
                    contentSource!!
                )
            }

            Navigation.Destination.CAREER_PROFILE_BUILDER -> {
                createdFragment =
                    CareerCornerProfileBuilderProvider.createInstance(contentSource!!)
            }

            // MY_CHATS and PNP_FEED ignore the content source; their feeds are set up from fixed
            // content and order types.
            Navigation.Destination.MY_CHATS -> {
                createdFragment = FeedFragmentProvider.createInstance(
                    0,
                    FeedContentType.CHAT_CONVERSATIONS,
                    FeedContentOrderType.NEWEST,
                    1,
                    true
                )
            }

            Navigation.Destination.PNP_FEED -> {
                createdFragment = FeedFragmentProvider.createInstance(
                    0,
                    FeedContentType.PERSONAL_NOTIFICATIONS,
                    FeedContentOrderType.NEWEST,
                    1,
                    true
                )
            }

            // ACTIVITY creates nothing, so createFragment returns null for it.
            Navigation.Destination.ACTIVITY -> {}
        }
        return createdFragment
    }

    private fun hideFragments(
        fragmentTransaction: FragmentTransaction,
        destination: Navigation.Destination,
        contentSource: ContentSource?
    ) {
        val containerToShow = getDestinationContainer(destination)

        // Every enum entry is checked, including ACTIVITY_FRAGMENT. When containerToShow is null,
        // no entry is excluded and all existing tagged fragments are hidden.
        for (container in DestinationContainer.entries.toTypedArray()) {
            if (container !== containerToShow) {
                val fragment =
                    (context as FragmentActivity).supportFragmentManager
                        .findFragmentByTag(container.name)

                // Containers whose fragment was never created have no tagged fragment and are
                // skipped.
                if (fragment != null) {
                    fragmentTransaction.hide(fragment)
                }
            }
        }
    }

    /**
     * Maps a container to its view id in the inflated layout; the ACTIVITY_FRAGMENT container, and
     * destinations without a container, yield null.
     */
    private fun getContainerIdForDestination(destination: Navigation.Destination): Int? {
        val containerType = getDestinationContainer(destination)

        return when (containerType) {
            DestinationContainer.NEWS_FEED -> binding.newsfeedFragmentContainer.id
            DestinationContainer.FEED -> binding.feedFragmentContainer.id
            DestinationContainer.CHAT -> binding.chatFragmentContainer.id
            DestinationContainer.CAREER_CORNER_GENERAL -> binding.careerCornerContainer.id
            DestinationContainer.CAREER_CORNER_PROFILE_BUILDER -> binding.careerProfileContainer.id
            DestinationContainer.SEARCH_CONTENT -> binding.contentSearchFragmentContainer.id
            DestinationContainer.PNP -> binding.pnpFragmentContainer.id
            else -> null
        }
    }

    private fun getDestinationContainer(destination: Navigation.Destination): DestinationContainer? {
        when (destination) {
            Navigation.Destination.ACTIVITY_FRAGMENT -> return null
            Navigation.Destination.COURSE_FEED, Navigation.Destination.GROUP_FEED -> return DestinationContainer.FEED
            Navigation.Destination.MY_DOCUMENTS, Navigation.Destination.MY_FLASHCARDS, Navigation.Destination.MY_USERS, Navigation.Destination.MY_DISCUSSION -> return DestinationContainer.FEED
            Navigation.Destination.NEWS_FEED -> return DestinationContainer.NEWS_FEED
            Navigation.Destination.SEARCH_CONTENT -> return DestinationContainer.SEARCH_CONTENT
            Navigation.Destination.CAREER_CORNER -> return DestinationContainer.CAREER_CORNER_GENERAL
            Navigation.Destination.CAREER_PROFILE_BUILDER -> return DestinationContainer.CAREER_CORNER_PROFILE_BUILDER
            Navigation.Destination.MY_CHATS -> return DestinationContainer.CHAT
            Navigation.Destination.PNP_FEED -> return DestinationContainer.PNP
            // ACTIVITY has no container and falls through to the null return, just as
            // ACTIVITY_FRAGMENT does explicitly.
            Navigation.Destination.ACTIVITY -> {}
        }
        return null
    }

    /**
     * Only the ordering matters: NEWS_FEED and ACTIVITY 0, feed destinations 1, search 2, chats 3,
     * career 4, PNP 5, activity fragment 6. A lower value than the current one slides backward.
     */
    private fun getPositionValue(destination: Navigation.Destination): Int {
        when (destination) {
            Navigation.Destination.SEARCH_CONTENT -> return 2
            Navigation.Destination.CAREER_CORNER, Navigation.Destination.CAREER_PROFILE_BUILDER -> return 4
            Navigation.Destination.PNP_FEED -> return 5
            Navigation.Destination.MY_CHATS -> return 3
            Navigation.Destination.ACTIVITY_FRAGMENT -> return 6

            Navigation.Destination.MY_FLASHCARDS, Navigation.Destination.MY_USERS, Navigation.Destination.MY_DOCUMENTS, Navigation.Destination.MY_DISCUSSION, Navigation.Destination.COURSE_FEED, Navigation.Destination.GROUP_FEED -> return 1
            Navigation.Destination.NEWS_FEED, Navigation.Destination.ACTIVITY -> return 0
        }
        return 0
    }

    /**
     * Bottom bar index. It matches getPositionValue for search (2), chats (3) and career (4), but
     * NEWS_FEED and all feed destinations map to 1, and -1 marks destinations with no selected
     * item.
     */
    private fun getMenuItemPosition(destination: Navigation.Destination): Int {
        when (destination) {
            Navigation.Destination.SEARCH_CONTENT -> return 2
            Navigation.Destination.CAREER_CORNER, Navigation.Destination.CAREER_PROFILE_BUILDER -> return 4
            Navigation.Destination.PNP_FEED, Navigation.Destination.ACTIVITY_FRAGMENT -> return -1
            Navigation.Destination.MY_CHATS -> return 3
            else -> return 1
        }
    }

    /**
     * The entry names serve as fragment tags. The ACTIVITY_FRAGMENT entry is never returned for a
     * destination, but hideFragments still looks up a fragment under its name.
     */
    enum class DestinationContainer {
        NEWS_FEED, FEED, CHAT, SEARCH_CONTENT, PNP, CAREER_CORNER_PROFILE_BUILDER, CAREER_CORNER_GENERAL,
        ACTIVITY_FRAGMENT
    }
}
