package de.gallenor.veed.career.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.adapter.diffutil_callback.CareerCornerJobDiffCallback
import de.gallenor.veed.career.ui.fragment.job_section.CareerCornerJobListFragment
import de.gallenor.veed.career.ui.viewHolder.JobVibeJobCardViewHolder
import de.gallenor.veed.career.ui.viewHolder.JobVibeJobsOrderItemViewHolder
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

/**
 * Adapter for the list of jobs displayed in the career corner
 */
class CareerCornerJobsRecyclerViewAdapter(private var areSavedJobs: Boolean, var fragment: Fragment) : StateAdapterK() {

    companion object {
        const val HEADER = 0
        const val JOB = 1
    }

    private var displayedJobs = ArrayList<CareerCornerJob>()

    override fun getData(): ArrayList<*> {
        return displayedJobs
    }
    private var jobIDs = HashSet<Int>()


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val start = System.currentTimeMillis()

        if(i == HEADER){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_job_vibe_jobs_order_item, parent, false)
            return JobVibeJobsOrderItemViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_job_vibe_job_card, parent, false)
        return JobVibeJobCardViewHolder(view)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val start = System.currentTimeMillis()

        if(getItemViewType(i) == HEADER){
            (holder as JobVibeJobsOrderItemViewHolder).setContent(AppDataHolder.getInstance().isJobVibeSearchBestMatch)
        } else {
            (holder as JobVibeJobCardViewHolder).setContent(displayedJobs[i], i, this)
        }

        Log.v("XXX", "inflation ${holder.javaClass.simpleName} ${System.currentTimeMillis() - start}")
    }

    override fun getItemCount() = displayedJobs.size

    override fun getItemViewType(i: Int): Int {
        // Header rows are jobs whose id is -999. The size check keeps positions past the list end
        // from indexing out of bounds; they count as JOB.
        if(displayedJobs.size > i && displayedJobs[i].id != null  && displayedJobs[i].id == -999){
            return HEADER
        }
        return JOB
    }

    /**
     * The header listens to the event bus only while attached. Registration and unregistration
     * must stay paired.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if(holder is JobVibeJobsOrderItemViewHolder){
            holder.registerEventBus()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if(holder is JobVibeJobsOrderItemViewHolder){
            holder.unregisterEventBus()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Set the list of jobs to be displayed
     * @param newJobs The list of jobs to be displayed
     */
    fun setItems(newJobs: List<CareerCornerJob>, compareByID: Boolean){
        // Snapshot taken before any change, so DiffUtil can compare the old list with the new one.
        val oldDataSet = ArrayList(displayedJobs)

        // With compareByID the list and the id set are rebuilt from scratch. Otherwise new jobs
        // are appended and ids already shown are skipped.
        if(compareByID) {
            displayedJobs = ArrayList()
            jobIDs.clear()
        }

        val newJobsWithoutDuplicates = removeDuplicates(newJobs)

        displayedJobs.addAll(newJobsWithoutDuplicates)

        // The diff runs against the snapshot. Dispatching it, rather than a full refresh, lets
        // RecyclerView animate only the changed rows.
        val diffCallback = CareerCornerJobDiffCallback(oldDataSet, displayedJobs)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)
        oldDataSet.clear()

        // A list that ends up empty switches the fragment to EMPTY. Any row, including a lone
        // header, keeps it IDLE.
        if(fragment is CareerCornerJobListFragment) {
            (fragment as CareerCornerJobListFragment).setLoadState(if (displayedJobs.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
            (fragment as CareerCornerJobListFragment).notifyRefreshComplete()
        }

    }

    /**
     * Remove duplicates from the list of jobs
     * @param newJobs The list of jobs to be displayed
     * @return The list of jobs without duplicates
     */
    private fun removeDuplicates(newJobs: List<CareerCornerJob>): ArrayList<CareerCornerJob>{
        val newJobsWithoutDuplicates = ArrayList<CareerCornerJob>()
        for(job in newJobs){
            // The first job with a given id wins and later ones are dropped. Ids must be non-null
            // because of id!!.
            if(!jobIDs.contains(job.id)) {
                jobIDs.add(job.id!!)
                newJobsWithoutDuplicates.add(job)
            }
        }
        return newJobsWithoutDuplicates
    }

    /**
     * Synchronize saved jobs list with saved action on different fragment
     * @param job The job that is saved
     * @param action The action that is performed on the job (1 = saved, otherwise removed)
     */
    fun synchronizeSavedJobsList(job: CareerCornerJob, action: Int){
        var oldDataSet = ArrayList(displayedJobs)

        if (action == 1){
            // Saving into an empty list first adds the -999 header placeholder, so the saved job
            // lands below it.
            if(oldDataSet.size == 0){
                val headerJob = CareerCornerJob()
                headerJob.id = -999
                oldDataSet.add(headerJob)
            }

            // Index 1 assumes position 0 is always the header. A copy is inserted so later changes
            // to the caller's job do not leak into this list.
            oldDataSet.add(1, job.createCopy())

        } else {

            // Matched by id, because the displayed entry may be a different instance than the one
            // passed in.
            val jobToDelete = displayedJobs.firstOrNull { it.id == job.id }

            if (jobToDelete != null) {
                oldDataSet.remove(jobToDelete)
                // Only the header is left, so everything is cleared and the empty state shows
                // instead of a bare header.
                if(oldDataSet.size == 1){
                    oldDataSet.clear()
                }
            }
        }

        if(AppDataHolder.getInstance().isJobVibeSearchBestMatch) {
            // false sorts before true, so the -999 header stays first and the jobs follow by
            // descending score.
            val comparator = compareBy<CareerCornerJob> { it.id == null || it.id != -999 }
                .thenByDescending { it.score }

            oldDataSet = ArrayList(oldDataSet.sortedWith(comparator))
        }

        // Passing true resets jobIDs. Without it, every job already shown would be dropped as a
        // duplicate.
        setItems(oldDataSet, true)
    }

    /**
     * Action performed on job card in different fragment from Saved Jobs
     * @param job The job that was clicked
     * @param action The action that is performed on the job
     */
    fun synchronizeAllJobsList(job: CareerCornerJob, action: Int) {
        val jobToUpdate = displayedJobs.firstOrNull { it.id == job.id }

        // Updates the entry in place and redraws only when the action actually changed.
        if (jobToUpdate != null && jobToUpdate.action != action) {
            val index = displayedJobs.indexOf(jobToUpdate)

            jobToUpdate.action = action
            notifyItemChanged(index)
        }
    }

    /**
     * Set the visible items to track
     * @param start The position of the first visible item
     * @param end The position of the last visible item
     */
    fun setVisibleItemsToTrack(start: Int, end: Int) {
        // The range is inclusive. Positions past the list and the header row are not tracked.
        for (i in start..end) {
            if(displayedJobs.size <= i || (displayedJobs[i].id != null  && displayedJobs[i].id == -999)){
                continue
            }

            AppDataHolder.getInstance().addJobIdToTrack(displayedJobs[i].id!!)
        }
    }
}
