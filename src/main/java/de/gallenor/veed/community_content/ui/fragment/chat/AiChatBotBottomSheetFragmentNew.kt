/*
 * Runs the AI chat bottom sheet, which switches between three screens (an overview with the
 * prompt, one open conversation, and the conversation history) by rewriting a ConstraintSet in
 * setState. Actions from the prompt view and the two adapters come back through the
 * AiChatInterface methods, which call the API client with RxJava on the IO scheduler and handle
 * the results on the main thread. The conversation list and the history list page independently:
 * each scroll listener checks an in-progress flag, a has-more flag and the IDLE state of its
 * load-state adapter before it asks for the next page. Keyboard insets feed applyInset, which
 * re-runs setState to show or hide cards. Rename and delete requests arrive over EventBus.
 */
package de.gallenor.veed.community_content.ui.fragment.chat

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.FragmentAiChatbotBottomSheetNewBinding
import de.gallenor.veed.community_content.ui.adapter.chat.AiChatBotAdapter
import de.gallenor.veed.community_content.ui.adapter.chat.HistoryChatMessagesAdapter
import de.gallenor.veed.community_content.ui.view.AiChatBotPromptViewNew
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.chat.AiChatBotMessage
import de.gallenor.veed.entities.chat.AiChatBotMessages
import de.gallenor.veed.entities.chat.AiChatInterface
import de.gallenor.veed.entities.chat.ChatAiMessage
import de.gallenor.veed.entities.chat.UserPrompt
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.view_extensions.LayoutReadyLinearLayoutManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class AiChatBotBottomSheetFragmentNew : AiChatBotBottomSheetFragmentProvider(), AiChatInterface {
    /**
     * Set in onCreateView, so most methods reach views through safe calls, while the !! uses
     * assume the view exists.
     */
    private var binding: FragmentAiChatbotBottomSheetNewBinding? = null

    // history fragment
    var historyAdapter: HistoryChatMessagesAdapter? = null
    /**
     * Wraps historyAdapter with a loading footer, and its concatAdapter is what the history
     * RecyclerView shows. Its state must be IDLE before another page is requested.
     */
    var historyLoadStateAdapter: LoadingStateAdapterK? = null
    /**
     * History paging only goes on while this is true. It starts false, and the code shown here
     * only reads it.
     */
    internal var historyHasMoreItems: Boolean = false
    /**
     * Set when a history page is requested. While it is true, the history scroll listener won't
     * start another request.
     */
    var requestInProgress: Boolean = false
    /**
     * Kept as one instance and reused, so openRenameConversation can check isAdded and avoid
     * showing it twice.
     */
    private var renameConversationBottomSheetFragment: RenameConversationBottomSheetFragment? = null

    /**
     * Paging cursor taken from the last conversation response's meta. It is passed as oldestMsgId
     * to load the messages older than those already shown.
     */
    private var conversationOldestMsgId: Int? = null
    private var aiChatBotAdapter: AiChatBotAdapter? = null
    private var chatLoadStateAdapter: LoadingStateAdapterK? = null
    /**
     * Starts true and becomes false once a conversation response comes back with no messages,
     * which stops older-page loads.
     */
    private var chatHasMoreItems: Boolean = true
    /**
     * Guards the conversation scroll listener. It is cleared 500 ms after a successful response,
     * or at once on error.
     */
    private var chatRequestInProgress: Boolean = false
    /**
     * Allows only one prompt send at a time. A second send while this is true only shows a
     * snackbar.
     */
    private var postMessageInProgress: Boolean = false
    /**
     * Null means the next prompt starts a new conversation. Entering OVERVIEW clears it, and a
     * successful send sets it from the response.
     */
    private var currentConversationId: Int? = null
    /**
     * Pushed to the prompt view on every setState, so it must be set before the state change that
     * should show it.
     */
    private var currentConversationLocked: Boolean = false
    /**
     * One request body reused for every send. updateFilter changes its filter lists, and each send
     * overwrites message and conversationId.
     */
    private var userPrompt: UserPrompt = UserPrompt()

    private var currentFilter: Filter? = null
    private var chatLayoutManager: LayoutReadyLinearLayoutManager? = null
    /**
     * Null until the first setState. applyInset falls back to OVERVIEW while it is null.
     */
    private var viewState: State? = null
    /**
     * Remembers the screen that was left to open HISTORY, so the panel toggle can go back to it.
     * It is cleared after use.
     */
    private var previousViewState: State? = null
    /**
     * 1-based page number for the history request. It is reset to 1 on setup and after a new
     * conversation is created.
     */
    private var historyAdapterPage = 1
    /**
     * 0 means the keyboard is hidden. Any other value keeps the overview's secure card from being
     * made visible again.
     */
    private var keyboardBottomInset: Int = 0
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered for the whole fragment lifetime, not just the view, and balanced by
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    @Override
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater, not the inflater passed in. The root is
        // returned with !!, so binding must be non-null here.
        binding = FragmentAiChatbotBottomSheetNewBinding.inflate(getLayoutInflater());

        binding?.let {
            // Gives the custom sheet a reference to this dialog fragment.
            binding?.customBottomSheet?.setDialogFragment(this)
        }

        // Hands this fragment to the prompt view as its AiChatInterface, so that typed prompts and
        // filter taps call back into the methods below.
        binding?.aiChatBotPrompt?.setupView(this)

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.customBottomSheet.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
        // Current insets are read once right away, since the listener only fires on later changes.
        // They run before setState(OVERVIEW), so keyboardBottomInset is already known when the
        // overview decides whether to show the secure card.
        addInsetListener(binding?.root);
        getInsets();
        // Starts with the university filter on. With empty lists, the UNI branch adds the
        // university id.
        updateFilter(Filter.UNI)
        setState(State.OVERVIEW)

        // Adapters and scroll listeners are created after the first setState, which only touches
        // views that exist in the inflated layout.
        setupView()
        setListeners()
    }

    private fun setListeners() {
        // Only the key-up of back is consumed, so one press acts once. Outside the overview, back
        // returns to the overview instead of closing the sheet.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                // Close the dialog when the back button is pressed
                if (viewState == State.OVERVIEW){
                    dismiss()
                } else {
                    setState(State.OVERVIEW)
                }
                true // Return true to indicate that the key event has been consumed
            } else {
                false // Return false to allow the event to propagate further
            }
        }

        // Same rule as the back key: close from the overview, otherwise go back to the overview.
        binding?.imageButtonClose?.setOnClickListener{
            if(viewState == State.OVERVIEW){
                dismiss()
            } else {
                setState(State.OVERVIEW)
            }
        }

        // Toggles the history screen. From OVERVIEW or AI_CHAT it opens HISTORY. From HISTORY it
        // goes back to the screen recorded by setState, so a conversation that was open stays
        // open, and it falls back to OVERVIEW when nothing was recorded.
        binding?.panelContainer?.setOnClickListener{
            if(viewState == State.OVERVIEW || viewState == State.AI_CHAT) {
                setState(State.HISTORY)
            }
            else {
                if (previousViewState != null){
                    setState(previousViewState!!)
                    previousViewState = null
                } else {
                    setState(State.OVERVIEW )
                }
            }

        }

        binding?.fastScroll?.setOnClickListener {
            scrollConversationToBottom()
        }

        // Gives the sheet the prompt's scroll view.
        binding?.customBottomSheet?.setNestedScrollView(binding?.aiChatBotPrompt?.getNestedScrollView())
    }

    private fun setupView() {
        setupHistory()
        setupChat()
    }

    private fun setupHistory() {
        // Builds the history list and requests page 1 right away, before the scroll listener and
        // adapter are attached.
        historyAdapter = HistoryChatMessagesAdapter(this)
        binding?.historyRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        historyLoadStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.AI_CONVERSATIONS, historyAdapter!!)

        historyAdapterPage = 1;
        getConversationHistory(historyAdapterPage);

        binding?.historyRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Paging needs no request running, more items on the server and an idle footer.
                // The footer is switched to LOADING_NEXT_PAGE before the request, so later scroll
                // events fail this check.
                if (!requestInProgress && historyHasMoreItems && historyLoadStateAdapter?.getState() == LoadingStateAdapterK.State.IDLE) {
                    val visibleItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                    val lastVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    // Triggers only when the very last row, the footer included in itemCount, is
                    // visible. For example, with 16 rows that happens at position 15.
                    if (lastVisible == visibleItemCount - 1) {
                        historyAdapterPage++
                        historyLoadStateAdapter?.setState(LoadingStateAdapterK.State.LOADING_NEXT_PAGE)
                        getConversationHistory(historyAdapterPage)
                    }
                }
            }
        })

        binding?.historyRecyclerView?.adapter = historyLoadStateAdapter!!.concatAdapter
    }

    private fun setupChat(){
        aiChatBotAdapter = AiChatBotAdapter(this)

        // Reverse layout puts adapter position 0 (the newest message) at the bottom, so scrolling
        // to position 0 means scrolling to the latest message, and older pages are added at the
        // top end.
        chatLayoutManager = LayoutReadyLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        chatLayoutManager?.setStackFromEnd(true)
        // After each completed layout, it waits 350 ms and then makes the sheet draggable again.
        // This undoes the drag lock set by getConversation once the loaded messages have been laid
        // out. The listenerEnabled flag switches it off while pages load.
        chatLayoutManager?.listener = object : LayoutReadyLinearLayoutManager.Listener{
            override fun onLayoutComplete() {
                binding?.chatRecyclerView?.postDelayed({
                    binding?.customBottomSheet?.recyclerIsTop = false
                    binding?.customBottomSheet?.isDraggable = true
                }, 350)
            }
        }
        binding?.chatRecyclerView?.layoutManager = chatLayoutManager

        chatLoadStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.AI_CHAT, aiChatBotAdapter!!)
        binding?.chatRecyclerView?.adapter = chatLoadStateAdapter!!.concatAdapter

        binding?.chatRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The last two positions are the oldest loaded message and the loading footer, so
                // paging starts when the oldest message comes into view.
                val offset = 2
                //show fast scroll button
                val canScrollUp = !recyclerView.canScrollVertically(1)
                if (!canScrollUp) {
                    binding?.fastScroll?.visibility = View.VISIBLE
                } else {
                    binding?.fastScroll?.visibility = View.GONE
                }

                //load more
                if (!chatRequestInProgress && chatHasMoreItems && chatLoadStateAdapter?.getState() == LoadingStateAdapterK.State.IDLE) {
                    val visibleItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                    val lastVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    // Needs at least 5 rows, so a short, fully visible conversation does not page
                    // at once. For example, with itemCount 20 it fires when position 18 is the
                    // last one visible.
                    if (visibleItemCount >= 5 && lastVisible == visibleItemCount - offset) {
                        chatLoadStateAdapter?.setState(LoadingStateAdapterK.State.LOADING_NEXT_PAGE)
                        // Turns off the layout listener during the load, so the sheet stays locked
                        // and is not re-enabled partway through. onNext turns it back on.
                        chatLayoutManager?.listenerEnabled = false
                        getConversation(currentConversationId!!, conversationOldestMsgId)
                    }
                }
            }
        })
    }

    /**
     * Does nothing if the state is unchanged, unless force is set. applyInset uses force to
     * re-apply the current screen after the keyboard closes, without animation and with the prompt
     * text kept.
     */
    private fun setState(viewState: State, animated: Boolean = true, force: Boolean = false, keepPromptText: Boolean = false) {
        if(force || this.viewState !== viewState){
            // Only a change into HISTORY records the previous screen. Setting HISTORY again leaves
            // the saved screen alone.
            if (viewState == State.HISTORY && this.viewState != State.HISTORY) previousViewState = this.viewState
            this.viewState = viewState

            val constraintSet = ConstraintSet()
            constraintSet.clone(binding?.contentConstraintLayout)

            // Define margins for specific views
            constraintSet.setMargin(binding?.topBar!!.id, ConstraintSet.TOP, Ui_Utils.convertDpToPixel(16f, requireContext()).toInt())
            constraintSet.setMargin(binding?.topBar!!.id, ConstraintSet.END, Ui_Utils.convertDpToPixel(16f, requireContext()).toInt())

            binding?.aiChatBotPrompt?.setConversationLocked(currentConversationLocked)

            when (viewState) {
                State.OVERVIEW -> {
                    // Leaving for the overview drops the open conversation, so the next prompt
                    // creates a new one.
                    currentConversationId = null
                    if (!keepPromptText) binding?.aiChatBotPrompt?.clearPrompt()
                    // The sheet is tracking neither list here, so no list scroll is linked to
                    // dragging the sheet.
                    binding?.customBottomSheet?.unsetRecyclerView(binding?.chatRecyclerView)
                    binding?.customBottomSheet?.unsetRecyclerView(binding?.historyRecyclerView)

                    binding?.fastScroll?.visibility = View.GONE
                    binding?.panelContainer?.setStrokeWidth(Ui_Utils.convertDpToPixel(1f, requireContext()).toInt())
                    binding?.imageButtonClose?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_new_close))
                    binding?.textViewHeaderTitle?.visibility = View.INVISIBLE
                    constraintSet.setVisibility(binding?.recyclerContainer!!.id, View.GONE)
                    constraintSet.setVisibility(binding?.noteTextView!!.id, View.GONE)
                    constraintSet.setVisibility(binding?.earlyAccessCardView!!.id, View.GONE)
                    constraintSet.setVisibility(binding?.aiChatBotPrompt!!.id, View.VISIBLE)
                    // The secure card comes back only while the keyboard is hidden. Otherwise its
                    // visibility in the ConstraintSet is left unchanged.
                    if (keyboardBottomInset == 0) constraintSet.setVisibility(binding?.secureCardView!!.id, View.VISIBLE)
                    binding?.aiChatBotPrompt?.setViewState(AiChatBotPromptViewNew.ViewState.OVERVIEW)

                }
                State.AI_CHAT -> {
                    binding?.customBottomSheet?.unsetRecyclerView(binding?.historyRecyclerView)
                    // Only the list on screen is registered with the sheet. Each branch unsets the
                    // other list first.
                    binding?.customBottomSheet?.setRecyclerView(binding?.chatRecyclerView)

                    // Adjust the margins as needed
                    constraintSet.setMargin(binding!!.topBar.id, ConstraintSet.TOP, 0)
                    constraintSet.setMargin(binding!!.topBar.id, ConstraintSet.END, 0)

                    binding?.historyRecyclerView?.visibility = View.GONE
                    binding?.chatRecyclerView?.visibility = View.VISIBLE
                    binding?.textViewHeaderTitle?.visibility = View.VISIBLE
                    binding?.aiChatBotPrompt?.setViewState(AiChatBotPromptViewNew.ViewState.CHAT)

                    binding?.panelContainer?.setStrokeWidth(0)
                    binding?.imageButtonClose?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_new_chevron))
                    constraintSet.setVisibility(binding?.secureCardView!!.id, View.GONE)
                    constraintSet.setVisibility(binding?.earlyAccessCardView!!.id, View.GONE)
                    constraintSet.setVisibility(binding?.aiChatBotPrompt!!.id, View.VISIBLE)
                    constraintSet.setVisibility(binding?.recyclerContainer!!.id, View.VISIBLE)
                    constraintSet.setVisibility(binding?.noteTextView!!.id, View.VISIBLE)

                }
                State.HISTORY -> {
                    binding?.customBottomSheet?.unsetRecyclerView(binding?.chatRecyclerView)
                    binding?.customBottomSheet?.setRecyclerView(binding?.historyRecyclerView)

                    binding?.historyRecyclerView?.visibility = View.VISIBLE
                    binding?.chatRecyclerView?.visibility = View.GONE
                    binding?.fastScroll?.visibility = View.GONE
                    binding?.textViewHeaderTitle?.visibility = View.INVISIBLE
                    binding?.panelContainer?.setStrokeWidth(Ui_Utils.convertDpToPixel(1f, requireContext()).toInt())
                    binding?.imageButtonClose?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_new_chevron))

                    constraintSet.setVisibility(binding?.secureCardView!!.id, View.GONE)
                    constraintSet.setVisibility(binding?.noteTextView!!.id, View.GONE)
                    // The prompt is hidden in history, so no message can be sent from this screen.
                    constraintSet.setVisibility(binding?.aiChatBotPrompt!!.id, View.GONE)
                    constraintSet.setVisibility(binding?.recyclerContainer!!.id, View.VISIBLE)
                    constraintSet.setVisibility(binding?.earlyAccessCardView!!.id, View.VISIBLE)
                }
            }

            // Create a transition set
            val transitionSet = TransitionSet()
            // Bounds changes and fades run at the same time for 350 ms, the same length as the top
            // bar alpha animation below.
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            transitionSet.addTransition(ChangeBounds())
            transitionSet.addTransition(Fade())
            transitionSet.duration = 350

            constraintSet.applyTo(binding?.contentConstraintLayout)
            if (animated) TransitionManager.beginDelayedTransition(binding?.contentConstraintLayout!!, transitionSet)

            // The top bar background is fully visible only in the chat screen and fades out in the
            // other two.
            if (viewState == State.AI_CHAT) binding?.topBarBackground?.animate()?.alpha(1f)?.setDuration(350)?.start()
            else binding?.topBarBackground?.animate()?.alpha(0f)?.setDuration(350)?.start()
        }
    }

    private fun scrollConversationToBottom() {
        // Posted so it runs after adapter changes that are still pending. Position 0 is the newest
        // message because of the reverse layout.
        binding?.chatRecyclerView?.post {
            binding?.chatRecyclerView?.scrollToPosition(0)
        }
    }

    /**
     * A null oldestMsgId loads the newest page and replaces the list. A non-null id loads older
     * messages and adds them to the top. The sheet stays non-draggable until the layout listener
     * or onError re-enables it.
     */
    private fun getConversation(conversationId: Int, oldestMsgId: Int? = null) {
        chatRequestInProgress = true
        binding?.customBottomSheet?.isDraggable = false
        ApiClientOAuthK.openConversation(
            conversationId,
            oldestMsgId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AiChatBotMessages> {
                @Override
                override fun onSubscribe(d: Disposable) {
                }

                @Override
                override fun onNext(response: AiChatBotMessages) {
                    chatLayoutManager?.listenerEnabled = true
                    // Stores the cursor for the next older page. An empty message list ends
                    // paging.
                    conversationOldestMsgId = response.meta?.oldestLoadedMsgId
                    chatHasMoreItems = !response.messages.isNullOrEmpty()

                    if (oldestMsgId != null) {
                        aiChatBotAdapter?.addOlderMessages(response.messages)
                        chatLoadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)

                    } else {
                        // Only the first load resets the list, clears the prompt, picks the scope
                        // filter from the first message and jumps to the newest message.
                        aiChatBotAdapter?.openConversation(response.messages)
                        binding?.aiChatBotPrompt?.clearPrompt()
                        chatLoadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)

                        val scope = response.messages?.firstOrNull()
                        setScope(scope?.filters)
                        scrollConversationToBottom()
                    }

                    // Stays set for 500 ms after the rows arrive, so scroll callbacks fired while
                    // the new rows lay out don't start another load.
                    binding?.chatRecyclerView?.postDelayed({ chatRequestInProgress = false }, 500)
                }

                @Override
                override fun onError(e: Throwable) {
                    // After an error the footer returns to idle so paging can retry, and the sheet
                    // becomes draggable again.
                    chatLayoutManager?.listenerEnabled = true
                    chatLoadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                    binding?.customBottomSheet?.isDraggable = true
                    chatRequestInProgress = false
                }

                @Override
                override fun onComplete() {
                }
            })
    }

    /**
     * Mirrors a message's filters in the prompt view. Course filters win over university filters,
     * giving index 0. University filters alone give 1, and a message with neither gives 2. Null
     * filters leave the prompt unchanged.
     */
    private fun setScope(filters: ChatAiMessage.Filters?) {
        if (filters == null) return
        if (filters.courseFilters != null){
            binding?.aiChatBotPrompt?.setFilter(0)
        } else if (filters.uniFilters != null){
            binding?.aiChatBotPrompt?.setFilter(1)
        } else {
            binding?.aiChatBotPrompt?.setFilter(2)
        }

    }

    /**
     * Requests 15 conversations per page. The observer gets the page number and this fragment to
     * handle the result.
     */
    private fun getConversationHistory(page: Int) {
        requestInProgress = true

        ApiClientOAuthK.getAllConversations(
            15,
            page
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConversationHistoryObserver(page, this))
    }

    /**
     * Maps the CATEGORY_ constants to header labels, and any unknown value gets the "today" label.
     * It needs an attached context, because the !! throws when context is null.
     */
    override fun getStringForStickyHeader(category: Int): String {
        return if (category == CATEGORY_TODAY) {
            context?.resources?.getString(de.gallenor.veed.community_content.R.string.in_app_history_today)!!
        } else if (category == CATEGORY_YESTERDAY) {
            context?.resources?.getString(de.gallenor.veed.community_content.R.string.in_app_history_yesterday)!!
        } else if (category == CATEGORY_LAST_SEVEN_DAYS) {
            context?.resources?.getString(de.gallenor.veed.community_content.R.string.in_app_history_this_week)!!
        } else if (category == CATEGORY_OLDER) {
            context?.resources?.getString(de.gallenor.veed.community_content.R.string.in_app_history_older)!!
        } else {
            context?.resources?.getString(de.gallenor.veed.community_content.R.string.in_app_history_today)!!
        }
    }

    /**
     * The row is removed from the history list only after the server confirms. On error nothing
     * changes.
     */
    override fun deleteConversation(conversationId: Int) {
        ApiClientOAuthK.deleteConversation(conversationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: GeneralApiResponse) {
                    historyAdapter?.deleteItem(conversationId)
                }

                override fun onError(throwable: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The lock flag must be set before setState(AI_CHAT), because setState passes it to the prompt
     * view. The list is cleared and put into INIT_LOADING before the first page is fetched, so old
     * messages never show under the new title.
     */
    override fun openConversation(conversationId: Int, conversationName: String, locked: Boolean) {
        currentConversationLocked = locked
        chatLayoutManager?.listenerEnabled = false
        currentConversationId = conversationId
        aiChatBotAdapter?.clear()
        chatLoadStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)
        getConversation(currentConversationId!!)
        binding?.textViewHeaderTitle?.text = conversationName
        setState(State.AI_CHAT)
    }

    override fun openRenameConversation(conversationId: Int, conversationName: String) {
        // One rename sheet is reused. executePendingTransactions makes isAdded true right away, so
        // a quick second tap does not show it again.
        if (renameConversationBottomSheetFragment == null) {
            renameConversationBottomSheetFragment = RenameConversationBottomSheetFragment()
        }
        if (!renameConversationBottomSheetFragment!!.isAdded) {
            val bundle = Bundle()
            bundle.putInt("conversation_id", conversationId)
            bundle.putString("conversation_name", conversationName)
            renameConversationBottomSheetFragment?.setArguments(bundle)

            renameConversationBottomSheetFragment?.show(
                childFragmentManager,
                renameConversationBottomSheetFragment?.getTag()
            )
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Null or empty messages are ignored. The message appears at once as a temporary item with id
     * -1, and the server response later replaces it.
     */
    override fun postConversationMessage(message: String?) {
        if (message != null && message.isNotEmpty()) {
            // Only one prompt may be in flight. A second one is rejected with a snackbar and the
            // prompt text is not cleared.
            if (postMessageInProgress) {
                val activity = activity as? ExtendedAppCompatActivity

                activity?.showSnackBar(
                    binding?.root,
                    requireContext().getString(de.gallenor.veed.community_content.R.string.ai_error_processing_toast),
                    Snackbar.LENGTH_LONG
                )
                return
            }
            // Drops any earlier temporary item, such as a failed send, before a new one is added.
            aiChatBotAdapter?.clearTemporaryMessages()

            postMessageInProgress = true
            userPrompt?.message = message
            userPrompt?.conversationId = currentConversationId
            binding?.aiChatBotPrompt?.clearPrompt()

            // temporary message
            val tmpMessage = ChatAiMessage()
            tmpMessage.conversationId = currentConversationId
            tmpMessage.id = -1
            tmpMessage.userText = message
            // The temporary item shows the filters that were active when it was sent.
            tmpMessage.filters.uniFilters = userPrompt.filters.universityIds
            tmpMessage.filters.courseFilters = userPrompt.filters.courseIds

            // No conversation id means the server will create one. The message text becomes the
            // header title until the conversation is reloaded.
            val isNewConversation = currentConversationId == null
            if (isNewConversation) {
                binding?.textViewHeaderTitle?.text = message
                currentConversationLocked = false
            }

            aiChatBotAdapter?.postMessage(tmpMessage, isNewConversation)
            ApiClientOAuthK.sendPrompt(userPrompt!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AiChatBotMessage> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: AiChatBotMessage) {
                        // Shows a warning only when the response quota equals 5. Any other value,
                        // or no quota, shows nothing.
                        if (response.meta?.quota != null && response.meta?.quota == 5) {
                            val activity = activity as? ExtendedAppCompatActivity

                            activity?.showSnackBar(
                                binding?.aiChatBotPrompt,
                                requireContext().getString(de.gallenor.veed.community_content.R.string.ai_info_quota_limit_5_left),
                                Snackbar.LENGTH_LONG,
                                true
                            )
                        }

                        // Takes the conversation id from the response. For a new conversation this
                        // is where the chat gets its id, so the next prompt continues it.
                        currentConversationId = response.message?.conversationId
                        aiChatBotAdapter?.replaceTemporaryMessage(response.message)
                        scrollConversationToBottom()
                        chatLoadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)

                        // A newly created conversation reloads history from page 1 so that it
                        // appears in the list.
                        if (isNewConversation) {
                            historyAdapterPage = 1
                            getConversationHistory(historyAdapterPage)
                        }

                        postMessageInProgress = false
                    }

                    override fun onError(e: Throwable) {
                        postMessageInProgress = false
                        // HTTP 429 removes the temporary item after 750 ms and locks the prompt
                        // with the daily-limit state. Other errors keep the item and mark it as
                        // failed to send.
                        if (e is HttpException && e.code() == 429) {
                            binding?.root?.postDelayed({
                                aiChatBotAdapter?.clearTemporaryMessages()
                                binding?.aiChatBotPrompt?.setDailyLimitReached()
                            }, 750)
                        } else {
                            aiChatBotAdapter?.replaceTemporaryMessage(tmpMessage.apply { errorSending = true })
                        }
                    }

                    override fun onComplete() {
                    }
                })

            // These run right after subscribing, not when the response arrives, so the chat screen
            // opens while the reply is still pending.
            chatLoadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
            setState(State.AI_CHAT)
        }
    }

    /**
     * Each filter button toggles. Selecting UNI or COURSES fills its list when empty and clears it
     * when not, and always clears the other list. PLATFORM clears both. For example, UNI twice
     * from empty lists gives [380] and then [].
     */
    override fun updateFilter(filter: Filter) {
        if(currentFilter == filter) return
        when (filter){
            Filter.PLATFORM -> {
                userPrompt.filters.universityIds.clear()
                userPrompt.filters.courseIds.clear()
            }

            Filter.UNI ->{
                if (userPrompt.filters.universityIds.size > 0){
                    userPrompt.filters.universityIds.clear()
                }
                else {
                    userPrompt.filters.universityIds.add(380)
                }
                userPrompt.filters.courseIds.clear()
            }

            Filter.COURSES -> {
                if (userPrompt.filters.courseIds.size > 0){
                    userPrompt.filters.courseIds.clear()
                }
                else {
                    // Fills course ids from the signed-in user's courses. With no user or no
                    // courses, the course list stays empty.
                    UserDataHolder.getSelfUser()?.let {
                        if(it.courses != null) {
                            UserDataHolder.getSelfUser()?.courses!!.forEach { course ->
                                userPrompt.filters.courseIds.add(course.id)
                            }
                        }
                    }
                }
                userPrompt.filters.universityIds.clear()
            }
        }
    }

    override fun hideDialogFragment() {
        hideFragment()
    }

    override fun dismissFragment() {
        dismissAllowingStateLoss()
    }

    /**
     * Delivered on the main thread, because it changes adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val eventMessage = event.message

        // Rename updates only the local history row, using intData as the id and stringData1 as
        // the new name. Delete goes through deleteConversation, which removes the row only after
        // the server call succeeds.
        if (eventMessage == "RENAME_AI_CONVERSATION") {
            if (historyAdapter != null) {
                val conversationId: Int = event.intData
                val newConversationName: String = event.stringData1
                historyAdapter!!.renameConversation(conversationId, newConversationName)
            }
        } else if (eventMessage == "DELETE_AI_CONVERSATION") {
            val conversationId: Int = event.intData
            deleteConversation(conversationId)
        }
    }

    /**
     * Passes the insets on unchanged, so child views still receive them.
     */
    private fun addInsetListener(view: View?) {
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
                val systemInsets: Insets =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                val systemImeInsets: Insets =
                    insets.getInsets(WindowInsetsCompat.Type.ime())

                applyInset(systemImeInsets, systemInsets)
                insets
            }
        }
    }

    /**
     * Reads the insets that are current now. When none are available, null reaches applyInset and
     * is treated as a keyboard being open.
     */
    private fun getInsets() {
        val insets: WindowInsetsCompat? =
            ViewCompat.getRootWindowInsets(requireActivity().getWindow().getDecorView());
        val systemInsets: Insets? =
            insets?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val systemImeInsets: Insets? =
            insets?.getInsets(WindowInsetsCompat.Type.ime())

        applyInset(systemImeInsets, systemInsets)
    }

    /**
     * A bottom IME inset of 0 means the keyboard is hidden. The current screen is then re-applied
     * with force, no animation and the prompt text kept, which brings back the cards the keyboard
     * had hidden. Any other value, including null (stored as 1), hides the secure card and the
     * note.
     */
    private fun applyInset(systemImeInsets: Insets?, systemInsets: Insets?) {
        binding?.aiChatBotPrompt?.applyInset(systemImeInsets, systemInsets)

        if(systemImeInsets?.bottom == 0){
            keyboardBottomInset = 0
            setState(viewState ?: State.OVERVIEW, false, true, true)
        } else {
            keyboardBottomInset = systemImeInsets?.bottom ?: 1
            binding?.secureCardView?.visibility = View.GONE
            binding?.noteTextView?.visibility = View.GONE

            // In a conversation, opening the keyboard keeps the newest message in view.
            if (viewState == State.AI_CHAT) {
                scrollConversationToBottom()
            }
        }
    }

    /**
     * The three screens that setState switches between.
     */
    enum class State{
        HISTORY,
        AI_CHAT,
        OVERVIEW
    }


    /**
     * Category ids that getStringForStickyHeader turns into header labels.
     */
    companion object {
        val CATEGORY_TODAY: Int =
            0
        val CATEGORY_YESTERDAY: Int = 1
        val CATEGORY_LAST_SEVEN_DAYS: Int = 2
        val CATEGORY_OLDER: Int =
            3
    }
}
