/*
 * Hosts a draggable card (binding.swipeView) that follows drag gestures, flings or springs back,
 * and reports the outcome to a SwipeViewInterface. GestureMediator receives touches on the card
 * and calls the listener built in setupListener. Scroll callbacks go to the attached
 * NestedScrollView, drag callbacks move the card only while isDraggable is true, and taps and long
 * presses pass on unless isFLipTutorial is set. During drags and flings, the card's translation is
 * handed to getCardStateForTranslation to choose a state. resetCardPosition snapshots the current
 * offsets and runs a spring that scales them toward zero.
 */
package de.gallenor.veed.ui.view.swipeView

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewSwipeBinding
import de.gallenor.veed.ui.helper.GestureMediator
import kotlin.math.abs

class SwipeView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    ConstraintLayout(context, set) {

    private lateinit var binding: ViewSwipeBinding

    private var scrollableView: NestedScrollView? = null
    /**
     * setupListener wires the gesture view and callbacks into this instance only once, in init, so
     * a mediator assigned later gets neither.
     */
    var mediator: GestureMediator = GestureMediator(context)
    var swipeViewInterface: SwipeViewInterface? = null
    var isFLipTutorial = false
    private var springAnimation: SpringAnimation? = null
    /**
     * Starts at 100 and is read by the spring as a percentage of the stored offsets, so 100 means
     * full offset and 0 means the origin.
     */
    private val floatValue = FloatValueHolder(100f)
    private var isDraggable = false
    /**
     * Set by animateItem on every drag and read by the spring, so a reset rotates back from the
     * last dragged angle.
     */
    private var currentRotation = 0f
    private var currentXTranslation = 0f
    private var currentYTranslation = 0f


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_swipe, this, true)
        binding = ViewSwipeBinding.bind(view)

        // If layout has already happened, the card's max height is capped at the root height at
        // once; otherwise the cap waits for the first layout pass.
        if (isLaidOut && !isLayoutRequested) {
            binding.swipeView.updateLayoutParams<LayoutParams> {
                matchConstraintMaxHeight = binding.root.height
            }
        } else {
            addOnLayoutChangeListener(object: OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the cap is applied once and later size
                    // changes do not update it.
                    v.removeOnLayoutChangeListener(this)
                    binding.swipeView.updateLayoutParams<LayoutParams> {
                        matchConstraintMaxHeight = binding.root.height
                    }
                }
            })
        }

        // Both setup steps read binding.swipeView, so they must run after the binding is assigned.
        setupListener()
        setupSpring()
     }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListener() {
        mediator.setGestureView(binding.swipeView)
        mediator.mediatorInterface = (object : GestureMediator.GestureMediatorInterface {
            override fun onScroll(distanceX: Float) {
                scrollableView?.scrollTo(0, distanceX.toInt())
            }

            override fun onScrollFling(velocityY: Int) {
                scrollableView?.fling(velocityY)
            }

            override fun onDrag(x: Float, y: Float) {
                if (isDraggable) animateItem(x, y)
            }

            override fun onDragReleased() {
                if (isDraggable) onActionUp()
            }

            override fun onDragFlingReleased(velocityX: Float, velocityY: Float) {
                if (isDraggable) continueAnimation(velocityX, velocityY)
            }

            override fun onSingleTap() {
                if (!isFLipTutorial) {
                    swipeViewInterface?.onSingleTap()
                }
            }

            override fun onLongPress() {
                if (!isFLipTutorial) {
                    swipeViewInterface?.onLongPress()
                }
            }

            // Any exception from parsing the URL or starting the activity is caught and dropped,
            // so a link no app can open does nothing.
            override fun onLinkClicked(url: String) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        })
    }

    fun setScrollableView(scrollableView: NestedScrollView?) {
        this.scrollableView = scrollableView
        // The view and the mediator each keep this reference; passing null stops scroll and fling
        // forwarding.
        mediator.scrollableView = scrollableView
    }

    fun setTextView(htmlTextView: TextView) {
        mediator.setTextView(htmlTextView)
    }

    /**
     * Only the current translation is reported; the interface decides whether this counts as a
     * like, a dislike or a reset.
     */
    fun onActionUp() {
        swipeViewInterface?.onCardReleased(
            binding.swipeView.translationX,
            binding.swipeView.translationY
        )
    }

    /**
     * x and y are start velocities for two independent flings on the translation properties, both
     * with friction 1.0; only the X fling carries listeners, and it ends both flings.
     */
    fun continueAnimation(x: Float, y: Float) {
        val xFling = FlingAnimation(binding.swipeView, DynamicAnimation.TRANSLATION_X)
            .setStartVelocity(x)
            .setStartValue(binding.swipeView.translationX)
            .setFriction(1.0f)
        val yFling = FlingAnimation(binding.swipeView, DynamicAnimation.TRANSLATION_Y)
            .setStartVelocity(y)
            .setStartValue(binding.swipeView.translationY)
            .setFriction(1.0f)

        // Runs on every frame: LIKE or DISLIKE stops both flings and reports the release at once.
        // RESET stops them only once horizontal speed falls under 50, so a card at 30 px/s is
        // released where it is. Any other or null state lets the fling continue.
        xFling.addUpdateListener { animation, value, velocity ->
            val dataPair = swipeViewInterface?.getCardStateForTranslation(
                binding.swipeView.translationX,
                binding.swipeView.translationY
            )
            when (dataPair?.first) {
                SwipePagerView.STATE.LIKE, SwipePagerView.STATE.DISLIKE -> {
                    animation.cancel()
                    yFling.cancel()
                    swipeViewInterface?.onCardReleased(
                        binding.swipeView.translationX,
                        binding.swipeView.translationY
                    )
                }
                SwipePagerView.STATE.RESET -> {
                    if (abs(velocity) < 50f) {
                        animation.cancel()
                        yFling.cancel()
                        swipeViewInterface?.onCardReleased(
                            binding.swipeView.translationX,
                            binding.swipeView.translationY
                        )
                    }
                }
                else -> {}
            }
        }
        // When the update listener cancels the fling, this runs with canceled true, so the release
        // is not reported a second time. With any other state, nothing is reported and the Y fling
        // keeps running.
        xFling.addEndListener { animation, canceled, value, velocity ->
            val dataPair = swipeViewInterface?.getCardStateForTranslation(
                binding.swipeView.translationX,
                binding.swipeView.translationY
            )
            when (dataPair?.first) {
                SwipePagerView.STATE.LIKE, SwipePagerView.STATE.DISLIKE, SwipePagerView.STATE.RESET -> {
                    yFling.cancel()
                    if (!canceled) swipeViewInterface?.onCardReleased(
                        binding.swipeView.translationX,
                        binding.swipeView.translationY
                    )
                }
                else -> {}
            }
        }

        xFling.start()
        yFling.start()
    }

    fun animateItem(x: Float, y: Float) {
        // This reduces to 10 * (translationX + x) / width; for example, a width of 1000, a
        // translationX of 0 and an x of 200 give 2 degrees.
        currentRotation =
            (10f * (binding.swipeView.translationX + x + binding.root.width)) / binding.root.width - 10f
        binding.swipeView.animate()
            .x(x)
            .y(y)
            .rotation(currentRotation)
            .setDuration(0)
            .start()
        val dataPair = swipeViewInterface?.getCardStateForTranslation(
            binding.swipeView.translationX,
            binding.swipeView.translationY
        )
        // A null state is passed through unchanged, and a missing intensity becomes 0.
        swipeViewInterface?.highlightState(dataPair?.first, dataPair?.second ?: 0f)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // During init the inflated layout arrives before binding is set and goes to this layout
        // itself; every child added afterwards is placed inside the card.
        if (this::binding.isInitialized) {
            binding.swipeView.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    private fun setupSpring() {
        springAnimation = SpringAnimation(floatValue)
            .setSpring(SpringForce(0f))
        springAnimation?.let {
            // A damping ratio below 1 lets the value dip slightly past 0, so the card overshoots
            // its origin before settling.
            it.spring.stiffness = 350f
            it.spring.dampingRatio = 0.65f
        }
        // The spring runs from 100 to 0 and scales the stored offsets back to the origin
        springAnimation?.addUpdateListener{ _, value, _ ->
            binding.swipeView.rotation = currentRotation * (value / 100)
            // For example, a stored X offset of 300 at a spring value of 50 gives a translationX
            // of 150.
            binding.swipeView.translationX = currentXTranslation * (value / 100)
            binding.swipeView.translationY = currentYTranslation * (value / 100)
        }
    }

    fun setDraggable(isDraggable: Boolean) {
        this.isDraggable = isDraggable
    }


    fun resetCardPosition() {
        // Restarting from 100 replays the full return; only the translations are snapshotted,
        // while the rotation keeps the last value from animateItem.
        springAnimation?.setStartValue(100f)
        currentXTranslation = binding.swipeView.translationX
        currentYTranslation = binding.swipeView.translationY
        springAnimation?.start()
    }
}
