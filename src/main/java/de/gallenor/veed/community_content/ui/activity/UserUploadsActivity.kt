/*
 * Shows one user's uploaded documents as a tabbed pager of three feed fragments, sorted by newest,
 * rating and downloads, each built for the user id that getIntentData resolves. onCreate must
 * resolve the id before setupView, because each fragment receives userId when it is created. The
 * top bar's filter icon shows whether AppDataHolder holds a feed filter for
 * USERS_UPLOADED_DOCUMENTS; it is set up in setupView, refreshed on the "FEED_FILTER_UPDATED"
 * event, and the filter is removed on back press. getAvailableCourseFilters derives course choices
 * from the documents loaded in the first tab.
 */
package de.gallenor.veed.community_content.ui.activity

import android.os.Bundle

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityUserUploadsBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DocumentFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.FeedFilterBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.feed.DocumentsFeedFragment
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

class UserUploadsActivity : BackStackActivity() {

    /**
     * Public and assigned in onCreate, so any access before onCreate throws.
     */
    lateinit var binding                : ActivityUserUploadsBinding
    /**
     * Created on first use and reused on every later tap of the filter button.
     */
    private var feedFilterBottomSheetFragment: FeedFilterBottomSheetFragment? = null
    private lateinit var documentFeedPagerAdapter: FragmentListPagerAdapterK
    /**
     * Stays -1 when neither the intent nor the stored bundle supplies an id.
     */
    private var userId                  : Int = -1
    var userName                        : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserUploadsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupView, which passes userId and userName into the fragments and the
        // header.
        getIntentData()
        setupView()
    }

    override fun onBackPressed() {
        // Drops this feed's stored filter before leaving, so it does not stay in AppDataHolder
        // after the screen closes.
        AppDataHolder.getInstance().removeFeedFilter(FeedContentType.USERS_UPLOADED_DOCUMENTS)
        super.onBackPressed()
    }

    override fun getIntentData() {
        super.getIntentData()

        // Without the extra, the id and name come from the bundle NavigationStack stored under
        // this class name. If no bundle is stored, userId stays -1 and userName stays empty.
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            val className = UserUploadsActivity::class.java.name
            val bundle = NavigationStack.getActivityBundle(className)

            if (bundle != null) {
                userId = bundle.getInt("content_source_id", -1)
                userName = bundle.getString("content_source_name", "")
            }
        } else {
            // Reached only when the extra is not -1, so an id of exactly -1 in the intent is
            // handled as if absent.
            userId    = intent.extras!!.getInt("content_source_id")
            // toString on a missing name gives the text "null", not an empty string.
            userName = intent.extras!!.getString("content_source_name").toString()
        }
    }

    private fun setupView() {
        // REMOVE ALL previous fragments in activity fragment manager
        for (fragment in supportFragmentManager.fragments) {
            // commitAllowingStateLoss lets each removal go through even after state has been
            // saved; this runs before the new adapter is built.
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        documentFeedPagerAdapter = FragmentListPagerAdapterK(supportFragmentManager)

        // This tab has to stay at index 0, because getAvailableCourseFilters reads getItem(0) and
        // casts it to DocumentsFeedFragment.
        documentFeedPagerAdapter.addFragment(
            FeedFragmentProvider.createInstance(0, FeedContentType.USERS_UPLOADED_DOCUMENTS, FeedContentOrderType.NEWEST, userId, true),
            getString(R.string.newsfeed_heading_newest)
        )
        documentFeedPagerAdapter.addFragment(
            FeedFragmentProvider.createInstance(1, FeedContentType.USERS_UPLOADED_DOCUMENTS, FeedContentOrderType.RATING, userId, true),
            getString(R.string.newsfeed_heading_rating)
        )
        documentFeedPagerAdapter.addFragment(
            FeedFragmentProvider.createInstance(2, FeedContentType.USERS_UPLOADED_DOCUMENTS, FeedContentOrderType.DOWNLOADS, userId, true),
            getString(R.string.newsfeed_heading_downloads)
        )

        // With three pages, a limit of 3 keeps every tab within range of the current one, so no
        // tab is torn down on swipe.
        binding.viewPagerDocumentsNewsfeed.offscreenPageLimit = 3
        binding.viewPagerDocumentsNewsfeed.adapter = documentFeedPagerAdapter
        binding.tabLayoutDocumentsNewsfeed.setupWithViewPager(binding.viewPagerDocumentsNewsfeed)

        // Trimming first keeps trailing spaces from hiding a final "s": "Hans " picks the _s title
        // and "Anna" picks the plain one. The check is case-sensitive, so "HANS" takes the plain
        // title.
        val headerText =
            if (userName.trim().endsWith("s"))
                getString(de.gallenor.veed.R.string.user_profile_uploads_title_s, userName.trim())
            else
                getString(de.gallenor.veed.R.string.user_profile_uploads_title, userName.trim())
        binding.topBarView.setSimpleHeader(headerText, false, false, false,
            filterButtonVisibility = false, restartVisibility = false, favVisibility = false, userStatsVisibility = false)
        // Sets the icon's starting state; later changes arrive through onMessageEvent.
        binding.topBarView.toggleFilterIcon(AppDataHolder.getInstance().getFeedFilter(FeedContentType.USERS_UPLOADED_DOCUMENTS, false) != null)
        binding.topBarView.setFilterOnClickListener{ openDocumentFilterOverlay() }
    }

    fun getAvailableCourseFilters(): List<CourseFilter> {
        // Throws ClassCastException if the first page or its adapter is not the expected type.
        val documentFragmentRecyclerView = (documentFeedPagerAdapter.getItem(0) as DocumentsFeedFragment)
            .recyclerViewAdapter as DocumentFeedRecyclerViewAdapter
        val allDocuments = documentFragmentRecyclerView.getAllDocuments()
        val addedIds = mutableListOf<Int>()
        val courseFilters = mutableListOf<CourseFilter>()
        // The "all courses" entry always comes first, has id -1 and is flagged true.
        courseFilters.add(CourseFilter(-1, getString(de.gallenor.veed.R.string.all_courses), true))

        // Keeps one entry per courseId, in first-seen order: course ids 5, 5, 7 give -1, 5, 7. A
        // null list or a null courseId throws.
        for (document in allDocuments!!) {
            if (!addedIds.contains(document?.courseId)) {
                addedIds.add(document?.courseId!!)
                courseFilters.add(CourseFilter(document.courseId!!, document.courseName))
            }
        }
        return courseFilters
    }

    private fun openDocumentFilterOverlay() {
        if (feedFilterBottomSheetFragment == null) {
            val bundle = Bundle()
            bundle.putSerializable("FILTER_KEY", FeedContentType.USERS_UPLOADED_DOCUMENTS)
            feedFilterBottomSheetFragment = FeedFilterBottomSheetFragment().apply {
                arguments = bundle
            }
        }

        // executePendingTransactions makes isAdded true at once, so a quick second tap does not
        // show the sheet twice.
        if (!feedFilterBottomSheetFragment?.isAdded!!) {
            feedFilterBottomSheetFragment?.show(supportFragmentManager, feedFilterBottomSheetFragment?.tag)
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Delivered on the main thread because the handler updates the top bar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        if (messageEvent.message == "FEED_FILTER_UPDATED") {
            binding.topBarView.toggleFilterIcon(AppDataHolder.getInstance().getFeedFilter(FeedContentType.USERS_UPLOADED_DOCUMENTS, false) != null)
        }
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun subscribeUser() {
        // Do nothing
    }

    override fun getContentSource(): ContentSource {
        // Uses the same fully qualified class name that getIntentData passes to NavigationStack.
        return ContentSource("de.gallenor.veed.community_content.ui.activity.UserUploadsActivity")
    }
}
