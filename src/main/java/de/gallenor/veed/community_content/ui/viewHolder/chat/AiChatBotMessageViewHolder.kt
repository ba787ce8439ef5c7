/*
 * Binds one exchange of an AI chat list: the user's question bubble and, once it exists, the bot's
 * answer below it. setContent chooses one of three states from systemText, errorSending and id: a
 * pending answer with a loading animation, a failed send shown in red, or a loaded answer. For a
 * loaded answer, buildSystemResponse renders the Markdown and HTML text with Markwon and
 * makeLinkClickable swaps each link span for a handler that opens a referenced study material, an
 * in-app deeplink or a browser page. The same branch wires the rating, copy and source list
 * controls; ratings go through an Rx call and only change the thumbs after the server answers.
 * Because holders are recycled, every bind first resets colours, visibility and listeners before a
 * state is chosen.
 */
package de.gallenor.veed.community_content.ui.viewHolder.chat

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderAiChatbotMessageBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialWidgetRecyclerViewAdapter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.chat.AiChatInterface
import de.gallenor.veed.entities.chat.ChatAiMessage
import de.gallenor.veed.entities.deeplink.DeeplinkNew
import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.noties.markwon.Markwon
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.html.HtmlPlugin
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.ParseException
import java.util.Locale

/**
 * Keeps one binding for its whole life; RecyclerView reuses the holder for other messages, so each
 * branch of setContent must set every view it shows, or values from a previous message stay
 * visible.
 */
class AiChatBotMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderAiChatbotMessageBinding.bind(itemView)

    /**
     * The opening block restores the default look (blue bubble, white text, no error views, no
     * click listeners, no scope banner), so the branches below only change what differs from it.
     * With systemText null, an errorSending flag or an id other than -1 leads to the failure state
     * and anything else to the loading frame; any non-null systemText shows the answer.
     */
    fun setContent(message: ChatAiMessage, aiChatInterface: AiChatInterface) {
        binding.scopeChangeLayout.visibility = View.GONE
        binding.textViewMessage.text = message.userText
        binding.progress.startAnimation()

        binding.cardViewWrapperUserMessage.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
        binding.textViewMessage.setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))
        binding.notSendTextView.visibility = View.GONE
        binding.imageViewError.visibility = View.GONE

        // Only the errorSending branch sets these listeners again, so clearing them here keeps a
        // recycled holder from retrying an older message's text.
        binding.cardViewWrapperUserMessage.setOnClickListener(null)
        binding.notSendTextView.setOnClickListener(null)
        binding.imageViewError.setOnClickListener(null)

        if (message.systemText == null) {
            binding.loadedContentConstraintLayout.visibility = View.GONE

            // A message with id -1 that did not fail is still waiting for its response
            if(message.errorSending || message.id != -1) {
                binding.cardViewWrapperUserMessage.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.red_600))
                binding.textViewMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

                binding.notSendTextView.visibility = View.VISIBLE
                binding.imageViewError.visibility = View.VISIBLE
                binding.frameLayoutLoadingResponse.visibility = View.GONE

                // Only a send error offers retry; a message that has an id but no answer gets the
                // plain not-sent text and no listeners, so taps on it do nothing.
                if(message.errorSending) {
                    binding.notSendTextView.text = itemView.context.getString(de.gallenor.veed.community_content.R.string.ai_error_not_send_retry)
                    binding.cardViewWrapperUserMessage.setOnClickListener { retrySend(aiChatInterface, message.userText) }
                    binding.notSendTextView.setOnClickListener { retrySend(aiChatInterface, message.userText) }
                    binding.imageViewError.setOnClickListener { retrySend(aiChatInterface, message.userText) }
                } else {
                    binding.notSendTextView.text = itemView.context.getString(de.gallenor.veed.community_content.R.string.ai_error_not_send)
                }
            } else {
                binding.frameLayoutLoadingResponse.visibility = View.VISIBLE
            }
        } else {
            binding.loadedContentConstraintLayout.visibility = View.VISIBLE
            binding.frameLayoutLoadingResponse.visibility = View.GONE

            // Stops the animation that was started unconditionally at the top of this method.
            binding.progress.stopAnimation()

            // systemText is non-null in this branch, so the empty-string fallback is never used
            // here.
            buildSystemResponse(message.systemText ?: "", message.references, aiChatInterface)

            // updatedAt is turned into a Calendar and formatted in the device locale as a medium
            // date with a short time; a ParseException makes the label INVISIBLE, which keeps its
            // space in the layout.
            try {
                val calendar = UtilsK.getCalendarFromDate(message.updatedAt!!)!!
                val timeStamp = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM,
                    DateFormat.SHORT, Locale.getDefault()
                ).format(calendar.time)
                binding.textViewTimeInfo.text = timeStamp
                binding.textViewTimeInfo.visibility = View.VISIBLE
            } catch(e: ParseException) {
                binding.textViewTimeInfo.visibility = View.INVISIBLE
            }

            // The click lambdas capture this message, so a later bind replaces them with ones for
            // the new message.
            showRate(message.isLiked)
            binding.imageViewThumbsUp.setOnClickListener { rateResponse(message, true) }
            binding.imageViewThumbsDown.setOnClickListener { rateResponse(message, false) }
            // Copies the raw systemText, not the rendered text, so Markdown, HTML and {refN}
            // placeholders are copied as received. The icon turns into a green check and the
            // posted runnable puts back the copy icon with its secondary tint after 2000 ms.
            binding.imageViewCopyContent.setOnClickListener {
                val clipboard = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", message.systemText)
                clipboard.setPrimaryClip(clip)
                (Ui_Utils.getActivity(binding.root.context) as ExtendedAppCompatActivity?)!!.showSnackBar(binding.root, "Text copied to clipboard", Snackbar.LENGTH_SHORT)
                binding.imageViewCopyContent.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_chip_check))
                binding.imageViewCopyContent.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.green_600))
                binding.imageViewCopyContent.postDelayed({
                    binding.imageViewCopyContent.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.ic_new_copy
                        )
                    )
                    binding.imageViewCopyContent.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.content_secondary))
                }, 2000)
            }

            // Display Sources and add margin between items
            if(message.references.isNotEmpty()) {
                // The decoration is added only on the first bind of this RecyclerView; without the
                // count check every rebind would stack another 4 dp margin between source items.
                if (binding.recyclerViewSources.itemDecorationCount == 0) {
                    val itemDecoration = MarginItemDecoration((Ui_Utils.convertDpToPixel(4f, itemView.context)).toInt(), 0)
                    binding.recyclerViewSources.addItemDecoration(itemDecoration)
                }
                // A new layout manager and adapter are created on each bind, and the adapter is
                // given aiChatInterface before it is attached and filled with the references.
                binding.recyclerViewSources.layoutManager = VisibilityAwareLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                val studyMaterialWidgetAdapter = StudyMaterialWidgetRecyclerViewAdapter()
                studyMaterialWidgetAdapter.aiChatInterface = aiChatInterface
                binding.recyclerViewSources.adapter = studyMaterialWidgetAdapter
                studyMaterialWidgetAdapter.setItems(message.references,  true)
                binding.recyclerViewSources.visibility = View.VISIBLE
                binding.textViewSourceTitle.visibility = View.VISIBLE
            } else {
                binding.recyclerViewSources.visibility = View.GONE
                binding.textViewSourceTitle.visibility = View.GONE
            }

            // Repeats the visibility set above and stops the progress animation a second time,
            // which has no further effect.
            showContent()

            // The when is used as an expression and must cover every Filter value, so adding a
            // value to Filter needs a matching string here.
            if(message.showScopeChange) {
                binding.scopeChangeTextView.text = when(message.scope) {
                    AiChatBotBottomSheetFragmentProvider.Filter.COURSES -> itemView.context.getString(de.gallenor.veed.community_content.R.string.ai_chat_my_courses)
                    AiChatBotBottomSheetFragmentProvider.Filter.UNI -> itemView.context.getString(de.gallenor.veed.community_content.R.string.ai_chat_my_uni)
                    AiChatBotBottomSheetFragmentProvider.Filter.PLATFORM -> itemView.context.getString(de.gallenor.veed.community_content.R.string.ai_chat_global)
                }
                binding.scopeChangeLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Works in three steps: {refN} placeholders become HTML anchors, Markwon with the HTML plugin
     * turns Markdown plus those anchors into spans, and each link span is then replaced by a
     * ClickableSpan. A new Markwon instance is built on each call.
     */
    private fun buildSystemResponse(messageText: String, sourceList : ArrayList<StudyMaterial>?, aiChatInterface: AiChatInterface) {
        val builder: Markwon = Markwon.builder(itemView.context)
            .usePlugin(HtmlPlugin.create())
            .build()

        // Replace {refN} placeholders with links whose URL is the zero-based index into the source list
        val inputTextWithReferences =
            if(sourceList != null && sourceList.isNotEmpty())
                // With three sources, "{ref2}" keeps the digits "2", passes the size check (3 >=
                // 2) and becomes the ai_chat_source string wrapped around <a href='1'> with the
                // second source's contentName, plus a trailing space; "{ref5}" fails the check and
                // is removed. Such anchor URLs hold only digits, which is how makeLinkClickable
                // tells references from real links.
                messageText.replace(("\\{ref[0-9]+\\}").toRegex())
                {
                    val stringNumber = it.value.filter { char -> char.isDigit() }.toIntOrNull()
                    if(stringNumber != null && sourceList.size >= stringNumber) {
                        itemView.context.getString(de.gallenor.veed.community_content.R.string.ai_chat_source, "<a href='${stringNumber - 1}'>${sourceList.getOrNull(stringNumber-1)?.contentName}</a>") + " "
                    } else {
                        ""
                    }
                }
            else
                messageText

        val formattedResponse: Spanned = builder.toMarkdown(inputTextWithReferences)

        val spannable = SpannableStringBuilder(formattedResponse)
        // The span arrays are taken before the loops, so removing spans inside makeLinkClickable
        // does not disturb the iteration.
        val spans : Array<URLSpan> = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span : URLSpan in spans) {
            makeLinkClickable(spannable, span, sourceList, aiChatInterface)
        }
        val linkSpans = spannable.getSpans(0, spannable.length, LinkSpan::class.java)
        for (span : LinkSpan in linkSpans) {
            makeLinkClickable(spannable, span, sourceList, aiChatInterface)
        }

        // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick; without it
        // the links are drawn but never react.
        binding.textViewContentText.movementMethod = LinkMovementMethod.getInstance()
        binding.textViewContentText.text = spannable
    }

    /**
     * Puts a ClickableSpan over the same range with the same flags and removes the original span,
     * so the tap is handled by the dispatch below instead of the link's own URL handling.
     */
    private fun makeLinkClickable(
        strBuilder: SpannableStringBuilder,
        span: URLSpan,
        sourceList: ArrayList<StudyMaterial>?,
        aiChatInterface: AiChatInterface
    ) {
        // Start, end and flags have to be read while the original span is still attached; after
        // removeSpan, getSpanStart and getSpanEnd return -1.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (span.url != null) {
                    // Digits-only URLs are the reference anchors built in buildSystemResponse:
                    // href '1' opens sourceList[1] and then hides the dialog; an index outside the
                    // list gives null and the tap does nothing.
                    if(TextUtils.isDigitsOnly(span.url)) {
                        // Reference was clicked
                        val source = sourceList?.getOrNull(Integer.parseInt(span.url))
                        if (source != null) {
                            openStudyMaterial(source)
                            aiChatInterface.hideDialogFragment()
                        }
                    } else {
                        try {
                            // Other URLs are parsed as DeeplinkNew: the type "newsfeed" only
                            // dismisses the chat, any other type is routed through the activity
                            // before the dialog is hidden, and a null type means an external link
                            // opened with ACTION_VIEW after "staging-01" in it is replaced by
                            // "www". Any exception from parsing or starting the activity is
                            // caught, so such a link does nothing.
                            val deeplink = DeeplinkNew(Uri.parse(span.url))
                            if (deeplink.type != null) {
                                if(deeplink.type == "newsfeed") {
                                    aiChatInterface.dismissFragment()
                                } else {
                                    openDeeplink(deeplink)
                                    aiChatInterface.hideDialogFragment()
                                }
                            } else {
                                val webAction = Intent(Intent.ACTION_VIEW, Uri.parse(span.url.replace("staging-01", "www")))
                                getActivity(itemView.context)?.startActivity(webAction)
                            }
                        } catch (e: Exception) {
                            // The URL is probably invalid
                        }
                    }
                }
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    /**
     * true shows only a green thumbs up and false only a red thumbs down; null shows both in the
     * secondary tint. The null branch resets both tints because a recycled holder may still carry
     * the colour of an earlier message.
     */
    private fun showRate(liked: Boolean?  ) {
        if (liked == true) {
            binding.imageViewThumbsUp.visibility = View.VISIBLE
            binding.imageViewThumbsDown.visibility = View.GONE
            binding.imageViewThumbsUp.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.green_600))
        } else if (liked == false) {
            binding.imageViewThumbsUp.visibility = View.GONE
            binding.imageViewThumbsDown.visibility = View.VISIBLE
            binding.imageViewThumbsDown.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.red_600))
        } else {
            binding.imageViewThumbsDown.visibility = View.VISIBLE
            binding.imageViewThumbsUp.visibility = View.VISIBLE
            binding.imageViewThumbsUp.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.content_secondary))
            binding.imageViewThumbsDown.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.content_secondary))
        }
    }

    private fun showContent() {
        binding.frameLayoutLoadingResponse.visibility = View.GONE
        binding.loadedContentConstraintLayout.visibility = View.VISIBLE
        binding.progress.stopAnimation()
    }

    /**
     * Sends the rating on the io scheduler and calls showRate on the main thread only after
     * onNext. onError is empty, so a failed request leaves the thumbs unchanged; the message id
     * must be non-null when this is called.
     */
    private fun rateResponse(message: ChatAiMessage, like: Boolean) {
        ApiClientOAuthK.rateAIContent(message.id!!, like)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    showRate(like)
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Opens DocumentDetailFragment, named by its class string, with the source's id and
     * contentName through navigateTo; the activity found from the context is cast to
     * NavigationFeedActivityK, so the holder must be shown inside one.
     */
    private fun openStudyMaterial(source: StudyMaterial?) {
        if(source == null) {
            return
        }

        (getActivity(itemView.context) as NavigationFeedActivityK).navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                source.id,
                source.contentName
            ),
            false
        )
    }

    /**
     * Redirects only when the host activity is a NavigationFeedActivityK, which is used here as a
     * BackStackActivity; in any other host the tap does nothing.
     */
    private fun openDeeplink(deeplink: DeeplinkNew) {
        var activity = getActivity(itemView.context)
        if(activity is NavigationFeedActivityK) {
            val backStackActivity: BackStackActivity? = activity
            if (backStackActivity != null) {
                backStackActivity.redirectToDeeplink(backStackActivity, deeplink)
            }
        }
    }

    /**
     * Posts the original user text again through the chat interface; the interface decides how the
     * list changes.
     */
    private fun retrySend(aci: AiChatInterface, text: String?) {
        aci.postConversationMessage(text)
    }

    /**
     * Follows baseContext links from a ContextWrapper until it meets an Activity, since a view's
     * context can be a wrapper around the activity rather than the activity itself. Returns null
     * once the chain reaches a context that is not a wrapper.
     */
    private fun getActivity(context: Context): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
