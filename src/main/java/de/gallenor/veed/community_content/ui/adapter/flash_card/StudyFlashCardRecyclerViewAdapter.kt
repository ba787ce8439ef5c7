/*
 * Shows flashcards for studying, with stable ids taken from FlashCard.id, on top of StateAdapterK.
 * setData swaps the list and redraws everything. setItems appends or replaces cards in place and
 * animates the difference with DiffUtil. synchronizeFlashCard redraws the row of a card with a
 * given id.
 */
package de.gallenor.veed.community_content.ui.adapter.flash_card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.FlashCardDiffCallback
import de.gallenor.veed.community_content.ui.viewHolder.flash_card.StudyFlashCardViewHolder
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class StudyFlashCardRecyclerViewAdapter : StateAdapterK() {
    private var cards: ArrayList<FlashCard> = ArrayList()
    /**
     * Stable ids let RecyclerView match rows across updates by card id rather than by position.
     */
    init {
        setHasStableIds(true)
    }

    fun setData(cards : ArrayList<FlashCard>){
        this.cards = cards
        notifyDataSetChanged()
    }

    override fun getData(): ArrayList<*>? {
        return cards
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyFlashCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_flash_card, parent, false)
        return StudyFlashCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StudyFlashCardViewHolder).setContent(cards[position], position)
    }

    override fun getItemCount(): Int {
        return if (cards.size > 0) cards.size else 0
    }

    override fun getItemId(position: Int): Long {
        // The card's id becomes the row id, so cards in the list need distinct ids.
        return if (cards.size > 0) cards[position].id.toLong() else RecyclerView.NO_ID
    }

    /**
     * The old contents are copied first because cards is changed in place. For example, old [A, B]
     * plus new [C] without clearing gives [A, B, C] and an insertion at 2, while clearing gives
     * [C] compared against [A, B].
     */
    fun setItems(newFlashCards: List<FlashCard>, clearExisting: Boolean) {
        val oldData = ArrayList(cards)
        if (clearExisting) {
            cards.clear()
        }
        cards.addAll(newFlashCards)

        // Calculate the diff and update the adapter
        val diffResult = DiffUtil.calculateDiff(FlashCardDiffCallback(oldData, cards))
        diffResult.dispatchUpdatesTo(this)

        // Clears only the copy, not the shown list.
        oldData.clear()
    }

    /**
     * updatedCard is not stored. The row is rebound from the card already in the list with the
     * same id, and nothing happens if no card has that id.
     */
    fun synchronizeFlashCard(updatedCard: FlashCard) {
        val index = cards.indexOfFirst { it.id == updatedCard.id }
        if (index > -1 && cards.size > index) {
            notifyItemChanged(index)
        }
    }
}
