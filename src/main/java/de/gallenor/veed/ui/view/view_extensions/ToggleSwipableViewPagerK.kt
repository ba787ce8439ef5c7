/*
 * Lets ViewPager swiping be switched off, either indefinitely or for a set number of milliseconds.
 * It also scales page animation duration through a scroller swapped in by reflection. One enable
 * flag gates touch handling and horizontal scroll checks.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator

import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.ui.helper.ScrollerCustomDuration

open class ToggleSwipableViewPagerK : ViewPager {
    private var enable = true
    private var scroller: ScrollerCustomDuration? = null
    private var delayedActionHandler: Handler? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        postInitViewPager()
        delayedActionHandler = Handler(Looper.getMainLooper())
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (enable) {
            // Exceptions thrown by ViewPager's touch handling are swallowed, and the event is
            // reported as not consumed.
            try {
                super.onTouchEvent(ev)
            } catch (exception: Exception) {
                // to prevent ViewPager onTouchEvent crash
                false
            }
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (enable) {
            try {
                super.onInterceptTouchEvent(event)
            } catch (exception: Exception) {
                // to prevent ViewPager onInterceptTouchEvent crash
                false
            }
        } else {
            false
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (enable) {
            super.canScrollHorizontally(direction)
        } else {
            false
        }
    }

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    private fun postInitViewPager() {
        // If either private field is missing or inaccessible, the exception is ignored. The
        // default scroller stays and this.scroller remains null, so setScrollDurationFactor does
        // nothing.
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            this.scroller = ScrollerCustomDuration(context, interpolator.get(null) as Interpolator)
            // Writes the new scroller into ViewPager's own mScroller field so its page animations
            // use it.
            scroller[this] = this.scroller
        } catch (e: Exception) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    fun setScrollDurationFactor(scrollFactor: Double) {
        if (scroller != null) {
            scroller!!.setScrollDurationFactor(scrollFactor)
        }
    }

    /**
     * Does not cancel a pending timer from disablePagerDuration, which can still set enable back
     * to true later.
     */
    fun setPagingEnabled(enabled: Boolean) {
        enable = enabled
    }

    fun disablePagerDuration(durationForDisable: Int) {
        enable = false

        if (delayedActionHandler != null) {
            // Clears any pending re-enable first, so only the latest timer counts: disabling for
            // 500 ms and then, 100 ms later, for 300 ms re-enables at 400 ms.
            delayedActionHandler!!.removeCallbacksAndMessages(null)
            delayedActionHandler!!.postDelayed({ enable = true }, durationForDisable.toLong())
        }
    }

    fun isPagingEnabled(): Boolean {
        return enable
    }
}
