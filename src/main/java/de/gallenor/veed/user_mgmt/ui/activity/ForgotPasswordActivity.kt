/*
 * Asks for an email address and requests a password reset for it. `setupView` prefills the field
 * and sets up the text watcher, the submit button and a link that opens a mail chooser.
 * `requestNewPassword` checks the input locally, shows a progress dialog and calls
 * `ApiClientSeed.forgotPassword` on an IO thread. Success opens the launcher activity with the
 * entered address as "user_email"; an HTTP 400 shows a mail-not-found dialog; other errors show
 * the default error dialog unless a maintenance dialog is showing. The app bar collapses in
 * landscape and expands otherwise, both at start and on configuration changes.
 */
package de.gallenor.veed.user_mgmt.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.ActivityForgotPasswordBinding
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.File

class ForgotPasswordActivity : ExtendedAppCompatActivity() {

    lateinit var binding: ActivityForgotPasswordBinding

    /**
     * Empty means nothing to prefill; holds only the startup address, while requests read the live
     * field through `textFromField`.
     */
    private var userEmail: String = ""

    /**
     * Set in `onSubscribe`; each new request overwrites it, so it refers to the latest request.
     */
    private var passwordRequestDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        // Raises a flag on `AppController` once the view is set up.
        AppController.getInstance().isComingFromForgotPasswordActivity = true
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun subscribeUser() {
    }

    override fun onDestroy() {
        // Disposing before `super` stops a late response from touching the binding or starting an
        // activity after destroy.
        passwordRequestDisposable?.dispose()
        super.onDestroy()
    }

    override fun onFileReceived(file: File?) {
    }

    fun setupView() {

        if (AppDataHolder.getInstance().registrationUser != null &&
            AppDataHolder.getInstance().registrationUser.userEmail != null) {
            userEmail = AppDataHolder.getInstance().registrationUser.userEmail ?: ""
        }

        if (userEmail.isEmpty())
            intent?.getStringExtra("email")?.let {
                userEmail = it
            }

        if (userEmail.isNotEmpty()) {
            binding.customEditTextEmailInput.setTextInputField(userEmail)
            if (userEmail.isNotEmpty())
                binding.customEditTextEmailInput.changeDeleteInputVisibility(true)
            else
                binding.customEditTextEmailInput.changeDeleteInputVisibility(false)
        }

        binding.collapsingToolbar.setTitle(getString(R.string.forgot_password_title_expanded))

        binding.collapsingToolbar.setBackButtonListener {
            onBackPressed()
        }

        binding.customEditTextEmailInput.setuptextChangeListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field's text rather than `s`; any text clears a shown error and shows
                // the delete icon.
                if (binding.customEditTextEmailInput.textFromField.isNotEmpty()) {
                    binding.customEditTextEmailInput.showErrorMessage(false, "")
                    binding.customEditTextEmailInput.changeDeleteInputVisibility(true)
                } else {
                    binding.customEditTextEmailInput.changeDeleteInputVisibility(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.loadingButton.setOnClickListener {
            binding.loadingButton.setLoading(true)
            requestNewPassword()
        }

        // Any orientation other than landscape, including undefined, expands the bar here.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            collapseAppBarLayout()
        else
            expandAppBarLayout()

        // Opens a chooser with an empty title for an email to the address in a string resource,
        // with a preset subject and body.
        binding.frameLayoutWriteEmail.setOnClickListener { view ->
            val email = Intent(Intent.ACTION_SEND)
            email.type = "text/plain"
            val to = arrayOf(getString(R.string.studydrive_mail_address))
            email.putExtra(Intent.EXTRA_EMAIL, to)
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.forgot_password_forgot_email_subject))
            email.putExtra(Intent.EXTRA_TEXT, getString(R.string.forgot_password_forgot_email_content))
            startActivity(Intent.createChooser(email, ""))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // collapses the app bar in landscape and expands it in portrait
        val newOrientation = newConfig.orientation
        // Only landscape and portrait change the bar; other orientation values leave it as it is.
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE)
            collapseAppBarLayout()
        else if (newOrientation == Configuration.ORIENTATION_PORTRAIT)
            expandAppBarLayout()
    }

    private fun collapseAppBarLayout() {
        binding.appBarLayout.setExpanded(false, true)
    }

    private fun expandAppBarLayout() {
        binding.appBarLayout.setExpanded(true, true)
    }

    private fun requestNewPassword() {
        // Three outcomes: empty input, a valid address that triggers the request, or an invalid
        // address. The two local error branches reset the loading button at once, while the
        // request branch resets it in `onNext` or `onError`.
        if (binding.customEditTextEmailInput.textFromField.isEmpty()) {
            binding.loadingButton.setLoading(false)
            binding.customEditTextEmailInput.showErrorMessage(true, getString(R.string.forgot_password_error_1))
        } else if (Ui_Utils.isEmailValid(binding.customEditTextEmailInput.textFromField)) {

            // Dismissed in both `onNext` and `onError`; `onComplete` does nothing.
            val waitingDialog = Ui_Utils.createDefaultProgressDialog(this, getString(R.string.waiting_for_new_password))
            waitingDialog?.show()

            ApiClientSeed.forgotPassword(binding.customEditTextEmailInput.textFromField)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {
                            passwordRequestDisposable = d
                        }

                        // This activity is not finished; the field is read again here, so it sends
                        // whatever text the field holds when the response arrives.
                        override fun onNext(t: Any) {
                            waitingDialog?.dismiss()
                            binding.loadingButton.setLoading(false)
                            val intent = Intent()
                            intent.setClassName("de.gallenor.veed", "de.gallenor.veed.ui.activity.LauncherActivityK")
                            intent.putExtra("user_email", binding.customEditTextEmailInput.textFromField)
                            startActivity(intent)
                        }

                        override fun onError(e: Throwable) {
                            binding.loadingButton.setLoading(false)
                            // A 400 is shown as mail-not-found without checking for a maintenance
                            // dialog; other errors defer to that check.
                            if (e is HttpException && e.code() == 400) {
                                MaterialAlertDialogBuilder(this@ForgotPasswordActivity, de.gallenor.veed.R.style.AppThemeDialog)
                                    .setTitle(de.gallenor.veed.R.string.default_error_title)
                                    .setMessage(R.string.forgot_password_error_message_Mail_not_found)
                                    .setPositiveButton(android.R.string.ok, { dialog, _ -> dialog.cancel() })
                                    .show()
                            } else if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                val errorDialog = Ui_Utils.createDefaultErrorDialog(this@ForgotPasswordActivity)
                                errorDialog?.show()
                            }
                            // The progress dialog closes only after any error dialog has been
                            // shown.
                            waitingDialog?.dismiss()
                        }

                        override fun onComplete() {}
                    })
        } else {
            binding.loadingButton.setLoading(false)
            binding.customEditTextEmailInput.showErrorMessage(true, getString(de.gallenor.veed.R.string.invalid_email_error_message))
        }
    }
}
