/*
 * Combines an empty-feed adapter, an initial-loading adapter, the main adapter, a next-page loader
 * and any later added adapters into one ConcatAdapter. The loader goes at the end, or at the front
 * when prependLoadingPage is set. setState stores one State and passes it through setStatus to
 * every one of these adapters, so all sections of the list follow the same loading state.
 * getAdapterData collects the data of the StateAdapterK sections in their concat order.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import de.gallenor.veed.module_provider.community_content.DashboardFeedRecyclerViewAdapterProvider
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.adapter.c_main.loading_state.InitialLoadingAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.LoadingPageAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class LoadingStateAdapterK(
    context: Context,
    feedContentType: FeedContentType,
    private var mainAdapter: StateAdapterK,
    prependLoadingPage: Boolean = false
) {
    enum class State {
        INIT_LOADING,
        REFRESH,
        IDLE,
        EMPTY,
        LOADING_NEXT_PAGE,
        FAILED,
    }

    /**
     * Stored here and forwarded to the empty-feed adapter.
     */
    private var isFilteredResults: Boolean = false

    var concatAdapter: ConcatAdapter? = null
    /**
     * Adapters added after construction are kept here so that setState reaches them too.
     */
    private var insertAdapters: ArrayList<StateAdapterK> = ArrayList<StateAdapterK>()
    private var initialLoadAdapter: InitialLoadingAdapterK? = null
    private var emptyFeedAdapter: EmptyFeedAdapterK? = null
    private var loadNextPageAdapter: LoadingPageAdapterK? = null

    private var currentState: State = State.INIT_LOADING
    /**
     * The JvmName keeps the property's Java accessors from clashing with getState and setState
     * below.
     */
    var state: State @JvmName("stateValue") get() = currentState; @JvmName("stateValue") set(value) = setState(value)

    init {
        concatAdapter = ConcatAdapter()
        emptyFeedAdapter = EmptyFeedAdapterK()
        // The third argument is true only when mainAdapter is a
        // DashboardFeedRecyclerViewAdapterProvider.
        initialLoadAdapter =
            InitialLoadingAdapterK(context, feedContentType, mainAdapter is DashboardFeedRecyclerViewAdapterProvider)
        loadNextPageAdapter = LoadingPageAdapterK()

        if (concatAdapter != null)
            concatAdapter!!.addAdapter(
                emptyFeedAdapter!!
            )

        if (concatAdapter != null)
            concatAdapter!!.addAdapter(
                initialLoadAdapter!!
            )

        if (concatAdapter != null)
            concatAdapter!!.addAdapter(mainAdapter)

        // Index 0 places the loader before the empty-feed adapter.
        if (prependLoadingPage) {
            if (concatAdapter != null)
                concatAdapter!!.addAdapter(
                    0,
                    loadNextPageAdapter!!
                )
        } else {
            if (concatAdapter != null)
                concatAdapter!!.addAdapter(loadNextPageAdapter!!)
        }

        // Sends INIT_LOADING to the four built-in adapters; insertAdapters is still empty at this
        // point.
        setState(currentState)
    }

    fun setEmptyFeedViewHandlerInterface(emptyFeedInterface: EmptyFeedViewHandler) {
        emptyFeedAdapter?.setEmptyFeedViewHandlerInterface(emptyFeedInterface)
    }

    /**
     * Adapters that are not StateAdapterK, and data that is null, are skipped; without a
     * concatAdapter, an empty list is returned.
     */
    fun getAdapterData(): List<*> {
        if (concatAdapter != null && concatAdapter!!.getAdapters() != null) {
            val adapterData: ArrayList<Any?> = ArrayList<Any?>()

            for (adapter in concatAdapter!!.getAdapters()!!) {
                if (adapter is StateAdapterK) {
                    val data = adapter.getData()
                    if (data != null) {
                        adapterData.addAll(data)
                    }
                }
            }

            return adapterData
        }

        return ArrayList<Any?>()
    }

    /**
     * Inserts adapter at index.
     * Later added with addAdapter might still be added at the end.
     *
     * @param k     Adapter to add
     * @param index Position at which the adapter is inserted.
     */
    fun insertAdapter(k: StateAdapterK?, index: Int) {
        // The index counts adapters in the concat; without the prepended loader, index 1 places k
        // between the empty-feed and initial-loading adapters.
        if (concatAdapter != null)
            concatAdapter!!.addAdapter(index, k!!)

        // k must be non-null, since the !! throws otherwise.
        insertAdapters.add(k!!)
    }

    /**
     * Adapter is added at the end of the list
     *
     * @param k Adapter to add
     */
    fun addAdapter(k: StateAdapterK?) {
        if (concatAdapter != null)
            concatAdapter!!.addAdapter(k!!)

        // A newly added adapter gets no state until the next setState call.
        insertAdapters.add(k!!)
    }

    fun setLoadingText(text: String?) {
        if (initialLoadAdapter != null)
            initialLoadAdapter!!.setLoadingText(text)
    }

    fun setFilteredResults(isFilteredResults: Boolean) {
        this.isFilteredResults = isFilteredResults

        if (emptyFeedAdapter != null)
            emptyFeedAdapter!!.setFilteredResults(isFilteredResults)
    }

    /**
     * Only the stored state changes; the adapters are expected to react through setStatus.
     */
    fun setState(state: State) {
        currentState = state

        if (emptyFeedAdapter != null)
            emptyFeedAdapter!!.setStatus(state)

        if (initialLoadAdapter != null)
            initialLoadAdapter!!.setStatus(state)

        mainAdapter.setStatus(state)

        if (loadNextPageAdapter != null)
            loadNextPageAdapter!!.setStatus(state)

        for (k in insertAdapters)
            k.setStatus(state)
    }

    fun getState(): State {
        return currentState
    }

    /**
     * Redraws row 0 of the empty-feed adapter, for example after setFilteredResults has changed
     * its text.
     */
    fun updateEmptyFeed() {
        if (emptyFeedAdapter != null)
            emptyFeedAdapter!!.notifyItemChanged(0)
    }
}
