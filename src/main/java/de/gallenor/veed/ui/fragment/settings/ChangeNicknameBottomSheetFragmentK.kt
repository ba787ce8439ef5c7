/*
 * A bottom sheet lets the signed-in user change their nickname. onViewCreated prefills the field
 * with the current name and stores it in originalName. It then wires keyboard padding, live input
 * checks and the Cancel and Save buttons, and shows the keyboard after a delay. Save runs
 * validateUsername first and closes without a request when the name is unchanged; otherwise
 * saveUserName sends it and, on success, updates the hosting profile screen, resets the stored
 * self-user call data and dismisses. The binding and keyboardHelper are shared by all callbacks,
 * and onDestroy clears the helper so late callbacks skip it.
 */
package de.gallenor.veed.ui.fragment.settings

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentChangeNicknameBottomSheetBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.ui.activity.c_main.MyProfileActivityK
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

class ChangeNicknameBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    /**
     * Set in onCreateView; every access goes through safe calls, so a callback that runs when it
     * is null does nothing.
     */
    private var binding: FragmentChangeNicknameBottomSheetBinding? = null

    var keyboardHelper: KeyboardHelper? = null
    /**
     * Assigned in onViewCreated before the Save button has a listener, so the click handler can
     * always read it.
     */
    lateinit var originalName: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentChangeNicknameBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHidingEnabled(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Disables the field and hides the keyboard before the base dismissal runs, so the
        // keyboard does not stay open once the sheet is gone.
        binding?.editTextUserName?.enableField(false)

        keyboardHelper?.hideKeyboard(binding?.root)

        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The delayed keyboard task in onViewCreated checks keyboardHelper for null, so nulling it
        // here stops that task from running after destruction.
        keyboardHelper?.setOnKeyboardVisibilityListener(null)
        keyboardHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        keyboardHelper = KeyboardHelper(activity)
        keyboardHelper?.setOnKeyboardVisibilityListener { visible, keyboardHeight ->
            if (visible) {
                // Bottom padding equal to the keyboard height lifts the field and buttons above
                // the keyboard; it goes back to zero when the keyboard hides.
                binding?.fragmentRootLayout?.setPadding(0, 0, 0, keyboardHeight)
            } else {
                binding?.fragmentRootLayout?.setPadding(0, 0, 0, 0)
            }
        }

        binding?.editTextUserName?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears an earlier validation error.
                binding?.editTextUserName?.showErrorMessage(false, "")
                if (s.toString().isNotEmpty()) {
                    binding?.editTextUserName?.changeDeleteInputVisibility(true)
                } else {
                    binding?.editTextUserName?.changeDeleteInputVisibility(false)
                }

                // Save is usable only from two characters on: "A" gives a disabled button at half
                // opacity, while "Al" enables it.
                if (s.toString().length >= 2) {
                    binding?.saveButton?.alpha = 1f
                    binding?.saveButton?.isEnabled = true
                } else {
                    binding?.saveButton?.alpha = 0.5f
                    binding?.saveButton?.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding?.editTextUserName?.requestFocus()
        binding?.editTextUserName?.enableField(true)

        // Captured before the field is prefilled, so it holds the name as it was when the sheet
        // opened.
        originalName = AppDataHolder.getInstance().selfUser.name
        binding?.editTextUserName?.setTextInputField(AppDataHolder.getInstance().selfUser.name)

        // Applies the listener's delete-icon rule to the prefilled name.
        if (AppDataHolder.getInstance().selfUser.name.isNotEmpty())
            binding?.editTextUserName?.changeDeleteInputVisibility(true)
        else
            binding?.editTextUserName?.changeDeleteInputVisibility(false)

        binding?.cancelButton?.setOnClickListener(View.OnClickListener {
            binding?.cancelButton?.setLoading(true)

            binding?.editTextUserName?.enableField(false)
            keyboardHelper?.hideKeyboard(binding?.root)

            binding?.cancelButton?.setLoading(false)

            dismissAllowingStateLoss()
        })

        binding?.saveButton?.setOnClickListener(View.OnClickListener {
            binding?.editTextUserName?.enableField(false)
            keyboardHelper?.hideKeyboard(binding?.root)

            binding?.saveButton?.setLoading(true)

            // Validation comes before the comparison, so an unchanged name is only accepted if it
            // also passes validation. An invalid name shows the link error instead of being sent.
            if ((validateUsername(binding?.editTextUserName?.textFromField!!))) {
                if (binding?.editTextUserName?.textFromField != originalName) {
                    saveUserName(binding?.editTextUserName?.textFromField!!)
                } else {
                    binding?.saveButton?.setLoading(false)
                    dismissAllowingStateLoss()
                }
            } else {
                binding?.saveButton?.setLoading(false)
                binding?.editTextUserName?.showErrorMessage(true, getString(R.string.error_message_username_link))
            }
        })


        // The keyboard opens 500 ms later. The guard skips it if onDestroy has already cleared the
        // helper or the fragment is being removed.
        Handler().postDelayed({
            if (keyboardHelper != null && !isRemoving) {
                keyboardHelper?.showKeyboard(binding?.root)
            }
        }, 500)
    }

    /**
     * Rejects names that contain links, URLs, e-mail addresses or tag-like markup.
     */
    private fun validateUsername(username: String): Boolean {
        val patternWww = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{}']*)", Pattern.MULTILINE or Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
        val matcher = patternWww.matcher(username)
        if (matcher.find())
            return false

        // Rejects anything the platform accepts as a URL, even when the pattern above did not
        // match it.
        if (URLUtil.isValidUrl(username))
            return false

        // Rejects any name that UiUtils.isEmailValid accepts.
        if (UiUtils.isEmailValid(username))
            return false

        // Both brackets must appear anywhere in the name: "a<b>" is rejected, "a<b" is accepted.
        if (username.contains("<") && username.contains(">"))
            return false

        if (username.contains("://"))
            return false

        return true
    }

    private fun saveUserName(name: String) {
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can update views directly.
        ApiClient.getInstance().saveNickname(name, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: GeneralApiResponse) {
                        if (keyboardHelper?.isShowingKeyboard() == true)
                            keyboardHelper?.hideKeyboard(binding?.root)

                        // Only a MyProfileActivityK host gets the new name, read back from the
                        // field rather than from the name argument.
                        if (activity is MyProfileActivityK) {
                            (activity as MyProfileActivityK).setNickname(binding?.editTextUserName?.textFromField!!)
                        }

                        // The MY_SELF call data is reset first and then myselfData is read, so the
                        // read does not start from the earlier call's state.
                        ApiDataGetter.getInstance().resetCallData(ApiDataGetter.CallName.MY_SELF)
                        ApiDataGetter.getInstance().myselfData

                        binding?.saveButton?.setLoading(false)

                        dismissAllowingStateLoss()
                    }

                    // On failure the sheet stays open and the field is re-enabled, so the user can
                    // edit the name and retry after the error dialog.
                    override fun onError(e: Throwable) {
                        binding?.saveButton?.setLoading(false)
                        binding?.editTextUserName?.enableField(true)
                        context?.let { UiUtils.createDefaultErrorDialog(it).show() }
                    }
                    override fun onComplete() {}
                })
    }
}
