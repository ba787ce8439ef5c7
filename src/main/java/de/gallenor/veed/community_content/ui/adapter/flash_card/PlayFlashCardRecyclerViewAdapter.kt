/*
 * Shows a list of flash cards in a RecyclerView, choosing a stats layout for items that are
 * FlashcardStatsCard and a play layout for all others. setData swaps in a new list and redraws
 * everything. Binding a stats card stores its holder in lastCard, and prepareStatsToShow later
 * drives that holder's stats visibility. A show request does nothing until a stats card has been
 * bound at least once.
 */
package de.gallenor.veed.community_content.ui.adapter.flash_card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.flash_card.PlayFlashCardStatsViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.flash_card.PlayFlashCardViewHolder
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashcardStatsCard

/*
    init adapter + data
 */
class PlayFlashCardRecyclerViewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var cards : List<FlashCard> = ArrayList()
    private var parentActivity: Context? = null
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    val PLAY_CARD = 1
    val STATS_CARD = 2

    /**
     * Holder of the most recently bound stats card; it stays null until onBindViewHolder meets
     * one.
     */
    private var lastCard : PlayFlashCardStatsViewHolder? = null
    /**
     * Lets a show request reach checkStatsVisibility only once, until a hide request resets it.
     */
    private var lastCardAdded : Boolean = false

    /**
     * The no-arg constructor leaves stable ids off and parentActivity null; only this one enables
     * both.
     */
    constructor(context: Context) : this() {
        setHasStableIds(true)
        this.parentActivity = context
    }


    fun setData(cards: List<FlashCard>) {
        this.cards = cards
        notifyDataSetChanged()
    }


    /*
        Viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == PLAY_CARD) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_edit_play_flash_card, parent, false)
            return PlayFlashCardViewHolder(view)
        }
        else if(viewType == STATS_CARD) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_flash_card_last_card, parent, false)
            return PlayFlashCardStatsViewHolder(view)
        }
        else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_edit_play_flash_card, parent, false)
            return PlayFlashCardViewHolder(view)
        }
    }


    /*
     *  Viewholder data assignment
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (cards.isNotEmpty()) {
            // In a list of one stats card, such as [statsCard] with size 1, that card is the whole
            // stack, so it is also marked as empty.
            if(cards[position] is FlashcardStatsCard) {
                val statsViewHolder = holder as PlayFlashCardStatsViewHolder
                statsViewHolder.setContent()
                lastCard = statsViewHolder
                if(cards.size == 1) {
                    statsViewHolder.setEmptyCardStack()
                }
            }
            else {
                (holder as PlayFlashCardViewHolder).setContent(cards[position])
            }
        }
    }


    /*
        Recyclerview setup
     */
    override fun getItemCount(): Int {
        return if (cards.isNotEmpty()) {
            cards.size
        } else 0
    }


    override fun getItemViewType(position: Int): Int {
        return if(cards.isNotEmpty()) {
            if(cards[position  ] is FlashcardStatsCard) {
                STATS_CARD
            }
            else {
                PLAY_CARD
            }
        }
        else {
            19
        }
    }


    override fun getItemId(position: Int): Long {
        return if (cards.isNotEmpty()) {
            // Stable ids come straight from the card id, so two cards sharing an id would be
            // treated as the same item.
            cards[position].id.toLong()
        } else -1
    }


    /**
     * Showing needs a bound stats card and an earlier hide, or a first call. Hiding always
     * forwards, with the current item count.
     */
    fun prepareStatsToShow(show: Boolean) {
        if(show){
            if(lastCard != null) {
                if(!lastCardAdded) {
                    lastCardAdded = true
                    lastCard?.checkStatsVisibility(show, itemCount)
                }
            }
        }
        else {
            lastCardAdded = false
            lastCard?.checkStatsVisibility(show, itemCount)
        }
    }
}
