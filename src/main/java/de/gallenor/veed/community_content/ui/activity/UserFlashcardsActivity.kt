/*
 * Shows one user's uploaded flashcard sets in three tabs, sorted by newest, rating and studiers,
 * each built by FeedFragmentProvider for that user id. onCreate reads the user id and name from
 * the intent or, if absent, from the bundle NavigationStack keeps for this class, then setupView
 * builds the pager, title and filter button. The filter lives in AppDataHolder under
 * USERS_UPLOADED_FLASHCARDS: the bottom sheet edits it, the FEED_FILTER_UPDATED event refreshes
 * the icon, and back navigation clears it. The course choices offered come from the stacks the
 * first tab has loaded.
 */
package de.gallenor.veed.community_content.ui.activity

import android.os.Bundle
import android.view.View
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityUserFlashcardsBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.FlashCardFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.FeedFilterBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.feed.FlashCardFeedFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.filter.CourseFilter
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserFlashcardsActivity: BackStackActivity()
{
    lateinit var binding: ActivityUserFlashcardsBinding

    /**
     * Stays -1 when neither the intent nor the saved bundle supplies an id.
     */
    private var userId = -1
    var userName: String = ""
    var feedFilterBottomSheetFragment: FeedFilterBottomSheetFragment? = null

    lateinit var flashcardNewsfeedPagerAdapter: FragmentListPagerAdapterK

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        binding = ActivityUserFlashcardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getIntentData()
        setupView()
    }

    override fun getContentSource(): ContentSource {
        // The class name used here is the same key getIntentData passes to NavigationStack when
        // restoring.
        return ContentSource(UserFlashcardsActivity::class.java.name)
    }

    override fun getIntentData()
    {
        super.getIntentData()
        // saved when recreating the activity
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            val bundle = NavigationStack.getActivityBundle(UserFlashcardsActivity::class.java.name)
            if (bundle != null) {
                userId = bundle.getInt("content_source_id", -1)
                userName = bundle.getString("content_source_name", "")
            }
        }
        else
        {
            // When the id extra is present, the name extra must be too, since both reads assert
            // non-null.
            val userIdData = intent.extras!!
            userId = userIdData.getInt("content_source_id")
            userName = intent.extras!!.getString("content_source_name")!!
        }
    }

    override fun onBackPressed() {
        // Clears this feed's filter so the next visit starts unfiltered.
        AppDataHolder.getInstance().removeFeedFilter(FeedContentType.USERS_UPLOADED_FLASHCARDS)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // setupView has already run in onCreate, so the adapter is initialised here.
        val flashcardFeedFragment =
            flashcardNewsfeedPagerAdapter.getItem(0) as FlashCardFeedFragment
        // A first-tab fragment without a recycler adapter makes the whole pager get rebuilt.
        if (flashcardFeedFragment.recyclerViewAdapter == null) {
            setupView()
        }
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    private fun setupView() {
        val fragmentManager = supportFragmentManager
        // Removes every attached fragment, including any restored by the system, so the fresh
        // adapter's three fragments are not stacked on stale ones; commitAllowingStateLoss lets
        // this run even after state was saved.
        for (fragment in fragmentManager.fragments) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        flashcardNewsfeedPagerAdapter = FragmentListPagerAdapterK(supportFragmentManager)
        flashcardNewsfeedPagerAdapter.addFragment(
                FeedFragmentProvider.createInstance(0, FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentOrderType.NEWEST, userId, true),
                getString(R.string.newsfeed_heading_newest)
        )
        flashcardNewsfeedPagerAdapter.addFragment(
                FeedFragmentProvider.createInstance(1, FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentOrderType.RATING, userId, true),
                getString(R.string.newsfeed_heading_rating)
        )
        flashcardNewsfeedPagerAdapter.addFragment(
                FeedFragmentProvider.createInstance(2, FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentOrderType.STUDIERS, userId, true),
                getString(R.string.newsfeed_heading_studied)
        )
        // With three pages, a limit of 3 keeps all tabs created while the user switches between
        // them.
        binding.viewPagerFlashcardsNewsfeed.offscreenPageLimit = 3
        binding.viewPagerFlashcardsNewsfeed.adapter = flashcardNewsfeedPagerAdapter
        binding.tabLayoutFlashcardsNewsfeed.setupWithViewPager(binding.viewPagerFlashcardsNewsfeed)

        // FRAGENSÄTZE
        val title: String
        // The check is on the trimmed name and is case-sensitive: "Chris " picks the _s string,
        // "JAMES" does not.
        if (userName.trim().endsWith("s")) {
            title = getString(de.gallenor.veed.R.string.user_profile_flashcards_title_s, userName.trim())
        } else {
            title = getString(de.gallenor.veed.R.string.user_profile_flashcards_title, userName.trim())
        }
        binding.topBarView.setSimpleHeader(title, false, false, false, true, false, false, false)
        // The icon shows as active only while a filter is stored for this feed.
        binding.topBarView.toggleFilterIcon(
                AppDataHolder.getInstance().getFeedFilter(FeedContentType.USERS_UPLOADED_FLASHCARDS, false) != null
        )
        binding.topBarView.setFilterOnClickListener({ view: View? ->
            openFlashcardFilterOverlay()
        })
    }

    /**
     * Builds the course list for the filter sheet: first an "all courses" entry with id -1 marked
     * true, then one entry per course in order of first appearance. Example: stacks (5, "Bio"),
     * (5, "Bio"), (7, "") yield [all, 5 Bio]. A stack skipped for an empty name does not record
     * its id, so a later stack of course 7 with a name is still added. Only stacks already loaded
     * by the first tab count.
     */
    fun getAvailableCourseFilters(): List<CourseFilter> {
        val flashcardFeedFragment =
                flashcardNewsfeedPagerAdapter.getItem(0) as FlashCardFeedFragment
        val flashcardFeedRecyclerViewAdapter =
                flashcardFeedFragment.getRecyclerViewAdapter() as FlashCardFeedRecyclerViewAdapter
        val flashcardStacks = flashcardFeedRecyclerViewAdapter.getAllFlashcardStacks().orEmpty()
        val courseIds: MutableList<Int> = ArrayList()
        val availableCourseFilters: MutableList<CourseFilter> = ArrayList()
        availableCourseFilters.add(
                CourseFilter(
                        -1,
                        getString(de.gallenor.veed.R.string.all_courses),
                        true
                )
        )
        for (flashcardStack in flashcardStacks) {
            if (flashcardStack == null || courseIds.contains(flashcardStack.courseId) || flashcardStack.courseName.isEmpty()) {
                continue
            }

            courseIds.add(flashcardStack.courseId!!)
            availableCourseFilters.add(
                    CourseFilter(
                            flashcardStack.courseId!!,
                            flashcardStack.courseName
                    )
            )
        }
        return availableCourseFilters
    }

    private fun openFlashcardFilterOverlay() {
        // The sheet is created once and reused; its argument tells it which feed's filter to edit.
        if (feedFilterBottomSheetFragment == null) {
            val bundle = Bundle()
            bundle.putSerializable("FILTER_KEY", FeedContentType.USERS_UPLOADED_FLASHCARDS)
            feedFilterBottomSheetFragment = FeedFilterBottomSheetFragment()
            feedFilterBottomSheetFragment!!.setArguments(bundle)
        }
        // The isAdded guard keeps the sheet from being shown twice, and executePendingTransactions
        // applies the show at once so a quick second tap already sees it as added.
        if (!feedFilterBottomSheetFragment!!.isAdded) {
            if (feedFilterBottomSheetFragment != null) {
                feedFilterBottomSheetFragment!!.show(
                        supportFragmentManager,
                        feedFilterBottomSheetFragment!!.tag
                )
            }
            supportFragmentManager.executePendingTransactions()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        // Runs on the main thread, so the top bar can be updated directly.
        if (messageEvent.message == "FEED_FILTER_UPDATED") {
            binding.topBarView.toggleFilterIcon(
                    AppDataHolder.getInstance().getFeedFilter(FeedContentType.USERS_UPLOADED_FLASHCARDS, false) != null
            )
        }
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun subscribeUser(){

    }
}
