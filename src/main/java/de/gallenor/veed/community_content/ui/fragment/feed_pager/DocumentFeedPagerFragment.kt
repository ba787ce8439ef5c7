/*
 * Builds a ViewPager of document feed fragments, one page per sort order, with the set of pages
 * chosen by the content source's type. onCreateView inflates the binding and clears isInitialized,
 * and setupViewPager then fills the adapter once per view. For course types the tab strip is
 * hidden and a sort card opens a bottom sheet whose chosen code is used directly as the pager
 * index, so option codes, labels in setSortText and page order must stay aligned. Recommended
 * documents get a single page with no tabs, and every other type gets three tabbed pages.
 */
package de.gallenor.veed.community_content.ui.fragment.feed_pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.R
import de.gallenor.veed.community_content.ui.fragment.feed.DocumentsFeedFragment
import de.gallenor.veed.community_content.ui.fragment.search.SortingTypesBottomSheetFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.databinding.FragmentFeedPagerBinding
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class DocumentFeedPagerFragment : FeedPagerFragment() {

    /**
     * Null before onCreateView; every view access goes through ?., so calls made without a view do
     * nothing rather than throw.
     */
    private var binding: FragmentFeedPagerBinding? = null
    /**
     * Holds the feed fragments in page order; it is created in setupViewPager and cleared and
     * dropped in onDetach.
     */
    private var documentPagerAdapter: FragmentListPagerAdapterK? = null

    // view data
    private var sortingTypesBottomSheetFragment: SortingTypesBottomSheetFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated from the fragment's own layoutInflater and not attached to the container; the
        // returned root is what the fragment manager attaches.
        binding = FragmentFeedPagerBinding.inflate(layoutInflater)
        // Resetting the flag lets setupViewPager build a new adapter for each newly created view
        // instead of returning early.
        isInitialized = false
        return binding?.root
    }

    override fun setLoadingFragmentStatus(visible: Boolean) {
        if (visible) {
            // INVISIBLE keeps the layout's space while loading, so the content does not jump when
            // it becomes VISIBLE again.
            binding?.feedPagerCoordinatorLayout?.visibility = View.INVISIBLE
        } else {
            binding?.feedPagerCoordinatorLayout?.visibility = View.VISIBLE
        }
    }

    override fun onDetach() {
        if (documentPagerAdapter != null) {
            // Child fragments are cleared before the reference is dropped, so the adapter does not
            // keep feed fragments alive past detach.
            documentPagerAdapter!!.clearFragments()
            documentPagerAdapter = null
        }

        super.onDetach()
    }

    public override fun setupViewPager() {
        // Runs at most once per view and only while the fragment is attached, since the adapter
        // needs childFragmentManager and getString needs a context.
        if (!isAdded || isInitialized) {
            return
        }

        isInitialized = true

        binding?.feedViewPager?.setPagingEnabled(false)

        documentPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)

        // add Fragment depending on switch
        when (contentSource?.contentType) {
            // All three course types load the COURSE_DOCUMENTS feed, as four pages at positions 0
            // to 3 (newest, popularity, rating, downloads); contentSourceId!! throws if the source
            // id is null.
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS -> {
                // control which fragment is initially loaded
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(0, FeedContentType.COURSE_DOCUMENTS, FeedContentOrderType.NEWEST, contentSource?.contentSourceId!!, true), this.getString(R.string.newsfeed_heading_newest))
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(1, FeedContentType.COURSE_DOCUMENTS, FeedContentOrderType.POPULARITY, contentSource?.contentSourceId!!, false), this.getString(R.string.newsfeed_heading_popularity))
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(2, FeedContentType.COURSE_DOCUMENTS, FeedContentOrderType.RATING, contentSource?.contentSourceId!!, false), this.getString(R.string.newsfeed_heading_rating))
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(3, FeedContentType.COURSE_DOCUMENTS, FeedContentOrderType.DOWNLOADS, contentSource?.contentSourceId!!, false), this.getString(R.string.newsfeed_heading_downloads))
            }
            // Recommended documents have no source id here, so -1 is passed and only the newest
            // page exists.
            FeedContentType.RECOMMENDED_DOCUMENTS -> {
                // control which fragment is initially loaded
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(0, FeedContentType.RECOMMENDED_DOCUMENTS, FeedContentOrderType.NEWEST, -1, true), this.getString(R.string.newsfeed_heading_newest))
            }
            else -> {
                // control which fragment is initially loaded
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(0, contentSource?.contentType, FeedContentOrderType.NEWEST, contentSource?.contentSourceId!!, true), this.getString(R.string.newsfeed_heading_newest))
                // This branch has no popularity page, so position 1 is rating and position 2 is
                // downloads, unlike the course order.
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(1, contentSource?.contentType, FeedContentOrderType.RATING, contentSource?.contentSourceId!!, false), this.getString(R.string.newsfeed_heading_rating))
                documentPagerAdapter!!.addFragment(FeedFragmentProvider.createInstance(2, contentSource?.contentType, FeedContentOrderType.DOWNLOADS, contentSource?.contentSourceId!!, false), this.getString(R.string.newsfeed_heading_downloads))
            }
        }

        // With saving disabled the ViewPager does not restore its own state, so a recreated view
        // starts again on page 0.
        binding?.feedViewPager?.isSaveEnabled = false
        binding?.feedViewPager?.adapter = documentPagerAdapter

        if (contentSource?.contentType == FeedContentType.RECOMMENDED_DOCUMENTS) {
            // ViewPager treats a limit below 1 as 1; with a single page there is nothing else to
            // keep.
            binding?.feedViewPager?.offscreenPageLimit = 0
            binding?.customTabLayout?.visibility = View.GONE
            // Gives the pager a 12dp top margin while the tab layout is gone.
            updateTopMargin()
            binding?.feedViewPager?.setPagingEnabled(false)
        }
        else {
            // A limit of 3 keeps all pages alive from any position, since there are at most four.
            binding?.feedViewPager?.offscreenPageLimit = 3
            binding?.customTabLayout?.bindAdapter(binding?.feedViewPager, object : CustomTabLayoutNew.TabTitleInterface {
                override fun getTabTitle(position: Int): String {
                    // Returns an empty title once onDetach has dropped the adapter or when the
                    // page has no title.
                    return if (documentPagerAdapter != null) {
                            documentPagerAdapter!!.getPageTitle(position)?.toString() ?: ""
                    } else {
                        ""
                    }
                }
            })
            binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Requires every page to be a DocumentsFeedFragment; pages other than the first,
                // which was created with true, are initialized when selected. Only moves away from
                // position 0 are logged.
                override fun onPageSelected(position: Int) {
                    (documentPagerAdapter!!.getItem(position) as DocumentsFeedFragment).initialize()
                    if (position > 0) {
                        val bundle = Bundle()
                        bundle.putString("type", "documents")
                        AppController.getInstance().logFirebaseEvent(context, "tab_order_changed", bundle)
                    }
                    setSortText(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        // Tabs were bound above but are hidden again for course types, and the sort card takes
        // over page switching, starting with the label for page 0.
        if (contentSource?.contentType == FeedContentType.COURSE_DISCUSSION || contentSource?.contentType == FeedContentType.COURSE_DOCUMENTS || contentSource?.contentType == FeedContentType.COURSE_FLASH_CARDS) {
            binding?.customTabLayout?.visibility = View.GONE
            binding?.sortCardView?.visibility = View.VISIBLE
            setSortText(0)
            binding?.sortCardView?.setOnClickListener { openSortingBottomSheet() }
        } else {
            binding?.sortCardView?.visibility = View.GONE
        }
    }

    public override fun getAppBarLayout(): AppBarLayout? =
        binding?.appBarLayoutDiscussion

    /**
     * Page visibility is handled by onPageSelected, so this override does nothing.
     */
    override fun onFragmentVisibilityChanged(isVisible: Boolean) {}

    override fun isCurrentlyActive(position: Int): Boolean {
        if (activity != null) {
            // True only when the host activity is active and the pager shows that position; with
            // no binding the comparison with null yields false.
            return (activity as ExtendedAppCompatActivity?)?.isActive!! && binding?.feedViewPager?.currentItem == position
        }
        return false
    }

    fun expandTabs() {
        binding?.appBarLayoutDiscussion?.setExpanded(true, true)
        // The host's app bar is expanded in a posted runnable, so it runs after this fragment's
        // own expansion has been queued.
        binding?.appBarLayoutDiscussion?.post {
            val activity = requireActivity()
            if (activity is NavigationFeedActivityK) {
                activity.appBarLayout?.setExpanded(true, true)
            }
        }
    }

    private fun updateTopMargin() {
        // Assumes the pager sits directly in a CoordinatorLayout; params!! throws when the binding
        // is null.
        val params = binding?.feedViewPager?.layoutParams as CoordinatorLayout.LayoutParams?
        params!!.setMargins(0, Ui_Utils.convertDpToPixel(12f, requireContext()).toInt(), 0, 0)
        binding?.feedViewPager?.layoutParams = params
    }

    /**
     * Maps a page index to its course sort label: 0 newest, 1 popularity, 2 rating, 3 downloads;
     * any other index leaves the label text empty.
     */
    private fun setSortText(position: Int) {
        if (contentSource?.contentType == FeedContentType.COURSE_DISCUSSION || contentSource?.contentType == FeedContentType.COURSE_DOCUMENTS || contentSource?.contentType == FeedContentType.COURSE_FLASH_CARDS) {
            var sortType = "";

            when (position) {
                0 -> {
                    sortType = this.getString(R.string.newsfeed_heading_newest)
                }
                1 -> {
                    sortType = this.getString(R.string.newsfeed_heading_popularity)
                }
                2 -> {
                    sortType = this.getString(R.string.newsfeed_heading_rating)
                }
                3 -> {
                    sortType = this.getString(R.string.newsfeed_heading_downloads)
                }
            }

            // For example position 2 puts the rating heading into the sort_by_sort format string.
            binding?.sortTextView?.text = this.getString(de.gallenor.veed.community_content.R.string.sort_by_sort, sortType)
        } else {
            // For non-course types the sort card is kept hidden, matching setupViewPager.
            binding?.sortCardView?.visibility = View.GONE
        }
    }

    /**
     * Each option's code is its page index as a string; choosing the rating option sends "2",
     * which toInt turns into an animated move to page 2.
     */
    private fun openSortingBottomSheet() {
        val selectedCallBack: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                // dismissAllowingStateLoss lets the sheet close even when the fragment's state has
                // already been saved.
                sortingTypesBottomSheetFragment?.dismissAllowingStateLoss()
                binding?.feedViewPager?.setCurrentItem(selectableSpinner.codeToSend.toInt(), true)
            }
            override fun onError(e: Throwable) {}
        }

        val sortingTypes = ArrayList<SelectableSpinner>()

        // add "Neuste" option
        sortingTypes.add(SelectableSpinner(this.getString(R.string.newsfeed_heading_newest), "0"))
        // add "Beliebteste" option
        sortingTypes.add(SelectableSpinner(this.getString(R.string.newsfeed_heading_popularity), "1"))
        // add "Bewertung" option
        sortingTypes.add(SelectableSpinner(this.getString(R.string.newsfeed_heading_rating), "2"))
        // add "Downloads" option
        sortingTypes.add(SelectableSpinner(this.getString(R.string.newsfeed_heading_downloads), "3"))

        // create BottomSheetFragment and show
        sortingTypesBottomSheetFragment = SortingTypesBottomSheetFragment(selectedCallBack, sortingTypes)
        sortingTypesBottomSheetFragment!!.isGlobalSearch = false
        // Marks the currently shown page as selected, or -1 when there is no binding.
        sortingTypesBottomSheetFragment!!.selectedPosition = binding?.feedViewPager?.currentItem ?: -1
        sortingTypesBottomSheetFragment!!.show(childFragmentManager, sortingTypesBottomSheetFragment!!.tag)
    }
}
