/*
 * Lists the answers of one question, and keeps that question's answer list and count in step with
 * the adapter's own list. refreshContent and filterBlockedUsers reload from question.answers
 * through DiffUtil. Insert and delete write the adapter's list back into question.answers, adjust
 * answersCount and post a ContentCUDEvent UPDATE on the default EventBus. Event-driven update and
 * delete change an answer only when the given question type matches the held question's type name.
 * Every AnswerItemViewHolder created here gets the same two RecycledViewPools. Rows bind nothing
 * until setQuestion or refreshContent has supplied a question.
 */
package de.gallenor.veed.community_content.ui.adapter.question

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.AnswerDiffCallback
import de.gallenor.veed.community_content.ui.viewHolder.question.AnswerItemViewHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

import org.greenrobot.eventbus.EventBus

class AnswerRecyclerViewAdapter(var isPreview: Boolean) : StateAdapterK(){

    /**
     * Must be set before the event methods run, because they dereference it with !!.
     */
    private var question: Question? = null
    /**
     * Passed to every holder created here, so all answer rows share these two pools.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private val embeddedLinksViewPool = RecyclerView.RecycledViewPool()

    private val ANSWER_VIEW_TYPE = 1
    /**
     * setItems edits this list in place rather than replacing it, which is why it copies the old
     * contents before diffing.
     */
    private var answers: ArrayList<Answer>? = ArrayList()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_question_detail_item_answer, parent, false)

        return AnswerItemViewHolder(this, view, viewPool, embeddedLinksViewPool)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Binds nothing while the question is unset; the position is passed on with the answer.
        val currentQuestion = question
        val currentAnswers = answers
        if(currentQuestion != null && currentAnswers != null) {
            (viewHolder as AnswerItemViewHolder).setContent(currentQuestion, currentAnswers[i], i)
        }
    }

    /**
     * Empty body, so a status set through this method has no effect on this adapter.
     */
    override fun setStatus(status: LoadingStateAdapterK.State) {

    }

    override fun getItemCount(): Int {
        // While the initial load is in progress the list reports no rows.
        if (state === LoadingStateAdapterK.State.INIT_LOADING) {
            return 0
        }
        return answers?.size!!
    }

    override fun getItemViewType(position: Int): Int {
        return ANSWER_VIEW_TYPE
    }

    override fun getItemId(i: Int): Long {
        // Item ids come from the answer id, matching setHasStableIds(true) in init.
        return answers?.get(i)?.id!!.toLong()
    }

    /**
     * Replaces the answer with the same id at the same position with the event's object, but only
     * when questionType equals the held question's type name.
     */
    fun updateAnswerFromEvent(eventAnswer: Answer, questionType: String) {
        for (answer in answers!!) {
            if (eventAnswer.id != answer.id) {
                continue
            }
            if (questionType != question!!.questionType.name) {
                continue
            }

            val position = answers!!.indexOf(answer)
            answers?.removeAt(position)
            answers?.add(position, eventAnswer)
            notifyItemChanged(position)

            // Leaving the loop right after the list changes is required, because the for-each
            // iterator would throw on its next step after removeAt and add.
            break
        }
    }

    /**
     * Removes the matching answer and syncs the question. For example, with 4 answers and the
     * match at index 2, row 2 is removed, answersCount drops by one and question.answers then
     * mirrors the 3 that remain.
     */
    fun deleteAnswerFromEvent(eventAnswer: Answer, questionType: String) {
        for (answer in answers!!) {
            if (eventAnswer.id != answer.id) {
                continue
            }
            if (questionType != question!!.questionType.name) {
                continue
            }

            val index = answers!!.indexOf(answer)
            answers?.removeAt(index)
            notifyItemRemoved(index)

            question?.apply {
                answersCount--
                this.answers.clear()
                this.answers.addAll(this@AnswerRecyclerViewAdapter.answers!!)
            }
            EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, question) )
            // As in the update method, the loop must end here because the list was just modified.
            break
        }
    }

    /**
     * With isInitialLoad true the new items replace the list; with false they are appended. For
     * example, old [a, b] and new [b, c] on initial load give [b, c], and the diff dispatches the
     * removal of a and the insertion of c.
     */
    private fun setItems(newItems: Collection<Answer>, isInitialLoad: Boolean) {
        val oldList = ArrayList<Answer>()

        if(answers != null)
            oldList.addAll(answers!!)

        if (isInitialLoad) {
            answers?.clear()
        }
        answers?.addAll(newItems)

        val diff = DiffUtil.calculateDiff(AnswerDiffCallback(oldList, answers))
        diff.dispatchUpdatesTo(this)
        oldList.clear()
    }

    /**
     * Appends at the end and redraws the whole list, then mirrors the list into the question and
     * broadcasts it.
     */
    fun insertAnswerFromEvent(answer: Answer) {
        answers?.add(answer)
        question?.apply {
            answersCount++
            this.answers.clear()
            this.answers.addAll(this@AnswerRecyclerViewAdapter.answers!!)
        }
        notifyDataSetChanged()

        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, question) )
    }

    /**
     * Copies the creator, anonymity and admin flags from the given post onto every answer owned by
     * the current user, so all of that user's answers show the same identity.
     */
    fun updateUserIdentities(post: Answer) {
        if (answers != null && answers!!.isNotEmpty()) {
            for (item in answers!!) {
                if (item.isOwner) {
                    item.creator = post.creator
                    item.isAnonymous = post.isAnonymous
                    item.isAdmin = post.isAdmin
                    notifyItemChanged(answers!!.indexOf(item))
                }
            }
        }
    }

    /**
     * Same as the Answer overload, but takes the identity from a question.
     */
    fun updateUserIdentities(post: Question) {
        if (answers != null && answers!!.isNotEmpty()) {
            for (item in answers!!) {
                if (item.isOwner) {
                    item.creator = post.creator
                    item.isAnonymous = post.isAnonymous
                    item.isAdmin = post.isAdmin
                    notifyItemChanged(answers!!.indexOf(item))
                }
            }
        }
    }

    fun setQuestion(question: Question){
        this.question = question
    }

    /**
     * Replaces the held question and fully reloads its answers through the diff.
     */
    fun refreshContent(question: Question) {
        this.question = question
        val answers = question.answers
        setItems(answers, true)
    }

    /**
     * Returns the row index of the answer with this id, or -1 if no answer has it.
     */
    fun getAnswerPositionById(id: Int): Int {
        for (answer in answers!!) {
            if (answer.id.toLong() == id.toLong()) {
                return answers!!.indexOf(answer)
            }
        }
        return -1
    }

    /**
     * Clears only the adapter's list; the question and its answers are left unchanged.
     */
    fun clearItems() {
        answers?.clear()
        notifyDataSetChanged()
    }

    override fun getData(): ArrayList<*>? {
        return this.answers
    }

    /**
     * Is called to filter the list of posts to mask those from blocked users.
     */
    fun filterBlockedUsers() {
        // Does no filtering itself: it fully reloads from question.answers, so the rows show
        // whatever that list holds now.
        val answers = question?.answers
        setItems(answers!!, true)
    }

    /**
     * Refreshes avatar fields on the user's own non-anonymous answers; if getSelfUser() returns
     * null, the safe calls write null into both fields.
     */
    fun userProfilePictureChanged(){
        val currentAnswers = answers
        currentAnswers?.let {
            for (item in answers!!) {
                if (item.isOwner && !item.isAnonymous) {
                    item.creator.avatarUrl = UserDataHolder.getSelfUser()?.avatarUrl
                    item.creator.profilePicture = UserDataHolder.getSelfUser()?.profilePicture
                    notifyItemChanged(answers!!.indexOf(item))
                }
            }
        }
    }
}
