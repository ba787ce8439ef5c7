/*
 * Feeds a RecyclerView with flash cards from a list that setData swaps in whole. Each row inflates
 * the same card layout, and the view holder receives the card together with its position.
 */
package de.gallenor.veed.ui.adapter.f_flash_card

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.viewHolder.flash_card.StudyFlashCardViewHolderK

class StudyFlashCardRecyclerViewAdapterK : RecyclerView.Adapter<StudyFlashCardViewHolderK>() {
    private var cards: List<FlashCard> = ArrayList()

    init {
        setHasStableIds(true)
    }

    /**
     * Replaces the list reference and rebinds every row. With stable ids on, getItemId returns
     * each card's id, so RecyclerView expects those ids to be unique within one list.
     */
    fun setData(cards: List<FlashCard>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyFlashCardViewHolderK {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_flash_card, parent, false)
        return StudyFlashCardViewHolderK(view)
    }

    override fun onBindViewHolder(holder: StudyFlashCardViewHolderK, position: Int) {
        holder.setContent(cards[position], position)
    }

    override fun getItemCount(): Int = if (cards.isNotEmpty()) cards.size else 0

    override fun getItemId(position: Int): Long =
        if (cards.isNotEmpty()) cards[position].id.toLong() else -1

    override fun getItemViewType(position: Int): Int =
        if (cards.isNotEmpty()) super.getItemViewType(position) else 19
}
