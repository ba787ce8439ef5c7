/*
 * Runs a screen where the signed-in user changes their email address by entering the new address
 * twice and confirming with their current password. Setup waits for the self user from
 * UserDataHolder, then setupView wires the text watchers, a whitespace filter and the submit
 * button. checkButtonAppearance keeps enableButton in step with whether all three fields hold
 * text. A tap must pass the enableButton gate and the isValid match check before changeEmail sends
 * the request, whose result either resets the form with a success message or is routed by
 * handleErrorResponse to one field. The three ShowingError flags are shared between those error
 * paths and the watchers, which clear a shown error on the next edit.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.user_mgmt.ChangeEmailFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.FragmentChangeEmailBinding
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import de.gallenor.veed.R as CoreR

class ChangeEmailFragment : ChangeEmailFragmentProvider() {
    private lateinit var binding: FragmentChangeEmailBinding
    /**
     * Set when the confirmation field shows an error, so the email watchers hide it once on the
     * next edit instead of on every keystroke.
     */
    private var confirmEmailShowingError = false
    private var newEmailShowingError = false
    /**
     * Set only by handleErrorResponse; the password watcher clears it, and the error it tracks,
     * before the next edit is applied.
     */
    private var isCurrentPasswordShowingError = false
    /**
     * Mirrors checkButtonAppearance: true only while new email, confirmation and password are all
     * non-empty; the click listener ignores taps while it is false.
     */
    private var enableButton = false

    /**
     * Read from the fragment arguments; stays null when no "CONTENT_SOURCE" entry was passed.
     */
    private var contentSource: ContentSource? = null
    /**
     * Kept so onDestroyView can end an in-flight change request.
     */
    private var changeEmailDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangeEmailBinding.inflate(layoutInflater)

        // The nullable cast yields null for a missing entry but throws if the stored entry is some
        // other type.
        contentSource = this.arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(user: User) {
                setupView()
            }

            override fun onError(e: Throwable) {
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? NavigationFeedActivityK)?.topBarViewNew?.apply {
            // Sets the title as soon as the view exists, before the user load finishes; setupView
            // sets it again later.
            setTitle(getString(R.string.section_3_option_4))
        }
    }

    override fun onDestroyView() {
        // Disposing before super stops the request observer from writing to binding after the view
        // is gone.
        changeEmailDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Reloads the self user and rebuilds the form only while the fragment is attached and not
     * being removed, so a refresh never touches a fragment on its way out.
     */
    override fun setView() {
        if (isAdded && !isRemoving) {
            UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(user: User) {
                    setupView()
                }

                override fun onError(e: Throwable) {
                }
            })
        }
    }

    /**
     * Starts true; each tap on the password action icon flips it and swaps the input type and icon
     * together, so the flag and the field stay paired.
     */
    private var currentPasswordActive = true
    /**
     * Can run from an asynchronous user-load callback, hence the early return when the fragment is
     * detached or leaving. It fills the current email, then attaches the button listener, watchers
     * and filters.
     */
    fun setupView() {
        if (!isAdded || isRemoving) return
        (requireActivity() as? NavigationFeedActivityK)?.topBarViewNew?.apply {
            setTitle(getString(R.string.section_3_option_4))
        }

        binding.currentEmail.text = UserDataHolder.selfUser?.email

        binding.currentEmail.setTypeface(
            ResourcesCompat.getFont(requireContext(), CoreR.font.work_sans_extra_bold),
            Typeface.BOLD
        )

        binding.loadingButtonPerformAction.setOnClickListener {
            // Disabling the fields around the focus request lets keyboardFocusGetterFrameLayout
            // take focus from whichever field held it; they are re-enabled at once so typing still
            // works.
            binding.customEditTextViewConfirmEmail.editText.isEnabled = false
            binding.customEditTextViewNewEmail.editText.isEnabled = false
            binding.customEditTextViewCurrentPassword.editText.isEnabled = false
            binding.keyboardFocusGetterFrameLayout.requestFocus()
            binding.customEditTextViewConfirmEmail.editText.isEnabled = true
            binding.customEditTextViewNewEmail.editText.isEnabled = true
            binding.customEditTextViewCurrentPassword.editText.isEnabled = true
            // Taps do nothing until all three fields hold text. Loading starts first; if the two
            // emails differ, isValid shows the mismatch and loading stops again without a request.
            if (enableButton) {
                binding.loadingButtonPerformAction.setLoading(true)
                if (isValid()) {
                    changeEmail()
                } else {
                    binding.loadingButtonPerformAction.setLoading(false)
                }
            }
        }

        val newEmailWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // An edit to either email field clears the errors on both, since a mismatch or
                // server error concerns the pair; the flags make each clear run only once.
                override fun afterTextChanged(s: Editable?) {
                    if (confirmEmailShowingError) {
                        binding.customEditTextViewConfirmEmail.showErrorMessage(false, "")
                        confirmEmailShowingError = false
                    }
                    if (newEmailShowingError) {
                        binding.customEditTextViewNewEmail.showErrorMessage(false, "")
                        newEmailShowingError = false
                    }

                    binding.customEditTextViewNewEmail.changeTextColor(CoreR.color.content_primary)
                    binding.customEditTextViewConfirmEmail.changeTextColor(CoreR.color.content_primary)

                    // The delete-input icon shows only while this field has at least one
                    // character.
                    if (binding.customEditTextViewNewEmail.getTextFromField().length > 0) {
                        binding.customEditTextViewNewEmail.changeDeleteInputVisibility(true)
                    } else {
                        binding.customEditTextViewNewEmail.changeDeleteInputVisibility(false)
                    }

                    checkButtonAppearance()
                }
            }
        val confirmEmailWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Mirrors the new-email watcher, except that the delete icon it updates belongs to
                // the confirmation field.
                override fun afterTextChanged(s: Editable?) {
                    if (confirmEmailShowingError) {
                        binding.customEditTextViewConfirmEmail.showErrorMessage(false, "")
                        confirmEmailShowingError = false
                    }
                    if (newEmailShowingError) {
                        binding.customEditTextViewNewEmail.showErrorMessage(false, "")
                        newEmailShowingError = false
                    }

                    binding.customEditTextViewNewEmail.changeTextColor(CoreR.color.content_primary)
                    binding.customEditTextViewConfirmEmail.changeTextColor(CoreR.color.content_primary)

                    if (binding.customEditTextViewConfirmEmail.getTextFromField().length > 0) {
                        binding.customEditTextViewConfirmEmail.changeDeleteInputVisibility(true)
                    } else {
                        binding.customEditTextViewConfirmEmail.changeDeleteInputVisibility(false)
                    }

                    checkButtonAppearance()
                }
            }

        // Strips whitespace from typed or pasted input, keeping spans where possible
        val filter =
            InputFilter { source, start, end, dest, dstart, dend ->
                val sb = StringBuilder(end - start)
                var result: CharSequence = sb
                var keepOriginal = true

                for (element in source.subSequence(start, end).toString().toCharArray()) {
                    if (Character.isWhitespace(element)) {
                        keepOriginal = false
                    } else {
                        sb.append(element)
                    }
                }
                if (keepOriginal) {
                    null
                } else {
                    // Styled input gets its spans copied onto the filtered text; if copying
                    // throws, the plain filtered text is inserted instead.
                    if (source is Spanned) {
                        try {
                            val sp = SpannableString(result)
                            TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                            result = sp
                        } catch (ignored: Exception) {
                        }
                    }
                    result
                }
            }

        // Each tap on the action icon switches the password field between two input types and
        // swaps the visibility icon to match.
        binding.customEditTextViewCurrentPassword.setActionListener {
            if (currentPasswordActive) {
                currentPasswordActive = false
                binding.customEditTextViewCurrentPassword.changeInputType(2)
                binding.customEditTextViewCurrentPassword.changeActionIcon(CoreR.drawable.ic_new_visibility)
            } else {
                currentPasswordActive = true
                binding.customEditTextViewCurrentPassword.changeInputType(1)
                binding.customEditTextViewCurrentPassword.changeActionIcon(
                    CoreR.drawable.ic_new_visibility_off
                )
            }
        }
        val currentPasswordWatcher: TextWatcher =
            object : TextWatcher {
                // The error is cleared before the edit is applied, so a password error lasts only
                // until the user starts changing the password.
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    if (isCurrentPasswordShowingError) {
                        binding.customEditTextViewCurrentPassword.showErrorMessage(false, "")
                        isCurrentPasswordShowingError = false
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.customEditTextViewCurrentPassword.changeTextColor(CoreR.color.content_primary)

                    // The action icon is visible only while the field has text; it starts hidden
                    // until the first edit.
                    if (binding.customEditTextViewCurrentPassword.getTextFromField()!!.length > 0) {
                        binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(true)
                    } else {
                        binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(
                            false
                        )
                    }

                    checkButtonAppearance()
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        binding.customEditTextViewCurrentPassword.setuptextChangeListener(currentPasswordWatcher)
        binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(false)

        // Both email fields share one filter; assigning the array replaces any filters the edit
        // texts already had.
        binding.customEditTextViewConfirmEmail.editText.filters = arrayOf(filter)
        binding.customEditTextViewNewEmail.editText.filters = arrayOf(filter)

        binding.customEditTextViewConfirmEmail.setuptextChangeListener(confirmEmailWatcher)
        binding.customEditTextViewNewEmail.setuptextChangeListener(newEmailWatcher)
        // Sets the button colour and enableButton from the fields' current content before any edit
        // happens.
        checkButtonAppearance()

        binding.customEditTextViewNewEmail.changeBackgroundColor(CoreR.color.edit_text_background)
        binding.customEditTextViewConfirmEmail.changeBackgroundColor(CoreR.color.edit_text_background)
    }

    /**
     * Reads all four values at call time, with the current email taken from
     * UserDataHolder.selfUser and null if that is unset. The request runs on the io scheduler and
     * its callbacks on the main thread, since they update views.
     */
    private fun changeEmail() {
        binding.customEditTextViewConfirmEmail.editText.isEnabled = false
        binding.customEditTextViewNewEmail.editText.isEnabled = false
        binding.customEditTextViewCurrentPassword.editText.isEnabled = false
        binding.keyboardFocusGetterFrameLayout.requestFocus()
        binding.customEditTextViewConfirmEmail.editText.isEnabled = true
        binding.customEditTextViewNewEmail.editText.isEnabled = true
        binding.customEditTextViewCurrentPassword.editText.isEnabled = true

        val newEmail = binding.customEditTextViewNewEmail.getTextFromField()
        val newEmailConfirm = binding.customEditTextViewConfirmEmail.getTextFromField()
        val currentEmail = UserDataHolder.selfUser?.email
        val currentPassword = binding.customEditTextViewCurrentPassword.getTextFromField()

        ApiClientOAuth.getInstance().changeEmailAddress(newEmail, newEmailConfirm, currentEmail, currentPassword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    changeEmailDisposable = d
                }
                // newEmail was captured before the fields are emptied, so the success text still
                // names the address just submitted. The flags are reset because the shown errors
                // were just hidden.
                override fun onNext(t: Any) {
                    binding.customEditTextViewNewEmail.showErrorMessage(false, "")
                    binding.customEditTextViewConfirmEmail.showErrorMessage(false, "")

                    binding.customEditTextViewNewEmail.changeTextColor(CoreR.color.content_primary)
                    binding.customEditTextViewConfirmEmail.changeTextColor(CoreR.color.content_primary)

                    binding.customEditTextViewNewEmail.showSuccessMessage(true, "")
                    binding.customEditTextViewConfirmEmail.showSuccessMessage(true, "")

                    binding.customEditTextViewCurrentPassword.showSuccessMessage(
                        true, getString(R.string.change_email_success_info, "$newEmail")
                    )

                    binding.customEditTextViewNewEmail.setTextInputField("")
                    binding.customEditTextViewConfirmEmail.setTextInputField("")
                    binding.customEditTextViewCurrentPassword.setTextInputField("")

                    confirmEmailShowingError = false
                    newEmailShowingError = false

                    binding.loadingButtonPerformAction.setLoading(false)
                }

                // Only HttpException bodies are parsed into ApiResponseError and routed to a
                // field; any other failure just ends the loading state with no message.
                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        val errorMessage: String = e.response()?.errorBody()?.string()!!
                        handleErrorResponse(ApiResponseError(errorMessage))
                    }
                    binding.loadingButtonPerformAction.setLoading(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Maps the server error's subcode to one field's error message and sets that field's flag, so
     * its watcher clears the message on the next edit. Unlisted subcodes show nothing.
     */
    private fun handleErrorResponse(e: ApiResponseError) {
        when (e.subcode) {
            422005 -> {
                binding.customEditTextViewCurrentPassword.showErrorMessage(true, "password error!")
                isCurrentPasswordShowingError = true
            }
            422002 -> {
                binding.customEditTextViewNewEmail.showErrorMessage(true, "email already registered!")
                newEmailShowingError = true
            }
            422001 -> {
                binding.customEditTextViewNewEmail.showErrorMessage(true, "domain error!")
                newEmailShowingError = true
            }
            422006 -> {
                binding.customEditTextViewNewEmail.showErrorMessage(true, "invalid email!")
                newEmailShowingError = true
            }
            // For this subcode the server names the field in e.field, and its translated message
            // is shown there. An empty or unlisted field name shows nothing; for example, field
            // "new_email_confirmation" puts the message under the confirmation field.
            422000 -> {
                if (e.field.length > 0) {
                    when (e.field) {
                        "password" -> {
                            binding.customEditTextViewCurrentPassword.showErrorMessage(
                                true, e.translatedErrorMessage
                            )
                            isCurrentPasswordShowingError = true
                        }
                        "new_email" -> {
                            binding.customEditTextViewNewEmail.showErrorMessage(
                                true, e.translatedErrorMessage
                            )
                            newEmailShowingError = true
                        }
                        "new_email_confirmation" -> {
                            binding.customEditTextViewConfirmEmail.showErrorMessage(
                                true, e.translatedErrorMessage
                            )
                            confirmEmailShowingError = true
                        }
                    }
                }
            }
        }
    }

    private fun isValid(): Boolean {
            val email = binding.customEditTextViewNewEmail.getTextFromField()
            if (email != binding.customEditTextViewConfirmEmail.getTextFromField()) {
                binding.customEditTextViewConfirmEmail.showErrorMessage(true, "not the same as new email!")
                confirmEmailShowingError = true
                return false
            }
        return true
    }

    /**
     * Called by every watcher and once in setupView. The button turns blue_600 and enableButton
     * becomes true only when all three fields are non-empty; otherwise the button turns
     * content_tertiary and enableButton becomes false, so a single empty field blocks submission.
     */
    fun checkButtonAppearance() {
        if (binding.customEditTextViewNewEmail.getTextFromField().length > 0 &&
            binding.customEditTextViewConfirmEmail.getTextFromField().length > 0 &&
            binding.customEditTextViewCurrentPassword.getTextFromField().length > 0
        ) {
            binding.loadingButtonPerformAction.setButtonBackgroundColor(CoreR.color.blue_600)
            enableButton = true
        } else {
            binding.loadingButtonPerformAction.setButtonBackgroundColor(CoreR.color.content_tertiary)
            enableButton = false
        }
    }
}
