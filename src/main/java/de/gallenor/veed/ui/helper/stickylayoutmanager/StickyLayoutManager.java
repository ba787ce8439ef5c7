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
        // The window detaches the parent's children one by one: taking the pinned copy out of the list's parent
        // now would shift those still to come (a null child), so it is taken out right after.
        if (positioner != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(positioner::detach);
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
