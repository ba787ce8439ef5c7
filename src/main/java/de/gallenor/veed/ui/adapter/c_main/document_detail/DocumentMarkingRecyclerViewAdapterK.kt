/*
 * Shows a list of notifications for a document and marks which one belongs to the currently chosen
 * question. Rows are inflated from one layout and filled by the view holder from the notification
 * at that position. setNotifications swaps in a new list and clears every selection flag.
 * setSelectedNotification then flips flags against a question id and redraws only the rows whose
 * flag changed.
 */
package de.gallenor.veed.ui.adapter.c_main.document_detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.viewHolder.document_detail.DocumentMarkingViewHolderK

import java.util.ArrayList

/**
 * The list is kept by reference, so the selection flags written below change the caller's own
 * Notification objects.
 */
class DocumentMarkingRecyclerViewAdapterK constructor(
    private var notifications: ArrayList<Notification>
) : RecyclerView.Adapter<DocumentMarkingViewHolderK>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentMarkingViewHolderK {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(
            R.layout.viewholder_document_marking,
            parent,
            false
        )
        return DocumentMarkingViewHolderK(listItem)
    }

    override fun onBindViewHolder(holder: DocumentMarkingViewHolderK, position: Int) {
        val notification = notifications[position]
        holder.setContent(notification)
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    fun setNotifications(notifications: ArrayList<Notification>) {
        this.notifications = notifications
        // Every flag starts false, so no row shows as selected until setSelectedNotification runs.
        for (notification in notifications) notification.isSelected = false
        notifyDataSetChanged()
    }

    fun setSelectedNotification(questionId: Int) {
        for (notification in notifications) {
            // indexOf finds the first equal element, so this is the row number for distinct
            // entries.
            val position = notifications.indexOf(notification)
            val selected = notification.isSelected
            // Every notification whose question id matches is selected, not just the first one.
            // For ids [3, 5, 7] and questionId 5, only index 1 becomes true.
            notification.isSelected = notification.questionItem.id == questionId
            // Only rows whose flag actually flipped are redrawn. In the example, with nothing
            // selected before, just row 1 gets notifyItemChanged.
            if (selected != notification.isSelected) notifyItemChanged(position)
        }
    }
}
