/*
 * Shows an empty-feed placeholder that, while a global search filter is active, loads study
 * materials into a horizontal list. The search term is either the text passed in or the user's
 * first degree program name. setContent resets the paging state, picks the term source and
 * installs a scroll listener. getSearchResults fetches pages on the io scheduler and delivers them
 * on the main thread, updating currentPage, hasMore and lastFeedDateTime, which the listener reads
 * before asking for the next page. displayItem then crossfades from the skeleton to either the
 * list or the no-content container.
 */
package de.gallenor.veed.community_content.ui.view.empty_feed

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewEmptySearchBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialWidgetRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EmptySearchView : BaseEmptyAdapterView {
    private var binding: ViewEmptySearchBinding
    /**
     * Next page to request. It stays 0 until the first response arrives, and the scroll listener
     * only loads more once it is above 0.
     */
    private var currentPage: Int = 0
    private var searchFilter: GlobalSearchFilter? = null
    private var adapter: StudyMaterialWidgetRecyclerViewAdapter = StudyMaterialWidgetRecyclerViewAdapter()
    /**
     * Reference time from the previous response, sent back with each page request. It is null at
     * the start of a fresh search.
     */
    private var lastFeedDateTime: String? = null
    private var hasMore: Boolean = true
    /**
     * Set while a request is running so that scroll events cannot start a second, overlapping
     * request.
     */
    private var loadInProgress: Boolean = false
    private val layoutManager: VisibilityAwareLinearLayoutManager
    private var searchDisposable: Disposable? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        // The list scrolls horizontally, so the load-more check in the scroll listener is driven
        // by horizontal scrolling.
        layoutManager = VisibilityAwareLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val view = LayoutInflater.from(context).inflate(R.layout.view_empty_search, this, true)
        binding = ViewEmptySearchBinding.bind(view)

        val marginItemDecoration = MarginItemDecoration(Ui_Utils.convertDpToPixel(MARGIN_TOP, context).toInt(), 0)
        binding.recyclerView.addItemDecoration(marginItemDecoration)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    fun setContent(s: String?) {
        // Disposing the previous request keeps a late response from an older search from mixing
        // into the new results. The paging state is then reset for a first-page load.
        searchDisposable?.dispose()
        currentPage = 0
        hasMore = true
        loadInProgress = false
        lastFeedDateTime = null

        // With no active global filter nothing is fetched and the no-content state is shown at
        // once. The scroll listener is not installed in this case.
        if (!AppDataHolderK.searchFilter.getActiveGlobalSearchFilter().isFilterActive()) {
            displayItem(0)
            return
        }
        // check if s is not null or blank
        if (s != null && !s.isBlank()) {
            binding.titleTextView.text =
                context.getString(de.gallenor.veed.R.string.gs_no_material_result_query)
            searchFilter = GlobalSearchFilter(false).also { it.searchTerm = s }
            getSearchResults(true, searchFilter)
        } else {
            binding.titleTextView.text =
                context.getString(de.gallenor.veed.R.string.gs_no_material_result)
            getUserStudies()
        }
        // Removing the old listener stops repeated setContent calls from stacking listeners that
        // would each trigger loads.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (binding == null) {
                    return
                }
                val visibleItemCount: Int = binding.recyclerView.childCount
                val totalItemCount: Int = layoutManager.itemCount
                val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
                // Loads more when the first visible item is within four of the end of the loaded
                // items. For example, with 20 items, 3 visible children and the first visible at
                // position 14: 20 - 3 = 17 <= 14 + 4 = 18, so the next page is fetched.
                if (
                    currentPage > 0
                    && !loadInProgress
                    && totalItemCount - visibleItemCount <= firstVisibleItemPosition + 4
                    && hasMore
                ) {
                    // Posting defers the request until after the current scroll callback has
                    // finished.
                    binding.recyclerView.post {
                        getSearchResults(
                            false,
                            searchFilter
                        )
                    }
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener!!)
    }

    private fun getSearchResults(
        clearNotifications: Boolean,
        searchFilter: GlobalSearchFilter?
    ) {
        // Calls made while a load is running, after the last page, or before a filter exists are
        // silently ignored.
        if (hasMore && !loadInProgress && searchFilter != null) {
            loadInProgress = true
            ApiClientOAuthK.searchStudyMaterials(currentPage, searchFilter, lastFeedDateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SearchResult> {
                    override fun onSubscribe(d: Disposable) {
                        searchDisposable = d
                    }

                    override fun onNext(searchResult: SearchResult) {
                        lastFeedDateTime = searchResult.referenceTime
                        // The page number reported by the server replaces the local counter, which
                        // is then advanced below. So if the server reports page 0, the next
                        // request asks for page 1.
                        currentPage = searchResult.studyMaterialSearchResult?.pagination?.currentPage ?: 0
                        hasMore = searchResult.studyMaterialSearchResult?.pagination?.isHasMore ?: false
                        // clearNotifications is true only on the first-page paths from setContent
                        // and getUserStudies, and false for scroll-triggered pages.
                        adapter.setItems(
                            searchResult.studyMaterialSearchResult?.materials ?: ArrayList(),
                            clearNotifications
                        )
                        // Only the first page decides whether the list or the no-content container
                        // is shown. Later pages just extend the adapter.
                        if (currentPage == 0) {
                            displayItem(searchResult.studyMaterialSearchResult?.materials?.size ?: 0)
                        }
                        currentPage++
                        loadInProgress = false
                    }

                    override fun onError(e: Throwable) {
                        loadInProgress = false
                        // A failure on the first page shows the no-content state. A failure on a
                        // later page keeps the loaded items, and because hasMore stays true,
                        // further scrolling can retry.
                        if (currentPage == 0) {
                            displayItem(0)
                        }
                    }
                    override fun onComplete() {}
                })
        }
    }

    private fun getUserStudies() {
        UserDataHolder.getStudies(true, object : SingleObserver<List<Studies>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(studiesList: List<Studies>) {
                // get degreeProgram from first study
                // remove all special characters from string
                searchFilter = GlobalSearchFilter(false)
                // Takes the name of the first degree program of the first study and turns every
                // character that is not a letter, digit or space into a space. For example,
                // "Business & IT" becomes "Business   IT". If there is no study or program, the
                // term is empty.
                searchFilter?.searchTerm =
                    (studiesList
                        .firstOrNull()
                        ?.degreePrograms
                        ?.firstOrNull()
                        ?.name
                        ?: "")
                        .replace("[^A-Za-z0-9 ]".toRegex(), " ")

                getSearchResults(true, searchFilter)
            }

            // If the studies cannot be loaded, the no-content state is shown instead of search
            // results.
            override fun onError(e: Throwable) {
                displayItem(0)
            }
        })
    }

    private fun displayItem(searchResultSize: Int) {
        // When there are no results, the query-specific title set in setContent is replaced with
        // the generic no-result title.
        if (searchResultSize == 0) {
            binding.titleTextView.text =
                context.getString(de.gallenor.veed.R.string.search_no_result_title)
        }
        // wait 150 ms before displaying the item
        binding.recyclerView.postDelayed({
            // After a 150 ms delay, a 350 ms animation fades the skeleton from alpha 1 to 0 while
            // the chosen target fades from 0 to 1.
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                binding.skeletonView.setAlpha(1 - animation.getAnimatedValue() as Float)
                if (searchResultSize > 0) {
                    binding.recyclerView.alpha = animation.getAnimatedValue() as Float
                } else {
                    binding.noContentContainer.alpha = animation.getAnimatedValue() as Float
                }
            }
            // Visibility is switched at the start so that the target view is on screen while its
            // alpha rises. The view that is not used is removed from layout.
            valueAnimator.doOnStart {
                binding.skeletonView.visibility = VISIBLE
                if (searchResultSize > 0) {
                    binding.recyclerView.visibility = VISIBLE
                    binding.noContentContainer.visibility = GONE
                } else {
                    binding.recyclerView.visibility = GONE
                    binding.noContentContainer.visibility = VISIBLE
                }
            }
            // Once the fade ends, the skeleton's animation is stopped and the skeleton is hidden.
            valueAnimator.doOnEnd {
                binding.skeletonView.toggleAnimation(false)
                binding.skeletonView.visibility = GONE
            }
            valueAnimator.duration = 350L
            valueAnimator.start()
        }, 150)
    }


    companion object {
        /**
         * Top margin in dp, converted to pixels for the item decoration in the constructor.
         */
        private const val MARGIN_TOP: Float = 4f
    }
}
