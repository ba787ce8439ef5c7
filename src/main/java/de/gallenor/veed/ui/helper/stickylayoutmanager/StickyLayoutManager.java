package de.gallenor.veed.ui.helper.stickylayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;

/**
 * A vertical list whose section headers (the items of the handler's data that implement
 * {@link StickyHeader}) stay pinned to the top while their section scrolls by.
 */
public class StickyLayoutManager extends NpaLinearLayoutManager {

    private final StickyHeaderHandler headerHandler;
    private StickyHeaderPositioner positioner;
    private StickyHeaderListener listener;
    private boolean elevateHeaders = false;

    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler, boolean reverseLayout) {
        super(context, RecyclerView.VERTICAL, reverseLayout);
        this.headerHandler = headerHandler;
    }

    public void setStickyHeaderListener(StickyHeaderListener listener) {
        this.listener = listener;
        if (positioner != null) positioner.setListener(listener);
    }

    /** Gives the pinned header a shadow. */
    public void elevateHeaders(boolean elevateHeaders) {
        this.elevateHeaders = elevateHeaders;
        if (positioner != null) positioner.setElevateHeaders(elevateHeaders);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        positioner = new StickyHeaderPositioner(view);
        positioner.setListener(listener);
        positioner.setElevateHeaders(elevateHeaders);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (positioner != null) positioner.detach();
        positioner = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) updateHeader(true);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (Math.abs(scrolled) > 0) updateHeader(false);
        return scrolled;
    }

    private void updateHeader(boolean reloadPositions) {
        if (positioner == null || headerHandler == null) return;
        java.util.List<?> data = headerHandler.getAdapterData();
        if (reloadPositions) positioner.setHeaderPositions(data);
        positioner.update(findFirstVisibleItemPosition(), this, data);
    }
}
