/*
 * Renders one of the user's own questions in a content list and lets it be shared singly or added
 * to a multi-selection held in AppDataHolder. setContent restores the selected background from
 * that shared selection. It shows either the question text or, for flagged content, a notice with
 * a tinted guidelines link, and it dims non-shareable rows in three content types. Taps and long
 * taps both check shareability first and post an EventBus message in every case. A long tap, or a
 * tap while multi-select is on, toggles membership under the question's selection key and
 * announces the change.
 */
package de.gallenor.veed.ui.viewHolder.my_studydrive_content

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding
import de.gallenor.veed.entities.ShareItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import org.greenrobot.eventbus.EventBus

class QuestionMyStudydriveContentViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderQuestionDetailItemQuestionMyStudydriveContentBinding.bind(itemView)

    fun setContent(questionItem: Question, contentType: NewsfeedContentType) {

        // Selection lives in AppDataHolder rather than in the holder, so each bind reapplies the
        // highlight for whichever question this recycled view now shows.
        if (AppDataHolder.getInstance().containsViewHolder(questionItem.keyForMultiSelection)) {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_200))
        } else {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
        }

        binding.extendedQuestionHeader.setData(questionItem, contentType, true)

        if (!questionItem.isInappropriateContent) {
            binding.textViewNotificationItemText.visibility = View.VISIBLE
            binding.textViewNotificationItemText.text = UiUtils.computeTextWithHyperlinks(itemView.context, questionItem.text, false)
            binding.constraintLayoutInnappropriateContent.visibility = View.GONE
        } else {
            binding.textViewNotificationItemText.visibility = View.GONE
            binding.constraintLayoutInnappropriateContent.visibility = View.VISIBLE

            //handles inappropriate content text
            val contentString = binding.root.resources.getString(R.string.hide_content_text)
            val urlString = binding.root.resources.getString(R.string.hide_content_url_text)
            val visibleString = "$contentString $urlString"

            // Offset of the link part in the joined string. For example, content "abc" and link
            // "here" give "abc here", so the span covers indices 4 to 8.
            val startSpan = visibleString.indexOf(urlString)
            val builder = SpannableString(visibleString)
            builder.setSpan(ForegroundColorSpan(itemView.resources.getColor(R.color.primary)), startSpan, startSpan + urlString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            binding.textViewInnappropriateContent.text = builder
            // Clicking anywhere in the notice, not only on the coloured link text, opens the
            // community guidelines URL through an ACTION_VIEW intent.
            binding.textViewInnappropriateContent.setOnClickListener(View.OnClickListener {
                val questionAppealIntent = Intent(Intent.ACTION_VIEW, Uri.parse(itemView.resources.getString(R.string.community_guidelines_url)))
                binding.root.context.startActivity(questionAppealIntent)
            })
        }

        binding.questionFooter.setContent(questionItem)


        binding.cardViewWrapper.setOnClickListener {
            clickHandler(questionItem)
        }

        // Returning true consumes the long press, so it does not also trigger the regular click
        // listener.
        binding.cardViewWrapper.setOnLongClickListener {
            longClickHandler(questionItem)
            true
        }

        // Only these three own-content types change the alpha. For any other type the alpha is not
        // touched here and keeps whatever value the recycled view already had.
        if (contentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS
                || contentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS
                || contentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS) {

            // Rows that cannot be shared (flagged, or with a null or empty share link) are drawn
            // at 65% opacity and shareable ones at full opacity, using the same test as the click
            // handlers.
            var alpha = 0.65f
            if (!questionItem.isInappropriateContent && questionItem.shareLink != null && questionItem.shareLink.isNotEmpty()) {
                alpha = 1.0f
            }
            binding.cardViewWrapper.alpha = alpha
        }
    }

    /**
     * A single tap shares the question at once, unless multi-select mode is active; in that mode
     * it behaves like a long tap and toggles the selection.
     */
    private fun clickHandler(questionItem: Question) {
        if (questionItem.isInappropriateContent || questionItem.shareLink == null || questionItem.shareLink.isEmpty()) {
            EventBus.getDefault().post(
                    MessageEvent("SHARE_MY_STD_CONTENT_NOT_AVAILABLE"))
        } else {
            if (AppDataHolder.getInstance().multiSelectEnabled()) {
                longClickHandler(questionItem)
            } else {
                EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT",
                        questionItem.text, questionItem.shareLink, ShareItem.ShareItemType.POST))
            }
        }
    }

    /**
     * Toggles the question in the shared selection keyed by keyForMultiSelection and sets the card
     * colour to match. It then posts an update so that subscribers can react to the changed
     * selection.
     */
    private fun longClickHandler(questionItem: Question) {
        // Same shareability test as clickHandler and the dimming in setContent, so an unshareable
        // question can never enter the selection.
        if (questionItem.isInappropriateContent || questionItem.shareLink == null || questionItem.shareLink.isEmpty()) {
            EventBus.getDefault().post(
                    MessageEvent("SHARE_MY_STD_CONTENT_NOT_AVAILABLE"))
        } else {
            if (AppDataHolder.getInstance().containsViewHolder(questionItem.keyForMultiSelection)) {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
                AppDataHolder.getInstance().removeSelection(questionItem.keyForMultiSelection)
            } else {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_200))
                AppDataHolder.getInstance().addSelection(questionItem.keyForMultiSelection,
                        ShareItem(questionItem.text, questionItem.shareLink, ShareItem.ShareItemType.POST))
            }
            EventBus.getDefault().post(
                MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"))
        }
    }
}
