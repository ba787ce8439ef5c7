/*
 * Sets up a RecyclerView in one call with a refresh layout manager and a loading-state adapter's
 * concatAdapter. Two initializeRecyclerView overloads build a StickyRefreshLayoutManager driven by
 * a StickyHeaderHandler, and one builds a plain RefreshLayoutManager. getGridLayoutManager only
 * works after one of them has run.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.refresh_recycler_view.RefreshLayoutManager
import de.gallenor.veed.ui.helper.refresh_recycler_view.StickyRefreshLayoutManager
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler

class RefreshRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null):
        RecyclerView(context, attributeSet) {
    /**
     * Null until an initializeRecyclerView overload runs, and each call replaces it.
     */
    var refreshLayoutManager: RefreshLayoutManager? = null
    private var stateAdapter: LoadingStateAdapterK? = null

    /**
     * Sticky variant with elevated headers, where reverse defaults to false.
     */
    fun initializeRecyclerView(
        spanCount: Int,
        loadingStateAdapter: LoadingStateAdapterK,
        stickyHeaderHandler: StickyHeaderHandler,
        reverse: Boolean = false
    ) {
        stateAdapter = loadingStateAdapter
        refreshLayoutManager = StickyRefreshLayoutManager(
            context,
            spanCount,
            this,
            stickyHeaderHandler,
            reverse
        ).apply {
            elevateHeaders(true)
        }
        // API 31 (S) and newer get OVER_SCROLL_ALWAYS and older releases get OVER_SCROLL_NEVER,
        // the same choice in every overload.
        overScrollMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
        layoutManager = refreshLayoutManager
        adapter = loadingStateAdapter.concatAdapter
    }

    /**
     * Sticky variant with an explicit headerConfig, never reversed and without header elevation.
     */
    fun initializeRecyclerView(
        spanCount: Int,
        loadingStateAdapter: LoadingStateAdapterK,
        stickyHeaderHandler: StickyHeaderHandler,
        headerConfig: Int
    ) {
        stateAdapter = loadingStateAdapter
        // The field is typed as the base class, so the next lines cast it back; the cast always
        // succeeds because the object is created right here.
        refreshLayoutManager = StickyRefreshLayoutManager(
            context,
            spanCount,
            this,
            stickyHeaderHandler,
            false
        )
        (refreshLayoutManager as StickyRefreshLayoutManager).setStickyHeaderConfig(
            headerConfig,
            false
        )
        (refreshLayoutManager as StickyRefreshLayoutManager).elevateHeaders(false)
        overScrollMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
        layoutManager = refreshLayoutManager
        adapter = loadingStateAdapter.concatAdapter
    }

    fun initializeRecyclerView(spanCount: Int, loadingStateAdapter: LoadingStateAdapterK) {
        stateAdapter = loadingStateAdapter
        refreshLayoutManager =
            RefreshLayoutManager(context, spanCount, this)
        overScrollMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
        layoutManager = refreshLayoutManager
        adapter = loadingStateAdapter.concatAdapter
    }

    fun getGridLayoutManager(): RefreshLayoutManager {
        // Throws NullPointerException if no initializeRecyclerView overload has run yet.
        return refreshLayoutManager!!
    }

    fun updateTopPadding(topPadding: Int) {
        this.setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        // With clipToPadding off, items scroll into the padded area instead of being cut off at
        // its edge.
        this.clipToPadding = false;
    }

    fun updateStartEndPadding(startEndPadding: Int) {
        this.setPadding(startEndPadding, paddingTop, startEndPadding, paddingBottom)
        this.clipToPadding = false;
    }

    fun updateRecyclerViewPadding(bottomPadding: Int) {
        // Only the bottom changes, so 120 applied to padding (16, 40, 16, 0) gives (16, 40, 16,
        // 120).
        this.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        this.clipToPadding = false;
    }

    interface RefreshListener {
        fun onRefresh()
    }
}
