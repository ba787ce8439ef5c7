/*
 * Holds one date row of the messages list, showing the sticky date's ready-made display string in
 * the row's text view.
 */
package de.gallenor.veed.community_content.ui.viewHolder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderMessageDateBinding
import de.gallenor.veed.community_content.ui.adapter.chat.MessagesAdapter
import de.gallenor.veed.entities.chat.MessageStickyDate

class MessageDateViewHolder constructor(itemView: View, val adapter: MessagesAdapter) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderMessageDateBinding.bind(itemView)

    fun setContent(stickyDate: MessageStickyDate) {
        // The text is shown as given, with no date formatting here.
        binding.text.text = stickyDate.displayTimeString
    }
}
