/*
 * Shows the email-and-password login screen inside a LauncherActivityK and starts the login.
 * onCreateView resets the activity's password peek flag and picks the starting email. It takes it
 * from AppDataHolder's registration user when the activity says the email was checked, or else
 * from the activity's last typed value. initializeView then wires the fields and buttons. The
 * login button and resetPasswordLogin both end in performEmailLogin, which stores the credentials
 * through SecureStorageUtil and then calls the activity's checkOAuthToken. The fragment listens on
 * the default EventBus only between onResume and onPause.
 */
package de.gallenor.veed.login_registration.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Constants
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.login_registration.databinding.FragmentNewLoginBinding
import de.gallenor.veed.module_provider.login_registration.NewLoginFragmentProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.module_provider.user_mgmt.ForgotPasswordBottomSheetFragmentProvider
import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor
import de.gallenor.veed.storage.SecureStorageUtil
import de.gallenor.veed.ui.activity.LauncherActivityK
import de.gallenor.veed.ui.activity.base.BaseLoginRegisterActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewLoginFragment : NewLoginFragmentProvider() {
    private var binding: FragmentNewLoginBinding? = null
    /**
     * Host activity cached in onCreateView; it holds state that outlives this view: the typed
     * email, the checked-email flag and the password peek flag.
     */
    private var welcomeActivity: LauncherActivityK? = null

    private var userEmail: String? = null
    /**
     * When true, the email field is filled and disabled, gets no whitespace filter, and never
     * shows its delete icon.
     */
    private var isEmailChecked: Boolean = false

    companion object {
        /**
         * Arguments are set to an empty Bundle; nothing is read from them here.
         */
        fun createInstance(): NewLoginFragment {
            val fragment = NewLoginFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewLoginBinding.inflate(layoutInflater)

        // Resetting the peek flag makes a fresh view start with the password hidden, matching the
        // icons chosen later.
        welcomeActivity = activity as LauncherActivityK?
        welcomeActivity?.passwordPeekStatus = false

        isEmailChecked = welcomeActivity?.emailHasBeenChecked ?: false
        userEmail = if(isEmailChecked) {
            AppDataHolder.getInstance().registrationUser.userEmail
        } else {
            // currentEmailValue is updated on every email edit by the watcher below, so text typed
            // earlier survives re-creation of this view.
            welcomeActivity?.currentEmailValue
        }

        initializeView()

        return binding?.root
    }

    override fun onDestroy() {
        // The isRegistered check avoids unregistering twice, since onPause normally unregisters
        // first.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        (activity as BaseLoginRegisterActivityK).waitingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // onPause unregisters, so each resume registers anew; the default EventBus throws if a
        // subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * @brief Initializes the view elements
     */
    private fun initializeView(){
        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)

        if(isEmailChecked) {
            binding?.emailCustomEditText?.setInitialTextAndDisableField(userEmail,false)
        }
        else {
            binding?.emailCustomEditText?.setTextInputField(userEmail)
            // The delete icon is shown at once for a prefilled value, because the watcher below
            // only reacts to later edits.
            if(binding?.emailCustomEditText?.textFromField?.isNotEmpty() == true) {
                binding?.emailCustomEditText?.changeDeleteInputVisibility(true)
            }

            // strips whitespace from the entered email, keeping spans of styled input
            val filter =
                InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                    val builder = StringBuilder(end - start)
                    // Despite the name, this flag only records that no whitespace was found in the
                    // inserted range.
                    var onlyLetters = true
                    val kept = mutableListOf<Int>()
                    for (i in start until end) {
                        val c = source[i]
                        if (!Character.isWhitespace(c)) {
                            builder.append(c)
                            kept.add(i)
                            continue
                        }
                        onlyLetters = false
                    }
                    if (onlyLetters) {
                        // Returning null tells the EditText to accept the inserted text unchanged.
                        null
                    } else {
                        return@InputFilter if (source is Spanned) {
                            val sp = SpannableString(builder)
                            for (span in source.getSpans(start, end, Any::class.java)) {
                                // Span bounds are remapped by counting kept characters before
                                // them. For source "a b" with a span over 2..3, kept is [0, 2], so
                                // the new span runs from 1 to 2 and still covers "b".
                                sp.setSpan(span, kept.count { it < source.getSpanStart(span) }, kept.count { it < source.getSpanEnd(span) }, source.getSpanFlags(span))
                            }
                            sp
                        } else {
                            builder
                        }
                    }
                }

            // This replaces any filters the EditText already had with this one filter.
            binding?.emailCustomEditText?.editText?.filters = arrayOf(filter)
        }

        binding?.emailCustomEditText?.setuptextChangeListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) = Unit
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Every change is copied to the activity so the value can be restored when this
                // view is created again.
                welcomeActivity?.currentEmailValue = charSequence.toString()
                if(!isEmailChecked && charSequence.toString().isNotEmpty()) {
                    binding?.emailCustomEditText?.changeDeleteInputVisibility(true)
                }
                else {
                    binding?.emailCustomEditText?.changeDeleteInputVisibility(false)
                }

                // Any shown error is cleared as soon as the user edits the email.
                binding?.emailCustomEditText?.showErrorMessage(false,"")
            }
            override fun afterTextChanged(editable: Editable) = Unit
        })

        binding?.passwordCustomEditText?.setuptextChangeListener(object: TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) = Unit
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) = Unit
            override fun afterTextChanged(editable: Editable) {
                binding?.passwordCustomEditText?.showErrorMessage(false,"")

                if(editable.toString().isNotEmpty()) {
                    // The icon shows the current peek state when there is text, or a lock when the
                    // field is empty.
                    if (welcomeActivity?.passwordPeekStatus == true) {
                        binding?.passwordCustomEditText?.changeActionIcon(R.drawable.ic_new_visibility)
                    }
                    else {
                        binding?.passwordCustomEditText?.changeActionIcon(R.drawable.ic_new_visibility_off)
                    }
                }
                else {
                    binding?.passwordCustomEditText?.changeActionIcon(R.drawable.ic_new_lock)
                }
            }
        })

        binding?.frameLayoutForgotPassword?.setOnClickListener{
            val forgotPasswordBottomSheetFragment = ForgotPasswordBottomSheetFragmentProvider.createInstance()

            // The provider may return null, in which case the click does nothing. Otherwise the
            // current email is passed under the "email" key.
            if(forgotPasswordBottomSheetFragment != null) {
                val args = Bundle()
                args.putString("email", binding?.emailCustomEditText?.textFromField)
                forgotPasswordBottomSheetFragment.arguments = args
            }

            forgotPasswordBottomSheetFragment?.show(childFragmentManager, forgotPasswordBottomSheetFragment?.tag)
        }

        binding?.passwordCustomEditText?.setActionListener{
            // Peeking toggles only when there is text. Input type 1 goes with the visibility-off
            // icon and type 2 with the visibility icon, and the activity's flag flips to match.
            if(binding?.passwordCustomEditText?.textFromField?.isNotEmpty() == true) {
                if (welcomeActivity?.passwordPeekStatus == true) {
                    binding?.passwordCustomEditText?.changeInputType(1)
                    binding?.passwordCustomEditText?.changeActionIcon(R.drawable.ic_new_visibility_off)

                    welcomeActivity?.passwordPeekStatus = false
                }
                else {
                    binding?.passwordCustomEditText?.changeInputType(2)
                    binding?.passwordCustomEditText?.changeActionIcon(R.drawable.ic_new_visibility)

                    welcomeActivity?.passwordPeekStatus = true
                }

                // The caret is put back at the end of the text after the input type changes.
                binding?.passwordCustomEditText?.setCarrotPosition(binding?.passwordCustomEditText?.textFromField?.length ?: 0)
            }
        }

        binding?.loadingButton?.setOnClickListener{
            hideKeyboard()

            // The stored OAuth token is cleared before every login attempt, so the token check
            // that follows does not start from an old token.
            OAuthHttpInterceptor.clearOAuthToken()

            binding?.loadingButton?.setLoading(true)

            if (welcomeActivity?.isNetworkAvailable() == true) {
                performEmailLogin()
            }
            else {
                val noInternetDialog = Ui_Utils.createDefaultInfoDialogWithText(
                    context,
                    getString(de.gallenor.veed.login_registration.R.string.offline_title),
                    getString(de.gallenor.veed.login_registration.R.string.offline_text)
                )
                noInternetDialog?.show()
            }

            // The loading state is cleared after 250 ms on the main looper whatever happened,
            // including the offline case and an early return from performEmailLogin.
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButton?.setLoading(false)
            }, 250)
        }
    }

    private fun hideKeyboard(){
        // Both fields are briefly disabled so focus can move to the frame layout, then re-enabled
        // so the user can still type.
        binding?.emailCustomEditText?.editText?.isEnabled = false
        binding?.passwordCustomEditText?.editText?.isEnabled = false
        binding?.focusGetterFrameLayout?.requestFocus()

        binding?.emailCustomEditText?.editText?.isEnabled = true
        binding?.passwordCustomEditText?.editText?.isEnabled = true
    }

    /**
     * Fills both fields, forces the password back to hidden (type 1, visibility-off icon, peek
     * flag false), then logs in at once.
     */
    override fun resetPasswordLogin(email: String, password: String) {
        binding?.emailCustomEditText?.setText(email)
        binding?.passwordCustomEditText?.setText(password)
        binding?.passwordCustomEditText?.changeInputType(1)
        binding?.passwordCustomEditText?.changeActionIcon(R.drawable.ic_new_visibility_off)

        welcomeActivity?.passwordPeekStatus = false

        performEmailLogin()
    }

    private fun performEmailLogin(){
        // Only the email is trimmed. An empty email still passes the check below; only a null one
        // stops the login.
        var email = binding?.emailCustomEditText?.textFromField?.trim()
        var password = binding?.passwordCustomEditText?.textFromField

        // A null or blank password shows the password hint as an error and starts no login, so no
        // dialog opens and nothing is stored.
        if(email == null || password == null || password.trim().isEmpty()) {
            binding?.passwordCustomEditText?.showErrorMessage(true, requireContext().getString(de.gallenor.veed.login_registration.R.string.login_password_hint))
            return
        }

        //show waiting dialog
        if (activity is LauncherActivityK) {
            (activity as LauncherActivityK).showWaitingDialog(
                Constants.UserCredentialsType.EMAIL_PASSWORD
            )
        }

        //saving credentials
        val credentials: Array<String> = arrayOf<String>(
            email, password
        )
        // The credentials are stored before checkOAuthToken is called.
        SecureStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(
            requireContext(), Constants.UserCredentialsType.EMAIL_PASSWORD,
            credentials
        )

        (activity as BaseLoginRegisterActivityK).checkOAuthToken(requireActivity(), true)
    }

    /**
     * Runs on the main thread because it touches views. It is only delivered while registered,
     * between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(apiResponseError: ApiResponseError) {
        // Only this subcode shows the wrong email/password message; every other ApiResponseError
        // is ignored here.
        if (apiResponseError.subcode == 422009) {
            binding?.passwordCustomEditText?.showErrorMessage(
                true,
                getString(de.gallenor.veed.login_registration.R.string.wrong_email_password_combo)
            )
        }
    }
}
