/*
 * Runs a change-password screen for the signed-in user, built on three custom password fields and
 * a loading button. Both onCreate and onResume call setupView at once if AppDataHolder already
 * holds the self user; otherwise they fetch the user and call setupView once that fetch succeeds.
 * setupView attaches visibility toggles and text watchers. Each watcher clears its field's error
 * on the next edit, shows or hides that field's eye icon, and recolors the button. The button
 * hides the keyboard and sends all three values to the API. The response's errorCode picks which
 * fields show errors and sets the error flags that the watchers later clear.
 */
package de.gallenor.veed.ui.activity.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ActivityChangePasswordBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.UiUtils

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class ChangePasswordActivityK : ExtendedAppCompatActivity() {
    private lateinit var binding: ActivityChangePasswordBinding

    /**
     * Each flag is set true only in the failure branch of changePassword's onNext and reset by its
     * field's beforeTextChanged, so a server error disappears on the first edit of that field.
     */
    private var isCurrentPasswordShowingError: Boolean = false
    private var isNewPasswordShowingError: Boolean = false
    private var isConfirmPasswordShowingError: Boolean = false

    /**
     * True while the field shows plain text. Only the action listeners flip these, and setupView
     * does not reset them, so a later call to setupView keeps the last state.
     */
    private var currentPasswordActive = false
    private var newPasswordActive = false
    private var confirmPasswordActive = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // onResume repeats this check, so setupView runs on creation and again on every resume.
        if (AppDataHolder.getInstance().selfUser != null) {
            setupView()
        } else {
            // Until the user arrives, no listeners or watchers are attached to the fields.
            getUser()
        }
    }

    override fun onResume() {
        super.onResume()
        if (AppDataHolder.getInstance().selfUser != null) {
            setupView()
        } else {
            getUser()
        }
    }

    fun setupView() {
        binding.topBarView.setSimpleHeader(getString(R.string.notification_change_password_title), false, false, false, false, false, false, false)

        // The eye icons start hidden. The watchers show them once a field holds text.
        binding.customEditTextViewConfirmNewPassword.toggleActionIconVisibility(false)
        binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(false)
        binding.customEditTextViewNewPassword.toggleActionIconVisibility(false)

        // changeInputType: 2 masks the password, 1 shows it as plain text
        binding.customEditTextViewCurrentPassword.setActionListener {
            // Flips between masked (input type 2, eye icon) and plain text (input type 1,
            // crossed-eye icon). The next tap reverses it.
            if (currentPasswordActive) {
                currentPasswordActive = false
                binding.customEditTextViewCurrentPassword.changeInputType(2)
                binding.customEditTextViewCurrentPassword.changeActionIcon(R.drawable.ic_visibility)
            } else {
                currentPasswordActive = true
                binding.customEditTextViewCurrentPassword.changeInputType(1)
                binding.customEditTextViewCurrentPassword.changeActionIcon(R.drawable.ic_visibility_off)
            }
        }

        binding.customEditTextViewNewPassword.setActionListener {
            if (newPasswordActive) {
                newPasswordActive = false
                binding.customEditTextViewNewPassword.changeInputType(2)
                binding.customEditTextViewNewPassword.changeActionIcon(R.drawable.ic_visibility)
            } else {
                newPasswordActive = true
                binding.customEditTextViewNewPassword.changeInputType(1)
                binding.customEditTextViewNewPassword.changeActionIcon(R.drawable.ic_visibility_off)
            }
        }

        binding.customEditTextViewConfirmNewPassword.setActionListener {
            if (confirmPasswordActive) {
                confirmPasswordActive = false
                binding.customEditTextViewConfirmNewPassword.changeInputType(2)
                binding.customEditTextViewConfirmNewPassword.changeActionIcon(R.drawable.ic_visibility)
            } else {
                confirmPasswordActive = true
                binding.customEditTextViewConfirmNewPassword.changeInputType(1)
                binding.customEditTextViewConfirmNewPassword.changeActionIcon(R.drawable.ic_visibility_off)
            }
        }

        val currentPasswordWatcher: TextWatcher = object : TextWatcher {
            // This runs before the edit is applied, so the old server message is hidden as soon as
            // the user starts typing. Resetting the flag means the message is hidden only once per
            // error.
            override fun beforeTextChanged(
                seq: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                if (isCurrentPasswordShowingError) {
                    binding.customEditTextViewCurrentPassword.showErrorMessage(false, "")
                    isCurrentPasswordShowingError = false
                }
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change resets the text color to black_700.
                binding.customEditTextViewCurrentPassword.changeTextColor(R.color.black_700)
                // The icon follows emptiness. For example, deleting the last character hides it,
                // and typing one character shows it again.
                if (binding.customEditTextViewCurrentPassword.getTextFromField().isNotEmpty()) {
                    binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(true)
                } else {
                    binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(false)
                }
                // The button color depends on all three fields, so every field's watcher
                // recomputes it.
                checkButtonAppearance()
            }

            override fun afterTextChanged(editable: Editable?) {}
        }

        val newPasswordWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                seq: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Same clearing rule as the current-password watcher. The
                // "new_password_confirmation" branch of changePassword also sets this flag.
                if (isNewPasswordShowingError) {
                    binding.customEditTextViewNewPassword.showErrorMessage(false, "")
                    isNewPasswordShowingError = false
                }
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                binding.customEditTextViewNewPassword.changeTextColor(R.color.black_700)
                if (binding.customEditTextViewNewPassword.getTextFromField().isNotEmpty()) {
                    binding.customEditTextViewNewPassword.toggleActionIconVisibility(true)
                } else {
                    binding.customEditTextViewNewPassword.toggleActionIconVisibility(false)
                }
                checkButtonAppearance()
            }

            override fun afterTextChanged(editable: Editable?) {}
        }

        val confirmPasswordWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                seq: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Cleared on its own field's edit, independently of the new-password flag set in
                // the same response.
                if (isConfirmPasswordShowingError) {
                    binding.customEditTextViewConfirmNewPassword.showErrorMessage(false, "")
                    isConfirmPasswordShowingError = false
                }
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                binding.customEditTextViewConfirmNewPassword.changeTextColor(R.color.black_700)
                if (binding.customEditTextViewConfirmNewPassword.getTextFromField().isNotEmpty()) {
                    binding.customEditTextViewConfirmNewPassword.toggleActionIconVisibility(true)
                } else {
                    binding.customEditTextViewConfirmNewPassword.toggleActionIconVisibility(false)
                }
                checkButtonAppearance()
            }

            override fun afterTextChanged(editable: Editable?) {}
        }

        // The loading state is switched off only in changePassword's onNext or onError.
        binding.loadingButton.setOnClickListener {
            binding.loadingButton.setLoading(true)
            changePassword()
        }

        binding.customEditTextViewCurrentPassword.setuptextChangeListener(currentPasswordWatcher)
        binding.customEditTextViewNewPassword.setuptextChangeListener(newPasswordWatcher)
        binding.customEditTextViewConfirmNewPassword.setuptextChangeListener(confirmPasswordWatcher)

        binding.customEditTextViewCurrentPassword.changeBackgroundColor(R.color.surface)
        binding.customEditTextViewConfirmNewPassword.changeBackgroundColor(R.color.surface)
        binding.customEditTextViewNewPassword.changeBackgroundColor(R.color.surface)

        // Sets the button color for whatever text the fields hold when setupView runs, before any
        // watcher has fired.
        checkButtonAppearance()
    }

    /**
     * Fetches the signed-in user and calls setupView on success. onError is empty, so a failed
     * fetch leaves the fields without listeners and shows no message.
     */
    private fun getUser(){
        ApiClient.getInstance().getMyself(false, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(t: User) {
                setupView()
            }
            override fun onError(e: Throwable) {}
        })
    }

    /**
     * The button turns grey (black_500) only when all three fields are empty. Any character in any
     * one field, for example only the current password, makes it primary.
     */
    fun checkButtonAppearance() {
        val confirmNewPass = binding.customEditTextViewConfirmNewPassword.getTextFromField()
        val currentPass = binding.customEditTextViewCurrentPassword.getTextFromField()
        val newPass = binding.customEditTextViewNewPassword.getTextFromField()

        if (confirmNewPass.isEmpty() && currentPass.isEmpty() && newPass.isEmpty()) {
            binding.loadingButton.setButtonBackgroundColor(R.color.black_500)
        } else {
            binding.loadingButton.setButtonBackgroundColor(R.color.primary)
        }
    }

    private fun changePassword() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus may be null when no view has focus. Its window token is then null too.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        val newPasswordConfirm = binding.customEditTextViewConfirmNewPassword.getTextFromField()
        val currentPassword = binding.customEditTextViewCurrentPassword.getTextFromField()
        val newPassword = binding.customEditTextViewNewPassword.getTextFromField()

        // The argument order is new password, confirmation, current password, which differs from
        // the order the fields are read above. The request runs on the IO scheduler, and results
        // arrive on the main thread so the callbacks can update the views.
        ApiClient.getInstance()
            .changePassword(newPassword, newPasswordConfirm, currentPassword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: GeneralApiResponse) {
                    // All three errors are cleared first, so messages from an earlier response do
                    // not stay next to the new result.
                    binding.customEditTextViewCurrentPassword.showErrorMessage(false, "")
                    binding.customEditTextViewNewPassword.showErrorMessage(false, "")
                    binding.customEditTextViewConfirmNewPassword.showErrorMessage(false, "")

                    // On success the fields are emptied. All three fields show the success state,
                    // but only the confirmation field carries the message text.
                    if (t.isSuccess) {
                        binding.customEditTextViewCurrentPassword.setTextInputField("")
                        binding.customEditTextViewNewPassword.setTextInputField("")
                        binding.customEditTextViewConfirmNewPassword.setTextInputField("")
                        binding.customEditTextViewCurrentPassword.showSuccessMessage(true, "")
                        binding.customEditTextViewNewPassword.showSuccessMessage(true, "")
                        binding.customEditTextViewConfirmNewPassword.showSuccessMessage(true, getString(R.string.change_password_success_info))
                    } else {
                        // An empty errorCode, or a code matching none of the three cases, leaves
                        // every field without an error and all flags unchanged.
                        if (t.errorCode != "") {
                            when (t.errorCode) {
                                "current_password" -> {
                                    binding.customEditTextViewCurrentPassword.showErrorMessage(true, t.message)
                                    isCurrentPasswordShowingError = true
                                }
                                "new_password" -> {
                                    binding.customEditTextViewNewPassword.showErrorMessage(true, t.message)
                                    isNewPasswordShowingError = true
                                }
                                "new_password_confirmation" -> {
                                    // A confirmation error marks the new-password field too, but
                                    // with no text. Both flags are set, so each field clears its
                                    // own error when edited.
                                    binding.customEditTextViewNewPassword.showErrorMessage(true, "")
                                    binding.customEditTextViewConfirmNewPassword.showErrorMessage(true, t.message)
                                    isNewPasswordShowingError = true
                                    isConfirmPasswordShowingError = true
                                }
                            }
                        }
                    }

                    // This runs for success and failure alike, ending the loading state started by
                    // the click handler.
                    binding.loadingButton.setLoading(false)
                }

                override fun onError(e: Throwable) {
                    // Transport or other errors show a generic dialog, unless AppDataHolder
                    // reports that a maintenance dialog is already being shown.
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        UiUtils.createDefaultErrorDialog(this@ChangePasswordActivityK).show()
                    }
                    binding.loadingButton.setLoading(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Empty overrides of ExtendedAppCompatActivity hooks. This screen does not react to user
     * updates or received files.
     */
    override fun subscribeUser() {
    }

    override fun onFileReceived(file: File) {
    }
}
