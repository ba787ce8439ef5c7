/*
 * Diffs two document lists, matching items by id and leaving content equality to
 * Document.isSameContent.
 */
package de.gallenor.veed.community_content.ui.adapter.diffutil_callback

import androidx.recyclerview.widget.DiffUtil

import de.gallenor.veed.entities.document.Document

class DocumentDiffCallback(private var oldList: List<Document?>?, private var newList: List<Document?>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList!!.size
    }

    override fun getNewListSize(): Int {
        return newList!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Safe calls turn a null element into a null id, so two null elements match.
        return oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Here !! throws if either element is null.
        return oldList!![oldItemPosition]!!.isSameContent(newList!![newItemPosition]!!)
    }
}
