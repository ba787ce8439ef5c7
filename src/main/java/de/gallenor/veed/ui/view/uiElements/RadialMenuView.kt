/*
 * Turns a floating action button into a radial menu of up to three buttons. One spring-driven
 * value moves everything: it runs from 0 (open) to 100 (closed) and sets position, scale, alpha
 * and tint on each frame. initialize must run first. It stores the listener, configures the
 * buttons for the menu type and, after layout, measures offsets that tuck each button behind the
 * main button. update switches the type as content changes and shows or hides a seasonal snowman
 * icon. A menu-button tap fetches the user and checks preview mode, verification and terms
 * acceptance. It then either posts the action string as a MessageEvent on the default EventBus or
 * explains the block.
 */
package de.gallenor.veed.ui.view.uiElements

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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewRadialMenuBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

@SuppressLint("ClickableViewAccessibility")
class RadialMenuView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Chosen by update from the content source. DOCUMENT_DETAIL hides the document button and
     * turns the flashcard button into a markings button.
     */
    enum class RadialMenuType {FEED, DOCUMENT_DETAIL}

    private lateinit var binding: ViewRadialMenuBinding
    /**
     * Set to the target state at the start of each toggleMenu, not when the spring settles, so
     * repeated requests for the same state are ignored.
     */
    private var isOpen = false
    /**
     * Replaced on every toggleMenu. A running spring is cancelled first, so only one drives the
     * views at a time.
     */
    private var springAnimation: SpringAnimation? = null
    /**
     * Starts at 100 so the menu begins closed. Each new spring reads this same holder, so a
     * reversal mid-flight continues from the current value instead of jumping.
     */
    private val floatValue = FloatValueHolder(100f)
    private var radialMenuListener: RadialMenuListener? = null
    /**
     * Pixel offsets from each container's laid-out position to its collapsed spot behind the
     * action button. They stay zero until getStartPositions runs after layout.
     */
    private var questionContainerPosition = Pair(0f, 0f)
    private var documentContainerPosition = Pair(0f, 0f)
    private var flashcardContainerPosition = Pair(0f, 0f)
    private var radialMenuType = RadialMenuType.FEED
    /**
     * Extra horizontal offset at the fully open pose. It is 30dp in DOCUMENT_DETAIL, pushing the
     * question button right and the markings button left, and 0 in FEED.
     */
    private var docDetailMargin = 0f
    /**
     * True while a fade-out is requested. A later show request clears it, so a stale fade-out end
     * callback does not hide the views.
     */
    private var snowManHiding = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_radial_menu, this, true)
        binding = ViewRadialMenuBinding.bind(view)
        // touches are only consumed while the background overlay is mostly visible
        binding.backgroundContainer.setOnTouchListener { _, _ ->
            toggleMenu(false)
            // toggleMenu(false) returns at once when the menu is already closed, so touches then
            // only pass through.
            binding.backgroundContainer.alpha > 0.5f
        }

        binding.actionButton.setOnClickListener {
            performMainAction()
        }
        binding.snowManIcon.setOnClickListener {
            snowManAnimation()
        }
    }

    fun update(contentSource: ContentSource?) {
        // Only an exact match on this class path selects DOCUMENT_DETAIL; a null source falls to
        // FEED.
        val newMenuType = if (contentSource?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment") RadialMenuType.DOCUMENT_DETAIL else RadialMenuType.FEED
        // Runs before the early return, so snowman visibility is refreshed on every update, even
        // when the type is unchanged.
        checkSnowManVisibility(contentSource)
        if(newMenuType == radialMenuType) {
            return
        }
        radialMenuType = newMenuType
        initializeType(radialMenuType)
    }

    private fun checkSnowManVisibility(contentSource: ContentSource?) {
        // Uses the device calendar, so the snowman shows only for GENERAL content in December or
        // January.
        if(contentSource?.contentType == FeedContentType.GENERAL && (Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER || Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY)) {
            animateSnowManVisibility(true)
        } else {
            animateSnowManVisibility(false)
        }
    }

    private fun snowManAnimation() {
        // Jumps 50dp up and back. One REVERSE repeat of 250ms gives 500ms in total, and the
        // snowflake event is posted as the jump starts.
        val animation = ObjectAnimator.ofFloat(binding.snowManIcon, "translationY", 0f, -Ui_Utils.convertDpToPixel(50f, context))
        animation.duration = 250
        animation.repeatCount = 1
        animation.repeatMode = ObjectAnimator.REVERSE
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.start()
        EventBus.getDefault().post(MessageEvent("SHOW_SNOW_FLAKES"))
    }

    private fun animateSnowManVisibility(visible: Boolean) {
        // A show request is skipped only if the icon is visible and not fading out. During a
        // fade-out, it restarts the fade-in.
        if(binding.snowManIcon.visibility == View.VISIBLE && visible && !snowManHiding) {
            return
        }

        // Nothing to hide once the icon is GONE. An INVISIBLE icon still goes through the
        // fade-out.
        if(binding.snowManIcon.visibility == View.GONE && !visible) {
            return
        }

        snowManHiding = !visible
        val alphaValue = if (visible) 1f else 0f
        val listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }
            // Visibility changes wait for the fade to end. Hiding happens only if no show request
            // has reset snowManHiding meanwhile.
            override fun onAnimationEnd(animator: Animator) {
                if(visible) {
                    binding.snowManIcon.visibility = View.VISIBLE
                    binding.snowManSnow.visibility = View.VISIBLE
                } else if(snowManHiding) {
                    binding.snowManIcon.visibility = View.GONE
                    binding.snowManSnow.visibility = View.GONE
                }
            }
            override fun onAnimationCancel(animator: Animator) {

            }
            override fun onAnimationRepeat(animator: Animator) {

            }
        }


        // Starts a fade-in from fully transparent views that are already visible, so the alpha
        // change can be seen.
        if(visible) {
            binding.snowManIcon.alpha = 0f
            binding.snowManSnow.alpha = 0f
            binding.snowManIcon.visibility = View.VISIBLE
            binding.snowManSnow.visibility = View.VISIBLE
        }

        binding.snowManIcon.animate()
            .alpha(alphaValue)
            .setDuration(250)
            .start()

        // Only the snow view carries the listener. Both fades last 250ms, and its end handler
        // updates both views.
        binding.snowManSnow.animate()
            .alpha(alphaValue)
            .setDuration(250)
            .setListener(listener)
            .start()

    }

    /**
     * The post defers measurement until after layout, when the buttons' x and y hold real
     * positions. Calling it again re-measures.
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

    /**
     * Re-sets the click listeners on each type switch. Every handler ignores taps while its
     * container's alpha is 0, which is the collapsed state.
     */
    private fun initializeType(type: RadialMenuType) {
        when (type) {
            RadialMenuType.FEED -> {
                binding.documentButtonContainer.visibility = View.VISIBLE
                binding.flashcardText.text = context.getString(R.string.radial_menu_flashcards)
                binding.flashcardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_flashcards))
                binding.questionButtonContainer.setOnClickListener {
                    if(binding.questionButtonContainer.alpha != 0f) {
                        performButtonAction("FAB_CREATE_QUESTION")
                    }
                }
                binding.documentButtonContainer.setOnClickListener {
                    if(binding.documentButtonContainer.alpha != 0f) {
                        performButtonAction("FAB_UPLOAD_DOCUMENT")
                    }
                }
                binding.flashcardButtonContainer.setOnClickListener {
                    if(binding.flashcardButtonContainer.alpha != 0f) {
                        performButtonAction("FAB_CHECK_CREATE_FLASH_CARDS")
                    }
                }
                // No horizontal spread in FEED; the open pose equals the laid-out positions.
                docDetailMargin = 0f
            }
            RadialMenuType.DOCUMENT_DETAIL -> {
                binding.documentButtonContainer.visibility = View.INVISIBLE
                binding.flashcardText.text = context.getString(R.string.radial_menu_markings)
                binding.flashcardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_marking))
                binding.questionButtonContainer.setOnClickListener {
                    if(binding.questionButtonContainer.alpha != 0f) {
                        performButtonAction("FAB_CREATE_DOC_QUESTION")
                    }
                }
                binding.flashcardButtonContainer.setOnClickListener {
                    if(binding.flashcardButtonContainer.alpha != 0f) {
                        performButtonAction("FAB_CREATE_QUESTION_MARKING")
                    }
                }
                // Converted to pixels here, then used with opposite signs for the question and
                // markings containers in toggleMenu.
                docDetailMargin = Ui_Utils.convertDpToPixel(30f, context)
            }
        }
    }

    private fun performMainAction() {

        val firebaseParams = Bundle()
        // Logs an analytics event with an empty bundle on every main-button tap.
        AppController.getInstance().logFirebaseEvent(context, "add_nav", firebaseParams)

        // When the newest navigation entry is GROUP_FEED, the button creates a question directly
        // and the menu never opens.
        val lastDestination = NavigationStack.getFirstItem()
        if(lastDestination?.first == Navigation.Destination.GROUP_FEED) {
            performButtonAction("FAB_CREATE_QUESTION")
        } else {
            toggleMenu(!isOpen)
        }
    }

    private fun performButtonAction(action: String) {
        // The action runs only after the user is delivered. On error nothing happens, and the menu
        // stays as it was.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(user: User) {
                perform(action, user)
            }

            override fun onError(e: Throwable) {
            }

        })
    }

    private fun perform(action: String, user: User) {
        // The action is posted only if all three gates pass. Otherwise the branches below explain
        // the first failing gate, in order: preview app, unverified user, terms not accepted.
        if(!UserDataHolder.isPreviewApp() && user.isVerified && LocalStorageUtil.getInstance()
                .areTermsAndConditionsAccepted(user.userId)) {
            toggleMenu(false)
            EventBus.getDefault().post(MessageEvent(action))
        } else {
            if(UserDataHolder.isPreviewApp()) {
                // Actions not listed here map to an empty string, which is passed to the snackbar
                // as is.
                val toastString = when (action) {
                    "FAB_CREATE_QUESTION" -> context.getString(R.string.complete_profile_qa_block)
                    "FAB_CREATE_QUESTION_MARKING" -> context.getString(R.string.complete_profile_qa_block)
                    "FAB_UPLOAD_DOCUMENT" -> context.getString(R.string.complete_profile_upload_block)
                    "FAB_CHECK_CREATE_FLASH_CARDS" -> context.getString(R.string.complete_profile_flashcard_block)
                    "FAB_CREATE_FLASH_CARDS" -> context.getString(R.string.complete_profile_flashcard_block)
                    else -> ""
                }
                (context as ExtendedAppCompatActivity).showSnackBar(toastString, 0)
            } else if(!user.isVerified) {
                val toastString = when (action) {
                    "FAB_CREATE_QUESTION" -> context.getString(R.string.verify_user_qa_block)
                    "FAB_CREATE_QUESTION_MARKING" -> context.getString(R.string.verify_user_qa_block)
                    "FAB_UPLOAD_DOCUMENT" -> context.getString(R.string.verify_user_upload_block)
                    "FAB_CHECK_CREATE_FLASH_CARDS" -> context.getString(R.string.verify_user_flashcard_block)
                    "FAB_CREATE_FLASH_CARDS" -> context.getString(R.string.verify_user_flashcard_block)
                    else -> ""
                }
                (context as ExtendedAppCompatActivity).showSnackBar(toastString, 0)
            } else if(!LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(user.userId)) {
                // If the sheet reports acceptance, perform re-runs with the same user and repeats
                // all checks before posting. A refusal does nothing.
                val responseObserver = object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(termsAccepted: Boolean) {
                        if(termsAccepted) {
                            perform(action, user)
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                }
                (context as ExtendedAppCompatActivity).showTermsAndConditionsBottomSheet(responseObserver)
            }
        }
    }

    private fun toggleMenu(open: Boolean) {

        // Guards against restarting a spring toward the state already targeted, for example on
        // each background touch while closed.
        if(open == isOpen) {
            return
        }

        if(springAnimation?.isRunning == true) {
            springAnimation?.cancel()
        }

        springAnimation = SpringAnimation(floatValue)

        // spring value runs from 0 (open) to 100 (closed)
        if(open) {
            springAnimation?.spring = SpringForce(0f)
        } else {
            springAnimation?.spring = SpringForce(100f)
        }

        // A damping ratio below 1 lets the value overshoot past 0 or 100 before it settles. For
        // example, a value of -10 rotates the icon by (110/100)×45 = 49.5°.
        springAnimation
            ?.spring
            ?.setStiffness(250f)
        springAnimation
            ?.spring
            ?.setDampingRatio(0.45f)
        // Fires only after an uncancelled close. A close interrupted by reopening does not notify
        // the listener.
        springAnimation?.addEndListener { animation, canceled, value, velocity ->
            if(!canceled) {
                if(!open) {
                    radialMenuListener?.closeRadialMenu()
                }
            }
        }
        // Runs every frame. Document, question and flashcard containers get 0, +margin and -margin
        // spreads.
        springAnimation?.addUpdateListener { animation, value, velocity ->
            setContainerValues(binding.documentButtonContainer, documentContainerPosition, value, 0f)
            setContainerValues(binding.questionButtonContainer, questionContainerPosition, value, docDetailMargin)
            setContainerValues(binding.flashcardButtonContainer, flashcardContainerPosition, value, -docDetailMargin)

            // Blur switches on once the value passes halfway toward open (below 50).
            radialMenuListener?.blurRadialBackground(value < 50f)

            binding.snowManIcon.alpha = (Ui_Utils.smoothstep(0f, 1f, value / 100f))
            // Rotation is 0° when closed (100) and 45° when open (0).
            binding.actionButtonIcon.rotation = ((100f - value) / 100f) * 45f
            binding.backgroundContainer.alpha = Ui_Utils.smoothstep(0f, 1f, (100 - value) / 100)

            // Drives both tints with one fraction. Growing from 0 to 1, it shifts the background
            // from primary to white and the icon from white to primary, swapping their colors.
            val fraction = Ui_Utils.smoothstep(0f , 1f,(100 - value) / 100).toFloat()
            val argbEvaluator = ArgbEvaluator()
            val intermediateColor = argbEvaluator.evaluate(
                fraction,
                ContextCompat.getColor(context, R.color.primary),
                ContextCompat.getColor(context, android.R.color.white)
            )
            val intermediateColor2 = argbEvaluator.evaluate(
                fraction,
                ContextCompat.getColor(context, android.R.color.white),
                ContextCompat.getColor(context, R.color.primary)
            )
            // ArgbEvaluator.evaluate returns Any, hence the casts to Int.
            binding.actionButtonBackground.imageTintList = ColorStateList.valueOf(intermediateColor as Int)
            binding.actionButtonIcon.imageTintList = ColorStateList.valueOf(intermediateColor2 as Int)
        }

        // Set before the spring starts, so a tap during the animation reverses toward the other
        // state.
        isOpen = open

        springAnimation?.start()
    }

    private fun setContainerValues(container: View, startPosition: Pair<Float, Float>, animationValue: Float, xMargin: Float) {
        // Blends the collapsed offset and the open margin. With start (-120, 200), margin 30 and
        // value 50: x = -60 + 15 = -45 and y = 100. At value 100 the container sits at its
        // collapsed offset; at 0 it sits at (margin, 0).
        container.translationX = (startPosition.first * animationValue / 100f + xMargin * (100f - animationValue) / 100f)
        container.translationY = animationValue * startPosition.second / 100f
        // Scale input is (130 - value)/100, so it reaches 1 at value 30 and is 0.3 at value 100.
        container.scaleX = Ui_Utils.smoothstep(0f, 1f,  ((100f - animationValue) + 30) / 100)
        container.scaleY = Ui_Utils.smoothstep(0f, 1f,  ((100f - animationValue) + 30) / 100)
        // Alpha input is (110 - value)/100, so it reaches 1 at value 10 and is 0.1 when closed.
        container.alpha = Ui_Utils.smoothstep(0f, 1f,  ((100f - animationValue) + 10) / 100)
    }

    /**
     * Reads laid-out x and y, so it must run after layout. The 6dp and 4dp nudges shift each
     * collapsed spot slightly. The flashcard x offset is the negation of the question offset, and
     * both use the question container's geometry.
     */
    private fun getStartPositions() {
        val xOffset = Ui_Utils.convertDpToPixel(6f, context)
        val yOffset = Ui_Utils.convertDpToPixel(4f, context)
        questionContainerPosition = Pair(binding.actionButton.x - binding.questionButtonContainer.x - xOffset,
            binding.actionButton.y - binding.questionButtonContainer.y - yOffset)

        documentContainerPosition = Pair(0f,
            binding.actionButton.y - binding.documentButtonContainer.y - yOffset)

        // The flashcard y offset also comes from the question container, so these two buttons
        // collapse to the same height.
        flashcardContainerPosition = Pair(binding.questionButtonContainer.x - binding.actionButton.x + xOffset,
            binding.actionButton.y - binding.questionButtonContainer.y - yOffset)
    }

    /**
     * Applies the collapsed translations to match the spring's starting value of 100. Scale and
     * alpha are not touched until the first spring frame.
     */
    private fun setStartPositions() {
        binding.documentButtonContainer.translationY = documentContainerPosition.second
        binding.questionButtonContainer.translationX = questionContainerPosition.first
        binding.questionButtonContainer.translationY = questionContainerPosition.second
        binding.flashcardButtonContainer.translationX = flashcardContainerPosition.first
        binding.flashcardButtonContainer.translationY = flashcardContainerPosition.second
    }

    /**
     * Host callbacks. closeRadialMenu follows a completed close. blurRadialBackground is called
     * every frame with the current blur state.
     */
    interface RadialMenuListener {
        fun closeRadialMenu()
        fun blurRadialBackground(blur: Boolean)
    }
}
