/*
 * Wraps a layout whose root is itself the calendar view, so there are no children to look up. bind
 * only checks the root for null and casts it, and both fields refer to that one view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomCalendarViewK;

public final class FragmentCalendarMonthViewBinding implements ViewBinding {
  @NonNull
  private final CustomCalendarViewK rootView;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final CustomCalendarViewK calendarView;

  private FragmentCalendarMonthViewBinding(@NonNull CustomCalendarViewK rootView,
      @NonNull CustomCalendarViewK calendarView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public CustomCalendarViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_month_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarMonthViewBinding bind(@NonNull View rootView) {
    // Explicit null check, because no child lookup exists that would otherwise fail first; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CustomCalendarViewK.
    CustomCalendarViewK calendarView = (CustomCalendarViewK) rootView;

    return new FragmentCalendarMonthViewBinding((CustomCalendarViewK) rootView, calendarView);
  }
}
