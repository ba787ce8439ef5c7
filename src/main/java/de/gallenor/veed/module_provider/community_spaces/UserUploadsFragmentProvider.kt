/*
 * Builds the ContentSource for a user's uploaded documents or flashcards feed. The title string
 * resource depends on the enum type and on whether the trimmed user name ends with "s". The feed
 * content type is chosen from the same enum. The result names the uploads fragment class, the user
 * id, the type name and that title.
 */
package de.gallenor.veed.module_provider.community_spaces

import android.content.Context
import de.gallenor.veed.R
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.filter.CourseFilter
import de.gallenor.veed.ui.fragment.BaseActivityFragment
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

abstract class UserUploadsFragmentProvider : BaseActivityFragment() {

    enum class Type {
        FLASHCARDS,
        DOCUMENTS
    }

    abstract fun getAvailableCourseFilters(): List<CourseFilter>

    companion object {
        fun getContentSource(
            context: Context,
            type: Type,
            userId: Int,
            userName: String?
        ): ContentSource {
            // The check is case-sensitive and trims first, so "James " picks the _s string with
            // "James", while "JAMES" or a null name picks the plain string. For a null name the
            // plain string is formatted with a null argument.
            val title =
                if (userName?.trim()?.endsWith("s") == true) {
                    if (type == Type.DOCUMENTS) {

                        context.getString(
                            R.string.user_profile_uploads_title_s,
                            userName.trim()
                        )
                    } else {
                        context.getString(
                            R.string.user_profile_flashcards_title_s,
                            userName.trim()
                        )
                    }
                } else {

                    if (type == Type.DOCUMENTS) {

                        context.getString(
                            R.string.user_profile_uploads_title,
                            userName?.trim()
                        )
                    } else {
                        context.getString(
                            R.string.user_profile_flashcards_title,
                            userName?.trim()
                        )
                    }
                }

            // DOCUMENTS maps to the uploaded-documents feed, and every other type, currently only
            // FLASHCARDS, maps to the flashcards feed.
            val contentType = if (type == Type.DOCUMENTS) {
                FeedContentType.USERS_UPLOADED_DOCUMENTS
            } else {
                FeedContentType.USERS_UPLOADED_FLASHCARDS
            }

            // type.toString() gives the enum constant name, "DOCUMENTS" or "FLASHCARDS".
            val contentSource = ContentSource(
                "de.gallenor.veed.community_spaces.ui.fragment.UserUploadsFragment",
                userId,
                type.toString(),
                title
            )

            // contentType is set after construction because it is not a constructor parameter.
            contentSource.contentType = contentType

            return contentSource
        }
    }
}
