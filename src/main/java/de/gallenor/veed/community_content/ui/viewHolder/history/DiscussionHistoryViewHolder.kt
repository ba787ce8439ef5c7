/*
 * Binds one Question into a history card. The card shows the header, then the footer, and between
 * them one of two things: the question text, with web URLs, phone numbers and map addresses
 * linkified, or a notice for flagged content the viewer doesn't own, whose middle part is colored
 * and opens the community guidelines. Taps and long presses don't act directly; they post
 * MessageEvents on the default EventBus carrying the question id, and subscribers handle them.
 * Each setContent call sets the visibility of both text areas and replaces both listeners, so a
 * recycled holder shows no stale state.
 */
package de.gallenor.veed.community_content.ui.viewHolder.history

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import org.greenrobot.eventbus.EventBus

class DiscussionHistoryViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var binding: ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding = ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding.bind(itemView)

    fun setContent(question: Question) {
        val layoutParams = binding.cardViewWrapper.layoutParams

        binding.cardViewWrapper.layoutParams = layoutParams

        binding.extendedQuestionHeader.setData(question, FeedContentType.MY_HISTORY_CONTENT_POSTS, true)

        // Only viewers who are not the owner get the notice; the owner of flagged content still
        // sees its text.
        if(!question.isOwner && question.isInappropriateContent){
            binding.textViewNotificationItemText.visibility = View.GONE
            binding.constraintLayoutInnappropriateContent.visibility = View.VISIBLE
            val textPart1: String = itemView.context.resources.getString(R.string.hide_content_text_part_1)
            val textPart2 = itemView.context.resources.getString(R.string.hide_content_text_part_2)
            val urlPart: String = itemView.context.resources.getString(R.string.hide_content_url_text)
            // The notice is built from three string resources joined by single spaces, and only
            // the middle part gets colored.
            val itemContentText = "$textPart1 $urlPart $textPart2"
            // The search is case-sensitive and returns the first occurrence, which is the middle
            // part unless textPart1 already contains the same text. For example, parts "A",
            // "link", "B" give "A link B", a start of 2 and a span over 2..6.
            val urlStartIndex: Int = itemContentText.indexOf(urlPart, 0, false)
            val builder = SpannableString(itemContentText)
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.root.context,
                        de.gallenor.veed.R.color.blue_600
                    )
                ), urlStartIndex,
                urlStartIndex + urlPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textViewInnappropriateContent.text = builder

            // The whole notice view takes the tap, not just the colored span, and fires an
            // ACTION_VIEW intent for the guidelines URL from resources.
            binding.textViewInnappropriateContent.setOnClickListener {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(binding.root.resources.getString(de.gallenor.veed.R.string.community_guidelines_url))
                )
                binding.root.context.startActivity(i)
            }
        } else {
            binding.textViewNotificationItemText.visibility = View.VISIBLE
            binding.textViewNotificationItemText.text = question.text
            // Linkify scans the text already set on the view, so it must run after the text is
            // assigned.
            Linkify.addLinks(
                binding.textViewNotificationItemText,
                Linkify.WEB_URLS or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES
            )
            // CustomLinkMovement is referenced as a single instance and set up in place with
            // apply, so every other user of it sees the same disabled flag.
            binding.textViewNotificationItemText.movementMethod = CustomLinkMovement.apply { disabled = true }
            binding.constraintLayoutInnappropriateContent.visibility = View.GONE
        }

        binding.questionFooter.setContent(question, false)

        // A tap posts "OPEN_QUESTION_DETAIL" with the question id and the name of its question
        // type.
        binding.cardViewWrapper.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("OPEN_QUESTION_DETAIL", question.id, question.questionType.name))
        }

        // Returning true consumes the long press, so no ordinary click follows the removal event.
        binding.cardViewWrapper.setOnLongClickListener {
            EventBus.getDefault().post(MessageEvent("REMOVE_HISTORY_CATEGORY_ITEM", 1, question.id))
            true
        }
    }
}
