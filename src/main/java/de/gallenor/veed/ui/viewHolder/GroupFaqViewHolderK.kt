/*
 * A RecyclerView holder for one FAQ entry, showing the question and an expandable HTML answer. The
 * answer is parsed with the ARE Html parser and tag handler at the text view's own text size. The
 * open state lives on the GroupFaq object, so a rebind restores whether the answer is expanded. A
 * tap toggles that state, animates the arrow and shows or hides the answer.
 */
package de.gallenor.veed.ui.viewHolder

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import de.gallenor.veed.databinding.ViewholderGroupFaqBinding
import de.gallenor.veed.entities.group.GroupFaq
import de.gallenor.veed.ui.helper.UiUtils

class GroupFaqViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderGroupFaqBinding

    init {
        binding = ViewholderGroupFaqBinding.bind(itemView)
    }

    fun setContent(groupFaq: GroupFaq) {
        binding.questionTextView.text = groupFaq.question
        val areTagHandler: Html.TagHandler = AreTagHandler()
        // The answer is converted to a styled span at the text view's size, so ARE formatting
        // matches the view.
        var spanned: CharSequence = Html.fromHtml(groupFaq.answer, 1, null, areTagHandler, binding.answerTextView.textSize)
        // Trailing whitespace in the parsed text is removed, so a collapsed or short answer ends
        // without blank lines.
        spanned = UiUtils.trimTrailingWhitespace(spanned)
        binding.answerTextView.text = spanned
        // LinkMovementMethod makes links inside the answer clickable.
        binding.answerTextView.movementMethod = LinkMovementMethod.getInstance()
        if (groupFaq.isOpen) {
            binding.answerTextView.visibility = View.VISIBLE
            // On bind the arrow is set to its end angle at once; only a tap animates it, through
            // UiUtils.rotateButton.
            binding.carrotImageView.rotation = 180f
        } else {
            binding.answerTextView.visibility = View.GONE
            binding.carrotImageView.rotation = 0f
        }
        binding.questionConstraintLayout.setOnClickListener {
            // The flag is flipped on the model first, so the branch below and any later rebind see
            // the new state.
            groupFaq.isOpen = !groupFaq.isOpen
            UiUtils.rotateButton(binding.carrotImageView, groupFaq.isOpen)
            if (groupFaq.isOpen) {
                binding.answerTextView.visibility = View.VISIBLE
            } else {
                binding.answerTextView.visibility = View.GONE
            }
        }
    }

    private var animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }
}
