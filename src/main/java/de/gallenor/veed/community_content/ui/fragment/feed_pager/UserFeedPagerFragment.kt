/*
 * Shows one content source's feed as a single newest-first page inside a ViewPager, with swiping
 * and the tab strip turned off. onCreateView inflates the binding and clears isInitialized, so
 * that setupViewPager builds the adapter and its single page once for each new view. Once the view
 * is built, the loading flag hides or shows the coordinator layout, and isCurrentlyActive checks
 * the selected page index. Selecting a page initializes its UserFeedFragment. The pager adapter
 * lives until onDetach, when its fragments are cleared.
 */
package de.gallenor.veed.community_content.ui.fragment.feed_pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import de.gallenor.veed.R
import de.gallenor.veed.community_content.ui.fragment.feed.UserFeedFragment
import de.gallenor.veed.databinding.FragmentFeedPagerBinding
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType

class UserFeedPagerFragment : FeedPagerFragment() {

    /**
     * Set only between onCreateView and onDestroyView; every use goes through ?., so calls outside
     * that window do nothing.
     */
    private var binding: FragmentFeedPagerBinding? = null
    private var userPagerAdapter: FragmentListPagerAdapterK? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFeedPagerBinding.inflate(layoutInflater)
        // Resetting the flag lets setupViewPager run again for this freshly inflated view instead
        // of returning early.
        isInitialized = false
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // The adapter outlives the view and is released only here, with its fragments cleared
        // before the reference is dropped.
        userPagerAdapter?.let { adapter ->
            adapter.clearFragments()
            userPagerAdapter = null
        }
        super.onDetach()
    }

    override fun setLoadingFragmentStatus(isLoading: Boolean) {
        val coordinatorLayout: View? = binding?.feedPagerCoordinatorLayout
        if(isLoading) {
            // INVISIBLE hides the content but keeps its layout space, so the pager does not
            // collapse while loading.
            coordinatorLayout?.visibility = View.INVISIBLE
        } else {
            coordinatorLayout?.visibility = View.VISIBLE
        }
    }

    override fun isCurrentlyActive(id: Int): Boolean {
        // True only when the host is active and the selected page index equals id. With one page,
        // only id 0 can match.
        return activity != null && (activity as ExtendedAppCompatActivity?)?.isActive == true && binding?.feedViewPager?.currentItem == id
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return binding?.appBarLayoutDiscussion
    }

    override fun setupViewPager() {
        // Bails out when not attached, already built for this view, or without a view, which makes
        // repeated calls harmless.
        if(!isAdded || isInitialized || binding == null) {
            return
        }
        isInitialized = true
        
        // Disable swipe navigation since we only have one tab
        binding?.feedViewPager?.setPagingEnabled(false)
        
        val childFragmentManager: FragmentManager = childFragmentManager
        userPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)
        // contentSource must be set before this runs; the !! throws otherwise.
        userPagerAdapter?.addFragment(
            FeedFragmentProvider.createInstance(
                0, 
                contentSource!!.contentType,
                FeedContentOrderType.NEWEST, 
                contentSource!!.contentSourceId, 
                true
            ), 
            getString(R.string.newsfeed_heading_newest)
        )

        // Hide custom tab layout since there is only one feed
        binding?.customTabLayout?.visibility = View.GONE
        
        // Add some padding at the top since we don't have a tab layout
        binding?.feedViewPager?.setPadding(0, 
            Ui_Utils.convertDpToPixel(10f, binding?.root?.context!!).toInt(), 0, 0)

        // The pager keeps no saved state, so each new view starts from the page built here.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = userPagerAdapter
        binding?.feedViewPager?.offscreenPageLimit = 0
        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The cast requires the page to be a UserFeedFragment and throws a
                // ClassCastException if it is not.
                val feedFragment: UserFeedFragment = userPagerAdapter?.getItem(position) as UserFeedFragment
                feedFragment.initialize()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onFragmentVisibilityChanged(isVisibleToUser: Boolean) {
    }
}
