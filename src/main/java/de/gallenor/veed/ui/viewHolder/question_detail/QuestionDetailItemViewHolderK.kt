/*
 * Adapts the shared question view holder for a question's detail screen. The item is flattened
 * into the page, the hosting activity draws the header, and the question text is shown in full
 * with clickable links.
 */
package de.gallenor.veed.ui.viewHolder.question_detail

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.ui.viewHolder.QuestionViewHolderK

class QuestionDetailItemViewHolderK : QuestionViewHolderK {

    constructor(
        adapter: RecyclerView.Adapter<*>?,
        itemView: View,
        viewPool: RecyclerView.RecycledViewPool,
        pollViewPool: RecyclerView.RecycledViewPool,
        embeddedLinksViewPool: RecyclerView.RecycledViewPool
    ) : super(adapter, itemView, viewPool, pollViewPool, embeddedLinksViewPool)

    /**
     * Runs once per holder, after the superclass constructor. The text becomes selectable, 16 dp
     * padding goes on the sides and bottom of the question and on the sides of the footer, and the
     * card loses its elevation and rounded corners.
     */
    init {
        binding.textViewNotificationItemText.setTextIsSelectable(true)
        val sixteenDP = UiUtils.convertDpToPixel(16f, itemView.context).toInt()
        binding.questionWrapper.setPadding(sixteenDP, 0, sixteenDP, sixteenDP)
        binding.cardViewWrapper.elevation = 0f
        binding.cardViewWrapper.radius = 0f
        binding.questionFooter.setPadding(sixteenDP, 0, sixteenDP, 0)
    }

    /**
     * Needs the view's context to be a QuestionDetailActivityK and a non-null question. The
     * activity draws the header, so the holder's own extended header is hidden.
     */
    override fun setQuestionHeader(questionItem: Question?, contentType: NewsfeedContentType?) {
        val questionHeaderContext = itemView.context as QuestionDetailActivityK
        questionHeaderContext.setQuestionHeader(questionItem!!)
        extendedQuestionHeader!!.setVisibility(View.GONE)
    }

    /**
     * Removes any line limit and ellipsis so the whole text shows; LinkMovementMethod lets the
     * hyperlink spans react to taps.
     */
    override fun setQuestionText(questionItem: Question?, contentType: NewsfeedContentType?) {
        textViewNotificationItemText?.setMaxLines(Integer.MAX_VALUE)
        textViewNotificationItemText?.setEllipsize(null)
        textViewNotificationItemText?.setText(
            UiUtils.computeTextWithHyperlinks(itemView.context, questionItem?.text, true)
        )
        textViewNotificationItemText?.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
