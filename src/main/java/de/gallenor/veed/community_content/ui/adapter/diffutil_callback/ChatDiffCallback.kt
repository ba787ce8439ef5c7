/*
 * Diffs two Chat lists for DiffUtil, matching entries by id and treating one as unchanged only if
 * isChatContentTheSame finds no difference. Both lists and every compared entry must be non-null,
 * because the !! unwraps throw otherwise.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil
import de.gallenor.veed.entities.chat.Chat

class ChatDiffCallback(private val oldList: ArrayList<Chat?>?, private val newList: ArrayList<Chat?>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isChatContentTheSame(oldList!![oldItemPosition]!!, newList!![newItemPosition]!!)
    }

    /**
     * Checks the fields in turn and returns at the first mismatch: id, unread count, last message
     * id, updatedAt, then lastMessageSentAt.
     */
    private fun isChatContentTheSame(chatItem1: Chat, chatItem2: Chat): Boolean {
        if (chatItem1.id != chatItem2.id) return false
        if (chatItem1.unreadMessages != (chatItem2.unreadMessages)) return false
        if (chatItem1.lastMessage?.id != (chatItem2.lastMessage?.id)) return false
        if (chatItem1.updatedAt != (chatItem2.updatedAt)) return false
        return chatItem1.lastMessageSentAt == chatItem2.lastMessageSentAt
    }
}
