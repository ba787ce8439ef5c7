/*
 * Lets a scrollable view be dragged past its start or end edge by touch, starts a refresh when it
 * is released far enough out, and springs the view back afterwards. The view's touch listener
 * passes each move, up or cancel event to the current state object. The four states are idle,
 * overscrolling, bouncing back and holding for refresh, and they hand control to each other
 * through issueStateTransition. While the view is dragged, a refresh indicator sits behind it as a
 * sibling in the same parent, with an optional background below that; their side and the
 * indicator's animation follow the offset. Construction adds the indicator and the touch listener,
 * so the view must already have a ViewGroup parent; addDecorBackground can add the background
 * later, and notifyRefreshComplete must be called to leave a refresh.
 */
package de.gallenor.veed.ui.view.refresh_decoration

import android.util.Log
import android.util.Property
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.google.android.material.appbar.AppBarLayout
import com.google.common.primitives.Floats
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.refresh_decoration.adapters.IRefreshDecoratorAdapter
import kotlin.jvm.JvmField
import kotlin.math.abs

/**
 * Base class for view decorators that let the target view be pulled past its start or end edge
 * to trigger a refresh, showing a refresh indicator and an optional background behind it.
 *
 * Subclasses implement [createMotionAttributes], [createAnimationAttributes] and
 * [checkAppBarLayoutExpanded], and define how the target view is translated by implementing
 * [translateView] and [translateViewAndEvent].
 */
abstract class RefreshEffectDecoratorBase(protected val mViewAdapter: IRefreshDecoratorAdapter,
                                          decelerateFactor: Float,
                                          touchDragRatioFwd: Float,
                                          touchDragRatioBck: Float
) : IRefreshDecor,
        View.OnTouchListener {
    /**
     * Nothing is added when both colors are null. Otherwise a missing side falls back to
     * transparent, so top=red and bot=null gives a red background when pulling at the start and a
     * transparent one when pulling at the end. Each call that passes a color adds another
     * background view to the parent.
     */
    override fun addDecorBackground(top: Int?, bot: Int?) {
        if (top == null && bot == null) {
            return
        }
        decorTopColor = top ?: ContextCompat.getColor(view.context, android.R.color.transparent)
        decorBottomColor = bot ?: ContextCompat.getColor(view.context, android.R.color.transparent)

        addDecorBackgroundView()
    }

    var appBar1: AppBarLayout? = null // optional
    var appBar2: AppBarLayout? = null // optional

    /**
     * Created in attach during construction, so it is set from then on; it is shown only while a
     * drag or refresh is in progress.
     */
    private var indicatorView: RefreshIndicatorView? = null

    /**
     * Stays null until addDecorBackground is called with at least one color, which is why every
     * use checks for null.
     */
    private var decorBackgroundView: FrameLayout? = null
    /**
     * updateIndicatorView applies one of these two colors each time the drag moves to the other
     * side of the view.
     */
    private var decorTopColor: Int? = null
    private var decorBottomColor: Int? = null

    /**
     * IdleState fills these fields when an overscroll begins. OverScrollingState then compares
     * later events against them to detect another pointer or a drag back past the start.
     */
    protected val mStartAttr = OverScrollStartAttributes() // context information about touch sequence
    /**
     * A finger movement in the starting direction is divided by touchDragRatioFwd, and a movement
     * in the other direction by touchDragRatioBck.
     */
    protected val mOverScrollingState = OverScrollingState(touchDragRatioFwd, touchDragRatioBck)
    private val mBounceBackState = BounceBackState()
    private val mBounceBackRefreshState = BounceBackRefreshState()

    /**
     * START accepts only positive offsets (pulling at the start edge), END accepts only negative
     * ones, and BOTH accepts either.
     */
    private var refreshDirection = IRefreshDecor.RefreshDirection.START  // needed for bidirectional refresh layouts

    // refresh indicator
    private var refreshBounceY = Ui_Utils.convertDpToPixel(64f, mViewAdapter.view.context)

    // offset at which the indicator animation starts
    private var refreshBounceYAnimationStart: Float = Ui_Utils.convertDpToPixel(24f, mViewAdapter.view.context)

    /**
     * This is the first state, and the state entered after a drag back past the start or at the
     * end of the bounce-back spring.
     */
    protected val mIdleState = IdleState()
    private var mCurrentState: IDecoratorState = mIdleState

    /**
     * Positive means the view was pulled at the start side and negative at the end side. It is
     * read on release to choose between refresh and bounce back, and by BounceBackRefreshState to
     * choose TOP or BOTTOM.
     */
    var newOffset = 0f
    /**
     * Measured in pixels per millisecond of event time over the last move.
     */
    protected var mVelocity = 0f
    private var refreshListener: RefreshListener? = null
    private var springAnimBounceBack: SpringAnimation? = null
    private var springAnimBounceRefreshTop: SpringAnimation? = null
    private var springAnimBounceRefreshBottom: SpringAnimation? = null
    /**
     * Remembers the last gravity applied, so layout params are rewritten only when the offset
     * changes sign. It is null until the first nonzero offset.
     */
    private var indicatorViewGravity: Int? = null

    /**
     * attach reads view.parent as a ViewGroup, so it runs before anything else. initSprings reads
     * refreshBounceY here, which fixes the refresh spring targets at construction.
     */
    init {
        attach()
        initSprings()
    }

    override val currentState: Int
        get() = mCurrentState.stateId

    /**
     * The three springs share stiffness 600 and damping 0.65, and all drive the view's
     * translationY. The bounce-back spring ends at 0 and then enters idle. The two refresh springs
     * hold the view at plus or minus refreshBounceY.
     */
    private fun initSprings() {
        springAnimBounceBack = SpringAnimation(mViewAdapter.view, DynamicAnimation.TRANSLATION_Y, 0f).apply {
            spring.stiffness = 600f
            spring.dampingRatio = 0.65f
            addEndListener { _, _, _, _ ->
                mViewAdapter.view.translationY = 0f
                issueStateTransition(mIdleState)
            }
        }
        springAnimBounceRefreshTop = SpringAnimation(mViewAdapter.view, DynamicAnimation.TRANSLATION_Y, refreshBounceY).apply {
            spring.stiffness = 600f
            spring.dampingRatio = 0.65f
            addEndListener { _, _, _, _ ->
                mViewAdapter.view.translationY = refreshBounceY
            }
        }
        springAnimBounceRefreshBottom = SpringAnimation(mViewAdapter.view, DynamicAnimation.TRANSLATION_Y, -refreshBounceY).apply {
            spring.stiffness = 600f
            spring.dampingRatio = 0.65f
            addEndListener { _, _, _, _ ->
                mViewAdapter.view.translationY = -refreshBounceY
            }
        }
    }

    override val view: View
        get() = mViewAdapter.view

    override fun setRefreshDirection(refreshDirection: IRefreshDecor.RefreshDirection) {
        this.refreshDirection = refreshDirection
    }

    override fun setBottomRefreshMargin(margin: Int) {
        // Both parents the indicator can have (FrameLayout, CoordinatorLayout) take margins.
        (indicatorView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Assigning the params again makes the view request a new layout, so the new margin
            // takes effect.
            it.bottomMargin = margin
            indicatorView?.layoutParams = it
        }
    }

    override fun setRefreshListener(listener: RefreshListener) {
        refreshListener = listener
    }

    override fun notifyRefreshComplete() {
        // The transition is queued on the view's UI thread, so it can be called from any thread.
        // It starts the bounce-back spring whatever the current state is.
        view.post {
            issueStateTransition(mBounceBackState)
        }
    }

    private fun issueTransitionByOffset() {
        // The threshold is the 64 dp value converted to pixels. If that comes to 128 px, a release
        // at -130 px starts a bottom refresh and a release at 100 px bounces back.
        if (abs(newOffset) >= refreshBounceY) {
            issueStateTransition(mBounceBackRefreshState)
        } else {
            issueStateTransition(mBounceBackState)
        }
    }

    private fun updateIndicatorView(currOffset: Float) {
        // update indicator gravity
        if (currOffset > 0 && indicatorViewGravity != Gravity.TOP) {
            indicatorViewGravity = Gravity.TOP
            setGravity(indicatorViewGravity)
            setDecorBackground(decorTopColor)
        }
        if (currOffset < 0 && indicatorViewGravity != Gravity.BOTTOM) {
            indicatorViewGravity = Gravity.BOTTOM
            setGravity(indicatorViewGravity)
            setDecorBackground(decorBottomColor)
        }

        // set initial visibility
        if (decorBackgroundView != null && decorBackgroundView!!.visibility != View.VISIBLE) {
            decorBackgroundView!!.visibility = View.VISIBLE
        }
        if (indicatorView != null && indicatorView!!.visibility != View.VISIBLE) {
            indicatorView!!.visibility = View.VISIBLE
        }

        // Progress stays 0 until the offset passes the 24 dp start, then rises to 1 at
        // refreshBounceY. With 48 px and 128 px, an offset of 88 gives (88-48)/80 = 0.5 before
        // smoothing, and an offset of 30 gives 0.
        val progress = Floats.max(0f, abs(currOffset) - refreshBounceYAnimationStart) / (refreshBounceY - refreshBounceYAnimationStart)
        indicatorView?.lottieView?.progress = Ui_Utils.smoothstep(0f, 1f, progress)
    }

    private fun setGravity(gravity: Int?) {
        // Gravity changes only for CoordinatorLayout and FrameLayout params; under any other
        // parent type the indicator keeps its placement.
        if (gravity == null) return
        if (indicatorView != null && indicatorView?.layoutParams is CoordinatorLayout.LayoutParams) {
            val indicatorViewLayoutParams = indicatorView?.layoutParams as CoordinatorLayout.LayoutParams
            indicatorViewLayoutParams.gravity = gravity
            indicatorView?.layoutParams = indicatorViewLayoutParams
        } else if (indicatorView != null && indicatorView?.layoutParams is FrameLayout.LayoutParams) {
            val indicatorViewLayoutParams = indicatorView?.layoutParams as FrameLayout.LayoutParams
            indicatorViewLayoutParams.gravity = gravity
            indicatorView?.layoutParams = indicatorViewLayoutParams
        }
    }

    private fun setDecorBackground(color: Int?) {
        // The color is null only if addDecorBackground was never called with a color for either
        // side.
        if (color == null) return
        decorBackgroundView?.setBackgroundColor(color)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // ACTION_DOWN and other actions return false, so the view handles them itself. Returning
        // true from a state consumes the event, which keeps the view from scrolling with it.
        return when (event.action) {
            MotionEvent.ACTION_MOVE -> mCurrentState.handleMoveTouchEvent(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mCurrentState.handleUpOrCancelTouchEvent(event)
            else -> false
        }
    }

    protected fun issueStateTransition(newState: IDecoratorState) {
        val old = mCurrentState
        // The current state is replaced before the entry handler runs, so a handler that starts
        // another transition, or reads currentState, sees the new state.
        mCurrentState = newState
        mCurrentState.handleEntryTransition(old)
    }

    /**
     * Called on every accepted drag move with the new signed offset.
     */
    abstract fun translateView(targetView: View?, offset: Float)

    /**
     * Called once when the drag returns past the start offset, with the offset the view is
     * restored to and the current event.
     */
    abstract fun translateViewAndEvent(view: View?, offset: Float, event: MotionEvent?)
    abstract fun createMotionAttributes(): MotionAttributes
    abstract fun createAnimationAttributes(): AnimationAttributes
    /**
     * While overscrolling, moves in the start direction are applied only when this returns true.
     */
    abstract fun checkAppBarLayoutExpanded(): Boolean

    // manually add refresh indicator view to parent

    private fun attach() {
        // Registering this decorator replaces any touch listener the view had; detach clears it
        // again.
        view.setOnTouchListener(this)
        addRefreshIndicatorView()
    }

    private fun addRefreshIndicatorView() {
        indicatorView = RefreshIndicatorView(view.context)
        indicatorView!!.elevation = -1.0f  // keep indicator behind the scrolling view
        indicatorView!!.visibility = View.INVISIBLE // hidden until dragged

        // add indicator view to parent
        (view.parent as ViewGroup).addView(indicatorView,
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
        // handle CoordinatorLayout as parent
        if (view.parent is CoordinatorLayout) {
            // The parent's addView has already converted the plain params into CoordinatorLayout
            // params, so the cast holds. ScrollingViewBehavior lays the indicator out the way
            // scrolling content is laid out beside an AppBarLayout.
            val p = indicatorView!!.layoutParams as CoordinatorLayout.LayoutParams
            p.behavior = AppBarLayout.ScrollingViewBehavior()
            indicatorView!!.layoutParams = p
        }
    }

    /**
     * The background matches the parent in both dimensions. Its elevation of -2 keeps it below the
     * indicator at -1.
     */
    private fun addDecorBackgroundView() {
        decorBackgroundView = FrameLayout(view.context)
        decorBackgroundView!!.elevation = -2f // behind the indicator
        decorBackgroundView!!.visibility = View.INVISIBLE // hidden until dragged

        (view.parent as ViewGroup).addView(decorBackgroundView,
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))

        if (view.parent is CoordinatorLayout) {
            val p = decorBackgroundView!!.layoutParams as CoordinatorLayout.LayoutParams
            p.behavior = AppBarLayout.ScrollingViewBehavior()
            decorBackgroundView!!.layoutParams = p
        }
    }

    /**
     * Only the touch listener is removed; the indicator and background views stay in the parent.
     */
    override fun detach() {
        if (mCurrentState !== mIdleState) {
            Log.w(TAG, "Decorator detached while over-scroll is in effect. You might want to add a precondition of that getCurrentState()==STATE_IDLE, first.")
        }
        view.setOnTouchListener(null)
    }

    /**
     * Only IdleState writes these fields, once when an overscroll begins.
     */
    protected class OverScrollStartAttributes {
        var mPointerId = 0
        var mAbsOffset = 0f
        var mDir = false
    }

    /**
     * A subclass-defined holder that init fills from a view: a property and its current and
     * maximum offsets.
     */
    abstract class AnimationAttributes {
        @JvmField
        var mProperty: Property<View, Float>? = null
        @JvmField
        var mAbsOffset = 0f
        @JvmField
        var mMaxOffset = 0f
        abstract fun init(v: View?)
    }

    /**
     * init returns false when an event cannot be used, and both states then return false. mDir
     * true is the start-side direction, and mAbsOffset is the offset that mDeltaOffset is added
     * to.
     */
    abstract class MotionAttributes {
        @JvmField
        var mDeltaOffset = 0f
        @JvmField
        var mDir = false
        @JvmField
        var mAbsOffset = 0f
        abstract fun init(v: View?, event: MotionEvent): Boolean
    }

    interface IDecoratorState {
        fun handleEntryTransition(oldState: IDecoratorState)
        val stateId: Int
        fun handleMoveTouchEvent(ev: MotionEvent): Boolean
        fun handleUpOrCancelTouchEvent(ev: MotionEvent?): Boolean
    }

    protected inner class IdleState : IDecoratorState {
        private val mMoveAttr: MotionAttributes
        override fun handleEntryTransition(oldState: IDecoratorState) { // final cleanup when returned all the way to state 'idle'
            indicatorView?.toggleRefreshing(false)
            if (decorBackgroundView != null) decorBackgroundView!!.visibility = View.INVISIBLE
            if (indicatorView != null) indicatorView!!.visibility = View.INVISIBLE
        }

        override val stateId: Int
            get() = IOverScrollState.STATE_IDLE

        override fun handleMoveTouchEvent(event: MotionEvent): Boolean {
            if (!mMoveAttr.init(mViewAdapter.view, event)) {
                return false
            }
            // An overscroll begins only at the absolute start while moving in the start direction,
            // or at the absolute end while moving the other way. The same event then goes straight
            // to OverScrollingState, so the first move already translates the view.
            if (mViewAdapter.isInAbsoluteStart && mMoveAttr.mDir || mViewAdapter.isInAbsoluteEnd && !mMoveAttr.mDir) {
                mStartAttr.mPointerId = event.getPointerId(0)
                mStartAttr.mAbsOffset = mMoveAttr.mAbsOffset
                mStartAttr.mDir = mMoveAttr.mDir
                issueStateTransition(mOverScrollingState)
                return mOverScrollingState.handleMoveTouchEvent(event)
            }
            return false
        }

        override fun handleUpOrCancelTouchEvent(ev: MotionEvent?): Boolean {
            // Returning false lets the view handle the release normally.
            return false
        }

        init {
            mMoveAttr = createMotionAttributes()
        }
    }

    protected inner class OverScrollingState(
            private val mTouchDragRatioFwd: Float,
            private val mTouchDragRatioBck: Float
    ) : IDecoratorState {
        private val mMoveAttr: MotionAttributes = createMotionAttributes()
        override var stateId = 0
        override fun handleEntryTransition(oldState: IDecoratorState) {
            // The id is derived from the direction recorded when the overscroll began.
            stateId = if (mStartAttr.mDir) IOverScrollState.STATE_DRAG_START_SIDE else IOverScrollState.STATE_DRAG_END_SIDE
        }

        override fun handleMoveTouchEvent(event: MotionEvent): Boolean {
            // If a different first pointer appears, the drag ends as if it had been released.
            if (mStartAttr.mPointerId != event.getPointerId(0)) {
                // Ignore unknown pointers.
                issueTransitionByOffset()
                return false
            }
            val targetView = mViewAdapter.view
            if (!mMoveAttr.init(targetView, event)) {
                return false
            }

            // calculate how much to move
            val deltaOffset = mMoveAttr.mDeltaOffset / if (mMoveAttr.mDir == mStartAttr.mDir) mTouchDragRatioFwd else mTouchDragRatioBck
            // With the default ratios, a 40 px finger move in the start direction from offset 0
            // gives 20. A following 10 px move back uses ratio 1 and lowers the offset by 10.
            newOffset = mMoveAttr.mAbsOffset + deltaOffset

            // stop to move in case another than the intended refresh trigger has been used
            if (refreshDirection != IRefreshDecor.RefreshDirection.BOTH) {
                if (newOffset < 0f && refreshDirection == IRefreshDecor.RefreshDirection.START) {
                    // Returning false hands the event to the view, and the translation stays where
                    // the last accepted move left it.
                    return false  // prevent moving
                } else if (newOffset > 0f && refreshDirection == IRefreshDecor.RefreshDirection.END) {
                    return false  // prevent moving
                }
            }

            // update all refresh indicator
            updateIndicatorView(newOffset)

            // AppBarLayout not expanded but user pulls down
            if (mMoveAttr.mDir && !checkAppBarLayoutExpanded()) {
                // The indicator has already been updated for this offset, but the view is not
                // moved.
                return false
            }
            // dragged back past the start offset: restore the view and return to idle
            if (mStartAttr.mDir && !mMoveAttr.mDir && newOffset <= mStartAttr.mAbsOffset
                    || !mStartAttr.mDir && mMoveAttr.mDir && newOffset >= mStartAttr.mAbsOffset) {
                translateViewAndEvent(targetView, mStartAttr.mAbsOffset, event)
                issueStateTransition(mIdleState)
                return true
            }

            // Stops ancestor views from intercepting the rest of this gesture while the view is
            // being dragged.
            targetView.parent?.requestDisallowInterceptTouchEvent(true)

            // calculate velocity
            val deltaT = event.eventTime - event.getHistoricalEventTime(0)
            // The check on deltaT avoids dividing by zero when both timestamps are equal.
            if (deltaT > 0) {
                mVelocity = deltaOffset / deltaT
            }

            // move view
            translateView(targetView, newOffset)
            return true
        }

        override fun handleUpOrCancelTouchEvent(ev: MotionEvent?): Boolean {
            // The final offset decides between refresh and bounce back. Returning false still lets
            // the view see the release.
            issueTransitionByOffset()
            return false
        }
    }

    protected inner class BounceBackState : IDecoratorState {
        override fun handleEntryTransition(oldState: IDecoratorState) {
            // The refresh springs are cancelled first so the bounce back starts from wherever the
            // view is now.
            springAnimBounceRefreshTop?.cancel()
            springAnimBounceRefreshBottom?.cancel()
            springAnimBounceBack?.cancel()
            springAnimBounceBack?.start()
        }

        override val stateId: Int
            get() = IOverScrollState.STATE_BOUNCE_BACK

        /**
         * Swallowing events keeps the view from scrolling while the spring animates it.
         */
        override fun handleUpOrCancelTouchEvent(ev: MotionEvent?): Boolean {
            // cancel processing the remaining sequence of motion events
            return true
        }

        override fun handleMoveTouchEvent(ev: MotionEvent): Boolean {
            // cancel processing the remaining sequence of motion events
            return true
        }
    }

    protected inner class BounceBackRefreshState : IDecoratorState {
        override fun handleEntryTransition(oldState: IDecoratorState) {
            indicatorView?.toggleRefreshing(true)
            // With an offset of exactly zero, the indicator is set to refreshing but neither the
            // listener nor a spring is called.
            if (newOffset > 0) {
                refreshListener?.onRefresh(RefreshListener.RefreshType.TOP)
                springAnimBounceRefreshTop?.start()
            } else if (newOffset < 0) {
                refreshListener?.onRefresh(RefreshListener.RefreshType.BOTTOM)
                springAnimBounceRefreshBottom?.start()
            }
        }

        override val stateId: Int
            get() = IOverScrollState.STATE_BOUNCE_BACK_REFRESH

        override fun handleUpOrCancelTouchEvent(ev: MotionEvent?): Boolean {
            return true
        }

        override fun handleMoveTouchEvent(ev: MotionEvent): Boolean {
            return true
        }
    }

    companion object {
        const val TAG = "OverScrollDecor"

        /**
         * A forward ratio of 2 moves the view half as far as the finger; a backward ratio of 1
         * moves it the same distance as the finger.
         */
        const val DEFAULT_TOUCH_DRAG_MOVE_RATIO_FWD = 2f
        const val DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK = 1f
        const val DEFAULT_DECELERATE_FACTOR = -2.0f
    }
}
