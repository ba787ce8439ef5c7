package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * A custom MotionLayout view class that allows clicking functionality while preserving smooth scrolling effects.
 */
class ClickableMotionLayout : MotionLayout {

    private var mStartTime: Long = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Intercepts touch events to preserve clickability while maintaining smooth scrolling.
     *
     * @param event The MotionEvent object representing the touch event.
     * @return true if the event should be intercepted, false otherwise.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // log time 0 when action is touch
            if (event.action == MotionEvent.ACTION_DOWN)
                // Marks the start of the gesture, and later events are measured against it.
                mStartTime = event.eventTime
        }
        // check how long the drag time is, if it is quick > tap is performed
        val dragTime = event?.eventTime?.minus(mStartTime)
        // Only a move lasting at least the tap timeout is taken from the children, so shorter
        // gestures reach them as clicks. Because of &&, super only sees such move events.
        return (dragTime!! >= ViewConfiguration.getTapTimeout()
                && event!!.action == MotionEvent.ACTION_MOVE
                && super.onInterceptTouchEvent(event))
    }
}
