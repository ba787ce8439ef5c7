/*
 * Shows a chat as a RecyclerView list that mixes Message items and MessageStickyDate separators in
 * one untyped list. getItemViewType tags each entry as DATE_ITEM or MESSAGE_ITEM.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts using the same type
 * test, so these three must stay in step. Each method that changes the list posts its work through
 * the activity's runOnUiThread, so the list swap and the notify call happen together on the main
 * thread.
 */
package de.gallenor.veed.community_content.ui.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.activity.ChatActivity
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.MessageDiffCallback
import de.gallenor.veed.community_content.ui.viewHolder.chat.MessageDateViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.chat.MessageViewholder
import de.gallenor.veed.entities.chat.Message
import de.gallenor.veed.entities.chat.MessageStickyDate
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class MessagesAdapter(private var chatActivity: ChatActivity) : StateAdapterK() {
    var allMessages: ArrayList<Any> = arrayListOf()
    var selectedMessageId = -1

    val DATE_ITEM = 1
    var MESSAGE_ITEM = 0
        private set

    /**
     * Returns the live list itself, not a copy.
     */
    override fun getData(): ArrayList<*> {
        return allMessages
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        var viewHolder: RecyclerView.ViewHolder
        // A view type of DATE_ITEM inflates the date row; any other value, MESSAGE_ITEM included,
        // gets the message row.
        if (viewType == DATE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_message_date, parent, false)
            viewHolder = MessageDateViewHolder(view, this)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_message, parent, false)
            viewHolder = MessageViewholder(view,this)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This must use the same MessageStickyDate test as getItemViewType, or the cast to the
        // holder type fails.
        if (allMessages[position] is MessageStickyDate) {
            (holder as MessageDateViewHolder).setContent(allMessages[position] as MessageStickyDate)
        } else {
            (holder as MessageViewholder).setContent(allMessages[position] as Message)
        }
    }

    override fun getItemViewType(position: Int): Int {
        var type = MESSAGE_ITEM

        if (allMessages[position] is MessageStickyDate) {
            type = DATE_ITEM
        }

        return type
    }

    override fun getItemCount(): Int {
        return allMessages.count()
    }

    /**
     * Replaces the whole list and lets DiffUtil, through MessageDiffCallback, work out the
     * inserts, removals and moves against a snapshot of the previous list.
     */
    fun addItems(newList: ArrayList<Any>) {
        chatActivity.runOnUiThread(Runnable {
            val oldList = ArrayList<Any>(this.allMessages) //Just ref would not work
            this.allMessages = newList
            val diffChartEntry = MessageDiffCallback(oldList, newList)
            val diffResult = DiffUtil.calculateDiff(diffChartEntry)
            diffResult.dispatchUpdatesTo(this)
            // Clears only the snapshot; allMessages now refers to newList, which is untouched.
            oldList.clear()
        })
    }

    /**
     * Expects newList to be the old list with extra items placed at the front. With 20 old and 30
     * new entries, 10 rows are reported as inserted at position 0.
     */
    fun insertItems(newList: ArrayList<Any>) {
        this.chatActivity.runOnUiThread(Runnable {
            val insertCount = this.allMessages.count()
            this.allMessages = newList
            notifyItemRangeInserted(0, newList.count() - insertCount)
        })
    }

    fun updateItem(msg: Message) {
        this.chatActivity.runOnUiThread(Runnable {
            // Replaces every Message whose id matches and refreshes each such row; if none
            // matches, nothing changes.
            this.allMessages.forEachIndexed { index, obj -> if (obj is Message && obj.id == msg.id) {
                allMessages[index] = msg
                notifyItemChanged(index)
            }
            }
        })
    }

    fun addItem(message: Any) {
        this.chatActivity.runOnUiThread(Runnable {
            this.allMessages.add(message)
            // The position is the last entry, which is the appended one.
            notifyItemInserted(allMessages.size - 1)

        })
    }
}
