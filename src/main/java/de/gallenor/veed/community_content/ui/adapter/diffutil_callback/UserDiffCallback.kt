/*
 * Tells DiffUtil how two user lists differ, matching entries only by userId.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.user.User

class UserDiffCallback(private var oldList: List<User?>?, private var newList: List<User?>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The safe calls make a null entry equal to a user whose userId is null, and two null
        // entries equal to each other.
        return oldList?.get(oldItemPosition)?.userId == newList?.get(newItemPosition)?.userId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.userId == newList?.get(newItemPosition)?.userId
    }
}
