/*
 * Displays one poll option row with its name, formatted vote count and a bar sized to the option's
 * share of voters. A green background and checked box mark the user's own vote. The constructor
 * copies the wrapper's constraints into a ConstraintSet once. updateProgress changes the bar's
 * percent width in that copy and applies it back, with or without animation. setContent stores the
 * poll and option that updateProgress reads, so it must run first. Clicks pass the current
 * adapterPosition to the adapter's choosePollOption.
 */
package de.gallenor.veed.ui.viewHolder

import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import de.gallenor.veed.R
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewholderPollOptionBinding
import de.gallenor.veed.entities.question.poll.Poll
import de.gallenor.veed.entities.question.poll.PollOption
import de.gallenor.veed.ui.adapter.c_main.PollRecyclerViewAdapterK

class PollOptionViewHolderK : RecyclerView.ViewHolder {

    private val binding: ViewholderPollOptionBinding = ViewholderPollOptionBinding.bind(itemView)
    private var poll: Poll? = null
    private var pollOption: PollOption? = null
    private var set: ConstraintSet? = null

    constructor(itemView: View) : super(itemView) {
        set = ConstraintSet()
        // Captures the wrapper's inflated constraints; each later applyTo replaces the live
        // constraints with this copy plus the width change.
        set!!.clone(binding.constraintPollOptionWrapper)
    }

    fun setContent(pollRecyclerViewAdapter: PollRecyclerViewAdapterK, poll: Poll?, pollOption: PollOption) {
        this.poll = poll
        this.pollOption = pollOption

        binding.pollOptionTextView.text = pollOption.name
        binding.votesTextView.text = Utils.formatNumber(pollOption.voteCount)

        if (pollOption.isUserVote == true) {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.green_200))
            binding.checkbox.toggleSelection(true)

        } else {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.blue_300))
            binding.checkbox.toggleSelection(false)
        }

        // Passes false so a plain rebind snaps the bar to size instead of animating.
        updateProgress(false)

        binding.constraintPollOptionWrapper.setOnClickListener(View.OnClickListener {
            pollRecyclerViewAdapter.choosePollOption(adapterPosition)
        })
    }

    /**
     * Reads the stored option's current counts, so calling it again after they change refreshes
     * the bar, the count, the colour and the checkbox.
     */
    fun updateProgress(animate: Boolean) {
        var progressWidth = 0F

        // A voterCount of zero leaves the width at 0 and avoids dividing by zero; for example, 3
        // votes out of 12 voters gives 0.25, a quarter of the available width.
        if(poll == null || poll!!.voterCount != 0) {
            progressWidth = pollOption!!.voteCount.toFloat() / poll!!.voterCount.toFloat()
        }

        set?.constrainPercentWidth(binding.progressCardView.id, progressWidth)
        binding.votesTextView.text = Utils.formatNumber(pollOption!!.voteCount)

        if(pollOption!!.isUserVote) {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.green_200))
            binding.checkbox.toggleSelection(true)
        } else {
            binding.progressCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_300))
            binding.checkbox.toggleSelection(false)
        }

        if(animate) {
            // Finishing any running transition first keeps quick repeated updates from
            // overlapping.
            TransitionManager.endTransitions(binding.constraintPollOptionWrapper as ViewGroup)
            val autoTransition = AutoTransition().setInterpolator(OvershootInterpolator()).setDuration(250)
            // Starting the delayed transition before applyTo lets the constraint change below
            // animate, with the overshoot interpolator settling it over 250 ms.
            TransitionManager.beginDelayedTransition(binding.constraintPollOptionWrapper as ViewGroup, autoTransition)
        }

        set?.applyTo(binding.constraintPollOptionWrapper)
    }
}
