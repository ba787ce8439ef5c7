/*
 * Holds at most one sticky search header and binds it, together with the current loading state,
 * through SearchResultViewHolder. setStatus always stores the new state and refreshes row 0, so
 * the header redraws for each status change, not only for changes into or out of INIT_LOADING.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.search.StickySearchHeader
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.viewHolder.loading_state.SearchResultViewHolder

class SearchResultAdapter(val parentFragment: Fragment) : StateAdapterK() {
    var stickySearchItems = ArrayList<StickySearchHeader>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_search_result, parent, false)
        return SearchResultViewHolder(parentFragment, itemView)
    }

    /**
     * state must be set through setStatus before any bind, because the !! throws on null.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as SearchResultViewHolder).setContent(stickySearchItems[position], state!!)
    }

    override fun getItemCount(): Int {
        return stickySearchItems.size
    }

    override fun setStatus(state: LoadingStateAdapterK.State) {
        this.state = state
        notifyItemChanged(0)
    }

    fun setSearchHeader(stickySearchHeader: StickySearchHeader) {
        // Clearing first keeps the list at exactly one element, so a second call replaces the
        // header instead of appending to it.
        stickySearchItems.clear()
        stickySearchItems.add(stickySearchHeader)
        notifyDataSetChanged()
    }

    override fun getData(): ArrayList<*>? {
        // Returns the live list, so changes made through it bypass the adapter's notifications.
        return stickySearchItems
    }

    override fun getItemViewType(position: Int): Int {
        // every item is shown as a sticky search header
        return 2
    }
}
