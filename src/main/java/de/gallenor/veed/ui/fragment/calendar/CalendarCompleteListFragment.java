/*
 * Shows the complete list of calendar events held by the host CalendarActivity, with sticky
 * headers. onViewCreated only creates the adapter and shows the loading view. The list is filled
 * when initialize is called; it waits 500 ms and then shows either a no-events text or the list.
 * The fragment also acts as the StickyHeaderHandler, giving the sticky layout manager the
 * adapter's event list.
 */
package de.gallenor.veed.ui.fragment.calendar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.databinding.FragmentCalendarCompleteListBinding;
import de.gallenor.veed.ui.activity.c_main.CalendarActivity;
import de.gallenor.veed.ui.adapter.calendar.CalendarRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler;
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarCompleteListFragment extends Fragment implements StickyHeaderHandler {
    FragmentCalendarCompleteListBinding binding;
    CalendarActivity calendarActivity;

    private CalendarRecyclerViewAdapter recyclerViewAdapter;
    private boolean initialized = false;

    public static CalendarCompleteListFragment createInstance() {
        CalendarCompleteListFragment fragment = new CalendarCompleteListFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a CalendarActivity; onCreateView
        // reads the same activity again through getActivity.
        calendarActivity = (CalendarActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCalendarCompleteListBinding.inflate(getLayoutInflater());

        calendarActivity = (CalendarActivity) getActivity();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRecyclerView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setRecyclerView() {
        // The adapter is created but not attached here; initialize attaches it only when there are
        // events.
        recyclerViewAdapter = new CalendarRecyclerViewAdapter(calendarActivity, null);

        binding.textViewNoEvents.setVisibility(View.GONE);
        binding.loadingRecyclerViewCompleteList.setVisibility(View.VISIBLE);
    }

    /**
     * Needs binding, so it must run after onCreateView; the flag makes each call after the first
     * return at once, even during the 500 ms wait and even when the list turned out empty.
     */
    public void initialize(){
        if (initialized)
            return;
        // Puts the loading view into its not-loaded state until the delayed check decides what to
        // show.
        binding.loadingRecyclerViewCompleteList.contentLoaded(false);

        initialized = true;
        // Checks the calendar list after a short delay
        new Handler().postDelayed(() -> {
            // The list is read when the delay ends, not when initialize is called, so data the
            // activity loads within those 500 ms is still shown.
            if (calendarActivity.getFullCalendarList() == null || calendarActivity.getFullCalendarList().size() == 0) {
                new ConstraintSet().clone(binding.rootConstraintLayout);

                // shows the noEventsTextView and hides the list
                binding.loadingRecyclerViewCompleteList.setVisibility(View.GONE);
                binding.textViewNoEvents.setVisibility(View.VISIBLE);
            } else {
                // hides the noEventsTextView and shows the list
                binding.textViewNoEvents.setVisibility(View.GONE);
                binding.loadingRecyclerViewCompleteList.setVisibility(View.VISIBLE);

                binding.loadingRecyclerViewCompleteList.getRecyclerView().setAdapter(recyclerViewAdapter);
                // Passing this makes getAdapterData the source of header data for the layout
                // manager.
                binding.loadingRecyclerViewCompleteList.getRecyclerView().setLayoutManager(new StickyLayoutManager(calendarActivity, this, false));

                binding.loadingRecyclerViewCompleteList.contentLoaded(true);

                int topMarginNotesList = (int) UiUtils.convertDpToPixel(12, getContext());
                int topMarginHeader = (int) UiUtils.convertDpToPixel(6, getContext());
                MarginItemDecoration marginItemDecoration = new MarginItemDecoration(topMarginNotesList, topMarginHeader, true);
                // Rows of the sticky header type are left out of the margin decoration, so only
                // event rows get the converted 12 dp and 6 dp margins.
                marginItemDecoration.excludeViewType(CalendarRecyclerViewAdapter.STICKY_HEADER_TYPE);
                binding.loadingRecyclerViewCompleteList.getRecyclerView().addItemDecoration(marginItemDecoration);

                // Events are added last, once the adapter, layout manager and decoration are in
                // place.
                recyclerViewAdapter.addEvents(calendarActivity.getFullCalendarList());
            }
        }, 500);
    }

    @Override
    public List<?> getAdapterData() {
        // Returns the list of the adapter created in setRecyclerView, so onViewCreated must have
        // run first.
        return recyclerViewAdapter.getEventList();
    }
}
