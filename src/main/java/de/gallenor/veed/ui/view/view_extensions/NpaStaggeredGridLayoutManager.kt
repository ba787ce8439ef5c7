/*
 * A vertical staggered grid layout manager that reports no support for predictive item animations,
 * so RecyclerView skips the pre-layout pass they would need.
 */
package de.gallenor.veed.ui.view.view_extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class NpaStaggeredGridLayoutManager(spanCount: Int) :
    StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
