/*
 * Binds a user card that shows name, avatar, upload, flashcard-set and karma counts, and wires its
 * clicks for two modes. In normal mode a tap opens the user's profile through the hosting
 * BackStackActivity, and a long press can post an EventBus event that removes the user from
 * history. In multi-select mode the selection lives in the shared AppDataHolder, keyed by
 * keyForMultiSelection. Each toggle recolours the card and posts an update event, while a separate
 * button opens the profile. buildLink supplies the share link for single shares and for
 * selections.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderUserItemBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import java.util.Locale

import org.greenrobot.eventbus.EventBus

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderUserItemBinding.bind(itemView)

    /**
     * Elevation is set once at creation because it does not depend on the bound user.
     */
    init {
        binding.cardViewWrapper.cardElevation =
            itemView.context.resources.getDimension(R.dimen.card_elevation)
    }

    fun setContent(user: User, isMultiSelect: Boolean, allowRemove: Boolean) {
        binding.textViewUsername.text = user.name

        // A non-empty avatarUrl selects the animated avatar, with profilePicture passed alongside;
        // otherwise only the picture is shown, which is why the non-null assertion below holds.
        if (!user.avatarUrl.isNullOrEmpty()) {
            binding.avatarView.setAnimatedAvatar(user.avatarUrl!!, user.profilePicture)
        } else {
            binding.avatarView.setPictureAvatar(user.profilePicture)
        }

        binding.textViewUploadsCount.text = UtilsK.formatNumber(user.totalUploads)
        binding.textViewFlashCardsCount.text = UtilsK.formatNumber(user.totalFlashcardSets)
        binding.customFavoringView.setContent(user)

        // Holders are recycled, so each branch resets the background, the favoring state, the
        // button visibility and both listeners instead of relying on an earlier bind.
        if (isMultiSelect) {
            // The selection is read from AppDataHolder, so a rebound card gets its highlight back
            // from the user's key.
            if (AppDataHolder.getInstance().containsViewHolder(user.keyForMultiSelection)) {
                binding.cardViewWrapper.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.blue_200
                    )
                )
            } else {
                binding.cardViewWrapper.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.surface
                    )
                )
            }

            binding.customFavoringView.toggleDisabled(true)
            DrawableUtils.tintDrawable(
                binding.root.context,
                binding.openDetailedViewTextView.background,
                android.R.color.transparent,
                R.color.blue_600
            )
            binding.openDetailedViewTextView.visibility = View.VISIBLE
            binding.openDetailedViewTextView.setOnClickListener { openUserProfile(user) }
            // A tap goes to clickHandler, which toggles the selection while multi-select is
            // enabled and shares the user otherwise; a long press always toggles.
            binding.cardViewWrapper.setOnClickListener { clickHandler(user) }
            binding.cardViewWrapper.setOnLongClickListener {
                longClickHandler(user)
                true
            }
        } else {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.surface
                )
            )
            binding.customFavoringView.toggleDisabled(false)
            binding.openDetailedViewTextView.visibility = View.GONE
            binding.cardViewWrapper.setOnClickListener { openUserProfile(user) }
            // When removal is not allowed, the long-click listener is cleared so that one left
            // from an earlier bind does not stay attached.
            if (allowRemove) {
                binding.cardViewWrapper.setOnLongClickListener {
                    EventBus.getDefault().post(
                        MessageEvent(
                            "REMOVE_HISTORY_CATEGORY_ITEM",
                            4,
                            user.userId
                        )
                    )
                    true
                }
            } else {
                binding.cardViewWrapper.setOnLongClickListener(null)
            }
        }

        binding.textViewKarmaPoints.text = UtilsK.formatNumber(user.karmaPoints)
    }

    private fun openUserProfile(user: User) {
        // Taps on deleted users are ignored.
        if (user.deleted) {
            return
        }
        // The data map carries the name (empty when null), the picture and avatar URL, the admin
        // and follow flags, and the avatar view. The host context must be a BackStackActivity,
        // because it is cast to one to navigate to the profile fragment by class name and userId.
        val dataMap = UserProfileFragmentProvider.getDataMap(
            user.name ?: "",
            user.profilePicture,
            user.avatarUrl,
            user.isAdmin(),
            user.isFollowed,
            binding.avatarView
        )

        (itemView.context as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource(
                "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                user.userId,
                "",
                dataMap
            ),
            false
        )
    }

    private fun buildLink(user: User): String {
        // The name is lowercased and its spaces become hyphens, so "Some User" yields the segment
        // "some-user"; the default locale's language then picks the de or en path.
        val username = user.name.lowercase(Locale.getDefault()).replace(" ", "-")

        return if (Locale.getDefault().language == "de") {
            "https://www.app-host.example/de/profile/$username/${user.userId}"
        } else {
            "https://www.app-host.example/en/profile/$username/${user.userId}"
        }
    }

    private fun clickHandler(user: User) {
        // When multi-select is active, a plain tap acts like a long press and toggles this user's
        // selection.
        if (AppDataHolder.getInstance().multiSelectEnabled()) {
            longClickHandler(user)
        } else {
            EventBus.getDefault().post(
                MessageEvent(
                    "SHARE_MY_STD_CONTENT",
                    user.name,
                    buildLink(user),
                    ShareItem.ShareItemType.USER
                )
            )
        }
    }

    private fun longClickHandler(user: User) {
        // A selected user is deselected and its card reset to the surface colour; otherwise the
        // card is highlighted and a ShareItem with the user's name and link is stored under the
        // key.
        if (AppDataHolder.getInstance().containsViewHolder(user.keyForMultiSelection)) {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.surface
                )
            )
            AppDataHolder.getInstance().removeSelection(user.keyForMultiSelection)
        } else {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.blue_200
                )
            )
            AppDataHolder.getInstance().addSelection(
                user.keyForMultiSelection,
                ShareItem(user.name, buildLink(user), ShareItem.ShareItemType.USER)
            )
        }
        // Posted after either branch so subscribers learn that the selection changed.
        EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"))
    }
}
