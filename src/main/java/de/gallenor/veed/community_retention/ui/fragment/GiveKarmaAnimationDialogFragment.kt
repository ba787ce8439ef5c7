/*
 * Plays a full-screen, non-cancelable karma animation and then closes itself. After the view is
 * created it polls until the dialog is visible, then fades in the current karma points and a
 * hexagon. When the fade ends, it adds one karma point, moves the hexagon to the horizontal center
 * while fading it out, and afterwards broadcasts "UPDATE_KARMA_POINTS" and dismisses. Both
 * animation steps edit and apply the same ConstraintSet copy of the layout.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import de.gallenor.veed.R
import de.gallenor.veed.community_retention.databinding.FragmentGiveKarmaAnimationDialogBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus

class GiveKarmaAnimationDialogFragment : DialogFragment() {
    private var binding: FragmentGiveKarmaAnimationDialogBinding? = null
    /**
     * Cloned from animationConstraintLayout in onViewCreated. Each step changes this copy and
     * applies it inside a delayed transition, so the second step starts from the constraints the
     * first step left.
     */
    private var constraintSet: ConstraintSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clearing the window background leaves only the layout's own content drawn over the
        // screen.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentGiveKarmaAnimationDialogBinding.inflate(layoutInflater)

        // Shows the karma count before the increment. For example, 41 appears here and 42 after
        // updateKarmaPoints.
        binding?.karmaPointsTextView?.text = UserDataHolder.selfUser!!.karmaPoints.toString()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the dialog; it only ends when the final
        // transition finishes.
        setCancelable(false)

        // retry until the dialog is visible before starting the animation
        val handler = Handler(Looper.getMainLooper())
        val wait: Long = 100
        // Checks every 100 ms whether the dialog is visible. Polling stops once the animation
        // starts, or once the fragment is detached or has no view, so no retry outlives the
        // fragment.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (isVisible()) {
                    fadeInKarmaPoints()
                } else if (isAdded && this@GiveKarmaAnimationDialogFragment.view != null) {
                    handler.postDelayed(this, wait)
                }
            }
        }, wait)

        // This runs on the main thread before the first posted check, which comes at least 100 ms
        // later, so constraintSet is set before fadeInKarmaPoints uses it.
        constraintSet = ConstraintSet()
        constraintSet!!.clone(binding?.animationConstraintLayout)
    }

    private fun fadeInKarmaPoints() {
        val transition: Transition = Fade(Fade.IN)
        transition.setDuration(500)
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                updateKarmaPoints()
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })

        // Making both views VISIBLE in the set and applying it after beginDelayedTransition lets
        // the Fade animate them in over 500 ms.
        constraintSet?.setVisibility(binding?.karmaPointsTextView?.id!!, View.VISIBLE)
        constraintSet?.setVisibility(binding?.hexagonImageView?.id!!, View.VISIBLE)
        TransitionManager.beginDelayedTransition(binding?.animationConstraintLayout!!, transition)
        constraintSet?.applyTo(binding?.animationConstraintLayout)
    }

    private fun updateKarmaPoints() {
        // Ends any still-running fade first, so the views start the move from their final state.
        TransitionManager.endTransitions(binding?.animationConstraintLayout)

        val changeBounds: Transition = ChangeBounds()
        val transitionDuration: Long = 1000
        changeBounds.setDuration(transitionDuration)
        changeBounds.interpolator = AnticipateOvershootInterpolator(1.0f)
        changeBounds.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                // Tells subscribers the count changed, then closes. The state-loss variant still
                // dismisses if the callback comes after the host saved its state.
                EventBus.getDefault().post(MessageEvent("UPDATE_KARMA_POINTS"))
                dismissAllowingStateLoss()
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
        val fadeOut = Fade(Fade.OUT).setDuration(transitionDuration)

        val transitionSet = TransitionSet()
            .addTransition(changeBounds)
            .addTransition(fadeOut)
        // Moving and fading run side by side over the same 1000 ms.
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER

        // Changes the stored count itself, not just the label, so the value stays raised after the
        // dialog is gone.
        UserDataHolder.selfUser!!.karmaPoints += 1
        binding?.karmaPointsTextView?.text = UtilsK.formatNumber(UserDataHolder.selfUser!!.karmaPoints)

        // Attaching both start and end to the parent centers the hexagon horizontally; marking it
        // INVISIBLE makes it fade out while it moves.
        constraintSet?.connect(binding?.hexagonImageView?.id!!, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet?.connect(binding?.hexagonImageView?.id!!, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet?.setVisibility(binding?.hexagonImageView?.id!!, View.INVISIBLE)
        TransitionManager.beginDelayedTransition(binding?.animationConstraintLayout!!, transitionSet)
        constraintSet?.applyTo(binding?.animationConstraintLayout)
    }
}
