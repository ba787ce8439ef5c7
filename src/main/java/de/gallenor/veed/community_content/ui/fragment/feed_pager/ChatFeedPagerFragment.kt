/*
 * Shows a community chat feed in a pager that holds one page, sorted newest first, with the tab
 * bar hidden. onCreateView creates the view binding and clears isInitialized, so setupViewPager
 * builds the adapter once for each new view. onDetach drops the adapter and its fragments again.
 * setupViewPager does nothing until the fragment is added, and it reads contentSource, so that
 * must be set first. Selecting a page calls initialize on it, and isCurrentlyActive lets a page
 * ask whether it is the one on screen.
 */
package de.gallenor.veed.community_content.ui.fragment.feed_pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.feed.ChatFeedFragment
import de.gallenor.veed.databinding.FragmentFeedPagerBinding
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType

class ChatFeedPagerFragment : FeedPagerFragment() {
    private var binding: FragmentFeedPagerBinding? = null
    private var chatPagerAdapter: FragmentListPagerAdapterK? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFeedPagerBinding.inflate(layoutInflater)
        // A recreated view has no adapter yet, so the flag is reset to let setupViewPager run
        // again for this binding.
        isInitialized = false
        return binding!!.root
    }

    override fun onDetach() {
        if (chatPagerAdapter != null) {
            // Clears the fragments the adapter holds before the reference is dropped, so the next
            // setup starts from an empty list.
            chatPagerAdapter?.clearFragments()
            chatPagerAdapter = null
        }
        super.onDetach()
    }

    override fun setLoadingFragmentStatus(loading: Boolean) {
        if (loading) {
            // INVISIBLE rather than GONE keeps the pager's layout space while loading, so the
            // screen does not jump when content appears.
            binding?.feedPagerCoordinatorLayout?.visibility = View.INVISIBLE
        } else {
            binding?.feedPagerCoordinatorLayout?.visibility = View.VISIBLE
        }
    }

    override fun isCurrentlyActive(fragmentPosition: Int): Boolean {
        // True only when the host activity reports itself active and the pager's selected index
        // equals the asking page's position, e.g. position 0 with currentItem 0.
        return (activity != null && (activity as ExtendedAppCompatActivity?)!!.isActive
                && binding?.feedViewPager != null && binding?.feedViewPager?.currentItem == fragmentPosition
                )
    }

    override fun getAppBarLayout(): AppBarLayout {
        // Throws if called before onCreateView has set the binding.
        return binding?.appBarLayoutDiscussion!!
    }

    /**
     * The single chat page needs nothing when the pager is shown or hidden.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    override fun setupViewPager() {
        // The isAdded check comes first, so a call made before attach does nothing and leaves the
        // flag unset, which lets a later call still build the pager.
        if (!isAdded || isInitialized) {
            return
        }
        isInitialized = true
        val childFragmentManager = childFragmentManager
        chatPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)
        // The single page is created at index 0 with NEWEST order, using the content type and
        // source id taken from contentSource.
        chatPagerAdapter!!.addFragment(
            FeedFragmentProvider.createInstance(
                0,
                contentSource!!.contentType,
                FeedContentOrderType.NEWEST, contentSource!!.contentSourceId,
                true
            ), getString(R.string.newsfeed_heading_newest)
        )
        // Chat feed has a single page, so the tab bar is hidden
        binding?.feedPagerTabLayout?.visibility = View.GONE
        // Adds a top padding of 10 dp, converted to pixels with the root view's display context.
        binding?.feedViewPager?.setPadding(
            0,
            Ui_Utils.convertDpToPixel(10f, binding?.root?.context!!).toInt(),
            0,
            0
        )
        // The pager does not save its own state, so it is rebuilt from the adapter each time.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = chatPagerAdapter
        binding?.feedViewPager?.offscreenPageLimit = 0
        binding?.feedViewPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Selecting a page starts that page's feed loading through initialize.
            override fun onPageSelected(position: Int) {
                (chatPagerAdapter?.getItem(position) as ChatFeedFragment).initialize()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
