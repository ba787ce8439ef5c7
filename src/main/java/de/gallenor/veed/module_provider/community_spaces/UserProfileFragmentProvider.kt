/*
 * Packs a profile's name, image URIs and admin and follow flags into a serializable map under
 * fixed keys, and adds the avatar's on-screen geometry and current frame when a view is given.
 */
package de.gallenor.veed.module_provider.community_spaces

import de.gallenor.veed.ui.fragment.BaseActivityFragment
import de.gallenor.veed.ui.view.uiElements.AvatarView
import java.io.Serializable

abstract class UserProfileFragmentProvider : BaseActivityFragment() {

    companion object {
        fun getDataMap(
            name: String?,
            imageUri: String?,
            animatedAvatarUri: String?,
            isAdmin: Boolean?,
            isFollow: Boolean?,
            view: AvatarView? = null,
        ): HashMap<String, Serializable> {
            val map = HashMap<String, Serializable>()
            // Null inputs become "" or false, so all five content_source keys are present in every
            // returned map.
            map["content_source_name"] = name ?: ""
            map["content_source_image_uri"] = imageUri ?: ""
            map["content_source_animated_avatar_uri"] = animatedAvatarUri ?: ""
            map["content_source_admin"] = isAdmin ?: false
            map["content_source_follow"] = isFollow ?: false

            // With no view, the map has no pos_y, pos_x, width or frame keys at all.
            if (view != null) {
                // Absolute screen position of the avatar
                val location = IntArray(2)
                view.getLocationOnScreen(location)

                // getLocationOnScreen fills index 0 with x and index 1 with y.
                map["pos_y"] = location[1]
                map["pos_x"] = location[0]
                map["width"] = view.width
                map["frame"] = view.getCurrentFrame()
            }
            return map
        }
    }
}
