/*
 * Reports a ScrollView's top and bottom edges to a refresh decorator. canScrollVertically(-1)
 * checks upward, and 1 checks downward.
 */
package de.gallenor.veed.ui.view.refresh_decoration.adapters

import android.view.View
import android.widget.ScrollView

/** A vertical ScrollView. */
class ScrollViewRefreshDecorAdapter(private val scrollView: ScrollView) : IRefreshDecoratorAdapter {
    override val view: View
        get() = scrollView

    override val isInAbsoluteStart: Boolean
        get() = !scrollView.canScrollVertically(-1)

    override val isInAbsoluteEnd: Boolean
        get() = !scrollView.canScrollVertically(1)
}
