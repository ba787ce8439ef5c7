/*
 * Reports a HorizontalScrollView's left and right edges to a refresh decorator. -1 checks
 * scrolling toward the left, 1 toward the right.
 */
package de.gallenor.veed.ui.view.refresh_decoration.adapters

import android.view.View
import android.widget.HorizontalScrollView

/** A HorizontalScrollView. */
class HorizontalScrollViewRefreshDecorAdapter(private val scrollView: HorizontalScrollView) : IRefreshDecoratorAdapter {
    override val view: View
        get() = scrollView

    override val isInAbsoluteStart: Boolean
        get() = !scrollView.canScrollHorizontally(-1)

    override val isInAbsoluteEnd: Boolean
        get() = !scrollView.canScrollHorizontally(1)
}
