/*
 * A comment composer that lives in a bottom sheet. Dragging or flinging moves the sheet between a
 * collapsed and an expanded position by changing translationY, using spring animations. Create,
 * attachment and init actions go to a host CommentInterface. Users who are not verified, or who
 * have not accepted the terms, get listeners that only explain why writing is blocked. Call
 * initialize(activity) before use: it builds the attachment list, wires gestures and picks the
 * listener set. The view keeps shared state in currentState, minSheetHeight, attachmentCount,
 * commentInitialized and the edit and reply ids, which loadContentAndResetInputsAfterComposing
 * puts back to their defaults.
 */
package de.gallenor.veed.community_content.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewCommentBinding
import de.gallenor.veed.community_content.ui.activity.ChatActivity
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.media.MediaAttachmentRecyclerViewAdapter
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class CommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init from the inflated layout, and used by every method below.
     */
    private val binding: ViewCommentBinding
    /**
     * The host that handles comment actions. While it is null, every commentInterface?. call here
     * does nothing, so taps on attach or send have no effect.
     */
    private var commentInterface: CommentInterface? = null

    var parentFragment: QuestionDetailFragment? = null
    var parentActivity: ExtendedAppCompatActivity? = null
    var listItemDecoration: MarginItemDecoration? = null

    /**
     * Used as the parent answer id for the attachment adapter when
     * loadContentAndResetInputsAfterComposing is called without an explicit id.
     */
    var commentId: Int = 0
    var commentMediaAttachmentRecyclerViewAdapter: MediaAttachmentRecyclerViewAdapter? = null
    var questionId: Int = 0
    var questionType: String? = null

    /**
     * 0 means no comment is being edited. It is compared against deleted ids in
     * checkIfCurrentDeleteTargetIsEditTarget and reset to 0 after composing.
     */
    var currentEditCommentId: Int = 0
    var replyCommentId: Int = 0
    /**
     * Read by setBottomSheetHeight: any value above 0 raises the collapsed height to 160 dp and
     * expands the sheet.
     */
    var attachmentCount: Int = 0
    private var universityName: String = ""
    var moreOptionsBuilder: MoreOptionsBuilderK? = null
    /**
     * Together with commentNeedsInit, this decides whether focus or send first asks the host to
     * initComment. Resetting the inputs sets it back to false.
     */
    var commentInitialized: Boolean = false

    /**
     * Both springs drive fragmentRootLayout.translationY. They stay null until
     * setupBottomSheetBehaviour runs, so an animated collapse or expand before initialize only
     * sets state and translations.
     */
    private var springAnimCollapsed: SpringAnimation? = null
    private var springAnimExpanded: SpringAnimation? = null

    /**
     * The part of the sheet, in pixels, that stays visible when collapsed. getCollapseHeight
     * subtracts it from the root height.
     */
    private var minSheetHeight: Float = Ui_Utils.convertDpToPixel(72f, context)
    /**
     * Written only by animateCollapse and animateExpand. Read by the fling and move handling and
     * by closeIfOpen.
     */
    private var currentState: State = State.COLLAPSED

    enum class State {
        COLLAPSED, EXPANDED
    }

    // Listeners
    var addAttachmentListener: OnClickListener? = null
    var createCommentListener: OnClickListener? = null

    // Chat
    var commentNeedsInit: Boolean = true
    var chatId: Int = 0

    val editTextFromView: EditText
        get() = binding.answerEditText
    val addAttachListener: OnClickListener?
        get() = addAttachmentListener

    /**
     * The host callbacks. This view itself calls only addAttachment, createComment and
     * initComment. The other methods are for hosts to drive edits and replies.
     */
    interface CommentInterface {
        fun setupCommentEdit(commentView: CommentView, commentId: Int, text: String, attachments: MutableList<Attachment>)
        fun setupReplyComment(commentView: CommentView, commentId: Int, text: String)
        fun addAttachment(commentView: CommentView)
        fun createComment(commentView: CommentView)
        fun editComment(commentView: CommentView, commentId: Int)
        /**
         * createAfterInit is true only when the call comes from createComment, so the host can
         * create the comment once init is done. The focus path passes false.
         */
        fun initComment(commentView: CommentView, clearInputs: Boolean, createAfterInit: Boolean)
    }

    fun setCommentInterface(commentInterface: CommentInterface) {
        this.commentInterface = commentInterface
    }

    /**
     * Clears the host only if it is the one registered (by equals). A host that detaches late
     * therefore cannot remove a newer host.
     */
    fun removeCommentInterface(commentInterface: CommentInterface) {
        if (this.commentInterface != commentInterface) return
        this.commentInterface = null
    }

    init {
        // Inflate binding for this custom view
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, inflate returns this view, and bind looks up the children inside
        // it.
        val root = inflater.inflate(R.layout.view_comment, this, true)
        binding = ViewCommentBinding.bind(root)
        // Stops the horizontal attachment list from passing nested scroll events to its scrolling
        // parents.
        binding.commentMediaCollectionRecyclerView.setNestedScrollingEnabled(false)

        // The gray border matches the unfocused look that the focus listener restores later.
        binding.scrollCardViewContainer
            .setStrokeColor(ContextCompat.getColor(context, de.gallenor.veed.R.color.selection_border_gray))

        (binding.overlayFrameLayout.background as LayerDrawable)
            .findDrawableByLayerId(de.gallenor.veed.R.id.border)
            .setTint(ContextCompat.getColor(context, de.gallenor.veed.R.color.selection_border_gray))

        // getCollapseHeight needs measured heights, which are 0 before layout. So the first
        // collapse runs now only if layout is already done; otherwise it runs on the next layout
        // pass.
        if (this.isLaidOut && !isLayoutRequested) {
            // If laid out just update the position now
            animateCollapse(false)
        } else {
            // Otherwise listen to layout pass
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed before collapsing, so only the first layout positions the sheet and
                    // later layouts keep any drag position.
                    v.removeOnLayoutChangeListener(this)
                    animateCollapse(false)
                }
            })
        }
    }

    /**
     * Order matters: the adapter and springs must exist before listeners and gestures can use
     * them.
     */
    fun initialize(activity: ExtendedAppCompatActivity) {
        this.parentActivity = activity
        initRecyclerViewAdapter()
        setupBottomSheetBehaviour()
        setupListeners()
    }

    /**
     * Writing is enabled only for a self user that exists, is verified and has accepted the terms
     * for its userId. Every other case, including no self user, gets the disabled listeners.
     */
    fun setupListeners() {
        // Check if create comment is available for the current user and add listeners accordingly
        val selfUser = UserDataHolder.getSelfUser()
        if (selfUser != null && selfUser.isVerified && LocalStorageUtil.getInstance()
                .areTermsAndConditionsAccepted(selfUser.userId)
        ) {
            setListeners()
        } else {
            setDisabledListeners()
        }
    }

    fun setQuestionData(questionId: Int, questionType: String?) {
        this.questionId = questionId
        this.questionType = questionType
    }

    /**
     * Switches the view to chat mode. No init call is needed, the attachment button and avatar are
     * hidden, the card and overlay move to a 16 dp start margin with a 60 dp end margin on the
     * overlay, and the input gets 5 dp side and 12 dp vertical padding.
     */
    fun setChatData(chatId: Int) {
        this.chatId = chatId
        commentNeedsInit = false

        binding.imageButtonAttachement.setVisibility(GONE)
        binding.avatarView.setVisibility(GONE)
        var marginStart = Ui_Utils.convertDpToPixel(16f, context).toInt()
        var layoutParams = binding.scrollCardViewContainer.getLayoutParams() as LayoutParams
        layoutParams.setMarginStart(marginStart)
        binding.scrollCardViewContainer.setLayoutParams(layoutParams)

        val layoutParamsFrame = binding.overlayFrameLayout.getLayoutParams() as MarginLayoutParams
        layoutParamsFrame.setMarginStart(marginStart)
        marginStart = Ui_Utils.convertDpToPixel(60f, context).toInt()
        layoutParamsFrame.setMarginEnd(marginStart)
        binding.overlayFrameLayout.setLayoutParams(layoutParamsFrame)

        val side = Ui_Utils.convertDpToPixel(5f, context).toInt()
        val vertical = Ui_Utils.convertDpToPixel(12f, context).toInt()
        binding.answerEditText.setPadding(side, vertical, side, vertical)
    }

    /**
     * The argument must not be null: the !! throws on null.
     */
    fun setUniversityName(universityName: String?) {
        this.universityName = universityName!!
    }

    fun getUniversityName(): String {
        return universityName
    }

    /**
     * Builds a horizontal, editable attachment list with 2 dp margins around each item. Each call
     * creates a new adapter and adds another decoration.
     */
    private fun initRecyclerViewAdapter() {
        commentMediaAttachmentRecyclerViewAdapter = MediaAttachmentRecyclerViewAdapter(null, context)
        commentMediaAttachmentRecyclerViewAdapter?.setMediaCollectionEditable(true)
        binding.commentMediaCollectionRecyclerView.setAdapter(commentMediaAttachmentRecyclerViewAdapter)
        binding.commentMediaCollectionRecyclerView.setLayoutManager(NpaLinearLayoutManager(context, RecyclerView.HORIZONTAL, false))

        val horizontal = Ui_Utils.convertDpToPixel(2f, context).toInt()
        val vertical = Ui_Utils.convertDpToPixel(2f, context).toInt()
        listItemDecoration = MarginItemDecoration(horizontal, vertical)
        binding.commentMediaCollectionRecyclerView.addItemDecoration(listItemDecoration!!)
    }

    /**
     * The translationY that leaves minSheetHeight of the root visible, plus the root's bottom
     * margin, minus the height of componentContainer. Example: root 800 px, minSheetHeight 216 px,
     * margin 0, container 100 px gives 800 - 216 + 0 - 100 = 484 px.
     */
    private fun getCollapseHeight(): Float {
        return (binding.fragmentRootLayout.height - minSheetHeight) +
                ((binding.fragmentRootLayout.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) -
                binding.componentContainer.height
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBottomSheetBehaviour() {
        // Both springs use stiffness 400 with no bounce and start with final position 0.
        // animateCollapse retargets only the collapse spring.
        springAnimCollapsed = SpringAnimation(binding!!.fragmentRootLayout, DynamicAnimation.TRANSLATION_Y, 0f)
            .also {
                it.spring.stiffness = 400f
                it.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            }
        springAnimExpanded = SpringAnimation(binding!!.fragmentRootLayout, DynamicAnimation.TRANSLATION_Y, 0f)
            .also {
                it.spring.stiffness = 400f
                it.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            }

        // These locals are shared by the gesture detector and the touch listener below. Each
        // ACTION_DOWN resets the three gesture flags.
        var isTouchInScrollView = false

        // Those flags are used to identify user action
        var startX = 0f
        var startY = 0f
        var isFling = false
        var isScroll = false
        var isDrag = false

        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Moves the sheet only after the touch listener has classified the gesture as a
                // drag. distanceY is the previous minus the current position, so subtracting it
                // follows the finger: translation 100 and a 20 px move down gives 120. The result
                // is clamped to between 0 and the collapse height.
                if (isDrag) {
                    var destination = binding!!.fragmentRootLayout.translationY - distanceY

                    if (destination < 0) {
                        destination = 0f
                    }

                    if (destination > getCollapseHeight()) {
                        destination = getCollapseHeight().toFloat()
                    }

                    binding!!.fragmentRootLayout.translationY = destination
                }

                return true
            }

            // Ignored when the gesture was judged a content scroll. An upward fling (negative
            // velocity) expands a collapsed sheet and a downward one collapses an expanded sheet.
            // isFling then stops the snap on ACTION_UP.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (isScroll) {
                    return true
                }
                if (velocityY < 0 && currentState == State.COLLAPSED) {
                    isFling = true
                    binding!!.root.post(Runnable { this@CommentView.animateExpand() })
                } else if (velocityY > 0 && currentState == State.EXPANDED) {
                    isFling = true
                    animateCollapse()
                }

                return true
            }
        })

        // The detector is fed before the action switch, so onFling, which fires on ACTION_UP, sets
        // isFling before the ACTION_UP branch reads it.
        binding!!.dragLayout.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isFling = false
                isScroll = false
                isDrag = false
            }

            // Without a self user, or with a verified one, the detector gets the events. An
            // unverified user therefore cannot drag or fling the sheet.
            if (UserDataHolder.getSelfUser() == null || UserDataHolder.getSelfUser()?.isVerified!!) {
                gestureDetector.onTouchEvent(event)
            }

            // Until a drag is recognised, events are passed through to the sheet content so taps
            // and inner scrolling still work. Once dragging, the content no longer receives them.
            if (!isDrag) {
                binding!!.fragmentRootLayout.dispatchTouchEvent(event)
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    // rawX and rawY are screen coordinates, which match the getLocationOnScreen
                    // bounds used by isViewContains.
                    isTouchInScrollView =
                        isViewContains(binding!!.nestedScrollView, event.rawX.toInt(), event.rawY.toInt())
                }
                // Each gesture is classified at most once. A scroll is possible only when the
                // sheet is expanded, the touch began in the scroll view and that view can scroll
                // in the finger's direction. Example: startY 500 and y 480 give 20 px, still
                // undecided; y 460 gives 40 px, which reaches the 30 px threshold and commits to
                // scroll or drag.
                MotionEvent.ACTION_MOVE -> {
                    if (!isScroll && !isDrag) {
                        val deltaY = event.y - startY

                        val swipeHorizontal = Math.abs(deltaY)
                        var scroll = false

                        if (currentState == State.EXPANDED && isTouchInScrollView) {
                            scroll = checkScrollInDirection(deltaY)
                        }

                        if (swipeHorizontal < 30) {
                            return@setOnTouchListener true
                        }

                        if (scroll) {
                            isScroll = true
                            return@setOnTouchListener true
                        }
                        isDrag = true
                    }
                    return@setOnTouchListener true
                }
                // Unless a fling already animated the sheet, it snaps to the nearer end. With a
                // collapse height of 484, the threshold is 242: a translation of 200 expands and
                // 300 collapses. A plain tap also ends here and snaps.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isFling) {
                        return@setOnTouchListener true
                    }

                    if (binding!!.fragmentRootLayout.translationY < (getCollapseHeight()) / 2) {
                        animateExpand()
                    } else {
                        animateCollapse()
                    }

                    return@setOnTouchListener true
                }
            }

            true
        }
    }

    /**
     * A finger moving down (positive deltaY) scrolls the content toward its top, so it checks
     * direction -1. No movement counts as no scroll.
     */
    private fun checkScrollInDirection(deltaY: Float): Boolean {
        if (deltaY > 0) {
            return binding!!.nestedScrollView.canScrollVertically(-1)  // Scrolling down
        } else if (deltaY < 0) {
            return binding!!.nestedScrollView.canScrollVertically(1)  // Scrolling up
        }
        return false
    }

    /**
     * Compares screen coordinates against the view's on-screen box. Points on the edges count as
     * inside.
     */
    private fun isViewContains(view: View, x: Int, y: Int): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        // Check if the touch is within the View's bounds, edges included
        return x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight()
    }

    /**
     * Sets the state at once, not when the animation ends. The animated path caps the spring at
     * the collapse height and fades the close button over 250 ms before hiding it. dragLayout gets
     * the same translation so the touch area follows the sheet.
     */
    fun animateCollapse(animated: Boolean = true) {
        val endAction = Runnable { binding.closeFrameLayout.setVisibility(View.GONE) }
        val collapseHeight = getCollapseHeight()
        if (animated) {
            springAnimCollapsed?.spring?.finalPosition = collapseHeight
            springAnimCollapsed?.setMaxValue(collapseHeight)?.start()
            binding.closeFrameLayout.animate().alpha(0f).withEndAction(endAction).setDuration(250.toLong()).start()
        } else {
            binding.fragmentRootLayout.translationY = collapseHeight
            binding.closeFrameLayout.alpha = 0f
        }

        currentState = State.COLLAPSED

        // Hide the scroll bar when collapsed
        binding.nestedScrollView.isVerticalScrollBarEnabled = false
        binding.dragLayout.translationY = collapseHeight
    }

    /**
     * The expand spring has kept its final position of 0 since creation. The collapse spring is
     * also pointed at 0, so both target the expanded position. The close button is made visible as
     * its fade-in starts.
     */
    fun animateExpand() {
        springAnimCollapsed?.spring?.finalPosition = 0f
        springAnimExpanded?.start()

        val startAction = Runnable { binding.closeFrameLayout.setVisibility(View.VISIBLE) }
        binding.closeFrameLayout.animate().alpha(1f).withStartAction(startAction).setDuration(250.toLong()).start()

        currentState = State.EXPANDED

        // Show the scroll bar when expanded
        binding.nestedScrollView.isVerticalScrollBarEnabled = true
        binding.dragLayout.translationY = 0f
    }

    /**
     * Disabling the input drops its focus, and focusGetterFrameLayout takes it. This fires the
     * focus listener with hasFocus false, which restores the gray border and reports the unfocused
     * state to KeyboardHelperNew. The input is then re-enabled for typing.
     */
    fun clearFocusHideKeyboard() {
        binding.answerEditText.setEnabled(false)
        binding.focusGetterFrameLayout.requestFocus()
        binding.answerEditText.setEnabled(true)
    }

    private fun setListeners() {
        addAttachmentListener = OnClickListener { commentInterface?.addAttachment(this@CommentView) }
        binding.imageButtonAttachement.setOnClickListener(this.addAttachmentListener)

        // Keeps the send button's tint and clickability in step with the text on every edit.
        binding.answerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setSendButtonClickability()
            }
            override fun afterTextChanged(s: Editable) {}
        })

        binding.closeFrameLayout.setOnClickListener { loadContentAndResetInputsAfterComposing() }

        binding.answerEditText.setOnFocusChangeListener(object : OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Runs on focus gain and loss alike, so the first focus change of an uninitialised
                // comment asks the host to init it without creating it.
                if (commentNeedsInit && !commentInitialized) {
                    commentInterface?.initComment(this@CommentView, false, false)
                }
                if (hasFocus) {
                    binding.scrollCardViewContainer.setStrokeColor(ContextCompat.getColor(context, de.gallenor.veed.R.color.blue_600))
                    (binding.overlayFrameLayout.getBackground() as LayerDrawable).findDrawableByLayerId(de.gallenor.veed.R.id.border).setTint(ContextCompat.getColor(context, de.gallenor.veed.R.color.blue_600))
                    // The expand is posted, so it runs after the current focus callback returns.
                    binding.root.post { animateExpand() }
                    // When the keyboard closes, focus is dropped so the border and focus state
                    // match a sheet that is no longer being typed in.
                    KeyboardHelperNew.setViewFocused(true, object :
                        KeyboardHelperNew.KeyboardClosedListener {
                        override fun onKeyboardClosed() {
                            clearFocusHideKeyboard()
                        }
                    })
                } else {
                    binding.scrollCardViewContainer.setStrokeColor(ContextCompat.getColor(context, de.gallenor.veed.R.color.selection_border_gray))
                    (binding.overlayFrameLayout.getBackground() as LayerDrawable).findDrawableByLayerId(de.gallenor.veed.R.id.border).setTint(ContextCompat.getColor(context, de.gallenor.veed.R.color.selection_border_gray))
                    KeyboardHelperNew.setViewFocused(false)
                }
            }
        })

        // Checks the untrimmed length, unlike setSendButtonClickability. In a feed, a user who may
        // not post anonymously while the last identity was anonymous gets a warning, and nothing
        // is created.
        createCommentListener = OnClickListener {
            if (binding.answerEditText.getText().toString().length > 0) {
                clearFocusHideKeyboard()
                if (parentActivity is FeedContentActivity && UserDataHolder.getSelfUser() != null
                    && !UserDataHolder.getSelfUser()!!.canUserPostAnonymously()
                ) {
                    val lastIdentity = (parentActivity as FeedContentActivity).fragmentInterface
                        ?.getFragmentData(ActivityFragmentInterface.DataType.LAST_IDENTITY) as? ContributionIdentity
                    if (lastIdentity != null && lastIdentity.isAnonymous) {
                        (parentActivity as FeedContentActivity).showIdentityChangeWarning()
                        return@OnClickListener
                    }
                }

                createComment()
            }
        }
        // Kept in a field so a reset can reinstall it after setSendClickListener has replaced the
        // send action.
        binding.imageButtonSend.setOnClickListener(createCommentListener)

        // Opens the identity dialog only when anonymous posting is allowed and the parent is a
        // FeedContentActivity.
        binding.identityContainer.setOnClickListener { _ ->
            if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!.checkAnonPostingAllowed()
            ) {
                if (parentActivity != null && parentActivity is FeedContentActivity) {
                    (parentActivity as NavigationFeedActivityK).fragmentInterface?.createChangeIdentityDialog()
                }
            }
        }

        binding.imageButtonCancelReply.setOnClickListener { loadContentAndResetInputsAfterComposing() }
    }

    /**
     * Locks the input and shows progress until the host reports back. onCreateCommentError or a
     * reset unlock it again. Empty text does nothing.
     */
    fun createComment() {
        if (binding.answerEditText.getText().toString().length > 0) {
            binding.progressbarTop.setVisibility(View.VISIBLE)
            binding.answerEditText.setEnabled(false)
            if (commentNeedsInit && !commentInitialized)
                commentInterface?.initComment(this, false, true)
            else
                commentInterface?.createComment(this)
        }
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread. Success and
     * error each show a short snackbar on the hosting activity.
     */
    private fun resendEmail() {
        ApiClientOAuth.getInstance().resendVerificationEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Any) {
                    val activity = context as ExtendedAppCompatActivity?
                    if (activity != null)
                        activity.showSnackBar(
                            context!!.resources.getString(de.gallenor.veed.R.string.verify_email_resend_toast),
                            Snackbar.LENGTH_SHORT
                        )
                }
                override fun onError(e: Throwable) {
                    val activity = context as ExtendedAppCompatActivity?
                    if (activity != null)
                        activity.showSnackBar(
                            context!!.resources.getString(de.gallenor.veed.R.string.verify_email_resend_error_toast),
                            Snackbar.LENGTH_SHORT
                        )
                }
                override fun onComplete() {}
            })
    }

    /**
     * Stands in for the normal listeners when writing is blocked. Focusing the input explains why:
     * unverified users see a chat message (pupil or general) or a Q&A message, each with a
     * resend-email action. Otherwise the terms sheet is shown if the terms are not accepted.
     */
    private fun setDisabledListeners() {
        binding.answerEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (UserDataHolder.getSelfUser() != null
                    && !UserDataHolder.getSelfUser()?.isVerified!!
                ) {
                    if (context is ChatActivity) {
                        if (UserDataHolder.isPupil()) {
                            (context as ExtendedAppCompatActivity).showSnackBarWithAction(
                                resources.getString(de.gallenor.veed.R.string.verify_user_chat_block_pupil),
                                { resendEmail() },
                                context.getString(de.gallenor.veed.R.string.gc_verify_resend),
                                null
                            )
                        } else {
                            (context as ExtendedAppCompatActivity).showSnackBarWithAction(
                                resources.getString(de.gallenor.veed.R.string.verify_user_chat_block),
                                { resendEmail() },
                                context.getString(de.gallenor.veed.R.string.gc_verify_resend),
                                null
                            )
                        }
                    } else {
                        (context as ExtendedAppCompatActivity).showSnackBarWithAction(
                            resources.getString(de.gallenor.veed.R.string.verify_user_qa_block),
                            { resendEmail() },
                            context.getString(de.gallenor.veed.R.string.gc_verify_resend),
                            null
                        )
                    }
                } else {
                    if (UserDataHolder.getSelfUser() != null) {
                        if (!LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(UserDataHolder.getSelfUser()!!.userId)) {
                            (context as ExtendedAppCompatActivity).showTermsAndConditionsBottomSheet(null)
                        }
                    }
                }
                // Focus is then taken away with the same disable, move focus, re-enable sequence
                // as clearFocusHideKeyboard, so a blocked user cannot type.
                binding.answerEditText.setEnabled(false)
                binding.focusGetterFrameLayout.requestFocus()
                binding.answerEditText.setEnabled(true)
            }
        }

        // Attach and send give an unverified user a plain long snackbar without a resend action.
        // Otherwise they show the terms sheet when needed.
        val disabledClickListener = OnClickListener {
            if (UserDataHolder.getSelfUser() != null && !UserDataHolder.getSelfUser()?.isVerified!!) {
                (context as ExtendedAppCompatActivity).showSnackBar(resources.getString(de.gallenor.veed.R.string.verify_user_qa_block), Snackbar.LENGTH_LONG)
            } else {
                if (UserDataHolder.getSelfUser() != null) {
                    if (!LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(UserDataHolder.getSelfUser()!!.userId))
                        (context as ExtendedAppCompatActivity).showTermsAndConditionsBottomSheet(null)
                }
            }
        }

        binding.imageButtonAttachement.setOnClickListener(disabledClickListener)
        binding.imageButtonSend.setOnClickListener(disabledClickListener)
    }

    /**
     * Whitespace only counts as empty: "  " trims to length 0, so the button turns the tertiary
     * color and is not clickable.
     */
    fun setSendButtonClickability() {
        val length = binding.answerEditText.getText().toString().trim().length
        if (length > 0) {
            binding.imageButtonSend.setIconTintResource(de.gallenor.veed.R.color.blue_600)
            binding.imageButtonSend.setClickable(true)
        } else {
            binding.imageButtonSend.setIconTintResource(de.gallenor.veed.R.color.content_tertiary)
            binding.imageButtonSend.setClickable(false)
        }
    }

    /**
     * A user who may not post anonymously is never shown with an anonymous identity: it is swapped
     * for one built from the user's own name and picture. An anonymous identity with an empty
     * picture URL shows the default anonymous card instead of the avatar.
     */
    fun setProfilePicture(currentConversationContributionIdentity: ContributionIdentity) {
        var identity = currentConversationContributionIdentity
        if (UserDataHolder.getSelfUser() != null
            && !UserDataHolder.getSelfUser()!!.canUserPostAnonymously() && identity.isAnonymous
        ) {
            identity = ContributionIdentity(
                false, UserDataHolder.getSelfUser()?.name,
                UserDataHolder.getSelfUser()?.profilePicture
            )!!
        }

        binding.defaultAnonIdentityCardView.setVisibility(View.GONE)
        binding.avatarView.setVisibility(View.VISIBLE)
        if (identity.isAnonymous) {
            if (identity.profilePictureUrl != "") {
                binding.avatarView.setPictureAvatar(identity.profilePictureUrl)
            } else {
                binding.avatarView.setVisibility(View.GONE)
                binding.defaultAnonIdentityCardView.setVisibility(View.VISIBLE)
            }
        } else {
            binding.avatarView.setSelfAvatarPicture()
        }
    }

    /**
     * Only true has an effect. Input is re-enabled by onCreateCommentError or by the reset.
     */
    fun sendInProgress(inProgress: Boolean) {
        if (inProgress) {
            binding.progressbarTop.setVisibility(View.VISIBLE)
            binding.answerEditText.setEnabled(false)
        }
    }

    /**
     * Always restores the input and hides the progress. The default error dialog appears only for
     * HTTP errors other than 403, and only while no maintenance dialog is showing. Other
     * throwables close silently.
     */
    fun onCreateCommentError(e: Throwable) {
        binding.answerEditText.setEnabled(true)
        binding.progressbarTop.setVisibility(View.GONE)
        if (e is HttpException) {
            if (e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog()) {
                val dialog = Ui_Utils.createDefaultErrorDialog(context)
                dialog?.show()
            }
        }
    }

    /**
     * Replaces the send action, for example for an edit. The next reset reinstalls
     * createCommentListener.
     */
    fun setSendClickListener(listener: OnClickListener) {
        binding.imageButtonSend.setOnClickListener(listener)
    }

    /**
     * A null parentAnswerId falls back to commentId. Collapse and focus clearing are posted, so
     * they run after the current layout and event work.
     */
    fun loadContentAndResetInputsAfterComposing(parentAnswerId: Int? = null) {
        commentInitialized = false
        commentMediaAttachmentRecyclerViewAdapter?.clearMediaObjectsAndHideRecyclerView()
        binding.replyContainer.setVisibility(View.GONE)
        attachmentCount = 0
        currentEditCommentId = 0
        replyCommentId = 0
        commentMediaAttachmentRecyclerViewAdapter?.setParentAnswerId(parentAnswerId ?: commentId)
        commentMediaAttachmentRecyclerViewAdapter?.parentObjectType = questionType
        binding.imageButtonSend.setOnClickListener(createCommentListener)
        // Clearing the text runs after setOnClickListener, which makes a view clickable. The text
        // watcher then makes the empty send button unclickable again.
        binding.answerEditText.setText("")
        binding.answerEditText.setEnabled(true)
        binding.progressbarTop.setVisibility(View.GONE)
        binding.imageButtonAttachement.setClickable(true)
        binding.fragmentRootLayout.post {
            animateCollapse()
            clearFocusHideKeyboard()
        }
    }

    /**
     * Returns false when it handled the call by closing an expanded sheet, and true when the sheet
     * was already collapsed.
     */
    fun closeIfOpen(): Boolean {
        if (currentState == State.EXPANDED) {
            loadContentAndResetInputsAfterComposing()
            return false
        }
        return true
    }

    /**
     * If the comment being edited is deleted, editing is abandoned and the adapter gets parent id
     * -1 instead of commentId.
     */
    fun checkIfCurrentDeleteTargetIsEditTarget(deletedId: Int) {
        if (deletedId == currentEditCommentId) {
            binding.imageButtonSend.setOnClickListener(createCommentListener)
            loadContentAndResetInputsAfterComposing(-1)
        }
    }

    fun setReplyText(replyCommentText: String) {
        binding!!.replyText.setText(replyCommentText)
    }

    fun setReplyContainerVisibility(visible: Boolean) {
        if (visible) {
            binding.replyContainer.setVisibility(View.VISIBLE)
        } else {
            binding.replyContainer.setVisibility(View.GONE)
        }
    }

    /**
     * With attachments the collapsed sheet keeps 160 dp so they stay in sight, and the sheet opens;
     * without them it collapses to 72 dp and keeps its state.
     */
    fun setBottomSheetHeight() {
        // The new height is used the next time getCollapseHeight runs, for example in the next
        // collapse or drag clamp. It does not move the sheet by itself.
        minSheetHeight = Ui_Utils.convertDpToPixel(if (attachmentCount > 0) 160f else 72f, context)
        if (attachmentCount > 0) animateExpand()
    }

    fun setAttachmentFrameLayoutVisibility(visible: Boolean) {
        if (visible) {
            binding.commentMediaCollectionRecyclerView.setVisibility(View.VISIBLE)
        } else {
            binding.commentMediaCollectionRecyclerView.setVisibility(View.GONE)
        }
    }

    /**
     * When disabled, the input sheet is hidden and the block card shows the blocked label.
     */
    fun setCommentViewEnabled(enabled: Boolean = true) {
        if (enabled) {
            binding.blockCard.setVisibility(View.GONE)
            binding.bottomSheetConstraintSet.setVisibility(View.VISIBLE)
        } else {
            binding.blockCard.setVisibility(View.VISIBLE)
            binding.bottomSheetConstraintSet.setVisibility(View.GONE)
            binding.blockedTextView.setText(context.getString(de.gallenor.veed.R.string.blocked_label_text_field))
        }
    }

    /**
     * Recolors the block card and shows it. setCommentViewEnabled(true) hides the card again but
     * does not restore these colors.
     */
    fun setDeletedAccount() {
        binding.blockCard
            .setCardBackgroundColor(ContextCompat.getColor(context, de.gallenor.veed.R.color.card_highlight))
        binding.blockedTextView
            .setTextColor(ContextCompat.getColor(context, de.gallenor.veed.R.color.yellow_500))
        binding.blockedTextView.setText(context.getString(de.gallenor.veed.R.string.user_deleted_chat_block))

        binding.blockCard.setVisibility(View.VISIBLE)
        binding.bottomSheetConstraintSet.setVisibility(View.GONE)
    }

}
