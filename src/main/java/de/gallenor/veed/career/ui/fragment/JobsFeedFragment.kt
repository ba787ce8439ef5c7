/*
 * Shows job search results as a paged, refreshable list, fetching each page through a reactive
 * call and handing the jobs to an adapter wrapped in a loading-state adapter. onCreateView sets
 * the primary flag from the arguments and inflates the binding. setupRecyclerViewAdapter wires the
 * adapters, pagination and an overscroll refresh that calls the inherited refresh(). Each loaded
 * page updates the reference time, the current page and the has-more flag that the next request
 * reads, and the total that the result count text reads. The fragment is registered on the default
 * EventBus from onCreate until onDestroy to handle a scroll-to-top message.
 */
package de.gallenor.veed.career.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientMock
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.FragmentCareerfeedBinding
import de.gallenor.veed.career.ui.adapter.JobFeedRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.JobsSearchResult
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JobsFeedFragment : CareerFeedFragment() {

    private var binding: FragmentCareerfeedBinding? = null
    private var jobFeedRecyclerViewAdapter: JobFeedRecyclerViewAdapter? = null
    /**
     * Holds -1 until the first page arrives, when onNext overwrites it with the pagination total.
     */
    private var totalResults = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing argument or key yields false.
        val isPrimary = arguments?.getBoolean("FEED_PRIMARY_ITEM", false)
        this.isPrimary = isPrimary!!

        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without the container, and whatever super.onCreateView returned is discarded in
        // favour of this root.
        binding = FragmentCareerfeedBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The EventBus registration spans the fragment's whole lifecycle rather than its view's,
        // so onMessageEvent reaches the binding only through null-safe calls.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Dropping the adapter also stops later loads, because loadNewContent only issues a
        // request while this reference is non-null.
        if (jobFeedRecyclerViewAdapter != null) {
            jobFeedRecyclerViewAdapter?.clearData()
            jobFeedRecyclerViewAdapter = null
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {
        jobFeedRecyclerViewAdapter = JobFeedRecyclerViewAdapter(this)
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, jobFeedRecyclerViewAdapter!!)

        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!)
        setupPagination(binding?.concatRecyclerView)
        // The app bar is passed only when the host is a NavigationFeedActivityK, otherwise null.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(binding?.concatRecyclerView, RefreshDecoratorHelper.ORIENTATION_VERTICAL, (activity as? NavigationFeedActivityK)?.getAppBarLayout(), null)
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                refresh()
            }
        })
    }

    override fun clearItemsinRecyclerViewAdapter() {
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return null!!
    }

    override fun getResultCountText(): String {
        // totalResults picks the plural form and is also shown formatted, so a total of 1 selects
        // the singular text.
        return resources.getQuantityString(R.plurals.job_search_result_count, totalResults, Utils.formatNumber(totalResults))
    }

    override fun loadNewContent(shouldClearLoadedNotifications: Boolean, state: LoadingStateAdapterK.State?) {
        // The state is set before the request, so the loading row reflects the fetch while it
        // runs.
        setLoadState(state)
        if (jobFeedRecyclerViewAdapter != null) {

            // The work runs on the io scheduler and results come back on the main thread, which is
            // required because onNext touches the adapter and views.
            ApiClientMock.getInstance()
                .getJobSearchResult(currentNewsfeedPage, lastFeedDateTime, AppDataHolder.getInstance().getCareerSearchFilter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JobsSearchResult> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(searchResult: JobsSearchResult) {
                        // The server's reference time is kept and sent with the next page request
                        // as lastFeedDateTime.
                        lastFeedDateTime = searchResult.referenceTime
                        totalResults = searchResult.pagination?.totalResults!!
                        currentNewsfeedPage = searchResult.pagination?.currentPage!!
                        newsFeedHasMoreItemsThanLoaded = searchResult.pagination?.isHasMore!!
                        jobFeedRecyclerViewAdapter?.setItems(searchResult.jobs, shouldClearLoadedNotifications)
                        refreshDecor?.notifyRefreshComplete()

                        // On a clearing load, the list jumps back to its first row after the new
                        // items are set.
                        if (shouldClearLoadedNotifications) {
                            binding?.concatRecyclerView?.scrollToPosition(0)
                        }
                    }

                    // The paging fields are left untouched on failure, so a retry asks for the
                    // same page again.
                    override fun onError(e: Throwable) {
                        setLoadState(LoadingStateAdapterK.State.FAILED)
                        refreshDecor?.notifyRefreshComplete()
                    }
                    override fun onComplete() {}
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Only an exact match of this message string is handled; any other message is ignored.
        if (messageEvent.message == "GO_TO_FIRST_ELEMENT") {
            binding?.concatRecyclerView?.scrollToPosition(0)
            // The tabs are expanded only when this fragment is nested in a
            // CareerSearchFeedPagerFragment.
            if (parentFragment is CareerSearchFeedPagerFragment) {
                (parentFragment as CareerSearchFeedPagerFragment?)?.expandTabs()
            }
        }
    }
}
