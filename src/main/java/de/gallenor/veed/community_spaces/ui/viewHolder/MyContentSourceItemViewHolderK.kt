/*
 * Binds one course or group row of a reorderable list: its name, an unread badge, a click that
 * opens its feed, and a drag handle. The two setContent overloads do the same work for Course and
 * Group and differ only in the feed destination. onItemSelected and onItemClear come from
 * ItemTouchHelperViewHolder and swap the badge background while the row is being dragged.
 */
package de.gallenor.veed.community_spaces.ui.viewHolder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_spaces.databinding.ViewholderMyContentSourceItemBinding
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.ItemTouchHelperViewHolder
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class MyContentSourceItemViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder
{
    private val binding = ViewholderMyContentSourceItemBinding.bind(itemView)

    fun setContent(course: Course, query: String)
    {
        binding.textViewItemLabel.text = course.name
        // The badge appears only for a positive count, and zero or a negative count hides it.
        // Hiding it must be explicit because the view is recycled.
        if (course.notificationCount > 0)
        {
            val unreadCountFormatted = UtilsK.formatNumber(course.notificationCount)
            binding.textViewUnreadBadgeLabel.text = unreadCountFormatted
            binding.textViewUnreadBadgeLabel.visibility = View.VISIBLE
        }
        else
        {
            binding.textViewUnreadBadgeLabel.visibility = View.GONE
        }
        binding.clickableItemWrapperLeftSideBar.setOnClickListener {
            // The count is cleared on the item and the badge hidden before navigating, so a later
            // rebind of this row shows no badge.
            course.notificationCount = 0
            binding.textViewUnreadBadgeLabel.visibility = View.GONE

            // The view-pager reset flag is set before navigateTo. The cast assumes the row lives
            // in a NavigationFeedActivityK and throws ClassCastException otherwise.
            NavigationStack.setResetViewPagerPage(true)
            (itemView.context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.COURSE_FEED,
                course.contentSource,
                false
            )
        }
        // The drag handle is offered only while no search is active. A query made only of spaces
        // counts as blank, so "  " still shows the handle.
        if(query.isBlank())
        {

            binding.imageViewDrag.visibility = View.VISIBLE
        }
        else
        {

            binding.imageViewDrag.visibility = View.GONE
        }
    }

    fun setContent(group: Group, query: String)
    {
        binding.textViewItemLabel.text = group.name
        if (group.notificationCount > 0)
        {
            val unreadCountFormatted = UtilsK.formatNumber(group.notificationCount)
            binding.textViewUnreadBadgeLabel.text = unreadCountFormatted
            binding.textViewUnreadBadgeLabel.visibility = View.VISIBLE
        }
        else
        {
            binding.textViewUnreadBadgeLabel.visibility = View.GONE
        }
        binding.clickableItemWrapperLeftSideBar.setOnClickListener {
            group.notificationCount = 0
            binding.textViewUnreadBadgeLabel.visibility = View.GONE

            NavigationStack.setResetViewPagerPage(true)
            (itemView.context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.GROUP_FEED,
                group.contentSource,
                false
            )
        }
        if(query.isBlank())
        {
            binding.imageViewDrag.visibility = View.VISIBLE
        }
        else
        {
            binding.imageViewDrag.visibility = View.GONE
        }
    }

    override fun onItemSelected()
    {
        // While the row is dragged, the badge drops its drawable for a flat surface colour.
        // onItemClear must follow to restore background_list_item_badge.
        binding.textViewUnreadBadgeLabel.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
    }

    override fun onItemClear()
    {
        binding.textViewUnreadBadgeLabel.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_list_item_badge)
    }
}
