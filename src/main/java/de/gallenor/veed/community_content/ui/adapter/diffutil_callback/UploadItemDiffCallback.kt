/*
 * Tells DiffUtil how two upload-item lists differ, matching entries only by getGeneratedId.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.upload.UploadItem

class UploadItemDiffCallback(private var oldList: ArrayList<UploadItem>?, private var newList: ArrayList<UploadItem>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.getGeneratedId() == newList?.get(newItemPosition)?.getGeneratedId()
    }

    /**
     * Contents count as unchanged whenever the generated ids are equal, so an item whose other
     * fields changed is not reported as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.getGeneratedId() == newList?.get(newItemPosition)?.getGeneratedId()
    }
}
