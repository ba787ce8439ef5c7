/*
 * Runs the sign-up page where a new user picks a nickname and a profile picture. onCreateView
 * fills the form from the cached self user and wires the button, which validates the trimmed name
 * and sends it to the server, moving to the next step on success or showing the server's nickname
 * error on failure. Picture changes arrive as EventBus messages, which start an upload or a
 * delete. uploadInProgress is shared by those requests and the button, so a name cannot be
 * submitted while a picture request is running.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.name_profile

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import androidx.core.content.res.ResourcesCompat

import com.facebook.drawee.backends.pipeline.Fresco

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.FragmentNewSelectNameProfileBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.Image
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.fragment.login_registration_new.BasePagerFragment
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.HttpException

/**
 * Subclasses provide the picture file to upload through getProfilePicture and also implement
 * isEditProfile.
 */
abstract class BaseSelectNameProfileFragment : BasePagerFragment() {

    /**
     * Stays null until onCreateView, and every access uses safe calls, so callbacks that arrive
     * without a view do nothing.
     */
    var binding : FragmentNewSelectNameProfileBinding? = null

    /**
     * Set true when a picture upload or delete starts and reset by every outcome; while it is
     * true, taps on the loading button are ignored.
     */
    var uploadInProgress = false
    /**
     * Makes the nickname tracking event fire at most once per fragment instance, even if the name
     * is saved again after the user comes back to this page.
     */
    var nicknameTracked = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the binding is kept because the network callbacks below
        // update these views later.
        binding = FragmentNewSelectNameProfileBinding.inflate(layoutInflater)
        if (context is SignUpActivityProvider) {
            (activity as SignUpActivityProvider?)?.trackRegistrationStep("register_new_user")
        }
        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        // Marks the shared app state as a registration rather than a login before the form is
        // filled.
        AppDataHolder.getInstance().setIsLogin(false)
        // A non-blank cached picture URL swaps the placeholder for the image view; a null or blank
        // one leaves the placeholder showing.
        if (UserDataHolder.getSelfUser()?.profilePicture != null && !UserDataHolder.getSelfUser()?.profilePicture.isNullOrBlank()) {
            binding?.placeholderImageView?.visibility = View.GONE
            binding?.userProfilePictureDraweeView?.visibility = View.VISIBLE
            binding?.userProfilePictureDraweeView?.setImageURI(UserDataHolder.getSelfUser()?.profilePicture)
        }

        // A non-blank cached name fills the field in advance.
        if (UserDataHolder.getSelfUser()?.name != null && !UserDataHolder.getSelfUser()?.name.isNullOrBlank()) {
            binding?.userNameCustomEditText?.setText(UserDataHolder.getSelfUser()?.name)
        }

        binding?.root?.disableBottomFadingEdge = true

        setClickListener()
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so picture events are handled for
        // the whole fragment lifetime, including while the view is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setClickListener() {
        // The activity does the image picking; the chosen or removed picture comes back through
        // onMessageEvent.
        binding?.userProfilePictureLinearLayout?.setOnClickListener {
            (requireActivity() as SignUpActivityProvider).addImage()
        }

        binding?.loadingButton?.setOnClickListener {
            // Taps during a picture upload or delete do nothing.
            if(!uploadInProgress) {
                // A missing field or text becomes an empty string, so the length check below
                // rejects it.
                val username = binding?.userNameCustomEditText?.getTextFromField()?.trim()?.toString() ?: ""
                // Counts characters after trimming, so "  ab " (length 2) shows the too-short
                // error.
                if(username.trim().length < 3) {

                    binding?.userNameCustomEditText?.showErrorMessage(true, getString(R.string.error_message_too_short))
                    binding?.loadingButton?.setLoading(false)
                } else {
                    // The name goes into the registration user before it is validated, so a
                    // rejected name is still kept there.
                    AppDataHolder.getInstance().registrationUser.userName = username
                    binding?.loadingButton?.setLoading(true)
                    // Names that look like links, e-mail addresses or markup get the link error,
                    // and the button stops loading.
                    if(!validateUsername(AppDataHolder.getInstance().registrationUser.userName ?: "")) {
                        binding?.userNameCustomEditText?.showErrorMessage(true, getString(R.string.error_message_username_link))
                        binding?.loadingButton?.setLoading(false)
                    } else {
                        if(validateLength(AppDataHolder.getInstance().registrationUser.userName ?: "")) {
                            // Moves focus off the field before the request; the button keeps
                            // loading until saveUserName gets an answer.
                            hideKeyBoard()
                            saveUserName()
                        } else {
                            binding?.userNameCustomEditText?.showErrorMessage(true, getString(R.string.error_message_too_short))
                            binding?.loadingButton?.setLoading(false)
                        }
                    }
                }
            }
        }

        binding?.userNameCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke clears the previous error, and the delete icon is shown only
                // while the text has non-whitespace characters.
                binding?.userNameCustomEditText?.showErrorMessage(false, "")
                if (s.toString().trim().isNotEmpty()) {
                    binding?.userNameCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.userNameCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Nothing to do
            }

            override fun afterTextChanged(editable: Editable) {
                // Nothing to do
            }
        })
    }

    /**
     * Clears the loading state whenever the pager shows this page again, because a successful save
     * leaves the button loading when it moves on.
     */
    override fun onFragmentSelected() {
        binding?.loadingButton?.setLoading(false)
    }

    /**
     * Disabling the field clears its focus, focus then moves to the frame layout, and re-enabling
     * lets the user type again.
     */
    fun hideKeyBoard() {
        binding?.userNameCustomEditText?.getEditText()?.setEnabled(false)
        binding?.focusGetterFrameLayout?.requestFocus()
        binding?.userNameCustomEditText?.getEditText()?.setEnabled(true)
    }

    /**
     * delete profile picture
     */
    private fun deleteProfilePicture() {
        // The flag blocks name submission until the delete request finishes in any of its
        // outcomes.
        uploadInProgress = true
        binding?.loadingProgress?.visibility = View.VISIBLE
        ApiClientOAuth.getInstance().deleteProfilePicture()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(@NonNull d: Disposable) {

                }

                override fun onNext(@NonNull generalApiResponse: GeneralApiResponse) {
                    uploadInProgress = false
                    // A response that reports failure only hides the progress indicator; the
                    // picture and stored path stay as they were.
                    if (generalApiResponse.isSuccess) {
                        binding?.userProfilePictureDraweeView?.visibility = View.INVISIBLE
                        binding?.placeholderImageView?.visibility = View.VISIBLE
                        (activity as? SignUpActivityProvider)?.setImageFile(null)
                        // The cleared path is written back through storeRegistrationUser so the
                        // stored registration data no longer points to the removed picture.
                        AppDataHolder.getInstance().registrationUser.profileImagePath = null
                        AppDataHolder.getInstance().storeRegistrationUser(AppDataHolder.getInstance().registrationUser)
                        // Both Fresco caches are cleared so that a cached copy of the deleted
                        // picture is not shown again.
                        val imagePipeline = Fresco.getImagePipeline()
                        imagePipeline.clearMemoryCaches()
                        imagePipeline.clearDiskCaches()
                    }
                    binding?.loadingProgress?.visibility = View.GONE
                }

                override fun onError(@NonNull e: Throwable) {
                    uploadInProgress = false
                    binding?.loadingProgress?.visibility = View.GONE
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Returns false as soon as any check matches, so a name is accepted only if it passes all of
     * them.
     */
    private fun validateUsername(nameRaw: String) : Boolean {
        // reject links, e-mail addresses and markup
        val urlPattern = "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)" +
                "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*" +
                "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)"
        val patt: Pattern = Pattern.compile(urlPattern, Pattern.MULTILINE or Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
        val matcher: Matcher = patt.matcher(nameRaw)
        if(matcher.find())
            return false
        // Also rejects anything that URLUtil.isValidUrl recognises as a URL.
        if (URLUtil.isValidUrl(nameRaw))
            return false
        if (Ui_Utils.isEmailValid(nameRaw))
            return false
        // Both angle brackets must be present: "a<b>" is rejected, but "a<b" passes this check.
        if (nameRaw.contains("<") && nameRaw.contains(">"))
            return false
        if (nameRaw.contains("://"))
            return false
        return true
    }

    private fun validateLength(username: String) : Boolean {
        // True for three or more characters, so "abc" passes and "ab" fails.
        return username.length > 2
    }

    private fun saveUserName() {
        ApiClientOAuthK.saveNickname(AppDataHolder.getInstance().registrationUser.userName ?: "", true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: GeneralApiResponse) {
                    if (!nicknameTracked) {
                        AppController.getInstance().logAdjustEventWithUser("roy2za")
                        nicknameTracked = true
                    }

                    // The cached self user gets the new name before the activity moves to the next
                    // step.
                    UserDataHolder.getSelfUser()?.name = AppDataHolder.getInstance().registrationUser.userName ?: ""
                    (activity as? SignUpActivityProvider)?.nextStep()
                }

                override fun onError(e: Throwable) {
                    try {
                        // A non-HTTP error fails the cast and lands in the catch, which shows an
                        // empty error message.
                        var string = ((e as HttpException).response()?.errorBody()?.string()).toString()
                        // Reads the "nickname" field of the error body as text; the two substrings
                        // then cut two characters from each end, so a value of ["Name taken"]
                        // becomes Name taken.
                        var json = JSONObject(string).getString("nickname")
                        json = json.substring(2)
                        json = json.substring(0, json.length - 2)
                        binding?.userNameCustomEditText?.showErrorMessage(true, json)
                    } catch (exception: Exception) {
                        // A missing field, a body that is not JSON, or a value shorter than four
                        // characters also ends here.
                        binding?.userNameCustomEditText?.showErrorMessage(true, "")
                    }
                    // Runs after both branches, so the user can always try again after a failure.
                    binding?.loadingButton?.setLoading(false)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * saves the profile picture
     */
    private fun saveProfilePicture() {
        // With no file from the subclass, nothing is sent and the flag and progress indicator stay
        // unchanged.
        val file = getProfilePicture() ?: return

        binding?.loadingProgress?.visibility = View.VISIBLE
        uploadInProgress = true
        ApiClientOAuth.getInstance().uploadProfilePicture(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Image> {
                override fun onSubscribe(@NonNull d: Disposable) {

                }

                override fun onNext(@NonNull image: Image) {
                    // The flag and progress indicator stay set here; getUserAndUpdatePhoto resets
                    // them after the user data is fetched again.
                    getUserAndUpdatePhoto()
                }

                override fun onError(@NonNull e: Throwable) {
                    uploadInProgress = false
                    binding?.loadingProgress?.visibility = View.GONE
                }

                override fun onComplete() {

                }
            })
    }

    private fun getUserAndUpdatePhoto() {
        // get user to get the new profile image and show it
        UserDataHolder.getSelfUser(
            false,
            object : SingleObserver<User> {
                override fun onSubscribe(@NonNull d: Disposable) {

                }

                override fun onSuccess(@NonNull user: User) {
                    // The picture shown is read from UserDataHolder.getSelfUser(), not from the
                    // user passed to this callback.
                    if (UserDataHolder.getSelfUser()?.profilePicture != null) {
                        binding?.placeholderImageView?.visibility = View.GONE
                        binding?.userProfilePictureDraweeView?.visibility = View.VISIBLE
                        binding?.userProfilePictureDraweeView?.setImageURI(UserDataHolder.getSelfUser()!!.profilePicture)
                    } else {
                        binding?.userProfilePictureDraweeView?.visibility = View.GONE
                        binding?.placeholderImageView?.visibility = View.VISIBLE
                    }
                    // Reset on both success and error, which ends the upload started in
                    // saveProfilePicture.
                    uploadInProgress = false
                    binding?.loadingProgress?.visibility = View.GONE
                }

                override fun onError(@NonNull e: Throwable) {
                    uploadInProgress = false
                    binding?.loadingProgress?.visibility = View.GONE
                }
            })
    }

    // calls when operations on image for reselection or deletion
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg_event: MessageEvent) {
        // Delivered on the main thread, so both handlers can change views directly; messages other
        // than these two are ignored.
        val message = msg_event.message
        if (message == "UPDATE_IMAGE") {
            saveProfilePicture()
        } else if (message == "DELETE_IMAGE") {
            deleteProfilePicture()
        }
    }

    /**
     * Returns the picture file that saveProfilePicture uploads; null means there is nothing to
     * upload.
     */
    abstract fun getProfilePicture() : File?
    abstract fun isEditProfile() : Boolean
}
