/*
 * Holds a history event row and binds its layout through ViewholderHistoryEventBinding at
 * construction, exposing no methods to fill it.
 */
package de.gallenor.veed.community_content.ui.viewHolder.history

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderHistoryEventBinding

class HistoryEventViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private var binding: ViewholderHistoryEventBinding = ViewholderHistoryEventBinding.bind(itemView)

}
