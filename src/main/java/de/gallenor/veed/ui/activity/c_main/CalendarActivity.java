/*
 * Shows the user's calendar events in a two-tab ViewPager. The pages are two container views from
 * the layout, filled once with a month-pager fragment and a full-list fragment. Events are fetched
 * in onCreate, and the response fills a month-keyed map and a flat list. The fetch then sets the
 * loaded flag and notifies, then drops, any listeners that registered while it was pending.
 * Fragments check isEventsLoaded or register a listener, then read data through
 * getFullCalendarList and getEventsForMonth. Selecting the second tab initializes the list
 * fragment, and the event subscription is disposed in onDestroy.
 */
package de.gallenor.veed.ui.activity.c_main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.databinding.ActivityCalendarBinding;
import de.gallenor.veed.databinding.ViewholderCalendarEventBinding;
import de.gallenor.veed.entities.calendar.CalendarEvent;
import de.gallenor.veed.entities.calendar.CalendarEventsResponse;
import de.gallenor.veed.ui.activity.BackStackActivity;
import de.gallenor.veed.ui.fragment.calendar.CalendarCompleteListFragment;
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragment;
import de.gallenor.veed.ui.fragment.calendar.EventDetailsBottomSheetFragment;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * In the {@link CalendarActivity} the users' calendar events are shown. They can be displayed by month or as a complete list.
 */
public class CalendarActivity extends BackStackActivity {

    private ActivityCalendarBinding binding;
    private CalendarPagerFragment calendarPagerFragment;
    private CalendarCompleteListFragment calendarCompleteListFragment;
    private CalendarPagerAdapter calendarPagerAdapter;
    private EventDetailsBottomSheetFragment eventDetailsBottomSheetFragment;
    /**
     * Keyed by month index followed by year as produced by the response. getEventsForMonth builds
     * its lookup keys the same way.
     */
    private HashMap<String, List<CalendarEvent>> eventsHashMap = new HashMap<>();
    private List<CalendarEvent> fullCalendarList = new ArrayList<>();
    /**
     * One-shot listeners, cleared after the first successful load.
     */
    private ArrayList<OnEventDataLoadedListener> dataLoadedListeners = new ArrayList<>();
    /**
     * Stays null unless both the month and year extras are given.
     */
    private Calendar dateToOpen;
    private boolean eventsLoaded = false;
    private Disposable eventsDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        int month = intent.getIntExtra("selected_month", -1);
        int year = intent.getIntExtra("selected_year", -1);
        Bundle firebaseParams = new Bundle();
        AppController.getInstance().logFirebaseEvent(this, "open_calendar", firebaseParams);

        if(month != -1 && year != -1) {
            dateToOpen = Calendar.getInstance();
            // Day 0 makes a lenient Calendar roll back to the last day of the previous month, so
            // month index 5 resolves to the last day of month index 4.
            dateToOpen.set(year, month, 0);
        }

        // The adapter and tabs are set up first so the pager is ready while events load in the
        // background.
        setupUi();
        getEvents();
        addListeners();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Because of the null checks, each fragment is created and committed only once per
        // activity instance. commitAllowingStateLoss lets the commit go ahead even if state has
        // already been saved.
        addFragments();
    }

    @Override
    protected void onDestroy() {
        if (eventsDisposable != null) {
            eventsDisposable.dispose();
        }
        super.onDestroy();
    }

    private void addFragments() {
        if(calendarPagerFragment == null) {
            calendarPagerFragment = new CalendarPagerFragment(false, true);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.monthOverviewFragmentContainerView, calendarPagerFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if(calendarCompleteListFragment == null) {
            calendarCompleteListFragment = new CalendarCompleteListFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.eventOverviewFragmentContainerView, calendarCompleteListFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public Calendar getDateToOpen() {
        return dateToOpen;
    }

    public List<CalendarEvent> getFullCalendarList() {
        return fullCalendarList;
    }

    private void addListeners() {
        binding.backImageButton.setOnClickListener(v -> onBackPressed());
        binding.toTodayTextView.setOnClickListener(v -> calendarPagerFragment.selectToday());
        binding.viewPagerCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the full-list tab, initialized only when the user opens it.
                if (position == 1 && calendarCompleteListFragment != null) {
                    calendarCompleteListFragment.initialize();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }
        });
    }

    private void setupUi() {
        calendarPagerAdapter = new CalendarPagerAdapter();
        binding.viewPagerCalendar.setAdapter(calendarPagerAdapter);
        // A limit of 2 keeps both pages alive when switching tabs.
        binding.viewPagerCalendar.setOffscreenPageLimit(2);
        binding.tabLayoutCalendarContentType.setupWithViewPager(binding.viewPagerCalendar);
    }

    public void openEventDetailsBottomSheetFragment(CalendarEvent calendarEvent, ViewholderCalendarEventBinding bindingView) {
        // A new sheet opens only when none is showing. Running the pending transactions marks it
        // added at once, so a quick second tap does not open another.
        if(eventDetailsBottomSheetFragment == null || !eventDetailsBottomSheetFragment.isAdded()) {
            eventDetailsBottomSheetFragment = new EventDetailsBottomSheetFragment(calendarEvent);
            eventDetailsBottomSheetFragment.show(getSupportFragmentManager(), eventDetailsBottomSheetFragment.getTag());
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public Calendar getSelectedDate() {
        // Works only after onPostResume has created the pager fragment.
        return calendarPagerFragment.getSelectedDate();
    }

    public void getEvents() {
        ApiClientOAuth.getInstance().getCalendarEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CalendarEventsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel a request that is still running.
                        eventsDisposable = d;
                    }

                    @Override
                    public void onNext(CalendarEventsResponse calendarEventsResponse) {
                        try {
                            eventsHashMap = calendarEventsResponse.getEventsHashMap();
                            fullCalendarList = calendarEventsResponse.getCalendarEvents();
                            eventsLoaded = true;

                            // Listeners are called once and then dropped. Any listener added after
                            // a successful load is never called, so callers should check
                            // isEventsLoaded first.
                            for (OnEventDataLoadedListener listener : dataLoadedListeners) {
                                listener.onLoaded();
                            }
                            dataLoadedListeners.clear();

                        } catch (ParseException e) {
                            e.printStackTrace();
                            UiUtils.createDefaultErrorDialog(CalendarActivity.this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failed request the loaded flag stays false and no listener is
                        // notified.
                        UiUtils.createDefaultErrorDialog(CalendarActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addOnEventDataLoadedListener(OnEventDataLoadedListener listener) {
        dataLoadedListeners.add(listener);
    }

    public boolean isEventsLoaded() {
        return eventsLoaded;
    }

    // Returns a HashMap of key: day of month, value: list of the events on this day
    public HashMap<Integer, List<CalendarEvent>> getEventsForMonth(Date selectedMonth) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedMonth);
        // The key is the zero-based month followed by the year, so month index 11 of 2020 gives
        // "112020".
        String currentMonthIndex = String.valueOf(calendar.get(Calendar.MONTH)) + calendar.get(Calendar.YEAR);

        // This local map hides the field of the same name. It groups the month's events by start
        // day, so events starting on days 3, 3 and 15 give {3: [a, b], 15: [c]}. A month with no
        // entry gives an empty map.
        HashMap<Integer, List<CalendarEvent>> eventsHashMap = new HashMap<>();
        if(this.eventsHashMap.containsKey(currentMonthIndex)) {
            for (CalendarEvent calendarEvent : this.eventsHashMap.get(currentMonthIndex)) {
                if (eventsHashMap.containsKey(calendarEvent.getStartDateCalendar().get(Calendar.DAY_OF_MONTH))) {
                    eventsHashMap.get(calendarEvent.getStartDateCalendar().get(Calendar.DAY_OF_MONTH)).add(calendarEvent);
                } else {
                    List<CalendarEvent> eventList = new ArrayList<>();
                    eventList.add(calendarEvent);
                    eventsHashMap.put(calendarEvent.getStartDateCalendar().get(Calendar.DAY_OF_MONTH), eventList);
                }
            }
        }

        return eventsHashMap;
    }

    @Override
    public void subscribeUser() {
    }

    /**
     * The CalendarPagerAdapter serves as pagerAdapter for the calendar view pager containing {@link #calendarPagerFragment} and {@link #calendarCompleteListFragment}
     */
    class CalendarPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int containerId = 0;

            switch(position) {
                case 0:
                    containerId = R.id.monthOverviewFragmentContainerView;
                    break;
                case 1:
                    containerId = R.id.eventOverviewFragmentContainerView;
                    break;
                default:
                    containerId = 0;
                    break;
            }

            return CalendarActivity.this.findViewById(containerId);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Always two pages, matching the two container views.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch(position) {
                case 1:
                    return getString(R.string.calendar_tab_events);
                case 0:
                    return getString(R.string.calendar_tab_monthly);
                default:
                    return "";
            }
        }
    }

    /**
     * Callback for code that needs event data before it is loaded; register it with
     * addOnEventDataLoadedListener.
     */
    public interface OnEventDataLoadedListener {
        void onLoaded();
    }
}
