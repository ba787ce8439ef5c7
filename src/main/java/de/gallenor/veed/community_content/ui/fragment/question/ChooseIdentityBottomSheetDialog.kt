/*
 * Shows a bottom sheet where the user picks whether a question or answer appears under their real
 * name or as an anonymous identity, and reports the pick through an RxJava SingleObserver. setData
 * must run after onCreateView: it writes headings, names and pictures into the binding, and before
 * inflation those safe calls do nothing. It builds one anonymous and one real-name identity,
 * reusing lastIdentity where it fits. It marks the previous choice and wires each row to pass its
 * identity to onSuccess. The anonymous row calls onError instead when the user may not post
 * anonymously, and the sheet closes itself after a successful choice and on pause.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.request.ImageRequest

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentChooseIdentityBottomSheetBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import io.reactivex.SingleObserver

class ChooseIdentityBottomSheetDialog : BottomSheetDialogFragmentK() {

    /**
     * Set in onCreateView. Every access uses safe calls, so anything called before inflation is
     * skipped silently.
     */
    private var binding: FragmentChooseIdentityBottomSheetBinding? = null
    private val drawableImageRequest: ImageRequest? = null
    /**
     * True whenever setData received a non-null lastIdentity. It selects the "edit" heading over
     * the "create" heading.
     */
    private var hasContributed: Boolean = false
    private var answers: List<Answer> = ArrayList()
    /**
     * Read only by hasContribution's answer branch, where true returns immediately.
     */
    private var questionOwner: Boolean = false
    private var identityContentType = IdentyContentType.question
    /**
     * The previous identity. It is reused as the anonymous option when it is anonymous, and as the
     * real-name option when it is not anonymous and has a name.
     */
    private var lastIdentity: ContributionIdentity? = null

    enum class IdentyContentType {
        question,
        answer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentChooseIdentityBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)

        return binding?.root
    }

    /**
     * dismissAllowingStateLoss avoids the exception plain dismiss throws once the state is saved,
     * so the sheet never outlives a pause.
     */
    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
    }

    /**
     * Fields are assigned before initIdentityChooseOptions because it reads identityContentType,
     * lastIdentity and hasContributed. A null lastIdentity counts as not anonymous, so the
     * real-name row starts checked.
     */
    fun setData(identityContentType: IdentyContentType, questionOwner: Boolean, answers: List<Answer>, lastIdentity: ContributionIdentity?, identityCallbackObserver: SingleObserver<ContributionIdentity>) {
        this.questionOwner = questionOwner
        this.answers = answers
        this.lastIdentity = lastIdentity
        this.identityContentType = identityContentType
        hasContributed = lastIdentity != null

        initIdentityChooseOptions(lastIdentity?.isAnonymous ?: false, identityCallbackObserver)
    }

    /**
     * For questions, the result is true as soon as any answer is owned by the user, and false for
     * an empty list.
     */
    private fun hasContribution(lastIdentityWasAnonymous: Boolean): Boolean {
        return when (identityContentType) {
            IdentyContentType.question -> {
                for (answer: Answer in answers) {
                    if (answer.isOwner) {
                        return true
                    }
                }
                false
            }
            IdentyContentType.answer -> {
                if (questionOwner) {
                    return true
                }

                // Starting at -1 means an anonymous previous identity needs two owned answers.
                // Owned answers A and B give -1 to 0 to 1, so it returns true at B. Starting at 0
                // returns true at the first owned answer.
                var answerCount: Int = if (lastIdentityWasAnonymous) {
                    -1 //if identity was already anonymous first answer is anonymous...
                } else {
                    0
                }
                for (a in answers) {
                    if (a.isOwner) {
                        answerCount++
                    }
                    if (answerCount >= 1) {
                        return true
                    }
                }
                false
            }
        }
    }

    private fun initIdentityChooseOptions(lastIdentityWasAnonymous: Boolean, identityCallbackObserver: SingleObserver<ContributionIdentity>) {
        val anonymousIdentity: ContributionIdentity
        val user: ContributionIdentity?

        when (identityContentType) {
            IdentyContentType.question -> {
                if (hasContributed) {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_edit_question_identity_changable)
                } else {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_create_question_heading)
                }
            }
            IdentyContentType.answer -> {
                if (hasContributed) {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_edit_answer_identity_changeable)
                } else {
                    binding?.textViewDialogHeading?.setText(R.string.identity_choice_fragment_heading_create_answer_heading)
                }
            }
        }

        when (identityContentType) {
            IdentyContentType.question -> binding?.textViewIdentityRealNameSubtext?.setText(R.string.identity_option_question_real_name)
            IdentyContentType.answer -> binding?.textViewIdentityRealNameSubtext?.setText(R.string.identity_option_answer_real_name)
        }

        // A previous anonymous identity keeps its own name and picture. Otherwise a placeholder
        // identity with an empty picture URL is created.
        anonymousIdentity = if (lastIdentity != null && lastIdentity!!.isAnonymous) {
            lastIdentity!!
        } else {
            createDefaultAnonymousIdentity()
        }

        // The drawee is shown only for a non-empty URL. Default anonymous identities carry an
        // empty URL, so they always get the fallback icon.
        if (!anonymousIdentity.profilePictureUrl.isNullOrEmpty()) {
            binding?.draweeViewIdentyAnonymous?.visibility = View.VISIBLE
            binding?.imageViewAnonymous?.visibility = View.GONE

            binding?.draweeViewIdentyAnonymous?.setImageURI(anonymousIdentity.profilePictureUrl)
        } else {
            binding?.draweeViewIdentyAnonymous?.visibility = View.GONE
            binding?.imageViewAnonymous?.visibility = View.VISIBLE
        }
        binding?.textViewIdentityAnonymous?.text = anonymousIdentity.name

        // The previous identity is reused only when it is non-anonymous and named. Otherwise name
        // and picture come from the self user.
        user = if (lastIdentity != null && !lastIdentity!!.isAnonymous && lastIdentity!!.name != null) {
            lastIdentity!!
        } else {
            createDefaultUserIdentity()
        }

        // The avatar comes from setSelfAvatarPicture, not from user's profile picture.
        binding?.avatarView?.setSelfAvatarPicture()
        binding?.textViewIdentityRealName?.text = user.name

        // The initial check mark mirrors the previous choice.
        toggleChoiceImageView(lastIdentityWasAnonymous)

        val hierarchy = binding?.draweeViewIdentyAnonymous?.hierarchy as GenericDraweeHierarchy?
        hierarchy?.roundingParams = RoundingParams.asCircle()

        // Dismissal waits 150 ms so the check mark change is visible. onSuccess fires immediately,
        // before the sheet closes.
        binding?.linearLayoutRealName?.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, 150)
            toggleChoiceImageView(false)
            identityCallbackObserver.onSuccess(user)
        }

        // The event is logged before the permission check, so refused attempts are counted too.
        binding?.linearLayoutAnonymous?.setOnClickListener {
            AppController.getInstance().logFirebaseEvent(requireContext(), "anonymous_identity", Bundle())

            if (UserDataHolder.getSelfUser()?.canUserPostAnonymously() == true) {
                toggleChoiceImageView(true)
                Handler(Looper.getMainLooper()).postDelayed({
                    dismiss()
                }, 150)
                identityCallbackObserver.onSuccess(anonymousIdentity)
            } else {
                // On refusal the sheet stays open and the check marks stay unchanged.
                identityCallbackObserver.onError(ContributionIdentity.OnlyPremiumUsersException())
            }
        }
    }

    /**
     * Keeps exactly one of the two check images selected.
     */
    private fun toggleChoiceImageView(anonymous: Boolean) {
        if (anonymous) {
            binding?.imageViewCheckedIdentityAnonymous?.toggleSelection(true)
            binding?.imageViewCheckedIdentityRealName?.toggleSelection(false)
        } else {
            binding?.imageViewCheckedIdentityRealName?.toggleSelection(true)
            binding?.imageViewCheckedIdentityAnonymous?.toggleSelection(false)
        }
    }

    /**
     * Name and picture are null when there is no self user.
     */
    private fun createDefaultUserIdentity(): ContributionIdentity {
        return ContributionIdentity(false, UserDataHolder.getSelfUser()?.name, UserDataHolder.getSelfUser()?.profilePicture)
    }

    private fun createDefaultAnonymousIdentity(): ContributionIdentity {
        // The !! throws when no self user is set. Non-premium users get a placeholder label
        // specific to the content type, premium users a generic one. Before inflation the binding
        // is null, so the label is null.
        return if (!UserDataHolder.getSelfUser()!!.premium) {
            var placeholder: String? = null

            when (identityContentType) {
                IdentyContentType.question -> placeholder = binding?.root?.context?.getString(R.string.identity_option_anonymous_no_premium_post)
                IdentyContentType.answer -> placeholder = binding?.root?.context?.getString(R.string.identity_option_anonymous_no_premium_comment)
            }

            ContributionIdentity(true, placeholder, "")
        } else {
            val placeholder = binding?.root?.context?.getString(R.string.identity_option_anonymous)
            ContributionIdentity(true, placeholder, "")
        }
    }
}
