/*
 * Shows a list of CareerCornerJob entries as job vibe rows in a RecyclerView. setJobVibes either
 * appends to or replaces the held list, then lets DiffUtil compare a snapshot of the earlier
 * contents with the new ones and send item-level updates. While the inherited state is
 * INIT_LOADING the adapter reports no rows at all.
 */
package de.gallenor.veed.community_content.ui.adapter.career

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.JobVibesCallback
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.JobVibeDashboardWidgetViewHolder
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class DashboardJobVibeAdapter : StateAdapterK() {

    private var jobs = ArrayList<CareerCornerJob>()

    init {
        setHasStableIds(true)
    }

    override fun getData(): ArrayList<*> = jobs

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_job_vibe_item, parent, false)
        return JobVibeDashboardWidgetViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as JobVibeDashboardWidgetViewHolder).setContent(jobs[position])
    }

    override fun getItemCount(): Int {
        // Zero rows are reported during initial loading even if jobs already holds entries, so
        // nothing is bound until the state leaves INIT_LOADING.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING) {
            0
        } else {
            jobs.size
        }
    }

    fun setJobVibes(newJobs: ArrayList<CareerCornerJob>, clearExisting: Boolean) {
        // The copy is taken before jobs is mutated, so the callback gets the earlier contents
        // separately from the changed list; with 3 old jobs, clearExisting false and 2 new jobs it
        // compares 3 against 5.
        val oldJobs = ArrayList(jobs)

        if (clearExisting) {
            jobs.clear()
        }
        jobs.addAll(newJobs)

        val diffCallback = JobVibesCallback(oldJobs, jobs)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)

        // The snapshot is only needed for the diff.
        oldJobs.clear()
    }
}
