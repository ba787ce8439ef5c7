/*
 * List row for picking the course to upload to. Binding sets the item name and a tinted icon. A
 * tap either asks the feed activity to open its shared-file upload sheet or, in another
 * ExtendedAppCompatActivity, opens the create-upload bottom sheet with the course data as
 * arguments. Afterwards it dismisses the dialog fragment passed to the secondary constructor, if
 * there is one.
 */
package de.gallenor.veed.ui.viewHolder.location

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderChooseQuestionLocationListItemBinding
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.module_provider.community_content.CreateUploadBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK

class ChooseUploadLocationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderChooseQuestionLocationListItemBinding = ViewholderChooseQuestionLocationListItemBinding.bind(itemView)
    private var contextFragment: DialogFragment? = null
    /**
     * Compared with the adapter-assigned itemViewType to pick the icon; any other view type gets
     * the group icon.
     */
    val COURSE = 1
    val GROUP = 2

    constructor(fragment: DialogFragment, itemView: View) : this(itemView) {
        this.contextFragment = fragment
    }

    fun setContent(item: IdentifiableAndComparableObject, isInFeed: Boolean, isSelectable: Boolean) {
        binding.textViewItemLabel.text = item.name

        // itemViewType comes from the adapter rather than from an argument, so the adapter must
        // use these codes as view types for the right icon to appear.
        val drawable = when (itemViewType) {
            COURSE -> ContextCompat.getDrawable(binding.textViewItemLabel.context, R.drawable.ic_new_course)
            GROUP -> ContextCompat.getDrawable(binding.textViewItemLabel.context, R.drawable.ic_new_group)
            else -> ContextCompat.getDrawable(binding.textViewItemLabel.context, R.drawable.ic_new_group)
        }

        DrawableCompat.setTint(drawable!!, ContextCompat.getColor(binding.textViewItemLabel.context, R.color.content_primary))
        binding.textViewItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

        binding.clickableItemWrapper.setOnClickListener {
            // The feed branch needs both a feed activity as context and isInFeed to be true;
            // otherwise an ExtendedAppCompatActivity context builds the sheet itself. Both paths
            // read universityName by casting the item to Course.
            if (itemView.context is NavigationFeedActivityK && isInFeed) {
                (itemView.context as NavigationFeedActivityK).openUploadBottomSheetSharedFile(
                    item.id,
                    item.name,
                    (item as Course).universityName,
                    item.shareLink,
                    item.shareSubject,
                    item.subscriberCount
                )
            } else if (itemView.context is ExtendedAppCompatActivity) {
                val arguments = Bundle()
                arguments.putInt("course_id", item.id)
                arguments.putString("course_name", item.name)
                arguments.putString("university_name", (item as Course).universityName)
                arguments.putString("course_share_link", item.shareLink)
                arguments.putString("course_share_subject", item.shareSubject)
                arguments.putInt("course_subscriber_count", item.subscriberCount)

                val createUploadBottomSheetFragment = CreateUploadBottomSheetFragmentProvider.createInstance()
                createUploadBottomSheetFragment?.arguments = arguments
                createUploadBottomSheetFragment?.show(
                    ((itemView.context as ExtendedAppCompatActivity)).supportFragmentManager,
                    ExtendedAppCompatActivity.CREATE_UPLOAD_FRAGMENT_TAG
                )
            }
            // Runs after either branch, and also when neither matches, so a tap closes the picker
            // whenever one was passed in.
            contextFragment?.dismiss()
        }
    }
}
