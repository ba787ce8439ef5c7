/*
 * Shows a discussion feed as a set of feed lists in a view pager, with a custom tab layout and, on
 * the general feed, a search bar. setupViewPager builds the pages from contentSource.contentType:
 * one list for MY_ANSWERS, dashboard and newsfeed for GENERAL, and newest and unanswered for every
 * other type. Each page change marks only the selected child as visible and initializes it. It
 * also stores the tab for GENERAL, logs tracking and sets the search bar's visibility.
 * onCreateView resets isInitialized so that each new view gets its pager built again. A search
 * from the bar stores the term in the shared search filter, posts an event bus message and
 * navigates to search content.
 */
package de.gallenor.veed.community_content.ui.fragment.feed_pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.databinding.FragmentFeedPagerBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK
import org.greenrobot.eventbus.EventBus

class DiscussionFeedPagerFragment : FeedPagerFragment() {

    /**
     * Set in onCreateView. Later code reaches it through safe calls, so a missing view makes most
     * calls do nothing.
     */
    private var binding : FragmentFeedPagerBinding? = null
    /**
     * Created only by setupViewPager. Its fragments are cleared by clearFragments and onDestroy.
     */
    private var pagerAdapter : FragmentListPagerAdapterK? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedPagerBinding.inflate(layoutInflater)
        // setupViewPager returns early while this is true, so clearing it lets the pager be built
        // again for this new view.
        isInitialized = false
        return binding!!.root
    }

    override fun onDestroy() {
        // Runs only if setupViewPager created an adapter. The adapter's fragments are cleared
        // before the pager lets go of it.
        if(pagerAdapter != null)
        {
            pagerAdapter?.clearFragments()
            pagerAdapter = null
            binding?.feedViewPager?.adapter = null
        }
        super.onDestroy()
    }

    override fun clearFragments(){
        // The tab layout is unbound from the pager first, then the adapter's fragments are
        // cleared, then the base class does its own clearing.
        binding?.customTabLayout?.unbindAdapter( binding?.feedViewPager)
        pagerAdapter?.clearFragments()
        super.clearFragments()
    }

    override fun setLoadingFragmentStatus(isLoading: Boolean) {
        // INVISIBLE hides the content while keeping its layout space, so nothing shifts when
        // loading ends.
        if (isLoading){ binding?.feedPagerCoordinatorLayout?.visibility =  View.INVISIBLE }
        else { binding?.feedPagerCoordinatorLayout?.visibility =  View.VISIBLE }
    }

    override fun setupViewPager() {
        // Building needs an attached fragment and runs once per view. Repeated calls return here.
        if(!isAdded || isInitialized) {return}
        // Only GENERAL restores the stored tab. For example, a stored 1 opens on newsfeed, and any
        // other type always opens on page 0.
        val homeTabIndex = if (contentSource?.contentType == FeedContentType.GENERAL) LocalStorageUtil.getInstance().lastUsedHomeTab else 0

        // Swiping is turned off, so pages change only through the tabs or changeTab.
        binding?.feedViewPager?.setPagingEnabled(false)
        isInitialized = true

        pagerAdapter = FragmentListPagerAdapterK(childFragmentManager)

        when (contentSource?.contentType) {
            FeedContentType.MY_ANSWERS -> {
                // contentSourceId is forced non-null in every branch, so a source without an id
                // throws here.
                pagerAdapter!!.addFragment(
                    FeedFragmentProvider.createInstance(
                        0,
                        contentSource?.contentType,
                        FeedContentOrderType.NEWEST,
                        contentSource?.contentSourceId!!,
                        true
                    ), getString(R.string.newsfeed_heading_newest)
                )

                // Hide the tab layout, there is only one list
                binding?.customTabLayout?.visibility = View.GONE
                binding?.searchBarView?.visibility = View.GONE
            }
            FeedContentType.GENERAL -> {
                binding?.customTabLayout?.visibility = View.VISIBLE
                // The last argument is true only for the tab being opened. With homeTabIndex 1,
                // dashboard gets false and newsfeed gets true.
                pagerAdapter!!.addFragment(
                    FeedFragmentProvider.createInstance(
                        0,
                        contentSource?.contentType,
                        FeedContentOrderType.NEWEST,
                        contentSource?.contentSourceId!!,
                        homeTabIndex == 0
                    ), getString(R.string.newsfeed_heading_dashboard)
                )
                pagerAdapter!!.addFragment(
                    FeedFragmentProvider.createInstance(
                        1,
                        contentSource?.contentType,
                        FeedContentOrderType.NEWEST,
                        contentSource?.contentSourceId!!,
                        homeTabIndex == 1
                    ), getString(R.string.newsfeed_heading_newsfeed)
                )

                // Show dashboard search only on the dashboard tab
                if (homeTabIndex == 0) {
                    binding?.searchBarView?.visibility = View.VISIBLE
                } else  {
                    binding?.searchBarView?.visibility = View.GONE
                }


                // homeTabIndex must be 0 or 1 here, because only two pages exist and the item is
                // cast to FeedFragment.
                val fragmentToInitialize = pagerAdapter!!.getItem(homeTabIndex) as FeedFragment
                fragmentToInitialize.setFragmentVisibility(true)
            }
            else -> {
                binding?.customTabLayout?.visibility = View.VISIBLE
                binding?.searchBarView?.visibility = View.GONE
                // For other content types, only the newest list starts flagged true. The
                // unanswered list gets false.
                pagerAdapter!!.addFragment(
                    FeedFragmentProvider.createInstance(
                        0,
                        contentSource?.contentType,
                        FeedContentOrderType.NEWEST,
                        contentSource?.contentSourceId!!,
                        true
                    ), getString(R.string.newsfeed_heading_newest)
                )
                pagerAdapter!!.addFragment(
                    FeedFragmentProvider.createInstance(
                        1,
                        contentSource?.contentType,
                        FeedContentOrderType.UNANSWERED,
                        contentSource?.contentSourceId!!,
                        false
                    ),
                    getString(R.string.newsfeed_heading_unanswered)
                )
            }
        }
        // The pager's own saved state is not restored, so the starting page comes only from
        // homeTabIndex above.
        binding?.feedViewPager?.setSaveEnabled(false)
        binding?.feedViewPager?.adapter = pagerAdapter

        binding?.customTabLayout?.bindAdapter(
            binding?.feedViewPager,
            object : CustomTabLayoutNew.TabTitleInterface {
                override fun getTabTitle(i: Int): String {
                    // A missing page title shows as an empty tab label.
                    return (pagerAdapter?.getPageTitle(i) ?: "").toString()
                }
            })

        binding?.customTabLayout?.tabClickListener = object : CustomTabLayoutNew.TabCLickedListener {
            override fun onClick(i: Int) {
                // Tab clicks are tracked only for GENERAL while this fragment isn't hidden. Index
                // 0 is reported as dashboard and any other index as newsfeed.
                if (!isHidden && contentSource?.contentType == FeedContentType.GENERAL) {
                    val targetTabValue = if (i == 0) "dashboard" else "newsfeed"
                    ApiClientDataLake.getInstance().trackDashboardItemCLick("newsfeed_tab_click", targetTabValue)
                }
            }
        }

        if (contentSource?.contentType == FeedContentType.GENERAL) {
            // The pager already starts on page 0, so only a later stored tab needs selecting. One
            // impression is logged at setup either way.
            if (homeTabIndex > 0) {
                binding?.customTabLayout?.setCurrentItem(homeTabIndex)
                ApiClientDataLake.getInstance().trackDashboardNewsfeedImpression("newsfeed")
            } else {
                ApiClientDataLake.getInstance().trackDashboardNewsfeedImpression("dashboard")
            }
        }

        binding?.feedViewPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Only the selected page is marked visible. The selected fragment is then
                // initialized.
                for (i in 0 until (pagerAdapter?.count ?: 0)) {
                    (pagerAdapter?.getItem(i) as FeedFragment).setFragmentVisibility(
                        position == i
                    )
                }


                (pagerAdapter?.getItem(position) as FeedFragment).initialize()

                if (contentSource?.contentType == FeedContentType.GENERAL) {
                    // Stored so that the next setupViewPager opens the same tab for GENERAL.
                    LocalStorageUtil.getInstance().lastUsedHomeTab = position
                }

                // Any page past the first counts as a newsfeed impression and logs
                // tab_order_changed with type discussion. This runs for every content type, not
                // only GENERAL.
                if (position > 0) {
                    val bundle = Bundle()
                    bundle.putString("type", "discussion")
                    AppController.getInstance().logFirebaseEvent(context, "tab_order_changed", bundle)
                    ApiClientDataLake.getInstance().trackDashboardNewsfeedImpression("newsfeed")
                } else {
                    ApiClientDataLake.getInstance().trackDashboardNewsfeedImpression("dashboard")
                }

                // Show dashboard search if contentType is general (e.g. on dashboard)
                if (contentSource?.contentType == FeedContentType.GENERAL && position == 0) {
                    // The same rule as at setup and in changeTab: the search bar shows only on
                    // page 0 of GENERAL.
                    binding?.searchBarView?.visibility = View.VISIBLE
                } else  {
                    binding?.searchBarView?.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Search bar listeners are wired only for GENERAL, the only type that ever shows the bar.
        if(contentSource?.contentType == FeedContentType.GENERAL){
            setupSearchBar()
        }
    }

    fun expandTabs() {
        // Expands this fragment's app bar with animation. The activity's app bar is expanded in a
        // posted runnable, after the current frame's work. requireActivity throws if the fragment
        // is detached by then.
        binding?.appBarLayoutDiscussion?.setExpanded(true, true)
        binding?.appBarLayoutDiscussion?.post() {
            val activity = requireActivity()

            if (activity is NavigationFeedActivityK) {
                val appBarLayout = activity.appBarLayout
                appBarLayout?.setExpanded(true, true)
            }
        }
    }

    fun changeTab(page: Int) {
        // Animated switch. The search bar is set here as well, so the rule holds even when the
        // page doesn't change.
        binding?.feedViewPager?.setCurrentItem(page, true)

        if (contentSource?.contentType == FeedContentType.GENERAL && page == 0) {
            binding?.searchBarView?.visibility = View.VISIBLE
        } else {
            binding?.searchBarView?.visibility = View.GONE
        }
    }

    private fun setupSearchBar() {
        // Either the keyboard's search action or a click on the edit text runs onSearchTriggered.
        // Other editor actions return false and are left to default handling.
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.DASHBOARD_WIDGET)
        binding?.searchBarView?.setActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchTriggered()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        // This listener goes on the root view and runs on each insets dispatch. When the keyboard
        // is not visible, focus is removed, and the insets are returned unchanged.
        binding?.searchBarView?.editTextSearchbar?.setActionListener(View.OnClickListener { onSearchTriggered() })
        // Clear search bar focus once the keyboard is hidden
        ViewCompat.setOnApplyWindowInsetsListener(
            binding?.root!!
        ) { _: View?, insets: WindowInsetsCompat ->
            if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
                binding?.searchBarView?.removeFocus()
            }
            insets
        }
    }

    private fun onSearchTriggered() {
        binding?.searchBarView?.removeFocus()

        // An empty field gives an empty search term, which is still submitted.
        val searchTerm = binding?.searchBarView?.editTextSearchbar?.textFromField ?: ""

        ApiClientDataLake.getInstance().trackDashboardItemCLick("home_search")
        AppController.getInstance().logFirebaseEvent(requireContext(), "home_search", Bundle())
        // Filter and term are stored before the event is posted, and navigation comes last.
        // Navigation happens only when the host is a FeedContentActivity.
        AppDataHolderK.searchFilter.setActiveGlobalSearchFilter(GlobalSearchFilter(true))
        AppDataHolderK.searchFilter.setSearchTerm(searchTerm)
        EventBus.getDefault().post(MessageEvent("SEARCH_NEW_SEARCH_TERM", searchTerm))
        val feedActivity = activity as? FeedContentActivity
        if (feedActivity != null) {
            feedActivity.navigateTo(
                Navigation.Destination.SEARCH_CONTENT,
                ContentSource(ContentSource.ContentSection.DOCUMENTS))
        }
    }

    override fun isCurrentlyActive(position: Int): Boolean {
        // True only when the host, cast to ExtendedAppCompatActivity, reports active and the pager
        // is showing the given position.
        if (activity != null
            && (activity as ExtendedAppCompatActivity?)?.isActive!!
            && binding?.feedViewPager?.currentItem == position
        ) {
            return true
        }
        return false
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        // A child is marked visible only when this fragment is visible and that child is the
        // pager's current page. All others are hidden.
        for (i in 0 until (pagerAdapter?.count ?: 0)) {
            (pagerAdapter?.getItem(i) as FeedFragment).setFragmentVisibility(
                isVisible && binding?.feedViewPager?.currentItem == i
            )
        }

    }

    override fun getAppBarLayout(): AppBarLayout? {
        // Gives the base class this fragment's own app bar, the same one expandTabs expands.
        return binding?.appBarLayoutDiscussion
    }
}
