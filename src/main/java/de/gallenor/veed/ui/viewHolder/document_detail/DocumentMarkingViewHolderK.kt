/*
 * Renders one notification row in a document's notification area and turns taps into event-bus
 * messages. setContent fills the row from the notification's question item and installs a click
 * listener, which posts one of two MessageEvent keys with the question item's id on the default
 * EventBus.
 */
package de.gallenor.veed.ui.viewHolder.document_detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.databinding.ViewholderDocumentMarkingBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.Notification
import org.greenrobot.eventbus.EventBus

class DocumentMarkingViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ViewholderDocumentMarkingBinding = ViewholderDocumentMarkingBinding.bind(itemView)

    fun setContent(notification: Notification) {

        // INVISIBLE rather than GONE keeps the checkmark's space, so the text layout does not
        // shift when the selection changes.
        if (notification.isSelected()) {
            binding.imageViewChecked.visibility = View.VISIBLE
        } else {
            binding.imageViewChecked.visibility = View.INVISIBLE
        }

        binding.questionTextView.text = notification.questionItem.text
        binding.userProfilePictureDraweeView.setImageURI(notification.questionItem.creator.profilePicture)
        binding.userNameTextView.text = notification.questionItem.creator.name.trim()
        binding.timeTextView.text = notification.questionItem.timeInfo.trim()

        // onclick listener
        binding.clickableItemWrapper.setOnClickListener {
            // isSelected() is read when the tap happens, not at bind time; a tap on an already
            // selected row asks for the detail, and a tap on an unselected one only reports the
            // click.
            if (notification.isSelected()) {
                // open detail
                EventBus.getDefault().post(
                    MessageEvent(
                        "DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL",
                        notification.questionItem.id
                    )
                )
            } else {
                EventBus.getDefault().post(
                    MessageEvent(
                        "DOCUMENT_NOTIFICATION_AREA_CLICKED",
                        notification.questionItem.id
                    )
                )
            }
        }
    }
}
