/*
 * Tells DiffUtil how to compare two lists of AiConversation entries, matching items by id. Both
 * lists must be non-null, since the size methods force-unwrap them.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil
import de.gallenor.veed.entities.chat.AiConversation

class AiConversationsDiffCallback(
    private val oldList: List<AiConversation?>?,
    private val newList: List<AiConversation?>?
) : DiffUtil.Callback() {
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
        // Because && binds tighter than ||, this reports changed contents for the last old
        // position, or whenever the new position is 1, so DiffUtil rebinds those rows.
        if (oldList != null && oldItemPosition == oldList.lastIndex || newItemPosition == (1)) {
            return false
        }
        return oldList?.getOrNull(oldItemPosition)?.id == newList?.getOrNull(newItemPosition)?.id
    }
}
