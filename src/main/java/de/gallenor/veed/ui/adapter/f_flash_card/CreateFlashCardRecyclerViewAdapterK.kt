/*
 * Shows the cards being edited as mini view holders and lets the user delete or drag-reorder them,
 * changing the passed-in MutableList itself. Each delete or move made through deleteItem or
 * onItemMove also calls notifyFragmentAdapter on the parent, which must then be a
 * CreateFlashCardsActivityK or the cast fails. deleteItem does not remove the final card; in that
 * case the parent, cast to ExtendedAppCompatActivity, shows a snack bar instead.
 */
package de.gallenor.veed.ui.adapter.f_flash_card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MotionEventCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderCreateFlashCardItemBinding
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.f_flash_card.CreateFlashCardsActivityK
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter
import de.gallenor.veed.ui.viewHolder.flash_card.CreateFlashCardMiniViewHolderK

class CreateFlashCardRecyclerViewAdapterK(private val flashCards: MutableList<FlashCard>, public val parentActivity: Context, private val dragStartListener: OnDragStartListener) :
    RecyclerView.Adapter<CreateFlashCardMiniViewHolderK>(), ItemTouchHelperAdapter {

    private val VIEW_TYPE_CELL = 1
    private var VIEW_TYPE_FOOTER: Int = 0
    /**
     * Overwritten by each onCreateViewHolder, so it refers only to the newest holder's views;
     * onBindViewHolder binds to holder.itemView for that reason.
     */
    private lateinit var binding: ViewholderCreateFlashCardItemBinding

    private var mDragStartListener: OnDragStartListener? = null

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreateFlashCardMiniViewHolderK {
        binding = ViewholderCreateFlashCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = binding.root
        return CreateFlashCardMiniViewHolderK(view, this)
    }

    override
    fun onBindViewHolder(holder: CreateFlashCardMiniViewHolderK, position: Int) {
        // Only positions inside the list get content.
        if (position < flashCards.size)
        {
            holder.setContent(flashCards[position], position)


            ViewholderCreateFlashCardItemBinding.bind(holder.itemView).
                frameLayoutDocumentUploadWrapper.
                    setOnTouchListener(View.OnTouchListener({ v, event ->
                MotionEventCompat.getActionMasked(event)
                // Returning false leaves the touch unconsumed, so the view's normal handling
                // continues.
                false
            }))
        }
    }

    override
    fun getItemViewType(position: Int): Int {
        return if (position == flashCards.size)
            VIEW_TYPE_FOOTER else VIEW_TYPE_CELL
    }

    override
    fun getItemCount(): Int {
        return flashCards.size
    }

    public fun deleteItem(getAdapterPosition: Int) {
        if (getAdapterPosition >= 0) {
            // Needs more than one card and a position inside the list: with three cards, position
            // 1 is removed and the cards from there on are rebound so their shown positions
            // update; with one card, nothing is removed.
            if (flashCards.size > 1 && flashCards.size > getAdapterPosition) {
                flashCards.removeAt(getAdapterPosition)
                notifyItemRemoved(getAdapterPosition)
                notifyItemRangeChanged(getAdapterPosition, flashCards.size)
                (parentActivity as CreateFlashCardsActivityK).notifyFragmentAdapter()
                notifyDataSetChanged()
            } else {
                (parentActivity as ExtendedAppCompatActivity).showSnackBar(parentActivity.resources.getString(R.string.cant_delete_last_card_error), -1)
            }
        }
    }

    public fun getSupportFragmentManagerFromParent(): FragmentManager? {
        // Returns null whenever the context is not a CreateFlashCardsActivityK.
        return if (parentActivity is CreateFlashCardsActivityK) {
            (parentActivity as CreateFlashCardsActivityK).supportFragmentManager
        } else {
            null
        }
    }

    override
    public fun onItemMove(fromPosition: Int, toPosition: Int): Unit {
        // The list is reordered and the fragment adapter refreshed before this adapter reports the
        // move.
        val card = flashCards.removeAt(fromPosition)
        flashCards.add(toPosition, card)

        (parentActivity as CreateFlashCardsActivityK).notifyFragmentAdapter()
        notifyItemMoved(fromPosition, toPosition)
    }


    override
    public fun onItemDismiss(position: Int): Unit {
        // Unlike deleteItem, this has no one-card limit and does not refresh the fragment adapter.
        flashCards.removeAt(position)
        notifyItemRemoved(position)
    }

    public interface OnDragStartListener {
        fun onDragStarted(viewHolder: RecyclerView.ViewHolder)
    }
}
