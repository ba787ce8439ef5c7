/*
 * Hands the shared over-scroll machinery of RefreshEffectDecoratorBase the horizontal pieces.
 * MotionAttributesHorizontal decides from a move event whether it is a sideways over-scroll and in
 * which direction. AnimationAttributesHorizontal animates TRANSLATION_X, starting at the view's
 * current translation. The translate methods shift the view, and also the event, along X only.
 */
package de.gallenor.veed.ui.view.refresh_decoration

import android.view.MotionEvent
import android.view.View

import de.gallenor.veed.ui.view.refresh_decoration.adapters.IRefreshDecoratorAdapter

import kotlin.math.abs

/**
 * The sideways twin of [VerticalRefreshEffectDecorator]: over-scroll moves the view along X.
 * There is no app bar to wait for, so it counts as always expanded.
 */
class HorizontalRefreshEffectDecorator @JvmOverloads constructor(
    adapter: IRefreshDecoratorAdapter?, touchDragRatioFwd: Float = RefreshEffectDecoratorBase.DEFAULT_TOUCH_DRAG_MOVE_RATIO_FWD,
    touchDragRatioBck: Float = RefreshEffectDecoratorBase.DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK, decelerateFactor: Float = RefreshEffectDecoratorBase.DEFAULT_DECELERATE_FACTOR
) : RefreshEffectDecoratorBase(adapter!!, decelerateFactor, touchDragRatioFwd, touchDragRatioBck) {

    override fun checkAppBarLayoutExpanded(): Boolean {
        return true
    }

    override fun createMotionAttributes(): MotionAttributes {
        return MotionAttributesHorizontal()
    }

    override fun createAnimationAttributes(): AnimationAttributes {
        return AnimationAttributesHorizontal()
    }

    override fun translateView(view: View?, offset: Float) {
        view?.translationX = offset
    }

    override fun translateViewAndEvent(view: View?, offset: Float, event: MotionEvent?) {
        view?.translationX = offset
        // offsetLocation adds the same delta to every pointer, so pointer 0's x ends up equal to
        // offset. For example, with x 300 and offset 40 the delta is -260.
        event?.offsetLocation(offset - event.getX(0), 0f)
    }

    private class MotionAttributesHorizontal : MotionAttributes() {
        override fun init(view: View?, event: MotionEvent): Boolean {
            // With no historical samples in the batch there is nothing to compare, so the event is
            // rejected. Otherwise the oldest sample of pointer 0 gives the movement in this batch.
            return if (event.historySize == 0) false else {
                val dy = event.getY(0) - event.getHistoricalY(0, 0)
                val offset = event.getX(0) - event.getHistoricalX(0, 0)

                // A mostly vertical move is not a sideways over-scroll.
                if (abs(offset.toDouble()) < abs(dy.toDouble())) {
                    false
                } else {
                    mAbsOffset = view?.translationX ?: 0f
                    mDeltaOffset = offset
                    // True means a rightward move (positive X delta).
                    mDir = mDeltaOffset > 0f
                    true
                }
            }
        }
    }

    private class AnimationAttributesHorizontal : RefreshEffectDecoratorBase.AnimationAttributes() {
        init {
            mProperty = View.TRANSLATION_X
        }

        override fun init(view: View?) {
            mAbsOffset = view?.translationX ?: 0f
            // The view's width bounds the animated translation; with no view it is 0.
            mMaxOffset = view?.width?.toFloat() ?: 0f
        }
    }
}
