/*
 * Shows one chat conversation: it reads the chat id and header data from the launching intent or
 * the navigation stack, fetches the chat and its first page of messages, and shows them in a
 * sticky-header list wrapped by a loading-state adapter. Older pages load when the user scrolls
 * near the top, using the oldest loaded message id as the cursor. Newer messages come from a
 * repeating CountDownTimer poll that asks for everything after newestItemDateString. Network
 * results come back on the main thread and are passed to a single-thread executor, which merges
 * them into messageList, rebuilds the day-divider items and feeds the adapter. Event bus messages
 * drive delete, reply, an immediate poll after sending, and terms acceptance.
 */
package de.gallenor.veed.community_content.ui.activity

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityChatNewBinding
import de.gallenor.veed.community_content.entities.ChatCommentInterface
import de.gallenor.veed.community_content.entities.MessageTouchHelper
import de.gallenor.veed.community_content.ui.adapter.chat.MessagesAdapter
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.chat.Conversation
import de.gallenor.veed.entities.chat.Message
import de.gallenor.veed.entities.chat.MessageStickyDate
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyLayoutManager
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivity : BackStackActivity(), ChatCommentInterface, StickyHeaderHandler {
    private var binding: ActivityChatNewBinding? = null

    /**
     * Stays null when neither the intent nor the navigation stack bundle supplies data; the bundle
     * path falls back to -1 when its key is absent.
     */
    var chatId: Int? = null
    var chatName: String? = null
    private var profilePicture = ""
    private var avatarPicture = ""
    var chatAvatarFallback: String? = null
    /**
     * Id sent to the block and unblock endpoints; -1 when the source gave none.
     */
    private var otherUserId = -1
    /**
     * When true, the next poll that adds messages scrolls the list to its end and then clears the
     * flag; it is set when the user already sat at the bottom or has just sent a message.
     */
    var scrollBottom = false
    /**
     * Stacking from the end makes a short conversation sit at the bottom of the screen, with the
     * last list item lowest.
     */
    private val mLayoutManager = StickyLayoutManager(this, this, false).apply {
            setStackFromEnd(true)
        }

    /**
     * The code treats the last element as the newest message; a loaded page replaces the whole
     * list, while polls append to it or replace entries in it.
     */
    private var messageList = ArrayList<Message>()
    /**
     * Day strings that already have a divider item, so a second message from the same day doesn't
     * add another divider.
     */
    private val addedDateItems = HashSet<String>()
    /**
     * Taken whole from the first page; later older-page loads only move its oldestLoadedMessageId,
     * which is the scroll pagination cursor.
     */
    private var messageListMetaData: Conversation.Metadata? = null
    /**
     * Maps a message id to its index in messageList, so a polled message that is already known
     * replaces its entry instead of being appended again.
     */
    private var messageIdIndexMap = HashMap<Int?, Int>()
    /**
     * Polling cursor: the newest message's updatedAt or createdAt, or, before any message has
     * loaded, the chat's lastMessageSentAt or createdAt.
     */
    private var newestItemDateString: String? = null
    /**
     * True when the last loaded page held at least 20 messages, which is the signal that older
     * ones may exist.
     */
    private var hasMorePages = false
    private var timer: CountDownTimer? = null
    private var loadStateAdapter: LoadingStateAdapterK? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var currentChat: Chat? = null
    /**
     * Filled in setListener with 200 dp converted to pixels, for example 600 px at a density of 3.
     */
    private var distanceForPagination = 0 //px
    /**
     * A single thread runs the merge work one batch at a time, in the order the results arrived.
     */
    private var dataExecutor: Executor? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    /**
     * chatPollCounter is read in seconds and defaults to 2, giving 2000 ms; the value is read
     * once, when the activity is constructed.
     */
    private val timerDuration = (UserDataHolder.selfUser?.chatPollCounter?:2) * 1000L

    /**
     * The source is named by this class, the same key getIntentData passes to
     * NavigationStack.getActivityBundle, and it carries the intent extras plus an "added" flag.
     */
    override fun getContentSource(): ContentSource {
        val contentSource = ContentSource(ChatActivity::class.java.name)
        val bundle = intent.extras
        if(bundle != null) {
            bundle.putBoolean("added", true)
        }
        contentSource.aBundle = bundle
        return contentSource
    }

    override fun findAnchorByActivity(): Int {
        return R.id.fragmentRootLayout
    }

    /**
     * Cancelling stops the poll loop, because otherwise onFinish would keep restarting the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * While blurred, the unblur overlay is shown; when unblurring, the overlay and the message
     * copy that copyView placed on it are hidden again.
     */
    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        if(blur) {
            binding?.unblurContainer?.visibility = View.VISIBLE
        } else {
            binding?.unblurContainer?.visibility = View.INVISIBLE
            binding?.copyImageView?.visibility = View.INVISIBLE
        }

        blurActivityBackground(blur, binding?.rootConstraintLayout, fragmentUUID)

    }

    /**
     * getIntentData must run first, because getChat, setupCommentView and getMessages all read
     * chatId; the executor must exist before any page result is handed to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatNewBinding.inflate(layoutInflater)
        val view = binding!!.root
        setContentView(view)

        dataExecutor = Executors.newSingleThreadExecutor()

        getIntentData()

        if(chatName != null) {
            binding?.headerTextView?.text = chatName
        }

        // Enabled by default; getChat disables it later if the chat turns out to be blocked.
        binding?.createEditMessageView?.setCommentViewEnabled()

        getChat()
        setupRecyclerView()
        setupCommentView()
        setListener()
        createTimer()

        // Without a chat id no messages are requested, so the list stays empty.
        if (chatId != null) {
            // IDLE tells the loading adapter that no page load is in flight.
            setStateOnUiThread(LoadingStateAdapterK.State.IDLE)
            getMessages(chatId!!)
        }

        // The animated avatar is used when a URI is present, with the still picture passed along
        // as well; otherwise only the picture is shown.
        if (avatarPicture.isNotEmpty()) {
            binding?.avatarView?.setAnimatedAvatar(avatarPicture, profilePicture)
        } else {
            binding?.avatarView?.setPictureAvatar(profilePicture)
        }

    }

    /**
     * Stores currentChat, which the options button, the block flow and the profile clicks read;
     * until this returns, the options button does nothing.
     */
    private fun getChat() {
        val chatId = chatId ?: return

        ApiClientOAuthK.getChatById(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Chat> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(chat: Chat) {
                        currentChat = chat
                        // A blocked chat disables the input, and a deleted chat switches it to the
                        // deleted-account state; both checks can apply together.
                        if (currentChat != null && currentChat!!.blocked) {
                            binding?.createEditMessageView?.setCommentViewEnabled(false)
                        }
                        if (currentChat != null && currentChat!!.deleted) {
                            binding?.createEditMessageView?.setDeletedAccount()
                        }
                        // Only seeds the cursor if no message page has set it yet, so polling can
                        // still start in a chat that has no messages.
                        if (newestItemDateString.isNullOrEmpty()) {
                            newestItemDateString = chat.lastMessageSentAt ?: chat.createdAt
                        }
                    }

                    override fun onError(e: Throwable) {
                        // keep it empty
                    }

                    override fun onComplete() {
                            // keep it empty
                    }
                })
    }

    /**
     * An intent id of -1 counts as missing, and the values are then read from the navigation stack
     * bundle under the same keys.
     */
    override fun getIntentData() {
        super.getIntentData()
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            val bundle = NavigationStack.getActivityBundle(ChatActivity::class.java.name)
            if (bundle != null) {
                chatId = bundle.getInt("content_source_id", -1)
                otherUserId = bundle.getInt("content_source_other_id", -1)
                chatName = bundle.getString("content_source_name")
                profilePicture = bundle.getString("content_source_image_uri", "")
                avatarPicture = bundle.getString("content_source_animated_avatar_uri", "")
                chatAvatarFallback = bundle.getString("content_source_avatar_fallback")
            }
        } else {
            chatId = intent.getIntExtra("content_source_id", -1)
            otherUserId = intent.getIntExtra("content_source_other_id", -1)
            chatName = intent.getStringExtra("content_source_name")
            profilePicture = intent.getStringExtra("content_source_image_uri") ?: ""
            avatarPicture = intent.getStringExtra("content_source_animated_avatar_uri") ?: ""
            chatAvatarFallback = intent.getStringExtra("content_source_avatar_fallback")
        }
    }

    private fun setListener() {
        binding?.backImageButton?.setOnClickListener { v: View? -> onBackPressed() }

        // Example: 200 dp at a density of 2.5 gives a 500 px trigger zone at the top of the list.
        distanceForPagination = Ui_Utils.convertDpToPixel(200F, this).toInt()
        binding?.refreshRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A request needs more pages, no load in flight and at least one message, so that
                // a cursor exists. Setting LOADING_NEXT_PAGE before the request blocks repeat
                // requests from later scroll events until addMessagesExecution or onError sets
                // IDLE again.
                if (hasMorePages && loadStateAdapter?.getState() == LoadingStateAdapterK.State.IDLE && messageList.size > 0) {
                    val mRecyclerViewHelper = binding?.refreshRecyclerview
                    // computeVerticalScrollOffset is the distance scrolled from the top, so older
                    // pages load once the user is within the threshold of the oldest message.
                    if (mRecyclerViewHelper?.computeVerticalScrollOffset() ?: 0 < distanceForPagination) {
                        setStateOnUiThread(LoadingStateAdapterK.State.LOADING_NEXT_PAGE)
                        getMessages(chatId!!, messageListMetaData?.oldestLoadedMessageId!!)
                    }
                }
            }
        })

        mLayoutManager.elevateHeaders(true)

        // The sheet needs the chat to build its options, so taps are ignored until getChat has
        // succeeded.
        binding?.moreOptionsImageButton?.setOnClickListener { currentChat?.let {  createMoreOptionsDialogFragment(it) } }
        binding?.avatarView?.setOnClickListener { openUserProfile(UtilsK.getOtherUserFromGivenChat(currentChat)) }
        binding?.headerTextView?.setOnClickListener { openUserProfile(UtilsK.getOtherUserFromGivenChat(currentChat)) }
    }

    /**
     * The tick interval equals the duration, so the timer works as a one-shot delay; onFinish
     * polls and restarts it, which repeats the poll every timerDuration. Calling start again
     * elsewhere resets the countdown to a full period.
     */
    private fun createTimer() {
        timer = object : CountDownTimer(timerDuration, timerDuration) {
            override fun onTick(millisUntilFinished: Long) {
                // nothing to do here
            }

            override fun onFinish() {
                // With no cursor yet, updateMessages returns without a request, but the next line
                // still keeps the loop going.
                updateMessages(newestItemDateString ?: "")
                timer?.start()
            }
        }
        timer?.start()
    }

    /**
     * Builds the option list from the chat, and the SingleObserver gets the user's pick. Block and
     * unblock open a confirmation dialog first; any pick then dismisses the sheet.
     */
    private fun createMoreOptionsDialogFragment(chat: Chat) {
        moreOptionsBuilder = MoreOptionsBuilderK(chat)

        val onOptionsSelection = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {
                // no need to handle
            }

            override fun onSuccess(option: MoreOptionsDataK.MoreOptionsType) {
                when (option) {
                    MoreOptionsDataK.MoreOptionsType.BLOCK_CHAT -> showBlockDialog(true)
                    MoreOptionsDataK.MoreOptionsType.UNBLOCK_CHAT -> showBlockDialog(false)
                    else -> {}
                }

                // Skips the dismiss when the sheet is already on its way out.
                if (moreOptionsBottomSheetFragment != null && !moreOptionsBottomSheetFragment!!.isRemoving) {
                    moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                }
            }

            override fun onError(e: Throwable) {
                // no need to handle
            }
        }

        // Guards against opening a second sheet while one is shown.
        if (moreOptionsBottomSheetFragment != null && moreOptionsBottomSheetFragment!!.isAdded) {
            return
        }

        val bundle = Bundle()
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder!!.typesToAdd, onOptionsSelection)
        moreOptionsBottomSheetFragment?.arguments = bundle
        moreOptionsBottomSheetFragment?.show(supportFragmentManager, moreOptionsBottomSheetFragment?.tag)
        // Running the show transaction right away makes isAdded true at once, so the guard above
        // catches a quick second tap.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * A null oldestMsgId requests the first page; a non-null one requests the page before that
     * message, and the merge then treats the result as an older page.
     */
    private fun getMessages(chatId: Int, oldestMsgId: Int? = null) {
        ApiClientOAuthK.getMessages(chatId, oldestMsgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Conversation> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(conversation: Conversation) {
                        // An empty page ends pagination and frees the loading state; no merge
                        // runs.
                        if (conversation.messages == null || conversation.messages!!.isEmpty()) {
                            setStateOnUiThread(LoadingStateAdapterK.State.IDLE)
                            hasMorePages = false
                        } else {
                            if (dataExecutor != null) {
                                dataExecutor!!.execute { addMessagesExecution(conversation, oldestMsgId != null) }
                            }
                        }

                        // Recreates the poll loop if it isn't set up.
                        if(timer == null) {
                            createTimer()
                        }
                    }

                    // Returning to IDLE lets the scroll listener try the same page again.
                    override fun onError(e: Throwable) {
                        setStateOnUiThread(LoadingStateAdapterK.State.IDLE)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Runs on dataExecutor. The page is reversed before use and then put in front of the existing
     * list; for example, a loaded list [m21..m40] plus an older page [m1..m20] becomes [m1..m40].
     */
    private fun addMessagesExecution(conversation: Conversation, loadingOlder: Boolean) {
        val conversationData = conversation.messages
        val newMessages = ArrayList(conversationData!!.reversed())

        // Example: 20 messages keeps pagination on, while 19 ends it.
        hasMorePages = newMessages.size >= 20

        newMessages.addAll(messageList)

        messageList = newMessages

        // An older page only moves the pagination cursor; the first page replaces the metadata and
        // sets the polling cursor from its newest message.
        if (loadingOlder) {
            messageListMetaData?.oldestLoadedMessageId = conversation.metadata?.oldestLoadedMessageId
        } else {
            messageListMetaData = conversation.metadata
            setNewestMsgTimeString(messageList[messageList.size - 1])
        }

        if (messagesAdapter != null) {
            // The whole combined list is rebuilt into adapter items, including the id-to-index
            // map, each time a page arrives.
            addedDateItems.clear()
            val newConversationData = getEnhancedConversationData(newMessages)

            if (loadingOlder) {
                messagesAdapter!!.insertItems(newConversationData)
            } else {
                messagesAdapter!!.addItems(newConversationData)
            }
        }
        // Posted to the UI thread because this method runs on the executor.
        setStateOnUiThread(LoadingStateAdapterK.State.IDLE)
    }

    private fun setStateOnUiThread(state: LoadingStateAdapterK.State) {
        runOnUiThread { loadStateAdapter?.setState(state) }
    }

    /**
     * Requests the messages after the cursor. Nothing happens for an empty cursor or an empty
     * result, so the timer restarted in onFinish keeps the loop going.
     */
    private fun updateMessages(newestDateString: String) {
        if (newestDateString.isEmpty()) {
            return
        }

        ApiClientOAuthK.getNewMessages(chatId!!, newestDateString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Conversation> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(conversation: Conversation) {
                        if (conversation.messages != null && !conversation.messages!!.isEmpty()) {

                            if(!scrollBottom) {
                                // canScrollVertically(1) is false when the list is already at the
                                // bottom; recording that before appending lets the list follow new
                                // messages. It is only checked when MESSAGE_SENT hasn't already
                                // set the flag.
                                scrollBottom = !binding?.refreshRecyclerview!!.canScrollVertically(1)
                            }

                            if (dataExecutor != null) {
                                dataExecutor!!.execute { updateMessagesExecution(conversation) }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Restarts the countdown so that polling resumes after a failed request.
                        timer?.start()
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Runs on dataExecutor and merges polled messages one by one: known ids are replaced in place,
     * and new ones are appended, with a divider when their day is new.
     */
    private fun updateMessagesExecution(conversation: Conversation) {

        val conversationData = conversation.messages
        if (conversationData == null || conversationData.isEmpty()) {
            return
        }
        val moreMessages = ArrayList(conversationData.reversed())

        for (message in moreMessages) {
            val generatedDate = message.generateDateItem()
            // Known ids are edits or deletes of a message already shown, so no divider or index
            // change is needed.
            if (messageIdIndexMap.containsKey(message.id)) { // update existing msg
                messageList[messageIdIndexMap[message.id]!!] = message
                if(messagesAdapter != null) {
                    messagesAdapter!!.updateItem(message)
                }
                continue
            } else if (!addedDateItems.contains(generatedDate)) {
                addedDateItems.add(generatedDate)

                // A divider id is the message id negated, for example message 57 gives divider
                // -57, which keeps divider ids apart from positive message ids.
                messagesAdapter?.addItem(MessageStickyDate(message.id!! * -1, generatedDate))// add the date divider
            }
            messageList.add(message)
            // Records the position of the message just appended, so a later poll can replace it.
            messageIdIndexMap[message.id!!] = messageList.indexOf(message)
            messagesAdapter?.addItem(message)
        }

        // The scroll waits 150 ms after the adapter calls and targets the position equal to
        // allMessages size, the end of the list.
        if (scrollBottom) { // Scroll to the bottom again on update
            scrollBottom = false
            binding?.refreshRecyclerview?.let { recycler ->
                recycler.postDelayed({
                    binding?.refreshRecyclerview?.smoothScrollToPosition(messagesAdapter?.allMessages?.size!!)
                }, 150)
            }
        }

        // The cursor moves to the newest message in this batch, so the next poll only asks for
        // later changes.
        setNewestMsgTimeString(moreMessages[moreMessages.size - 1])

        // Restarts the countdown from a full period, measured from this merge.
        if(timer != null) {
            timer!!.start()
        }
    }

    /**
     * Flattens messages into adapter items, with a divider before the first message of each day,
     * and rebuilds the index map from scratch. Example: A and B on day 1 and C on day 2 give [-A,
     * A, B, -C, C], and the map A→0, B→1, C→2 holds indexes into messages, not into the item list.
     */
    private fun getEnhancedConversationData(messages: ArrayList<Message>): ArrayList<Any> {
        val enhancedConversationData = ArrayList<Any>()

        addedDateItems.clear()
        messageIdIndexMap.clear()
        for ((index, message) in messages.withIndex()) {
            val generatedDate = message.generateDateItem()
            if (!addedDateItems.contains(generatedDate)) {
                addedDateItems.add(generatedDate)

                enhancedConversationData.add(MessageStickyDate(message.id!! * -1, generatedDate))// add the date divider
            }

            messageIdIndexMap[message.id!!] = index
            enhancedConversationData.add(message)
        }

        return enhancedConversationData
    }

    private fun setNewestMsgTimeString(newestMsg: de.gallenor.veed.entities.chat.Message) {
        // updatedAt is preferred, so an edited message moves the cursor to its edit time.
        newestItemDateString = newestMsg.updatedAt ?: newestMsg.createdAt
    }

    private fun setupRecyclerView() {
        binding?.refreshRecyclerview?.layoutManager = mLayoutManager

        messagesAdapter = MessagesAdapter(this)

        // Adds 10 dp of spacing, converted to pixels, for each item.
        val decoration = MarginItemDecoration(0,
            Ui_Utils.convertDpToPixel(10F, binding?.root?.context!!).toInt(), true)
        binding?.refreshRecyclerview?.addItemDecoration(decoration)

        // The loading adapter wraps messagesAdapter into a concat adapter, and the list uses that
        // concat adapter; setStateOnUiThread controls its loading state.
        loadStateAdapter = LoadingStateAdapterK(this, FeedContentType.CHAT_CONVERSATIONS, messagesAdapter!!, true)
        binding?.refreshRecyclerview?.adapter = loadStateAdapter?.concatAdapter

        val messageTouchHelper = MessageTouchHelper(this)
        // ItemTouchHelper handles swipe and drag gestures on the list items, with
        // MessageTouchHelper as its callback.
        val itemTouchHelper = ItemTouchHelper(messageTouchHelper)
        itemTouchHelper.attachToRecyclerView(binding?.refreshRecyclerview)
    }

    private fun setupCommentView() {
        try {
            binding?.createEditMessageView?.initialize(this)
            binding?.createEditMessageView?.setCommentInterface(this)
            // The chat id is only passed on when one was found.
            chatId?.let { binding?.createEditMessageView?.setChatData(it)  }
        } catch(e : Exception) {
        }

    }

    /**
     * Clears the selection at once, then on success runs concludeEdit(true), so an immediate poll
     * brings the changed message through the update path.
     */
    private fun deleteMessage(messageId: Int) {
        messagesAdapter?.selectedMessageId = -1
        ApiClientOAuthK.deleteMessage(chatId!!, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(`object`: Any) {
                        concludeEdit(true)
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    override fun onBackPressed() {
        // A false result from closeIfOpen ends the back press there; true, or a missing view, goes
        // on to normal back navigation.
        if (binding?.createEditMessageView?.closeIfOpen() == false) {
            return
        }
        super.onBackPressed()
    }

    override fun subscribeUser() {
    }

    override fun getAdapterData(): List<*> {
        // Needs setupRecyclerView to have run, because the !! throws while messagesAdapter is
        // null.
        return messagesAdapter?.getData()!!
    }

    /**
     * Dispatches on the event's message string; for delete and reply, intData carries the message
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        val intValue = messageEvent.intData
        val message = messageEvent.message
        if (message != null) {
            when (message) {
                "DELETE_CHAT_MESSAGE" -> deleteMessage(intValue)
                "REPLY_MESSAGE" -> setupReplyComment(binding!!.createEditMessageView, intValue, messageEvent.stringData1)
                "MESSAGE_SENT" -> {
                    // The next poll waits a full timerDuration while the sent message is fetched
                    // at once, and scrollBottom makes that update scroll to it.
                    timer?.cancel()
                    scrollBottom = true
                    updateMessages(newestItemDateString ?: "")
                    timer?.start()
                }
                "TERMS_AND_CONDITIONS_ACCEPTED" -> {
                    // Sets the input's listeners up again, hides the keyboard, then focuses the
                    // text field.
                    binding?.createEditMessageView?.setupListeners()
                    binding?.createEditMessageView?.clearFocusHideKeyboard()
                    binding?.createEditMessageView?.editTextFromView?.requestFocus()
                }
            }
        }
    }

    /**
     * Always clears the selection; a real action also forces an immediate poll and a fresh
     * countdown, so the change shows without waiting for the next poll.
     */
    fun concludeEdit(realAction: Boolean) {
        messagesAdapter?.selectedMessageId = -1
        if (realAction) {
            timer?.cancel()
            updateMessages(newestItemDateString ?: "")
            timer?.start()
        }
    }

    private fun openUserProfile(user: User?) {
        // A null user or a non-positive id means there is no profile to open.
        if (user == null || user.userId <= 0) {
            return
        }
        val providerMap = UserProfileFragmentProvider.getDataMap(user.name, user.profilePicture,
                user.avatarUrl, user.isAdmin(), user.isFollowed, binding?.avatarView)
        // The profile fragment is given by class name, and the header avatar view goes into the
        // provider map with the user data.
        navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment", user.userId, "", providerMap), false)
    }

    /**
     * Both calls use otherUserId. On success, block disables the input and stops polling, while
     * unblock enables the input and starts a new poll loop with createTimer.
     */
    private fun blockChat(block: Boolean) {
        if (block) {
            ApiClientOAuthK.blockChat(otherUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(o: Any) {
                            currentChat!!.blocked = true
                            binding?.createEditMessageView?.setCommentViewEnabled(false)
                            timer?.cancel()
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    })
        } else {
            ApiClientOAuthK.unblockChat(otherUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(o: Any) {
                            currentChat!!.blocked = false
                            binding?.createEditMessageView?.setCommentViewEnabled(true)
                            createTimer()
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * blockChat only runs from the dialog's callback, so no request goes out until the dialog
     * answers.
     */
    fun showBlockDialog(block: Boolean) {
        if (block) {
            Ui_Utils.createBlockChatDialog(this, true) { dialog: DialogInterface?, which: Int -> blockChat(true) }.show()
        } else {
            Ui_Utils.createBlockChatDialog(this, false) { dialog: DialogInterface?, which: Int -> blockChat(false) }.show()
        }
    }

    /**
     * Places a bitmap of a message on the overlay at its screen position; if it sits below
     * endPosition, it slides up to that point. Example: root 2000, offset 600, bitmap height 300
     * and 50 dp = 150 px give 2000 − 600 − 300 + 150 = 1250.
     */
    fun copyView(screenShot: Bitmap, location: IntArray, offset: Int)  {

        val rootHeight =  binding?.root?.height ?: 0
        val fiftydp = Ui_Utils.convertDpToPixel(50F, this).toInt()
        val endPosition =  rootHeight - offset - screenShot.height + fiftydp

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.unblurContainer)
        constraintSet.setMargin(binding?.copyImageView!!.id, ConstraintSet.START, location[0])
        constraintSet.setMargin(binding?.copyImageView!!.id, ConstraintSet.TOP, location[1])

        // Ends any running transition so the new margins apply right away instead of joining an
        // animation in progress.
        TransitionManager.endTransitions(binding?.unblurContainer)
        constraintSet.applyTo(binding?.unblurContainer)
        binding?.copyImageView?.setImageBitmap(screenShot)
        binding?.copyImageView?.visibility = View.VISIBLE

        // Only a copy below endPosition moves; with the example, a top of 1400 is animated up to
        // 1250.
        if(location[1] > endPosition) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Re-clones the current layout so the animated change starts from the margins
                // applied above.
                constraintSet.clone(binding?.unblurContainer)
                // The move takes 350 ms with an overshoot and starts 150 ms after the copy
                // appears.
                TransitionManager.beginDelayedTransition(binding?.unblurContainer!!, ChangeBounds().setInterpolator(OvershootInterpolator()).setDuration(350))
                constraintSet.setMargin(binding?.copyImageView!!.id, ConstraintSet.TOP, endPosition)
                constraintSet.applyTo(binding?.unblurContainer)
            }, 150)
        }
    }
}
