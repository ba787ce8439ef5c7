/*
 * A month card that draws a calendar grid of up to six week rows above a list of that month's
 * events with sticky headers, and animates the grid between three layouts. setData sizes and fills
 * the grid, and setRecyclerView fills the event list, which filterRecyclerView narrows to the
 * selected day when that day falls in this card's month. Layout changes go through
 * setNextCalendarState, which waits out an app bar fling, and changeCalendarState, which animates
 * new widths via transitionSet. In the collapsed strip, sticky header changes scroll the grid
 * horizontally to the matching day. Both date and the pager fragment must be set before data
 * arrives, because filtering, the grid adapters, the shared view pool and the picker read them.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewCalendarBinding;
import de.gallenor.veed.entities.calendar.CalendarDay;
import de.gallenor.veed.entities.calendar.CalendarEvent;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.adapter.calendar.CalendarDayGridRecyclerViewAdapter;
import de.gallenor.veed.ui.adapter.calendar.CalendarGridRecyclerViewAdapter;
import de.gallenor.veed.ui.adapter.calendar.CalendarRecyclerViewAdapter;
import de.gallenor.veed.ui.behavior.FlingListenerAppBarBehavior;
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragment;
import de.gallenor.veed.ui.fragment.calendar.CalendarPickerBottomSheetFragment;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler;
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderListener;
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyLayoutManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomCalendarView extends FrameLayout implements StickyHeaderHandler {
    Context context;
    ViewCalendarBinding binding;
    /**
     * Any date inside the month this card shows; filtering compares the selected date's month
     * against it.
     */
    private Date date;
    /**
     * All events handed in by setRecyclerView, kept by reference; filteredDays is the subset
     * actually shown in the list.
     */
    List<CalendarEvent> days = new ArrayList<>();
    /**
     * Always the same list object: filterRecyclerView clears and refills it instead of replacing
     * it.
     */
    List<CalendarEvent> filteredDays = new ArrayList<>();
    CalendarRecyclerViewAdapter eventListRecyclerViewAdapter;
    StickyLayoutManager stickyLayoutManager;
    private MarginItemDecoration marginItemDecoration;

    /**
     * Width of flowHelper when it was laid out; EXPANDED rows use it, and doubleWidth and
     * fullWidth derive from it.
     */
    private int initialWidth;
    /**
     * Width of two rows side by side minus two margins, for COLUMNS_2.
     */
    private int doubleWidth;
    /**
     * Width of all numberRows rows in one strip minus one margin per row, for COLLAPSED.
     */
    private int fullWidth;
    /**
     * Both states start EXPANDED, matching the horizontal scrolling that setUi turns off.
     */
    private CalendarState currentCalendarState = CalendarState.EXPANDED;
    /**
     * The layout requested last; changeCalendarState applies it only when it differs from
     * currentCalendarState.
     */
    private CalendarState nextCalendarState = CalendarState.EXPANDED;
    CalendarDayGridRecyclerViewAdapter labelRecyclerViewAdapter;
    CalendarGridRecyclerViewAdapter gridRecyclerViewAdapter1;
    CalendarGridRecyclerViewAdapter gridRecyclerViewAdapter2;
    CalendarGridRecyclerViewAdapter gridRecyclerViewAdapter3;
    CalendarGridRecyclerViewAdapter gridRecyclerViewAdapter4;
    CalendarGridRecyclerViewAdapter gridRecyclerViewAdapter5;
    CalendarGridRecyclerViewAdapter gridRecyclerViewAdapter6;
    private TransitionSet transitionSet;
    GridLayoutManager labelGridLayoutManager;
    CalendarPagerFragment calendarPagerFragment;
    FlingListenerAppBarBehavior flingListenerAppBarBehavior;
    CalendarPickerBottomSheetFragment calendarPickerBottomSheetFragment;
    /**
     * Adapter position of the most recently attached sticky header, reused to re-scroll the grid
     * once a collapse transition ends.
     */
    private int lastStickyPosition;
    /**
     * Grid index the strip was last scrolled to; repeated requests for the same index are skipped,
     * and EXPANDED resets it to 0 so the next collapse scrolls again.
     */
    int positionToScrollTo = 0;
    /**
     * Added to an event's day of month to turn it into an index into the grid, e.g. day 12 plus 3
     * gives index 15.
     */
    int noneCalendarStartDayCount = 0;
    /**
     * ceil(days / 7.0) from setData, e.g. 35 days give 5 rows and 36 give 6.
     */
    int numberRows;
    boolean isDatePickerCalendar = false;

    public CustomCalendarView(Context context) {
        super(context);
        init(context);
    }

    public CustomCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means bus messages reach this view only while it is on
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Inflates with attachToRoot true so the layout becomes this FrameLayout's child, then builds
     * the transition before setUi because both read views from binding.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewCalendarBinding.inflate(inflater, this, true);
        this.context = context;

        createTransitionSet();
        setUi();
    }

    /**
     * Horizontal scrolling starts off because the initial state is EXPANDED, where every row fits
     * the width.
     */
    public void setUi() {
        binding.motionTriggerHelperView.addCalendarView(this);

        binding.imageViewNextMonth.setOnClickListener(nextMonthClicker -> calendarPagerFragment.nextMonth());
        binding.horizontalScrollView.toggleScrolling(false);
        binding.horizontalScrollView.setHorizontalScrollBarEnabled(false);
        binding.imageViewPreviousMonth.setOnClickListener(previousMonthClicker -> calendarPagerFragment.previousMonth());
        binding.textViewYear.setOnClickListener(view -> openPicker());
        binding.textViewMonth.setOnClickListener(view -> openPicker());

        // The touch is also forwarded to the nested coordinator so its app bar behavior sees it;
        // returning false leaves normal handling by the scroll view intact.
        binding.nestedScrollView.setOnTouchListener((view, motionEvent) -> {
            binding.nestedCoordinatorLayout.dispatchTouchEvent(motionEvent);
            return false;
        });

        // The custom behavior reports fling state; once scrolling goes idle, any state requested
        // during a fling is applied.
        flingListenerAppBarBehavior = new FlingListenerAppBarBehavior();
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = ((CoordinatorLayout.LayoutParams) binding.nestedAppBarLayout.getLayoutParams());
        coordinatorLayoutParams.setBehavior(flingListenerAppBarBehavior);
        flingListenerAppBarBehavior.setScrollStateChangedListener(new FlingListenerAppBarBehavior.ScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(FlingListenerAppBarBehavior.State state) {
                if (state == FlingListenerAppBarBehavior.State.IDLE) {
                    changeCalendarState();
                }
            }
        });
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCalendarPagerFragment(CalendarPagerFragment calendarPagerFragment) {
        this.calendarPagerFragment = calendarPagerFragment;
    }

    /**
     * numberRows must be computed first, because addLayoutDependentData uses it for fullWidth and
     * setupRecyclerViews for row visibility. The card's start height is rows times a 60 dp cell
     * plus a 54 dp label row, so 5 rows give 354 dp in pixels.
     */
    public void setData(List<CalendarDay> eventList, int noneCalendarStartDayCount, boolean isDatePickerCalendar) {
        this.isDatePickerCalendar = isDatePickerCalendar;
        this.noneCalendarStartDayCount = noneCalendarStartDayCount;
        int itemCellHeight = (int) UiUtils.convertDpToPixel(60, getContext());
        int labelHeight = (int) UiUtils.convertDpToPixel(54, getContext());
        numberRows = (int) Math.ceil(eventList.size() / 7.0);
        binding.motionLayout.getConstraintSet(R.id.start)
                .getConstraint(R.id.cardViewWrapper).layout.mHeight = itemCellHeight * numberRows + labelHeight;

        addLayoutDependentData();
        setupRecyclerViews(eventList);

        // In picker mode the event list is hidden and the motion layout is pinned to its start
        // state with a start-to-start transition, so the grid stays fully expanded at its computed
        // height.
        if (isDatePickerCalendar) {
            binding.loadingRecyclerViewDayDetails.setVisibility(View.GONE);
            binding.motionLayout.setEnabled(false);
            binding.motionLayout.setTransition(R.id.start, R.id.start);
            binding.motionLayout.setMinimumHeight(itemCellHeight * numberRows + labelHeight);
        }
    }

    /**
     * Needs at least 28 entries, since the first four weeks are sliced unconditionally; subList
     * returns views backed by eventList. Rows 5 and 6 keep empty lists unless numberRows reaches
     * them, so their adapters still exist for updateGridCell and onMessageEvent.
     */
    private void setupRecyclerViews(List<CalendarDay> eventList) {
        List<CalendarDay> eventListWeek1 = new ArrayList<>();
        List<CalendarDay> eventListWeek2 = new ArrayList<>();
        List<CalendarDay> eventListWeek3 = new ArrayList<>();
        List<CalendarDay> eventListWeek4 = new ArrayList<>();
        List<CalendarDay> eventListWeek5 = new ArrayList<>();
        List<CalendarDay> eventListWeek6  = new ArrayList<>();

        eventListWeek1 = eventList.subList(0, 7);
        eventListWeek2 = eventList.subList(7, 14);
        eventListWeek3 = eventList.subList(14, 21);
        eventListWeek4 = eventList.subList(21, 28);

        if (numberRows >= 5) {
            eventListWeek5 = eventList.subList(28, 35);
            binding.linear5.setVisibility(View.VISIBLE);
        }

        if (numberRows >= 6) {
            eventListWeek6 = eventList.subList(35, 42);
            binding.linear6.setVisibility(View.VISIBLE);
        }

        labelRecyclerViewAdapter = new CalendarDayGridRecyclerViewAdapter();
        labelGridLayoutManager = new GridLayoutManager(getContext(), 7);
        binding.dayLabelRecyclerView.setLayoutManager(labelGridLayoutManager);
        binding.dayLabelRecyclerView.setAdapter(labelRecyclerViewAdapter);


        // All six row lists take their view holders from one pool supplied by the pager fragment,
        // so cells can be reused across rows and cards.
        RecyclerView.RecycledViewPool sharedRecycledViewPool = calendarPagerFragment.getCalendarSharedViewPool();
        binding.recycler1.setRecycledViewPool(sharedRecycledViewPool);
        binding.recycler2.setRecycledViewPool(sharedRecycledViewPool);
        binding.recycler3.setRecycledViewPool(sharedRecycledViewPool);
        binding.recycler4.setRecycledViewPool(sharedRecycledViewPool);
        binding.recycler5.setRecycledViewPool(sharedRecycledViewPool);
        binding.recycler6.setRecycledViewPool(sharedRecycledViewPool);

        // Each row gets its own adapter over one week and its own seven-span GridLayoutManager;
        // all six share the pager fragment and this view.
        gridRecyclerViewAdapter1 = new CalendarGridRecyclerViewAdapter(calendarPagerFragment, eventListWeek1, this);
        gridRecyclerViewAdapter2 = new CalendarGridRecyclerViewAdapter(calendarPagerFragment, eventListWeek2, this);
        gridRecyclerViewAdapter3 = new CalendarGridRecyclerViewAdapter(calendarPagerFragment, eventListWeek3, this);
        gridRecyclerViewAdapter4 = new CalendarGridRecyclerViewAdapter(calendarPagerFragment, eventListWeek4, this);
        gridRecyclerViewAdapter5 = new CalendarGridRecyclerViewAdapter(calendarPagerFragment, eventListWeek5, this);
        gridRecyclerViewAdapter6 = new CalendarGridRecyclerViewAdapter(calendarPagerFragment, eventListWeek6, this);

        binding.recycler1.setLayoutManager(new GridLayoutManager(getContext(), 7));
        binding.recycler2.setLayoutManager(new GridLayoutManager(getContext(), 7));
        binding.recycler3.setLayoutManager(new GridLayoutManager(getContext(), 7));
        binding.recycler4.setLayoutManager(new GridLayoutManager(getContext(), 7));
        binding.recycler5.setLayoutManager(new GridLayoutManager(getContext(), 7));
        binding.recycler6.setLayoutManager(new GridLayoutManager(getContext(), 7));

        binding.recycler1.setAdapter(gridRecyclerViewAdapter1);
        binding.recycler2.setAdapter(gridRecyclerViewAdapter2);
        binding.recycler3.setAdapter(gridRecyclerViewAdapter3);
        binding.recycler4.setAdapter(gridRecyclerViewAdapter4);
        binding.recycler5.setAdapter(gridRecyclerViewAdapter5);
        binding.recycler6.setAdapter(gridRecyclerViewAdapter6);
    }

    /**
     * Widths can only be read once flowHelper has been laid out; otherwise the work waits for the
     * next global layout pass and removes its listener after one run. Either way the day labels
     * and all six rows get initialWidth. Example: width 900 px and margin 120 px give doubleWidth
     * 1560.
     */
    private void addLayoutDependentData() {
        int margin = (int) UiUtils.convertDpToPixel(40f, context);
        if (binding.flowHelper.isLaidOut()) {
            this.initialWidth = binding.flowHelper.getWidth();
            this.doubleWidth = initialWidth * 2 - margin * 2;
            this.fullWidth = initialWidth * numberRows - margin * numberRows;


            ConstraintSet constraint = new ConstraintSet();
            constraint.clone(binding.calendarConstraintLayout);
            constraint.constrainWidth(binding.dayLabelRecyclerView.getId(), initialWidth);
            constraint.constrainWidth(binding.linear1.getId(), initialWidth);
            constraint.constrainWidth(binding.linear2.getId(), initialWidth);
            constraint.constrainWidth(binding.linear3.getId(), initialWidth);
            constraint.constrainWidth(binding.linear4.getId(), initialWidth);
            constraint.constrainWidth(binding.linear5.getId(), initialWidth);
            constraint.constrainWidth(binding.linear6.getId(), initialWidth);
            constraint.applyTo(binding.calendarConstraintLayout);
        } else {
            binding.flowHelper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    initialWidth = binding.flowHelper.getWidth();
                    doubleWidth = initialWidth * 2 - margin * 2;
                    // This deferred path scales fullWidth by numberRows, as the immediate path
                    // above does. Example with width 1000 px and margin 100
                    // px: 5 rows give 4500.
                    fullWidth = initialWidth * numberRows - margin * numberRows;

                    ConstraintSet constraint = new ConstraintSet();
                    constraint.clone(binding.calendarConstraintLayout);
                    constraint.constrainWidth(binding.dayLabelRecyclerView.getId(), initialWidth);
                    constraint.constrainWidth(binding.linear1.getId(), initialWidth);
                    constraint.constrainWidth(binding.linear2.getId(), initialWidth);
                    constraint.constrainWidth(binding.linear3.getId(), initialWidth);
                    constraint.constrainWidth(binding.linear4.getId(), initialWidth);
                    constraint.constrainWidth(binding.linear5.getId(), initialWidth);
                    constraint.constrainWidth(binding.linear6.getId(), initialWidth);
                    constraint.applyTo(binding.calendarConstraintLayout);

                    binding.flowHelper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Maps a flat grid index to its row adapter and column, e.g. 17 gives row 2 (recycler3) and
     * column 3. Indexes of 42 or more match no case and change nothing.
     */
    public void updateGridCell(int selectedDayPosition) {
        int column = selectedDayPosition % 7;
        switch (selectedDayPosition / 7) {
            case 0: gridRecyclerViewAdapter1.notifyItemChanged(column); break;
            case 1: gridRecyclerViewAdapter2.notifyItemChanged(column); break;
            case 2: gridRecyclerViewAdapter3.notifyItemChanged(column); break;
            case 3: gridRecyclerViewAdapter4.notifyItemChanged(column); break;
            case 4: gridRecyclerViewAdapter5.notifyItemChanged(column); break;
            case 5: gridRecyclerViewAdapter6.notifyItemChanged(column); break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * clear() empties the list object stored by the previous call before the field is replaced,
     * unless the same object is passed again.
     * The new list is kept by reference, not copied. Needs date and the pager fragment set first.
     */
    public void setRecyclerView(Context context, List<CalendarEvent> eventList) {
        // Needs eventList set first via setData's callers, and builds a new adapter, sticky layout
        // manager and decoration on every call.
        if (days != eventList) {
            days.clear();
        }
        this.days = eventList;

        eventListRecyclerViewAdapter = new CalendarRecyclerViewAdapter(context, date);

        // The list is shown as loading until filterRecyclerView finishes; if filtering throws, it
        // stays in that state.
        binding.loadingRecyclerViewDayDetails.contentLoaded(false);
        stickyLayoutManager = new StickyLayoutManager(getContext(), this, false);
        binding.loadingRecyclerViewDayDetails.getRecyclerView().setAdapter(eventListRecyclerViewAdapter);
        binding.loadingRecyclerViewDayDetails.getRecyclerView().setLayoutManager(stickyLayoutManager);

        int bottomOffset = (int) UiUtils.convertDpToPixel(12f, context);
        int itemSpace = (int) UiUtils.convertDpToPixel(6f, context);

        // The previous decoration is removed first so repeated calls do not stack spacing on the
        // same list.
        if (marginItemDecoration != null) {
            binding.loadingRecyclerViewDayDetails.getRecyclerView().removeItemDecoration(marginItemDecoration);
        }
        marginItemDecoration = new MarginItemDecoration(bottomOffset, itemSpace, itemSpace * 3, true);
        // Sticky header items get no margin from the decoration.
        marginItemDecoration.excludeViewType(CalendarRecyclerViewAdapter.STICKY_HEADER_TYPE);
        binding.loadingRecyclerViewDayDetails.getRecyclerView().addItemDecoration(marginItemDecoration);
        try {
            filterRecyclerView();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each newly attached header records its position and, in the collapsed strip, scrolls the
        // grid to that header's day.
        stickyLayoutManager.setStickyHeaderListener(new StickyHeaderListener() {
            @Override
            public void headerAttached(View headerView, int adapterPosition) {
                lastStickyPosition = adapterPosition;
                scrollCalendarToDate(adapterPosition);
            }

            @Override
            public void headerDetached(View headerView, int adapterPosition) {

            }
        });
    }

    /**
     * Shows every event unless a date is selected and lies in this card's month; then only events
     * starting on that exact day remain. Needs eventListRecyclerViewAdapter, created in
     * setRecyclerView, and a non-null date.
     */
    public void filterRecyclerView() throws ParseException {
        Calendar selectedDateCalendar = calendarPagerFragment.getSelectedDate();
        Calendar cardCalendar = Calendar.getInstance();
        cardCalendar.setTime(date);
        if (selectedDateCalendar == null || !Utils.isSameMonth(selectedDateCalendar, cardCalendar)) {
            filteredDays.clear();
            filteredDays.addAll(days);
        } else {
            List<CalendarEvent> filteredList = new ArrayList<>();

            for (CalendarEvent entry : days) {
                if (Utils.isSameDate(entry.getStartDateCalendar(), selectedDateCalendar)) {
                    filteredList.add(entry);
                }
            }
            filteredDays.clear();
            filteredDays.addAll(filteredList);
        }

        eventListRecyclerViewAdapter.addEvents(filteredDays);
        binding.loadingRecyclerViewDayDetails.contentLoaded(true);
    }

    public CalendarRecyclerViewAdapter getEventListRecyclerViewAdapter() {
        return eventListRecyclerViewAdapter;
    }

    /**
     * ChangeBounds animates the width changes over 250 ms with a slight overshoot while flowHelper
     * itself is excluded. The listener runs after each state change: outside COLLAPSED it
     * reattaches flowHelper's bottom to the parent in a short 100 ms animation, and in COLLAPSED
     * it re-scrolls to the last sticky header.
     */
    private void createTransitionSet() {
        transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds()).excludeTarget(binding.flowHelper.getId(), true);
        transitionSet.setInterpolator(new OvershootInterpolator(0.6f)).setDuration(250);
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                if (currentCalendarState != CalendarState.COLLAPSED) {
                    TransitionManager.beginDelayedTransition(binding.calendarConstraintLayout, new ChangeBounds().setInterpolator(new DecelerateInterpolator()).setDuration(100));
                    ConstraintSet constraint = new ConstraintSet();
                    constraint.clone(binding.calendarConstraintLayout);
                    constraint.connect(binding.flowHelper.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    constraint.applyTo(binding.calendarConstraintLayout);
                } else {
                    scrollCalendarToDate(lastStickyPosition);
                }

                // The scroll bar is shown only in the two states where horizontal scrolling is on.
                binding.horizontalScrollView.setHorizontalScrollBarEnabled(currentCalendarState != CalendarState.EXPANDED);
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }
        });
    }

    /**
     * EXPANDED stacks rows one per line, COLUMNS_2 puts two rows side by side, and COLLAPSED lines
     * every row up in one horizontal strip.
     */
    public enum CalendarState {
        COLLAPSED,
        COLUMNS_2,
        EXPANDED
    }

    /**
     * During a fling the request is only stored; the IDLE callback in setUi applies it when
     * scrolling stops.
     */
    public void setNextCalendarState(CalendarState nextCalendarState) {
        this.nextCalendarState = nextCalendarState;

        if (flingListenerAppBarBehavior.getScrollState() != FlingListenerAppBarBehavior.State.FLING) {
            changeCalendarState();
        }
    }

    private void changeItemConstraints(ConstraintSet constraint, int width) {
        constraint.constrainWidth(binding.linear1.getId(), width);
        constraint.constrainWidth(binding.linear2.getId(), width);
        constraint.constrainWidth(binding.linear3.getId(), width);
        constraint.constrainWidth(binding.linear4.getId(), width);
        constraint.constrainWidth(binding.linear5.getId(), width);
        constraint.constrainWidth(binding.linear6.getId(), width);
    }

    /**
     * Row width per state: EXPANDED uses initialWidth, COLUMNS_2 uses doubleWidth / 2, COLLAPSED
     * uses fullWidth / numberRows. With width 900 px and margin 120 px, both narrow states give
     * 780 px rows.
     */
    private void changeCalendarState() {
        if (nextCalendarState == currentCalendarState) {
            return;
        }

        currentCalendarState = nextCalendarState;
        ConstraintSet constraint = new ConstraintSet();
        constraint.clone(binding.calendarConstraintLayout);

        binding.horizontalScrollView.setHorizontalScrollBarEnabled(false);
        switch (currentCalendarState) {
            case EXPANDED:
                binding.horizontalScrollView.toggleScrolling(false);
                positionToScrollTo = 0;
                constraint.constrainWidth(binding.dayLabelRecyclerView.getId(), initialWidth);
                constraint.constrainWidth(binding.flowHelper.getId(), initialWidth);

                changeItemConstraints(constraint, initialWidth);
                break;
            case COLUMNS_2:
                binding.horizontalScrollView.toggleScrolling(true);
                constraint.constrainWidth(binding.dayLabelRecyclerView.getId(), this.doubleWidth);
                constraint.constrainWidth(binding.flowHelper.getId(), this.doubleWidth);
                changeItemConstraints(constraint, doubleWidth / 2);
                break;
            case COLLAPSED:
                binding.horizontalScrollView.toggleScrolling(true);
                constraint.constrainWidth(binding.dayLabelRecyclerView.getId(), this.fullWidth);
                constraint.constrainWidth(binding.flowHelper.getId(), this.fullWidth);
                changeItemConstraints(constraint, fullWidth / numberRows);
                break;
        }

        // flowHelper's bottom link is dropped before the animation and reconnected in
        // onTransitionEnd outside COLLAPSED.
        constraint.clear(binding.flowHelper.getId(), ConstraintSet.BOTTOM);

        // The change is posted 10 ms later; running transitions on the layout are ended first so
        // they do not fight the new one. The label grid's span and day count, and the wrap count
        // on flowHelper, are changed together with the constraints: 7 and 1 when expanded, 14 and
        // 2 for two columns, 7 * numberRows and 0 when collapsed.
        new Handler().postDelayed(() -> {
                    TransitionManager.endTransitions(binding.calendarConstraintLayout);
                    TransitionManager.beginDelayedTransition(binding.calendarConstraintLayout, transitionSet);
                    constraint.applyTo(binding.calendarConstraintLayout);

                    switch (currentCalendarState) {
                        case EXPANDED: labelGridLayoutManager.setSpanCount(7);
                            labelRecyclerViewAdapter.setDaysToDisplay(7);
                            binding.flowHelper.setMaxElementsWrap(1);
                            break;
                        case COLUMNS_2: labelGridLayoutManager.setSpanCount(14);
                            labelRecyclerViewAdapter.setDaysToDisplay(14);
                            binding.flowHelper.setMaxElementsWrap(2);
                            break;
                        case COLLAPSED:  labelGridLayoutManager.setSpanCount(7 * numberRows);
                            labelRecyclerViewAdapter.setDaysToDisplay(7 * numberRows);
                            binding.flowHelper.setMaxElementsWrap(0);
                            break;
                    }
        }, 10);

    }

    /**
     * Acts only in COLLAPSED with events shown. Reads the entry right after the header position
     * and adds noneCalendarStartDayCount to its day of month, e.g. day 12 plus 3 gives grid index
     * 15.
     */
    void scrollCalendarToDate(int position) {
        if (filteredDays.size() != 0 && currentCalendarState == CalendarState.COLLAPSED) {
            try {
                int item = ((CalendarEvent) eventListRecyclerViewAdapter.getEventList().get(position + 1)).getStartDateCalendar().get(Calendar.DAY_OF_MONTH) + noneCalendarStartDayCount;
                if (positionToScrollTo != item) {
                    positionToScrollTo = item;
                    scrollToOffset();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cell width is recycler1's width / 7, computed in integer math first; the strip is scrolled
     * so the target sits four cells from the left. Example: width 700 and index 15 give 100 * 11 =
     * 1100 px, applied after 100 ms.
     */
    private void scrollToOffset() {
        int offset = binding.recycler1.getWidth() / 7 * (positionToScrollTo - 4);
        new Handler().postDelayed(() -> binding.horizontalScrollView.smoothScrollTo(offset, 0), 100);
    }

    /**
     * The month and year labels and both arrows become visible only once this is called.
     */
    public void setMonthAndYear(String month, String year) {
        binding.textViewMonth.setText(month);
        binding.textViewYear.setText(year);
        binding.textViewMonth.setVisibility(View.VISIBLE);
        binding.textViewYear.setVisibility(View.VISIBLE);
        binding.imageViewPreviousMonth.setVisibility(View.VISIBLE);
        binding.imageViewNextMonth.setVisibility(View.VISIBLE);
    }

    /**
     * A new picker is created only if none is showing; executePendingTransactions makes isAdded
     * true at once, so a quick second tap does not open another sheet. The view's context must be
     * an ExtendedAppCompatActivity.
     */
    private void openPicker() {
        if (calendarPickerBottomSheetFragment == null || !calendarPickerBottomSheetFragment.isAdded()) {
            calendarPickerBottomSheetFragment = new CalendarPickerBottomSheetFragment(calendarPagerFragment);
            calendarPickerBottomSheetFragment.show(((ExtendedAppCompatActivity)context).getSupportFragmentManager(), calendarPickerBottomSheetFragment.getTag());
            ((ExtendedAppCompatActivity)context).getSupportFragmentManager().executePendingTransactions();
        }
    }

    public int getNumberRows() {
        return numberRows;
    }

    @Override
    public List<?> getAdapterData() {
        return eventListRecyclerViewAdapter.getEventList();
    }

    /**
     * Runs on the main thread. Expects setData to have run, because all six grid adapters are
     * used. Each refreshes its last selected item, and the event list is refiltered only once it
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.message.equals("CALENDAR_DATE_ITEM_SELECTED")) {
            gridRecyclerViewAdapter1.updateLastSelectedItem();
            gridRecyclerViewAdapter2.updateLastSelectedItem();
            gridRecyclerViewAdapter3.updateLastSelectedItem();
            gridRecyclerViewAdapter4.updateLastSelectedItem();
            gridRecyclerViewAdapter5.updateLastSelectedItem();
            gridRecyclerViewAdapter6.updateLastSelectedItem();

            if (eventListRecyclerViewAdapter != null) {
                try {
                    filterRecyclerView();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
