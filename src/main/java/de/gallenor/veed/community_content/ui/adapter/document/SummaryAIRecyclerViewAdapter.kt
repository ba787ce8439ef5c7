/*
 * Shows AI-generated summary paragraphs, one per row, on top of the loading-state handling of
 * StateAdapterK. setupList replaces the paragraphs and redraws them. getItemCount hides all rows
 * while the inherited state is INIT_LOADING or EMPTY.
 */
package de.gallenor.veed.community_content.ui.adapter.document

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.document.SummaryAIViewHolder
import de.gallenor.veed.entities.document.StudyMaterialAIContent
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class SummaryAIRecyclerViewAdapter : StateAdapterK() {
    /**
     * Starts empty, so counting and binding work before setupList is called.
     */
    private var paragraphs: ArrayList<StudyMaterialAIContent.Paragraphs> = ArrayList()

    /**
     * Returns the list object held here, so later setupList calls change what this returns.
     */
    override fun getData(): ArrayList<*> {
        return paragraphs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryAIViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_summary_ai, parent, false)
        return SummaryAIViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SummaryAIViewHolder).setContent(paragraphs[position])
    }

    override fun getItemCount(): Int {
        // During initial loading or in the empty state, no paragraph rows are shown, even if
        // paragraphs already holds data.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING || state == LoadingStateAdapterK.State.EMPTY) 0 else paragraphs.size
    }

    fun setupList(paragraphs: ArrayList<StudyMaterialAIContent.Paragraphs>) {
        this.paragraphs = paragraphs
        notifyDataSetChanged()
    }
}
