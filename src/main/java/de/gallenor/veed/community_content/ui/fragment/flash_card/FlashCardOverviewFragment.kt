/*
 * Lists the cards of one flash card stack without loading anything itself. On each resume it posts
 * a refresh request on the EventBus, and the cards come back through setStack. The cards are
 * cached in a field, so whichever of setStack and setupRecyclerViewAdapter runs second puts them
 * into the adapter. Pull-to-refresh only reapplies that cache. EventBus subscriptions, kept from
 * view creation to onDestroy, sync single edited cards and redraw all rows after a stats reset.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.databinding.FragmentNewsfeedBinding
import de.gallenor.veed.community_content.ui.adapter.flash_card.StudyFlashCardRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlashCardOverviewFragment : FeedFragment() {

    private var adapter: StudyFlashCardRecyclerViewAdapter? = null
    /**
     * The list from the last setStack call, null until the first one. It is kept so a later-built
     * adapter and pull-to-refresh can reuse it.
     */
    private var cards: ArrayList<FlashCard>? = null


    private var marginItemDecoration: MarginItemDecoration? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentNewsfeedBinding.inflate(layoutInflater)
        binding?.root?.setPadding(0, 0, 0, 0)

        // 256 dp, converted to pixels below, is the initial top padding that leaves room for a
        // toolbar. setPaddingTop can later replace it with a pixel value.
        val toolbarHeightPaddingTop = 256
        // The view can be recreated while the fragment lives on. The check stops a second register
        // call, which EventBus rejects for an already-registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding?.concatRecyclerView?.updateRecyclerViewPadding(
            Ui_Utils.convertDpToPixel(
                toolbarHeightPaddingTop.toFloat(),
                requireContext()
            ).toInt()
        )

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Asks for fresh data each time the fragment resumes. The answer arrives through setStack.
        loadData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {

        adapter = StudyFlashCardRecyclerViewAdapter()
        // newsfeedContentType must be set by now, or the !! throws.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, adapter!!)
        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!)
        // Each app bar is passed only if the activity or parent fragment is of the matching type,
        // otherwise null.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(
            binding?.concatRecyclerView,
            RefreshDecoratorHelper.ORIENTATION_VERTICAL,
            if (requireActivity() is NavigationFeedActivityK)
                (requireActivity() as NavigationFeedActivityK).getAppBarLayout()
            else null,
            if (parentFragment is FlashCardStudyPagerFragment)
                (parentFragment as FlashCardStudyPagerFragment).getAppBarLayout()
            else null
        )

        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                // Refreshing fetches nothing. It reapplies the cached cards, or an empty list if
                // none arrived yet, then ends the refresh animation.
                if(adapter != null) {
                    adapter?.setItems(cards?: ArrayList(), true)

                    loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                    refreshDecor?.notifyRefreshComplete()
                }
            }
        })

        // convertDpToPixel needs the bound view's context, so this must run while the binding
        // exists.
        marginItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!).toInt(),
            Ui_Utils.convertDpToPixel(8f, binding?.root?.context!!).toInt(),
            0, true)

        binding?.concatRecyclerView?.addItemDecoration(marginItemDecoration!!)

        // Covers setStack having run before the adapter existed.
        if(cards != null) {
            adapter?.setItems(cards!!, true)

            loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
            refreshDecor?.notifyRefreshComplete()
        }
    }

    /**
     * Does nothing, since the list is replaced only through setStack.
     */
    override fun clearItemsinRecyclerViewAdapter() {
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>? {
        return adapter
    }

    /**
     * Does nothing, since content arrives through setStack, not through paging.
     */
    override fun loadNewContent(refresh: Boolean, state: LoadingStateAdapterK.State?) {
    }

    private fun loadData() {
        EventBus.getDefault().post(MessageEvent("REFRESH_FLASH_CARD_OVERVIEW_DATA"))
    }

    override fun onFragmentVisibilityChanged(isVisibleToUser: Boolean) {
    }

    /**
     * Takes a value in pixels and keeps the other three paddings. It must only be called while the
     * view exists, because of the !!.
     */
    fun setPaddingTop(toolbarHeight: Int) {
        binding?.concatRecyclerView?.setPadding(
            binding?.concatRecyclerView?.paddingLeft!!,
            toolbarHeight,
            binding?.concatRecyclerView?.paddingRight!!,
            binding?.concatRecyclerView?.paddingBottom!!
        )
    }

    fun setStack(flashCardStack: FlashCardStack) {
        // Copying means the sorting below never reorders the stack's own list.
        val tempCards = ArrayList<FlashCard>()
        tempCards.addAll(flashCardStack.flashCardList)

        if (newsfeedContentOrderType == FeedContentOrderType.PROGRESS) {
            // Only for PROGRESS order. The cards are first sorted by ascending id, then by
            // FlashCard's natural ordering. The sort is stable, so cards equal under that ordering
            // stay in id order: ids 7 and 3 that compare equal end up as 3, 7.
            tempCards.sortWith { o1: FlashCard, o2: FlashCard ->
                o1.id - o2.id
            }
            tempCards.sort()
        }

        cards = tempCards

        if(adapter != null) {
            // With no adapter yet, the cache alone holds the list until setupRecyclerViewAdapter
            // applies it.
            adapter?.setItems(tempCards, true)

            loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
            refreshDecor?.notifyRefreshComplete()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        // Events for other content types are ignored.
        if (contentCUDEvent.contentType == ContentCUDEvent.ContentType.FLASHCARD) {
            adapter?.synchronizeFlashCard(contentCUDEvent.flashCard)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Matches the exact message text, then rebinds every row so the reset stats show.
        if(messageEvent.message == "FC_RESET_STATS_EVENT") {

            adapter?.notifyDataSetChanged()
        }
    }
}
