/*
 * Inspects each response for server-side bans and maintenance. A 403 whose JSON body reports a
 * partial ban shows an alert on the current screen. Any other 403 error signs the user out and
 * restarts at WelcomeActivity with ban extras, or shows a platform-ban alert if nobody is signed
 * in. A 503 sets the maintenance flag and posts a sticky ServerErrorEvent. Every response that
 * arrives is returned unchanged.
 */
package de.gallenor.veed.network;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.LifecycleHandler;
import de.gallenor.veed.entities.eventbus.ServerErrorEvent;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.a_launch_and_intro.WelcomeActivity;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ResponseHttpInterceptor implements Interceptor {

    private static ResponseHttpInterceptor ourInstance = new ResponseHttpInterceptor();
    private AppController appController;

    private ResponseHttpInterceptor() {
        this.appController = AppController.getInstance();
    }

    public static ResponseHttpInterceptor getInstance() {
        return ourInstance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response;
        try {
            response = chain.proceed(request);

            // A 403 body must be JSON with "error" and "name"; any failure while reading it is
            // ignored and the response is returned as it is.
            if(response.code() == 403)
            {
                String message;
                try {
                    // peekBody copies the body without consuming it, so the caller can still read
                    // the original response.
                    message = response.peekBody(Long.MAX_VALUE).string();
                    JSONObject responseObject = new JSONObject(message);
                    String jsonError = responseObject.getString("error");
                    String jsonName = responseObject.getString("name");

                    // For example, {"error":"partial_ban","name":"user1"} shows the banned alert,
                    // while any other error string takes the sign-out path.
                    if(jsonError.equals("partial_ban"))
                        backgroundThreadDisplayAlert(appController.getContext(), 0, jsonName);
                    else
                    {
                        LocalStorageUtil localStorage = LocalStorageUtil.getInstance();
                        if(localStorage.isUserSignedInOnDevice())
                        {
                            localStorage.signOutUserFromDevice();

                            NotificationManager notificationManager = (NotificationManager) appController.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null)
                                notificationManager.cancelAll();

                            Intent logInIntent = new Intent(appController.getContext(), WelcomeActivity.class);
                            // NEW_TASK is required to start an activity from a non-activity
                            // context, and CLEAR_TASK removes the existing back stack so signed-in
                            // screens cannot be returned to.
                            logInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            logInIntent.putExtra("banned_user", true);
                            logInIntent.putExtra("user_name", jsonName);
                            appController.getContext().startActivity(logInIntent);
                        }
                        else
                            backgroundThreadDisplayAlert(appController.getContext(), 1, jsonName);
                    }
                } catch (Exception e) {
                }

            } else if(response.code() == 503)
            {
                AppDataHolder.getInstance().setShowsMaintenanceDialog(true);
                // Posting sticky keeps the event for subscribers that register after it was sent,
                // such as a screen opened later.
                EventBus.getDefault().postSticky(new ServerErrorEvent(1));
            }

        } catch (ConnectException e) {
            // A failed connection is retried once. If the retry also fails, its exception reaches
            // the caller, and a response from the retry skips the 403 and 503 checks.
            response = chain.proceed(request);
        }
        return response;
    }

    /**
     * The interceptor may run off the main thread, so the UI work is posted to the main looper.
     * Type 0 shows the banned alert, 1 the platform-ban alert with the user name, and 2 the
     * server-not-found message; other values do nothing. The current activity must be an
     * ExtendedAppCompatActivity, or the cast fails.
     */
    private static void backgroundThreadDisplayAlert(Context context, final int type, final String userName)
    {
        if (context != null) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    if (type == 0)
                        ((ExtendedAppCompatActivity) LifecycleHandler.getCurrentActivity()).createBannedAlert();
                    else if(type == 1)
                        ((ExtendedAppCompatActivity) LifecycleHandler.getCurrentActivity()).createPlatformbannedAlert(userName);
                    else if(type == 2)
                        ((ExtendedAppCompatActivity) LifecycleHandler.getCurrentActivity()).createServerNotFoundException();
                }
            });
        }
    }
}
