/*
 * Runs the sign-in and sign-up screen. One fragment at a time sits in the container, and
 * replaceFragment picks it from a LoginFragmentType while also showing or hiding the intro
 * carousel, back button and shortcut banner to match. onCreate picks the first state from the
 * stored registration user, onResume can jump to password reset from a deep link, and
 * onBackPressed maps each state back to login options or closes the app. Google and Apple sign-in
 * results end in stored credentials and a call to checkOAuthToken, with error dialogs posted to
 * the UI thread because the Google token is fetched on a worker thread. currentFragment,
 * newFragment, the auto-switch handler and the email-check timer are shared by replaceFragment,
 * the carousel and back handling.
 */
package de.gallenor.veed.login_registration.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator

import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.core.ConsentControllerK
import de.gallenor.veed.core.Constants.UserCredentialsType
import de.gallenor.veed.login_registration.R
import de.gallenor.veed.login_registration.databinding.ActivityWelcomeBinding
import de.gallenor.veed.login_registration.ui.fragment.CheckEmailFragment
import de.gallenor.veed.login_registration.ui.fragment.LoginOptionsFragment
import de.gallenor.veed.login_registration.ui.fragment.NewLoginFragment
import de.gallenor.veed.login_registration.ui.fragment.NewRegistrationFragment
import de.gallenor.veed.module_provider.login_registration.CheckEmailFragmentProvider
import de.gallenor.veed.module_provider.login_registration.LoginOptionsFragmentProvider
import de.gallenor.veed.module_provider.login_registration.ResetPasswordFragmentProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider.LoginFragmentType
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.onBoarding.ValuePropositionViewK

import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

class WelcomeActivity : WelcomeActivityProvider() {

    /**
     * The JvmName keeps Java callers on the isEmailHasBeenChecked getter name. It is set true when
     * onCreate starts on LOGIN_USER with a known email, and reset to false by the shortcut links
     * and when CHECK_EMAIL is shown.
     */
    @get:JvmName("isEmailHasBeenChecked")
    var emailHasBeenChecked: Boolean = false
    /**
     * Same getter naming for Java callers as above.
     */
    @get:JvmName("isPasswordPeekStatus")
    var passwordPeekStatus: Boolean = false
    /**
     * Request code that ties the Google sign-in picker started in signInGoogle to its result in
     * onActivityResult.
     */
    override val RC_SIGN_IN = 99
    /**
     * Counts back presses on LOGIN_OPTIONS: 0 shows the closing hint, and 1 closes the app on the
     * next press. Each back navigation out of another state resets it to 0.
     */
    private var backpressed = 0
    /**
     * Drives the countdown of numberOfEmailsChecked. It is created on each CHECK_EMAIL and
     * cancelled by killEmailCheckTimer.
     */
    private var emailCheckTimer: Timer? = null
    /**
     * State last passed to replaceFragment. It is null until the first call, and onBackPressed
     * does nothing in that case.
     */
    private var currentFragment: LoginFragmentType? = null
    /**
     * Fragment last placed in the container. replaceFragment commits it, and the
     * numberOfEmailsChecked setter and handleResetPassword check its type before calling into it.
     */
    private var newFragment: Fragment? = null
    /**
     * Email carried between fragments, kept non-null so callers get an empty string rather than
     * null.
     */
    private var currentEmailValue: String = ""
    /**
     * Every change is forwarded to a shown CheckEmailFragment. The decrement in addCheckEmailTimer
     * also goes through this setter, posted to the UI thread.
     */
    var numberOfEmailsChecked: Int = 0
        set(value) {
            field = value
            if(newFragment != null && newFragment is CheckEmailFragment){
                (newFragment as CheckEmailFragment).numberEmailChecksChanged(value)
            }
        }
    /**
     * Built from the brand layout at the start of startBrandAnimation.
     */
    private var constraintSet: ConstraintSet? = null
    /**
     * Stays null until LOGIN_OPTIONS is shown, so the carousel schedules no auto-advance before
     * then.
     */
    var autoSwitchHandler: Handler? = null

    /**
     * Null until onCreate inflates it, which is why every view access goes through safe calls.
     */
    var binding: ActivityWelcomeBinding? = null

    /**
     * Filled from the reset-password deep link in onResume and read when RESET_PASSWORD builds its
     * fragment, so it must be set before that replaceFragment call.
     */
    private var resetPasswordEmail: String = ""
    private var resetPasswordToken: String = ""

    fun getCurrentEmailValue(): String {
        return currentEmailValue
    }

    /**
     * A null argument is stored as an empty string.
     */
    fun setCurrentEmailValue(currentEmailValue: String?) {
        this.currentEmailValue = currentEmailValue ?: ""
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ConsentControllerK.logoutConsent()

        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // With launcherStart set, the brand animation waits for the shared-element enter
        // transition to end. Otherwise it starts 500 ms after creation.
        if (AppDataHolder.getInstance().launcherStart) {
            setSharedTransitionAnimation()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                startBrandAnimation()
            }, 500)
        }
        // Cleared so that later creations of this screen take the delayed path.
        AppDataHolder.getInstance().launcherStart = false
        initializeIntroCarousel()
        binding?.stagingIndicatorFrameLayout?.visibility = View.GONE


        // Chooses the first fragment in this order. A null or empty email gives LOGIN_OPTIONS,
        // then newUser wins over isSocialRegistration, and any other stored user goes to
        // LOGIN_USER with the email prefilled and marked as checked. For example, a user with an
        // email, newUser false and isSocialRegistration true opens REGISTER_USER_SOCIAL.
        var registrationUser = AppDataHolder.getInstance().registrationUser
        if (registrationUser == null || registrationUser.userEmail == null
            || registrationUser.userEmail == "") {

            replaceFragment(LoginFragmentType.LOGIN_OPTIONS)

        } else if (registrationUser.newUser) {
            replaceFragment(LoginFragmentType.REGISTER_USER)

        } else if (registrationUser.isSocialRegistration) {
             replaceFragment(LoginFragmentType.REGISTER_USER_SOCIAL)

        } else {
            // The !! holds because the first branch already ruled out a null email.
            val email = registrationUser.userEmail!!
            currentEmailValue = email
            emailHasBeenChecked = true
            replaceFragment(LoginFragmentType.LOGIN_USER)
        }

        // Once the carousel has moved (progress above 0), touches on the scroll view are also
        // forwarded to the carousel container. Returning false lets the scroll view handle them as
        // well.
        binding?.nestedScrollView?.setOnTouchListener { _, event ->
            if (binding?.carouselContainer?.progress!! > 0.0f) {
                binding?.carouselContainer?.dispatchTouchEvent(event)
            }
            false
        }

        binding?.imageViewBackButton?.setOnClickListener { onBackPressed() }

        // Posted so the consent and permission work runs after the content view is set, on the UI
        // thread. The consentRetrieved flag makes the first branch run only while the flag is
        // still false; later creations only call toggleServicesAndVendors.
        binding?.root?.post {
            if(!ConsentControllerK.consentRetrieved){
                ConsentControllerK.consentRetrieved = true
                addUserCentrics(false, false)
            } else {
                ConsentControllerK.toggleServicesAndVendors(this, null)
            }
            // The notification dialog is shown only while the permission status is PENDING, and
            // the time it was shown is stored right after.
            if(AppPermissions.getPostNotificationPermissionStatus(this) == AppPermissions.PermissionStatus.PENDING){
                showNotificationPermissionDialog(0, true)
                LocalStorageUtil.getInstance().storePermissionDialogDate()
            }
        }
    }

    override fun onResume() {
        // A pending reset-password deep link wins over the forgot-password flag. Both paths clear
        // their trigger so the next resume does not switch fragments again.
        if (AppDataHolder.getInstance().deeplink != null
            && AppDataHolder.getInstance().deeplink.type.equals("reset-password")) {
            // Email and token are copied into fields before replaceFragment because the
            // RESET_PASSWORD branch builds its fragment from them.
            resetPasswordEmail = AppDataHolder.getInstance().deeplink.getParamValue("email")
            resetPasswordToken = AppDataHolder.getInstance().deeplink.tokenString
            replaceFragment(LoginFragmentType.RESET_PASSWORD)
            AppDataHolder.getInstance().deeplink = null
            AppController.getInstance().isComingFromForgotPasswordActivity = false
        } else if (AppController.getInstance().isComingFromForgotPasswordActivity) {
            replaceFragment(LoginFragmentType.LOGIN_USER)
            AppController.getInstance().isComingFromForgotPasswordActivity = false
        }

        // super.onResume runs after the switch. The switch commits with commitAllowingStateLoss,
        // which does not throw if state was already saved.
        super.onResume()
    }

    override fun onDestroy() {
        dismissWaitingDialog()
        // Cancelling ends the timer's background thread, which would otherwise keep posting
        // updates to this activity.
        killEmailCheckTimer()

        super.onDestroy()
    }

    /**
     * Decrements by one every 10 seconds, the first time after 10 seconds, and stops at 0; a count
     * of 3 reaches 0 after about 30 seconds. Each call puts a new Timer into the field.
     */
    private fun addCheckEmailTimer() {
        emailCheckTimer = Timer()
        emailCheckTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    if (numberOfEmailsChecked > 0) {
                        numberOfEmailsChecked -= 1
                    }
                }
            }
        }, 10 * 1000.toLong(), 10 * 1000.toLong())
    }

    /**
     * Fades the window in and out over 800 ms and moves shared elements over 500 ms with a slight
     * overshoot (tension 0.5). The brand animation starts from the end callback of the
     * shared-element enter transition.
     */
    private fun setSharedTransitionAnimation() {
        window.enterTransition =
            Fade().setDuration(800)
        window.exitTransition =
            Fade().setDuration(800)
        window.sharedElementEnterTransition = ChangeBounds().setDuration(500)
            .setInterpolator(AnticipateOvershootInterpolator(0.5f))

        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionEnd(transition: Transition) {
                startBrandAnimation()
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }

    /**
     * Hides the soft keyboard only when keyboardHelper exists and reports it as showing.
     */
    fun hideKeyboard(){
        keyboardHelper?.let {
            if(it.isShowingKeyboard){
                it.hideKeyboard()
            }
        }
    }

    /**
     * The brand layout's current constraints are cloned and changed only after
     * beginDelayedTransition, so making the logo text visible animates. Bounds change over 500 ms
     * and the fade runs over 900 ms, together, with the launcher logo excluded from the fade.
     */
    private fun startBrandAnimation() {
        constraintSet = ConstraintSet()
        constraintSet!!.clone(binding?.brandConstraintLayout)

        val autoTransition = TransitionSet()
        autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
        autoTransition.addTransition(androidx.transition.ChangeBounds().setDuration(500))
        autoTransition.addTransition(
            androidx.transition.Fade().setDuration(900)
                .excludeTarget(binding?.imageViewLauncherLogo?.id!!, true)
        )
        autoTransition.addListener(object : androidx.transition.Transition.TransitionListener {
            override fun onTransitionStart(transition: androidx.transition.Transition) {

            }

            override fun onTransitionEnd(transition: androidx.transition.Transition) {
                // Sends the local broadcast with the FINISH_LAUNCH_ACTIVITY action, reaching
                // receivers registered with LocalBroadcastManager in this app.
                val finish = Intent("FINISH_LAUNCH_ACTIVITY")
                LocalBroadcastManager.getInstance(this@WelcomeActivity).sendBroadcast(finish)
            }

            override fun onTransitionCancel(transition: androidx.transition.Transition) {

            }

            override fun onTransitionPause(transition: androidx.transition.Transition) {

            }

            override fun onTransitionResume(transition: androidx.transition.Transition) {

            }

        })
        // Ends any transition still running on the layout so the new one starts from a settled
        // state.
        TransitionManager.endTransitions(binding?.brandConstraintLayout)
        TransitionManager.beginDelayedTransition(binding?.brandConstraintLayout!!, autoTransition)
        if (constraintSet != null) {
            constraintSet!!.setVisibility(binding?.logoTextImageView?.id!!, View.VISIBLE)
        }
        if (constraintSet != null) {
            constraintSet!!.applyTo(binding?.brandConstraintLayout)
        }
    }

    /**
     * Icons, titles and texts are parallel lists read by the same index, and count() uses the icon
     * list's size. All three must therefore keep the same length, four here.
     */
    private fun initializeIntroCarousel() {
        val carouselIconsList = ArrayList<Int>()
        carouselIconsList.add(de.gallenor.veed.R.drawable.ic_uni_hat)
        carouselIconsList.add(de.gallenor.veed.R.drawable.ic_smiley_circle_graph)
        carouselIconsList.add(de.gallenor.veed.R.drawable.ic_conversation)
        carouselIconsList.add(de.gallenor.veed.R.drawable.ic_laptop_hand)

        val carouselTitleList = ArrayList<Int>()
        carouselTitleList.add(R.string.intro_slide1_title)
        carouselTitleList.add(R.string.intro_slide2_title)
        carouselTitleList.add(R.string.intro_slide3_title)
        carouselTitleList.add(R.string.intro_slide4_title)

        val carouselTextList = ArrayList<Int>()
        carouselTextList.add(R.string.intro_slide1_description)
        carouselTextList.add(R.string.intro_slide2_description)
        carouselTextList.add(R.string.intro_slide3_description)
        carouselTextList.add(R.string.intro_slide4_description)

        // The indicator gets a copy of the icon list, one entry per slide.
        binding?.viewPagerIndicator?.setContent(ArrayList(carouselIconsList))
        binding?.carousel?.setAdapter(object : Carousel.Adapter {
            override fun count(): Int {
                return carouselIconsList.size
            }

            override fun populate(view: View, i: Int) {
                (view as ValuePropositionViewK).setContent(ContextCompat.getDrawable(this@WelcomeActivity, carouselIconsList[i])!!,
                    getString(carouselTitleList[i]),
                    getString(carouselTextList[i])
                )
            }

            // Each new slide updates the indicator and restarts the 3-second auto-advance,
            // clearing any pending one first so only one is queued. Before LOGIN_OPTIONS creates
            // the handler, nothing is scheduled.
            override fun onNewItem(i: Int) {
                binding?.viewPagerIndicator?.setSelectedPosition(i)
                if (autoSwitchHandler != null) {
                    autoSwitchHandler?.removeCallbacksAndMessages(null)
                    autoSwitchHandler?.postDelayed({
                        binding?.carouselContainer?.setTransition(R.id.forward)
                        binding?.carouselContainer?.transitionToEnd()
                    }, 3000)
                }
            }
        })
    }

    /**
     * Shows the banner under the form with a bold second half. true links to LOGIN_USER (used from
     * check-email and registration) and false links to REGISTER_USER (used from login). Both links
     * reset emailHasBeenChecked before switching.
     */
    private fun setShortcutOption(showLogin: Boolean) {
        DrawableUtils.tintDrawable(
            this,
            binding?.frameLayoutShortcutOption?.background,
            de.gallenor.veed.R.color.container_background,
            PorterDuff.Mode.DST_OVER,
            de.gallenor.veed.R.color.black_300
        )
        binding?.frameLayoutShortcutOption?.visibility = View.VISIBLE
        if (showLogin) {
            val text: String = getString(R.string.shortcut_login_first) +
                    " <b>" + getString(R.string.shortcut_login_second) + "</b>"
            // Flag 0 is the legacy HTML mode, which renders the <b> part in bold.
            binding?.textViewShortcutOption?.text = HtmlCompat.fromHtml(text, 0)
            binding?.textViewShortcutOption?.setOnClickListener {
                emailHasBeenChecked = false
                replaceFragment(LoginFragmentType.LOGIN_USER)
            }
        } else {
            val text: String = getString(R.string.shortcut_signup_first) +
                    " <b>" + getString(R.string.shortcut_signup_second) + "</b>"
            binding?.textViewShortcutOption?.text = HtmlCompat.fromHtml(text, 0)
            binding?.textViewShortcutOption?.setOnClickListener {
                emailHasBeenChecked = false
                replaceFragment(LoginFragmentType.REGISTER_USER)
            }
        }
    }

    /**
     * Timer.cancel may be repeated, so calling this with no running timer or twice is harmless;
     * purge drops cancelled tasks from the queue. The field keeps the cancelled timer until the
     * next CHECK_EMAIL replaces it.
     */
    private fun killEmailCheckTimer() {
        emailCheckTimer?.let {
            it.cancel()
            it.purge()
        }
    }

    /**
     * Only the type reaches replaceFragment.
     */
    override fun setViewState(loginFragmentType: LoginFragmentType, setBackPressed: Boolean, animateTransition: Boolean) = replaceFragment(loginFragmentType)

    /**
     * Each branch sets newFragment and the surrounding views for its state; the background frame
     * is hidden first, and only LOGIN_OPTIONS shows it again. Every branch except LOGIN_OPTIONS
     * clears pending auto-advances, and every branch except CHECK_EMAIL stops the email-check
     * timer.
     */
    fun replaceFragment(loginFragmentType: LoginFragmentType) {
        binding?.backgroundFrameLayout?.visibility = View.INVISIBLE
        when (loginFragmentType) {
            LoginFragmentType.CHECK_EMAIL -> {
                if (autoSwitchHandler != null) {
                    autoSwitchHandler!!.removeCallbacksAndMessages(null)
                }
                // Starts the countdown while the check-email screen is shown.
                addCheckEmailTimer()
                binding?.viewPagerIndicator?.visibility = View.GONE
                binding?.carouselContainer?.visibility = View.GONE
                newFragment = CheckEmailFragmentProvider.createInstance()
                binding?.imageViewBackButton?.visibility = View.VISIBLE
                setShortcutOption(true)
                emailHasBeenChecked = false
            }
            LoginFragmentType.REGISTER_USER -> {
                if (autoSwitchHandler != null) {
                    autoSwitchHandler!!.removeCallbacksAndMessages(null)
                }
                killEmailCheckTimer()
                binding?.viewPagerIndicator?.visibility = View.GONE
                binding?.carouselContainer?.visibility = View.GONE
                newFragment = NewRegistrationFragment.createInstance(false)
                binding?.imageViewBackButton?.visibility = View.VISIBLE
                setShortcutOption(true)
            }
            LoginFragmentType.REGISTER_USER_SOCIAL -> {
                if (autoSwitchHandler != null) {
                    autoSwitchHandler!!.removeCallbacksAndMessages(null)
                }
                killEmailCheckTimer()
                binding?.viewPagerIndicator?.visibility = View.GONE
                binding?.carouselContainer?.visibility = View.GONE
                newFragment = NewRegistrationFragment.createInstance(true)
                binding?.imageViewBackButton?.visibility = View.VISIBLE
                setShortcutOption(true)
            }
            LoginFragmentType.LOGIN_USER -> {
                if (autoSwitchHandler != null) {
                    autoSwitchHandler!!.removeCallbacksAndMessages(null)
                }
                killEmailCheckTimer()
                binding?.viewPagerIndicator?.visibility = View.GONE
                binding?.carouselContainer?.visibility = View.GONE
                newFragment = NewLoginFragment.createInstance()
                binding?.imageViewBackButton?.visibility = View.VISIBLE
                setShortcutOption(false)
            }
            LoginFragmentType.LOGIN_OPTIONS -> {
                // Creates the handler that the carousel's onNewItem reuses and schedules the first
                // advance to the forward transition after 3 seconds.
                autoSwitchHandler = Handler(Looper.getMainLooper())
                autoSwitchHandler!!.postDelayed({
                    binding?.carouselContainer?.setTransition(R.id.forward)
                    binding?.carouselContainer?.transitionToEnd()
                }, 3000)
                binding?.backgroundFrameLayout?.visibility = View.VISIBLE
                killEmailCheckTimer()
                binding?.viewPagerIndicator?.visibility = View.VISIBLE
                binding?.carouselContainer?.visibility = View.VISIBLE
                newFragment = LoginOptionsFragmentProvider.createInstance(loginFragmentType)
                binding?.imageViewBackButton?.visibility = View.GONE
                binding?.frameLayoutShortcutOption?.visibility = View.GONE
                // Returning to the options screen drops any stored registration user, so a later
                // onCreate starts here again.
                AppDataHolder.getInstance().clearRegistrationUser()
            }
            LoginFragmentType.RESET_PASSWORD -> {
                if (autoSwitchHandler != null) {
                    autoSwitchHandler!!.removeCallbacksAndMessages(null)
                }
                killEmailCheckTimer()
                binding?.viewPagerIndicator?.visibility = View.GONE
                binding?.carouselContainer?.visibility = View.GONE
                // Built from the deep-link email and token stored by onResume.
                newFragment = ResetPasswordFragmentProvider.createInstance(false, resetPasswordEmail, resetPasswordToken)
                binding?.imageViewBackButton?.visibility = View.VISIBLE
                binding?.frameLayoutShortcutOption?.visibility = View.GONE
            }
            else -> {}
        }

        // currentFragment is set before the commit. executePendingTransactions runs the replace at
        // once, so newFragment is attached when this method returns, which handleResetPassword
        // relies on.
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.frameLayoutFragmentContainer, newFragment!!)
        currentFragment = loginFragmentType
        ft.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * super is never called, so back only closes the screen through finishAffinity on the second
     * press in LOGIN_OPTIONS. States not listed do nothing.
     */
    override fun onBackPressed() {
        when (currentFragment) {
            LoginFragmentType.CHECK_EMAIL, LoginFragmentType.RESET_PASSWORD -> {
                replaceFragment(LoginFragmentType.LOGIN_OPTIONS)
                backpressed = 0
            }
            LoginFragmentType.LOGIN_USER, LoginFragmentType.REGISTER_USER, LoginFragmentType.REGISTER_USER_SOCIAL -> {
                // Backing out of login or registration clears the registration user and signs the
                // device out before returning to options.
                AppDataHolder.getInstance().clearRegistrationUser()
                LocalStorageUtil.getInstance().signOutUserFromDevice()
                replaceFragment(LoginFragmentType.LOGIN_OPTIONS)
                backpressed = 0
            }
            LoginFragmentType.LOGIN_OPTIONS -> {
                // There is no time limit. After the snackbar, the next back press here calls
                // finishAffinity however much later it comes, unless a navigation has reset the
                // counter.
                if (backpressed < 1) {
                    showSnackBar(
                        getString(de.gallenor.veed.R.string.message_app_will_close_on_second_press),
                        Snackbar.LENGTH_SHORT
                    )
                    backpressed = 1
                } else {
                    backpressed = 0
                    // Finishes this activity and the ones below it in the task that share its
                    // affinity.
                    finishAffinity()
                }
            }
            else -> {}
        }
    }

    @SuppressLint("MissingPermission")
    override fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    override fun signInGoogle(mGoogleSignInClient: GoogleSignInClient) {
        val signInIntent = mGoogleSignInClient.signInIntent
        // The picker's result comes back in onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * getResult throws ApiException when sign-in failed, which leads to the error dialog instead
     * of a token request.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            getToken(account)
        } catch (e: ApiException) {
            runOnUiThread {
                MaterialAlertDialogBuilder(this, de.gallenor.veed.R.style.AppThemeDialog)
                    .setTitle(de.gallenor.veed.R.string.default_error_title)
                    .setMessage(de.gallenor.veed.R.string.google_login_error_message)
                    .setPositiveButton(android.R.string.ok) { dialog, id -> dialog.cancel() }
                    .show()
            }
        }
    }

    /**
     * GoogleAuthUtil.getToken blocks and must not run on the main thread, so a one-thread executor
     * is made per call. Calling shutdown right after execute lets the queued task finish and then
     * ends the thread. An IO or auth failure passes null on, which shows the error dialog.
     */
    private fun getToken(accountDetails: GoogleSignInAccount) {
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute {
            try {
                // Requests an OAuth2 access token for the profile and email scopes.
                val token: String = GoogleAuthUtil.getToken(
                    this,
                    accountDetails.account!!,
                    "oauth2:profile email"
                )
                storeGoogleCredentials(token)
            } catch (e: IOException) {
                storeGoogleCredentials(null)
                e.printStackTrace()
            } catch (e: GoogleAuthException) {
                storeGoogleCredentials(null)
                e.printStackTrace()
            }
        }
        executorService.shutdown()
    }

    /**
     * Runs on the executor thread from getToken, which is why the dialog is posted with
     * runOnUiThread; checkOAuthToken is also called from that thread. A token is stored as a
     * one-element array under GOOGLE_ACCESSTOKEN.
     */
    private fun storeGoogleCredentials(accessToken: String?) {
        accessToken?.let {
            LocalStorageUtil.getInstance().setUserIsSignedInOnDeviceAndStoreCredentials(
                UserCredentialsType.GOOGLE_ACCESSTOKEN, arrayOf(it))

            checkOAuthToken(this, true)
        } ?: kotlin.run {
            runOnUiThread {
                MaterialAlertDialogBuilder(this, de.gallenor.veed.R.style.AppThemeDialog)
                    .setTitle(de.gallenor.veed.R.string.default_error_title)
                    .setMessage(de.gallenor.veed.R.string.google_login_error_message)
                    .setPositiveButton(android.R.string.ok) { dialog, id -> dialog.cancel() }
                    .show()
            }
        }
    }

    override fun handleAppleSignInResult(accessToken: String?, idToken: String?){
        storeAppleCredentials(accessToken, idToken)
    }

    /**
     * Both tokens are needed. They are stored as a two-element array, access token first and ID
     * token second. If either is null, nothing is stored and only the Apple error dialog appears.
     */
    private fun storeAppleCredentials(accessToken: String?, idToken: String?) {
        if (accessToken != null && idToken != null) {
            showWaitingDialog(UserCredentialsType.APPLE_ACCESSTOKEN)

            LocalStorageUtil.getInstance().setUserIsSignedInOnDeviceAndStoreCredentials(
                UserCredentialsType.APPLE_ACCESSTOKEN, arrayOf(accessToken, idToken))

            checkOAuthToken(this, true)
        } else {
            runOnUiThread {
                MaterialAlertDialogBuilder(this, de.gallenor.veed.R.style.AppThemeDialog)
                    .setTitle(de.gallenor.veed.R.string.default_error_title)
                    .setMessage(de.gallenor.veed.R.string.apple_login_error_message)
                    .setPositiveButton(android.R.string.ok) { dialog, id -> dialog.cancel() }
                    .show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker shows neither the waiting dialog nor an error.
        if (requestCode == RC_SIGN_IN && resultCode != Activity.RESULT_CANCELED) {
            showWaitingDialog(UserCredentialsType.GOOGLE_ACCESSTOKEN)
            // The returned task is already complete, so handleSignInResult can read its result at
            // once.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    /**
     * The when covers all four credential types, so a new type will not compile until it gets a
     * message. Work is posted to the UI thread, and an open dialog is dismissed before the new one
     * is created, so this method never stacks two dialogs.
     */
    override fun showWaitingDialog(credentialType: UserCredentialsType, preventBackButton: Boolean) {
        val message: String = when (credentialType) {
            UserCredentialsType.EMAIL_PASSWORD -> getString(R.string.waiting_for_email_login)
            UserCredentialsType.GOOGLE_ACCESSTOKEN ->  getString(R.string.waiting_for_google_login)
            UserCredentialsType.APPLE_ACCESSTOKEN ->  getString(R.string.waiting_for_apple_login)
            UserCredentialsType.FACEBOOK_ACCESSTOKEN ->  getString(R.string.waiting_for_facebook_login)
        }
        runOnUiThread {
            dismissWaitingDialog()
            waitingDialog = Ui_Utils.createDefaultProgressDialog(this, message)
            waitingDialog?.show()
        }
    }

    /**
     * Relies on replaceFragment executing its transaction at once, so newFragment is already the
     * new NewLoginFragment. With login false, only the screen switches.
     */
    override fun handleResetPassword(email: String, newPass: String, login: Boolean) {
        replaceFragment(LoginFragmentType.LOGIN_USER)

        if (login && newFragment is NewLoginFragment)
            (newFragment as NewLoginFragment).resetPasswordLogin(email, newPass)
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        // Passes the root view and the calling fragment's UUID to blurActivityBackground.
        blurActivityBackground(blur, binding?.root, fragmentUUID)
    }

    /**
     * This activity supplies no anchor view id.
     */
    override fun findAnchorByActivity(): Int? {
        return null
    }
}
