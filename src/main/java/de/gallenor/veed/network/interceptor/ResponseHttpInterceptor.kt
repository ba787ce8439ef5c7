/*
 * Inspects every response on the clients that include it: account-ban errors trigger sign-out,
 * alerts or a ban event, a 503 triggers a maintenance-mode check, and a 204 or bodiless response
 * is replaced by a 200 with a small JSON success body. Responses with a body otherwise reach the
 * caller unchanged. Alerts are posted to the main thread because interceptors may run off it.
 */
package de.gallenor.veed.network.interceptor

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.LifecycleHandler
import de.gallenor.veed.entities.ApiResponseError
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.storage.LocalStorageUtilK
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object ResponseHttpInterceptor : Interceptor {

    private val appController = AppController.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code != 204 && response.body != null) {
            if (response.code == 403) {
                try {
                    // peekBody buffers a copy of the whole body, so the caller can still read the
                    // original; any parse failure lands in the catch and the response passes
                    // through untouched.
                    val responseError = ApiResponseError(response.peekBody(Long.MAX_VALUE).string())
                    if (responseError.code == 403 || responseError.code == 423) {
                        // Subcode 403002 shows the banned alert first; a signed-in user is then
                        // signed out and sent to the launcher as a fresh task flagged banned_user,
                        // while a signed-out user also gets the platform alert, so two alerts are
                        // queued.
                        if (responseError.subcode == 403002) {
                            backgroundThreadDisplayAlert(appController.context, 0)
                            if (LocalStorageUtilK.getUserSignInMethod(appController.context) != null) {
                                // User is signed in => sign out
                                LocalStorageUtil.getInstance().signOutUserFromDevice(appController.context)
                                val notificationManager = appController.context
                                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager.cancelAll()

                                val intent = Intent()
                                // Clearing the task removes the back stack, so the user cannot
                                // navigate back into signed-in screens.
                                intent.setClassName("de.gallenor.veed", "de.gallenor.veed.ui.activity.LauncherActivityK")
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.putExtra("banned_user", true)
                                appController.context.startActivity(intent)
                            } else {
                                backgroundThreadDisplayAlert(appController.context, 1)
                            }
                        } else if (responseError.subcode == 403005) {
                            if (LocalStorageUtilK.getUserSignInMethod(appController.context) != null) {
                                // User is signed in => sign out
                                LocalStorageUtil.getInstance().signOutUserFromDevice(appController.context)
                                val notificationManager = appController.context
                                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager.cancelAll()

                                val eventMessage = MessageEvent("USER_BANNED", 3)
                                EventBus.getDefault().post(eventMessage)
                            } else {
                                backgroundThreadDisplayAlert(appController.context, 3)
                            }
                        }
                    }
                } catch (e: Exception) {
                    return response
                }
            } else if (response.code == 503) {
                appController.checkMaintenanceModeStatus()
            }
            return response
        }

        // Example: a 204 becomes status 200 with body {"success":true,"http_code":204}, so callers
        // that parse JSON still get a body.
        val jsonObject = JSONObject()
        jsonObject.put("success", true)
        jsonObject.put("http_code", response.code)
        val responseBody = jsonObject.toString().toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return response.newBuilder()
            .code(200)
            .body(responseBody)
            .build()
    }

    /**
     * Does nothing for a null context; otherwise maps step 0 to 3 to an alert on the current
     * activity, which must be an ExtendedAppCompatActivity for the cast to succeed.
     */
    private fun backgroundThreadDisplayAlert(context: Context?, step: Int) {
        if (context != null) {
            Handler(Looper.getMainLooper()).post {
                when (step) {
                    0 -> (LifecycleHandler.getCurrentActivity() as ExtendedAppCompatActivity).createBannedAlert()
                    1 -> (LifecycleHandler.getCurrentActivity() as ExtendedAppCompatActivity).createPlatformbannedAlert()
                    2 -> (LifecycleHandler.getCurrentActivity() as ExtendedAppCompatActivity).createServerNotFoundException()
                    3 -> (LifecycleHandler.getCurrentActivity() as ExtendedAppCompatActivity).createDevicePlatformbannedAlert()
                }
            }
        }
    }
}
