/*
 * Shows all course search results in one single row. The adapter reports at most one item, and
 * that row's view holder gets the whole course list plus a flag saying whether more results exist.
 * setCourses stores the courses and that flag, then redraws. setStatus hides the row while the
 * state is INIT_LOADING. Until setCourses is first called, courses is null and the adapter is
 * empty.
 */
package de.gallenor.veed.community_content.ui.adapter.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.search.SearchCourseItemViewHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.search.CourseSearchResult
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class GlobalSearchCourseItemAdapter : StateAdapterK() {

    private var courses: ArrayList<Course>? = null
    private var hasMore = false

    // A single placeholder entry stands for the whole course list
    override fun getData(): ArrayList<*>? {
        // Null means no result has been set yet. After any setCourses call, even one with zero
        // courses, the list is non-null and this returns one entry.
        return if (courses == null) {
            ArrayList<Any>()
        } else {
            val data: ArrayList<Any> = ArrayList()
            data.add(1)
            data
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_search_course_item, parent, false)
        return SearchCourseItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchCourseItemViewHolder).setContent("", courses ?: ArrayList(), hasMore)
    }

    fun setCourses(courseSearchResult: CourseSearchResult?) {
        // A null result or a missing pagination counts as no more results. A null result still
        // leaves courses as a non-null empty list, so the row is shown.
        hasMore = courseSearchResult?.pagination?.isHasMore ?: false
        // The courses are copied into a new ArrayList, so later changes to the result's own list
        // do not change what this adapter holds.
        courses = ArrayList(courseSearchResult?.courses ?: ArrayList())
        notifyDataSetChanged()
    }

    override fun setStatus(state: LoadingStateAdapterK.State) {
        var shouldUpdate = false
        if (state == LoadingStateAdapterK.State.INIT_LOADING) {
            shouldUpdate = true
        }

        // The old state is checked before it is overwritten below. Only entering or leaving
        // INIT_LOADING changes getItemCount between 0 and 1, so only those changes need a redraw.
        if (this.state == LoadingStateAdapterK.State.INIT_LOADING) {
            shouldUpdate = true
        }

        this.state = state
        if (shouldUpdate) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        if (state == LoadingStateAdapterK.State.INIT_LOADING) {
            return 0
        }
        return if (this.courses == null) {
            0
        } else {
            1
        }
    }
}
