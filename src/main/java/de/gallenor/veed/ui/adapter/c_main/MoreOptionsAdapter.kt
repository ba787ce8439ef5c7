/*
 * Shows the more-options entries in a RecyclerView. Each row is inflated from one layout and bound
 * to the entry at its position, and every row holder is handed the same SingleObserver, typed to
 * MoreOptionsType.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.ui.viewHolder.MoreOptionsViewHolder

import io.reactivex.SingleObserver

class MoreOptionsAdapter(private var moreOptionsTypeList: ArrayList<MoreOptionsDataK>, private var pCallbackObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>) : RecyclerView.Adapter<MoreOptionsViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MoreOptionsViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.viewholder_more_options_item, viewGroup, false)
        return MoreOptionsViewHolder(view)
    }

    override fun onBindViewHolder(holder: MoreOptionsViewHolder, position: Int) {
        val moreOptionTypeItem = moreOptionsTypeList[position]
        // The list is held by reference and read by index, so any change to it needs a notify call
        // before the rows update.
        holder.setContent(moreOptionTypeItem, pCallbackObserver)
    }

    override fun getItemCount(): Int {
        return moreOptionsTypeList.size
    }
}
