package de.gallenor.veed.ui.helper

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/**
 * Pages in [-1, 1] are fully opaque; pages beyond one page width on either side are fully
 * transparent.
 */
class ActivityFragmentPageTransformer : ViewPager2.PageTransformer {
    private val MIN_SCALE = 0.85f
    private val MIN_ALPHA = 0.5f

    override fun transformPage(view: View, position: Float) {
        val pageWidth: Int = view.width
        val pageHeight: Int = view.height
        when {
            // Position is the page offset in page widths, so -1 means one full page to the left.
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            position <= 1 -> { // [-1,1]
                view.alpha = 1f
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
