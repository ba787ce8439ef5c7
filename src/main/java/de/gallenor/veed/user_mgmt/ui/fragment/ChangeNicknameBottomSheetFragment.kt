/*
 * Lets the signed-in user edit their nickname in a bottom sheet. The field is filled from the
 * cached self user, and any error is cleared on each edit. On save, the trimmed text must pass the
 * link, email and tag check and then the length check before it is sent to the API. The request
 * runs on an IO thread and its results arrive on the main thread, with error code "422" handled
 * like a failed request. After a successful save, the cached user, the parent EditProfileFragment
 * and an "UPDATE_MY_PROFILE" event get the new name, and the sheet is dismissed.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.databinding.FragmentChangeNicknameBottomSheetBinding
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class ChangeNicknameBottomSheetFragment : BottomSheetDialogFragmentK() {
    private var binding: FragmentChangeNicknameBottomSheetBinding? = null
    /**
     * Holds the cached name as it was when the view was created, or an empty string if there is no
     * cached user or name.
     */
    lateinit var originalName: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentChangeNicknameBottomSheetBinding.inflate(inflater)
        binding?.customBottomSheet?.setDialogFragment(this)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.editTextUserName?.setuptextChangeListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit hides the previous error, and the delete control is shown only while
                // the field has text.
                binding?.editTextUserName?.showErrorMessage(false, "")
                if (editable.toString().isNotEmpty()) {
                    binding?.editTextUserName?.changeDeleteInputVisibility(true);
                } else {
                    binding?.editTextUserName?.changeDeleteInputVisibility(false);
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        binding?.editTextUserName?.requestFocus()
        binding?.editTextUserName?.enableField()
        originalName = UserDataHolder.getSelfUser()?.name ?: ""
        binding?.editTextUserName?.setTextInputField(UserDataHolder.getSelfUser()?.name ?: "")
        if (UserDataHolder.getSelfUser()?.name != "") {
            binding?.editTextUserName?.changeDeleteInputVisibility(true);
        } else {
            binding?.editTextUserName?.changeDeleteInputVisibility(false);
        }

        binding?.cancelButton?.setOnClickListener {
            binding?.cancelButton?.setLoading(true)

            binding?.cancelButton?.setLoading(false)

            dismissAllowingStateLoss()
        }

        binding?.saveButton?.setOnClickListener {
            binding?.saveButton?.setLoading(true)
            // The text is trimmed before each check, so surrounding spaces neither count toward
            // the length nor get saved; !! throws if the field returns null. Each failing branch
            // resets the loading state so the button can be pressed again.
            if (!validateUsername(binding?.editTextUserName?.textFromField?.trim()!!)) {
                binding?.editTextUserName?.showErrorMessage(true, getString(R.string.error_message_username_link))
                binding?.saveButton?.setLoading(false)
            } else if (!validateLength(binding?.editTextUserName?.textFromField?.trim()!!)) {
                binding?.editTextUserName?.showErrorMessage(true, getString(R.string.error_message_too_short))
                binding?.saveButton?.setLoading(false)
            } else {
                saveUserName(binding?.editTextUserName?.textFromField?.trim()!!)
            }
        }
    }

    private fun validateUsername(username: String): Boolean {
        val pattern = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{}']*)", Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)
        val matcher = pattern.matcher(username)
        if (matcher.find())
            return false
        if (URLUtil.isValidUrl(username))
            return false
        if (Ui_Utils.isEmailValid(username))
            return false
        // Angle brackets are rejected only as a pair: "a<b" passes, "a<b>" does not.
        if (username.contains("<") && username.contains(">"))
            return false
        if (username.contains("://"))
            return false
        return true
    }

    private fun validateLength(username: String): Boolean {
        // The caller has already trimmed the text, so this counts the remaining characters: "ab"
        // fails and "abc" passes.
        return username.length > 2
    }

    private fun saveUserName(name: String) {
        ApiClientOAuthK.saveNickname(name, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(generalApiResponse: GeneralApiResponse) {
                        // The error code is compared as a string; "422" takes the same path as a
                        // network failure and shows the invalid-username message.
                        if (generalApiResponse.getErrorCode() == "422") {
                            onError(Throwable())
                        } else {
                            updateUsername(name)
                            binding?.saveButton?.setLoading(false)
                            dismissAllowingStateLoss()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // getString needs an attached fragment, so nothing is shown once the sheet
                        // is gone.
                        if (!isAdded) return
                        binding?.editTextUserName?.showErrorMessage(true, getString(R.string.error_message_username_not_valid))
                        binding?.saveButton?.setLoading(false)
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun updateUsername(name: String) {
        // Read before the self-user request is made; it is null when the sheet was not opened from
        // an EditProfileFragment.
        val editProfileFragment = parentFragment as? EditProfileFragment
        UserDataHolder.getSelfUser(true, object: SingleObserver<User> {
            override fun onSubscribe(d: Disposable) { }
            // If the fetch fails, the saved name is still applied to the cached user, the parent
            // screen and the profile update event.
            override fun onError(e: Throwable) {
                editProfileFragment?.setNickname(name)
                UserDataHolder.getSelfUser()?.name = name
                UserDataHolder.getSelfUser()?.let { UserDataHolder.updateUserStickyEvent(it) }
                EventBus.getDefault().post(MessageEvent("UPDATE_MY_PROFILE"))
            }
            override fun onSuccess(user: User) {
                editProfileFragment?.setNickname(name)
                UserDataHolder.getSelfUser()?.name = name
                // The sticky event carries the user returned by the request, while the new name is
                // written onto the cached self user.
                UserDataHolder.updateUserStickyEvent(user)
                EventBus.getDefault().post(MessageEvent("UPDATE_MY_PROFILE"))
            }
        })
    }
}
