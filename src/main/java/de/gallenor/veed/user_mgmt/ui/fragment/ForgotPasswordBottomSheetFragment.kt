/*
 * Shows a bottom sheet where the user requests a new password for an email address. onCreateView
 * inflates the binding, connects the custom sheet to this dialog and its scroll view, then calls
 * setupView. setupView pre-fills the email field and attaches the listeners. Tapping the loading
 * button switches it to its loading state and calls requestNewPassword. That method checks the
 * field and, if the address is valid, subscribes to ApiClientSeed.forgotPassword. The network call
 * runs on the io scheduler and its results are handled on the main thread. The subscription is
 * kept in forgotPasswordDisposable so that onDestroyView can cancel it.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.module_provider.user_mgmt.ForgotPasswordBottomSheetFragmentProvider
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.databinding.FragmentForgotPasswordBottomSheetBinding
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Bottom sheet for new password request
 */
class ForgotPasswordBottomSheetFragment : ForgotPasswordBottomSheetFragmentProvider() {

    /**
     * Set in onCreateView and never cleared here; the listeners and Rx callbacks reach it through
     * safe calls.
     */
    private var binding: FragmentForgotPasswordBottomSheetBinding? = null
    /**
     * An empty string means no known address; setupView fills it once when the view is created.
     */
    private var userEmail: String = ""
    /**
     * Set in onSubscribe so that a request still running can be cancelled when the view is torn
     * down.
     */
    private var forgotPasswordDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentForgotPasswordBottomSheetBinding.inflate(layoutInflater)
        binding!!.customBottomSheet.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        setupView()

        // Sets a shared flag on the AppController singleton each time the view is created; nothing
        // in this class resets it.
        AppController.getInstance().isComingFromForgotPasswordActivity = true

        binding?.nestedScrollView?.disableBottomFadingEdge = true

        return binding?.root
    }

    override fun onDestroyView() {
        // Disposing also fires the doOnDispose hook, which closes the waiting dialog. No later
        // onNext or onError callback then reaches the views that are being destroyed.
        forgotPasswordDisposable?.dispose()
        forgotPasswordDisposable = null
        super.onDestroyView()
    }

    /**
     * Setup of needed UI components
     */
    private fun setupView() {
        binding?.titleTextView?.setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                de.gallenor.veed.R.font.work_sans_extra_bold
            ),
            Typeface.BOLD
        )

        if (AppDataHolder.getInstance().registrationUser != null) {
            if (AppDataHolder.getInstance().registrationUser.userEmail != null) {
                userEmail = AppDataHolder.getInstance().registrationUser.userEmail ?: ""
            }
        }

        if (userEmail.isEmpty()) {
            userEmail = arguments?.getString("email") ?: ""
        }

        if (userEmail.isNotEmpty()) {
            binding?.customEditTextEmailInput?.setTextInputField(userEmail)

            if (userEmail.length > 0)
                binding?.customEditTextEmailInput?.changeDeleteInputVisibility(true)
            else
                binding?.customEditTextEmailInput?.changeDeleteInputVisibility(false)
        }

        // set text input changes
        binding?.customEditTextEmailInput?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than s. An empty field hides the delete control,
                // and typing any character clears the error message that requestNewPassword may
                // have shown.
                if (binding?.customEditTextEmailInput?.getTextFromField().isNullOrEmpty()) {
                    binding?.customEditTextEmailInput?.changeDeleteInputVisibility(false)
                } else {
                    binding?.customEditTextEmailInput?.showErrorMessage(false, "")
                    binding?.customEditTextEmailInput?.changeDeleteInputVisibility(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding?.loadingButton?.setOnClickListener {
            // The button enters its loading state before validation, so every branch of
            // requestNewPassword must switch it back off.
            binding?.loadingButton?.setLoading(true)
            requestNewPassword()
        }

        // set close button listener
        binding?.imageButtonClose?.setOnClickListener { dismissAllowingStateLoss() }

        // set send mail listener
        binding?.frameLayoutWriteEmail?.setOnClickListener {
            val intentEmail = Intent(Intent.ACTION_SEND)
            intentEmail.type = "text/plain"

            intentEmail.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(getString(de.gallenor.veed.user_mgmt.R.string.studydrive_mail_address))
            )
            intentEmail.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(de.gallenor.veed.user_mgmt.R.string.forgot_password_forgot_email_subject)
            )
            intentEmail.putExtra(
                Intent.EXTRA_TEXT,
                getString(de.gallenor.veed.user_mgmt.R.string.forgot_password_forgot_email_content)
            )

            // A chooser lets the user pick an app to send the prepared support mail, with the
            // recipient, subject and body already filled in.
            startActivity(Intent.createChooser(intentEmail, ""))
        }
    }

    /**
     * Request a new password
     */
    private fun requestNewPassword() {
        // check if textfield is empty
        if (binding?.customEditTextEmailInput?.getTextFromField()
                .isNullOrEmpty()
        ) {
            // The empty check comes first, so an empty field gets its own message instead of the
            // invalid-format one.
            binding?.loadingButton?.setLoading(false)
            binding?.customEditTextEmailInput?.showErrorMessage(
                true,
                getString(de.gallenor.veed.user_mgmt.R.string.forgot_password_error_1)
            )
            // check if the email is valid
        } else if (!Ui_Utils.isEmailValid(binding?.customEditTextEmailInput?.getTextFromField()
                .toString())
        ) {
            binding?.loadingButton?.setLoading(false)
            binding?.customEditTextEmailInput?.showErrorMessage(
                true,
                getString(R.string.invalid_email_error_message)
            )
        } else {
            // load
            val waitingDialog = Ui_Utils.createDefaultProgressDialog(
                requireContext(),
                getString(de.gallenor.veed.user_mgmt.R.string.waiting_for_new_password)
            )
            // The helper's result is handled as nullable, so all dialog calls use safe calls.
            waitingDialog?.show()
            // trigger API call
            val apiClientSeed = ApiClientSeed.forgotPassword(binding?.customEditTextEmailInput?.getTextFromField())
            // subscribeOn keeps the network call off the main thread, and observeOn moves the
            // callbacks back to the main thread so they can touch views.
            apiClientSeed.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { waitingDialog?.dismiss() }
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        forgotPasswordDisposable = d
                    }

                    // Any emitted item counts as success, whatever its content. The sheet then
                    // closes the waiting dialog, stops the loading state and dismisses itself.
                    override fun onNext(o: Any) {
                        waitingDialog?.dismiss()
                        binding?.loadingButton?.setLoading(false)
                        this@ForgotPasswordBottomSheetFragment.dismissAllowingStateLoss()
                    }

                    override fun onError(e: Throwable) {
                        binding?.loadingButton?.setLoading(false)
                        // A 400 response is reported as an unknown address in its own alert. Any
                        // other failure shows the generic error dialog, unless a maintenance
                        // dialog is already on screen.
                        if (e is HttpException && e.code() == 400) {
                            MaterialAlertDialogBuilder(
                                requireContext(),
                                de.gallenor.veed.R.style.AppThemeDialog
                            )
                                .setTitle(R.string.default_error_title)
                                .setMessage(de.gallenor.veed.user_mgmt.R.string.forgot_password_error_message_Mail_not_found)
                                .setPositiveButton(
                                    android.R.string.ok
                                ) { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
                                .show()
                        } else {
                            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                val errorDialog = Ui_Utils.createDefaultErrorDialog(requireContext())
                                errorDialog?.show()
                            }
                        }
                        // The waiting dialog is closed only after the matching error dialog has
                        // been created.
                        waitingDialog?.dismiss()
                    }

                    // Nothing happens here; the sheet closes only from onNext.
                    override fun onComplete() {}
                })
        }
    }
}
