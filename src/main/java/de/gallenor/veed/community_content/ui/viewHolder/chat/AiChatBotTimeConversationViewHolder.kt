/*
 * Shows an AI chatbot conversation's name in upper case in the bound layout's text view, failing
 * if the name is null.
 */
package de.gallenor.veed.community_content.ui.viewHolder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderAiChatbotTimeConversationBinding
import de.gallenor.veed.entities.chat.AiConversation

class AiChatBotTimeConversationViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderAiChatbotTimeConversationBinding.bind(itemView)

    fun setContent(conversation: AiConversation) {
        // The !! throws a NullPointerException when name is null.
        binding.conversationCustomEditTextView.text = conversation.name!!.uppercase()
    }

}
