/*
 * Shows a flashcard set history in a RecyclerView, interleaving StickySectionHeader rows with
 * HistoryContent rows. getItemViewType maps HistoryContent to CONTENT_VIEW and every other entry
 * to STICKY_HEADER. onCreateViewHolder and onBindViewHolder rely on that mapping to pair each
 * entry with a StudyMaterialListViewHolder or a StickySectionViewHolderK. getItemCount hides all
 * entries while the inherited state is INIT_LOADING or EMPTY and otherwise shows the whole list.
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

class FlashcardHistoryAdapter(var flashcardList: ArrayList<Any>) : StateAdapterK() {
    override fun getData(): ArrayList<*> {
        return flashcardList
    }

    /**
     * The two type values must differ, because onCreateViewHolder gives a header holder for every
     * type other than 2.
     */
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

    /**
     * A position at or beyond the list size is not bound, because the lookups below would
     * otherwise fail.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= flashcardList.size)
            return

        if (getItemViewType(position) == CONTENT_VIEW) {
            val studyMaterialListViewHolder = holder as StudyMaterialListViewHolder
            val historyList = flashcardList[position] as HistoryContent
            // A content entry must hold a non-null flashcardSet; it is shown with
            // MY_HISTORY_CONTENT_FLASHCARDS and an extra true flag that the document adapter does
            // not pass.
            studyMaterialListViewHolder.setContent(historyList.flashcardSet!!, FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS, true)
        } else {
            val stickySectionViewHolder = holder as StickySectionViewHolderK
            val stickySectionHeader = flashcardList[position] as StickySectionHeader
            stickySectionViewHolder.setContent(stickySectionHeader, true)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position >= flashcardList.size) {
            return -1
        }
        // For example, a list of [header, set, set] yields types 1, 2, 2, and position 3 yields
        // -1.
        return if (flashcardList[position] is HistoryContent) {
            CONTENT_VIEW
        } else {
            STICKY_HEADER
        }
    }

    override fun getItemCount(): Int {
        return if (state == LoadingStateAdapterK.State.INIT_LOADING || state == LoadingStateAdapterK.State.EMPTY) {
            0
        } else {
            flashcardList.size
        }
    }
}
