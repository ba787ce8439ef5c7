/*
 * Shows a user's uploads as a three-tab feed pager, holding either documents or flashcard stacks
 * depending on the content source type passed in the fragment arguments. onCreateView inflates the
 * binding and reads the ContentSource, then setupFragment builds one adapter with three
 * FeedFragmentProvider pages in different sort orders and binds it to the view pager and tab
 * layout. Feeds start lazily: setView initializes page 0 once both gates are open, and a
 * page-change listener initializes each page as it is selected. The header filter button opens a
 * bottom sheet keyed to the same content type, and getAvailableCourseFilters builds course choices
 * from what page 0 has loaded.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentFeedPagerBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.filter.CourseFilter
import de.gallenor.veed.module_provider.community_content.FeedFilterBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.UserUploadsFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

/**
 * Implements ActivityFragmentInterface so the hosting NavigationFeedActivityK, after
 * addActivityInterface registers it, can forward header clicks and course filter queries here.
 */
class UserUploadsFragment : UserUploadsFragmentProvider(), ActivityFragmentInterface {
    /**
     * Null until onCreateView runs; later uses go through ?. so they do nothing while it is null.
     */
    private var binding: FragmentFeedPagerBinding? = null

    /**
     * Created on the first openFilterOverlay call and reused afterwards, so its arguments keep the
     * content type chosen at that first call.
     */
    private var feedFilterBottomSheetFragment: FeedFilterBottomSheetFragmentProvider? = null

    /**
     * setupFragment builds only one of these two adapters, chosen by content source type; the
     * other stays null, and every later branch reads only the adapter matching the same check.
     */
    private var documentFeedPagerAdapter: FragmentListPagerAdapterK? = null
    private var flashcardFeedPagerAdapter: FragmentListPagerAdapterK? = null

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View {
        super.onCreateView(inflater, group, bundle)

        binding = FragmentFeedPagerBinding.inflate(layoutInflater)

        // This argument decides documents versus flashcards and supplies the id each feed is
        // created with; if it is absent, activityContentSource is null, the type checks fall to
        // flashcards and the id becomes 0.
        activityContentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?
        return binding!!.root
    }

    override fun addActivityInterface(activity: NavigationFeedActivityK) {
        activity.fragmentInterface = this
    }

    override fun setupFragment() {
        super.setupFragment()
        // One of the two flags setView requires before it starts the first feed.
        dataLoaded = true

        // Returning through a back action skips the enter animation.
        if (activityContentSource != null && !activityContentSource!!.isFromBackAction) {
            startEnterAnimation(binding?.feedPagerCoordinatorLayout)
        }

        // Elvis binds tighter than ==, so a null source or type compares "" with the string form
        // of Type.DOCUMENTS and chooses flashcards.
        if (activityContentSource?.contentSourceType ?: "" == UserUploadsFragmentProvider.Type.DOCUMENTS.toString()) {
            setupDocuments()
        } else {
            setupFlashcards()
        }

        // initialize the feed of the page that gets selected
        binding?.feedViewPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                i: Int,
                v: Float,
                i2: Int
            ) {
            }

            // Runs on every selection, including coming back to a page seen before, and
            // initializes the page at the new index in whichever adapter matches the content type.
            override fun onPageSelected(i: Int) {
                if (activityContentSource?.contentSourceType?: "" == UserUploadsFragmentProvider.Type.DOCUMENTS.toString()) {
                    val fragment = documentFeedPagerAdapter?.getItem(i) as? FeedFragmentProvider
                    fragment?.initialize()
                } else {
                    val fragment = flashcardFeedPagerAdapter?.getItem(i) as? FeedFragmentProvider
                    fragment?.initialize()
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    private fun setupDocuments() {
        // Removes child fragments left by an earlier setup so the new adapter does not sit beside
        // stale pages; commitAllowingStateLoss lets this commit even after state has been saved.
        for (fragment in childFragmentManager.fragments) {
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        documentFeedPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)
        // The three pages share content type and source id and differ only in order: index 0
        // newest, 1 rating, 2 downloads, with the first argument matching the page position.
        documentFeedPagerAdapter?.addFragment(
            FeedFragmentProvider.createInstance(
                0,
                FeedContentType.USERS_UPLOADED_DOCUMENTS,
                FeedContentOrderType.NEWEST,
                activityContentSource?.contentSourceId ?: 0,
                false
            ), getString(R.string.newsfeed_heading_newest)
        )

        documentFeedPagerAdapter?.addFragment(
            FeedFragmentProvider.createInstance(
                1,
                FeedContentType.USERS_UPLOADED_DOCUMENTS,
                FeedContentOrderType.RATING,
                activityContentSource?.contentSourceId ?: 0,
                false
            ), getString(R.string.newsfeed_heading_rating)
        )

        documentFeedPagerAdapter?.addFragment(
            FeedFragmentProvider.createInstance(
                2,
                FeedContentType.USERS_UPLOADED_DOCUMENTS,
                FeedContentOrderType.DOWNLOADS,
                activityContentSource?.contentSourceId ?: 0,
                false
            ), getString(R.string.newsfeed_heading_downloads)
        )

        // With three pages the greatest distance from the current page is 2, so a limit of 3 keeps
        // every page alive while tabs change.
        binding?.feedViewPager?.setOffscreenPageLimit(3)
        binding?.feedViewPager?.setPagingEnabled(false)
        binding?.feedViewPager?.setAdapter(documentFeedPagerAdapter)
        binding?.customTabLayout?.bindAdapter(
            binding?.feedViewPager,
            object : CustomTabLayoutNew.TabTitleInterface {
                // Titles are the strings given to addFragment; a null title becomes an empty
                // string.
                override fun getTabTitle(position: Int): String {
                    return (documentFeedPagerAdapter?.getPageTitle(position) ?: "").toString()
                }
            })
    }

    private fun setupFlashcards() {
        for (fragment in childFragmentManager.fragments) {
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        flashcardFeedPagerAdapter = FragmentListPagerAdapterK(childFragmentManager)
        flashcardFeedPagerAdapter?.addFragment(
            FeedFragmentProvider.createInstance(
                0,
                FeedContentType.USERS_UPLOADED_FLASHCARDS,
                FeedContentOrderType.NEWEST,
                activityContentSource?.contentSourceId ?: 0,
                false
            ), getString(R.string.newsfeed_heading_newest)
        )

        // Flashcards sort the second tab by rating under the likes heading, and the third tab by
        // studiers instead of downloads.
        flashcardFeedPagerAdapter?.addFragment(
            FeedFragmentProvider.createInstance(
                1,
                FeedContentType.USERS_UPLOADED_FLASHCARDS,
                FeedContentOrderType.RATING,
                activityContentSource?.contentSourceId ?: 0,
                false
            ), getString(R.string.newsfeed_heading_likes)
        )

        flashcardFeedPagerAdapter?.addFragment(
            FeedFragmentProvider.createInstance(
                2,
                FeedContentType.USERS_UPLOADED_FLASHCARDS,
                FeedContentOrderType.STUDIERS,
                activityContentSource?.contentSourceId ?: 0,
                false
            ), getString(R.string.newsfeed_heading_studied)
        )

        binding?.feedViewPager?.setOffscreenPageLimit(3)
        binding?.feedViewPager?.setPagingEnabled(false)
        binding?.feedViewPager?.setAdapter(flashcardFeedPagerAdapter)
        binding?.customTabLayout?.bindAdapter(
            binding?.feedViewPager,
            object : CustomTabLayoutNew.TabTitleInterface {
                override fun getTabTitle(position: Int): String {
                    return (flashcardFeedPagerAdapter?.getPageTitle(position) ?: "").toString()
                }
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setView() {
        // Returns until setupFragment has set dataLoaded and enterAnimationFinished is true, so
        // the first feed starts only after both are done.
        if (!dataLoaded || !enterAnimationFinished)
            return

        if (activityContentSource?.contentSourceType?: "" == UserUploadsFragmentProvider.Type.DOCUMENTS.toString()) {
            // Only page 0 starts here; pages 1 and 2 wait for onPageSelected.
            val fragment = documentFeedPagerAdapter?.getItem(0) as? FeedFragmentProvider
            fragment?.initialize()
        } else {
            val fragment = flashcardFeedPagerAdapter?.getItem(0) as? FeedFragmentProvider
            fragment?.initialize()
        }
    }

    private fun openFilterOverlay() {
        if (feedFilterBottomSheetFragment == null) {
            val bundle = Bundle()

            // The bottom sheet learns through FILTER_KEY which upload type it filters, using the
            // same type check as the pager setup.
            if (activityContentSource?.contentSourceType ?: "" == UserUploadsFragmentProvider.Type.DOCUMENTS.toString()) {
                bundle.putSerializable("FILTER_KEY", FeedContentType.USERS_UPLOADED_DOCUMENTS)
            } else {
                bundle.putSerializable(
                    "FILTER_KEY",
                    FeedContentType.USERS_UPLOADED_FLASHCARDS
                )
            }

            feedFilterBottomSheetFragment = FeedFilterBottomSheetFragmentProvider.createInstance()
            feedFilterBottomSheetFragment?.setArguments(bundle)
        }

        // Skips showing when the sheet is already added; executePendingTransactions makes show
        // take effect at once, so a quick second tap already sees isAdded as true.
        if (!feedFilterBottomSheetFragment!!.isAdded) {
            feedFilterBottomSheetFragment?.show(childFragmentManager, feedFilterBottomSheetFragment?.getTag())
            childFragmentManager.executePendingTransactions()
        }
    }

    override fun headerItemClickHandler(item: TopBarViewNew.HeaderItem) {
        when (item) {
            // Only the Filter item is handled; every other header item is ignored.
            TopBarViewNew.HeaderItem.Filter -> openFilterOverlay()
            else -> {}

        }
    }

    override fun getAvailableCourseFilters(): List<CourseFilter> {
        if (activityContentSource?.contentSourceType?: "" == UserUploadsFragmentProvider.Type.DOCUMENTS.toString()) {
            return getAvailableDocuments()
        } else {
            return getAvailableFlashcards()
        }
    }

    private fun getAvailableDocuments(): List<CourseFilter> {
        // Course choices come from whatever page 0, the newest-first feed, has loaded so far.
        val fragment = documentFeedPagerAdapter?.getItem(0) as FeedFragmentProvider
        val documents = fragment.getAllDocuments()

        val courseIds = ArrayList<Int?>()
        val possibleFilters = ArrayList<CourseFilter>()
        // The list always starts with an all-courses entry using id -1, even when nothing has
        // loaded.
        possibleFilters.add(CourseFilter(-1, getString(R.string.all_courses), true))

        for (document in documents.orEmpty().filterNotNull()) {
            // Deduplicates by courseId, keeping the first name seen: documents with course ids 5,
            // 7, 5 yield filters -1, 5, 7.
            if (!courseIds.contains(document.courseId)) {
                courseIds.add(document.courseId)
                possibleFilters.add(CourseFilter(document.courseId!!, document.courseName!!))
            }
        }

        return possibleFilters
    }

    private fun getAvailableFlashcards(): List<CourseFilter> {
        val fragment = flashcardFeedPagerAdapter?.getItem(0) as FeedFragmentProvider
        val flashcards = fragment.getAllFlashcardStacks()

        val courseIds = ArrayList<Int?>()
        val possibleFilters = ArrayList<CourseFilter>()
        possibleFilters.add(CourseFilter(-1, getString(R.string.all_courses), true))

        for (flashcard in flashcards.orEmpty().filterNotNull()) {
            // Unlike documents, flashcard stacks without a courseId or with an empty courseName
            // add no filter.
            if (flashcard.courseId != null && !courseIds.contains(flashcard.courseId) && flashcard.courseName.isNotEmpty()) {
                courseIds.add(flashcard.courseId)
                possibleFilters.add(
                    CourseFilter(
                        flashcard.courseId!!,
                        flashcard.courseName
                    )
                )
            }
        }

        return possibleFilters
    }

    /**
     * Visibility changes need no handling in this fragment.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {

    }


}
