/*
 * Applies one page of AI conversation history to the fragment's history adapter and load-state
 * adapter. It also sets the fragment's paging flags. The page number decides the path: page 1 goes
 * through reloadHistory, and later pages go through setItems. requestInProgress is cleared on both
 * success and error, so the fragment can issue the next request.
 */
package de.gallenor.veed.community_content.ui.fragment.chat

import de.gallenor.veed.entities.chat.AllAiConversations
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ConversationHistoryObserver(
    private val page: Int,
    private val fragment: AiChatBotBottomSheetFragmentNew
) : Observer<AllAiConversations> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(options: AllAiConversations) {
        // A full page of exactly 15 sets historyHasMoreItems to true, so the loading that ends
        // there relies on a following empty page reaching the last branch.
        if (options.conversationsList != null && options.conversationsList!!.isNotEmpty()) {
            if (page == 1) {
                fragment.historyAdapter?.reloadHistory(options.conversationsList!!)
                fragment.historyLoadStateAdapter!!.setState(LoadingStateAdapterK.State.IDLE)
            } else {
                fragment.historyAdapter?.setItems(options.conversationsList!!)
                fragment.historyLoadStateAdapter!!.setState(LoadingStateAdapterK.State.IDLE)
            }

            // fewer than 15 results means this was the last page
            fragment.historyHasMoreItems = options.conversationsList!!.size >= 15
        } else if (page == 1) {
            // An empty first page shows the EMPTY state and leaves historyHasMoreItems as it was.
            fragment.historyLoadStateAdapter!!.setState(LoadingStateAdapterK.State.EMPTY)
        } else {
            fragment.historyHasMoreItems = false
            fragment.historyLoadStateAdapter!!.setState(LoadingStateAdapterK.State.IDLE)
        }

        fragment.requestInProgress = false
    }

    override fun onError(e: Throwable) {
        // Only the flag is reset; the load state and historyHasMoreItems stay unchanged, so a
        // later request can retry the same page.
        fragment.requestInProgress = false
    }

    override fun onComplete() {
        // No-op
    }
}
