/*
 * Shows an integer as a row of WheelView digits with separator TextViews after every third digit
 * from the right. setCurrentAmount grows the row when the number gains digits, then posts the
 * whole new value to every wheel. afterAnimationComplete collects the indexes that report back.
 * Once their count equals the wheel count, the flagged positions fade out and are removed, each
 * taking a separator with it where one belongs. New views go in at child index 0, so digits are
 * keyed by position counted from the right.
 */
package de.gallenor.veed.ui.view.uiElements.wheelView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils

import kotlin.math.max

class WheelNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : LinearLayout(context, attrs, defStyleAttrs) {
    /**
     * Keys start at 0 for the units digit, and addView(wheelViews.size) relies on them running
     * without gaps.
     */
    internal val wheelViews: HashMap<Int, WheelView> = HashMap()
    internal val formatSeparatorViews: ArrayList<TextView> = ArrayList()

    private var currentValueString: String = ""
    var currentAmountInt: Int? = null
    /**
     * -1 when the amount falls, 1 otherwise; every wheel receives it together with the new value.
     */
    private var spinDirection: Int = 1
    private val digitsToRemove: ArrayList<Int> = ArrayList()
    /**
     * Indexes that have reported since the last change; a repeated report from the same index
     * counts once.
     */
    private val completedAnimations: HashSet<Int> = HashSet()

    private var textColor: Int = Color.WHITE

    init {
        this.removeAllViews()
        wheelViews.clear()

        getCustomAttributes(attrs)
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelNumberView)
        if (typedArray.hasValue(R.styleable.WheelNumberView_textColor)) {
            textColor = typedArray.getColor(R.styleable.WheelNumberView_textColor, Color.WHITE)
        }
        typedArray.recycle()
    }

    /**
     * Inserting at child 0 places the newest, highest digit leftmost.
     */
    private fun addView(index: Int) {
        val wheelView = WheelView(index, context)
        wheelView.setTextColor(textColor)

        this.addView(wheelView, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        wheelViews[index] = wheelView
    }

    private fun addFormatSeparatorView() {
        val formatSeparatorView = TextView(context)
        formatSeparatorView.text = context.getString(R.string.number_format_separator)
        formatSeparatorView.textSize = 12F
        formatSeparatorView.setTextColor(textColor)
        formatSeparatorView.setTypeface(formatSeparatorView.typeface, Typeface.BOLD)
        formatSeparatorView.gravity = Gravity.BOTTOM
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = Ui_Utils.convertDpToPixel(1F, context).toInt()
        layoutParams.gravity = Gravity.CENTER
        this.addView(formatSeparatorView, 0, layoutParams)

        formatSeparatorViews.add(formatSeparatorView)
    }

    /**
     * Runs inside a post, so the fades start on a later UI pass. A digit at position 3 or 6 had a
     * separator added just before it, so the most recently added separator fades and goes with it.
     */
    private fun animateViewRemoval(viewPosition: Int) {
        this.rootView.post {
            try {
                if (viewPosition % 3 == 0) {
                    formatSeparatorViews.last().animate().alpha(0F).setDuration(500).setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)

                                removeView(formatSeparatorViews.last())
                                formatSeparatorViews.removeLastOrNull()
                            }
                        }
                    )
                }
            } catch (_: Exception) {
            }

            // A missing key makes !! throw, and the catch swallows it, so removing an already
            // removed position does nothing.
            try {
                wheelViews[viewPosition]!!.animate().alpha(0F).setDuration(500).setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)

                            removeView(wheelViews[viewPosition])
                            wheelViews.remove(viewPosition)
                        }
                    }
                )
            } catch (_: Exception) {
            }
        }
    }

    fun setCurrentAmount(newAmount: Int?, shouldAnimate : Boolean){
        // Null or an unchanged raw amount does nothing; -5 after -3 still updates, although both
        // display as 0.
        if(newAmount != null && currentAmountInt != newAmount){
            digitsToRemove.clear()
            completedAnimations.clear()

            // Only the display is clamped to 0; currentAmountInt keeps the raw value.
            val newAmountInt = max(newAmount, 0)
            val newAmountString = newAmountInt.toString()

            // From "99" to "1000" this gives 2: position 2 is added, then a separator, then
            // position 3. When the number shrinks, the value is negative and nothing is added
            // here.
            val numberDifference = newAmountString.length - currentValueString.length

            if(numberDifference > 0){

                for(index in 1..numberDifference){
                    if(wheelViews.size > 0 && wheelViews.size % 3 == 0){
                        addFormatSeparatorView()
                    }

                    addView(wheelViews.size)
                }

                invalidate()
            }

            // Compares raw amounts and treats a null previous amount as 0.
            spinDirection = if((currentAmountInt ?: 0) > newAmount) -1 else 1

            for ((key, view) in wheelViews.entries) {
                // Each wheel gets the whole clamped number rather than a single digit, delayed by
                // 50 ms.
                this.postDelayed({ view.setContent(newAmountInt, spinDirection, shouldAnimate) }, 50 )
            }

            currentAmountInt = newAmount
            // The next call measures its length change against this displayed string.
            currentValueString = newAmountString
        }
    }

    private fun removeNullViews() {
        for(digitPosition in digitsToRemove){
            animateViewRemoval(digitPosition)
        }

        invalidate()
    }

    /**
     * With four wheels, removal starts only when the fourth distinct index reports, and only the
     * indexes flagged with triggerRemoval are removed.
     */
    fun afterAnimationComplete(index: Int, triggerRemoval: Boolean) {
        completedAnimations.add(index)

        if(triggerRemoval){
            digitsToRemove.add(index)
        }

        if(completedAnimations.size == wheelViews.size){
            this.removeNullViews()
        }
    }
}
