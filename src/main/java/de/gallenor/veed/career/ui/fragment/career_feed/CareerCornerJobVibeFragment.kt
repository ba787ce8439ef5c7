/*
 * Shows job cards in a SwipePagerView and loads them page by page from ApiClientOAuthK.
 * setupRecyclerViewAdapter registers the pager's loadMore callback and requests page 1.
 * getVibeJobs skips the request while one is in flight or the last page has been reached;
 * otherwise it shows the loading views and hands the results to the pager on the main thread.
 * reloadCards resets the paging state and empties the pager before fetching again. While the
 * fragment is shown, it locks the activity's app bar and orientation and blocks horizontal
 * scrolling on the pager.
 */
package de.gallenor.veed.career.ui.fragment.career_feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.FragmentCareerJobVibeBinding
import de.gallenor.veed.career.ui.fragment.CareerCornerFeedPagerFragment
import de.gallenor.veed.career.ui.fragment.CareerFeedFragment
import de.gallenor.veed.entities.career.JobVibeList
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.view.swipeView.SwipePagerView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerCornerJobVibeFragment : CareerFeedFragment() {

    private var binding: FragmentCareerJobVibeBinding? = null
    /**
     * Page number sent to the API, counted from 1. loadMore raises it before the request, and
     * onError lowers it again.
     */
    private var currentPage = 1
    /**
     * Stays null until the first response arrives. Only true blocks fetching, so null and false
     * both allow loadMore.
     */
    private var lastPage: Boolean? = null
    /**
     * Set before each request and cleared in onNext or onError. This stops two page requests from
     * overlapping.
     */
    private var isLoadingNextPage = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCareerJobVibeBinding.inflate(layoutInflater)

        if (isPrimary) {
            initialize()
        }

        // Gives the pager a reference back to this fragment. It is set on every view creation
        // because each call inflates a new binding.
        binding?.swipePager?.jobVibeFragment = this
        return binding!!.root
    }

    /**
     * The locks follow the negated flag. When the fragment is shown (hidden false), the app bar,
     * orientation and pager scrolling are locked. When it is hidden, they are released.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        (requireActivity() as NavigationFeedActivityK).lockAppBarLayout(!hidden)
        (requireActivity() as NavigationFeedActivityK).lockOrientation(!hidden)
        binding?.swipePager?.setBlockHorizontalScroll(!hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        // Turns visibility into the hidden flag: visible true becomes onHiddenChanged(false),
        // which applies the locks.
        this.onHiddenChanged(!visible)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
    }

    /**
     * Applies the same locks as the shown state before the first load.
     */
    override fun setupRecyclerViewAdapter() {
        (requireActivity() as NavigationFeedActivityK).lockAppBarLayout(true)
        (requireActivity() as NavigationFeedActivityK).lockOrientation(true)

        binding?.swipePager?.setSwipePagerViewListener(object : SwipePagerView.SwipePagerViewListener {
            override fun positionChanged(position: Int) {
            }

            override fun loadMore() {
                // After page 1 returns with lastPage false, a loadMore raises currentPage to 2 and
                // fetches it. While a request is running, or once lastPage is true, nothing
                // changes.
                if (!isLoadingNextPage && lastPage != true) {
                    currentPage++
                    getVibeJobs()
                }
            }
        })

        currentPage = 1
        getVibeJobs()
    }

    /**
     * The flags are reset before getVibeJobs runs, because its guard would otherwise return early.
     * Passing true makes the first page replace any cards instead of being appended.
     */
    fun reloadCards() {
        lastPage = false
        isLoadingNextPage = false
        currentPage = 1
        binding?.swipePager?.setItems(ArrayList(), true)
        getVibeJobs(true)
    }

    private fun getVibeJobs(clearCurrentCards: Boolean = false) {
        if (lastPage == true || isLoadingNextPage) {
            return
        }

        isLoadingNextPage = true

        binding?.loadingProgress?.visibility = View.VISIBLE
        binding?.textViewLoadingLabel?.visibility = View.VISIBLE
        binding?.loadingProgress?.startAnimation()
        ApiClientOAuthK.getJobVibeSwipeJobs(currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JobVibeList> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(jobVibes: JobVibeList) {
                    // A response without meta counts as not the last page.
                    lastPage = jobVibes.meta?.lastPage ?: false

                    // A null or empty list leaves the current cards unchanged, but the loading
                    // state is still cleared below.
                    if (jobVibes.list != null && jobVibes.list!!.isNotEmpty()) {
                        binding?.swipePager?.setItems(jobVibes.list!!, clearCurrentCards)
                    }

                    binding?.loadingProgress?.visibility = View.GONE
                    binding?.textViewLoadingLabel?.visibility = View.GONE
                    binding?.loadingProgress?.stopAnimation()
                    isLoadingNextPage = false
                }

                override fun onError(e: Throwable) {
                    // Clearing the flag lets a later loadMore or reload retry. currentPage steps
                    // back so the failed page is requested again.
                    if (currentPage > 1) {
                        currentPage--
                    }
                    binding?.loadingProgress?.visibility = View.GONE
                    binding?.textViewLoadingLabel?.visibility = View.GONE
                    binding?.loadingProgress?.stopAnimation()
                    isLoadingNextPage = false
                }

                override fun onComplete() {}
            })
    }

    /**
     * This feed shows no result count.
     */
    override fun getResultCountText(): String {
        return ""
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>? {
        return null
    }

    /**
     * The cast throws if this fragment has no parent or a parent of another type. openJobBoard
     * below has the same requirement.
     */
    fun applyForJob() {
        (parentFragment as CareerCornerFeedPagerFragment).openJobs()
    }

    fun openJobBoard() {
        (parentFragment as CareerCornerFeedPagerFragment).openJobBoard()
    }

    /**
     * Paging is done by getVibeJobs, so this override does nothing.
     */
    override fun loadNewContent(firstLoad: Boolean, containerType: LoadingStateAdapterK.State?) {
        return
    }

    override fun clearItemsinRecyclerViewAdapter() {
        return
    }
}
