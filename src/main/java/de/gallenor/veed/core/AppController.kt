/*
 * Application class that starts the process-wide SDKs, holds flags shared across screens, and
 * offers logging, consent, storage and connectivity helpers that other code reaches through
 * getInstance. onCreate first turns every data-collecting service off and then starts Adjust,
 * Fresco, Xandr, lifecycle callbacks and RxJava error handlers. Heavier work (file cleanup,
 * network monitoring, notification channels, Google sign-out) runs later on a background thread
 * through doStartupTasks. Braze is configured separately by setupBraze once its key arrives.
 * Consent switches such as the xandrConsentStatus setter, toggleSmartlook and toggleAdjust change
 * the SDKs' state afterwards, and logFirebaseEvent checks isFirebaseAnalyticsEnabled to decide
 * whether an event is sent now or stored.
 */
package de.gallenor.veed.core

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.multidex.MultiDexApplication
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.appnexus.opensdk.ANGDPRSettings
import com.appnexus.opensdk.XandrAd
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.enums.DeviceKey
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.cyvazo.android.core.api.Smartlook

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.Keys
import de.gallenor.veed.entities.MaintenanceError
import de.gallenor.veed.entities.eventbus.MaintenanceErrorEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.NetworkConnectionEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.storage.SecureStorageUtil

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.EnumSet
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus

open class AppController : MultiDexApplication(), CameraXConfig.Provider {

    init {
        // The platform constructs the Application object, so this assignment makes getInstance
        // return that object rather than building a new one.
        instance = this
    }

    var isUploadInBackground = false
        /**
         * The JVM names are renamed because the default accessors would have the same signatures
         * as the explicit isUploadInBackground()/setUploadInBackground() functions further down,
         * and the class would not compile.
         */
        @JvmName("isUploadInBackgroundValue") get
        @JvmName("isUploadInBackgroundValue") set
    
    var isFirebaseAnalyticsEnabled = false
    var isYoutubeConsentEnabled = false
    
    enum class ConsentStatus {
        PENDING,
        ACCEPTED,
        DECLINED
    }
    
    /**
     * Each assignment also pushes the choice to the Xandr SDK through toggleXandr, so setting this
     * property is how consent reaches the ad SDK. Only ACCEPTED enables it; PENDING and DECLINED
     * both disable it.
     */
    var xandrConsentStatus: ConsentStatus = ConsentStatus.PENDING
        set(xandrConsentStatus) {
            field = xandrConsentStatus
            if (xandrConsentStatus == ConsentStatus.ACCEPTED) {
                toggleXandr(true)
            } else {
                toggleXandr(false)
            }
        }

    var isVideoOpened = false
    var isUploadInProgress = false
        @JvmName("isUploadInProgressValue") get
        @JvmName("isUploadInProgressValue") set

    /** True while the upload screen is open. */
    var isUploadActivityInProgress = false
        @JvmName("isUploadActivityInProgressValue") get
        @JvmName("isUploadActivityInProgressValue") set

    /** Set from the Adjust consent; queued Adjust events wait for it. */
    var isAdjustTrackingEnabled = false
    private var isAppVersionCheckInProgress = false
    
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    var isRemoteConfigFetched = false
    
    private var encryptedSharedPreferences: SharedPreferences? = null
    
    var pendingIntent: PendingIntent? = null

    var isComingFromForgotPasswordActivity = false

    var careerCornerProfileOpened: Long = 0

    var isEditStudiesActive = false
    var isAddingStudiesActive = false

    var isSmartLookActive = false

    // Names of the networks that are currently available
    private val availableNetworkConnections = HashSet<String>()
    /**
     * Starts as true, so hasConnection() reports online until a network callback has reported a
     * loss.
     */
    private var hasConnection = true

    override fun onCreate() {
        super.onCreate()

        val start = System.currentTimeMillis()
        Keys.initialize(applicationContext, object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(aBoolean: Boolean) {}

            override fun onError(e: Throwable) {}
        })

        // Runs before any SDK below is started, so no service collects data until a consent toggle
        // turns it back on.
        disableAllServices()

        // starting adjust sdk
        startAdjust()

        // Fresco needs to be explicitly initialised before usage
        Fresco.initialize(applicationContext)

        // Initialise Xandr SDK
        if (!XandrAd.isInitialised()) {
            // If init throws, the exception is swallowed and the app keeps running without Xandr
            // ads.
            try {
                val xandrMemberId = 0
                // The init callback resets the status to PENDING, and through the property setter
                // this marks consent as required again.
                XandrAd.init(xandrMemberId, this, true){
                    xandrConsentStatus = ConsentStatus.PENDING
                }
            } catch (e: Exception) {
            }
        }

        registerActivityLifecycleCallbacks(LifecycleHandler())

        // this line ensures that potential exceptions thrown by disposed observable operations
        // are handled instead of crashing the app.
        // setErrorHandler is from rxjava3
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                // Installing any handler stops RxJava from rethrowing errors that can no longer be
                // delivered. Only these two exception types are logged, with an empty message when
                // none is present; every other throwable is dropped without a log.
                Log.e("de.veeed.veed", if (e.message != null) e.message!! else "")
            } else if (e is OnErrorNotImplementedException) {
                Log.e("de.veeed.veed", if (e.message != null) e.message!! else "")
            }
        }
        // setErrorHandler is from rxjava2
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { throwable ->
            if (throwable is UndeliverableException) {
                Log.e("de.veeed.veed", if (throwable.message != null) throwable.message!! else "")
            } else if (throwable is OnErrorNotImplementedException) {
                Log.e("de.veeed.veed", if (throwable.message != null) throwable.message!! else "")
            }
        }
    }

    /**
     * Braze is configured only after Keys.getBrazeKey delivers the API key asynchronously. If the
     * key lookup fails, onError does nothing and Braze stays unconfigured. Each successful call
     * registers one more lifecycle listener.
     */
    fun setupBraze(context: Context) {
        val singleObserver: SingleObserver<String> = object : SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(s: String) {
                // With the allowlist enabled below, only these device fields are sent with the
                // device object.
                val deviceProperties = EnumSet.of(
                    DeviceKey.AD_TRACKING_ENABLED,
                    DeviceKey.ANDROID_VERSION,
                    DeviceKey.CARRIER,
                    DeviceKey.IS_BACKGROUND_RESTRICTED,
                    DeviceKey.MODEL,
                    DeviceKey.NOTIFICATIONS_ENABLED,
                    DeviceKey.RESOLUTION,
                    DeviceKey.TIMEZONE
                )
                val brazeConfig = BrazeConfig.Builder()
                    .setApiKey(s)
                    .setCustomEndpoint(Constants.brazeApiEndpoint)
                    .setSmallNotificationIcon("icon_notif")
                    .setSessionTimeout(60)
                    .setHandlePushDeepLinksAutomatically(true)
                    .setGreatNetworkDataFlushInterval(10)
                    .setTriggerActionMinimumTimeIntervalSeconds(30)
                    .setDeviceObjectAllowlistEnabled(true)
                    .setDeviceObjectAllowlist(deviceProperties)
                    .setIsLocationCollectionEnabled(false)
                    .build()
                Braze.configure(context, brazeConfig)

                val listener = BrazeActivityLifecycleCallbackListener(true, true)
                val activitiesToDenyInAppMsgAndSession = HashSet<Class<*>>()
                // Activities in this set get neither in-app messages nor Braze session start and
                // stop handling; here that is only the welcome screen.
                activitiesToDenyInAppMsgAndSession.add(WelcomeActivityProvider::class.java)
                listener.setInAppMessagingRegistrationBlocklist(activitiesToDenyInAppMsgAndSession)
                listener.setSessionHandlingBlocklist(activitiesToDenyInAppMsgAndSession)
                registerActivityLifecycleCallbacks(listener)
            }
        }
        Keys.getBrazeKey(context, singleObserver)
    }

    private fun startAdjust() {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, appToken, environment)

        // SET UP APP SECRET
        val secretId = 1L
        val info1 = 0L
        val info2 = 0L
        val info3 = 0L
        val info4 = 0L
        config.setAppSecret(secretId, info1, info2, info3, info4)

        // SET UP CALLBACK ON ATTRIBUTION CHANGE
        config.setOnAttributionChangedListener { attribution -> AppDataHolderK.adjustCampaignId = attribution.campaign }
        // Adjust.onCreate must receive the config, including the attribution listener set just
        // above, before events are tracked; later attribution changes update
        // AppDataHolderK.adjustCampaignId.
        Adjust.onCreate(config)

        // TRACKING OF ACTIVITIES
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        // This re-enables Adjust right after disableAllServices ran. disableAllServices does not
        // touch Adjust, so toggleAdjust is the only other place its enabled state changes.
        Adjust.setEnabled(true)
    }

    /**
     * Forwards activity resume and pause to Adjust so the SDK can tell when the app is in the
     * foreground; all other lifecycle events are ignored.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Turns on / off Xandr advertisement consent based on user's preference
     */
    private fun toggleXandr(enable: Boolean) {
        // When consent is given, the SDK is told that consent is no longer required; any refusal
        // or pending state marks it as required.
        if (enable) {
            ANGDPRSettings.setConsentRequired(this, false)
        } else {
            ANGDPRSettings.setConsentRequired(this, true)
        }
    }
    /**
     * Turns off any service, that collects data
     */
    fun disableAllServices() {
        //Google Analytics
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // The Google Analytics opt-out is applied only below API 31; on newer devices this
            // call is skipped.
            GoogleAnalytics.getInstance(context).setAppOptOut(true)
        }

        //Firebase Analytics
        FirebaseAnalytics.getInstance(context)
            .setAnalyticsCollectionEnabled(false)

        //Crash report is always enabled
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        //Xandr
        toggleXandr(false)

        // Clearing this flag makes logFirebaseEvent store events instead of sending them.
        isFirebaseAnalyticsEnabled = false
        isYoutubeConsentEnabled = false
    }

    /**
     * Returns the application context, which lives as long as the process; helpers here use it
     * instead of an activity context.
     */
    val context: Context
        get() = applicationContext

    /**
     * Registers a callback for networks with internet capability. Any exception during
     * registration is swallowed, and connectivity then stays at its initial value.
     */
    private fun addNetworkMonitoring() {
        try {
            val connectivityManager =
                context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager


            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(),
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        // Networks are tracked by their string form, so the set holds one entry
                        // per live network. Example: with Wi-Fi and cellular both up, the set has
                        // two entries.
                        availableNetworkConnections.add(network.toString())
                        hasConnection = true
                        // Sticky posting lets subscribers that register later still receive the
                        // most recent connection state.
                        EventBus.getDefault().postSticky(NetworkConnectionEvent(true))
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        availableNetworkConnections.remove(network.toString())
                        // The offline decision waits 1000 ms. If another network becomes available
                        // or is still present in that time, the set is not empty and no offline
                        // event is sent. In the example above, losing Wi-Fi leaves one entry, so
                        // nothing is posted.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                if (availableNetworkConnections.isEmpty()) {
                                    hasConnection = false
                                    EventBus.getDefault().postSticky(NetworkConnectionEvent(false))
                                }
                            },
                            1000
                        )
                    }
                })
        } catch (exception: Exception) {
            // Ignore
        }
    }

    /**
     * CameraX reads its configuration from an Application that implements CameraXConfig.Provider;
     * this selects the default Camera2 backend.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    fun hasConnection(): Boolean {
        return hasConnection
    }

    /**
     * Runs the Play update check at most once per process result. The call returns early while a
     * check is running or once a status other than NOT_CHECKED has been stored. context must not
     * be null.
     */
    fun requestAppHasNewVersion(context: Context?) {
        if (isAppVersionCheckInProgress || AppDataHolder.getInstance().appHasNewVersion != AppDataHolder.AppNewVersionStatus.NOT_CHECKED)
            return

        // Creates instance of the manager.
        isAppVersionCheckInProgress = true
        val appUpdateManager = AppUpdateManagerFactory.create(context!!)
        // Returns a task that provides the update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // On failure only the busy flag is cleared, and the status stays NOT_CHECKED, so a later
        // call retries.
        appUpdateInfoTask.addOnFailureListener {
            isAppVersionCheckInProgress = false
        }

        // Checks whether an update is available.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Both outcomes store a final status and post APP_VERSION_AVAILABLE with true or
                // false, so later calls return early at the guard.
                AppDataHolder.getInstance().appHasNewVersion = AppDataHolder.AppNewVersionStatus.AVAILABLE
                EventBus.getDefault().post(MessageEvent("APP_VERSION_AVAILABLE", true))
            } else {
                AppDataHolder.getInstance().appHasNewVersion = AppDataHolder.AppNewVersionStatus.NOT_AVAILABLE
                EventBus.getDefault().post(MessageEvent("APP_VERSION_AVAILABLE", false))
            }
            isAppVersionCheckInProgress = false
        }
    }
    
    /**
     * While analytics consent is off, the event is handed to AppDataHolder to be stored instead of
     * being sent. context is dereferenced only when analytics is enabled.
     */
    fun logFirebaseEvent(context: Context?, eventName: String, params: Bundle?) {
        if (isFirebaseAnalyticsEnabled)
            FirebaseAnalytics.getInstance(context!!).logEvent(eventName, params)
        else
            AppDataHolder.getInstance().storeDelayedFirebaseEvent(eventName, params)
    }

    fun logAdjustEvent(eventName: String?) {
        val event = AdjustEvent(eventName)

        // The user UUID is attached only if a self user is already loaded; otherwise the event is
        // still tracked, but without it.
        if(UserDataHolder.getSelfUser() != null) {
            event.addCallbackParameter("user_uuid", UserDataHolder.getSelfUser()!!.uuid)
        }

        Adjust.trackEvent(event)
    }

    /**
     * Unlike logAdjustEvent, this never tracks an event without a user UUID. If no user is loaded,
     * it asks UserDataHolder for one and tracks only once that lookup succeeds.
     */
    fun logAdjustEventWithUser(eventName: String?) {
        val event = AdjustEvent(eventName)

        if(UserDataHolder.getSelfUser() != null) {
            event.addCallbackParameter("user_uuid", UserDataHolder.getSelfUser()!!.uuid)
            Adjust.trackEvent(event)
        } else {
            UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(value: User) {
                    event.addCallbackParameter("user_uuid", value.uuid)
                    Adjust.trackEvent(event)
                }

                // If the user lookup fails, the event is dropped and never tracked.
                override fun onError(e: Throwable) {

                }
            })
        }
    }

    @Throws(GeneralSecurityException::class, IOException::class)
    fun getEncryptedStorage(): SharedPreferences {
        // The encrypted preferences are created on the first call and reused afterwards. Key
        // creation or file setup errors propagate to the caller as the declared exceptions.
        if (encryptedSharedPreferences == null) {
            // Returns the alias of the AES-256-GCM master key in the Android keystore, creating
            // the key first if it does not exist yet.
            val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            encryptedSharedPreferences = EncryptedSharedPreferences.create(
                "encrypted_prefs",
                masterKeyAlias,
                this,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

        return encryptedSharedPreferences!!
    }
    
    /**
     * Retrieves the remote params from firebase, caching them for 3 hours
     */
    private fun getRemoteConfigurationFromFirebase(): FirebaseRemoteConfig {
        // Stores the instance in mFirebaseRemoteConfig so that the firebaseRemoteConfig getter
        // sets it up only once.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        
        val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60 * 60 * 3) // 3 hours in seconds
                .build()
        
        // The minimum fetch interval is 60 × 60 × 3 = 10800 seconds. Both setup calls return tasks
        // that are not awaited, so the instance is returned before they finish.
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(settings)
        
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_params)
        
        return mFirebaseRemoteConfig!!
    }
    
    /**
     * The config is set up lazily on first read; later reads return the stored instance.
     */
    val firebaseRemoteConfig: FirebaseRemoteConfig
        get() = if (mFirebaseRemoteConfig != null) {
            mFirebaseRemoteConfig!!
        } else {
            getRemoteConfigurationFromFirebase()
        }

    /**
     * Recording starts only when consent is active and Smartlook is not already recording.
     */
    fun startSmartLookRecording() {
        if(isSmartLookActive) {
            if (!Smartlook.instance.state.status.isRecording) {
                // Each call draws a new number from 1 to 100 inclusive, so every call that reaches
                // this point has a 1-in-100 chance, independent of earlier calls.
                val randomNumber = (1..100).random()

                // Only about one in a hundred sessions gets recorded
                if(randomNumber == 42) {
                    Smartlook.instance.start()
                }
            }
        }
    }

    fun isUploadInBackground(): Boolean = isUploadInBackground

    fun setUploadInBackground(uploadInBackground: Boolean) {
        isUploadInBackground = uploadInBackground
    }

    fun isUploadInProgress(): Boolean = isUploadInProgress

    fun setUploadInProgress(uploadInProgress: Boolean) {
        isUploadInProgress = uploadInProgress
    }

    fun isUploadActivityInProgress(): Boolean = isUploadActivityInProgress

    fun setUploadActivityInProgress(uploadActivityInProgress: Boolean) {
        isUploadActivityInProgress = uploadActivityInProgress
    }

    /** Applies the session-recording consent: recording may only run while it is given. */
    fun toggleSmartlook(enable: Boolean) {
        isSmartLookActive = enable
        // Turning consent off clears the flag first, so a later startSmartLookRecording call does
        // nothing until consent is given again.
        if (enable) startSmartLookRecording() else stopSmartLookRecording()
    }

    /** Switches Adjust tracking on or off according to the consent. */
    fun toggleAdjust(enable: Boolean) {
        Adjust.setEnabled(enable)
    }

    /**
     * Stops recording only if it is running, so this is harmless to call when nothing is being
     * recorded.
     */
    fun stopSmartLookRecording() {
        if(Smartlook.instance.state.status.isRecording) {
            Smartlook.instance.stop()
        }
    }

    /**
     * The request runs on the IO scheduler and its results are handled on the main thread.
     */
    fun checkMaintenanceModeStatus() {
        ApiClientOAuthK.checkMaintenanceStatus().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Observer<MaintenanceError> {
            override fun onSubscribe(d: Disposable) {

            }

            // An event is posted only when the response has a maintenance object that reports
            // downtime. A response without one, or with downtime off, posts nothing.
            override fun onNext(maintenanceError: MaintenanceError) {
                if(maintenanceError.maintenance != null) {
                    val status = maintenanceError.maintenance!!.isDownForMaintenance

                    if(status) {
                        val maintenanceCompletionTime = maintenanceError.maintenance!!.completionTimeShortDiff
                        // The event is sticky, so screens that subscribe later still see it. A
                        // missing completion time is replaced with an empty string.
                        EventBus.getDefault().postSticky(MaintenanceErrorEvent(maintenanceCompletionTime ?: ""))
                    }
                }
            }

            // A failed request posts no event, so the app behaves as if it were not in
            // maintenance.
            override fun onError(e: Throwable) {
                // We expect maintenance status to be false if request fails
            }

            override fun onComplete() {

            }
        })

    }

    companion object {

        val SNACKBAR_WITH_ACTION_DURATION = 4000

        /**
         * Set by the init block when the platform creates the application.
         */
        private var instance: AppController? = null

        @JvmStatic
        fun getInstance(): AppController {
            // Normally non-null because init assigns it. An instance is constructed here only if
            // getInstance is called before the platform has created the application.
            if (instance == null) {
                instance = AppController()
            }

            return instance!!
        }
    }

    /**
     * The work runs on a new single-thread executor. observer.onSuccess is therefore called on
     * that background thread, not the main thread.
     */
    fun doStartupTasks(observer: SingleObserver<Boolean>) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                // A failure to remove the social token is ignored, so the remaining startup steps
                // still run.
                SecureStorageUtil.removeSocialToken(this)
            } catch (e: Exception) {

            }

            // Requires Fresco.initialize from onCreate to have run already. If this or any later
            // step throws, the task ends before onSuccess and the observer gets no call.
            Fresco.getImagePipeline().clearCaches()
            removeCreatedPdfFiles()
            checkInternalFiles()
            addNetworkMonitoring()
            createNotificationChannel()
            addDeviceTypeUserProperty()

            val googleSignInClient = GoogleSignIn.getClient(
                applicationContext,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .build()
            )

            // Sign out of Google at start of app
            googleSignInClient.signOut()

            // onSuccess comes after signOut() has been called, not after the sign-out has
            // finished.
            observer.onSuccess(true)
        }
        // shutdown lets the already submitted task finish and then lets the thread end; the
        // executor accepts no more work.
        executor.shutdown()
    }

    /**
     * Removes all temporary created pdf-files
     */
    private fun removeCreatedPdfFiles() {
        try {
            // The temp_created_pdf folder under filesDir is emptied and recreated, so it exists
            // and is empty afterwards.
            cleanFolder(File(filesDir.toString() + "/temp_created_pdf"))
        } catch (ignored: Exception) { }
    }
    
    /**
     * Deletes all temporary preview downloads except the ones that should be kept
     */
    private fun checkInternalFiles() {
        try {
            // Holds the names of the files that must be kept; every file in temp_preview_downloads
            // whose name is not in it is deleted.
            val size = LocalStorageUtil.getInstance().getTempFileListToKeep()

            val files = File(filesDir.toString() + "/temp_preview_downloads")
            if (files.exists() && files.isDirectory) {
                // If listFiles() returns null, the resulting exception is caught below and nothing
                // is deleted.
                for (child in files.listFiles()!!) {
                    if (!size.contains(child.name))
                        child.delete()
                }
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Deletes the directory tree if it exists, then creates the directory again. mkdir also
     * creates a missing folder, but only when the parent exists.
     */
    private fun cleanFolder(file: File) {
        try {
            if (file.exists() && file.isDirectory) {
                deleteRecursive(file)
            }

            // Recreates the emptied directory; mkdir returns false without throwing if it already
            // exists.
            file.mkdir()
        } catch (ignored: Exception) { }
    }
    
    /**
     * Works depth-first: children are deleted before their parent, because File.delete fails on a
     * directory that is not empty. A child that cannot be deleted leaves its parent in place.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        try {
            // listFiles() is called again inside the loop; if it returns null there, the exception
            // is caught and this level stops.
            if (fileOrDirectory.isDirectory && fileOrDirectory.listFiles() != null)
                for (child in fileOrDirectory.listFiles()!!)
                    deleteRecursive(child)
            
            fileOrDirectory.delete()
        } catch (ignored: Exception) { }
    }

    /**
     * Creates the notification channels for the app
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists only updates its name and description, so
            // this method can run on every start.
            val notificationManager = getSystemService(NotificationManager::class.java)!!

            // General QA channel
            val name: CharSequence = getString(R.string.notification_channel_qa_name)
            val description = getString(R.string.notification_channel_qa_description)

            val newChannel = NotificationChannel(
                "studydrive_qa_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            newChannel.description = description

            notificationManager.createNotificationChannel(newChannel)

            // Download group channel
            notificationManager.deleteNotificationChannel("studydrive_dl_channel")
            val nameDownload = getString(R.string.notification_channel_download_name)
            val descriptionDownload = getString(R.string.notification_channel_download_description)
            // Android keeps an existing channel's importance and sound once it has been created.
            // The download channel therefore uses a new ID, and the old studydrive_dl_channel ID
            // is deleted first.
            val newChannelDownload = NotificationChannel(
                "studydrive_dl_channel_1",
                nameDownload,
                NotificationManager.IMPORTANCE_LOW
            )
            // Passing null removes the sound, so download notifications are silent on top of their
            // low importance.
            newChannelDownload.setSound(null, null)
            newChannelDownload.description = descriptionDownload

            notificationManager.createNotificationChannel(newChannelDownload)

            // Upload group channel
            val nameUpload = getString(R.string.notification_channel_upload_name)
            val descriptionUpload = getString(R.string.notification_channel_upload_description)
            val newChannelUpload = NotificationChannel(
                "studydrive_up_channel",
                nameUpload,
                NotificationManager.IMPORTANCE_LOW
            )
            newChannelUpload.description = descriptionUpload
            newChannelUpload.vibrationPattern = null
            newChannelUpload.setSound(null, null)
            newChannelUpload.enableVibration(false)
            newChannelUpload.setBypassDnd(true)

            notificationManager.createNotificationChannel(newChannelUpload)

            // Gamification group channel
            val nameGamification = getString(R.string.notification_channel_gamification_name)
            val descriptionGamification = getString(R.string.notification_channel_gamification_description)
            val newChannelGamification = NotificationChannel(
                "studydrive_gf_channel",
                nameGamification,
                NotificationManager.IMPORTANCE_LOW
            )
            newChannelGamification.description = descriptionGamification

            notificationManager.createNotificationChannel(newChannelGamification)

            // Wake-up group channel
            val nameChat = getString(R.string.notification_channel_wakeup_name)
            val descriptionChat = getString(R.string.notification_channel_wakeup_description)
            val chatGroup = NotificationChannel(
                "studydrive_wakeup_group",
                nameChat,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            chatGroup.description = descriptionChat

            notificationManager.createNotificationChannel(chatGroup)

            // Wake-up documents channel
            val nameChatDocs = getString(R.string.notification_channel_wakeup_docs_name)
            val descriptionDocs = getString(R.string.notification_channel_wakeup_docs_description)
            val documentChannel = NotificationChannel(
                "studydrive_wakeup_documents",
                nameChatDocs,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            documentChannel.description = descriptionDocs

            notificationManager.createNotificationChannel(documentChannel)

            // Chat channel
            val nameChatMessages = getString(R.string.notification_channel_chat_name)
            val descriptionMessages = getString(R.string.notification_channel_chat_description)
            val messageChannel = NotificationChannel(
                "studydrive_chat_channel",
                nameChatMessages,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            messageChannel.description = descriptionMessages

            notificationManager.createNotificationChannel(messageChannel)
        }
    }

    private fun addDeviceTypeUserProperty() {
        try {
            // Each user property is set in its own try block, so a failure in one does not skip
            // the other. The value is tablet or mobile, depending on the isTablet resource
            // boolean.
            val deviceType = if (resources.getBoolean(R.bool.isTablet)) "tablet" else "mobile"
            FirebaseAnalytics.getInstance(this).setUserProperty("device_type", deviceType)
        } catch (ignored: Exception) { }

        try {
            // Stored as the text true or false, taken from Crashlytics' root check.
            FirebaseAnalytics.getInstance(this).setUserProperty("is_rooted", CommonUtils.isRooted().toString())
        } catch (ignored: Exception) { }
    }
}
