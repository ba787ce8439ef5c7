package de.gallenor.veed.user_mgmt.ui.activity

import android.app.NotificationManager
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.ConsentControllerK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.fragment.ConsentBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.ActivitySettingsBinding

import java.io.File
import java.util.Calendar

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : BackStackActivity() {

    // value receives from gallery/camera
    override fun onFileReceived(file: File?) {
        // A null file is ignored; otherwise it reaches the feedback sheet only if the base class
        // currently holds one.
        if (file != null) {
            val giveFeedbackBottomSheetFragment = this.giveFeedbackBottomSheetFragment
            giveFeedbackBottomSheetFragment?.setFileFromCamera(file)
        }
    }

    lateinit var binding: ActivitySettingsBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
    }


    /**
     * Rebuilding here means the premium row, version banner and dark-mode switch reflect changes
     * made while another screen was on top; each call sets new click listeners, replacing the
     * earlier ones.
     */
    override fun onResume() {
        super.onResume()
        setupView()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    /**
     * This screen is identified to the back stack by its fully qualified class name.
     */
    override fun getContentSource(): ContentSource {
        return ContentSource(
            SettingsActivity::class.java.name
        )
    }

    private fun setupView() {
        // setting title for top header bar
        binding.topBarView.setSimpleHeader(
            getString(R.string.settings), false, false,
            false, false, false, false, false
        )

        // settings dark-mode switch (android version < Q)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The in-app switch exists only for API levels 23 through 28; on other levels the row
            // is hidden.
            binding.constraintLayoutDarkMode.visibility = View.VISIBLE
            binding.switchDarkMode.isChecked =
                AppDataHolder.getInstance().getDarkModeStatus()
            // The new value is stored before changeDarkModeStatus applies it.
            binding.switchDarkMode.setOnCheckedChangeListener { buttonView, isChecked ->
                AppDataHolder.getInstance().storeDarkModeStatus(isChecked)
                changeDarkModeStatus(isChecked)
            }
        } else {
            binding.constraintLayoutDarkMode.visibility = View.GONE
        }

        // setting App version
        val appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        if (appVersion.isNotEmpty()) {
            binding.textViewAppVersion.text = getString(
                R.string.settings_app_version,
                appVersion
            )
        } else {
            binding.textViewAppVersion.visibility = View.GONE
        }

        // setting copyright
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        // The year comes from the device clock at each resume and is passed as the format
        // argument, so the text follows the current calendar year.
        binding.textViewCopyright.text = getString(R.string.settings_copyright, currentYear)

        checkAppVersion()

        setupListeners()
    }

    private fun checkAppVersion() {
        // NOT_CHECKED starts a request and leaves the banner as it is until APP_VERSION_AVAILABLE
        // arrives; AVAILABLE shows the banner; any other status hides it.
        if (AppDataHolder.getInstance().getAppHasNewVersion() === AppDataHolder.AppNewVersionStatus.NOT_CHECKED) {
            AppController.getInstance().requestAppHasNewVersion(this)
        } else if (AppDataHolder.getInstance().getAppHasNewVersion() === AppDataHolder.AppNewVersionStatus.AVAILABLE) {
            setupAppVersionAvailable(true)
        } else {
            setupAppVersionAvailable(false)
        }
    }

    private fun setupListeners() {
        binding.constraintLayoutRateUs.setOnClickListener { performOpenInAppReview() }

        binding.constraintLayoutAboutUs.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.about_us_url)
                    )
                )
            )
        }

        // The target activity is named by a class-name string through navigateTo, so renaming or
        // moving it is not caught at compile time; the bundle carries a company slug and a flag
        // that turns off the transition.
        binding.constraintLayoutJobs.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "company_slug",
                "studydrive-gmbh"
            )
            bundle.putBoolean(
                "no_transition",
                true
            )
            navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource(
                    "de.gallenor.veed.career.ui.activity.CompanyDetailActivity",
                    bundle
                )
            )
        }

        binding.textViewImprint.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.imprint_url)
                    )
                )
            )
        }

        binding.textViewPolicy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.privac_policy_url)
                    )
                )
            )
        }

        binding.imageViewIconFacebook.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.studydrive_facebook_url)
                    )
                )
            )
        }

        binding.imageViewIconInstagram.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.studydrive_instagram_url)
                    )
                )
            )
        }

        binding.imageViewTiktok.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.studydrive_tiktok_url)
                    )
                )
            )
        }

        binding.textViewTerms.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.toc_url)
                    )
                )
            )
        }

        binding.textViewCommunityGuidelines.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(de.gallenor.veed.R.string.community_guidelines_url)
                    )
                )
            )
        }

        binding.constraintLayoutChangeEmail.setOnClickListener {
            val intent = Intent(this, ChangeEmailActivity::class.java)
            startActivity(intent)
        }

        binding.constraintLayoutNotifications.setOnClickListener {
            val intent = Intent(this, NotificationSettingsActivity::class.java)
            startActivity(intent)
        }

        binding.constraintLayoutChangePassword.setOnClickListener {
            val intent = Intent(this, ChangePasswordActivity::class.java)
            // Tells ChangePasswordActivity it was opened to change an existing password.
            intent.putExtra("is_change_password", true)
            startActivity(intent)
        }

        // The row is shown only when a self user exists and premium is exactly true; a null
        // premium hides it, and a GONE view receives no clicks even though its listener is set
        // below.
        if (UserDataHolder.getSelfUser() != null &&
            (UserDataHolder.getSelfUser()!!.premium == true)
        ) {
            binding.constraintLayoutSubscriptionStatus.visibility = View.VISIBLE
        } else {
            binding.constraintLayoutSubscriptionStatus.visibility = View.GONE
        }

        binding.constraintLayoutSubscriptionStatus.setOnClickListener {
            navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource(
                    "de.gallenor.veed.b2c.ui.activity.SubscriptionStatusActivity"
                )
            )
        }

        binding.constraintLayoutBlockedUsers.setOnClickListener {
            val intent = Intent(this, BlockedUsersActivity::class.java)
            startActivity(intent)
        }

        binding.textViewDeleteAccount.setOnClickListener {
            val intent = Intent(this, DeleteAccountActivity::class.java)
            startActivity(intent)
        }

        binding.constraintLayoutLogout.setOnClickListener { logoutAccount() }

        // Both flags are true here, so the sheet is opened even if it was shown before, and it can
        // be dismissed.
        binding.constraintLayoutConsent.setOnClickListener { addUserCentrics(true, true) }

        binding.constraintLayoutFeedback.setOnClickListener {
            // The first argument labels where the feedback was sent from; the second is passed
            // empty.
            openGiveFeedback(
                "feedback_sent_settings",
                ""
            )
        }
    }

    /**
     * Storage sign-out, notification removal, holder resets and disabling services all run before
     * the launcher starts, so the launcher sees no leftover session; finishAffinity then closes
     * this task's activities, so back cannot return to screens from the old session.
     */
    private fun logoutAccount() {
        LocalStorageUtil.getInstance().signOutUserFromDevice()
        removePendingNotifications()
        AppDataHolder.getInstance().logoutAccount()
        NavigationStack.destroy()
        AppController.getInstance().disableAllServices()
        UserDataHolder.reset()
        AppDataHolderK.reset()
        val intent = Intent()
        // The launcher is addressed by explicit package and class name instead of a class
        // reference.
        intent.setClassName("de.gallenor.veed",
            "de.gallenor.veed.ui.activity.LauncherActivityK"
        )
        startActivity(intent)
        finishAffinity()
    }

    private fun removePendingNotifications() {
        val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app has posted, so none from the old account remain
        // after logout.
        notificationManager.cancelAll()
    }

    override fun addUserCentrics(forceOpen: Boolean, closeable: Boolean) {

        // With no self user, or with consent management disabled for the user, only a snackbar is
        // shown and no sheet opens.
        if (UserDataHolder.getSelfUser() == null || UserDataHolder.getSelfUser()!!.isUserCentricsDisabled ) {
            showSnackBar(resources.getString(de.gallenor.veed.R.string.consent_management_disabled), Snackbar.LENGTH_SHORT)
            return
        }

        // Initialize your Fragment
        val consentBottomSheetFragment = ConsentBottomSheetFragmentK()
        val bundle = Bundle()
        // The single closeable flag controls both outside-tap and back-button dismissal.
        bundle.putSerializable("IS_DISMISSIBLE", closeable)
        bundle.putSerializable("BACK_BUTTON_DISMISS", closeable)
        consentBottomSheetFragment.setArguments(bundle)

        consentBottomSheetFragment.show(supportFragmentManager, consentBottomSheetFragment.tag)
        // Forces the show transaction to finish now, so the fragment is attached before the enable
        // callback calls setConsentView on it.
        supportFragmentManager.executePendingTransactions()

        ConsentControllerK.enableUserCentrics(this, object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(aBoolean: Boolean) {
                consentBottomSheetFragment.setConsentView()
            }

            override fun onError(e: Throwable) {
                // The sheet is already visible, so a failure dismisses it, allowing state loss in
                // case state has already been saved, and then shows the disabled message.
                consentBottomSheetFragment.dismissAllowingStateLoss()
                showSnackBar(resources.getString(de.gallenor.veed.R.string.consent_management_disabled), Snackbar.LENGTH_SHORT)
            }

        })
    }

    private fun setupAppVersionAvailable(show: Boolean) {
        if (show) {
            // The banner background is tinted with the two given colors before it is made visible;
            // tapping it opens the rate-app URL.
            DrawableUtils.tintDrawable(
                this,
                binding.constraintLayoutNewAppVersion.background, de.gallenor.veed.R.color.blue_100,
                PorterDuff.Mode.DST_OVER, de.gallenor.veed.R.color.black_300
            )
            binding.constraintLayoutNewAppVersion.visibility = View.VISIBLE
            binding.constraintLayoutNewAppVersion.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            getString(de.gallenor.veed.R.string.rate_app_url)
                        )
                    )
                )
            }
        } else {
            binding.constraintLayoutNewAppVersion.visibility = View.GONE
        }
    }

    override fun subscribeUser() {}

    override fun findAnchorByActivity(): Int? {
        return null
    }

    // subscribing to event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // The two message checks are independent; a version event passes its flag from getaBoolean
        // straight to setupAppVersionAvailable, so false hides the banner.
        if (messageEvent.message == "APP_VERSION_AVAILABLE") {
            val show = messageEvent.getaBoolean()
            setupAppVersionAvailable(show)
        }

        if (messageEvent.message == "UPLOAD_FINISHED_IN_BACKGROUND") {
            // Reports an upload that finished while the user was on this screen.
            showSnackBar(resources.getString(de.gallenor.veed.R.string.status_upload_end), Snackbar.LENGTH_SHORT)
        }
    }
}
