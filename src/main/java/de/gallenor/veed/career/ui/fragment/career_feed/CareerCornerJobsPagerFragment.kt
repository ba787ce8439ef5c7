/*
 * Shows two CareerCornerJobListFragment tabs, saved jobs and all jobs, in a ViewPager with a
 * custom tab layout. setupRecyclerViewAdapter builds the adapter and binds the tabs, and it
 * listens for page changes. Each selection records currentPosition, sends the activity's job ID
 * trackings, logs a data-lake event and initializes the selected list. openJobs and openJobBoard
 * switch tabs by index. The fragment is registered on the default EventBus from onCreate until
 * onDestroy.
 */
package de.gallenor.veed.career.ui.fragment.career_feed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.databinding.FragmentCareerJobsBinding
import de.gallenor.veed.career.ui.fragment.CareerFeedFragment
import de.gallenor.veed.career.ui.fragment.job_section.CareerCornerJobListFragment
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerCornerJobsPagerFragment : CareerFeedFragment() {

    private var binding: FragmentCareerJobsBinding? = null

    private var feedPagerAdapter: FragmentListPagerAdapterK? = null
    private var savedJobsFeedFragment: CareerCornerJobListFragment? = null
    private var allJobsFeedFragment: CareerCornerJobListFragment? = null
    /**
     * Starts at -1. getResultCountText uses it both as the plural quantity and as the displayed
     * number.
     */
    private var totalResults = -1
    /**
     * Index of the selected tab, updated in onPageSelected. It starts at 0, the saved-jobs tab.
     */
    var currentPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCareerJobsBinding.inflate(layoutInflater)

        if (isPrimary) {
            initialize()
        }

        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration is tied to the fragment instance, not its view, and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun setupRecyclerViewAdapter() {
        feedPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)
        savedJobsFeedFragment = CareerCornerJobListFragment.createInstance(true)
        allJobsFeedFragment = CareerCornerJobListFragment.createInstance(false)

        // The adapter order sets the indices: 0 is saved jobs and 1 is all jobs. fragmentPosition,
        // onPageSelected, openJobs and openJobBoard all use the same numbers.
        feedPagerAdapter?.addFragment(savedJobsFeedFragment, getString(R.string.saved_jobs_tab_title))
        savedJobsFeedFragment?.fragmentPosition = 0
        feedPagerAdapter?.addFragment(allJobsFeedFragment, getString(R.string.all_jobs_tab_title))
        allJobsFeedFragment?.fragmentPosition = 1

        binding?.feedViewPager?.setPagingEnabled(false)
        // With state saving off, the ViewPager does not restore its own current item after
        // recreation.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = feedPagerAdapter
        // A limit of 2 covers both pages, so neither tab fragment is dropped when the other is
        // selected.
        binding?.feedViewPager?.offscreenPageLimit = 2

        binding?.customTabLayout?.bindAdapter(
            binding!!.feedViewPager,
            object : CustomTabLayoutNew.TabTitleInterface {
                override fun getTabTitle(position: Int): String {
                    // A missing page title becomes an empty tab title.
                    return (feedPagerAdapter?.getPageTitle(position) ?: "").toString()
                }
            }
        )

        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPosition = position
                (context as ExtendedAppCompatActivity).sendJobIdTrackings()
                // Indices other than 0 and 1 cannot occur with this adapter, so they are ignored.
                when (position) {
                    0 -> {
                        ApiClientDataLake.getInstance().trackJobVibeEvent("ShowSavedJobs", null)
                        savedJobsFeedFragment?.initialize()
                    }
                    1 -> {
                        ApiClientDataLake.getInstance().trackJobVibeEvent("ShowMatchingJobs", null)
                        allJobsFeedFragment?.initialize()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })

        // ViewPager does not call onPageSelected for the initial item. The first tab is therefore
        // initialized once the pager has processed the adapter.
        binding?.feedViewPager?.post {
            savedJobsFeedFragment?.initialize()
        }
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    fun getAppBarLayout(): AppBarLayout? {
        return binding?.appBarLayoutDiscussion
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
    }

    override fun refreshContentAndToolbar() {
        super.refreshContentAndToolbar()
    }

    /**
     * Selects the all-jobs tab with a smooth scroll. If the index differs from the current one,
     * onPageSelected fires and initializes that list.
     */
    fun openJobBoard() {
        binding?.feedViewPager?.setCurrentItem(1, true)
    }

    /**
     * Selects the saved-jobs tab in the same way.
     */
    fun openJobs() {
        binding?.feedViewPager?.setCurrentItem(0, true)
    }

    override fun loadNewContent(firstLoad: Boolean, containerType: LoadingStateAdapterK.State?) {
        return
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>? {
        return null
    }

    override fun clearItemsinRecyclerViewAdapter() {
        return
    }

    /**
     * totalResults is passed both to choose the plural form and, once formatted by UtilsK, as the
     * format argument.
     */
    override fun getResultCountText(): String {
        return resources.getQuantityString(
            de.gallenor.veed.career.R.plurals.job_search_result_count,
            totalResults,
            UtilsK.formatNumber(totalResults)
        )
    }
}
