/*
 * Shows a two-tab calendar screen whose ViewPager pages are two fragment containers already in the
 * activity layout: one holds a month pager fragment and the other a complete event list fragment.
 * onCreate reads an optional month and year from the intent, wires the pager and tabs, starts
 * loading events in the background and sets click and page listeners. The fragments themselves are
 * attached in onPostResume. Loaded events are kept as a month-keyed map and a flat list that
 * callers read through getEventsForMonth and fullCalendarList, or wait for by registering a
 * one-shot listener.
 */
package de.gallenor.veed.ui.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.databinding.ActivityCalendarBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.calendar.CalendarEvent
import de.gallenor.veed.entities.calendar.CalendarEventsResponse
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.fragment.calendar.CalendarCompleteListFragmentK
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class CalendarActivityK : BackStackActivity() {
    private lateinit var binding: ActivityCalendarBinding

    private var calendarPagerAdapter: CalendarPagerAdapter? = null

    private var calendarPagerFragment: CalendarPagerFragmentK? = null
    private var calendarCompleteListFragment: CalendarCompleteListFragmentK? = null

    /**
     * Becomes true only after a response has been stored, so callers can choose between reading
     * data now and registering a listener.
     */
    private var eventsLoaded: Boolean = false

    /**
     * Stays null unless the intent carries both a month and a year.
     */
    var dateToOpen: Calendar? = null
        private set

    var fullCalendarList: ArrayList<CalendarEvent> = ArrayList()
        private set

    /**
     * Maps a month-then-year string key to that month's events and is replaced whole on each
     * response.
     */
    private var eventsHashMap: HashMap<String, List<CalendarEvent>> = HashMap()

    /**
     * Each listener is called at most once: the list is cleared right after a response notifies
     * it, so a listener added after loading is never called unless getEvents runs again.
     */
    private val dataLoadedListeners: MutableList<OnEventDataLoadedListener> = ArrayList()

    /**
     * Holds the getEvents subscriptions so onDestroy can cancel any request still running.
     */
    private val eventsDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        // -1 marks a missing extra.
        val m = intent.getIntExtra("selected_month", -1)
        val y = intent.getIntExtra("selected_year", -1)

        AppController.getInstance().logFirebaseEvent(this, "open_calendar", Bundle())

        if (m != -1 && y != -1) {
            // The month is passed straight to Calendar.set, whose month field is zero-based, and
            // the hour and minute fields keep the current time.
            dateToOpen = Calendar.getInstance()
            dateToOpen?.set(y, m, 0)
        }

        // binding must be assigned before these calls, since each of them reads it.
        setupUi()
        getEvents()
        addListeners()
    }

    override fun getContentSource(): ContentSource {
        return ContentSource(CalendarActivityK::class.java)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs on every resume, but the null checks in addFragments mean each fragment is attached
        // only once per activity instance.
        addFragments()
    }

    override fun onDestroy() {
        eventsDisposables.clear()
        super.onDestroy()
    }

    override fun findAnchorByActivity(): Int? = null

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun subscribeUser() {}

    /**
     * Puts each fragment into a container view that also serves as a pager page; addToBackStack
     * lets back presses pop these transactions, and commitAllowingStateLoss commits even after
     * state has been saved.
     */
    private fun addFragments() {
        if (calendarPagerFragment == null) {
            calendarPagerFragment = CalendarPagerFragmentK(false, true)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.monthOverviewFragmentContainerView,
                    calendarPagerFragment!!,
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        if (calendarCompleteListFragment == null) {
            calendarCompleteListFragment = CalendarCompleteListFragmentK()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.eventOverviewFragmentContainerView,
                    calendarCompleteListFragment!!,
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun addListeners() {
        binding.backImageButton.setOnClickListener { onBackPressed() }
        // Does nothing until onPostResume has created the pager fragment.
        binding.toTodayTextView.setOnClickListener { calendarPagerFragment?.selectToday() }

        binding.viewPagerCalendar.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Page 1 is the event list, and initialize runs every time that page is selected,
                // not just the first time.
                if (position == 1 && calendarCompleteListFragment != null) {
                    calendarCompleteListFragment?.initialize()
                }
                // The today shortcut only applies to the month page.
                if (position == 0) {
                    binding.toTodayTextView.visibility = View.VISIBLE
                } else {
                    binding.toTodayTextView.visibility = View.GONE
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupUi() {
        calendarPagerAdapter = CalendarPagerAdapter(this)
        binding.viewPagerCalendar.adapter = calendarPagerAdapter
        // With only two pages, a limit of 2 keeps both pages instantiated.
        binding.viewPagerCalendar.offscreenPageLimit = 2
        // Tab labels come from CalendarPagerAdapter.getPageTitle.
        binding.tabLayoutCalendarContentType.setupWithViewPager(binding.viewPagerCalendar)
    }

    /**
     * Null until the pager fragment exists.
     */
    val selectedDate: Calendar?
        get() = calendarPagerFragment?.getSelectedDate()

    fun addOnEventDataLoadedListener(callback: OnEventDataLoadedListener) {
        dataLoadedListeners.add(callback)
    }

    fun getEvents() {
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the listeners and the error dialog run.
        ApiClientOAuthK.calendarEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CalendarEventsResponse> {
                override fun onSubscribe(d: Disposable) {
                    eventsDisposables.add(d)
                }

                override fun onNext(response: CalendarEventsResponse) {
                    // A ParseException raised while reading the response or inside a listener
                    // shows the generic error dialog instead of propagating.
                    try {
                        eventsHashMap = response.eventsHashMap
                        fullCalendarList = ArrayList(response.calendarEvents)
                        eventsLoaded = true
                        for (listener in dataLoadedListeners) {
                            listener.onLoaded()
                        }
                        // Clearing happens after the loop, so every listener registered before the
                        // response is notified once.
                        dataLoadedListeners.clear()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        Ui_Utils.createDefaultErrorDialog(this@CalendarActivityK)
                    }
                }

                override fun onError(e: Throwable) {
                    // Any other failure only shows the dialog; nothing retries and eventsLoaded
                    // stays false.
                    Ui_Utils.createDefaultErrorDialog(this@CalendarActivityK)
                }

                override fun onComplete() {}
            })
    }

    fun isEventsLoaded(): Boolean = eventsLoaded

    @Throws(ParseException::class)
    fun getEventsForMonth(monthDate: Date): HashMap<Int, List<CalendarEvent>> {
        val c = Calendar.getInstance()
        c.time = monthDate
        val month = c[Calendar.MONTH]
        val year = c[Calendar.YEAR]
        val monthEvents: HashMap<Int, List<CalendarEvent>> = HashMap()
        // events are keyed by month followed by year
        val key = StringBuilder()
            .append(month)
            .append(year)
            .toString()
        if (eventsHashMap.containsKey(key)) {
            for (event in eventsHashMap[key]!!) {
                // Events are grouped only under their start day.
                val day = event.startDateCalendar[Calendar.DAY_OF_MONTH]
                // For example, two events starting on the 5th end up in one list under key 5.
                if (monthEvents.containsKey(day)) {
                    (monthEvents[day] as MutableList<CalendarEvent>?)!!.add(event)
                } else {
                    val addList: MutableList<CalendarEvent> = ArrayList()
                    addList.add(event)
                    monthEvents[day] = addList
                }
            }
        }
        return monthEvents
    }

    fun getAppBarLayout(): AppBarLayout? = binding.appBarLayoutDiscussionNewsfeed

    interface OnEventDataLoadedListener {
        fun onLoaded()
    }

    /**
     * Creates no views of its own: each page is a container view already present in the activity
     * layout, looked up by id.
     */
    class CalendarPagerAdapter(private val context: Context) : PagerAdapter() {
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val resId = when (position) {
                0 -> R.id.monthOverviewFragmentContainerView
                1 -> R.id.eventOverviewFragmentContainerView
                else -> 0
            }
            return (context as Activity).findViewById<View>(resId)
        }

        override fun getCount(): Int = 2

        /**
         * An identity check is enough because instantiateItem returns the page view itself.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> context.getString(R.string.calendar_tab_monthly)
                1 -> context.getString(R.string.calendar_tab_events)
                else -> ""
            }
        }
    }
}
