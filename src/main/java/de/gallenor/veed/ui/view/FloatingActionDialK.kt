/*
 * Builds a speed-dial floating action button. setupFloatingActionDialActions picks a list of
 * FabDialButton specs from the feed's content type and passes it to setDialActions. That method
 * styles the main button from the first spec and up to three extended buttons from the rest. The
 * MotionLayout fabDialConstraintLayout holds the open or closed state: progress 1.0 means open,
 * and closeDialMenu rolls it back. In some calendar windows the layout swaps its start state for a
 * gift-box or snowman variant, tracked in isShowingSnowMan. Button taps go through
 * performButtonAction and perform, which load the user and then post the action string on the
 * EventBus or show a blocking message or terms sheet.
 */
package de.gallenor.veed.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import de.gallenor.veed.R
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewFabSpeedDialBinding
import de.gallenor.veed.entities.FabDialButton
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class FloatingActionDialK : FrameLayout {
    /**
     * Main button card; it stays null until setDialActions assigns it.
     */
    private var fabDialAction: MaterialCardView? = null
    private lateinit var binding: ViewFabSpeedDialBinding
    /**
     * True while the layout uses a gift-box or snowman start state instead of R.id.start. It flips
     * only inside transition-end callbacks, so it lags behind the running animation.
     */
    private var isShowingSnowMan = false
    /**
     * First spec of the most recent list passed to setDialActions. The main button's click
     * listener reads it at click time, so a later call changes what an existing listener does.
     */
    private var fabDialButton: FabDialButton? = null

    /**
     * Every constructor calls init, so binding is ready whichever one the framework uses.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, inflate returns this view itself, and bind looks up the
        // child views beneath it.
        val view = inflater.inflate(R.layout.view_fab_speed_dial, this, true)
        binding = ViewFabSpeedDialBinding.bind(view)

        // Any touch on the layout closes an open dial. The event is left unconsumed, so views
        // underneath still get their clicks.
        binding.fabDialConstraintLayout.setOnTouchListener { _, _ ->
            closeDialMenu()
            // Always return false
            false
        }
    }

    /**
     * A null source or any unlisted content type leaves the dial untouched. Matching a listed type
     * implies contentSource was non-null, so the !! below cannot fail.
     */
    fun setupFloatingActionDialActions(contentSource: ContentSource?) {
        val fabDialButtons = ArrayList<FabDialButton>()
        when (contentSource?.contentType) {
            FeedContentType.GROUP_DISCUSSION -> {
                // This is the only spec, so it becomes the main button with its own action.
                // Tapping it acts at once instead of opening a menu.
                fabDialButtons.add(FabDialButton(R.drawable.ic_discussion, R.color.surface, R.color.primary, R.color.primary, "", "FAB_CREATE_QUESTION"))

                setDialActions(fabDialButtons, false)
            }

            FeedContentType.GENERAL, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS -> {

                // This first spec has a null action, which makes the main button a toggle that
                // opens the three specs below it.
                fabDialButtons.add(FabDialButton(R.drawable.ic_plus, R.color.surface, R.color.primary, R.color.primary, "", null))

                fabDialButtons.add(FabDialButton(R.drawable.ic_flashcards, R.color.black_700, R.color.orange_200, R.color.orange_100, context.getString(R.string.flash_card_fab_title), "FAB_CHECK_CREATE_FLASH_CARDS"))

                fabDialButtons.add(FabDialButton(R.drawable.ic_documents, R.color.black_700, R.color.green_200, R.color.green_100, context.getString(R.string.upload_text), "FAB_UPLOAD_DOCUMENT"))

                fabDialButtons.add(FabDialButton(R.drawable.ic_discussion, R.color.black_700, R.color.blue_300, R.color.blue_200, context.getString(R.string.post_question), "FAB_CREATE_QUESTION"))

                // Seasonal decoration is requested only for the GENERAL feed.
                setDialActions(fabDialButtons, contentSource!!.contentType == FeedContentType.GENERAL)
            }

            else -> {}
        }
    }

    /**
     * The list must be non-empty, because index 0 is read without a check. The method also changes
     * the caller's list by removing its first item. Specs past the fourth are ignored.
     */
    fun setDialActions(fabDialButtons: ArrayList<FabDialButton>, showSnowman: Boolean) {
        // Hide every extended button first, so buttons left from a longer earlier list do not stay
        // visible.
        binding.extendedFloatingActionButton1.visibility = GONE
        binding.extendedFloatingActionButton2.visibility = GONE
        binding.extendedFloatingActionButton3.visibility = GONE

        // Calendar.MONTH counts from zero, so 11 and 0 below are the last and first months of the
        // year.
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        if(month == 6 && day in 3..13){

            // A swap first animates between the plain and the decorated start state. Its end
            // callback then re-targets the open transition to begin from the new state and jumps
            // there, so later toggles open from it.
            if(showSnowman && !isShowingSnowMan) {
                binding.fabDialConstraintLayout.setTransition(R.id.start, R.id.startWithGift)
                binding.fabDialConstraintLayout.transitionToEnd {
                    isShowingSnowMan = true
                    binding.fabDialConstraintLayout.setTransition(R.id.startWithGift, R.id.end)
                    binding.fabDialConstraintLayout.jumpToState(R.id.startWithGift)
                }
            }
            else if(!showSnowman && isShowingSnowMan) {
                // Reverse path: animate back to the plain start and restore the start-to-end
                // transition.
                binding.fabDialConstraintLayout.setTransition(R.id.startWithGift, R.id.start)
                binding.fabDialConstraintLayout.transitionToEnd {
                    isShowingSnowMan = false
                    binding.fabDialConstraintLayout.setTransition(R.id.start, R.id.end)
                    binding.fabDialConstraintLayout.jumpToState(R.id.start)
                }
            }

            // Setting the listener replaces any earlier one, so repeated calls do not stack
            // handlers.
            binding.giftBox.setOnClickListener { onClickGiftBox() }
        }
        else if(month == 11 || month == 0) {
            if(showSnowman && !isShowingSnowMan) {
                binding.fabDialConstraintLayout.setTransition(R.id.start, R.id.startWithSnowMan)
                binding.fabDialConstraintLayout.transitionToEnd {
                    isShowingSnowMan = true
                    binding.fabDialConstraintLayout.setTransition(R.id.startWithSnowMan, R.id.end)
                    binding.fabDialConstraintLayout.jumpToState(R.id.startWithSnowMan)
                }
            }
            else if(!showSnowman && isShowingSnowMan) {
                binding.fabDialConstraintLayout.setTransition(R.id.startWithSnowMan, R.id.start)
                binding.fabDialConstraintLayout.transitionToEnd {
                    isShowingSnowMan = false
                    binding.fabDialConstraintLayout.setTransition(R.id.start, R.id.end)
                    binding.fabDialConstraintLayout.jumpToState(R.id.start)
                }
            }

            binding.snowManIcon.setOnClickListener { onClickSnowMan() }
        }

        // Close first, so the buttons are rebuilt while the dial is collapsed.
        closeDialMenu()

        fabDialButton = fabDialButtons[0]
        // Sizes are converted from dp to pixels once here and captured by the listeners below.
        val size48 = Ui_Utils.convertDpToPixel(48f, context).toInt()

        val iconPadding = Ui_Utils.convertDpToPixel(12f, context).toInt()
        val strokeWidth = Ui_Utils.convertDpToPixel(2f, context).toInt()
        val iconSize = Ui_Utils.convertDpToPixel(20f, context).toInt()

        val expandedCornerRadius = Ui_Utils.convertDpToPixel(4f, context).toInt()
        // Collapsed radius (24dp) is half the 48dp button height, which makes collapsed buttons
        // round. Expanded buttons get a 4dp corner.
        val collapsedCornerRadius = Ui_Utils.convertDpToPixel(24f, context).toInt()

        val fabBottomMargin = Ui_Utils.convertDpToPixel(65f, context).toInt()
        val fabSideMargin = Ui_Utils.convertDpToPixel(16f, context).toInt()

        fabDialAction = binding.mainFab

        val fab: ImageButton = binding.mainFabIcon
        fab.setImageDrawable(ContextCompat.getDrawable(context, fabDialButton!!.drawableIcon))
        fab.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, fabDialButton!!.drawableTint))

        // No action (null or empty) makes the main button a toggle. A progress of exactly 1.0
        // means fully open, so the dial closes; any other value, even partway through, opens it.
        if(fabDialButton!!.action == null || fabDialButton!!.action == "") {
            fabDialAction!!.setOnClickListener {
                if(binding.fabDialConstraintLayout.progress == 1.0f) {
                    binding.fabDialConstraintLayout.transitionToStart()
                }
                else {
                    binding.fabDialConstraintLayout.transitionToEnd()
                }

                // The unfinished-flashcards marker is refreshed on each toggle.
                setFlashcardState()
            }
        }
        else {
            // With an action set, the main button acts directly and never opens the menu.
            fabDialAction!!.setOnClickListener { performButtonAction(fabDialButton!!.action!!) }
        }

        // The current constraints are cloned and applied again with the main card pinned 65dp
        // above the bottom and 16dp from the right edge.
        val fabDialActionSet = ConstraintSet()
        fabDialActionSet.clone(binding.fabDialConstraintLayout)
        fabDialActionSet.connect(fabDialAction!!.id, ConstraintSet.BOTTOM, binding.fabDialConstraintLayout.id, ConstraintSet.BOTTOM, fabBottomMargin)
        fabDialActionSet.connect(fabDialAction!!.id, ConstraintSet.RIGHT, binding.fabDialConstraintLayout.id, ConstraintSet.RIGHT, fabSideMargin)
        fabDialActionSet.applyTo(binding.fabDialConstraintLayout)

        // With only the main spec, the method returns here. No extended buttons are shown, and any
        // transition listener from an earlier call stays in place.
        fabDialButtons.removeAt(0)
        if (fabDialButtons.size == 0) {
            return
        }

        var i = 0
        // The loop variable shadows the fabDialButton field. i counts the buttons filled so far.
        for (fabDialButton in fabDialButtons) {

            // A fourth or later spec hits break and ends the loop, so at most three extended
            // buttons are filled.
            val fab: ExtendedFloatingActionButton = when (i) {
                0 -> binding.extendedFloatingActionButton1
                1 -> binding.extendedFloatingActionButton2
                2 -> binding.extendedFloatingActionButton3
                else -> break
            }

            fab.setStrokeColorResource(fabDialButton.backgroundBorderTint)
            fab.strokeWidth = strokeWidth
            // Half the 48dp height gives a pill shape; the trigger listener below changes this
            // later.
            fab.cornerRadius = size48.div(2)
            fab.setIcon(ContextCompat.getDrawable(context, fabDialButton.drawableIcon))
            fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, fabDialButton.backgroundTint))
            fab.setIconTintResource(fabDialButton.drawableTint)
            fab.text = fabDialButton.hintText
            fab.setTextAppearance(context, R.style.TextAppearance_Fab)
            fab.iconPadding = iconPadding
            fab.iconSize = iconSize
            fab.height = size48
            fab.visibility = VISIBLE

            fab.setOnClickListener {
                // Extended specs need a non-null action, because it is unwrapped on every click.
                performButtonAction(fabDialButton.action!!)
            }
            // Buttons start shrunk to their icon, with the hint text hidden.
            fab.setExtended(false)
            i++
        }

        // Draw the main card above the extended buttons.
        fabDialAction!!.bringToFront()

        binding.fabDialConstraintLayout.setTransitionListener(object: MotionLayout.TransitionListener
        {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            }

            // Only the trigger callbacks do work. They fire when the transition crosses triggers
            // set in the motion scene, and positive gives the direction.
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
                // The trigger tied to the first extended button reshapes all three: 4dp corners
                // going forward, round corners going back.
                if(triggerId == binding.extendedFloatingActionButton1.id) {
                    if(positive) {
                        binding.extendedFloatingActionButton1.cornerRadius = expandedCornerRadius
                        binding.extendedFloatingActionButton2.cornerRadius = expandedCornerRadius
                        binding.extendedFloatingActionButton3.cornerRadius = expandedCornerRadius
                    }
                    else {
                        binding.extendedFloatingActionButton1.cornerRadius = collapsedCornerRadius
                        binding.extendedFloatingActionButton2.cornerRadius = collapsedCornerRadius
                        binding.extendedFloatingActionButton3.cornerRadius = collapsedCornerRadius
                    }
                }
                else if(triggerId == binding.mainFab.id) {
                    // Going forward adds a 2dp stroke and a primary icon tint; going back removes
                    // both. This overrides the tint set from the spec earlier.
                    if(positive) {
                        binding.mainFab.strokeWidth = Ui_Utils.convertDpToPixel(2f, context).toInt()
                        binding.mainFabIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary))
                    }
                    else {
                        binding.mainFab.strokeWidth = 0
                        binding.mainFabIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.surface))
                    }
                }
            }
        })
    }

    /**
     * Moves the snowman 200px up on a stiff spring that does not overshoot. When that ends, a
     * softer spring with damping 0.65 bounces it back to 0. The snow flakes event is posted right
     * away, not after the jump.
     */
    private fun onClickSnowMan() {
        val switchToGiftAnimation = SpringAnimation(binding.snowManIcon, DynamicAnimation.TRANSLATION_Y, -200F)
        switchToGiftAnimation.spring.stiffness = 450F
        switchToGiftAnimation.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY

        val goBackToNormalAnimation = SpringAnimation(binding.snowManIcon, DynamicAnimation.TRANSLATION_Y, 0F)
        goBackToNormalAnimation.spring.stiffness = 250F
        goBackToNormalAnimation.spring.dampingRatio = 0.65F

        switchToGiftAnimation.addEndListener { _, _, _, _ ->
            goBackToNormalAnimation.start()
        }

        EventBus.getDefault().post(MessageEvent("SHOW_SNOW_FLAKES"))

        switchToGiftAnimation.start()
    }

    private fun onClickGiftBox() {
        // Confetti is posted on the main looper 600ms after the gift animation starts.
        Handler(Looper.getMainLooper()).postDelayed({
            EventBus.getDefault().post(MessageEvent("SHOW_CONFETTI"))
                                                    }, 600)
        binding.giftBox.playAnimation()
    }

    private fun setFlashcardState() {
        // Only a NavigationFeedActivityK host can report flashcard progress; with any other host
        // the marker is left as it is.
        if (context is NavigationFeedActivityK) {
            val flashcardsInProgress = (context as NavigationFeedActivityK).checkFlashCardsInProgress()
            if (flashcardsInProgress)
                binding.unfinishedFlashcardsImageView.visibility = VISIBLE
            else
                binding.unfinishedFlashcardsImageView.visibility = INVISIBLE
        }
    }

    /**
     * Acts only when the dial is fully open; a partly open dial is left alone.
     */
    private fun closeDialMenu() {
        if(binding.fabDialConstraintLayout.progress == 1.0f) {
            binding.fabDialConstraintLayout.transitionToStart()
        }
    }

    /**
     * Fetches the self user, passing true on to UserDataHolder, and continues in perform on
     * success. Errors are ignored, so a failed lookup makes the tap do nothing.
     */
    private fun performButtonAction(action: String) {
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                perform(action, user)
            }
            override fun onError(e: Throwable) {}
        })
    }

    /**
     * There are three outcomes. The preview app shows a complete-profile snackbar. A verified user
     * who accepted the terms gets the dial closed and the action posted. Anyone else gets a
     * verification snackbar or the terms sheet. The host must be an ExtendedAppCompatActivity for
     * the casts to work.
     */
    private fun perform(action: String, user: User) {
        val additionalInformation: String
        if (UserDataHolder.isPreviewApp) {
            // An unknown action gives an empty snackbar message.
            additionalInformation = when (action) {
                "FAB_CREATE_FLASH_CARDS" -> context.getString(R.string.complete_profile_flashcard_block)
                "FAB_CREATE_QUESTION" -> context.getString(R.string.complete_profile_qa_block)
                "FAB_CREATE_QUESTION_MARKING" -> context.getString(R.string.complete_profile_qa_block)
                "FAB_CHECK_CREATE_FLASH_CARDS" -> context.getString(R.string.complete_profile_flashcard_block)
                "FAB_UPLOAD_DOCUMENT" -> context.getString(R.string.complete_profile_upload_block)
                else -> ""
            }
            (context as ExtendedAppCompatActivity).showSnackBar(additionalInformation, 0)

        } else {
            if (user.isVerified && LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(user.userId)) {
                closeDialMenu()
                // The action string itself is posted as the MessageEvent text.
                EventBus.getDefault().post(MessageEvent(action))

            } else {
                if (!user.isVerified) {
                    additionalInformation = when (action) {
                        "FAB_CREATE_FLASH_CARDS" -> context.getString(R.string.verify_user_flashcard_block)
                        "FAB_CREATE_QUESTION" -> context.getString(R.string.verify_user_qa_block)
                        "FAB_CREATE_QUESTION_MARKING" -> context.getString(R.string.verify_user_qa_block)
                        "FAB_CHECK_CREATE_FLASH_CARDS" -> context.getString(R.string.verify_user_flashcard_block)
                        "FAB_UPLOAD_DOCUMENT" -> context.getString(R.string.verify_user_upload_block)
                        else -> ""
                    }
                    (context as ExtendedAppCompatActivity).showSnackBar(additionalInformation, 0)

                } else if (!LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(user.userId)) {
                    // When the sheet reports success, perform runs again with the same action and
                    // user. It posts only if LocalStorageUtil now reports the terms accepted;
                    // otherwise the sheet appears again.
                    val singleObserver = object : SingleObserver<Boolean> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onSuccess(success: Boolean) {
                            if (success)
                                perform(action, user)
                        }

                        override fun onError(e: Throwable) {}
                    }
                    (context as ExtendedAppCompatActivity).showTermsAndConditionsBottomSheet(singleObserver)
                }
            }
        }
    }

    enum class DialType {
        NONE,
        GENERAL,
        GROUP,
        DOCUMENT_MARKING,
        DOCUMENT_NO_MARKING
    }
}
