/*
 * Shows a discussion history in a RecyclerView, where StickySectionHeader rows separate
 * HistoryContent rows. getItemViewType picks CONTENT_VIEW for HistoryContent entries and
 * STICKY_HEADER for anything else. onCreateViewHolder inflates the matching layout from the
 * community_content resources or the app resources. onBindViewHolder then passes each entry's
 * question or header to its holder. getItemCount reports zero rows while the inherited state is
 * INIT_LOADING or EMPTY.
 */
package de.gallenor.veed.community_content.ui.adapter.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.history.DiscussionHistoryViewHolder
import de.gallenor.veed.entities.StickySectionHeader
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.viewHolder.StickySectionViewHolderK

import java.util.ArrayList

class DiscussionHistoryAdapter(var questionList: ArrayList<Any>) : StateAdapterK() {
    /**
     * Hands StateAdapterK the same list instance the adapter reads from, so a change made through
     * either one is seen by both.
     */
    override fun getData(): ArrayList<*> {
        return questionList
    }

    val STICKY_HEADER = 1
    val CONTENT_VIEW = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CONTENT_VIEW) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_question_detail_item_question_my_studydrive_content, parent, false)
            return DiscussionHistoryViewHolder(view)
        }
        val view: View = LayoutInflater.from(parent.context)
                .inflate(de.gallenor.veed.R.layout.viewholder_sticky_section_header, parent, false)
        return StickySectionViewHolderK(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= questionList.size)
            return

        if (getItemViewType(position) == CONTENT_VIEW) {
            val discussionHistoryViewHolder = holder as DiscussionHistoryViewHolder
            val historyList = questionList[position] as HistoryContent
            // Each HistoryContent in this list must have a non-null question, otherwise !! throws.
            discussionHistoryViewHolder.setContent(historyList.question!!)
        } else {
            val stickySectionViewHolder = holder as StickySectionViewHolderK
            // Any entry that is not HistoryContent is cast to StickySectionHeader, so the list may
            // hold only these two kinds; any other entry throws ClassCastException.
            val stickySectionHeader = questionList[position] as StickySectionHeader
            stickySectionViewHolder.setContent(stickySectionHeader, true)
        }
    }

    override fun getItemCount(): Int {
        return if (state == LoadingStateAdapterK.State.INIT_LOADING || state == LoadingStateAdapterK.State.EMPTY) {
            0
        } else {
            questionList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if(position >= questionList.size) {
            return -1
        }
        return if (questionList[position] is HistoryContent) {
            CONTENT_VIEW
        } else {
            STICKY_HEADER
        }
    }
}
