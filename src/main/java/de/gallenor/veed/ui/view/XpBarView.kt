/*
 * Hosts a bar card that is slid horizontally inside the view so that its visible length shows a
 * value against a maximum. The hidden position is the negative of the bar's width, so the view can
 * only place the bar once it has been laid out with a non-zero width. Until then, setValue only
 * records the value, and the first layout replays it. XML attributes set the stroke, the colors
 * and the starting maximum. setData clamps the value before passing it to setValue, and a
 * configuration change measures the width again and redraws the current value without animation.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewXpBarBinding
import de.gallenor.veed.entities.gamification.ChallengeCriteria

class XpBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs)
{
    private var strokeWidth: Int = 0
    private var barColorResId: Int = 0
    private var backgroundColorResId: Int = 0
    /**
     * Negative bar width: the translationX at which the bar is shifted fully out, which stands for
     * value 0.
     */
    private var startPosition: Int = 0
    private var currentValue: Int = 0
    private var maximumValue: Int = 0
    private var isInitialized = false
    /**
     * Holds the value that setValue received before initialization, so that the first usable
     * layout can replay it.
     */
    private var valueToSet: Int = 0
    /**
     * Keeps the last animate flag given to setValue, so a deferred value is replayed with the same
     * choice.
     */
    private var animate = true
    /**
     * Keeps the running spring so that a newer value can cancel it before starting its own.
     */
    private var springAnim: SpringAnimation? = null

    lateinit var binding: ViewXpBarBinding

    init {
        // Inflate layout
        val view = LayoutInflater.from(context).inflate(R.layout.view_xp_bar, this, true)
        binding = ViewXpBarBinding.bind(view)

        getCustomAttributes(attrs)
        setupAttributes()

        // If the bar already has a finished layout, its width can be used now; otherwise the same
        // setup waits for the bar's next layout pass.
        if (binding.barCardView.isLaidOut && !binding.barCardView.isLayoutRequested) {
            startPosition = -binding.barCardView.width
            binding.barCardView.translationX = startPosition.toFloat()
            if (binding.barCardView.width > 0) {
                // A width of 0 leaves the view uninitialized, so later setValue calls keep being
                // deferred.
                isInitialized = true
                // A deferred value of 0 is not replayed, because the bar already sits at the start
                // position, which is value 0.
                if (valueToSet > 0)
                {
                    setValue(valueToSet, animate, false)
                    valueToSet = 0
                }
            }
        } else {
            binding.barCardView.addOnLayoutChangeListener(object: OnLayoutChangeListener {
                override fun onLayoutChange(view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int) {
                    // The listener removes itself first, so the setup runs for one layout change
                    // only.
                    view.removeOnLayoutChangeListener(this)
                    startPosition = -binding.barCardView.width
                    binding.barCardView.translationX = startPosition.toFloat()
                    if (binding.barCardView.width > 0)
                    {
                        isInitialized = true
                        if (valueToSet > 0)
                        {
                            setValue(valueToSet, animate, false)
                            valueToSet = 0
                        }
                    }
                }
            })
        }
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.XpBarView)

        // Each field is overwritten only when its attribute is present; an absent one stays 0,
        // which setupAttributes reads as "not set".
        if (typedArray.hasValue(R.styleable.XpBarView_strokeWidth))
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.XpBarView_strokeWidth, 0)

        if (typedArray.hasValue(R.styleable.XpBarView_barColor)) {
            barColorResId = typedArray.getResourceId(R.styleable.XpBarView_barColor, 0)
        }

        if (typedArray.hasValue(R.styleable.XpBarView_backgroundColor)) {
            backgroundColorResId = typedArray.getResourceId(R.styleable.XpBarView_backgroundColor, 0)
        }

        if (typedArray.hasValue(R.styleable.XpBarView_maximumValue)) {
            maximumValue = typedArray.getInteger(R.styleable.XpBarView_maximumValue, 0)
        }
        // Recycling must come after the last read from typedArray.
        typedArray.recycle()
    }

    private fun setupAttributes() {
        // Sets the bar in by the stroke width on every side, so it sits inside the background
        // card's stroke instead of covering it.
        if (strokeWidth > 0) {
            binding.backgroundCardView.strokeWidth = strokeWidth
            (binding.barCardView.layoutParams as MarginLayoutParams).apply {
                topMargin = strokeWidth
                bottomMargin = strokeWidth
                marginStart = strokeWidth
                marginEnd = strokeWidth
                // Assigning the changed params back asks the bar for a new layout with the new
                // margins.
                binding.barCardView.layoutParams = this
            }
        }

        // Attribute values are color resource IDs that are resolved here; 0 means the attribute
        // was absent.
        if (barColorResId > 0) {
            binding.barCardView.apply {
                setCardBackgroundColor(ContextCompat.getColor(context, barColorResId))
            }
        }

        if (backgroundColorResId > 0) {
            binding.backgroundCardView.apply {
                setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorResId))
                // The stroke uses the background color, so the border does not stand out from the
                // track.
                strokeColor = ContextCompat.getColor(context, backgroundColorResId)
            }
        }
    }


    /**
     * Changes only the scale; the bar does not move until the next setValue.
     */
    fun setMaxValue(maxValue: Int) {
        maximumValue = maxValue
    }


    /**
     * Maps value/maximum to a share of the bar width added to startPosition. Example: width 300,
     * maximum 100, value 40 gives 0.4 × 300 = 120, so translationX = −300 + 120 = −180.
     */
    fun setValue(value: Int, animate: Boolean = true, force: Boolean = false) {
        this.animate = animate
        // Before initialization only the latest value is kept, and no bounds check runs until it
        // is replayed.
        if (!isInitialized) {
            valueToSet = value
            return
        }
        // Values above the maximum are dropped, not clamped; the setData overloads clamp with
        // minOf first.
        if (value > maximumValue)
            return
        // force redraws an unchanged value, which is needed when the width, and with it the pixel
        // position, has changed.
        if (value != currentValue || force) {
            val percentage = value / maximumValue.toFloat()
            val position = percentage * binding.barCardView.width

            if (animate) {
                // Cancelling first leaves one spring in charge of translationX; a damping ratio
                // below 1 lets the bar overshoot slightly and settle.
                springAnim?.cancel()
                springAnim = SpringAnimation(binding.barCardView, DynamicAnimation.TRANSLATION_X, startPosition + position).apply {
                    spring.stiffness = 400f
                    spring.dampingRatio = 0.65f
                }
                springAnim?.start()
            } else {
                binding.barCardView.translationX = startPosition + position
            }
            // currentValue is updated as soon as the move starts, not when the spring settles.
            currentValue = value
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The 150 ms delay gives the new configuration time to lay out before the width is
        // measured again.
        binding.barCardView.postDelayed(
            {
                if (binding.barCardView.isLaidOut && !binding.barCardView.isLayoutRequested) {
                    startPosition = -binding.barCardView.width
                    binding.barCardView.translationX = startPosition.toFloat()
                    if (binding.barCardView.width > 0) {
                        isInitialized = true
                        // The value is unchanged but the width may not be, so force is needed to
                        // place the bar again.
                        setValue(currentValue, force = true, animate = false)
                    }
                } else {
                    binding.barCardView.addOnLayoutChangeListener(object: OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int) {
                            view.removeOnLayoutChangeListener(this)
                            startPosition = -binding.barCardView.width
                            binding.barCardView.translationX = startPosition.toFloat()
                            if (binding.barCardView.width > 0)
                            {
                                isInitialized = true
                                setValue(currentValue, force = true, animate = false)
                            }
                        }
                    })
                }
            }, 150L
        )
    }


    /**
     * Clamps currentXp to maxXp so that setValue does not drop it, then animates to it.
     */
    fun setData(currentXp: Int, maxXp: Int) {
        setMaxValue(maxXp)
        setValue(minOf(currentXp, maxXp), force = true)
    }

    /**
     * One challenge task: progress count against task count, set without animation.
     */
    fun setData(context: Context, challengeCriteria: ChallengeCriteria, taskStatus: String, showIcon: Boolean, hasMultipleEntries: Boolean) {
        setMaxValue(challengeCriteria.taskCount)
        // The positional arguments mean no animation and forced redraw.
        setValue(minOf(challengeCriteria.progressCount, challengeCriteria.taskCount), false, true)
    }

    fun setDummyData(context: Context, challengeCriteria: ChallengeCriteria, taskStatus: String, showIcon: Boolean) {
        // Unlike the challenge overload of setData, this path animates the bar.
        setData(challengeCriteria.progressCount, challengeCriteria.taskCount)
    }

    /**
     * color is a color resource ID, not a resolved color value.
     */
    fun setBarColor(color: Int)
    {
        binding.barCardView.setCardBackgroundColor(ContextCompat.getColor(context, color))
    }
}
