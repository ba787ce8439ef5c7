/*
 * Shows a paged list of career-corner jobs, either the saved jobs or all jobs, chosen by a boolean
 * argument that createInstance puts in the fragment's arguments. onCreateView reads that flag, and
 * setupRecyclerViewAdapter builds the list adapter, wraps it in a LoadingStateAdapterK, starts the
 * first load and attaches pagination and pull-to-refresh. loadNewContent is the single entry point
 * for fetching: it guards against overlapping requests and hands off to getSavedJobs or
 * getAllJobs. Those methods fetch on an IO thread and deliver on the main thread into the adapter.
 * EventBus messages trigger a reload when the saved-jobs sort order changes and keep job state in
 * step across instances.
 */
package de.gallenor.veed.career.ui.fragment.job_section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.FragmentJobListCareerCornerBinding
import de.gallenor.veed.career.ui.adapter.CareerCornerJobsRecyclerViewAdapter
import de.gallenor.veed.career.ui.fragment.CareerFeedFragment
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobsPagerFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.entities.career.JobVibeList
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerCornerJobListFragment : CareerFeedFragment() {

    private var binding: FragmentJobListCareerCornerBinding? = null
    private var careerCornerJobsRecyclerViewAdapter: CareerCornerJobsRecyclerViewAdapter? = null
    /**
     * Set from arguments in onCreateView; it selects the endpoint, the FeedContentType and the
     * adapter sync method used throughout.
     */
    private var isSavedJobs = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val args = arguments
        isSavedJobs = args?.getBoolean(SAVED_JOBS)!!
        binding = FragmentJobListCareerCornerBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(isPrimary) {
            initialize()
        }
        // Registration here is paired with unregistration in onDestroyView, so the subscription
        // follows the view's lifetime rather than the fragment's.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * The real list adapter lives in careerCornerJobsRecyclerViewAdapter and is wrapped by
     * loadingStateAdapter instead of being returned here.
     */
    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>? {
        return null
    }

    override fun loadNewContent(refresh: Boolean, uiState: LoadingStateAdapterK.State?) {
        // requestInProgress makes loading single-flight: any call made while a request is pending,
        // refresh included, is dropped. The flag is cleared only in the onNext or onError
        // callbacks.
        if (requestInProgress) {
            return
        }
        requestInProgress = true
        setLoadState(uiState)
        // A refresh restarts at page 0; otherwise currentNewsfeedPage is used as it stands.
        if (refresh) {
            currentNewsfeedPage = 0
        }

        if(isSavedJobs) getSavedJobs(currentNewsfeedPage, refresh)
        else getAllJobs(currentNewsfeedPage, refresh)
    }

    override fun visibleItemsChanged(minVisibleItem: Int, maxVisibleItem: Int) {
        careerCornerJobsRecyclerViewAdapter?.setVisibleItemsToTrack(minVisibleItem, maxVisibleItem)
    }

    override fun setupRecyclerViewAdapter() {
        careerCornerJobsRecyclerViewAdapter = CareerCornerJobsRecyclerViewAdapter(isSavedJobs, this)

        // Setup item decoration
        if (listItemDecoration != null)
            binding?.concatRecyclerView?.removeItemDecoration(listItemDecoration!!)

        // Both dp values are converted to pixels with the root view's context and truncated by
        // toInt().
        listItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!).toInt(),
            Ui_Utils.convertDpToPixel(8f, binding?.root?.context!!).toInt(),
            0,
            true
        )
        binding?.concatRecyclerView?.addItemDecoration(listItemDecoration!!)
        currentNewsfeedPage = 0
        // The content type matches the one createInstance stored under "newsfeedContentType".
        loadingStateAdapter = if(isSavedJobs) LoadingStateAdapterK(requireContext(), FeedContentType.JOB_VIBE_SAVED_JOBS, careerCornerJobsRecyclerViewAdapter!!)
            else LoadingStateAdapterK(requireContext(), FeedContentType.JOB_VIBE_ALL_JOBS, careerCornerJobsRecyclerViewAdapter!!)

        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!)
        // The first page loads with INIT_LOADING before pagination and the refresh listener are
        // attached.
        loadNewContent(true, LoadingStateAdapterK.State.INIT_LOADING)

        setupPagination(binding?.concatRecyclerView)

        // Each app bar is passed only when the activity or parent fragment has the expected type;
        // otherwise null is passed.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(
            binding?.concatRecyclerView,
            RefreshDecoratorHelper.ORIENTATION_VERTICAL,
            (requireActivity() as? NavigationFeedActivityK)?.getAppBarLayout(),
            (parentFragment as? CareerCornerJobsPagerFragment)?.getAppBarLayout()
        )
        // Pull-to-refresh reloads from page 0 in REFRESH state. notifyRefreshComplete is the
        // method that ends the indicator.
        refreshDecor?.setRefreshListener(object : RefreshListener {
                override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                    loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
                }
            })
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    override fun getResultCountText(): String {
        return ""
    }

    override fun clearItemsinRecyclerViewAdapter() {

    }

    private fun getAllJobs(page: Int, clearList: Boolean) {
        // The request is made on the IO scheduler and its results arrive on the main thread, so
        // adapter updates and the guard flag are only touched on the UI thread.
        ApiClientOAuthK.getAllJobs(page, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JobVibeList> {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(jobVibes: JobVibeList) {
                    careerCornerJobsRecyclerViewAdapter!!.setItems(jobVibes.list!!, clearList)
                    // More pages exist while the loaded page is below lastPageInt, and missing
                    // meta counts as 0. For example, page 1 with lastPageInt 3 gives true, and
                    // page 3 gives false.
                    newsFeedHasMoreItemsThanLoaded = page < (jobVibes.meta?.lastPageInt ?: 0)

                    // Posting the reset delays it until after work already queued on the view's
                    // handler, so scroll callbacks raised while the new items lay out still see a
                    // request in progress.
                    binding?.concatRecyclerView?.post {
                        requestInProgress = false
                    }
                }

                // On failure only the guard is released; the list and the more-items flag stay as
                // they were.
                override fun onError(e: Throwable) {
                    requestInProgress = false
                }

                override fun onComplete() {
                }
            })
    }

    private fun getSavedJobs(page: Int, clearList: Boolean) {
        // A false isJobVibeSearchBestMatch selects getBestVibeJobs and a true one selects
        // getBestScoreJobs. currentNewsfeedPage equals page here because loadNewContent passes it
        // in.
        val observable = if(!AppDataHolder.getInstance().isJobVibeSearchBestMatch) ApiClientOAuthK.getBestVibeJobs(currentNewsfeedPage)
            else ApiClientOAuthK.getBestScoreJobs(currentNewsfeedPage)

        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JobVibeList> {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(jobVibes: JobVibeList) {
                    // The id -999 item is inserted only at the top of a non-empty first page, so
                    // an empty result stays empty.
                    if(page == 0 && !jobVibes.list.isNullOrEmpty()) {
                        // Prepend a placeholder item to the first page
                        jobVibes.list?.add(0, CareerCornerJob().apply {
                            id = -999
                        })
                    }

                    careerCornerJobsRecyclerViewAdapter?.setItems(jobVibes.list!!, clearList)
                    // The more-pages check uses the server's page numbers, so the inserted item
                    // does not affect it.
                    newsFeedHasMoreItemsThanLoaded = page < (jobVibes.meta?.lastPageInt ?: 0)

                    binding?.concatRecyclerView?.post {
                        requestInProgress = false
                    }
                }

                override fun onError(e: Throwable) {
                    requestInProgress = false
                }

                override fun onComplete() {
                }
            })
    }

    fun notifyRefreshComplete() {
        refreshDecor?.notifyRefreshComplete()
    }

    // Reloads the saved jobs when their sort order was changed elsewhere in the app:
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "JOB_VIBE_JOBS_ORDER_UPDATED" ->
                if (isSavedJobs) {
                    // An intData of 2 maps to true and any other value to false. Content reloads
                    // only if the stored value actually changes, so a repeated event with the same
                    // order does nothing. For example, intData 2 while the flag is false sets it
                    // to true and reloads through getBestScoreJobs.
                    val newValue = messageEvent.intData == 2
                    if(AppDataHolder.getInstance().isJobVibeSearchBestMatch != newValue) {
                        AppDataHolder.getInstance().isJobVibeSearchBestMatch = messageEvent.intData == 2
                        loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
                    }
                }
        }
    }

    // Receive messages from other parts of the app (used for synchronizing CareerCornerJob state between all instances):
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: ContentCUDEvent) {
        // Only UPDATE operations on VIBE_JOB content are handled. They go to the sync method that
        // matches this instance's list kind, and all other events are ignored.
        when (messageEvent.contentType) {
            ContentCUDEvent.ContentType.VIBE_JOB -> {
                if (messageEvent.operationType == ContentCUDEvent.OperationType.UPDATE) {
                    if (isSavedJobs) {
                        careerCornerJobsRecyclerViewAdapter?.synchronizeSavedJobsList(messageEvent.careerCornerJob, messageEvent.action)
                    } else {
                        careerCornerJobsRecyclerViewAdapter?.synchronizeAllJobsList(messageEvent.careerCornerJob, messageEvent.action)
                    }
                }
            }
            else -> {}
        }
    }

    companion object {
        private const val SAVED_JOBS = "SAVED_JOBS"

        /**
         * Stores the saved-jobs flag and also the matching FeedContentType under
         * "newsfeedContentType", so the two arguments always agree.
         */
        fun createInstance(isSavedJobs: Boolean) : CareerCornerJobListFragment {
            val fragment = CareerCornerJobListFragment()
            val args = Bundle()
            args.putBoolean(SAVED_JOBS, isSavedJobs)

            if(isSavedJobs)
                args.putSerializable("newsfeedContentType", FeedContentType.JOB_VIBE_SAVED_JOBS)
            else
                args.putSerializable("newsfeedContentType", FeedContentType.JOB_VIBE_ALL_JOBS)
            fragment.arguments = args

            return fragment
        }
    }
}
