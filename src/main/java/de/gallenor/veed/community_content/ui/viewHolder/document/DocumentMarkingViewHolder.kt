/*
 * Fills one notification row from a Notification's question item: question text, creator picture,
 * trimmed creator name and trimmed time info, plus a check icon when the row is selected. A tap
 * posts an EventBus MessageEvent with the question id, under one event name for selected rows and
 * another for unselected rows.
 */
package de.gallenor.veed.community_content.ui.viewHolder.document

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.databinding.ViewholderDocumentMarkingBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.Notification
import org.greenrobot.eventbus.EventBus

class DocumentMarkingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderDocumentMarkingBinding.bind(itemView)

    fun setContent(notification: Notification) {
        // INVISIBLE rather than GONE keeps the check icon's space, so the text does not shift when
        // selection changes.
        if (notification.isSelected) {
            binding.imageViewChecked.visibility = View.VISIBLE
        } else {
            binding.imageViewChecked.visibility = View.INVISIBLE
        }

        binding.questionTextView.text = notification.questionItem.text
        binding.userProfilePictureDraweeView.setImageURI(notification.questionItem.creator.profilePicture)
        binding.userNameTextView.text = notification.questionItem.creator.name.trim()
        binding.timeTextView.text = notification.questionItem.timeInfo.trim()

        // isSelected is read when the tap happens, not at bind time. Each bind replaces the
        // listener, so a recycled row never posts an earlier item's id.
        binding.clickableItemWrapper.setOnClickListener {
            if (notification.isSelected){
                EventBus.getDefault().post(MessageEvent("DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL", notification.questionItem.id))
            }else{
                EventBus.getDefault().post(MessageEvent("DOCUMENT_NOTIFICATION_AREA_CLICKED", notification.questionItem.id))
            }
        }
    }
}
