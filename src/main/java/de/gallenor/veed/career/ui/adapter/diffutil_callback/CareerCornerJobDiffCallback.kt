package de.gallenor.veed.career.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.career.CareerCornerJob

/**
 * Compares two lists of career corner jobs by id (the header row has id -999). A job whose saved
 * or dismissed action changed is rebound.
 */
class CareerCornerJobDiffCallback(private val oldList: ArrayList<CareerCornerJob>?, private val newList: ArrayList<CareerCornerJob>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition) &&
                oldList?.get(oldItemPosition)?.action == newList?.get(newItemPosition)?.action
    }
}
