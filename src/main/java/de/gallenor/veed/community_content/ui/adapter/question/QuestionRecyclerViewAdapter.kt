/*
 * Shows one question in detail as a single list item, or nothing until setQuestion supplies one.
 * Each view holder gets the adapter plus three view pools created once per adapter, so nested
 * lists inside the holders can reuse views.
 */
package de.gallenor.veed.community_content.ui.adapter.question

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.question.QuestionDetailItemViewHolder
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class QuestionRecyclerViewAdapter : StateAdapterK() {
    private var question: Question? = null
    private var textViewContainerHeight = 0
    private val viewPool = RecyclerView.RecycledViewPool()
    private val pollViewPool = RecyclerView.RecycledViewPool()
    private val embeddedLinksViewPool = RecyclerView.RecycledViewPool()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.viewholder_question_detail_item_question,
            parent,
            false
        )
        return QuestionDetailItemViewHolder(
            this,
            view,
            viewPool,
            pollViewPool,
            embeddedLinksViewPool)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as QuestionDetailItemViewHolder
        // Binding only happens when getItemCount returns 1, which requires a question to be set.
        myViewHolder.setQuestionContent(question!!, FeedContentType.QUESTION_DETAIL, position)
    }

    override fun getItemCount(): Int {
        if (question == null) {
            return 0
        }
        return 1
    }

    /**
     * With stable ids on and at most one item, a constant id lets the item be matched as the same
     * one after each notifyDataSetChanged.
     */
    override fun getItemId(position: Int): Long = -1

    fun setQuestion(question: Question) {
        this.question = question
        notifyDataSetChanged()
    }

    /**
     * Returns null when empty, otherwise a one-element list so its size matches getItemCount.
     */
    override fun getData(): ArrayList<*>? {
        if (itemCount == 0)
            return null

        val questionList = ArrayList<Int>()

        questionList.add(1)

        return questionList
    }

    override fun setStatus(state: LoadingStateAdapterK.State) { }
}
