/*
 * Shows a Fresco image that can be pinched, double-tapped, dragged and flung, by keeping an extra
 * matrix that onDraw applies on top of the view's own image matrix. Touch events go first to a
 * scale detector and, unless a pinch is running, to a gesture detector. Their callbacks change the
 * matrix and redraw. After a pinch or double tap, the matrix animates to a clamped zoom level.
 * After a plain drag, it animates so that no gap shows at an edge the image overhangs. A fling is
 * stepped by an OverScroller on the main thread. A downward pull that starts while the image
 * cannot scroll further posts a dismiss event on the EventBus.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.OverScroller
import androidx.core.view.GestureDetectorCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.animation.MatrixEvaluator
import de.gallenor.veed.entities.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus

class GestureDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeView(context, attrs) {

    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * Focus of the latest pinch step; onScaleEnd zooms around this point.
     */
    var scaleXPivot = 0f
    var scaleYPivot = 0f
    /**
     * Per-gesture flags, cleared on every ACTION_DOWN and read on UP or CANCEL to decide whether
     * the drag snap-back runs.
     */
    private var isScaleGesture = false
    private var isScrollGesture = false
    private var isFLingGesture = false
    /**
     * Set once the dismiss event is posted; nothing in this class clears it, so the event posts at
     * most once per view.
     */
    private var dismissEventFired = false

    /**
     * Zoom level kept beside mCurrentMatrix; a pinch multiplies it by each scale factor, and
     * onScaleEnd clamps it to 1..MAX_ZOOM_IN.
     */
    private var mCurrentScale = 1f
    private val MAX_ZOOM_IN = 3f
    private val MID_ZOOM_IN = 1.5f
    /**
     * Finger travel of a pull at a blocked vertical edge, positive downward; reset on each
     * ACTION_DOWN.
     */
    private var dragY = 0f
    private var matrixEvaluator: MatrixEvaluator = MatrixEvaluator()
    /**
     * Cached view-space bounds of the image; each caller refreshes it with getImageBounds right
     * before the edge checks read it.
     */
    private var imageBounds = RectF()
    /**
     * Extra transform on top of imageMatrix; gestures post into it and animations replace it.
     */
    private var mCurrentMatrix: Matrix? = Matrix()
    /**
     * The scroller works in offset space, where the offset is the negative of the image's left or
     * top, so a growing offset moves the image left or up.
     */
    inner class FlingRunnable(context: Context?, val rect: RectF) :
        Runnable {
        private val mScroller: OverScroller = OverScroller(context)
        private var mCurrentX = 0
        private var mCurrentY = 0
        fun cancelFling() {
            if (!mScroller.isFinished) {
                mScroller.forceFinished(true)
            }
        }

        fun fling(viewWidth: Int, viewHeight: Int, velocityX: Int, velocityY: Int) {
            // The range spans the overhang: an image 2000 wide at left -300 in a 1000 wide view
            // gives startX 300 and range 0..1000. If the image fits on an axis, min and max equal
            // the start, so that axis stays fixed.
            var startX = Math.round(-rect.left)
            var minX: Int
            var maxX: Int
            var minY: Int
            var maxY: Int
            if (viewWidth < rect.width()) {
                minX = 0
                maxX = Math.round(rect.width() - viewWidth)
            } else {
                maxX = startX
                minX = maxX
            }
            var startY = Math.round(-rect.top)
            if (viewHeight < rect.height()) {
                minY = 0
                maxY = Math.round(rect.height() - viewHeight)
            } else {
                maxY = startY
                minY = maxY
            }
            mCurrentX = startX
            mCurrentY = startY

            // If we actually can move, fling the scroller
            if (startX != maxX || startY != maxY) {
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0)
            }
        }

        override fun run() {
            if (mScroller.isFinished) {
                return  // remaining post that should not be handled
            }

            // computeScrollOffset returns false once the fling is done, which ends the repost
            // chain.
            if (mScroller.computeScrollOffset()) {
                val newX = mScroller.currX
                val newY = mScroller.currY
                // The image moves opposite to the offset change: an offset going from 300 to 340
                // translates it by -40.
                mCurrentMatrix?.postTranslate((mCurrentX - newX).toFloat(), (mCurrentY - newY).toFloat())
                mCurrentX = newX
                mCurrentY = newY
                post { invalidate() }

                val runnable = this
                // post and postDelayed resolve to the outer view, so each later step queues on the
                // view about every 10 ms; cancelFling makes the early return above end the chain.
                postDelayed({ runnable.run() }, 10)
            }
        }
    }

    var flingHandler: Handler? = null
    var flingRunnable: FlingRunnable? = null


    /**
     * dy uses onScroll's sign, positive when the finger moves up; imageBounds must be refreshed
     * first.
     */
    private fun canScrollImageVertically(dy: Float): Boolean {
        // don't allow to scroll vertically if the image is scrolled to top or bottom already
        return !(imageBounds.top >= 0 && dy < 0 || imageBounds.bottom <= height && dy > 0)
    }

    /**
     * dx is positive when the finger moves left; imageBounds must be refreshed first.
     */
    private fun canScrollImageHorizontal(dx: Float): Boolean {
        // don't allow to scroll horizontally if the image is scrolled to left or right already

        return !(imageBounds.left >= 0 && dx < 0 || imageBounds.right <= width && dx > 0)
    }

    /**
     * Maps the image rectangle through imageMatrix and then mCurrentMatrix into view coordinates.
     * If the hierarchy reports zero width, the drawable's bounds are used instead.
     */
    fun getImageBounds(): RectF {
        var bounds = RectF()
        hierarchy.getActualImageBounds(bounds)

        if (bounds.width() == 0f) {
            bounds = RectF(drawable.bounds)
        }

        imageMatrix.mapRect(bounds)
        mCurrentMatrix?.mapRect(bounds)
        return bounds
    }

    /**
     * Example: in a 1000 wide view, bounds 50..1600 give xTranslate -50, which puts the left edge
     * at 0. An image that fits on an axis meets neither case and is not moved on that axis.
     */
    private fun animateTranslateMatrix() {
        imageBounds = getImageBounds()
        var xTranslate = 0f
        var yTranslate = 0f
        var needAnimate = false

        if (imageBounds.left >= 0 && imageBounds.right > width) {
            xTranslate = -imageBounds.left
            needAnimate = true
        } else if (imageBounds.right <= width && imageBounds.left < 0) {
            xTranslate = width - imageBounds.right
            needAnimate = true
        }

        if (imageBounds.top >= 0 && imageBounds.bottom > height) {
            yTranslate = -imageBounds.top
            needAnimate = true
        } else if (imageBounds.bottom <= height && imageBounds.top < 0) {
            yTranslate = height - imageBounds.bottom
            needAnimate = true
        }

        if (needAnimate) {
            // The copies keep the endpoints fixed while each frame overwrites mCurrentMatrix; a
            // touch change made during the 300 ms is replaced on the next frame.
            val from: Matrix = Matrix(mCurrentMatrix)
            val to: Matrix = Matrix(mCurrentMatrix)
            to.postTranslate(xTranslate, yTranslate)

            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator
                .addUpdateListener(
                    ValueAnimator.AnimatorUpdateListener { animation ->
                        mCurrentMatrix =
                            matrixEvaluator.evaluate(animation.animatedFraction, from, to)
                        invalidate()
                    })
            valueAnimator.duration = 300
            valueAnimator.start()
        }
    }

    //animate scaling
    private fun animateScaleMatrix(scale: Float, pivotPoint: PointF) {
        val from: Matrix = Matrix(mCurrentMatrix)
        val to: Matrix = Matrix(mCurrentMatrix)
        // setScale replaces the whole matrix and drops any earlier pan: scale 1.5 at pivot (400,
        // 300) gives translation (-200, -150).
        to.setScale(scale, scale, pivotPoint.x, pivotPoint.y)
        // At scale 1 the matrix ends as the identity, leaving only the view's own image matrix.
        if (mCurrentScale == 1f) {
            to.setTranslate(0f, 0f)
        }
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator
            .addUpdateListener(
                ValueAnimator.AnimatorUpdateListener { animation ->
                    mCurrentMatrix = matrixEvaluator.evaluate(animation.animatedFraction, from, to)
                    invalidate()
                })
        valueAnimator.duration = 300
        valueAnimator.start()
    }

    init {
        setListeners()
    }

    override fun onDraw(canvas: Canvas) {
        // Restoring to the saved count keeps the extra matrix from affecting anything drawn after
        // this view's content.
        val count = canvas.save()
        canvas.concat(mCurrentMatrix)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        when (motionEvent.getAction()) {
            // A new touch stops a running fling, so it catches a moving image.
            MotionEvent.ACTION_DOWN -> {
                isScaleGesture = false
                isScrollGesture = false
                isFLingGesture = false
                cancelFLing()
                dragY = 0f
            }
        }
        // The scale detector sees every event so it can pick up a second finger. The gesture
        // detector is skipped during a pinch, so scroll and fling callbacks don't move the image
        // mid-pinch.
        scaleGestureDetector?.onTouchEvent(motionEvent)
        if (!isScaleGesture) {
            gestureDetector?.onTouchEvent(motionEvent)
        }
        when (motionEvent.getAction()) {
            // Only a plain scroll snaps back here. A pinch animates in onScaleEnd, and a fling is
            // driven by the scroller. This runs after the detectors, which flag a fling on this UP.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isScrollGesture && !isScaleGesture && !isFLingGesture) {
                // handle animation for scroll gesture

                animateTranslateMatrix()
            }
        }
        // Always consumes the event, so the detectors receive the whole gesture.
        return true
    }

    fun reset() {
        // Scale and matrix are reset together, because the zoom steps read mCurrentScale.
        mCurrentMatrix?.reset()
        mCurrentScale = 1f

        invalidate()
    }

    //get Zoom in level
    private fun getNextZoomInStep(): Float {
        // The double-tap cycle goes 1, then 1.5, then 3, then 1. Scales from 1 to 1.4 go to 1.5,
        // and scales from 1.5 to 2.9 go to 3. Anything else, including values between 1.4 and 1.5
        // or above 2.9, returns to 1.
        return if ((1f <= mCurrentScale && mCurrentScale <= MID_ZOOM_IN - 0.1f)) {
            MID_ZOOM_IN
        } else if ((MID_ZOOM_IN <= mCurrentScale) && mCurrentScale <= MAX_ZOOM_IN - 0.1f) {
            MAX_ZOOM_IN
        } else {
            1f
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // During a pinch it reports that it can scroll, so a parent that checks this leaves the
        // pinch alone. Otherwise the answer comes from the current edges, with direction used as
        // dx.
        if (isScaleGesture) return true
        imageBounds = getImageBounds()
        return canScrollImageHorizontal(direction.toFloat())
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Always reports that it can scroll vertically, so a parent that checks this leaves
        // vertical drags to this view.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListeners() {
        scaleGestureDetector =
            ScaleGestureDetector(
                context,
                object : ScaleGestureDetector.OnScaleGestureListener {
                    override fun onScale(scaleDetector: ScaleGestureDetector): Boolean {
                        // Live zoom follows each detector step; clamping waits for onScaleEnd.
                        mCurrentScale *= scaleDetector.scaleFactor
                        scaleXPivot = scaleDetector.focusX
                        scaleYPivot = scaleDetector.focusY
                        mCurrentMatrix?.postScale(
                            scaleDetector.scaleFactor,
                            scaleDetector.scaleFactor,
                            scaleDetector.focusX,
                            scaleDetector.focusY
                        )
                        invalidate()
                        return true
                    }

                    override fun onScaleBegin(scaleDetector: ScaleGestureDetector): Boolean {
                        isScaleGesture = true
                        return true
                    }

                    override fun onScaleEnd(scaleDetector: ScaleGestureDetector) {
                        // Clamping turns 4.2 into 3 and 0.6 into 1, and the animation then runs
                        // around the last focus.
                        if (mCurrentScale > MAX_ZOOM_IN) {
                            mCurrentScale = MAX_ZOOM_IN
                        } else if (mCurrentScale < 1) {
                            mCurrentScale = 1f
                        }
                        animateScaleMatrix(mCurrentScale, PointF(scaleXPivot, scaleYPivot))
                    }
                })
        gestureDetector =
            GestureDetectorCompat(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        mCurrentScale = getNextZoomInStep()
                        animateScaleMatrix(mCurrentScale, PointF(e.x, e.y))
                        return super.onDoubleTap(e)
                    }

                    override fun onScroll(
                        event1: MotionEvent?,
                        e2: MotionEvent,
                        distanceX: Float,
                        distanceY: Float
                    ): Boolean {
                        // Bounds are refreshed before the edge checks; a blocked axis contributes
                        // no movement.
                        imageBounds = getImageBounds()
                        var distanceX = distanceX
                        var distanceY = distanceY
                        if (!canScrollImageHorizontal(distanceX)) {
                            distanceX = 0f
                        }
                        if (!canScrollImageVertically(distanceY)) {
                            // The pull counts only while this gesture has not yet moved the image,
                            // so a pan that reaches the edge cannot trigger it. distanceY is
                            // negative as the finger moves down: a 320 px downward pull at the top
                            // gives dragY 320 and posts the event.
                            if (!isScrollGesture && !dismissEventFired) {
                                dragY -= distanceY

                                if (dragY > 300) {
                                    dismissEventFired = true
                                    EventBus.getDefault().post(MessageEvent("DISMISS_MEDIA_FRAGMENT"))
                                }
                            }
                            distanceY = 0f
                        }
                        mCurrentMatrix?.postTranslate(-distanceX, -distanceY)
                        invalidate()
                        // Only real movement marks a scroll, which is what UP checks before
                        // snapping back.
                        if (distanceX != 0f || distanceY != 0f) {
                            isScrollGesture = true
                        }
                        return true
                    }

                    override fun onFling(
                        event1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        // The flag makes ACTION_UP skip the drag snap-back.
                        isFLingGesture = true

                        if (flingHandler != null && flingRunnable != null) {
                            flingHandler!!.removeCallbacks(flingRunnable!!)
                        }

                        // The velocities are negated because the scroller's offset grows as the
                        // image moves left or up.
                        flingRunnable = FlingRunnable(context, getImageBounds())
                        flingRunnable?.fling(
                            width,
                            height,
                            -velocityX.toInt(),
                            -velocityY.toInt()
                        )
                        flingHandler = Handler(Looper.getMainLooper())
                        if (flingHandler != null) {
                            flingHandler!!.post(flingRunnable!!)
                        }
                        return true
                    }
                })
    }

    fun cancelFLing() {
        // Finishing the scroller makes any queued step return at once. The pending first post and
        // both references are then dropped.
        if (flingRunnable != null) {
            flingRunnable?.cancelFling()
        }
        if (flingHandler != null && flingRunnable != null) {
            flingHandler!!.removeCallbacks(flingRunnable!!)
        }
        flingRunnable = null
        flingHandler = null
    }
}
