/*
 * Tells DiffUtil how two study-material lists differ: entries count as the same item when both
 * content type and id match, and their contents are then compared with isSameContent.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.StudyMaterial

/**
 * Both lists must be non-null before DiffUtil reads them, because the size methods throw on null.
 */
class StudyMaterialDiffCallback(private var oldList: ArrayList<StudyMaterial>?, private var newList: ArrayList<StudyMaterial>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.getContentType() == newList?.get(newItemPosition)?.getContentType() && oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList!![oldItemPosition].isSameContent(newList!![newItemPosition])
    }
}
