/*
 * A horizontal header that inflates the upload-notification layout into itself and fills it from
 * an uploader User and a DocumentUpload. Callers must call setData after construction, since the
 * inflated views hold no data until then. setData writes the name, a fixed subtitle, karma and
 * upload time, and shows the course suffix only when showSource is true. Tapping that suffix
 * pushes a BackStackItem for the course onto the shared Backstack. It then tells the hosting
 * activity to show that course's discussion feed.
 */
package de.gallenor.veed.ui.view.itemHeader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.gallenor.veed.R
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewUploadNotificationHeaderBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.newsfeed.DocumentUpload
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

class UploadNotificationContextHeaderK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewUploadNotificationHeaderBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the layout to this view and returns this view, so bind() finds the
        // child views under it.
        val view = inflater.inflate(R.layout.view_upload_notification_header, this, true)
        binding = ViewUploadNotificationHeaderBinding.bind(view)
    }

    fun setData(uploaderUser: User, documentUpload: DocumentUpload, showSource: Boolean) {
        // Trimming drops leading and trailing spaces from the name, so the header does not render
        // them.
        binding.userNameTextView.text = uploaderUser.name.trim()
        binding.titleTextView.text = context.getString(R.string.uploader_notification_subtext)
        // A userId of 0 hides the karma count; any other id shows it, formatted by
        // Utils.formatNumber.
        if (uploaderUser.userId == 0) {
            binding.karmaTextView.visibility = GONE
        } else {
            binding.karmaTextView.visibility = VISIBLE
            binding.karmaTextView.text = Utils.formatNumber(uploaderUser.karmaPoints)
        }
        if (showSource) {
            binding.textViewCourseName.text = documentUpload.courseName
            binding.constraintLayoutCourseSuffix.visibility = VISIBLE
            // The listener is set again on each setData call, so it always holds the
            // documentUpload from the latest bind.
            binding.constraintLayoutCourseSuffix.setOnClickListener {
                // The click only acts when the view's context is a NavigationFeedActivityK; in any
                // other host, tapping the suffix does nothing.
                if (binding.root.context is NavigationFeedActivityK) {
                    val courseId = documentUpload.courseId
                    val courseName = documentUpload.courseName
                    val type = NewsfeedContentType.COURSE_DISCUSSION
                    val userSubscribedToCourse =
                        (binding.root.context as FeedContentActivity).isUserSubscribedToCourse(documentUpload.courseId)
                    val newsfeedContentSource =
                        NewsfeedContentSource(courseId, courseName, -1, type, userSubscribedToCourse)
                    // The course is pushed onto the back stack before the feed switches, so back
                    // navigation can return to it.
                    Backstack.getInstance().addToBackStack(
                        BackStackItem(
                            courseId,
                            "",
                            courseName,
                            FeedContentActivity::class.java,
                            newsfeedContentSource
                        )
                    )
                    (binding.root.context as FeedContentActivity).changeCurrentlyShownNewsfeedContentSource(
                        newsfeedContentSource
                    )
                }
            }
        } else {
            binding.constraintLayoutCourseSuffix.visibility = GONE
        }
        binding.textViewTime.text = uploaderUser.uploadTimeInfo
    }
}
