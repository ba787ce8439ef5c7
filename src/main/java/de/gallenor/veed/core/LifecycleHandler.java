/*
 * Counts activity start, resume, pause and stop callbacks in static fields shared by the whole
 * process, and compares the counts to tell a cold start from a return out of the background. The
 * first resume of a cold start only logs app-open events. A return also runs the once-a-day login
 * increment and restarts the recording that the last stop halted.
 */
package de.gallenor.veed.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.braze.Braze;
import com.google.firebase.messaging.FirebaseMessaging;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.storage.LocalStorageAdapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;

/**
 * Listens to lifecycle callback to decide when to do a users login call to the backend.
 */

public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    private static boolean cameFromBackground;

    private static Activity currentActivity;

    private String TAG = "LifecycleHandler";

    public void onActivityCreated(Activity activity, Bundle bundle) {}

    public void onActivityResumed(Activity activity) {
        ++resumed;
        currentActivity = activity;

        // Example: pressing home gives paused=1 and stopped=1 and sets the flag. Coming back gives
        // started=2 and resumed=2, so 2>1, 2>1 and the flag all pass.
        if (started > stopped && resumed > paused && cameFromBackground) {
            // The flag is cleared first, so later resumes while the app stays open, such as moving
            // between activities, skip this branch.
            cameFromBackground = false;
            doLoginCall();
            AppController.Companion.getInstance().startSmartLookRecording();
            AppController.Companion.getInstance().logFirebaseEvent(activity, "app_open", new Bundle());
            AppController.Companion.getInstance().logAdjustEvent("lph2xo");
        } else if(started == 1 && stopped == 0 && resumed == 1 && paused == 0) {
            // Only the very first resume in the process matches these exact counts, so a cold
            // start logs app-open without the login call.
            AppController.Companion.getInstance().logFirebaseEvent(activity, "app_open", new Bundle());
            AppController.Companion.getInstance().logAdjustEvent("lph2xo");
        }
    }

    public void onActivityPaused(Activity activity) {
        ++paused;
    }

    public void onActivityStopped(Activity activity) {
        ++stopped;
        // When switching activities, the next one starts before the old one stops, so started
        // stays ahead. Only when no activity is left started does this mark the app as in the
        // background.
        if (started <= stopped) {
            cameFromBackground = true;
            AppController.Companion.getInstance().stopSmartLookRecording();
        }
    }

    public void onActivityStarted(Activity activity) {
        ++started;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    public void onActivityDestroyed(Activity activity) {}

    public static void doLoginCall(){
        if(UserDataHolder.INSTANCE.getSelfUser() != null){
            int userID = UserDataHolder.INSTANCE.getSelfUser().getUserId();

            // The time of the last success is stored per user id, and the call is skipped when
            // that time falls on today's date.
            if(!DateUtils.isToday(LocalStorageAdapter.getInstance().getLongFromLocalStorage("LAST_INCREMENT_LOGIN_" + userID))){
                ApiClientOAuth.getInstance().incrementLogin(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        Date todaysDate = Calendar.getInstance().getTime();
                        LocalStorageAdapter.getInstance().writeLongToLocalStorage("LAST_INCREMENT_LOGIN_" + userID, todaysDate.getTime());
                    }

                    // A failure stores nothing, so the next return from the background tries
                    // again.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
    }

    /**
     * Same as doSubscribeCall(Context) with the application as context.
     */
    public static void doSubscribeCall(){
        doSubscribeCall(AppController.Companion.getInstance());
    }

    public static void doSubscribeCall(Context context){
        if(UserDataHolder.INSTANCE.getSelfUser() != null) {


            Braze.getInstance(context).changeUser(UserDataHolder.INSTANCE.getSelfUser().getUuid());
            // The token arrives asynchronously, and Braze gets it only if the fetch succeeds.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(s -> {
                Braze.getInstance(context).setRegisteredPushToken(s);
            });
        }
    }

    /**
     * True while at least one activity is between resume and pause.
     */
    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }

    /**
     * True while at least one activity is between start and stop.
     */
    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static boolean cameFromBackground() {
        return cameFromBackground;
    }
}
