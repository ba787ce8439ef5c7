/*
 * Binds one row of a join list to either a group or a course, through two setContent overloads
 * that share one binding. Each overload sets the row's texts and points the name and picture click
 * listeners at a closure. On a tap the closure reports the item id with a tracking label to the
 * owning JoinContentRecyclerViewAdapter. It then asks the hosting FeedContentActivity to open the
 * matching feed with the item's contentSource, marked with its join state.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.adapter.newsfeed.JoinContentRecyclerViewAdapter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderJoinContentBinding
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class JoinContentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderJoinContentBinding

    init {
        binding = ViewholderJoinContentBinding.bind(itemView)
    }

    /**
     * Hides the course statistics block, because a recycled holder may still show it from an
     * earlier course binding.
     */
    fun setContent(group: Group) {
        binding.simpleDraweeView.setImageURI(group.picture)
        binding.groupNameTextView.text = group.name
        binding.courseInfoContainer.visibility = View.GONE

        // The casts need the holder to be bound by a JoinContentRecyclerViewAdapter inside a
        // FeedContentActivity; any other adapter or context throws ClassCastException when tapped.
        val listener = View.OnClickListener {
            (bindingAdapter as JoinContentRecyclerViewAdapter).trackItemCLick(group.id, "home_dashboard")

            (itemView.context as FeedContentActivity).navigateTo(Navigation.Destination.GROUP_FEED, group.contentSource.apply {
                // The subscription flag is read at tap time, not at bind time, so it reflects the
                // group's join state when the user taps.
                isUserSubscribed = group.userHasJoined()
            })
        }

        binding.groupNameTextView.setOnClickListener(listener)
        binding.simpleDraweeView.setOnClickListener(listener)
    }

    /**
     * Only the course block is filled here; the picture and groupNameTextView keep what they
     * showed before and only receive the new listener.
     */
    fun setContent(course: Course) {
        binding.courseInfoContainer.visibility = View.VISIBLE

        val listener = View.OnClickListener {
            (bindingAdapter as JoinContentRecyclerViewAdapter).trackItemCLick(course.id, "join_course")


            (itemView.context as FeedContentActivity).navigateTo(Navigation.Destination.COURSE_FEED, course.contentSource.apply {
                isUserSubscribed = course.userHasJoined
                // Unlike the group path, this also sets trackCourseJoin on the source handed to
                // the course feed.
                trackCourseJoin = true
            })
        }

        binding.groupNameTextView.setOnClickListener(listener)
        binding.simpleDraweeView.setOnClickListener(listener)

        binding.studentCount.text = UtilsK.createShortenedNumber(course.userCount)
        binding.documentCount.text = UtilsK.createShortenedNumber(course.documents)
        binding.questionCount.text = UtilsK.createShortenedNumber(course.notificationCount)
        binding.courseNameTextView.text = course.name
        binding.uniNameTextView.text = course.universityName
    }
}
