/*
 * Hosts a swipeable pager of month pages, one CalendarViewFragment per month, covering the range
 * from a first month to December 2035. The first month is January 2000 when past months are
 * allowed, otherwise today's month. Page positions and dates are converted through
 * getMonthCountBetween and getDateForPosition, which both depend on the shared calendarFirst
 * instance. Callers navigate with nextMonth, previousMonth, selectToday and selectDate. Child
 * pages use the shared view pool and the thread pool exposed here. When past dates are not
 * allowed, setSelectedDate rejects dates before now and reports the choice to a parent
 * CalendarBottomSheetFragment.
 */
package de.gallenor.veed.ui.fragment.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.databinding.FragmentCalenderPagerBinding;
import de.gallenor.veed.ui.activity.c_main.CalendarActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class CalendarPagerFragment extends Fragment {

    FragmentCalenderPagerBinding binding;

    /**
     * Shared and mutable: getDateForPosition overwrites its month and year, so getCalendarFirst
     * re-applies the range start on every call before returning it.
     */
    private final Calendar calendarFirst = Calendar.getInstance();
    private final Calendar calendarLast = Calendar.getInstance();
    /**
     * Captured once when the fragment is constructed and never refreshed, so "today" stays fixed
     * for this instance's lifetime.
     */
    private final Calendar today = Calendar.getInstance();
    private Date selectedDate;
    /**
     * The no-argument constructor keeps these defaults: date-picker mode with no past months.
     */
    private boolean isDatePickerCalendar = true;
    private boolean hasPast = false;

    private ExecutorService mExecutor;
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    private RecyclerView.RecycledViewPool calendarSharedViewPool;

    public CalendarPagerFragment() {
        // One worker per available processor; the pool is shut down in onDestroy.
        mExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    public CalendarPagerFragment(boolean isDatePickerCalendar, boolean hasPast) {
        this.isDatePickerCalendar = isDatePickerCalendar;
        this.hasPast = hasPast;
        this.mExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCalenderPagerBinding.inflate(getLayoutInflater());
        calendarSharedViewPool = new RecyclerView.RecycledViewPool();


        // Sets the first month to January 2000 when past months are allowed, otherwise to the
        // current month, always on day 1. getCalendarFirst repeats the same rule.
        if(hasPast) {
            calendarFirst.set(Calendar.YEAR, 2000);
            calendarFirst.set(Calendar.MONTH, Calendar.JANUARY);
        } else {
            calendarFirst.set(Calendar.YEAR, today.get(Calendar.YEAR));
            calendarFirst.set(Calendar.MONTH, today.get(Calendar.MONTH));
        }
        calendarFirst.set(Calendar.DAY_OF_MONTH, 1);
        // The last bound is fixed at 31 December 2035 and decides the page count.
        calendarLast.set(Calendar.YEAR,2035);
        calendarLast.set(Calendar.DAY_OF_MONTH,31);
        calendarLast.set(Calendar.MONTH,Calendar.DECEMBER);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // After shutdown, queued tasks still finish, but any new submission is rejected.
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addMonthViewPager();
    }

    private void addMonthViewPager() {
        // This is an inclusive month count, so it equals the number of pages; for example, 432 for
        // January 2000 through December 2035.
        int monthCount = getMonthCountBetween(getCalendarFirst(), getCalendarLast());
        // Captured as a final copy for the anonymous adapter, so the reassignments of monthCount
        // below change only the start index, not the page count.
        final int currentMonthCount = monthCount;
        int indexNewDate = 0;

        if(getContext() instanceof CalendarActivity) {
            if(((CalendarActivity) getContext()).getDateToOpen() != null) {
                // When the activity supplies a date to open, the index is the inclusive count
                // without subtracting one. The branches below subtract one from today's count to
                // turn it into a zero-based page.
                indexNewDate = getMonthCountBetween(getCalendarFirst(), ((CalendarActivity) getContext()).getDateToOpen());
            } else {
                monthCount = getMonthCountBetween(getCalendarFirst(), getToday());
                // An inclusive count minus one gives a zero-based page. For example, when the
                // first month is today's month the count is 1, so page 0 is shown.
                indexNewDate = monthCount -1;
            }
        } else {
            monthCount = getMonthCountBetween(getCalendarFirst(), getToday());
            indexNewDate = monthCount -1;
        }


        // With this behaviour, only the visible page reaches RESUMED; neighbouring pages stop at
        // STARTED.
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return CalendarViewFragment.createInstance(position, isDatePickerCalendar);
            }

            @Override
            public int getCount() {
                return currentMonthCount;
            }
        };

        // The pager neither saves nor restores its own state, so the shown page always comes from
        // the index computed above.
        binding.viewPager.setSaveEnabled(false);
        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setCurrentItem(indexNewDate);
    }

    public void nextMonth() {
        if(fragmentStatePagerAdapter.getCount() > binding.viewPager.getCurrentItem()) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);
        }
    }

    public void previousMonth() {
        if(binding.viewPager.getCurrentItem() > 0) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true);
        }
    }

    public void selectToday() {
        // Reads the today field directly, so the target is the month captured at construction.
        int monthCount = getMonthCountBetween(getCalendarFirst(), today);
        int indexNewDate = monthCount -1;
        binding.viewPager.setCurrentItem(indexNewDate, true);
    }

    public void selectDate(int year, int monthIndex) {
        // monthIndex is zero-based, as in Calendar.MONTH. Day 1 is set so the month count depends
        // only on year and month.
        Calendar calendarToGo = Calendar.getInstance();
        calendarToGo.set(Calendar.YEAR, year);
        calendarToGo.set(Calendar.MONTH, monthIndex);
        calendarToGo.set(Calendar.DAY_OF_MONTH, 1);

        int monthCount = getMonthCountBetween(getCalendarFirst(), calendarToGo);
        int indexNewDate = monthCount -1;
        binding.viewPager.setCurrentItem(indexNewDate, true);
    }

    public Calendar getCurrentlyVisibleDay() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Any failure, such as the binding not yet existing, yields null instead of an
            // exception.
            calendar.setTime(getDateForPosition(getCurrentMonthPosition()));
            return calendar;
        } catch (Exception ex) {
            return null;
        }
    }

    public int getCurrentMonthPosition() {
        return binding.viewPager.getCurrentItem();
    }

    public Calendar getCalendarFirst() {
        // The range start is re-applied here because getDateForPosition reuses calendarFirst and
        // leaves a different month in it.
        if(hasPast) {
            calendarFirst.set(Calendar.YEAR, 2000);
            calendarFirst.set(Calendar.MONTH, Calendar.JANUARY);
        } else {
            calendarFirst.set(Calendar.YEAR, today.get(Calendar.YEAR));
            calendarFirst.set(Calendar.MONTH, today.get(Calendar.MONTH));
        }
        calendarFirst.set(Calendar.DAY_OF_MONTH,1);
        return calendarFirst;
    }

    public Calendar getToday() {
        return today;
    }

    public Calendar getCalendarLast() {
        return calendarLast;
    }

    public Calendar getSelectedDate() {
        if(selectedDate == null) return null;
        // Returns a new Calendar on each call, or null when nothing is selected.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate);
        return selectedCalendar;
    }

    public void setSelectedDate(Date date) {
        // With past months allowed, any date, null included, is stored without checks. Otherwise a
        // non-null date earlier than the current instant only triggers the parent's snackbar and
        // is not stored. The comparison is against the current instant, not the start of today.
        if(hasPast) {
            selectedDate = date;
        } else {
            Calendar calenderNow = Calendar.getInstance();
            if(date != null && date.before(calenderNow.getTime())) {
                if(getParentFragment() instanceof CalendarBottomSheetFragment) {
                    ((CalendarBottomSheetFragment) getParentFragment()).showSnackBar();
                }
            } else {
                selectedDate = date;
                if(getParentFragment() != null && getParentFragment() instanceof CalendarBottomSheetFragment) {
                    ((CalendarBottomSheetFragment) getParentFragment()).setSelectedDate(date);
                }
            }
        }
    }

    int getMonthCountBetween(Calendar fromCalendar, Calendar toCalendar) {
        // Swaps the arguments when from is later, so the result does not depend on argument order.
        // compareTo compares full instants, including time of day.
        if (fromCalendar.compareTo(toCalendar) > 0) {
            final Calendar tmpCalendar = fromCalendar;
            fromCalendar = toCalendar;
            toCalendar = tmpCalendar;
        }
        int fromYear = fromCalendar.get(Calendar.YEAR);
        int toYear = toCalendar.get(Calendar.YEAR);
        int fromMonth = fromCalendar.get(Calendar.MONTH);
        int toMonth = toCalendar.get(Calendar.MONTH);
        final int yearsBetween = toYear - fromYear;
        int monthsBetween = 0;
        // After the swap, toYear is never less than fromYear, so this branch always runs. The
        // month difference plus one can be negative here. For example, November to February of the
        // next year gives 1 - 10 + 1 = -8, then the 12 added below makes 4.
        if (yearsBetween >= 0) {
            monthsBetween = (toMonth - fromMonth + 1);
        }
        if (yearsBetween >= 1) {
            monthsBetween += 12;
        }
        if (yearsBetween >= 2) {
            // Adds 12 for each full year in between. January of year Y to December of Y+35 gives
            // 12 + 12 + 34 * 12 = 432.
            monthsBetween += (yearsBetween - 1) * 12;
        }
        return monthsBetween;
    }

    /**
     * Relies on Calendar's default lenient mode, where a MONTH value above 11 rolls into later
     * years. Without past months the position is offset by today's month: if today's month is 9,
     * position 5 sets month 14, which is February of the next year. With past months, position 30
     * from the year 2000 gives July 2002. This call leaves the result in calendarFirst.
     */
    public Date getDateForPosition(int position) {
        if(hasPast) {
            calendarFirst.set(Calendar.YEAR, 2000);
        } else {
            position += getToday().get(Calendar.MONTH);
            calendarFirst.set(Calendar.YEAR, today.get(Calendar.YEAR));
        }
        calendarFirst.set(Calendar.MONTH, position);
        calendarFirst.set(Calendar.DAY_OF_MONTH, 1);
        return calendarFirst.getTime();
    }

    public RecyclerView.RecycledViewPool getCalendarSharedViewPool() {
        // The pool is created in onCreateView, so this returns null before the view exists.
        return calendarSharedViewPool;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }
}
