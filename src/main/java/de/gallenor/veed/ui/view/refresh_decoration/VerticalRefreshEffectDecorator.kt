/*
 * Adapts the shared refresh decorator base to the vertical axis. It creates Y-axis motion and
 * animation attributes, moves the view through translationY, and reports whether the attached app
 * bars are expanded. The motion attributes use the first history sample of an event to reject
 * gestures that are mainly horizontal, and they record the current translation and drag direction.
 * The animation attributes animate TRANSLATION_Y, starting from the current translation and using
 * the view height as the maximum.
 */
package de.gallenor.veed.ui.view.refresh_decoration

import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.ui.view.refresh_decoration.adapters.IRefreshDecoratorAdapter

import kotlin.math.abs

/**
 * This constructor takes decelerateFactor last, the base takes it first. A null adapter throws
 * NullPointerException.
 */
class VerticalRefreshEffectDecorator @JvmOverloads constructor(
    adapter: IRefreshDecoratorAdapter?, touchDragRatioFwd: Float = RefreshEffectDecoratorBase.DEFAULT_TOUCH_DRAG_MOVE_RATIO_FWD,
    touchDragRatioBck: Float = RefreshEffectDecoratorBase.DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK, decelerateFactor: Float = RefreshEffectDecoratorBase.DEFAULT_DECELERATE_FACTOR
) : RefreshEffectDecoratorBase(adapter!!, decelerateFactor, touchDragRatioFwd, touchDragRatioBck) {

    /**
     * Both bars must be expanded. A null bar counts as expanded, so with no bars set this returns
     * true.
     */
    override fun checkAppBarLayoutExpanded(): Boolean {
        return isAppBarExpanded(appBar1) && isAppBarExpanded(appBar2)
    }

    /**
     * A bar counts as expanded only when it has an AppBarLayout.Behavior with offset 0. For
     * example, a bar scrolled up by 40px has an offset of -40 and returns false. Non-Coordinator
     * params or another behavior also return false.
     */
    fun isAppBarExpanded(layout: AppBarLayout?): Boolean {
        if (layout == null) return true
        val behavior =
            (layout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior
        return behavior != null && behavior.topAndBottomOffset == 0
    }


    override fun createMotionAttributes(): MotionAttributes {
        return MotionAttributesVertical()
    }

    override fun createAnimationAttributes(): AnimationAttributes {
        return AnimationAttributesVertical()
    }

    override fun translateView(view: View?, offset: Float) {
        view?.translationY = offset
    }

    /**
     * The event shifts by (offset - y), which puts the first pointer's Y at offset. For example,
     * with y=300 and offset=50 it shifts by -250, making Y=50.
     */
    override fun translateViewAndEvent(view: View?, offset: Float, event: MotionEvent?) {
        view?.translationY = offset
        event?.offsetLocation(0f, offset - event.getY(0))
    }

    private class MotionAttributesVertical : MotionAttributes() {
        override fun init(view: View?, event: MotionEvent): Boolean {
            // Without a historical sample there is nothing to compare against, so the gesture is
            // not accepted.
            return if (event.historySize == 0) false else {
                val offset = event.getY(0) - event.getHistoricalY(0, 0)
                val dx = event.getX(0) - event.getHistoricalX(0, 0)

                /**
                 * If |dx| > |offset|, the given event is horizontal scrolling event, we should not trigger refresh
                 */
                if (abs(dx.toDouble()) > abs(offset.toDouble())) {
                    false
                } else {
                    // The drag starts from the current translation. For example, with a historical
                    // Y of 100 and a current Y of 112, the delta is 12 and mDir is true, meaning
                    // the finger moves down.
                    mAbsOffset = view?.translationY ?: 0f
                    mDeltaOffset = offset
                    mDir = mDeltaOffset > 0f
                    true
                }
            }
        }
    }

    private class AnimationAttributesVertical :
        RefreshEffectDecoratorBase.AnimationAttributes() {
        init {
            mProperty = View.TRANSLATION_Y
        }

        /**
         * The animation starts from the current translation and may move at most the view's
         * height; a null view gives 0 for both.
         */
        override fun init(view: View?) {
            mAbsOffset = view?.translationY ?: 0f
            mMaxOffset = view?.height?.toFloat() ?: 0f
        }
    }
}
