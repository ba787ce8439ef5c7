/*
 * Full-width loading row for a staggered grid that can be fixed to a 200 dp height and shows an
 * optional label beside a spinner, which is started on each bind.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.databinding.ViewholderInitialLoadingBinding
import de.gallenor.veed.ui.helper.Ui_Utils

class InitialLoadingViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderInitialLoadingBinding = ViewholderInitialLoadingBinding.bind(itemView)

    init {
        // The as? cast skips the full-span flag when the row's params are not staggered-grid
        // params, for example under another layout manager.
        val layoutParams = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = true
    }

    fun setMaxHeight() {
        val layoutParams = binding.root.layoutParams as? ViewGroup.LayoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        layoutParams.height = Ui_Utils.Companion.convertDpToPixel(200f, itemView.context).toInt()
        binding.root.layoutParams = layoutParams
    }

    fun setContent(loadingText: String) {
        // An empty label keeps whatever text the layout already holds instead of blanking it.
        if (loadingText.isNotEmpty()) {
            binding.textViewLoadingLabel.text = loadingText
        }
        binding.loadingProgressCenter.startAnimation()
    }
}
