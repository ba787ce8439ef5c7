/*
 * Lists HeaderItem rows, one per position, and forwards a more-button event to an
 * OnMoreButtonCLicked listener; each view holder is given this adapter.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.ui.viewHolder.loading_state.HeaderSectionViewHolder

class HeaderSectionAdapter(private val context: Context) : StateAdapterK() {

    interface OnMoreButtonCLicked {
        fun moreCLicked()
    }

    var items = ArrayList<HeaderItem>()
    var listener: OnMoreButtonCLicked? = null

    /**
     * Returns the live list itself, not a snapshot.
     */
    override fun getData(): ArrayList<*> {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_header_section, parent, false)
        return HeaderSectionViewHolder(v, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderSectionViewHolder).setContent(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes made through that reference
     * reach the adapter without any notification.
     */
    fun setHeaderItems(items: ArrayList<HeaderItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun initialize(listener: OnMoreButtonCLicked){
        this.listener = listener
    }

    /**
     * Does nothing until initialize has supplied a listener.
     */
    fun onMoreButtonClicked() {
        if(listener != null) {
            listener!!.moreCLicked()
        }
    }
}
