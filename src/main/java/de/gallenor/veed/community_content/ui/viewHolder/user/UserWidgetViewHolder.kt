/*
 * Fills one top-contributor tile on the dashboard from a User: an avatar (animated when an avatar
 * URL exists), a background image with a bundled fallback, the name, three shortened counters and
 * a click handler. A click opens the user's profile through the hosting BackStackActivity and
 * sends a tracking event carrying the user id.
 */
package de.gallenor.veed.community_content.ui.viewHolder.user

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.ViewholderTopUserItemBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import android.view.View

/**
 * view holder for user widgets on the dashboard
 */
class UserWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The binding is created once per holder, so every later setContent call rewrites the same
     * views rather than inflating new ones.
     */
    private val binding = ViewholderTopUserItemBinding.bind(itemView)

    /**
     * set the content of the view holder
     * @param user the user to set the content for
     */
    fun setContent(user: User) {
        // Both branches set the avatar on every bind, so a recycled holder never keeps the
        // previous user's picture; the background image below follows the same rule.
        if (user.avatarUrl != null) {
            binding.avatarView.setAnimatedAvatar(user.avatarUrl!!, user.profilePicture)
        } else {
            binding.avatarView.setPictureAvatar(user.profilePicture)
        }

        if (user.uniImage != null) {
            binding.backgroundImage.setImageURI(user.uniImage)
        } else {
            binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_upload_background_new))
        }

        binding.nameTextView.text = user.name
        binding.uploadTextView.text = UtilsK.createShortenedNumber(user.totalUploads)
        binding.downloadTextView.text = UtilsK.createShortenedNumber(user.totalDownloadsGenerated)
        binding.karmaTextView.text = UtilsK.createShortenedNumber(user.karmaPoints)
        // The listener is replaced on each bind and captures this user. Tracking runs even for
        // deleted users, because only openUserProfile returns early.
        binding.root.setOnClickListener {
            openUserProfile(user)
            ApiClientDataLake.getInstance().trackDashboardItemCLick("top_contributors_click", user.userId.toString())
        }
    }

    /**
     * open the user profile
     * @param user the user to open
     */
    private fun openUserProfile(user: User) {
        // Deleted users get no profile screen.
        if (user.deleted)
            return

        // A null name is passed on as an empty string. The context is then cast to
        // BackStackActivity, so a holder inflated under any other context throws a
        // ClassCastException on click.
        val dataMap = UserProfileFragmentProvider.getDataMap(user.name ?: "", user.profilePicture, user.avatarUrl, user.isAdmin(), user.isFollowed, binding.avatarView)

        (itemView.context as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource("de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment", user.userId, "", dataMap), false)
    }
}
