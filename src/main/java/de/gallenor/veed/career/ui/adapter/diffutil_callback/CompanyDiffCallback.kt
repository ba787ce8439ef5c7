package de.gallenor.veed.career.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.company.Company

/**
 * Compares two lists of companies by id: the same id is the same company, and its row is not
 * rebound.
 */
class CompanyDiffCallback(private val oldList: ArrayList<Company>?, private val newList: ArrayList<Company>?) : DiffUtil.Callback() {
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
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
