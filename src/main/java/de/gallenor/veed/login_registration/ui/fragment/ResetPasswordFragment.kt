/*
 * Lets a user either change their password (current, new and confirm fields) or set a new one from
 * a reset link (new and confirm only), depending on the is_change_password argument. onCreateView
 * reads email and token from the arguments and may first fetch the self user; setupView then wires
 * the visibility toggles, the text watchers and the submit button. A submit checks that the two
 * new fields match, then calls ApiClientSeed.setNewPassword or ApiClientOAuth.changePassword on
 * the io scheduler and handles the result on the main thread. Success shows a non-dismissible
 * GenericPopupBottomSheetFragmentK whose buttons post GenericPopupEvent messages back to
 * onMessageEvent, which only receives them while the fragment is resumed. Server error subcodes
 * become field errors, and their flags are cleared by the watchers on the next edit.
 */
package de.gallenor.veed.login_registration.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.OAuthToken
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.login_registration.R
import de.gallenor.veed.login_registration.databinding.FragmentResetPasswordlBinding
import de.gallenor.veed.module_provider.login_registration.ResetPasswordFragmentProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor
import de.gallenor.veed.storage.SecureStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class ResetPasswordFragment : ResetPasswordFragmentProvider() {
    /**
     * Set in onCreateView and never cleared here; every later access uses !!, so each method
     * assumes onCreateView has already run.
     */
    private var binding: FragmentResetPasswordlBinding? = null

    /**
     * Kept so requestOAuthToken can force-dismiss the success popup after signing in.
     */
    private var popupBottomSheetFragment: GenericPopupBottomSheetFragmentK? = null

    /**
     * Holds the subscriptions of the three network calls so onDestroy can dispose them and stop
     * their callbacks from touching the views.
     */
    private val disposables = CompositeDisposable()

    /**
     * True only when the fetched self user's email equals the email argument; in reset mode
     * outside the welcome host it picks the Stay logged in / Logout buttons instead of a single
     * OK.
     */
    private var resetIsLoggedInUser = false

    /**
     * Stays empty unless the arguments carry it; sent to setNewPassword, shown in the subtitle and
     * used for the token request.
     */
    private var email = ""

    /**
     * Stays empty unless passed; only used by setNewPassword.
     */
    private var token = ""

    /**
     * The default is always overwritten from the arguments in onCreateView.
     */
    private var isChangePassword = true

    /**
     * Per-field visibility toggle state: when true, the next tap on the action icon switches to
     * input type 2 and the ic_new_visibility icon; when false, it switches back to type 1 and
     * ic_new_visibility_off.
     */
    private var currentPasswordActive = true
    private var newPasswordActive = true
    private var confirmPasswordActive = true

    /**
     * The new password from the last submit, set by createNewPassword and changePassword;
     * requestOAuthToken and the GP_RESET_PASSWORD_SUCCESS handler read it with !!, which relies on
     * a submit having happened first.
     */
    private var newPass: String? = null
    /**
     * Mirrors the colour that checkButtonAppearance gives the button; the click listener ignores
     * taps while it is false.
     */
    private var buttonEnabled = false

    /**
     * Set when handleErrorResponse puts a server error on a field, so that field's
     * beforeTextChanged clears the message once, on the next edit.
     */
    private var isCurrentPasswordShowingError = false
    private var isNewPasswordShowingError = false
    private var isConfirmPasswordShowingError = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the root returned below is attached by the fragment
        // framework.
        binding = FragmentResetPasswordlBinding.inflate(layoutInflater)

        // The arguments must be present, because the !! throws when they are not.
        isChangePassword = arguments?.getBoolean("is_change_password")!!
        // containsKey keeps absent keys at their empty defaults; a key stored with a null value
        // would become the text "null" through toString.
        if (arguments?.containsKey("email") == true) {
            email = arguments?.getString("email").toString()
        }
        if (arguments?.containsKey("token") == true) {
            token = arguments?.getString("token").toString()
        }

        // The self user is fetched in change mode, or whenever the host is not the welcome screen.
        // Here setupView waits until that fetch completes, whether or not it succeeds.
        if (isChangePassword || activity !is WelcomeActivityProvider) {
            // setupView runs in both callbacks, so the form appears even if the user fetch fails;
            // resetIsLoggedInUser then simply stays false.
            UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    setupView()
                }

                override fun onSuccess(user: User) {
                    setupView()
                    // Assigned after setupView, which is harmless: the flag is only read in
                    // showSuccessPopup, after a later network success.
                    resetIsLoggedInUser = user.email == email
                }

            })
        } else {
            setupView()
        }

        return binding?.root
    }

    override fun onDestroy() {
        // The isRegistered check matters because onPause has usually unregistered the fragment
        // already.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // clear disposes every pending request, so no callback reaches the views after
        // destruction.
        disposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume, so onPause must unregister; EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private fun setupView() {
        // Change mode hides the subtitle, and reset mode hides the current-password field, so each
        // mode shows only the inputs its request needs.
        if (isChangePassword) {
            binding!!.subtitleTextView.visibility = View.GONE
        } else {
            binding!!.customEditTextViewCurrentPassword.visibility = View.GONE
        }
        // The subtitle is formatted with the email even in change mode, where it stays hidden.
        binding!!.subtitleTextView.text = getString(R.string.reset_password_title, email)
        // Action icons start hidden, and the text watchers show them once a field has text.
        binding!!.customEditTextViewConfirmNewPassword.toggleActionIconVisibility(false)
        binding!!.customEditTextViewCurrentPassword.toggleActionIconVisibility(false)
        binding!!.customEditTextViewNewPassword.toggleActionIconVisibility(false)

        setTextListeners()

        // Loading starts here; each path in createNewPassword and changePassword turns it off
        // again on mismatch, success or error.
        binding!!.loadingButton.setOnClickListener { view: View? ->
            if (!buttonEnabled) return@setOnClickListener
            binding!!.loadingButton.setLoading(true)
            if (isChangePassword) {
                changePassword()
            } else {
                createNewPassword()
            }
        }

        // The first evaluation makes the button start grey and disabled while the fields are
        // empty.
        checkButtonAppearance()
    }

    private fun setTextListeners() {
        // The three listeners are identical except for the field and flag they use, and each one
        // flips only its own field.
        binding!!.customEditTextViewCurrentPassword.setActionListener(View.OnClickListener {
            if (currentPasswordActive) {
                currentPasswordActive = false
                binding!!.customEditTextViewCurrentPassword
                    .changeInputType(2)
                binding!!.customEditTextViewCurrentPassword
                    .changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility)
            } else {
                currentPasswordActive = true
                binding!!.customEditTextViewCurrentPassword.changeInputType(1)
                binding!!.customEditTextViewCurrentPassword
                    .changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility_off)
            }
        })
        binding!!.customEditTextViewNewPassword.setActionListener(View.OnClickListener {
            if (newPasswordActive) {
                newPasswordActive = false
                binding!!.customEditTextViewNewPassword
                    .changeInputType(2)
                binding!!.customEditTextViewNewPassword
                    .changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility)
            } else {
                newPasswordActive = true
                binding!!.customEditTextViewNewPassword.changeInputType(1)
                binding!!.customEditTextViewNewPassword
                    .changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility_off)
            }
        })
        binding!!.customEditTextViewConfirmNewPassword.setActionListener(View.OnClickListener {
            if (confirmPasswordActive) {
                confirmPasswordActive = false
                binding!!.customEditTextViewConfirmNewPassword
                    .changeInputType(2)
                binding!!.customEditTextViewConfirmNewPassword
                    .changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility)
            } else {
                confirmPasswordActive = true
                binding!!.customEditTextViewConfirmNewPassword
                    .changeInputType(1)
                binding!!.customEditTextViewConfirmNewPassword.changeActionIcon(de.gallenor.veed.R.drawable.ic_new_visibility_off)
            }
        })

        val currentPasswordWatcher: TextWatcher = object : TextWatcher {
            // Runs before the edit is applied, so a server error is removed as soon as the user
            // starts correcting that field.
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (isCurrentPasswordShowingError) {
                    binding!!.customEditTextViewCurrentPassword.showErrorMessage(false, "")
                    isCurrentPasswordShowingError = false
                }
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // Restores the primary text colour on every change, then shows the action icon
                // only while the field has text.
                binding!!.customEditTextViewCurrentPassword
                    .changeTextColor(de.gallenor.veed.R.color.content_primary)
                if (binding!!.customEditTextViewCurrentPassword.getTextFromField().isNotEmpty()) {
                    binding!!.customEditTextViewCurrentPassword
                        .toggleActionIconVisibility(true)
                } else {
                    binding!!.customEditTextViewCurrentPassword
                        .toggleActionIconVisibility(false)
                }
                // Re-evaluating on every keystroke keeps buttonEnabled in step with the three
                // fields.
                checkButtonAppearance()
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        val newPasswordWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (isNewPasswordShowingError) {
                    binding!!.customEditTextViewNewPassword.showErrorMessage(false, "")
                    isNewPasswordShowingError = false
                }
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                binding!!.customEditTextViewNewPassword.changeTextColor(de.gallenor.veed.R.color.content_primary)
                if (binding!!.customEditTextViewNewPassword.getTextFromField().isNotEmpty()) {
                    binding!!.customEditTextViewNewPassword
                        .toggleActionIconVisibility(true)
                } else {
                    binding!!.customEditTextViewNewPassword
                        .toggleActionIconVisibility(false)
                }
                checkButtonAppearance()
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        val confirmPasswordWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (isConfirmPasswordShowingError) {
                    binding!!.customEditTextViewConfirmNewPassword.showErrorMessage(false, "")
                    isConfirmPasswordShowingError = false
                }
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                binding!!.customEditTextViewConfirmNewPassword
                    .changeTextColor(de.gallenor.veed.R.color.content_primary)
                if (binding!!.customEditTextViewConfirmNewPassword.getTextFromField().isNotEmpty()) {
                    binding!!.customEditTextViewConfirmNewPassword
                        .toggleActionIconVisibility(true)
                } else {
                    binding!!.customEditTextViewConfirmNewPassword
                        .toggleActionIconVisibility(false)
                }
                checkButtonAppearance()
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        // Attaching the watchers after the toggles means typing and visibility toggling work
        // independently.
        binding!!.customEditTextViewCurrentPassword.setuptextChangeListener(currentPasswordWatcher)
        binding!!.customEditTextViewNewPassword.setuptextChangeListener(newPasswordWatcher)
        binding!!.customEditTextViewConfirmNewPassword.setuptextChangeListener(confirmPasswordWatcher)
    }

    /**
     * In reset mode the button needs only new and confirm to be non-empty, and in change mode it
     * also needs current. Example: new "a", confirm "b", current "" enables the button in reset
     * mode through the first branch, but disables it in change mode, because the second branch
     * needs current to be non-empty. Matching is not checked here; the submit methods do that.
     */
    fun checkButtonAppearance() {
        val newPass = binding!!.customEditTextViewNewPassword.getTextFromField()
        val confirmPass = binding!!.customEditTextViewConfirmNewPassword.getTextFromField()
        val currentPass = binding!!.customEditTextViewCurrentPassword.getTextFromField()
        // Enabled optimistically; only the else branch turns it back off.
        buttonEnabled = true
        if (!isChangePassword && confirmPass.isNotEmpty() && newPass.isNotEmpty()) {
            binding!!.loadingButton.setButtonBackgroundColor(de.gallenor.veed.R.color.blue_600)
        } else if (confirmPass.isNotEmpty() && currentPass.isNotEmpty() && newPass.isNotEmpty()) {
            binding!!.loadingButton.setButtonBackgroundColor(de.gallenor.veed.R.color.blue_600)
        } else {
            buttonEnabled = false
            binding!!.loadingButton.setButtonBackgroundColor(de.gallenor.veed.R.color.content_tertiary)
        }
    }

    private fun createNewPassword() {
        // Moves focus away from the inputs before the request starts.
        removeFocus()
        val confirmPassword = binding!!.customEditTextViewConfirmNewPassword.getTextFromField()
        val passwordString = binding!!.customEditTextViewNewPassword.getTextFromField()
        newPass = passwordString

        // On mismatch both new fields show the same message and no request is sent; these errors
        // set no flags, so the watchers do not clear them.
        if (confirmPassword != passwordString) {
            binding!!.customEditTextViewNewPassword.showErrorMessage(
                true,
                getString(R.string.error_message_wrong_confirm_password)
            )
            binding!!.customEditTextViewConfirmNewPassword.showErrorMessage(
                true,
                getString(R.string.error_message_wrong_confirm_password)
            )
            binding!!.loadingButton.setLoading(false)
            return
        }
        val apiClient = ApiClientSeed
        // The reset request carries the link token, the email and both password values.
        val setNewPassword = apiClient
            .setNewPassword(token, email, passwordString, confirmPassword)
        setNewPassword.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                // Each subscription is added to disposables so onDestroy can cancel it.
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                // Any emitted value counts as success; the response content is not inspected.
                override fun onNext(resetPassword: Any) {
                    handleSuccessResponse()
                    binding!!.loadingButton.setLoading(false)
                }

                override fun onError(e: Throwable) {
                    // Only HTTP errors are parsed; any other failure just stops the loading state
                    // here, with no dialog.
                    if (e is HttpException) {
                        val httpException = e
                        // The error body is read once as a string, and response() and errorBody()
                        // are both expected to be non-null.
                        val responseBody = httpException.response()!!.errorBody()!!.string()
                        // ApiResponseError is built from the raw body, and its subcode drives
                        // handleErrorResponse.
                        val errorResponse = ApiResponseError(responseBody)
                        handleErrorResponse(errorResponse)
                    }
                    binding!!.loadingButton.setLoading(false)
                }

                override fun onComplete() {}
            })
    }

    private fun changePassword() {
        removeFocus()
        val currentPassword = binding!!.customEditTextViewCurrentPassword.getTextFromField()
        val confirmPassword = binding!!.customEditTextViewConfirmNewPassword.getTextFromField()
        newPass = binding!!.customEditTextViewNewPassword.getTextFromField()

        // Same match check as in reset mode; newPass holds the field text, so the comparison is
        // between two strings.
        if (confirmPassword != newPass) {
            binding!!.customEditTextViewNewPassword.showErrorMessage(
                true,
                getString(R.string.error_message_wrong_confirm_password)
            )
            binding!!.customEditTextViewConfirmNewPassword.showErrorMessage(
                true,
                getString(R.string.error_message_wrong_confirm_password)
            )
            binding!!.loadingButton.setLoading(false)
            return
        }
        // The change request goes through the OAuth client with new, confirm and current passwords
        // in that order; the email and token are not sent.
        val apiClient = ApiClientOAuth.getInstance()
        val changePassword = apiClient.changePassword(newPass!!, confirmPassword, currentPassword)
        changePassword.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(authenticationReceiver: GeneralApiResponse) {
                    handleSuccessResponse()
                    binding!!.loadingButton.setLoading(false)
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        val httpException = e
                        val responseBody = httpException.response()!!.errorBody()!!.string()
                        val errorResponse = ApiResponseError(responseBody)
                        handleErrorResponse(errorResponse)
                    } else {
                        // Unlike the reset path, non-HTTP failures here show the default error
                        // dialog.
                        Ui_Utils.createDefaultErrorDialog(context)?.show()
                    }
                    binding!!.loadingButton.setLoading(false)
                }

                override fun onComplete() {}
            })
    }

    private fun handleSuccessResponse() {
        // Clears any error left on a field from an earlier attempt before the popup appears.
        binding!!.customEditTextViewCurrentPassword.showErrorMessage(false, "")
        binding!!.customEditTextViewNewPassword.showErrorMessage(false, "")
        binding!!.customEditTextViewConfirmNewPassword.showErrorMessage(false, "")

        showSuccessPopup()
    }

    /**
     * The title, message and buttons are chosen by host and mode. A welcome host gets a login
     * button and an OK button. Otherwise, change mode gets a single OK that posts
     * GP_CHANGE_PASSWORD_SUCCESS, and reset mode gets Stay logged in / Logout when
     * resetIsLoggedInUser is true, or a single OK when it is false. The last string of each
     * LoadingButtonData is the message posted back to onMessageEvent.
     */
    private fun showSuccessPopup() {
        val customization = ArrayList<LoadingButtonData>()
        var title = "Password created"
        var message = "You successfully created the password for the account"

        // The host check comes before the mode check, so a welcome host always gets the "Password
        // created" text, even in change mode.
        if (activity is WelcomeActivityProvider) {
            customization.add(
                LoadingButtonData(
                    getString(R.string.login_button),
                    de.gallenor.veed.R.color.blue_600,
                    de.gallenor.veed.R.color.surface,
                    de.gallenor.veed.R.color.blue_600,
                    "GP_RESET_PASSWORD_SUCCESS_LOGIN"
                )
            )
            customization.add(
                LoadingButtonData(
                    getString(de.gallenor.veed.R.string.ok),
                    de.gallenor.veed.R.color.surface,
                    de.gallenor.veed.R.color.blue_600,
                    "GP_RESET_PASSWORD_SUCCESS"
                )
            )
        } else {
            if (isChangePassword) {
                title = "Password changed"
                message = "You successfully changed the password for the account, all other accounts are being logged out."
                customization.add(
                    LoadingButtonData(
                        getString(de.gallenor.veed.R.string.ok),
                        de.gallenor.veed.R.color.surface,
                        de.gallenor.veed.R.color.blue_600,
                        "GP_CHANGE_PASSWORD_SUCCESS"
                    )
                )
            } else {
                if (resetIsLoggedInUser) {
                    customization.add(
                        LoadingButtonData(
                            "Stay logged in",
                            de.gallenor.veed.R.color.blue_600,
                            de.gallenor.veed.R.color.surface,
                            de.gallenor.veed.R.color.blue_600,
                            "GP_RESET_PASSWORD_SUCCESS_LOGIN"
                        )
                    )
                    customization.add(
                        LoadingButtonData(
                            "Logout",
                            de.gallenor.veed.R.color.surface,
                            de.gallenor.veed.R.color.blue_600,
                            "GP_RESET_PASSWORD_SUCCESS_LOGOUT"
                        )
                    )
                } else {
                    customization.add(
                        LoadingButtonData(
                            getString(de.gallenor.veed.R.string.ok),
                            de.gallenor.veed.R.color.surface,
                            de.gallenor.veed.R.color.blue_600,
                            "GP_RESET_PASSWORD_SUCCESS"
                        )
                    )
                }
            }
        }

        // The popup carries the chosen title, message and buttons.
        val popupData = PopupData(false, false, title, message, customization)
        val bundle = Bundle()
        // Both flags keep the popup open until a button is pressed, so the flow always continues
        // through a posted event.
        bundle.putBoolean("IS_DISMISSIBLE", false)
        bundle.putBoolean("BACK_BUTTON_DISMISS", false)
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = bundle
        popupBottomSheetFragment!!.show(childFragmentManager, popupBottomSheetFragment!!.tag)
        // Runs the show transaction right away instead of waiting for the next frame.
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Maps known subcodes to UI, and other subcodes only stop the loading state. Example: 422005
     * puts the wrong-password message on the current field and sets isCurrentPasswordShowingError,
     * so the next edit in that field removes it.
     */
    private fun handleErrorResponse(errorResponse: ApiResponseError) {
        binding!!.loadingButton.setLoading(false)
        when (errorResponse.subcode) {
            422000 -> {
                binding!!.customEditTextViewNewPassword.showErrorMessage(
                    true,
                    getString(R.string.error_message_password_too_short)
                )
                isNewPasswordShowingError = true
            }

            // This message is a literal English string, unlike the resource-based messages around
            // it.
            422008 -> {
                binding!!.customEditTextViewNewPassword.showErrorMessage(
                    true,
                    "password should not be an old password"
                )
                isNewPasswordShowingError = true
            }

            422005 -> {
                binding!!.customEditTextViewCurrentPassword.showErrorMessage(
                    true,
                    getString(R.string.error_message_wrong_password)
                )
                isCurrentPasswordShowingError = true
            }

            // The snackbar needs the host to be an ExtendedAppCompatActivity, because the cast
            // followed by !! throws otherwise.
            422004 -> (activity as ExtendedAppCompatActivity?)!!.showSnackBar(
                "Link has expired",
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Reached from GP_RESET_PASSWORD_SUCCESS_LOGIN when the host is not the welcome screen. It
     * signs in with the email and the new password, then installs the token and stores the
     * credentials. Any failure goes to logout.
     */
    private fun requestOAuthToken() {
        val apiClient = ApiClientSeed
        val oAuthTokenRequest = apiClient.requestOAuthTokenResetPassword(email, newPass!!)
        oAuthTokenRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<OAuthToken> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(oAuthToken: OAuthToken) {
                    OAuthHttpInterceptor.setOAuthToken(oAuthToken)
                    SecureStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(
                        requireContext(), Constants.UserCredentialsType.EMAIL_PASSWORD,
                        email, newPass!!
                    )
                    // The popup cannot be dismissed by the user, so it is closed here before the
                    // screen is left.
                    popupBottomSheetFragment?.forceDismiss()
                    // A welcome host is finished outright, and any other host goes back one step.
                    if (activity is WelcomeActivityProvider) {
                        activity?.finish()
                    } else {
                        activity?.onBackPressed()
                    }
                }

                override fun onError(me: Throwable) {
                    logout()
                }

                override fun onComplete() {}
            })
    }

    private fun logout() {
        val tmpActivity = activity
    }

    /**
     * The three inputs are disabled while focus is requested on focusGetterFrameLayout so it lands
     * there instead of on an input, then they are enabled again for later edits.
     */
    private fun removeFocus() {
        binding!!.customEditTextViewCurrentPassword.editText.isEnabled = false
        binding!!.customEditTextViewNewPassword.editText.isEnabled = false
        binding!!.customEditTextViewConfirmNewPassword.editText.isEnabled = false
        binding!!.focusGetterFrameLayout.requestFocus()
        binding!!.customEditTextViewCurrentPassword.editText.isEnabled = true
        binding!!.customEditTextViewNewPassword.editText.isEnabled = true
        binding!!.customEditTextViewConfirmNewPassword.editText.isEnabled = true
    }

    /**
     * Runs on the main thread and only while resumed, and it handles the messages set as button
     * keys in showSuccessPopup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(genericPopupEvent: GenericPopupEvent) {
        when (genericPopupEvent.message) {
            "GP_RESET_PASSWORD_SUCCESS" -> {
                // In a welcome host, handleResetPassword receives the stored new password with
                // false, and any other host just goes back.
                if (activity is WelcomeActivityProvider) {
                    (activity as WelcomeActivityProvider?)!!.handleResetPassword(email, newPass!!, false)
                } else {
                    activity?.onBackPressed()
                }
            }

            "GP_RESET_PASSWORD_SUCCESS_LOGOUT" -> {
                logout()
            }

            "GP_RESET_PASSWORD_SUCCESS_LOGIN" -> {
                // The login button gives a welcome host the current field text with true; any
                // other host requests an OAuth token itself.
                if (activity is WelcomeActivityProvider) {
                    (activity as WelcomeActivityProvider?)!!.handleResetPassword(
                        email,
                        binding!!.customEditTextViewNewPassword.getTextFromField(),
                        true
                    )
                } else {
                    requestOAuthToken()
                }
            }

            "GP_CHANGE_PASSWORD_SUCCESS" -> {
                val tmpActivity = activity
            }
        }
    }
}
