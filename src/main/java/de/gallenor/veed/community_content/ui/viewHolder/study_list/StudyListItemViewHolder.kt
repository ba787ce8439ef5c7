/*
 * Fills one study list row from a Document: its name, a colored type tag, an icon shown when
 * hasAiContent is true, a preview image loaded through Fresco, a page count and a completion
 * checkmark. setContent does all the binding and calls setTypeTag, which takes its label from
 * getTypePositionById and its colors from DocumentType.fromTypeId. Infected documents go to
 * showHasVirusPreview and start no image request. The two click listeners act only when the row's
 * context is a StudyListActivity or a BackStackActivity. The checkmark reports changes back
 * through the adapter, and the card opens a detail screen through navigation.
 */
package de.gallenor.veed.community_content.ui.viewHolder.study_list

import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderStudyListItemBinding
import de.gallenor.veed.community_content.ui.activity.StudyListActivity
import de.gallenor.veed.community_content.ui.adapter.study_list.StudyListsItemRecyclerViewAdapter
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class StudyListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderStudyListItemBinding.bind(itemView)

    fun setContent(document: Document) {
        binding.textViewContentName.text = document.contentName

        setTypeTag(document)

        if (document.hasAiContent) {
            binding.aiGeneratedIcon.visibility = View.VISIBLE
        } else {
            binding.aiGeneratedIcon.visibility = View.GONE
        }

        if (document.isInfected) {
            showHasVirusPreview()
        } else {
            // Padding and background are reset here because a recycled holder may still carry the
            // padding and placeholder left by an earlier failed load.
            binding.contentPreviewImage.visibility = View.VISIBLE
            binding.contentPreview.setContentPadding(0, 0, 0, 0)
            binding.contentPreview.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, android.R.color.white)
            )

            val listener = object : BaseControllerListener<Any?>() {
                override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                    super.onIntermediateImageSet(id, imageInfo)
                }

                // On failure, the image becomes the ic_no_preview drawable and the card gets a
                // small inner padding on all four sides.
                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    // The value 2 goes through Ui_Utils.convertDpToPixel with the row's context
                    // and is truncated to Int before use.
                    val dp2 = Ui_Utils.convertDpToPixel(2f, itemView.context).toInt()
                    binding.contentPreview.setContentPadding(dp2, dp2, dp2, dp2)
                    binding.contentPreviewImage.setImageResource(R.drawable.ic_no_preview)
                }

                override fun onFinalImageSet(id: String, imageInfo: Any?, anim: Animatable?) {
                }
            }

            // A new controller is built on each bind from the document's previewLink. Assigning it
            // to the view replaces the request from the row's previous binding.
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(document.previewLink)
                .setControllerListener(listener)
                .build()
            binding.contentPreviewImage.controller = controller
        }

        // Copying numberPages into a local lets Kotlin smart-cast it to non-null. A null count
        // hides the whole contentCount view; otherwise the number is shown as text, so 12 becomes
        // "12".
        val numberPages = document.numberPages
        if (numberPages != null) {
            binding.pageCount.text = numberPages.toString()
            binding.contentCount.visibility = View.VISIBLE
        } else {
            binding.contentCount.visibility = View.GONE
        }

        // The checkmark starts selected when completedAt is set and unselected when it is null.
        binding.studyListCompletedCheckmark.toggleSelection(document.completedAt != null)

        // A tap flips the checkmark to the opposite of the bound document's state and passes that
        // new state to the adapter at the current bindingAdapterPosition. The cast requires a
        // StudyListsItemRecyclerViewAdapter. Outside StudyListActivity, the tap does nothing.
        binding.studyListCompletedCheckmark.setOnClickListener { v ->
            if (itemView.context is StudyListActivity) {
                binding.studyListCompletedCheckmark
                    .toggleSelection(document.completedAt == null)
                (bindingAdapter as StudyListsItemRecyclerViewAdapter)
                    .updateItem(bindingAdapterPosition, document.completedAt == null)
            }
        }

        // Opening the document needs a BackStackActivity host. The ContentSource names the detail
        // fragment by its full class string and carries the document's id and name.
        binding.cardViewWrapper.setOnClickListener { v ->
            if (itemView.context is BackStackActivity) {
                val cSource = ContentSource(
                    "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                    document.id,
                    document.contentName
                )
                (itemView.context as BackStackActivity).navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    cSource,
                    false
                )
            }
        }
    }

    /**
     * The label comes from the numeric fileType, and the colors come from the DocumentType
     * returned by fromTypeId. Types not listed keep whatever tint and text color the view already
     * has. The tag is made visible in every case.
     */
    private fun setTypeTag(document: Document) {
        binding.typeTagTextView.text = getTypePositionById(document.fileType)
        when (DocumentType.fromTypeId(document.fileType)) {
            DocumentType.Other -> {
                binding.typeTagTextView.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.karma_purple_new_background)
                    )
                )
                binding.typeTagTextView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.purple_500)
                )
            }

            DocumentType.Summary -> {
                binding.typeTagTextView.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.dark_blue_100)
                    )
                )
                binding.typeTagTextView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.dark_blue_600)
                )
            }

            DocumentType.Lecture -> {
                binding.typeTagTextView.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.green_100)
                    )
                )
                binding.typeTagTextView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.green_like)
                )
            }

            DocumentType.Assignment -> {
                binding.typeTagTextView.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.yellow_100)
                    )
                )
                binding.typeTagTextView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.yellow_400)
                )
            }

            DocumentType.Exam -> {
                binding.typeTagTextView.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.red_100_50_opacity)
                    )
                )
                binding.typeTagTextView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.red_500)
                )
            }

            else -> {}
        }
        binding.typeTagTextView.visibility = View.VISIBLE
    }

    /**
     * Maps ids 10, 20, 30, 60 and 80 to their label strings. Any other id, for example 99, gets
     * the summaries label, the same one as 80.
     */
    private fun getTypePositionById(id: Int): String {
        when (id) {
            10 -> return itemView.context.getString(R.string.document_type_other)
            20 -> return itemView.context.getString(R.string.document_type_lectures)
            30 -> return itemView.context.getString(R.string.document_type_assignments)
            60 -> return itemView.context.getString(R.string.document_type_exams)
            80 -> return itemView.context.getString(R.string.document_type_summaries)
        }

        return itemView.context.getString(R.string.document_type_summaries)
    }

    private fun showHasVirusPreview() {
    }
}
