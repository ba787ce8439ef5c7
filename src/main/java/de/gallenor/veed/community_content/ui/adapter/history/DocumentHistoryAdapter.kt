/*
 * Shows a document history in a RecyclerView, with sticky section headers placed between document
 * rows. Each list entry is either a HistoryContent, which becomes a row built by the study
 * material list holder, or a StickySectionHeader. getItemViewType chooses between the two by type,
 * and onCreateViewHolder and onBindViewHolder follow that choice to inflate and fill the row. The
 * loading state from StateAdapterK decides whether the list's entries are counted at all.
 */
package de.gallenor.veed.community_content.ui.adapter.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialListViewHolder
import de.gallenor.veed.entities.StickySectionHeader
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.viewHolder.StickySectionViewHolderK

import java.util.ArrayList

class DocumentHistoryAdapter(var documentList: ArrayList<Any>) : StateAdapterK() {
    override fun getData(): ArrayList<*> {
        return documentList
    }

    val STICKY_HEADER = 1
    private val CONTENT_VIEW = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CONTENT_VIEW) {
            val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewholder_study_material_list, parent, false)
            return StudyMaterialListViewHolder(view)
        }
        val view: View = LayoutInflater.from(parent.context)
                .inflate(de.gallenor.veed.R.layout.viewholder_sticky_section_header, parent, false)
        return StickySectionViewHolderK(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns before any indexing when the position lies beyond the list.
        if (position >= documentList.size)
            return

        if (getItemViewType(position) == CONTENT_VIEW) {
            val studyMaterialListViewHolder = holder as StudyMaterialListViewHolder
            val historyList = documentList[position] as HistoryContent
            // The document row reuses the study material list holder with
            // MY_HISTORY_CONTENT_DOCUMENTS as its feed content type; a null document makes !!
            // throw.
            studyMaterialListViewHolder.setContent(historyList.document!!, FeedContentType.MY_HISTORY_CONTENT_DOCUMENTS)
        } else {
            val stickySectionViewHolder = holder as StickySectionViewHolderK
            val stickySectionHeader = documentList[position] as StickySectionHeader
            stickySectionViewHolder.setContent(stickySectionHeader, true)
        }
    }

    override fun getItemCount(): Int {
        // For example, a list of three headers and seven documents gives 10 rows once loading is
        // done, but 0 while the state is INIT_LOADING, even if the entries are already in the
        // list.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING || state == LoadingStateAdapterK.State.EMPTY) {
            0
        } else {
            documentList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position >= documentList.size) {
            return -1
        }
        return if (documentList[position] is HistoryContent) {
            CONTENT_VIEW
        } else {
            STICKY_HEADER
        }
    }
}
