/*
 * A HorizontalScrollView whose scrolling can be switched off. While the flag is false, both touch
 * callbacks return false without reaching the superclass.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class ExtendedHorizontalScrollViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    /**
     * Starts as true, so the view scrolls normally until toggleScrolling(false) is called.
     */
    private var enable = true


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (!enable) {
            false
        } else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (!enable) {
            false
        } else super.onTouchEvent(ev)
    }

    fun toggleScrolling(enable: Boolean) {
        this.enable = enable
    }
}
