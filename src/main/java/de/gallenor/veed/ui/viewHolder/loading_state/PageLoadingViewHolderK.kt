/*
 * Full-width spinner row for a staggered grid, shown while a further page loads; setContent starts
 * the animation on each bind.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.databinding.ViewholderPageLoadingBinding

class PageLoadingViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderPageLoadingBinding.bind(itemView)

    init {
        // Spanning every column keeps the spinner from sitting inside a single column.
        val layoutParams = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = true
    }

    fun setContent() {
        binding.loadingProgressCenter.startAnimation()
    }
}
