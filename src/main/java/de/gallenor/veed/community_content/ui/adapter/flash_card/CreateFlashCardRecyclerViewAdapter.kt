/*
 * Lists flash cards as small editable rows backed by a mutable list that it changes in place.
 * Reordering and removal arrive through the ItemTouchHelperAdapter callbacks or deleteItem. After
 * a move or a deletion through deleteItem, the adapter tells the hosting CreateFlashCardsActivity
 * through notifyFragmentAdapter, so the card pager stays in the same order. Moving and deleting
 * therefore require parentActivity to be a CreateFlashCardsActivity, and the snackbar path
 * requires an ExtendedAppCompatActivity.
 */
package de.gallenor.veed.community_content.ui.adapter.flash_card

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MotionEventCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewholderCreateFlashCardItemBinding
import de.gallenor.veed.community_content.ui.activity.CreateFlashCardsActivity
import de.gallenor.veed.community_content.ui.viewHolder.flash_card.CreateFlashCardMiniViewHolder
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter

class CreateFlashCardRecyclerViewAdapter constructor(
    private val flashCards: MutableList<FlashCard>,
    val parentActivity: Context,
    private val dragStartListener: OnDragStartListener
) : RecyclerView.Adapter<CreateFlashCardMiniViewHolder>(), ItemTouchHelperAdapter {

    private val VIEW_TYPE_CELL = 1
    private var VIEW_TYPE_FOOTER = 0

    private var mDragStartListener: OnDragStartListener? = null
    private var binding: ViewholderCreateFlashCardItemBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreateFlashCardMiniViewHolder {
        // The binding field keeps only the most recently inflated row. Each holder gets its own
        // root view and reads its views through holder.binding.
        binding = ViewholderCreateFlashCardItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )

        val view = binding!!.root
        // The holder receives this adapter as well as its view.
        return CreateFlashCardMiniViewHolder(view, this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: CreateFlashCardMiniViewHolder, position: Int) {
        if (position < flashCards.size) {
            holder.setContent(flashCards[position], position)
            // The listener returns false, so the touch is never consumed and normal touch and
            // click handling on the wrapper still runs.
            holder.binding.frameLayoutDocumentUploadWrapper.setOnTouchListener(View.OnTouchListener { _, event ->
                when (MotionEventCompat.getActionMasked(event)) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                    }
                    android.view.MotionEvent.ACTION_UP -> {
                    }
                }
                false
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == flashCards.size)
            VIEW_TYPE_FOOTER
        else VIEW_TYPE_CELL
    }

    override fun getItemCount(): Int {
        return flashCards.size
    }

    fun deleteItem(position: Int) {
        // Negative positions, such as a holder that no longer has an adapter position, are ignored
        // without feedback.
        if(position >= 0) {
            // At least one card must remain. With 3 cards, deleting position 1 removes it and
            // rebinds the rows from position 1 onward so that they show their new indices. With 1
            // card, or with a position past the end, the snackbar is shown instead.
            if ((flashCards.size > 1) && (flashCards.size > position)) {
                flashCards.removeAt(position)
                notifyItemRemoved(position)
                notifyItemRangeChanged(position, flashCards.size)
                (parentActivity as CreateFlashCardsActivity).notifyFragmentAdapter()
                notifyDataSetChanged()
            } else {
                (parentActivity as ExtendedAppCompatActivity).showSnackBar(
                    parentActivity.resources.getString(R.string.cant_delete_last_card_error),
                    Snackbar.LENGTH_SHORT
                )
            }
        }

    }

    /**
     * Returns null when the context is any other type.
     */
    fun getSupportFragmentManagerFromParent(): FragmentManager? {
        return if (parentActivity is CreateFlashCardsActivity) {
            parentActivity.supportFragmentManager
        } else {
            null
        }
    }

    // region interfaces
    interface OnDragStartListener {
        fun onDragStarted(viewHolder: RecyclerView.ViewHolder?)
    }
    // endregion

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Remove-then-insert shifts the cards in between. For example, [A, B, C] moved from 0 to 2
        // becomes [B, C] and then [B, C, A].
        val fC = flashCards.removeAt(fromPosition)
        flashCards.add(toPosition, fC)
        //notify the fragments adapter of the changes
        (parentActivity as CreateFlashCardsActivity).notifyFragmentAdapter()
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Removes the card directly. The one-card minimum and the activity notification apply only in
     * deleteItem.
     */
    override fun onItemDismiss(position: Int) {
        flashCards.removeAt(position)
        notifyItemRemoved(position)
    }
}
