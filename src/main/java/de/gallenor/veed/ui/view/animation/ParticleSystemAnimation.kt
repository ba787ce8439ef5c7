/*
 * Abstract FrameLayout base for particle animations: subclasses receive a container and a view
 * count through init, spawn particles between two views and clear their data, while the base keeps
 * the container, a Boolean SingleObserver and helpers for points.
 */
package de.gallenor.veed.ui.view.animation

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.reactivex.SingleObserver
import kotlin.ranges.IntRange

abstract class ParticleSystemAnimation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var container: AnimationOverlayContainer? = null

    var observer: SingleObserver<Boolean>? = null

    abstract fun init(container: AnimationOverlayContainer, totalViews: Int)

    abstract fun spawnParticles(from: View?, to: View?)


    /**
     * Both bounds are inclusive, so a point can land exactly on the right or bottom edge.
     */
    fun getRandomPositionInRect(rect: Rect): Point {
        val x = IntRange(rect.left, rect.right).random()
        val y = IntRange(rect.top, rect.bottom).random()
        return Point(x, y)
    }

    fun getCenterInRect(rect: Rect, offset: Int): Point {
        // For example, a rect of 0,0,100,60 with offset 10 gives the point (40,20).
        val x = rect.left + rect.width() / 2 - offset
        val y = rect.top + rect.height() / 2 - offset

        return Point(x, y)
    }

    abstract fun clearViewData();

    fun addObserver(observer: SingleObserver<Boolean>) {
        this.observer = observer;
    }

}
