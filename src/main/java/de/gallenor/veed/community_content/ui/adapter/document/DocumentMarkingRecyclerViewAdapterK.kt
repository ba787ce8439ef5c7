/*
 * Lists notifications in one marking row each, with at most the matching ones marked as selected.
 * setSelectedNotification marks the notifications for one question and redraws only the rows whose
 * selection changed.
 */
package de.gallenor.veed.community_content.ui.adapter.document

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.document.DocumentMarkingViewHolder
import de.gallenor.veed.entities.notification.Notification

class DocumentMarkingRecyclerViewAdapterK(private var notifications: ArrayList<Notification>) : RecyclerView.Adapter<DocumentMarkingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentMarkingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_document_marking, parent, false)
        return DocumentMarkingViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentMarkingViewHolder, position: Int) {
        holder.setContent(notifications[position])
    }

    override fun getItemCount() = notifications.size

    /**
     * Every notification whose questionItem.id equals questionId is selected and all others are
     * deselected. For example, with ids 3, 7 and 9, the third selected and questionId 7, only rows
     * 1 and 2 are redrawn.
     */
    fun setSelectedNotification(questionId : Int) {
        for(notification in notifications) {
            // indexOf searches by equality, so it scans the list again for each element.
            val index = notifications.indexOf(notification)
            val wasSelected = notification.isSelected
            notification.isSelected = notification.questionItem.id == questionId

            // Update the view holder to check or uncheck the notification
            if (wasSelected != notification.isSelected) {
                notifyItemChanged(index)
            }
        }
    }
}
