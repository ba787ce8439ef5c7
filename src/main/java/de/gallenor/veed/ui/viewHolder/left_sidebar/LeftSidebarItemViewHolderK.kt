/*
 * Binds one course or group entry of the left sidebar list: it shows the name, an unread badge
 * when the notification count is positive, and a drag handle unless the sidebar search is active.
 * Tapping the entry sets the count to zero, hides the badge, closes the activity's quick links and
 * navigates to the course or group feed for that entry's content source. The three-argument
 * constructor first delegates to the one-argument one, which binds the layout, and then stores the
 * activity and the sidebar view. Only that constructor sets the sidebar view that both setContent
 * overloads read. The item-touch callbacks swap the badge background while the row is selected.
 */
package de.gallenor.veed.ui.viewHolder.left_sidebar

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderLeftSidebarListItemBinding
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.ItemTouchHelperViewHolder
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.navigation.LeftSidebarNavigationViewK

/**
 * Sub-viewHolder for the items in the group and course list
 */
class LeftSidebarItemViewHolderK :
    RecyclerView.ViewHolder,
    ItemTouchHelperViewHolder {

    private val binding: ViewholderLeftSidebarListItemBinding
    /**
     * Nullable, so the click handlers skip closing quick links and navigating when no activity was
     * passed in.
     */
    private var parentActivity: NavigationFeedActivityK? = null
    /**
     * Set only by the three-argument constructor and read on every setContent call to decide
     * whether the drag handle shows.
     */
    private lateinit var leftSidebarNavigationView: LeftSidebarNavigationViewK

    constructor(
        itemView: View,
        activity: NavigationFeedActivityK,
        leftSidebarNavigationViewK: LeftSidebarNavigationViewK
    ) : this(itemView) {
        parentActivity = activity
        leftSidebarNavigationView = leftSidebarNavigationViewK
    }

    /**
     * Binds the layout once per holder, so each later setContent call only rewrites the existing
     * views.
     */
    constructor(itemView: View) : super(itemView) {
        binding = ViewholderLeftSidebarListItemBinding.bind(itemView)
    }

    /**
     * Sets the content of a course in the binding elements.
     * @param course A course instance.
     */
    fun setContent(course: Course) {
        binding.textViewItemLabel.text = course.name
        // A count of 0 hides the badge, while a count of 3 shows the formatted number; both
        // branches set visibility so a recycled row drops the previous entry's badge.
        if (course.notificationCount > 0) {
            binding.textViewUnreadBadgeLabel.text = UtilsK.formatNumber(course.notificationCount)
            binding.textViewUnreadBadgeLabel.visibility = View.VISIBLE
        } else {
            binding.textViewUnreadBadgeLabel.visibility = View.GONE
        }
        binding.clickableItemWrapperLeftSideBar.setOnClickListener {
            // The count is reset on the Course object itself, so a later rebind of the same
            // instance keeps the badge hidden.
            course.notificationCount = 0
            binding.textViewUnreadBadgeLabel.visibility = View.GONE
            if (parentActivity != null) {
                parentActivity!!.closeQuickLinks()
            }
            if (parentActivity != null) {
                parentActivity!!.navigateTo(
                    Navigation.Destination.COURSE_FEED,
                    course.contentSource,
                    false
                )
            }
        }
        // The drag handle is hidden while searching and shown otherwise; the value is set on every
        // bind.
        if (leftSidebarNavigationView.isSearchActive()) {
            binding.imageViewDrag.visibility = View.GONE
        } else {
            binding.imageViewDrag.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the content of a group in the binding elements.
     * @param group A group instance.
     */
    fun setContent(group: Group) {
        // Same steps as the course overload, except that a tap opens the group feed for the
        // group's content source.
        binding.textViewItemLabel.text = group.name
        if (group.notificationCount > 0) {
            binding.textViewUnreadBadgeLabel.text = UtilsK.formatNumber(group.notificationCount)
            binding.textViewUnreadBadgeLabel.visibility = View.VISIBLE
        } else {
            binding.textViewUnreadBadgeLabel.visibility = View.GONE
        }
        binding.clickableItemWrapperLeftSideBar.setOnClickListener {
            group.notificationCount = 0
            binding.textViewUnreadBadgeLabel.visibility = View.GONE
            if (parentActivity != null) {
                parentActivity!!.closeQuickLinks()
            }
            if (parentActivity != null) {
                parentActivity!!.navigateTo(
                    Navigation.Destination.GROUP_FEED,
                    group.contentSource,
                    false
                )
            }
        }
        if (leftSidebarNavigationView.isSearchActive()) {
            binding.imageViewDrag.visibility = View.GONE
        } else {
            binding.imageViewDrag.visibility = View.VISIBLE
        }
    }

    /**
     * While the row is selected, the badge gets a flat surface colour in place of its drawable
     * background.
     */
    override fun onItemSelected() {
        binding.textViewUnreadBadgeLabel.setBackgroundColor(
            ContextCompat.getColor(
                parentActivity!!, R.color.surface
            )
        )
    }

    /**
     * Restores the badge drawable that onItemSelected replaced, once the selection ends.
     */
    override fun onItemClear() {
        binding.textViewUnreadBadgeLabel.background = ContextCompat.getDrawable(
            parentActivity!!, R.drawable.background_list_item_badge
        )
    }
}
