/*
 * Shows one recent search term. A tap posts a SEARCH_NEW_SEARCH_TERM event on the default
 * EventBus, carrying the text as displayed, and then records a recent_searches_click event with
 * both the data lake client and Firebase analytics.
 */
package de.gallenor.veed.community_content.ui.viewHolder.search

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.ViewholderSearchHistoryItemBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.eventbus.MessageEvent

import org.greenrobot.eventbus.EventBus

class SearchHistoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderSearchHistoryItemBinding

    fun setData(data: String?) {
        binding.searchHistoryTextView.text = data

        // The listener is replaced on every setData, so a recycled holder reports only its current
        // term. The posted event reads the text view, while the data lake call receives the raw
        // data, which may be null.
        binding.searchHistoryConstraintLayout.setOnClickListener {
            EventBus.getDefault().post(
                MessageEvent(
                    "SEARCH_NEW_SEARCH_TERM",
                    binding.searchHistoryTextView.text.toString()
                )
            )
            ApiClientDataLake.getInstance().trackNewEventStandardized(
                "recent_searches_click",
                "search",
                data,
                null
            )
            AppController.getInstance().logFirebaseEvent(itemView.context, "recent_searches_click", Bundle())
        }
    }

    init {
        binding = ViewholderSearchHistoryItemBinding.bind(itemView)
    }
}
