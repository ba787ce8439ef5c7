/*
 * Builds a horizontal strip of jobs on the dashboard. It pages through the job API until it has up
 * to ten items of type "job", appends a footer entry, passes the list to DashboardJobVibeAdapter
 * and crossfades from a skeleton placeholder to the list. setContent resets the paging state held
 * in tempPage, tempJobList and trackedJobs and then calls getJobs, which calls itself again for
 * each further page. refreshContent repeats this with refresh set. Each finished load sends one
 * impression for the whole list, and scrolling sends one impression per job the first time it
 * becomes visible. An empty first page or a failed request removes the tile.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderDashboardJobVibeBinding
import de.gallenor.veed.community_content.ui.adapter.career.DashboardJobVibeAdapter
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.entities.career.JobVibeList
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DashboardItemJobVibeViewHolder(itemView: View) : DashboardViewHolder(itemView) {

    val binding: ViewholderDashboardJobVibeBinding =
        ViewholderDashboardJobVibeBinding.bind(itemView)
    var tempPage = 0
    private var context = itemView.context
    val adapter = DashboardJobVibeAdapter()
    var tempJobList = ArrayList<CareerCornerJob>()
    /**
     * Job ids already sent as individual impressions; cleared on each setContent, so a refresh can
     * report the same jobs again.
     */
    private val trackedJobs = HashSet<Int>()
    private var layoutManager: VisibilityAwareLinearLayoutManager? = null
    private var jobsDisposable: Disposable? = null

    private var listItemDecoration: MarginItemDecoration? = null

    init {
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true

        binding.skeletonView.isVisible = true
        layoutManager = VisibilityAwareLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        
        binding.recyclerView.layoutManager = layoutManager

        // The job adapter is wrapped so the strip is shown through the loading-state concat
        // adapter, starting in the idle state.
        val loadingStateAdapter = LoadingStateAdapterK(
            itemView.context,
            FeedContentType.NONE,
            adapter,
            false
        )
        loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)
        binding.recyclerView.adapter = loadingStateAdapter.concatAdapter
    }


    fun setContent(
        notificationId: Int,
        refresh: Boolean
    ) {
        this.notificationId = notificationId

        binding.skeletonView.toggleAnimation(true)

        // The previous decoration is removed before a new one is added, so repeated setContent
        // calls do not stack the 4 dp margins.
        if (listItemDecoration != null) {
            binding.recyclerView.removeItemDecoration(listItemDecoration!!)
        }

        val marginPx = Ui_Utils.convertDpToPixel(4f, itemView.context).toInt()
        listItemDecoration = MarginItemDecoration(marginPx, 0)

        binding.recyclerView.addItemDecoration(listItemDecoration!!)

        // Any request still running is disposed before the state is cleared, so a late page from
        // an earlier load cannot add jobs to the new list.
        jobsDisposable?.dispose()
        tempJobList.clear()
        trackedJobs.clear()
        tempPage = 0

        getJobs(refresh)

        // Every scroll checks the visible range for jobs that have not been reported yet.
        binding.recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            checkTrackJobItems()
        }
    }

    private fun checkTrackJobItems() {
        // Both positions come from the layout manager, which is set in init, so the null returns
        // only guard the nullable type.
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: return
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: return
        trackVisibleJobs(firstVisibleItemPosition, lastVisibleItemPosition)
    }

    private fun getJobs(refresh: Boolean) {
        // Requests page tempPage; the page counter advances only in onNext, so each call fetches
        // the next page after the last one handled.
        ApiClientOAuthK.getAllJobs(tempPage, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JobVibeList> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so that the next setContent can cancel this request.
                    jobsDisposable = d
                }

                override fun onNext(t: JobVibeList) {
                    // Only an empty or missing list on page 0 removes the tile. On later pages an
                    // empty list still passes this test, so the jobs already collected get shown.
                    if (!t.list.isNullOrEmpty() || this@DashboardItemJobVibeViewHolder.tempPage != 0) {
                        this@DashboardItemJobVibeViewHolder.filterCards(t.list ?: ArrayList())

                        // Fetches the next page while fewer than 10 jobs are collected and the
                        // current page is below the reported last page. A missing meta counts as
                        // 0.
                        if (this@DashboardItemJobVibeViewHolder.tempJobList.size < 10 && this@DashboardItemJobVibeViewHolder.tempPage < (t.meta?.lastPageInt ?: 0)) {
                            // Example: page 0 brings 4 jobs and meta reports last page 3, so page
                            // 1 is fetched next. Paging stops once 10 jobs are held or the last
                            // page has been read.
                            this@DashboardItemJobVibeViewHolder.tempPage++

                            this@DashboardItemJobVibeViewHolder.getJobs(refresh)
                            return
                        } else {
                            val ids = ArrayList<Int>()
                            for (card in this@DashboardItemJobVibeViewHolder.tempJobList) {
                                // The bulk impression is built before the footer is added, so it
                                // holds only real job ids.
                                ids.add(card.id!!)
                            }

                            trackImpression(this@DashboardItemJobVibeViewHolder.notificationId, ids)

                            val footer = CareerCornerJob()
                            // Id -1 marks the footer entry, which is the last item in the list;
                            // trackVisibleJobs skips it.
                            footer.id = -1
                            this@DashboardItemJobVibeViewHolder.tempJobList.add(this@DashboardItemJobVibeViewHolder.tempJobList.size, footer)

                            if (!refresh) {
                                this@DashboardItemJobVibeViewHolder.adapter.setJobVibes(this@DashboardItemJobVibeViewHolder.tempJobList, true)
                                // Only a first load runs the crossfade; a refresh keeps the strip
                                // already shown and jumps it back to the start.
                                displayItem()
                            } else {
                                this@DashboardItemJobVibeViewHolder.adapter.setJobVibes(
                                    this@DashboardItemJobVibeViewHolder.tempJobList,
                                    true
                                )
                                binding.recyclerView.scrollToPosition(0)
                            }
                        }
                    } else {
                        this@DashboardItemJobVibeViewHolder.removeItem(this@DashboardItemJobVibeViewHolder.notificationId)
                    }
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    // A failed request removes the tile just like an empty first page does.
                    this@DashboardItemJobVibeViewHolder.removeItem(this@DashboardItemJobVibeViewHolder.notificationId)
                }
            })
    }

    private fun filterCards(cards: ArrayList<CareerCornerJob>) {
        for (card in cards) {
            // Items of any other type are dropped, and the loop stops once ten jobs are held, even
            // in the middle of a page.
            if (card.type == "job") {
                if (tempJobList.size < 10) {
                    tempJobList.add(card)
                } else {
                    break
                }
            }
        }
    }

    private fun trackVisibleJobs(index: Int, lastVisibleItemPosition: Int) {
        for (position in index..lastVisibleItemPosition) {
            // Adapter positions are used as indices into tempJobList. getOrNull skips positions
            // that have no entry, such as one added by the concat adapter past the end.
            val job = tempJobList.getOrNull(position)
            if (job?.id == null || job.id == -1 || trackedJobs.contains(job.id)) {
                continue
            }

            ApiClientDataLake.getInstance().trackDashboardNewsfeedImpression(
                job.id.toString(),
                "job_vibe_widget_impression_individual_job"
            )
            // Recording the id here makes each job report only once per load, however often it
            // scrolls back into view.
            job.id?.let { trackedJobs.add(it) }
        }
    }

    override fun displayItem() {
        // The fade starts 150 ms after the list is set, and then runs for 350 ms. Over that time
        // the skeleton's alpha goes from 1 to 0 while the list's goes from 0 to 1, for example 0.7
        // and 0.3 at 30 percent.
        binding.recyclerView.postDelayed({

            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener {
                binding.skeletonView.alpha = 1f - it.animatedValue as Float
                binding.recyclerView.alpha = it.animatedValue as Float
            }
            valueAnimator.doOnStart {
                binding.skeletonView.isVisible = true
                binding.recyclerView.isVisible = true
            }
            valueAnimator.doOnEnd {
                // Once the fade ends, the skeleton's animation is stopped and it is hidden, so it
                // no longer covers the list.
                binding.skeletonView.toggleAnimation(false)
                binding.skeletonView.isVisible = false
            }
            valueAnimator.duration = 350
            valueAnimator.start()
        },150)
    }

    override fun refreshContent() {
        // Does nothing until setContent has set a notification id; after that it reloads from page
        // 0 with refresh set.
        notificationId?.apply {
            setContent(this, true)
        }
    }
}
