/*
 * Compares two mixed search-result lists for DiffUtil, where only StudyMaterial entries can ever
 * match. Any other element, including null, is neither the same item nor the same content.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.StudyMaterial

class StudyMaterialSearchDiffCallback(private var oldList: List<Any?>?, private var newList: List<Any?>?) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldValue = oldList?.get(oldItemPosition)
        val newValue = newList?.get(newItemPosition)

        // For example, a StudyMaterial at the old position and a non-StudyMaterial object at the
        // new one give false, so DiffUtil handles that pair as a removal plus an insertion.
        return if(oldValue is StudyMaterial && newValue is StudyMaterial) ((oldValue).getContentType() == newValue.getContentType() && (oldValue).id == (newValue).id)  else false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldValue = oldList?.get(oldItemPosition)
        val newValue = newList?.get(newItemPosition)

        return if(oldValue is StudyMaterial && newValue is StudyMaterial) oldValue.isSameContent(newValue) else false
    }
}
