/*
 * Shows one page-loading row while the state is LOADING_NEXT_PAGE and no row in any other state.
 * setStatus keeps RecyclerView's count in step by reporting an insertion or removal at position 0
 * when the state enters or leaves LOADING_NEXT_PAGE, and getData reports whether that row is
 * present.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.viewHolder.loading_state.PageLoadingViewHolderK

class LoadingPageAdapterK : StateAdapterK() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_page_loading, parent, false)
        return PageLoadingViewHolderK(itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as PageLoadingViewHolderK).setContent()
    }

    override fun getItemCount(): Int {
        // The count follows state alone, so it is either 0 or 1.
        return if (state == LoadingStateAdapterK.State.LOADING_NEXT_PAGE) 1 else 0
    }

    override fun setStatus(state: LoadingStateAdapterK.State) {
        // If the state is unchanged the method returns early, so a repeated LOADING_NEXT_PAGE does
        // not report a second insertion while the count stays at 1.
        if (this.state === state)
            return

        if (state == LoadingStateAdapterK.State.LOADING_NEXT_PAGE)
            notifyItemInserted(0)
        else if (this.state === LoadingStateAdapterK.State.LOADING_NEXT_PAGE)
            notifyItemRemoved(0)

        this.state = state
    }

    override fun getData(): ArrayList<*>? {
        // Returns null while the row is hidden and a one-element list holding 1 while it is shown.
        if (itemCount == 0)
            return null

        val returnList = ArrayList<Int>()
        returnList.add(1)
        return returnList
    }
}
