/*
 * Presents a bottom sheet where a user picks between a real-name and an anonymous identity for a
 * question or an answer. The chosen identity is delivered through a SingleObserver. The view is
 * created first, and setData is called afterwards to store the inputs and either build both choice
 * items or hide them behind a "not changeable" heading. The binding is accessed with safe calls,
 * so if setData runs before onCreateView no views change. However, the forced unwraps on the
 * real-name identity still apply. A click on either item updates the check marks, reports the
 * identity at once and dismisses the sheet 150 ms later.
 */
package de.gallenor.veed.ui.fragment.question_creation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.R
import de.gallenor.veed.databinding.LayoutDialogChooseIdentityBinding
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import io.reactivex.SingleObserver

class ChooseIdentityBottomSheetDialogK : ExtendedBottomSheetDialogFragment() {
    private var binding: LayoutDialogChooseIdentityBinding? = null
    private var realNameContributionIdentity: ContributionIdentity? = null
    /**
     * A null value here makes the sheet show a default anonymous identity built from a drawable
     * resource.
     */
    private var lastAnonymousContributionIdentity: ContributionIdentity? = null
    /**
     * Receives the chosen identity through onSuccess, which is the only observer method called in
     * this class.
     */
    private var callbackObserver: SingleObserver<ContributionIdentity>? = null
    /**
     * Set only by createDefaultAnonymousIdentity, and the anonymous click handler reads its
     * sourceUri later.
     */
    private var drawableImageRequest: ImageRequest? = null
    private var identyContentType: IdentyContentType? = null
    private var inEditMode = false
    private var alreadyContributedInConversation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHidingEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        this.binding = LayoutDialogChooseIdentityBinding.inflate(layoutInflater)

        return this.binding?.root
    }

    override fun onPause() {
        super.onPause()
        // The sheet never survives a pause. The state-loss variant avoids an exception if the
        // fragment manager has already saved its state.
        this.dismissAllowingStateLoss()
    }

    /**
     * The flags are applied in this order: a changeable identity always builds the options.
     * Otherwise edit mode or an earlier contribution locks the identity. If none of these holds,
     * the heading and items stay as the layout defines them. For example, changeable=false,
     * inEditMode=true and type answer give the answer "not changeable" heading with both items
     * hidden.
     */
    fun setData(keyboardHelper: KeyboardHelper, identityIsChangeable: Boolean, inEditMode: Boolean,
                identyContentType: IdentyContentType?, alreadyContributedInConversation: Boolean,
                anonymousIsChosen: Boolean,
                realNameContributionIdentity: ContributionIdentity?, lastAnonymousContributionIdentity: ContributionIdentity?,
                callbackObserver: SingleObserver<ContributionIdentity>?) {
        this.callbackObserver = callbackObserver
        this.lastAnonymousContributionIdentity = lastAnonymousContributionIdentity
        this.realNameContributionIdentity = realNameContributionIdentity
        this.identyContentType = identyContentType
        this.inEditMode = inEditMode
        // All fields are stored before the branch because initIdentityChooseOptions reads them
        // instead of taking parameters.
        this.alreadyContributedInConversation = alreadyContributedInConversation

        if (identityIsChangeable) {
            this.initIdentityChooseOptions(anonymousIsChosen)
        }
        else if (inEditMode || alreadyContributedInConversation) {
            // A null content type leaves the heading unchanged.
            when(identyContentType) {
                IdentyContentType.question -> binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_edit_question_identity_not_changeable)
                IdentyContentType.answer -> binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_edit_answer_identity_not_changeable)
                else -> {}
            }

            binding?.clickableItemWrapperIdentityRealName?.visibility = View.GONE
            binding?.clickableItemWrapperIdentityAnonymous?.visibility = View.GONE
        }

        // Runs in every branch: focus moves to the root, the keyboard is hidden and the root
        // padding is cleared.
        binding?.rootLinearLayout?.requestFocus()
        keyboardHelper.hideKeyboard()
        binding?.rootLinearLayout?.setPadding(0, 0, 0, 0)
    }

    fun setData(keyboardHelper: KeyboardHelper, identityIsChangeable: Boolean, inEditMode: Boolean, identyContentType: IdentyContentType?, anonymousIsChosen: Boolean, realNameContributionIdentity: ContributionIdentity?,
                lastAnonymousContributionIdentity: ContributionIdentity?, callbackObserver: SingleObserver<ContributionIdentity>?) {
        // Delegates with alreadyContributedInConversation fixed to false.
        this.setData(keyboardHelper, identityIsChangeable, inEditMode, identyContentType, false, anonymousIsChosen, realNameContributionIdentity, lastAnonymousContributionIdentity, callbackObserver)
    }

    /**
     * Fills both choice items and wires their clicks. The question heading depends only on edit
     * mode, while the answer heading also treats an earlier contribution as editing. A new answer
     * by someone who has already contributed therefore gets the "edit answer" heading.
     */
    private fun initIdentityChooseOptions(anonymousIsChosen: Boolean) {
        when (identyContentType) {
            IdentyContentType.question ->
                if (inEditMode) {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_edit_question_identity_changable)
                } else {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_create_question_heading)
                }
            IdentyContentType.answer ->
                if (inEditMode || alreadyContributedInConversation) {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_edit_answer_identity_changeable)
                } else {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_create_answer_heading)
                }
            else -> {}
        }

         when (identyContentType) {
            IdentyContentType.question -> binding?.textViewIdentityRealNameSubtext?.setText(R.string.identity_option_question_real_name)
            IdentyContentType.answer -> binding?.textViewIdentityRealNameSubtext?.setText(R.string.identity_option_answer_real_name)
             else -> {}
        }

        // The real name item always shows the real identity; the check marks show the current choice
        binding?.draweeViewIdentyRealName?.setImageURI(realNameContributionIdentity!!.profilePictureUrl)
        // realNameContributionIdentity must be non-null here, or this throws.
        binding?.textViewIdentityRealName?.setText(realNameContributionIdentity!!.name)

        // The fallback also fills drawableImageRequest as a side effect.
        val anonymousContributionIdentity = lastAnonymousContributionIdentity ?: createDefaultAnonymousIdentity()

        binding?.draweeViewIdentyAnonymous?.setImageURI(anonymousContributionIdentity?.profilePictureUrl)
        binding?.textViewIdentityAnonymous?.setText(anonymousContributionIdentity?.name)

        // Sets the initial check marks from the caller's current choice.
        this.toggleChoiceImageView(anonymousIsChosen)

        binding?.draweeViewIdentyRealName?.hierarchy?.roundingParams = RoundingParams().setRoundAsCircle(true)
        binding?.draweeViewIdentyAnonymous?.hierarchy?.roundingParams = RoundingParams().setRoundAsCircle(true)

        // Dismissal is only scheduled here, so the check mark update and the synchronous callback
        // both run before the sheet closes.
        binding?.clickableItemWrapperIdentityRealName?.setOnClickListener{ view ->
            Handler(Looper.getMainLooper())
                .postDelayed({
                    dismiss() },  150)
            this.toggleChoiceImageView(false)
            callbackObserver!!.onSuccess(realNameContributionIdentity!!)
        }

        binding?.clickableItemWrapperIdentityAnonymous?.setOnClickListener { view ->
            this.toggleChoiceImageView(true)
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss() }, 150)

            // Without an earlier anonymous identity, a new object is built from the same resource
            // image that was stored during setup. The callback therefore receives an equal but
            // separate instance from the one displayed.
            val contributionIdentity = lastAnonymousContributionIdentity ?:
                ContributionIdentity(true, binding?.root?.context?.getString(R.string.identity_option_anonymous),
                    drawableImageRequest!!.sourceUri.toString()
                )
            callbackObserver!!.onSuccess(contributionIdentity)
        }
    }

    /**
     * Keeps exactly one of the two check marks selected.
     */
    private fun toggleChoiceImageView(anonymousIsChosen: Boolean) {
        if (anonymousIsChosen) {
            binding?.imageViewCheckedIdentityAnonymous?.toggleSelection(true)
            binding?.imageViewCheckedIdentityRealName?.toggleSelection(false)
        } else {
            binding?.imageViewCheckedIdentityRealName?.toggleSelection(true)
            binding?.imageViewCheckedIdentityAnonymous?.toggleSelection(false)
        }
    }

    private fun createDefaultAnonymousIdentity(): ContributionIdentity {
        // Builds an image request for the drawable resource only to obtain its resource URI as a
        // string for use as the profile picture URL.
        drawableImageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.image_anonymous_question_mark).build()

        // The name is null if the binding or its context is not available yet.
        return ContributionIdentity(true, binding?.root?.context?.getString(R.string.identity_option_anonymous),
            drawableImageRequest!!.sourceUri.toString()
        )
    }

    /**
     * Chooses which heading and subtext strings are used.
     */
    enum class IdentyContentType {
        question,
        answer
    }
}
