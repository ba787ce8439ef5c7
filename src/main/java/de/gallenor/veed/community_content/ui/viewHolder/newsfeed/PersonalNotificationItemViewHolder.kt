/*
 * Binds one header notification to a card row in a RecyclerView and turns taps on it into
 * navigation. setContent is the only entry point. It colors the card by read state, fills the
 * breadcrumb row with the icon and name of the document, course or group, and sets the avatar. It
 * then installs the location and card click listeners and shows the message with its first quoted
 * part in bold. Every branch tests documentId, then courseId, then groupId, so when several are
 * set the document wins. A card tap flips the notification's own read flag and asks the shared
 * header notification holder to mark it read.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.ViewholderPersonalNotificationBinding
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.notification.HeaderNotifications
import de.gallenor.veed.module_provider.community_content.QuestionDetailFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import java.io.Serializable

class PersonalNotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderPersonalNotificationBinding = ViewholderPersonalNotificationBinding.bind(itemView)

    /**
     * A null notification returns before anything is touched, so the row keeps whatever the
     * previous bind showed.
     */
    fun setContent(notification: HeaderNotifications.Notification?) {
        if (notification == null) {
            return
        }

        // Both branches set a color, so a recycled card never keeps the previous item's
        // background.
        if (notification.read) {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(binding.cardViewWrapper.context, R.color.surface))
        } else {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(binding.cardViewWrapper.context, R.color.card_highlight))
        }

        setBreadCrumbsData(notification)

        setAvatar(notification)

        setLocationCLickListener(notification)

        setCardClickListener(notification)
        val spannableString = SpannableStringBuilder(notification.data.message)
        // Example: for the message `New answer in "Maths 1"` the first quote is at index 14.
        val indexOfFirstQuote = notification.data.message.indexOf("\"", 0)
        // The second search starts one past the first quote; in the example it finds index 22.
        // With no quote at all, or only one, one index is -1 and no bold span is set.
        val indexOfSecondQuote = notification.data.message.indexOf("\"", indexOfFirstQuote + 1)
        //set bold text in between quotes
        if (indexOfFirstQuote > -1 && indexOfSecondQuote > -1) {
            // The span covers [14, 22), so the opening quote and the quoted text become bold but
            // the closing quote does not. INCLUSIVE_INCLUSIVE only affects text inserted later at
            // the span edges.
            spannableString.setSpan(StyleSpan(Typeface.BOLD), indexOfFirstQuote, indexOfSecondQuote, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        binding.textViewNotificationItemText.setText(spannableString)
        binding.textViewTimeInfo.setText(notification.data.time)
    }

    /**
     * The animated avatar is used only when a user id exists and the animation string is
     * non-empty; otherwise only the profile picture URI is shown. The click handler opens a
     * profile only for a positive user id and requires the host activity to be a
     * BackStackActivity.
     */
    private fun setAvatar(notification: HeaderNotifications.Notification) {
        val pictureUri = notification.data.profilePicture
        val animation = notification.data.avatar
        if (notification.data.userId != null && animation != null && animation.isNotEmpty()) {
            binding.avatarView.setAnimatedAvatar(
                    animation,
                    pictureUri
            )
        } else {
            binding.avatarView.setPictureAvatar(pictureUri)
        }
        binding.avatarView.setOnClickListener { view ->
            if (notification.data.userId != null && notification.data.userId!! > 0) {
                // The data map passes the same picture and animation values, plus the avatar view,
                // to the profile screen.
                val data = UserProfileFragmentProvider.getDataMap(
                    "",
                    pictureUri,
                    animation,
                    null,
                    null,
                    binding.avatarView
                )
                (itemView.context as BackStackActivity).navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource(
                        "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                        notification.data.userId!!,
                        "",
                        data
                    ),
                    false
                )
            }
        }
    }

    /**
     * A location tap routes by the first non-null id: a document opens its detail fragment, a
     * course its course feed, a group its group feed. With none set, the tap does nothing. Each
     * branch returns, so only one navigation happens per tap.
     */
    private fun setLocationCLickListener(notification: HeaderNotifications.Notification) {
        binding.locationName.setOnClickListener(View.OnClickListener { view ->
            val contentSource: ContentSource
            if (notification.data.documentId != null) {
                contentSource = ContentSource(
                    "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                    notification.data.documentId!!,
                    notification.data.documentName
                )
                (itemView.context as NavigationFeedActivityK).navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    contentSource,
                    false
                )
                return@OnClickListener
            }
            // The subscription flag is read from UserDataHolder at tap time, not at bind time.
            if (notification.data.courseId != null) {
                contentSource = ContentSource(
                    notification.data.courseId!!,
                    notification.data.courseName,
                    0,
                    "",
                    "",
                    FeedContentType.COURSE_DISCUSSION,
                    UserDataHolder.isUserSubscribedToCourse(notification.data.courseId!!)
                )
                (binding.root.context as NavigationFeedActivityK).navigateTo(
                    Navigation.Destination.COURSE_FEED,
                    contentSource
                )
                return@OnClickListener
            }
            if (notification.data.groupId != null) {
                contentSource = ContentSource(
                    notification.data.groupId!!,
                    notification.data.groupName,
                    0,
                    "",
                    "",
                    FeedContentType.GROUP_DISCUSSION,
                    UserDataHolder.isUserSubscribedToGroup(notification.data.groupId!!)
                )
                // The group type is copied only when the self user and their groups are loaded and
                // the group is found among them. Otherwise the content source keeps its default
                // group type.
                if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!
                        .groups != null
                ) {
                    val group =
                        UserDataHolder.getUserGroupById(notification.data.groupId!!)
                    if (group != null) contentSource.groupType = group.groupType
                }
                (binding.root.context as NavigationFeedActivityK).navigateTo(
                    Navigation.Destination.GROUP_FEED,
                    contentSource
                )
                return@OnClickListener
            }
        })
    }

    /**
     * A card tap acts only when some location id and a postId are both present; otherwise nothing
     * happens and the notification stays unread. The link label names which kind of location holds
     * the post.
     */
    private fun setCardClickListener(notification: HeaderNotifications.Notification) {
        //set on click listener
        binding.cardViewWrapper.setOnClickListener(View.OnClickListener { view ->
            var link = ""
            if (notification.data.documentId != null) {
                link = "document"
            } else if (notification.data.courseId != null) {
                link = "course"
            } else if (notification.data.groupId != null) {
                link = "group"
            }

            if (!link.equals("") && notification.data
                    .postId != null
            ) {
                // The steps run in this order: track the click, recolor the card, set the read
                // flag, navigate, then mark the notification read in the shared holder.
                ApiClientDataLake.getInstance().trackNewEventStandardized("header_notification_click", "header_notification", notification.type, null)

                binding.cardViewWrapper.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.cardViewWrapper.context, R.color.surface
                    )
                )
                // Setting the flag on the bound object makes the next setContent with it choose
                // the surface color.
                notification.read = true
                val data: HashMap<String, Serializable> =
                    QuestionDetailFragmentProvider.getDataMap(null, binding.cardViewWrapper)

                (binding.root.context as BackStackActivity).navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource(
                        "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment",
                        notification.data.postId!!,
                        link,
                        "",
                        data
                    ),
                    false
                )

                // If no header notifications are held, the safe call skips this step and only the
                // local flag records the read state.
                AppDataHolderK.getHeaderNotifications()
                    ?.markNotificationAsRead(notification.notificationId)
            }
        })
    }

    /**
     * The breadcrumb uses the same document, course, group priority as the click handlers. With
     * none of the ids set, the icon and name are left unchanged.
     */
    private fun setBreadCrumbsData(notification: HeaderNotifications.Notification) {
        if (notification.data.documentId != null) {
            binding.locationIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context, R.drawable.ic_new_documents
                )
            )
            binding.locationName.setText(notification.data.documentName)
        } else if (notification.data.courseId != null) {
            binding.locationIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_new_course
                )
            )
            binding.locationName.setText(notification.data.courseName)
        } else if (notification.data.groupId != null) {
            binding.locationIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context, R.drawable.ic_new_group
                )
            )
            binding.locationName.setText(notification.data.groupName)
        }
    }
}
