/*
 * Shows a list of cards to play, using PlayFlashCardViewHolderK for ordinary cards and
 * PlayFlashCardStatsViewHolderK for any FlashcardStatsCard, with the type chosen per position by
 * getItemViewType. setData swaps in a new list and redraws everything. Binding the stats card
 * stores its holder in lastCard, which prepareStatsToShow later tells whether the tab is selected.
 */
package de.gallenor.veed.ui.adapter.f_flash_card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashcardStatsCard
import de.gallenor.veed.ui.viewHolder.flash_card.PlayFlashCardStatsViewHolderK
import de.gallenor.veed.ui.viewHolder.flash_card.PlayFlashCardViewHolderK

class PlayFlashCardRecyclerViewAdapterK : RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private var cards: List<FlashCard>
    private var lastCard: PlayFlashCardStatsViewHolderK? = null
    /**
     * Set once the stats holder has been told about a selection and cleared on deselection, so
     * repeated selections reach it only once.
     */
    private var lastCardAdded = false
    val PLAY_CARD = 1
    val STATS_CARD = 2
    private var parentActivity: Context? = null

    constructor() {
        cards = ArrayList()
    }

    constructor(context: Context) {
        // Only this constructor turns on stable ids, which then come from the card ids in
        // getItemId.
        setHasStableIds(true)
        parentActivity = context
        cards = ArrayList()
    }

    fun setData(cards: List<FlashCard>) {
        // Keeps the given list itself; later changes to it are not announced until another setData
        // or notify call.
        this.cards = cards
        notifyDataSetChanged()
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val holder: RecyclerView.ViewHolder
        if (viewType == PLAY_CARD)
        {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.viewholder_edit_play_flash_card, parent, false)
            holder = PlayFlashCardViewHolderK(view)
        }
        else if (viewType == STATS_CARD)
        {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.viewholder_flash_card_last_card, parent, false)
            holder = PlayFlashCardStatsViewHolderK(view)
        }
        else
        {
            // Any other view type falls back to the ordinary card layout.
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.viewholder_edit_play_flash_card, parent, false)
            holder = PlayFlashCardViewHolderK(view)
        }
        return holder
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!cards.isEmpty()) {
            // getItemViewType uses the same check, so the holder created for this position matches
            // the class cast to below.
            if (cards[position] is FlashcardStatsCard) {
                (holder as PlayFlashCardStatsViewHolderK).setContent()
                lastCard = holder
                // A list holding only the stats card gets the empty stack state.
                if (cards.size == 1) {
                    holder.setEmptyCardStack()
                }
            } else {
                (holder as PlayFlashCardViewHolderK).setContent(
                    cards[position]
                )
            }
        }
    }

    override
    fun getItemCount(): Int {
        return if (!cards.isEmpty()) cards.size else 0
    }

    override
    fun getItemViewType(position: Int): Int {
        return if (!cards.isEmpty()) {
            if (cards[position] is FlashcardStatsCard) STATS_CARD else PLAY_CARD
        } else {
            19
        }
    }

    override
    fun getItemId(position: Int): Long {
        return if (!cards.isEmpty()) cards[position].id.toLong() else -1
    }

    fun prepareStatsToShow(isTabSelected: Boolean) {
        if (isTabSelected) {
            // If no stats card has been bound yet, the flag stays false so a later call can still
            // reach it; for select, select, deselect, select, the holder is told true, false,
            // true.
            if (lastCard != null && !lastCardAdded) {
                lastCardAdded = true
                lastCard!!.checkStatsVisibility(isTabSelected, itemCount)
            }
        } else {
            lastCardAdded = false
            lastCard?.checkStatsVisibility(isTabSelected, itemCount)
        }
    }
}
