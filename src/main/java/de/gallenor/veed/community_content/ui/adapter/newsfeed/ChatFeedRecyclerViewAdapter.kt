package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.feed.ChatFeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.ChatViewHolder
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.filter.FeedFilterCollection
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The chat list of the chat feed: the user's chats, or the blocked ones. Keeps every loaded chat
 * in allChats and shows only the filtered subset in visibleChats. Rows and getData read
 * visibleChats.
 */
class ChatFeedRecyclerViewAdapter(private val newsfeedFragment: ChatFeedFragment) : StateAdapterK() {
    private var allChats: ArrayList<Chat> = ArrayList()
    private var visibleChats: ArrayList<Chat> = ArrayList()
    var showingFilteredResults = false
    private var chatsDisposable: Disposable? = null

    override fun getData(): ArrayList<*> {
        return visibleChats
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_chat, parent, false)
        return ChatViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        (viewHolder as ChatViewHolder).setContent(visibleChats[i])
    }

    override fun getItemCount(): Int {
        // While the first load runs, no rows are shown, even if visibleChats still holds chats
        // from earlier.
        if (state === LoadingStateAdapterK.State.INIT_LOADING) {
            return 0
        }
        return visibleChats.size
    }

    /**
     * Reloads the user's chats, or the blocked chats while those are shown.
     */
    fun updateChats() {
        if (AppDataHolder.getInstance().isShowingBlockedChats) {
            getBlockedChats()
            return
        }
        loadChats(ApiClientOAuthK.chats)
    }

    fun getBlockedChats() {
        loadChats(ApiClientOAuthK.blockedUsersList)
    }

    private fun loadChats(call: Observable<ArrayList<Chat>>) {
        chatsDisposable?.dispose()
        // Results are delivered on the main thread because they change adapter data.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ArrayList<Chat>> {
                    override fun onSubscribe(d: Disposable) {
                        chatsDisposable = d
                    }
                    override fun onNext(chats: ArrayList<Chat>) {
                        updateWithChats(chats)
                        newsfeedFragment.notifyRefreshComplete()
                    }

                    override fun onError(e: Throwable) {
                        newsfeedFragment.setLoadState(LoadingStateAdapterK.State.FAILED)
                        newsfeedFragment.notifyRefreshComplete()
                    }

                    override fun onComplete() {}
                })
    }

    private fun updateWithChats(chats: ArrayList<Chat>) {
        // Deleted chats are not listed.
        allChats = ArrayList(chats.filter { !it.deleted })
        visibleChats = ArrayList(allChats)

        // The stored chat filter is reapplied, so a refreshed list matches the filter the user
        // already chose.
        applyFilters(AppDataHolder.getInstance().getFeedFilter(FeedContentType.CHAT_CONVERSATIONS, false))
    }

    fun clearItems() {
        allChats.clear()
        visibleChats.clear()
        notifyDataSetChanged()
    }

    /**
     * A null filter shows all chats. A non-null filter keeps only matching chats.
     */
    fun applyFilters(feedFilterCollection: FeedFilterCollection?) {
        val filteredList = ArrayList<Chat>()

        if (feedFilterCollection != null) {
            for (chat in allChats) {
                if (feedFilterCollection.isMatchingItemForFilters(chat)) {
                    filteredList.add(chat)
                }
            }
        } else {
            filteredList.addAll(allChats)
        }

        showingFilteredResults = feedFilterCollection != null
        visibleChats = filteredList

        newsfeedFragment.loadingStateAdapter?.setFilteredResults(showingFilteredResults)
        // An empty result switches the fragment to the EMPTY state; any chat switches it to IDLE.
        newsfeedFragment.setLoadState(
                if (visibleChats.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
        notifyDataSetChanged()
    }
}
