/*
 * Collects an email address, checks its format locally as the user types, and on submit asks the
 * server whether the address should go to registration or login. Each text change clears the
 * error, mirrors the text into the hosting activity's currentEmailValue and updates isValid. The
 * button, or Enter/Done on the keyboard, reads isValid and an activity-wide check counter capped
 * at 3 before calling checkEmail. The request runs on the io scheduler and is observed on the main
 * thread. Its result either switches the activity's view state or maps an error subcode back into
 * isValid. The subscription is kept so onDestroyView can dispose it.
 */
package de.gallenor.veed.login_registration.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import com.google.gson.internal.LinkedTreeMap
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.login_registration.databinding.FragmentCheckEmailBinding
import de.gallenor.veed.module_provider.login_registration.CheckEmailFragmentProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.ui.activity.LauncherActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Fragment for email input.
 */
class CheckEmailFragment : CheckEmailFragmentProvider() {

    /**
     * Set in onCreateView. Every use goes through safe calls, so calls made while it is null do
     * nothing.
     */
    private var binding: FragmentCheckEmailBinding? = null
    /**
     * Cast from activity with a nullable cast. A host of any other type than LauncherActivityK
     * throws ClassCastException.
     */
    private var welcomeActivity: LauncherActivityK? = null
    /**
     * Validation state read by the click listener. 0 means the text passes Ui_Utils.isEmailValid.
     * 1 means the format is invalid, or the server returned subcode 422000. 2 means the server
     * rejected the domain (422001). It starts at 1, so submitting an untouched empty field shows
     * the invalid-email error.
     */
    private var isValid = 1
    /**
     * Holds the subscription of the latest checkEmail call so that onDestroyView can stop its
     * callbacks from reaching the views.
     */
    private var checkEmailDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCheckEmailBinding.inflate(layoutInflater)
        // Must be assigned before initializeElements runs, because the prefill path there writes
        // currentEmailValue on it.
        welcomeActivity = activity as LauncherActivityK?
        initializeElements()
        return binding?.root
    }

    override fun onDestroyView() {
        // Disposed before super so that a response arriving later is dropped instead of updating a
        // destroyed view.
        checkEmailDisposable?.dispose()
        super.onDestroyView()
    }

    private fun initializeElements() {
        binding?.emailCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Runs on every edit, so a state 2 from the server is replaced by 0 or 1 as soon as
            // the text changes.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding?.emailCustomEditText?.showErrorMessage(false, "")
                welcomeActivity?.currentEmailValue = charSequence.toString()
                checkEmailValid(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding?.titleTextView?.setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        // strips all whitespace from the entered text
        val filter =
            InputFilter { source, start, end, dest, dstart, dend ->
                val builder = StringBuilder(end - start)
                var noWhitespace = true
                for (c in source.subSequence(start, end).toString().toCharArray()) {
                    if (!Character.isWhitespace(c)) {
                        builder.append(c)
                    } else {
                        noWhitespace = false
                    }
                }
                if (noWhitespace) {
                    // Nothing to remove, keep the input unchanged
                    return@InputFilter null
                }
                // Spans of the original text are copied onto the stripped text starting at offset
                // 0. If copying throws, the exception is swallowed and the plain builder is
                // returned instead.
                if (source is Spanned) {
                    try {
                        val sp = SpannableString(builder)
                        TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                        return@InputFilter sp
                    } catch (error: Exception) {
                    }
                }
                builder
            }
        // Assigning the array replaces any filters the edit text already had.
        binding?.emailCustomEditText?.editText?.filters = arrayOf(filter)

        // Because && binds tighter than ||, this fires for an Enter key event or for the Done
        // action. It reuses the button's click logic, and returning false leaves the event
        // unconsumed.
        binding?.emailCustomEditText?.setupEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                binding?.loadingButtonView?.callOnClick()
            }
            false
        }

        binding?.loadingButtonView?.setOnClickListener { view: View? ->
            if (isAdded) {
                // Short-circuiting means checkEmailCheckInterval, which increments the counter,
                // only runs for a locally valid address.
                if (isValid == 0 && checkEmailCheckInterval()) {
                    checkEmail()
                } else if (isValid == 1) {
                    binding?.emailCustomEditText?.showErrorMessage(
                        true, getString(
                            R.string.invalid_email_error_message
                        )
                    )
                } else if (isValid == 2) {
                    binding?.emailCustomEditText?.showErrorMessage(
                        true, getString(
                            R.string.invalid_email_domain_error_message
                        )
                    )
                }
            }
        }
        // The button is dimmed at 3 or more checks but stays clickable. A click then only shows
        // the too-many-attempts snackbar.
        if (activity is LauncherActivityK) {
            if ((activity as LauncherActivityK?)!!.numberOfEmailsChecked >= 3) {
                binding?.loadingButtonView?.alpha = 0.5f
            } else {
                binding?.loadingButtonView?.alpha = 1f
            }
        }
        // Prefill order: a stored registration user's email wins, and lastEmailLogin is used only
        // when that is null or empty. checkEmailValid sets isValid so that a prefilled valid
        // address can be submitted without typing.
        val user = AppDataHolder.getInstance().registrationUser
        val lastEmailLogin = AppDataHolder.getInstance().lastEmailLogin
        if (user == null || user.userEmail == null || user.userEmail == "") {
            if (lastEmailLogin != null && lastEmailLogin != "") {
                binding?.emailCustomEditText?.setText(lastEmailLogin)
                welcomeActivity?.currentEmailValue = lastEmailLogin
                checkEmailValid(lastEmailLogin)
            }
        } else {
            binding?.emailCustomEditText?.setText(user.userEmail)
            welcomeActivity?.currentEmailValue = user.userEmail ?: ""
            user.userEmail?.let { checkEmailValid(it) }
        }
    }

    private fun hideKeyboard() {
        // Disabling the field while focus moves to the frame layout takes focus off the field.
        // Re-enabling it afterwards keeps it editable.
        binding?.emailCustomEditText?.editText?.isEnabled = false
        binding?.focusGetterFrameLayout?.requestFocus()
        binding?.emailCustomEditText?.editText?.isEnabled = true
    }

    /**
     * Posts to the UI thread, so callers may invoke it from any thread. It uses the same threshold
     * of 3 as checkEmailCheckInterval.
     */
    fun numberEmailChecksChanged(numberEmailChecks: Int) {
        welcomeActivity?.runOnUiThread {
            if (numberEmailChecks < 3) {
                binding?.loadingButtonView?.alpha = 1f
            } else {
                binding?.loadingButtonView?.alpha = 0.5f
            }
        }
    }

    private fun checkEmailValid(email: String) {
        // Skips view updates while the fragment is being removed.
        if (isRemoving) {
            return
        }
        if (email.isNotEmpty()) {
            binding?.emailCustomEditText?.changeDeleteInputVisibility(true)
        } else {
            binding?.emailCustomEditText?.changeDeleteInputVisibility(false)
        }
        // Only the valid case clears the error. An invalid address shows no message until the
        // button is pressed.
        if (Ui_Utils.isEmailValid(email)) {
            binding?.emailCustomEditText?.showErrorMessage(false, "")
            isValid = 0
        } else {
            isValid = 1
        }
    }

    /**
     * Returns false and shows a snackbar once 3 checks have been made, otherwise counts this
     * check. Example: at count 2 the click is allowed and the count becomes 3, so the next click
     * is blocked. If the host is not LauncherActivityK, nothing is counted and the check always
     * passes.
     */
    private fun checkEmailCheckInterval(): Boolean {
        if (activity is LauncherActivityK) {
            val numberChecks = (activity as LauncherActivityK?)!!.numberOfEmailsChecked
            if (numberChecks >= 3) {
                (activity as LauncherActivityK?)?.showSnackBar(getString(de.gallenor.veed.login_registration.R.string.too_many_check_email_attempts),
                    Snackbar.LENGTH_SHORT)
                return false
            }
            (activity as LauncherActivityK?)?.numberOfEmailsChecked = numberChecks + 1
        }
        return true
    }

    private fun checkEmail() {
        // The field text is trimmed before it is sent, and the same trimmed text is stored on
        // success.
        binding?.loadingButtonView?.setLoading(true)
        hideKeyboard()
        binding?.emailCustomEditText?.showErrorMessage(false, "")
        ApiClientSeed.checkEmail(binding?.emailCustomEditText?.textFromField?.trim())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        checkEmailDisposable = d
                    }
                    override fun onNext(result: Any) {
                        binding?.loadingButtonView?.setLoading(false)
                        // Gson yields a LinkedTreeMap for a JSON object body, and only its
                        // "action" key is read. Any other body, or an unknown action, just ends
                        // the loading state.
                        if (result is LinkedTreeMap<*, *>) {
                            val resultBody = result as Map<String, Any?>
                            if (resultBody.containsKey("action")) {
                                val action = resultBody["action"].toString()
                                val user = AppDataHolder.getInstance().registrationUser
                                when (action) {
                                    "signup" -> {
                                        // Signup marks the user as new and also saves
                                        // lastEmailLogin, so the address is prefilled next time.
                                        // It then shows the registration view.
                                        user.userEmail =
                                            binding?.emailCustomEditText?.textFromField?.trim()
                                        user.newUser = true
                                        AppDataHolder.getInstance().storeRegistrationUser(user)
                                        AppDataHolder.getInstance()
                                            .lastEmailLogin = user.userEmail
                                        welcomeActivity?.emailHasBeenChecked = true
                                        welcomeActivity?.currentEmailValue =
                                            binding?.emailCustomEditText?.textFromField?.trim()
                                                .orEmpty()
                                        welcomeActivity?.setViewState(
                                            WelcomeActivityProvider.LoginFragmentType.REGISTER_USER,
                                            false
                                        )
                                    }
                                    "login" -> {
                                        // Login stores the user like signup does but leaves
                                        // lastEmailLogin unchanged.
                                        user.newUser = false
                                        user.userEmail =
                                            binding?.emailCustomEditText?.textFromField?.trim()
                                        AppDataHolder.getInstance().storeRegistrationUser(user)
                                        welcomeActivity?.emailHasBeenChecked = true
                                        welcomeActivity?.currentEmailValue =
                                            binding?.emailCustomEditText?.textFromField?.trim()
                                                .orEmpty()
                                        welcomeActivity?.setViewState(
                                            WelcomeActivityProvider.LoginFragmentType.LOGIN_USER,
                                            false
                                        )
                                    }
                                    "not_available" -> {
                                        // Stays on this screen and shows the not-allowed message.
                                        binding?.emailCustomEditText?.showErrorMessage(
                                            true, getString(
                                                de.gallenor.veed.login_registration.R.string.error_message_email_not_allowed
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    override fun onError(e: Throwable) {
                        binding?.loadingButtonView?.setLoading(false)
                        // Only HTTP errors are examined. Any other failure just stops the loading
                        // indicator.
                        if (e is HttpException) {
                            val errorBody = e.response()?.errorBody()?.string()!!
                            // The raw error body text is parsed into ApiResponseError, and its
                            // subcode selects the reaction.
                            val error = ApiResponseError(errorBody)
                            handleErrorResponse(error)
                        }
                    }

                    override fun onComplete() {}
                })
    }

    private fun handleErrorResponse(response: ApiResponseError) {
        // 422000 shows the server's translated message with state 1. 422001 sets state 2, so later
        // clicks show the domain error without a new request until the text changes. 429000 shows
        // the too-many-attempts snackbar. Other subcodes are ignored.
        when (response.subcode) {
            422000 -> {
                isValid = 1
                binding?.emailCustomEditText?.showErrorMessage(
                    true,
                    response.translatedErrorMessage
                )
            }
            422001 -> {
                isValid = 2
                binding?.emailCustomEditText?.showErrorMessage(
                    true, getString(
                        R.string.invalid_email_domain_error_message
                    )
                )
            }
            429000 -> {
                if (activity is LauncherActivityK) {
                    (activity as LauncherActivityK?)?.showSnackBar(getString(de.gallenor.veed.login_registration.R.string.too_many_check_email_attempts),
                        Snackbar.LENGTH_SHORT)
                }
            }
        }
    }
}
