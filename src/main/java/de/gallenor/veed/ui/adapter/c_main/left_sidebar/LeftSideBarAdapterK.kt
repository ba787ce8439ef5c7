/*
 * Backs the left sidebar list, which mixes Course, Group and CollapseItem entries in one list.
 * Each entry's class sets its view type, and the view type picks the layout and holder to build
 * and the setContent overload used to bind. Courses and groups share one layout and holder class,
 * while collapse entries use their own. Rows can be dragged through the item-touch callbacks,
 * which reorder the shared list in place, and the two id getters then read courses and groups back
 * out in their current order.
 */
package de.gallenor.veed.ui.adapter.c_main.left_sidebar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.CollapseItem
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.view.navigation.LeftSidebarNavigationViewK
import de.gallenor.veed.ui.viewHolder.left_sidebar.CollapseItemViewHolderK
import de.gallenor.veed.ui.viewHolder.left_sidebar.LeftSidebarItemViewHolderK

class LeftSideBarAdapterK(
    private val leftSidebarNavigationView: LeftSidebarNavigationViewK,
    private val parentActivity: NavigationFeedActivityK,
    private val items: ArrayList<Any>,
) : StateAdapterK(), ItemTouchHelperAdapter {

    /**
     * These are the view-type codes. Entries of any other class, and out-of-range positions, get
     * 0, which falls through to the list-item holder.
     */
    val COURSE_ITEM: Int = 1
    private val COLLAPSE_ITEM: Int = 2
    private val GROUP_ITEM: Int = 3

    override fun getData(): ArrayList<out Any?>? {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return when (viewType) {
            COURSE_ITEM -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.viewholder_left_sidebar_list_item, parent, false)
                LeftSidebarItemViewHolderK(itemView, parentActivity, leftSidebarNavigationView)
            }
            COLLAPSE_ITEM -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.viewholder_collapse_item, parent, false)
                CollapseItemViewHolderK(itemView, leftSidebarNavigationView)
            }
            GROUP_ITEM -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.viewholder_left_sidebar_list_item, parent, false)
                LeftSidebarItemViewHolderK(itemView, parentActivity, leftSidebarNavigationView)
            }
            else -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.viewholder_left_sidebar_list_item, parent, false)
                LeftSidebarItemViewHolderK(itemView, parentActivity, leftSidebarNavigationView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder cast matches the holder built for the same class in onCreateViewHolder.
        // Entries of any other class are left unbound.
        if (items[position] is Course) {
            (holder as LeftSidebarItemViewHolderK).setContent(items[position] as Course)
        } else if (items[position] is Group) {
            (holder as LeftSidebarItemViewHolderK).setContent(items[position] as Group)
        } else if (items[position] is CollapseItem) {
            (holder as CollapseItemViewHolderK).setContent(items[position] as CollapseItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position >= 0 && items.size > position) {
            if (items[position] is Course) {
                return COURSE_ITEM
            } else if (items[position] is Group) {
                return GROUP_ITEM
            } else if (items[position] is CollapseItem) {
                return COLLAPSE_ITEM
            }
        }

        return 0
    }

    /**
     * A move happens only for LeftSidebarItem entries whose target slot has the same view type, so
     * courses stay among courses and groups among groups. Removing first and then inserting at
     * toPosition leaves the entry at that index. For example, moving from 2 to 4 shifts the
     * entries at 3 and 4 down to 2 and 3 and places the moved entry at 4.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (items[fromPosition] is LeftSidebarItem &&
            getItemViewType(fromPosition) == getItemViewType(toPosition)) {
            items.add(
                toPosition,
                items.removeAt(fromPosition) as LeftSidebarItem
            )
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun onItemDismiss(position: Int) {

    }

    /**
     * Ids come out in list order, so after drag moves they follow the order the user arranged.
     */
    fun getOrderedCourseListIds(): ArrayList<Int> {
        val listOfIds = ArrayList<Int>()
        for (item in items) {
            if (item is Course) {
                listOfIds.add((item as Course).id)
            }
        }
        return listOfIds
    }

    fun getOrderedGroupListIds(): ArrayList<Int> {
        val listOfIds = ArrayList<Int>()
        for (item in items) {
            if (item is Group) {
                listOfIds.add((item as Group).id)
            }
        }
        return listOfIds
    }

}
