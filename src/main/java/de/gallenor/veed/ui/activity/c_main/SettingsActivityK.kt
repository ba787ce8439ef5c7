/*
 * Builds the settings screen and wires every row to an action: opening web pages, starting
 * settings screens, logging out, showing the consent sheet or showing the feedback sheet. onCreate
 * inflates the binding before setupView, which sets up the dark mode row, the version label and
 * the new-version banner, then registers all click listeners. The new-version banner is set either
 * from the status cached in AppDataHolder or later from an APP_VERSION_AVAILABLE event handled in
 * onMessageEvent. The feedback sheet is kept in a field, so a camera file delivered through
 * onFileReceived reaches the same instance the user opened.
 */
package de.gallenor.veed.ui.activity.c_main

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.ConsentController
import de.gallenor.veed.databinding.ActivitySettingsBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user_centrics.UserCentricsData
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.login_registration.ui.activity.WelcomeActivity
import de.gallenor.veed.ui.activity.settings.ChangeEmailActivityK
import de.gallenor.veed.ui.activity.settings.ChangePasswordActivityK
import de.gallenor.veed.ui.activity.settings.DeleteAccountActivityK
import de.gallenor.veed.ui.activity.settings.NotificationSettingsActivityK
import de.gallenor.veed.ui.fragment.ConsentBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.DisplayImageDialogFragment
import de.gallenor.veed.ui.fragment.settings.GiveFeedbackBottomSheetFragmentK
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivityK : ExtendedAppCompatActivity() {
    lateinit var binding: ActivitySettingsBinding
    /**
     * Stays null until the feedback row is first tapped. After that the same instance is reused
     * for every later tap and for forwarding camera files.
     */
    var giveFeedbackBottomSheetFragment: GiveFeedbackBottomSheetFragmentK? = null

    override fun onFileReceived(file: File) {
      // If the sheet was never created, the safe call drops the file without any error.
      giveFeedbackBottomSheetFragment?.setFileFromCamera(file)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before setupView reads it. Touching it
        // earlier throws UninitializedPropertyAccessException.
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }
    private fun setupView(){
        binding.topBarView.setSimpleHeader(getString(R.string.settings), false, false, searchState = false, addPostState = false, subscribeState = false, moreState = false, helpState =false)
        // The manual toggle appears only from API 23 up to, but not including, API 29. For
        // example, API 28 shows the row and API 29 hides it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.constraintLayoutDarkMode.visibility = View.VISIBLE
            binding.switchDarkMode.isChecked = AppDataHolder.getInstance().darkModeStatus
            // Each change is stored in AppDataHolder first and then passed to
            // changeDarkModeStatus, so the saved value and the applied mode stay in step.
            binding.switchDarkMode.setOnCheckedChangeListener { _, value ->
                AppDataHolder.getInstance().storeDarkModeStatus(value)
                changeDarkModeStatus(value)
            }
        }
        else {
            binding.constraintLayoutDarkMode.visibility = View.GONE
        }
        // A null versionName becomes "", which hides the version row instead of formatting a blank
        // version into the string.
        val verName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        if(verName.isNotEmpty()) {
            binding.textViewAppVersion.text = getString(R.string.settings_app_version, verName)
        }
        else{
            binding.textViewAppVersion.visibility = View.GONE
        }
        checkAppVersion()
        setupListeners()
    }

    private fun checkAppVersion(){
        // NOT_CHECKED starts a request and leaves the banner as the layout defines it. AVAILABLE
        // shows the banner, and any other status hides it.
        if (AppDataHolder.getInstance().appHasNewVersion === AppDataHolder.AppNewVersionStatus.NOT_CHECKED) {
            AppController.getInstance().requestAppHasNewVersion(this)
        }

        else if (AppDataHolder.getInstance().appHasNewVersion === AppDataHolder.AppNewVersionStatus.AVAILABLE) {
            setupAppVersionAvailable(true)
        }

        else {
            setupAppVersionAvailable(false)
        }
    }

    private fun setupListeners(){
        // Each click handler assigns this variable immediately before starting the activity, so no
        // handler depends on a value left by another one.
        var intent: Intent?

        binding.constraintLayoutRateUs.setOnClickListener {
            performOpenInAppReview()
        }

        binding.constraintLayoutAboutUs.setOnClickListener {
            // External pages use ACTION_VIEW with a URL taken from string resources, so the system
            // picks the app that opens it.
            intent = Intent(Intent.ACTION_VIEW, getString(R.string.about_us_url).toUri())
            startActivity(intent)
        }

        binding.constraintLayoutJobs.setOnClickListener {
            intent = Intent(Intent.ACTION_VIEW, getString(R.string.jobs_url).toUri())
            startActivity(intent)
        }

        binding.textViewImprint.setOnClickListener {
            intent = Intent(Intent.ACTION_VIEW, getString(R.string.imprint_url).toUri())
            startActivity(intent)
        }
        binding.textViewPolicy.setOnClickListener {
            intent = Intent(Intent.ACTION_VIEW, getString(R.string.privac_policy_url).toUri())
            startActivity(intent)
        }
        binding.imageViewIconFacebook.setOnClickListener {
            intent = Intent(Intent.ACTION_VIEW, getString(R.string.studydrive_facebook_url).toUri())
            startActivity(intent)
        }
        binding.imageViewIconInstagram.setOnClickListener {
            intent = Intent(Intent.ACTION_VIEW, getString(R.string.studydrive_instagram_url).toUri())
            startActivity(intent)
        }

        binding.textViewTerms.setOnClickListener {
            intent = Intent(Intent.ACTION_VIEW, getString(R.string.toc_url).toUri())
            startActivity(intent)
        }


        binding.textViewCommunityGuidelines.setOnClickListener {
            intent =
                Intent(Intent.ACTION_VIEW, getString(R.string.community_guidelines_url).toUri())
            startActivity(intent)
        }

        binding.constraintLayoutChangeEmail.setOnClickListener {
            // Explicit intents start the in-app settings screens while this activity stays on the
            // back stack.
            intent = Intent(this, ChangeEmailActivityK::class.java)
            startActivity(intent)
        }

        binding.constraintLayoutNotifications.setOnClickListener {
            intent = Intent(this, NotificationSettingsActivityK::class.java)
            startActivity(intent)
        }

        binding.constraintLayoutChangePassword.setOnClickListener{
            intent = Intent(this, ChangePasswordActivityK::class.java)
            startActivity(intent)
        }

        binding.textViewDeleteAccount.setOnClickListener {
            intent = Intent(this, DeleteAccountActivityK::class.java)
            startActivity(intent)
        }

        binding.constraintLayoutLogout.setOnClickListener {
            logoutAccount()
        }

        binding.constraintLayoutConsent.setOnClickListener {
            // This override ignores forceOpen. closeable set to true is the only value that
            // differs from the sheet's other fixed settings.
            addUserCentrics(forceOpen = true, closeable = true)
        }

        binding.constraintLayoutFeedback.setOnClickListener {
            // The sheet is created lazily. The isAdded check below keeps a quick second tap from
            // showing the same fragment twice, which FragmentManager would reject.
            if (giveFeedbackBottomSheetFragment == null)
                giveFeedbackBottomSheetFragment = GiveFeedbackBottomSheetFragmentK()

           if (!giveFeedbackBottomSheetFragment!!.isAdded)
                giveFeedbackBottomSheetFragment!!.show(
                    supportFragmentManager,
                    giveFeedbackBottomSheetFragment!!.tag)

        }
    }

    private fun logoutAccount(){
        // Local sign-out, clearing notifications, resetting in-memory state and disabling services
        // all run before navigation. The welcome screen then opens with the stack cleared, so Back
        // cannot reach screens from the signed-in session.
        LocalStorageUtil.getInstance().signOutUserFromDevice()
        removePendingNotifications()

        AppDataHolder.getInstance().logoutAccount()
        AppController.getInstance().disableAllServices()

        startNewActivityAndFinishSelfAndClearStack(WelcomeActivity::class.java)
    }

    private fun removePendingNotifications() {
        val notificationsService =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app has posted, not only pending ones.
        notificationsService.cancelAll()
    }

    fun displayImageFragment(uri: Uri) {
        val bundle = Bundle()
        // The URI travels as a string under the key "image_uri". The dialog fragment has to parse
        // it back.
        bundle.putString("image_uri", uri.toString())

        val fragment = DisplayImageDialogFragment()
        fragment.arguments = bundle

        fragment.show(supportFragmentManager, fragment.tag)
        // Runs the show transaction synchronously, so the dialog is added before this method
        // returns.
        supportFragmentManager.executePendingTransactions()
    }

    override fun addUserCentrics(forceOpen: Boolean, closeable: Boolean) {
        // When consent management is disabled for the user, only the snackbar appears and no sheet
        // is created.
        if (!AppDataHolder.getInstance().selfUser.isUserCentricsDisabled) {
            val bottomSheetFragment = ConsentBottomSheetFragmentK()
            val bundle = Bundle()
            // Outside touches and the back button never dismiss the sheet. Only consent_closeable
            // depends on the caller.
            bundle.putSerializable("is_dismissible", false)
            bundle.putSerializable("back_button_dismiss", false)
            bundle.putSerializable("consent_closeable", closeable)
            bottomSheetFragment.arguments = bundle

            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            // The sheet is added synchronously, so it already exists when the observer later calls
            // setConsentView or dismisses it.
            supportFragmentManager.executePendingTransactions()
            val singleObserver: SingleObserver<UserCentricsData> = object : SingleObserver<UserCentricsData> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(userCentricsData: UserCentricsData) {
                    // Fills the already visible sheet with the loaded consent data.
                    bottomSheetFragment.setConsentView(userCentricsData)
                }

                override fun onError(throwable: Throwable) {
                    // dismissAllowingStateLoss still works if the activity state has already been
                    // saved when the error arrives. The user then sees the same message as in the
                    // disabled case.
                    bottomSheetFragment.dismissAllowingStateLoss()
                    showSnackBar(resources.getString(R.string.consent_management_disabled), Snackbar.LENGTH_SHORT)
                }
            }
            ConsentController.getInstance().enableUserCentrics(this, singleObserver)
        } else {
            showSnackBar(resources.getString(R.string.consent_management_disabled), Snackbar.LENGTH_SHORT)
        }
    }

    private fun setupAppVersionAvailable(value: Boolean){
        if(value){
            binding.constraintLayoutNewAppVersion.visibility = View.VISIBLE
               // The click listener is attached only when the banner is shown, and it opens the
               // rate-app URL.
               binding.constraintLayoutNewAppVersion.setOnClickListener {
                   startActivity(Intent(Intent.ACTION_VIEW, getString(R.string.rate_app_url).toUri()))
        }
        }
        else{
            binding.constraintLayoutNewAppVersion.visibility = View.GONE
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Messages are matched as plain strings, and any other message is ignored.
        // APP_VERSION_AVAILABLE carries its result in getaBoolean, which drives the same banner
        // setup as checkAppVersion.
        if (messageEvent.message == "APP_VERSION_AVAILABLE") {
            setupAppVersionAvailable(messageEvent.getaBoolean())
        }
        else if(messageEvent.message == "UPLOAD_FINISHED_IN_BACKGROUND"){
            showSnackBar(resources.getString(R.string.status_upload_end), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Does nothing on this screen.
     */
    override fun subscribeUser() {
    }
}
