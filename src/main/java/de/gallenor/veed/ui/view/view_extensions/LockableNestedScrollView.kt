/*
 * Moves a NestedScrollView by hand, from touch gestures and from a PDF viewer's scroll state,
 * instead of letting it scroll by itself. Touches are only observed in onInterceptTouchEvent and
 * passed to a GestureDetector, whose scroll callback moves this view. setScrollState and
 * setPdfScrollPosition are called from outside and update a pending state. handleScrollStateChange
 * compares that pending state with the last applied one. When a downward fling ends at the end of
 * the document, it smooth-scrolls this view to adHeight.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.pspdfkit.listeners.scrolling.ScrollState
import de.gallenor.veed.ui.helper.Ui_Utils

class LockableNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null) : NestedScrollView(context, attrs) {

    enum class CurrentEdge{
        TOP, BOTTOM, NONE
    }
    enum class NestedScrollState {
        IDLE, DRAGGING, SETTLING, FLING_UP, FLING_DOWN;
    }

    /**
     * Target scrollY in pixels after a fling reaches the end of the document: 128dp converted for
     * the screen density.
     */
    private var adHeight: Int

    private var isTouching = false
    private val gestureDetector: GestureDetector

    /**
     * Last PDF position reported through setPdfScrollPosition: the current offset, the visible
     * extent and the maximum. The end counts as reached when offset plus extent is at least the
     * maximum.
     */
    private var pdfCurrY = 0
    private var pdfExtendY = 0
    private var pdfMaxY = 0

    /**
     * Set from outside. Upward finger movement scrolls this view only while this is BOTTOM.
     */
    var currentEdge = CurrentEdge.NONE

    /**
     * Pending state built from gestures and PDF callbacks. nestedScrollState holds the last state
     * applied by handleScrollStateChange.
     */
    private var newNestedScrollState = NestedScrollState.IDLE
    private var nestedScrollState = NestedScrollState.IDLE

    init{
        adHeight = Ui_Utils.convertDpToPixel(128f, context).toInt()
        gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // distanceY is the previous position minus the current one, so a negative
                    // value means the finger moved down the screen.
                    if (distanceY < 0) {
                        handleScrollDown(distanceY)
                    } else {
                        handleScrollUp(distanceY)
                    }
                    return true
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // A positive velocity means the finger moved down, which carries the document
                    // toward its top, so it counts as FLING_UP.
                    newNestedScrollState = if (velocityY > 0) {
                        NestedScrollState.FLING_UP
                    } else {
                        NestedScrollState.FLING_DOWN
                    }
                    return false
                }
            })
    }

    /**
     * Maps the PDF viewer's scroll state onto NestedScrollState. SETTLING is ignored while a fling
     * is pending, so the fling state lasts until setPdfScrollPosition reaches an edge. IDLE while
     * a finger is still down counts as DRAGGING.
     */
    fun setScrollState(scrollState: ScrollState) {
        val newState = when (scrollState) {
            ScrollState.DRAGGED -> {
                NestedScrollState.DRAGGING
            }
            ScrollState.SETTLING -> {
                if (newNestedScrollState == NestedScrollState.FLING_UP || newNestedScrollState == NestedScrollState.FLING_DOWN) return
//            Ignore SETTLING state while flinging
                NestedScrollState.SETTLING
            }
            ScrollState.IDLE -> {
                if (!isTouching) NestedScrollState.IDLE else NestedScrollState.DRAGGING
            }
        }
        newNestedScrollState = newState
        handleScrollStateChange(newState)
    }

    fun setPdfScrollPosition(pdfCurrY: Int, pdfExtendY: Int, pdfMaxY: Int) {
        this.pdfCurrY = pdfCurrY
        this.pdfExtendY = pdfExtendY
        this.pdfMaxY = pdfMaxY
        // A fling ends once its edge is reached. For example, FLING_DOWN with offset 900, extent
        // 100 and maximum 1000 becomes IDLE.
        if (newNestedScrollState == NestedScrollState.FLING_UP && pdfCurrY <= 0) {
            newNestedScrollState = NestedScrollState.IDLE
        } else if (newNestedScrollState == NestedScrollState.FLING_DOWN && pdfCurrY + pdfExtendY >= pdfMaxY) {
            newNestedScrollState = NestedScrollState.IDLE
        }
        handleScrollStateChange(newNestedScrollState)
    }

    private fun handleScrollStateChange(newState: NestedScrollState) {
        if (newState != nestedScrollState) {
            // Only a change from FLING_DOWN straight to IDLE at the end of the document triggers
            // the scroll. Any other change just records the new state.
            if (
                nestedScrollState == NestedScrollState.FLING_DOWN &&
                newState == NestedScrollState.IDLE &&
                pdfCurrY + pdfExtendY >= pdfMaxY
            ) {
//                After a fling down to the end of the document, scroll to adHeight
                smoothScrollTo(0, adHeight)
            }
            nestedScrollState = newState
        }
    }

    /**
     * Moves this view back up by the finger distance while it is scrolled, and stops at 0. For
     * example, scrollY 20 with distanceY -50 would give -30, so it goes to 0 instead.
     */
    private fun handleScrollDown(distanceY: Float) {
        if (scrollY > 0) {
            if (scrollY + distanceY.toInt() <=0){
//                Do not scroll past the top
                scrollTo(0, 0)
                return
            }
            scrollBy(0, distanceY.toInt())
        }
    }

    private fun handleScrollUp(distanceY: Float) {
        if (currentEdge == CurrentEdge.BOTTOM) {
            scrollBy(0, distanceY.toInt())
        }
    }

    /**
     * Never intercepts, so children keep every touch. It only tracks whether a finger is down and
     * passes each event to the detector.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> isTouching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
//                Hack to get back to idle
                postDelayed({
                    if (nestedScrollState == NestedScrollState.DRAGGING) {
                        newNestedScrollState = NestedScrollState.IDLE
                        handleScrollStateChange(newNestedScrollState)
                    }
                }, 100)
            }
        }
        gestureDetector.onTouchEvent(ev)
        return false
    }

    /**
     * Both directions report that this view cannot scroll. It moves only through the explicit
     * scroll calls in this class.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return false
    }
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

}
