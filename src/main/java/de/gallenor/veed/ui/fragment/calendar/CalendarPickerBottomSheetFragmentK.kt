/*
 * Lets the user pick a month and a year from two scrolling lists. The choice goes to an attached
 * calendar pager, or, when no pager is attached, it is posted on EventBus as an "UPDATE_FORM_DATE"
 * message. After the view is created, the caller invokes setCalendarFragment or
 * setInitialDatePresent; each one sets selectedMonth and selectedYear and rebuilds both adapters
 * through setupUi. Taps on list items come back as "CALENDAR_PICKER_ITEM_SELECTED" events, which
 * change the shared selection and call updateSelection again.
 */
package de.gallenor.veed.ui.fragment.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.databinding.FragmentCalendarPickerBottomSheetBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.adapter.calendar.CalendarPickerAdapterK
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import java.util.Calendar
import kotlin.Pair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarPickerBottomSheetFragmentK() : BottomSheetDialogFragmentK() {

    /**
     * These values are passed to each adapter and compared with intData in onMessageEvent to tell
     * which list sent a selection.
     */
    private var IS_MONTH_TYPE = 0
    private val IS_YEAR_TYPE = 1

    var calendarPagerFragment: CalendarPagerFragmentK? = null

    /**
     * selectedMonth follows the zero-based Calendar.MONTH range 0..11, and selectedYear holds a
     * full year; both stay 0 until a setter seeds them.
     */
    private var selectedMonth = 0
    private var selectedYear = 0

    var binding: FragmentCalendarPickerBottomSheetBinding? = null
    private var calendarPickerAdapterMonths: CalendarPickerAdapterK? = null
    private var calendarPickerAdapterYears: CalendarPickerAdapterK? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment stays registered from onCreate until onDestroy, so selection events reach
        // it only within that span.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCalendarPickerBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        // Both lists are handed to the custom bottom sheet; setupUi later reads binding with !!,
        // so it needs onCreateView to have run first.
        binding?.customBottomSheet?.setRecyclerView(binding?.loadingRecyclerViewMonths!!)
        binding?.customBottomSheet?.setRecyclerView(binding?.loadingRecyclerViewYears!!)
        return binding!!.root
    }

    fun setCalendarFragment(calendarPagerFragment: CalendarPagerFragmentK) {
        this.calendarPagerFragment = calendarPagerFragment
        // If no visible day is returned, the earlier month and year are kept.
        val currentDate = calendarPagerFragment.getCurrentlyVisibleDay()
        if (currentDate != null) {
            selectedMonth = currentDate.get(Calendar.MONTH)
            selectedYear = currentDate.get(Calendar.YEAR)
        }

        setupUi()
    }

    /**
     * pair.first is used as the zero-based month position, and pair.second as the year.
     */
    fun setInitialDatePresent(pair: Pair<Int, Int>) {
        selectedMonth = pair.first
        selectedYear = pair.second
        setupUi()
    }

    private fun setupUi() {
        val months: MutableList<Int> = ArrayList()
        months.add(0)
        months.add(1)
        months.add(2)
        months.add(3)
        months.add(4)
        months.add(5)
        months.add(6)
        months.add(7)
        months.add(8)
        months.add(9)
        months.add(10)
        months.add(11)

        val years: MutableList<Int> = ArrayList()
        // The year list runs from 2000 to the current year plus 15, one entry per year, so a
        // year's index is the year minus 2000.
        val maxYear = Calendar.getInstance().get(Calendar.YEAR) + 15
        // This stays -1 when selectedYear falls outside the list, for example at its initial 0.
        var currentYearIndex = -1

        for (year in 2000..maxYear) {
            if (year == selectedYear) {
                currentYearIndex = years.size
            }

            years.add(year)
        }

        // Months
        calendarPickerAdapterMonths = CalendarPickerAdapterK(months, IS_MONTH_TYPE, binding?.root?.context!!, selectedMonth)
        binding?.loadingRecyclerViewMonths?.setAdapter(calendarPickerAdapterMonths)
        binding?.loadingRecyclerViewMonths?.setLayoutManager(NpaLinearLayoutManager(context))
        binding?.loadingRecyclerViewMonths?.scrollToPosition(selectedMonth)
        binding?.loadingRecyclerViewMonths?.setNestedScrollingEnabled(false)

        // Years
        calendarPickerAdapterYears = CalendarPickerAdapterK(years, IS_YEAR_TYPE, binding?.root?.context!!, currentYearIndex)
        binding?.loadingRecyclerViewYears?.setAdapter(calendarPickerAdapterYears)
        binding?.loadingRecyclerViewYears?.setLayoutManager(NpaLinearLayoutManager(context))
        binding?.loadingRecyclerViewYears?.setNestedScrollingEnabled(false)
        binding?.loadingRecyclerViewYears?.scrollToPosition(currentYearIndex)

        binding?.imageButtonClose?.setOnClickListener(View.OnClickListener { dismissAllowingStateLoss() })

        binding?.textViewGoToday?.setOnClickListener(View.OnClickListener {
            // The !! here depends on a pager being attached; checkIfShowToday keeps this button
            // invisible when there is none.
            selectedMonth = calendarPagerFragment?.today!!.get(Calendar.MONTH)
            selectedYear = calendarPagerFragment?.today!!.get(Calendar.YEAR)
            // The index is computed the same way the year list is built from 2000, for example
            // 2003 maps to position 3.
            val currentYearIndex = selectedYear - 2000

            calendarPickerAdapterMonths?.setSelectedItem(selectedMonth)
            calendarPickerAdapterYears?.setSelectedItem(currentYearIndex)

            binding?.loadingRecyclerViewYears?.scrollToPosition(currentYearIndex)
            binding?.loadingRecyclerViewMonths?.scrollToPosition(selectedMonth)

            calendarPagerFragment?.selectDate(selectedYear, selectedMonth)

            checkIfShowToday()
        })


        checkIfShowToday()

        // Running this at the end means each seeding call pushes its selection out at once.
        updateSelection()
    }

    private fun updateSelection() {
        if (calendarPagerFragment != null) {
            checkIfShowToday()
            calendarPagerFragment?.selectDate(selectedYear, selectedMonth)
        } else {
            // Adding one gives a one-based month, so January (0) is posted as 1.
            EventBus.getDefault().post(MessageEvent("UPDATE_FORM_DATE", selectedMonth + 1, selectedYear))
        }
    }

    /**
     * The button shows only when a pager is attached and the selection differs from the device's
     * current month and year.
     */
    private fun checkIfShowToday() {
        if (calendarPagerFragment != null) {
            val currentDate = Calendar.getInstance()
            if (selectedMonth == currentDate.get(Calendar.MONTH) && selectedYear == currentDate.get(Calendar.YEAR)) {
                binding?.textViewGoToday?.setVisibility(View.INVISIBLE)
            } else {
                binding?.textViewGoToday?.setVisibility(View.VISIBLE)
            }
        } else {
            binding?.textViewGoToday?.setVisibility(View.INVISIBLE)
        }
    }


    /**
     * MAIN mode delivers events on the main thread, where the adapter and view calls below must
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message == "CALENDAR_PICKER_ITEM_SELECTED") {
            val type = msgEvent.intData
            val position = msgEvent.intData2
            if (type == IS_MONTH_TYPE) {
                if (calendarPickerAdapterMonths != null) {
                    // The position is mapped back to the stored value through the adapter, so the
                    // years list yields the year at that index, not the index itself.
                    selectedMonth = calendarPickerAdapterMonths?.getItemByPosition(position)!!
                    calendarPickerAdapterMonths?.setSelectedItem(position)

                    updateSelection()
                }
            } else if (type == IS_YEAR_TYPE) {
                if (calendarPickerAdapterYears != null) {
                    selectedYear = calendarPickerAdapterYears?.getItemByPosition(position)!!
                    calendarPickerAdapterYears?.setSelectedItem(position)

                    updateSelection()
                }
            }
        }
    }
}
