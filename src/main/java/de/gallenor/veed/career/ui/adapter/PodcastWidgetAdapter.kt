/*
 * Holds the podcasts for a dashboard widget and can report item clicks. setPodcasts changes the
 * single podcast list in place, either appending or replacing, and animates the change with
 * DiffUtil against a copy taken first. getData returns that same live list. trackItemCLick sends a
 * click with the row position to ApiClientDataLake only when the inherited trackingName is set.
 */
package de.gallenor.veed.career.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.adapter.diffutil_callback.PodcastDiffCallback
import de.gallenor.veed.career.ui.viewHolder.PodcastWidgetViewHolder
import de.gallenor.veed.entities.career.Podcast
import de.gallenor.veed.module_provider.career.PodcastWidgetRecyclerViewAdapterProvider

/**
 * Adapter for the podcast widget
 */
class PodcastWidgetAdapter : PodcastWidgetRecyclerViewAdapterProvider() {
    private var podcastList: ArrayList<Podcast> = ArrayList()

    override fun getData(): ArrayList<*>? {
        return podcastList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.career_viewholder_podcast_widget, parent, false)
        return PodcastWidgetViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Out-of-range positions are skipped, and a row whose setContent fails is logged and hidden.
        if(podcastList.size > 0 && position < podcastList.size) {
            try {
                // Reset first because a recycled holder may still be hidden by an earlier failed
                // bind.
                holder.itemView.visibility = View.VISIBLE
                (holder as PodcastWidgetViewHolder).setContent(podcastList[position])
            } catch(e : Exception) {
                Log.e("PodcastWidgetAdapter", "Could not bind podcast at position $position", e)
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return podcastList.size
    }

    override fun setPodcasts(list: ArrayList<Podcast>, replace: Boolean) {
        // The copy must be taken before the in-place clear, or the diff would compare the new
        // contents with an emptied old side.
        val oldData = ArrayList(podcastList)
        if (replace) {
            podcastList.clear()
        }
        podcastList.addAll(list)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            PodcastDiffCallback(oldData, podcastList))
        diffResult.dispatchUpdatesTo(this)
        oldData.clear()
    }

    fun trackItemCLick(position: Int) {
        if (trackingName == null) {
            return
        }
        // The position is sent as a string, so the third row sends "2".
        ApiClientDataLake.getInstance().trackDashboardItemCLick(trackingName!!, position.toString())
    }
}
