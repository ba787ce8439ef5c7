/*
 * Backs the flashcard editor list and keeps the card list, the rows and the parent
 * CreateEditFlashCardsStep in step. setFlashcardList must run first. Until then cards is null, and
 * both getItemCount and addNewFlashcard force-unwrap it. Holders receive this adapter, so they can
 * write edits back through updateFlashcard and reach the parent's fragment manager.
 */
package de.gallenor.veed.community_content.ui.adapter.flash_card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chinalwb.are.styles.toolbar.IARE_Toolbar
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.flash_card.CreateEditFlashCardsStep
import de.gallenor.veed.community_content.ui.viewHolder.flash_card.CreateFlashcardItemViewHolder
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.module_provider.community_content.CreateFlashCardListAdapterProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils

class CreateFlashCardListAdapter(val toolBar: IARE_Toolbar, val parentFragment : CreateEditFlashCardsStep): CreateFlashCardListAdapterProvider() {

    /**
     * Null until setFlashcardList supplies the list.
     */
    var cards : ArrayList<FlashCard>? = null //list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_create_flashcard_list_item, parent, false)
        return CreateFlashcardItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CreateFlashcardItemViewHolder).setContent(cards!![position],this)
    }

    override fun getItemCount(): Int {
       return cards?.size!!
    }

    fun setFlashcardList(cards: ArrayList<FlashCard>) {
        this.cards = cards
        this.notifyDataSetChanged()
    }

    /**
     * Ignored if card is null or position is outside the list. Passing shouldNotify = false stores
     * the card without rebinding its row.
     */
    override fun updateFlashcard(card : FlashCard?, position: Int, shouldNotify : Boolean) {
        card ?: return
        cards?.getOrNull(position) ?: return

        cards!![position] = card
        if (shouldNotify) notifyItemChanged(position)
    }

    /**
     * Appends an empty card. With 3 cards, the new one is inserted at position 3, and then the
     * parent is told so it can move focus.
     */
    fun addNewFlashcard(focusFrontCard: Boolean) {
        cards?.add(FlashCard())
        notifyItemInserted(cards?.size!! - 1)
        parentFragment.onNewCardCreated(focusFrontCard)
    }

    fun deleteItem(position: Int) {
        // Negative positions and an unset list are ignored.
        if (cards ==null || position < 0) return

        // Removes only positions inside the list and only while more than one card remains. An
        // out-of-range position with several cards does nothing.
        if (cards!!.size > position && cards!!.size > 1) {
            cards?.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows after the removed one, so they show their shifted positions.
            notifyItemRangeChanged(position, cards?.size ?: 0)
        } else if (cards!!.size <= 1) {
            // The last remaining card can't be deleted, and an error snackbar is shown instead.
            val activity = Ui_Utils.getActivity(parentFragment.context) as ExtendedAppCompatActivity
            activity.showSnackBar(Ui_Utils.getActivity(parentFragment.context)?.resources?.getString(R.string.cant_delete_last_card_error), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Lets holders open fragments under the parent fragment's child fragment manager.
     */
    fun getSupportFragmentManagerFromParent() : FragmentManager {
        return parentFragment.childFragmentManager
    }

}
