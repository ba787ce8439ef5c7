/*
 * A short-lived onboarding tooltip that sits above or below an anchor view. It inflates its card
 * layout fully transparent. setData waits until the card has valid layout sizes, positions the
 * view in screen coordinates, sets the card's pointer edge and fades in. When the fade-in ends,
 * animateRemoveView waits two seconds, fades out and detaches this view from its parent.
 */
package de.gallenor.veed.ui.view.onBoarding

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewOnboardingCardBinding

class OnBoardingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding: ViewOnboardingCardBinding

    init {
        val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.view_onboarding_card, this, true)
        binding = ViewOnboardingCardBinding.bind(inflatedView)

        // The view stays invisible until setData's runnable has positioned it, so no misplaced
        // frame is shown.
        binding.root.alpha = 0f
    }

    fun setData(text: String, anchorView: View?, definedEdge: Int) {
        // With no anchor, nothing is set or animated: the view stays transparent and never removes
        // itself.
        if (anchorView == null) return

        binding.textView.text = text

        val card = binding.card

        val layoutRunnable =
            Runnable {
                val anchorLocation = IntArray(2)
                anchorView.getLocationOnScreen(anchorLocation)

                // getLocationOnScreen gives screen coordinates, which are later applied directly
                // as translations.
                val rightEdge = anchorLocation[0] + anchorView.width

                // Shifts the card right when its right edge falls short of the anchor's. For
                // example, an anchor at x=800 with width 100 and card.right=700 gives xOffset=200.
                val xOffset = when {
                        binding.card.right < rightEdge -> anchorLocation[0] + anchorView.width - binding.card.right
                        else -> 0
                    }

                val offset: Int
                val top: Int
                when (definedEdge) {
                    Gravity.TOP -> {
                        // The card is above the anchor, so the pointer is on the bottom edge,
                        // which is drawn from the right. The offset is therefore counted from the
                        // card's width. Example: width 600, anchor x=100, anchor width 80, xOffset
                        // 0 gives 600-100-40=460.
                        offset = binding.card.width - anchorLocation[0] - anchorView.width / 2 + xOffset
                        top = anchorLocation[1] - binding.card.height - binding.card.paddingBottom
                    }
                    Gravity.BOTTOM -> {
                        // The offset runs from the card's left to the anchor's center, minus the
                        // rightward shift. Example: anchor x=300, width 80, card.left 20, xOffset
                        // 0 gives 300-20+40=320.
                        offset = anchorLocation[0] - binding.card.left + anchorView.width / 2 -
                                xOffset
                        top = anchorLocation[1] + anchorView.height
                    }
                    else -> {
                        // Other gravities get no pointer, because setEdge ignores them, and no
                        // translation.
                        offset = 0
                        top = 0
                    }
                }

                binding.card.setEdge(definedEdge, offset.toFloat())
                binding.root.translationY = top.toFloat()
                binding.root.translationX = xOffset.toFloat()
                // The 500ms fade-in chains into removal, so the tooltip lasts about three seconds
                // in all.
                binding.root.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setListener(object: Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            animateRemoveView()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }).start()
            }

        // Only an already laid-out card with no pending layout has trustworthy width and right
        // values; otherwise the runnable waits for the next layout pass.
        if (card.isLaidOut && !card.isLayoutRequested) {
            anchorView.post(layoutRunnable)
        } else {
            card.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the runnable run once per setData, not on
                    // every later relayout.
                    view.removeOnLayoutChangeListener(this)
                    anchorView.post(layoutRunnable)
                }
            })
        }
    }

    internal fun animateRemoveView() {
        // Posting starts the fade-out on a later pass, outside the fade-in's end callback that
        // calls this method.
        binding.root.post {
            binding.root.animate()
                .setStartDelay(2000)
                .alpha(0f)
                .setDuration(500)
                .setListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Detaches this OnBoardingView from the root's parent only when that
                        // parent is a ViewGroup; otherwise the faded view stays attached.
                        val viewGroup = binding.root.parent
                        if (viewGroup is ViewGroup) {
                            viewGroup.removeView(this@OnBoardingView)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }).start()
        }
    }
}
