/*
 * Forwards collapse, expand and two-column requests to an attached calendar by setting its next
 * calendar state. Calls made before addCalendarView, or after a null calendar is attached, do
 * nothing because of the safe calls.
 */
package de.gallenor.veed.ui.view.helper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import de.gallenor.veed.ui.view.CustomCalendarViewK
import de.gallenor.veed.ui.view.CustomCalendarViewK.CalendarState

class MotionTriggerHelperViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var calendar: CustomCalendarViewK? = null

    fun collapse() {
        calendar?.setNextCalendarState(CalendarState.COLLAPSED)
    }

    fun expand() {
        calendar?.setNextCalendarState(CalendarState.EXPANDED)
    }

    fun columns2() {
        calendar?.setNextCalendarState(CalendarState.COLUMNS_2)
    }

    /**
     * Replaces any previous calendar; passing null detaches it.
     */
    fun addCalendarView(calendar: CustomCalendarViewK?) {
        this.calendar = calendar
    }
}
