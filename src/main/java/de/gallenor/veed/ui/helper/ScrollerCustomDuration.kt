package de.gallenor.veed.ui.helper

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A Scroller whose scroll durations are multiplied by a factor (1.0 by default), e.g. to make a
 * ViewPager's page change slower.
 */
class ScrollerCustomDuration : Scroller {

    private var scrollFactor = 1.0

    constructor(context: Context?) : super(context)

    constructor(context: Context?, interpolator: Interpolator?) : super(context, interpolator)

    fun setScrollDurationFactor(scrollFactor: Double) {
        this.scrollFactor = scrollFactor
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
    }
}
