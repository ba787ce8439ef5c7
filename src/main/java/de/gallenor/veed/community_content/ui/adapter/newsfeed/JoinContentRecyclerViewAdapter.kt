/*
 * Shows groups and courses as joinable rows that all use one JoinContentItemViewHolder layout,
 * with stable ids taken from each item's id. Groups can be appended or can replace the list, and
 * the change is applied through a DiffUtil update. Courses are set or appended with a full
 * refresh. While attached to a RecyclerView, the adapter listens on the default EventBus for Group
 * and Course events and copies the join state to the matching item on the main thread. Click
 * tracking goes to the search interface if one is set, otherwise to ApiClientDataLake under
 * trackingName.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.LeftSidebarDiffCallback
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.JoinContentItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.search.SearchCourseItemViewHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinContentRecyclerViewAdapter : StateAdapterK() {
    private val items: ArrayList<LeftSidebarItem> = ArrayList()
    var notificationId: Int? = null
    var searchTrackingInterface: SearchCourseItemViewHolder.SearchTrackingInterface? = null
    var trackingName: String? = null

    init {
        // With stable ids, getItemId must give each row a distinct id, so a group and a course
        // sharing an id would be treated as the same row.
        setHasStableIds(true)
    }

    fun setGroups(groups: List<Group>, replace: Boolean) {

        // Copies the list before any change, so DiffUtil can compare the previous contents with
        // the updated items.
        val newElementsArray = ArrayList(items)
        // With replace false, groups are appended: 3 existing plus 2 new gives 5 rows. With true,
        // only the 2 new groups remain.
        if (replace) {
            items.clear()
        }
        items.addAll(groups)
        val callback = LeftSidebarDiffCallback(newElementsArray, items)
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
        // Sends only the insert, remove and change notifications that the diff found, instead of
        // redrawing everything.
        result.dispatchUpdatesTo(this)
        newElementsArray.clear()
    }

    fun setCourses(courses: List<Course>) {
        items.clear()
        items.addAll(courses)
        // Courses get a full redraw; no diff is computed for them.
        notifyDataSetChanged()
    }

    fun addCourses(courses: List<Course>) {
        items.addAll(courses)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registering on attach and unregistering on detach means events arrive only while the
        // adapter is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    override fun getData(): ArrayList<*>? {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_join_content, parent, false)
        return JoinContentItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An item that is neither a Group nor a Course is left unbound and keeps whatever the
        // recycled holder showed.
        if (items[position] is Group) {
            (holder as JoinContentItemViewHolder).setContent(items[position] as Group)
        } else if (items[position] is Course) {
            (holder as JoinContentItemViewHolder).setContent(items[position] as Course)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    fun trackItemCLick(position: Int, category: String) {
        // The search interface takes priority, and trackingName is used only when no interface is
        // set; if neither is set, nothing is tracked.
        if (searchTrackingInterface != null) {
            searchTrackingInterface?.onCLickCourse(position)
        } else if (trackingName != null) {
            ApiClientDataLake.getInstance().trackDashboardItemCLick(trackingName!!, position.toString(), category)
        }
    }

    /**
     * EventBus calls this on the main thread for each posted Group, and the handler copies its
     * join flag to the listed group with the same id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(subscribableGroup: Group) {
        for (item in items) {
            if (item !is Group) {
                continue
            }
            val group: Group = item

            if (group.id == subscribableGroup.id) {
                group.setUserHasJoined(subscribableGroup.userHasJoined())
                // indexOf gives the position to refresh, and break stops after the first match.
                this.notifyItemChanged(items.indexOf(item))
                break
            }
        }
    }

    /**
     * Works like the Group handler but for courses: it checks only Course items and matches them
     * by id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(subscribableCourse: Course) {
        for (item in items) {
            if (item !is Course) {
                continue
            }
            val course: Course = item

            if (course.id == subscribableCourse.id) {
                course.userHasJoined = subscribableCourse.userHasJoined
                this.notifyItemChanged(items.indexOf(item))
                break
            }
        }
    }
}
