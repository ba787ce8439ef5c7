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
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler

import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.ViewJobVibeProfileBinding
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.ui.view.swipeView.SwipePagerView
import de.gallenor.veed.ui.view.swipeView.SwipePagerView.RemoveDirection
import de.gallenor.veed.ui.view.swipeView.SwipeViewInterface

class JobVibeEditProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SwipeViewInterface {
    val binding: ViewJobVibeProfileBinding
    var pager: JobVibeSwipePagerView? = null

    /**
     * We override the default onClick listener set in the base class of the [URLSpan], as we
     * do not actually use the link, but rather a trigger for an action within the app.
     * [URLSpan]s are used to mark the call to action for customizing the profile.
     */
    inner class URLSpanNoUnderline(url: String?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

        /**
         * Only the `profile` link triggers the in-app action. The pager is null until setContent
         * runs, so an earlier click does nothing here. Other links go to the base handler.
         */
        override fun onClick(widget: View) {
            if (url == "profile") {
                pager?.nextItem(RemoveDirection.RIGHT);
                pager?.openEditProfile();
            } else {
                super.onClick(widget)
            }
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_job_vibe_profile, this, true)
        binding = ViewJobVibeProfileBinding.bind(view)
        // Registering as the swipe interface routes drag, release and translation callbacks to
        // this card.
        binding.swipeView.swipeViewInterface = this
    }

    fun setContent(pager: JobVibeSwipePagerView, careerCornerJob: CareerCornerJob) {
        this.pager = pager

        binding.title.setTypeface(
            ResourcesCompat.getFont(
                context, de.gallenor.veed.R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        binding.continueButton.setOnClickListener {
            pager.nextItem(RemoveDirection.RIGHT);
        }
        binding.editButton.setOnClickListener {
            pager.nextItem(RemoveDirection.RIGHT);
            pager.openEditProfile();
        }
        // Add actual clickable link with url `profile` (needed for [URLSpanNoUnderline]).
        val url = ("<a href='profile'>"
                + context.getString(R.string.vibe_profile_card_highlight) + "</a>")
        // The anchor markup goes into the format string before HTML parsing, so the highlight text
        // becomes a URLSpan with url `profile`.
        val rawText = context.getString(R.string.vibe_profile_card_description, url)
        val sequence = Html.fromHtml(
            rawText, null, AreTagHandler(),
            binding.description.textSize
        )

        binding.description.text = sequence
        // Without LinkMovementMethod the TextView does not pass taps on to the spans.
        binding.description.movementMethod = LinkMovementMethod()
        // Strip underline from links.
        stripUnderlines(binding.description)
    }

    /**
     * Replaces all links in the text with [URLSpanNoUnderline]s, which are drawn without underline.
     * @param textView The view whose text is updated.
     */
    private fun stripUnderlines(textView: TextView) {
        // The copy keeps the other spans. Each URLSpan is replaced by a URLSpanNoUnderline over
        // the same range, which is what routes link clicks to the pager.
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
     * @param x The x coordinate of the drop.
     * @param y The y coordinate of the drop.
     */
    override fun onCardReleased(x: Float, y: Float) {
        // A card leaves only when dropped far enough to one side; otherwise it snaps back.
        when (getNewState(x, y)) {
            SwipePagerView.STATE.LIKE -> pager?.nextItem(RemoveDirection.RIGHT);
            SwipePagerView.STATE.DISLIKE -> pager?.nextItem(RemoveDirection.LEFT);
            SwipePagerView.STATE.RESET -> binding.swipeView.resetCardPosition();
            else -> {}
        }
    }

    /**
     * Inactive cards cannot be dragged.
     */
    override fun setActive(active: Boolean) {
        binding.swipeView.setDraggable(active)
    }

    /**
     * @param x The x coordinate of the drop.
     * @param y The y coordinate of the drop.
     * @return The new `STATE` for the card.
     */
    private fun getNewState(x: Float, y: Float): SwipePagerView.STATE {
        // Offset is |x| / width. With width 400: x=120 gives 0.7, offset 0.3, LIKE; x=-120 gives
        // 1.3, offset 0.3, DISLIKE; x=80 gives offset 0.2, RESET.
        val rotationAngle = (binding.root.width - x) / binding.root.width
        var offset = rotationAngle
        if (offset > 1f) {
            offset -= 1f
        } else {
            offset = 1f - offset
        }
        // The comparison is strict, so a drop at exactly a quarter of the width resets.
        if (offset > 0.25) {
            return when {
                rotationAngle < 1f -> SwipePagerView.STATE.LIKE
                else -> SwipePagerView.STATE.DISLIKE
            }
        }
        return SwipePagerView.STATE.RESET
    }
}
