/*
 * Runs the sign-in sequence shared by the login and registration screens. checkOAuthToken either
 * validates a stored token or requests a new one from stored credentials, then
 * checkUserDataChooseNextStep loads the user. On success the device is checked against a ban list
 * when Adjust is enabled, and continueWithLogin routes to the feed, the in-place registration
 * form, the launcher or the resumed sign-up. Failures sign the user out and either restart the
 * launcher or, when the caller is the launcher itself, only clear its loading placeholder. The
 * waitingDialog field is shared across these asynchronous steps, and most terminal branches
 * dismiss it before navigating or stopping.
 */
package de.gallenor.veed.ui.activity.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle

import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.LifecycleHandler
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.BanDeviceResponse
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.OAuthToken
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.storage.LocalStorageUtilK
import de.gallenor.veed.storage.SecureStorageUtil
import de.gallenor.veed.ui.activity.LauncherActivityK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

abstract class BaseLoginRegisterActivityK: ExtendedAppCompatActivity() {

    /**
     * Holds the dialog created by the latest showWaitingDialog call; a new call replaces the
     * reference without dismissing the previous dialog.
     */
    var waitingDialog: ProgressDialog? = null

    /**
     * Loads the full user record and hands success to the ban check; isClick only controls the
     * pre-registration click tracking, and context is consulted only on failure to choose between
     * clearing the launcher placeholder and restarting the launcher.
     */
    fun checkUserDataChooseNextStep(context: Activity, isClick: Boolean) {
        // Guards the success path so it runs at most once, even if the observer receives a second
        // success.
        var onSuccessCalled = false

        ApiClientOAuth.getInstance().getMyselfAllData(object : SingleObserver<User?> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                if (!onSuccessCalled) {
                    onSuccessCalled = true
                    if (isClick) {
                        trackPreRegistration("pre_registration_click")
                    }
                    LocalStorageUtil.getInstance().isFirstAppOpen
                    // The Adjust event is logged only when both the first-app-open flag and the
                    // login flag are set.
                    if (AppDataHolder.getInstance()
                                    .isFirstAppOpen() && AppDataHolder.getInstance().isLogin()
                    ) {
                        AppController.getInstance().logAdjustEvent("qyfud3")
                    }

                    UserDataHolder.getGeoLocation(false)

                    checkIfBanned(user)
                }
            }

            // Every failure first signs the user out of the device, so any later screen starts
            // from a signed-out state.
            override fun onError(e: Throwable) {
                dismissWaitingDialog()
                LocalStorageUtil.getInstance().signOutUserFromDevice(this@BaseLoginRegisterActivityK)
                if (context is LauncherActivityK) {
                    context.clearLoadingPlaceHolder()
                } else {
                    try {
                        if (e is HttpException) {
                            // An HTTP 403 leaves the user signed out on the current screen. Any
                            // other HTTP code, any non-HTTP error, or an exception while
                            // inspecting the error restarts the launcher with show_registration
                            // false and IS_FROM_BACK_ACTION true, finishing this activity.
                            if (e.code() == 403) {
                                // on 403 the user stays signed out without a redirect
                            } else {
                                val data = java.util.HashMap<String, Boolean>()
                                data["show_registration"] = false
                                data["IS_FROM_BACK_ACTION"] = true

                                startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, "de.gallenor.veed.ui.activity.LauncherActivityK",
                                        data)
                            }
                        } else {
                            val data = java.util.HashMap<String, Boolean>()
                            data["show_registration"] = false
                            data["IS_FROM_BACK_ACTION"] = true

                            startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, "de.gallenor.veed.ui.activity.LauncherActivityK",
                                    data)
                        }
                    } catch (exception: java.lang.Exception) {
                        val data = java.util.HashMap<String, Boolean>()
                        data["show_registration"] = false
                        data["IS_FROM_BACK_ACTION"] = true

                        startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, "de.gallenor.veed.ui.activity.LauncherActivityK",
                                data)
                    }
                }
            }
        })
    }

    /**
     * Reports the Google ad id and the Adjust id, passing null for the other two identifiers, and
     * observes on the main thread. When the response flags updated orders, the bottom-sheet flag
     * is set and CHECK_ORDER_STATUS is posted so subscribers can refresh; errors are ignored.
     */
    private fun sendDeviceIdentifiers(adjustId: String, googleAdId: String) {
        ApiClientOAuthK.sendDeviceIdentifier(null, googleAdId, null, adjustId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(value: GeneralApiResponse) {
                        if (value.isHasUpdatedOrders) {
                            AppDataHolderK.showUpdatedOrdersBottomSheet = true
                            EventBus.getDefault().post(MessageEvent("CHECK_ORDER_STATUS"))
                        }
                    }

                    override fun onError(e: Throwable) {

                    }
                    override fun onComplete() {}
                })
    }

    /**
     * The ban lookup runs only when Adjust is enabled and returns a non-empty adid; with Adjust
     * disabled, a null or empty adid, or a failed lookup, login continues unchecked.
     */
    private fun checkIfBanned(user: User) {
        if (Adjust.isEnabled()) {
            Adjust.getGoogleAdId(this) { googleAdId ->
                val adjustId = Adjust.getAdid()
                // Stored before the null check, so a null or empty id is also written to the
                // holder.
                AppDataHolderK.adjustId = adjustId

                if (adjustId == null || adjustId.isEmpty()) {
                    continueWithLogin(user)
                } else {
                    ApiClientOAuthK.checkBannedID(adjustId).subscribeOn(Schedulers.io()).observeOn(
                                    AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<BanDeviceResponse?> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(banDeviceResponse: BanDeviceResponse) {
                                    // Device identifiers are sent only for a valid device, after
                                    // continueWithLogin has already started the next screen.
                                    if (banDeviceResponse.deviceValid) {
                                        continueWithLogin(user)
                                        sendDeviceIdentifiers(adjustId, googleAdId)
                                    } else {
                                        // A banned device gets an alert and a logged event, but no
                                        // navigation and no finish, so the user stays on this
                                        // screen.
                                        dismissWaitingDialog()
                                        createDevicePlatformbannedAlert()
                                        AppController.getInstance().logFirebaseEvent(this@BaseLoginRegisterActivityK, "BANNED_USER_LOGIN", Bundle())
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    continueWithLogin(user)
                                }

                                override fun onComplete() {}
                            })
                }
            }
        } else {
            continueWithLogin(user)
        }
    }

    /**
     * Picks the next screen. Finished registration goes to the feed; unfinished with a blank email
     * on a welcome screen switches fragments in place; unfinished with a blank email elsewhere
     * goes to the launcher; unfinished with an email resumes sign-up from stored data.
     */
    private fun continueWithLogin(user: User) {
        // Braze setup and the login and subscribe calls run before routing, so they happen even on
        // the in-place registration branch.
        AppController.getInstance().setupBraze(this)
        LifecycleHandler.doLoginCall()
        LifecycleHandler.doSubscribeCall(this)

        var targetIntent:Intent
        val params = Bundle()
        // if not registered set user data and start registration
        if (user.checkRegistrationFinished()) {
            AppDataHolder.getInstance().setLastEmailLogin(user.email)
            AppController.getInstance().logFirebaseEvent(this, "login", params)
            targetIntent = getFeedContentIntent()

            AppController.getInstance().logAdjustEventWithUser("6i53tj")


        } else {
            // Only activities implementing WelcomeActivityProvider can switch to the registration
            // fragment without leaving the screen.
            if (user.email.isBlank() && this is WelcomeActivityProvider) {
                updateRegistrationUser(user)
                dismissWaitingDialog()

                // email/password users get the register form, all others the social one
                if (LocalStorageUtilK.getUserSignInMethod(this) == Constants.UserCredentialsType.EMAIL_PASSWORD) {
                    (this as WelcomeActivityProvider).setViewState(WelcomeActivityProvider.LoginFragmentType.REGISTER_USER, setBackPressed = false)
                } else {
                    (this as WelcomeActivityProvider).setViewState(WelcomeActivityProvider.LoginFragmentType.REGISTER_USER_SOCIAL, setBackPressed = false)
                }
                // Returning here skips startActivity and finish, keeping the welcome screen open
                // with the registration form.
                return
            } else {
                if (user.email.isBlank()) {
                    updateRegistrationUser(user)

                    targetIntent = Intent()
                    targetIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.ui.activity.LauncherActivityK")
                } else {
                    // resume the sign up with the stored data
                    AppDataHolder.getInstance().setLastEmailLogin(user.email)
                    targetIntent = Intent()
                    targetIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.login_registration.ui.activity.SignUpActivity")
                    targetIntent.putExtra("is_signup", true)
                    targetIntent.putExtra("resume_sign_up_from_db", true)
                }
            }
        }

        // If the target activity is already in the task, the activities above it are cleared
        // instead of stacking a second copy.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        startActivity(targetIntent)

        dismissWaitingDialog()
        // Finishing after the start removes this screen from the back stack.
        finish()
    }

    /**
     * Merges the server user into the stored registration user. The email is always overwritten
     * after trimming leading and trailing characters at or below a space, while name and image are
     * filled only when null or empty and gender only when null. For example, a stored name of
     * "Ana" is kept even if the server sends "Anna".
     */
    private fun updateRegistrationUser(user: User) {
        val socialUser = AppDataHolder.getInstance().registrationUser

        socialUser.userEmail = user.email.trim { it <= ' ' }

        if (socialUser.userName == null || socialUser.userName == "") {
            socialUser.userName = user.name
        }

        if (socialUser.gender == null) {
            socialUser.gender = user.gender
        }

        if (socialUser.profileImagePath == null || socialUser.profileImagePath == "") {
            socialUser.profileImagePath = user.profilePictureLargeUrl
        }

        // The merged user is always flagged as a social registration before being persisted.
        socialUser.isSocialRegistration = true
        AppDataHolder.getInstance().storeRegistrationUser(socialUser)
    }


    /**
     * Entry point of the flow: with a stored token its TTL is checked first, and on success the
     * user-data step receives this activity as its context; a missing token or a failed check
     * falls back to requesting a new one.
     */
    fun checkOAuthToken(context: Activity, isClick: Boolean) {
        if (SecureStorageUtil.getStoredOAuthToken() != null) {
            ApiDataGetter.checkOAuthTokenTTL(false, object : SingleObserver<OAuthToken> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(value: OAuthToken) {
                    this@BaseLoginRegisterActivityK.checkUserDataChooseNextStep(this@BaseLoginRegisterActivityK, isClick)
                    LifecycleHandler.doLoginCall()
                }

                override fun onError(e: Throwable) {
                    requestOAuthToken(context, isClick)
                }
            })
        } else {
            requestOAuthToken(context, isClick)
        }
    }

    /**
     * Authorizes with whatever credentials are stored; success continues to the user-data step,
     * while failure goes to handleRequestTokenError with the parsed error body for HTTP failures
     * and null otherwise.
     */
    private fun requestOAuthToken(context: Activity, isClick: Boolean) {
        ApiClientSeed.requestAuthorizationAccordingToStoredCredentials(this, object : io.reactivex.SingleObserver<OAuthToken> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(oAuthToken: OAuthToken) {
                this@BaseLoginRegisterActivityK.checkUserDataChooseNextStep(this@BaseLoginRegisterActivityK, isClick)
            }

            override fun onError(e: Throwable) {
                if (e is HttpException) {
                    handleRequestTokenError(context, ApiResponseError((e as HttpException).response()?.errorBody()?.string()!!))
                } else {
                    handleRequestTokenError(context, null)
                }
            }
        })
    }

    /**
     * Dismisses the dialog and posts the parsed error, when present, on the EventBus for
     * subscribers. It signs out and deletes the messaging token only when a sign-in method is
     * stored. Unlike the user-data error path, it starts the launcher without finishing this
     * activity.
     */
    private fun handleRequestTokenError(context: Activity, apiResponseError: ApiResponseError?) {
        dismissWaitingDialog()

        if (apiResponseError != null) {
            EventBus.getDefault().post(apiResponseError)
        }

        if (LocalStorageUtilK.getUserSignInMethod(this) != null) {
            LocalStorageUtil.getInstance().signOutUserFromDevice(this)
            FirebaseMessaging.getInstance().deleteToken()
        }

        if (context is LauncherActivityK) {
            context.clearLoadingPlaceHolder()
        } else {
            val launcher = Intent()
            launcher.setClassName("de.gallenor.veed", "de.gallenor.veed.ui.activity.LauncherActivityK")
            launcher.putExtra("IS_FROM_BACK_ACTION", true)
            startActivity(launcher)
        }
    }

    /**
     * Starts a fresh sign-up, with resume_sign_up_from_db false, after tracking the click, and
     * finishes this screen.
     */
    open fun gotoSignUpActivity() {
        trackPreRegistration("pre_registration_click")
        val signUp = Intent()
        signUp.setClassName("de.gallenor.veed", "de.gallenor.veed.login_registration.ui.activity.SignUpActivity")
        signUp.putExtra("resume_sign_up_from_db", false)
        signUp.putExtra("is_signup", true)
        signUp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(signUp)
        finish()
    }

    open fun showWaitingDialog(message: String?) {
        waitingDialog = Ui_Utils.createDefaultProgressDialog(this, message)
        waitingDialog?.show()
    }

    /**
     * Dismisses only a dialog that is still showing; the reference is kept, so a later dismiss on
     * the same dialog does nothing.
     */
    open fun dismissWaitingDialog() {
        if (waitingDialog != null) {
            if (waitingDialog?.isShowing == true) {
                waitingDialog?.dismiss()
            }
        }
    }

    /**
     * Maps the stored pre-registration group to a variant label and sends it with the tracking
     * name; for example, group C with "pre_registration_click" sends the variant "carousel_logo".
     */
    fun trackPreRegistration(trackingName: String) {
        val variant = when(UserDataHolder.getPreRegistrationUserGroup(this)) {
            UserDataHolder.PreRegUserGroup.A -> "old"
            UserDataHolder.PreRegUserGroup.B -> "static_logo"
            UserDataHolder.PreRegUserGroup.C -> "carousel_logo"
            UserDataHolder.PreRegUserGroup.D -> "static_doc"
            UserDataHolder.PreRegUserGroup.E -> "carousel_doc"
        }
        ApiClientDataLake.getInstance().trackPreRegistration(trackingName, variant)
    }
}
