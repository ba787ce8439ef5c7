package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.PodcastViewHolder
import de.gallenor.veed.entities.career.Podcast
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

/**
 * Adapter for a list of podcasts
 */
class PodcastAdapter : StateAdapterK() {
    private var podcastList: ArrayList<Podcast> = ArrayList()

    override fun getData(): ArrayList<*>? {
        return podcastList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.career_viewholder_podcast, parent, false)
        return PodcastViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the list and null entries are skipped. Any exception from setContent
        // is swallowed, and such a row is hidden instead of showing a recycled view's content.
        if(podcastList.size > 0 && position < podcastList.size && podcastList[position] != null) {
            try {
                holder.itemView.visibility = View.VISIBLE
                (holder as PodcastViewHolder).setContent(podcastList[position]!!)
            } catch(e : Exception) {
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return podcastList.size
    }

    fun addPodcasts(list: ArrayList<Podcast>) {
        // The caller's list becomes the backing list itself, and every row is redrawn.
        this.podcastList = list
        notifyDataSetChanged()
    }
}
