package de.gallenor.veed.ui.helper.stickylayoutmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a bound copy of the current section's header pinned over the top of a RecyclerView. The
 * copy is added to the RecyclerView's parent (any parent but a LinearLayout, which would push the
 * list down) and placed with setX/setY; the next header pushes it up as it arrives at the top.
 */
public class StickyHeaderPositioner {

    private final RecyclerView recyclerView;
    private final List<Integer> headerPositions = new ArrayList<>();
    private RecyclerView.ViewHolder currentHeader;
    private int currentHeaderPosition = RecyclerView.NO_POSITION;
    private StickyHeaderListener listener;
    private boolean elevateHeaders = false;
    @ColorInt
    private Integer backgroundColor = null;

    public StickyHeaderPositioner(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(StickyHeaderListener listener) {
        this.listener = listener;
    }

    public void setElevateHeaders(boolean elevateHeaders) {
        this.elevateHeaders = elevateHeaders;
        if (currentHeader != null) applyStyle(currentHeader.itemView);
    }

    public void setBackgroundColor(@ColorInt Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (currentHeader != null) applyStyle(currentHeader.itemView);
    }

    /** Reads the header indexes from the handler's data. */
    public void setHeaderPositions(List<?> adapterData) {
        headerPositions.clear();
        if (adapterData == null) return;
        for (int i = 0; i < adapterData.size(); i++) {
            if (adapterData.get(i) instanceof StickyHeader) headerPositions.add(i);
        }
    }

    /**
     * Re-places the pinned header for the current scroll state.
     *
     * @param firstVisiblePosition the adapter position of the first item on screen
     * @param layoutManager        the list's layout manager, to find the header views on screen
     */
    public void update(int firstVisiblePosition, RecyclerView.LayoutManager layoutManager, List<?> adapterData) {
        int headerPosition = headerFor(firstVisiblePosition);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (headerPosition == RecyclerView.NO_POSITION || adapter == null || headerPosition >= adapter.getItemCount()
                || !(recyclerView.getParent() instanceof ViewGroup) || recyclerView.getParent() instanceof LinearLayout) {
            detach();
            return;
        }

        View headerInList = layoutManager.findViewByPosition(headerPosition);
        if (headerInList != null && headerInList.getTop() >= recyclerView.getPaddingTop()) {
            // The real header is fully in place at the top: no copy is needed.
            detach();
            return;
        }

        Object item = adapterData != null && headerPosition < adapterData.size() ? adapterData.get(headerPosition) : null;
        boolean rebind = item instanceof StickyHeader && ((StickyHeader) item).requiresUpdate();
        if (headerPosition != currentHeaderPosition || rebind) {
            attach(adapter, headerPosition);
            if (rebind) ((StickyHeader) item).setRequiresUpdate(false);
        }
        if (currentHeader == null) return;

        View header = currentHeader.itemView;
        float offset = 0;
        int next = nextHeaderAfter(headerPosition);
        if (next != RecyclerView.NO_POSITION) {
            View nextView = layoutManager.findViewByPosition(next);
            if (nextView != null && nextView.getTop() - recyclerView.getPaddingTop() < header.getHeight()) {
                offset = nextView.getTop() - recyclerView.getPaddingTop() - header.getHeight();
            }
        }
        header.setX(recyclerView.getX() + recyclerView.getPaddingLeft());
        header.setY(recyclerView.getY() + recyclerView.getPaddingTop() + offset);
    }

    /** Removes the pinned copy, if any. */
    public void detach() {
        if (currentHeader == null) return;
        View header = currentHeader.itemView;
        if (header.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) header.getParent();
            // Within a layout pass the parent may be laying out its children (the list among them): taking one out
            // now would leave it a null child, so the copy goes right after the pass.
            if (parent.isInLayout()) parent.post(() -> parent.removeView(header)); else parent.removeView(header);
        }
        if (listener != null) listener.headerDetached(header, currentHeaderPosition);
        currentHeader = null;
        currentHeaderPosition = RecyclerView.NO_POSITION;
    }

    @SuppressWarnings("unchecked")
    private void attach(RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        if (currentHeader != null && currentHeader.getItemViewType() != viewType) detach();
        if (currentHeader != null && listener != null) listener.headerDetached(currentHeader.itemView, currentHeaderPosition);
        if (currentHeader == null) {
            currentHeader = adapter.createViewHolder(recyclerView, viewType);
        }
        adapter.bindViewHolder(currentHeader, position);
        currentHeaderPosition = position;

        View header = currentHeader.itemView;
        applyStyle(header);
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        if (header.getParent() == null) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            parent.addView(header, new ViewGroup.LayoutParams(Math.max(width, 0), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (listener != null) listener.headerAttached(header, position);
    }

    private void applyStyle(View header) {
        header.setElevation(elevateHeaders ? 5 * header.getResources().getDisplayMetrics().density : 0);
        if (backgroundColor != null) header.setBackgroundColor(backgroundColor);
    }

    private int headerFor(int position) {
        int result = RecyclerView.NO_POSITION;
        if (position < 0) return result;
        for (int headerPosition : headerPositions) {
            if (headerPosition <= position) result = headerPosition;
            else break;
        }
        return result;
    }

    private int nextHeaderAfter(int position) {
        for (int headerPosition : headerPositions) {
            if (headerPosition > position) return headerPosition;
        }
        return RecyclerView.NO_POSITION;
    }
}
