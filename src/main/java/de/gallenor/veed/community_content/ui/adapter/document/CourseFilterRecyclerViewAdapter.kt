/*
 * Shows course filters as a selectable list in which the entry with courseId -1 and the ordinary
 * courses exclude each other. setCourseFilters replaces the list and redraws every row. Each bound
 * holder installs a click listener that changes the shared CourseFilter objects in place and then
 * tells the adapter which rows to redraw. Checking the -1 entry unchecks every checked course, and
 * checking a course unchecks the -1 entry.
 */
package de.gallenor.veed.community_content.ui.adapter.document

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.filter.CourseFilter
import de.gallenor.veed.ui.viewHolder.SelectionViewHolderK

class CourseFilterRecyclerViewAdapter : RecyclerView.Adapter<CourseFilterRecyclerViewAdapter.CourseFilterViewHolderK>() {
    /**
     * Holders read this list directly inside their click listeners, so it must be the list
     * currently shown.
     */
    private var courseFilters: List<CourseFilter> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseFilterViewHolderK {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_selection_component, parent, false)
        return CourseFilterViewHolderK(view)
    }

    override fun onBindViewHolder(holder: CourseFilterViewHolderK, position: Int) {
        // With 5 filters, only position 4 gets isLast = true.
        val isLast = position == itemCount - 1
        holder.setContent(courseFilters[position], isLast)
    }

    override fun getItemCount(): Int = courseFilters.size

    fun setCourseFilters(courseFilters: List<CourseFilter>) {
        this.courseFilters = courseFilters
        notifyDataSetChanged()
    }

    /**
     * Inner class, so click listeners can reach the adapter's list and notify methods.
     */
    inner class CourseFilterViewHolderK(itemView: View) : SelectionViewHolderK(itemView, true, false) {
        fun setContent(courseFilter: CourseFilter, isLast: Boolean?) {
            setContent(courseFilter.courseName, courseFilter.isChecked, isLast!!)
            setWrapperOnClickListener(View.OnClickListener {
                // Clicking an already checked -1 entry leaves it checked; any other click toggles
                // the entry.
                if (courseFilter.courseId == -1 && courseFilter.isChecked) {
                    courseFilter.isChecked = courseFilter.isChecked
                    setSubscribeState(courseFilter.isChecked)
                } else {
                    courseFilter.isChecked = !courseFilter.isChecked
                    setSubscribeState(courseFilter.isChecked)
                }

                // After the -1 entry is checked, every checked course with a real id is cleared.
                if (courseFilter.isChecked && courseFilter.courseId == -1) {
                    for (otherCourseFilter in courseFilters) {
                        if (otherCourseFilter.isChecked && otherCourseFilter.courseId != -1) {
                            otherCourseFilter.isChecked = false
                        }
                    }
                }
                // After a real course is checked, any checked -1 entry is cleared.
                if (courseFilter.isChecked && courseFilter.courseId != -1) {
                    for (otherCourseFilter in courseFilters) {
                        if (otherCourseFilter.isChecked && otherCourseFilter.courseId == -1) {
                            otherCourseFilter.isChecked = false
                        }
                    }
                }

                // Clicking the -1 entry may have unchecked any number of rows, so the whole list
                // is redrawn.
                if (courseFilter.courseId == -1) notifyDataSetChanged() // Complete refresh
                else {
                    notifyItemChanged(0) // Refresh only the items that changed
                    notifyItemChanged(bindingAdapterPosition)
                }
            })
        }
    }
}
