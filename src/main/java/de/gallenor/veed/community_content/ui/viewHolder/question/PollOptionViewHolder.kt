/*
 * Shows one poll option's result: its text, its formatted vote count, a bar whose width is the
 * option's share of the poll's voters, and a green bar with a checked box or a blue bar with an
 * unchecked box, depending on whether it holds the user's vote. The constructor copies the
 * wrapper's constraints into a ConstraintSet. updateProgress changes the bar's percent width in
 * that copy and applies it, animated on request. setContent must run before updateProgress,
 * because updateProgress reads the poll and option that setContent stores. Taps are passed to the
 * adapter's choosePollOption.
 */
package de.gallenor.veed.community_content.ui.viewHolder.question

import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderPollOptionBinding
import de.gallenor.veed.community_content.ui.adapter.question.PollRecyclerViewAdapter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.question.poll.Poll
import de.gallenor.veed.entities.question.poll.PollOption

/**
 * RecyclerView Holder for PollOptionViews.
 */
class PollOptionViewHolder : RecyclerView.ViewHolder {
    private val binding: ViewholderPollOptionBinding
    private var poll: Poll? = null
    private var pollOption: PollOption? = null
    private var set: ConstraintSet? = null

    /** Poll option view holder constructor. */
    constructor(itemView: View) : super(itemView) {
        this.binding = ViewholderPollOptionBinding.bind(itemView)
        set = ConstraintSet()
        // The clone captures the layout as inflated. Later width changes are made on this copy and
        // pushed to the view with applyTo.
        set!!.clone(this.binding.constraintPollOptionWrapper)
    }
    /** Sets the content of the view holder. */
    fun setContent(pollRecyclerViewAdapter: PollRecyclerViewAdapter, poll: Poll?, pollOption: PollOption) {
        this.poll = poll
        this.pollOption = pollOption
        binding.pollOptionTextView.text = pollOption.name
        binding.votesTextView.text = UtilsK.formatNumber(pollOption.voteCount)
        if (pollOption.isUserVote) {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.green_200))
            binding.checkbox.toggleSelection(true)
        } else {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.blue_300))
            binding.checkbox.toggleSelection(false)
        }
        updateProgress(false)
        // bindingAdapterPosition is read when the row is tapped, so the adapter gets the row's
        // position at that moment.
        binding.constraintPollOptionWrapper.setOnClickListener { pollRecyclerViewAdapter.choosePollOption(bindingAdapterPosition) }
    }
    /** Updates the progress bar of the view holder. */
    fun updateProgress(animate: Boolean) {
        // The width fraction is votes over voters, e.g. 3 votes of 12 voters gives 0.25. A poll
        // with zero voters yields 0 instead of dividing by zero.
        val baseProgress = if (poll != null && poll!!.voterCount == 0) 0f else pollOption?.voteCount?.toFloat()!! / poll?.voterCount?.toFloat()!!
        set?.constrainPercentWidth(binding.progressCardView.id, baseProgress)
        binding.votesTextView.text = UtilsK.formatNumber(pollOption?.voteCount!!)
        if (pollOption?.isUserVote!!) {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.green_200))
            binding.checkbox.toggleSelection(true)
        } else {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_300))
            binding.checkbox.toggleSelection(false)
        }
        if (animate) {
            // Ending any running transition first makes it jump to its end state, so a quick
            // second update starts its 250 ms overshoot animation from a settled layout.
            TransitionManager.endTransitions(binding.constraintPollOptionWrapper)
            TransitionManager.beginDelayedTransition(binding.constraintPollOptionWrapper, AutoTransition()
                .setInterpolator(OvershootInterpolator()).setDuration(250))
        }
        set?.applyTo(binding.constraintPollOptionWrapper)
    }
}
