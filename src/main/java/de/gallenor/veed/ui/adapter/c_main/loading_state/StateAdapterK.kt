/*
 * Base for adapters that carry a loading state. setStatus refreshes the whole list when the state
 * enters or leaves INIT_LOADING, and otherwise only records it.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK

abstract class StateAdapterK : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var state: LoadingStateAdapterK.State? = null

    open fun setStatus(state: LoadingStateAdapterK.State) {
        if (this.state == state)
            return

        if (state == LoadingStateAdapterK.State.INIT_LOADING)
            notifyDataSetChanged()
        else if (this.state == LoadingStateAdapterK.State.INIT_LOADING) {
            // State is assigned before notifying, so a subclass's getItemCount already reflects
            // the state that ends INIT_LOADING.
            this.state = state
            notifyDataSetChanged()
        }

        this.state = state
    }

    abstract fun getData(): ArrayList<*>?
}
