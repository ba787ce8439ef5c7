/*
 * Shows the user's history as a five-tab pager (discussions, documents, flash cards, users,
 * companies), where each page is a HistoryCategoryFragment set to one feed content type. onCreate
 * inflates the binding, logs a "history_opened" event and then runs setupUi. setupUi wires the
 * back button, the pager adapter, the tab titles and a page-change callback. The callback asks the
 * adapter for the selected fragment and its right neighbour and calls initialize on both. Event
 * bus messages received on the main thread open a question or flash card detail screen through
 * navigateTo.
 */
package de.gallenor.veed.community_content.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityHistoryBinding
import de.gallenor.veed.community_content.ui.fragment.history.HistoryCategoryFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_content.QuestionDetailFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryActivity : BackStackActivity() {

    private lateinit var binding: ActivityHistoryBinding
    /**
     * Kept as a field so the page-change callback can reach the fragments through getItem.
     */
    private var historyPagerAdapter: ScreenSlidePagerAdapter? = null

    override fun subscribeUser() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val params = Bundle()
        AppController.getInstance().logFirebaseEvent(this, "history_opened", params)

        setupUi()
    }

    override fun getContentSource(): ContentSource {
       // The content source is identified by this activity's fully qualified class name.
       return ContentSource("de.gallenor.veed.community_content.ui.activity.HistoryActivity");
    }

    private fun setupUi() {
        // Back arrow behaves exactly like the system back action.
        binding.backImageButton.setOnClickListener { onBackPressed() }

        historyPagerAdapter = ScreenSlidePagerAdapter(this)
        binding.viewPagerHistory.adapter = historyPagerAdapter

        // With five pages and a limit of 4, every page is within the limit of any selected page,
        // so ViewPager2 keeps all five fragments alive at once. For example, from page 0, pages 1
        // to 4 are all offscreen but retained.
        binding.viewPagerHistory.offscreenPageLimit = 4

        val tabLayout = binding.tabLayoutHistoryContentType
        // Tab labels come from getTabTitle, so their order must match the positions used in
        // createFragment.
        tabLayout.bindAdapter(binding.viewPagerHistory, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                return this@HistoryActivity.getTabTitle(position)
            }
        })

        binding.viewPagerHistory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // initialize the selected page and preload the next one
                historyPagerAdapter?.getItem(position)!!.initialize()

                // Bounds check for the preload: at position 3 with itemCount 5, 4 <= 4 holds and
                // page 4 is initialized; at position 4, 5 <= 4 fails and nothing more is loaded.
                if (position + 1 <= historyPagerAdapter?.itemCount!! - 1)
                    historyPagerAdapter?.getItem(position + 1)!!.initialize()
            }
        })
    }

    /**
     * Positions 0 to 4 follow the same order as the adapter's pages; any other position falls back
     * to the discussions title.
     */
    private fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> resources.getString(R.string.discussions_tab_title)
            1 -> resources.getString(R.string.documents_tab_title)
            2 -> resources.getString(R.string.flash_cards_tab_title)
            3 -> resources.getString(R.string.users_tab_title)
            4 -> resources.getString(R.string.companies_tab_title)
            else -> resources.getString(R.string.discussions_tab_title)
        }
    }

    /**
     * Declared inner so getItem can use the activity's supportFragmentManager.
     */
    private inner class ScreenSlidePagerAdapter(fa: HistoryActivity) : FragmentStateAdapter(fa) {

        /**
         * These references are set only when createFragment runs, so they stay null for pages the
         * pager restored on its own.
         */
        private var postsFragment: HistoryCategoryFragment? = null
        private var documentsFragment: HistoryCategoryFragment? = null
        private var flashcardsFragment: HistoryCategoryFragment? = null
        private var usersFragment: HistoryCategoryFragment? = null
        private var companiesFragment: HistoryCategoryFragment? = null

        override fun getItemCount(): Int {
            return 5
        }

        /**
         * Each call builds a new fragment, overwrites the stored reference for that slot and sets
         * the content type before handing the fragment to the pager. Unknown positions are treated
         * like position 0.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    postsFragment = HistoryCategoryFragment()
                    postsFragment!!.setFeedContentType(FeedContentType.MY_HISTORY_CONTENT_POSTS)
                    postsFragment!!
                }
                1 -> {
                    documentsFragment = HistoryCategoryFragment()
                    documentsFragment!!.setFeedContentType(FeedContentType.MY_HISTORY_CONTENT_DOCUMENTS)
                    documentsFragment!!
                }
                2 -> {
                    flashcardsFragment = HistoryCategoryFragment()
                    flashcardsFragment!!.setFeedContentType(FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS)
                    flashcardsFragment!!
                }
                3 -> {
                    usersFragment = HistoryCategoryFragment()
                    usersFragment!!.setFeedContentType(FeedContentType.MY_HISTORY_CONTENT_USERS)
                    usersFragment!!
                }
                4 -> {
                    companiesFragment = HistoryCategoryFragment()
                    companiesFragment!!.setFeedContentType(FeedContentType.MY_HISTORY_CONTENT_COMPANIES)
                    companiesFragment!!
                }
                else -> {
                    postsFragment = HistoryCategoryFragment()
                    postsFragment!!.setFeedContentType(FeedContentType.MY_HISTORY_CONTENT_POSTS)
                    postsFragment!!
                }
            }
        }

        /**
         * After a recreation the pager restores its pages under the tag "f" + item id without
         * calling createFragment, so such a page is taken from the fragment manager; it keeps its
         * content type in its saved state.
         */
        fun getItem(position: Int): HistoryCategoryFragment? {
            // The stored reference wins; only when it is null is the fragment manager searched.
            // For example, for page 2 the tag is "f2", because getItemId is not overridden and so
            // returns the position.
            return when (position) {
                0 -> postsFragment
                1 -> documentsFragment
                2 -> flashcardsFragment
                3 -> usersFragment
                4 -> companiesFragment
                else -> postsFragment
            } ?: supportFragmentManager.findFragmentByTag("f" + getItemId(position)) as HistoryCategoryFragment?
        }
    }

    override public fun blurBackground(isFullscreen: Boolean, fragmentUUID: String) {
        // Blurs this layout's root view, passing through the fullscreen flag and the requesting
        // fragment's UUID.
        blurActivityBackground(isFullscreen, binding.root, fragmentUUID)
    }

    override public fun findAnchorByActivity(): Int? {
        // This activity supplies no anchor.
        return null
    }

    /**
     * MAIN thread mode makes the navigation below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "OPEN_QUESTION_DETAIL") {

            // The question detail data map is built with both arguments null.
            val dataMap: HashMap<String, java.io.Serializable> = QuestionDetailFragmentProvider.getDataMap(null, null)
            // The question is addressed by the event's int data together with its first string
            // data, with an empty string in the fourth slot.
            navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment", messageEvent.getIntData(), messageEvent.getStringData1(), "", dataMap),
                    false)
        } else if (messageEvent.message == "OPEN_FLASHCARDS_DETAIL") {
            // The flash card detail takes only the event's int data and an empty string, with no
            // data map.
            navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment", messageEvent.getIntData(), ""),
                    false)
        }
    }
}
