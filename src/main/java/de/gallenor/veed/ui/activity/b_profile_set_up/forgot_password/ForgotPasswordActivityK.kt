/*
 * Lets a user ask for a new password by email. onCreate inflates the binding and runs setupView,
 * which prefills the address, wires the text watcher, the submit button and the contact link, and
 * sets the app bar for the current orientation. The submit button calls requestNewPassword, which
 * validates the field, shows a progress dialog and subscribes to the API client's request. Success
 * opens WelcomeActivity and failure shows an error dialog. The subscription handle is kept so that
 * onDestroy can dispose of it.
 */
package de.gallenor.veed.ui.activity.b_profile_set_up.forgot_password

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ActivityForgotPasswordBinding
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.login_registration.ui.activity.WelcomeActivity
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.File

class ForgotPasswordActivityK: ExtendedAppCompatActivity() {
    /**
     * Assigned in onCreate before setupView runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityForgotPasswordBinding

    /**
     * Used only to prefill the field. Typing never updates it, so requests read the field text
     * directly.
     */
    private var userEmail : String  = ""

    private var passwordRequestDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgotPasswordBinding.inflate(this.layoutInflater)

        setContentView(binding.root)

        setupView()

        // Sets the shared AppController flag on every onCreate, whether or not a request is ever
        // sent.
        AppController.getInstance().setComingFromForgotPasswordActivity(true)
    }

    fun setupView() {
        if (AppDataHolder.getInstance().editUser != null && AppDataHolder.getInstance().editUser.getUserEmail() != null) {
            userEmail = AppDataHolder.getInstance().editUser.getUserEmail()
        }

        if (userEmail.isEmpty()) {
            if (intent?.getStringExtra("email") != null) {
                userEmail = intent?.getStringExtra("email")!!
            }
        }

        if (userEmail.isNotEmpty()) {
            // This branch runs only for a non-empty address, so the delete button ends up visible
            // whenever a prefill happened.
            binding.customEditTextEmailInput.setTextInputField(userEmail)

            // Show delete Button if an email is set
            if (userEmail.isNotEmpty())
                binding.customEditTextEmailInput.changeDeleteInputVisibility(true)
            else
             binding.customEditTextEmailInput.changeDeleteInputVisibility(false)
        }

        binding.collapsingToolbar.title = getString(R.string.forgot_password_title_expanded)
        binding.collapsingToolbar.setBackButtonListener { onBackPressed() }

        binding.customEditTextEmailInput.setuptextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Reads the field's own text rather than p0. Any non-empty text clears a previous
                // validation error, and an emptied field hides the delete button but keeps any
                // shown error.
                if (binding.customEditTextEmailInput.textFromField.isNotEmpty()) {
                    binding.customEditTextEmailInput.showErrorMessage(false, "")
                    binding.customEditTextEmailInput.changeDeleteInputVisibility(true)
                }
                else
                    binding.customEditTextEmailInput.changeDeleteInputVisibility(false)
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        // The button shows loading at once. requestNewPassword turns it off again on validation
        // failure, in onNext and in onError.
        binding.loadingButton.setOnClickListener{
            binding.loadingButton.setLoading(true)

            requestNewPassword()
        }

        // Picks the initial app bar state: collapsed in landscape and expanded otherwise.
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            collapseAppBarLayout()
        } else {
            expandAppBarLayout()
        }

        // Builds a plain-text send intent addressed to the contact address from resources, with a
        // preset subject and body. The user then picks a mail app from a chooser with an empty
        // title.
        binding.frameLayoutWriteEmail.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/plain"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.studydrive_mail_address)))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.forgot_password_forgot_email_subject))
            emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.forgot_password_forgot_email_content))
            startActivity(Intent.createChooser(emailIntent,""))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only landscape and portrait are handled. Any other orientation value leaves the app bar
        // as it is.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            collapseAppBarLayout()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            expandAppBarLayout()
        }
    }

    private fun collapseAppBarLayout() {
        binding.appBarLayout.setExpanded(false, true)
    }

    private fun expandAppBarLayout() {
        binding.appBarLayout.setExpanded(true, true)
    }

    /**
     * The checks run in order. An empty field gets forgot_password_error_1, a badly formed address
     * gets invalid_email_error_message, and only a valid address reaches the network.
     */
    private fun requestNewPassword() {
        if(binding.customEditTextEmailInput.textFromField.isEmpty()) {
            binding.loadingButton.setLoading(false)
            binding.customEditTextEmailInput.showErrorMessage(true, getString(R.string.forgot_password_error_1))
        } else {
            if (UiUtils.isEmailValid(binding.customEditTextEmailInput.textFromField)) {
                val progressDialog: ProgressDialog = UiUtils.createDefaultProgressDialog(this, getString(R.string.waiting_for_new_password))
                progressDialog.show()

                // The request runs on the io scheduler and its results arrive on the main thread,
                // because every callback touches views or starts activities.
                ApiClient.getInstance().requestNewPassword(binding.customEditTextEmailInput.textFromField)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Boolean> {
                        // Each new request replaces the stored handle, and onDestroy disposes only
                        // the stored one.
                        override fun onSubscribe(d: Disposable) {
                            passwordRequestDisposable = d
                        }

                        // The emitted Boolean is not inspected, so true and false both lead to
                        // WelcomeActivity. The address passed as "user_email" is read from the
                        // field when this runs, not when the request was sent.
                        override fun onNext(t: Boolean) {
                            progressDialog.dismiss()
                            binding.loadingButton.setLoading(false)
                            val intent = Intent(this@ForgotPasswordActivityK, WelcomeActivity::class.java)
                            intent.putExtra("user_email", binding.customEditTextEmailInput.textFromField)
                            startActivity(intent)
                        }

                        override fun onError(e: Throwable) {
                            binding.loadingButton.setLoading(false)
                            // HTTP 400 is shown as "mail not found". Any other failure, network
                            // errors included, gets the generic error dialog unless AppDataHolder
                            // reports that the maintenance dialog is already showing.
                            if (e is HttpException && e.code() == 400) {
                                MaterialAlertDialogBuilder(this@ForgotPasswordActivityK, R.style.AppThemeDialog)
                                    .setTitle(R.string.default_error_title)
                                    .setMessage(R.string.forgot_password_error_message_Mail_not_found)
                                    .setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
                                    .show()
                            }
                            else {
                                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                    UiUtils.createDefaultErrorDialog(this@ForgotPasswordActivityK).show()
                                }
                            }

                            // Dismissed after either branch, so the progress dialog never outlives
                            // a failed request.
                            progressDialog.dismiss()
                        }

                        override fun onComplete() {

                        }
                    })
            } else {
                binding.loadingButton.setLoading(false)
                binding.customEditTextEmailInput.showErrorMessage(
                    true,
                    getString(R.string.invalid_email_error_message)
                )
            }
        }
    }

    override fun onDestroy() {
        // Disposes before super.onDestroy so that a pending response is no longer delivered to
        // callbacks that use this activity's views and dialogs.
        passwordRequestDisposable?.dispose()
        super.onDestroy()
    }

    override fun onFileReceived(file: File?) {
        //not used
    }

    override fun subscribeUser() {
        //not used
    }
}
