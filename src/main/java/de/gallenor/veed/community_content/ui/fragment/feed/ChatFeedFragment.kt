/*
 * Shows a list of chats as a feed. The list is a header section with a "messages" title and a more
 * button, followed by a chat adapter, both wrapped in a LoadingStateAdapterK that also supplies an
 * empty view through this class. Chat data is refreshed through the chat adapter on resume, on
 * refresh, and when EventBus messages arrive. Those messages can also apply feed filters or open
 * the chat preferences sheet.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.adapter.newsfeed.ChatFeedRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_content.ChatPreferencesBottomSheetProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.adapter.c_main.loading_state.HeaderSectionAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.navigation.TopBarViewNew

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatFeedFragment : FeedFragment(), EmptyFeedViewHandler {

    private var headerSectionAdapter: HeaderSectionAdapter? = null
    private var chatFeedRecyclerViewAdapter: ChatFeedRecyclerViewAdapter? = null

    private var contentSourceId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null arguments bundle throws here because of the !!, while a bundle without the key
        // yields Bundle.getInt's default of 0.
        contentSourceId = arguments?.getInt("content_source_id")!!
        isPrimary = true

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setupRecyclerViewAdapter() {
        chatFeedRecyclerViewAdapter = ChatFeedRecyclerViewAdapter(this)

        headerSectionAdapter = HeaderSectionAdapter(requireContext())

        // The loading-state adapter wraps the chat adapter, so newsfeedContentType must already be
        // set by the time the base class calls this method; otherwise the !! throws.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, chatFeedRecyclerViewAdapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)
        // Inserting the header at index 0 places the title row ahead of the chat items in the
        // combined adapter.
        loadingStateAdapter?.insertAdapter(headerSectionAdapter!!, 0)

        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!)

        refreshDecor = null
        val decorList = arrayListOf(HeaderItem().apply {
            title = requireContext().getString(R.string.messages)
            hasButton = true
        })
        headerSectionAdapter?.setHeaderItems(decorList)
        // Only the 16 dp value is converted to pixels here. The !! on binding's context throws if
        // the view binding is absent.
        this.listItemDecoration = MarginItemDecoration(0, 0, Ui_Utils.convertDpToPixel(16f, binding?.root?.context!!).toInt(), true)
        binding?.concatRecyclerView?.addItemDecoration(this.listItemDecoration!!)

        // The more button forwards to the activity's top bar as MORE_OPTIONS. The cast throws a
        // ClassCastException if this fragment is hosted by any activity other than
        // FeedContentActivity.
        headerSectionAdapter?.initialize(object : HeaderSectionAdapter.OnMoreButtonCLicked {
            override fun moreCLicked() {
                (requireActivity() as FeedContentActivity).topBarViewNew?.interfaceListener?.headerItemClicked(TopBarViewNew.HeaderItem.MORE_OPTIONS)
            }
        })
    }


    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return chatFeedRecyclerViewAdapter!!
    }

    override fun clearItemsinRecyclerViewAdapter() {
        chatFeedRecyclerViewAdapter?.clearItems()
    }

    /**
     * resetItems plays no part here. The state is stored in loadState, then the chat adapter is
     * asked to update, so paging is left to the adapter.
     */
    override fun loadNewContent(resetItems: Boolean, state: LoadingStateAdapterK.State?) {
        loadState = state

        chatFeedRecyclerViewAdapter?.updateChats()
    }

    override fun refresh() {
        loadNewContent(true, LoadingStateAdapterK.State.INIT_LOADING)
    }

    override fun onResume() {
        super.onResume()

        // Resuming before the base class marks the fragment initialized skips the update, so the
        // adapter is not asked for chats during the first setup.
        if (isInitialized) {
            chatFeedRecyclerViewAdapter?.updateChats()
        }
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistration in onDestroy, so events reach this
        // fragment for its whole lifetime. EventBus requires the @Subscribe method below to exist
        // for register to succeed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * ThreadMode.MAIN delivers each event on the main thread, which lets the adapter and views be
     * touched directly. Messages with any other text fall through the when and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageReceivedEvent: MessageEvent) {
        messageReceivedEvent.message?.let {
            when (it) {
                "REFRESH_CHATS" -> {
                    chatFeedRecyclerViewAdapter?.updateChats()
                }
                "UPDATE_CHATS" -> {
                    // The loading state and empty view are reset first so the list shows loading
                    // while either the blocked chats or the regular chats are fetched.
                    loadState = LoadingStateAdapterK.State.INIT_LOADING
                    updateEmptyAdapter()
                    if (AppDataHolder.getInstance().isShowingBlockedChats) {
                        //Request blocked chats
                        chatFeedRecyclerViewAdapter?.getBlockedChats()
                    } else {
                        refresh()
                    }
                }
                "FEED_FILTER_UPDATED" -> {
                    chatFeedRecyclerViewAdapter?.applyFilters(AppDataHolder.getInstance().getFeedFilter(newsfeedContentType, false))
                }
                "SHOW_CHAT_PREFERENCES" -> {
                    val chatPreferenceBottomSheet = ChatPreferencesBottomSheetProvider.createInstance()
                    // The !! throws if the provider returns null. The sheet is shown with
                    // childFragmentManager, which ties it to this fragment, under the
                    // CHAT_PREFERENCES tag.
                    if (!chatPreferenceBottomSheet?.isAdded!!) {
                        chatPreferenceBottomSheet.show(childFragmentManager, ExtendedAppCompatActivity.CHAT_PREFERENCES)
                    }
                }
            }
        }
    }

    /**
     * A new empty view is built on each call, configured for the current content type.
     */
    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        return EmptyDefaultView(requireContext()).apply {
            setGenericEmptyViews(newsfeedContentType)
        }
    }
}
