package de.gallenor.veed.ui.view.refresh_decoration.adapters

import android.view.View
import androidx.viewpager.widget.ViewPager

/** A ViewPager: at its start on the first page, at its end on the last. */
class ViewPagerRefreshDecorAdapter(private val viewPager: ViewPager) : IRefreshDecoratorAdapter {
    override val view: View
        get() = viewPager

    override val isInAbsoluteStart: Boolean
        get() = viewPager.currentItem == 0 && !viewPager.canScrollHorizontally(-1)

    override val isInAbsoluteEnd: Boolean
        get() {
            val count = viewPager.adapter?.count ?: 0
            return viewPager.currentItem >= count - 1 && !viewPager.canScrollHorizontally(1)
        }
}
