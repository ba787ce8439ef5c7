/*
 * Shows one FAQ entry as a question header that expands and collapses its HTML answer. setContent
 * renders the answer and restores the open or closed state stored on the GroupFaq. The header's
 * click listener flips that same flag, so the state lives in the data item and survives view
 * recycling.
 */
package de.gallenor.veed.community_spaces.ui.viewHolder

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation

import androidx.recyclerview.widget.RecyclerView

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler

import de.gallenor.veed.community_spaces.databinding.ViewholderGroupFaqBinding
import de.gallenor.veed.entities.group.GroupFaq
import de.gallenor.veed.ui.helper.Ui_Utils

class GroupFaqViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderGroupFaqBinding.bind(itemView)
    private var animationListener: Animation.AnimationListener? = object: Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {

        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    fun setContent(groupFaq: GroupFaq)
    {
        binding.questionTextView.text = groupFaq.question
        val areTagHandler = AreTagHandler()
        // The answer is parsed as HTML with the editor's tag handler, at the answer view's current
        // text size.
        val answer = Html.fromHtml(groupFaq.answer, 1, null, areTagHandler, binding.answerTextView.textSize)
        binding.answerTextView.text = Ui_Utils.trimTrailingWhitespace(answer)
        binding.answerTextView.movementMethod = LinkMovementMethod.getInstance()

        if(groupFaq.isOpen)
        {
            binding.answerTextView.visibility = View.VISIBLE
            // On bind the arrow is set straight to its end rotation (180 degrees when open, 0 when
            // closed) without animation. Only clicks animate it, through rotateButton.
            binding.carrotImageView.rotation = 180f
        }
        else
        {
            binding.answerTextView.visibility = View.GONE
            binding.carrotImageView.rotation = 0f
        }

        // The listener is set again on every bind so it always toggles the GroupFaq currently
        // bound, never one left over from a recycled row.
        binding.questionConstraintLayout.setOnClickListener(View.OnClickListener {
            groupFaq.isOpen = !groupFaq.isOpen
            Ui_Utils.rotateButton(binding.carrotImageView, groupFaq.isOpen)
            if(groupFaq.isOpen)
            {
                binding.answerTextView.visibility = View.VISIBLE
            }
            else
                binding.answerTextView.visibility = View.GONE
        })
    }
}
