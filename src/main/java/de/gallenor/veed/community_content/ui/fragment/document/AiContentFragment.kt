/*
 * Drives the panel shown for a document's AI summary or flashcards. It switches between a premium
 * upsell, a generate button, a generating/progress view and an error view. The parent
 * DocumentDetailFragment passes an AiContentStatus to setContentStatus, which routes each status
 * to one private setter. Each setter toggles the visibility of the bound scroll views, either
 * instantly or by cross-fading them through fadeSections. Click handlers read the parent's
 * document and generation state, send tracking events, open subscription sheets or ask the parent
 * to start generation.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentAiContentBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.document.StudyMaterialAIContent.AiContentStatus
import de.gallenor.veed.entities.document.StudyMaterialAIContent.GenerateAiContentState
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity

class AiContentFragment : Fragment() {

    enum class ContentType {
        SUMMARY,
        FLASHCARDS,
    }

    /**
     * Selects the button text and tracking labels; when null, setOpenContent falls back to the
     * summary text and setNotPremiumContent sends no premium tracking event.
     */
    var type: ContentType? = null

    /**
     * Created in onCreateView and never cleared here; view updates go through null-safe access, so
     * they are skipped while it is still null.
     */
    var binding: FragmentAiContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates with the fragment's own layoutInflater and without attaching to the container,
        // which stays unused.
        binding = FragmentAiContentBinding.inflate(layoutInflater)
        return binding!!.root
    }

    /**
     * Statuses are ignored unless this fragment is hosted inside a DocumentDetailFragment;
     * NO_AI_CONTENT and CREATED leave the panel exactly as it is.
     */
    fun setContentStatus(premiumContentStatus: AiContentStatus) {
        if (parentFragment is DocumentDetailFragment) {
            when (premiumContentStatus) {
                AiContentStatus.NOT_PREMIUM -> setNotPremiumContent()
                AiContentStatus.OPEN -> setOpenContent()
                AiContentStatus.GENERATING -> setGeneratingContent()
                AiContentStatus.ERROR -> setErrorCreatingContent()
                AiContentStatus.NO_AI_CONTENT, AiContentStatus.CREATED -> {}
            }
        }
    }

    private fun setGeneratingContent() {
        // Cross-fades only when the premium panel is currently showing, e.g. after setOpenContent;
        // otherwise the generate view replaces it instantly with no animation.
        if (binding?.premiumGenerateScrollView != null && binding?.premiumGenerateScrollView!!.visibility == View.VISIBLE) {
            fadeSections(
                binding?.generateScrollView,
                binding?.premiumGenerateScrollView
            )
        } else {
            binding?.premiumGenerateScrollView?.visibility = View.GONE
            binding?.generateScrollView?.visibility = View.VISIBLE
        }

        // Progress is indeterminate by default here; only the PENDING branch below switches it to
        // determinate.
        binding?.progress?.isIndeterminate = true

        val documentDetailFragment = parentFragment as? DocumentDetailFragment

        // set states
        val studyListId = documentDetailFragment?.document?.studyListId
        // A missing parent or document yields a null id, which shows the button in its "add to
        // study list" form.
        setStudyListState(studyListId)

        // When the parent's state is null, or is NONE (early return), no state styling, transition
        // or click listeners are applied.
        val state = (parentFragment as? DocumentDetailFragment)?.aiGenerateAiContentState
        if (state != null) {
            when (state) {
                GenerateAiContentState.NONE -> return
                GenerateAiContentState.INIT -> {
                    binding?.generateDelayedContainer?.visibility = View.GONE
                    // INIT hides the delayed-info container and keeps the animation running,
                    // REFRESH shows that container and puts the refresh button into loading,
                    // PENDING pauses the animation and stops both spinners.
                    binding?.lottieView?.playAnimation()
                    binding?.progress?.isIndeterminate = true
                }

                GenerateAiContentState.REFRESH -> {
                    binding?.generateDelayedContainer?.visibility = View.VISIBLE
                    binding?.lottieView?.playAnimation()
                    binding?.progress?.isIndeterminate = true
                    binding?.refreshButton?.setLoading(true)
                }

                GenerateAiContentState.PENDING -> {
                    binding?.generateDelayedContainer?.visibility = View.VISIBLE
                    binding?.lottieView?.pauseAnimation()
                    binding?.progress?.isIndeterminate = false
                    binding?.refreshButton?.setLoading(false)
                }
            }
            // Runs a 300 ms AutoTransition rooted at generatingContainer.
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setDuration(300)
            TransitionManager.beginDelayedTransition(if (binding != null) binding!!.generatingContainer else null, transitionSet)

            // Asks the parent to generate again, tagged as REFRESH rather than INIT.
            binding?.refreshButton?.setOnClickListener { v: View? ->
                (parentFragment as? DocumentDetailFragment)?.generateAiContent(
                    GenerateAiContentState.REFRESH
                )
            }

            binding?.studyListButton?.setOnClickListener { v ->
                val activity = activity as? FeedContentActivity
                // Does nothing unless the host activity is a FeedContentActivity; otherwise it
                // simulates a tap on the bottom bar's study list view.
                activity?.bottomBarView?.customStudyListView?.callOnClick()
            }
        }
    }

    /**
     * Animates a value from 0 to 1 over 350 ms: the shown section's alpha follows the value, while
     * the hidden and highlighted sections get one minus it, so at 0.4 they sit at 0.4 and 0.6. The
     * hidden sections keep their layout space until the end, when they become GONE.
     */
    private fun fadeSections(
        sectionToShow: View?,
        sectionToHide: View?,
        sectionToHighlight: View? = null
    ) {
        val mainAnimator = ValueAnimator.ofFloat(0f, 1f)

        mainAnimator.addUpdateListener { animation: ValueAnimator ->
            val alpha = animation.animatedValue as Float
            sectionToShow?.alpha = alpha
            sectionToHide?.alpha = 1f - alpha
            sectionToHighlight?.alpha = 1f - alpha
        }
        // Handles only the start: the incoming section is made visible at alpha 0 so it does not
        // flash at full opacity before the first update.
        mainAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                sectionToShow?.alpha = 0f
                sectionToShow?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Handles only the end; a cancelled animation leaves the hidden sections visible at
        // whatever alpha they reached.
        mainAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                sectionToHide?.visibility = View.GONE
                sectionToHighlight?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        mainAnimator.setDuration(350)
        mainAnimator.start()
    }

    /**
     * Shows the premium panel instantly in its unlocked form, with the action button shown and the
     * subscription button and premium text hidden.
     */
    private fun setOpenContent() {
        binding?.generateScrollView?.visibility = View.GONE
        binding?.premiumGenerateScrollView?.visibility = View.VISIBLE

        binding?.premiumSubscriptionButton?.visibility = View.GONE
        binding?.actionButton?.visibility = View.VISIBLE
        binding?.premiumText?.visibility = View.GONE

        val text = if (type == ContentType.FLASHCARDS) getString(R.string.ai_content_generate_flashcards)
        else getString(R.string.ai_content_generate_summary)
        binding?.actionButton?.setButtonText(text)

        binding?.actionButton?.setOnClickListener {
            // Stays -1 when there is no parent document and is still sent to tracking as the
            // string "-1".
            var documentId = -1
            val documentDetailFragment = parentFragment as? DocumentDetailFragment
            val document = documentDetailFragment?.document
            if (document != null) {
                documentId = document.id
            }

            // The tracking event name depends on type; a null type is tracked as a summary click.
            if (type == ContentType.FLASHCARDS) {
                ApiClientDataLake.getInstance().trackGenerateAiButton(
                    "generate_ai_flashcard_click", documentId.toString()
                )
            } else {
                ApiClientDataLake.getInstance().trackGenerateAiButton(
                    "generate_ai_summary_click", documentId.toString()
                )
            }

            (parentFragment as? DocumentDetailFragment)?.generateAiContent(
                GenerateAiContentState.INIT
            )
        }
    }

    private fun setErrorCreatingContent() {
        // Fades only while the error view is GONE, so repeated ERROR statuses do not restart the
        // animation; both the generate and premium panels fade out together.
        if (binding?.errorScrollView != null && binding?.errorScrollView!!.visibility == View.GONE) {
            fadeSections(
                binding?.errorScrollView,
                binding?.generateScrollView,
                binding?.premiumGenerateScrollView
            )
        }
    }

    /**
     * Shows the premium panel instantly, but unlike setOpenContent it leaves the visibility of the
     * subscription button, action button and premium text untouched.
     */
    private fun setNotPremiumContent() {
        binding?.generateScrollView?.visibility = View.GONE
        binding?.premiumGenerateScrollView?.visibility = View.VISIBLE

        binding?.premiumSubscriptionButton?.setOnClickListener {
            val user = UserDataHolder.getSelfUser()
            // Users with in-app purchase not allowed get the teaser sheet; allowed users and a
            // null user get the full subscription sheet.
            if (user != null && !user.isAndroidIAPAllowed) {
                // show teaser bottom sheet
                val shopSubscriptionTeaserBottomSheet =
                    SubscriptionShopTeaserBottomSheetProvider.createInstance()
                // A provider may return null, in which case no sheet is shown but tracking below
                // still runs. The context cast throws if the fragment is detached.
                if (shopSubscriptionTeaserBottomSheet != null) {
                    shopSubscriptionTeaserBottomSheet.show(
                        (context as BackStackActivity?)!!.supportFragmentManager,
                        "teaser"
                    )
                }
            } else {
                // show subscription bottom sheet
                val shopSubscriptionBottomSheet =
                    SubscriptionShopBottomSheetProvider.createInstance()
                if (shopSubscriptionBottomSheet != null) {
                    shopSubscriptionBottomSheet.show(
                        (context as BackStackActivity?)!!.supportFragmentManager,
                        "subscription"
                    )
                }
            }
            var documentId = -1
            val documentDetailFragment = parentFragment as? DocumentDetailFragment
            val document = documentDetailFragment?.document
            if (document != null) {
                documentId = document.id
            }

            // Tracking is sent only with a real document id and a known type; a null type sends
            // nothing.
            if (documentId != -1) {
                when (type) {
                    ContentType.SUMMARY -> ApiClientDataLake.getInstance().trackGoPremiumButton(
                        "document_ai_button_click", "summary", documentId
                    )

                    ContentType.FLASHCARDS -> ApiClientDataLake.getInstance().trackGoPremiumButton(
                        "document_ai_button_click", "flashcards", documentId
                    )

                    null -> {}
                }
            }
        }
    }

    /**
     * Restyles the study list button: a null id gives the blue "add" text, outlined icon and
     * stroke, and any id gives the green "added" text, filled icon and stroke. It calls
     * requireContext and getString, so the fragment must be attached.
     */
    fun setStudyListState(studyListId: Int?) {
        if (studyListId == null) {
            // document not in study list
            binding?.studyListButton?.setButtonText(getString(R.string.ai_content_add_studylist))
            binding?.studyListButton?.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    de.gallenor.veed.R.color.blue_600
                )
            )
            binding?.studyListButton?.setButtonIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    de.gallenor.veed.R.drawable.ic_new_study_list_outlined
                )
            )
            binding?.studyListButton?.setTextAndIconColor(de.gallenor.veed.R.color.blue_600)
        } else {
            // document is in study list
            binding?.studyListButton?.setButtonText(getString(R.string.ai_content_added_studylist))
            binding?.studyListButton?.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    de.gallenor.veed.R.color.green_600
                )
            )
            binding?.studyListButton?.setButtonIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    de.gallenor.veed.R.drawable.ic_new_study_list_filled
                )
            )
            binding?.studyListButton?.setTextAndIconColor(de.gallenor.veed.R.color.green_600)
        }
    }
}
