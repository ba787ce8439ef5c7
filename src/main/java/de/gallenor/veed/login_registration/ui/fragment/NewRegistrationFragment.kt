/*
 * Shows a registration form that checks an email and, outside social mode, a password on the
 * device and then sends them to a backend. One boolean argument, read in onCreate, decides whether
 * the email field is shown and the password hidden, and which submit path runs. A tap on the
 * loading button validates the input and stores the email on the shared registration user in
 * AppDataHolder. It then checks connectivity through the host LauncherActivityK and calls either
 * the email-change request or the user-registration request. Both paths log a sign_up event and
 * call continueWithNextStep on success, and turn HTTP error bodies into field messages through
 * handleErrorResponse; the host's passwordPeekStatus, currentEmailValue and emailHasBeenChecked
 * are state shared with it.
 */
package de.gallenor.veed.login_registration.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Constants
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.OAuthToken
import de.gallenor.veed.login_registration.R
import de.gallenor.veed.login_registration.databinding.FragmentNewRegistrationBinding
import de.gallenor.veed.module_provider.login_registration.NewRegistrationFragmentProvider
import de.gallenor.veed.ui.activity.LauncherActivityK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

/**
 * The host activity must be a LauncherActivityK, because the cast in onCreateView throws for any
 * other non-null activity type.
 */
class NewRegistrationFragment : NewRegistrationFragmentProvider() {

    /**
     * True selects the social flow: the email field is shown, the password is hidden and the
     * email-change request is used; it is read from the arguments in onCreate.
     */
    private var isSocialRegistrationWithoutEmail: Boolean = false
    /**
     * Set in onCreateView and null when the fragment has no activity, which is why every use goes
     * through a safe call or a null check.
     */
    private var welcomeActivity: LauncherActivityK? = null
    private var binding: FragmentNewRegistrationBinding? = null
    /**
     * Checked by the click listener before a request starts; continueWithNextStep sets it back to
     * false on the social path.
     */
    private var registrationInProgress = false

    companion object {
        const val SOCIAL_REGISTRATION = "SOCIAL_REGISTRATION"
        
        /**
         * The flag goes into the arguments Bundle rather than a field, so it can be read again in
         * onCreate when the framework recreates the fragment.
         */
        fun createInstance(isSocialRegistrationWithoutEmail: Boolean): NewRegistrationFragment {
            val fragment = NewRegistrationFragment()
            val args = Bundle()
            args.putBoolean(SOCIAL_REGISTRATION, isSocialRegistrationWithoutEmail)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Bundle, or a missing key (getBoolean then returns false), both give the normal
        // email-and-password flow.
        isSocialRegistrationWithoutEmail = arguments?.getBoolean(SOCIAL_REGISTRATION) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewRegistrationBinding.inflate(layoutInflater)
        welcomeActivity = activity as LauncherActivityK?
        welcomeActivity?.passwordPeekStatus = false
        initializeElements()
        setUiForRegistrationType()
        prefillData()
        return binding?.root
    }


    /**
     * In social mode the password field is gone, and validateInputs does not check a password in
     * that mode either.
     */
    private fun setUiForRegistrationType() {
        if (isSocialRegistrationWithoutEmail) {
            binding?.emailCustomEditText?.visibility = View.VISIBLE
            binding?.passwordCustomEditText?.visibility = View.GONE
        }

        binding?.loadingButton?.setOnClickListener {
            // The spinner starts before the guard is checked; every failing branch of
            // performRegistration turns it off again.
            binding?.loadingButton?.setLoading(true)
            if (!registrationInProgress) {
                performRegistration()
            }
        }
    }

    /**
     * Order: validate, write the email onto the shared registration user, check the network, then
     * pick the request by mode; a failed check or no network stops here and resets the button.
     */
    private fun performRegistration() {
        if (validateInputs()) {
            val registrationUser = AppDataHolder.getInstance().getRegistrationUser()
            // The trimmed copy is what gets stored and sent on the social path;
            // performEmailRegistration reads the field again for its own request.
            val email = binding?.emailCustomEditText?.getTextFromField()?.trim()
            registrationUser.userEmail = email
            registrationUser.gender = AppDataHolder.getInstance().getRegistrationUser().gender

            if (isSocialRegistrationWithoutEmail) {
                registrationUser.isSocialProfileComplete = true
            }
            AppDataHolder.getInstance().storeRegistrationUser(registrationUser)

            if (welcomeActivity != null && welcomeActivity!!.isNetworkAvailable()) {
                if (isSocialRegistrationWithoutEmail) {
                    // Uses the email stored just above, so the value sent is the trimmed text that
                    // passed validation.
                    performSocialRegistrationWithoutEmail(registrationUser.userEmail!!)
                } else {
                    performEmailRegistration()
                }
            } else {
                // With no network (or no host activity) no request is sent; an info dialog is
                // shown and the button is reset so the user can retry.
                val dialog = Ui_Utils.createDefaultInfoDialogWithText(context,
                    getString(R.string.offline_title),
                    getString(R.string.offline_text))
                dialog.show()
                binding?.loadingButton?.setLoading(false)
            }
        } else {
            binding?.loadingButton?.setLoading(false)
        }
    }

    private fun prefillData() {
        if (AppDataHolder.getInstance().getRegistrationUser() != null) {
            val registrationUser = AppDataHolder.getInstance().getRegistrationUser()
            if (registrationUser.userEmail != null && registrationUser.userEmail!!.isNotEmpty()) {
                binding?.emailCustomEditText?.setTextInputField(registrationUser.userEmail)
            } else if (welcomeActivity?.currentEmailValue != null) {
                binding?.emailCustomEditText?.setTextInputField(welcomeActivity?.currentEmailValue ?: "")
            }
        }
    }


    private fun initializeElements() {
        binding?.titleTextView?.setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                de.gallenor.veed.R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        // The local copy lets the null check smart-cast in the condition, and the anonymous
        // watcher below captures this same reference.
        val welcomeActivity = welcomeActivity
        // When the host has already checked the email in the normal flow, the field is set up
        // through setInitialTextAndDisableField and gets no watcher, so typing here does not
        // update currentEmailValue.
        if (!isSocialRegistrationWithoutEmail && welcomeActivity != null && welcomeActivity.emailHasBeenChecked) {
            binding?.emailCustomEditText?.setInitialTextAndDisableField("", false)
        } else {
            binding?.emailCustomEditText?.setuptextChangeListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Any edit clears a shown error at once and updates the delete icon through
                    // checkEmailInput.
                    binding?.emailCustomEditText?.showErrorMessage(false, "")
                    checkEmailInput(charSequence.toString())
                }

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    welcomeActivity?.currentEmailValue = editable.toString()
                }
            })
        }

        // The icon follows the text and the peek flag: empty text shows the lock icon, and
        // non-empty text shows the visibility or visibility-off icon.
        binding?.passwordCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                binding?.passwordCustomEditText?.showErrorMessage(false, "")
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty()) {
                    if (welcomeActivity?.passwordPeekStatus == true) {
                        binding?.passwordCustomEditText?.changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility)
                    } else {
                        binding?.passwordCustomEditText?.changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility_off)
                    }
                } else {
                    binding?.passwordCustomEditText?.changeActionIcon(de.gallenor.veed.R.drawable.ic_new_lock)
                }
            }
        })

        // A tap only acts while the field has text; it flips the shared peek flag and swaps the
        // input type and icon together, so the watcher above keeps choosing the matching icon.
        binding?.passwordCustomEditText?.setActionListener {
            if (binding?.passwordCustomEditText?.getTextFromField()?.isNotEmpty() == true) {
                if (welcomeActivity?.passwordPeekStatus == true) {
                    binding?.passwordCustomEditText?.changeInputType(1)
                    binding?.passwordCustomEditText?.changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility_off)
                    welcomeActivity?.passwordPeekStatus = false
                } else {
                    binding?.passwordCustomEditText?.changeInputType(2)
                    binding?.passwordCustomEditText?.changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility)
                    welcomeActivity?.passwordPeekStatus = true
                }
               // Moves the cursor to the end of the text after the input type changes, with 0 as
               // the fallback when the text is null.
               binding?.passwordCustomEditText?.setCarrotPosition(binding?.passwordCustomEditText?.getTextFromField()?.length ?: 0)
            }
        }



        // getText keeps the string resource's styled spans, and LinkMovementMethod makes the links
        // inside them respond to taps.
        binding?.tocPrivacyTextView?.text = this.getText(R.string.terms_and_privacy_policy_sentence)
        binding?.tocPrivacyTextView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks run in order and the first failure returns false after showing its message; the email
     * format is checked only when the host has not already checked it, or in social mode.
     */
    private fun validateInputs(): Boolean {
        if (!isSocialRegistrationWithoutEmail && !isSocialRegistrationWithoutEmail && !welcomeActivity!!.emailHasBeenChecked) {
            val email = binding?.emailCustomEditText?.getTextFromField() ?: ""
            val isValidEmail = isEmailValid(email)
            if (!isValidEmail) {
                binding?.emailCustomEditText?.showErrorMessage(true, getString(de.gallenor.veed.R.string.invalid_email_error_message))
                return false
            }
        }

        if (!isSocialRegistrationWithoutEmail) {
            val password = binding?.passwordCustomEditText?.getTextFromField()
            // Null counts as length 0, so seven characters fail and eight pass.
            if ((password?.length ?: 0) < 8) {
                binding?.passwordCustomEditText?.showErrorMessage(true, getString(R.string.error_message_password_too_short))
                return false
            }
        }

        if (isSocialRegistrationWithoutEmail) {
            val email = binding?.emailCustomEditText?.getTextFromField() ?: ""
            val isValidEmail = isEmailValid(email)
            if (!isValidEmail) {
                // isEmailValid has already shown the error message, so nothing more is set here.
                return false
            }
        }

        return true
    }

    private fun checkEmailInput(newInputValue: String) {
        // Skips icon updates while the fragment is being removed.
        if (!isRemoving) {
            if (newInputValue.isNotEmpty()) {
                binding?.emailCustomEditText?.changeDeleteInputVisibility(true)
            } else {
                binding?.emailCustomEditText?.changeDeleteInputVisibility(false)
            }
        }
    }

    /**
     * Also shows or clears the email error as a side effect, so callers only need the returned
     * Boolean.
     */
    private fun isEmailValid(email: String): Boolean {
        return if (Ui_Utils.isEmailValid(email)) {
            binding?.emailCustomEditText?.showErrorMessage(false, "")
            true
        } else {
            binding?.emailCustomEditText?.showErrorMessage(true, getString(de.gallenor.veed.R.string.invalid_email_error_message))
            false
        }
    }

    private fun performSocialRegistrationWithoutEmail(email: String) {
        ApiClientOAuth.getInstance()
            .changeEmailAddress(email, email, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                // An HTTP error body is parsed and routed through handleErrorResponse; any other
                // error shows the offline text on the email field.
                override fun onError(e: Throwable) {
                    binding?.loadingButton?.setLoading(false)
                    if (e is HttpException) {
                        e.response()?.errorBody()?.string()?.let { handleErrorResponse(ApiResponseError(it)) }
                    } else {
                        binding?.emailCustomEditText?.showErrorMessage(true, getString(R.string.offline_text))
                    }
                }
                override fun onComplete() {}
                // A response flagged unsuccessful is shown as an invalid email; success logs the
                // event with method "social" and moves on.
                override fun onNext(response: GeneralApiResponse) {
                    if (response.isSuccess) {
                        val parameters = Bundle()
                        parameters.putString("method", "social")
                        AppController.getInstance()
                            .logFirebaseEvent(context, "sign_up", parameters)
                        continueWithNextStep()
                    } else {
                        binding?.loadingButton?.setLoading(false)
                        binding?.emailCustomEditText?.showErrorMessage(true, getString(de.gallenor.veed.R.string.invalid_email_error_message))
                    }
                }
            })
    }

    private fun performEmailRegistration() {
        // The waiting dialog is shown only on this path, and onError dismisses it before resetting
        // the button.
        welcomeActivity?.showWaitingDialog(Constants.UserCredentialsType.EMAIL_PASSWORD, true)

        ApiClientSeed
            .registerNewUser(requireContext(), binding?.emailCustomEditText?.getTextFromField()!!, "", binding?.passwordCustomEditText?.getTextFromField()!!, object: SingleObserver<OAuthToken>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(oAuthToken: OAuthToken) {
                    AppController.getInstance().logAdjustEventWithUser("YOUR_ADJUST_EVENT_TOKEN")
                    val parameters = Bundle()
                    parameters.putString("method", "email")
                    AppController.getInstance().logFirebaseEvent(context, "sign_up", parameters)

                    continueWithNextStep()
                }
                
                // Only HttpException errors produce a message; other errors just reset the dialog
                // and the button.
                override fun onError(e: Throwable) {
                    welcomeActivity?.dismissWaitingDialog()
                    binding?.loadingButton?.setLoading(false)

                    if(e is HttpException){
                        val responseError: ApiResponseError = ApiResponseError(e.response()?.errorBody()!!.string());
                        handleErrorResponse(responseError);
                    }
                }

            })

    }

    /**
     * The normal flow hands over to the host's checkOAuthToken; the social flow opens the sign-up
     * screen and resets the guard and the spinner itself.
     */
    private fun continueWithNextStep() {
        if(!isSocialRegistrationWithoutEmail) {
            welcomeActivity?.checkOAuthToken(requireActivity(), true)
        } else {
            welcomeActivity?.gotoSignUpActivity();
            registrationInProgress = false
            binding?.loadingButton?.setLoading(false)
        }
    }

    private fun handleErrorResponse(errorResponse: ApiResponseError) {
        // Other subcodes, and a 422000 for any field except email or password, leave the form
        // without a message.
        when (errorResponse.subcode) {
            // validation error on a single field
            422000 -> {
                if(errorResponse.field == "email") {
                    binding?.emailCustomEditText?.showErrorMessage(true,
                        errorResponse.translatedErrorMessage)
                } else if(errorResponse.field == "password") {
                    binding?.passwordCustomEditText?.showErrorMessage(true,
                        errorResponse.translatedErrorMessage)
                }
            }

            // email address already taken
            422002 -> {
                binding?.emailCustomEditText?.showErrorMessage(true,
                    getString(R.string.error_message_email_taken))
            }
        }
    }
}
