/*
 * Feed row showing a horizontal carousel that invites the user to join groups or recommended
 * courses. Each setContent overload rebuilds the inner list. It sizes the RecyclerView, creates a
 * new JoinContentRecyclerViewAdapter wrapped in a LoadingStateAdapterK, installs the wrapper's
 * concat adapter and swaps the margin decoration. The groups overload fills the adapter at once
 * and shows a close button that posts a removal-dialog event on the EventBus. The no-argument
 * overload hides the close button and fills the adapter only when recommended courses arrive from
 * the API on the main thread. listItemDecoration is the only state kept between binds.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderNewsfeedNotificationItemJoinGroupBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.JoinContentRecyclerViewAdapter
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class JoinContentNotificationItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderNewsfeedNotificationItemJoinGroupBinding.bind(itemView)
    private val context: Context = itemView.context
    /**
     * The decoration added on the previous bind is kept here so it can be removed before a new one
     * is added. Otherwise each rebind would stack another 4dp margin.
     */
    private var listItemDecoration: MarginItemDecoration? = null

    /**
     * Runs once per holder. It only takes effect when the parent uses StaggeredGridLayoutManager
     * params.
     */
    init {
        // Span the whole row when placed in a staggered grid
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    fun setContent(groups: List<Group>) {
        val parms: ViewGroup.LayoutParams = binding.recyclerViewJoinContent.layoutParams
        // The group carousel is 176dp tall, converted to pixels for the current display density.
        parms.height = Ui_Utils.convertDpToPixel(
            176f, itemView.context
        ).toInt()
        binding.recyclerViewJoinContent.layoutParams = parms
        val joinContentRecyclerViewAdapter = JoinContentRecyclerViewAdapter()
        val loadingStateAdapter = LoadingStateAdapterK(
            itemView.context, FeedContentType.NONE, joinContentRecyclerViewAdapter
        )
        binding.textView9.text = itemView.context.getString(R.string.join_group_element_title)
        binding.imageView10.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ic_new_globe
            )
        )
        binding.recyclerViewJoinContent.layoutManager =
            VisibilityAwareLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The concat adapter from LoadingStateAdapterK is installed, not the content adapter
        // itself, so loading-state items and content share one list.
        binding.recyclerViewJoinContent.adapter = loadingStateAdapter.concatAdapter
        if (listItemDecoration != null) {
            binding.recyclerViewJoinContent.removeItemDecoration(listItemDecoration!!)
        }
        listItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(4f, itemView.context).toInt(), 0
        )
        binding.recyclerViewJoinContent.addItemDecoration(listItemDecoration!!)

        binding.closeImageView.visibility = View.VISIBLE
        // The event carries only a string key. Whoever subscribes on the default EventBus decides
        // what to show.
        binding.closeImageView.setOnClickListener { view: View? ->
            EventBus.getDefault().post(
                MessageEvent("OPEN_FEED_ITEM_TYPE_REMOVE_DIALOG")
            )
        }

        // Groups are handed over before the state switches to IDLE.
        joinContentRecyclerViewAdapter.setGroups(groups, true)
        loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)
    }

    fun setContent() {
        val params = binding.recyclerViewJoinContent.layoutParams
        // The course carousel is shorter than the group carousel: 120dp instead of 176dp.
        params.height = Ui_Utils.convertDpToPixel(
            120f, itemView.context
        ).toInt()
        binding.recyclerViewJoinContent.layoutParams = params
        val joinContentRecyclerViewAdapter = JoinContentRecyclerViewAdapter()
        val loadingStateAdapter = LoadingStateAdapterK(
            itemView.context, FeedContentType.NONE, joinContentRecyclerViewAdapter
        )
        binding.textView9.text = itemView.context.getString(R.string.join_course_element_title)
        binding.imageView10.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ic_new_course
            )
        )
        binding.recyclerViewJoinContent.layoutManager =
            VisibilityAwareLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewJoinContent.adapter = loadingStateAdapter.concatAdapter
        if (listItemDecoration != null) {
            binding.recyclerViewJoinContent.removeItemDecoration(listItemDecoration!!)
        }
        listItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(4f, itemView.context).toInt(), 0
        )
        binding.recyclerViewJoinContent.addItemDecoration(listItemDecoration!!)

        // The course variant hides the close button, so it cannot be dismissed from this row.
        binding.closeImageView.visibility = View.GONE

        // A new request starts on every bind. It runs on the io scheduler, and its results are
        // delivered on the main thread before they touch the adapter.
        ApiClientOAuthK.getRecommendedCourses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Course>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(list: List<Course>) {
                    // Each emitted list is passed to setCourses, and the state is then set to
                    // IDLE.
                    joinContentRecyclerViewAdapter.setCourses(list)
                    loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)
                }

                // Errors are ignored. The adapter gets no courses, and its state is never set to
                // IDLE.
                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }
}
