/*
 * Shows a company feed built from several adapters. The company search adapter is wrapped in
 * LoadingStateAdapterK, which also receives a top-companies adapter at index 0 and a search-header
 * adapter at index 1. setupRecyclerViewAdapter builds this chain, links pull-to-refresh to
 * refresh() and starts fetching top companies. loadNewContent asks ApiClientOAuth for a page of
 * company search results on an IO thread. Back on the main thread it stores the paging cursor,
 * passes the companies to the adapter, and sets the header style and top-companies visibility from
 * the parent pager fragment. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy, which also disposes pending search subscriptions.
 */
package de.gallenor.veed.career.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.adapter.CompanyFeedRecyclerViewAdapter
import de.gallenor.veed.career.ui.adapter.TopCompanyFeedRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.company.TopCompanies
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.CompanySearchResult
import de.gallenor.veed.entities.search.StickySearchHeader
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.SearchResultAdapter
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.recyclerview.widget.RecyclerView

class CompaniesFeedFragment : CareerFeedFragment(), StickyHeaderHandler {
    private var companyFeedRecyclerViewAdapter: CompanyFeedRecyclerViewAdapter? = null
    private var topCompaniesFeedAdapter: TopCompanyFeedRecyclerViewAdapter? = null
    private var searchResultAdapter: SearchResultAdapter? = null
    /**
     * Only search requests are added here; the top-companies request in getTopCompanies is not
     * tracked.
     */
    private val companySearchDisposables = CompositeDisposable()
    /**
     * Stays -1 until the first search result arrives; it is the quantity passed to the plural
     * result string.
     */
    private var totalResults = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requires fragment arguments; it is set before super.onCreateView so the value is in
        // place while the base view is created.
        isPrimary = arguments?.getBoolean("FEED_PRIMARY_ITEM", false)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with the unregister call in onDestroy so events stop arriving once the fragment
        // is gone.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        companyFeedRecyclerViewAdapter?.let {
            it?.clearData()
            companyFeedRecyclerViewAdapter = null
        }

        // clear() disposes running search requests, so their callbacks do not reach the destroyed
        // fragment.
        companySearchDisposables.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {
        companyFeedRecyclerViewAdapter = CompanyFeedRecyclerViewAdapter(this)
        // Requires newsfeedContentType to be set before setup.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, companyFeedRecyclerViewAdapter!!)

        topCompaniesFeedAdapter = TopCompanyFeedRecyclerViewAdapter()

        loadingStateAdapter!!.insertAdapter(topCompaniesFeedAdapter, 0)

        searchResultAdapter = SearchResultAdapter(this)
        loadingStateAdapter!!.insertAdapter(searchResultAdapter, 1)

        // This fragment is also passed as the StickyHeaderHandler it implements.
        binding?.concatRecyclerView?.initializeRecyclerView(loadingStateAdapter!!, this)
        binding?.concatRecyclerView?.setRefreshListener(object : RefreshRecyclerView.RefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        // Top companies are requested once, when the adapters are built.
        getTopCompanies()
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return null!!
    }

    override fun getResultCountText(): String {
        // For example, totalResults 1 selects the singular form and 42 selects the plural form
        // with the formatted number.
        return resources.getQuantityString(R.plurals.company_search_result_count, totalResults, Utils.formatNumber(totalResults))
    }

    private fun getTopCompanies() {
        ApiClientOAuth.getInstance()
            .getTopCompanies()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TopCompanies> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(topCompanies: TopCompanies) {
                    // Only a non-empty list replaces the content; a null or empty list, and any
                    // error, leave the section as it was.
                    if (topCompanies.companies != null && topCompanies.companies?.size!! > 0) {
                        topCompaniesFeedAdapter?.setContent(topCompanies)
                    }
                }
                override fun onError(e: Throwable) { }
                override fun onComplete() { }
            })
    }

    override fun loadNewContent(shouldClearLoadedNotifications: Boolean, state: LoadingStateAdapterK.State?) {
        loadState = state
        // Hidden while loading; onNext sets it again from the parent fragment.
        topCompaniesFeedAdapter?.visibility = false

        // No request is made once onDestroy has cleared the adapter.
        companyFeedRecyclerViewAdapter?.let {
            // The page number and lastFeedDateTime act as the paging cursor, and the filter comes
            // from AppDataHolder.
            ApiClientOAuth.getInstance().getCompanySearchResult(currentNewsfeedPage, lastFeedDateTime, AppDataHolder.getInstance().careerSearchFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CompanySearchResult> {
                    override fun onSubscribe(d: Disposable) {
                        companySearchDisposables.add(d)
                    }
                    override fun onNext(searchResult: CompanySearchResult) {
                        // The response's reference time and page become the cursor for the next
                        // request; the pagination fields must be present or the non-null
                        // assertions throw.
                        lastFeedDateTime = searchResult.data?.referenceTime
                        totalResults = searchResult.pagination?.totalResults!!
                        currentNewsfeedPage = searchResult.pagination?.currentPage!!
                        setNewsFeedHasMoreItemsThanLoaded(searchResult.pagination?.isHasMore!!)

                        // When shouldClearLoadedNotifications is true the list is replaced;
                        // otherwise the companies are appended.
                        companyFeedRecyclerViewAdapter?.setItems(searchResult.data?.companies!!, shouldClearLoadedNotifications)

                        // The casts require the parent to be a CareerSearchFeedPagerFragment.
                        topCompaniesFeedAdapter?.visibility = (parentFragment as CareerSearchFeedPagerFragment).showTopCompanies()

                        // With top companies shown, the header is bold, 18sp, black_700 and has no
                        // clear button. Otherwise it is normal, 14sp, black_500, and shows a clear
                        // button only while filters are showing.
                        if ((parentFragment as CareerSearchFeedPagerFragment).showTopCompanies()) {
                            searchResultAdapter!!.searchHeader = StickySearchHeader().apply {
                                resultString = getResultCountText()
                                typeFace = Typeface.BOLD
                                textSize = 18f
                                textColorResId = de.gallenor.veed.R.color.black_700
                                showClearButton = false
                            }
                            topCompaniesFeedAdapter?.visibility = true
                        } else {
                            searchResultAdapter!!.searchHeader = StickySearchHeader().apply {
                                resultString = getResultCountText()
                                typeFace = Typeface.NORMAL
                                textSize = 14f
                                textColorResId = de.gallenor.veed.R.color.black_500
                                showClearButton = (parentFragment as CareerSearchFeedPagerFragment).isShowingFilters
                            }
                            topCompaniesFeedAdapter?.visibility = false
                        }

                        // The refresh indicator ends on both success and error.
                        binding?.concatRecyclerView?.notifyRefreshCompleted()
                        // A full reload returns the list to its first item.
                        if (shouldClearLoadedNotifications) {
                            scrollToTop()
                        }
                    }

                    // Errors only end the refresh; the loaded items and cursor stay unchanged.
                    override fun onError(e: Throwable) {
                        binding?.concatRecyclerView?.notifyRefreshCompleted()
                    }

                    override fun onComplete() { }
                })
        }
    }

    /**
     * Delivered on the main thread. GO_TO_FIRST_ELEMENT scrolls to the top and expands the
     * parent's tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "GO_TO_FIRST_ELEMENT") {
            scrollToTop()
            // The is check ensures the cast that follows succeeds.
            if (parentFragment is CareerSearchFeedPagerFragment) {
                val careerSearchFeedPagerFragment = parentFragment as CareerSearchFeedPagerFragment?
                if (careerSearchFeedPagerFragment != null) {
                    careerSearchFeedPagerFragment.expandTabs()
                }
            }
        }
    }

    override fun getAdapterData(): MutableList<out Object?> {
        // Requires setupRecyclerViewAdapter to have run, or the non-null assertion throws.
        return loadingStateAdapter?.getAdapterData()!!
    }

    override fun clearItemsinRecyclerViewAdapter() { }
}
