/*
 * Binds one podcast episode in a compact widget that shows only the name. Tapping the whole row
 * logs an open_podcast event, reports the podcast id to the owning adapter, and opens the Spotify
 * URL.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.databinding.CareerViewholderPodcastWidgetBinding
import de.gallenor.veed.career.ui.adapter.PodcastWidgetAdapter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.career.Podcast

class PodcastWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: CareerViewholderPodcastWidgetBinding

    init {
        binding = CareerViewholderPodcastWidgetBinding.bind(itemView)
    }

    fun setContent(podcast: Podcast) {
        binding.episode.text = podcast.name
        binding.root.setOnClickListener {
            // Any exception from analytics logging is dropped, so the click is still tracked and
            // the link still opens.
            try {
                val bundle = Bundle()
                bundle.putString("source", "spotify")
                bundle.putString("podcast_id", podcast.spotifyId)
                AppController.getInstance().logFirebaseEvent(binding.root.context, "open_podcast", bundle)
            } catch (e: Exception) {
            }

            // Click tracking runs only when the holder is bound to a PodcastWidgetAdapter. A
            // podcast with a null id is reported as 0.
            if (bindingAdapter is PodcastWidgetAdapter){
                (bindingAdapter as PodcastWidgetAdapter).trackItemCLick(podcast.id?: 0)
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(podcast.spotifyUrl))
            binding.root.context.startActivity(intent)
        }
    }
}
