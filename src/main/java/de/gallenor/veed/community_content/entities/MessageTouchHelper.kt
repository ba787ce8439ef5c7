package de.gallenor.veed.community_content.entities

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.ui.activity.ChatActivity
import de.gallenor.veed.community_content.ui.viewHolder.chat.MessageViewholder
import de.gallenor.veed.ui.helper.Ui_Utils

/**
 * Swipe-to-reply for the chat messages: a message swiped to the right is answered (the same as
 * "reply" in its options) and springs back into place. Other rows cannot be swiped, nothing is
 * dragged and no message is removed.
 */
class MessageTouchHelper(private val chatActivity: ChatActivity) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder !is MessageViewholder) return makeMovementFlags(0, 0)
        return makeMovementFlags(0, ItemTouchHelper.RIGHT)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.3f

    /**
     * The reply is started and the row is rebound, which puts the swiped bubble back.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (viewHolder as? MessageViewholder)?.replyMessage()
        viewHolder.bindingAdapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
    }

    /**
     * The bubble follows the finger by at most 72dp, so it never leaves the screen.
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val maxOffset = Ui_Utils.convertDpToPixel(72f, chatActivity)
        super.onChildDraw(c, recyclerView, viewHolder, dX.coerceAtMost(maxOffset), dY, actionState, isCurrentlyActive)
    }
}
