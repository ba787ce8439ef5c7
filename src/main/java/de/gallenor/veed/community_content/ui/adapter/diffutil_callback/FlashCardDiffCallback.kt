/*
 * Diffs flash card lists by id, rebinding a matched card only when its bookmark or assessment
 * state changes.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.flash_cards.FlashCard

class FlashCardDiffCallback(private var oldList: List<FlashCard?>?, private var newList: List<FlashCard?>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null element yields a null id, so two nulls count as the same item.
        return oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Unlike areItemsTheSame, a null element here throws NullPointerException.
        return isFlashcardContentSame(oldList?.get(oldItemPosition)!!, newList?.get(newItemPosition)!!)
    }

    private fun isFlashcardContentSame(flashcardOld: FlashCard, flashcardNew: FlashCard): Boolean {
        // Check if relevant data is the same, do not compare everything
        if (flashcardOld.id != flashcardNew.id) {
            return false
        }
        // Only bookmark and assessmentId are compared; changes to any other field leave the bound
        // view as it is.
        if (flashcardOld.isBookmark != flashcardNew.isBookmark) {
            return false
        }
        return if (flashcardOld.assessmentId != flashcardNew.assessmentId) {
            false
        } else true
    }
}
