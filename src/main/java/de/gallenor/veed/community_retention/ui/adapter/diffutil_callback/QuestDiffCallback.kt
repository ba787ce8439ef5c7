/*
 * Supplies RecyclerView's DiffUtil with a comparison of two quest lists. A quest in the old list
 * and one in the new list count as the same item when their userQuestId matches. They count as
 * unchanged only when status, progress and title all match.
 */
package de.gallenor.veed.community_retention.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.quest.Quest

import java.util.ArrayList

class QuestDiffCallback (private val oldList: ArrayList<Quest>?, private val newList: ArrayList<Quest>?) : DiffUtil.Callback(){
    /**
     * Both size methods use !!, so a null list throws a NullPointerException here, even though the
     * item comparisons below use safe calls.
     */
    override fun getOldListSize(): Int{
        return oldList!!.size
    }

    override fun getNewListSize(): Int{
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldUserQuestId: Int? = oldList?.get(oldItemPosition)?.userQuestId
        val newUserQuestId: Int? = newList?.get(newItemPosition)?.userQuestId
        // If both lookups yield null, the == returns true and the items count as the same.
        return oldUserQuestId == newUserQuestId
    }

    /**
     * Fields are compared in the order status, progress, title, returning at the first mismatch.
     * For example, with equal status and progress 3 vs 4 it returns false and never reads the
     * titles.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        var result = false
        val oldStatus: Quest.QuestStatus? = oldList?.get(oldItemPosition)?.status
        val newStatus: Quest.QuestStatus? = newList?.get(newItemPosition)?.status
        result = oldStatus == newStatus
        if (!result) return false

        val oldProgress: Int? = oldList?.get(oldItemPosition)?.progress
        val newProgress: Int? = newList?.get(newItemPosition)?.progress
        result = oldProgress == newProgress
        if (!result) return false

        val oldTitle: String? = oldList?.get(oldItemPosition)?.title
        val newTitle: String? = newList?.get(newItemPosition)?.title
        result = oldTitle == newTitle
        if (!result) return false

        return true
    }
}
