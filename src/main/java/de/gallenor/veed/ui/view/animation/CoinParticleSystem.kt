/*
 * Flies a set number of spinning coin animations from a start view's on-screen rectangle to an end
 * view's. Each coin gets a random size, start point, spin phase, speed and staggered delay, then
 * moves on its own accelerating animator. While the coins fly, a main-thread handler polls the end
 * view every 10 ms. If the end view moves vertically, a short tween shifts every coin's target by
 * the same amount. The first coin to arrive signals the observer, and the last one clears the
 * views, stops the polling and removes this system from its container.
 */
package de.gallenor.veed.ui.view.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.airbnb.lottie.LottieAnimationView
import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils
import java.util.ArrayList
import kotlin.math.hypot
import kotlin.random.Random

class CoinParticleSystem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ParticleSystemAnimation(context, attrs) {

    private val coinParticleViews = ArrayList<LottieAnimationView>()
    /**
     * Set to the coin count by init and decremented as each coin arrives; reaching 0 triggers
     * cleanup.
     */
    private var animationsCount = 0
    private var positionHandler: Handler? = null
    /**
     * The last measured upward shift of the end view since spawn, in pixels; it is the target of
     * the tween.
     */
    private var modifiedYPos = 0
    private var modifiedYAnimator: ValueAnimator? = null
    /**
     * The tweened shift that the coin animators read on every frame.
     */
    private var animatedModifiedYPos = 0
    /**
     * Ensures the observer is notified once, by the first coin to arrive.
     */
    private var isFirstEnd = true

    override fun init(container: AnimationOverlayContainer, animationsCount: Int) {
        this.container = container
        this.animationsCount = animationsCount
        for (i in 0 until animationsCount)
        {
            val particleView = LottieAnimationView(context)
            particleView.setAnimation(R.raw.credit_spin)
            // Coins spin without end in flight; arrival sets repeatCount to 0.
            particleView.repeatCount = ValueAnimator.INFINITE
            coinParticleViews.add(particleView)
        }
    }

    override fun spawnParticles(startView: View?, endView: View?) {
        // If either view is missing, nothing is started.
        if (startView == null || endView == null)
            return

        val startViewRect = Rect()
        val endViewRect = Rect()

        startView.getGlobalVisibleRect(startViewRect)
        endView.getGlobalVisibleRect(endViewRect)

        setupModifiedPositionListeners()
        positionHandler = Handler(Looper.getMainLooper())
        positionHandler?.post { checkEndViewPositionChange(endView, endViewRect) }

        for ((index, particleView) in coinParticleViews.withIndex())
        {
            // Size is 14–20 dp. The delay is a random 1–30 ms multiplied by the index, so with a
            // roll of 10 the coin at index 3 waits 30 ms and the first coin never waits.
            val particleSize = Ui_Utils.convertDpToPixel((14..20).random(Random).toFloat(), context).toInt()
            val delay = (1..30).random(Random) * index
            val randomPosition = getRandomPositionInRect(startViewRect)
            particleView.translationX = randomPosition.x.toFloat()
            particleView.translationY = randomPosition.y.toFloat()
            postDelayed({
                            // A random start frame and a speed between 3.3 and 6.3 keep the coins
                            // from spinning in step.
                            particleView.progress = Random.nextFloat()
                            particleView.speed = (3 * Random.nextFloat() + 3.3f)
                            // Each coin is added only when its delay expires, so later coins
                            // appear later.
                            addView(particleView, particleSize, particleSize)
                            particleView.playAnimation()
                            animateToEndPosition(particleView, endViewRect, particleSize)
                        }, delay.toLong())
        }
    }

    private fun animateToEndPosition(coinView: LottieAnimationView, endRect: Rect, particleSize: Int) {
        val startX = coinView.translationX
        val startY = coinView.translationY

        val endPosition = getCenterInRect(endRect, particleSize / 2)
        val endX = endPosition.x
        val endY = endPosition.y

        val xDiff = endX - startX
        val yDiff = endY - startY
        val distance = hypot(startX.toDouble() - endX, startY.toDouble() - endY)
        val distanceDb = Ui_Utils.convertPixelsToDp(distance.toFloat(), context)
        // Duration grows by 1 ms per dp of distance: a 500 dp flight takes 800 ms.
        val duration = 300 + distanceDb.toLong()

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            coinView.translationX = startX + xDiff * value
            // The end-view shift is weighted by progress, so it has no effect at the start and
            // full effect on arrival. Example: the end view moved up 40 px, so the coin lands 40
            // px higher.
            coinView.translationY = startY + yDiff * value - value * animatedModifiedYPos
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                // Only the first coin to arrive reports success.
                if (isFirstEnd) {
                    isFirstEnd = false
                    observer?.onSuccess(true)
                }
                animationsCount--
                coinView.repeatCount = 0
                // The coin stops looping after its current cycle and fades out over 100 ms.
                coinView.animate().alpha(0f).setDuration(100).start()
                if (animationsCount <= 0)
                    clearViewData()
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })

        valueAnimator.interpolator = AccelerateInterpolator(1f)
        valueAnimator.duration = duration
        valueAnimator.start()
    }

    private fun setupModifiedPositionListeners() {
        // The 0–1 values are placeholders; checkEndViewPositionChange replaces them with the
        // current and new shift before each start.
        modifiedYAnimator = ValueAnimator.ofInt(0, 1)
        modifiedYAnimator?.duration = 200
        modifiedYAnimator?.addUpdateListener { valueAnimator ->
            animatedModifiedYPos = valueAnimator.animatedValue as Int
        }
    }

    private fun checkEndViewPositionChange(endView: View?, endViewRect: Rect) {
        if (endView == null)
            return

        val newEndViewRect = Rect()
        endView.getGlobalVisibleRect(newEndViewRect)

        // The shift is measured against the rectangle taken at spawn. Example: a top of 800 that
        // becomes 760 gives 40.
        if (modifiedYPos != endViewRect.top - newEndViewRect.top) {
            val animator = modifiedYAnimator
            // While a tween runs, new changes are skipped; a later poll still sees the difference
            // and starts another tween.
            if (animator != null && !animator.isRunning) {
                val newModifiedY = endViewRect.top - newEndViewRect.top
                modifiedYPos = newModifiedY
                animator.setIntValues(animatedModifiedYPos, newModifiedY)
                animator.start()
            }
        }
        // Polls again every 10 ms until clearViewData sets the handler to null.
        positionHandler?.also {
            it.postDelayed({checkEndViewPositionChange(endView, endViewRect)}, 10)
        }

    }

    override fun clearViewData() {
        // Removing pending callbacks stops the polling loop before the views are dropped and the
        // system detaches itself from its container.
        positionHandler?.removeCallbacksAndMessages(null)
        positionHandler = null
        coinParticleViews.clear()
        removeAllViews()
        container?.removeParticleSystem(this)

    }
}
