/*
 * Drives a bottom sheet that composes a new question or edits an existing one, optionally with a
 * poll, up to five uploaded attachments, links to shared content and a chosen posting identity. In
 * create mode onCreate asks the server for a fresh question id; each upload, removal and send call
 * then uses that id. Attachments live in a list that is parked in AppDataHolder across
 * configuration changes and cleared on dismiss. EventBus messages feed shared links and attachment
 * removals back in, and the send button stays disabled until the text is non-blank and any active
 * poll has at least two options.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.utils.Size

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentCreateEditQuestionBottomSheetBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.adapter.question.PollOptionsRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.CreateEditQuestionBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.MyStudydriveContentBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateEditQuestionBottomSheetFragment(): CreateEditQuestionBottomSheetFragmentProvider()  {
    /**
     * Set in onCreateView; every view access goes through safe calls, so calls made before
     * inflation or after the view is gone do nothing.
     */
    internal var binding: FragmentCreateEditQuestionBottomSheetBinding? = null

    // Question
    internal var questionType: String? = null
    /**
     * Defaults to -1 when the argument is missing; sent to the server only in create mode, through
     * initQuestion.
     */
    private var questionLocationId = 0
    private var questionLocationName: String? = null
    internal var universityName = ""
    /**
     * Stays -1 until either QUESTION_ID is read in edit mode or initQuestion's response arrives,
     * so uploads started earlier carry -1.
     */
    internal var questionId = -1

    /**
     * Set once the server has returned an id for a new question.
     */
    private var questionInitialized = false
    /**
     * When true, the marked area is rendered only after the question id arrives, because rendering
     * needs an initialized question.
     */
    private var hasAnnotation = false

    // Edit question
    private var editQuestionModeActive = false
    private var questionTextToBeEdited: String? = null

    // multivote
    private var multivote = false
    /**
     * Decides whether pollOptionsAreValid checks the option count; toggled only through
     * updatePollState.
     */
    private var pollIsActive = false
    private var pollOptionsRecyclerViewAdapter: PollOptionsRecyclerViewAdapter? = null

    // question user identity
    var contributionIdentity: ContributionIdentity = ContributionIdentity(false, UserDataHolder.selfUser?.name, UserDataHolder.selfUser?.profilePicture)

    // upload file
    internal var attachments: ArrayList<Attachment> = ArrayList()
    /**
     * Created in addListeners and shared by both option sheets opened from the attachment button,
     * so all media choices go through one handler.
     */
    private var mediaChooseDialogObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null

    /**
     * Built in setupSendListeners and attached to the send button in addListeners, so the two must
     * run in that order.
     */
    private var sendQuestionListener: View.OnClickListener? = null
    private var editQuestionListener: View.OnClickListener? = null

    /**
     * Caps attachments at five: checked when a file arrives, when the camera is chosen and when
     * the attachment button picks which options sheet to show.
     */
    val QUESTION_IMAGES_LIMIT = 5

    /**
     * Registers for EventBus here and unregisters in onDestroy, so events reach the sheet for its
     * whole lifetime, not just while the view exists. Without arguments nothing is read and no
     * question is initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        logScreenView("CreateEditQuestionBottomSheetFragment")

        if (arguments != null) {
            questionType = requireArguments().getString("QUESTION_TYPE")
            questionLocationId = requireArguments().getInt("QUESTION_LOCATION_ID", -1)
            questionLocationName = requireArguments().getString("QUESTION_LOCATION_NAME")
            universityName = requireArguments().getString("UNIVERSITY_NAME").toString()
            editQuestionModeActive = requireArguments().getBoolean("QUESTION_EDIT_MODE_ACTIVE", false)
            // A missing key yields an empty text, which setData then writes into the editor.
            questionTextToBeEdited = requireArguments().getString("QUESTION_TEXT", "")

            // get identity
            if(activity is NavigationFeedActivityK){
                // A host other than NavigationFeedActivityK, or data of another type, leaves the
                // default real-name identity in place.
                val contributionIdentityFromActivity = (activity as NavigationFeedActivityK).fragmentInterface?.getFragmentData(ActivityFragmentInterface.DataType.LAST_IDENTITY) as? ContributionIdentity
                contributionIdentity = contributionIdentityFromActivity ?: contributionIdentity
            }

            // check if marked area
            if (requireArguments().containsKey("HAS_ANNOTATION")) {
                hasAnnotation = requireArguments().getBoolean("HAS_ANNOTATION")
            }

            // init question if new ; set question ID if edit
            if (editQuestionModeActive) {
                // Edit mode reuses the existing id; create mode needs a non-null QUESTION_TYPE,
                // since the non-null assertion throws otherwise.
                questionId = requireArguments().getInt("QUESTION_ID")
            } else {
                initQuestion(questionType!!, questionLocationId)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The order of the setup calls matters: setupSendListeners must come before addListeners,
     * which attaches those listeners to the send button; setupPoll must come before setData,
     * because the text watcher added in addListeners fires on setText and checks poll options
     * through the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        //inflate layout.
        binding = FragmentCreateEditQuestionBottomSheetBinding.inflate(layoutInflater)
        // Comparing with false hides the identity chooser only when the user is known and
        // anonymous posting is not allowed; with no user the chooser stays visible.
        if (
            UserDataHolder.selfUser?.checkAnonPostingAllowed() == false) {
            binding?.textViewChooseCreatorId?.visibility = View.GONE
        }
        // update hint for question
        binding?.editTextComposeQuestion?.hint = getString(
            R.string.create_question_hint,
            questionLocationName
        )
        binding?.customBottomSheet?.setDialogFragment(this)

        setupPoll()
        setupSendListeners()
        addListeners()
        setData()
        initIdentityChoosing()

        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        return binding?.root!!
    }

    /**
     * The cast fails for any host that is not FeedContentActivity; that exception, like any thrown
     * by the render call, is swallowed, so nothing is drawn then.
     */
    private fun renderAnnotation() {
        //now that the question is initialized the question can render an annotation
        try {
            (activity as FeedContentActivity).fragmentInterface?.renderMarkedArea()
        } catch (exception: Exception) {
            // ignored
        }
    }

    /**
     * Parks the attachment list in AppDataHolder so setData can restore it if the view is rebuilt.
     * Inputs are disabled around the super call, and enableInputs(true) makes send clickable
     * unconditionally, so setSendButtonClickability runs last to reapply the text and poll rule.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // move focus and disable interaction while the configuration changes
        binding?.editTextComposeQuestion?.requestFocus()
        enableInputs(false)
        binding?.customBottomSheet?.requestFocus()

        AppDataHolder.getInstance().setQaAttachments(attachments)
        super.onConfigurationChanged(newConfig)

        enableInputs(true)
        setSendButtonClickability()
    }

    /**
     * Adds a placeholder marked as uploading, shows it, then uploads with its index. Example: with
     * 4 attachments the new one goes to index 4 and true is returned; with 5 nothing is added and
     * false is returned. The file must not be null when under the limit.
     */
    fun onAttachmentFileReceived(file: File?): Boolean {
        if (attachments.size < QUESTION_IMAGES_LIMIT) {
            val attachment = Attachment()
            attachment.isUploadInProgress = true
            attachments.add(attachment)

            binding?.attachmentRecyclerView?.setData(attachments, true)
            uploadAttachment(file!!, attachment, attachments.size - 1)
            return true
        }
        return false
    }

    /**
     * Clears the shared attachment list so the next sheet starts empty, and cancels a pending
     * marked area when the parent is a document detail view.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppDataHolder.getInstance().qaAttachments = ArrayList()

        //Question created inside marked area -> notify about dismission to close annotation
        if (getParentFragment() != null && getParentFragment() is DocumentDetailFragment) {
            (parentFragment as DocumentDetailFragment).documentFragment?.cancelAnnotation()
        }
        super.onDismiss(dialog)
    }

    private fun addListeners() {
        binding?.editTextComposeQuestion?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Every edit re-evaluates whether send may be tapped.
                setSendButtonClickability()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        binding?.editTextComposeQuestion?.movementMethod = LinkMovementMethod.getInstance()
        // Disables inputs before dismissing so no send can start while the sheet closes.
        binding?.imageButtonClose?.setOnClickListener { view: View? ->
            enableInputs(false)
            forceDismiss()
        }

        // Only records the flag and recolors the label; the flag is sent with the next create or
        // edit call.
        binding?.switchMultipleOptions?.setOnCheckedChangeListener { button: CompoundButton, multivote: Boolean ->
            this.multivote = multivote
            if (multivote) {
                binding?.switchMultipleOptions?.setTextColor(ContextCompat.getColor(button.getContext(), de.gallenor.veed.R.color.content_primary))
            } else {
                binding?.switchMultipleOptions?.setTextColor(ContextCompat.getColor(button.getContext(), de.gallenor.veed.R.color.content_tertiary))
            }
        }

        binding?.buttonAddOption?.setOnClickListener { view: View? ->
            pollOptionsRecyclerViewAdapter?.increaseOptions()
        }

        // Opening a poll disables this button; removing the poll clears its options through
        // updatePollState.
        binding?.imageButtonPoll?.setOnClickListener { view: View? ->
            updatePollState(true)
        }

        binding?.buttonRemovePoll?.setOnClickListener { view: View? ->
            updatePollState(false)
        }

        if (editQuestionModeActive) {
            binding?.imageButtonSend?.setOnClickListener(editQuestionListener)
        } else {
            binding?.imageButtonSend?.setOnClickListener(sendQuestionListener)
        }

        // Handles the choice made in the media options sheet. Gallery and camera start the host's
        // selection flows with the current attachment count; the camera branch rechecks the limit
        // itself. Disabled choices only show the maximum-attachments snackbar; the content choice
        // opens the share sheet on FeedContentActivity. Hosts of other types do nothing.
        mediaChooseDialogObserver = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(pictureInputType: MoreOptionsDataK.MoreOptionsType) {
                when (pictureInputType) {
                    MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA -> {
                        if (activity is ExtendedAppCompatActivity) {
                            (activity as ExtendedAppCompatActivity?)!!.startImageFileSelectionIntent(CameraActivityType.CREATE_QUESTION, FileSelectionActivity.FileTypes.GALLERY, attachments.size, 6, binding?.root)
                        }
                    }
                    MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA_DISABLED, MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA_DISABLED -> {
                        val activity: ExtendedAppCompatActivity? = context as ExtendedAppCompatActivity?
                        activity?.showSnackBar(context?.getResources()?.getString(de.gallenor.veed.R.string.max_number_attachments),Snackbar.LENGTH_SHORT)
                    }
                    MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA -> if (attachments.size < QUESTION_IMAGES_LIMIT) {
                        if (activity is ExtendedAppCompatActivity) {
                            (activity as ExtendedAppCompatActivity?)!!.startCameraIntent(CameraActivityType.CREATE_QUESTION, attachments.size, 1, binding?.root)
                        }
                    } else {
                        val activity: ExtendedAppCompatActivity? = context as ExtendedAppCompatActivity?
                        activity?.showSnackBar(context?.getResources()?.getString(de.gallenor.veed.R.string.max_number_attachments),Snackbar.LENGTH_SHORT)
                    }
                    MoreOptionsDataK.MoreOptionsType.MY_STUDYDRIVE_CONTENT_QUESTION -> {
                        if (activity is FeedContentActivity) {
                            (activity as FeedContentActivity?)?.createMyStudydriveContentBottomsheet(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.QUESTION)
                        }
                    }
                    else -> {}
                }
                // Whatever was chosen, the options sheet is then looked up by its tag and
                // dismissed.
                val fragmentModal = childFragmentManager.findFragmentByTag(ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG) as MoreOptionsBottomSheetFragmentK?
                fragmentModal?.dismissAllowingStateLoss()
            }

            // Errors from the options sheet are ignored.
            override fun onError(e: Throwable) {}
        }

        // Below the limit the normal media options are offered; at the limit a sheet with the
        // disabled choices is shown instead, which leads to the snackbar above.
        binding?.imageButtonAttachement?.setOnClickListener { view: View? ->
            if (attachments.size < QUESTION_IMAGES_LIMIT) {
                // more options dialogue
                val moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.QUESTION_MEDIA)
                val moreOptionsFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.typesToAdd, mediaChooseDialogObserver!!)
                if (!moreOptionsFragment.isAdded) {
                    val args = Bundle()
                    moreOptionsFragment.arguments = args
                    moreOptionsFragment.show(childFragmentManager, ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG)
                    // Commits the show at once so the sheet is registered under its tag when
                    // onSuccess later looks it up.
                    childFragmentManager.executePendingTransactions()
                }
            } else {  // max attachments reached dialogue
                val moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.QUESTION_MAX_ATTACHMENTS_REACHED)
                val moreOptionsFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.typesToAdd, mediaChooseDialogObserver!!)
                if (!moreOptionsFragment.isAdded) {
                    val args = Bundle()
                    moreOptionsFragment.arguments = args
                    moreOptionsFragment.show(childFragmentManager, ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG)
                    childFragmentManager.executePendingTransactions()
                }
            }
        }
    }

    /**
     * Shows the current identity first, then wires three views to open the identity chooser. The
     * chooser reports back through the observer: a chosen identity replaces the current one, and a
     * premium-only refusal leads to the subscription flow.
     */
    private fun initIdentityChoosing() {
        updateCreatorIdentity(contributionIdentity)
        val observer: SingleObserver<ContributionIdentity> = object : SingleObserver<ContributionIdentity> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(contributionIdentity: ContributionIdentity) {
                updateCreatorIdentity(contributionIdentity)
            }

            override fun onError(e: Throwable) {
                // Other errors are ignored. For the premium case an event is tracked, then the
                // teaser is shown only when in-app purchase is explicitly disallowed; a null user
                // or any other value shows the full shop.
                if (e is ContributionIdentity.OnlyPremiumUsersException) {
                    ApiClientDataLake.getInstance().trackPremiumEvent("anonymous_posting_button_click")

                    if (UserDataHolder.selfUser?.isAndroidIAPAllowed == false) {
                        val bottomSheetFragment = SubscriptionShopTeaserBottomSheetProvider.createInstance()
                        bottomSheetFragment?.show(childFragmentManager, "teaser")
                    } else {
                        val bottomSheetFragment = SubscriptionShopBottomSheetProvider.createInstance()
                        bottomSheetFragment?.show(childFragmentManager, "subscription")
                    }
                }
            }
        }

        val listener =
            View.OnClickListener { view: View ->
                if (UserDataHolder.selfUser?.checkAnonPostingAllowed() == true) {

                    val args = Bundle()
                    val fragment = ChooseIdentityBottomSheetDialog()
                    fragment.arguments = args
                    fragment.show(childFragmentManager, fragment.tag)
                    childFragmentManager.executePendingTransactions()

                    var currentAnswers: ArrayList<Answer> = ArrayList()
                    var currentIdentity: ContributionIdentity? = null
                    if (activity is NavigationFeedActivityK) {
                        // Reads the open question's answers from the host; a missing question or a
                        // non-ArrayList answer list falls back to an empty list.
                        currentAnswers =
                            ((activity as NavigationFeedActivityK).fragmentInterface?.getFragmentData(
                                ActivityFragmentInterface.DataType.QUESTION
                            ) as? Question)?.answers as? ArrayList<Answer> ?: ArrayList<Answer>()
                        currentIdentity = (activity as NavigationFeedActivityK).fragmentInterface
                            ?.getFragmentData(ActivityFragmentInterface.DataType.SELECTED_IDENTITY) as? ContributionIdentity
                    }
                    // An identity selected in the host wins; otherwise this sheet's current
                    // identity is passed to the chooser.
                    currentIdentity = currentIdentity ?: contributionIdentity
                    fragment.setData(
                        ChooseIdentityBottomSheetDialog.IdentyContentType.question,
                        true,
                        currentAnswers,
                        currentIdentity,
                        observer
                    )
                }
            }

        binding?.identityContainer?.setOnClickListener(listener)
        binding?.textViewCreatorName?.setOnClickListener(listener)
        binding?.textViewChooseCreatorId?.setOnClickListener(listener)
    }

    /**
     * Starts with the poll hidden and its options cleared.
     */
    private fun setupPoll() {
        pollOptionsRecyclerViewAdapter = PollOptionsRecyclerViewAdapter(this)
        binding?.recyclerViewPollOptions?.adapter = pollOptionsRecyclerViewAdapter
        binding?.recyclerViewPollOptions?.layoutManager = NpaLinearLayoutManager(context)
        updatePollState(false)
    }

    /**
     * Restores attachments parked by onConfigurationChanged; an empty store leaves the current
     * list untouched.
     */
    private fun setData() {
        binding?.editTextComposeQuestion?.setText(questionTextToBeEdited)
        if (AppDataHolder.getInstance().qaAttachments.size > 0) {
            attachments = AppDataHolder.getInstance().qaAttachments
            binding?.attachmentRecyclerView?.setData(attachments, true)
        }
    }

    /**
     * Send is enabled, and tinted blue, only if the trimmed text is non-empty and
     * pollOptionsAreValid passes. Example: text made only of spaces trims to length 0, so send
     * stays grey. Without an activity nothing changes.
     */
    fun setSendButtonClickability() {
        if (activity != null) {
            if (binding?.editTextComposeQuestion?.text.toString().trim().length > 0 && pollOptionsAreValid()) {
                binding?.imageButtonSend?.setIconTintResource(de.gallenor.veed.R.color.blue_600)
                binding?.imageButtonSend?.setClickable(true)
            } else {
                binding?.imageButtonSend?.setIconTintResource(de.gallenor.veed.R.color.content_tertiary)
                binding?.imageButtonSend?.setClickable(false)
            }
        }
    }

    /**
     * An active poll needs at least two options: one option fails, two pass. Without a poll this
     * is always true.
     */
    private fun pollOptionsAreValid(): Boolean {
        if (pollIsActive) {
            return pollOptionsRecyclerViewAdapter?.getPollOptions()?.size!! > 1
        }
        return true
    }

    /**
     * Does nothing while detached, because the tint needs requireActivity. Opening shows the
     * options and greys the poll button; closing clears the adapter's options, hides them and
     * tints the button blue again. Either way the send state is recomputed.
     */
    private fun updatePollState(pollIsActive: Boolean) {
        if (activity != null) {
            this.pollIsActive = pollIsActive
            if (pollIsActive) {
                binding?.imageButtonPoll?.setClickable(false)
                binding?.linearLayoutPollOptionsWrapper?.setVisibility(View.VISIBLE)
                ImageViewCompat.setImageTintList(
                    binding?.imageButtonPoll!!, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireActivity(),
                            de.gallenor.veed.R.color.content_tertiary
                        )
                    )
                )
                binding?.linearLayoutPollOptionsWrapper?.requestFocus()
            } else {
                pollOptionsRecyclerViewAdapter?.clearOptions()
                binding?.imageButtonPoll?.setClickable(true)
                binding?.linearLayoutPollOptionsWrapper?.setVisibility(View.GONE)
                ImageViewCompat.setImageTintList(
                    binding?.imageButtonPoll!!, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireActivity(),
                            de.gallenor.veed.R.color.blue_600
                        )
                    )
                )
            }
            setSendButtonClickability()
        }
    }

    /**
     * Only the editor, close and send are toggled; poll and attachment controls stay active.
     */
    internal fun enableInputs(enable: Boolean) {
        binding?.editTextComposeQuestion?.isEnabled = enable
        binding?.imageButtonClose?.setClickable(enable)
        binding?.imageButtonSend?.setClickable(enable)
    }

    /**
     * Collects attachment ids in list order; used only by the edit call.
     */
    private val attachmentIds: java.util.ArrayList<Int>
        get() {
            val attachmentIds = java.util.ArrayList<Int>()
            for (a in attachments) {
                attachmentIds.add(a.id)
            }
            return attachmentIds
        }

    /**
     * Asks the server to create the question and keeps the returned id. Errors are ignored, so a
     * failed call leaves questionId at -1 and questionInitialized false.
     */
    private fun initQuestion(questionType: String, questionLocationId:Int) {
        ApiClientOAuth.getInstance().initQuestion(questionType, questionLocationId)
            .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Question.QuestionData> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(questionInitialization: Question.QuestionData) {
                    questionId = questionInitialization.id
                    questionInitialized = true

                    if (hasAnnotation) {
                        renderAnnotation()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * The index lets the observer find this attachment's slot in the list once the upload
     * completes.
     */
    private fun uploadAttachment(file: File, attachment: Attachment, index: Int) {
        ApiClientOAuth.getInstance()
            .uploadQuestionAttachment(questionType, questionId, editQuestionModeActive, file)
            .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadAttachmentObserver(attachment, this, index))
    }

    /**
     * Reads the attachment before removing it so its id is still available for the delete call;
     * the local removal and refresh do not wait for the server.
     */
    private fun removeAttachment(index: Int) {
        val attachment = attachments[index]
        removeAttachmentApiCall(attachment)
        attachments.removeAt(index)
        binding?.attachmentRecyclerView?.setData(attachments, true)
    }

    /**
     * Stores the given identity, but an anonymous identity for a user who may not post anonymously
     * is replaced by a real-name one built from the user's data.
     */
    private fun updateCreatorIdentity(contributionIdentity: ContributionIdentity) {
        var contributionIdentity: ContributionIdentity = contributionIdentity
        this.contributionIdentity = contributionIdentity
        if (UserDataHolder.selfUser?.canUserPostAnonymously() == false && contributionIdentity.isAnonymous) {
            contributionIdentity = ContributionIdentity(false, UserDataHolder.selfUser?.name, UserDataHolder.selfUser?.profilePicture)
            this.contributionIdentity = contributionIdentity
        }

        binding?.avatarView?.setVisibility(View.VISIBLE)
        binding?.defaultAnonIdentityCardView?.setVisibility(View.GONE)

                // Anonymous with a non-empty picture URL shows that picture; anonymous without one
                // shows the default anonymous card; otherwise the user's own avatar.
                if (contributionIdentity.isAnonymous) {
                    if (contributionIdentity.profilePictureUrl != "") {
                        binding?.avatarView?.setPictureAvatar(contributionIdentity.profilePictureUrl)
                    } else {
                        binding?.avatarView?.setVisibility(View.GONE)
                        binding?.defaultAnonIdentityCardView?.setVisibility(View.VISIBLE)
                    }
                } else {
                    binding?.avatarView?.setSelfAvatarPicture()
                }

        // The label names the chosen mode, using the possibly replaced identity.
        binding?.textViewCreatorName?.setText(contributionIdentity.name)
        if (contributionIdentity.isAnonymous) {
            binding?.textViewChooseCreatorId?.setText(R.string.identity_option_anonymous)
        } else {
            binding?.textViewChooseCreatorId?.setText(R.string.identity_option_question_real_name)
        }
    }

    /**
     * Uses the same type, id and mode as the upload so the server can find the attachment.
     */
    private fun removeAttachmentApiCall(attachment: Attachment) {
        ApiClientOAuth.getInstance()
            .deleteUploadedAttachementFromQuestion(
                questionType,
                questionId,
                editQuestionModeActive,
                attachment.id,
                RemoveAttachmentObserver()
            )
    }

    /**
     * Appends a quoted title, a colon and the link to the current text, then linkifies it. Titles
     * over 40 characters keep the first 39 and gain three dots. Example: a 45-character title
     * becomes 42 characters; a 40-character title is kept whole. With text Hi and title Notes the
     * result is Hi"Notes": link followed by a space.
     */
    private fun insertMyStudydriveContent(title: String, shareLink: String) {
        val currentText = binding?.editTextComposeQuestion?.text.toString()
        var shortenedTitle: String = title

        // shorten title if too long
        if (shortenedTitle.length > 40) {
            shortenedTitle = shortenedTitle.substring(0, 39) + "..."
        }
        val textWithMdContentLink = currentText + "\"" + shortenedTitle.trim() + "\": " + shareLink + " "

        binding?.editTextComposeQuestion?.setText(textWithMdContentLink)
        Linkify.addLinks(binding?.editTextComposeQuestion!!, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        // Sets the disabled flag on the shared CustomLinkMovement object before installing it as
        // the editor's movement method.
        val customLinkMovement = CustomLinkMovement
        customLinkMovement.disabled = true
        binding?.editTextComposeQuestion?.movementMethod = customLinkMovement
    }

    /**
     * Inserts each stored link in turn, with a newline before every item except the first, then
     * empties the store so the same links are not pasted again.
     */
    private fun pasteMultiSelectContent() {
        var first = true
        for (item in AppDataHolder.getInstance().multiSelectLinkMap.values) {
            if (first) {
                first = false
            } else {
                binding?.editTextComposeQuestion?.setText(binding?.editTextComposeQuestion?.text?.append("\n"))
            }
            insertMyStudydriveContent(item.text, item.shareLink)
        }
        AppDataHolder.getInstance().clearMultiSelectLinkHolder()
    }

    /**
     * Both listeners show progress and disable inputs before calling the server, so send cannot be
     * tapped again while a request is running. Create sends a marked-area question only when the
     * host holds a question mark; otherwise a plain question. Edit also sends the attachment ids.
     */
    private fun setupSendListeners() {
        sendQuestionListener = View.OnClickListener {
            binding?.progressbarTop?.setVisibility(View.VISIBLE)
            enableInputs(false)
            if (activity is NavigationFeedActivityK && (activity as NavigationFeedActivityK).fragmentInterface?.getFragmentData(
                    ActivityFragmentInterface.DataType.QUESTION_MARK
                ) != null) {
                val pageRect = (activity as NavigationFeedActivityK).fragmentInterface?.getFragmentData(ActivityFragmentInterface.DataType.PAGE_RECT) as? Size
                // The annotation's page index plus one is sent, so index 0 goes out as 1.
                val pageIndex = ((activity as NavigationFeedActivityK).fragmentInterface?.getFragmentData(ActivityFragmentInterface.DataType.QUESTION_MARK) as SquareAnnotation).getPageIndex() + 1
                val rect = (activity as NavigationFeedActivityK).fragmentInterface?.getFragmentData(ActivityFragmentInterface.DataType.ANNOTATION_RECT) as? RectF
                // Rect and page size must both be present here; a missing one throws before the
                // request starts.
                ApiClientOAuth.getInstance().createMarkedAreaQuestion(questionType, questionId, contributionIdentity.isAnonymous, binding?.editTextComposeQuestion?.text.toString(), multivote, pollOptionsRecyclerViewAdapter?.getPollOptions(), pageIndex, rect, pageRect, CreateQuestionWithMarkObserver(this, pageIndex, rect!!, pageRect!!))
            } else {
                ApiClientOAuth.getInstance().createQuestion(questionType, questionId, contributionIdentity.isAnonymous, binding?.editTextComposeQuestion?.text.toString(), multivote, pollOptionsRecyclerViewAdapter?.getPollOptions(), CreateQuestionObserver(this))
            }
        }

        editQuestionListener = View.OnClickListener {
            binding?.progressbarTop?.setVisibility(View.VISIBLE)
            enableInputs(false)
            ApiClientOAuth.getInstance().editQuestion(questionType, questionId, contributionIdentity.isAnonymous, binding?.editTextComposeQuestion?.text.toString(), multivote, pollOptionsRecyclerViewAdapter?.getPollOptions(), attachmentIds, UpdateQuestionObserver(this))
        }
    }

    /**
     * Fetches the question and passes the optional attachment, annotation and page values to
     * QuestionDataObserver.
     */
    internal fun getQuestionData(questionType: String?, questionId: Int, attachmentToRemoveId: Int? = null, annotationRect: RectF? = null, pageRect: Size? = null) {
        ApiClientOAuth.getInstance().getQuestion(questionType, questionId)
            .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe( QuestionDataObserver(attachmentToRemoveId, annotationRect, pageRect))
    }

    /**
     * Logs one event for each of the three known post types; any other type logs nothing.
     */
    internal fun logAdjustCreatePostEvent(postType: String) {
        when (postType) {
            "document" -> AppController.getInstance().logAdjustEvent("<ADJUST_EVENT_TOKEN_DOCUMENT_POST>")
            "group" -> AppController.getInstance().logAdjustEvent("<ADJUST_EVENT_TOKEN_GROUP_POST>")
            "course" -> AppController.getInstance().logAdjustEvent("<ADJUST_EVENT_TOKEN_COURSE_POST>")
        }
    }

    /**
     * Runs on the main thread, so views can be touched directly. Share events are handled only
     * when sharing targets a question; removal takes the list index from the event's integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {

        when (msgEvent.message) {
            "SHARE_MY_STD_CONTENT" -> if (AppDataHolder.getInstance().sharingLocation == MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.QUESTION) {
                insertMyStudydriveContent(msgEvent.textForLink!!, msgEvent.linkToShare!!)
            }
            "SHARE_MY_STD_CONTENT_MULTI_SELECTION" -> if (AppDataHolder.getInstance().sharingLocation == MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.QUESTION) {
                pasteMultiSelectContent()
            }
            "REMOVE_QA_ATTACHMENT" -> removeAttachment(msgEvent.intData)
        }
    }
}
