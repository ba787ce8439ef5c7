/*
 * Implements the Google and Apple sign-in steps for the welcome screen and leaves its view hooks
 * empty for a subclass. For Google, signInGoogle launches the client's intent under RC_SIGN_IN,
 * onActivityResult picks up the reply, handleSignInResult extracts the account, and getToken
 * fetches an OAuth token on a worker thread. storeGoogleCredentials then saves that token through
 * SecureStorageUtil and calls checkOAuthToken. Apple tokens arrive already fetched and go straight
 * to storage. A failed sign-in, a failed token fetch or a missing Apple token ends in a Material
 * error dialog.
 */
package de.gallenor.veed.module_provider.login_registration

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.gallenor.veed.R
import de.gallenor.veed.core.Constants
import de.gallenor.veed.storage.SecureStorageUtil
import de.gallenor.veed.ui.activity.base.BaseLoginRegisterActivityK
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

open class WelcomeActivityProvider : BaseLoginRegisterActivityK() {
    /**
     * Names the screens passed to setViewState, which does nothing in this class, so none of them
     * maps to a view here.
     */
    enum class LoginFragmentType {
        PRE_REGISTRATION, LOGIN_OPTIONS, LOGIN_OPTIONS_ALL, CHECK_EMAIL, REGISTER_USER, REGISTER_USER_SOCIAL, LOGIN_USER, RESET_PASSWORD
    }

    /**
     * Request code shared by signInGoogle and onActivityResult; both read this property, so a
     * subclass that overrides it keeps the two in step.
     */
    open val RC_SIGN_IN = 99

    @SuppressLint("MissingPermission")
    open fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null network info counts as offline, so the method returns false instead of throwing
        // when there is no active network.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    open fun signInGoogle(mGoogleSignInClient: GoogleSignInClient) {
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // A cancelled picker ends silently, with no waiting or error dialog; any other result
            // code, including a failed one, is read from the intent.
            if(resultCode != RESULT_CANCELED) {
                showWaitingDialog(Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN)
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            }
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when the sign-in task failed, which lands in the catch
            // below and shows the Google error dialog.
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)!!
            getToken(account)
        } catch (e: ApiException) {
            runOnUiThread(Runnable {
                MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
                    .setTitle(R.string.default_error_title)
                    .setMessage(R.string.google_login_error_message)
                    .setPositiveButton(
                        android.R.string.ok
                    ) { dialog, which -> dialog.cancel() }
                    .show()
            })
        }
    }

    private fun getToken(acct: GoogleSignInAccount) {
        // A new single-thread executor per call keeps the blocking GoogleAuthUtil.getToken call
        // off the main thread; the token is requested for the profile and email scopes.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                val token: String = GoogleAuthUtil.getToken(
                    this, acct.account!!,
                    "oauth2:profile email"
                )
                storeGoogleCredentials(token)
            } catch (e: IOException) {
                // An I/O or auth failure is passed on as a null token, so storeGoogleCredentials
                // shows the error dialog.
                storeGoogleCredentials(null)
                e.printStackTrace()
            } catch (e: GoogleAuthException) {
                storeGoogleCredentials(null)
                e.printStackTrace()
            }
        }
        // shutdown lets the task already submitted run to completion, and the thread then ends, so
        // no executor is left behind after each sign-in.
        executor.shutdown()
    }

    /**
     * Runs on getToken's worker thread, which is why the error dialog is posted through
     * runOnUiThread: views can only be shown from the main thread.
     */
    private fun storeGoogleCredentials(token: String?) {
        if (token != null) {
            // The Google credential is a one-element array, whereas the Apple path stores two
            // tokens under its own credential type.
            val credentials: Array<String> = arrayOf(token)
            SecureStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(
                this, Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN,
                credentials
            )
            checkOAuthToken(this, true)
        } else {
            runOnUiThread(Runnable {
                MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
                    .setTitle(R.string.default_error_title)
                    .setMessage(R.string.google_login_error_message)
                    .setPositiveButton(
                        android.R.string.ok
                    ) { dialog, which -> dialog.cancel() }
                    .show()
            })
        }
    }

    /**
     * Both Apple tokens are required; they are stored as access token, then id token, before the
     * OAuth token is checked. A missing one shows the error dialog.
     */
    open fun handleAppleSignInResult(accessToken: String?, idToken: String?) {
        if (accessToken != null && idToken != null) {
            // The waiting dialog is shown here, before storing, because Apple results do not pass
            // through onActivityResult, where the Google path shows it.
            showWaitingDialog(Constants.UserCredentialsType.APPLE_ACCESSTOKEN)
            SecureStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(
                this, Constants.UserCredentialsType.APPLE_ACCESSTOKEN,
                arrayOf(accessToken, idToken)
            )
            checkOAuthToken(this, true)
        } else {
            runOnUiThread(Runnable {
                MaterialAlertDialogBuilder(this, R.style.AppThemeDialog)
                    .setTitle(R.string.default_error_title)
                    .setMessage(R.string.apple_login_error_message)
                    .setPositiveButton(
                        android.R.string.ok
                    ) { dialog, which -> dialog.cancel() }
                    .show()
            })
        }
    }

    /**
     * These base-class hooks are no-ops here, and findAnchorByActivity returns null for the
     * anchor.
     */
    override fun onFileReceived(file: File?) {
        //override
    }

    override fun subscribeUser() {
        //override
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        //override
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    open fun setViewState(
        loginFragmentType: LoginFragmentType,
        setBackPressed: Boolean,
        animateTransition: Boolean = true
    ) {
        //override
    }

    /**
     * Called with the credential type at the start of both sign-in paths; it is empty here, so no
     * dialog appears unless a subclass overrides it.
     */
    open fun showWaitingDialog(credentialType: Constants.UserCredentialsType,
                               preventBackButton: Boolean = false) {
        //override
    }

    open fun handleResetPassword(email: String, newPass: String,
                                 preventBackButton: Boolean) {
        //override
    }

    companion object {
        const val IS_FROM_BACK_ACTION = "IS_FROM_BACK_ACTION"
    }
}
