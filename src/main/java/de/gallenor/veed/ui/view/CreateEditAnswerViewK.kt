/*
 * Runs a bottom-sheet composer for writing a new answer or editing an existing one, inside the
 * QuestionDetailActivityK that it casts its context to. Construction inflates the layout, sets up
 * the attachment list, the scroll view height, the keyboard hook, the bottom sheet and two
 * prebuilt ConstraintSets; verified users get working listeners, and everyone else gets listeners
 * that only show a snack bar. A new answer takes two server steps: initAnswer obtains an answer id
 * (on first focus, on an attachment tap or on send), and sendAnswer then posts the text under that
 * id. Editing goes through setUpCommentEdit, which swaps the send button's listener to one that
 * calls editAnswer. Successful sends and edits, closing, and deleting the edited answer all run
 * loadContenAndResetInputsAfterComposing, which clears the shared composing state, refetches the
 * question and hands it to the parent activity and to EventBus.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.EditText
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewCreateEditAnswerBinding
import de.gallenor.veed.entities.eventbus.CreatePostEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Attachement
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.adapter.media.MediaAttachmentRecyclerViewAdapterK
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

class CreateEditAnswerViewK : ConstraintLayout {
    private lateinit var binding: ViewCreateEditAnswerBinding

    /**
     * Assigned in setupBottomSheetBehavior; every use goes through a safe call, so a call made
     * before that assignment does nothing.
     */
    private var behavior: CustomBottomSheetBehavior<*>? = null
    /**
     * Always the same object as context, cast in init.
     */
    private var parentActivity: QuestionDetailActivityK? = null
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * Public so other code can start the attach flow; it stays null for unverified users because
     * setDisabledListeners uses a local listener instead.
     */
    var addAttachmentListener: OnClickListener? = null
    /**
     * Put back on the send button whenever an edit finishes, is closed or its answer is deleted;
     * it is null for unverified users.
     */
    private var createAnswerListener: OnClickListener? = null
    /**
     * Rebuilt on every setUpCommentEdit call, capturing that call's answer id.
     */
    private var editAnswerListener: OnClickListener? = null
    private var moreOptionsBuilder: MoreOptionsBuilder? = null
    /**
     * Holds the media of the answer being composed; it is told the parent answer id and question
     * type each time an id becomes known.
     */
    var commentMediaAttachmentRecyclerViewAdapter: MediaAttachmentRecyclerViewAdapterK? = null
    private var listItemDecoration: MarginItemDecoration? = null

    /**
     * The attach listener refuses new media once this reaches 5. This class only sets it from an
     * edited answer's attachments or resets it to 0; as a public var it can also be changed from
     * outside.
     */
    var attachmentCount = 0
    /**
     * 0 means no edit is in progress; checkIfCurrentDeleteTargetIsEditTarget compares deleted ids
     * against it.
     */
    private var currentEditAnswerId = 0
    /**
     * The server id that sendAnswer posts under, taken from initAnswer or from the answer being
     * edited.
     */
    private var answerId = 0
    private var questionId = 0
    private var universityName = ""
    /**
     * True once initAnswer has succeeded, so focus, attach and send do not request a second id; a
     * reset clears it so the next answer gets a fresh id.
     */
    private var answerInitialized = false
    private var questionType: String? = null
    /**
     * Screen height minus 88 dp and 72 dp, set in setupScrollMaxHeight; the keyboard listener
     * subtracts the keyboard height from it.
     */
    private var scrollViewMaxHeightExpanded = 0
    private var scrollViewMaxHeightCollapsed = 0

    /**
     * Chooses the peek height in setBottomSheetHeight: 160 dp when true, 72 dp when false.
     */
    private var hasAttachments = false

    /**
     * initialSet holds the constraints as inflated; setWithAttachments is the same layout with the
     * scroll view pinned below a visible attachment frame.
     */
    private var initialSet: ConstraintSet? = null
    private var setWithAttachments: ConstraintSet? = null
    private var transition: Transition? = null
    /**
     * Plays a ChangeBounds and a Fade together and drives both attachment layout changes.
     */
    private var set: TransitionSet? = null

    /**
     * The constructors chain down to the three-argument one, so the init block runs however the
     * view is created.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Order matters here: binding must exist before any setup call, and parentActivity must be set
     * before addKeyboardHelper hands it to KeyboardHelper. setupConstraintAnimations clones the
     * constraints as they stand at that moment, so nothing before it may change the layout.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_create_edit_answer, this, true)
        binding = ViewCreateEditAnswerBinding.bind(view)
        // This cast throws ClassCastException if the view is inflated with any other context.
        parentActivity = context as QuestionDetailActivityK

        // With nested scrolling off, the horizontal list does not dispatch nested scroll events to
        // the parents around it, such as the bottom sheet.
        binding.commentMediaCollectionRecyclerView.isNestedScrollingEnabled = false

        initRecyclerViewAdapter()
        setupScrollMaxHeight()
        addKeyboardHelper()
        setupBottomSheetBehavior()
        setupConstraintAnimations()

        // Verification is checked once, at construction; the listener set chosen here stays for
        // the life of this view.
        val user = AppDataHolder.getInstance().getSelfUser()

        if(user != null && user.isVerified){
            setListeners()
        }else{
            setDisabledListeners()
        }

    }

    /**
     * Must be called before the user focuses or taps anything, because initAnswer, getQuestion,
     * createAnswer and editAnswer all read these two fields.
     */
    fun setData(questionId: Int, questionType: String?) {
        this.questionId = questionId
        this.questionType = questionType
    }

    /**
     * Stored only for the University parameter of the create_post analytics event in sendAnswer.
     */
    fun setUniversityName(universityName: String?) {
        this.universityName = universityName!!
    }

    /**
     * The adapter starts with no data and in editable mode. The list runs horizontally, and each
     * item gets a 2 dp margin converted to pixels.
     */
    private fun initRecyclerViewAdapter() {
        commentMediaAttachmentRecyclerViewAdapter = MediaAttachmentRecyclerViewAdapterK(
            null,
            context
        )
        commentMediaAttachmentRecyclerViewAdapter?.setMediaCollectionEditable(true)
        binding.commentMediaCollectionRecyclerView.adapter = commentMediaAttachmentRecyclerViewAdapter
        binding.commentMediaCollectionRecyclerView.layoutManager = NpaLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        listItemDecoration = MarginItemDecoration(
            UiUtils.convertDpToPixel(2f, context).toInt(),
            UiUtils.convertDpToPixel(2f, context).toInt()
        )
        binding.commentMediaCollectionRecyclerView.addItemDecoration(listItemDecoration!!)
    }

    private fun setupBottomSheetBehavior() {
        // The sheet starts collapsed and cannot be hidden, so at least its peek height always
        // stays on screen.
        behavior = CustomBottomSheetBehavior.from<View?>(binding.fragmentRootLayout)
        behavior?.state = CustomBottomSheetBehavior.STATE_COLLAPSED
        behavior?.isHideable = false
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    CustomBottomSheetBehavior.STATE_COLLAPSED -> {
                        // Move focus away from the edit text
                        binding.answerEditText.isEnabled = false
                        binding.focusGetterFrameLayout.requestFocus()
                        binding.answerEditText.isEnabled = true
                        if (keyboardHelper != null && keyboardHelper!!.isShowingKeyboard()) {
                            keyboardHelper!!.hideKeyboard(binding.fragmentRootLayout)
                        }
                        binding.closeFrameLayout.visibility = INVISIBLE
                        // Collapsed is reported as LANDSCAPE or COLLAPSED depending on
                        // orientation; an expanded sheet is reported to the activity only in
                        // portrait.
                        if (context is QuestionDetailActivityK) {
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                (context as QuestionDetailActivityK).updateScrollItemPosition(QuestionDetailActivityK.ScrollItemState.LANDSCAPE)
                            } else {
                                (context as QuestionDetailActivityK).updateScrollItemPosition(QuestionDetailActivityK.ScrollItemState.COLLAPSED)
                            }
                        }
                    }
                    CustomBottomSheetBehavior.STATE_EXPANDED -> {
                        binding.closeFrameLayout.visibility = VISIBLE
                        if (context is QuestionDetailActivityK) {
                            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                (context as QuestionDetailActivityK).updateScrollItemPosition(QuestionDetailActivityK.ScrollItemState.EXPANDED)
                            }
                        }
                    }
                    // The close button is hidden while dragging and shown again only when the
                    // sheet settles expanded.
                    CustomBottomSheetBehavior.STATE_DRAGGING -> binding.closeFrameLayout.visibility = INVISIBLE
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
    }

    /**
     * Example: on a 1920 px tall screen at density 3, the expanded maximum is 1920 − 264 − 216 =
     * 1440 px; an 800 px keyboard over the focused edit text leaves 640 px. When the keyboard
     * hides, or another view has focus, the full 1440 px comes back.
     */
    private fun addKeyboardHelper() {
        keyboardHelper = KeyboardHelper(parentActivity)
        keyboardHelper?.setOnKeyboardVisibilityListener { visible, height ->
            if (visible && binding.answerEditText.hasFocus()) {
                binding.maxHeightScrollView.setMaxHeight(scrollViewMaxHeightExpanded - height)
                // The sheet is expanded 250 ms later on the main looper, after the reduced max
                // height has been set.
                Handler(Looper.getMainLooper()).postDelayed({ behavior?.state = CustomBottomSheetBehavior.STATE_EXPANDED }, 250)
            } else {
                binding.maxHeightScrollView.setMaxHeight(scrollViewMaxHeightExpanded)
            }
        }
    }

    fun expandAnswerEditText() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        Handler().postDelayed({ behavior?.state = CustomBottomSheetBehavior.STATE_EXPANDED }, 250)
    }

    /**
     * Runs once; later layout changes are animated between these two snapshots. The ChangeBounds
     * uses an anticipate-overshoot curve with tension 1.0 and lasts 250 ms, and it runs together
     * with a fade-out that uses the same curve.
     */
    private fun setupConstraintAnimations() {
        initialSet = ConstraintSet()
        initialSet?.clone(binding.constraintLayout)
        setWithAttachments = ConstraintSet()
        setWithAttachments?.clone(binding.constraintLayout)
        setWithAttachments?.connect(
            binding.maxHeightScrollView.id, ConstraintSet.TOP,
            binding.attachmentFrameLayout.id, ConstraintSet.BOTTOM
        )
        setWithAttachments?.setVisibility(binding.attachmentFrameLayout.id, VISIBLE)

        transition = ChangeBounds()
        transition?.interpolator = AnticipateOvershootInterpolator(1.0f)
        transition?.duration = 250
        set = TransitionSet()
        set?.ordering = TransitionSet.ORDERING_TOGETHER
        set?.addTransition(transition!!)
        val fade = Fade(Fade.OUT)
        fade.interpolator = AnticipateOvershootInterpolator(1.0f)
        set?.addTransition(fade)
    }

    /**
     * With attachments, the sheet peeks at 160 dp and is forced open. Without them, the peek drops
     * to 72 dp and the current state is kept. Passing true animates the peek change.
     */
    fun setBottomSheetHeight() {
        if (hasAttachments) {
            behavior?.setPeekHeight(UiUtils.convertDpToPixel(160f, context).toInt(), true)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            behavior?.setPeekHeight(UiUtils.convertDpToPixel(72f, context).toInt(), true)
        }
    }

    fun animateAttachmentTransitions(hasAttachments: Boolean) {
        // Ending any running transition first keeps an earlier attachment animation from
        // overlapping this one.
        TransitionManager.endTransitions(binding.constraintLayout)
        TransitionManager.beginDelayedTransition(binding.constraintLayout, set)
        // Adding attachments applies setWithAttachments after 250 ms, while removing them applies
        // initialSet at once. Either way, the close button is then set again from the sheet's
        // current state, because applying a ConstraintSet can reset child visibility to what it
        // was when the set was cloned.
        if (hasAttachments) {
            Handler().postDelayed({
                setWithAttachments?.applyTo(binding.constraintLayout)
                if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.closeFrameLayout.visibility = VISIBLE
                } else {
                    binding.closeFrameLayout.visibility = INVISIBLE
                }
            }, 250)
        } else {
            initialSet?.applyTo(binding.constraintLayout)
            if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                binding.closeFrameLayout.visibility = VISIBLE
            } else {
                binding.closeFrameLayout.visibility = INVISIBLE
            }
        }
    }

    /**
     * Also called on every configuration change, because the display height differs between
     * orientations. The collapsed value is always 72 dp.
     */
    private fun setupScrollMaxHeight() {
        val displayMetrics = DisplayMetrics()
        (context as QuestionDetailActivityK).windowManager.defaultDisplay.getMetrics(
            displayMetrics
        )
        scrollViewMaxHeightExpanded = displayMetrics.heightPixels - UiUtils.convertDpToPixel(
            88F,
            context
        ).toInt() - UiUtils.convertDpToPixel(72F, context).toInt()
        scrollViewMaxHeightCollapsed = UiUtils.convertDpToPixel(72F, context).toInt()
        binding.maxHeightScrollView.setMaxHeight(scrollViewMaxHeightExpanded)
    }

    /**
     * Unlike the sheet callback, this reports EXPANDED in landscape too. A collapsed sheet maps to
     * LANDSCAPE or COLLAPSED according to the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        setupScrollMaxHeight()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (context is QuestionDetailActivityK) {
                if (behavior?.state == CustomBottomSheetBehavior.STATE_COLLAPSED) {
                    (context as QuestionDetailActivityK).updateScrollItemPosition(QuestionDetailActivityK.ScrollItemState.LANDSCAPE)
                } else {
                    (context as QuestionDetailActivityK).updateScrollItemPosition(QuestionDetailActivityK.ScrollItemState.EXPANDED)
                }
            }
        } else {
            if (context is QuestionDetailActivityK) {
                if (behavior?.state == CustomBottomSheetBehavior.STATE_COLLAPSED) {
                    (context as QuestionDetailActivityK).updateScrollItemPosition(QuestionDetailActivityK.ScrollItemState.COLLAPSED)
                } else {
                    (context as QuestionDetailActivityK).updateScrollItemPosition(QuestionDetailActivityK.ScrollItemState.EXPANDED)
                }
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    private fun setListeners() {
        addAttachmentListener = OnClickListener {
            // Focus and keyboard are cleared before any dialog opens, so the keyboard does not
            // stay over the chooser.
            binding.answerEditText.clearFocus()
            binding.focusGetterFrameLayout.requestFocus()
            if (keyboardHelper != null && keyboardHelper!!.isShowingKeyboard()) {
                keyboardHelper!!.hideKeyboard()
            }
            // Example: with 5 attachments, the max-reached dialog opens instead of the media
            // chooser.
            if (attachmentCount >= 5) {
                moreOptionsBuilder = MoreOptionsBuilder(MoreOptionsBuilder.Type.ANSWER_MAX_ATTACHMENTS_REACHED)
                (context as QuestionDetailActivityK).createMoreOptionsDialogFragment(moreOptionsBuilder!!)
            } else {
                if (!answerInitialized) {
                    // When no id exists yet, the media chooser opens only from initAnswer's
                    // success, so the adapter already knows its parent answer by then.
                    initAnswer(questionType, questionId, true, false)
                } else {
                    moreOptionsBuilder = MoreOptionsBuilder(MoreOptionsBuilder.Type.ANSWER_MEDIA)
                    (context as QuestionDetailActivityK).createMoreOptionsDialogFragment(moreOptionsBuilder!!)
                }
            }
        }
        binding.imageButtonAttachement.setOnClickListener(addAttachmentListener)
        binding.answerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, keeping the send button's tint and clickability in step with
                // the trimmed text.
                setSendButtonClickability()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.answerEditText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !answerInitialized) {
                initAnswer(questionType, questionId, false, false)
            }
            if (hasFocus) {
                binding.editTextMaterialCardView.setStrokeColor(resources.getColor(R.color.primary))
                binding.overlayFrameLayout.background = ContextCompat.getDrawable(context, R.drawable.background_answer_compose_scroll_view_selected)
            } else {
                binding.editTextMaterialCardView.setStrokeColor(resources.getColor(R.color.selection_border_gray))
                binding.overlayFrameLayout.background = ContextCompat.getDrawable(context, R.drawable.background_answer_compose_scroll_view)
            }
        }
        createAnswerListener = OnClickListener {
            // Input is locked and the progress bar shown here; sendAnswer's handlers, initAnswer's
            // error path or the reset unlock it again. If no id exists yet, initAnswer chains
            // sendAnswer after the id arrives.
            if (binding.answerEditText.text.toString().isNotEmpty()) {
                binding.progressbarTop.visibility = VISIBLE
                binding.answerEditText.isEnabled = false
                if (answerInitialized) {
                    sendAnswer()
                } else {
                    // create answer here
                    initAnswer(questionType, questionId, false, true)
                }
            }
        }
        binding.imageButtonSend.setOnClickListener(createAnswerListener)

        // The identity picked in this dialog is read later, through identityIsAnonymous, when the
        // answer is sent or edited.
        binding.userProfilePictureDraweeView.setOnClickListener{ view: View? ->
            parentActivity?.createChangeIdentityDialog()
        }

        binding.imageButtonClose.setOnClickListener { view: View? ->
            binding.imageButtonSend.setOnClickListener(createAnswerListener)
            loadContenAndResetInputsAfterComposing(false, -1)
        }
    }

    /**
     * Only closing works normally here. Focusing the text and tapping attach or send just show the
     * verification snack bar. createAnswerListener is never built on this path, so the let block
     * skips it.
     */
    private fun setDisabledListeners(){

        binding.imageButtonClose.setOnClickListener { view: View? ->
            createAnswerListener?.let { binding.imageButtonSend.setOnClickListener(it) }
            loadContenAndResetInputsAfterComposing(false, -1)
        }

        binding.answerEditText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                (context as ExtendedAppCompatActivity).showSnackBar(
                    resources.getString(R.string.verify_user_qa_block),
                    Toast.LENGTH_SHORT
                )

            }
        }

        val listener = OnClickListener {
            (context as ExtendedAppCompatActivity).showSnackBar(
                resources.getString(R.string.verify_user_qa_block),
                Toast.LENGTH_SHORT
            )
        }

        binding.imageButtonAttachement.setOnClickListener(listener)
        binding.imageButtonSend.setOnClickListener(listener)
    }

    /**
     * The text is trimmed first, so an entry of only spaces leaves the button grey and
     * unclickable.
     */
    private fun setSendButtonClickability() {
        val editTextContent = binding.answerEditText.text.toString()
        if (editTextContent.trim().isNotEmpty()) {
            binding.imageButtonSend.setIconTintResource(R.color.primary)
            binding.imageButtonSend.setClickable(true)
        } else {
            binding.imageButtonSend.setIconTintResource(R.color.black_500)
            binding.imageButtonSend.setClickable(false)
        }
    }

    fun setProfilePicture(currentConversationContributionIdentity: ContributionIdentity) {
        binding.userProfilePictureDraweeView.setImageURI(currentConversationContributionIdentity.profilePictureUrl)
    }

    // Reset all inputs after composing and reload the question in the parent activity
    private fun loadContenAndResetInputsAfterComposing(scrollBottom: Boolean, editAnswerId: Int) {
        // The composing state is cleared at once, before the question reloads, so any new focus or
        // attach starts a fresh init.
        answerInitialized = false
        commentMediaAttachmentRecyclerViewAdapter?.clearMediaObjects()
        initialSet?.applyTo(binding.constraintLayout)
        hasAttachments = false
        attachmentCount = 0
        currentEditAnswerId = 0
        commentMediaAttachmentRecyclerViewAdapter?.setParentAnswerId(answerId)
        commentMediaAttachmentRecyclerViewAdapter?.parentObjectType = questionType
        // The text, progress bar and sheet are reset only when the reloaded question arrives; on
        // error the input is re-enabled and a snack bar is shown.
        ApiClient.getInstance().getQuestion(questionType, questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Question> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    binding.answerEditText.isEnabled = true
                    binding.progressbarTop.visibility = GONE
                    (context as ExtendedAppCompatActivity).showSnackBar(context.resources.getString(R.string.load_question_error_toast), Snackbar.LENGTH_SHORT)
                }
                override fun onComplete() {}
                override fun onNext(question: Question) {
                    // hasAttachments is already false at this point, so setBottomSheetHeight sets
                    // the 72 dp peek before the sheet collapses back to initialSet. The reloaded
                    // question goes both to the parent activity, with scrollBottom and
                    // editAnswerId passed through, and to all EventBus subscribers.
                    binding.answerEditText.setText("")
                    setBottomSheetHeight()
                    binding.answerEditText.isEnabled = true
                    binding.progressbarTop.visibility = GONE
                    behavior?.state = CustomBottomSheetBehavior.STATE_COLLAPSED
                    animateAttachmentTransitions(false)
                    binding.imageButtonAttachement.isClickable = true
                    parentActivity?.loadContenAndResetInputsAfterComposing(question, scrollBottom, editAnswerId)
                    EventBus.getDefault().post(question)
                }
            })
    }

    /**
     * The edited id becomes both the edit target and the id used for attachments. Existing
     * attachments count toward the limit of 5, and the send button now edits instead of creating.
     */
    fun setUpCommentEdit(answerId: Int, answerText: String, attachments: List<Attachement>) {
        currentEditAnswerId = answerId
        this.answerId = answerId
        binding.answerEditText.setText(UiUtils.computeTextWithHyperlinks(context, answerText, false))
        commentMediaAttachmentRecyclerViewAdapter?.clearMediaObjectsAndHideRecyclerView()
        binding.attachmentFrameLayout.visibility = GONE
        // Example: 3 attachments give hasAttachments true and attachmentCount 3, and
        // setBottomSheetHeight then sets a 160 dp peek and expands the sheet.
        if (attachments.size > 0) {
            hasAttachments = true
            attachmentCount = attachments.size
            for (attachment in attachments) {
                commentMediaAttachmentRecyclerViewAdapter?.addMediaObject(MediaObject(attachment))
            }
            binding.attachmentFrameLayout.visibility = VISIBLE
            commentMediaAttachmentRecyclerViewAdapter?.notifyDataSetChanged()
        } else {
            hasAttachments = false
            attachmentCount = 0
        }
        setBottomSheetHeight()
        commentMediaAttachmentRecyclerViewAdapter?.setParentAnswerId(answerId)
        commentMediaAttachmentRecyclerViewAdapter?.parentObjectType = questionType
        editAnswerListener = OnClickListener {
            if (binding.answerEditText.text.toString().isNotEmpty()) {
                binding.progressbarTop.visibility = VISIBLE
                binding.answerEditText.isEnabled = false
                // Uses the id captured by this call, not the currentEditAnswerId field.
                editAnswer(answerId)
            }
        }
        behavior?.state = CustomBottomSheetBehavior.STATE_EXPANDED
        binding.imageButtonSend.setOnClickListener(editAnswerListener)
        // Runs after setOnClickListener because setting a listener makes a view clickable again;
        // this restores the state that matches the text.
        setSendButtonClickability()
    }

    /**
     * Returns false only when the sheet was expanded and has just been collapsed; the caller can
     * use true to go on with its normal back handling.
     */
    fun closeIfOpen(): Boolean {
        var back = true
        if (behavior != null && behavior?.state == CustomBottomSheetBehavior.STATE_EXPANDED) {
            behavior?.state = CustomBottomSheetBehavior.STATE_COLLAPSED
            back = false
        }
        return back
    }

    fun checkIfCurrentDeleteTargetIsEditTarget(deletedAnswerId: Int) {
        // Because currentEditAnswerId is 0 whenever no edit is open, a deleted id of 0 would also
        // trigger this reset.
        if (deletedAnswerId == currentEditAnswerId) {
            binding.imageButtonSend.setOnClickListener(createAnswerListener)
            loadContenAndResetInputsAfterComposing(false, -1)
        }
    }

    fun getEditTextFromView(): EditText{
        return binding.answerEditText
    }

    fun getAddAttachListener(): OnClickListener?{
        return addAttachmentListener
    }

    // Initialize the answer on the server, then optionally open the media chooser or send it
    private fun initAnswer(questionType: String?, questionId: Int, startMediaChooser: Boolean, sendAnswerAfterInit: Boolean) {
        ApiClient.getInstance().initAnswer(questionType, questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Answer>{
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(answerInitialization: Answer) {
                    // Every field that depends on the id is set before any chained action, so the
                    // chooser and sendAnswer both see the new answerId.
                    answerId = answerInitialization.id
                    answerInitialized = true
                    commentMediaAttachmentRecyclerViewAdapter?.setParentAnswerId(answerId);
                    commentMediaAttachmentRecyclerViewAdapter?.parentObjectType = questionType;
                    if(startMediaChooser) {
                        moreOptionsBuilder = MoreOptionsBuilder(MoreOptionsBuilder.Type.ANSWER_MEDIA);
                        (context as QuestionDetailActivityK).createMoreOptionsDialogFragment(moreOptionsBuilder!!)
                    }
                    if(sendAnswerAfterInit){
                        sendAnswer()
                    }
                }

                override fun onError(e: Throwable) {
                    // Only the send path locked the input, so only it is unlocked here.
                    // answerInitialized stays false, so the next focus, tap or send tries again.
                    if (sendAnswerAfterInit) {
                        binding.answerEditText.isEnabled = true
                        binding.progressbarTop.visibility = GONE
                    }
                }

                override fun onComplete() {}
            })
    }

    // send answer to server
    fun sendAnswer() {
        // Posts the text as it stands at call time, under the answerId that initAnswer set, with
        // the parent activity's current anonymity choice.
        ApiClient.getInstance().createAnswer(questionType, answerId, parentActivity!!.identityIsAnonymous, binding.answerEditText.text.toString(), object : SingleObserver<Answer> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                binding.answerEditText.isEnabled = true
                binding.progressbarTop.visibility = GONE
                // A 403 unlocks the input with no dialog. Other HTTP errors show the default error
                // dialog unless the maintenance dialog is already up, and errors that are not HTTP
                // are silent.
                if (e is HttpException) {
                    if (e.code() != 403) { // Forbidden
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            UiUtils.createDefaultErrorDialog(context).show()
                        }
                    }
                }
            }

            override fun onSuccess(answer: Answer) {
                // A sticky post stays on the bus, so subscribers that register later still receive
                // the creation event.
                EventBus.getDefault().postSticky(CreatePostEvent(answer.id, questionType, false, false))
                val bundle = Bundle()
                bundle.putString("University", universityName)
                AppController.getInstance().logFirebaseEvent(context, "create_post", bundle)
                // true asks the parent to scroll to the bottom once the reloaded question arrives.
                loadContenAndResetInputsAfterComposing(true, -1)
            }
        })
    }

    /**
     * Changes only the flag; the peek height follows on the next setBottomSheetHeight call.
     */
    fun setHasAttachments(flag: Boolean){
        this.hasAttachments = flag
    }

    fun editAnswer(answerId: Int) {
        // Sends the adapter's current attachment ids along with the text, so attachments removed
        // in the editor drop out of the answer.
        ApiClient.getInstance().editAnswer(questionType, answerId,
            parentActivity!!.identityIsAnonymous, binding.answerEditText.text.toString(),
            commentMediaAttachmentRecyclerViewAdapter?.attachmentIds,
            object : SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    binding.answerEditText.isEnabled = true
                    binding.progressbarTop.visibility = GONE
                    if (e is HttpException) {
                        if (e.code() != 403) { // Forbidden
                            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                UiUtils.createDefaultErrorDialog(
                                    parentActivity
                                ).show()
                            }
                        }
                    }
                }

                override fun onSuccess(answer: Any) {
                    binding.imageButtonSend.setOnClickListener(createAnswerListener)
                    // Passing the edited answer's id, rather than -1, lets the parent tell which
                    // answer changed.
                    loadContenAndResetInputsAfterComposing(false, answerId)
                }
            })
    }

    /**
     * Can only show the frame; false does nothing, and hiding goes through the
     * HIDE_RECYCLERVIEW_QA_ATTACHMENT message instead.
     */
    fun setAttachmentFrameLayoutVisibility(visibility: Boolean){
        if(visibility){
            binding.attachmentFrameLayout.visibility = VISIBLE
        }
    }


    /**
     * Delivered on the main thread. The peek height is recomputed from the unchanged
     * hasAttachments flag, so hiding the frame alone does not shrink the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "HIDE_RECYCLERVIEW_QA_ATTACHMENT") {
            binding.attachmentFrameLayout.visibility = GONE
            setBottomSheetHeight()
        }
    }
}
