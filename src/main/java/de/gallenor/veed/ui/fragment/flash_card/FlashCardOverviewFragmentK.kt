/*
 * Shows flash cards on the newsfeed layout, but gets its data over EventBus instead of the feed
 * loading methods. Each resume and each swipe-to-refresh shows the loading state and posts a
 * refresh request. When FLASH_CARDS_LOADED arrives, the cards are read from the hosting
 * StudyFlashCardActivityK in the current newsfeedContentOrderType and passed to the adapter. The
 * fragment stays registered from onCreateView until onDestroy, and setupRecyclerViewAdapter must
 * run before any event that touches the lateinit adapter.
 */
package de.gallenor.veed.ui.fragment.flash_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentNewsfeedBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.activity.f_flash_card.StudyFlashCardActivityK
import de.gallenor.veed.ui.adapter.f_flash_card.StudyFlashCardRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.SmoothScrollLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlashCardOverviewFragmentK : FeedFragment() {
    private var viewBinding: FragmentNewsfeedBinding? = null
    /**
     * lateinit: reading it before setupRecyclerViewAdapter runs throws
     * UninitializedPropertyAccessException, and getRecyclerViewAdapter reads it.
     */
    private lateinit var adapter: StudyFlashCardRecyclerViewAdapterK
    private lateinit var marginItemDecoration: MarginItemDecoration
    private var flashCards: ArrayList<FlashCard>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentNewsfeedBinding.inflate(layoutInflater)
        // Clears the padding the shared newsfeed layout brings along.
        viewBinding?.root?.setPadding(0, 0, 0, 0)
        // The guard stops a second registration when the view is recreated while the fragment
        // instance is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the loading state first; setupRecyclerViewAdapter then sets it to loaded, and
        // loadData in onResume sets it back to loading until the cards arrive.
        viewBinding?.contentRecyclerView?.contentLoaded(false)
        setDataLoaded(false)

        viewBinding?.swipeRefreshLayoutNewsfeed?.setColorSchemeResources(
            R.color.primary_dark,
            R.color.primary_dark,
            R.color.primary
        )
        viewBinding?.swipeRefreshLayoutNewsfeed?.setProgressBackgroundColorSchemeColor(
            resources.getColor(R.color.surface_elevation_3)
        )

        viewBinding?.swipeRefreshLayoutNewsfeed?.setOnRefreshListener {
            // The pull spinner is hidden at once, and contentLoaded(false) in loadData shows the
            // loading state instead.
            viewBinding?.swipeRefreshLayoutNewsfeed?.isRefreshing = false
            loadData()
        }

        setupRecyclerViewAdapter()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {
        adapter = StudyFlashCardRecyclerViewAdapterK()

        val layoutManager = SmoothScrollLinearLayoutManager(activity)
        viewBinding?.contentRecyclerView?.getRecyclerView()?.layoutManager = layoutManager
        viewBinding?.contentRecyclerView?.getRecyclerView()?.adapter = adapter

        // 16 dp of side margin and 8 dp between items are converted to pixels for the decoration.
        val sideMargin = UiUtils.convertDpToPixel(
            16f,
            viewBinding?.root?.context!!
        ).toInt()
        val verticalMargin = UiUtils.convertDpToPixel(
            8f,
            viewBinding?.root?.context!!
        ).toInt()

        marginItemDecoration = MarginItemDecoration(
            sideMargin,
            verticalMargin,
            0,
            true
        )

        viewBinding?.contentRecyclerView?.getRecyclerView()?.addItemDecoration(marginItemDecoration)

        viewBinding?.contentRecyclerView?.contentLoaded(true)
    }

    /**
     * Left empty because content comes only through the FLASH_CARDS_LOADED event.
     */
    override fun loadNewContent(shouldClearLoadedNotifications: Boolean) {

    }

    override fun clearItemsinRecyclerViewAdapter() {

    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return adapter
    }

    private fun loadData() {
        // Stays in the loading state until a FLASH_CARDS_LOADED reply calls setDataLoaded(true).
        setDataLoaded(false)

        // Request data
        EventBus.getDefault().post(
            MessageEvent(
                "REFRESH_FLASH_CARD_OVERVIEW_DATA"
            )
        )
    }

    private fun setDataLoaded(dataLoaded: Boolean) {
        if (dataLoaded) {
            viewBinding?.contentRecyclerView?.contentLoaded(true)
            // Only the loaded case also reports the next elements as loaded.
            nextElementsLoaded(true)
        }
        else
            viewBinding?.contentRecyclerView?.contentLoaded(false)
    }

    /**
     * Events are delivered on the main thread, so the adapter and views can be changed here
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "FLASH_CARDS_LOADED" -> {
                // Events are ignored unless the host is a StudyFlashCardActivityK, since only that
                // activity provides the cards.
                if (activity == null || activity !is StudyFlashCardActivityK) {
                    return
                }

                val flashCardActivity = activity as StudyFlashCardActivityK
                // The cards are read in the current newsfeedContentOrderType, so changing the
                // order and reloading gives the re-sorted list.
                flashCards = flashCardActivity.getFlashCards(newsfeedContentOrderType)

                // Update recycler view data
                adapter.setData(flashCards!!)
                adapter.notifyDataSetChanged()

                setDataLoaded(true)
            }
            "FC_RESET_STATS_EVENT", "FC_SYNC_CARD_DATA" -> adapter.notifyDataSetChanged()
        }
    }
}
