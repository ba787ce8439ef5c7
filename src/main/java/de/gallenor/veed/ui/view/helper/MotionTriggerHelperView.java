package de.gallenor.veed.ui.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.ui.view.CustomCalendarView;

/**
 * This is a helper view to trigger specific motion layout end states from the calendar view
 */
public class MotionTriggerHelperView extends FrameLayout
{
	/**
	 * Stays null until addCalendarView is called, so collapse, expand and columns2 throw a
	 * NullPointerException before then.
	 */
	private CustomCalendarView calendarView;

	public MotionTriggerHelperView(@NonNull Context context)
	{
		super(context);
	}

	public MotionTriggerHelperView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MotionTriggerHelperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public MotionTriggerHelperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Sets the next calendar view state to collapsed
	 */
	public void collapse()
	{
		calendarView.setNextCalendarState(CustomCalendarView.CalendarState.COLLAPSED);
	}

	/**
	 * Sets the next calendar view state to expanded
	 */
	public void expand()
	{
		calendarView.setNextCalendarState(CustomCalendarView.CalendarState.EXPANDED);
	}

	/**
	 * Sets the next calendar view state to the two column view
	 */
	public void columns2()
	{
		calendarView.setNextCalendarState(CustomCalendarView.CalendarState.COLUMNS_2);
	}

	/**
	 * Call this before any trigger method. A later call replaces the calendar that receives the
	 * state changes.
	 */
	public void addCalendarView(CustomCalendarView calendarView)
	{
		this.calendarView = calendarView;
	}
}
