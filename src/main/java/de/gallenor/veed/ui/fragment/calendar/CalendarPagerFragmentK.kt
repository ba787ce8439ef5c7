/*
 * Shows a horizontal pager with one page per month, from a start month to December 2035. The start
 * month is January 2000 when past dates are allowed, otherwise the current month. Each page comes
 * from CalendarViewFragmentK.createInstance with its position. onCreateView fixes the month range,
 * and then onViewCreated and onConfigurationChanged rebuild the adapter and choose the page to
 * show. getMonthCountBetween and getDateForPosition convert between page indices and months. When
 * past dates are barred, date selection is checked and passed to a parent bottom sheet.
 */
package de.gallenor.veed.ui.fragment.calendar

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import de.gallenor.veed.databinding.FragmentCalenderPagerBinding
import de.gallenor.veed.ui.activity.CalendarActivityK
import java.util.Calendar
import java.util.Date

class CalendarPagerFragmentK : Fragment {
    private var binding: FragmentCalenderPagerBinding? = null

    private var fragmentStatePagerAdapter: FragmentStatePagerAdapter? = null
    @JvmField var selectedDate: Date? = null
    /**
     * Shared and changed in place by getCalendarFirst and getDateForPosition, so a reference
     * returned by either one sees the other's later changes.
     */
    private var calendarFirst: Calendar = Calendar.getInstance()
    private var calendarLast: Calendar = Calendar.getInstance()
    /**
     * Set when the fragment object is constructed; the start month and the "today" page are
     * derived from it.
     */
    @JvmField var today: Calendar = Calendar.getInstance()
    private var isDatePickerCalendar: Boolean = true

    /**
     * -1 means no page change has been recorded yet.
     */
    private var lastSelectedMonth: Int = -1

    private var hasPast = false

    @JvmField var calendarSharedViewPool: RecyclerView.RecycledViewPool? = null

    /**
     * Keeps the defaults: date-picker mode on and no past months.
     */
    constructor() {}

    constructor(isDatePickerCalendar: Boolean, hasPast: Boolean) {
        this.isDatePickerCalendar = isDatePickerCalendar
        this.hasPast = hasPast
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCalenderPagerBinding.inflate(layoutInflater)

        calendarSharedViewPool = RecyclerView.RecycledViewPool()

        if (hasPast) {
            calendarFirst[Calendar.YEAR] = 2000
            calendarFirst[Calendar.MONTH] = Calendar.JANUARY
        } else {
            calendarFirst[Calendar.YEAR] = today[Calendar.YEAR]
            calendarFirst[Calendar.MONTH] = today[Calendar.MONTH]
        }
        // Day 1 keeps the start at or before today within the same month, so the earlier/later
        // ordering in getMonthCountBetween stays correct.
        calendarFirst[Calendar.DAY_OF_MONTH] = 1

        // With past dates allowed the range is 2000-01 to 2035-12, which is 432 pages.
        calendarLast[Calendar.YEAR] = 2035
        calendarLast[Calendar.DAY_OF_MONTH] = 31
        calendarLast[Calendar.MONTH] = Calendar.DECEMBER

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMonthViewPager(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        addMonthViewPager(false)
    }

    private fun addMonthViewPager(firstCreation: Boolean) {
        val totalMonths = getMonthCountBetween(getCalendarFirst(), getCalendarLast())

        // In the fallback branches the index of today's month is the inclusive count minus 1. For
        // example, when the start month is the current month the count is 1, so page 0 opens.
        val pageToOpen: Int = if (context is CalendarActivityK) {
            if ((context as CalendarActivityK?)!!.dateToOpen != null) {
                getMonthCountBetween(getCalendarFirst(), (context as CalendarActivityK?)?.dateToOpen!!)
            } else {
                getMonthCountBetween(
                    getCalendarFirst(),
                    getToday()
                ) - 1
            }
        } else {
            getMonthCountBetween(
                getCalendarFirst(),
                getToday()
            ) - 1
        }

        fragmentStatePagerAdapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return CalendarViewFragmentK.createInstance(
                    position,
                    isDatePickerCalendar
                )!!
            }

            override fun getCount(): Int {
                return totalMonths
            }
        }

        // The pager saves no state of its own, so its position is always set from
        // lastSelectedMonth or pageToOpen below.
        binding?.viewPager?.isSaveEnabled = false
        binding?.viewPager?.adapter = fragmentStatePagerAdapter
        // Keeps one neighbouring month page alive on each side of the current one.
        binding?.viewPager?.offscreenPageLimit = 1

        // After a configuration change this returns to the month the user last moved to, rather
        // than the default page.
        if (!firstCreation && lastSelectedMonth != -1) {
            binding?.viewPager?.currentItem = lastSelectedMonth
        } else {
            binding?.viewPager?.currentItem = pageToOpen
        }

        // The listener is added only on first creation because the same pager survives
        // onConfigurationChanged, and adding it again would register it twice.
        if (firstCreation) binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                lastSelectedMonth = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    fun nextMonth() {
        // Both navigation methods use !! on the adapter and the binding, so they need the view to
        // have been created.
        if (fragmentStatePagerAdapter?.count!! > binding?.viewPager?.currentItem!!) {
            binding?.viewPager?.let { viewPager -> viewPager.setCurrentItem(viewPager.currentItem + 1, true) }
        }
    }

    fun previousMonth() {
        if (binding?.viewPager?.currentItem!! > 0) {
            binding?.viewPager?.let { viewPager -> viewPager.setCurrentItem(viewPager.currentItem - 1, true) }
        }
    }

    fun selectToday() {
        // Uses the same index as the default page chosen in addMonthViewPager.
        val selectedMonth = getMonthCountBetween(getCalendarFirst(), getToday()) - 1
        binding?.viewPager?.setCurrentItem(selectedMonth, true)
    }

    fun getCurrentMonthPosition(): Int {
        return binding?.viewPager?.currentItem!!
    }

    fun getCalendarFirst(): Calendar {
        // Resets the fields on every call because getDateForPosition overwrites the year and month
        // of this same object.
        if (hasPast) {
            calendarFirst[Calendar.YEAR] = 2000
            calendarFirst[Calendar.MONTH] = Calendar.JANUARY
        } else {
            calendarFirst[Calendar.YEAR] = today[Calendar.YEAR]
            calendarFirst[Calendar.MONTH] = today[Calendar.MONTH]
        }
        calendarFirst[Calendar.DAY_OF_MONTH] = 1

        return calendarFirst
    }

    fun getToday(): Calendar {
        return today
    }

    fun getCalendarLast(): Calendar {
        return calendarLast
    }

    /**
     * Returns a new Calendar on each call, so callers can change it without affecting
     * selectedDate.
     */
    fun getSelectedDate(): Calendar? {
        if (selectedDate == null) {
            return null
        }
        val selectedDateCalendar = Calendar.getInstance()
        selectedDateCalendar.time = selectedDate!!
        return selectedDateCalendar
    }

    fun setSelectedDate(calendarDate: Date?) {
        // Without past dates, any date earlier than the current moment is refused: the parent
        // shows a snackbar and the selection stays as it was. A null date is accepted and clears
        // the selection.
        if (!hasPast) {
            val now = Calendar.getInstance()
            if (calendarDate != null && calendarDate.before(now.time)) {
                if (parentFragment is CalendarBottomSheetFragmentK) (parentFragment as CalendarBottomSheetFragmentK).showSnackBar()
            } else {
                selectedDate = calendarDate
                if (parentFragment is CalendarBottomSheetFragmentK) (parentFragment as CalendarBottomSheetFragmentK).setSelectedDate(calendarDate)
            }
        } else {
            // With past dates allowed the date is stored without notifying the parent.
            selectedDate = calendarDate
        }
    }

    // Number of months from the earlier to the later calendar, both months included
    private fun getMonthCountBetween(c1: Calendar, c2: Calendar): Int {
        var c1 = c1
        var c2 = c2
        // The swap puts the earlier calendar first, so argument order does not matter. After the
        // swap yearDiff is never negative.
        if (c1.compareTo(c2) > 0) {
            val temp = c1
            c1 = c2
            c2 = temp
        }
        val firstYear = c1[Calendar.YEAR]
        val secondYear = c2[Calendar.YEAR]
        val firstMonth = c1[Calendar.MONTH]
        val secondMonth = c2[Calendar.MONTH]
        val yearDiff = secondYear - firstYear
        // For November of one year to February two years later: 1-10+1=-8, then +12=4, then
        // +(2-1)*12=16 months.
        var monthCount = if (yearDiff >= 0) secondMonth - firstMonth + 1 else 0
        if (yearDiff >= 1) monthCount += 12
        if (yearDiff >= 2) monthCount += (yearDiff - 1) * 12
        return monthCount
    }

    /**
     * Reverses the page index. With past dates, position 30 gives month 30 from January 2000,
     * which the lenient Calendar resolves to July 2002. Otherwise the current month number is
     * added, so October (9) plus 5 gives 14, which rolls into March of the next year.
     */
    fun getDateForPosition(currentMonthPosition: Int): Date? {
        var inMonth = currentMonthPosition
        if (hasPast) {
            calendarFirst[Calendar.YEAR] = 2000
        } else {
            inMonth += getToday()[Calendar.MONTH]
            calendarFirst[Calendar.YEAR] = today[Calendar.YEAR]
        }
        calendarFirst[Calendar.MONTH] = inMonth
        calendarFirst[Calendar.DAY_OF_MONTH] = 1

        return calendarFirst.time
    }

    fun getCalendarSharedViewPool(): RecyclerView.RecycledViewPool? {
        return calendarSharedViewPool
    }

    fun getCurrentlyVisibleDay(): Calendar? {
        // Any failure, such as a null binding hit by the !! in getCurrentMonthPosition, yields
        // null.
        return try {
            val currentCalendar = Calendar.getInstance()
            currentCalendar.time = getDateForPosition(getCurrentMonthPosition())!!
            currentCalendar
        } catch (e: Exception) {
            null
        }
    }

    fun selectDate(year: Int, month: Int) {
        val dateToSelect = Calendar.getInstance()
        dateToSelect[Calendar.YEAR] = year
        dateToSelect[Calendar.MONTH] = month
        dateToSelect[Calendar.DAY_OF_MONTH] = 1

        // The month is the 0-based Calendar constant, and the page index is the inclusive count
        // minus 1.
        val selectedMonth = getMonthCountBetween(getCalendarFirst(), dateToSelect) - 1
        binding?.viewPager?.setCurrentItem(selectedMonth, true)
    }
}
