package de.gallenor.veed.community_content.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewAiChatbotPromptNewBinding
import de.gallenor.veed.community_content.ui.adapter.chat.SuggestedPromptAdapter
import de.gallenor.veed.entities.chat.AiChatInterface
import de.gallenor.veed.entities.chat.AiPrompts
import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider.Filter
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The prompt area of the AI chatbot sheet: the text field with its send button, the scope filter
 * (my courses, my university, everything) and, in the overview, the header with the suggested
 * prompts. Sending, choosing a scope and tapping a suggestion go to the AiChatInterface given to
 * setupView.
 */
class AiChatBotPromptViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ViewState {
        OVERVIEW,
        CHAT
    }

    private val binding = ViewAiChatbotPromptNewBinding.inflate(LayoutInflater.from(context), this, true)
    private var aiChatInterface: AiChatInterface? = null
    private var suggestedPromptAdapter: SuggestedPromptAdapter? = null
    private var conversationLocked = false
    private var dailyLimitReached = false
    private var currentViewState: ViewState? = null

    /**
     * The filter items in scope order. Index 0 is the user's courses, 1 the university and 2 the
     * whole platform, as setFilter counts them.
     */
    private val filterItems: List<ImageView>
        get() = listOf(binding.firstItem, binding.secondItem, binding.thirdItem)

    fun setupView(aiChatInterface: AiChatInterface) {
        this.aiChatInterface = aiChatInterface

        binding.textViewHeader.setText(R.string.ai_chat_title)
        binding.aiChatEditText.setHint(R.string.ai_chat_placeholder)
        binding.limitReachedTextView.setText(R.string.ai_error_quota_limit)
        binding.limitReachedTextView.visibility = View.GONE

        suggestedPromptAdapter = SuggestedPromptAdapter(aiChatInterface)
        binding.suggestedPrompts.layoutManager = LinearLayoutManager(context)
        binding.suggestedPrompts.adapter = suggestedPromptAdapter

        binding.sendButton.setOnClickListener {
            aiChatInterface.postConversationMessage(binding.aiChatEditText.text?.toString()?.trim())
        }

        val filters = listOf(Filter.COURSES, Filter.UNI, Filter.PLATFORM)
        filterItems.forEachIndexed { index, item ->
            item.setOnClickListener {
                setFilter(index)
                aiChatInterface.updateFilter(filters[index])
            }
        }
        // The sheet starts with the university scope.
        setFilter(1)

        loadSuggestedPrompts()
    }

    /**
     * The suggestions stay hidden when they cannot be loaded.
     */
    private fun loadSuggestedPrompts() {
        ApiClientOAuthK.getAiPrompts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AiPrompts> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(aiPrompts: AiPrompts) {
                    suggestedPromptAdapter?.setItems(aiPrompts.prompts)
                    currentViewState?.let { setViewState(it) }
                }

                override fun onError(e: Throwable) {
                    binding.suggestedPrompts.visibility = View.GONE
                }

                override fun onComplete() {
                }
            })
    }

    fun getNestedScrollView(): ScrollStateNestedScrollViewK {
        return binding.nestedScrollView
    }

    fun clearPrompt() {
        binding.aiChatEditText.text?.clear()
    }

    /**
     * The overview shows the header and the suggested prompts; the chat shows only the prompt.
     */
    fun setViewState(viewState: ViewState) {
        currentViewState = viewState
        val overview = viewState == ViewState.OVERVIEW
        binding.textViewHeader.visibility = if (overview) View.VISIBLE else View.GONE
        binding.suggestedPrompts.visibility =
            if (overview && (suggestedPromptAdapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

    /**
     * Marks the scope at the given index (0 courses, 1 university, 2 platform) as the active one.
     * Other values are ignored.
     */
    fun setFilter(index: Int) {
        if (index !in filterItems.indices) return
        filterItems.forEachIndexed { i, item ->
            item.isSelected = i == index
            item.alpha = if (i == index) 1f else 0.5f
        }
        binding.tabIndicator.post { binding.tabIndicator.x = filterItems[index].x }
        binding.textViewActiveFilter.setText(
            when (index) {
                0 -> R.string.ai_chat_my_courses
                1 -> R.string.ai_chat_my_uni
                else -> R.string.ai_chat_global
            }
        )
    }

    /**
     * A locked conversation cannot be continued: typing and sending are disabled.
     */
    fun setConversationLocked(locked: Boolean) {
        conversationLocked = locked
        updateInputEnabled()
    }

    /**
     * Shows the daily limit note and disables typing and sending.
     */
    fun setDailyLimitReached() {
        dailyLimitReached = true
        binding.limitReachedTextView.visibility = View.VISIBLE
        updateInputEnabled()
    }

    private fun updateInputEnabled() {
        val enabled = !conversationLocked && !dailyLimitReached
        binding.aiChatEditText.isEnabled = enabled
        binding.sendButton.isEnabled = enabled
        binding.sendButton.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Keeps the prompt above the keyboard, or above the navigation bar while no keyboard is shown.
     */
    fun applyInset(systemImeInsets: Insets?, systemInsets: Insets?) {
        val bottom = maxOf(systemImeInsets?.bottom ?: 0, systemInsets?.bottom ?: 0)
        binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, bottom)
    }
}
