package de.gallenor.veed.ui.view.refresh_decoration.adapters

import android.view.View

/**
 * Tells a refresh decorator about the scrolling view it decorates: the view itself and whether
 * the view is scrolled all the way to its start or its end, where over-scroll begins.
 */
interface IRefreshDecoratorAdapter {
    val view: View

    /** True when the view cannot scroll further towards its start (top or left). */
    val isInAbsoluteStart: Boolean

    /** True when the view cannot scroll further towards its end (bottom or right). */
    val isInAbsoluteEnd: Boolean
}
