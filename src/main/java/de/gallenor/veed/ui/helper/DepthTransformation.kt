/*
 * Sets every page to translationZ 2. The contentCardView page at position ≤ 1 instead sinks behind
 * the others and slides at half the swipe speed.
 */
package de.gallenor.veed.ui.helper

import android.view.View

import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.R

class DepthTransformation : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        view.translationZ = 2f

        if (view.id == R.id.contentCardView && position <= 1) {
            // At position 0.5 on a 400px page, this gives -100px.
            view.translationX = pageWidth * -position / 2
            view.translationZ = -1f
        }
    }
}
