package de.gallenor.veed.core

import de.gallenor.veed.api_clients.ApiClientSeed

/**
 * App-wide constants. The notification ids are the ones the posting code uses: push notifications
 * (FCMService, tagged by group), the upload progress notification (UploadJobIntentServiceK) and the
 * wake-up reminder (WakeUpBroadcastReceiver, also its PendingIntent request code).
 */
object Constants {
    const val STUDYDRIVE_WAKEUP_NOTIFICATION_ID = 19381
    const val STUDYDRIVE_UPLOAD_NOTIFICATION_ID = 19383
    const val STUDYDRIVE_NOTIFICATION_ID = 19384

    /** Braze SDK endpoint (host name, no scheme). */
    const val brazeApiEndpoint = "sdk.fra-01.braze.eu"

    /**
     * How the user signs in. LocalStorageUtilK stores the name and reads it back with valueOf.
     */
    enum class UserCredentialsType {
        EMAIL_PASSWORD,
        GOOGLE_ACCESSTOKEN,
        FACEBOOK_ACCESSTOKEN,
        APPLE_ACCESSTOKEN
    }

    /** Service id sent as client_id to Sign in with Apple. */
    @JvmStatic
    fun getAppleServiceId(): String {
        return de.gallenor.veed.BuildConfig.APPLICATION_ID + ".signin"
    }

    /** The server page that Sign in with Apple posts back to; WebViewFragment watches for this path. */
    @JvmStatic
    fun getAppleRedirectUrl(): String {
        return ApiClientSeed.apiBaseUrl + "api/app/social-auth/apple/android/login"
    }
}
