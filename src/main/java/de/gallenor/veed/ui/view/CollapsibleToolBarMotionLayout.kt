/*
 * Registers itself with an AppBarLayout found as its parent or grandparent, so collapsing the bar
 * drives the transition. After its first layout pass it also pins its height to the measured
 * value, so later layout changes keep that height.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

/** [MotionLayout] that follows the scroll offset of an enclosing [AppBarLayout] as its transition progress.
 */
class CollapsibleToolBarMotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
        (parent.parent as? AppBarLayout)?.addOnOffsetChangedListener(this)

        // The observer captured here can go dead; in that case the else branch removes the
        // listener from the view's current observer.
        val viewTreeObserver = viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                when {
                    viewTreeObserver.isAlive -> {
                        // Removing the listener first makes the height pinning run only once per
                        // attach.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        //  fix the layout height to the measured height after the first layout pass
                        this@CollapsibleToolBarMotionLayout.layoutParams.height = height
                    }
                    else -> this@CollapsibleToolBarMotionLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }


    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // Throws if the callback arrives with a null layout.
        val totalScrollRange = layout?.totalScrollRange!!
        // Skipping a zero scroll range avoids dividing by zero.
        if (totalScrollRange > 0) {
            // Offsets are zero or negative; with a range of 200, an offset of -50 gives progress
            // 0.25, and -200 gives 1 (fully collapsed).
            val progress = -verticalOffset / layout.totalScrollRange.toFloat()
            setProgress(progress)
        }
    }


    /**
     * Runs the action once, after the receiver view's next global layout, then removes its own
     * listener.
     */
    fun View.waitForLayout(yourAction: () -> Unit){
        val viewTreeObserver = viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                when {
                    viewTreeObserver.isAlive -> {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        yourAction()
                    }
                    else -> this@waitForLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

}
