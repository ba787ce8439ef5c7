/*
 * Animates one decimal digit of a number as a rolling wheel inside a MotionLayout. setContent
 * picks the digit at digitPosition, counted from the right, and then either jumps to it or spins
 * one step at a time. Each step advances currentValue and runs a MotionLayout transition. The
 * completion listener then resets the layout and queues the next step until currentValue equals
 * targetValue. In every case the parent WheelNumberView is told through afterAnimationComplete,
 * along with whether the number is too short to have this digit.
 */
package de.gallenor.veed.ui.view.uiElements.wheelView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.motion.widget.MotionLayout

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewWheelBinding

class WheelView @JvmOverloads constructor(
    val digitPosition: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    private val binding: ViewWheelBinding
    /**
     * Digit the wheel is heading for; it is 0 when the number has no digit at this position.
     */
    var targetValue = 0
    /**
     * Digit the wheel shows or is animating towards; spin changes it before its transition starts.
     */
    var currentValue = 0
    /**
     * Keeps the completion listener from notifying the parent more than once per setContent call.
     */
    private var animationCompleted = false
    /**
     * True when the number has fewer than digitPosition + 1 digits; it is handed to the parent
     * with every completion call.
     */
    private var removeView = false
    /**
     * A positive value spins upward, so values increase; zero or negative spins downward.
     */
    private var spinDirection = 1

    init {
        spinDirection = 1

        val view = LayoutInflater.from(context).inflate(R.layout.view_wheel, this, true)
        binding = ViewWheelBinding.bind(view)

        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startID: Int, endID: Int) {
                // By now spin has already advanced currentValue, so the dummy rows show the new
                // value with its neighbours on either side.
                binding.topItemDummy.text = getValue(1).toString()
                binding.centerItemDummy.text = getValue(0).toString()
                binding.bottomItemDummy.text = getValue(-1).toString()
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startID: Int, endID: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentID: Int) {
                // show the static layout while the motion layout is reset, then hide it again
                binding.constraintLayout.visibility = View.VISIBLE
                binding.motionLayout.post {
                    binding.motionLayout.progress = 0f
                    updateTextViews()
                }
                // Posts run in queue order, so the static copy is hidden only after the reset and
                // the text refresh.
                binding.motionLayout.post { binding.constraintLayout.visibility = View.INVISIBLE }

                if(targetValue == currentValue) {
                    if(!animationCompleted) {
                        animationCompleted = true
                        (parent as WheelNumberView).afterAnimationComplete(digitPosition, removeView)
                    }
                }
                else {
                    // This is posted after the reset, so the next step starts from progress 0 with
                    // fresh texts. spinType picks the end transition when this step will land on
                    // the target.
                    binding.motionLayout.post { spin(spinType) }
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
        })
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //     Public functions
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    fun setContent(content: Int, spinDirection: Int = 0, animate: Boolean = false) {
        // The default 0 counts as a downward spin.
        this.spinDirection = spinDirection

        val contentString = content.toString()
        animationCompleted = false

        // Example: with content 472, digitPosition 0 reads index 2, giving 2, and digitPosition 2
        // reads index 0, giving 4. With digitPosition 3, 3 - 3 is not above 0, so the else branch
        // runs.
        if(contentString.length - digitPosition > 0) {
            targetValue = contentString[contentString.length - digitPosition - 1].digitToInt()
            removeView = false
        }
        else {
            targetValue = 0
            removeView = true
        }

        // When the digit is unchanged, the parent is notified straight away with no animation. The
        // parent must be a WheelNumberView, or the cast throws.
        if(targetValue == currentValue) {
            (parent as WheelNumberView).afterAnimationComplete(digitPosition, removeView)
        }
        else {
            if(animate)
                spinToTargetValue(targetValue)
            else
                setInitialState(targetValue)
        }
    }

    fun setTextColor(color: Int) {
        // White is ignored, so the text views keep the colour set in the layout.
        if(color == Color.WHITE)
            return

        binding.topTopItem.setTextColor(color)
        binding.topItem.setTextColor(color)
        binding.centerItem.setTextColor(color)
        binding.bottomItem.setTextColor(color)
        binding.bottomBottomItem.setTextColor(color)
        binding.topItemDummy.setTextColor(color)
        binding.centerItemDummy.setTextColor(color)
        binding.bottomItemDummy.setTextColor(color)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //     Animations
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     *  Sets the View without animation. Used for initialization of the first digits etc.
     */
    private fun setInitialState(targetValue: Int) {
        // Jumps straight to the digit and still notifies the parent, so the parent gets the same
        // completion call as after an animation.
        currentValue = targetValue
        updateTextViews()

        (parent as WheelNumberView).afterAnimationComplete(digitPosition, removeView)
    }

    /**
     *  Returns a value between 0 and 9 depending on the offset to the currently displayed value.
     *  Used for populating the views with the correct value.
     */
    private fun getValue(offset: Int): Int {
        // A single wrap brings the value back into 0..9, which is enough for the offsets -2..2
        // used here. For example, currentValue 9 with offset 2 gives 11, then 1.
        var value = currentValue + offset

        if(value > 9)
            value -= 10
        else if(value < 0)
            value += 10

        return value
    }

    /**
     *  Determines if the animation has to jump from the last value to the first. This requires
     *  changing the position of the views in order to create the illusion of an continuously spinning wheel
     */
    private val spinType: Int
        get() {
            // jumping from last to first
            if(spinDirection > 0 && targetValue == 0 && currentValue == 9)
                // Going up from 9 to 0 is a final step even though 9 + 1 is not 0.
                return 2
            // jumping from first to last
            if(spinDirection <= 0 && targetValue == 9 && currentValue == 0)
                return 2
            // directly adjacent
            if(spinDirection > 0 && targetValue == currentValue + 1)
                // The next step reaches the target, so it uses the end transition.
                return 2
            if(spinDirection <= 0 && targetValue == currentValue - 1)
                return 2

            // Any other step is a middle step.
            return 1
        }


    private fun updateTextViews() {
        binding.topTopItem.text = getValue(2).toString()
        binding.topItem.text = getValue(1).toString()
        binding.centerItem.text = getValue(0).toString()
        binding.bottomItem.text = getValue(-1).toString()
        binding.bottomBottomItem.text = getValue(-2).toString()
    }

    private fun spinToTargetValue(targetValue: Int) {
        this.targetValue = targetValue
        // The first step uses the start transition, type 0, unless the target is one step away;
        // then the end transition alone makes the move. For example, going up from 3 to 6 runs
        // types 0, 1 and 2 while currentValue becomes 4, 5 and 6.
        val spinType = spinType
        if(spinType == 2)
            spin(2)
        else
            spin(0)
    }

    private fun setTransitionByType(type: Int) {
        // Type 0 opens a multi-step spin, 1 is a middle step and 2 is the last step; the direction
        // picks the up or down variant.
        when(type) {
            0 -> {
                if(spinDirection > 0)
                    binding.motionLayout.setTransition(R.id.spinUpStart)
                else
                    binding.motionLayout.setTransition(R.id.spinDownStart)

                return
            }
            1 -> {
                if(spinDirection > 0)
                    binding.motionLayout.setTransition(R.id.spinUp)
                else
                    binding.motionLayout.setTransition(R.id.spinDown)

                return
            }
            2 -> {
                if(spinDirection > 0)
                    binding.motionLayout.setTransition(R.id.spinUpEnd)
                else
                    binding.motionLayout.setTransition(R.id.spinDownEnd)
                return
            }
        }
    }

    private fun spin(type: Int) {
        setTransitionByType(type)
        // Progress is reset before transitionToEnd so that each step plays the whole transition.
        binding.motionLayout.progress = 0f

        // Moves one step with wrap-around, so going up from 9 gives 0 and going down from 0 gives
        // 9.
        if(spinDirection > 0) {
            currentValue++
            if(currentValue > 9)
                currentValue = 0
        }
        else {
            currentValue--
            if(currentValue < 0)
                currentValue = 9
        }

        binding.motionLayout.transitionToEnd()
    }
}
