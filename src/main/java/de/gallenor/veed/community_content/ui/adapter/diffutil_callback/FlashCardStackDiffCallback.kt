/*
 * Diffs flash card stack lists by id, rebinding a matched stack only when its downloadsAndViews or
 * followCount differ.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.flash_cards.FlashCardStack

/**
 * Both lists must be non-null or the size getters throw.
 */
class FlashCardStackDiffCallback(private var oldList: List<FlashCardStack?>?, private var newList: List<FlashCardStack?>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null element gives a null id, so two nulls match.
        return oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Null elements throw here through !!.
        return isFlashcardContentSame(oldList?.get(oldItemPosition)!!, newList?.get(newItemPosition)!!)
    }

    private fun isFlashcardContentSame(flashcardStackOld: FlashCardStack, flashcardStackNew: FlashCardStack): Boolean {
        // Check if relevant data is the same, do not compare everything
        if (flashcardStackOld.id != flashcardStackNew.id) {
            return false
        }
        // The counts are the only content compared, so a change to another field with equal counts
        // is not redrawn.
        if (flashcardStackOld.downloadsAndViews != flashcardStackNew.downloadsAndViews) {
            return false
        }
        return if (flashcardStackOld.followCount != flashcardStackNew.followCount) {
            false
        } else true
    }
}
