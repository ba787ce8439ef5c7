/*
 * Shows one user's uploaded documents in a three-tab pager ordered by newest, rating and
 * downloads. onCreate inflates the binding, resolves the user id and name from intent extras or
 * the last backstack entry, then builds the pager and header. Filtering is driven from outside
 * through public methods: setActiveUserUploadFilterCollection stores a collection and pushes it to
 * every page's DocumentFeedRecyclerViewAdapter or clears their filters, while
 * getCurrentCourseFilters and getAvailableCourseFilters return the stored selection and a course
 * list built from the first page's documents. The filter button lazily creates one bottom sheet
 * and reuses it.
 */
package de.gallenor.veed.ui.activity.c_main

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ActivityUserUploadsBinding
import de.gallenor.veed.entities.document.DocumentCourseFilter
import de.gallenor.veed.entities.upload.UserUploadFilterCollection
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DocumentFeedRecyclerViewAdapter
import de.gallenor.veed.ui.fragment.UserUploadFeedFilterBottomSheetFragmentK
import de.gallenor.veed.community_content.ui.fragment.feed.DocumentsFeedFragment
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

/**
 * Shows the documents a user has uploaded, sorted by newest, rating and downloads.
 */
class UserUploadsActivityK: BackStackActivity() {

    /**
     * Assigned in setupView; the public filter methods read it and throw if called before onCreate
     * has run setupView.
     */
    lateinit var documentNewsfeedPagerAdapter: FragmentListPagerAdapter

    lateinit var binding: ActivityUserUploadsBinding

    /**
     * Null until the first filter open, then reused for every later open.
     */
    private var userUploadFeedFilterBottomSheetFragment: UserUploadFeedFilterBottomSheetFragmentK? = null

    /**
     * -1 when no user could be resolved; passed unchanged to the feeds.
     */
    private var userId = -1
    /**
     * Every branch of getIntentData assigns it, which setupView needs because reading it
     * unassigned throws.
     */
    lateinit var userName: String
    /**
     * Null means no filter is active; set only through setActiveUserUploadFilterCollection.
     */
    private var userUploadFilterCollection: UserUploadFilterCollection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserUploadsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getIntentData()
        setupView()
    }

    override fun getIntentData() {
        super.getIntentData()
        // A missing extra returns -1 and falls back to the last backstack entry, accepted only
        // when it belongs to this activity class.
        if (intent.getIntExtra("content_source_id", -1) == -1){
            if (backstack.lastItem != null && backstack.lastItem.aClass == javaClass) {
                userId = backstack.lastItem.sourceId
                userName = backstack.lastItem.name
            } else {
                // An empty name leads setupView to the plain uploads title with an empty name.
                userName = ""
            }
        } else {
            userId = intent.extras!!.getInt("content_source_id")
            // toString turns a missing name extra into the text "null" rather than throwing.
            userName = intent.extras!!.getString("content_source_name").toString()
        }
    }

    private fun setupView(){
        // Removes leftover fragments so the new adapter starts from an empty set;
        // commitAllowingStateLoss permits this after state was saved.
        for (fragment in supportFragmentManager.fragments){
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        documentNewsfeedPagerAdapter = FragmentListPagerAdapter(supportFragmentManager)

        documentNewsfeedPagerAdapter.addFragment(
            FeedFragment.createInstance(
                NewsfeedContentType.USERS_UPLOADED_DOCUMENTS,
                NewsfeedContentOrderType.NEWEST,
                userId, true, false
            ) as Fragment,
            getString(R.string.newsfeed_heading_newest)
        )
        documentNewsfeedPagerAdapter.addFragment(
            FeedFragment.createInstance(
                NewsfeedContentType.USERS_UPLOADED_DOCUMENTS,
                NewsfeedContentOrderType.RATING,
                userId, true, false
            ) as Fragment,
            getString(R.string.newsfeed_heading_rating)
        )
        documentNewsfeedPagerAdapter.addFragment(
            FeedFragment.createInstance(
                NewsfeedContentType.USERS_UPLOADED_DOCUMENTS,
                NewsfeedContentOrderType.DOWNLOADS,
                userId, true, false
            ) as Fragment,
            getString(R.string.newsfeed_heading_downloads)
        )
        // Three pages with a limit of 3 keep every tab loaded.
        binding.viewPagerDocumentsNewsfeed.offscreenPageLimit = 3
        binding.viewPagerDocumentsNewsfeed.adapter = documentNewsfeedPagerAdapter
        binding.tabLayoutDocumentsNewsfeed.setupWithViewPager(binding.viewPagerDocumentsNewsfeed)

        // Case-sensitive check on the trimmed name chooses the _s title variant, e.g. "Max " gives
        // the _s title with "Max".
        val headingText: String = if (userName.trim().endsWith("s")){
            getString(R.string.user_profile_uploads_title_s, userName.trim())
        } else {
            getString(R.string.user_profile_uploads_title, userName.trim())
        }
        binding.topBarView.setSimpleHeader(
            headingText,
            false,
            false,
            false,
            true,
            false,
            false,
            false
        )

        binding.topBarView.setFilterOnClickListener { openDocumentFilterOverlay() }
    }

    override fun subscribeUser() {
        // not subscribable
    }

    fun setActiveUserUploadFilterCollection(userUploadFilterCollection: UserUploadFilterCollection?){
        this.userUploadFilterCollection = userUploadFilterCollection

        // A non-null collection is applied to every page, and the stored copy is what
        // getCurrentCourseFilters later returns.
        if (userUploadFilterCollection != null) {
            var i = 0
            val count = documentNewsfeedPagerAdapter.count

            // The guard is needed because do-while runs its body once before testing; with zero
            // pages, getItem(0) would be called.
            if(count > 0){
                do{
                    // Requires each page to be a DocumentsFeedFragment whose recyclerViewAdapter
                    // is already set; otherwise the casts throw.
                    val adapter = (documentNewsfeedPagerAdapter.getItem(i) as DocumentsFeedFragment).recyclerViewAdapter as DocumentFeedRecyclerViewAdapter
                    adapter.applyFilters(userUploadFilterCollection)
                    i++
                } while(i < count)
            }

            // The icon shows as active whenever a collection is set, whatever it contains.
            binding.topBarView.toggleFilterIcon(true)
        } else {
            // Null clears the filters on every page, with the same zero-page guard.
            var i = 0
            val count = documentNewsfeedPagerAdapter.count

            if(count > 0){
                do{
                    val adapter = (documentNewsfeedPagerAdapter.getItem(i) as DocumentsFeedFragment).recyclerViewAdapter as DocumentFeedRecyclerViewAdapter
                    adapter.clearFilters()
                    i++
                } while(i < count)
            }

            binding.topBarView.toggleFilterIcon(false)
        }
    }

    /**
     * Returns the last collection passed in, or null if none was set or it was cleared.
     */
    fun getCurrentCourseFilters(): UserUploadFilterCollection? {
        return userUploadFilterCollection
    }

    fun getAvailableCourseFilters(): List<DocumentCourseFilter> {
        // Takes the document list from the first page only and requires its adapter to be set, or
        // the casts throw.
        val adapter = (documentNewsfeedPagerAdapter.getItem(0) as DocumentsFeedFragment).recyclerViewAdapter as DocumentFeedRecyclerViewAdapter

        val courseIds: MutableList<Int> = ArrayList()
        val documentCourseFilters: MutableList<DocumentCourseFilter> = ArrayList()

        // The list always starts with this all-courses entry, id -1 and third argument true, ahead
        // of the real courses.
        documentCourseFilters.add(
            DocumentCourseFilter(-1, getString(R.string.all_courses), true)
        )

        // orEmpty turns a null list into no iterations, leaving only the all-courses entry.
        // Courses keep first-seen order and the first document's name, e.g. course ids 5, 3, 5
        // give [-1, 5, 3].
        for(document in adapter.getAllDocuments().orEmpty()){
            if (!courseIds.contains(document.courseId)){
                courseIds.add(document.courseId)

                documentCourseFilters.add(DocumentCourseFilter(document.courseId, document.courseName))
            }
        }

        return documentCourseFilters
    }

    private fun openDocumentFilterOverlay() {

        if (userUploadFeedFilterBottomSheetFragment == null){
            val args = Bundle()
            // Unlike the flashcards sheet, it gets no user id or search hint, only this flag set
            // to false.
            args.putBoolean("underlying_activity_active", false)
            userUploadFeedFilterBottomSheetFragment = UserUploadFeedFilterBottomSheetFragmentK()
            userUploadFeedFilterBottomSheetFragment?.arguments = args
        }

        // isAdded blocks a second show; executing pending transactions updates isAdded at once, so
        // rapid taps open the sheet once.
        if (!userUploadFeedFilterBottomSheetFragment?.isAdded!!) {
            userUploadFeedFilterBottomSheetFragment?.show(
                supportFragmentManager,
                userUploadFeedFilterBottomSheetFragment?.tag
            )
            supportFragmentManager.executePendingTransactions()
        }
    }
}
