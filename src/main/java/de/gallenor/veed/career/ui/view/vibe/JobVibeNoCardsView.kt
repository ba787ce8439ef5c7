package de.gallenor.veed.career.ui.view.vibe

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler

import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.ViewJobVibeNoCardBinding
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.ui.view.swipeView.SwipePagerView
import de.gallenor.veed.ui.view.swipeView.SwipeViewInterface

class JobVibeNoCardsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), SwipeViewInterface {
    val binding: ViewJobVibeNoCardBinding
    var pager: JobVibeSwipePagerView? = null

    /**
     * We override the default onClick listener set in the base class of the [URLSpan], as we
     * do not actually use the link, but rather a trigger for an action within the app.
     * [URLSpan]s are used to mark the call to action for applying to the job as well
     * as to redirect the user to the job board.
     */
    inner class URLSpanNoUnderline(url: String?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

        /**
         * Only the `apply` and `jobboard` urls trigger pager actions; any other url gets just the
         * base handler.
         */
        override fun onClick(widget: View) {
            if (url == "apply") {
                pager?.applyForJob()
            }
            else if (url == "jobboard") {
                pager?.openJobBoard()
            }
            else {
                super.onClick(widget)
            }
        }
    }

    init {
        // This card registers no swipe interface, so its swipe callbacks below stay empty.
        val view = LayoutInflater.from(context).inflate(R.layout.view_job_vibe_no_card, this, true)
        binding = ViewJobVibeNoCardBinding.bind(view)
    }

    fun setContent(pager: JobVibeSwipePagerView, careerCornerJob: CareerCornerJob) {
        this.pager = pager

        binding.title.setTypeface(
            ResourcesCompat.getFont(
                context, de.gallenor.veed.R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        // Add actual clickable link with url `apply` (needed for [URLSpanNoUnderline]).
        val rawText = ("<li><b><a href='apply'>"
                + context.getString(R.string.lastvibe_card_description_2_1_1)
                + "</a></b> " + context.getString(R.string.lastvibe_card_description_2_1_2) + "</li> "
                + "<li><b>" + context.getString(R.string.lastvibe_card_description_2_2_1)
                + "</b> " + context.getString(R.string.lastvibe_card_description_2_2_2) + "</li> ")
        // Only the first list item carries a link; the second is bold text only.
        val sequence = Html.fromHtml(
            rawText, null, AreTagHandler(),
            binding.description2.textSize
        )
        binding.description2.text = sequence
        // Strip underline from links. Do not underline the first part of the first list item.
        stripUnderlines(binding.description2)
        // This is set after the spans are swapped. Without it, taps on the link never reach
        // URLSpanNoUnderline.onClick.
        binding.description2.movementMethod = LinkMovementMethod()
    }

    /**
     * Replaces all links in the text with [URLSpanNoUnderline]s, which are drawn without underline.
     * @param textView The view whose text is updated.
     */
    private fun stripUnderlines(textView: TextView) {
        // The copy keeps the other spans, such as bold. Each URLSpan is replaced by a
        // URLSpanNoUnderline over the same range, which is what routes link clicks to the pager.
        val s: Spannable = SpannableString(textView.text)
        val spans = s.getSpans(0, s.length, URLSpan::class.java)
        for (span in spans) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            s.removeSpan(span)
            val noUnderlineSpan = URLSpanNoUnderline(span.url)
            s.setSpan(noUnderlineSpan, start, end, 0)
        }
        textView.text = s
    }

    override fun onSingleTap() {
    }

    override fun onLongPress() {
    }

    override fun highlightState(state: SwipePagerView.STATE?, progress: Float) {
    }

    override fun getCardStateForTranslation(x: Float, y: Float): Pair<SwipePagerView.STATE, Float> {
        // Disable swipe actions.
        return Pair(SwipePagerView.STATE.RESET, 0.0f);
    }

    /**
     * Nothing can be dragged here, so activation has no effect.
     */
    override fun setActive(active: Boolean) {
    }

    /**
     * Releases are ignored because this card never moves.
     */
    override fun onCardReleased(x: Float, y: Float) {
    }
}
