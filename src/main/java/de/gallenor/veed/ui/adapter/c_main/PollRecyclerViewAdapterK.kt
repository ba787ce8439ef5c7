/*
 * Shows a poll's options and applies votes locally before the server answers. setQuestion loads
 * the poll. choosePollOption changes the local vote flags and counts, redraws the bound holders,
 * then sends the vote through the API client. On success, a refresh and a delayed EventBus post of
 * the question follow. On failure, the recorded per-option revert codes undo the local changes and
 * restore the voter count. setQuestion must run before any vote, because vote handling
 * dereferences poll and pollOptions with !!.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.poll.Poll
import de.gallenor.veed.entities.question.poll.PollOption
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.viewHolder.PollOptionViewHolderK

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class PollRecyclerViewAdapterK(val context: Context): RecyclerView.Adapter<PollOptionViewHolderK>()
{
	private var parentQuestion: Question? = null
	private var poll: Poll? = null
	private var pollOptions: ArrayList<PollOption>? = null
	/**
	 * Holds one code per option in list order: 1 means the user's vote was removed and must be
	 * restored on failure; -1 means a vote was added and must be taken back; 0 means the option
	 * did not change.
	 */
	private val revertList = ArrayList<Int>()
	/**
	 * Every holder passed to onBindViewHolder is added here, so a vote can redraw the progress of
	 * all bound options.
	 */
	private val pollOptionViewHolders = ArrayList<PollOptionViewHolderK>()

	fun setQuestion(parentQuestion: Question)
	{
		this.parentQuestion = parentQuestion
		this.poll = parentQuestion.poll
		// Copies the options into a new list, so later changes to the poll's own list do not shift
		// positions here; the PollOption objects themselves are shared and changed in place.
		pollOptions = ArrayList(poll!!.options)
		notifyDataSetChanged()
	}

	@NonNull
	override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): PollOptionViewHolderK
	{
		val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_poll_option, parent, false)
		return PollOptionViewHolderK(view)
	}

	override fun onBindViewHolder(@NonNull holder: PollOptionViewHolderK, position: Int)
	{
		pollOptionViewHolders.add(holder)
		holder.setContent(this, poll, pollOptions!![position])
	}

	override fun getItemCount(): Int
	{
		return if (pollOptions != null) pollOptions!!.size else 0
	}

	fun choosePollOption(position: Int)
	{
		// Saved before any local change so that onError can put the voter count back.
		val oldCount = poll?.voterCount

		// Cleared on every tap, even before the permission check, so the codes describe only this
		// tap.
		revertList.clear()

		// A missing or unverified user gets a snackbar, and nothing changes locally or on the
		// server.
		if (!checkAllowedToVote())
			return

		if (poll!!.isMultiVote)
			setMultiVoteOptions(position)
		else
			setSingleVoteOptions(position)

		// Redraws before the request returns, so the new counts appear at once.
		for (holder: PollOptionViewHolderK in pollOptionViewHolders)
			holder.updateProgress(true)

		// Each request keeps its own copy, so a later tap cannot change what this one reverts.
		val requestRevertList = ArrayList(revertList)

		ApiClient.getInstance().votePollOption(parentQuestion, poll, pollOptions!![position], object : SingleObserver<Any> {
			override fun onSubscribe(@NonNull d: Disposable) {}
			override fun onSuccess(@NonNull o: Any) {
				// After a successful vote nothing has to be reverted.
				requestRevertList.clear()

				if (context is FeedContentActivity)
					(context as FeedContentActivity).refreshMyself(false)

				// Posts the question on the default EventBus after 300 ms, so Question subscribers
				// receive the updated object.
				Handler().postDelayed({
					EventBus.getDefault().post(parentQuestion)
				}, 300)
			}

			override fun onError(@NonNull e: Throwable) {
				if (poll != null) poll!!.voterCount = oldCount!!

				// The counter i matches the option position, because each set*VoteOptions method
				// adds exactly one code per option in list order.
				var i = 0
				for (revert in requestRevertList)
				{
					when (revert)
					{
						0 -> {}
						1 -> {
							pollOptions!![i].isUserVote = true
							pollOptions!![i].voteCount = pollOptions!![i].voteCount + 1
						}
						-1 -> {
							pollOptions!![i].isUserVote = false
							pollOptions!![i].voteCount = pollOptions!![i].voteCount - 1
						}
					}

					i++
				}

				for (holder: PollOptionViewHolderK in pollOptionViewHolders)
					holder.updateProgress(true)
			}
		})
	}

	/**
	 * First clears every existing vote of the user, then adds the tapped option unless it was
	 * already the user's vote, so tapping the current choice withdraws it. Example: A is voted and
	 * B is tapped. The codes become [1, -1], A loses one vote, B gains one, and voterCount goes
	 * down and up by one, ending unchanged.
	 */
	private fun setSingleVoteOptions(position: Int)
	{
		val optionUserVote: Boolean = pollOptions!![position].isUserVote

		// remove all votes on poll
		for (option: PollOption in pollOptions!!)
		{
			if (option.isUserVote)
			{
				option.isUserVote = false
				if (poll != null) poll!!.voterCount -= 1
				option.voteCount = option.voteCount - 1
				revertList.add(1)
			}
			else
			{
				revertList.add(0)
			}
		}

		if (!optionUserVote)
		{
			pollOptions!![position].isUserVote = true
			pollOptions!![position].voteCount = pollOptions!![position].voteCount + 1
			if (poll != null) poll!!.voterCount += 1
			revertList[position] = -1
		}
	}

	/**
	 * Toggles only the tapped option. voterCount rises by one only when the user goes from no vote
	 * to some vote, and falls by one only when the user goes from some vote to none. Example: B is
	 * already voted and A is tapped. A gains a vote, code -1 is stored at A, and voterCount stays
	 * the same.
	 */
	private fun setMultiVoteOptions(position: Int)
	{
		val optionUserVote = pollOptions!![position].isUserVote
		val option: PollOption = pollOptions!![position]

		var userVoteBefore = false
		for (o in pollOptions!!)
		{
			if (o.isUserVote) userVoteBefore = true
			revertList.add(0)
		}

		if (optionUserVote)
		{
			revertList[position] = 1
			option.isUserVote = false
			option.voteCount = option.voteCount - 1
		}
		else
		{
			revertList[position] = -1
			option.isUserVote = true
			option.voteCount = option.voteCount + 1
		}

		var userVoteAfter = false
		for (o in pollOptions!!)
		{
			if (o.isUserVote) userVoteAfter = true
		}

		if (userVoteAfter != userVoteBefore)
		{
			if (userVoteAfter)
			{
				if (poll != null) poll!!.voterCount += 1
			}
			else
			{
				if (poll != null) poll!!.voterCount -= 1
			}
		}
	}

	/**
	 * Requires a non-null, verified self user. Otherwise it shows a snackbar, and the cast there
	 * needs the context to be an ExtendedAppCompatActivity.
	 */
	private fun checkAllowedToVote(): Boolean
	{
		if (AppDataHolder.getInstance().selfUser == null || !AppDataHolder.getInstance().selfUser.isVerified)
		{
			(context as ExtendedAppCompatActivity).showSnackBar(context.resources.getString(R.string.verify_user_vote_block), Snackbar.LENGTH_LONG)
			return false
		}
		else
			return true
	}
}
