/*
 * Binds one flash card into a compact list row that previews whichever side the card shows, as
 * rendered HTML plus an optional picture, and outlines the row by its state. setContent fills the
 * text, attaches the delete and click listeners, picks the border tint, and then hands off to
 * setupImageVisibility. A null card only clears the text and hides the delete icon. The border
 * color depends on two things: whether the row's position equals the page open in the
 * CreateFlashCardsActivity pager, and whether both sides are valid. A card with no data is deleted
 * straight through the adapter; any other card first opens a confirmation bottom sheet built with
 * the row's position.
 */
package de.gallenor.veed.community_content.ui.viewHolder.flash_card

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderCreateFlashCardItemBinding
import de.gallenor.veed.community_content.ui.activity.CreateFlashCardsActivity
import de.gallenor.veed.community_content.ui.adapter.flash_card.CreateFlashCardRecyclerViewAdapter
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.ui.adapter.ItemTouchHelperViewHolder
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils

import org.greenrobot.eventbus.EventBus

/**
 * Keeps the adapter so clicks can delete items and reach the hosting activity and its fragment
 * manager; the two ItemTouchHelperViewHolder callbacks at the end are empty.
 */
class CreateFlashCardMiniViewHolder(itemView: View, val parentAdapter: CreateFlashCardRecyclerViewAdapter) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
    val binding  = ViewholderCreateFlashCardItemBinding.bind(itemView)
    /**
     * The click listeners capture position as it was when this bind ran, so they act on that index
     * when clicked.
     */
    fun setContent(flashCard: FlashCard?, position: Int) {
        // Resets the border to the neutral divider tint first so a recycled row does not keep the
        // previous card's highlight; the card branch below overrides it, and a null card keeps it.
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.frameLayoutDocumentUploadWrapper.background,
            android.R.color.transparent,
            R.color.dividers
        )
        if (flashCard != null) {
            var text = ""

            val tagHandler = AreTagHandler()

            // set text
            if (flashCard.currentlyDisplayedField == FlashCard.CardFields.TERM
                && flashCard.term != null
                && flashCard.term != ""
            ) {
                // Only a non-empty side is used; a side that is null or empty leaves text as the
                // empty string, which the try block below still renders.
                text = flashCard.term
            } else if (flashCard.currentlyDisplayedField == FlashCard.CardFields.DEFINITION
                && flashCard.definition != null
                && flashCard.definition != ""
            ) {
                text = flashCard.definition
            } else {
                binding.htmlTextView.text = ""
            }

            try {
                // Renders through the rich-text library's Html with an AreTagHandler and the
                // view's current text size, then trims trailing whitespace from the result before
                // display.
                val spanned = Html.fromHtml(text, 1, null, tagHandler, binding.htmlTextView.textSize)
                binding.htmlTextView.text = Ui_Utils.trimTrailingWhitespace(spanned)
            } catch (e: Exception) {
                binding.htmlTextView.text = ""
            }

            // set delete button
            binding.deleteFlashCardImageView.visibility = View.VISIBLE
            binding.deleteFlashCardImageView.setOnClickListener {
                // A card without data is removed at once, while one with data asks for
                // confirmation through showDeletePopup first.
                if (!flashCard.hasData())
                    parentAdapter.deleteItem(position)
                else
                    showDeletePopup(position)
            }

            // listener for viewpager
            binding.frameLayoutDocumentUploadWrapper.setOnClickListener { EventBus.getDefault().post(MessageEvent("FLASH_CARD_VIEW_HOLDER_CLICKED", position)) }

            // check if the current card is open
            if ((parentAdapter.parentActivity as CreateFlashCardsActivity).currentViewPagerPage() == position) {
                // check if the card is valid
                if (flashCard.isValidTermSide && flashCard.isValidDefinintionSide)
                    // For the open card, both sides valid gives the primary tint and anything else
                    // gives red.
                    DrawableUtils.tintDrawable(
                        binding.root.context,
                        binding.frameLayoutDocumentUploadWrapper.background,
                        android.R.color.transparent,
                        R.color.primary
                    )
                else
                    DrawableUtils.tintDrawable(
                        binding.root.context,
                        binding.frameLayoutDocumentUploadWrapper.background,
                        android.R.color.transparent,
                        R.color.red_400
                    )
            } else {
                // Other cards fall back to the divider tint, but an invalid card is red whether
                // open or not; for example, a card whose definition side is invalid shows red at
                // every position.
                if (flashCard.isValidTermSide && flashCard.isValidDefinintionSide)
                    DrawableUtils.tintDrawable(
                        binding.root.context,
                        binding.frameLayoutDocumentUploadWrapper.background,
                        android.R.color.transparent,
                        R.color.dividers
                    )
                else
                    DrawableUtils.tintDrawable(
                        binding.root.context,
                        binding.frameLayoutDocumentUploadWrapper.background,
                        android.R.color.transparent,
                        R.color.red_400
                    )
            }

            // Runs last and reads only the displayed field to decide which image view appears.
            setupImageVisibility(flashCard)

        } else {
            // With no card there is nothing to delete, so the delete icon is hidden and the text
            // cleared.
            binding.htmlTextView.text = ""
            binding.deleteFlashCardImageView.visibility = View.GONE
        }
    }

    /**
     * Shows at most one of the normal and infected image views for the displayed side. An infected
     * flag wins over any picture. When that side has no picture string, the image view still stays
     * visible while an upload for that side is in progress.
     */
    private fun setupImageVisibility(flashCard: FlashCard) {
        when(flashCard.currentlyDisplayedField) {
            FlashCard.CardFields.TERM -> {
                if (flashCard.isTermPictureIsInfected) {
                    // image is marked as infected, show the infected view instead
                    binding.imageView.visibility = View.GONE
                    binding.imageViewInfected.visibility = View.VISIBLE
                } else {
                    // the image is not infected, remove the visibility from the infected view
                    binding.imageViewInfected.visibility = View.GONE
                    if (flashCard.termPicture != null && flashCard.termPicture != "") {
                        // display the image if the term picture field is not null or empty
                        binding.imageView.visibility = View.VISIBLE
                        binding.imageView.setImageURI(flashCard.termPicture)
                    } else if (flashCard.isTermImageUploadInProgress) {
                        // keep the image view visible while the upload is in progress
                        binding.imageView.visibility = View.VISIBLE
                    } else {
                        // hide the view because no pictures exist
                        binding.imageView.visibility = View.GONE
                    }
                }
            }
            FlashCard.CardFields.DEFINITION -> {
                if (flashCard.isDefinitionPictureIsInfected) {
                    // image is marked as infected, show the infected view instead
                    binding.imageView.visibility = View.GONE
                    binding.imageViewInfected.visibility = View.VISIBLE
                } else {
                    // the image is not infected, remove the visibility from the infected view
                    binding.imageViewInfected.visibility = View.GONE
                    if (flashCard.definitionPicture != null && flashCard.definitionPicture != "") {
                        // display the image if the definition picture field is not null or empty
                        binding.imageView.visibility = View.VISIBLE
                        binding.imageView.setImageURI(flashCard.definitionPicture)
                    } else if (flashCard.isDefinitionImageUploadInPorgress) {
                        // keep the image view visible while the upload is in progress
                        binding.imageView.visibility = View.VISIBLE
                    } else {
                        // hide the view because no pictures exist
                        binding.imageView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Builds two buttons, confirm first and cancel second. The confirm button carries the event
     * name and this row's position, and the cancel button carries a self-close event. The list is
     * passed to the bottom sheet inside the bundle.
     */
    private fun showDeletePopup(position: Int) {
        val popupData = ArrayList<LoadingButtonData>()

        // delete button
        popupData.add(
            LoadingButtonData(
                itemView.context.resources.getString(R.string.gc_delete_flashcard_yes),
                R.color.surface,
                R.color.primary,
                "GP_DELETE_FLASHCARD_CONFIRM",
                position
            )
        )

        // cancel button
        popupData.add(
            LoadingButtonData(
                itemView.context.resources.getString(R.string.gc_delete_flashcard_no),
                R.color.primary,
                R.color.surface,
                R.color.blue_300,
                "GP_SELF_CLOSE"
            )
        )

        val popups = PopupData(true, R.string.gc_delete_flashcard_title, 0, popupData)
        val args = Bundle()
        // The popup data travels as a Serializable under the "popup_data" key, so the fragment
        // must read the same key.
        args.putSerializable("popup_data", popups)



        val genericPopupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        genericPopupBottomSheetFragment.arguments = args
        // The !! throws if the adapter returns no fragment manager.
        genericPopupBottomSheetFragment.show(
            parentAdapter.getSupportFragmentManagerFromParent()!!,
            genericPopupBottomSheetFragment.tag
        )
        // Executing pending transactions makes the show commit run now instead of later on the
        // main loop.
        parentAdapter.getSupportFragmentManagerFromParent()?.executePendingTransactions()
    }

    override fun onItemSelected() {
        // method needed for the ItemTouchHelper
    }

    override fun onItemClear() {
        // method needed for the ItemTouchHelper
    }
}
