/*
 * Compares old and new Answer lists for DiffUtil. Items are matched by id, and a row counts as
 * unchanged only when text, isBest, isAnonymous and updatedAt all match. Neither list may be null,
 * since the size methods force-unwrap them.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil
import de.gallenor.veed.entities.question.Answer

class AnswerDiffCallback(private val oldList: List<Answer?>?, private val newList: List<Answer?>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    /**
     * getOrNull yields null for a missing or null entry, so two null entries compare as equal on
     * every field.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList?.getOrNull(oldItemPosition)?.text == newList?.getOrNull(newItemPosition)?.text
                && oldList?.getOrNull(oldItemPosition)?.isBest == newList?.getOrNull(newItemPosition)?.isBest
                && oldList?.getOrNull(oldItemPosition)?.isAnonymous == newList?.getOrNull(newItemPosition)?.isAnonymous
                && oldList?.getOrNull(oldItemPosition)?.updatedAt == newList?.getOrNull(newItemPosition)?.updatedAt)
    }

}
