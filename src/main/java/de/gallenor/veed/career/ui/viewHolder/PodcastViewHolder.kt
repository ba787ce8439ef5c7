/*
 * Binds one podcast card with its image, title, description and formatted release date. The play
 * button logs an open_podcast analytics event and then opens the podcast's Spotify URL with an
 * ACTION_VIEW intent.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.databinding.CareerViewholderPodcastBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.career.Podcast

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class PodcastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: CareerViewholderPodcastBinding

    init {
        binding = CareerViewholderPodcastBinding.bind(itemView)
    }

    fun setContent(podcast: Podcast) {
        binding.draweeViewPodcastImage.setImageURI(podcast.image)
        binding.textViewPodcastTitle.text = podcast.name
        binding.textView12.text = podcast.description

        // If the date doesn't match the pattern, `dateTextView` is cleared.
        try {
            // The trailing Z is a quoted literal, so it is matched as text, and the time is read
            // in the device's default time zone. releaseDate must be non-null: the !! throws a
            // NullPointerException, which this catch does not handle.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            val date = inputFormat.parse(podcast.releaseDate!!)!!
            // The output is the day, a dot, the full month name and a four-digit year. Month names
            // come from the default locale, since no Locale is given.
            val formatter: DateFormat = SimpleDateFormat("dd. MMMM yyyy")
            binding.dateTextView.text = formatter.format(date)
        } catch (e: ParseException) {
            binding.dateTextView.text = ""
        }

        binding.playButton.setOnClickListener {
            // Any failure in analytics logging is swallowed, so the podcast still opens.
            try {
                val bundle = Bundle()
                bundle.putString("source", "spotify")
                bundle.putString("podcast_id", podcast.spotifyId)
                AppController.getInstance().logFirebaseEvent(binding.root.context, "open_podcast", bundle)
            } catch (e: Exception) {
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(podcast.spotifyUrl))
            binding.root.context.startActivity(intent)
        }
    }

}
