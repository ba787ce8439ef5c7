/*
 * Diffs a chat list that mixes Message and MessageStickyDate entries held as Any. Items match only
 * within the same type and by id. Content compares text, deletion time and update time for
 * messages, and the display string for date headers.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.chat.Message
import de.gallenor.veed.entities.chat.MessageStickyDate

class MessageDiffCallback(
    private var oldList: List<Any?>?,
    private var newList: List<Any>?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)

        if(oldItem is Message && newItem is Message) {
            return oldItem.id == newItem.id
        }

        if(oldItem is MessageStickyDate && newItem is MessageStickyDate) {
            return oldItem.id == newItem.id
        }

        // A message and a date header never count as the same item, even when their ids are equal.
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // !! throws if an element or the old list is null.
        val oldItem = oldList?.get(oldItemPosition)!!
        val newItem = newList?.get(newItemPosition)!!

        return isMessageContentTheSame(oldItem, newItem)
    }

    private fun isMessageContentTheSame(messageOld: Any, messageNew: Any): Boolean {
        if(messageOld is Message && messageNew is Message) {
            if (messageOld.id != messageNew.id) {
                return false
            }
            if (messageOld.text != messageNew.text) {
                return false
            }
            if (messageOld.deletedAt != messageNew.deletedAt) {
                return false
            }
            // A difference in any of these four fields rebinds the message.
            if (messageOld.updatedAt != messageNew.updatedAt) {
                return false
            }
            return true
        }

        if(messageOld is MessageStickyDate && messageNew is MessageStickyDate){
            // Date headers compare only displayTimeString, not id.
            if (messageOld.displayTimeString != messageNew.displayTimeString) {
                return false
            }
            return true
        }

        // Mixed types are never equal in content; this is not reached, because areItemsTheSame
        // already rejects mixed pairs.
        return false
    }
}
