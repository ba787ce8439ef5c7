/*
 * Presents the login choices (Facebook, email, Google and Apple) and starts a sign-in flow when
 * one of their buttons is tapped. onCreateView inflates the binding and reads the SHOW_ALL_OPTIONS
 * argument, and only then calls initializeButtons to wire up every button. Facebook login goes
 * through a hidden SDK login button: the visible button registers a fresh CallbackManager on it
 * and then clicks it, and the result comes back through onActivityResult into that manager. The
 * email and Google buttons hand off to a LauncherActivityK host. The Apple button opens a
 * WebViewFragmentK whose callback passes the tokens to the host activity.
 */
package de.gallenor.veed.login_registration.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.Constants
import de.gallenor.veed.login_registration.databinding.FragmentLoginOptionsBinding
import de.gallenor.veed.module_provider.login_registration.LoginOptionsFragmentProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.storage.SecureStorageUtil
import de.gallenor.veed.ui.activity.LauncherActivityK
import de.gallenor.veed.ui.activity.base.BaseLoginRegisterActivityK
import de.gallenor.veed.ui.fragment.WebViewFragmentK

class LoginOptionsFragment : LoginOptionsFragmentProvider() {
    /**
     * Stays null until onCreateView inflates it. Every access uses safe calls, so nothing is set
     * up while it is null.
     */
    private var binding:FragmentLoginOptionsBinding? = null
    /**
     * Created anew on each Facebook tap and null before the first one, so until then
     * onActivityResult forwards results nowhere.
     */
    private var facebookCallbackManager: CallbackManager? = null
    private var showAllOptions:Boolean = false
    private lateinit var mGoogleSignInClient: GoogleSignInClient


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentLoginOptionsBinding.inflate(layoutInflater)
        // Falls back to false when there are no arguments or the key is absent, and false hides
        // the Facebook button below.
        showAllOptions = arguments?.getBoolean("SHOW_ALL_OPTIONS") ?: false

        // Must come after the inflate and the flag read, because it uses both.
        initializeButtons()
        AppController.getInstance().logAdjustEvent("q6hsew")
        // Resets the shared AppDataHolder values each time this view is created.
        AppDataHolder.getInstance().resetValues()

        return binding?.root
    }

    private fun initializeButtons(){
        // The hidden SDK button carries the email permission request; the visible button only
        // triggers it.
        binding?.buttonFacebookLoginHidden?.setPermissions("email")
        val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)

        binding?.buttonFacebookLogin?.setTextFont(font)
        binding?.buttonFacebookLogin?.setOnClickListener {
            // Registers the callback before the hidden button starts login, so the result has a
            // handler waiting for it.
            createFacebookCallbackManager()
            // Ends any current Facebook session so that the hidden button's click starts a new
            // login.
            LoginManager.getInstance().logOut()

            binding?.buttonFacebookLogin?.setLoading(true)
            binding?.buttonFacebookLoginHidden?.callOnClick()

            // Clears the spinner after 250 ms whatever the login outcome, so it only marks the
            // tap.
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.buttonFacebookLogin?.setLoading(false)
            }, 250)
        }

        if (!showAllOptions) {
            binding?.buttonFacebookLogin?.visibility = View.GONE
        }


        binding?.buttonEmailLogin?.setTextFont(font)
        binding?.buttonEmailLogin?.setOnClickListener {
            // Uses the same 250 ms loading pulse as the Facebook button.
            binding?.buttonEmailLogin?.setLoading(true)
            startCheckEmailFragment()
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.buttonEmailLogin?.setLoading(false)
            }, 250)
        }

        // Requests the account's email and ID. The client is also stored in AppDataHolder so that
        // code outside this fragment can reach the same instance.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
        AppDataHolder.getInstance().googleSignInClient = mGoogleSignInClient

        binding?.buttonGoogleLogin?.setOnClickListener {
            binding?.buttonGoogleLogin?.setLoading(true)
            val mainActivity = activity
            // Only a LauncherActivityK host can start Google sign-in. Under any other host, the
            // tap just shows the loading pulse.
            if (mainActivity is LauncherActivityK) {
                mainActivity.signInGoogle(mGoogleSignInClient)
            }
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.buttonGoogleLogin?.setLoading(false)
            }, 250)
        }

        binding?.buttonAppleLogin?.setOnClickListener {
            // Builds the Apple authorization request with the code and id_token response types,
            // the name and email scope and the form_post response mode, using the service ID and
            // redirect URL from Constants. It is then shown as a WebViewFragmentK dialog.
            val fragment = WebViewFragmentK.createInstance(Uri.parse("https://appleid.apple.com/auth/authorize")
                .buildUpon()
                .appendQueryParameter("response_type", "code id_token")
                .appendQueryParameter("v", "1.1.6")
                .appendQueryParameter("client_id", Constants.getAppleServiceId())
                .appendQueryParameter("redirect_uri", Constants.getAppleRedirectUrl())
                .appendQueryParameter("state", "state")
                .appendQueryParameter("scope", "name email")
                .appendQueryParameter("response_mode", "form_post")
                .build()
                .toString(), true, object : WebViewFragmentK.CallBack {
                override fun success(access_token: String?, id_token: String?) {
                    (activity as WelcomeActivityProvider).handleAppleSignInResult(access_token, id_token)
                }
            })
            fragment.show(childFragmentManager, fragment.tag)
        }
    }

    private fun startCheckEmailFragment(){
        val mainActivity = activity
        if (mainActivity is LauncherActivityK) {
            mainActivity.setViewState(
                WelcomeActivityProvider.LoginFragmentType.CHECK_EMAIL,
                false
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data) //Necessary for Facebook login to work properly
    }

    /**
     * Each call replaces the manager and registers a new callback on the hidden button. It also
     * sets a flag in AppDataHolderK saying a Facebook login is running. onSuccess and onError
     * clear that flag, but onCancel leaves it set.
     */
    private fun createFacebookCallbackManager(){
        facebookCallbackManager = CallbackManager.Factory.create()
        AppDataHolderK.faceBookLoginStarted = true
        binding?.buttonFacebookLoginHidden?.registerCallback(facebookCallbackManager!!, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                AppDataHolderK.faceBookLoginStarted = false
                val accessToken = loginResult.accessToken.token
                // Saves the token as Facebook credentials and marks the user as signed in on the
                // device before the host checks it.
                SecureStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(requireContext(),
                    Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN, arrayOf<String>(accessToken))

                val mainActivity = activity
                // With a LauncherActivityK host, shows a waiting dialog and then asks the host to
                // check the OAuth token.
                if (mainActivity is LauncherActivityK) {
                    mainActivity.showWaitingDialog(Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN)
                }
                if(activity is LauncherActivityK){
                    (activity as BaseLoginRegisterActivityK).checkOAuthToken(requireActivity(), true)
                }
            }

            override fun onCancel() {
            }

            // Shows an error dialog whose OK button only closes it.
            override fun onError(exception: FacebookException) {
                AppDataHolderK.faceBookLoginStarted = false
                val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.AppThemeDialog)
                dialogBuilder.setTitle(R.string.default_error_title)
                    .setMessage(R.string.fb_login_error_message)
                    .setPositiveButton(R.string.ok) { dialog, which -> dialog.cancel() }
                    .show()
            }
        })
    }
}
