/*
 * Renders the header row of a flashcard stack: uploader name, karma, avatar, time, course name and
 * a search-match row, all taken from a FlashCardStack. The two setData overloads are the entry
 * points. One chooses which rows appear based on the feed type. The other restyles every text view
 * with a caller-given size and color and also shows the avatar. Taps on the uploader name or
 * avatar go to openCreatorProfile, which finds the hosting activity through getActivity and
 * navigates to a user profile screen. All view state lives in the binding, which init fills before
 * any setData call can run.
 */
package de.gallenor.veed.community_content.ui.view.itemHeader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewFlashcardHeaderBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class FlashcardContextHeader @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; every method reads and writes the header views only through this
     * binding.
     */
    private val binding: ViewFlashcardHeaderBinding

    init {
        // Passing attachToRoot as true adds the inflated layout as children of this LinearLayout,
        // so bind can look the views up from that returned root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_flashcard_header, this, true)
        binding = ViewFlashcardHeaderBinding.bind(view)
    }

    /**
     * Shows the uploader row when userData exists, and karma only for a positive userId. The
     * type-specific setup that follows can then override this. For example, a user-uploaded type
     * hides the uploader row again. A null or unlisted type leaves the header as set above.
     */
    fun setData(flashCardStackFeedItem: FlashCardStack, type: FeedContentType?) {
        if (flashCardStackFeedItem.userData != null) {
            binding.uploaderLinearLayout.visibility = VISIBLE
            binding.uploaderNameTextView.text = flashCardStackFeedItem.userData!!.name.trim()

            if (flashCardStackFeedItem.userData!!.userId > 0) {
                binding.karmaTextView.visibility = VISIBLE
                binding.karmaTextView.text = UtilsK.formatNumber(flashCardStackFeedItem.userData!!.karmaPoints)
            } else {
                binding.karmaTextView.visibility = GONE
            }

            // The click handler re-reads userData at tap time rather than using the value seen
            // during binding. It navigates only for a positive userId and a user that is not
            // deleted.
            binding.uploaderNameTextView.setOnClickListener {
                if (flashCardStackFeedItem.userData != null
                    && flashCardStackFeedItem.userData!!.userId > 0
                    && !flashCardStackFeedItem.userData!!.deleted
                ) {
                    openCreatorProfile(flashCardStackFeedItem.userData)
                }
            }
        } else {
            binding.uploaderLinearLayout.visibility = GONE
        }

        // The time text is set whether or not userData is present.
        binding.timeTextView.text = flashCardStackFeedItem.time

        when (type) {
            FeedContentType.COURSE_FLASH_CARDS -> setupCourseHeader()
            // For these types the uploader row made visible above is hidden again, and the course
            // name takes its place.
            FeedContentType.MY_FLASH_CARDS, FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> setupUserUploadedHeader(
                flashCardStackFeedItem
            )

            // Followed types keep the uploader row. Karma is then recomputed by
            // setupFollowedHeader.
            FeedContentType.MY_FOLLOWED_FLASH_CARDS, FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> setupFollowedHeader(
                flashCardStackFeedItem
            )

            else -> {}
        }
    }

    /**
     * textSize is applied in sp units. colorRes is a color resource id that ContextCompat resolves
     * against this view's context. The karma view gets the size but keeps its own color.
     */
    fun setData(flashCardStack: FlashCardStack, textSize: Float, colorRes: Int) {
        binding.typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.typeTextView.setTextColor(ContextCompat.getColor(context, colorRes))

        binding.uploaderNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // Reusing the current typeface with BOLD keeps the font family and only adds the bold
        // style.
        binding.uploaderNameTextView.setTypeface(
            binding.uploaderNameTextView.typeface,
            Typeface.BOLD
        )
        binding.uploaderNameTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.dotSpacer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.dotSpacer1.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.dotSpacer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.dotSpacer2.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.dotSpacer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.dotSpacer3.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.draweeViewPrefix.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.draweeViewPrefix.setTextColor(ContextCompat.getColor(context, colorRes))

        binding.karmaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

        binding.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.timeTextView.setTextColor(ContextCompat.getColor(context, colorRes))

        // This variant never shows the course row, whatever the stack contains.
        binding.courseLayout.visibility = GONE
        if (flashCardStack.userData != null) {
            binding.uploaderLinearLayout.visibility = VISIBLE
            binding.draweeViewPrefix.visibility = VISIBLE
            binding.uploaderNameTextView.text = flashCardStack.userData!!.name.trim()

            if (flashCardStack.userData!!.userId > 0) {
                binding.avatarView.visibility = VISIBLE
                // A null or empty avatarUrl falls back to the static profile picture. Otherwise
                // the animated avatar is loaded, with the picture passed as the second argument.
                if (flashCardStack.userData!!.avatarUrl.isNullOrEmpty()) {
                    binding.avatarView.setPictureAvatar(flashCardStack.userData!!.profilePicture)
                } else {
                    binding.avatarView.setAnimatedAvatar(flashCardStack.userData?.avatarUrl!!, flashCardStack.userData!!.profilePicture)
                }
                binding.karmaTextView.visibility = VISIBLE
                binding.karmaTextView.text = UtilsK.formatNumber(flashCardStack.userData!!.karmaPoints)

                binding.avatarView.setOnClickListener { openCreatorProfile(flashCardStack.userData) }
                binding.uploaderNameTextView.setOnClickListener { openCreatorProfile(flashCardStack.userData) }
            } else {
                binding.avatarView.visibility = GONE
                binding.karmaTextView.visibility = GONE
                // Removes any name listener left from an earlier bind, so an uploader with a
                // non-positive id opens no profile. The avatar keeps its old listener but is
                // hidden.
                binding.uploaderNameTextView.setOnClickListener(null)
            }
        } else {
            binding.uploaderLinearLayout.visibility = GONE
        }

        binding.timeTextView.text = flashCardStack.time
    }

    /**
     * Hides both the course row and the search-match row, leaving the uploader part as setData set
     * it.
     */
    private fun setupCourseHeader() {
        binding.courseLayout.visibility = GONE
        binding.linearLayoutGlobalSearch.visibility = GONE
    }

    private fun setupUserUploadedHeader(stack: FlashCardStack) {
        // A courseName made only of spaces trims to empty, so the course row is hidden, just as it
        // is for null.
        if (stack.courseName != null && stack.courseName!!.trim().isNotEmpty()) {
            binding.courseNameTextView.text = stack.courseName!!.trim()
            binding.courseLayout.visibility = VISIBLE
        } else binding.courseLayout.visibility = GONE
        binding.uploaderLinearLayout.visibility = GONE
        binding.linearLayoutGlobalSearch.visibility = GONE
    }

    private fun setupFollowedHeader(stack: FlashCardStack) {
        if (stack.courseName != null && stack.courseName!!.trim().isNotEmpty()) {
            binding.courseNameTextView.text = stack.courseName!!.trim()
            binding.courseLayout.visibility = VISIBLE
        } else binding.courseLayout.visibility = GONE
        // Uses the same rule as setData: karma appears only when userData exists and its userId is
        // positive.
        if (stack.userData != null && stack.userData!!.userId > 0) {
            binding.karmaTextView.visibility = VISIBLE
            binding.karmaTextView.text = UtilsK.formatNumber(stack.userData!!.karmaPoints)
        } else binding.karmaTextView.visibility = GONE
        binding.linearLayoutGlobalSearch.visibility = GONE
    }

    /**
     * Shows the uploader name view directly and hides the course row. With no userData or no name,
     * the text becomes an empty string.
     */
    private fun setupSearchHeader(stack: FlashCardStack) {
        binding.uploaderNameTextView.visibility = VISIBLE
        binding.uploaderNameTextView.text = stack.userData?.name?.trim() ?: ""
        binding.courseLayout.visibility = GONE
    }

    /**
     * Does nothing for a null or deleted user. Otherwise it builds the profile data map, using an
     * empty string for a null name and passing avatarView as the last argument. It then asks the
     * hosting BackStackActivity to open the user profile fragment for user.userId through a
     * ContentSource.
     */
    private fun openCreatorProfile(user: User?) {
        if (user != null && !user.deleted) {
            val dataMap = UserProfileFragmentProvider.getDataMap(
                user.name ?: "",
                user.profilePicture,
                user.avatarUrl,
                user.isAdmin(),
                user.isFollowed,
                binding.avatarView
            )
            (getActivity(context) as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(
                    "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                    user.userId, "",
                    dataMap
                ), false
            )
        }
    }

    /**
     * Maps the matched field key to an icon and a text. For example, "university_name" shows the
     * university icon with stack.universityName. An unknown key returns before the search row is
     * made visible, so its visibility stays unchanged.
     */
    private fun createSearchHeaderHighlightType(s: String, stack: FlashCardStack) {
        when (s) {
            "course_name" -> {
                binding.imageViewKeySearch.setImageDrawable(ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_course))
                binding.textViewKeySearch.text = stack.courseName
            }

            "university_name" -> {
                binding.imageViewKeySearch.setImageDrawable(ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_university))
                binding.textViewKeySearch.text = stack.universityName
            }

            "file_description" -> {
                binding.imageViewKeySearch.setImageDrawable(ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_key_search))
                binding.textViewKeySearch.text = stack.description
            }

            else -> return
        }
        binding.linearLayoutGlobalSearch.visibility = VISIBLE
    }

    // Walks the ContextWrapper chain until the hosting activity is found.
    private fun getActivity(context: Context): Activity? {
        var ctx: Context = context
        // On each pass the loop returns the context if it is an Activity, and otherwise moves to
        // the wrapper's baseContext. It returns null once it reaches a context that is not a
        // ContextWrapper or has a null base.
        while (true) {
            var activity: Activity? = null
            if (ctx is Activity) {
                activity = ctx
            }
            if (activity != null) {
                return activity
            }
            val contextWrapper = if (ctx is ContextWrapper) ctx else null
            if (contextWrapper != null) {
                val baseContext = contextWrapper.baseContext
                if (baseContext != null) {
                    ctx = baseContext
                } else {
                    return null
                }
            } else {
                return null
            }
        }
    }
}
