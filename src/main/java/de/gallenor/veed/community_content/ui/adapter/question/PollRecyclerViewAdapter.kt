/*
 * Displays the options of one poll and applies a user's vote to the local poll at once, before the
 * server answers. setQuestion must run first: it copies the option list and starts binding, and
 * every later method assumes pollOptions is non-null. A tap goes through choosePollOption, which
 * checks verification, lets the single- or multi-vote helper change the counts and fill
 * revertList, redraws the bound holders, then sends the vote. On failure the recorded changes are
 * undone on the same option objects; on success listeners get an update event. Unverified users
 * get a snackbar offering to resend the verification email.
 */
package de.gallenor.veed.community_content.ui.adapter.question

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.question.PollOptionViewHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.poll.Poll
import de.gallenor.veed.entities.question.poll.PollOption
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class PollRecyclerViewAdapter(val context: Context) : RecyclerView.Adapter<PollOptionViewHolder>() {
    private var parentQuestion: Question? = null
    private var poll: Poll? = null
    private var pollOptions: ArrayList<PollOption>? = null
    /**
     * One entry per option, in option order, filled by a vote helper. -1 means the tap turned the
     * vote on and a revert must remove it, 1 means the tap turned it off and a revert must restore
     * it, and 0 means the option was untouched.
     */
    private val revertList = ArrayList<Int>()
    /**
     * Grows on every bind and is never cleared here; choosePollOption redraws each entry after a
     * vote changes the counts.
     */
    private val pollOptionViewHolders = ArrayList<PollOptionViewHolder>()

    fun setQuestion(parentQuestion: Question) {
        this.parentQuestion = parentQuestion
        this.poll = parentQuestion.poll
        // Throws if the question has no poll or the poll has no options. The new list holds the
        // same PollOption objects as the poll, so vote changes made here also show in the poll
        // itself.
        this.pollOptions = ArrayList(poll?.options!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_poll_option, parent, false)
        return PollOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: PollOptionViewHolder, position: Int) {
        pollOptionViewHolders.add(holder)
        holder.setContent(
            this,
            poll,
            pollOptions!![position]
        )
    }

    override fun getItemCount(): Int {
        return pollOptions?.size ?: 0
    }

    fun choosePollOption(position: Int) {
        // Saved so a failed request can restore the poll's voter count directly rather than
        // reversing each adjustment.
        val oldVotes = poll?.voterCount
        // Cleared before the verification check, so a blocked tap leaves an empty list rather than
        // the previous tap's entries.
        revertList.clear()
        if (!checkAllowedToVote()) {
            return
        }

        if (poll?.isMultiVote!!) {
            setMultiVoteOptions(position)
        } else {
            setSingleVoteOptions(position)
        }

        // Counts are already changed locally, so the holders show the new result before the server
        // answers.
        for (holder in pollOptionViewHolders) {
            holder.updateProgress(true)
        }

        // Each request keeps its own copy, so a later tap cannot change what this one reverts.
        val requestRevertList = ArrayList(revertList)

        ApiClientOAuth.getInstance().votePollOption(parentQuestion, poll, pollOptions!![position], object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(result: Any) {
                // Nothing is left to undo once the server has accepted the vote.
                requestRevertList.clear()
                if (context is NavigationFeedActivityK) {
                    context.refreshMyself(false);
                }

                // notify listeners about the updated question
                Handler(Looper.getMainLooper()).postDelayed({
                    // Posted 300 ms later on the main thread; the event carries the same question
                    // object whose poll was changed in place.
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, parentQuestion))
                }, 300)
            }

            override fun onError(e: Throwable) {
                // Restores the voter count saved before the tap; per-option counts are undone from
                // this request's own copy of revertList.
                poll?.voterCount = oldVotes!!
                // Example: single vote, A voted with 5, tap B with 3 gives A 4, B 4 and revertList
                // [1, -1]; on error A is set back to voted with 5 and B to unvoted with 3.
                for ((i, wasSelected) in requestRevertList.withIndex()) {
                    if (wasSelected == -1) {
                        pollOptions!![i].isUserVote = false
                        pollOptions!![i].voteCount = pollOptions!![i].voteCount - 1
                    } else if (wasSelected == 1) {
                        pollOptions!![i].isUserVote = true
                        pollOptions!![i].voteCount = pollOptions!![i].voteCount + 1
                    }
                }

                for (holder in pollOptionViewHolders) {
                    holder.updateProgress(true)
                }
            }
        })
    }

    /**
     * Only one option may hold the user's vote. Every voted option is unvoted first, so tapping
     * the option already chosen just withdraws the vote.
     */
    private fun setSingleVoteOptions(position: Int) {
        val newState = !pollOptions!![position].isUserVote

        for (option in pollOptions!!) {
            if (option.isUserVote) {
                option.isUserVote = false
                poll?.let { it.voterCount = it.voterCount - 1 }
                option.voteCount = option.voteCount - 1
                revertList.add(1)
            } else {
                revertList.add(0)
            }
        }

        // only vote for the selected option if it was not chosen before
        if (newState) {
            pollOptions!![position].isUserVote = true
            pollOptions!![position].voteCount = pollOptions!![position].voteCount + 1
            poll?.let { it.voterCount = it.voterCount + 1 }
            // The loop wrote 0 here because this option was not voted, so the entry becomes -1 to
            // undo the new vote.
            revertList[position] = -1
        }
    }

    /**
     * Toggles only the tapped option. The voter count counts the user once however many options
     * they chose, so it changes only when the user goes from no votes to some, or from some to
     * none.
     */
    private fun setMultiVoteOptions(position: Int) {
        val newState = !pollOptions!![position].isUserVote
        val pollOption = pollOptions!![position]
        var hasVotedOptions = false
        var hasVotedOptionsNew = false

        for (value in pollOptions!!) {
            if (value.isUserVote) {
                hasVotedOptions = true
            }
            revertList.add(0)
        }
        if (newState) {
            revertList[position] = -1
            pollOption.isUserVote = true
            pollOption.voteCount = pollOption.voteCount + 1
        } else {
            revertList[position] = 1
            pollOption.isUserVote = false
            pollOption.voteCount = pollOption.voteCount - 1
        }

        for (value in pollOptions!!) {
            if (value.isUserVote) {
                hasVotedOptionsNew = true
            }
        }
        // Example: nothing voted, tap A: false before, true after, voter count +1; tapping a
        // second option B then leaves the count unchanged.
        if (hasVotedOptionsNew != hasVotedOptions) {
            if (hasVotedOptionsNew) {
                poll?.let { it.voterCount = it.voterCount + 1 }
            } else {
                poll?.let { it.voterCount = it.voterCount - 1 }
            }
        }
    }

    /**
     * Requires a signed-in, verified user; otherwise, when the context is an
     * ExtendedAppCompatActivity, shows a snackbar whose action resends the verification email, and
     * no vote state is touched.
     */
    private fun checkAllowedToVote(): Boolean {
        val selfUser = UserDataHolder.selfUser
        if (selfUser == null || !selfUser.isVerified) {
            (context as? ExtendedAppCompatActivity)?.showSnackBarWithAction(
                context.getString(de.gallenor.veed.R.string.verify_user_vote_block),
                View.OnClickListener { resendEmail() },
                context.getString(de.gallenor.veed.R.string.gc_verify_resend),
                null
            )
            return false
        }
        return true
    }

    private fun resendEmail() {
        // Only shows a success or error snackbar on the main thread; the emitted value itself is
        // not read.
        ApiClientOAuth.getInstance().resendVerificationEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(value: Any) {
                    (context as? ExtendedAppCompatActivity)?.showSnackBar(
                        context.resources.getString(de.gallenor.veed.R.string.verify_email_resend_toast),
                        Snackbar.LENGTH_SHORT
                    )
                }

                override fun onError(e: Throwable) {
                    (context as? ExtendedAppCompatActivity)?.showSnackBar(
                        context.resources.getString(de.gallenor.veed.R.string.verify_email_resend_error_toast),
                        Snackbar.LENGTH_SHORT
                    )
                }

                override fun onComplete() {}
            })
    }
}
