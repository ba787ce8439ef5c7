/*
 * Shows a VC onboarding bottom sheet that starts on a single welcome view and, on the first press
 * of the action button, fades in a three-slide ViewPager2 carousel with a page indicator. The
 * shared displayWelcomeView flag decides what the button does: reveal the carousel, advance one
 * page, or dismiss on the last page. The button label follows the selected page. Creating the view
 * also reports two onboarding callouts as seen to the server. Every dismissal posts an EventBus
 * message.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.FragmentVcOnboardingBottomSheetBinding
import de.gallenor.veed.b2c.entities.VcOnBoarding
import de.gallenor.veed.b2c.ui.adapter.VcOnBoardingAdapter
import de.gallenor.veed.b2c.ui.viewHolder.VcOnBoardingViewHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.b2c.VcCallouts
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.b2c.VcOnBoardingBottomSheetProvider
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class VcOnBoardingBottomSheetFragment : VcOnBoardingBottomSheetProvider() {
    /**
     * Set in onCreateView; every later access goes through ?. or !!, so the !! paths assume the
     * view exists.
     */
    private var binding: FragmentVcOnboardingBottomSheetBinding? = null
    /**
     * Starts true and becomes false only in animateViewPagerIn; nothing shown sets it back.
     */
    private var displayWelcomeView = true
    private var vcOnBoardingAdapter: VcOnBoardingAdapter? = null
    /**
     * Filled with three slides by initializeCarousel, so the last index that the size - 1 checks
     * compare against is 2.
     */
    private var vcOnBoardingSlides: ArrayList<VcOnBoarding> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is discarded; the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentVcOnboardingBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.isDraggable = false

        // initialize views and animation
        binding?.welcomeVcOnBoardingView?.setContent(
            -1,
            VcOnBoarding(
                requireContext().getString(R.string.vc_onboarding_1_title),
                requireContext().getString(R.string.vc_onboarding_1_text),
                de.gallenor.veed.R.drawable.anim_coin_sparkling,
                de.gallenor.veed.R.drawable.anim_coin_sparkling_blur,
                true
            ),
            Ui_Utils.convertDpToPixel(50f, requireContext()).toInt()
        )
        // White on the welcome screen; animateViewPagerIn switches it to black_700 when the
        // carousel appears.
        binding?.imageButtonClose?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.white
            )
        )
        // Receives a color resource id, not a resolved color int like the tint above.
        binding?.welcomeVcOnBoardingView?.setColors(android.R.color.white)
        binding?.loadingButtonView?.setButtonText(requireContext().getString(R.string.vc_onboarding_action_more))
        binding?.welcomeVcOnBoardingView?.startAnimation()

        // The carousel is built before any click can read vcOnBoardingSlides.size, and
        // applyConfiguration needs the binding inflated above.
        initializeListener()
        initializeCarousel()
        applyConfiguration(resources.configuration)

        // Both callouts are checked each time the view is created, and a request is sent only for
        // those not already marked seen.
        updateOnboardingSeen(
            VcCallouts.ONBOARDING_1_0,
            UserDataHolder.vcUserData?.callouts?.onBoarding1
        )
        updateOnboardingSeen(
            VcCallouts.ONBOARDING_1_1,
            UserDataHolder.vcUserData?.callouts?.onboarding1_1
        )

        return binding?.root
    }

    /**
     * Marks the given tooltip as seen on the server if it was not seen.
     *
     * @param calloutName The unique name of the callout tooltip.
     * @param calloutData The seen field will be set to true if it was set to false.
     */
    private fun updateOnboardingSeen(calloutName: String, calloutData: VcCallouts.CalloutData?) {
        // A null calloutData or null seen also fails this check, so the request is still sent.
        if (calloutData?.seen == true) {
            return
        }

        // The call runs on the io scheduler and its result is handled on the main thread, so
        // UserDataHolder is updated there; the Disposable is not kept.
        ApiClientOAuth.getInstance().markVcCalloutSeen(calloutName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(o: Any) {
                    // Records the name whether or not calloutData was null, so the seen set covers
                    // callouts with no user data as well.
                    UserDataHolder.seenVCCallouts.add(calloutName)
                    if (calloutData != null) {
                        // Changes the object read from UserDataHolder.vcUserData, so a later check
                        // on the same object returns early.
                        calloutData.seen = true
                    }
                    // Pushes the changed user data out as a sticky event so subscribers see the
                    // new seen state.
                    UserDataHolder.vcUserData?.updateStickyEvent()
                }

                // Failures are dropped and nothing is marked, so the next view creation tries
                // again.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    private fun initializeListener() {
        binding?.loadingButtonView?.setOnClickListener {
            // The first click only reveals the carousel; later clicks page through the slides.
            if (displayWelcomeView) {
                animateViewPagerIn()
            } else {
                val newIndex = binding?.viewPager?.currentItem!!

                // With three slides, clicks on positions 0 and 1 move to 1 and 2, and a click on
                // position 2 dismisses.
                if (newIndex < vcOnBoardingSlides.size - 1) {
                    binding?.viewPager?.currentItem = binding?.viewPager?.currentItem!! + 1
                } else {
                    forceDismiss()
                }
            }
        }

        binding?.imageButtonClose?.setOnClickListener { forceDismiss() }
    }

    /**
     * Covers both the close button and the last-slide click, and posts "VC_OPEN_BALANCE" after the
     * superclass dismiss.
     */
    override fun forceDismiss() {
        super.forceDismiss()
        EventBus.getDefault().post(MessageEvent("VC_OPEN_BALANCE"))
    }

    private fun animateViewPagerIn() {
        // Cleared first, so a click during the 500 ms fade pages forward instead of starting the
        // reveal again.
        displayWelcomeView = false

        val set = ConstraintSet()
        val layout = binding!!.containerConstraintLayout
        // Cloning the live constraints means only the three visibility changes below differ when
        // the set is applied.
        set.clone(layout)

        set.setVisibility(binding!!.welcomeVcOnBoardingView.id, ConstraintSet.INVISIBLE)
        set.setVisibility(binding!!.viewPager.id, ConstraintSet.VISIBLE)
        set.setVisibility(binding!!.viewPagerIndicator.id, ConstraintSet.VISIBLE)

        val transition = Fade()
        transition.duration = 500
        transition.interpolator = AccelerateDecelerateInterpolator()

        // The close icon turns dark as the carousel replaces the welcome view.
        binding?.imageButtonClose?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                de.gallenor.veed.R.color.black_700
            )
        )

        // Deferred to the next message loop pass; beginDelayedTransition must come before applyTo
        // for the visibility change to run as the 500 ms fade.
        binding?.root?.post {
            TransitionManager.beginDelayedTransition(binding!!.containerConstraintLayout, transition)
            set.applyTo(binding!!.containerConstraintLayout)
            // Selects position 1 and then 0, so the indicator goes through a selection change and
            // ends on the first slide.
            binding!!.viewPagerIndicator.setSelectedPosition(1)
            binding!!.viewPagerIndicator.setSelectedPosition(0)
        }

        // Button background goes from white to purple_coin over the same 500 ms as the fade.
        val backgroundColorAnimation = ValueAnimator.ofArgb(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.white
            ),
            ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.purple_coin)
        )
        backgroundColorAnimation.duration = 500
        backgroundColorAnimation.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            binding?.loadingButtonView?.setButtonBackgroundColorInt(value)
        }
        backgroundColorAnimation.start()

        // Text color goes from purple_coin to surface in step with the background.
        val textColorAnimation = ValueAnimator.ofArgb(
            ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.purple_coin),
            ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.surface)
        )
        textColorAnimation.duration = 500
        textColorAnimation.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            binding?.loadingButtonView?.changeButtonTextColorInt(value)
        }
        textColorAnimation.start()

        // Runs 50 ms after both 500 ms color animations end; it stops if the fragment has lost its
        // context or the pager is gone.
        Handler(Looper.getMainLooper()).postDelayed({
            val ctx = context ?: return@postDelayed
            val position = binding?.viewPager?.currentItem ?: return@postDelayed
            // Until this runs, the label still reads "more" from the welcome state. With three
            // slides, only position 2 keeps it; positions 0 and 1 switch to "next".
            if (position < vcOnBoardingSlides.size - 1) {
                binding?.loadingButtonView?.setButtonText(
                    ctx.getString(
                        R.string.vc_onboarding_action_next
                    )
                )
            }
        }, 550)
    }

    private fun initializeCarousel() {
        // Replaces the list, so the adapter and the click handler work on this new instance.
        vcOnBoardingSlides = ArrayList()
        vcOnBoardingSlides.add(
            VcOnBoarding(
                requireContext().getString(R.string.vc_onboarding_2_title), requireContext()
                    .getString(R.string.vc_onboarding_2_text),
                de.gallenor.veed.R.drawable.anim_earn_vc,
                de.gallenor.veed.R.drawable.anim_earn_vc_blur
            )
        )
        vcOnBoardingSlides.add(
            VcOnBoarding(
                requireContext().getString(R.string.vc_onboarding_3_title), requireContext()
                    .getString(R.string.vc_onboarding_3_text),
                de.gallenor.veed.R.drawable.anim_coin_trophy,
                de.gallenor.veed.R.drawable.anim_coin_trophy_blur
            )
        )
        vcOnBoardingSlides.add(
            VcOnBoarding(
                requireContext().getString(R.string.vc_onboarding_4_title), requireContext()
                    .getString(R.string.vc_onboarding_4_text),
                de.gallenor.veed.R.drawable.anim_crowdfunding,
                0
            )
        )

        // A limit of 3 keeps every page bound, so the selected page's holder can be found for its
        // animation.
        binding?.viewPager?.offscreenPageLimit = vcOnBoardingSlides.size
        // The indicator gets its own copy of the list.
        binding?.viewPagerIndicator?.setContent(ArrayList(vcOnBoardingSlides))
        // Stays hidden until animateViewPagerIn makes it visible with the pager.
        binding?.viewPagerIndicator?.visibility = View.INVISIBLE

        vcOnBoardingAdapter = VcOnBoardingAdapter()
        binding?.viewPager?.adapter = vcOnBoardingAdapter
        vcOnBoardingAdapter!!.setSlides(vcOnBoardingSlides)

        // Captured by the callback below and holds the holder whose animation is currently
        // running.
        var previousHolder: VcOnBoardingViewHolder? = null

        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                binding?.viewPagerIndicator?.setSelectedPosition(position)

                // Any selection made before the reveal keeps the "more" label.
                if (displayWelcomeView) {
                    binding?.loadingButtonView?.setButtonText(
                        requireContext().getString(
                            R.string.vc_onboarding_action_more
                        )
                    )
                } else {
                    // Positions 0 and 1 show "next"; position 2 shows "start".
                    if (position < vcOnBoardingSlides.size - 1) {
                        binding?.loadingButtonView?.setButtonText(
                            requireContext().getString(
                                R.string.vc_onboarding_action_next
                            )
                        )
                    } else {
                        binding?.loadingButtonView?.setButtonText(
                            requireContext().getString(
                                R.string.vc_onboarding_action_start
                            )
                        )
                    }
                }

                // Stops the previous page's animation before looking up the new page.
                if (previousHolder != null) {
                    previousHolder!!.stopAnimation()
                }

                // Looks up the pager's first child as a RecyclerView to get the holder bound at
                // the selected position.
                val holder = (binding?.viewPager?.getChildAt(0) as RecyclerView?)!!
                    .findViewHolderForAdapterPosition(position)

                // If no holder is found, previousHolder keeps the old holder, and the old holder
                // is restarted below.
                if (holder != null && holder is VcOnBoardingViewHolder) {
                    previousHolder = holder as VcOnBoardingViewHolder
                }

                if (previousHolder != null) {
                    previousHolder!!.startAnimation()
                }
            }
        })
    }

    /**
     * Margins are recomputed in place when the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        applyConfiguration(newConfig)
    }

    /**
     * Portrait uses 24 dp under the button and 32 dp under the indicator. Landscape uses 4 dp for
     * both. Other orientations leave the cloned margins unchanged.
     */
    private fun applyConfiguration(config: Configuration) {
        val set = ConstraintSet()
        val layout = binding!!.containerConstraintLayout
        set.clone(layout)

        when (config.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                set.setMargin(
                    binding!!.loadingButtonView.id,
                    ConstraintSet.BOTTOM,
                    Ui_Utils.convertDpToPixel(24f, requireContext()).toInt()
                )
                set.setMargin(
                    binding!!.viewPagerIndicator.id,
                    ConstraintSet.BOTTOM,
                    Ui_Utils.convertDpToPixel(32f, requireContext()).toInt()
                )
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                set.setMargin(
                    binding!!.loadingButtonView.id,
                    ConstraintSet.BOTTOM,
                    Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
                )
                set.setMargin(
                    binding!!.viewPagerIndicator.id,
                    ConstraintSet.BOTTOM,
                    Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
                )
            }
        }

        // The margins are applied only while the binding still exists.
        binding?.containerConstraintLayout?.let {
            set.applyTo(it)
        }
    }

    /**
     * Hands keyboardHelper from the superclass to the custom bottom sheet.
     */
    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }
}
