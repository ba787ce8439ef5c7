/*
 * Sets up the Usercentrics consent SDK and applies the user's per-service consent choices to the
 * analytics, advertising and recording libraries. Initialisation runs as an asynchronous chain:
 * the key is fetched, then options are built with a German or English language, then the SDK is
 * initialised, and finally its readiness is checked before the result goes to the caller's
 * observer. toggleServicesAndVendors reads the current consents and switches each recognised
 * service on or off. These switches go through flags held by AppController and queues held by
 * AppDataHolder. Firebase consent also replays queued Firebase events and starts a remote-config
 * fetch.
 */
package de.gallenor.veed.core

import android.app.Activity
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appnexus.opensdk.XandrAd
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvazo.android.core.api.Smartlook
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import de.gallenor.veed.entities.Keys
import de.gallenor.veed.ui.fragment.ConsentBottomSheetFragmentK
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Locale

object ConsentControllerK {

    /**
     * These are compared against each consent's templateId in toggleServices; a consent whose id
     * matches none of them is ignored.
     */
    private const val SMARTLOOK_TEMPLATE_ID = "rkFWLTB9E"
    private const val GOOGLE_ANALYTICS_TEMPLATE_ID = "HkocEodjb7"
    private const val GOOGLE_FIREBASE_TEMPLATE_ID = "cE0B0wy4Z"
    private const val XANDR_TEMPLATE_ID = "mNyhYVmpE"
    private const val YOUTUBE_TEMPLATE_ID = "BJz7qNsdj-7"

    var consentRetrieved: Boolean = false

    /**
     * Set by init before the key request and read later inside its callback, so it must not be
     * changed while initialisation is running.
     */
    var lang: String? = null
    private var hasBeenInitialized: Boolean = false

    var userOptions: UsercentricsOptions? = null

    @JvmStatic
    fun enableUserCentrics(context: Context, initializedCallback: SingleObserver<Boolean>) {
        initializeUserCentrics(context, initializedCallback)
    }

    @JvmStatic
    fun logoutConsent() {
        hasBeenInitialized = false
    }

    private fun initializeUserCentrics(context: Context, observer: SingleObserver<Boolean>){
        init(context, observer)
    }

    /**
     * The language is "de" only when the default locale's language is German; for every other
     * locale it is "en". For example, a device set to French gets "en".
     */
    private fun init(context: Context, observer: SingleObserver<Boolean>) {
        lang = "en"
        if (Locale.getDefault().language == "de") {
            lang = "de"
        }
        val callback: SingleObserver<String> = object: SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {}

            // Any exception while building the options or initialising the SDK becomes onError,
            // and the readiness check is skipped.
            override fun onSuccess(s: String) {
                try {
                    userOptions = UsercentricsOptions(s)

                    userOptions?.defaultLanguage = lang!!
                    userOptions?.loggerLevel = UsercentricsLoggerLevel.DEBUG

                    Usercentrics.initialize(
                        context,
                        userOptions!!
                    )

                } catch (e: Exception) {
                    observer.onError(Throwable("something wrong"))
                    return
                }
                // The observer's true means consent must be collected and the language switch
                // worked. False means either no consent is needed or the language change failed,
                // so a caller cannot tell these two apart.
                Usercentrics.isReady(onSuccess = { status: UsercentricsReadyStatus ->
                    if (status.shouldCollectConsent) {
                        changeLanguage(observer, lang!!)
                    } else {
                        observer.onSuccess(false)
                    }
                }, onFailure = { _: UsercentricsError ->
                    observer.onError(Throwable("something wrong"))
                })
            }

            override fun onError(e: Throwable) {
                observer.onError(Throwable("something wrong"))
            }

        }

        Keys.getUsercentricsKey(context, callback)
    }

    /**
     * Both outcomes report through onSuccess, so a failed language change never reaches onError.
     */
    fun changeLanguage(observer: SingleObserver<Boolean>, language: String){
        Usercentrics.getInstance().changeLanguage(language, {
            observer.onSuccess(true)
        }, {
            observer.onSuccess(false)
        })
    }

    @JvmStatic
    fun toggleServicesAndVendors(context: Activity, bottomSheet: ConsentBottomSheetFragmentK?) {

        // The bottom sheet is dismissed only when both toggles finish without throwing; after an
        // exception it stays open and the exception is dropped.
        try {
            toggleServices(context, Usercentrics.getInstance().getConsents())
            toggleVendors(context)
            bottomSheet?.forceDismiss()
        } catch (e: Exception) {
        }
    }

    private fun toggleServices(activity: Activity, list: List<UsercentricsServiceConsent>) {
        for (item in list) {
            // Consents are applied in list order. Several entries with the same templateId would
            // each apply in turn, and the last one wins for plain flags.
            when(item.templateId) {
                GOOGLE_FIREBASE_TEMPLATE_ID -> {
                    if (item.status) {
                        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true)
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                        AppController.getInstance().isFirebaseAnalyticsEnabled = true
                        // Queued events are replayed only after collection has been enabled above,
                        // so they are actually recorded.
                        triggerDelayedFirebaseEvents(activity)
                        startFirebaseRemoteConfig(activity)
                    } else {
                        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(false)
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                        AppController.getInstance().isFirebaseAnalyticsEnabled = false
                    }
                }
                XANDR_TEMPLATE_ID -> {
                    // When consent is still PENDING and the SDK is not yet initialised, the status
                    // is applied inside the init callback, so it takes effect only after
                    // initialisation finishes. In every other case it is applied at once.
                    if (AppController.getInstance().xandrConsentStatus === AppController.ConsentStatus.PENDING) {
                        // Xandr has to be initialised before the consent can be applied
                        if (!XandrAd.isInitialised()) {
                            XandrAd.init(13513, activity, true) {
                                toggleXandrConsent(activity, item.status)
                            }
                        } else {
                            toggleXandrConsent(activity, item.status)
                        }
                    } else {
                        toggleXandrConsent(activity, item.status)
                    }
                }
                YOUTUBE_TEMPLATE_ID -> {
                    AppController.getInstance().isYoutubeConsentEnabled = item.status
                }
                SMARTLOOK_TEMPLATE_ID -> {
                    AppController.getInstance().isSmartLookActive = item.status
                    if (item.status) {
                        Smartlook.instance.preferences.projectKey = "YOUR_SMARTLOOK_PROJECT_KEY"
                        AppController.getInstance().startSmartLookRecording()
                    } else {
                        AppController.getInstance().stopSmartLookRecording()
                    }
                }
                GOOGLE_ANALYTICS_TEMPLATE_ID -> {
                    val ga = GoogleAnalytics.getInstance(activity)
                    // The opt-out is the inverse of consent: granted consent means opt-out is
                    // false.
                    ga.setAppOptOut(!item.status)
                }
            }
        }
    }

    private fun toggleVendors(activity: Activity){
    }


    private fun toggleXandrConsent(context: Context, accepted: Boolean) {
        if (accepted) {
            AppController.getInstance().xandrConsentStatus = AppController.ConsentStatus.ACCEPTED
        } else {
            AppController.getInstance().xandrConsentStatus = AppController.ConsentStatus.DECLINED
        }
    }

    /**
     * Does nothing when the queue is null or empty or when there is no context. Otherwise it logs
     * each queued pair as an event name and bundle, and then empties the queue so no event is
     * logged twice.
     */
    private fun triggerDelayedFirebaseEvents(context: Context?) {
        if (AppDataHolder.getInstance().delayedFirebaseEvents != null &&
            AppDataHolder.getInstance().delayedFirebaseEvents.size > 0 &&
            context != null) {
            for (delayedFirebaseEvent in AppDataHolder.getInstance().delayedFirebaseEvents) {
                val key = delayedFirebaseEvent.first
                val bundle = delayedFirebaseEvent.second
                FirebaseAnalytics.getInstance(context).logEvent(key, bundle)
            }
            AppDataHolder.getInstance().deleteDelayedFirebaseEvents()
        }
    }

    /**
     * Replays each queued Adjust event token as an event and then clears the queue, following the
     * same empty and null rules as the Firebase replay.
     */
    private fun triggerDelayedAdjustEvents() {
        if (AppDataHolder.getInstance().delayedAdjustEventsList != null &&
            AppDataHolder.getInstance().delayedAdjustEventsList.size > 0) {
            for (delayedEvent in AppDataHolder.getInstance().delayedAdjustEventsList) {
                val event = AdjustEvent(delayedEvent)
                Adjust.trackEvent(event)
            }
            AppDataHolder.getInstance().deleteDelayedAdjustEvents()
        }
    }

    /**
     * The listener is tied to the activity, so it is dropped if the activity stops before the
     * fetch completes. In that case neither the interval nor the fetched flag is set.
     */
    private fun startFirebaseRemoteConfig(activity: Activity) {
        AppController.getInstance().firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    try {
                        // The interval falls back to 14 days when the value does not parse as an
                        // integer or when the fetch fails. For example, "7" gives 7 days, while ""
                        // or "abc" gives 14. The fetched flag is set either way.
                        AppDataHolder.getInstance().daysWakeUpNotification = Integer.parseInt(AppController.getInstance().firebaseRemoteConfig.getString("wake_up_notification_interval_days"))
                    } catch (e: Exception) {
                        AppDataHolder.getInstance().daysWakeUpNotification = 14
                    }
                } else {
                    AppDataHolder.getInstance().daysWakeUpNotification = 14
                }
                AppController.getInstance().isRemoteConfigFetched = true
            }
    }
}
