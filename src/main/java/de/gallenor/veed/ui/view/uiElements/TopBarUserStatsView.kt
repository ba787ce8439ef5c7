/*
 * Shows the user's karma and credit totals in a top bar and animates each change. Values arrive as
 * sticky EventBus events for User and UserStats on the main thread while the view is attached, and
 * each handler feeds animateKarma and animateCredits. Those compare against the last shown value
 * kept in AppDataHolder; on a difference, setAnimations builds a four-step fade chain that shows
 * the signed delta, flips the icon and then reveals the new total. Taps on either block are posted
 * back on the bus as string message events.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewTopBarUserStatsBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.entities.user.UserStats

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopBarUserStatsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding : ViewTopBarUserStatsBinding
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_top_bar_user_stats, this, true)
        binding = ViewTopBarUserStatsBinding.bind(view)
        setListener()
        // Starts from the cached self user so the bar is not blank before the first event; a null
        // user shows 0.
        binding.karmaPointsTextView.setText(UtilsK.formatNumber(UserDataHolder.selfUser?.karmaPoints ?: 0))
        binding.creditPointsTextView.setText(UtilsK.formatNumber(UserDataHolder.selfUser?.creditPoints ?: 0))
    }

    /**
     * Unregistering here stops bus events from reaching a view that is no longer on screen; the
     * isRegistered check keeps a repeated detach from failing.
     */
    override fun onDetachedFromWindow() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Because both subscribers are sticky, registering delivers the latest User and UserStats at
     * once, so a freshly attached bar catches up without waiting for a new post.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The bar does not handle taps itself: it only posts these string events for whoever listens
     * on the default bus.
     */
    private fun setListener() {
        binding.karmaLinearLayout.setOnClickListener{
            EventBus.getDefault().post(MessageEvent("HEADER_KARMA_CLICK"))
        }
        binding.creditsLinearLayout.setOnClickListener{
            EventBus.getDefault().post(MessageEvent("HEADER_CREDITS_CLICK"))
        }
    }

    /**
     * Hides both coin containers, which also keeps the coin counter from animateCoins out of
     * sight.
     */
    fun setEarlyAccessCoinVisibility() {
        binding.coinsContainer.visibility = GONE
        binding.coinsAnimationContainer.visibility = GONE
    }

    fun animateKarma(karma: Int) {
        // The last shown value lives in AppDataHolder rather than in this view, so a new instance
        // does not replay a change already shown. A value arriving while an animation runs is
        // kept and applied once that animation ends.
        if(isAnimatingKarma) { pendingKarma = karma; return }
        if(AppDataHolder.getInstance().lastDisplayedKarma != karma) {
            if(AppDataHolder.getInstance().lastDisplayedKarma == -1) {
                AppDataHolder.getInstance().lastDisplayedKarma = karma
                binding.karmaPointsTextView.setText(UtilsK.formatNumber(karma))
                return
            }
            isAnimatingKarma = true
            // The signed delta drives the label, e.g. last 120 and new 150 give "+ 30", new 100
            // gives "- 20"; zero cannot reach here because equal values are skipped above.
            val newKarma = karma - AppDataHolder.getInstance().lastDisplayedKarma
            var newKarmaText = UtilsK.formatNumber(abs(newKarma))
            newKarmaText = if (newKarma > 0) "+ $newKarmaText" else "- $newKarmaText"

            binding.newKarmaPointsTextView.text = newKarmaText
            // The old total stays visible until the fade chain replaces it.
            binding.karmaPointsTextView.text =
                UtilsK.formatNumber(AppDataHolder.getInstance().lastDisplayedKarma)

            val animationList = setAnimations(
                false,
                binding.karmaPointsTextView,
                binding.newKarmaPointsTextView,
                binding.karmaPointsImageView,
                karma
            )
            // The 200 ms delay pushes the start of the chain back. The stored value changes only
            // when the chain starts, and calls made in the meantime are held back by
            // isAnimatingKarma.
            binding.karmaPointsTextView.postDelayed({
                binding.karmaPointsTextView.startAnimation(animationList)
                AppDataHolder.getInstance().lastDisplayedKarma = karma
            }, 200)
        }
    }

    /**
     * Guard flag and latest queued value for the credits chain; only the newest pending value is
     * kept, so three quick updates end with two animations.
     */
    var isAnimatingCredits = false
    private var pendingCredits: Int? = null

    /**
     * Mirrors animateKarma for credits: -1 in AppDataHolder means nothing has been shown yet, so
     * the first value is written directly without a delta animation.
     */
    fun animateCredits(credits: Int) {
        if(isAnimatingCredits) { pendingCredits = credits; return }
        if(AppDataHolder.getInstance().lastDisplayedCredits != credits) {
            if(AppDataHolder.getInstance().lastDisplayedCredits == -1) {
                AppDataHolder.getInstance().lastDisplayedCredits = credits
                binding.creditPointsTextView.setText(UtilsK.formatNumber(credits))
                return
            }
            isAnimatingCredits = true
            val newCredits = credits - AppDataHolder.getInstance().lastDisplayedCredits
            var newCreditText = UtilsK.formatNumber(abs(newCredits))
            newCreditText = if(newCredits > 0) "+ $newCreditText" else "- $newCreditText"

            binding.newCreditPointsTextView.text = newCreditText
            binding.creditPointsTextView.text =
                UtilsK.formatNumber(AppDataHolder.getInstance().lastDisplayedCredits)

            val animationList = setAnimations(
                true,
                binding.creditPointsTextView,
                binding.newCreditPointsTextView,
                binding.creditPointsImageView,
                credits
            )
            binding.creditPointsTextView.postDelayed({
                binding.creditPointsTextView.startAnimation(animationList)
                AppDataHolder.getInstance().lastDisplayedCredits = credits
            }, 200)
        }
    }

    /** The coin counter rolls its digits to the new balance; it stays hidden unless the coin containers are shown. */
    fun animateCoins(coins: Int) {
        binding.coinsWheelNumberView.setCurrentAmount(coins, true)
    }

    /**
     * Karma counterpart of the credits guard; the in2 listener clears it and replays any queued
     * karma value.
     */
    var isAnimatingKarma = false
    private var pendingKarma: Int? = null
    /**
     * Builds four chained 300 ms fades and returns only the first; each listener starts the next
     * step, so the whole run takes about 1.2 s after the 200 ms post delay. isCredits decides
     * which guard flag and pending value the last step releases.
     */
    private fun setAnimations(
        isCredits: Boolean,
        currentPointsView: TextView,
        newPointsView: TextView,
        iconImageView: ImageView,
        points: Int
    ): AlphaAnimation {
        val outAnimation = AlphaAnimation(1.0f, 0.0f)
        outAnimation.duration = 300

        val inAnimation = AlphaAnimation(0.0f, 1.0f)
        inAnimation.duration = 300

        val out2Animation = AlphaAnimation(1.0f, 0.0f)
        out2Animation.duration = 300

        val in2Animation = AlphaAnimation(0.0f, 1.0f)
        in2Animation.duration = 300

        // Scales the icon's width from full to zero around its centre, which reads as a coin flip;
        // height stays unchanged.
        val spinAnimation = ScaleAnimation(
            1f,
            0f,
            1f,
            1f,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            .5f
        )
        // 75 ms with four repeats gives five passes, about 375 ms, slightly longer than the 300 ms
        // fade it starts with.
        spinAnimation.setDuration(75)
        spinAnimation.repeatCount = 4

        // Step one fades the old total out, then hands over to the delta label.
        outAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                currentPointsView.visibility = INVISIBLE

                newPointsView.visibility = INVISIBLE

                newPointsView.startAnimation(inAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Step two fades the delta label in and keeps it visible once the fade ends.
        inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                newPointsView.visibility = VISIBLE

                newPointsView.startAnimation(out2Animation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Step three fades the delta away while the icon flips, then puts the new total into the
        // hidden main label.
        out2Animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                iconImageView.startAnimation(spinAnimation)
            }

            override fun onAnimationEnd(animation: Animation) {
                newPointsView.visibility = GONE

                currentPointsView.visibility = INVISIBLE
                currentPointsView.text = UtilsK.formatNumber(points)
                currentPointsView.startAnimation(in2Animation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Step four fades the new total in and only then releases the guard, so a queued value
        // starts a fresh chain from this value rather than overlapping.
        in2Animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                currentPointsView.visibility = VISIBLE
                currentPointsView.text = UtilsK.formatNumber(points)
                if (isCredits) {
                    isAnimatingCredits = false
                    pendingCredits?.let { pendingCredits = null; animateCredits(it) }
                } else {
                    isAnimatingKarma = false
                    pendingKarma?.let { pendingKarma = null; animateKarma(it) }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        return outAnimation
    }


    /**
     * Exposes the icon and number views so other code can use them as anchors.
     */
    fun getCreditsImageView() : ImageView {
        return binding.creditPointsImageView
    }

    fun getCreditsTextView() : TextView {
        return binding.creditPointsTextView
    }

    /**
     * Both subscribers take the same path; the compare against AppDataHolder makes a replayed
     * sticky event with unchanged values a no-op.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(selfUser: User) {
        animateKarma(selfUser.karmaPoints)
        animateCredits(selfUser.creditPoints)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(userStats: UserStats) {
        animateKarma(userStats.karmaPoints)
        animateCredits(userStats.creditPoints)
    }
}
