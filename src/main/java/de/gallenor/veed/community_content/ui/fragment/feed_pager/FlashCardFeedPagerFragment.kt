/*
 * Builds a pager of three feed pages, created through FeedFragmentProvider and sorted by newest,
 * rating and studiers, for the current contentSource. setupViewPager runs at most once per created
 * view, because onCreateView resets isInitialized. It fills a FragmentListPagerAdapterK, binds the
 * tab layout and registers a page listener that initializes the selected page, logs an analytics
 * event and refreshes the sort label. For course content types the tabs are hidden and a sort card
 * opens SortingTypesBottomSheetFragment, whose chosen code is parsed back into a page index.
 * onDetach clears and drops the adapter.
 */
package de.gallenor.veed.community_content.ui.fragment.feed_pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.R
import de.gallenor.veed.community_content.ui.fragment.feed.FlashCardFeedFragment
import de.gallenor.veed.community_content.ui.fragment.search.SortingTypesBottomSheetFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.databinding.FragmentFeedPagerBinding
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class FlashCardFeedPagerFragment : FeedPagerFragment()
{
    /**
     * Set in onCreateView; every view access goes through a safe call, so work done before
     * inflation does nothing.
     */
    private var binding: FragmentFeedPagerBinding? = null

    /**
     * Kept so the observer's onSuccess can dismiss the sheet that delivered the choice.
     */
    private var sortingTypesBottomSheetFragment: SortingTypesBottomSheetFragment? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View?
    {
        binding = FragmentFeedPagerBinding.inflate(layoutInflater)
        // A new view needs its own adapter, tabs and listeners.
        isInitialized = false
        return binding?.getRoot()
    }

    /**
     * Returns true only when the host reports itself active and the pager shows the given page,
     * e.g. item 1 while page 0 is shown gives false; the host must be an ExtendedAppCompatActivity
     * or the cast throws.
     */
    override fun isCurrentlyActive(item: Int): Boolean
    {
        if (activity != null)
        {
            val extendedActivity = activity as ExtendedAppCompatActivity?
            val isActive: Boolean = extendedActivity!!.isActive
            if (isActive && binding?.feedViewPager?.getCurrentItem() == item)
            {
                return true
            }
        }
        return false
    }

    override fun onFragmentVisibilityChanged(visible: Boolean)
    {
    }

    /**
     * The adapter's fragments are cleared and the field nulled before super.onDetach, so the tab
     * title callback afterwards falls back to an empty string.
     */
    override fun onDetach()
    {
        if (flashCardStackPagerAdapter != null)
        {
            flashCardStackPagerAdapter!!.clearFragments()
            flashCardStackPagerAdapter = null
        }
        super.onDetach()
    }

    override fun getAppBarLayout(): AppBarLayout?
    {
        return binding?.appBarLayoutDiscussion
    }

    /**
     * While loading (status true) the content is made INVISIBLE, which keeps its layout space, and
     * it is shown again when status turns false.
     */
    override fun setLoadingFragmentStatus(status: Boolean)
    {
        if (status)
            binding?.feedPagerCoordinatorLayout?.setVisibility(View.INVISIBLE)
        else
            binding?.feedPagerCoordinatorLayout?.setVisibility(View.VISIBLE)
    }

    /**
     * Created anew by each setupViewPager run and shared with the tab title callback and the page
     * change listener.
     */
    private var flashCardStackPagerAdapter: FragmentListPagerAdapterK? = null

    override fun setupViewPager()
    {
        // Skips work when the fragment is not attached or this view has already been set up.
        if (!isAdded || isInitialized)
            return

        isInitialized = true

        binding?.feedViewPager?.setPagingEnabled(false)

        val childFragmentManager = getChildFragmentManager()
        // The child fragment manager nests the page fragments inside this fragment.
        flashCardStackPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)

        // Course discussion and document sources get flash-card feeds for the same
        // contentSourceId, while every other type keeps its own type. The first argument equals
        // the page position and the sort order follows it; only page 0 gets true. contentSourceId
        // is forced with !!, so a null contentSource or id throws here.
        if (contentSource?.contentType === FeedContentType.COURSE_DISCUSSION || contentSource?.contentType === FeedContentType.COURSE_DOCUMENTS)
        {
            flashCardStackPagerAdapter?.addFragment(
                FeedFragmentProvider.createInstance(
                    0, FeedContentType.COURSE_FLASH_CARDS, FeedContentOrderType.NEWEST,
                    contentSource?.contentSourceId!!, true
                ),
                getString(R.string.newsfeed_heading_newest)
            )

            flashCardStackPagerAdapter?.addFragment(
                FeedFragmentProvider.createInstance(
                    1, FeedContentType.COURSE_FLASH_CARDS, FeedContentOrderType.RATING,
                    contentSource?.contentSourceId!!, false
                ),
                getString(R.string.newsfeed_heading_rating)
            )

            flashCardStackPagerAdapter?.addFragment(
                FeedFragmentProvider.createInstance(
                    2, FeedContentType.COURSE_FLASH_CARDS, FeedContentOrderType.STUDIERS,
                    contentSource?.contentSourceId!!, false
                ),
                getString(R.string.newsfeed_heading_studied)
            )
        }
        else
        {
            flashCardStackPagerAdapter?.addFragment(
                FeedFragmentProvider.createInstance(
                    0, contentSource?.contentType, FeedContentOrderType.NEWEST,
                    contentSource?.contentSourceId!!, true
                ),
                getString(R.string.newsfeed_heading_newest)
            )

            flashCardStackPagerAdapter?.addFragment(
                FeedFragmentProvider.createInstance(
                    1, contentSource?.contentType, FeedContentOrderType.RATING,
                    contentSource?.contentSourceId!!, false
                ),
                getString(R.string.newsfeed_heading_rating)
            )

            flashCardStackPagerAdapter?.addFragment(
                FeedFragmentProvider.createInstance(
                    2, contentSource?.contentType, FeedContentOrderType.STUDIERS,
                    contentSource?.contentSourceId!!, false
                ),
                getString(R.string.newsfeed_heading_studied)
            )
        }

        // With saving turned off the pager does not restore its own state; it is rebuilt from
        // scratch for each view.
        binding?.feedViewPager?.setSaveEnabled(false)
        binding?.feedViewPager?.setAdapter(flashCardStackPagerAdapter)
        // A limit of 2 keeps both neighbours of any page alive, so all three pages stay created.
        binding?.feedViewPager?.setOffscreenPageLimit(2)

        binding?.customTabLayout?.bindAdapter(binding?.feedViewPager, object : CustomTabLayoutNew.TabTitleInterface
        {
            override fun getTabTitle(position: Int): String
            {
                // Falls back to an empty title when the adapter is gone or has no title for the
                // position.
                val tabTitle: CharSequence =
                    if (flashCardStackPagerAdapter == null) ""
                    else flashCardStackPagerAdapter?.getPageTitle(position) ?: ""
                return tabTitle.toString()
            }
        })

        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener
        {
            override fun onPageScrolled(i: Int, v: Float, i1: Int)
            {
            }

            // Every page is cast to FlashCardFeedFragment and initialized on selection. The event
            // is logged only for positions 1 and 2, so moving back to the newest page is not
            // logged.
            override fun onPageSelected(position: Int)
            {
                val fragment =
                    if (flashCardStackPagerAdapter == null) null
                    else flashCardStackPagerAdapter!!.getItem(position)
                (fragment as FlashCardFeedFragment).initialize()

                if (position > 0)
                {
                    val tab = Bundle()
                    tab.putString("type", "flashcards")
                    AppController.getInstance()
                        .logFirebaseEvent(getContext(), "tab_order_changed", tab)
                }

                // Keeps the sort card label in step with the page, including changes made through
                // the bottom sheet.
                setSortText(position)
            }

            override fun onPageScrollStateChanged(i: Int)
            {
            }
        })

        // COURSE_FLASH_CARDS is added here but not in the earlier check, so such sources keep
        // their own type yet still get the sort card instead of tabs; the label starts at 0
        // because the pager starts on the first page.
        if (contentSource?.contentType === FeedContentType.COURSE_DISCUSSION || contentSource?.contentType === FeedContentType.COURSE_DOCUMENTS
            || contentSource?.contentType === FeedContentType.COURSE_FLASH_CARDS
        )
        {
            binding?.customTabLayout?.setVisibility(View.GONE)
            binding?.sortCardView?.setVisibility(View.VISIBLE)
            setSortText(0)
            binding?.sortCardView?.setOnClickListener {
                openSortingBottomSheet()
            }
        }
        else
        {
            binding?.sortCardView?.setVisibility(View.GONE)
        }
    }

    /**
     * Maps a page position to its heading and fills it into the sort_by_sort format. Position 3
     * has a literal label, and any other value leaves the text empty. For non-course types the
     * card is hidden instead.
     */
    private fun setSortText(position: Int)
    {
        if (contentSource?.contentType === FeedContentType.COURSE_DISCUSSION || contentSource?.contentType === FeedContentType.COURSE_DOCUMENTS
            || contentSource?.contentType === FeedContentType.COURSE_FLASH_CARDS
        )
        {
            var selected = ""
            when (position)
            {
                0 -> selected = getString(R.string.newsfeed_heading_newest)
                1 -> selected = getString(R.string.newsfeed_heading_rating)
                2 -> selected = getString(R.string.newsfeed_heading_studied)
                3 -> selected = "best rating"
            }
            binding?.sortTextView?.setText(
                getString(
                        de.gallenor.veed.community_content.R.string.sort_by_sort,
                        selected
                    )
            )
        }
        else
        {
            binding?.sortCardView?.setVisibility(View.GONE)
        }
    }

    private fun openSortingBottomSheet()
    {
        // onSuccess dismisses the stored sheet and turns the chosen code into a page index, e.g.
        // "2" scrolls smoothly to page 2, which fires onPageSelected and updates the label. Errors
        // are ignored.
        val observer: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner>
        {
            override fun onSubscribe(d: Disposable)
            {
            }

            override fun onSuccess(s: SelectableSpinner)
            {
                if (sortingTypesBottomSheetFragment != null)
                    sortingTypesBottomSheetFragment!!.dismissAllowingStateLoss()
                val position = s.codeToSend.toInt()
                binding?.feedViewPager?.setCurrentItem(position, true)
            }

            override fun onError(e: Throwable)
            {
            }
        }

        // Each code is the page index as a string, in the same order the adapter pages were added.
        val sortDropdownItemList: MutableList<SelectableSpinner> = ArrayList<SelectableSpinner>()
        var selectedString = getString(R.string.newsfeed_heading_newest)
        sortDropdownItemList.add(SelectableSpinner(selectedString, "0"))
        selectedString = getString(R.string.newsfeed_heading_rating)
        sortDropdownItemList.add(SelectableSpinner(selectedString, "1"))
        selectedString = getString(R.string.newsfeed_heading_studied)
        sortDropdownItemList.add(SelectableSpinner(selectedString, "2"))
        val sortingTypesBottomSheetFragment =
            SortingTypesBottomSheetFragment(observer, sortDropdownItemList)
        sortingTypesBottomSheetFragment.isGlobalSearch = false
        // Stays -1 when there is no pager, otherwise the sheet marks the page currently shown.
        var startIndex = -1
        if (binding?.feedViewPager?.getCurrentItem() != null)
            startIndex = binding?.feedViewPager?.getCurrentItem()!!
        sortingTypesBottomSheetFragment.selectedPosition = startIndex

        // Stored before showing so the observer dismisses this sheet, replacing any earlier one.
        this.sortingTypesBottomSheetFragment = sortingTypesBottomSheetFragment
        sortingTypesBottomSheetFragment.show(
            childFragmentManager,
            this.sortingTypesBottomSheetFragment?.getTag()
        )
    }
}
