/*
 * Slides a view attached to a CoordinatorLayout down out of sight when nested vertical content
 * scrolls down far enough, and back when it scrolls up. onNestedPreScroll keeps a running total of
 * scroll distance in one direction and calls slideDown or slideUp once that total passes the
 * child's height. Both slides go through updateCurrentState and then either animateChildTo or an
 * immediate translation. onLayoutChild must run first, because until then the hidden height and
 * the animation durations are still 0. Each translation change is passed to a BottomBarView's
 * collapse listener so it can follow the movement.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import androidx.annotation.RestrictTo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.motion.MotionUtils
import de.gallenor.veed.R
import de.gallenor.veed.ui.view.navigation.BottomBarView

open class HideOnScrollBehaviour<V : View> : CoordinatorLayout.Behavior<V> {
    //region attributes
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @IntDef(
        STATE_SCROLLED_DOWN,
        STATE_SCROLLED_UP
    )
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class ScrollState
    /**
     * Distance the child must travel to leave the screen: its measured height plus its bottom
     * margin. It is set in onLayoutChild and stays 0 until the first layout.
     */
    private var height: Int = 0
    /**
     * Extra pixels added to the hidden translation. For example, a height of 56 and an offset of
     * 24 hide the child at translationY 80.
     */
    private var additionalHiddenOffsetY: Int = 0
    @get:SuppressLint("WrongConstant")
    private val isScrolledUp: Boolean
        get() = currentState == STATE_SCROLLED_UP
    @get:SuppressLint("WrongConstant")
    private val isScrolledDown: Boolean
        get() = currentState == STATE_SCROLLED_DOWN
    /**
     * Starts as scrolled up, meaning the child is visible at translationY 0.
     */
    @HideBottomViewOnScrollBehavior.ScrollState
    private var currentState: Int = STATE_SCROLLED_UP
    /**
     * Animator of the running slide, or null when no slide is running. It is cleared in
     * onAnimationEnd and cancelled before a new slide starts, so the new slide does not compete
     * with the old one.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * While false, slideDown does nothing and slideUp runs only when forced, so the child stays
     * visible.
     */
    private var isEnabled = false

    //endregion
    //region variables
    private var exitAnimInterpolator: TimeInterpolator? = null
    /**
     * Listeners are notified in insertion order, and the LinkedHashSet drops duplicate
     * registrations.
     */
    private val onScrollStateChangedListeners: LinkedHashSet<OnScrollStateChangedListener?> = LinkedHashSet()

    //endregion
    //region Functions
    fun setEnabled(child: View, isEnabled: Boolean) {
        // Disabling forces the child back into view with animation. Enabling applies the scroll
        // total built up so far. For example, a dyDirectionSum of 300 with a child height of 200
        // hides the child at once.
        this.isEnabled = isEnabled
        if (!isEnabled) {
            slideUp(child, true, true)
        } else if (dyDirectionSum > child.height) {
                slideDown(child, true)
        } else if (dyDirectionSum < -child.height) {
            slideUp(child)
        }
    }
    private var enterAnimDuration: Int = 0
    private var enterAnimInterpolator: TimeInterpolator? = null
    private var exitAnimDuration: Int = 0

    //endregion
    //region Getters && Setters
    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs on each layout and refreshes the hidden height and the timings resolved from the theme.
     * Durations fall back to 225 ms for enter and 175 ms for exit. Both directions read one easing
     * attribute but use different fallback interpolators.
     */
    @SuppressLint("RestrictedApi")
    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        // This cast throws if the child's layout params are not margin params.
        val params = child.layoutParams as ViewGroup.MarginLayoutParams
        height = child.measuredHeight + params.bottomMargin
        enterAnimDuration = MotionUtils.resolveThemeDuration(
            child.context,
            ENTER_ANIM_DURATION_ATTR,
            DEFAULT_ENTER_ANIMATION_DURATION_MS
        )
        exitAnimDuration = MotionUtils.resolveThemeDuration(
            child.context,
            EXIT_ANIM_DURATION_ATTR,
            DEFAULT_EXIT_ANIMATION_DURATION_MS
        )
        enterAnimInterpolator = MotionUtils.resolveThemeInterpolator(
            child.context,
            ENTER_EXIT_ANIM_EASING_ATTR,
            AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
        )
        exitAnimInterpolator = MotionUtils.resolveThemeInterpolator(
            child.context,
            ENTER_EXIT_ANIM_EASING_ATTR,
            AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
        )
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * When the child is already hidden, the new offset is applied at once without animation. When
     * the child is visible, the offset takes effect only at the next slideDown. view must be
     * non-null while in the hidden state.
     */
    @SuppressLint("WrongConstant")
    fun setAdditionalHiddenOffsetY(view: V?, @Dimension additionalHiddenOffsetY: Int) {
        this.additionalHiddenOffsetY = additionalHiddenOffsetY;
        if (currentState == STATE_SCROLLED_DOWN) {
            view!!.translationY = (this.height + this.additionalHiddenOffsetY).toFloat()
        }
    }
    /**
     * Signed running total of dy in the current direction: positive while scrolling down, negative
     * while scrolling up. It resets to 0 when the direction flips.
     */
    private var dyDirectionSum: Int = 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // Reset the accumulated distance when the scroll direction changes
        if ((dy > 0 && this.dyDirectionSum < 0) || (dy < 0 && this.dyDirectionSum > 0)) {
            // Stops the running slide before the total restarts in the new direction.
            child.animate().cancel()
            dyDirectionSum = 0
        }
        // Example with a child height of 56: dy 30 and then dy 30 give 60, which is more than 56,
        // so the child hides. A following dy of -10 first resets the total, leaving -10. consumed
        // is never written, so the scrolling content still gets the whole distance.
        this.dyDirectionSum += dy
        if (this.dyDirectionSum > child.height) {
            slideDown(child, true)
        } else if (this.dyDirectionSum < -child.height) {
            slideUp(child)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // Only pure vertical nested scrolls are followed. Any other value of axes returns false.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    /**
     * Shows the child by moving it back to translationY 0. It returns early when disabled or
     * already up, unless force is set. force lets setEnabled(false) bring the child back even
     * though isEnabled is already false.
     */
    @JvmOverloads
    fun slideUp(child: View, animate: Boolean = true, force: Boolean = false) {
        if ((!isEnabled && !force) || (isScrolledUp && !force)) {
            return
        }
        if (currentAnimator != null) {
            currentAnimator!!.cancel()
            child.clearAnimation()
        }
        // The state changes and listeners are told before the movement starts, not when it ends.
        this.updateCurrentState(child, STATE_SCROLLED_UP)
        if (animate) {
            this.animateChildTo(
                child, 0, enterAnimDuration.toLong(),
                enterAnimInterpolator
            )
        } else {
            child.translationY = 0f
            // No animator runs in this branch, so no update callbacks fire, and progress is
            // reported here directly.
            updateChildProgress(child, child.translationY)
        }
    }

    /**
     * Hides the child by translating it down by height plus additionalHiddenOffsetY. It is ignored
     * while disabled or already down, and unlike slideUp it has no force option.
     */
    @JvmOverloads
    fun slideDown(child: View, animate: Boolean = true) {
        if (isEnabled && !isScrolledDown) {
            if (currentAnimator != null) {
                currentAnimator!!.cancel()
                child.clearAnimation()
            }
            updateCurrentState(child, STATE_SCROLLED_DOWN)
            val targetTranslationY = this.height + additionalHiddenOffsetY
            if (animate) {
                animateChildTo(
                    child, targetTranslationY, exitAnimDuration.toLong(),
                    exitAnimInterpolator
                )
            } else {
                child.translationY = targetTranslationY.toFloat()
                updateChildProgress(child, child.translationY)
            }
        }
    }

    private fun updateCurrentState(view: View, @HideBottomViewOnScrollBehavior.ScrollState newState: Int) {
        currentState = newState
        for (listener in onScrollStateChangedListeners) {
            (listener as OnScrollStateChangedListener).onStateChanged(view, currentState)
        }
    }

    /**
     * Starts a ViewPropertyAnimator toward the target and keeps it in currentAnimator. It reports
     * the translation on every frame and once more at the end, and the end callback sets
     * currentAnimator back to null.
     */
    private fun animateChildTo(
        child: View,
        targetTranslationY: Int,
        duration: Long,
        interpolator: TimeInterpolator?
    ){
        currentAnimator = child.animate()
            .translationY(targetTranslationY.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentAnimator = null
                    updateChildProgress(child, child.translationY)
                }
            })

        currentAnimator?.setUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                updateChildProgress(child, child.translationY)
            }
        })
    }

    /**
     * Only a BottomBarView receives progress updates; other child types get none.
     */
    private fun updateChildProgress(view: View, translation: Float) {
        if(view is BottomBarView) {
            view.collapseListener?.onTranslationChanged(translation)
        }
    }
    //endregion
    //region Listener
    interface OnScrollStateChangedListener {
        fun onStateChanged(view: View, @HideBottomViewOnScrollBehavior.ScrollState newState: Int)
    }
    //endregion
    companion object {
        /**
         * Fallback durations in milliseconds, used when the theme does not define the motion
         * attributes.
         */
        private const val DEFAULT_ENTER_ANIMATION_DURATION_MS = 225
        private const val DEFAULT_EXIT_ANIMATION_DURATION_MS = 175
        private val ENTER_ANIM_DURATION_ATTR = R.attr.motionDurationLong2
        private val EXIT_ANIM_DURATION_ATTR = R.attr.motionDurationMedium4
        private val ENTER_EXIT_ANIM_EASING_ATTR = R.attr.motionEasingEmphasizedInterpolator
        /**
         * The two state values passed to listeners.
         */
        const val STATE_SCROLLED_DOWN: Int = 1
        const val STATE_SCROLLED_UP: Int = 2
    }

}
