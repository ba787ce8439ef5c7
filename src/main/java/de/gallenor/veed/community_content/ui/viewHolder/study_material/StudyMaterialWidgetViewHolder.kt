/*
 * Binds one card of a study-material widget and treats id -1 as a marker for a trailing tile that
 * opens recommended documents. Any other material gets a thumbnail, a title, a source line and a
 * type tag. Documents get a Fresco-loaded preview and everything else gets a tinted flashcard
 * icon. One click listener, built per bind, is put on several views. It opens the document or
 * flashcard detail screen through NavigationFeedActivityK, hides the aiChatInterface dialog and
 * reports the click to the adapter. Because views are recycled, each branch resets the visibility,
 * colour and listeners that an earlier bind may have changed.
 */
package de.gallenor.veed.community_content.ui.viewHolder.study_material

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderStudyMaterialWidgetBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialWidgetRecyclerViewAdapter
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.chat.AiChatInterface
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class StudyMaterialWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderStudyMaterialWidgetBinding.bind(itemView)
    /**
     * This is cleared at the start of every setContent, so a caller that wants card clicks to hide
     * its dialog has to assign it after binding.
     */
    var aiChatInterface: AiChatInterface? = null

    fun setContent(studyMaterial: StudyMaterial, userSpecific: Boolean) {
        aiChatInterface = null

        // The -1 tile returns early, before the thumbnail, text and card listeners are set.
        if (studyMaterial.id == -1) {
            binding.lastCardConstraintLayout.visibility = View.VISIBLE
            binding.linearLayoutDocumentUploadWrapper.visibility = View.GONE
            binding.lastCardConstraintLayout.setOnClickListener {
                (itemView.context as NavigationFeedActivityK).navigateTo(Navigation.Destination.RECOMMENDED_DOCS)
            }
            return
        } else {
            binding.lastCardConstraintLayout.visibility = View.GONE
            binding.linearLayoutDocumentUploadWrapper.visibility = View.VISIBLE
        }

        setThumbnailAndMediaTypeIcon(studyMaterial)
        binding.textViewDocumentName.text = studyMaterial.contentName

        // The course name is shown in place of the uploader both in user-specific mode, even when
        // userData exists, and when there is no uploader. A null or empty course name leaves the
        // source text empty.
        if (userSpecific || studyMaterial.userData == null) {
            binding.uploadedBy.visibility = View.GONE
            var source = ""

            if (!studyMaterial.courseName.isNullOrEmpty()) {
                source = studyMaterial.courseName!!.trim()
            }
            binding.textViewSource.text = source

            // In user-specific mode the course name is styled as a link into the course feed. The
            // feed opens at the documents or flashcards section depending on the content type.
            if (userSpecific) {
                binding.textViewSource.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.blue_600
                    )
                )
                binding.textViewSource.setOnClickListener {
                    if (itemView.context is NavigationFeedActivityK) {
                        // The document test is a contentType of "document" or a Document instance,
                        // and every other material is treated as flashcards. The same test appears
                        // in the card listener and in the thumbnail setup.
                        if (studyMaterial.contentType == "document" || studyMaterial is Document) {
                            (itemView.context as NavigationFeedActivityK).navigateTo(
                                Navigation.Destination.COURSE_FEED,
                                studyMaterial.getContentSource().apply {
                                    contentSection = ContentSource.ContentSection.DOCUMENTS
                                })
                        } else {
                            (itemView.context as NavigationFeedActivityK).navigateTo(
                                Navigation.Destination.COURSE_FEED,
                                studyMaterial.getContentSource().apply {
                                    contentSection = ContentSource.ContentSection.FLASHCARDS
                                })
                        }
                    }
                }
            } else {
                binding.textViewSource.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.content_secondary
                    )
                )
                binding.textViewSource.setOnClickListener(null)
                // Setting a click listener, even a null one, makes the view clickable, so
                // clickability is switched off afterwards to leave the text inert.
                binding.textViewSource.isClickable = false
            }

        } else {
            binding.uploadedBy.visibility = View.VISIBLE
            binding.textViewSource.text = studyMaterial.userData?.name?.trim()

            // In this branch userData is non-null because the outer condition failed. Only a
            // userId above 0 is shown as a profile link, and any other value gives plain secondary
            // text.
            if (studyMaterial.userData!!.userId > 0) {
                binding.textViewSource.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.blue_600
                    )
                )
                binding.textViewSource.setOnClickListener {
                    // openCreatorProfile also does nothing for a deleted user, so on a deleted
                    // user the link colour stays but the tap has no effect.
                    openCreatorProfile(studyMaterial.userData)
                }
            } else {
                binding.textViewSource.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.content_secondary
                    )
                )
                binding.textViewSource.setOnClickListener(null)
                binding.textViewSource.isClickable = false
            }
        }

        binding.typeTagTextView.setTypeTag(studyMaterial)

        // The listener captures this bind's studyMaterial, so it is rebuilt on each setContent
        // instead of being shared across binds.
        val cardClickListener = View.OnClickListener {
            // The context is unwrapped to its activity here. If that activity is not a
            // NavigationFeedActivityK, no navigation happens, but the dialog is still hidden and
            // the click still tracked.
            if (itemView.context.getActivity() is NavigationFeedActivityK) {
                if (studyMaterial.contentType == "document" || studyMaterial is Document) {
                    (itemView.context.getActivity() as NavigationFeedActivityK).navigateTo(
                        Navigation.Destination.ACTIVITY_FRAGMENT,
                        ContentSource(
                            "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                            studyMaterial.id,
                            studyMaterial.contentName
                        )
                    )
                } else {
                    (itemView.context.getActivity() as NavigationFeedActivityK).navigateTo(
                        Navigation.Destination.ACTIVITY_FRAGMENT,
                        ContentSource(
                            "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment",
                            studyMaterial.id,
                            studyMaterial.contentName
                        )
                    )
                }
            }

            // This runs after navigation has been requested and is skipped silently while no
            // aiChatInterface is set.
            aiChatInterface?.hideDialogFragment()

            // The type check means tracking happens only when the card sits in a
            // StudyMaterialWidgetRecyclerViewAdapter, and other adapters skip it.
            if (bindingAdapter is StudyMaterialWidgetRecyclerViewAdapter)
                (bindingAdapter as StudyMaterialWidgetRecyclerViewAdapter).trackItemCLick(studyMaterial.id)
        }
        binding.linearLayoutDocumentUploadWrapper.setOnClickListener(cardClickListener)

        // The same listener is placed on the wrapper, both image views and the card, so a tap on
        // any part of the card opens the same detail screen.
        binding.draweeViewDocumentPreview.isClickable = true
        binding.draweeViewDocumentPreview.setOnClickListener(cardClickListener)
        binding.draweeViewFlashcard.isClickable = true
        binding.materialCardView.isClickable = true
        binding.materialCardView.setOnClickListener(cardClickListener)
        binding.draweeViewFlashcard.setOnClickListener(cardClickListener)
    }

    /**
     * This shows exactly one of the two image views and hides the other, so a recycled card
     * switching type never shows both.
     */
    private fun setThumbnailAndMediaTypeIcon(material: StudyMaterial) {
        if (material.contentType == "document" || material is Document) {
            // Do not display flashcard background image when it is a document
            binding.flashcardBackground.visibility = View.GONE
            binding.draweeViewFlashcard.visibility = View.GONE

            // If the preview cannot be loaded, the failure callback below swaps in the no-preview
            // drawable instead of leaving the view blank.
            val imageUri = Uri.parse(material.previewLink)
            val controllerListener = object : BaseControllerListener<Any>() {
                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    binding.draweeViewDocumentPreview.setActualImageResource(R.drawable.ic_no_preview)
                }
            }
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(true)
                .build()
            // Passing the view's current controller lets Fresco reuse it when the recycled view is
            // bound again.
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(binding.draweeViewDocumentPreview.controller)
                .setControllerListener(controllerListener)
                .build()
            binding.draweeViewDocumentPreview.controller = controller
            binding.draweeViewDocumentPreview.visibility = View.VISIBLE
            binding.draweeViewFlashcard.visibility = View.GONE
        } else {
            binding.flashcardBackground.visibility = View.VISIBLE
            binding.draweeViewDocumentPreview.visibility = View.GONE

            binding.draweeViewFlashcard.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_new_flashcards
                )
            )
            // The flashcard icon is tinted with the secondary content colour instead of keeping
            // the drawable's own colours.
            binding.draweeViewFlashcard.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(itemView.context, R.color.content_secondary)
            )
            binding.draweeViewFlashcard.visibility = View.VISIBLE
        }
    }

    /**
     * This opens the profile screen for a user with a null or blank-free name fallback of "". It
     * returns without navigating for a null or deleted user. The user id and the data map from
     * UserProfileFragmentProvider travel in the ContentSource. The cast assumes the unwrapped
     * activity is a NavigationFeedActivityK.
     */
    private fun openCreatorProfile(user: User?) {
        if (user == null || user.deleted) {
            return
        }
        val dataMap = UserProfileFragmentProvider.getDataMap(
            user.name ?: "", user.profilePicture, "", false, false
        )
        (itemView.context.getActivity() as NavigationFeedActivityK).navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource(
                "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                user.userId,
                "",
                dataMap
            )
        )
    }

    // Unwraps context wrappers until the hosting activity is found
    private tailrec fun Context?.getActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext.getActivity()
        else -> null
    }
}
