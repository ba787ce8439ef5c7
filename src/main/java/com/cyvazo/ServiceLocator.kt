/*
 * Holds the SDK's internal dependencies in one object and wires them together by having each
 * property's initializer read the other properties it needs. Most properties are lazy, so reading
 * one public entry point such as recordingHandler builds only the chain of collaborators that
 * entry point reaches, once per object. The only property built eagerly is
 * sessionRecordingStorage, and it reads AppContextHolder.context, so that context must be set
 * before anything touches this object. Declaration order does not matter for the lazy properties,
 * because their initializers run on first read rather than while the object is being set up.
 */
package com.cyvazo

import com.cisco.android.common.job.IJobManager
import com.cisco.android.common.job.JobIdStorage
import com.cisco.android.common.job.JobManager
import com.cyvazo.android.di.DIRest
import com.cyvazo.android.restApi.handler.WriterApiHandler
import com.cyvazo.sdk.metrics.Metrics
import com.cyvazo.sdk.storage.SessionRecordingStorage

internal object ServiceLocator {

    /**
     * Eager initializers run in declaration order during object setup, so a new eager property
     * that reads a lazy one declared below it would find that delegate not yet created.
     */
    val jobIdStorage: JobIdStorage by lazy { JobIdStorage.init(AppContextHolder.context) }
    val jobManager: IJobManager by lazy { JobManager.attach(AppContextHolder.context) }

    // Created eagerly, unlike the other dependencies
    val sessionRecordingStorage = SessionRecordingStorage(AppContextHolder.context)
    private val snapshotQueue by lazy { SnapshotQueue() }
    private val screenCapture by lazy { ScreenCaptureFactory.build() }
    /**
     * Reading recorder here means the first snapshot request also builds SessionHandler and
     * everything it depends on.
     */
    private val frameSnapshotter by lazy { FrameSnapshotter(recorder, pageTracker) }
    val eventQueue: EventQueue by lazy { EventQueue() }
    val preferences: Preferences by lazy { Preferences(sessionRecordingStorage) }
    val analytics: Analytics by lazy { Analytics(sessionRecordingStorage) }
    /**
     * Built only when eventTracker is first read, and it creates its own SessionStateObserver over
     * the shared storage.
     */
    private val sessionManager by lazy {
        SessionManager(
            eventQueue,
            recorder,
            frameSnapshotter,
            analytics,
            sessionRecordingStorage,
            SessionStateObserver(sessionRecordingStorage)
        )
    }
    private val cacheBuffer by lazy { CacheBuffer() }
    private val gestureTracker by lazy { GestureTrackerFactory.build() }
    val webViewBridge: WebViewBridge by lazy {
        WebViewBridge(
            sessionRecordingStorage,
            snapshotQueue,
            pageStore,
            eventTracker
        )
    }
    private val sessionPipeline by lazy { SessionPipeline(recorder, frameSnapshotter) }
    /**
     * A new initializer that leads back to a property still being built, for example
     * frameSnapshotter asking for eventTracker, would recurse instead of resolving.
     */
    val eventTracker: EventTracker by lazy { EventTracker(frameSnapshotter, sessionManager, sessionPipeline) }
    private val eventBuffer by lazy { EventBuffer() }
    /**
     * pageStore is the only reader of restAdapter.
     */
    private val restAdapter by lazy { RestAdapter(DIRest.getRestHandler()) }
    val writerApiHandler: WriterApiHandler by lazy {
        WriterApiHandler(
            DIRest.getRestHandler(),
            sessionRecordingStorage,
            preferences,
            DeviceInfoProvider,
            Lifecycle,
            Dispatcher
        )
    }
    private val replayRecorder by lazy {
        ReplayRecorder(eventQueue, pageStore, recorder, Metrics)
    }
    /**
     * Built as part of recorder, and it reads pageStore, uploadQueue, sessionStorageHelper and
     * fileStore in turn.
     */
    private val networkPipeline by lazy {
        ClosedSessionRecordHandler(
            jobManager,
            pageStore,
            uploadQueue,
            sessionRecordingStorage,
            sessionStorageHelper,
            fileStore,
            jobIdStorage
        )
    }
    val sessionStorageHelper: SessionStorageHelper by lazy {
        SessionStorageHelper(
            sessionRecordingStorage,
            uploadQueue,
            screenCapture,
            jobIdStorage
        )
    }
    private val uploadQueue by lazy { UploadQueue(preferences, sessionRecordingStorage) }
    /**
     * Reading recorder builds most of the upload side: coreComponent, networkPipeline, pageStore,
     * uploadQueue and pageTracker.
     */
    val recorder: SessionHandler by lazy {
        SessionHandler(
            eventBuffer,
            pageTracker,
            coreComponent,
            networkPipeline,
            pageStore,
            sessionRecordingStorage,
            uploadQueue,
            Metrics
        )
    }
    private val pageTracker by lazy { PageTracker(pageStore) }
    /**
     * Most of the graph hangs off pageStore, which nine of the other initializers read.
     */
    val pageStore: ConfigurationHandler by lazy {
        ConfigurationHandler(
            restAdapter,
            screenCapture,
            sessionRecordingStorage,
            sessionStorageHelper,
            ConfigurationHelper(),
            jobManager,
            jobIdStorage
        )
    }
    val fileStore: EncoderQueue by lazy { EncoderQueue(sessionRecordingStorage) }
    private val coreComponent by lazy {
        CoreComponent(
            jobManager,
            pageStore,
            uploadQueue,
            sessionStorageHelper,
            fileStore
        )
    }
    val storage: Storage by lazy {
        Storage(
            sessionRecordingStorage,
            DeviceInfoProvider,
            Lifecycle,
            Dispatcher,
            jobManager,
            pageStore
        )
    }
    /**
     * The handler and API properties below are the outward-facing layer, and almost every one of
     * them is passed Metrics along with its collaborators.
     */
    val recordingHandler: RecordingHandler by lazy {
        RecordingHandlerImpl(pageTracker, frameSnapshotter, Metrics, replayRecorder, cacheBuffer)
    }
    val preferencesHandler: PreferencesHandler by lazy {
        PreferencesHandlerImpl(preferences, recorder, Metrics)
    }
    val configurationApi: ConfigurationApi by lazy { ConfigurationApiImpl(pageStore, Metrics) }
    val pageTrackingApi: PageTrackingApi by lazy { PageTrackingApiImpl(pageStore, pageTracker, Metrics) }
    val replayApi: ReplayApi by lazy { ReplayApiImpl(pageStore, Metrics, replayRecorder) }
    val identityProvider: IdentityProvider by lazy { SessionIdProvider() }
    val settingsStore: SettingsStore by lazy { SettingsStore() }
    val uploadScheduler: UploadScheduler by lazy { UploadScheduler() }
    /**
     * clock fetches its own rest handler from DIRest and does not share restAdapter.
     */
    val clock: Clock by lazy { Clock(DIRest.getRestHandler()) }
}
