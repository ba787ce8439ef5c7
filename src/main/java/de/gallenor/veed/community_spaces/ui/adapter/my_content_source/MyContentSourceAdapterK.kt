/*
 * Lists a caller-supplied mix of Course and Group objects in one RecyclerView and supports drag
 * reordering through ItemTouchHelperAdapter. The adapter works on the caller's list itself, so
 * moves reorder that list in place. The getters then read the current order back out as separate
 * course or group lists, or as id lists. query is passed to each row as it is bound.
 */
package de.gallenor.veed.community_spaces.ui.adapter.my_content_source

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_spaces.R
import de.gallenor.veed.community_spaces.ui.viewHolder.MyContentSourceItemViewHolderK
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class MyContentSourceAdapterK(private val items: ArrayList<Any>)  : StateAdapterK(), ItemTouchHelperAdapter {
    /**
     * Passed to every row's setContent during binding. Changing it affects only rows bound
     * afterwards.
     */
    var query: String = ""

    /**
     * View type values returned by getItemViewType. Any item that is neither a Course nor a Group
     * gets type 0.
     */
    val COURSE_ITEM: Int = 1
    val GROUP_ITEM: Int = 3

    override fun getData(): ArrayList<*>? {
        return items
    }

    /**
     * Every view type uses the same layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_my_content_source_item, parent, false)
        return MyContentSourceItemViewHolderK(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Items of type 0 match neither branch, so their holder is left with whatever it showed
        // before.
        when (getItemViewType(position)) {
            COURSE_ITEM -> {
                val courseItem = holder as MyContentSourceItemViewHolderK
                val course: Course? = items[position] as? Course
                courseItem.setContent(course!!, query)
            }
            GROUP_ITEM -> {
                val groupItem = holder as MyContentSourceItemViewHolderK
                val group: Group? = items[position] as? Group
                groupItem.setContent(group!!, query)
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Out-of-range positions also fall through to 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (position in 0 until items.size) {
            if (items[position] is Course) {
                return COURSE_ITEM
            } else if (items[position] is Group) {
                return GROUP_ITEM
            }
        }
        return 0
    }

    /**
     * Swiping has no effect; this adapter never removes items.
     */
    override fun onItemDismiss(position: Int) {}

    /**
     * Moves only LeftSidebarItem entries, and only between positions of the same view type, so a
     * course cannot land in a group slot. With items [C1, C2, G1], moving 0 to 1 gives [C2, C1,
     * G1], while moving 1 to 2 is rejected because types 1 and 3 differ.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (this.items[fromPosition] is LeftSidebarItem &&
            getItemViewType(fromPosition) == getItemViewType(toPosition)) {
            // Removing and then inserting at toPosition leaves the item at index toPosition for
            // moves in either direction.
            val movedItem = items.removeAt(fromPosition) as LeftSidebarItem
            items.add(toPosition, movedItem)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Courses come out in their current order in items, including any drag moves.
     */
    fun getCourseList(): ArrayList<Course> {
        val courses: ArrayList<Course> = ArrayList()
        for (item in items) {
            if (item is Course) {
                courses.add(item)
            }
        }
        return courses
    }

    fun getGroupList(): ArrayList<Group> {
        val groups: ArrayList<Group> = ArrayList()
        for (item in items) {
            if (item is Group) {
                groups.add(item)
            }
        }
        return groups
    }

    /**
     * Ids are collected in the order of items after any moves, so they reflect the order the user
     * arranged.
     */
    fun getOrderedCourseListIds(): ArrayList<Int> {
        val courseIds: ArrayList<Int> = ArrayList()
        for (item in items) {
            if (item is Course) {
                courseIds.add(item.id)
            }
        }
        return courseIds
    }

    fun getOrderedGroupListIds(): ArrayList<Int> {
        val groupIds: ArrayList<Int> = ArrayList()
        for (item in items) {
            if (item is Group) {
                groupIds.add(item.id)
            }
        }
        return groupIds
    }
}
