/*
 * Shows a job vibe card inside the swipe pager, with bolded list text and an apply button. The
 * init block inflates the layout and registers this view as the swipe view's callback. setContent
 * then stores the pager and wires up the content, so it must run before a release or a button tap
 * can reach the pager. During a drag, getCardStateForTranslation always reports RESET. Only on
 * release does getNewState decide, from the horizontal drop position, whether the pager moves on
 * or the card snaps back.
 */
package de.gallenor.veed.career.ui.view.vibe

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler

import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.ViewJobVibeStstCardBinding
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.ui.view.swipeView.SwipePagerView
import de.gallenor.veed.ui.view.swipeView.SwipePagerView.RemoveDirection
import de.gallenor.veed.ui.view.swipeView.SwipeViewInterface

class JobVibeStStCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SwipeViewInterface {
    val binding: ViewJobVibeStstCardBinding
    var pager: JobVibeSwipePagerView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_job_vibe_stst_card, this, true)
        binding = ViewJobVibeStstCardBinding.bind(view)
        binding.swipeView.swipeViewInterface = this
    }

    fun setContent(pager: JobVibeSwipePagerView, careerCornerJob: CareerCornerJob) {
        this.pager = pager

        binding.title.setTypeface(
            ResourcesCompat.getFont(
                context, de.gallenor.veed.R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        binding.applyButton.setOnClickListener {
            pager.applyForJob()
        }
        // Each list item is a bold lead string followed by plain text. The strings are joined as
        // they are, so any markup inside them is parsed as well.
        val rawText = ("<li><b>" + context.getString(R.string.stst_card_description_2_1_1) + "</b> " + context.getString(R.string.stst_card_description_2_1_2) + "</li> "
                + "<li><b>" + context.getString(R.string.stst_card_description_2_2_1) + "</b> " + context.getString(R.string.stst_card_description_2_2_2) + "</li> "
                + "<li><b>" + context.getString(R.string.stst_card_description_2_3_1) + "</b> " + context.getString(R.string.stst_card_description_2_3_2) + "</li> ")
        val sequence = Html.fromHtml(
            rawText, null, AreTagHandler(),
            binding.description2.textSize
        )
        binding.description2.text = sequence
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
        when (getNewState(x, y)) {
            // LIKE and DISLIKE both move the pager on and differ only in the removal direction.
            // While pager is still null, nothing happens.
            SwipePagerView.STATE.LIKE -> pager?.nextItem(RemoveDirection.RIGHT);
            SwipePagerView.STATE.DISLIKE -> pager?.nextItem(RemoveDirection.LEFT);
            SwipePagerView.STATE.RESET -> binding.swipeView.resetCardPosition();
            else -> {}
        }
    }

    override fun setActive(active: Boolean) {
        binding.swipeView.setDraggable(active)
    }

    /**
     * @param x The x coordinate of the drop.
     * @param y The y coordinate of the drop.
     * @return The new `STATE` for the card.
     */
    private fun getNewState(x: Float, y: Float): SwipePagerView.STATE {
        // The ratio equals 1 - x/width, and offset ends up as |x|/width. With a width of 1000, x =
        // 300 gives 0.7, offset 0.3 and LIKE. x = -300 gives 1.3, offset 0.3 and DISLIKE. x = 200
        // gives offset 0.2 and RESET.
        val rotationAngle = (binding.root.width - x) / binding.root.width
        var offset = rotationAngle
        if (offset > 1f) {
            offset -= 1f
        } else {
            offset = 1f - offset
        }
        // A drop must pass a quarter of the view width in either direction to count as a swipe.
        if (offset > 0.25) {
            return when {
                rotationAngle < 1f -> SwipePagerView.STATE.LIKE
                else -> SwipePagerView.STATE.DISLIKE
            }
        }
        return SwipePagerView.STATE.RESET
    }
}
