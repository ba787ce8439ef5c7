/*
 * Lists a question and its answers in one RecyclerView: position 0 is the question, and each later
 * position p shows answers[p - 1]. getItemCount is 0 until refreshContent sets a question and its
 * answers. Three recycled view pools are created once and handed to every holder, so nested lists
 * inside question and answer rows can reuse views. Stable ids come from answer ids, with -1 for
 * the question row.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.ui.viewHolder.question_detail.AnswerItemViewHolderK
import de.gallenor.veed.ui.viewHolder.question_detail.QuestionDetailItemViewHolderK

class QuestionDetailRecyclerViewAdapterK : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewPool = RecyclerView.RecycledViewPool()
    private val pollViewPool = RecyclerView.RecycledViewPool()
    private val embeddedLinksViewPool = RecyclerView.RecycledViewPool()
    private var question: Question? = null
    private var answers: ArrayList<Answer>? = null
    private val QUESTION_VIEW_TYPE = 0
    private val ANSWER_VIEW_TYPE = 1

    /**
     * Stable ids let RecyclerView match rows by getItemId across notifyDataSetChanged. This relies
     * on answer ids being distinct from each other and from the question's -1.
     */
    init {
        setHasStableIds(true)
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == QUESTION_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_question_detail_item_question, parent, false)
            return QuestionDetailItemViewHolderK(this, view, viewPool, pollViewPool, embeddedLinksViewPool)
        } else if (viewType == ANSWER_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_question_detail_item_answer, parent, false)
            return AnswerItemViewHolderK(this, view, viewPool, embeddedLinksViewPool)
        }

        return AnswerItemViewHolderK(this, null!!, viewPool, embeddedLinksViewPool)
    }

    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == QUESTION_VIEW_TYPE) {
            val questionDetailItemViewHolder = holder as QuestionDetailItemViewHolderK
            questionDetailItemViewHolder.setQuestionContent(
                question!!,
                NewsfeedContentType.QUESTION_DETAIL,
                position
            )
        } else if (viewType == ANSWER_VIEW_TYPE) {
            val answerItemViewHolder = holder as AnswerItemViewHolderK
            // The position is shifted by one because row 0 is the question, so position 2 shows
            // answers[1].
            answerItemViewHolder.setContent(question!!, answers!![position - 1], position)
        }
    }

    override fun getItemCount(): Int {
        // Adds one row for the question; three answers give four items.
        return if (question == null) 0 else answers!!.size + 1
    }

	fun getQuestion(): de.gallenor.veed.entities.question.Question? {
		return question
	}

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) QUESTION_VIEW_TYPE else ANSWER_VIEW_TYPE
    }

    override fun getItemId(position: Int): Long {
        return if (position == 0) -1 else answers!![position - 1].id.toLong()
    }

    /**
     * Removes the stored answer whose id matches the event's and whose answerType equals the
     * question's questionType. It then lowers answersCount by one and refreshes. At most one
     * answer is removed, because the loop stops after the first match.
     */
    fun synchronizeModifiedAnswerFromEvent(eventAnswer: Answer) {
        for (existingAnswer in answers!!) {
            var index = -1
            if (eventAnswer.id == existingAnswer.id && existingAnswer.answerType == question!!.questionType) {
                index = answers!!.indexOf(existingAnswer)
                if (answers != null) answers!!.removeAt(index)
                if (question != null) question!!.answersCount = question!!.answersCount - 1
            }
            if (index != -1) {
                notifyDataSetChanged()
                // the list was modified, so iterating further is not possible
                break
            }
        }
    }

    fun refreshContent(question: Question) {
        this.question = question
        // Copies the answers, so removals by synchronizeModifiedAnswerFromEvent change this
        // adapter's list rather than question.answers.
        answers = ArrayList(question.answers)
        notifyDataSetChanged()
    }

    /**
     * Returns the index in answers, not the adapter position; the matching row is that index plus
     * one. Returns -1 when no answer has the id.
     */
    fun getAnswerPositionById(answerID: Int): Int {
        for (answer in answers!!) {
            if (answer.id == answerID) return answers!!.indexOf(answer)
        }

        return -1
    }
}
