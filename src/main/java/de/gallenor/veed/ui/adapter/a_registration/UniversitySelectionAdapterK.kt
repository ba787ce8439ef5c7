/*
 * Loads universities page by page from ApiClientOAuthK.searchUniversities and shows them in a
 * selection list. A new query or a cleared search resets the parent fragment's page to 0 and
 * replaces the items, while getNextPage appends the next page to the current items. Each result is
 * handled on the main thread. It updates hasMore, passes that flag to the parent fragment and to
 * addItemAdapter, stores the items, and then returns the loading state to IDLE. While hasMore is
 * true, no row is bound as the last one.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.AddItemAdapter
import de.gallenor.veed.ui.adapter.diffutil_callback.UniversityDiffCallback
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UniversitySelectionAdapterK(
    context: Context,
    type: BaseStudiesFragmentK.SelectionType?,
    layoutId: Int
) : ProfileSetupAdapterK<Any?>(context, type, layoutId) {
    /**
     * Gets the latest hasMore value after each successful page; while null, nothing is updated.
     */
    var addItemAdapter: AddItemAdapter? = null
    /**
     * Holds the pagination flag of the latest response and stays false until the first result
     * arrives.
     */
    var hasMore = false
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions at or beyond the size of visibleItems are skipped, so such a holder keeps its
        // previous content.
        if (visibleItems.size > position) {
            val university = visibleItems.get(position) as University
            // With 10 items and hasMore true, position 9 is not flagged as last, because a further
            // page will follow it.
            val isLastElement = position == itemCount - 1 && !hasMore
            (holder as RegistrationItemViewHolderK).setContent(university, selectionType, isLastElement)
        }
    }

    /**
     * Clears the query and goes back to page 0, then reloads the first page and replaces the
     * current items.
     */
    override fun clearSearchResults() {
        parentFragment?.setQuery("")
        parentFragment?.setPage(0)
        getUniversities("", 0, true)
    }

    /**
     * A new query always restarts paging at page 0 and replaces the list instead of appending to
     * it.
     */
    override fun filterResultsByQuery(queryText: String) {
        parentFragment?.setPage(0)
        parentFragment?.setQuery(queryText)
        getUniversities(queryText, 0, true)
    }

    /**
     * Appends the requested page to the current items.
     */
    override fun getNextPage(queryText: String, page: Int) {
        getUniversities(queryText, page, false)
    }

    /**
     * Marks the fragment as loading, runs the request on the io scheduler and handles the result
     * on the main thread, where the adapter and fragment are updated.
     */
    private fun getUniversities(query: String, page: Int, clearResult: Boolean) {
        parentFragment?.setLoadingData(true)

        ApiClientOAuthK.searchUniversities(page, query, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SearchResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(searchResult: SearchResult) {
                    // A missing result or missing pagination counts as no more pages.
                    hasMore = searchResult.universitySearchResult?.pagination?.isHasMore ?: false
                    parentFragment?.setHasMore(hasMore)
                    addItemAdapter?.hasMore = hasMore
                    // A missing list becomes empty; with clearResult set, this empties the shown
                    // list.
                    val universities: List<University> = searchResult.universitySearchResult?.universities ?: ArrayList()
                    setItems(java.util.ArrayList<Any?>(universities), clearResult)
                    parentFragment?.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                    parentFragment?.setLoadingData(false)
                }

                override fun onError(e: Throwable) {
                    // On failure the loading state returns to idle and the loading flag is cleared;
                    // items and hasMore keep their previous values.
                    parentFragment?.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                    parentFragment?.setLoadingData(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * With clearResult, the superclass replaces the items; otherwise the new items are appended
     * and only the difference is reported to the RecyclerView.
     */
    override fun setItems(items: ArrayList<Any?>, clearResult: Boolean) {
        if (clearResult) {
            super.setItems(items, true)
        } else {
            // A copy is taken before appending; without it, the diff would compare the grown list
            // with itself and report no change.
            val oldItems = java.util.ArrayList(visibleItems as ArrayList<University>)
            visibleItems.addAll(items)
            // The new items go into both visibleItems and itemList, so the two lists grow
            // together.
            itemList.addAll(items)
            val diffUtilCallback = UniversityDiffCallback(
                oldItems,
                visibleItems as ArrayList<University>
            )
            // Compares the copy with the grown list and sends the resulting change notifications
            // to this adapter, instead of refreshing the whole list.
            val diffUtilResult = DiffUtil.calculateDiff(diffUtilCallback)
            diffUtilResult.dispatchUpdatesTo(this)
            oldItems.clear()
        }
    }
}
