/*
 * Blocks all touch scrolling of a NestedScrollView and leaves its other behaviour, such as
 * programmatic scrolling, to the parent class.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

/**
 * Nested Scroll View that ignores touch and gesture events.
 */
@SuppressLint("ClickableViewAccessibility")
class ToggleNestedScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
): NestedScrollView(
    context, attributeSet
) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * It never intercepts, so children still receive every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
