/*
 * Hosts a bottom-sheet composer for writing a new question, or editing an existing one, with
 * optional poll options, up to five uploaded attachments and a chosen author identity. The launch
 * arguments read in onCreate pick the mode: create mode asks the server for a question id at once,
 * while edit mode takes the id from the arguments. Attachments are uploaded as soon as they arrive
 * and are deleted on the server when removed, so the final create or edit call sends text, poll
 * data and, when editing, the attachment ids. The attachment list is parked in
 * AppDataHolder.qaAttachments across configuration changes, read back in setData and reset on
 * dismiss. EventBus messages, registered for in onCreate and unregistered in onDestroy, remove
 * attachments and paste shared links.
 */
package de.gallenor.veed.ui.fragment.question_creation

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppController
import de.gallenor.veed.databinding.FragmentCreateEditQuestionBottomSheetBinding
import de.gallenor.veed.entities.eventbus.CreatePostEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.adapter.c_main.PollOptionsRecyclerViewAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.module_provider.community_content.MyStudydriveContentBottomSheetFragmentProvider.SharingLocation
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

/**
 * Must be created with an arguments Bundle for anything to be set up: with no arguments,
 * questionType stays null and questionId stays -1.
 */
class CreateEditQuestionBottomSheetFragmentK : ExtendedDialogFragment() {
    /**
     * Stays null until onCreateView inflates it, so every view access goes through a safe call.
     */
    var binding: FragmentCreateEditQuestionBottomSheetBinding? = null

    /**
     * Recreated in onCreateView and on each configuration change, and set to null when the sheet
     * closes or a post succeeds; code that uses it with !! needs it to be non-null at that moment.
     */
    var keyboardHelper: KeyboardHelper? = null
    /**
     * Mirrors the multiple-options switch and is sent with both create and edit requests.
     */
    private var multivote = false
    /**
     * True while the poll section is shown; only then does pollOptionsAreValid demand at least two
     * options.
     */
    private var pollIsActive = false
    private var pollOptionsRecyclerViewAdapter: PollOptionsRecyclerViewAdapterK? = null
    /**
     * Assigned in addListeners and handed to every media options sheet opened from the attachment
     * button.
     */
    private var mediaChooseDialogObserver: SingleObserver<MoreOptionsType>? = null
    var questionType: String? = null
    /**
     * -1 when the argument is missing.
     */
    private var questionLocationId = 0
    private var questionLocationName: String? = null
    var universityName: String = ""
    /**
     * Chooses between editQuestionListener and sendQuestionListener for the send button, and is
     * passed to the upload and delete calls.
     */
    private var editQuestionModeActive = false
    private var questionTextToBeEdited: String? = null
    private var lastAnonymousContributionIdentity: ContributionIdentity? = null
    private var realNameContributionIdentity: ContributionIdentity? = null
    private var anonymousIdentityIsChosen = false
    /**
     * -1 until onCreate reads it in edit mode or the initQuestion response sets it in create mode,
     * so uploads before that response carry -1.
     */
    var questionId = -1
    /**
     * Can be replaced by the list held in AppDataHolder.qaAttachments (see setData), in which case
     * both refer to the same instance.
     */
    var attachments: ArrayList<Attachment> = ArrayList()
    private var sendQuestionListener: View.OnClickListener? = null
    private var editQuestionListener: View.OnClickListener? = null
    /**
     * Set once the initQuestion response arrives.
     */
    private var questionInitialized = false
    /**
     * When true, the marked document area is drawn only after the question id has been obtained.
     */
    private var hasAnnotation = false

    /**
     * Cap checked before adding a received file, before opening the camera and when choosing which
     * options sheet to show; for example, with 4 attachments one more is allowed, with 5 none.
     */
    val QUESTION_IMAGES_LIMIT = 5

    fun currentImagesNumber(): Int {
        return attachments.size
    }

    /**
     * Reads the launch arguments; in create mode it also starts the server call that reserves a
     * question id, so that call begins before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach the sheet for its whole
        // lifetime, even while its view is being recreated.
        EventBus.getDefault().register(this)
        if (arguments != null) {
            questionType = requireArguments().getString("question_type")
            questionLocationId = requireArguments().getInt("question_location_id", -1)
            questionLocationName = requireArguments().getString("question_location_name")
            universityName = requireArguments().getString("university_name").toString()
            editQuestionModeActive = requireArguments().getBoolean("question_edit_mode_active", false)
            questionTextToBeEdited = requireArguments().getString("question_text", "")
            realNameContributionIdentity =
                requireArguments().get("real_name_conversation_identity") as ContributionIdentity?
            anonymousIdentityIsChosen =
                requireArguments().getBoolean("anonymous_identity_is_chosen", false)
            // Only read when present, so an absent key leaves the previous value (null) rather
            // than overwriting it.
            if (requireArguments().containsKey("last_anonymous_conversation_identity")) {
                lastAnonymousContributionIdentity =
                    requireArguments().get("last_anonymous_conversation_identity") as ContributionIdentity?
            }
            if (requireArguments().containsKey("has_annotation")) {
                hasAnnotation = requireArguments().getBoolean("has_annotation")
            }
            if (editQuestionModeActive) {
                questionId = requireArguments().getInt("question_id")
            } else {
                // Requires a question_type argument in create mode; a missing one throws on the
                // !!.
                initQuestion(questionType!!, questionLocationId)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        AppDataHolder.getInstance().deleteMyFollowedCache()
        super.onDestroy()
    }

    /**
     * Order matters: setupSendListeners must run before addListeners, because addListeners
     * attaches whichever send listener exists at that moment and would attach null otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateEditQuestionBottomSheetBinding.inflate(layoutInflater)

        // The location name fills a placeholder in the hint text.
        binding?.editTextComposeQuestion?.hint = getString(R.string.create_question_hint, questionLocationName)

        // Stretches the sheet to the full display height so it opens fully rather than half
        // expanded.
        setMinimumHeight()
        setupPoll()
        keyboardHelper = KeyboardHelper(activity)
        setupSendListeners()
        addListeners()
        setData()
        // Runs last and dereferences the identity passed for the chosen mode with !!, so the
        // matching argument must be present.
        initIdentityChoosing()

        return binding?.root!!
    }

    /**
     * Draws the marked area only when the host is a DocumentDetailActivityK; with any other host
     * the cast throws and the exception is swallowed, so nothing happens.
     */
    private fun renderAnnotation() {
        try {
            (activity as DocumentDetailActivityK?)?.renderMarkedArea()
        } catch (ignored: Exception) {
        }
    }

    override fun onResume() {
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)
        super.onResume()
    }

    /**
     * Inputs are disabled while the orientation switches, and the attachment list is stored in
     * AppDataHolder so setData can restore it if the view is rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        binding?.editTextComposeQuestion?.requestFocus()
        enableInputs(false)
        binding?.fragmentRootLayout?.requestFocus()
        if (keyboardHelper != null && keyboardHelper!!.isShowingKeyboard) {
            // Need to first hide keyboard and then essentially reset it as we switch orientations of keyboardHelper
            keyboardHelper!!.hideKeyboard()
        }
        AppDataHolder.getInstance().qaAttachments = attachments
        super.onConfigurationChanged(newConfig)
        // A fresh helper is created for the new configuration and its keyboard hidden, so the
        // sheet always comes back with the keyboard closed.
        keyboardHelper = KeyboardHelper(activity)
        keyboardHelper!!.hideKeyboard()
        // Re-enabling also recomputes whether send may be clicked.
        enableInputs(true)
        setMinimumHeight()
    }

    /**
     * Returns false and adds nothing when the limit is reached; otherwise a placeholder marked as
     * uploading is shown at once and filled in when the upload answers. Example: with 2
     * attachments, the placeholder becomes item 3 and the method returns true. A null file throws
     * on the !!.
     */
    fun onAttachmentFileReceived(file: File?): Boolean {
        if (attachments.size < QUESTION_IMAGES_LIMIT) {
            val attachement = Attachment().apply { isUploadInProgress = true }
            attachments.add(attachement)
            binding?.attachmentRecyclerView?.setData(attachments, true)
            uploadAttachment(file!!, attachement, attachments.size - 1)
            return true
        }
        return false
    }

    /**
     * Uses the full display height in pixels as the root layout's minimum height; if reading the
     * metrics fails, 500 px is used instead.
     */
    private fun setMinimumHeight() {
        try {
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            binding?.fragmentRootLayout?.minimumHeight = height
        } catch (e: Exception) {
            binding?.fragmentRootLayout?.minimumHeight = 500
        }
    }

    /**
     * Replaces the shared list with a new empty one, so a later sheet does not inherit these
     * attachments; the fragment's own list object is not touched.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppDataHolder.getInstance().qaAttachments = ArrayList()
        super.onDismiss(dialog)
    }

    /**
     * Wires the text watcher, close, poll, send and attachment buttons, and the observer that
     * reacts to the picked media option.
     */
    private fun addListeners() {
        binding?.editTextComposeQuestion?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every edit re-evaluates the send button, so it becomes active as soon as non-blank
            // text appears.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setSendButtonClickability()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Lets hyperlinks inserted by computeTextWithHyperlinks be tapped inside the editor.
        binding?.editTextComposeQuestion?.movementMethod = LinkMovementMethod.getInstance()

        // Closing removes the keyboard listener and drops the helper, cancels any pending area
        // marking in a document host, then dismisses.
        binding?.imageButtonClose?.setOnClickListener {
            enableInputs(false)
            keyboardHelper?.hideKeyboard()

            if (keyboardHelper != null) {
                keyboardHelper?.setOnKeyboardVisibilityListener(null)
                keyboardHelper = null
            }

            val documentActivity = activity as? DocumentDetailActivityK
            documentActivity?.cancelMarkingAction()
            dismiss()
        }

        // Checked options use the darker black_700 text, unchecked ones black_500.
        binding?.switchMultipleOptions?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            multivote = isChecked
            if (isChecked) {
                binding?.switchMultipleOptions?.setTextColor(ContextCompat.getColor(buttonView.context, R.color.black_700))
            } else {
                binding?.switchMultipleOptions?.setTextColor(ContextCompat.getColor(buttonView.context, R.color.black_500))
            }
        }

        binding?.buttonAddOption?.setOnClickListener { pollOptionsRecyclerViewAdapter?.increaseOptions() }

        binding?.imageButtonPoll?.setOnClickListener { updatePollState(true) }

        binding?.buttonRemovePoll?.setOnClickListener { updatePollState(false) }

        // The send button gets exactly one of the two listeners, fixed by the mode read in
        // onCreate.
        if (editQuestionModeActive) {
            binding?.imageButtonSend?.setOnClickListener(editQuestionListener)
        } else {
            binding?.imageButtonSend?.setOnClickListener(sendQuestionListener)
        }

        // Receives the option picked in the media sheet; whichever branch runs, the options sheet
        // is dismissed afterwards.
        mediaChooseDialogObserver = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(pictureInputType: MoreOptionsType) {
                when (pictureInputType) {
                    MoreOptionsType.CAMERA_MEDIA-> {
                        // The limit is checked again here because attachments may have been added
                        // since the sheet was opened.
                        if (attachments.size < QUESTION_IMAGES_LIMIT) {
                            // The camera opens only from a BackStackActivity host; other hosts
                            // silently do nothing.
                            if (activity is BackStackActivity) {
                                val myIntent = Intent(activity, CameraXActivity::class.java)
                                myIntent.putExtra("class", CameraActivityType.CREATE_QUESTION)
                                myIntent.putExtra("images_added", attachments.size)
                                // Started on the activity, not the fragment, so the result
                                // (request code 1) goes to the activity's onActivityResult.
                                activity?.startActivityForResult(myIntent, 1)
                            }
                        } else {
                            val baseActivity = context as ExtendedAppCompatActivity?
                            baseActivity?.showSnackBar(
                                context?.resources?.getString(R.string.max_number_attachments),
                                Snackbar.LENGTH_SHORT
                            )
                        }
                    }
                    // Opens the gallery picker directly when storage permission is granted,
                    // otherwise asks first and opens it only if the user grants it; a refusal or
                    // error does nothing.
                    MoreOptionsType.LIBRARY_MEDIA -> {
                        val extendedActivity = activity as? ExtendedAppCompatActivity
                        if (extendedActivity != null) {
                            if (extendedActivity.checkStoragePermissions()) {
                                startFileSelectionIntent()
                            } else {
                                extendedActivity.askStoragePermissions(object : SingleObserver<Boolean> {
                                    override fun onSubscribe(d: Disposable) {}

                                    override fun onSuccess(aBoolean: Boolean) {
                                        if (aBoolean) {
                                            startFileSelectionIntent()
                                        }
                                    }

                                    override fun onError(e: Throwable) {}
                                })
                            }
                        }
                    }
                    // The disabled variants, shown when the limit is reached, only show the limit
                    // message.
                    MoreOptionsType.CAMERA_MEDIA_DISABLED, MoreOptionsType.LIBRARY_MEDIA_DISABLED -> {
                        val baseActivity = context as ExtendedAppCompatActivity?
                        baseActivity?.showSnackBar(
                            context?.resources?.getString(R.string.max_number_attachments),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                    // Opens the sheet for sharing the user's own content; what the user picks
                    // returns through the SHARE_MY_STD_CONTENT events handled in onMessageEvent.
                    MoreOptionsType.MY_STUDYDRIVE_CONTENT_QUESTION -> {
                        val activity = activity as? ExtendedAppCompatActivity
                        activity?.createMyStudydriveContentBottomsheet(SharingLocation.QUESTION)
                    }
                    else -> {}
                }

                // The options sheet was shown under this tag on childFragmentManager, so it is
                // looked up there; dismissAllowingStateLoss avoids an exception if state was
                // already saved.
                val moreOptionsBottomSheetFragment = childFragmentManager.findFragmentByTag(
                    ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
                ) as MoreOptionsBottomSheetFragment?
                moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {}
        }

        // Hides the keyboard first so it does not cover the options sheet.
        binding?.imageButtonAttachement?.setOnClickListener {
            hideKeyboard()

            // At the limit the sheet offers only the disabled options.
            val type: MoreOptionsBuilder.Type = if (attachments.size < QUESTION_IMAGES_LIMIT) {
                MoreOptionsBuilder.Type.QUESTION_MEDIA
            } else {
                MoreOptionsBuilder.Type.QUESTION_MAX_ATTACHMENTS_REACHED
            }


            val mediaOptionsBuilder = MoreOptionsBuilder(type)
            val moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragment =
                MoreOptionsBottomSheetFragment(
                    mediaOptionsBuilder.typesToAdd,
                    mediaChooseDialogObserver
                )

            // A new instance is built on each click, so this check passes every time.
            if (!moreOptionsBottomSheetFragment.isAdded) {
                moreOptionsBottomSheetFragment.arguments = Bundle()
                moreOptionsBottomSheetFragment.show(
                    childFragmentManager,
                    ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
                )

                // Runs the show transaction right away instead of on a later main-thread pass.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * Inputs are disabled around the hide call and re-enabled after, which also recomputes the
     * send button state.
     */
    fun hideKeyboard() {
        binding?.editTextComposeQuestion?.requestFocus()
        enableInputs(false)

        keyboardHelper?.hideKeyboard()
        enableInputs(true)
    }

    /**
     * Shows the identity picked at launch and makes the avatar, name and identity label all open
     * the identity chooser.
     */
    private fun initIdentityChoosing() {
        // Requires lastAnonymousContributionIdentity when anonymous was chosen, and
        // realNameContributionIdentity otherwise; a missing one throws.
        if (anonymousIdentityIsChosen) {
            updateCreatorIdentity(lastAnonymousContributionIdentity!!)
        } else {
            updateCreatorIdentity(realNameContributionIdentity!!)
        }

        // Observer for seamless identity change via child fragment ChooseIdentityBottomSheetDialogK
        val identityChangeObserver: SingleObserver<ContributionIdentity> =
            object : SingleObserver<ContributionIdentity> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(contributionIdentity: ContributionIdentity) {
                    updateCreatorIdentity(contributionIdentity)
                }

                override fun onError(e: Throwable) {}
            }
        // Each tap creates a new chooser with the current identities and mode, and its answer
        // comes back through identityChangeObserver.
        val identityChooseListener = View.OnClickListener {
            val identityChooserBottomSheet = ChooseIdentityBottomSheetDialogK()
            identityChooserBottomSheet.arguments = Bundle()
            identityChooserBottomSheet.show(
                childFragmentManager,
                identityChooserBottomSheet.tag
            )
            // The show is committed synchronously so the chooser is already added when setData is
            // called on it.
            childFragmentManager.executePendingTransactions()
            // Dereferences keyboardHelper, which is null after the sheet has been closed or a post
            // has succeeded.
            identityChooserBottomSheet.setData(
                keyboardHelper!!,
                true,
                editQuestionModeActive,
                ChooseIdentityBottomSheetDialogK.IdentyContentType.question,
                anonymousIdentityIsChosen,
                realNameContributionIdentity,
                lastAnonymousContributionIdentity,
                identityChangeObserver
            )
        }
        binding?.userProfilePictureDraweeView?.setOnClickListener(identityChooseListener)
        binding?.textViewCreatorName?.setOnClickListener(identityChooseListener)
        binding?.textViewChooseCreatorId?.setOnClickListener(identityChooseListener)
    }

    /**
     * Called before addListeners, so the adapter exists before the add-option button is wired.
     */
    private fun setupPoll() {
        pollOptionsRecyclerViewAdapter = PollOptionsRecyclerViewAdapterK(this)
        binding?.recyclerViewPollOptions?.adapter = pollOptionsRecyclerViewAdapter
        binding?.recyclerViewPollOptions?.layoutManager = NpaLinearLayoutManager(context)
        // The poll starts hidden and empty, with the poll button clickable.
        updatePollState(false)
    }

    /**
     * In create mode questionTextToBeEdited defaults to an empty string, so the editor starts
     * empty.
     */
    private fun setData() {
        binding?.editTextComposeQuestion?.setText(
            UiUtils.computeTextWithHyperlinks(context, questionTextToBeEdited, false)
        )

        // Restores attachments parked in AppDataHolder, for example by onConfigurationChanged; an
        // empty holder leaves the current list unchanged.
        if (AppDataHolder.getInstance().qaAttachments.size > 0) {
            attachments = AppDataHolder.getInstance().qaAttachments
            binding?.attachmentRecyclerView?.setData(attachments, true)
        }
    }

    /**
     * Send is allowed only when the text has non-whitespace content and the poll is valid.
     * Example: "  hi " with a poll of two options is clickable; the same text with a single option
     * is not.
     */
    fun setSendButtonClickability() {
        if (activity == null) return
        // trim with it <= ' ' removes spaces and control characters, so whitespace-only text
        // counts as empty.
        val empty = binding?.editTextComposeQuestion?.text.toString().trim { it <= ' ' }
            .isEmpty() || !pollOptionsAreValid()
        if (!empty) {
            binding?.imageButtonSend?.setIconTintResource(R.color.primary)
            binding?.imageButtonSend?.isClickable = true
        } else {
            binding?.imageButtonSend?.setIconTintResource(R.color.black_500)
            binding?.imageButtonSend?.isClickable = false
        }
    }

    /**
     * Fails only while the poll is active and has at most one option; an inactive poll always
     * passes. The adapter must already exist, which setupPoll ensures.
     */
    private fun pollOptionsAreValid(): Boolean {
        var returnValue = true
        if (pollIsActive && pollOptionsRecyclerViewAdapter!!.pollOptions.size <= 1) {
            returnValue = false
        }
        return returnValue
    }

    /**
     * Opens the gallery picker limited by how many images are already attached; the result comes
     * back to the activity with request code 6.
     */
    fun startFileSelectionIntent() {
        val intent = Intent(activity, FileSelectionActivity::class.java)
        intent.putExtra("class", CameraActivityType.CREATE_QUESTION)
        intent.putExtra("images_added", attachments.size)
        intent.putExtra(
            "files",
            FileSelectionActivity.FileTypes.GALLERY
        )
        activity?.startActivityForResult(intent, 6)
    }

    /**
     * Switching the poll off clears every option; switching it on disables and greys the poll
     * button so it cannot be opened twice, and shows the options area. Either way send
     * clickability is recomputed.
     */
    private fun updatePollState(active: Boolean) {
        if (activity == null) return
        pollIsActive = active
        // Returns early when detached, because requireActivity below would throw.
        if (active) {
            binding?.imageButtonPoll?.isClickable = false
            binding?.linearLayoutPollOptionsWrapper?.visibility = View.VISIBLE
            ImageViewCompat.setImageTintList(
                binding?.imageButtonPoll!!,
                ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.black_500))
            )
            binding?.linearLayoutPollOptionsWrapper?.requestFocus()
        } else {
            pollOptionsRecyclerViewAdapter?.clearOptions()
            binding?.imageButtonPoll?.isClickable = true
            binding?.linearLayoutPollOptionsWrapper?.visibility = View.GONE
            ImageViewCompat.setImageTintList(
                binding?.imageButtonPoll!!,
                ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.primary))
            )
        }
        setSendButtonClickability()
    }

    /**
     * Disabling forces send unclickable; enabling does not simply turn it on but re-checks text
     * and poll validity.
     */
    fun enableInputs(enable: Boolean) {
        binding?.editTextComposeQuestion?.isEnabled = enable
        binding?.imageButtonClose?.isClickable = enable
        binding?.imageButtonSend?.isClickable = enable
        if (enable) setSendButtonClickability()
    }

    /**
     * Collects the ids in list order; used only by the edit request.
     */
    private val attachmentIds: ArrayList<Int>
        get() {
            val ids = ArrayList<Int>()
            for (attachment in attachments) {
                ids.add(attachment.id)
            }
            return ids
        }

    /**
     * Reserves a question id on the server; the answer sets questionId on the main thread, and
     * failures are ignored, leaving the id at -1.
     */
    private fun initQuestion(questionType: String, questionLocationId: Int) {
        ApiClient.getInstance().initQuestion(
            questionType,
            questionLocationId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Question.QuestionData> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(questionInitialization: Question.QuestionData) {
                    questionId = questionInitialization.id
                    questionInitialized = true
                    // The marked area is drawn only after the id exists, so it is tied to an
                    // initialized question.
                    if (hasAnnotation) {
                        renderAnnotation()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Uploads one file for the current question and mode; the position argument is not used,
     * because the row is found again when the answer arrives.
     */
    private fun uploadAttachment(file: File, attachement: Attachment, position: Int) {
        ApiClient.getInstance()
            .uploadQuestionAttachment(questionType, questionId, editQuestionModeActive, file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Attachment> {
                override fun onSubscribe(d: Disposable) {}

                // Fills the placeholder object in place, so the list keeps the same instance and
                // only the row where it currently sits is redrawn.
                override fun onNext(attachementNetworkModel: Attachment) {
                    attachement.isUploadInProgress = false
                    attachement.id = attachementNetworkModel.id
                    attachement.setFileLinks(attachementNetworkModel.getOriginalFileLink(),
                        attachementNetworkModel.getOriginalFileLink())
                    // The list may have shifted through removals while the upload ran, so the row
                    // is found by identity; if the placeholder has already been removed, no row is
                    // updated.
                    val currentPosition = attachments.indexOfFirst { it === attachement }
                    if (currentPosition >= 0) {
                        binding?.attachmentRecyclerView?.updateItem(currentPosition)
                    }

                    (activity as? DocumentDetailActivityK)?.clearTempImageDir()
                }

                // A failed upload drops its placeholder and redraws the whole list, freeing the
                // slot for another attachment.
                override fun onError(e: Throwable) {
                    attachments.remove(attachement)
                    binding?.attachmentRecyclerView?.setData(attachments, true)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Takes a position from a REMOVE_QA_ATTACHMENT event; the server delete starts first, and the
     * local list is updated without waiting for its answer. An out-of-range position throws.
     */
    private fun removeAttachment(position: Int) {
        val attachmentToBeDeleted = attachments[position]
        removeAttachmentApiCall(attachmentToBeDeleted)
        attachments.removeAt(position)
        binding?.attachmentRecyclerView?.setData(attachments, true)
    }

    /**
     * Also stores whether the identity is anonymous, which is what create and edit requests send
     * and what the chooser receives next time.
     */
    private fun updateCreatorIdentity(contributionIdentity: ContributionIdentity) {
        anonymousIdentityIsChosen = contributionIdentity.isAnonymous
        binding?.userProfilePictureDraweeView?.setImageURI(contributionIdentity.profilePictureUrl)
        binding?.textViewCreatorName?.text = contributionIdentity.name
        if (anonymousIdentityIsChosen) {
            binding?.textViewChooseCreatorId?.setText(R.string.identity_option_anonymous)
        } else {
            binding?.textViewChooseCreatorId?.setText(R.string.identity_option_question_real_name)
        }
    }

    /**
     * The delete result is not used: success and failure both do nothing.
     */
    private fun removeAttachmentApiCall(attachement: Attachment) {
        ApiClient.getInstance()
            .deleteUploadedAttachementFromQuestion(
                questionType,
                questionId,
                editQuestionModeActive,
                attachement.id,
                object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(o: Any) {
                    }

                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * Appends a quoted title and link to the end of the current text and re-renders it with
     * hyperlinks.
     */
    private fun insertMyStudydriveContent(text: String, link: String) {
        var text = text
        val currentText = binding?.editTextComposeQuestion?.text.toString()

        // Long titles are cut: a 50-character title becomes its first 39 characters plus "...", 42
        // in all; a 40-character title is kept whole.
        if (text.length > 40) {
            text = text.substring(0, 39) + "..."
        }

        // For title "Notes" and link L this adds "Notes": L followed by a space, in quotes as
        // shown, so the next item starts after a space.
        val contentToInsert = "\"" + text.trim { it <= ' ' } + "\": " + link + " "

        binding?.editTextComposeQuestion?.setText(
            UiUtils.computeTextWithHyperlinks(context, "$currentText$contentToInsert", false)
        )
    }

    /**
     * Pastes every selected link, one per line, then empties the multi-select holder so they are
     * not pasted again.
     */
    private fun pasteMultiSelectContent() {
        var first = true
        // Only entries after the first get a newline before them; for three entries the text gains
        // two newlines.
        for (labledLinks in AppDataHolder.getInstance().multiSelectLinkMap.values) {
            if (first) {
                first = false
            } else {
                if (binding?.editTextComposeQuestion != null) {
                    // Writing the text back re-renders it before the next link is appended.
                    binding?.editTextComposeQuestion?.setText(binding?.editTextComposeQuestion?.text?.append("\n"))
                }
            }
            insertMyStudydriveContent(labledLinks.text, labledLinks.shareLink)
        }
        AppDataHolder.getInstance().clearMultiSelectLinkHolder()
    }

    /**
     * Builds both send listeners; they are only attached later by addListeners.
     */
    private fun setupSendListeners() {
        // Create mode: shows progress, locks inputs, then posts either a question tied to a marked
        // document area or a plain question.
        sendQuestionListener = View.OnClickListener {
            binding?.progressbarTop?.visibility = View.VISIBLE

            enableInputs(false)
            keyboardHelper?.hideKeyboard()

            val documentActivity = activity as? DocumentDetailActivityK

            val apiClient = ApiClient.getInstance()
            val questionTextEdit = binding?.editTextComposeQuestion?.text.toString()
            // Values are snapshotted at click time, so later UI changes do not affect the request
            // already sent.
            val anonymousIdentityIsChosen = anonymousIdentityIsChosen
            val multivote = multivote
            val pollOptions = pollOptionsRecyclerViewAdapter?.pollOptions


            // The marked-area path is taken only in a document host that currently has a created
            // mark.
            if (documentActivity != null && documentActivity.getCreatedMark() != null) {
                val documentviewRect = documentActivity.getPageRect()
                // The page index is sent plus one; for example index 0 is sent as 1.
                val viewRect = documentActivity.getCreatedMark()?.getPageIndex()
                apiClient.createMarkedAreaQuestion(
                    questionType,
                    questionId,
                    anonymousIdentityIsChosen,
                    questionTextEdit,
                    multivote,
                    pollOptions,
                    viewRect!! + 1,
                    documentActivity.getViewRectOfCreatedAnnotation(),
                    documentviewRect,
                    object : SingleObserver<Question> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(question: Question) {
                            val documentDetailActivity = activity as? DocumentDetailActivityK
                            documentDetailActivity?.finalizeMarkingAction()
                            documentDetailActivity?.refreshDocumentDiscussion()
                            // Sticky posting keeps the event for subscribers that register later.
                            EventBus.getDefault().postSticky(CreatePostEvent(questionId, questionType, true, false))

                            val bundle = Bundle()
                            bundle.putString("University", universityName)
                            AppController.getInstance().logFirebaseEvent(context, "create_post", bundle)

                            keyboardHelper?.setOnKeyboardVisibilityListener(null)
                            keyboardHelper = null
                            dismiss()
                        }

                        // Failures unlock inputs; an error dialog is shown only for HTTP errors
                        // other than 403, while other errors and 403 show nothing.
                        override fun onError(e: Throwable) {
                            enableInputs(true)
                            binding?.progressbarTop?.visibility = View.GONE
                            if (e is HttpException && e.code() != 403) {
                                val builder = UiUtils.createDefaultErrorDialog(activity)
                                builder.show()
                            }
                        }
                    })
            } else {
                // On success the feed or the document discussion, whichever hosts the sheet, is
                // refreshed before dismissing.
                apiClient.createQuestion(
                    questionType,
                    questionId,
                    anonymousIdentityIsChosen,
                    questionTextEdit,
                    multivote,
                    pollOptions,
                    object : SingleObserver<Question> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(question: Question) {
                            val feedContentActivity = activity as? FeedContentActivity
                            feedContentActivity?.refreshContentOfCurrentDiscussionFeed(true)
                            val documentDetailActivity = activity as? DocumentDetailActivityK
                            documentDetailActivity?.refreshDocumentDiscussion()
                            EventBus.getDefault().postSticky(CreatePostEvent(questionId, questionType, true, false))

                            val bundle = Bundle()
                            bundle.putString("University", universityName)
                            AppController.getInstance().logFirebaseEvent(context, "create_post", bundle)

                            keyboardHelper?.setOnKeyboardVisibilityListener(null)
                            keyboardHelper = null
                            dismiss()
                        }

                        override fun onError(e: Throwable) {
                            enableInputs(true)
                            binding?.progressbarTop?.visibility = View.GONE
                        }
                    })
            }
        }

        // Edit mode: sends the current text, poll and attachment ids for the existing questionId;
        // on failure the inputs are unlocked and progress hidden.
        editQuestionListener = View.OnClickListener {
            binding?.progressbarTop?.visibility = View.VISIBLE

            enableInputs(false)
            keyboardHelper?.hideKeyboard()

            ApiClient.getInstance().editQuestion(questionType,
                questionId,
                anonymousIdentityIsChosen,
                binding?.editTextComposeQuestion?.text.toString(),
                multivote,
                pollOptionsRecyclerViewAdapter?.pollOptions,
                attachmentIds,
                object : SingleObserver<Question> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(question: Question) {
                        val questionDetailActivity = activity as? QuestionDetailActivityK
                        questionDetailActivity?.editFragmentIsActive = false
                        questionDetailActivity?.loadContenAndResetInputsAfterComposing(
                            question,
                            false,
                            -1
                        )

                        keyboardHelper?.setOnKeyboardVisibilityListener(null)
                        keyboardHelper = null
                        // The updated question is posted on EventBus (not sticky) for any
                        // registered subscribers.
                        EventBus.getDefault().post(question)

                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        enableInputs(true)
                        binding?.progressbarTop?.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * Handles events on the main thread because every branch touches views; messages with a null
     * text, or unknown ones, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message != null) {
            // Shared-content events are acted on only when the sharing location is QUESTION, so
            // shares aimed at other places do not land in this editor.
            when (msgEvent.message) {
                "REMOVE_QA_ATTACHMENT" -> removeAttachment(msgEvent.intData)
                "SHARE_MY_STD_CONTENT" -> {
                    if (AppDataHolder.getInstance().getSharingLocation() == SharingLocation.QUESTION) {
                        insertMyStudydriveContent(msgEvent.textForLink, msgEvent.linkToShare)
                    }
                }
                "SHARE_MY_STD_CONTENT_MULTI_SELECTION" -> {
                    if (AppDataHolder.getInstance().getSharingLocation() == SharingLocation.QUESTION) {
                        pasteMultiSelectContent()
                    }
                }
            }
        }
    }
}
