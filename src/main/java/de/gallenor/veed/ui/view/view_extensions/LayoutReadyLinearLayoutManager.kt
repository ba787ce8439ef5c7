/*
 * A LinearLayoutManager that calls its listener after each completed layout pass of the
 * RecyclerView. It does so only while listenerEnabled is true and a listener is set, and it calls
 * after the superclass has finished its own work.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LayoutReadyLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    var listenerEnabled = false
    var listener: Listener? = null
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (listenerEnabled && listener != null) {
            listener!!.onLayoutComplete()
        }
    }

    interface Listener {
        fun onLayoutComplete()
    }
}
