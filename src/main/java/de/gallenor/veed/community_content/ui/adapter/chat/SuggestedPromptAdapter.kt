/*
 * Lists AI prompt suggestions in a RecyclerView; each row is inflated from
 * viewholder_suggested_prompt and filled by the holder's setContent. The content changes only
 * through setItems, which copies the given list and redraws all rows.
 */
package de.gallenor.veed.community_content.ui.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.chat.SuggestedPromptViewHolder
import de.gallenor.veed.entities.chat.AiChatInterface
import de.gallenor.veed.entities.chat.AiPrompts

class SuggestedPromptAdapter(
    var aiChatInterface: AiChatInterface
) : RecyclerView.Adapter<SuggestedPromptViewHolder>() {

    private var suggestedPrompts: ArrayList<AiPrompts.AiPrompt> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedPromptViewHolder {
        return SuggestedPromptViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.viewholder_suggested_prompt,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = suggestedPrompts.size

    override fun onBindViewHolder(holder: SuggestedPromptViewHolder, position: Int) {
        holder.setContent(suggestedPrompts[position])
    }

    /**
     * The copy keeps later changes to the caller's list out of the adapter, and
     * notifyDataSetChanged redraws every row because no diff is computed.
     */
    fun setItems(suggestions: List<AiPrompts.AiPrompt>) {
        this.suggestedPrompts = ArrayList(suggestions)
        notifyDataSetChanged()
    }
}
