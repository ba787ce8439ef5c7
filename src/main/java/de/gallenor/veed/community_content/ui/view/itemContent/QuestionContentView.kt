/*
 * Shows a question's body inside a feed item: image attachments, a horizontal strip of link
 * previews and a poll with its voter count, or only an inappropriate-content notice. The layout is
 * inflated either at construction or asynchronously through OkLayoutInflater, and until that
 * finishes `setContent` only stores its arguments. The async callback then replays the stored
 * question. Callers pass shared recycled view pools through `setViewPools` before `setContent`,
 * and feed link previews in later through `addLinks`, which fills the adapter that the last
 * `setContent` created.
 */
package de.gallenor.veed.community_content.ui.view.itemContent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewQuestionContentBinding
import de.gallenor.veed.community_content.ui.adapter.question.PollRecyclerViewAdapter
import de.gallenor.veed.core.OkLayoutInflater
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.adapter.c_main.LinksAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class QuestionContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Kept so the async inflation callback can apply content that arrived before the binding
     * existed.
     */
    private var question: Question? = null
    private var feedContentType: FeedContentType? = null
    private var linksAdapter: LinksAdapter? = null
    private var viewPool: RecyclerView.RecycledViewPool? = null
    private var embeddedLinksViewPool: RecyclerView.RecycledViewPool? = null
    private var pollViewPool: RecyclerView.RecycledViewPool? = null
    private var pollRecyclerViewAdapter: PollRecyclerViewAdapter? = null

    private val okLayoutInflater by lazy {
        OkLayoutInflater(this)
    }

    private var binding: ViewQuestionContentBinding? = null
    /**
     * False until a binding is attached; `setContent` checks it before touching any view.
     */
    private var bindingInitialized: Boolean = false

    init {
        if (OkLayoutInflater.createAsync) {
            // A placeholder container fills the view while the real layout inflates in the
            // background.
            LayoutInflater.from(context).inflate(R.layout.view_async_question_content_container, this, true)

            okLayoutInflater.inflate(R.layout.view_question_content, this) { view ->
                removeAllViews()
                addView(view, -1)
                binding = ViewQuestionContentBinding.bind(view)
                bindingInitialized = true

                // Apply content that was set before the async inflation finished
                if (question != null) {
                    setContent(question!!, feedContentType)
                }
            }
        }
        else {
            binding = ViewQuestionContentBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_question_content, this, true))
            bindingInitialized = true
        }
    }

    /**
     * Stores the arguments first so that a call made before inflation completes is not lost.
     */
    fun setContent(questionItem: Question, feedContentType: FeedContentType?) {
        question = questionItem
        this.feedContentType = feedContentType

        if (!bindingInitialized) {
            return
        }

        // Flagged content hides every attachment, link and poll view and skips building them.
        if (questionItem.isInappropriateContent) {
            binding?.inappropriateContentView?.visibility = View.VISIBLE
            binding?.attachmentRecyclerView?.visibility = View.GONE
            binding?.linksRecyclerView?.visibility = View.GONE
            binding?.pollRecyclerView?.visibility = View.GONE
            binding?.textViewPollOptionsCount?.visibility = View.GONE
        } else {
            binding?.inappropriateContentView?.visibility = View.GONE

            setImageAttachments()
            setLinkAttachments()
            setPoll()
        }
    }

    private fun setImageAttachments() {
        // A null or empty file list hides the attachment list instead of binding nothing.
        if (question?.files == null || question!!.files.size <= 0) {
            binding?.attachmentRecyclerView?.visibility = View.GONE
            return
        }

        // Uses the pool from `setViewPools`, so it only takes effect if that was called first.
        binding?.attachmentRecyclerView?.setRecycledViewPool(viewPool)
        binding?.attachmentRecyclerView?.visibility = View.VISIBLE
        binding?.attachmentRecyclerView?.setData(question!!.files, false)
    }

    private fun setLinkAttachments() {
        // Visibility is left unchanged here and is later decided by `showLinksRecyclerView`.
        binding?.linksRecyclerView?.setRecycledViewPool(embeddedLinksViewPool)
        (binding?.linksRecyclerView?.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        binding?.linksRecyclerView?.setHasFixedSize(true)

        // Init RecyclerView
        linksAdapter = LinksAdapter(ArrayList(), LinksAdapter.PostType.QUESTION)
        binding?.linksRecyclerView?.adapter = linksAdapter
        binding?.linksRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun setPoll() {
        // Any missing link in the chain, or zero options, hides both the poll list and its voter
        // count.
        if (question == null || !question!!.hasPoll() || question!!.poll == null || question!!.poll.options == null || question!!.poll.options.size <= 0) {
            binding?.pollRecyclerView?.visibility = View.GONE
            binding?.textViewPollOptionsCount?.visibility = View.GONE
            return
        }

        binding?.pollRecyclerView?.setHasFixedSize(true)
        // Removing the animator turns off all add, remove and change animations on the poll rows.
        binding?.pollRecyclerView?.itemAnimator = null

        // Init RecyclerView
        pollRecyclerViewAdapter = PollRecyclerViewAdapter(context)
        binding?.pollRecyclerView?.adapter = pollRecyclerViewAdapter
        binding?.pollRecyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.pollRecyclerView?.visibility = View.VISIBLE
        val layoutParams = binding?.pollRecyclerView?.layoutParams as LinearLayout.LayoutParams
        // Each option is given 56 dp, so for example 3 options give a 168 dp list, converted to
        // pixels for this screen.
        layoutParams.height = Ui_Utils.convertDpToPixel((question!!.poll.options.size * 56).toFloat(), context).toInt()
        pollRecyclerViewAdapter!!.setQuestion(question!!)
        val voterCount = if (question?.poll != null) question?.poll!!.voterCount else 0
        // The plural form is picked by voterCount, and the last argument is true for any count
        // other than exactly 1, for example false for 1 and true for 0 or 5.
        binding?.textViewPollOptionsCount?.text = context.resources.getQuantityString(de.gallenor.veed.R.plurals.voter_count_label, voterCount, UtilsK.formatNumber(voterCount), Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.STUDENT, voterCount != 1))
        binding?.textViewPollOptionsCount?.visibility = View.VISIBLE
    }

    fun setViewPools(viewPool: RecyclerView.RecycledViewPool, embeddedLinksViewPool: RecyclerView.RecycledViewPool, pollViewPool: RecyclerView.RecycledViewPool) {
        this.viewPool = viewPool
        this.embeddedLinksViewPool = embeddedLinksViewPool
        this.pollViewPool = pollViewPool
    }

    /**
     * Adds to the adapter from the latest `setContent`; if none exists yet, nothing is added but
     * the list is still shown.
     */
    fun addLinks(completedLinks: ArrayList<Link>) {
        if (completedLinks.size > 0) {
            linksAdapter?.addLinks(completedLinks)
            showLinksRecyclerView(true)
        } else {
            showLinksRecyclerView(false)
        }
    }

    fun showLinksRecyclerView(show: Boolean) {
        // The visibility change runs later on the UI thread via post; if the binding is not ready
        // yet, nothing is scheduled.
        binding?.linksRecyclerView?.post {
            if (show) {
                if (binding?.linksRecyclerView?.visibility != View.VISIBLE) {
                    binding?.linksRecyclerView?.visibility = View.VISIBLE
                }
            } else {
                binding?.linksRecyclerView?.visibility = View.GONE
            }
        }
    }
}
