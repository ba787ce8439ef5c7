/*
 * Binds one flash card into a compact list cell of the flash-card creation screen, showing
 * whichever side the card currently displays. setContent renders that side's HTML and wires a
 * delete button and a tap that posts the cell's position on the EventBus. It then colors the
 * border from the card's validity and from whether its position equals the activity's current
 * pager page, and finally sets image visibility through setupImageVisibility. Deleting goes
 * straight to the adapter for cards without data, and otherwise through showDeletePopup, whose
 * confirm button carries the position.
 */
package de.gallenor.veed.ui.viewHolder.flash_card

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderCreateFlashCardItemBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.ui.activity.f_flash_card.CreateFlashCardsActivityK
import de.gallenor.veed.ui.adapter.ItemTouchHelperViewHolder
import de.gallenor.veed.ui.adapter.f_flash_card.CreateFlashCardRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class CreateFlashCardMiniViewHolderK(
    itemView: View,
    val parentAdapter: CreateFlashCardRecyclerViewAdapterK
) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {

    val binding: ViewholderCreateFlashCardItemBinding = ViewholderCreateFlashCardItemBinding.bind(itemView)

    /**
     * The postition passed here is captured by every listener installed below, so taps act on the
     * index from this bind call.
     */
    fun setContent(flashCard: FlashCard?, postition: Int) {
        if (flashCard != null) {
            val tagHandler: AreTagHandler = AreTagHandler()

            // load the html text
            var currentTextToBuild = ""
            // The term is used when TERM is shown and non-empty, and the definition when
            // DEFINITION is shown and non-empty. Otherwise the view is cleared and
            // currentTextToBuild stays empty, but it still passes through the rendering below.
            if (flashCard.currentlyDisplayedField == FlashCard.CardFields.TERM
                && flashCard.term != null && flashCard.term != ""
            ) {
                currentTextToBuild = flashCard.term ?: ""
            } else if (flashCard.currentlyDisplayedField == FlashCard.CardFields.DEFINITION
                && flashCard.definition != null && flashCard.definition != ""
            ) {
                currentTextToBuild = flashCard.definition ?: ""
            } else {
                binding.htmlTextView.text = ""
            }

            // Any exception while parsing or rendering leaves the cell with empty text instead of
            // propagating out of the bind.
            try {
                // use the html text
                val stringToSet = Html.fromHtml(
                    currentTextToBuild, 1, null,
                    tagHandler, binding.htmlTextView.textSize
                )
                // Trailing whitespace from the rendered HTML is removed so it does not pad the
                // bottom of the small cell.
                binding.htmlTextView.setText(UiUtils.trimTrailingWhitespace(stringToSet))
            } catch (e: Exception) {
                binding.htmlTextView.text = ""
            }

            binding.deleteFlashCardImageView.visibility = View.VISIBLE
            binding.deleteFlashCardImageView.setOnClickListener {
                // A card without data is removed at once; a card with data first needs
                // confirmation through the popup.
                if (!flashCard.hasData()) {
                    parentAdapter.deleteItem(postition)
                } else {
                    showDeletePopup(postition)
                }
            }

            binding.frameLayoutDocumentUploadWrapper.setOnClickListener {
                EventBus.getDefault()
                    .post(MessageEvent("FLASH_CARD_VIEW_HOLDER_CLICKED", postition))
            }

            // Requires the adapter's parentActivity to be a CreateFlashCardsActivityK, otherwise
            // the cast throws. There are four outcomes: current page and both sides valid gives
            // the blue border, current page with an invalid side the selected red border, other
            // pages valid the grey border, and other pages invalid the plain red border. Example:
            // if currentViewPagerPage() returns 2, the cell at position 2 with an invalid term
            // gets the selected red border.
            if ((parentAdapter.parentActivity as CreateFlashCardsActivityK).currentViewPagerPage() == postition) {
                if (flashCard.isValidTermSide && flashCard.isValidDefinintionSide) {
                    binding.frameLayoutDocumentUploadWrapper.setBackground(
                        ContextCompat.getDrawable(
                            parentAdapter.parentActivity,
                            R.drawable.button_blue_border_only_rounded
                        )
                    )
                } else {
                    binding.frameLayoutDocumentUploadWrapper.setBackground(
                        ContextCompat.getDrawable(
                            parentAdapter.parentActivity,
                            R.drawable.button_red_selected_border_only_rounded
                        )
                    )
                }
            } else {
                if (flashCard.isValidTermSide && flashCard.isValidDefinintionSide) {
                    binding.frameLayoutDocumentUploadWrapper.setBackground(
                        ContextCompat.getDrawable(
                            parentAdapter.parentActivity,
                            R.drawable.background_grey_border_only_rounded
                        )
                    )
                } else {
                    binding.frameLayoutDocumentUploadWrapper.setBackground(
                        ContextCompat.getDrawable(
                            parentAdapter.parentActivity,
                            R.drawable.button_red_border_only_rounded
                        )
                    )
                }
            }

            setupImageVisibility(flashCard)
        } else {
            // With no card, only the text and delete button are reset; the background, listeners
            // and images keep whatever a previous bind set on this holder.
            binding.htmlTextView.text = ""
            binding.deleteFlashCardImageView.visibility = View.GONE
        }
    }

    /**
     * Shows the picture of the displayed side, an infected marker in its place, or nothing; a null
     * card or any other displayed field leaves both image views untouched.
     */
    private fun setupImageVisibility(flashCard: FlashCard?) {
        when (flashCard?.currentlyDisplayedField) {
            FlashCard.CardFields.TERM -> {
                // Reaching the TERM branch implies flashCard was non-null, so the !! cannot throw.
                if (flashCard!!.isTermPictureIsInfected) {
                    binding.imageView.setVisibility(View.GONE)
                    binding.imageViewInfected.setVisibility(View.VISIBLE)
                } else {
                    binding.imageViewInfected.setVisibility(View.GONE)
                    if (flashCard.termPicture != null && flashCard.termPicture != "") {
                        binding.imageView.setVisibility(View.VISIBLE)
                        binding.imageView.setImageURI(flashCard.termPicture)
                    } else if (flashCard.isTermImageUploadInProgress) {
                        binding.imageView.setVisibility(View.VISIBLE)
                    } else {
                        binding.imageView.setVisibility(View.GONE)
                    }
                }

            }

            FlashCard.CardFields.DEFINITION -> {
                // The same rules as the TERM branch, applied to the definition's infection flag,
                // picture and upload flag.
                if (flashCard!!.isDefinitionPictureIsInfected) {
                    binding.imageView.setVisibility(View.GONE)
                    binding.imageViewInfected.setVisibility(View.VISIBLE)
                } else {
                    binding.imageViewInfected.setVisibility(View.GONE)
                    if (flashCard.definitionPicture != null && flashCard.definitionPicture != "") {
                        binding.imageView.setVisibility(View.VISIBLE)
                        binding.imageView.setImageURI(flashCard.definitionPicture)
                    } else if (flashCard.isDefinitionImageUploadInPorgress) {
                        binding.imageView.setVisibility(View.VISIBLE)
                    } else {
                        binding.imageView.setVisibility(View.GONE)
                    }
                }

            }

            else -> {}
        }
    }

    /**
     * Builds a two-button bottom sheet: the confirm button carries the action key
     * GP_DELETE_FLASHCARD_CONFIRM plus the position, and the cancel button uses GP_SELF_CLOSE. The
     * popup data travels serialized in the arguments bundle under popup_data.
     */
    private fun showDeletePopup(position: Int) {
        val buttonDataArray: ArrayList<LoadingButtonData> =
            ArrayList<LoadingButtonData>()
        buttonDataArray.add(
            LoadingButtonData(
                itemView.getContext().getResources()
                    .getString(R.string.gc_delete_flashcard_yes), R.color.surface,
                R.color.primary, "GP_DELETE_FLASHCARD_CONFIRM", position
            )
        )
        buttonDataArray.add(
            LoadingButtonData(
                itemView.getContext().getResources()
                    .getString(R.string.gc_delete_flashcard_no), R.color.primary,
                R.color.surface, R.color.blue_300, "GP_SELF_CLOSE"
            )
        )

        val popupData = PopupData(
            true,
            R.string.gc_delete_flashcard_title, 0, buttonDataArray
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)

        val genericPopupBottomSheetFragment = GenericPopupBottomSheetFragment()
        genericPopupBottomSheetFragment.setArguments(bundle)
        // getSupportFragmentManagerFromParent() must not return null here, or the !! throws before
        // the sheet is shown.
        genericPopupBottomSheetFragment.show(
            parentAdapter.getSupportFragmentManagerFromParent()!!,
            genericPopupBottomSheetFragment.tag
        )
        // Runs the pending show transaction immediately instead of leaving it for a later pass of
        // the main loop.
        parentAdapter.getSupportFragmentManagerFromParent()?.executePendingTransactions()
    }

    override fun onItemClear() {
    }

    override fun onItemSelected() {
    }
}
