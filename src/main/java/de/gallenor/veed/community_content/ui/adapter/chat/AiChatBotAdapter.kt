/*
 * Shows one AI chat conversation as ChatAiMessage rows mixed with Int 1 entries, and any Int entry
 * is bound to a scroll-to placeholder view. postMessage puts a new message at index 0 with a
 * placeholder in front of it, so recent messages sit at the start, while openConversation puts one
 * placeholder first and addOlderMessages appends at the end. A message with id -1 is temporary:
 * replaceTemporaryMessage swaps it in place and clearTemporaryMessages drops it.
 */
package de.gallenor.veed.community_content.ui.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.chat.AiChatBotMessageViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.chat.ScrollToPlaceHolder
import de.gallenor.veed.entities.chat.AiChatInterface
import de.gallenor.veed.entities.chat.ChatAiMessage
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class AiChatBotAdapter(private val aiChatInterface: AiChatInterface) : StateAdapterK() {

    private var allMessages: ArrayList<Any> = ArrayList()

    /**
     * View type ids; getItemViewType maps every entry that is not a ChatAiMessage to
     * ScrollBottomItem.
     */
    private val ChatItem: Int = 0
    private val ScrollBottomItem: Int = 1

    override fun getData(): ArrayList<*> = allMessages

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ChatItem) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_ai_chatbot_message, parent, false)
            AiChatBotMessageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_scroll_to_placeholder, parent, false)
            ScrollToPlaceHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = allMessages[position]) {
            is ChatAiMessage -> {
                // A message is flagged as a scope change only when the next entry is a
                // ChatAiMessage with a different scope; the last entry, or one followed by a
                // placeholder, gets false. The flag is written onto the item during binding.
                val next = allMessages.getOrNull(position + 1) as? ChatAiMessage
                item.showScopeChange = next?.let { it.scope != item.scope } ?: false
                (holder as AiChatBotMessageViewHolder).setContent(item, aiChatInterface)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (allMessages[position] is ChatAiMessage) {
            ChatItem
        } else {
            ScrollBottomItem
        }
    }

    override fun getItemCount(): Int {
        return allMessages.size
    }

    fun addOlderMessages(list: ArrayList<ChatAiMessage>?) {
        if (list != null && list.isNotEmpty()) {
            allMessages.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun openConversation(list: ArrayList<ChatAiMessage>?) {
        if (list != null && list.isNotEmpty()) {
            allMessages.clear()
            // The Int 1 is stored as a placeholder entry ahead of the loaded messages.
            allMessages.add(1)
            allMessages.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun replaceTemporaryMessage(message: ChatAiMessage?) {
        // A null message is ignored, and nothing changes when no temporary message with id -1 is
        // present.
        if (message == null) return
        val index = allMessages.indexOfFirst { it is ChatAiMessage && it.id == -1 }
        if (index >= 0) {
            allMessages[index] = message
            notifyItemChanged(index)
        }
    }

    fun postMessage(tmpAiChatBotMessage: ChatAiMessage, clearAll: Boolean) {
        if (clearAll) {
            allMessages.clear()
        } else {
            // On a list of Any, remove(1) removes the first entry equal to the Int 1, the
            // placeholder, not the entry at index 1.
            allMessages.remove(1)
        }
        // The order matters: the message goes to index 0 first and the placeholder is then pushed
        // in front of it, giving [1, message, ...].
        allMessages.add(0, tmpAiChatBotMessage)
        allMessages.add(0, 1)
        notifyDataSetChanged()
    }

    fun clear() {
        allMessages.clear()
        notifyDataSetChanged()
    }

    fun clearTemporaryMessages() {
        val index = allMessages.indexOfFirst { it is ChatAiMessage && it.id == -1 }
        if (index >= 0) {
            allMessages.removeAt(index)
            // After the removal every remaining row is rebound, because neighbours' scope-change
            // flags depend on which entry follows them.
            notifyItemRemoved(index)
            notifyItemRangeChanged(0, allMessages.size)
        }
    }
}
