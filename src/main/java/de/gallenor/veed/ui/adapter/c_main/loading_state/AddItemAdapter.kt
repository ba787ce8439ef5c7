/*
 * Shows a single add-item row, bound with the current Type, in a list whose pages are loaded
 * elsewhere. Whether the row is shown depends on the inherited state and on hasMore, and both
 * setters refresh the whole adapter so the row can appear or disappear.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.viewHolder.loading_state.AddItemViewHolder

class AddItemAdapter(val parentFragment: Fragment) : StateAdapterK() {
    enum class Type {
        UNIVERSITY, SCHOOL
    }

    var items = ArrayList<Int>()
    var type = Type.UNIVERSITY
    @JvmField var hasMore = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_add_item, parent, false)
        return AddItemViewHolder(parentFragment, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddItemViewHolder).setData(type)
    }

    // The add item is only shown once loading is done and no further pages remain
    override fun getItemCount(): Int {
        return if (state != LoadingStateAdapterK.State.INIT_LOADING && !hasMore) 1 else 0
    }

    override fun getData(): ArrayList<*>? {
        return items
    }

    /**
     * Notifies only on an actual change, so calling with the same value again, such as false then
     * false, causes no rebind.
     */
    fun setHasMore(hasMore: Boolean) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore
            notifyDataSetChanged()
        }
    }

    /**
     * Always redraws, because leaving INIT_LOADING can turn the count from 0 to 1.
     */
    override fun setStatus(state: LoadingStateAdapterK.State) {
        this.state = state
        notifyDataSetChanged()
    }
}
