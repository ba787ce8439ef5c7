/*
 * Binds one suggested AI prompt into a chat list row, showing its text and an icon, and sends that
 * prompt text as a conversation message when the row is tapped.
 */
package de.gallenor.veed.community_content.ui.viewHolder.chat

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderSuggestedPromptBinding
import de.gallenor.veed.community_content.ui.adapter.chat.SuggestedPromptAdapter
import de.gallenor.veed.entities.chat.AiPrompts

class SuggestedPromptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderSuggestedPromptBinding.bind(itemView)

    fun setContent(prompt: AiPrompts.AiPrompt) {
        binding.textViewPrompt.text = prompt.prompt
        // Only the icon keys "book" and "professor" set a drawable; any other value, including
        // null, leaves the image view as it already was.
        when (prompt.icon) {
            "book" -> binding.imageViewPromptIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_open_book))
            "professor" -> binding.imageViewPromptIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_prof))
        }

        // The adapter is looked up at click time. If the row is not bound to a
        // SuggestedPromptAdapter, or that adapter has no aiChatInterface, the tap does nothing.
        binding.root.setOnClickListener {
            (bindingAdapter as? SuggestedPromptAdapter)?.aiChatInterface?.postConversationMessage(prompt.prompt)
        }
    }
}
