/*
 * Diffs lists of career corner jobs, using the id alone for both identity and content.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.career.CareerCornerJob

class JobVibesCallback(
    private var oldList: List<CareerCornerJob?>?,
    private var newList: List<CareerCornerJob?>?
) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Null elements give null ids, and two nulls match.
        return oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    /**
     * DiffUtil calls this only after the ids matched, so it returns true and a job whose other
     * fields change is never rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)?.id
        val newItem = newList?.get(newItemPosition)?.id
        return oldItem == newItem
    }
}
