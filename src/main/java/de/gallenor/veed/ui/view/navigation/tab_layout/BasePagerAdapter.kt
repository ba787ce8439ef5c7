/*
 * Presents either a classic ViewPager or a ViewPager2 through one set of calls, so a tab layout
 * can read the current item and item count, change pages and get page events without checking
 * which pager it holds. setViewPager first detaches the listeners from the previous pager. It then
 * keeps the new pager and adds listeners that forward adapter counts, selections and user drags to
 * adapterInterface. At most one pager field is non-null at a time, and every query checks the
 * classic pager first. Set adapterInterface before setViewPager, because the initial count is
 * reported during setup.
 */
package de.gallenor.veed.ui.view.navigation.tab_layout

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class BasePagerAdapter {

    private var viewPager: ViewPager? = null
    private var viewPager2: ViewPager2? = null

    /**
     * Only kept while waiting for an adapter on a classic pager that had none. The listener
     * removes itself and clears this field after its one report.
     */
    private var viewPagerOnAdapterChangeListener: ViewPager.OnAdapterChangeListener? = null
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var onPageChangeListener2: ViewPager2.OnPageChangeCallback? = null

    /**
     * Receives every forwarded event. While it is null, events are dropped.
     */
    var adapterInterface: PagerInterface? = null

    /**
     * Any other ViewGroup type, or null, leaves the wrapper unbound once the old references are
     * cleared, so the queries then return 0.
     */
    fun setViewPager(pager: ViewGroup?) {
        removeOldRefs()
        if (pager is ViewPager) {
            viewPager = pager
            setupViewPager()
        } else if (pager is ViewPager2) {
            viewPager2 = pager
            setupViewPager2()
        }
    }

    fun getCurrentItem(): Int {
        if (viewPager != null) {
            return viewPager!!.currentItem
        }
        if (viewPager2 != null) {
            return viewPager2!!.currentItem
        }
        return 0;
    }

    fun getItemCount(): Int {
        if (viewPager != null) {
            return viewPager!!.adapter?.count ?: 0
        }
        if (viewPager2 != null) {
            return viewPager2!!.adapter?.itemCount ?: 0
        }
        return 0
    }

    private fun setupViewPager() {
        if (viewPager?.adapter != null) {
            adapterInterface?.onAdapterChanged(viewPager!!.adapter!!.count)
        } else {
            // Report the count once an adapter gets attached, then stop listening
            viewPagerOnAdapterChangeListener = ViewPager.OnAdapterChangeListener { viewPager, oldAdapter, newAdapter ->
                adapterInterface?.onAdapterChanged(viewPager.adapter?.count ?: 0)
                viewPager.removeOnAdapterChangeListener(viewPagerOnAdapterChangeListener!!)
                viewPagerOnAdapterChangeListener = null
            }
            viewPager?.addOnAdapterChangeListener(viewPagerOnAdapterChangeListener!!)
        }

        // Captured by the listener below. Only while it is true do scroll frames reach onPageDrag,
        // so a smooth setCurrentItem that starts without a drag is not reported as a drag.
        var isUserDrag = false
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (isUserDrag) {
                    adapterInterface?.onPageDrag(position, positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
                // Resetting on selection stops the scroll frames that follow the chosen page from
                // being forwarded as a drag.
                isUserDrag = false
                adapterInterface?.onPageChange(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Example: DRAGGING sets the flag, and the release moves to SETTLING, which keeps
                // it, so the settle frames still count until IDLE clears it. A SETTLING that
                // arrives without a prior drag keeps the flag false.
                if (isUserDrag && state == ViewPager.SCROLL_STATE_SETTLING) {
                    // do nothing
                } else {
                    isUserDrag = state == ViewPager.SCROLL_STATE_DRAGGING
                }
            }
        }.also { onPageChangeListener = it })
    }

    private fun setupViewPager2() {
        // Reports the count only if an adapter is already attached. This path adds no
        // adapter-change listener.
        if (viewPager2?.adapter != null) {
            adapterInterface?.onAdapterChanged(viewPager2!!.adapter!!.itemCount)
        }

        var isUserDrag = false
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (isUserDrag) {
                    adapterInterface?.onPageDrag(position, positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
                // The drag flag is not touched here; only a scroll-state change updates it.
                adapterInterface?.onPageChange(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (isUserDrag && state == ViewPager2.SCROLL_STATE_SETTLING) {
                    // do nothing
                } else {
                    isUserDrag = state == ViewPager2.SCROLL_STATE_DRAGGING
                }
            }
        }.also { onPageChangeListener2 = it })
    }

    /**
     * Runs before every rebind so that the previous pager stops sending callbacks to
     * adapterInterface. It then forgets both pagers and all listener references.
     */
    private fun removeOldRefs() {
        if (viewPager != null) {
            if (viewPagerOnAdapterChangeListener != null && viewPager != null) {
                viewPager?.removeOnAdapterChangeListener(viewPagerOnAdapterChangeListener!!)
            }
        }

        if (viewPager != null) {
            if (onPageChangeListener != null && viewPager != null) {
                viewPager?.removeOnPageChangeListener(onPageChangeListener!!)
            }
        }

        viewPager = null
        onPageChangeListener = null
        viewPagerOnAdapterChangeListener = null

        if (viewPager2 != null) {
            if (onPageChangeListener2 != null && viewPager2 != null) {
                viewPager2?.unregisterOnPageChangeCallback(onPageChangeListener2!!)
            }
        }

        viewPager2 = null
        onPageChangeListener2 = null
    }

    /**
     * Positions at or beyond the item count are ignored. For example, with 3 items a position of 3
     * does nothing. With no adapter nothing happens at all. Negative positions pass this check and
     * go to the pager.
     */
    fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        if (viewPager != null && viewPager!!.adapter != null && (viewPager!!.adapter?.count
                ?: 0) > position
        ) {
            viewPager!!.setCurrentItem(position, smoothScroll)
            return
        }

        if (viewPager2 != null && viewPager2!!.adapter != null && (viewPager2!!.adapter?.itemCount
                ?: 0) > position
        ) {
            viewPager2!!.setCurrentItem(position, smoothScroll)
        }
    }

    fun notifyDataSetChanged() {
        viewPager?.adapter?.notifyDataSetChanged()
        viewPager2?.adapter?.notifyDataSetChanged()
    }

    /**
     * The match uses equality. Passing null while a ViewPager2 is bound matches the null classic
     * field, so removeOldRefs also unbinds the ViewPager2.
     */
    fun unbindViewPager(viewPager: ViewPager?): Boolean {
        if (viewPager == this.viewPager) {
            removeOldRefs()
            return true
        }

        return false
    }


    /**
     * onAdapterChanged gets the item count and onPageChange the selected index. onPageDrag gets
     * the scroll position and its offset during user drags.
     */
    interface PagerInterface {
        fun onAdapterChanged(count: Int)

        fun onPageChange(position: Int)

        fun onPageDrag(position: Int, positionOffset: Float)
    }
}
