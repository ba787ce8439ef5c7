/*
 * A WebView that passes its scroll and over-scroll events on to one optional listener, after the
 * WebView's own handling has run.
 */
package de.gallenor.veed.career.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView : WebView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
    }

    /**
     * Holds at most one listener. Assigning a new one replaces the previous one, and null stops
     * forwarding.
     */
    var onScrollChangedCallback: OnScrollChangedCallback? = null

    protected override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener receives the new offsets l and t together with the previous offsets oldl
        // and oldt.
        if (onScrollChangedCallback != null) onScrollChangedCallback!!.onScroll(l, t, oldl, oldt)
    }

    protected override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // clampedX and clampedY are true when the requested scroll was limited at an edge on that
        // axis.
        if (onScrollChangedCallback != null) onScrollChangedCallback!!.onOverScrolled(
            scrollX,
            scrollY,
            clampedX,
            clampedY
        )
    }

    /**
     * Implement in the activity/fragment/view that you want to listen to the webview
     */
    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean)
    }
}
