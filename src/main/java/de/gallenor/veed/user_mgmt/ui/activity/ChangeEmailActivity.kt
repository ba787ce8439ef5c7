/*
 * Lets a signed-in user change their email address: it shows the cached current email and enables
 * the submit button only while the new email, confirmation and current password fields all hold
 * text. A tap checks that both email entries match, then sends them with the current email and
 * password through ApiClientOAuth on the io scheduler and handles the answer on the main thread.
 * On success the fields are cleared and a confirmation appears under the password field; HTTP
 * errors are mapped by subcode onto messages on single fields. The three *ShowingError flags
 * record which fields show an error, so the text watchers hide it once on the next edit.
 */
package de.gallenor.veed.user_mgmt.ui.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.databinding.ActivityChangeEmailBinding
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import retrofit2.HttpException

/**
 * Activity for changing user Emails
 * Allows the user to enter the new email adress
 */
class ChangeEmailActivity : ExtendedAppCompatActivity() {

    /**
     * Written only by checkButtonAppearance; while false the click listener ignores taps, so the
     * button looks and acts disabled until all three fields have text.
     */
    private var enableButton = false
    /**
     * True while the password field is in TYPE_CLASS_TEXT with the visibility-off icon; the action
     * listener flips it on each tap.
     */
    private var currentPasswordActive = true
    /**
     * Set by handleErrorResponse and isValid when an error is shown, and read by the watchers so
     * each error is hidden once and the flag reset.
     */
    private var isCurrentPasswordShowingError = false
    private var newEmailShowingError = false
    private var confirmEmailShowingError = false
    private lateinit var binding: ActivityChangeEmailBinding
    /**
     * Kept so onDestroy can dispose of a request still in flight, which stops its callbacks from
     * touching the views after the activity is gone.
     */
    private var changeEmailDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view is built only after the self user is loaded. On error, nothing is set up and
        // the button never gets a click listener; the fetch in onResume, which always follows,
        // shows the error dialog.
        UserDataHolder.getSelfUser(true, object: SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                setupView()
            }
            override fun onError(e: Throwable) {}
        })
    }

    /**
     * Fetches the self user on every resume and runs setupView again on success, so on first start
     * setupView can run twice, once from each fetch.
     */
    override fun onResume() {
        super.onResume()
        UserDataHolder.getSelfUser(true, object: SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                setupView()
            }
            override fun onError(e: Throwable) {
                // The generic error dialog is skipped while a maintenance dialog is showing, so
                // the two are not stacked.
                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                    Ui_Utils.createDefaultErrorDialog(this@ChangeEmailActivity)?.show()
                }
            }
        })
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun onFileReceived(file: File?) {}

    override fun onDestroy() {
        // Disposed before super.onDestroy so no callback reaches the binding once teardown begins.
        changeEmailDisposable?.dispose()
        super.onDestroy()
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun subscribeUser() {}

    /**
     * Reads the current email from the cached self user, so it must run after getSelfUser has
     * succeeded; it also installs the click listener, watchers and filters.
     */
    fun setupView(){
        binding.topBarView.setSimpleHeader(getString(de.gallenor.veed.user_mgmt.R.string.notification_change_email_title), false, false, false, false, false, false, false)
        // A null user or email leaves the text empty, since TextView shows null as empty text.
        binding.currentEmail.text = UserDataHolder.getSelfUser()?.email
        binding.currentEmail.typeface = ResourcesCompat.getFont(this, R.font.work_sans_extra_bold)
        // Applies bold style on top of the extra-bold font set just above, deriving the final
        // typeface from it.
        binding.currentEmail.setTypeface(binding.currentEmail.typeface, Typeface.BOLD)
        // Loading starts before validation so the tap gets feedback at once; on a mismatch it is
        // turned off here, otherwise it stays on until changeEmail's onNext or onError resets it.
        binding.loadingButtonPerformAction.setOnClickListener(View.OnClickListener {
            if (enableButton){
                binding.loadingButtonPerformAction.setLoading(true)
                if (isValid()){
                    changeEmail()
                }else{
                    binding.loadingButtonPerformAction.setLoading(false)
                }
            }
        })

        // Any edit to the new email hides errors on both email fields, because a mismatch error
        // shown on the confirm field can be caused by either entry.
        val newEmailWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if(confirmEmailShowingError) {
                    binding.customEditTextViewConfirmEmail.showErrorMessage(false,"")
                    confirmEmailShowingError = false
                }
                if(newEmailShowingError) {
                    binding.customEditTextViewNewEmail.showErrorMessage(false,"")
                    newEmailShowingError = false
                }

                binding.customEditTextViewNewEmail.changeTextColor(R.color.black_700)
                binding.customEditTextViewConfirmEmail.changeTextColor(R.color.black_700)


                // The delete-input icon is shown only while the field holds text, so an empty
                // field has nothing to clear.
                if(binding.customEditTextViewNewEmail.textFromField.isNotEmpty()){
                    binding.customEditTextViewNewEmail.changeDeleteInputVisibility(true)
                }else{
                    binding.customEditTextViewNewEmail.changeDeleteInputVisibility(false)
                }

                // Recomputed after each edit so the button state follows the current contents of
                // all three fields.
                checkButtonAppearance()
            }
        }

        // Same as newEmailWatcher, except that the delete-input icon follows the confirm field's
        // own text.
        val confirmEmailWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if(confirmEmailShowingError) {
                    binding.customEditTextViewConfirmEmail.showErrorMessage(false,"")
                    confirmEmailShowingError = false
                }
                if(newEmailShowingError) {
                    binding.customEditTextViewNewEmail.showErrorMessage(false,"")
                    newEmailShowingError = false
                }

                binding.customEditTextViewNewEmail.changeTextColor(R.color.black_700)
                binding.customEditTextViewConfirmEmail.changeTextColor(R.color.black_700)

                if(binding.customEditTextViewConfirmEmail.textFromField.isNotEmpty()){
                    binding.customEditTextViewConfirmEmail.changeDeleteInputVisibility(true)
                }else{
                    binding.customEditTextViewConfirmEmail.changeDeleteInputVisibility(false)
                }

                checkButtonAppearance()
            }
        }

        // strips whitespace from the entered text
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val builder = StringBuilder(end - start)
            var doNotKeep = false
            // Only the range start until end of the source is scanned; each whitespace character
            // is left out and marks the input as changed.
            for (c in source.subSequence(start, end).toString().toCharArray()) {
                if(!Character.isWhitespace(c)){
                    builder.append(c)
                }else{
                    doNotKeep = true
                }
            }

            // flag if the string should be kept
            var keepOriginal = true
            if (doNotKeep) {
                keepOriginal = false
            }
            if (keepOriginal) {
                null
            } else {
                // Styled input is rebuilt as a SpannableString with the source's spans copied
                // over, so formatting carried by the input survives the stripping. Spans are
                // copied at their source offsets onto the shorter text; if copying throws, the
                // plain stripped text is returned without spans.
                if (source is Spanned) {
                    try {
                        val sp = SpannableString(builder)
                        TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                        sp
                    } catch (e: Exception) {
                        builder
                    }
                } else {
                    builder
                }
            }
        }

        // Each tap flips currentPasswordActive and swaps the input type and the eye icon together,
        // so the icon always matches the current mode.
        binding.customEditTextViewCurrentPassword.setActionListener {
            if(currentPasswordActive){
                currentPasswordActive = false
                binding.customEditTextViewCurrentPassword.changeInputType(InputType.TYPE_CLASS_NUMBER)
                binding.customEditTextViewCurrentPassword.changeActionIcon(R.drawable.ic_visibility)
            }else{
                currentPasswordActive = true
                binding.customEditTextViewCurrentPassword.changeInputType(InputType.TYPE_CLASS_TEXT)
                binding.customEditTextViewCurrentPassword.changeActionIcon(R.drawable.ic_visibility_off)
            }
        }
        // Unlike the email watchers, this one hides the error in beforeTextChanged, before the
        // edit lands, and updates the icon and button in onTextChanged.
        val currentPasswordWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if(isCurrentPasswordShowingError) {
                    binding.customEditTextViewCurrentPassword.showErrorMessage(false,"")
                    isCurrentPasswordShowingError = false
                }
            }
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                binding.customEditTextViewCurrentPassword.changeTextColor(R.color.black_700)
                // The visibility toggle icon is only shown while there is a password to reveal.
                if(binding.customEditTextViewCurrentPassword.textFromField.isNotEmpty()){
                    binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(true)
                }else{
                    binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(false)
                }
                checkButtonAppearance()
            }
            override fun afterTextChanged(editable: Editable?) {}
        }

        binding.customEditTextViewCurrentPassword.setuptextChangeListener(currentPasswordWatcher)
        // Hidden at start because the field begins empty and no text event has fired yet.
        binding.customEditTextViewCurrentPassword.toggleActionIconVisibility(false)
        // The filter keeps no state between calls, so one instance serves both email fields.
        binding.customEditTextViewConfirmEmail.editText.filters = arrayOf(filter)
        binding.customEditTextViewNewEmail.editText.filters = arrayOf(filter)
        binding.customEditTextViewConfirmEmail.setuptextChangeListener(confirmEmailWatcher)
        binding.customEditTextViewNewEmail.setuptextChangeListener(newEmailWatcher)
        // Sets the starting button state, since no watcher has fired yet on fresh fields.
        checkButtonAppearance()
        binding.customEditTextViewNewEmail.changeBackgroundColor(R.color.surface)
        binding.customEditTextViewConfirmEmail.changeBackgroundColor(R.color.surface)
    }

    private fun changeEmail(){
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard so the result messages under the fields are visible.
        manager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        val newEmail = binding.customEditTextViewNewEmail.textFromField
        val confirmEmail = binding.customEditTextViewConfirmEmail.textFromField
        // Current email comes from the cached self user and is null if nothing is cached.
        val returnEmail = UserDataHolder.getSelfUser()?.email
        val passwordToEmailChangeSend = binding.customEditTextViewCurrentPassword.textFromField

        // The request runs on the io scheduler and delivers to the main thread, because every
        // callback changes views.
        ApiClientOAuth.getInstance().changeEmailAddress(newEmail, confirmEmail, returnEmail, passwordToEmailChangeSend)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    changeEmailDisposable = d
                }
                // Only HttpException bodies are parsed and routed to handleErrorResponse; any
                // other failure just stops the loading state and shows no message.
                override fun onError(e: Throwable) {
                    if (e is HttpException){
                        handleErrorResponse(ApiResponseError(e.response()?.errorBody()?.string()!!))
                    }
                    // Reached on every error, so the button never stays in loading after a
                    // failure.
                    binding.loadingButtonPerformAction.setLoading(false)
                }

                override fun onNext(t: Any) {
                    // Errors are hidden directly here rather than through the watchers, which is
                    // why the two email flags are reset below.
                    binding.customEditTextViewNewEmail.showErrorMessage(false,"")
                    binding.customEditTextViewConfirmEmail.showErrorMessage(false,"")
                    binding.customEditTextViewNewEmail.changeTextColor(R.color.black_700)
                    binding.customEditTextViewConfirmEmail.changeTextColor(R.color.black_700)

                    binding.customEditTextViewNewEmail.showSuccessMessage(true,"")
                    binding.customEditTextViewConfirmEmail.showSuccessMessage(true,"")
                    // newEmail was read before the fields are cleared below, so the success
                    // message still names the address just sent.
                    binding.customEditTextViewCurrentPassword.showSuccessMessage(true,getString(de.gallenor.veed.user_mgmt.R.string.change_email_success_info,"" + newEmail))
                    binding.customEditTextViewNewEmail.setTextInputField("")
                    binding.customEditTextViewConfirmEmail.setTextInputField("")
                    binding.customEditTextViewCurrentPassword.setTextInputField("")

                    confirmEmailShowingError = false
                    newEmailShowingError = false
                    binding.loadingButtonPerformAction.setLoading(false)
                }

                // Nothing to do; the loading state is already reset in onNext or onError.
                override fun onComplete() {

                }

            })
    }

    /**
     * Picks the target field and message from the subcode; a subcode not listed here shows
     * nothing, and the button's loading state is reset by the caller.
     */
    private fun handleErrorResponse(apiResponse: ApiResponseError){
        when(apiResponse.subcode){
            // For this subcode the server names the field, and its translated message is shown
            // there; an empty or unlisted field name shows nothing.
            422000 -> if (apiResponse.field.isNotEmpty()) when {
                apiResponse.field == "new_email" -> {
                    binding.customEditTextViewNewEmail.showErrorMessage(true,apiResponse.translatedErrorMessage)
                    newEmailShowingError = true
                }
                apiResponse.field == "new_email_confirmation" -> {
                    binding.customEditTextViewConfirmEmail.showErrorMessage(true,apiResponse.translatedErrorMessage)
                    confirmEmailShowingError = true
                }
                apiResponse.field == "password" -> {
                    binding.customEditTextViewCurrentPassword.showErrorMessage(true,apiResponse.translatedErrorMessage)
                    isCurrentPasswordShowingError = true
                }
            }
            // These subcodes carry fixed English messages instead of the server text, and each
            // also sets the matching flag so the next edit hides it.
            422006 ->{
                binding.customEditTextViewNewEmail.showErrorMessage(true,"invalid email!")
                newEmailShowingError = true
            }
            422001 ->{
                binding.customEditTextViewNewEmail.showErrorMessage(true,"domain error!")
                newEmailShowingError = true
            }
            422002 ->{
                binding.customEditTextViewNewEmail.showErrorMessage(true,"email already registered!")
                newEmailShowingError = true
            }
            422005 ->{
                binding.customEditTextViewCurrentPassword.showErrorMessage(true,"password error!")
                isCurrentPasswordShowingError = true
            }
        }
    }

    /**
     * Checks whether the new Email equals the "confirm email address" field
     * @return true => both fields the same
     */
    private fun isValid(): Boolean {
        if(binding.customEditTextViewNewEmail.textFromField != binding.customEditTextViewConfirmEmail.textFromField){
            binding.customEditTextViewConfirmEmail.showErrorMessage(true,"not the same as new email!")
            confirmEmailShowingError = true
            return false
        }else{
            return true
        }

    }

    /**
     * Checks if all fields contain text
     */
    fun checkButtonAppearance() {
        // All three must be non-empty; example: both emails filled but an empty password falls
        // through to the grey colour and enableButton false.
        if (binding.customEditTextViewNewEmail.textFromField.isNotEmpty()){
            if (binding.customEditTextViewConfirmEmail.textFromField.isNotEmpty()){
                if (binding.customEditTextViewCurrentPassword.textFromField.isNotEmpty()){
                    binding.loadingButtonPerformAction.setButtonBackgroundColor(R.color.primary)
                    enableButton = true
                    return
                }
            }
        }
        binding.loadingButtonPerformAction.setButtonBackgroundColor(R.color.black_500)
        enableButton = false
    }
}
