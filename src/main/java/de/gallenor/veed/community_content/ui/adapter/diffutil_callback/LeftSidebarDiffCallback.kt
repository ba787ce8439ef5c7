/*
 * Diffs left sidebar item lists by id only, for both identity and content.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem

class LeftSidebarDiffCallback(private var oldList: List<LeftSidebarItem?>?, private var newList: List<LeftSidebarItem?>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null element yields a null id, and two nulls match.
        val oldItem = oldList?.get(oldItemPosition)?.id
        val newItem = newList?.get(newItemPosition)?.id
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This is the same id check as areItemsTheSame, so it is true for every pair DiffUtil asks
        // about, and changes to other fields never rebind.
        val oldItem = oldList?.get(oldItemPosition)?.id
        val newItem = newList?.get(newItemPosition)?.id
        return oldItem == newItem
    }
}
