/*
 * Shows a full-width dashboard card with a horizontal list of recommended courses loaded through
 * ApiClientOAuthK. setContent resets the card to its skeleton state, builds a new adapter chain
 * and margin decoration, then subscribes on the io scheduler and handles the result on the main
 * thread. A non-empty result fills the adapter, starts the skeleton-to-list fade in displayItem
 * and reports an impression with the course ids. An empty result or an error calls removeItem.
 * coursesDisposable holds the running request so the next setContent call can cancel it first.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderDashboardJoinCourseBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.JoinContentRecyclerViewAdapter
import de.gallenor.veed.entities.course.Course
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

class DashboardJoinCourseItemViewHolder(itemView: View) : DashboardViewHolder(itemView) {

    private var context = itemView.context

    val binding: ViewholderDashboardJoinCourseBinding

    private var listItemDecoration: MarginItemDecoration? = null

    /**
     * Set in onSubscribe and disposed at the start of setContent, so a late response from an
     * earlier binding of this recycled holder cannot fill the list or remove the card.
     */
    private var coursesDisposable: Disposable? = null


    init {
        binding = ViewholderDashboardJoinCourseBinding.bind(itemView)

        // The safe cast leaves other layout params untouched; inside a staggered grid the card is
        // made to span every column.
        val layoutParams = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = true
        binding.skeletonView.visibility = View.VISIBLE

        binding.title.text = context.getString(R.string.join_course_element_title,
            Ui_Utils.getBackToSchoolString(itemView.context, Ui_Utils.Companion.BtsType.COURSE, true))
    }

    fun setContent(notificationId: Int) {
        // Cancels the previous request before anything is reset, so only the request started below
        // can reach the callbacks.
        coursesDisposable?.dispose()
        binding.title.text = context.getString(R.string.join_course_element_title,
            Ui_Utils.getBackToSchoolString(itemView.context, Ui_Utils.Companion.BtsType.COURSE, true))

        // Resets both alphas because a recycled holder may still show the list at full alpha from
        // an earlier fade; the skeleton starts opaque and the list transparent.
        binding.skeletonView.visibility = View.VISIBLE
        binding.skeletonView.alpha = 1f
        binding.recyclerView.alpha = 0f
        binding.skeletonView.toggleAnimation(true)

        // A new adapter on each call means courses from an earlier binding never mix with the new
        // result.
        val contentRecyclerViewAdapter = JoinContentRecyclerViewAdapter()
        contentRecyclerViewAdapter.trackingName = "recommended_course_view"
        val loadingStateAdapter = LoadingStateAdapterK(itemView.context, FeedContentType.NONE, contentRecyclerViewAdapter)
        loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)

        binding.recyclerView.layoutManager = VisibilityAwareLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = loadingStateAdapter.concatAdapter

        // The old decoration is removed before the new one is added; otherwise each rebind would
        // stack another 4 dp margin.
        listItemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
        listItemDecoration = MarginItemDecoration(Ui_Utils.convertDpToPixel(4.0f, itemView.context).toInt(), 0)
        binding.recyclerView.addItemDecoration(listItemDecoration!!)

        ApiClientOAuthK.getRecommendedCourses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Course>> {
                override fun onSubscribe(disposable: Disposable) {
                    coursesDisposable = disposable
                }
                override fun onNext(recommendedCourses: List<Course>) {
                    // An empty list counts as nothing to show, and the card is taken out just as
                    // on an error.
                    if (recommendedCourses.isNotEmpty()) {
                        contentRecyclerViewAdapter.setCourses(recommendedCourses)
                        displayItem()

                        // Ids are gathered in the order the courses arrived and passed with the
                        // notification id to the impression tracking.
                        val listIds = ArrayList<Int>()

                        for (course in recommendedCourses) {
                            listIds.add(course.id)
                        }

                        trackImpression(notificationId, listIds)
                    } else {
                        removeItem(notificationId)
                    }
                }
                // Any failure removes the card, so no skeleton is left spinning.
                override fun onError(throwable: Throwable) {
                    removeItem(notificationId)
                }
                override fun onComplete() {}
            })
    }

    /**
     * After a 150 ms delay, a 350 ms animator runs a value v from 0 to 1, with skeleton alpha 1 -
     * v and list alpha v. At v = 0.25 the skeleton shows at 0.75 and the list at 0.25. Both
     * listeners fire: the first makes both views visible at the start, and the second stops the
     * skeleton and hides it at the end.
     */
    override fun displayItem() {
        binding.recyclerView.postDelayed({
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener {
                binding.skeletonView.alpha = 1 - it.animatedValue as Float
                binding.recyclerView.alpha = it.animatedValue as Float
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.skeletonView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    binding.skeletonView.toggleAnimation(false)
                    binding.skeletonView.visibility = View.GONE
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            valueAnimator.duration = 350L

            valueAnimator.start()
        }, 150)
    }


    override fun refreshContent() {}
}
