/*
 * Shows a bottom sheet with a list of months and a list of years for jumping the linked
 * CalendarPagerFragment to a chosen month. The initial selection is read from the pager's visible
 * page. The lists report taps through EventBus MessageEvents named
 * "CALENDAR_PICKER_ITEM_SELECTED"; each tap updates selectedMonth or selectedYear and moves the
 * pager with selectDate. A "go to today" control jumps to the current month and is hidden whenever
 * that month is already selected. The list heights are adjusted when the orientation changes.
 */
package de.gallenor.veed.ui.fragment.calendar;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.databinding.FragmentCalendarPickerBottomSheetBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.adapter.calendar.CalendarPickerAdapter;
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarPickerBottomSheetFragment extends ExtendedBottomSheetDialogFragment {
    FragmentCalendarPickerBottomSheetBinding binding;
    CalendarPickerAdapter calendarPickerAdapterMonths;
    CalendarPickerAdapter calendarPickerAdapterYears;
    /**
     * Picker type codes compared against the event's first int payload in onMessageEvent.
     */
    public final int IS_MONTH_TYPE = 0;
    public final int IS_YEAR_TYPE = 1;
    /**
     * Zero-based month and full year. Both stay 0 until onViewCreated reads them from the pager.
     */
    private int selectedMonth;
    private int selectedYear;
    CalendarPagerFragment calendarPagerFragment;

    public CalendarPickerBottomSheetFragment() {
        super();
    }

    /**
     * The pager is held only in this field, not in the arguments, so a sheet recreated through the
     * no-argument constructor has none.
     */
    public CalendarPickerBottomSheetFragment(CalendarPagerFragment calendarPagerFragment) {
        super();
        this.calendarPagerFragment = calendarPagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHidingEnabled(false);
        // Registered in onCreate and unregistered in onDestroy. Events that arrive before the
        // adapters exist are ignored by the null checks in onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        binding = FragmentCalendarPickerBottomSheetBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After a restore the pager is not known to this sheet, so the sheet closes.
        if(calendarPagerFragment == null) {
            dismissAllowingStateLoss();
            return;
        }

        // A null result leaves month and year at 0. That selects January, and no year matches, so
        // the year index stays -1.
        Calendar calendar = calendarPagerFragment.getCurrentlyVisibleDay();

        if(calendar != null) {
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedYear = calendar.get(Calendar.YEAR);
        }


        setupUi();

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void setupUi() {
        // Stores the Calendar month constants 0 to 11 in order, so a month's list position equals
        // its value and selectedMonth can be used directly as a position.
        List<Integer> tabTitles = new ArrayList<>();
        tabTitles.add(Calendar.JANUARY);
        tabTitles.add(Calendar.FEBRUARY);
        tabTitles.add(Calendar.MARCH);
        tabTitles.add(Calendar.APRIL);
        tabTitles.add(Calendar.MAY);
        tabTitles.add(Calendar.JUNE);
        tabTitles.add(Calendar.JULY);
        tabTitles.add(Calendar.AUGUST);
        tabTitles.add(Calendar.SEPTEMBER);
        tabTitles.add(Calendar.OCTOBER);
        tabTitles.add(Calendar.NOVEMBER);
        tabTitles.add(Calendar.DECEMBER);

        List<Integer> tabTitlesYears = new ArrayList<>();
        // Stays -1 when selectedYear is outside the listed range, so no year is marked and the
        // scroll target is -1.
        int index = -1;
        // The year list is contiguous from 2000 through the current year plus 15, inclusive. It
        // therefore holds (current year - 2000) + 16 entries.
        for(int i = 2000; i <= Calendar.getInstance().get(Calendar.YEAR) +15; i++) {
            if(i == selectedYear) index = tabTitlesYears.size();
            tabTitlesYears.add(i);
        }



        calendarPickerAdapterMonths = new CalendarPickerAdapter(tabTitles, IS_MONTH_TYPE, getContext(), selectedMonth);
        binding.loadingRecyclerViewMonths.getRecyclerView().setAdapter(calendarPickerAdapterMonths);
        binding.loadingRecyclerViewMonths.getRecyclerView().setNestedScrollingEnabled(false);
        binding.loadingRecyclerViewMonths.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(getContext()));
        binding.loadingRecyclerViewMonths.contentLoaded(true);
        // Scrolls so the selected entry is in view; this works because month value and position
        // are the same.
        binding.loadingRecyclerViewMonths.getRecyclerView().scrollToPosition(selectedMonth);

        calendarPickerAdapterYears = new CalendarPickerAdapter(tabTitlesYears, IS_YEAR_TYPE, getContext(), index);
        binding.loadingRecyclerViewYears.getRecyclerView().setAdapter(calendarPickerAdapterYears);
        binding.loadingRecyclerViewYears.getRecyclerView().setNestedScrollingEnabled(false);
        binding.loadingRecyclerViewYears.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(getContext()));
        binding.loadingRecyclerViewYears.contentLoaded(true);
        binding.loadingRecyclerViewYears.getRecyclerView().scrollToPosition(index);

        binding.imageButtonClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });

        binding.textViewGoToday.setOnClickListener(view -> {
            // Reads the pager's captured today, but checkIfShowToday compares against a fresh
            // Calendar.
            selectedMonth = calendarPagerFragment.getToday().get(Calendar.MONTH);
            selectedYear = calendarPagerFragment.getToday().get(Calendar.YEAR);
            // The position is the year minus the first entry, which works because the list is
            // contiguous. For example, 2024 - 2000 gives position 24.
            int index2 = selectedYear - tabTitlesYears.get(0);

            calendarPickerAdapterMonths.setSelectedItem(selectedMonth);
            calendarPickerAdapterYears.setSelectedItem(index2);

            binding.loadingRecyclerViewYears.getRecyclerView().scrollToPosition(index2);
            binding.loadingRecyclerViewMonths.getRecyclerView().scrollToPosition(selectedMonth);

            calendarPagerFragment.selectDate(selectedYear, selectedMonth);
            // The pager is moved first, then the today control is hidden, because the selection
            // now matches the current month.
            checkIfShowToday();
        });

        checkIfShowToday();
    }

    private void updateSelection() throws ParseException {
        // Refreshes the today control first, then moves the pager to the selected month and year.
        checkIfShowToday();
        calendarPagerFragment.selectDate(selectedYear, selectedMonth);
    }

    private void checkIfShowToday() {
        Calendar calendarToday = Calendar.getInstance();

        if(selectedMonth == calendarToday.get(Calendar.MONTH) &&
                selectedYear == calendarToday.get(Calendar.YEAR)) {
            // INVISIBLE rather than GONE keeps the control's space, so the layout does not shift
            // as it toggles.
            binding.textViewGoToday.setVisibility(View.INVISIBLE);
        } else {
            binding.textViewGoToday.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape uses 150dp lists and portrait uses 300dp. Any other orientation value leaves
        // the heights unchanged.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.loadingRecyclerViewMonths.getLayoutParams().height = (int) UiUtils.convertDpToPixel(150, getContext());
            binding.loadingRecyclerViewYears.getLayoutParams().height = (int) UiUtils.convertDpToPixel(150, getContext());
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.loadingRecyclerViewMonths.getLayoutParams().height = (int) UiUtils.convertDpToPixel(300, getContext());
            binding.loadingRecyclerViewYears.getLayoutParams().height = (int) UiUtils.convertDpToPixel(300, getContext());
        }
    }

    /**
     * Handles item selection in the month and year pickers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) throws ParseException {
        switch (event.message) {
            case "CALENDAR_PICKER_ITEM_SELECTED":

                // intData carries the picker type and intData2 the tapped position. Any other
                // message name is ignored.
                int typeOfPicker = event.getIntData();
                int position = event.getIntData2();

                switch (typeOfPicker) {
                    case IS_MONTH_TYPE:
                        if(calendarPickerAdapterMonths != null) {
                            // The adapter maps the position back to its value: a month constant
                            // for months, a full year for years.
                            selectedMonth = calendarPickerAdapterMonths.getItemByPosition(position);
                            calendarPickerAdapterMonths.setSelectedItem(position);
                            updateSelection();
                        }


                        break;
                    case IS_YEAR_TYPE:
                        if(calendarPickerAdapterYears != null) {
                            selectedYear = calendarPickerAdapterYears.getItemByPosition(position);
                            calendarPickerAdapterYears.setSelectedItem(position);
                            updateSelection();
                        }
                        break;
                }
                break;
        }
    }

}
