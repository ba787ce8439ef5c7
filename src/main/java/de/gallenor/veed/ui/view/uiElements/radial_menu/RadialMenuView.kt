/*
 * Drives a floating action button that expands into a radial menu of creation buttons, animated by
 * one spring whose value runs from 100 (closed) to 0 (open). The host calls initialize once; it
 * binds the button actions for the current mode and, after layout, measures offsets that stack the
 * buttons onto the main button. update later switches the mode and the seasonal snowman from the
 * current content source. Each spring frame moves, scales and fades the buttons, recolours and
 * rotates the main button, and asks the listener to blur the background. Button taps check the
 * user's verification and terms acceptance before posting the chosen action string on the
 * EventBus.
 */
package de.gallenor.veed.ui.view.uiElements.radial_menu

import android.animation.ArgbEvaluator
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewRadialMenuBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.storage.LocalStorageUtilK
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

/**
 * Self-contained menu overlay; the host must call initialize before any button works, because
 * click handlers and start offsets are only set there.
 */
@SuppressLint("ClickableViewAccessibility")
class RadialMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflated without a parent and attached in init, so the layout's root becomes this
     * FrameLayout's only child.
     */
    val binding = ViewRadialMenuBinding.inflate(LayoutInflater.from(context))

    private var isOpen = false
    /**
     * Menu progress driven by the spring: 100 means fully closed, 0 fully open, and values past
     * either end occur while the underdamped spring overshoots.
     */
    private val floatValue = FloatValueHolder(100f)
    /**
     * Replaced on every toggle; the previous instance is cancelled first so two springs never
     * write the same value.
     */
    private var springAnimation: SpringAnimation? = null
    private var radialMenuListener: RadialMenuListener? = null
    /**
     * True from the start of a snowman fade-out until a later show request; the fade's end
     * callback only sets the views to GONE while this is still true.
     */
    private var snowManHiding = false
    /**
     * Posted after the info fade-out so the container leaves the layout only once it is
     * transparent; show requests remove it.
     */
    private val hideUploadActivationRunnable = Runnable {
        binding.uploadActivationContainer.visibility = View.GONE
    }

    /**
     * Translation offsets, measured once after layout, that put each button over the main button
     * in the closed state.
     */
    private var questionContainerPosition = Pair(0F, 0F)
    private var documentContainerPosition = Pair(0F, 0F)
    private var flashcardContainerPosition = Pair(0F, 0F)
    /**
     * Extra horizontal spread applied only when the menu is open; zero in FEED mode, 30dp in
     * DOCUMENT_DETAIL mode.
     */
    private var docDetailMargin = 0F

    private var radialMenuType = RadialMenuType.FEED

    /**
     * FEED shows three buttons; DOCUMENT_DETAIL hides the document button and relabels the
     * flashcard slot as markings.
     */
    enum class RadialMenuType {
        FEED, DOCUMENT_DETAIL
    }

    init {
        addView(binding.root)

        // Any touch on the backdrop closes the menu (a no-op when already closed). The touch is
        // consumed only while the backdrop is more than half opaque, so touches pass through to
        // the content below when the menu is closed.
        binding.backgroundContainer.setOnTouchListener { view, event ->
            toggleMenu(false)
            binding.backgroundContainer.alpha > 0.5f
        }

        binding.actionButton.setOnClickListener {
            performMainAction()
        }

        binding.snowManIcon.setOnClickListener { snowManAnimation() }

        // The info panel can only be toggled while the menu is open. visibility is set to VISIBLE
        // synchronously when showing, so the check below marks the panel as seen right after it is
        // shown; during the 500ms fade-out it is still VISIBLE, so a tap then hides it again.
        binding.aiBadge.setOnClickListener {
            if (isOpen) {
                toggleAiContentInfo(binding.uploadActivationContainer.visibility != VISIBLE)
                if (binding.uploadActivationContainer.visibility == VISIBLE) {
                    if (!LocalStorageUtilK.isUploaderActivationSeen(context)) {
                        LocalStorageUtilK.setUploaderActivationClosed(context)
                    }
                }
            }
        }

        binding.imageButtonClose.setOnClickListener {
            toggleAiContentInfo(false)
            if (!LocalStorageUtilK.isUploaderActivationSeen(context)) {
                LocalStorageUtilK.setUploaderActivationClosed(context)
            }
        }
    }

    /**
     * Mode is chosen by comparing the source's class path with one fixed fragment class; any other
     * path or a null source gives FEED. The snowman is rechecked on every call, but listeners and
     * labels are rebound only when the mode changes.
     */
    fun update(source: ContentSource?) {
        val newType = if (source?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment") {
            RadialMenuType.DOCUMENT_DETAIL
        } else {
            RadialMenuType.FEED
        }

        checkSnowManVisibility(source)

        if (newType == radialMenuType) return

        radialMenuType = newType
        initializeType(radialMenuType)
    }

    /**
     * A null source or any content type other than GENERAL hides the snowman regardless of month.
     */
    private fun checkSnowManVisibility(source: ContentSource?) {
        // check if current source contentType is GENERAL and if today is between 01.12. and 31.01.
        if (source?.contentType == FeedContentType.GENERAL && (Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER || Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY)) {
            // show snowman
            animateSnowManVisibility(true)
        } else {
            // hide snowman
            animateSnowManVisibility(false)
        }
    }

    /**
     * Bounces the snowman 50dp up and back (one reversed repeat, 250ms each way) and asks
     * subscribers to show snow flakes.
     */
    private fun snowManAnimation() {
        val oldTranslation = 0f
        val newTranslation = oldTranslation - Ui_Utils.convertDpToPixel(50f, context)
        val animation = ObjectAnimator.ofFloat(binding.snowManIcon, "translationY", oldTranslation, newTranslation).apply {
            duration = 250
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
        animation.start()
        EventBus.getDefault().post(MessageEvent("SHOW_SNOW_FLAKES"))
    }

    private fun animateSnowManVisibility(visibility: Boolean) {
        // Skips work when already visible and not fading out, or already GONE; a repeated hide
        // during a fade-out is not skipped and restarts the fade.
        if ((binding.snowManIcon.visibility ==  View.VISIBLE && visibility && !snowManHiding) || (binding.snowManIcon.visibility == View.GONE && !visibility)) return

        val targetAlpha = if (visibility) 1.0f else 0.0f
        val animationListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
            // A show requested after this hide clears snowManHiding, so a late end callback from
            // the hide does not set the views back to GONE.
            override fun onAnimationEnd(p0: Animator) {
                if (visibility) {
                    binding.snowManIcon.visibility = View.VISIBLE
                    binding.snowManSnow.visibility = View.VISIBLE
                } else if (snowManHiding) {
                    binding.snowManIcon.visibility = View.GONE
                    binding.snowManSnow.visibility = View.GONE
                }
            }
        }

        // Before fading in, alpha starts at 0 and the views are made VISIBLE so the fade is seen;
        // hiding keeps them VISIBLE until the fade ends.
        if (visibility) {
            snowManHiding = false
            binding.snowManIcon.alpha = 0f
            binding.snowManSnow.alpha = 0f
            binding.snowManIcon.visibility = View.VISIBLE
            binding.snowManSnow.visibility = View.VISIBLE
        }

        binding.snowManIcon.animate().alpha(targetAlpha).setDuration(250).start()
        binding.snowManSnow.animate().alpha(targetAlpha).setDuration(250)
            .setListener(animationListener).start()
        if (!visibility) snowManHiding = true
    }

    /**
     * Type is applied immediately, but positions are measured in a posted block because x and y
     * are only valid after the first layout pass.
     */
    fun initialize(radialMenuListener: RadialMenuListener, type: RadialMenuType) {
        this.radialMenuListener = radialMenuListener
        radialMenuType = type
        initializeType(type)

        binding.root.post {
            getStartPositions()
            setStartPositions()
        }
    }

    private fun initializeType(type: RadialMenuType) {
        when (type) {
            RadialMenuType.FEED -> {
                binding.documentButtonContainer.visibility = VISIBLE

                binding.flashcardText.text = context.getString(R.string.radial_menu_flashcards)
                binding.flashcardIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_new_flashcards
                    )
                )
                // In FEED mode all three handlers ignore taps while the document button is at most
                // half opaque, i.e. while the menu is mostly closed.
                binding.questionButtonContainer.setOnClickListener {
                    if (binding.documentButtonContainer.alpha <= 0.5f) return@setOnClickListener
                    performButtonAction("FAB_CREATE_QUESTION")
                }
                binding.documentButtonContainer.setOnClickListener {
                    if (binding.documentButtonContainer.alpha <= 0.5f) return@setOnClickListener
                    performButtonAction("FAB_UPLOAD_DOCUMENT")
                }
                binding.flashcardButtonContainer.setOnClickListener {
                    if (binding.documentButtonContainer.alpha <= 0.5f) return@setOnClickListener
                    performButtonAction("FAB_CHECK_CREATE_FLASH_CARDS")
                }

                docDetailMargin = 0F
            }

            RadialMenuType.DOCUMENT_DETAIL -> {
                // INVISIBLE rather than GONE keeps the document button's layout slot, so measured
                // positions of the other buttons stay the same in both modes.
                binding.documentButtonContainer.visibility = INVISIBLE

                binding.flashcardText.text = context.getString(R.string.radial_menu_markings)
                binding.flashcardIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_new_marking
                    )
                )
                binding.questionButtonContainer.setOnClickListener {
                    // Here taps are ignored only when the tapped button itself is fully
                    // transparent.
                    if (binding.questionButtonContainer.alpha == 0F) return@setOnClickListener
                    performButtonAction("FAB_CREATE_DOC_QUESTION")
                }
                binding.flashcardButtonContainer.setOnClickListener {
                    if (binding.flashcardButtonContainer.alpha == 0F) return@setOnClickListener
                    performButtonAction("FAB_CREATE_QUESTION_MARKING")
                }

                // Question shifts right and flashcard left by this amount when open, widening the
                // gap left by the hidden document button.
                docDetailMargin = Ui_Utils.convertDpToPixel(30F, context)
            }
        }
    }

    /**
     * On the group feed the main button skips the menu and goes straight to question creation;
     * everywhere else it opens or closes the menu.
     */
    private fun performMainAction() {
        val firebaseBundle = Bundle()
        AppController.getInstance().logFirebaseEvent(context, "add_nav", firebaseBundle)

        // => GROUP_FEED
        val source = NavigationStack.getFirstItem()
        if (source?.first == Navigation.Destination.GROUP_FEED) {
            performButtonAction("FAB_CREATE_QUESTION")
            return
        }

        toggleMenu(!isOpen)
    }

    /**
     * Fetches the current user first; if that fetch fails nothing happens and the menu stays as it
     * is.
     */
    fun performButtonAction(action: String) {
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(user: User) {
                perform(action, user)
            }

            override fun onError(e: Throwable) {}
        })
    }

    private fun resendEmail() {
        ApiClientOAuth.getInstance().resendVerificationEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    val activity = context as ExtendedAppCompatActivity?
                    activity?.showSnackBar(context!!.resources.getString(R.string.verify_email_resend_toast), Snackbar.LENGTH_SHORT)
                }

                override fun onError(e: Throwable) {
                    val activity = context as ExtendedAppCompatActivity?
                    activity?.showSnackBar(context!!.resources.getString(R.string.verify_email_resend_error_toast), Snackbar.LENGTH_SHORT)
                }

                override fun onComplete() {}
            })
    }

    /**
     * The action is posted only when the user is verified and has accepted the terms for their
     * user id. Otherwise an unverified user gets a snackbar offering to resend the verification
     * email, and a verified user without accepted terms gets the terms sheet.
     */
    private fun perform(destination: String, user: User) {
        if (user.isVerified && LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(user.userId)) {
            toggleMenu(false)

            EventBus.getDefault().post(MessageEvent(destination))
        } else {
            if (!user.isVerified) {
                // Unknown destinations fall through to an empty snackbar message.
                val message = when (destination) {
                    "FAB_CREATE_QUESTION" -> context.getString(R.string.verify_user_qa_block)
                    "FAB_CREATE_DOC_QUESTION" -> context.getString(R.string.verify_user_qa_block)
                    "FAB_CREATE_QUESTION_MARKING" -> context.getString(R.string.verify_user_qa_block)
                    "FAB_CREATE_FLASH_CARDS" -> context.getString(R.string.verify_user_flashcard_block)
                    "FAB_CHECK_CREATE_FLASH_CARDS" -> context.getString(R.string.verify_user_flashcard_block)
                    "FAB_UPLOAD_DOCUMENT" -> context.getString(R.string.verify_user_upload_block)
                    else -> ""
                }

                (context as ExtendedAppCompatActivity).showSnackBarWithAction(
                    message,
                    { resendEmail() },
                    context.getString(R.string.gc_verify_resend),
                    null
                )
            } else if (!LocalStorageUtil.getInstance()
                    .areTermsAndConditionsAccepted(user.userId)
            ) {
                (context as ExtendedAppCompatActivity).showTermsAndConditionsBottomSheet(object :
                    SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(termsAndConditionsAccepted: Boolean) {
                        if (termsAndConditionsAccepted) {
                            // Re-enters perform, which checks verification and terms again before
                            // closing the menu and posting the action.
                            perform(destination, user)

                            if (destination == "FAB_UPLOAD_DOCUMENT") {
                                val firebaseBundle = Bundle()
                                AppController.getInstance()
                                    .logFirebaseEvent(context, "add_document", firebaseBundle)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
            }
        }
    }

    /**
     * Opening springs the value toward 0, closing toward 100; stiffness 250 and damping 0.45 give
     * a visible overshoot. isOpen is set to the target before the spring runs, so repeated calls
     * with the same target return early even mid-animation.
     */
    private fun toggleMenu(open: Boolean) {
        if (open == isOpen) return

        springAnimation?.run {
            if (isRunning) cancel()
        }

        springAnimation = SpringAnimation(floatValue)

        if (open) {
            springAnimation?.spring = SpringForce(0F)
        } else {
            springAnimation?.spring = SpringForce(100F)
        }

        springAnimation?.spring?.stiffness = 250F
        springAnimation?.spring?.dampingRatio = 0.45F

        // Cancelling this spring on a later toggle reports canceled=true, so the listener is told
        // the menu closed only when a close animation actually finishes.
        springAnimation?.addEndListener { _, canceled, _, _ ->
            if (!canceled && !open) {
                radialMenuListener?.closeRadialMenu()
            }
        }

        springAnimation?.addUpdateListener { _, value, _ ->
            setContainerValues(
                binding.documentButtonContainer,
                documentContainerPosition,
                value,
                0F
            )
            setContainerValues(
                binding.questionButtonContainer,
                questionContainerPosition,
                value,
                docDetailMargin
            )
            // diff between flashcard and doc to be same as between doc and question
            setContainerValues(
                binding.flashcardButtonContainer,
                flashcardContainerPosition,
                value,
                -1 * docDetailMargin
            )

            // Blur switches on as soon as the menu is more than halfway open.
            radialMenuListener?.blurRadialBackground(value < 50F)

            // snowman diff
            binding.snowManIcon.setAlpha(Ui_Utils.smoothstep(0f, 1f, value / 100f))

            // button icon rotation
            val rotation = (100f - value ) / 100f
            // rotation is 0 when closed and 1 when open, so the icon turns up to 45 degrees and
            // the backdrop fades in together with it.
            binding.actionButtonIcon.rotation = (45 * rotation)
            binding.backgroundContainer.alpha = Ui_Utils.smoothstep(0f, 1f, rotation)

            // change colors of big button
            val colorChange = Ui_Utils.smoothstep(0f, 1f, rotation)
            // The background goes from blue_600 when closed to white when open, while the icon
            // goes from white to blue_600, swapping the two colours.
            val newBgColor: Int = ArgbEvaluator().evaluate(colorChange, ContextCompat.getColor(context, R.color.blue_600), ContextCompat.getColor(context, android.R.color.white)) as Int
            val newIconColor: Int = ArgbEvaluator().evaluate(colorChange, ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.blue_600)) as Int

            binding.actionButtonBackground.imageTintList = ColorStateList.valueOf(newBgColor)
            binding.actionButtonIcon.imageTintList = ColorStateList.valueOf(newIconColor)
        }

        isOpen = open
        springAnimation?.start()

        // Only FEED mode shows the AI badge and its info panel; opening shows the panel until the
        // user has closed it once, closing always hides it.
        if (radialMenuType == RadialMenuType.FEED) {
            binding.aiBadge.visibility = View.VISIBLE

            if (!open) {
                toggleAiContentInfo(false)
                return
            }

            if (!LocalStorageUtilK.isUploaderActivationSeen(context)) {
                toggleAiContentInfo(true)
            } else {
                binding.uploadActivationContainer.visibility = View.GONE
            }

        } else {
            binding.uploadActivationContainer.visibility = View.GONE
        }
    }

    /**
     * Interpolates linearly between the closed offset at value 100 and the margin at value 0.
     * Example: offset x -200px, margin 30px, value 50 gives -100 + 15 = -85px. The y offset is
     * scaled by value/100 alone.
     */
    private fun setContainerValues(
        view: View,
        initPosition: Pair<Float, Float>,
        value: Float,
        margin: Float
    ) {
        // value between 100 and 0
        // depending on position now set up translation
        view.translationX = initPosition.first * value / 100f + margin * (100 - value) / 100f
        view.translationY = initPosition.second * value / 100f

        // Scale input is (130 - value)/100: 0.3 when closed and 1.0 at value 30, so buttons reach
        // full size before the spring reaches 0.
        val valueTranslate = (100 - value + 30) / 100f
        // custom smoothstep
        view.scaleX = Ui_Utils.smoothstep(0f, 1f, valueTranslate)
        view.scaleY = Ui_Utils.smoothstep(0f, 1f, valueTranslate)
        // Alpha input is (110 - value)/100, 0.1 when closed, so buttons become visible as the
        // spring leaves 100.
        view.alpha = Ui_Utils.smoothstep(0f, 1f, (100 - value + 10) / 100f)
    }

    private fun getStartPositions() {
        val paddingDoc = Ui_Utils.convertDpToPixel(6F, context)
        val paddingQ = Ui_Utils.convertDpToPixel(4F, context)

        // Offsets are the main button's position minus each container's, shrunk by small paddings,
        // so at value 100 each button sits just inside the main button.
        questionContainerPosition = Pair(
            binding.actionButton.x - binding.questionButtonContainer.x - paddingDoc,
            binding.actionButton.y - binding.questionButtonContainer.y - paddingQ
        )
        documentContainerPosition = Pair(
            0F,
            binding.actionButton.y - binding.documentButtonContainer.y - paddingQ
        )
        // Uses the question container's coordinates, so the flashcard x offset is the negation of
        // the question x offset and both share the same y offset.
        flashcardContainerPosition = Pair(
            binding.questionButtonContainer.x - binding.actionButton.x + paddingDoc,
            binding.actionButton.y - binding.questionButtonContainer.y - paddingQ
        )
    }

    /**
     * Applies the closed-state offsets directly, matching setContainerValues at value 100 for
     * translation; the document button only moves vertically.
     */
    private fun setStartPositions() {
        binding.documentButtonContainer.translationY = documentContainerPosition.second
        binding.questionButtonContainer.translationX = questionContainerPosition.first
        binding.questionButtonContainer.translationY = questionContainerPosition.second
        binding.flashcardButtonContainer.translationX = flashcardContainerPosition.first
        binding.flashcardButtonContainer.translationY = flashcardContainerPosition.second
    }

    private fun toggleAiContentInfo(show: Boolean) {
        if (show) {
            // Cancels a pending hide so a panel shown again during its fade-out is not set to GONE
            // afterwards.
            binding.uploadActivationContainer.removeCallbacks(hideUploadActivationRunnable)
            binding.uploadActivationContainer.animate()
                .alpha(1f)
                .setDuration(500)
                .setStartDelay(150)
                .start()
            binding.uploadActivationContainer.visibility = View.VISIBLE
        } else {
            binding.uploadActivationContainer.animate()
                .alpha(0f)
                .setDuration(350)
                .start()
            // The 500ms delay exceeds the 350ms fade, so GONE is applied after the panel is
            // already transparent.
            binding.uploadActivationContainer.postDelayed(hideUploadActivationRunnable, 500)
        }
    }

    /**
     * closeRadialMenu fires only after a close spring completes uninterrupted;
     * blurRadialBackground fires on every spring frame.
     */
    interface RadialMenuListener {
        fun closeRadialMenu()
        fun blurRadialBackground(blur: Boolean)
    }
}
