/*
 * Sets up the Usercentrics consent SDK for the current user and applies the resulting consent
 * choices to the analytics and tracking SDKs. Setup runs as a chain of callbacks. The self user is
 * fetched if needed, init builds options from the stored controller id and the device language and
 * initializes the SDK, a language mismatch triggers changeLanguage and reinitialize, and
 * restoreSession finally hands a UserCentricsData to the observer. The mUsercentrics and
 * mInitialUIValues fields carry state between these steps, and logoutConsent relies on
 * mUsercentrics. toggleServicesAndVendors switches each service on or off by its template id and
 * flushes delayed events held in AppDataHolder.
 */
package de.gallenor.veed.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.usercentrics.sdk.Usercentrics;
import com.usercentrics.sdk.models.common.InitialUIValues;
import com.usercentrics.sdk.models.common.InitialView;
import com.usercentrics.sdk.models.common.UCLoggerLevel;
import com.usercentrics.sdk.models.common.UserOptions;
import com.usercentrics.sdk.models.settings.UCService;
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor;

import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.user_centrics.UserCentricsData;
import de.gallenor.veed.storage.LocalStorageUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ConsentController {
    private static final ConsentController ourInstance = new ConsentController();

    /**
     * These template ids are matched against UCService.getId() in toggleServices. Services with
     * any other id are ignored.
     */
    public static final String ADJUST_TEMPLATE_ID = "Jy6PlrM3";
    public static final String GOOGLE_FIREBASE_TEMPLATE_ID = "uNl9XGnZC";
    public static final String SMARTLOOK_TEMPLATE_ID = "rkFWLTB9E";
    public static final String GOOGLE_ANALYTICS_TEMPLATE_ID = "HkocEodjb7";
    public static final String YOUTUBE_TEMPLATE_ID = "BJz7qNsdj-7";

    /**
     * Assigned in init and null until setup has run, so logoutConsent does nothing before that.
     */
    private Usercentrics mUsercentrics;
    private UserOptions userOptions;
    /**
     * Holds the initial UI values from the first initialize call. reinitialize does not replace
     * them, so restoreSession always checks the layer chosen at that point.
     */
    private InitialUIValues mInitialUIValues;
    /**
     * The language code passed to the SDK, always "de" or "en". It is set again on each init.
     */
    String lang;

    public static ConsentController getInstance() {
        return ourInstance;
    }

    private ConsentController() {
    }

    /**
     * Results come back through the observer from SDK callbacks, not as a return value.
     */
    public void enableUserCentrics(Context context, SingleObserver<UserCentricsData> observer) {
        initializeUserCentrics(context, observer);
    }

    public void logoutConsent(){
        // Resets the session only when the stored consent map has entries and the SDK was
        // initialized in this process. Both reset callbacks ignore their arguments.
        if (LocalStorageUtil.getInstance().getUserConsentHashmap() != null && !LocalStorageUtil.getInstance().getUserConsentHashmap().isEmpty() && mUsercentrics != null){
            mUsercentrics.resetUserSession(values -> null, event -> null);
        }
    }

    /**
     * If the self user is not loaded yet, it is fetched first. On a fetch error the observer
     * receives the error.
     */
    private void initializeUserCentrics(Context context, SingleObserver<UserCentricsData> initializedCallback) {
        if (AppDataHolder.getInstance().getSelfUser() == null) {
            // onSubscribe ignores the Disposable; only the success or error outcome is used.
            ApiDataGetter.getInstance().getUser(new SingleObserver<User>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(User user) {
                    // Passes the fetched user's id directly; AppDataHolder's self user is not read
                    // on this path.
                    init(context, user.getUserId(), initializedCallback);
                }

                @Override
                public void onError(Throwable e) {
                    initializedCallback.onError(e);
                }
            });
        } else {
            init(context, AppDataHolder.getInstance().getSelfUser().getUserId(), initializedCallback);
        }
    }

    private void init(Context context, int userId, SingleObserver<UserCentricsData> observer){
        // A null id means no controller id is stored for this user. The SDK then starts a fresh
        // session, and the first consent layer is forced below.
        String id = LocalStorageUtil.getInstance().getUserConsentControllerId(userId);
        Boolean hasConsentId = id != null;

        lang = "en";
        // Any device language other than German falls back to English; for example, "fr" gives
        // "en".
        if (Locale.getDefault().getLanguage().equals("de")){
            lang = "de";
        }

        // Builds the options from the stored id (or null), the language and SDK logging turned
        // off. The remaining arguments are passed as null or false.
        userOptions = new UserOptions(id, lang, null, null, null, false, UCLoggerLevel.NONE);

        // Each call creates a new SDK instance that replaces any earlier one.
        mUsercentrics = new Usercentrics("YOUR_USERCENTRICS_SETTINGS_ID", userOptions, context);

        mUsercentrics.initialize(initialUIValues -> {
            if (!hasConsentId){
                // Users without a stored id always start on the first layer.
                initialUIValues.setInitialLayer(InitialView.FIRST_LAYER);
            }

            mInitialUIValues = initialUIValues;

            // If the SDK's selected TCF UI language already equals lang, the session is restored
            // at once. Otherwise the language is changed and the SDK is initialized again before
            // restoring.
            if (mUsercentrics.getSettings().getTcfui().getLanguage().getSelected().equals(lang)) {
                restoreSession(mUsercentrics.getControllerId(), observer);
            } else {
                mUsercentrics.changeLanguage(lang, () -> {
                    reinitialize(observer);
                    return null;
                }, ucError -> {
                    // The SDK error is dropped here and in the other error callbacks. The observer
                    // instead gets a generic Throwable with a fixed message.
                    observer.onError(new Throwable("something wrong"));
                    return null;
                });
            }
            return null;
        }, e -> {
            observer.onError(new Throwable("something wrong"));
            return null;
        });
    }

    private void reinitialize(SingleObserver<UserCentricsData> observer) {
        // Runs a second initialize after the language change. Its initial UI values are used only
        // to trigger the restore and are not stored.
        mUsercentrics.initialize(initialUIValues -> {
            restoreSession(mUsercentrics.getControllerId(), observer);
            return null;
        }, e -> {
            observer.onError(new Throwable("something wrong"));
            return null;
        });
    }

    private void restoreSession(String id, SingleObserver<UserCentricsData> observer) {
        mUsercentrics.restoreUserSession(id, userSessionData -> {
            // Forces the first layer if either the restored session or the first initialize asked
            // for it, so a user without a stored id still gets it after the restore.
            // mInitialUIValues is set before any path reaches this point.
            if (userSessionData.getInitialLayer() == InitialView.FIRST_LAYER || mInitialUIValues.getInitialLayer() == InitialView.FIRST_LAYER) {
                userSessionData.setInitialLayer(InitialView.FIRST_LAYER);
            }
            observer.onSuccess(new UserCentricsData(mUsercentrics, userSessionData));
            return null;
        }, e -> {
            observer.onError(new Throwable("something wrong"));
            return null;
        });
    }

    /**
     * Despite its name, the parameter is the SDK instance itself. Services and TCF vendors are
     * handled only when their lists are not null.
     */
    public void toggleServicesAndVendors(Context context, Usercentrics userCentricsData) {
        if (userCentricsData.getServices() != null) {
            toggleServices(context, userCentricsData.getServices());
        }

        if (userCentricsData.getTCFData() != null && userCentricsData.getTCFData().getVendors() != null) {
            toggleVendors(context, userCentricsData.getTCFData().getVendors());
        }
    }

    private void toggleServices(Context context, List<UCService> services) {
        for (UCService service: services) {
            // The String switch compares ids with equals, so an id with no case falls to default
            // and is skipped.
            switch (service.getId()) {
                case GOOGLE_FIREBASE_TEMPLATE_ID:
                    if (service.getConsent().getStatus()) {
                        // When consent is granted, collection is enabled first and AppController's
                        // flag is set, then the delayed Firebase events are logged and remote
                        // config is started. Because of this order, the flushed events reach an
                        // SDK that already collects. On this path, context must be an Activity, or
                        // the cast to Activity throws a ClassCastException.
                        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                        AppController.getInstance().setFirebaseAnalyticsEnabled(true);

                        // trigger delayed events
                        triggerDelayedFirebaseEvents(context);
                        // start remoteConfig
                        startFirebaseRemoteConfig((Activity) context);

                    } else {
                        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                        AppController.getInstance().setFirebaseAnalyticsEnabled(false);
                    }
                    break;
                case SMARTLOOK_TEMPLATE_ID:
                    AppController.getInstance().toggleSmartlook(service.getConsent().getStatus());
                    break;
                case ADJUST_TEMPLATE_ID:
                    // Adjust is toggled and its tracking flag set before the delayed events are
                    // flushed. The flush runs only when consent is granted.
                    AppController.getInstance().toggleAdjust(service.getConsent().getStatus());
                    AppController.getInstance().setAdjustTrackingEnabled(service.getConsent().getStatus());
                    if (service.getConsent().getStatus()) {
                        // trigger delayed events
                        triggerDelayedAdjustEvents();
                    }

                    break;
                case GOOGLE_ANALYTICS_TEMPLATE_ID:
                    // Google Analytics works by opt-out, so the flag is the inverse of the consent
                    // status: granted consent gives setAppOptOut(false).
                    if (service.getConsent().getStatus()) {
                        GoogleAnalytics.getInstance(context).setAppOptOut(false);
                    } else {
                        GoogleAnalytics.getInstance(context).setAppOptOut(true);
                    }
                    break;

                case YOUTUBE_TEMPLATE_ID:
                    // Only records the YouTube consent in AppController; nothing else changes
                    // here.
                    AppController.getInstance().setYoutubeConsentEnabled(service.getConsent().getStatus());
                    break;
                default:
                    break;
            }
        }
    }

    private void triggerDelayedFirebaseEvents(Context context){
        // If there are no delayed events or context is null, nothing is logged and the list is
        // kept. Otherwise each name and Bundle pair is logged in list order, and the list is
        // deleted afterwards.
        if (AppDataHolder.getInstance().getDelayedFirebaseEvents() != null && AppDataHolder.getInstance().getDelayedFirebaseEvents().size() > 0 && context != null){
            for (Pair<String, Bundle> pairEvent: AppDataHolder.getInstance().getDelayedFirebaseEvents()) {
                String eventName = pairEvent.first;
                Bundle bundle = pairEvent.second;
                FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            }
            AppDataHolder.getInstance().deleteDelayedFirebaseEvents();
        }
    }

    private void triggerDelayedAdjustEvents(){
        // Each delayed token becomes a new AdjustEvent. The list is deleted only after all events
        // are tracked, and a null or empty list is left untouched.
        if (AppDataHolder.getInstance().getDelayedAdjustEventsList() != null && AppDataHolder.getInstance().getDelayedAdjustEventsList().size() > 0){
            for (String eventToken: AppDataHolder.getInstance().getDelayedAdjustEventsList()) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                Adjust.trackEvent(adjustEvent);
            }
            AppDataHolder.getInstance().deleteDelayedAdjustEvents();
        }
    }

    private void startFirebaseRemoteConfig(Activity activity){
        // Fetches only when the device language is German and the stored sponsored-post version
        // equals "". Once a version is stored, later consent grants skip the fetch.
        // getVersionForSponsoredPosts() must not return null here.
        if (Locale.getDefault().getLanguage().equals("de") && AppDataHolder.getInstance().getVersionForSponsoredPosts().equals("")){
            ApiDataGetter.getInstance().getFirebaseRemoteConfig().fetchAndActivate()
                    .addOnCompleteListener(activity, task -> {
                        if (task.isSuccessful()) {
                            // On success the remote value is stored; on failure the fixed version
                            // "A" is stored instead.
                            String version = ApiDataGetter.getInstance().getFirebaseRemoteConfig().getString("sponsored_post_version");
                            AppDataHolder.getInstance().setVersionForSponsoredPosts(version);

                        } else {
                            AppDataHolder.getInstance().setVersionForSponsoredPosts("A");
                        }
                        // Runs for both outcomes: it marks remote config as fetched and posts an
                        // UPDATE_NEWSFEED event so subscribers can refresh.
                        AppController.getInstance().setRemoteConfigFetched(true);
                        EventBus.getDefault().post(new MessageEvent("UPDATE_NEWSFEED"));
                    });
        }
    }

    private void toggleVendors(Context context, List<TCFVendor> vendors) {

    }
}
