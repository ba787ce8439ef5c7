/*
 * Shows one empty-feed row only while the state is EMPTY, and fills it with a view fetched from an
 * EmptyFeedViewHandler at bind time. setStatus sends item-level insert or remove notices rather
 * than a full refresh. The handler should be set before the row binds.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.viewHolder.EmptyFeedViewHolderNewK

class EmptyFeedAdapterK : StateAdapterK() {
    private var isFilteredResults = false
    private var emptyFeedInterface: EmptyFeedViewHandler? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_empty_feed_new, parent, false)
        return EmptyFeedViewHolderNewK(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null when no handler was set through setEmptyFeedViewHandlerInterface, and that null is
        // passed on to the view holder.
        val view = emptyFeedInterface?.getEmptyFeedView()

        (holder as EmptyFeedViewHolderNewK).instantiateView(view)
    }

    fun scrollBottom() {

    }

    override fun getItemCount(): Int {
        return if (state == LoadingStateAdapterK.State.EMPTY) 1 else 0
    }

    override fun getData(): ArrayList<*>? {
        // A one-element placeholder list marks that the row is present, and null means there is
        // nothing to show.
        return if (itemCount == 0) null else arrayListOf(1)
    }

    override fun setStatus(state: LoadingStateAdapterK.State) {
        if (state == this.state) return

        // Notices are sent before state is updated, so itemCount below still reflects the old
        // state and is 1 only when leaving EMPTY. EMPTY to any other state removes row 0, while a
        // change between two non-EMPTY states sends nothing.
        if (state == LoadingStateAdapterK.State.EMPTY)
            notifyItemInserted(0)
        else if (itemCount > 0)
            notifyItemRemoved(0)

        this.state = state
    }

    fun setFilteredResults(isFilteredResults: Boolean) {
        this.isFilteredResults = isFilteredResults
        notifyDataSetChanged()
    }

    fun setEmptyFeedViewHandlerInterface(emptyFeedInterface: EmptyFeedViewHandler) {
        this.emptyFeedInterface = emptyFeedInterface
    }
}
