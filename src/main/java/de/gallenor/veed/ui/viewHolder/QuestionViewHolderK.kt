/*
 * Binds a question into a list row. Subclasses fill in the header and text, while this base class
 * handles attachments, the poll, embedded link previews, the inappropriate-content notice and the
 * footer. The pooled constructor shares view pools across rows and builds the poll and links lists
 * once. After that, setQuestionContent runs on every bind and uses the question's inappropriate
 * flag to choose between showing the content and showing a hide notice. Link previews are fetched
 * on a background thread and posted back to the row, and a per-bind adapter identity check drops
 * results that arrive after the holder has been rebound.
 */
package de.gallenor.veed.ui.viewHolder

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import de.gallenor.veed.R
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewholderQuestionDetailItemQuestionBinding
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.adapter.c_main.LinksAdapter
import de.gallenor.veed.ui.adapter.c_main.PollRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.ui.view.itemHeader.ExtendedQuestionHeaderK

/**
 * Subclasses supply setQuestionHeader and setQuestionText; everything else is bound here in a
 * fixed order by setQuestionContent.
 */
abstract class QuestionViewHolderK : RecyclerView.ViewHolder {
    var binding: ViewholderQuestionDetailItemQuestionBinding
    var editable = false
    var isPreview = false
    /**
     * Only the reveal click uses this, calling notifyItemChanged to rebind the row once the
     * inappropriate flag is cleared.
     */
    var parentAdapter: RecyclerView.Adapter<*>? = null
        private set
    private var pollRecyclerViewAdapter: PollRecyclerViewAdapterK? = null
    /**
     * Replaced with a fresh adapter on every setQuestionLinks call, so its identity marks the
     * current bind for the background link loader.
     */
    private var linksAdapter: LinksAdapter? = null

    /**
     * Binds the views only: it sets no view pools, creates no poll or links adapter and leaves
     * parentAdapter null.
     */
    constructor(itemView: View) : super(itemView) {
        parentAdapter = null
        binding = ViewholderQuestionDetailItemQuestionBinding.bind(itemView)
    }

    /**
     * The pools are passed in from outside so that rows of the same list can reuse attachment,
     * poll option and link item views.
     */
    constructor(
        adapter: RecyclerView.Adapter<*>?,
        itemView: View,
        viewPool: RecyclerView.RecycledViewPool,
        pollViewPool: RecyclerView.RecycledViewPool,
        embeddedLinksViewPool: RecyclerView.RecycledViewPool
    ) : super(itemView) {
        binding = ViewholderQuestionDetailItemQuestionBinding.bind(itemView)
        parentAdapter = adapter
        binding.textViewPollOptionsCount.visibility = View.GONE

        // hide view more text button
        binding.buttonViewMoreText.visibility = View.GONE
        binding.attachmentRecyclerView.setRecycledViewPool(viewPool)

        // set poll recycler view
        binding.pollRecyclerView.setRecycledViewPool(pollViewPool)

        // set embedded links recycler view
        binding.linksRecyclerView.setRecycledViewPool(embeddedLinksViewPool)
        setupRecyclerViews()
    }

    /**
     * Hides all three inner lists until a bind shows them, and creates the poll adapter and a
     * placeholder links adapter once per holder.
     */
    private fun setupRecyclerViews() {
        binding.attachmentRecyclerView.visibility = View.GONE
        binding.pollRecyclerView.visibility = View.GONE

        binding.linksRecyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.linksRecyclerView.visibility = View.GONE

        // setup poll recycler view
        binding.pollRecyclerView.setHasFixedSize(true)
        // Without an animator, poll option updates apply at once instead of animating inside the
        // fixed-height list.
        binding.pollRecyclerView.itemAnimator = null
        pollRecyclerViewAdapter = PollRecyclerViewAdapterK(itemView.context)
        binding.pollRecyclerView.adapter = pollRecyclerViewAdapter
        binding.pollRecyclerView.layoutManager = LinearLayoutManager(itemView.context)

        //setup embedded links recycler view
        (binding.linksRecyclerView.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations =
            false
        binding.linksRecyclerView.setHasFixedSize(true)
        // This empty adapter only lasts until the first setQuestionLinks call replaces it.
        linksAdapter = LinksAdapter(ArrayList(), LinksAdapter.PostType.QUESTION)
        binding.linksRecyclerView.adapter = linksAdapter
        binding.linksRecyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Only in QuestionDetailActivityK: dragging the horizontal links list calls
        // enableVideoScrolling(true), and returning to idle calls it with false; the settling
        // state changes nothing.
        if (itemView.context is QuestionDetailActivityK) {
            binding.linksRecyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> (itemView.context as QuestionDetailActivityK).enableVideoScrolling(
                            false
                        )
                        RecyclerView.SCROLL_STATE_DRAGGING -> (itemView.context as QuestionDetailActivityK).enableVideoScrolling(
                            true
                        )
                    }
                }
            })
        }
    }

    /**
     * The header and footer are bound in both branches. The content branch force-unwraps
     * contentType, so callers must pass a non-null type for questions that are not flagged.
     */
    open fun setQuestionContent(
        questionItem: Question,
        contentType: NewsfeedContentType?,
        position: Int
    ) {
        setQuestionHeader(questionItem, contentType)
        if (!questionItem.isInappropriateContent) {
            setQuestionAttachements(questionItem, contentType!!)
            setQuestionText(questionItem, contentType)
            binding.constraintLayoutInnappropriateContent.visibility = View.GONE
            setQuestionLinks(questionItem, contentType)
        } else {
            binding.textViewNotificationItemText.visibility = View.GONE
            binding.attachmentRecyclerView.visibility = View.GONE
            binding.pollRecyclerView.visibility = View.GONE
            binding.textViewPollOptionsCount.visibility = View.GONE
            binding.constraintLayoutInnappropriateContent.visibility = View.VISIBLE
            textViewNotificationItemText.visibility = View.GONE
            val hidePostText =
                binding.root.context.resources.getString(R.string.hide_content_text)
            val innappropriateContentGuideline =
                binding.root.context.resources.getString(R.string.hide_content_url_text)
            val innappropriateContent = "$hidePostText $innappropriateContentGuideline"
            // indexOf returns the first match, so the colour span covers the guideline text unless
            // hidePostText already contains it. For example, "Hidden." plus "Rules" gives "Hidden.
            // Rules", sIndex 8 and a span from 8 to 13.
            val sIndex = innappropriateContent.indexOf(innappropriateContentGuideline)
            val ssb = SpannableString(innappropriateContent)
            ssb.setSpan(
                ForegroundColorSpan(binding.root.context.resources.getColor(R.color.primary)),
                sIndex,
                sIndex + innappropriateContentGuideline.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textViewInnappropriateContent.text = ssb
            // The listener sits on the whole text view, so a tap anywhere on it opens the
            // guidelines URL, not only on the coloured span.
            binding.textViewInnappropriateContent.setOnClickListener(View.OnClickListener {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(binding.root.context.resources.getString(R.string.community_guidelines_url))
                )
                binding.root.context.startActivity(i)
            })
            // Clearing the flag on the model makes the rebind take the content branch. The
            // position is the one captured at bind time.
            binding.textViewShowInnappropriateContent.setOnClickListener(View.OnClickListener {
                binding.constraintLayoutInnappropriateContent.visibility = View.GONE
                questionItem.setInappropriateContent(false)
                parentAdapter!!.notifyItemChanged(position)
            })
        }
        setQuestionFooter(questionItem, contentType)
    }

    protected abstract fun setQuestionHeader(question: Question, contentType: NewsfeedContentType?)
    protected abstract fun setQuestionText(questionItem: Question, contentType: NewsfeedContentType)
    /**
     * An empty or null file list hides the attachment list. contentType has no effect on
     * attachments, only on the poll.
     */
    private fun setQuestionAttachements(questionItem: Question, contentType: NewsfeedContentType) {
        if (questionItem.files != null && questionItem.files.size > 0) {
            binding.attachmentRecyclerView.visibility = View.VISIBLE
            binding.attachmentRecyclerView.setData(questionItem.files, editable)
        } else {
            binding.attachmentRecyclerView.visibility = View.GONE
        }
        // A poll is shown only if the question has a poll with at least one option and the row is
        // not a search result; otherwise the poll list and the voter label are both hidden.
        if (questionItem.hasPoll() && questionItem.poll != null && questionItem.poll.options != null && questionItem.poll.options.size > 0 && contentType !== NewsfeedContentType.SEARCH_DISCUSSION) {
            binding.pollRecyclerView.visibility = View.VISIBLE
            val params = binding.pollRecyclerView.layoutParams as LinearLayout.LayoutParams
            // The height is 56dp per option, so three options give 168dp converted to pixels. This
            // fixed size fits setHasFixedSize on the poll list.
            params.height = UiUtils.convertDpToPixel(
                questionItem.poll.options.size * 56f,
                binding.root.context
            ).toInt()
            pollRecyclerViewAdapter!!.setQuestion(questionItem)

            //update total vote count label
            if (questionItem.poll.voterCount == 1) {
                binding.textViewPollOptionsCount.text = binding.root.context.getString(
                    R.string.voter_count_label_single,
                    Utils.formatNumber(questionItem.poll.voterCount)
                )
            } else {
                binding.textViewPollOptionsCount.text = binding.root.context.getString(
                    R.string.voter_count_label,
                    Utils.formatNumber(questionItem.poll.voterCount)
                )
            }
            binding.textViewPollOptionsCount.visibility = View.VISIBLE
        } else {
            binding.pollRecyclerView.visibility = View.GONE
            binding.textViewPollOptionsCount.visibility = View.GONE
        }
    }

    private fun setQuestionFooter(questionItem: Question, contentType: NewsfeedContentType?) {
        binding.questionFooter.setContent(questionItem, this, contentType)
    }

    /**
     * A new adapter is installed before any early return, so a recycled row never shows the
     * previous question's links.
     */
    private fun setQuestionLinks(question: Question, contentType: NewsfeedContentType) {
        // Each bind starts from an empty adapter, so links from an earlier bind are not kept.
        val boundLinksAdapter = LinksAdapter(ArrayList(), LinksAdapter.PostType.QUESTION)
        linksAdapter = boundLinksAdapter
        binding.linksRecyclerView.adapter = boundLinksAdapter
        // No links are parsed or fetched for these four content types.
        if ((contentType == NewsfeedContentType.SEARCH_DISCUSSION) || (contentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS)
            || (contentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS)
            || (contentType == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS)
        ) {
            return
        }
        // Parsing runs once per question object, and the de-duplicated links stay cached on it for
        // later binds.
        if (!question.embeddedLinksParsed()) {
            question.textEmbeddedLinks = Utils.getLinksWithoutDuplicates(question.text)
            question.setEmbeddedLinksParsed(true)
        }
        // The list is made visible before any data has arrived, while it still holds the empty
        // adapter.
        if (question.textEmbeddedLinks.size > 0) {
            showLinksRecyclerView(true)
        } else {
            binding.linksRecyclerView.visibility = View.GONE
            return
        }
        // load link data in the background, then show the completed links
        AsyncTask.execute {
            val links = ArrayList<Link>()
            for (link in question.textEmbeddedLinks) {
                val linkComplete = ApiDataGetter.getInstance().getLinkWithDataFromString(itemView.context, link)
                if (linkComplete != null && linkComplete.isComplete()) {
                    links.add(linkComplete)
                }
            }
            // Posting to the view moves the adapter update back onto the main thread.
            binding.linksRecyclerView.post {
                // Results from an earlier bind of this holder are dropped.
                if (linksAdapter !== boundLinksAdapter) return@post
                // If no link resolved, the list that was shown early is hidden again.
                if (links.size > 0) {
                    boundLinksAdapter.addLinks(links)
                    showLinksRecyclerView(true)
                } else {
                    showLinksRecyclerView(false)
                }
            }
        }
    }

    /**
     * The host context must be an ExtendedAppCompatActivity, or the cast fails. Showing only
     * writes visibility when it actually changes.
     */
    private fun showLinksRecyclerView(show: Boolean) {
        (itemView.context as ExtendedAppCompatActivity).runOnUiThread {
            if (show) {
                if (binding.linksRecyclerView.visibility != View.VISIBLE) {
                    binding.linksRecyclerView.visibility = View.VISIBLE
                }
            } else {
                binding.linksRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Read-only shortcuts to bound views, for subclasses and other callers.
     */
    val textViewNotificationItemText: TextView
        get() = binding.textViewNotificationItemText
    val extendedQuestionHeader: ExtendedQuestionHeaderK
        get() = binding.extendedQuestionHeader
}
