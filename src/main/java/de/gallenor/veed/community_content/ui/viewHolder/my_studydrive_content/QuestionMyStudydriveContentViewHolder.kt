/*
 * Binds a Question into a selectable card in the user's own content lists, which can be shared
 * alone or as part of a multi-selection. setContent colors the background by whether AppDataHolder
 * holds the question's keyForMultiSelection, shows either linkified text or a guidelines notice,
 * and in three list types dims cards that can't be shared. A tap shares the item through a
 * "SHARE_MY_STD_CONTENT" event, but acts like a long press while multi-select is on. A long press
 * toggles the item in AppDataHolder's selection, recolors the card and posts an update. Both
 * handlers refuse flagged items and items without a share link by posting a not-available event.
 */
package de.gallenor.veed.community_content.ui.viewHolder.my_studydrive_content

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import org.greenrobot.eventbus.EventBus

class QuestionMyStudydriveContentViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding =
        ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding.bind(itemView)

    fun setContent(questionItem: Question, type: FeedContentType?){
        // Selection lives in AppDataHolder rather than in the holder, so a recycled view rebuilds
        // its highlight from the key on every bind; both branches set a color, so no stale
        // highlight remains.
        if (AppDataHolder.getInstance().containsViewHolder(questionItem.keyForMultiSelection)) {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.blue_200)
            )
        } else {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.surface)
            )
        }

        //set data for question
        binding.extendedQuestionHeader.setData(questionItem, type, true)

        // The flag is simply isInappropriateContent; it picks between text and notice here, and it
        // drives the dimming further down.
        val showModifiedAtDate = questionItem.isInappropriateContent
        // There is no owner check here, so flagged content is replaced by the notice even for its
        // owner.
        if (!showModifiedAtDate) {
            binding.textViewNotificationItemText.visibility = View.VISIBLE
            binding.textViewNotificationItemText.text = questionItem.text
            Linkify.addLinks(
                binding.textViewNotificationItemText,
                Linkify.WEB_URLS or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES
            )
            binding.textViewNotificationItemText.movementMethod = CustomLinkMovement.apply { this.disabled = true }
            binding.constraintLayoutInnappropriateContent.visibility = View.GONE
        } else {
            binding.textViewNotificationItemText.visibility = View.GONE
            binding.constraintLayoutInnappropriateContent.visibility = View.VISIBLE
            val textPart1: String =
                itemView.context.getResources()
                    .getString(de.gallenor.veed.community_content.R.string.hide_post_text_part_1)
            val textPart2: String =
                itemView.context.getResources()
                    .getString(de.gallenor.veed.community_content.R.string.hide_post_text_part_2)
            val urlPart: String =
                itemView.context.getResources()
                    .getString(de.gallenor.veed.community_content.R.string.hide_content_url_text)
            // The notice is built from the hide_post strings joined by single spaces, and the span
            // colors the first case-sensitive occurrence of the URL text.
            val itemContentText = "$textPart1 $urlPart $textPart2"
            val urlStartIndex: Int = itemContentText.indexOf(urlPart, 0, false)
            val builder: SpannableString = SpannableString(itemContentText)
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.blue_600
                    )
                ), urlStartIndex,
                urlStartIndex + urlPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textViewInnappropriateContent.text = builder

            // A tap anywhere on the notice opens the guidelines URL through an ACTION_VIEW intent.
            binding.textViewInnappropriateContent.setOnClickListener {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(binding.root.resources.getString(R.string.community_guidelines_url))
                )
                binding.root.context.startActivity(i)
            }
        }

        //set data for footer
        binding.questionFooter.setContent(questionItem, true)

        //click listener
        binding.cardViewWrapper.setOnClickListener { v -> clickHandler(questionItem) }
        // Returning true consumes the long press, so the click handler does not also run.
        binding.cardViewWrapper.setOnLongClickListener { view ->
            longClickHandler(questionItem)
            true
        }
        // Alpha is set only for these three content types; for any other type a recycled card
        // keeps whatever alpha it last had.
        if (type == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS ||
            type == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS ||
            type == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS
        ) {
            // This uses the same test as the handlers: a flagged item, a null link or an empty
            // link gives 0.65 alpha, and anything else gets full opacity.
            if ((showModifiedAtDate
                        || questionItem.shareLink == null
                        || questionItem.shareLink?.length == 0)
            ) {
                binding.cardViewWrapper.alpha = 0.65f
            } else {
                binding.cardViewWrapper.alpha = 1f
            }
        }

    }

    private fun clickHandler(question: Question){
        if (question.isInappropriateContent
            || question.shareLink == null
            || question.shareLink?.length == 0
        ) {
            EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_NOT_AVAILABLE"))
            // Returning here means an item that can't be shared is neither shared nor selected.
            return
        }
        // While multi-select is on, a tap toggles the selection through longClickHandler instead
        // of sharing at once.
        if (AppDataHolder.getInstance().multiSelectEnabled()) {
            longClickHandler(question)
        } else {
            EventBus.getDefault().post(
                MessageEvent(
                    "SHARE_MY_STD_CONTENT",
                    question.text,
                    question.shareLink,
                    ShareItem.ShareItemType.POST
                )
            )
        }
    }

    private fun longClickHandler(question: Question){
        if (question.isInappropriateContent
            || question.shareLink == null
            || question.shareLink?.length == 0
        ) {
            EventBus.getDefault().post(
                MessageEvent(
                    "SHARE_MY_STD_CONTENT_NOT_AVAILABLE"
                )
            )
            return
        }
        // Acts as a toggle: a key already selected is removed and the card goes back to the
        // surface color; otherwise the key is added with a ShareItem of text, link and POST type,
        // and the card turns blue. The color is set here directly, so the card updates without a
        // rebind.
        if (AppDataHolder.getInstance().containsViewHolder(question.keyForMultiSelection)) {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.surface)
            )
            AppDataHolder.getInstance().removeSelection(question.keyForMultiSelection)
        } else {
            binding.cardViewWrapper.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.blue_200)
            )
            AppDataHolder.getInstance().addSelection(
                question.keyForMultiSelection,
                ShareItem(
                    question.text,
                    question.shareLink,
                    ShareItem.ShareItemType.POST
                )
            )
        }
        // Posted after either direction of the toggle, so subscribers can react to the new
        // selection; a refused item returns before this point and posts nothing.
        EventBus.getDefault().post(
            MessageEvent(
                "SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"
            )
        )
    }
}
