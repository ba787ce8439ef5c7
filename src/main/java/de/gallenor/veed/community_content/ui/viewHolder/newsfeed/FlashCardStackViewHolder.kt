/*
 * Binds one flashcard stack to a feed card and wires its taps according to the FeedContentType it
 * is shown under. The constructor that built the holder decides which adapter reference is set,
 * and setContent calls back into that adapter to open the stack, so the content type passed in
 * must match the adapter used. In the personal-content lists, taps drive a share flow instead: a
 * normal tap shares one public stack, or toggles its selection when multi-select is active, and a
 * long tap toggles selection. The selected keys are kept in AppDataHolder, and each change is
 * announced over the default EventBus. Private stacks cannot be selected or shared and post a
 * private-content event instead.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderFlashCardStackItemBinding
import de.gallenor.veed.community_content.ui.adapter.history.FlashcardHistoryAdapter
import de.gallenor.veed.community_content.ui.adapter.my_studydrive_content.FlashcardsMyStudydriveContentAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.FlashCardFeedRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import java.util.Locale

import org.greenrobot.eventbus.EventBus

class FlashCardStackViewHolder : RecyclerView.ViewHolder {
    /**
     * Id of the most recently bound stack. The feed tap listener reads this field when the tap
     * happens, so the value follows each rebinding of a recycled holder.
     */
    private var id = 0
    private var binding: ViewholderFlashCardStackItemBinding
    /**
     * At most one of these three adapters is set, by the matching constructor. The others stay
     * null and are dereferenced with !! only in the content-type branches that belong to them.
     */
    private var parentAdapter: FlashCardFeedRecyclerViewAdapter? = null
    private var myStudydriveContentAdapter: FlashcardsMyStudydriveContentAdapter? = null
    private var flashcardHistoryAdapter: FlashcardHistoryAdapter? = null

    constructor(itemView: View) : super(itemView) {
        binding = ViewholderFlashCardStackItemBinding.bind(itemView)
    }

    constructor(itemView: View, parentAdapter: FlashCardFeedRecyclerViewAdapter) : this(itemView) {
        binding = ViewholderFlashCardStackItemBinding.bind(itemView)
        this.parentAdapter = parentAdapter
    }

    constructor(itemView: View, parentAdapter: FlashcardsMyStudydriveContentAdapter) : this(itemView) {
        binding = ViewholderFlashCardStackItemBinding.bind(itemView)
        myStudydriveContentAdapter = parentAdapter
    }

    constructor(itemView: View, parentAdapter: FlashcardHistoryAdapter) : this(itemView) {
        binding = ViewholderFlashCardStackItemBinding.bind(itemView)
        flashcardHistoryAdapter = parentAdapter
    }

    /**
     * Selection colour, title, votes and counts are reassigned on each call because the holder is
     * reused for different stacks as the list scrolls.
     */
    fun setContent(flashCardStackItem: FlashCardStack, contentType: FeedContentType) {
        id = flashCardStackItem.id

        if(contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS
            || contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS) {
            // The highlight comes from AppDataHolder rather than from the holder, so a stack
            // selected before scrolling away shows blue again when its card is rebound.
            if(AppDataHolder.getInstance().containsViewHolder(flashCardStackItem.keyForMultiSelection)) {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_200))
            } else {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
            }
            binding.customFavoringView.toggleDisabled(true)
            DrawableUtils.tintDrawable(binding.getRoot().getContext(), binding.openDetailedViewTextView.getBackground(), android.R.color.transparent, R.color.primary)
            binding.openDetailedViewTextView.setVisibility(View.VISIBLE)
            binding.openDetailedViewTextView.setOnClickListener({
                // Needs the holder to have been built with a FlashcardsMyStudydriveContentAdapter;
                // otherwise the !! throws on tap.
                v: View? -> myStudydriveContentAdapter!!.openFlashcardStackViewHolder(flashCardStackItem.id)
            })
            // In these lists a normal tap goes to the share and selection logic, so the stack
            // opens only through the detail-view button.
            binding.cardViewWrapper.setOnClickListener({ clickHandler(flashCardStackItem) })
            binding.cardViewWrapper.setOnLongClickListener({
                longClickHandler(flashCardStackItem)
                true
            })
        } else {
            binding.openDetailedViewTextView.setVisibility(View.GONE)
            binding.cardViewWrapper.setOnClickListener {
                // History entries ask a listener to open the detail view through an event carrying
                // the id. Other feeds first record the stack in history and then open it through
                // the feed adapter, which must be non-null here.
                if (contentType == FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS) {
                    EventBus.getDefault().post(
                        MessageEvent(
                            "OPEN_FLASHCARDS_DETAIL",
                            id
                        )
                    )
                } else {
                    AppDataHolder.getInstance()
                        .storeContentInHistory(HistoryContent(flashCardStackItem))
                    parentAdapter!!.openFlashcardStackViewHolder(id)
                }
            }
        }

        // own stacks, and followed stacks of other users, show a public/private icon in front of the title
        val showPrivacyIcon = if (contentType == FeedContentType.MY_FLASH_CARDS || contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS) {
            true
        } else if (contentType == FeedContentType.MY_FOLLOWED_FLASH_CARDS || contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS) {
            // A stack whose userData is null has a null owner id, which never equals the self id,
            // so it gets the icon. getSelfUser() must return a user or the !! throws.
            flashCardStackItem.userData?.userId != UserDataHolder.getSelfUser()!!.userId
        } else {
            false
        }

        if (showPrivacyIcon) {
            val iconSize = Ui_Utils.convertDpToPixel(
                19f,
                itemView.context
            ).toInt()
            var privacyIcon: Drawable?
            if (flashCardStackItem.isPublic) {
                privacyIcon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_globe)

                privacyIcon!!.setTint(ContextCompat.getColor(itemView.context, R.color.black_700))
                privacyIcon.setBounds(0, 0, iconSize, iconSize)

                if(contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS
                    || contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS) {
                    binding.cardViewWrapper.setAlpha(1F)
                }
            } else {
                privacyIcon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_lock)

                privacyIcon!!.setTint(ContextCompat.getColor(itemView.context, R.color.black_700))
                privacyIcon.setBounds(0, 0, iconSize, iconSize)

                if(contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS
                    || contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS) {
                    binding.cardViewWrapper.setAlpha(0.65F)
                }
            }
            val privacyImageSpan = ImageSpan(privacyIcon!!, DynamicDrawableSpan.ALIGN_CENTER)
            // The leading § is only a placeholder: the span from index 0 to 1 draws the icon in
            // its place, and the space separates it from the title. For the title "  Algebra " the
            // text becomes "§ Algebra" with the icon over the first character; trimming keeps
            // stray whitespace from widening the gap.
            val spannableTitle = SpannableString("§ " + flashCardStackItem.title.trim())
            spannableTitle.setSpan(privacyImageSpan, 0, 1, 0)
            binding.textViewFlashCardStackName.text = spannableTitle
        } else {
            binding.textViewFlashCardStackName.text = flashCardStackItem.title
        }

        if (contentType == FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS) {
            // Only history cards post a removal request on a long tap, with the fixed value 3 and
            // the stack id.
            binding.cardViewWrapper.setOnLongClickListener { v: View? ->
                EventBus.getDefault().post(
                    MessageEvent(
                        "REMOVE_HISTORY_CATEGORY_ITEM",
                        3,
                        flashCardStackItem.id
                    )
                )
                true
            }
        }

        binding.flashcardContextHeader.setData(flashCardStackItem, contentType)

        // Search results and history show votes without letting the user vote; all other feeds get
        // the interactive component.
        if(contentType == FeedContentType.SEARCH_FLASHCARDS || contentType == FeedContentType.MY_HISTORY_CONTENT_FLASHCARDS) {
            binding.customVotingComponent.setDisabledContent(flashCardStackItem)
        } else {
            binding.customVotingComponent.setContent(flashCardStackItem, null)
        }

        binding.textViewPlayCount.text = Utils.formatNumber(flashCardStackItem.studiesCount)
        // Exactly one card uses the singular string. A count of 0 and every other count use the
        // plural string; for example, 5 gives x_flash_cards_pl formatted with 5.
        if (flashCardStackItem.cardsCount == 1) {
            binding.cardsAmountTextView.text = itemView.context.getString(de.gallenor.veed.community_content.R.string.x_flash_cards, 1)
        } else {
            binding.cardsAmountTextView.text = itemView.context
                .getString(de.gallenor.veed.community_content.R.string.x_flash_cards_pl, flashCardStackItem.cardsCount)
        }
        binding.customFavoringView.setContent(flashCardStackItem)
    }

    /**
     * When AppDataHolder reports multi-select enabled, a tap acts like a long tap and toggles this
     * stack. Otherwise a public stack is shared alone with its title and built link, and a private
     * one only triggers the private-content event.
     */
    private fun clickHandler(flashCardStackItem: FlashCardStack) {
        if(AppDataHolder.getInstance().multiSelectEnabled()) {
            longClickHandler(flashCardStackItem)
        } else {
            if(flashCardStackItem.isPublic) {
                EventBus.getDefault().post(
                    MessageEvent(
                        "SHARE_MY_STD_CONTENT",
                        flashCardStackItem.title,
                        buildLink(flashCardStackItem),
                        ShareItem.ShareItemType.FLASHCARD
                    )
                )
            } else {
                EventBus.getDefault().post(
                    MessageEvent(
                        "SHARE_MY_STD_CONTENT_PRIVATE")
                )
            }
        }
    }

    /**
     * Selection is keyed by keyForMultiSelection, so two calls restore the starting state. The
     * first adds a ShareItem and turns the card blue; the second removes it and restores the
     * surface colour. The update event is posted after either change.
     */
    private fun longClickHandler(flashCardStackItem: FlashCardStack) {
        if(flashCardStackItem.isPublic) {
            if(AppDataHolder.getInstance().containsViewHolder(flashCardStackItem.keyForMultiSelection)) {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
                AppDataHolder.getInstance().removeSelection(flashCardStackItem.keyForMultiSelection)
            } else {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_200))
                AppDataHolder.getInstance().addSelection(
                    flashCardStackItem.keyForMultiSelection,
                    ShareItem(flashCardStackItem.title, buildLink(flashCardStackItem), ShareItem.ShareItemType.FLASHCARD)
                )
            }

            EventBus.getDefault().post(
                MessageEvent(
                    "SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE")
            )
        } else {
            EventBus.getDefault().post(
                MessageEvent(
                    "SHARE_MY_STD_CONTENT_PRIVATE")
            )
        }
    }

    /**
     * The slug lowercases the title in the default locale and replaces only spaces with hyphens,
     * so other punctuation passes through unchanged. For example, "Cell Biology" with id 42 ends
     * in cell-biology/42. The German path is used only when the default locale's language code is
     * de; all other locales get the English path.
     */
    private fun buildLink(flashCardStackItem: FlashCardStack) : String {
        val url: String
        val slug = flashCardStackItem.title.lowercase(Locale.getDefault()).replace(" ", "-")
        url = if (Locale.getDefault().language == "de") {
            "https://www.learnhub.example/de/flashcards/" + slug + "/" + flashCardStackItem.id
        } else {
            "https://www.learnhub.example/en/flashcards/" + slug + "/" + flashCardStackItem.id
        }

        return url
    }


}
