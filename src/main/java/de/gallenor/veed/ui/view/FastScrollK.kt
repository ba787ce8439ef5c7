/*
 * Provides a small floating button that jumps a RecyclerView to its first or last item and fades
 * out once scrolling stops. setContent attaches a scroll listener that flips the button's
 * direction and rotation as the user scrolls or reaches either end. Each idle state schedules a
 * hide after 1200 ms, and a later drag cancels it and fades the button back in. A click reads the
 * shared state field to choose top or bottom, scrolls, then flips state through animateButton.
 * Fading only happens after setComponentEnabled(true), and setContent must receive a non-null
 * RecyclerView before clicks can scroll anything.
 */
package de.gallenor.veed.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.gallenor.veed.R
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.helper.Ui_Utils
import org.greenrobot.eventbus.EventBus

class FastScrollK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FloatingActionButton(context, attrs, defStyleAttr) {
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var rotateObjectAnimator: ObjectAnimator? = null
    private var root: View? = null
    private val mHandler = Handler(Looper.getMainLooper())
    private var scrollRunnable: Runnable? = null
    /**
     * Holds the action the next click will take, not the arrow's current direction: BUTTON_DOWN
     * means scroll to the end. It starts at BUTTON_DOWN and only animateButton changes it.
     */
    private var state = ButtonState.BUTTON_DOWN
    /**
     * Set when an idle state schedules the hide. A later drag cancels the hide and re-shows the
     * button only while this is true, and setComponentEnabled resets it.
     */
    private var isHandlerActive = false
    private val fadeIn: Animation = AlphaAnimation(0F, 1F)
    private val fadeOut: Animation = AlphaAnimation(1F, 0F)
    private var isComponentEnabled = false
    fun setContent(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        // The cast throws if the RecyclerView uses a layout manager that is not a
        // LinearLayoutManager. A missing manager leaves this null, and the idle-state checks
        // tolerate that.
        layoutManager =
            this.recyclerView!!.layoutManager as LinearLayoutManager?
        this.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling up (dy < 0) while the next action is down flips it, so a click goes to
                // the top; scrolling down flips it back. Checking state first keeps the rotation
                // from replaying on every scroll event.
                if (dy < 0 && state == ButtonState.BUTTON_DOWN) {
                    animateButton(ButtonState.BUTTON_DOWN)
                } else if (dy > 0 && state == ButtonState.BUTTON_UP) {
                    animateButton(ButtonState.BUTTON_UP)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, the ends override the scroll direction: at the first item the next
                    // action becomes down, and at the last item it becomes up. These calls do not
                    // check the current state.
                    if (layoutManager != null && layoutManager!!.findFirstCompletelyVisibleItemPosition() == 0) {
                        animateButton(ButtonState.BUTTON_UP)
                    } else if (layoutManager != null && layoutManager!!.findLastCompletelyVisibleItemPosition() == layoutManager!!.itemCount - 1) {
                        animateButton(ButtonState.BUTTON_DOWN)
                    }
                    isHandlerActive = true
                    // The hide runs 1200 ms after scrolling settles, unless a drag removes it
                    // first.
                    mHandler.postDelayed(scrollRunnable!!, 1200)
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isHandlerActive) {
                    // removeCallbacks drops every pending post of this runnable. The button is
                    // faded in only if it is already GONE.
                    mHandler.removeCallbacks(scrollRunnable!!)
                    if (root != null && root!!.visibility == GONE) {
                        showScrollButton(true)
                    }
                }
            }
        })
    }

    private fun startScrolling() {
        if (recyclerView == null) {
            return
        }
        val linearLayoutManager =
            recyclerView!!.layoutManager as LinearLayoutManager?
        when (state) {
            ButtonState.BUTTON_UP -> {
                // If the scroll direction is up, scroll to the top of the page
                EventBus.getDefault().post(MessageEvent("LOADING_RECYCLER_VIEW_STOP"))
                post { recyclerView?.scrollToPosition(0) }
                animateButton(ButtonState.BUTTON_UP)
            }
            ButtonState.BUTTON_DOWN -> {
                // If the scroll direction is down, scroll to the bottom of the page
                post {
                    // The scroll is deferred twice, first on this button's queue and then on the
                    // RecyclerView's, so the item count is read only when the scroll runs. With no
                    // adapter the count falls back to 1, which scrolls to position 0; with 50
                    // items it scrolls to position 49.
                    recyclerView?.post {
                        val recyclerViewToScroll = recyclerView ?: return@post
                        val itemCount =
                            if (recyclerViewToScroll.adapter != null) recyclerViewToScroll.adapter!!
                                .itemCount else 1
                        recyclerViewToScroll.scrollToPosition(itemCount - 1)
                    }
                }
                animateButton(ButtonState.BUTTON_DOWN)
            }
        }
    }

    /**
     * Sets state to the opposite of the requested animation. BUTTON_UP rotates from 180 to 0
     * degrees and sets BUTTON_DOWN, while BUTTON_DOWN rotates from 0 to 180 and sets BUTTON_UP.
     * Each call creates a new 300 ms animator.
     */
    private fun animateButton(stateToAnimate: ButtonState) {
        when (stateToAnimate) {
            ButtonState.BUTTON_UP -> {
                rotateObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 180F, 0F)
                state = ButtonState.BUTTON_DOWN
            }
            ButtonState.BUTTON_DOWN -> {
                rotateObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0F, 180F)
                state = ButtonState.BUTTON_UP
            }
        }
        rotateObjectAnimator!!.duration = 300
        rotateObjectAnimator!!.start()
    }

    init {
        // Sizes the button at 36 dp with a 24 dp icon, converted to pixels for the current
        // display.
        customSize = Ui_Utils.convertDpToPixel(36F, context).toInt()
        backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.surface
            )
        )
        setImageResource(R.drawable.ic_new_chevron_double)
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.blue_600))
        setMaxImageSize(Ui_Utils.convertDpToPixel(24F, context).toInt())
        // Captured once during construction and used afterwards as the target of the fade
        // visibility changes.
        root = rootView
        setOnClickListener { startScrolling() }
        // Hide action shared by the idle-state post and the drag cancel. The same instance must be
        // reused so that removeCallbacks can find it.
        scrollRunnable = Runnable { showScrollButton(false) }
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 250
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // Visibility changes only when the animation ends, so the drag check keeps seeing GONE
            // until a fade-in has finished.
            override fun onAnimationEnd(animation: Animation) {
                root?.visibility = VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                root?.visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.duration = 250
    }

    private fun showScrollButton(show: Boolean) {
        // Does nothing until setComponentEnabled(true), so scroll events alone never hide the
        // button.
        if (isComponentEnabled) {
            if (show) {
                startAnimation(fadeIn)
            } else {
                startAnimation(fadeOut)
            }
        }
    }

    fun setComponentEnabled(componentEnabled: Boolean?) {
        // A null argument throws here. Clearing isHandlerActive means drags neither cancel nor
        // re-show until the next idle state posts a hide again.
        isComponentEnabled = componentEnabled!!
        isHandlerActive =false
    }

    /**
     * The state of the button next action
     */
    private enum class ButtonState {
        BUTTON_UP,
        BUTTON_DOWN
    }
}
