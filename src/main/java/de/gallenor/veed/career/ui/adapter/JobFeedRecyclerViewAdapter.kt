/*
 * Shows a list of Job entities in a RecyclerView on top of StateAdapterK, inflating one layout per
 * row and binding each job into a JobFeedItemViewHolder. setItems either replaces or appends to
 * the backing list, diffs it against a copy of the previous contents with JobDiffCallback,
 * dispatches the resulting change notifications, and then reports an idle or empty load state to
 * the owning fragment. getData, getItemCount and onBindViewHolder all read the same private list,
 * which only setItems and clearData change.
 */
package de.gallenor.veed.career.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.adapter.diffutil_callback.JobDiffCallback
import de.gallenor.veed.career.ui.fragment.JobsFeedFragment
import de.gallenor.veed.career.ui.viewHolder.JobFeedItemViewHolder
import de.gallenor.veed.entities.career.Job
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class JobFeedRecyclerViewAdapter(private var feedFragment: JobsFeedFragment?) : StateAdapterK() {

    private var jobs: ArrayList<Job> = arrayListOf()
    override fun getData(): ArrayList<out Any> {
        return jobs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobFeedItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.viewholder_job_feed,
            parent,
            false
        )
        return JobFeedItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentViewHolder = holder as JobFeedItemViewHolder
        val content = jobs[position]
        // The cast throws ClassCastException if the item view's context is not an Activity.
        val activity = holder.itemView.context as Activity
        contentViewHolder.setContent(content, activity, false)
    }

    override fun getItemCount(): Int {
        return jobs.size
    }

    /**
     * Empties the list in place; unlike setItems it sends no change notification and leaves the
     * fragment's load state as it was.
     */
    fun clearData() {
        jobs.clear()
    }


    fun setItems(newJobs: List<Job>, shouldClearLoadedNotifications: Boolean) {
        // The copy is taken before any change so DiffUtil compares before and after. For example,
        // with 10 jobs loaded, appending 5 yields 5 insertions at positions 10 to 14, while a full
        // reload with 3 compares the 10 old jobs against 3 new ones.
        val oldJobs: ArrayList<Job> = ArrayList(jobs)

        if (shouldClearLoadedNotifications)
            // On a full reload only `newJobs` remain; otherwise they are appended after the
            // items already loaded.
            jobs = arrayListOf()

        jobs.addAll(newJobs)

        // diff utils
        val diffResult = DiffUtil.calculateDiff(
            JobDiffCallback(
                oldJobs,
                jobs
            )
        )
        // Dispatched only after the list holds the new contents, so getItemCount agrees with the
        // notifications.
        diffResult.dispatchUpdatesTo(this)
        oldJobs.clear()



        // Any job gives IDLE and an empty list gives EMPTY; with no fragment nothing is reported.
        feedFragment?.setLoadState(
            if (jobs.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
    }
}
