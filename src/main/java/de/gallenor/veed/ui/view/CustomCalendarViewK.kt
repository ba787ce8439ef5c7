/*
 * Draws a month grid as up to six seven-cell row lists plus a row of day labels, with an event
 * list below it, and switches the grid among three states that size the labels and grid for one
 * row, two rows or all rows side by side. A host calls setCalendarPager and setDate first, then
 * setData to size and fill the grid, then setRecyclerView to build the event list; later steps
 * reach those earlier values through non-null assertions. State requests from setNextCalendarState
 * are held while the app bar flings and applied once it goes idle, by rewriting widths in a
 * ConstraintSet and animating the change. In the collapsed state the sticky header of the event
 * list drives horizontal scrolling of the grid, and EventBus selection messages refresh the row
 * adapters and the event filter.
 */
package de.gallenor.veed.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewCalendarBinding
import de.gallenor.veed.entities.calendar.CalendarDay
import de.gallenor.veed.entities.calendar.CalendarEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.calendar.CalendarDayGridRecyclerViewAdapterK
import de.gallenor.veed.ui.adapter.calendar.CalendarGridRecyclerViewAdapterK
import de.gallenor.veed.ui.adapter.calendar.CalendarRecyclerViewAdapterK
import de.gallenor.veed.ui.behavior.FlingListenerAppBarBehavior
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragmentK
import de.gallenor.veed.ui.fragment.calendar.CalendarPickerBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderListener
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyLayoutManager

import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.math.ceil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the StickyHeaderHandler for the event list, so the sticky layout manager reads its
 * data through getAdapterData.
 */
class CustomCalendarViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    StickyHeaderHandler {
    /**
     * Inflated and attached to this view in init; every later call reaches its child views through
     * it.
     */
    var binding: ViewCalendarBinding? = null

    var eventListRecyclerViewAdapter: CalendarRecyclerViewAdapterK? = null

    /**
     * One adapter per grid row, holding seven days each; rows 5 and 6 get empty lists when the
     * month needs fewer rows.
     */
    var gridRecyclerViewAdapter1: CalendarGridRecyclerViewAdapterK? = null
    var gridRecyclerViewAdapter2: CalendarGridRecyclerViewAdapterK? = null
    var gridRecyclerViewAdapter3: CalendarGridRecyclerViewAdapterK? = null
    var gridRecyclerViewAdapter4: CalendarGridRecyclerViewAdapterK? = null
    var gridRecyclerViewAdapter5: CalendarGridRecyclerViewAdapterK? = null
    var gridRecyclerViewAdapter6: CalendarGridRecyclerViewAdapterK? = null
    var labelRecyclerViewAdapter: CalendarDayGridRecyclerViewAdapterK? = null

    private var loadStateAdapter: LoadingStateAdapterK? = null

    private var date: Date? = null

    /**
     * Full event list passed to setRecyclerView; filterRecyclerView copies all or part of it into
     * filteredDays.
     */
    var days: ArrayList<CalendarEvent> = ArrayList()
    /**
     * Always the same list object: filterRecyclerView clears and refills it, so the event adapter
     * receives this one instance on every call.
     */
    var filteredDays: ArrayList<CalendarEvent> = ArrayList()

    var calendarPagerFragment: CalendarPagerFragmentK? = null
    var calendarPickerBottomSheetFragment: CalendarPickerBottomSheetFragmentK? = null
    var labelGridLayoutManager: GridLayoutManager? = null
    var stickyLayoutManager: StickyLayoutManager? = null
    
    var isDatePickerCalendar: Boolean = false
    /**
     * Grid row count set by setData, from 4 to 6 for the slices setupRecyclerViews takes;
     * fullWidth, the collapsed cell width and the label span count all scale with it.
     */
    var numberRows = 0
    /**
     * Added to an event's day of month in scrollCalendarToDate to turn that day into a grid
     * position.
     */
    var noneCalendarStartDayCount = 0
    /**
     * Last grid position scrolled to in the collapsed state; scrollCalendarToDate skips repeated
     * values, and switching to EXPANDED resets it to 0.
     */
    var positionToScrollTo = 0

    /**
     * Widths in pixels from addLayoutDependentData: initialWidth is the measured flowHelper width,
     * and the other two hold two rows or all rows, each row reduced by the 40 dp viewReduction.
     */
    private var initialWidth = 0
    private var doubleWidth = 0
    private var fullWidth = 0
    private var marginItemDecoration: MarginItemDecoration? = null
    private var transitionSet: TransitionSet? = null
    private var flingListenerAppBarBehavior: FlingListenerAppBarBehavior? = null
    /**
     * currentCalendarState is the applied state and nextCalendarState the requested one;
     * changeCalendarState does nothing while they are equal.
     */
    private var currentCalendarState: CalendarState = CalendarState.EXPANDED
    private var nextCalendarState: CalendarState = currentCalendarState
    /**
     * Adapter position of the last attached sticky header, reused when a collapse transition ends.
     */
    private var lastStickyPosition = 0

    /**
     * createTransitionSet must run after inflation, because it reads the flowHelper id from the
     * binding.
     */
    init {
        binding = ViewCalendarBinding.inflate(LayoutInflater.from(context), this, true)
        createTransitionSet()
        setUi()
    }

    /**
     * Registration is paired with unregistration on detach, so onMessageEvent is only delivered
     * while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    override fun getAdapterData(): List<*> {
        // Throws until setRecyclerView has created the event adapter.
        return eventListRecyclerViewAdapter?.eventList!!
    }

    /**
     * Wires the header buttons and the scroll handling; the horizontal grid scroll stays off until
     * a non-expanded state turns it on.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setUi() {
        binding?.motionTriggerHelperView?.addCalendarView(this)

        binding?.imageViewNextMonth?.setOnClickListener { calendarPagerFragment?.nextMonth() }
        binding?.horizontalScrollView?.toggleScrolling(false)
        binding?.horizontalScrollView?.isHorizontalScrollBarEnabled = false

        binding?.imageViewPreviousMonth?.setOnClickListener { calendarPagerFragment?.previousMonth() }

        binding?.textViewYear?.setOnClickListener { openPicker() }
        binding?.textViewMonth?.setOnClickListener { openPicker() }

        // Allows the events to be forwarded to the NestedCoordinatorLayout
        binding?.nestedScrollView?.setOnTouchListener { view: View, event: MotionEvent ->
            binding?.nestedCoordinatorLayout?.dispatchTouchEvent(
                event
            )
            // Returning false leaves the touch unconsumed, so the nested scroll view still handles
            // it after the coordinator layout has seen it.
            false
        }

        // Add fling listener to detect fling interactions on the app bar
        flingListenerAppBarBehavior = FlingListenerAppBarBehavior()
        // The cast requires the app bar to sit directly in a CoordinatorLayout.
        val appBarLayoutParams = (binding?.nestedAppBarLayout?.layoutParams as CoordinatorLayout.LayoutParams)
        appBarLayoutParams.behavior = flingListenerAppBarBehavior
        flingListenerAppBarBehavior?.setScrollStateChangedListener(object : FlingListenerAppBarBehavior.ScrollStateChangedListener {
            override fun onScrollStateChanged(state: FlingListenerAppBarBehavior.State?) {
                // A state request held back during a fling is applied here once the app bar scroll
                // becomes idle.
                if (state == FlingListenerAppBarBehavior.State.IDLE) {
                    changeCalendarState()
                }
            }
        })
    }

    fun setDate(date: Date?) {
        this.date = date
    }

    fun setCalendarPager(calendarPagerFragment: CalendarPagerFragmentK?) {
        this.calendarPagerFragment = calendarPagerFragment
    }

    /**
     * Order matters: numberRows must be set before addLayoutDependentData computes fullWidth and
     * before setupRecyclerViews decides which rows to fill.
     */
    fun setData(days: List<CalendarDay>, noneCalendarStartDayCount: Int, isDatePickerCalendar: Boolean) {
        this.isDatePickerCalendar = isDatePickerCalendar
        this.noneCalendarStartDayCount = noneCalendarStartDayCount

        val cellHeight =
            Ui_Utils.convertDpToPixel(60f, binding?.root?.context!!).toInt()
        val headerHeight =
            Ui_Utils.convertDpToPixel(54f, binding?.root?.context!!).toInt()
        // Rows are rounded up: 35 days give 5 rows, 42 days give 6.
        numberRows = ceil(days.size.toDouble() / 7).toInt()
        // The start constraint height becomes rows times cell height plus header height; at one
        // pixel per dp, 5 rows give 5 × 60 + 54 = 354.
        binding?.motionLayout?.getConstraintSet(R.id.start)
            ?.getConstraint(R.id.cardViewWrapper)?.layout?.mHeight =
            numberRows * cellHeight + headerHeight
        addLayoutDependentData()
        setupRecyclerViews(days)
        // In date-picker mode the event list is hidden and the motion layout is pinned to its
        // start state, so the grid keeps its full height and cannot be collapsed.
        if (isDatePickerCalendar) {
            binding?.contentRecyclerView?.visibility = GONE
            binding?.motionLayout?.isEnabled = false
            binding?.motionLayout?.setTransition(R.id.start, R.id.start)
            binding?.motionLayout?.minimumHeight = cellHeight * numberRows + headerHeight
        }
    }

    /**
     * The list must hold at least 28 days; rows 5 and 6 need 35 and 42 items, otherwise subList
     * throws.
     */
    private fun setupRecyclerViews(list: List<CalendarDay>) {
        val days1 = list.subList(0, 7)
        val days2 = list.subList(7, 14)
        val days3 = list.subList(14, 21)
        val days4 = list.subList(21, 28)
        var days5: List<CalendarDay> = ArrayList()
        var days6: List<CalendarDay> = ArrayList()
        if (numberRows >= 5) {
            days5 = list.subList(28, 35)
            binding?.linear5?.visibility = VISIBLE
        }
        if (numberRows >= 6) {
            days6 = list.subList(35, 42)
            binding?.linear6?.visibility = VISIBLE
        }

        labelRecyclerViewAdapter = CalendarDayGridRecyclerViewAdapterK()
        labelGridLayoutManager = GridLayoutManager(binding?.root?.context!!, 7)
        binding?.dayLabelRecyclerView?.layoutManager = labelGridLayoutManager
        binding?.dayLabelRecyclerView?.adapter = labelRecyclerViewAdapter
        // All six row lists share the pager fragment's view pool, so cell views can be reused
        // across rows.
        val calendarSharedViewPool = calendarPagerFragment?.calendarSharedViewPool

        binding?.recycler1?.setRecycledViewPool(calendarSharedViewPool)
        binding?.recycler2?.setRecycledViewPool(calendarSharedViewPool)
        binding?.recycler3?.setRecycledViewPool(calendarSharedViewPool)
        binding?.recycler4?.setRecycledViewPool(calendarSharedViewPool)
        binding?.recycler5?.setRecycledViewPool(calendarSharedViewPool)
        binding?.recycler6?.setRecycledViewPool(calendarSharedViewPool)

        // Requires setCalendarPager to have been called; each adapter also receives this view.
        gridRecyclerViewAdapter1 = CalendarGridRecyclerViewAdapterK(calendarPagerFragment!!, days1, this)
        gridRecyclerViewAdapter2 = CalendarGridRecyclerViewAdapterK(calendarPagerFragment!!, days2, this)
        gridRecyclerViewAdapter3 = CalendarGridRecyclerViewAdapterK(calendarPagerFragment!!, days3, this)
        gridRecyclerViewAdapter4 = CalendarGridRecyclerViewAdapterK(calendarPagerFragment!!, days4, this)
        gridRecyclerViewAdapter5 = CalendarGridRecyclerViewAdapterK(calendarPagerFragment!!, days5, this)
        gridRecyclerViewAdapter6 = CalendarGridRecyclerViewAdapterK(calendarPagerFragment!!, days6, this)

        binding?.recycler1?.layoutManager = GridLayoutManager(binding?.root?.context!!, 7)
        binding?.recycler2?.layoutManager = GridLayoutManager(binding?.root?.context!!, 7)
        binding?.recycler3?.layoutManager = GridLayoutManager(binding?.root?.context!!, 7)
        binding?.recycler4?.layoutManager = GridLayoutManager(binding?.root?.context!!, 7)
        binding?.recycler5?.layoutManager = GridLayoutManager(binding?.root?.context!!, 7)
        binding?.recycler6?.layoutManager = GridLayoutManager(binding?.root?.context!!, 7)

        binding?.recycler1?.adapter = gridRecyclerViewAdapter1
        binding?.recycler2?.adapter = gridRecyclerViewAdapter2
        binding?.recycler3?.adapter = gridRecyclerViewAdapter3
        binding?.recycler4?.adapter = gridRecyclerViewAdapter4
        binding?.recycler5?.adapter = gridRecyclerViewAdapter5
        binding?.recycler6?.adapter = gridRecyclerViewAdapter6
    }

    /**
     * Sets the label row and all six row containers to the measured flowHelper width, so every
     * state change later starts from known pixel widths.
     */
    private fun addLayoutDependentData() {
        val viewReduction =
            Ui_Utils.convertDpToPixel(40f, binding?.root?.context!!).toInt()
        // When flowHelper is already laid out, widths are taken now. Otherwise they are taken on
        // the first global layout, and the listener removes itself. For example, 1000 px with a
        // 100 px reduction gives doubleWidth 1800 and, for 4 rows, fullWidth 3600.
        if (binding?.flowHelper?.isLaidOut!!) {
            initialWidth = binding?.flowHelper?.width!!
            doubleWidth = 2 * initialWidth - 2 * viewReduction
            fullWidth = numberRows * initialWidth - numberRows * viewReduction
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding?.calendarConstraintLayout)
            constraintSet.constrainWidth(binding?.dayLabelRecyclerView?.id!!, initialWidth)
            constraintSet.constrainWidth(binding?.linear1?.id!!, initialWidth)
            constraintSet.constrainWidth(binding?.linear2?.id!!, initialWidth)
            constraintSet.constrainWidth(binding?.linear3?.id!!, initialWidth)
            constraintSet.constrainWidth(binding?.linear4?.id!!, initialWidth)
            constraintSet.constrainWidth(binding?.linear5?.id!!, initialWidth)
            constraintSet.constrainWidth(binding?.linear6?.id!!, initialWidth)
            constraintSet.applyTo(binding?.calendarConstraintLayout)
        } else {
            // The listener repeats the laid-out branch once and removes itself, so widths are not
            // recalculated on later layouts.
            binding?.flowHelper?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    initialWidth = binding?.flowHelper?.width!!
                    doubleWidth = 2 * initialWidth - 2 * viewReduction
                    fullWidth = numberRows * initialWidth - numberRows * viewReduction
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding?.calendarConstraintLayout)
                    constraintSet.constrainWidth(binding?.dayLabelRecyclerView?.id!!, initialWidth)
                    constraintSet.constrainWidth(binding?.linear1?.id!!, initialWidth)
                    constraintSet.constrainWidth(binding?.linear2?.id!!, initialWidth)
                    constraintSet.constrainWidth(binding?.linear3?.id!!, initialWidth)
                    constraintSet.constrainWidth(binding?.linear4?.id!!, initialWidth)
                    constraintSet.constrainWidth(binding?.linear5?.id!!, initialWidth)
                    constraintSet.constrainWidth(binding?.linear6?.id!!, initialWidth)
                    constraintSet.applyTo(binding?.calendarConstraintLayout)
                    binding?.flowHelper?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Maps a flat grid position to a row adapter and cell: position 17 gives row 2, column 3, so
     * the third row adapter refreshes its item 3; positions of 42 and above match no row and are
     * ignored.
     */
    fun updateGridCell(position: Int) {
        val row = position / 7
        val column = position % 7
        when (row) {
            0 -> gridRecyclerViewAdapter1?.notifyItemChanged(column)
            1 -> gridRecyclerViewAdapter2?.notifyItemChanged(column)
            2 -> gridRecyclerViewAdapter3?.notifyItemChanged(column)
            3 -> gridRecyclerViewAdapter4?.notifyItemChanged(column)
            4 -> gridRecyclerViewAdapter5?.notifyItemChanged(column)
            5 -> gridRecyclerViewAdapter6?.notifyItemChanged(column)
        }
    }

    /**
     * On configuration change an open picker is linked to the pager fragment again.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (calendarPickerBottomSheetFragment != null && calendarPagerFragment != null && calendarPickerBottomSheetFragment != null) {
            calendarPickerBottomSheetFragment!!.setCalendarFragment(calendarPagerFragment!!)
        }
    }

    /**
     * Builds a new event adapter and loading wrapper on every call and installs them with the
     * sticky layout manager, then applies the current filter.
     */
    fun setRecyclerView(context: Context?, days: ArrayList<CalendarEvent>) {
        // The previous list object is emptied before the field is replaced, unless the same
        // object is passed again.
        if (this.days !== days) this.days.clear()
        this.days = days
        // Throws if context is null; the event adapter takes the month date set through setDate.
        eventListRecyclerViewAdapter = CalendarRecyclerViewAdapterK(context!!, date)
        loadStateAdapter = LoadingStateAdapterK(context, FeedContentType.NONE, eventListRecyclerViewAdapter!!)

        stickyLayoutManager = StickyLayoutManager(this.context, this, false)
        binding?.contentRecyclerView?.adapter = loadStateAdapter?.concatAdapter
        binding?.contentRecyclerView?.layoutManager = stickyLayoutManager

        val paddingEnd =
            Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!).toInt()
        val paddingTopBottom =
            Ui_Utils.convertDpToPixel(6f, binding?.root?.context!!).toInt()
        val offsetDecoration =
            MarginItemDecoration(
                paddingEnd,
                paddingTopBottom,
                paddingTopBottom * 3,
                true
            )
        // View type 2 gets no margins from this decoration.
        offsetDecoration.excludeViewType(2)
        // The decoration added by an earlier call is replaced, so margins do not add up.
        marginItemDecoration?.let { binding?.contentRecyclerView?.removeItemDecoration(it) }
        marginItemDecoration = offsetDecoration
        binding?.contentRecyclerView?.addItemDecoration(offsetDecoration)

        try {
            filterRecyclerView()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Each attached sticky header records its position and, in the collapsed state only,
        // scrolls the grid to that event's day.
        stickyLayoutManager?.setStickyHeaderListener(object : StickyHeaderListener {
            override fun headerAttached(view: View?, adapterPosition: Int) {
                lastStickyPosition = adapterPosition
                scrollCalendarToDate(adapterPosition)
            }

            override fun headerDetached(view: View?, adapterPosition: Int) {}
        })
    }

    /**
     * Needs setDate to have been called, or the date assertion throws.
     */
    @Throws(ParseException::class)
    fun filterRecyclerView() {
        val selectedDate = calendarPagerFragment?.getSelectedDate()
        val currentDate = Calendar.getInstance()
        currentDate.time = date!!

        // The list is filtered only when a selected date exists and lies in this view's month; for
        // example, selecting the 12th of the shown month keeps only events starting on the 12th,
        // and any other case shows all events.
        if (selectedDate != null) {
            if (UtilsK.isSameMonth(selectedDate, currentDate)) {
                // only filter when the current month is selected
                val filteredDays: ArrayList<CalendarEvent> = ArrayList()
                for (tmpDay in days) {
                    if (UtilsK.isSameDate(tmpDay.startDateCalendar, selectedDate)) {
                        filteredDays.add(tmpDay)
                    }
                }
                this.filteredDays.clear()
                this.filteredDays.addAll(filteredDays)
            } else {
                this.filteredDays.clear()
                this.filteredDays.addAll(days)
            }
        } else {
            this.filteredDays.clear()
            this.filteredDays.addAll(days)
        }

        // Hands the shared filteredDays list to the adapter and sets the loading footer back to
        // idle.
        eventListRecyclerViewAdapter?.addEvents(filteredDays)
        loadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
    }

    /**
     * Animates bound changes of all grid views except flowHelper over 250 ms with a mild
     * overshoot, all running together.
     */
    private fun createTransitionSet() {
        transitionSet = TransitionSet()
        transitionSet
            ?.addTransition(ChangeBounds())
            ?.excludeTarget(binding?.flowHelper?.id!!, true)
        transitionSet?.setInterpolator(OvershootInterpolator(0.6f))?.duration = 250
        transitionSet?.ordering = TransitionSet.ORDERING_TOGETHER
        transitionSet?.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            // After a non-collapsed change, flowHelper's bottom is tied back to the parent in a
            // short decelerating transition, undoing the clear done in changeCalendarState; after
            // a collapse, the grid scrolls to the last sticky event instead.
            override fun onTransitionEnd(transition: Transition) {
                if (currentCalendarState != CalendarState.COLLAPSED) {
                    TransitionManager.beginDelayedTransition(
                        binding?.calendarConstraintLayout!!,
                        ChangeBounds().setInterpolator(DecelerateInterpolator()).setDuration(100)
                    )
                    val constraintSet2 = ConstraintSet()
                    constraintSet2.clone(binding?.calendarConstraintLayout)
                    constraintSet2.connect(binding?.flowHelper?.id!!, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    constraintSet2.applyTo(binding?.calendarConstraintLayout)
                } else {
                    scrollCalendarToDate(lastStickyPosition)
                }
                // The horizontal scrollbar is shown only when the grid is not in the expanded
                // state.
                binding?.horizontalScrollView?.isHorizontalScrollBarEnabled = currentCalendarState != CalendarState.EXPANDED
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }

    fun setNextCalendarState(state: CalendarState) {
        /*
          The state is stored and only applied once no fling action on the app bar is running.
         */
        nextCalendarState = state
        if (flingListenerAppBarBehavior?.scrollState != FlingListenerAppBarBehavior.State.FLING) {
            changeCalendarState()
        }
    }

    /**
     * Row containers 1 to 6 get the same width; the label row and flowHelper are set by the
     * caller.
     */
    private fun changeItemConstraints(constraintSet: ConstraintSet, width: Int) {
        constraintSet.constrainWidth(binding?.linear1?.id!!, width)
        constraintSet.constrainWidth(binding?.linear2?.id!!, width)
        constraintSet.constrainWidth(binding?.linear3?.id!!, width)
        constraintSet.constrainWidth(binding?.linear4?.id!!, width)
        constraintSet.constrainWidth(binding?.linear5?.id!!, width)
        constraintSet.constrainWidth(binding?.linear6?.id!!, width)
    }

    /**
     * Builds the target constraints now but applies them 10 ms later on the main thread, ending
     * any running transition first, so a rapid second request does not stack animations.
     */
    private fun changeCalendarState() {
        if (nextCalendarState == currentCalendarState) {
            return
        }

        // Update the state variable
        currentCalendarState = nextCalendarState
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.calendarConstraintLayout)
        binding?.horizontalScrollView?.isHorizontalScrollBarEnabled = false

        // Change the width of the different recycler views
        when (currentCalendarState) {
            // With the example widths from addLayoutDependentData, doubleWidth 1800 gives each row
            // 900 px, and two rows fit the scrollable width.
            CalendarState.COLUMNS_2 -> {
                binding?.horizontalScrollView?.toggleScrolling(true)
                constraintSet.constrainWidth(binding?.dayLabelRecyclerView?.id!!, doubleWidth)
                constraintSet.constrainWidth(binding?.flowHelper?.id!!, doubleWidth)
                changeItemConstraints(constraintSet, doubleWidth / 2)
            }
            CalendarState.EXPANDED -> {
                binding?.horizontalScrollView?.toggleScrolling(false)
                positionToScrollTo = 0
                constraintSet.constrainWidth(binding?.dayLabelRecyclerView?.id!!, initialWidth)
                constraintSet.constrainWidth(binding?.flowHelper?.id!!, initialWidth)
                changeItemConstraints(constraintSet, initialWidth)
            }
            // Collapsed rows also get initialWidth minus viewReduction each: with 1000 px, 100 px
            // and 5 rows, fullWidth is 4500 and each row is 900 px.
            CalendarState.COLLAPSED -> {
                binding?.horizontalScrollView?.toggleScrolling(true)
                constraintSet.constrainWidth(binding?.dayLabelRecyclerView?.id!!, fullWidth)
                constraintSet.constrainWidth(binding?.flowHelper?.id!!, fullWidth)
                changeItemConstraints(constraintSet, fullWidth / numberRows)
            }
        }
        // The bottom constraint is released for the animation and reconnected in onTransitionEnd
        // unless the state is collapsed.
        constraintSet.clear(binding?.flowHelper?.id!!, ConstraintSet.BOTTOM)

        Handler(Looper.getMainLooper()).postDelayed({
            TransitionManager.endTransitions(binding?.calendarConstraintLayout)
            TransitionManager.beginDelayedTransition(binding?.calendarConstraintLayout!!, transitionSet)
            constraintSet.applyTo(binding?.calendarConstraintLayout)

            // The label grid is set to seven spans per row shown side by side (7, 14 or 7 ×
            // numberRows), and flowHelper's wrap count is set to 1, 2 or 0 to match.
            when (currentCalendarState) {
                CalendarState.COLLAPSED -> {
                    labelGridLayoutManager?.spanCount = numberRows * 7
                    labelRecyclerViewAdapter?.setDaysToDisplay(numberRows * 7)
                    binding?.flowHelper?.setMaxElementsWrap(0)
                }
                CalendarState.EXPANDED -> {
                    labelGridLayoutManager?.spanCount = 7
                    labelRecyclerViewAdapter?.setDaysToDisplay(7)
                    binding?.flowHelper?.setMaxElementsWrap(1)
                }
                CalendarState.COLUMNS_2 -> {
                    labelGridLayoutManager?.spanCount = 14
                    labelRecyclerViewAdapter?.setDaysToDisplay(14)
                    binding?.flowHelper?.setMaxElementsWrap(2)
                }
            }
        }, 10)
    }

    /**
     * Runs only in the collapsed state with events shown; the target is the day of month of the
     * item after the sticky header's position plus noneCalendarStartDayCount, so day 5 with a
     * count of 3 gives position 8.
     */
    fun scrollCalendarToDate(adapterPosition: Int) {
        if (filteredDays.size == 0 || currentCalendarState != CalendarState.COLLAPSED) {
            return
        }

        try {
            val day = (eventListRecyclerViewAdapter?.eventList!![adapterPosition + 1] as CalendarEvent).startDateCalendar[Calendar.DATE] + noneCalendarStartDayCount
            // Scrolling happens only when the target position changes, so repeated header
            // attachments for the same day do not restart the scroll.
            if (positionToScrollTo != day) {
                positionToScrollTo = day
                scrollToOffset()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Takes one seventh of row 1's width as the cell width and scrolls to that width times
     * (position − 4); with a 700 px row and position 10 the offset is 100 × 6 = 600. The scroll is
     * posted 100 ms later.
     */
    private fun scrollToOffset() {
        val cellWidth = binding?.recycler1?.width
        val xOffset = (((cellWidth!! / 7) * (positionToScrollTo - 4)))
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.horizontalScrollView?.smoothScrollTo(
                xOffset,
                0
            )
        }, 100)
    }

    /**
     * Sets the header texts and makes the month, year and arrow controls visible.
     */
    fun setMonthAndYear(month: String?, year: String?) {
        binding?.textViewMonth?.text = month
        binding?.textViewYear?.text = year
        binding?.textViewMonth?.visibility = VISIBLE
        binding?.textViewYear?.visibility = VISIBLE
        binding?.imageViewPreviousMonth?.visibility = VISIBLE
        binding?.imageViewNextMonth?.visibility = VISIBLE
    }

    /**
     * Skips opening when a picker is already added, so repeated taps show one sheet; the context
     * must be an ExtendedAppCompatActivity.
     */
    private fun openPicker() {
        if (calendarPickerBottomSheetFragment != null && calendarPickerBottomSheetFragment!!.isAdded) {
            return
        }
        calendarPickerBottomSheetFragment = CalendarPickerBottomSheetFragmentK()
        calendarPickerBottomSheetFragment?.arguments = Bundle()
        calendarPickerBottomSheetFragment?.show(
            (binding?.root?.context!! as ExtendedAppCompatActivity).supportFragmentManager,
            calendarPickerBottomSheetFragment?.tag
        )
        (binding?.root?.context!! as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
        calendarPickerBottomSheetFragment?.setCalendarFragment(calendarPagerFragment!!)
    }

    /**
     * Delivered on the main thread; only the date-selection message is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "CALENDAR_DATE_ITEM_SELECTED") {
            // Each row adapter refreshes its last selected cell, then the event list is filtered
            // again for the new selection if it exists yet.
            gridRecyclerViewAdapter1?.updateLastSelectedItem()
            gridRecyclerViewAdapter2?.updateLastSelectedItem()
            gridRecyclerViewAdapter3?.updateLastSelectedItem()
            gridRecyclerViewAdapter4?.updateLastSelectedItem()
            gridRecyclerViewAdapter5?.updateLastSelectedItem()
            gridRecyclerViewAdapter6?.updateLastSelectedItem()
            try {
                if (eventListRecyclerViewAdapter != null) {
                    filterRecyclerView()
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Order of declaration has no effect here; the view starts in EXPANDED and moves between
     * states only through setNextCalendarState.
     */
    enum class CalendarState {
        COLLAPSED, COLUMNS_2, EXPANDED
    }

}
