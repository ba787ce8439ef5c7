/*
 * Shows a blocked user's image and name in a card, and on tap asks for confirmation to unblock.
 * Confirming removes the user id from AppDataHolder's block list, logs an "unblock_user" event,
 * and posts "USER_UNBLOCKED" on the default EventBus so listeners can refresh.
 */
package de.gallenor.veed.user_mgmt.ui.viewHolder

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.BlockedUser
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.databinding.ViewholderBlockedUserItemBinding

import org.greenrobot.eventbus.EventBus

class BlockedUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderBlockedUserItemBinding.bind(itemView)


    init {
        // Set once per holder, because it does not depend on which user is bound.
        binding.cardViewWrapper.cardElevation = itemView.context.resources.getDimension(R.dimen.card_elevation)
    }

    fun setContent(user: BlockedUser) {
        binding.draweeViewUserImage.setImageURI(user.userImage)
        binding.textViewUsername.text = user.userName

        // Re-set on every bind, so a recycled holder unblocks the user it currently shows and not
        // one it showed earlier.
        binding.cardViewWrapper.setOnClickListener {
            val message = binding.cardViewWrapper.context.getString(R.string.unblock_dialog_subtitle, user.userName)
            val dialog = Ui_Utils.createBlockUserDialog(binding.cardViewWrapper.context, message, false) { dialogInterface, i ->
                AppDataHolder.getInstance().removeUserFromBlockList(user.userid)
                AppController.getInstance().logFirebaseEvent(binding.root.context, "unblock_user", Bundle())
                EventBus.getDefault()
                        .post(MessageEvent("USER_UNBLOCKED"))
            }
            // The dialog factory may return null, in which case nothing is shown.
            dialog?.show()
        }
    }
}
