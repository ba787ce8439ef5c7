/*
 * Shows the flashcards uploaded by one user in a three-tab pager whose feeds are ordered by
 * newest, rating and studiers. onCreate inflates the binding, then getIntentData resolves the user
 * id and name from the intent extras or from the last backstack entry, and setupView builds the
 * pager and header from those values. onResume rebuilds everything when the first page has no
 * recycler adapter. The filter button lazily creates one bottom sheet and reuses it, and a sticky
 * EventBus handler switches the filter icon on or off from each DocumentFilterCollection.
 */
package de.gallenor.veed.ui.activity.c_main

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ActivityUserFlashcardsBinding
import de.gallenor.veed.entities.document.DocumentFilterCollection
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.fragment.DocumentFeedFilterBottomSheetFragmentK
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.community_content.ui.fragment.feed.FlashCardFeedFragment
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserFlashcardsActivityK: BackStackActivity() {

    /**
     * Assigned only in setupView; onResume reads it, so setupView must have run in onCreate first
     * or the lateinit access throws.
     */
    lateinit var flashcardNewsfeedPagerAdapter: FragmentListPagerAdapter
    /**
     * Null until the filter is first opened, then kept so later taps show the same sheet with the
     * arguments built that first time.
     */
    var documentFeedFilterBottomSheetFragment: DocumentFeedFilterBottomSheetFragmentK? = null
    var userName: String = ""
    /**
     * Stays -1 when neither the intent nor the backstack supplies a user, and is then passed
     * unchanged to the feeds and the filter arguments.
     */
    private var userId = -1

    lateinit var binding: ActivityUserFlashcardsBinding

    override fun getIntentData() {
        super.getIntentData()
        // A missing extra returns the -1 default and selects the backstack fallback; an extra
        // explicitly set to -1 takes the same path.
        if (intent.getIntExtra("content_source_id", -1) == -1){
            // Restores only from an entry recorded for this same activity class, so another
            // screen's source id and name are never picked up.
            if (backstack.lastItem != null && backstack.lastItem.aClass == javaClass) {
                userId = backstack.lastItem.sourceId
                userName = backstack.lastItem.name
            }
        } else {
            // The id extra is known to exist here, but the name's !! throws if content_source_name
            // is absent.
            userId = intent.extras?.getInt("content_source_id")!!
            userName = intent.extras?.getString("content_source_name")!!
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserFlashcardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupView, which reads userId for the feeds and userName for the
        // heading.
        getIntentData()
        setupView()
    }

    public override fun onResume() {
        super.onResume()
        // Assumes page 0 is a FlashCardFeedFragment; the cast throws if it is not.
        if ((flashcardNewsfeedPagerAdapter.getItem(0) as FlashCardFeedFragment).recyclerViewAdapter == null){
            setupView()
        }
    }

    private fun setupView(){
        // Drops fragments still held by the manager, such as restored or earlier pages, so the new
        // adapter starts empty; commitAllowingStateLoss lets this run even after state was saved.
        for (fragment in supportFragmentManager.fragments){
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        flashcardNewsfeedPagerAdapter = FragmentListPagerAdapter(supportFragmentManager)

        flashcardNewsfeedPagerAdapter.addFragment(
            FeedFragment.createInstance(NewsfeedContentType.USERS_UPLOADED_FLASHCARDS, NewsfeedContentOrderType.NEWEST, userId, true, false) as Fragment,
            getString(R.string.newsfeed_heading_newest)
        )
        flashcardNewsfeedPagerAdapter.addFragment(
            FeedFragment.createInstance(NewsfeedContentType.USERS_UPLOADED_FLASHCARDS, NewsfeedContentOrderType.RATING, userId, true, false) as Fragment,
            getString(R.string.newsfeed_heading_rating)
        )
        flashcardNewsfeedPagerAdapter.addFragment(
            FeedFragment.createInstance(NewsfeedContentType.USERS_UPLOADED_FLASHCARDS, NewsfeedContentOrderType.STUDIERS, userId, true, false) as Fragment,
            getString(R.string.newsfeed_heading_studied)
        )
        // With three pages, a limit of 3 keeps every tab loaded while switching.
        binding.viewPagerFlashcardsNewsfeed.offscreenPageLimit = 3
        binding.viewPagerFlashcardsNewsfeed.adapter = flashcardNewsfeedPagerAdapter
        binding.tabLayoutFlashcardsNewsfeed.setupWithViewPager(binding.viewPagerFlashcardsNewsfeed)

        // The check is case-sensitive and runs on the trimmed name, so "Max " picks the _s title
        // with "Max", but "MAX" does not.
        val headingText: String = if (userName.trim().endsWith("s")){
            getString(R.string.user_profile_flashcards_title_s, userName.trim())
        } else {
            getString(R.string.user_profile_flashcards_title, userName.trim())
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

        // The filter icon opens the overlay through openFlashcardFilterOverlay.
        binding.topBarView.setFilterOnClickListener { openFlashcardFilterOverlay() }
    }

    private fun openFlashcardFilterOverlay() {
        // userId is copied into the arguments only on this first creation; later calls reuse those
        // arguments.
        if (documentFeedFilterBottomSheetFragment == null){
            val args = Bundle()
            args.putBoolean("is_my_content_page", true)
            args.putString("my_content_search_placeholder_string", getString(R.string.flashcard_feed_filter_search_hint))

            args.putInt("content_source_id", userId)
            documentFeedFilterBottomSheetFragment = DocumentFeedFilterBottomSheetFragmentK()
            documentFeedFilterBottomSheetFragment?.arguments = args
        }

        // isAdded stops a second show while the sheet is open; executing pending transactions
        // makes isAdded true at once, so a quick second tap is ignored.
        if (!documentFeedFilterBottomSheetFragment?.isAdded!!) {
            documentFeedFilterBottomSheetFragment?.show(
                supportFragmentManager,
                documentFeedFilterBottomSheetFragment?.tag
            )
            supportFragmentManager.executePendingTransactions()
        }
    }

    override fun getCurrentlyShownContentType(): NewsfeedContentType {
        return NewsfeedContentType.USERS_UPLOADED_FLASHCARDS
    }

    override fun subscribeUser() {
        // nothing to subscribe
    }

    /**
     * Sticky delivery hands over the last posted DocumentFilterCollection on registration, so the
     * icon matches a filter set before this screen subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(documentFilterCollection: DocumentFilterCollection) {
        binding.topBarView.toggleFilterIcon(documentFilterCollection.isFilterActive)
    }

}
