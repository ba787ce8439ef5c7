/*
 * Turns raw touch events on one view into tap, link, long-press, drag and scroll callbacks for one
 * listener. The touch listener from setGestureView updates shared state first. Past a 30-pixel
 * dead zone it marks the gesture as a scroll or a drag, and it does this only once. It then passes
 * the event to a GestureDetectorCompat, whose callbacks act on that choice. A second listener from
 * setTextView records the URLSpan under the finger on ACTION_DOWN. A later confirmed single tap
 * then reports that link instead of a plain tap. ACTION_DOWN resets most of the state.
 */
package de.gallenor.veed.ui.helper

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.style.URLSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class GestureMediator(var context: Context) {
    private val gestureDetector: GestureDetectorCompat
    /**
     * Last fling velocity from onFling, in pixels per second. It is zeroed on ACTION_DOWN and
     * after a drag fling, so a stale value cannot trigger a fling release.
     */
    private var velocityX = 0f
    private var velocityY = 0f
    /**
     * In the listener's own code, at most one of these becomes true per gesture. Both are cleared
     * on ACTION_DOWN and one is set on the first move past the dead zone.
     */
    var isDrag = false
    var isScroll = false
    var startX = 0f
    var startY = 0f
    /**
     * Offset from the finger's raw screen position to the view's x/y at touch-down. Adding it to a
     * later raw position gives where the view should sit. For example, view.x 100 and rawX 250
     * give dX -150, so a move to rawX 300 yields 150.
     */
    var dX = 0f
    var dY = 0f
    /**
     * Cleared by any scroll or fling, so a gesture that starts on a link and then moves never
     * opens it.
     */
    var linkClicked: String? = null
    private var htmlTextView: TextView? = null
    /**
     * scrollY of scrollableView at touch-down, or 0 without one. It is the base for the positions
     * passed to onScroll.
     */
    var scrollStartPosition = 0
    /**
     * While this is false, ACTION_MOVE captures dX/dY itself, which covers a gesture whose
     * ACTION_DOWN this listener did not see.
     */
    var touchDownTriggered = false
    /**
     * When true, a drag release also counts as a fling on vertical speed alone. Otherwise only
     * horizontal speed above 500 counts.
     */
    var allowYAxisFling = false

    var mediatorInterface: GestureMediatorInterface? = null

    /**
     * onDrag receives the target x/y for the view. onScroll receives a target scroll position.
     * onScrollFling receives the fling velocity with its sign flipped.
     */
    interface GestureMediatorInterface {
        fun onSingleTap()
        fun onLinkClicked(link: String)
        fun onLongPress()
        fun onDrag(mX: Float, mY: Float)
        fun onDragReleased()
        fun onDragFlingReleased(velocityX: Float, velocityY: Float)
        fun onScroll(scrollX: Float)
        fun onScrollFling(velocityY: Int)
    }

    private inner class VeedGestureDetector : GestureDetector.SimpleOnGestureListener() {

        /**
         * Runs only after the detector has ruled out a double tap. A recorded link takes priority
         * and is cleared, so it is reported only once.
         */
        override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
            if (linkClicked != null) {
                if (mediatorInterface != null) {
                    mediatorInterface!!.onLinkClicked(linkClicked!!)
                }
                linkClicked = null
            } else if (mediatorInterface != null) {
                mediatorInterface!!.onSingleTap()
            }
            return super.onSingleTapConfirmed(motionEvent)
        }

        override fun onLongPress(e: MotionEvent) {
            if (mediatorInterface != null) {
                mediatorInterface!!.onLongPress()
            }
        }

        /**
         * For a drag, the finger's raw position plus the touch-down offset is reported. For a
         * scroll, the value is the start scrollY minus rawY minus dY. For example, with view.y 0,
         * start scroll 200 and touch-down rawY 500, moving to 450 gives 200 - 450 + 500 = 250.
         */
        override fun onScroll(
            motionEvent1: MotionEvent?,
            motionEvent2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (isDrag) {
                if (mediatorInterface != null) {
                    mediatorInterface!!.onDrag(
                        motionEvent2.rawX + dX,
                        motionEvent2.rawY + dY
                    )
                }
                linkClicked = null
            } else if (isScroll) {
                if (mediatorInterface != null) {
                    mediatorInterface!!.onScroll(scrollStartPosition - motionEvent2.rawY - dY)
                }
            }
            // Runs even while neither mode is set yet, so any movement past the detector's touch
            // slop cancels a pending link.
            linkClicked = null
            return true
        }

        /**
         * Only stores the velocity for ACTION_UP, which passes the release to the detector before
         * reading it. A scroll fling is reported at once with velocityY negated: an upward finger
         * fling, which has negative velocity, scrolls the content forward.
         */
        override fun onFling(
            motionEvent1: MotionEvent?,
            motionEvent2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            this@GestureMediator.velocityX = velocityX
            this@GestureMediator.velocityY = velocityY
            if (isScroll) {
                if (mediatorInterface != null) {
                    mediatorInterface!!.onScrollFling(-velocityY.toInt())
                }
            }
            linkClicked = null
            return true
        }
    }

    /**
     * The listener returns false, so the view's own onTouchEvent still runs. Later events of a
     * gesture arrive only if something consumes ACTION_DOWN.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setGestureView(view: View) {
        view.setOnTouchListener { v: View?, event: MotionEvent? ->
            when (event!!.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    isScroll = false
                    isDrag = false
                    velocityX = 0f
                    velocityY = 0f
                    dX = view.x - event.rawX
                    dY = view.y - event.rawY
                    startX = event.x
                    startY = event.y
                    // Captured at touch-down, so reported scroll positions are measured from where
                    // the content was when the finger landed.
                    scrollStartPosition = if (scrollableView != null) {
                        scrollableView!!.scrollY
                    } else {
                        0
                    }
                    touchDownTriggered = true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!touchDownTriggered) {
                        dX = view.x - event.rawX
                        dY = view.y - event.rawY
                        touchDownTriggered = true
                    }
                    if (!isScroll && !isDrag) {
                        val directionX = event.x - startX
                        val directionY = event.y - startY
                        val absDirectionX = abs(directionX)
                        val absDirectionY = abs(directionY)
                        var scrollAvailableInDirection = false
                        if (scrollableView != null) {
                            scrollAvailableInDirection = checkScrollInDirection(directionY)
                        }
                        // Once the movement leaves the dead zone, decide between scroll and drag
                        if (!(absDirectionX < 30 && absDirectionY < 30)) {
                            // A scroll is chosen only for a mostly vertical move that the scroll
                            // view can follow. Anything else becomes a drag, including a vertical
                            // move at a scroll end or with no scrollableView. For example, dx 10
                            // and dy -40 with content below scroll, but the same move at the
                            // bottom drags.
                            if (absDirectionY > absDirectionX && scrollAvailableInDirection) {
                                isScroll = true
                            } else {
                                isDrag = true
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // The detector gets the release first, so onFling has stored its velocity.
                    gestureDetector.onTouchEvent(event)
                    if (isDrag) {
                        // Velocities stay 0 unless onFling fired during this gesture, so a slow
                        // release always counts as a plain drag release.
                        if (abs(velocityX) > 500 || (allowYAxisFling && abs(velocityY) > 500)) {
                            if (mediatorInterface != null) {
                                mediatorInterface!!.onDragFlingReleased(velocityX, velocityY)
                            }
                            velocityX = 0f
                            velocityY = 0f
                        } else {
                            if (mediatorInterface != null) {
                                mediatorInterface!!.onDragReleased()
                            }
                        }
                    }
                }
                // A cancelled drag is reported as a plain release, never as a fling.
                MotionEvent.ACTION_CANCEL -> {
                    if (isDrag) {
                        if (mediatorInterface != null) {
                            mediatorInterface!!.onDragReleased()
                        }
                    }
                }
            }
            // Except on ACTION_UP, the detector runs after the state update, so its callbacks see
            // the scroll or drag decision made for this event.
            if (event.action and MotionEvent.ACTION_MASK != MotionEvent.ACTION_UP) {
                gestureDetector.onTouchEvent(event)
            }
            false
        }
    }

    /**
     * Called only when scrollableView is set. A finger moving down (positive) needs content above,
     * which is canScrollVertically(-1). A directionY of 0 returns false.
     */
    private fun checkScrollInDirection(directionY: Float): Boolean {
        // Whether the scrollable view can still scroll in the direction of the movement
        if (directionY > 0 && scrollableView!!.canScrollVertically(-1)) {
            return true
        } else if (directionY < 0 && scrollableView!!.canScrollVertically(1)) {
            return true
        }
        return false
    }

    /**
     * The detector needs its listener at construction. The inner listener class writes this
     * instance's fields.
     */
    init {
        gestureDetector = GestureDetectorCompat(context, VeedGestureDetector())
    }

    /**
     * Read at touch-down and on the deciding move. Without it, every gesture that leaves the dead
     * zone becomes a drag.
     */
    var scrollableView: NestedScrollView? = null

    /**
     * Only ACTION_DOWN is inspected. Returning false lets the text view's normal touch handling
     * continue.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setTextView(textView: TextView) {
        htmlTextView = textView
        textView.setOnTouchListener { v: View?, event: MotionEvent? ->
            if (event!!.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
                linkClicked = null
                checkForLinkCLick(event)
            }
            false
        }
    }

    /**
     * The touch is converted to text coordinates by subtracting the total padding and adding the
     * text view's scroll. The layout then gives the line at y and the character offset at x.
     * Requiring offset < line end skips taps past a line's last character, where the offset snaps
     * to the end. Any exception, such as a layout that is still null, leaves linkClicked null.
     */
    private fun checkForLinkCLick(event: MotionEvent): Boolean {
        try {
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= htmlTextView!!.totalPaddingLeft
            y -= htmlTextView!!.totalPaddingTop
            x += htmlTextView!!.scrollX
            y += htmlTextView!!.scrollY
            val layout = htmlTextView!!.layout
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            if (offset < layout.getLineEnd(line)) {
                val spannable = htmlTextView!!.text
                if (spannable is Spannable) {
                    val span = spannable.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                    if (span != null) {
                        linkClicked = span.url
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        return true
    }
}
