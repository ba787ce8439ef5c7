/*
 * Tells DiffUtil how old and new notification lists map onto each other for the discussion list.
 * DiffUtil calls areItemsTheSame first and calls areContentsTheSame only on matched pairs, so both
 * methods repeat the same forced mismatches in the same order. Question pairs get a field-by-field
 * check in isQuestionContentSame.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.question.Question

class DiscussionDiffCallback(private var oldList: List<Notification?>?, private var newList: List<Notification?>?) : DiffUtil.Callback() {

    /**
     * Every access uses !!, so a null list or a null element throws NullPointerException mid-diff.
     */
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // An item with id 57 never matches, so DiffUtil removes and reinserts it on every diff.
        if (oldList!![oldItemPosition]!!.id == 57){
            return false
        }
        // The flag is read from the shared AppDataHolder at diff time, and only the old item's
        // type is checked; while the flag is set, an old NEW_UPLOADS item is always replaced.
        if (oldList!![oldItemPosition]!!.notificationId == Notification.Type.NEW_UPLOADS && AppDataHolder.getInstance().reloadDocumentWidget){
            return false
        }
        // Example: old id -3 and new id -8, both for question 10, count as one item; if the new
        // item is not a question, the check falls through to id equality.
        if (oldList!![oldItemPosition]!!.id < 0 && oldList!![oldItemPosition]!!.isQuestionType) {
            if (newList!![newItemPosition]!!.isQuestionType) {
                return oldList!![oldItemPosition]!!.questionItem.id == newList!![newItemPosition]!!.questionItem.id
            }
        }
        return oldList!![oldItemPosition]!!.id == newList!![newItemPosition]!!.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldList!![oldItemPosition]!!.id == 57){
            return false
        }
        if (oldList!![oldItemPosition]!!.notificationId == Notification.Type.NEW_UPLOADS && AppDataHolder.getInstance().reloadDocumentWidget){
            return false
        }
        if (oldList!![oldItemPosition]!!.id < 0 && oldList!![oldItemPosition]!!.isQuestionType) {
            if (newList!![newItemPosition]!!.isQuestionType) {
                return oldList!![oldItemPosition]!!.questionItem.id == newList!![newItemPosition]!!.questionItem.id && oldList!![oldItemPosition]!!.questionItem.isInappropriateContent == newList!![newItemPosition]!!.questionItem.isInappropriateContent
            }
        }
        if (oldList!![oldItemPosition]!!.isQuestionType && newList!![newItemPosition]!!.isQuestionType) {
            // Question items
            return isQuestionContentSame(oldList!![oldItemPosition]!!.questionItem, newList!![newItemPosition]!!.questionItem)
        }
        // Only reached for pairs that areItemsTheSame matched by id, so non-question items always
        // count as unchanged.
        return oldList!![oldItemPosition]!!.id == newList!![newItemPosition]!!.id
    }

    /**
     * Fields not checked here never trigger a rebind.
     */
    private fun isQuestionContentSame(questionItem: Question, questionItem2: Question): Boolean {
        if (questionItem.id != questionItem2.id) {
            return false
        }
        if (questionItem.answersCount != questionItem2.answersCount) {
            return false
        }
        if (questionItem.isAnswered != questionItem2.isAnswered) {
            return false
        }
        if (questionItem.isAnonymous != questionItem2.isAnonymous) {
            return false
        }
        if (questionItem.isInappropriateContent != questionItem2.isInappropriateContent) {
            return false
        }
        if (questionItem.creator.avatarUrl != questionItem2.creator.avatarUrl) {
            return false
        }
        return true
    }
}
