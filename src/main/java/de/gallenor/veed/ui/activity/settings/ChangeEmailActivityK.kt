/*
 * Lets the signed-in user change their account email by typing a new address twice and sending
 * both, with the current address, to the server. onCreate and onResume call setupView directly
 * when a self user is cached and otherwise call getUser, whose success callback calls setupView.
 * setupView wires two text watchers, a whitespace filter and the submit button. changeEmail then
 * reflects the server's answer on both fields. The two error flags are shared between the watchers
 * and the response handler, so that a server error stays visible until the user's next edit in
 * either field.
 */
package de.gallenor.veed.ui.activity.settings

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ActivityChangeEmailBinding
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

class ChangeEmailActivityK: ExtendedAppCompatActivity() {
    /**
     * True while a server error is shown on the new-email field; lets the watchers clear it once
     * on the next edit instead of on every keystroke.
     */
    private var newEmailShowingError : Boolean = false
    private var confirmEmailShowingError : Boolean = false
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding use sees the same view tree.
     */
    private val binding: ActivityChangeEmailBinding by lazy {
        ActivityChangeEmailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (AppDataHolder.getInstance().selfUser != null) {
            setupView()
        } else {
            getUser()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen as well as right after onCreate, so setupView can run
        // more than once per instance.
        if (AppDataHolder.getInstance().selfUser != null) {
            setupView()
        } else {
            getUser()
        }
    }

    /**
     * Reads the cached self user's email directly, so it expects AppDataHolder to hold a self user
     * whenever it is called.
     */
    fun setupView() {
        binding.topBarView.setSimpleHeader(getString(R.string.notification_change_email_title), false,
            false, false, false, false, false, false)

        binding.currentEmail.text = AppDataHolder.getInstance().selfUser.email
        binding.currentEmail.setTypeface(ResourcesCompat.getFont(this, R.font.work_sans_extra_bold), Typeface.BOLD)

        binding.loadingButtonPerformAction.setOnClickListener {
            binding.loadingButtonPerformAction.setLoading(true)
            changeEmail()
        }

        val newEmailWatcher: TextWatcher = object : TextWatcher {
            // Clears errors on both fields whichever field is edited, because a failed request
            // marks both fields at once.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (confirmEmailShowingError) {
                    binding.customEditTextViewConfirmEmail.showErrorMessage(false, "")
                    confirmEmailShowingError = false
                }
                if (newEmailShowingError) {
                    binding.customEditTextViewNewEmail.showErrorMessage(false, "")
                    newEmailShowingError = false
                }
            }
            // Resets both text colours, shows the delete icon only while this field has text, and
            // recalculates the button colour.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.customEditTextViewNewEmail.changeTextColor(R.color.black_700)
                binding.customEditTextViewConfirmEmail.changeTextColor(R.color.black_700)
                val currentText = binding.customEditTextViewNewEmail.getTextFromField()
                if (currentText.isNotEmpty()) {
                    binding.customEditTextViewNewEmail.changeDeleteInputVisibility(true)
                } else {
                    binding.customEditTextViewNewEmail.changeDeleteInputVisibility(false)
                }
                checkButtonAppearance()
            }
            override fun afterTextChanged(s: Editable?) {}
        }

        val confirmEmailWatcher: TextWatcher = object : TextWatcher {
            // Same clearing as in the new-email watcher, so an edit in either field removes both
            // error states.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (confirmEmailShowingError) {
                    binding.customEditTextViewConfirmEmail.showErrorMessage(false, "")
                    confirmEmailShowingError = false
                }
                if (newEmailShowingError) {
                    binding.customEditTextViewNewEmail.showErrorMessage(false, "")
                    newEmailShowingError = false
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.customEditTextViewNewEmail.changeTextColor(R.color.black_700)
                binding.customEditTextViewConfirmEmail.changeTextColor(R.color.black_700)
                val currentText: String = binding.customEditTextViewConfirmEmail.getTextFromField()
                if (currentText.isNotEmpty()) {
                    binding.customEditTextViewConfirmEmail.changeDeleteInputVisibility(true)
                } else {
                    binding.customEditTextViewConfirmEmail.changeDeleteInputVisibility(false)
                }
                checkButtonAppearance()
            }
            override fun afterTextChanged(s: Editable?) {}
        }

        // Strips all whitespace from typed or pasted input
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            source.subSequence(start, end).toString().filterNot { c ->
                Character.isWhitespace(c)
            }
        }

        binding.customEditTextViewConfirmEmail.getEditText().filters = arrayOf(filter)
        binding.customEditTextViewNewEmail.getEditText().filters = arrayOf(filter)
        binding.customEditTextViewConfirmEmail.setuptextChangeListener(confirmEmailWatcher)
        binding.customEditTextViewNewEmail.setuptextChangeListener(newEmailWatcher)
        // Sets the button colour for the current field contents before any typing happens.
        checkButtonAppearance()
        binding.customEditTextViewNewEmail.changeBackgroundColor(R.color.surface)
        binding.customEditTextViewConfirmEmail.changeBackgroundColor(R.color.surface)
    }

    private fun getUser() {
        // On success only setupView is called; the returned user is not used here, so setupView
        // still reads the email from AppDataHolder.
        ApiClient.getInstance().getMyself(false, object: SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onError(e: Throwable) {
                // The generic error dialog is skipped while a maintenance dialog is showing, so
                // the two dialogs never appear together.
                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    UiUtils.createDefaultErrorDialog(this@ChangeEmailActivityK).show()
                }
            }
        })
    }

    private fun changeEmail() {
        // Hides the keyboard before sending; currentFocus may be null, and then a null token is
        // passed.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        var view = this.currentFocus
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        // Both entries are sent unchanged, with no local format or match check.
        val newEmail = binding.customEditTextViewNewEmail.getTextFromField()
        val confirmEmail = binding.customEditTextViewConfirmEmail.getTextFromField()
        val currentEmail = AppDataHolder.getInstance().selfUser.email

        // The request is run on the IO scheduler and its results are delivered on the main thread,
        // so the callbacks can update views directly.
        ApiClient.getInstance().changeEmailAddress(newEmail, confirmEmail, currentEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    // Clears any earlier error and colour state first, so each response starts
                    // from a neutral look.
                    binding.customEditTextViewNewEmail.showErrorMessage(false, "")
                    binding.customEditTextViewConfirmEmail.showErrorMessage(false, "")
                    binding.customEditTextViewNewEmail.changeTextColor(R.color.black_700)
                    binding.customEditTextViewConfirmEmail.changeTextColor(R.color.black_700)

                    if (generalApiResponse.isSuccess) {
                        binding.customEditTextViewNewEmail.showSuccessMessage(true, "")
                        binding.customEditTextViewConfirmEmail.showSuccessMessage(
                            true,
                            getString(R.string.change_email_success_info, "" + newEmail)
                        )

                        // Clearing the inputs may fire the watchers; the flags are set to false
                        // just after either way.
                        binding.customEditTextViewNewEmail.setTextInputField("")
                        binding.customEditTextViewConfirmEmail.setTextInputField("")
                        confirmEmailShowingError = false
                        newEmailShowingError = false
                    } else {
                        // The new-email field gets an empty error marker and the server's message
                        // appears under the confirm field; both flags are set so that the next
                        // keystroke clears them.
                        binding.customEditTextViewNewEmail.showErrorMessage(true, "")
                        binding.customEditTextViewConfirmEmail.showErrorMessage(
                            true,
                            generalApiResponse.message
                        )
                        confirmEmailShowingError = true
                        newEmailShowingError = true
                    }

                    // The loading state ends on both the success path and the error path, so the
                    // button cannot stay spinning after a response.
                    binding.loadingButtonPerformAction.setLoading(false)
                }

                override fun onError(e: Throwable) {
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        UiUtils.createDefaultErrorDialog(this@ChangeEmailActivityK).show()
                    }
                    binding.loadingButtonPerformAction.setLoading(false)
                }

                // Nothing is done on completion because all handling happens in onNext and
                // onError.
                override fun onComplete() {}
            })
    }

    /**
     * The button is grey only when both fields are empty; with new "x" and confirm "" it turns
     * primary. Only the colour changes, so the button stays clickable either way.
     */
    fun checkButtonAppearance() {
        if (binding.customEditTextViewNewEmail.getTextFromField().isEmpty() &&
            binding.customEditTextViewConfirmEmail.getTextFromField().isEmpty()
        ) {
            binding.loadingButtonPerformAction.setButtonBackgroundColor(R.color.black_500)
        } else {
            binding.loadingButtonPerformAction.setButtonBackgroundColor(R.color.primary)
        }
    }

    /**
     * Empty overrides of hooks declared by the base activity; this screen takes no action on a
     * received file or on the user subscription.
     */
    override fun onFileReceived(file: File?) {}

    override fun subscribeUser() {}
}
