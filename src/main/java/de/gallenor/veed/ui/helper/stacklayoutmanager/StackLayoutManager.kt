/*
 * The layout state is one number, scrollOffset: layoutStack turns it into the top card and the
 * fraction of a page that card has moved, and placeCard sets each card's scale, translation and
 * alpha from those. Scroll calls from RecyclerView go through scrollBy, which clamps the offset
 * and lays the stack out again; for LEFT_TO_RIGHT and TOP_TO_BOTTOM the sign is flipped on the way
 * in and out. While attached, a scroll listener and a fling listener on the RecyclerView drive
 * pager snapping through smoothScrollToPage. The item-changed listener hears a position only when
 * the stack rests exactly on a card that differs from the last one reported.
 */
package de.gallenor.veed.ui.helper.stacklayoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Lays the items out as a stack of cards: the current card on top, the next [visibleCount] - 1
 * cards peeking out behind it, each [setItemOffset] pixels further and a little smaller. Scrolling
 * in [ScrollOrientation] slides the top card away and brings the next one forward. In pager mode a
 * scroll always settles on a whole card; a fling faster than the pager fling velocity turns one
 * card.
 */
class StackLayoutManager(
    private val scrollOrientation: ScrollOrientation = ScrollOrientation.RIGHT_TO_LEFT,
    private val visibleCount: Int = 3
) : RecyclerView.LayoutManager() {

    enum class ScrollOrientation { RIGHT_TO_LEFT, LEFT_TO_RIGHT, BOTTOM_TO_TOP, TOP_TO_BOTTOM }

    interface ItemChangedListener {
        fun onItemChanged(position: Int)
    }

    interface ItemDragListener {
        /** [percent] is 1 while the top card rests and falls to 0 as it is dragged away. */
        fun onItemDrag(percent: Float)
    }

    /**
     * Pixels each card behind the top one is pushed out per step of depth; see placeCard.
     */
    private var itemOffset = 0
    private var pagerMode = true
    /**
     * Minimum fling speed along the scroll axis that moves to the next or the current card instead
     * of the nearest one; at the default 0 no fling falls back to the nearest card.
     */
    private var pagerFlingVelocity = 0
    private var allowScrolling = true
    private var itemChangedListener: ItemChangedListener? = null
    private var itemDragListener: ItemDragListener? = null

    /** Scrolled distance in pixels; card i rests at i * page size. */
    private var scrollOffset = 0
    private var lastReportedPosition = RecyclerView.NO_POSITION
    /**
     * Target card set by scrollToPosition before the page size is known; onLayoutChildren turns it
     * into an offset once it is.
     */
    private var pendingPosition = RecyclerView.NO_POSITION
    private var recyclerView: RecyclerView? = null

    private val horizontal: Boolean
        get() = scrollOrientation == ScrollOrientation.RIGHT_TO_LEFT || scrollOrientation == ScrollOrientation.LEFT_TO_RIGHT

    private val pageSize: Int
        get() = if (horizontal) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // A drag or fling that stopped between cards is snapped to the nearest one; e.g.
                // page 1000 and offset 2600 round to card 3, a smooth scroll of 400. When that
                // scroll settles on the card, the next idle state reports it.
                if (pagerMode && pageSize > 0 && scrollOffset % pageSize != 0) {
                    smoothScrollToPage(nearestPosition())
                } else {
                    reportCurrentPosition()
                }
            }
        }
    }

    private val onFlingListener = object : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            if (!pagerMode || pageSize <= 0) return false
            val velocity = if (horizontal) velocityX else velocityY
            // Flipped for the reversed orientations so a positive value always means towards
            // higher positions, as in scrollBy.
            val signed = if (scrollOrientation == ScrollOrientation.LEFT_TO_RIGHT || scrollOrientation == ScrollOrientation.TOP_TO_BOTTOM) -velocity else velocity
            val base = scrollOffset / pageSize
            // base is the card on top; e.g. page 1000 and offset 2300: a fast forward fling goes
            // to 3, a fast backward one to 2, and a slow one to the nearest card, 2.
            val target = when {
                abs(signed) < pagerFlingVelocity -> nearestPosition()
                signed > 0 -> base + 1
                else -> base
            }
            smoothScrollToPage(target)
            // True consumes the fling, so the RecyclerView does not fling on its own; the false
            // returned outside pager mode leaves the fling to it.
            return true
        }
    }

    fun setItemOffset(offset: Int) {
        itemOffset = offset
        requestLayout()
    }

    fun setPagerMode(pagerMode: Boolean) {
        this.pagerMode = pagerMode
    }

    fun setPagerFlingVelocity(velocity: Int) {
        pagerFlingVelocity = max(0, velocity)
    }

    fun setAllowScrolling(allowScrolling: Boolean) {
        this.allowScrolling = allowScrolling
    }

    fun setItemChangedListener(listener: ItemChangedListener?) {
        itemChangedListener = listener
    }

    fun setItemDragListener(listener: ItemDragListener?) {
        itemDragListener = listener
    }

    /** The card on top of the stack. */
    fun getFirstVisibleItemPosition(): Int {
        if (pageSize <= 0) return 0
        // Integer division floors, so a card partly slid away still counts as on top; e.g. 2600 /
        // 1000 gives 2. The result is capped at the last index.
        return min(scrollOffset / pageSize, max(itemCount - 1, 0))
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // Each card fills the list; all cards are laid out at the same origin and told apart only
        // by placeCard's transforms.
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        view.addOnScrollListener(onScrollListener)
        // Replaces any fling listener already set on the view.
        view.onFlingListener = onFlingListener
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnScrollListener(onScrollListener)
        // Cleared only when it is still this one, so a listener set later by other code is kept.
        if (view.onFlingListener === onFlingListener) view.onFlingListener = null
        recyclerView = null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // Applies a scrollToPosition that came before the view was measured.
        if (pendingPosition != RecyclerView.NO_POSITION && pageSize > 0) {
            scrollOffset = pendingPosition * pageSize
            pendingPosition = RecyclerView.NO_POSITION
        }
        // Clamps after the item count shrank; e.g. 5 cards at page 1000 allow at most 4000.
        scrollOffset = scrollOffset.coerceIn(0, maxOffset(state.itemCount))
        layoutStack(recycler, state.itemCount)
        // The pre-layout pass of item animations is not reported.
        if (!state.isPreLayout) reportCurrentPosition()
    }

    override fun canScrollHorizontally(): Boolean = allowScrolling && horizontal

    override fun canScrollVertically(): Boolean = allowScrolling && !horizontal

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // For LEFT_TO_RIGHT a negative dx advances the stack; the consumed amount is flipped back
        // so RecyclerView gets it in its own sign.
        return scrollBy(if (scrollOrientation == ScrollOrientation.LEFT_TO_RIGHT) -dx else dx, recycler, state).let {
            if (scrollOrientation == ScrollOrientation.LEFT_TO_RIGHT) -it else it
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return scrollBy(if (scrollOrientation == ScrollOrientation.TOP_TO_BOTTOM) -dy else dy, recycler, state).let {
            if (scrollOrientation == ScrollOrientation.TOP_TO_BOTTOM) -it else it
        }
    }

    override fun scrollToPosition(position: Int) {
        if (position < 0 || position >= itemCount) return
        // Before measuring, pageSize is 0, so the position is kept as pending and the offset
        // becomes 0 until onLayoutChildren applies it.
        pendingPosition = if (pageSize > 0) RecyclerView.NO_POSITION else position
        scrollOffset = position * max(pageSize, 0)
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        smoothScrollToPage(position)
    }

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (delta == 0 || state.itemCount == 0) return 0
        // Returns only what was consumed; e.g. with a maximum of 2000, offset 1900 and delta 300
        // the stack moves 100, and the shortfall marks the end of the list to RecyclerView.
        val target = (scrollOffset + delta).coerceIn(0, maxOffset(state.itemCount))
        val consumed = target - scrollOffset
        scrollOffset = target
        layoutStack(recycler, state.itemCount)
        return consumed
    }

    /**
     * The furthest the stack goes is the last card on top; max(pageSize, 0) keeps this from going
     * negative when the padding exceeds the size.
     */
    private fun maxOffset(count: Int): Int = max(0, (count - 1) * max(pageSize, 0))

    private fun nearestPosition(): Int {
        if (pageSize <= 0) return 0
        // Rounds to the closer card, e.g. 2.6 pages gives 3, then clamps to a valid index.
        return (scrollOffset.toFloat() / pageSize).roundToInt().coerceIn(0, max(itemCount - 1, 0))
    }

    private fun smoothScrollToPage(position: Int) {
        val rv = recyclerView ?: return
        val target = position.coerceIn(0, max(itemCount - 1, 0)) * max(pageSize, 0)
        val delta = target - scrollOffset
        // No scroll follows, so no idle state would trigger the report; it is made here instead.
        if (delta == 0) {
            reportCurrentPosition()
            return
        }
        // Signs are flipped for the reversed orientations to undo the flip in scrollHorizontallyBy
        // and scrollVerticallyBy.
        when (scrollOrientation) {
            ScrollOrientation.RIGHT_TO_LEFT -> rv.smoothScrollBy(delta, 0)
            ScrollOrientation.LEFT_TO_RIGHT -> rv.smoothScrollBy(-delta, 0)
            ScrollOrientation.BOTTOM_TO_TOP -> rv.smoothScrollBy(0, delta)
            ScrollOrientation.TOP_TO_BOTTOM -> rv.smoothScrollBy(0, -delta)
        }
    }

    private fun reportCurrentPosition() {
        // Reports only at rest exactly on a card, and only a card different from the last one
        // reported, so repeated layouts do not repeat the callback.
        if (itemCount == 0 || pageSize <= 0 || scrollOffset % pageSize != 0) return
        val position = getFirstVisibleItemPosition()
        if (position != lastReportedPosition) {
            lastReportedPosition = position
            itemChangedListener?.onItemChanged(position)
        }
    }

    private fun layoutStack(recycler: RecyclerView.Recycler, count: Int) {
        // Every pass scraps all views and adds the needed ones again.
        detachAndScrapAttachedViews(recycler)
        val page = pageSize
        // With no page size the stack stays empty.
        if (page <= 0) return
        val first = min(scrollOffset / page, count - 1)
        // How far the top card has slid out, from 0 to 1; e.g. page 1000 and offset 2300 give
        // first 2 and fraction 0.3, so the drag listener hears 0.7.
        val fraction = (scrollOffset - first * page).toFloat() / page
        itemDragListener?.onItemDrag(1f - fraction)

        // Adds one extra card while the stack moves, to fade in at the back; e.g. visibleCount 3,
        // first 2, fraction 0.3 and 10 items lay out cards 2 to 5.
        val last = min(count - 1, first + visibleCount - 1 + if (fraction > 0f) 1 else 0)
        // Cards further back are added first, so the top card is drawn last, above the others.
        for (position in last downTo first) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val left = paddingLeft
            val top = paddingTop
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view))
            placeCard(view, position - first, fraction)
        }
    }

    /** Positions a card [depth] places behind the top card; the stack moves up by [fraction]. */
    private fun placeCard(view: View, depth: Int, fraction: Float) {
        // With RIGHT_TO_LEFT and BOTTOM_TO_TOP the top card leaves to the left or up and the rest
        // peek out to the right or down; the other two orientations mirror this.
        val sign = if (scrollOrientation == ScrollOrientation.RIGHT_TO_LEFT || scrollOrientation == ScrollOrientation.BOTTOM_TO_TOP) 1 else -1
        if (depth == 0) {
            // The top card slides out by the scrolled fraction of a page.
            val shift = -sign * fraction * pageSize
            view.scaleX = 1f
            view.scaleY = 1f
            view.alpha = 1f
            if (horizontal) { view.translationX = shift; view.translationY = 0f } else { view.translationY = shift; view.translationX = 0f }
            return
        }
        // Cards behind move one step forward as the top one leaves.
        val effectiveDepth = max(0f, depth - fraction)
        val scale = 1f - 0.05f * effectiveDepth
        // Scale pivots about the view's centre by default, so the card shrinks by (1 - scale) *
        // size / 2 at each edge. The second term pushes it back that far for a card as wide as the
        // page, and itemOffset per step is added. E.g. itemOffset 20, page 1000, depth 1, fraction
        // 0: scale 0.95, shift 20 + 25 = 45.
        val shift = sign * itemOffset * effectiveDepth + sign * (1 - scale) * pageSize / 2
        view.scaleX = scale
        view.scaleY = scale
        // Only the extra back card reaches depth visibleCount; it fades in with the fraction, e.g.
        // alpha 0.3 at fraction 0.3.
        view.alpha = if (depth >= visibleCount) fraction else 1f
        if (horizontal) { view.translationX = shift; view.translationY = 0f } else { view.translationY = shift; view.translationX = 0f }
    }
}
