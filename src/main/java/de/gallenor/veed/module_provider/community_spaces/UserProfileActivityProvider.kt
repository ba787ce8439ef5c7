/*
 * Base for a user profile activity whose companion fills Bundles under fixed string keys: one with
 * the user's source data and one with the avatar's screen position, width and frame for a
 * transition, so any reader must use the same keys.
 */
package de.gallenor.veed.module_provider.community_spaces

import android.os.Bundle
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.view.uiElements.AvatarView

abstract class UserProfileActivityProvider : BackStackActivity() {
    companion object {
        fun addBundleSourceData(
            args: Bundle,
            userId: Int,
            userName: String,
            profileImage: String?,
            avatarImage: String?,
            isAdmin: Boolean?,
            isFollowed: Boolean?
        ) {
            args.putInt("content_source_id", userId)
            args.putString("content_source_name", userName)
            // Null image URIs are stored as empty strings, and a null admin flag as false.
            args.putString("content_source_image_uri", profileImage ?: "")
            args.putString("content_source_animated_avatar_uri", avatarImage ?: "")
            args.putBoolean("content_source_admin", isAdmin ?: false)
            // A null isFollowed writes has_follow false and no follow entry, so unknown differs
            // from not followed; isFollowed false writes has_follow true and follow false.
            if (isFollowed != null) {
                args.putBoolean("content_source_has_follow", true)
                args.putBoolean("content_source_follow", isFollowed)
            } else {
                args.putBoolean("content_source_has_follow", false)
            }
        }

        fun buildTransitionBundle(avatarView: AvatarView): Bundle {
            var bundle = Bundle()
            val location = IntArray(2)
            // getLocationOnScreen puts x in index 0 and y in index 1, in screen pixels.
            avatarView.getLocationOnScreen(location)

            bundle.putInt("pos_y", location[1])
            bundle.putInt("pos_x", location[0])
            bundle.putInt("width", avatarView.width)
            bundle.putInt("frame", avatarView.getCurrentFrame())
            bundle.putBoolean("has_transition", true)
            return bundle
        }
    }
}
