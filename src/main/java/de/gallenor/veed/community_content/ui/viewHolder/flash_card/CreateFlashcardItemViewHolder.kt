/*
 * Binds one editable flashcard in a card-creation list: a rich-text editor for the term and one
 * for the definition, an optional image on each side with upload, infected and empty states, and a
 * delete control. setContent stores the card and adapter, fills the views and then attaches
 * listeners. Those listeners write typed text into the stored FlashCard and report focus, image
 * requests and image removal through EventBus or adapter calls. Side index 0 means term and 1
 * means definition in the events and the public helpers. updateImageVisibility both lays out the
 * image area and resets the card's upload-in-progress flags.
 */
package de.gallenor.veed.community_content.ui.viewHolder.flash_card

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewholderCreateFlashcardListItemBinding
import de.gallenor.veed.community_content.ui.adapter.flash_card.CreateFlashCardListAdapter
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.view.uiElements.CustomHtmlEditTextView
import org.greenrobot.eventbus.EventBus

class CreateFlashcardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = ViewholderCreateFlashcardListItemBinding.bind(itemView)
    /**
     * Holds the last bound card and adapter. The listeners read these fields when an event fires,
     * so they act on whatever setContent bound most recently.
     */
    private var flashcard: FlashCard? = null
    private var adapter: CreateFlashCardListAdapter? = null

    fun setContent(flashcard: FlashCard, adapter: CreateFlashCardListAdapter) {
        this.flashcard = flashcard
        this.adapter = adapter

        // Image state is drawn before the text. Each side's flags choose its layout in
        // updateImageVisibility.
        updateImageVisibility(flashcard, FlashCard.CardFields.TERM)
        updateImageVisibility(flashcard, FlashCard.CardFields.DEFINITION)

        // position is zero-based, so the first card gets header number 1.
        val numberToShow = position + 1
        binding.textViewHeader.text = itemView.context.getString(R.string.flashcard_number_title, numberToShow)
        binding.termCustomEditText.setText(flashcard.term)
        binding.definitionCustomEditText.setText(flashcard.definition)
        // Both editors are attached to the same toolbar, which the adapter owns.
        binding.termCustomEditText.initToolbar(adapter.toolBar)
        binding.definitionCustomEditText.initToolbar(adapter.toolBar)

        setListeners()
    }

    private fun setListeners() {
        // Every edit is written straight into the bound FlashCard object, so no separate save step
        // copies the text out of the editor.
        binding.termCustomEditText.listener = object: CustomHtmlEditTextView.InputListener {
            override fun onTextChange(text: String) {
                flashcard?.term = text
            }

            // On gaining focus, this registers a keyboard-closed callback that clears the field's
            // focus. The focus event below is posted on both gain and loss.
            override fun onFocusChanged(hasFocus: Boolean) {
                if(hasFocus) {
                    KeyboardHelperNew.setViewFocused(true, object : KeyboardHelperNew.KeyboardClosedListener {
                        override fun onKeyboardClosed() {
                            binding.termCustomEditText.removeFocus()
                        }
                    })
                }
                // The event carries the current adapter position and side index 0. aBoolean holds
                // whether focus was gained.
                val showGone = MessageEvent("ON_FOCUS_CHANGED_FLASHCARD", bindingAdapterPosition, 0)
                showGone.aBoolean = hasFocus
                EventBus.getDefault().post(showGone)
            }
        }

        binding.definitionCustomEditText.listener = object: CustomHtmlEditTextView.InputListener {
            override fun onTextChange(text: String) {
                flashcard?.definition = text
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                if(hasFocus) {
                    KeyboardHelperNew.setViewFocused(true, object : KeyboardHelperNew.KeyboardClosedListener {
                        override fun onKeyboardClosed() {
                            binding.definitionCustomEditText.removeFocus()
                        }
                    })
                }
                val showGone = MessageEvent("ON_FOCUS_CHANGED_FLASHCARD", bindingAdapterPosition, 1)
                showGone.aBoolean = hasFocus
                EventBus.getDefault().post(showGone)
            }
        }

        // Image requests carry the card's generatedId, the position at click time and the side
        // index (0 term, 1 definition).
        binding.termCustomEditText.setImageClickListener {
            EventBus.getDefault().post(MessageEvent("ADD_IMAGE_FLASH_CARD", flashcard?.generatedId, bindingAdapterPosition, 0))
        }

        binding.definitionCustomEditText.setImageClickListener {
            EventBus.getDefault().post(MessageEvent("ADD_IMAGE_FLASH_CARD", flashcard?.generatedId, bindingAdapterPosition, 1))
        }

        // Removing the term image also zeroes its id and clears the infected flag, so the infected
        // branch of updateImageVisibility can no longer win for this side. The changed card is
        // then handed to the adapter at its current position.
        binding.termDeleteImageIcon.setOnClickListener {
            flashcard?.unsetTermImage()
            flashcard?.termImageId = 0
            flashcard?.isTermPictureIsInfected = false
            adapter?.updateFlashcard(flashcard, bindingAdapterPosition, true)
        }

        binding.definitionDeleteImageIcon.setOnClickListener {
            flashcard?.unsetDefinitionImage()
            flashcard?.definitionImageId = 0
            flashcard?.isDefinitionPictureIsInfected = false
            adapter?.updateFlashcard(flashcard, bindingAdapterPosition, true)
        }

        binding.imageViewDeleteFlashcard.setOnClickListener {
            // A card without data is removed at once. A card with data, or a null card, goes
            // through the confirmation popup. The position is read at click time.
            if(flashcard != null && !flashcard!!.hasData()){
                adapter?.deleteItem(bindingAdapterPosition)
            }else {
                showDeletePopup(bindingAdapterPosition, adapter)
            }
        }
    }

    /**
     * field 0 selects the term editor. Any other value, not only 1, selects the definition editor.
     */
    fun showErrorForField(value: Boolean, field: Int) {
        if (field == 0){
            binding.termCustomEditText.showErrorMessage(value)
        }else{
            binding.definitionCustomEditText.showErrorMessage(value)
        }
    }

    /**
     * Uses the same side rule as showErrorForField.
     */
    fun applyFocus(field: Int) {
        if (field == 0){
            binding.termCustomEditText.applyFocus()
        }else{
            binding.definitionCustomEditText.applyFocus()
        }
    }

    /**
     * Returns the term editor if it has focus, else the definition editor, else null. The term is
     * checked first.
     */
    fun getFocusedEditText(): View? {

        if (binding.termCustomEditText.hasFocus()) return binding.termCustomEditText
        if (binding.definitionCustomEditText.hasFocus()) return binding.definitionCustomEditText

        return null
    }

    /**
     * For each side, the when picks one layout in this order: infected, then a non-empty optimized
     * URL, then upload in progress, else empty. For example, a card with a URL and the upload flag
     * set shows the image and clears the flag. The infected frame is hidden first, and only the
     * infected branch shows it again.
     */
    fun updateImageVisibility(flashCard: FlashCard, cardSide: FlashCard.CardFields) {
        when(cardSide) {
            FlashCard.CardFields.TERM -> {
                binding.frameLayoutInfectedTerm.visibility = View.GONE
                when {
                    flashCard.isTermPictureIsInfected -> {
                        binding.termLoadingProgress.stopAnimation()
                        binding.termLoadingProgress.visibility = View.GONE
                        // INVISIBLE keeps the image frame's size while the infected overlay is
                        // shown. The delete icon stays visible so the image can still be removed.
                        binding.termImageView.visibility = View.INVISIBLE

                        binding.termDeleteImageIcon.visibility = View.VISIBLE

                        DrawableUtils.tintDrawable(binding.root.context, binding.frameLayoutInfectedTerm.background, de.gallenor.veed.R.color.slate_200, de.gallenor.veed.R.color.slate_300)

                        // An infected result ends any pending upload state for this side.
                        flashCard.isTermImageUploadInProgress = false
                        binding.frameLayoutInfectedTerm.visibility = View.VISIBLE
                        binding.frameLayoutTermImage.visibility = View.VISIBLE
                    }
                    flashCard.getOptimizedTermImageUrl().isNotEmpty() -> {
                        binding.frameLayoutTermImage.visibility = View.VISIBLE
                        binding.termImageView.visibility = View.VISIBLE
                        binding.termLoadingProgress.stopAnimation()
                        binding.termLoadingProgress.visibility = View.GONE
                        binding.termImageView.setImageURI(flashCard.getOptimizedTermImageUrl())
                        binding.termDeleteImageIcon.visibility = View.VISIBLE

                        // Adding another image is turned off while an image is shown or uploading.
                        // Only the empty branch turns it back on, and the infected branch leaves
                        // the toggle as it was.
                        binding.termCustomEditText.toggleAddImage(false)

                        flashCard.isTermImageUploadInProgress = false
                    }
                    flashCard.isTermImageUploadInProgress -> {
                        binding.frameLayoutTermImage.visibility = View.VISIBLE
                        binding.termImageView.visibility = View.VISIBLE
                        // While an upload is in progress the spinner runs and the delete icon is
                        // hidden.
                        binding.termLoadingProgress.startAnimation()
                        binding.termLoadingProgress.visibility = View.VISIBLE
                        binding.termDeleteImageIcon.visibility = View.GONE

                        binding.termCustomEditText.toggleAddImage(false)
                    }
                    else -> {
                        binding.frameLayoutTermImage.visibility = View.GONE
                        binding.termLoadingProgress.stopAnimation()
                        binding.termLoadingProgress.visibility = View.GONE
                        binding.termImageView.visibility = View.GONE
                        binding.termDeleteImageIcon.visibility = View.GONE

                        binding.termCustomEditText.toggleAddImage(true)

                        flashCard.isTermImageUploadInProgress = false
                        binding.termCustomEditText.toggleAddImage(true)
                    }
                }
            }
            FlashCard.CardFields.DEFINITION -> {
                // The definition side mirrors the term side, using its own views and flags.
                binding.frameLayoutInfectedDefinition.visibility = View.GONE
                when {
                    flashCard.isDefinitionPictureIsInfected -> {
                        binding.definitionLoadingProgress.stopAnimation()
                        binding.definitionLoadingProgress.visibility = View.GONE
                        binding.definitionImageView.visibility = View.INVISIBLE

                        binding.definitionDeleteImageIcon.visibility = View.VISIBLE

                        DrawableUtils.tintDrawable(binding.root.context, binding.frameLayoutInfectedDefinition.background, de.gallenor.veed.R.color.slate_200, de.gallenor.veed.R.color.slate_300)
                        binding.frameLayoutInfectedDefinition.visibility = View.VISIBLE

                        // An infected result clears the definition's upload-in-progress flag, as
                        // on the term side.
                        flashCard.isDefinitionImageUploadInPorgress = false
                        binding.frameLayoutDefinitionImage.visibility = View.VISIBLE
                    }
                    flashCard.getOptimizedDefinitionImageUrl().isNotEmpty() -> {
                        binding.frameLayoutDefinitionImage.visibility = View.VISIBLE
                        binding.definitionImageView.visibility = View.VISIBLE
                        binding.definitionLoadingProgress.stopAnimation()
                        binding.definitionLoadingProgress.visibility = View.GONE
                        binding.definitionImageView.setImageURI(flashCard.getOptimizedDefinitionImageUrl())
                        binding.definitionDeleteImageIcon.visibility = View.VISIBLE

                        binding.definitionCustomEditText.toggleAddImage(false)

                        flashCard.isDefinitionImageUploadInPorgress = false
                    }
                    // This branch is reached only without an infected flag or a URL, so the
                    // spinner never shows over a loaded image.
                    flashCard.isDefinitionImageUploadInPorgress -> {
                        binding.frameLayoutDefinitionImage.visibility = View.VISIBLE
                        binding.definitionImageView.visibility = View.VISIBLE
                        binding.definitionLoadingProgress.startAnimation()
                        binding.definitionLoadingProgress.visibility = View.VISIBLE
                        binding.definitionDeleteImageIcon.visibility = View.GONE

                        binding.definitionCustomEditText.toggleAddImage(false)
                    }
                    else -> {
                        binding.frameLayoutDefinitionImage.visibility = View.GONE
                        binding.definitionLoadingProgress.stopAnimation()
                        binding.definitionLoadingProgress.visibility = View.GONE
                        binding.definitionImageView.visibility = View.GONE
                        binding.definitionDeleteImageIcon.visibility = View.GONE

                        binding.definitionCustomEditText.toggleAddImage(true)

                        flashCard.isDefinitionImageUploadInPorgress = false
                    }
                }
            }
        }
    }

    /**
     * Without an adapter there is no fragment manager, so no popup is shown.
     */
    private fun showDeletePopup(pos: Int, adapter: CreateFlashCardListAdapter?){
        if (adapter == null) {
            return
        }
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        // The confirm button carries its action name and the position captured when delete was
        // tapped.
        buttons.add(LoadingButtonData(
            itemView.context.resources
                .getString(de.gallenor.veed.R.string.gc_delete_flashcard_yes),
            de.gallenor.veed.R.color.surface,
            de.gallenor.veed.R.color.blue_600,
            "GP_DELETE_FLASHCARD_CONFIRM", pos))
        // The cancel button only closes the popup.
        buttons.add(LoadingButtonData(
            itemView.context.resources
                .getString(de.gallenor.veed.R.string.gc_delete_flashcard_no),
            de.gallenor.veed.R.color.blue_600,
            de.gallenor.veed.R.color.surface,
            de.gallenor.veed.R.color.blue_300,
            "GP_SELF_CLOSE"))
        val popupData = PopupData(true, de.gallenor.veed.R.string.gc_delete_flashcard_title,0, buttons)
        val args = Bundle()
        // PopupData is passed to the popup as a serializable argument under the popup_data key.
        args.putSerializable("popup_data", popupData)
        val popup = GenericPopupBottomSheetFragmentK()
        popup.arguments = args
        popup.show(adapter.getSupportFragmentManagerFromParent(), popup.tag)
        // Runs the show transaction right away rather than on a later main-loop pass.
        adapter.getSupportFragmentManagerFromParent().executePendingTransactions()
    }
}
