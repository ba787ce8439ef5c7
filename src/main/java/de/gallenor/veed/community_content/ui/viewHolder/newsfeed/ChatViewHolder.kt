package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderChatBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.notification.UnreadCount
import de.gallenor.veed.entities.notification.UnreadNotification
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import java.text.DateFormat

/**
 * Binds one chat row of the feed list. Because holders are reused for other chats, setContent sets
 * the visibility and color of every view on each call.
 */
class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderChatBinding.bind(itemView)

    fun setContent(chat: Chat) {
        binding.textViewUsername.text = chat.name

        // avatar
        if (chat.avatar.isNullOrEmpty()) {
            binding.avatarView.setAnimatedAvatar(chat.avatar, chat.users!![0].profilePicture)
        } else {
            binding.avatarView.setPictureAvatar(chat.avatar)
        }

        // setup card view
        binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
        binding.cardViewWrapper.visibility = View.VISIBLE
        binding.cardViewWrapper.setOnClickListener { clickHandler(chat) }

        binding.cardViewWrapper.setOnClickListener { clickHandler(chat) }
        // Returning true consumes the long press, so it does not fall through to other handlers.
        binding.cardViewWrapper.setOnLongClickListener { true }


        if (chat.lastMessageSentAt != null) {
            binding.textViewLastMessageDate.visibility = View.VISIBLE

            // The result is forced non-null, so a backend date that cannot be converted throws
            // here.
            val date = UtilsK.getLocalDateFromBackendDate(chat.lastMessageSentAt!!)!!

            // Messages from today show only a short time; older ones show a medium date. Both
            // follow the device locale.
            val dateString: String = if (DateUtils.isToday(date.timeInMillis)) {
                val dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
                dateFormat.format(date.time)
            } else {
                val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
                dateFormat.format(date.time)
            }

            binding.textViewLastMessageDate.text = dateString
        } else {
            binding.textViewLastMessageDate.visibility = View.GONE
        }

        // Blocked chats show the blocked label in red instead of the last message and hide the
        // unread badge. The unread logic below is skipped for them.
        if (!chat.blocked) { // if we are not blocked -> don't display, else set red text
            if (chat.lastMessage != null) {
                binding.textViewLastMessage.text = chat.lastMessage?.text
                binding.textViewLastMessage.visibility = View.VISIBLE
            } else {
                binding.textViewLastMessage.visibility = View.GONE
            }

            // unreadMessages must be non-null for unblocked chats. Both branches set the text
            // color so a reused row never keeps a stale color.
            if (chat.unreadMessages!! > 0) {
                binding.textViewUnreadMessagesLabel.text = chat.unreadMessages.toString()
                binding.textViewUnreadMessagesLabel.visibility = View.VISIBLE
                binding.textViewLastMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
            } else {
                binding.textViewUnreadMessagesLabel.visibility = View.GONE
                binding.textViewLastMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))
            }
        } else {
            binding.textViewLastMessage.text = itemView.context.resources.getString(de.gallenor.veed.community_content.R.string.blocked_label)
            binding.textViewLastMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.red_600))
            binding.textViewUnreadMessagesLabel.visibility = View.GONE
        }

        // Tapping the avatar opens the other participant's profile, while tapping the card opens
        // the chat.
        binding.avatarView.setOnClickListener { openUserProfile(UtilsK.getOtherUserFromGivenChat(chat)) }
    }

    /**
     * Does nothing if the chat has no other user. The item view's context must be a
     * BackStackActivity, or the cast throws.
     */
    private fun openUserProfile(user: User?) {
        if (user == null) return
        val map = UserProfileFragmentProvider.getDataMap(
            user.name.orEmpty(), user.profilePicture,
            user.avatarUrl, user.isAdmin(), user.isFollowed, binding.avatarView
        )
        (itemView.context as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource(
                "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                user.userId, "", map
            ), false
        )
    }

    /**
     * Returns before touching unread counts when there is no other user. Otherwise it packs the
     * chat and user data under the content_source keys for the chat screen.
     */
    private fun clickHandler(chat: Chat) {
        val user = UtilsK.getOtherUserFromGivenChat(chat)
        if (user == null) return

        val extras = Bundle()

        // chat.id must be set, or this throws.
        extras.putInt("content_source_id", chat.id!!)
        extras.putString("content_source_name", chat.name)
        extras.putString("content_source_animated_avatar_uri", user.avatarUrl)
        extras.putString("content_source_avatar_fallback", chat.avatar)
        extras.putString("content_source_image_uri", user.profilePicture)
        extras.putInt("content_source_other_id", user.userId)

        //clear unread count
        AppDataHolder.getInstance().chatUnreadCount =
            AppDataHolder.getInstance().chatUnreadCount - if (chat.unreadMessages != null) chat.unreadMessages!! else 0
        // update sticky event

        val stickyType = UnreadNotification.UnreadNotificationType.CHAT
        // The global count has already dropped by this chat's unread messages, with null counting
        // as 0. For example, 7 total with 3 here leaves 4. The sticky event carries that new
        // total.
        val unreadCount = UnreadCount()
        unreadCount.unreadCount = AppDataHolder.getInstance().chatUnreadCount
        UnreadNotification.updateStickyEvent(stickyType, unreadCount)
        // Zeroing the chat's count means a second tap subtracts nothing more. The badge and color
        // are reset to match.
        chat.unreadMessages = 0
        binding.textViewUnreadMessagesLabel.visibility = View.GONE
        binding.textViewLastMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))

        (itemView.context as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY, ContentSource(
                "de.gallenor.veed.community_content.ui.activity.ChatActivity", extras
            )
        )
    }
}
