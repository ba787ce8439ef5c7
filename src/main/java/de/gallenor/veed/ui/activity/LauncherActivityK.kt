/*
 * Runs the launcher screen: it forwards a signed-in user who has navigation stack items straight
 * to the next screen, and otherwise shows the login and registration flow. onCreate reads the
 * starting intent first: a shared file, a deeplink, a login-page link or a widget open. It then
 * fades out the system splash, which starts startBrandAnimation and then
 * startSecondBrandAnimation. Those animations set animationDone, and the startup tasks set
 * startupTasksDone; askPermissions acts only once both flags are true. setViewState swaps the
 * login fragment and rebuilds two ConstraintSets that show or hide the header views for each
 * pre-registration user group, and onBackPressed walks those states backwards. Two single-thread
 * schedulers drive the carousel auto-advance and the email-check counter, and onDestroy stops
 * both.
 */
package de.gallenor.veed.ui.activity

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.ConsentControllerK
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ActivityLauncherNewBinding
import de.gallenor.veed.entities.deeplink.DeeplinkNew
import de.gallenor.veed.module_provider.login_registration.CheckEmailFragmentProvider
import de.gallenor.veed.module_provider.login_registration.LoginOptionsFragmentProvider
import de.gallenor.veed.module_provider.login_registration.LoginRegistrationResourceProvider
import de.gallenor.veed.module_provider.login_registration.NewLoginFragmentProvider
import de.gallenor.veed.module_provider.login_registration.NewRegistrationFragmentProvider
import de.gallenor.veed.module_provider.login_registration.PreRegistrationFragmentProvider
import de.gallenor.veed.module_provider.login_registration.ResetPasswordFragmentProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.storage.LocalStorageUtilK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.onBoarding.ValuePropositionViewK
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Implements the hooks of WelcomeActivityProvider for this screen: view states, reset-password
 * handling, the waiting dialog and edge-to-edge layout.
 */
class LauncherActivityK : WelcomeActivityProvider() {

    /**
     * Holds only 0 or 1. closeApp moves it from 0 to 1 and finishes the app when it is already 1.
     * Every other back step resets it to 0, so the two closing presses must come one right after
     * the other.
     */
    private var backpressed = 0
    /**
     * Set to true only when there is no saved state and no "IS_FROM_BACK_ACTION" extra. Opening a
     * policy page from a login link also clears it. When it is false, onCreate shows the final
     * brand layout without the splash-driven animation.
     */
    private var isColdStart = false
    /**
     * One of the two gates for askPermissions. It is set when the startup tasks succeed.
     */
    private var startupTasksDone = false
    /**
     * The other gate for askPermissions. It is set when the brand animation ends, or at once when
     * no animation runs.
     */
    private var animationDone = false
    /**
     * Set by touches, by setViewState and by carousel motion. autoSwitchPage clears it and skips
     * that tick, so any interaction delays the next auto-advance by at least one 2 s period.
     */
    private var carouselTransitionInProgress = false
    /**
     * Makes sure onResume builds the carousel and schedules its auto-advance only once for each
     * activity instance.
     */
    private var valuePropositionInitialized = false
    /**
     * Decremented toward 0, never below it, by the emailCheckScheduler task every 10 s.
     */
    var numberOfEmailsChecked = 0
    var emailHasBeenChecked = false
    private var currentFragment: Fragment? = null
    /**
     * Filled from a reset-password deeplink in onResume and passed to the RESET_PASSWORD fragment.
     * It stays "" when the deeplink has no "email" parameter.
     */
    private var resetPasswordEmail = ""
    /**
     * Filled with the deeplink token, or "" when the token is null.
     */
    private var resetPasswordToken = ""
    var passwordPeekStatus = false
    /**
     * The state last passed to setViewState. onBackPressed and autoSwitchPage decide their next
     * step from it.
     */
    private var currentType: LoginFragmentType = LoginFragmentType.PRE_REGISTRATION
    /**
     * The last options screen shown, LOGIN_OPTIONS or LOGIN_OPTIONS_ALL. Back from a form,
     * CHECK_EMAIL or RESET_PASSWORD returns to it.
     */
    private var selectedLoginOptions: LoginFragmentType = LoginFragmentType.LOGIN_OPTIONS_ALL

    /**
     * Runs autoSwitchPage off the UI thread. That method posts its view work onto the root view.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Runs the email-counter task, which hops to the UI thread through runOnUiThread.
     */
    private val emailCheckScheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * handleResetPassword sets this before it creates the login fragment.
     */
    var currentEmailValue = ""

    /**
     * Null until it is inflated in onCreate. It is never inflated when a signed-in user is
     * forwarded, which is why the splash callbacks use safe calls.
     */
    var binding: ActivityLauncherNewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Clears the pending signup extra action and the consent state held by ConsentControllerK
        // before the intent is read.
        NavigationStack.extraActionFromSignup = null
        ConsentControllerK.logoutConsent()

        // For example, a first launch has a null bundle and gives true, while a recreation after
        // rotation gives false.
        isColdStart = (savedInstanceState == null)
        if(intent.hasExtra("IS_FROM_BACK_ACTION")){
            isColdStart = false
        }

        // If the app was opened through sharing a file to it, remember the file.
        handleShareFileAction(intent)

        // Check if the app was opened through a link
        checkForDeeplink()

        // Runs after isColdStart is computed, so a matching login link can still clear that flag.
        checkForFaceBookLoginLinkClicked(intent)

        // create android 12 splashScreen
        val splashScreen = installSplashScreen()
        // Fades the system splash view from alpha 1 to 0 over 350 ms. At the start, it hides the
        // static logos and shows the animation layout. At the end, it hands over to
        // startBrandAnimation and removes the splash view.
        splashScreen.setOnExitAnimationListener { splashScreenView ->
            val alphaAnim = ValueAnimator.ofFloat(1f, 0f)
            alphaAnim.setDuration(350L)
            alphaAnim.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                splashScreenView.view.alpha = value
            }

            alphaAnim.doOnStart {
                binding?.imageViewLauncherLogo?.visibility = View.INVISIBLE
                binding?.logoTextImageView?.visibility = View.GONE
                binding?.loginRegistrationImageView?.visibility = View.INVISIBLE
                binding?.splashAnimationConstraintLayout?.visibility = View.VISIBLE
            }

            alphaAnim.doOnEnd {
                // Posting defers the brand animation and the splash removal to a later UI-thread
                // message, after the animator's end callback has returned.
                binding?.root?.post {
                    startBrandAnimation()
                    splashScreenView.remove()
                }
            }

            alphaAnim.start()
        }

        // installSplashScreen must be called before super.onCreate, as the splash screen library
        // requires.
        super.onCreate(savedInstanceState)

        // For a widget open, it marks the widget for an update, tracks the open and stores the
        // index of a randomly chosen quote. If two quotes have equal text, indexOf gives the first
        // one's index.
        if (intent.hasExtra("FROM_WIDGET")) {
            AppDataHolderK.updateAppWidget = true
            ApiClientDataLake.getInstance().trackWidget("widget_open")
            val quotes = resources.getStringArray(R.array.widget_quotes)
            val randomQuote = quotes.random()
            LocalStorageUtilK.storeQuote(this, quotes.indexOf(randomQuote))
        }

        // If the user is already logged in we can skip the launcher screen.
        if (UserDataHolder.selfUser != null && NavigationStack.hasStackItems()) {
            try {
                // If the first stack item is an ACTIVITY destination with a non-null target, that
                // activity is recreated. Any other case opens the news feed.
                val intentToOpen = if ((NavigationStack.firstItem != null) && (NavigationStack.firstItem!!.first == Navigation.Destination.ACTIVITY && NavigationStack.firstItem!!.second != null)) {
                    // There is an activity on the NavigationStack, that needs to be opened
                    NavigationStack.createIntent(NavigationStack.firstItem!!)
                } else {
                    // We need to open the newsFeed.
                    getFeedContentIntent()
                }

                // REORDER_TO_FRONT brings an existing instance of the target activity forward
                // instead of stacking a new one.
                if (intentToOpen != null) {
                    intentToOpen!!.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(intentToOpen)
                }
                // The launcher finishes even when no intent could be built. Any exception in this
                // block falls through to the normal launcher UI below.
                finish()
                return
            }
            catch (ignored: Exception) {}

        }

        // setup Ui
        binding = ActivityLauncherNewBinding.inflate(layoutInflater)
        // Check whether the user has signed in before.
        if (LocalStorageUtilK.getUserSignInMethod(this) != null) {
            // A stored sign-in method means a token check runs. The placeholder covers the screen
            // until clearLoadingPlaceHolder hides it.
            binding?.loadingPlaceholder?.visibility = View.VISIBLE
            checkOAuthToken(this, false)
        } else {
            binding?.loadingPlaceholder?.visibility = View.GONE
            trackPreRegistration("pre_registration_impression")
        }
        setContentView(binding?.root)

        // On a warm start the final brand state is applied without animation, and that also sets
        // animationDone.
        if (!isColdStart) {
            startSecondBrandAnimation(false)
        }
        // do startup tasks
        AppController.getInstance().doStartupTasks(object : SingleObserver<Boolean> {
            override fun onSubscribe(disposable: Disposable) {}
            override fun onSuccess(aBoolean: Boolean) {
                startupTasksDone = true
                askPermissions()
            }
            override fun onError(e: Throwable) {}
        })
        // Needs the binding inflated above. It picks the first view state and attaches the
        // listeners on a later UI message.
        setView()
        // Logs an event only on the first app open.
        if(LocalStorageUtilK.isFirstAppOpen(this)){
            AppController.getInstance().logAdjustEvent("snleob")
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        // checkForDeeplink reads the activity's intent property, so the new intent must be stored
        // first. Otherwise the old intent's extras would be read again.
        setIntent(intent)
        // Check if the app was opened through a link
        checkForDeeplink()
        checkForFaceBookLoginLinkClicked(intent)
        super.onNewIntent(intent)
    }

    /**
     * Ask Permissions
     *
     */
    private fun askPermissions() {
        // It is called from the startup-task callback and from the end of the brand animation.
        // Whichever of the two finishes last passes this check.
        if (startupTasksDone && animationDone) {
            // After 2000 ms it requests POST_NOTIFICATIONS with request code 1004, but only on API
            // 33 and above. addUserCentrics runs on every API level.
            binding?.root?.postDelayed({
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(
                        arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS),
                        1004
                    )
                }
                addUserCentrics(false, false)
            }, 2000)
        }
    }

    /**
     * Hides the placeholder shown while the stored sign-in is being checked.
     */
    fun clearLoadingPlaceHolder() {
        binding?.loadingPlaceholder?.visibility = View.GONE
    }

    override fun setEdgeToEdge() {
        enableEdgeToEdge()
    }

    override fun onResume() {
        // A reset-password deeplink opens the reset form without animation. Setting deeplinkNew to
        // null consumes it, so the next resume does not reopen the form.
        if (AppDataHolderK.deeplinkNew != null && AppDataHolderK.deeplinkNew?.type == "reset-password") {
            val deeplink: DeeplinkNew? = AppDataHolderK.deeplinkNew
            resetPasswordEmail = deeplink?.getParamValue("email") ?: ""
            resetPasswordToken = deeplink?.token ?: ""
            setViewState(LoginFragmentType.RESET_PASSWORD, false)
            AppDataHolderK.deeplinkNew = null
            AppController.getInstance().isComingFromForgotPasswordActivity = false
        } else {
            // Coming back from the forgot-password flow leads to the login form, and the flag is
            // then cleared.
            if (AppController.getInstance().isComingFromForgotPasswordActivity) {
                setViewState(LoginFragmentType.LOGIN_USER, true)
                AppController.getInstance().isComingFromForgotPasswordActivity = false
            }
        }
        super.onResume()
        // The carousel is built here, after super.onResume, and only on the first resume.
        if(!valuePropositionInitialized){
            initValueProposition(UserDataHolder.getPreRegistrationUserGroup(this))
            valuePropositionInitialized = true
        }
    }

    private fun setView() {
        // The background waves are kept only for group A.
        if (UserDataHolder.getPreRegistrationUserGroup(this) != UserDataHolder.PreRegUserGroup.A) {
            binding?.backgroundWaves?.visibility = View.GONE
        }
        // Hides the inner layout until initValueProposition has built the carousel.
        preInitValues(UserDataHolder.getPreRegistrationUserGroup(this))
        // Group A starts on the full login options and all other groups start on pre-registration.
        // containLogo is false, so the sets are applied at once without a transition.
        if (UserDataHolder.getPreRegistrationUserGroup(this) == UserDataHolder.PreRegUserGroup.A) {
            setViewState(LoginFragmentType.LOGIN_OPTIONS_ALL, false, false)
        } else {
            setViewState(LoginFragmentType.PRE_REGISTRATION, false, false)
        }
        binding?.loginRegistrationTitle?.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        // The listeners are attached on a later UI message, after the first view state has been
        // set.
        binding?.root?.post {
            setListeners()
            // The executor posts the counter decrement to the UI thread, first after 10 s and then
            // every 10 s. A count of 3 reaches 0 after about 30 s.
            emailCheckScheduler.scheduleWithFixedDelay(
                { runOnUiThread { this.emailCheckAmount() } },
                10L,
                10L,
                TimeUnit.SECONDS
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListeners() {
        // Any touch pauses the auto-advance. The event is passed to the carousel only while it is
        // mid-transition, meaning progress is above 0. Returning false lets the scroll view handle
        // the touch too.
        binding?.nestedScrollView?.setOnTouchListener { _, motionEvent ->
            carouselTransitionInProgress = true
            if (binding?.carouselContainer?.progress!! > 0.0f) {
                binding?.carouselContainer?.dispatchTouchEvent(motionEvent)
            }
            false
        }

        // The on-screen back arrow uses the same state walk as the system back press.
        binding?.imageViewBackButton?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun findAnchorByActivity(): Int? {
        return null;
    }

    /**
     * shutdownNow stops both periodic tasks, so they do not post work to a destroyed activity.
     */
    override fun onDestroy() {
        scheduler.shutdownNow()
        emailCheckScheduler.shutdownNow()
        dismissWaitingDialog()
        super.onDestroy()
    }

    /**
     * Clones the outer and inner layouts into ConstraintSets and first marks every header view
     * INVISIBLE, including the brand for groups other than A. It then opens the views for the
     * chosen state, swaps in a new fragment, and applies the sets either at once or through a
     * transition when containLogo is true.
     */
    override fun setViewState(fragmentType: LoginFragmentType, animated: Boolean, containLogo: Boolean) {
        val groupType = UserDataHolder.getPreRegistrationUserGroup(this)
        currentType = fragmentType
        // Makes the next autoSwitchPage tick skip, so the carousel does not advance during a state
        // change.
        carouselTransitionInProgress = true

        val constraintSetOuter = ConstraintSet()
        constraintSetOuter.clone(binding?.outerConstraintLayout)
        constraintSetOuter.setVisibility(binding?.imageViewBackButton?.id!!, ConstraintSet.INVISIBLE)
        if (UserDataHolder.getPreRegistrationUserGroup(this) != UserDataHolder.PreRegUserGroup.A) {
            constraintSetOuter.setVisibility(
                binding?.brandConstraintLayout?.id!!, ConstraintSet.INVISIBLE
            )
        }

        val constraintSetInner = ConstraintSet()
        constraintSetInner.clone(binding?.innerConstraintLayout)
        constraintSetInner.setVisibility(binding?.carouselContainer?.id!!, ConstraintSet.INVISIBLE)
        constraintSetInner.setVisibility(binding?.viewPagerIndicator?.id!!, ConstraintSet.INVISIBLE)
        constraintSetInner.setVisibility(
            binding?.loginRegistrationImageView?.id!!,
            ConstraintSet.INVISIBLE
        )
        constraintSetInner.setVisibility(binding?.loginRegistrationTitle?.id!!, ConstraintSet.INVISIBLE)
        constraintSetInner.setVisibility(binding?.loginRegistrationIntro?.id!!, ConstraintSet.INVISIBLE)

        when (fragmentType) {
            // The form states use GONE rather than INVISIBLE, which gives the space to the
            // fragment. They show the back button and the brand. logoTextImageView is set
            // directly, outside the constraint sets.
            LoginFragmentType.REGISTER_USER, LoginFragmentType.LOGIN_USER, LoginFragmentType.REGISTER_USER_SOCIAL, LoginFragmentType.CHECK_EMAIL, LoginFragmentType.RESET_PASSWORD -> {
                constraintSetInner.setVisibility(
                    binding?.carouselContainer?.id!!,
                    ConstraintSet.GONE
                )
                constraintSetInner.setVisibility(
                    binding?.viewPagerIndicator?.id!!,
                    ConstraintSet.GONE
                )
                constraintSetInner.setVisibility(
                    binding?.loginRegistrationImageView?.id!!,
                    ConstraintSet.GONE
                )
                constraintSetInner.setVisibility(
                    binding?.loginRegistrationTitle?.id!!,
                    ConstraintSet.GONE
                )
                constraintSetInner.setVisibility(
                    binding?.loginRegistrationIntro?.id!!,
                    ConstraintSet.GONE
                )
                binding?.logoTextImageView?.visibility = View.VISIBLE
                constraintSetOuter.setVisibility(
                    binding?.imageViewBackButton?.id!!,
                    ConstraintSet.VISIBLE
                )
                constraintSetOuter.setVisibility(
                    binding?.brandConstraintLayout?.id!!,
                    ConstraintSet.VISIBLE
                )
            }
            else -> {}
        }

        // The transaction is started here and committed once the fragment for fragmentType has
        // been chosen.
        val fragmentTransition = supportFragmentManager.beginTransaction()

        when (fragmentType) {
            LoginFragmentType.REGISTER_USER -> currentFragment = NewRegistrationFragmentProvider.createInstance(false)
            LoginFragmentType.REGISTER_USER_SOCIAL -> currentFragment = NewRegistrationFragmentProvider.createInstance(true)
            LoginFragmentType.LOGIN_USER -> currentFragment = NewLoginFragmentProvider.createInstance()
            LoginFragmentType.RESET_PASSWORD -> currentFragment = ResetPasswordFragmentProvider.createInstance(false, resetPasswordEmail, resetPasswordToken)
            LoginFragmentType.CHECK_EMAIL -> currentFragment = CheckEmailFragmentProvider.createInstance()
            // The chosen options type is recorded for back navigation. Group A shows the carousel
            // without a back button. Other groups show the image, title and intro (with login or
            // registration texts), show back and hide the brand.
            LoginFragmentType.LOGIN_OPTIONS, LoginFragmentType.LOGIN_OPTIONS_ALL -> {
                selectedLoginOptions = fragmentType
                currentFragment = LoginOptionsFragmentProvider.createInstance(fragmentType)
                if (UserDataHolder.getPreRegistrationUserGroup(this) == UserDataHolder.PreRegUserGroup.A) {
                    constraintSetInner.setVisibility(
                        binding?.carouselContainer?.id!!,
                        ConstraintSet.VISIBLE
                    )
                    constraintSetInner.setVisibility(
                        binding?.viewPagerIndicator?.id!!,
                        ConstraintSet.VISIBLE
                    )
                    constraintSetOuter.setVisibility(
                        binding?.imageViewBackButton?.id!!,
                        ConstraintSet.INVISIBLE
                    )
                } else {
                    if (fragmentType === LoginFragmentType.LOGIN_OPTIONS_ALL) {
                        binding?.loginRegistrationTitle?.text = getString(R.string.log_reg_login_title)
                        binding?.loginRegistrationIntro?.text = getString(R.string.log_reg_login_subtitle)
                    } else {
                        binding?.loginRegistrationTitle?.text = getString(R.string.log_reg_reg_title)
                        binding?.loginRegistrationIntro?.text = getString(R.string.log_reg_reg_subtitle)
                    }
                    constraintSetInner.setVisibility(
                        binding?.loginRegistrationImageView?.id!!,
                        ConstraintSet.VISIBLE
                    )
                    constraintSetInner.setVisibility(
                        binding?.loginRegistrationTitle?.id!!,
                        ConstraintSet.VISIBLE
                    )
                    constraintSetInner.setVisibility(
                        binding?.loginRegistrationIntro?.id!!,
                        ConstraintSet.VISIBLE
                    )
                    constraintSetOuter.setVisibility(
                        binding?.imageViewBackButton?.id!!,
                        ConstraintSet.VISIBLE
                    )
                    constraintSetOuter.setVisibility(
                        binding?.brandConstraintLayout?.id!!,
                        ConstraintSet.INVISIBLE
                    )
                }
            }
            // Shows the carousel without a back button. Groups B and C show the image and hide the
            // brand; the other groups show the brand.
            LoginFragmentType.PRE_REGISTRATION -> {
                currentFragment = PreRegistrationFragmentProvider.createInstance()
                constraintSetInner.setVisibility(binding?.carouselContainer?.id!!, ConstraintSet.VISIBLE)
                constraintSetInner.setVisibility(
                    binding?.viewPagerIndicator?.id!!,
                    ConstraintSet.VISIBLE
                )
                constraintSetOuter.setVisibility(
                    binding?.imageViewBackButton?.id!!,
                    ConstraintSet.INVISIBLE
                )
                if (groupType == UserDataHolder.PreRegUserGroup.B || groupType == UserDataHolder.PreRegUserGroup.C) {
                    constraintSetInner.setVisibility(
                        binding?.loginRegistrationImageView?.id!!,
                        ConstraintSet.VISIBLE
                    )
                    constraintSetOuter.setVisibility(
                        binding?.brandConstraintLayout?.id!!,
                        ConstraintSet.INVISIBLE
                    )
                } else {
                    constraintSetOuter.setVisibility(
                        binding?.brandConstraintLayout?.id!!,
                        ConstraintSet.VISIBLE
                    )
                }
            }
        }

        // The enter and exit animation resources are chosen by animated: one pair for a plain
        // switch and another for an animated return.
        if (!animated) {
            fragmentTransition.setCustomAnimations(R.anim.slide_bottom_in_350ms, R.anim.fade_out_0ms)
        } else {
            fragmentTransition.setCustomAnimations(R.anim.fade_in_400ms, R.anim.slide_bottom_out_350ms)
        }

        fragmentTransition.replace(R.id.frameLayoutFragmentContainer, currentFragment!!)
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // change can then be lost on restore.
        fragmentTransition.commitAllowingStateLoss()
        if (containLogo) {
            // All parts run together for 350 ms. ChangeBounds spans the full time, the outgoing
            // views fade out in the first 175 ms, and the incoming views fade in over the last 175
            // ms.
            val transitionSet = TransitionSet()
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            transitionSet.duration = 350L
            val changeBounds = ChangeBounds()
            transitionSet.addTransition(changeBounds)
            val fadeIn: Transition = Fade(Fade.IN)
            fadeIn.duration = 175L
            fadeIn.startDelay = 175L
            transitionSet.addTransition(fadeIn)
            val fadeOut = Fade(Fade.OUT)
            fadeOut.duration = 175L
            transitionSet.addTransition(fadeOut)
            // In a plain switch outside group A, the image is left out of the transition, so it
            // changes without fading or moving.
            if (!animated && groupType != UserDataHolder.PreRegUserGroup.A) {
                transitionSet.excludeTarget(binding?.loginRegistrationImageView!!, true)
            }
            // The sets built above are applied on a later UI message, inside a delayed transition
            // on the inner layout.
            binding?.root?.post {
                TransitionManager.beginDelayedTransition(binding?.innerConstraintLayout!!, transitionSet)
                constraintSetInner.applyTo(binding?.innerConstraintLayout)
                constraintSetOuter.applyTo(binding?.outerConstraintLayout)
            }
        } else {
            constraintSetInner.applyTo(binding?.innerConstraintLayout)
            constraintSetOuter.applyTo(binding?.outerConstraintLayout)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The back arrow is used to go to the previous view.
        when (currentType) {
            // For example, in group A on LOGIN_USER: the first back shows LOGIN_OPTIONS_ALL, the
            // second shows the snackbar, and the third calls finishAffinity.
            LoginFragmentType.CHECK_EMAIL, LoginFragmentType.RESET_PASSWORD -> {
                setViewState(selectedLoginOptions, true)
                backpressed = 0
            }
            LoginFragmentType.REGISTER_USER, LoginFragmentType.LOGIN_USER, LoginFragmentType.REGISTER_USER_SOCIAL -> {
                // Leaving a form clears the registration user and signs the user out on this
                // device before the options screen returns.
                AppDataHolder.getInstance().clearRegistrationUser()
                LocalStorageUtil.getInstance().signOutUserFromDevice(this)
                setViewState(selectedLoginOptions, true)
                backpressed = 0
            }
            // Only groups other than A have a pre-registration screen before the options. For
            // group A, back from the options counts toward closing.
            LoginFragmentType.LOGIN_OPTIONS, LoginFragmentType.LOGIN_OPTIONS_ALL -> if (UserDataHolder.getPreRegistrationUserGroup(
                    this
                ) != UserDataHolder.PreRegUserGroup.A
            ) {
                setViewState(LoginFragmentType.PRE_REGISTRATION, true)
                backpressed = 0
            } else {
                closeApp()
            }
            LoginFragmentType.PRE_REGISTRATION -> closeApp()
        }
    }

    /**
     * As WelcomeActivity.handleResetPassword: the login form, here with the e-mail filled in (the
     * form reads currentEmailValue); with login it signs in with the new password at once.
     */
    override fun handleResetPassword(email: String, newPass: String, login: Boolean) {
        // The email is stored before the fragment is created, so the new form can pick it up.
        currentEmailValue = email
        setViewState(LoginFragmentType.LOGIN_USER, true)
        // Runs the replace transaction now, so currentFragment is attached before
        // resetPasswordLogin is called on it. If the fragment is not a NewLoginFragmentProvider,
        // the safe cast skips the sign-in.
        supportFragmentManager.executePendingTransactions()
        if (login) (currentFragment as? NewLoginFragmentProvider)?.resetPasswordLogin(email, newPass)
    }

    /**
     * The method closes the app if back is pressed twice.
     */
    private fun closeApp() {
        // The first press only warns and arms the counter. The second press closes every activity
        // in the task.
        if (backpressed < 1) {
            showSnackBar(getString(R.string.message_app_will_close_on_second_press), Snackbar.LENGTH_SHORT)
            backpressed = 1
        } else {
            backpressed = 0
            finishAffinity()
        }
    }

    override fun showWaitingDialog(credentialsType: Constants.UserCredentialsType, isRegistration: Boolean) {
        var message = ""
        when (credentialsType) {
            // Picks the waiting text by credential type. For email, the text depends on whether
            // this is a registration or a login.
            Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN -> message = getString(R.string.waiting_for_google_login)
            Constants.UserCredentialsType.EMAIL_PASSWORD -> message = if (isRegistration) getString(
                R.string.waiting_for_email_signup
            ) else getString(R.string.waiting_for_email_login)
            Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN -> message = getString(R.string.waiting_for_facebook_login)
            Constants.UserCredentialsType.APPLE_ACCESSTOKEN -> message = getString(R.string.waiting_for_apple_login)
        }
        // A val copy of the message is captured by the UI-thread lambda below.
        val finalMessage = message
        // The dialog may be requested from a background callback, so it is built on the UI thread.
        // Any open dialog is closed first, so only one is ever shown.
        runOnUiThread {
            dismissWaitingDialog()
            waitingDialog = Ui_Utils.createDefaultProgressDialog(this, finalMessage)
            waitingDialog?.show()
        }
    }

    /**
     * Resizes and moves the splash logo. Groups B and C use a 101.5 dp square and a 204.5 dp top
     * margin over 300 ms; groups A, D and E use a 36 dp square and a 32 dp margin over 350 ms. The
     * outer layout's top padding is added to the margin.
     */
    fun startBrandAnimation() {
        val constraintSetAnimation = ConstraintSet()
        constraintSetAnimation.clone(binding?.splashAnimationConstraintLayout)

        val animationDuration: Long
        when (UserDataHolder.getPreRegistrationUserGroup(this)) {
            UserDataHolder.PreRegUserGroup.B, UserDataHolder.PreRegUserGroup.C -> {
                animationDuration = 300L
                constraintSetAnimation.constrainWidth(
                    binding?.splashAnimationLogo?.id!!, Ui_Utils.convertDpToPixel(
                        101.5f, this
                    ).toInt()
                )
                constraintSetAnimation.constrainHeight(
                    binding?.splashAnimationLogo?.id!!, Ui_Utils.convertDpToPixel(
                        101.5f, this
                    ).toInt()
                )
                constraintSetAnimation.setMargin(
                    binding?.splashAnimationLogo?.id!!,
                    ConstraintSet.TOP,
                    Ui_Utils.convertDpToPixel(204.5f, this)
                        .toInt() + (binding?.outerConstraintLayout?.paddingTop ?: 0)
                )
                // Clearing the bottom constraint lets the top margin alone place the logo.
                constraintSetAnimation.clear(binding!!.splashAnimationLogo.id, ConstraintSet.BOTTOM)
            }
            UserDataHolder.PreRegUserGroup.A, UserDataHolder.PreRegUserGroup.D, UserDataHolder.PreRegUserGroup.E -> {
                animationDuration = 350L
                constraintSetAnimation.constrainWidth(
                    binding?.splashAnimationLogo?.id!!, Ui_Utils.convertDpToPixel(
                        36.0f, this
                    ).toInt()
                )
                constraintSetAnimation.constrainHeight(
                    binding?.splashAnimationLogo?.id!!, Ui_Utils.convertDpToPixel(
                        36.0f, this
                    ).toInt()
                )
                constraintSetAnimation.setMargin(
                    binding?.splashAnimationLogo?.id!!, ConstraintSet.TOP,
                    Ui_Utils.convertDpToPixel(32.0f, this)
                        .toInt() + (binding?.outerConstraintLayout?.paddingTop ?: 0)
                )
                constraintSetAnimation.clear(binding!!.splashAnimationLogo.id, ConstraintSet.BOTTOM)
            }
        }

        val transition = ChangeBounds()
        transition.duration = animationDuration
        transition.interpolator = AccelerateDecelerateInterpolator()
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition, isReverse: Boolean) {
                super.onTransitionEnd(transition, isReverse)
                // The second stage starts only after the logo has reached its target bounds.
                startSecondBrandAnimation()
            }
        })

        // Ends any transition still running on the layout before a new one begins, so the two do
        // not overlap.
        TransitionManager.endTransitions(binding?.splashAnimationConstraintLayout)
        TransitionManager.beginDelayedTransition(
            binding?.splashAnimationConstraintLayout!!,
            transition
        )
        constraintSetAnimation.applyTo(binding?.splashAnimationConstraintLayout)
    }

    /**
     * Groups B and C swap to the static image and finish at once. Groups A, D and E reveal
     * logoTextImageView; when animated, ChangeBounds runs for 400 ms and the fade for 750 ms, with
     * the launcher logo excluded from the fade.
     */
    private fun startSecondBrandAnimation(isAnimated: Boolean = true) {
        when (UserDataHolder.getPreRegistrationUserGroup(this)) {
            UserDataHolder.PreRegUserGroup.B, UserDataHolder.PreRegUserGroup.C -> {
                binding?.splashAnimationConstraintLayout?.visibility = View.GONE
                binding?.loginRegistrationImageView?.visibility = View.VISIBLE
                binding?.imageViewLauncherLogo?.visibility = View.VISIBLE
                animationDone = true
                askPermissions()
            }
            UserDataHolder.PreRegUserGroup.A, UserDataHolder.PreRegUserGroup.D, UserDataHolder.PreRegUserGroup.E -> {
                binding?.splashAnimationConstraintLayout?.visibility = View.GONE
                binding?.imageViewLauncherLogo?.visibility = View.VISIBLE
                val constraintSetAnimation = ConstraintSet()
                constraintSetAnimation.clone(binding?.brandConstraintLayout)
                if (isAnimated) {
                    val transitionSet = TransitionSet()
                    transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
                    transitionSet.addTransition(ChangeBounds().setDuration(400L))
                    transitionSet.addTransition(
                        Fade().setDuration(750L)
                            .excludeTarget(binding?.imageViewLauncherLogo?.id!!, true)
                    )

                    transitionSet.addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {
                            // When animated, animationDone is set only at the transition's end, so
                            // askPermissions waits for it.
                            animationDone = true
                            askPermissions()
                        }
                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })

                    TransitionManager.endTransitions(binding?.brandConstraintLayout)
                    TransitionManager.beginDelayedTransition(binding?.brandConstraintLayout!!, transitionSet)
                } else {
                    // Without animation the set is applied at once below, and the gate opens
                    // immediately.
                    animationDone = true
                    askPermissions()
                }
                constraintSetAnimation.setVisibility(binding?.logoTextImageView?.id!!, ConstraintSet.VISIBLE)
                constraintSetAnimation.applyTo(binding?.brandConstraintLayout)
            }
        }
    }

    /**
     * Stores the uri of a file that was shared to the app.
     *
     */
    private fun handleShareFileAction(startingIntent: Intent) {
        // Reads a single Uri from EXTRA_STREAM and appends it to the shared list held by
        // AppDataHolder.
        val sharedFileUri = startingIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (sharedFileUri != null) {
            AppDataHolder.getInstance().getSharedFileUris().add(sharedFileUri)
        }
    }

    /**
     * Checks if the app was opened through a deeplink and if so stores it.
     *
     */
    private fun checkForDeeplink() {
        // An empty bundle is sent as the event's parameters.
        val bundle = Bundle()

        // log an analytics event passed with the intent
        val analyticsEvent = intent.getStringExtra("analytics_event")
        if (analyticsEvent != null && analyticsEvent.isNotEmpty()) {
            AppController.getInstance().logFirebaseEvent(this, analyticsEvent, bundle)
        }

        // check for recommended documents push
        val recommendTypePath = intent.getStringExtra("destination_page")
        // Any non-empty "destination_page" value creates a "recommended_documents" deeplink,
        // tracks it and returns. Any "url" extra or intent data is then ignored.
        if (recommendTypePath != null && recommendTypePath.isNotEmpty()){
            val deepLink = DeeplinkNew()
            deepLink.type = "recommended_documents"
            AppDataHolderK.deeplinkNew = deepLink
            ApiClientDataLake.getInstance().trackNewEventStandardized("recommended_document_push_open", "recommended_document", null, null)
            return;
        }

        // Event: App open by deep link
        val deeplinkUrl = intent.getStringExtra("url") ?: intent.data?.toString()
        if (!deeplinkUrl.isNullOrEmpty()) {
            AppDataHolderK.deeplinkNew = DeeplinkNew.fromUrl(deeplinkUrl)
        }
    }

    private fun checkForFaceBookLoginLinkClicked(intent: Intent?) {
        // Acts only while a Facebook login is in progress. The intent's data is matched by
        // substring, and a match opens the matching terms page in WebViewActivityK.
        if (intent != null && AppDataHolderK.faceBookLoginStarted) {
            val url = intent.data
            if (url != null && url.toString().contains("privacy-policy")) {
                val webViewIntent = Intent(this, WebViewActivityK::class.java)
                webViewIntent.putExtra("url", "https://www.campus-platform.example/de/tag/privacy-policy")
                startActivity(webViewIntent)
                isColdStart = false
            } else if (url != null && url.toString().contains("terms-and-conditions")) {
                val webViewIntent = Intent(this, WebViewActivityK::class.java)
                webViewIntent.putExtra(
                    "url",
                    "https://www.campus-platform.example/de/tag/general-conditions-of-use"
                )
                startActivity(webViewIntent)
                isColdStart = false
            }
        }
    }

    private fun preInitValues(userGroup: UserDataHolder.PreRegUserGroup) {
        // Hides the inner layout until the carousel is ready. Groups B and C hide the brand;
        // groups A, D and E hide the image.
        binding?.innerConstraintLayout?.visibility = View.INVISIBLE
        // hide brand layout or image depending on pre-registration user group
        when (userGroup) {
            UserDataHolder.PreRegUserGroup.B, UserDataHolder.PreRegUserGroup.C -> binding?.brandConstraintLayout?.visibility =
                View.INVISIBLE
            UserDataHolder.PreRegUserGroup.A, UserDataHolder.PreRegUserGroup.D, UserDataHolder.PreRegUserGroup.E -> binding?.loginRegistrationImageView?.visibility =
                View.INVISIBLE
        }
    }

    private fun initValueProposition(userGroup: UserDataHolder.PreRegUserGroup) {
        // If the provider is null, all three lists are empty. The carousel then has 0 pages and
        // its transitions stay disabled.
        val resourceProvider = LoginRegistrationResourceProvider.createInstance()

        val imageList = resourceProvider?.getCarouselDrawables(userGroup) ?: ArrayList()
        val titleList = resourceProvider?.getCarouselTitles(userGroup) ?: ArrayList()
        val textList = resourceProvider?.getCarouselTexts(userGroup) ?: ArrayList()

        when (userGroup) {
            UserDataHolder.PreRegUserGroup.B, UserDataHolder.PreRegUserGroup.C -> binding?.brandConstraintLayout?.visibility =
                View.INVISIBLE
            UserDataHolder.PreRegUserGroup.A, UserDataHolder.PreRegUserGroup.D, UserDataHolder.PreRegUserGroup.E -> binding?.loginRegistrationImageView?.visibility =
                View.INVISIBLE
        }

        initCarousel(imageList, titleList, textList)
        // The inner layout becomes visible only after the carousel is set up.
        binding?.innerConstraintLayout?.visibility = View.VISIBLE
    }

    private fun emailCheckAmount() {
        // Stops at 0, so the counter never goes negative however long the app stays open.
        if (numberOfEmailsChecked > 0) {
            numberOfEmailsChecked--
        }
    }

    private fun autoSwitchPage() {
        // Consumes the busy flag and skips exactly one tick. The next tick advances unless
        // something sets the flag again.
        if (carouselTransitionInProgress) {
            carouselTransitionInProgress = false
            return
        }
        // Groups C and E advance on pre-registration and options screens. Group A advances only on
        // LOGIN_OPTIONS_ALL. Groups B and D never auto-advance.
        binding?.root?.post {
            when (UserDataHolder.getPreRegistrationUserGroup(this@LauncherActivityK)) {
                UserDataHolder.PreRegUserGroup.C, UserDataHolder.PreRegUserGroup.E -> when (currentType) {
                    LoginFragmentType.PRE_REGISTRATION, LoginFragmentType.LOGIN_OPTIONS, LoginFragmentType.LOGIN_OPTIONS_ALL -> {
                        binding?.carouselContainer?.setTransition(R.id.forward)
                        binding?.carouselContainer?.transitionToEnd()
                    }
                    else -> {}
                }
                UserDataHolder.PreRegUserGroup.A -> if (currentType === LoginFragmentType.LOGIN_OPTIONS_ALL) {
                    binding?.carouselContainer?.setTransition(R.id.forward)
                    binding?.carouselContainer?.transitionToEnd()
                }
                else -> {}
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initCarousel(
        imageThumbnailList: ArrayList<Int>,
        valuePropositionTitleList: ArrayList<Int>,
        valuePropositionTextList: ArrayList<Int>
    ) {
        // The indicator gets one entry per title, from a copy of the list.
        binding?.viewPagerIndicator?.setContent(ArrayList(valuePropositionTitleList))
        binding?.carousel?.setAdapter(object : Carousel.Adapter {
            // The page count comes from the image list. populate reads all three lists at the same
            // index, so the title and text lists must be at least as long.
            override fun count(): Int = imageThumbnailList.size
            override fun populate(view: View, index: Int) {
                val valuePropositionView = view as ValuePropositionViewK
                val imageThumbnail = ContextCompat.getDrawable(
                    this@LauncherActivityK,
                    imageThumbnailList[index]
                )!!
                val title = getString(valuePropositionTitleList[index])
                val text = getString(valuePropositionTextList[index])
                valuePropositionView.setContent(imageThumbnail, title, text)
            }

            // Keeps the indicator in step with the carousel's current page.
            override fun onNewItem(index: Int) {
                binding?.viewPagerIndicator?.setSelectedPosition(index)
            }
        })

        binding?.carouselContainer?.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                return
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // Any carousel motion, whether swiped or automatic, marks it busy, which makes the
                // next auto-switch tick skip.
                carouselTransitionInProgress = true
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                return
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
                return
            }
        })

        binding?.carouselContainer?.getDefinedTransitions()?.forEach {
            // Swiping is enabled only with more than one page. With one title, every transition is
            // disabled.
            it.setEnabled(valuePropositionTitleList.size > 1)
        }

        // The first auto-switch runs 3 s after setup, then 2 s after each run ends. Only one task
        // is ever scheduled, because onResume calls this method once.
        scheduler.scheduleWithFixedDelay(
            { this.autoSwitchPage() },
            3L,
            2L,
            TimeUnit.SECONDS
        )
    }
}
