/*
 * Shows a study list as one RecyclerView mixing StudyListItem rows and StudyListItemHeader rows in
 * a single untyped list. The runtime class of each entry chooses its view type, holder and stable
 * id. Anything that is not a StudyListItem is created and bound as a header. setItems adopts the
 * caller's list by reference and refreshes only on request. updateItem stamps or clears completion
 * and reports it to the owning StudyListActivity.
 */
package de.gallenor.veed.community_content.ui.adapter.study_list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.activity.StudyListActivity
import de.gallenor.veed.community_content.ui.viewHolder.study_list.StudyListItemHeaderViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_list.StudyListItemViewHolder
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.entities.study_list.StudyListItemHeader
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

import java.util.Date

class StudyListsItemRecyclerViewAdapter(var activity: StudyListActivity) : StateAdapterK() {
    private var items = ArrayList<Any>()

    private val DOC_ITEM = 0
    private val HEADER_ITEM = 1

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DOC_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.viewholder_study_list_item, parent, false
            )
            StudyListItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.viewholder_study_lists_item_header, parent, false
            )
            StudyListItemHeaderViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries must be StudyListItem or StudyListItemHeader; any other type fails the header
        // cast here.
        if (items[position] is StudyListItem) {
            val documentHolder = holder as StudyListItemViewHolder
            documentHolder.setContent((items[position] as StudyListItem).document)
        } else {
            val headerHolder = holder as StudyListItemHeaderViewHolder
            headerHolder.setData(items[position] as StudyListItemHeader)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is StudyListItem) DOC_ITEM else HEADER_ITEM
    }

    override fun getItemId(position: Int): Long {
        // Document ids and header ids share one id space for stable ids.
        return if (items[position] is StudyListItem) {
            (items[position] as StudyListItem).document.id.toLong()
        } else if (items[position] is StudyListItemHeader) {
            (items[position] as StudyListItemHeader).id.toLong()
        } else {
            // Entries of any other type all report id 0.
            0L
        }
    }

    fun setItems(newDocuments: ArrayList<Any>, notify: Boolean) {
        items = newDocuments
        // With notify false the caller must refresh the adapter itself, since the list is already
        // swapped.
        if (notify) notifyDataSetChanged()
    }

    fun updateItem(position: Int, completed: Boolean) {
        // Completion is stamped with the current time, or cleared to null when unchecked.
        val completedDate = if (completed) Date() else null
        // Header positions are ignored, and this method never notifies the adapter, so redrawing
        // the row is left to the caller.
        if (items[position] is StudyListItem) {
            (items[position] as StudyListItem).completedAt = completedDate
            (items[position] as StudyListItem).document.completedAt = completedDate

            // The activity receives the item after both completedAt fields have been updated.
            activity.updateStudyListItem(items[position] as StudyListItem, completed)
        }
    }

    /**
     * Returns the live list, so changes made through it affect what the adapter shows.
     */
    override fun getData(): ArrayList<Any> =
        items
}
