/*
 * Runs the life of a recording session. It opens or resumes a session when recording is on and an
 * activity is available, rolls the session through numbered records, and closes and stores those
 * records. App state callbacks reach startRecording and attachActivity, which lead through
 * onActivityResumed, createSessionForActivity and beginSession to a new currentSession. Stopping
 * goes through stopRecording and endSession onto a single-thread executor, then to closeSession,
 * and the record handler calls back into closeRecord and storeRecord to write data to storage. The
 * current session, the map of closed sessions and two atomic flags are the shared state, along
 * with a companion bundle that lets a new session continue the last one across instances.
 */
package com.cyvazo

import android.app.Activity
import com.cisco.android.common.id.NanoId
import com.cisco.android.common.logger.Logger
import com.cisco.android.common.utils.MutableListObserver
import com.cisco.android.common.utils.runOnUiThread
import com.cisco.android.common.utils.extensions.getSimpleClassName
import com.cisco.android.common.utils.extensions.safeSubmit
import com.cisco.android.common.utils.extensions.compress
import com.cisco.android.common.utils.extensions.plusAssign
import com.cisco.android.instrumentation.recording.capturer.FrameCapturer
import com.cisco.android.instrumentation.recording.interactions.Interactions
import com.cisco.android.instrumentation.recording.interactions.extension.sampled
import com.cisco.android.instrumentation.recording.interactions.extension.toJSONArray
import com.cisco.android.instrumentation.recording.interactions.model.Interaction
import com.cisco.android.instrumentation.recording.wireframe.extension.create
import com.cisco.android.instrumentation.recording.wireframe.extension.toJSONObject
import com.cisco.android.instrumentation.recording.wireframe.extension.waitToFinish
import com.cisco.android.instrumentation.recording.wireframe.model.Wireframe
import com.cyvazo.android.analytic.automatic.model.NavigationEvent
import com.cyvazo.android.core.api.Session
import com.cyvazo.android.core.api.User
import com.cyvazo.sdk.metrics.Metrics
import com.cyvazo.sdk.storage.ISessionRecordingStorage
import java.lang.ref.WeakReference
import java.net.URL
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as both the SessionController and the SessionModule; the injected handlers do the tracking,
 * configuration, storage and metrics work that this class arranges.
 */
internal class SessionHandler(
    private val recordNormalizationHandler: EventBuffer,
    private val trackingHandler: PageTracker,
    private val activeSessionRecordHandler: CoreComponent,
    private val closedSessionRecordRecordHandler: ClosedSessionRecordHandler,
    private val configurationHandler: ConfigurationHandler,
    private val storage: ISessionRecordingStorage,
    private val visitorHandler: VisitorHandler,
    private val metricsHandler: Metrics
) : SessionController,
    SessionModule {

    /**
     * Volatile because it is written by closeSession on the executor thread and read by callbacks
     * on other threads; null means no session is open.
     */
    @Volatile
    private var currentSession: ActiveSession? = null
    /**
     * Held weakly so a closed activity can still be collected; getCurrentActivity returns null
     * once that happens.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    /**
     * Closed sessions by id, filled by closeSessionRecord so findSession can still resolve records
     * after the current session is gone; all access is synchronized on the map.
     */
    private val sessionsById = HashMap<String, ActiveSession>()
    private val orientationsById = HashMap<String, Orientation>()
    /**
     * On add, each observer pushes the current URL to the new listener at once, so late
     * subscribers do not wait for the next change.
     */
    private var userListeners =
        MutableListObserver(mutableListOf<User.Listener>(), createUserListenerObserver())
    private var sessionListeners =
        MutableListObserver(mutableListOf<Session.Listener>(), createSessionListenerObserver())
    /**
     * recordingActive is true between startRecording and stopRecording; sessionStarting stops
     * attachActivity from starting a session twice before onActivityStarted clears it.
     */
    private val recordingActive = AtomicBoolean(false)
    private val sessionStarting = AtomicBoolean(false)

    /**
     * Built on first use, so nothing is created until a session is opened, resumed or closed.
     */
    private val recordHandler: WebViewBridge by lazy(RecordSupplier)

    /**
     * One core thread and an unbounded queue, so session closes and their callbacks run one at a
     * time, in the order they were submitted.
     */
    private val executor : ThreadPoolExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    /**
     * Moves the current session into sessionsById before clearing it, so lookups by its id keep
     * working after the close.
     */
    private fun closeSessionRecord() {
        Logger.d(2048L, "SessionHandler", InvalidateActiveSessionMessage)
        currentSession?.let { session ->
            synchronized(sessionsById) {
                sessionsById[session.sessionId] = session
            }
            currentSession = null
        }
    }

    private val lifecycleListener =
        object : LifecycleListener {

            // Null until the first mode arrives, which lets the listener tell the first report
            // apart from a real change.
            private var currentMode: AppMode? = null

            override fun onModeChanged(mode: AppMode) {
                // Computed before currentMode is overwritten, because after the assignment it
                // would always be false.
                val initialModeUpdate = currentMode == null
                if (mode == currentMode) {
                    return
                }

                currentMode = mode
                runOnUiThread(OnModeChangedMessage(mode))

                // Only a real change while recording restarts it; for example, the first report of
                // any mode, or a repeat of the same mode, leaves the recording alone.
                if (recordingActive.get() && !initialModeUpdate) {
                    recordHandler.restartRecording()
                }
            }
        }

    // region Listener factories

    private fun createUserListenerObserver() =
        object : MutableListObserver.Observer<User.Listener> {

            override fun onAdded(element: User.Listener) {
                // Returns Unit when there is no visitor URL yet, such as before any session has
                // started.
                return getVisitorUrl()?.let {
                    element.onUrlChanged(it)
                } ?: Unit
            }
        }

    /**************************************************************************************************
     * Listeners
     **************************************************************************************************/

    private fun createSessionListenerObserver() =
        object : MutableListObserver.Observer<Session.Listener> {

            override fun onAdded(element: Session.Listener) {
                return getSessionUrl()?.let {
                    element.onUrlChanged(it)
                } ?: Unit
            }
        }

    /**
     * Sets the flag before attaching, because attachActivity only starts a session while
     * recordingActive is true.
     */
    private fun startRecording() {
        Logger.d(2048L, "SessionHandler", StartSessionMessage)
        recordingActive.set(true)

        // With no live activity the session waits for the next onActivityStarted to call
        // attachActivity.
        val activity = currentActivityRef?.get()
        if (activity != null) {
            // only if first, otherwise wait for onActivityStarted
            if (currentSession == null) {
                attachActivity(activity)
            }
        } else {
            Logger.v(2048L, "SessionHandler", StartSessionNoActivityMessage)
        }

        // Registered here and removed in stopRecording and closeSession, so mode changes reach
        // this handler only while it is recording.
        configurationHandler.lifecycleListeners += lifecycleListener
    }

    /**
     * Always records the activity reference, even when not recording, so a later startRecording
     * can use it.
     */
    fun attachActivity(activity: Activity) {
        Logger.d(2048L, "SessionHandler", TryToProcessNewActivityMessage(activity))
        currentActivityRef = WeakReference(activity)
        // For example, two calls in a row while recording reach onActivityResumed only once, until
        // onActivityStarted resets sessionStarting.
        if (recordingActive.get() && !sessionStarting.get()) {
            sessionStarting.set(true)
            onActivityResumed(activity)
        }
    }

    /**
     * Each read of this property builds a new listener object.
     */
    override val appStateListener: AppStateListener
        get() = object : AppStateListener {

            override fun onSetup() {
                Logger.d(2048L, "SessionHandler", OnSetupMessage)
                // Setup only clears the recording flag; it does not close a session.
                recordingActive.set(false)
            }

            override fun onStartRecording() {
                Logger.d(2048L, "SessionHandler", OnStartRecordingMessage)
                startRecording()
            }

            override fun onStopRecording() {
                Logger.d(2048L, "SessionHandler", OnStopRecordingMessage)
                stopRecording(SessionCloseReason.RECORDING_STOPPED)
            }

            override fun onApplicationCrash(cause: Throwable) {
                Logger.d(2048L, "SessionHandler", OnApplicationCrashMessage(cause))
                // A crash goes through endSession, which closes at once on the calling thread
                // instead of queueing the close.
                endSession(SessionCloseReason.CRASH)
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.d(2048L, "SessionHandler", OnActivityStartedMessage(activity))
                // Cleared first so that attachActivity resumes recording for every started
                // activity, not just the first one.
                sessionStarting.set(false)
                attachActivity(activity)
            }

            override fun onApplicationSettle() {
                Logger.d(2048L, "SessionHandler", OnApplicationSettleMessage)
                // Closes the session but leaves recordingActive set, unlike onStopRecording.
                endSession(SessionCloseReason.APP_CLOSED)
            }

            override fun onApplicationProbablyClosed() {
                Logger.d(2048L, "SessionHandler", OnApplicationProbablyClosedMessage)
                doNothing()
            }
        }

    /**
     * True only when a session is open and its record count has reached the configured limit; with
     * a limit of 5, a count of 5 returns true and no session returns false.
     */
    fun isSessionLimitReached(): Boolean =
        currentSession?.let { it.recordCount >= configurationHandler.sessionLimit.value.toInt() } == true

    fun getCurrentActivity() = currentActivityRef?.get()

    fun getSessionListeners() = sessionListeners

    fun getUserListeners() = userListeners

    /**************************************************************************************************
     * Runtime
     **************************************************************************************************/

    @Suppress("RedundantOverride")
    override fun isRecording() = recordingActive.get()

    /**
     * While recording, a reset closes the session with SESSION_RESET, which leaves no continuation
     * bundle, and passes the message object as the callback to run after the close.
     */
    override fun resetSession(clearVisitor: Boolean) {
        Logger.d(2048L, "SessionHandler", OpenNewSessionMessage(clearVisitor))
        if (recordingActive.get()) {
            Logger.d(2048L, "SessionHandler", OpenNewSessionCloseMessage(clearVisitor, this))
            stopRecording(SessionCloseReason.SESSION_RESET, OpenNewSessionResetMessage(clearVisitor, this))
        } else {
            Logger.d(2048L, "SessionHandler", OpenNewSessionNoRunningMessage(clearVisitor))
            // Without a running recording, dropping the bundle makes the next session start fresh
            // rather than continue the last one.
            continuationBundle = null

            if (clearVisitor) {
                visitorHandler.clear()
            }
        }
    }

    /**
     * A null id or the current id gives the current session; any other id is looked up among
     * closed sessions and may return null.
     */
    fun findSession(sessionId: String? = null) =
        if (sessionId != currentSession?.sessionId && sessionId != null) {
            synchronized(sessionsById) { sessionsById[sessionId] }
        } else {
            currentSession
        }

    fun findRecord(sessionId: String? = null) = findSession(sessionId)?.record

    fun getRecordIndexById(recordId: String? = null) = findRecord(recordId)?.recordIndex

    /**
     * The argument is passed to findRecord, so it is matched against session ids; the record's
     * last orientation change wins, then the map entry, then PORTRAIT.
     */
    fun getOrientation(recordId: String? = null): Orientation {
        var orientation: Orientation? = findRecord(recordId)?.orientationChanges?.lastOrNull()?.orientation
        if (orientation != null)
            return orientation

        Logger.i(2048L, "SessionHandler", FrameRotationFallbackMessage)
        orientation = orientationsById[recordId]
        if (orientation != null)
            return orientation

        return Orientation.PORTRAIT
    }

    /**
     * Returns null when there is no current session, no visitor id or no pattern.
     */
    fun getSessionUrl(pattern: SessionUrlPattern? = configurationHandler.sessionUrlPattern.value, withTime: Boolean = false): URL? {
        val sessionId = findSession()?.sessionId ?: return null
        val visitorId = visitorHandler.getVisitorId(sessionId) ?: return null
        return pattern?.build(sessionId, visitorId)?.let {
            if (!withTime) return@let it

            // The time is the milliseconds since the record started; a start of 1000 and a clock
            // of 61000 append "?time=60000". With no record, the plain URL is returned.
            val time = findRecord()?.startTimestamp?.run { System.currentTimeMillis() - this } ?: return@let it
            URL("$it?time=$time")
        }
    }

    /**
     * Uses the same session and visitor lookup as getSessionUrl, but builds the URL from the
     * visitor id alone.
     */
    fun getVisitorUrl(pattern: VisitorUrlPattern? = configurationHandler.visitorUrlPattern.value): URL? {
        val sessionId = findSession()?.sessionId ?: return null
        val visitorId = visitorHandler.getVisitorId(sessionId) ?: return null
        return pattern?.build(visitorId)
    }

    /**************************************************************************************************
     * Notifications
     **************************************************************************************************/

    /** @see [endSession] */
    fun stopRecording(reason: SessionCloseReason, onCompleted: () -> Unit = { }) {
        Logger.d(2048L, "SessionHandler", StopSessionReasonMessage(reason))

        // The flags are cleared before the close is queued, so isRecording reports false as soon
        // as this returns, even while the close is still pending.
        configurationHandler.lifecycleListeners -= lifecycleListener
        sessionStarting.set(false)
        recordingActive.set(false)
        endSession(reason, onCompleted)
    }

    private fun doNothing() = Unit

    /**************************************************************************************************
     * Helpers
     **************************************************************************************************/

    fun endSession(reason: SessionCloseReason, onCompleted: () -> Unit = {}) {
        // While the executor thread is busy, only the callback is queued and this call does not
        // queue a close; since the queue runs in order, the callback runs after the work already
        // submitted.
        if (executor.activeCount > 0) {
            executor.safeSubmit(onCompleted)
        } else if (reason == SessionCloseReason.CRASH) {
            // crash requires immediate closure, the rest is closed asynchronously
            closeSession(reason)
            // On a crash the close and the callback both run on the calling thread, before this
            // method returns.
            onCompleted()
        } else {
            executor.safeSubmit() {
                closeSession(reason)
                onCompleted()
            }
        }
    }

    /**
     * When no session is open it only logs a warning; the bundle and the listeners are left as
     * they were.
     */
    private fun closeSession(reason: SessionCloseReason) {
        Logger.d(2048L, "SessionHandler", CloseSessionReasonMessage(reason))
        val session = currentSession
        if (session != null) {
            configurationHandler.lifecycleListeners -= lifecycleListener
            // Read before closeSessionRecord clears currentSession, because the bundle below needs
            // them afterwards.
            val sessionId = session.sessionId
            val recordIndex = session.recordIndex
            val startTimestamp = session.startTimestamp
            closeSessionRecord()

            // The record handler gets the reason as flags; only SESSION_RESET forces the close and
            // only CRASH marks it as a crash.
            recordHandler.closeRecord(
                session,
                isForced = reason == SessionCloseReason.SESSION_RESET,
                destroyInstance = true,
                isCrash = reason == SessionCloseReason.CRASH,
                isTimeChanged = reason == SessionCloseReason.TIME_CHANGED
            )
            recordHandler.flushAll()

            // Reset and time-change closes leave no bundle, so the next session starts fresh;
            // crash, app closed and recording stopped can be continued.
            continuationBundle = if (reason != SessionCloseReason.SESSION_RESET && reason != SessionCloseReason.TIME_CHANGED) {
                val lastRunEndTimestamp = System.currentTimeMillis()

                // The continued session starts at the next record; a close at index 3 saves 4, and
                // a null index saves 0.
                SessionContinuationBundle(sessionId, recordIndex?.let { it + 1 } ?: 0, startTimestamp, lastRunEndTimestamp, reason)
            } else {
                null
            }
        } else {
            Logger.w(2048L, "SessionHandler", CloseSessionNoActiveMessage)
        }
    }

    /**
     * When the instance is kept, the session moves on to a new record built from the closed one,
     * starting at the closing timestamp. When it is destroyed, the session is left with no record.
     */
    fun closeRecord(session: ActiveSession, isForced: Boolean, destroyInstance: Boolean, isCrash: Boolean, timestamp: Long) {
        Logger.d(2048L, "SessionHandler", CloseRecordMessage(session, isForced, destroyInstance))
        val record = session.record
        val recordIndex = session.recordIndex
        // A session with no record or index has nothing to close and is left unchanged.
        if (record == null || recordIndex == null) {
            Logger.w(2048L, "SessionHandler", CloseRecordNoRecordMessage)
            return
        }

        if (!destroyInstance) {
            // For example, closing record 2 leaves the session on record 3, and record 2 is the
            // one that gets stored.
            val nextRecordIndex = recordIndex + 1
            session.recordIndex = nextRecordIndex
            session.record = Record.createFromPrevious(
                nextRecordIndex,
                configurationHandler.maxRecordDuration.value,
                configurationHandler.frameRate.value,
                record,
                CaptureMode.fromValue(configurationHandler.captureMode.value),
                timestamp
            )
        } else {
            session.record = null
        }

        // a record starting after the closing time holds nothing to store
        if (record.startTimestamp > timestamp) {
            return
        }

        storeRecord(session, record, isForced, isCrash, timestamp)
    }

    /**
     * The order matters: interactions are attached before the record is closed with the tracking
     * state, the wireframe is finished before its frames are read, and normalization runs before
     * anything is written.
     */
    private fun storeRecord(session: ActiveSession, recordToStore: Record, isForced: Boolean, isCrash: Boolean, timestamp: Long) {
        Logger.d(2048L, "SessionHandler", CloseAndStoreRecordMessage(session, recordToStore, isForced))
        processInteractions(recordToStore, timestamp)
        recordToStore.close(isForced, timestamp, trackingHandler.getTrackingState())
        // Only the session's first record confirms the session with the configuration handler.
        if (recordToStore.recordIndex == 0) {
            configurationHandler.confirmSession(session.sessionId)
        }

        // Takes a copy of the captured frames and builds the wireframe for the span from the
        // record start to the closing timestamp.
        val wireframeFrames = FrameCapturer.frameHolder.getWireframeFramesCopy()
        val wireframe = Wireframe.create(wireframeFrames, recordToStore.startTimestamp, timestamp)
        // Blocks until the wireframe is built, so the frames and the JSON below see the complete
        // data.
        wireframe.waitToFinish()

        // size is taken from the first captured scene when the record has none yet
        if (recordToStore.videoSize == VideoSize.UNDEFINED.dimension) {
            val frame = wireframe.frames.firstOrNull()
            if (frame != null) {
                val rect = frame.scenes.first().rect
                recordToStore.videoSize = Dimension(rect.width(), rect.height())
            }
        }

        recordNormalizationHandler.normalize(recordToStore)

        // The record, its metrics when any were dumped, and the compressed wireframe are all keyed
        // by session id and record index.
        storage.writeRecord(session.sessionId, recordToStore.recordIndex, recordToStore.toJSONObject().toString())
        metricsHandler.dumpMetrics()?.let {
            storage.writeMetrics(session.sessionId, recordToStore.recordIndex, it.toString())
        }
        storage.writeWireframe(session.sessionId, recordToStore.recordIndex, wireframe.toJSONObject().compress())

        // After a crash only the record index is passed on; otherwise the whole record goes to the
        // active session handler.
        if (isCrash) {
            activeSessionRecordHandler.processRecordIndex(session.sessionId, recordToStore.recordIndex)
        } else {
            activeSessionRecordHandler.processRecord(session.sessionId, recordToStore)
        }
    }

    private fun processInteractions(record: Record, timestamp: Long) {
        // Only interactions between the record start and the closing timestamp are kept, and the
        // JSON is built relative to the record start.
        val interactions = Interactions.interactionsHolder.getInteractionsCopy().sampled(record.startTimestamp, timestamp)
        record.interactions = interactions.toJSONArray(record.startTimestamp)

        for (interaction in interactions) {
            when (interaction) {
                is Interaction.Focus -> {
                    // Interactions with no legacy data are skipped, so they produce no tracked
                    // event.
                    val legacyData = Interactions.interactionsHolder.getLegacyData(interaction) ?: continue
                    // A focus event is tracked only when the mapper returns one.
                    val event = LegacyInteractionMapper.fromFocus(interaction, legacyData)?.also {
                        trackingHandler.trackInteraction(it)
                    }
                    record.interactionEvents += event
                }
                is Interaction.Touch.Gesture.RageTap -> {
                    val legacyData = Interactions.interactionsHolder.getLegacyData(interaction) ?: continue
                    val event = LegacyInteractionMapper.fromRageTap(interaction, legacyData)
                    trackingHandler.trackRageTap(event)
                    record.rageTapEvents += event
                }
                is Interaction.Touch.Gesture.Tap -> {
                    val legacyData = Interactions.interactionsHolder.getLegacyData(interaction) ?: continue
                    val event = LegacyInteractionMapper.fromTap(interaction, legacyData)
                    trackingHandler.trackInteraction(event)
                    record.interactionEvents += event
                }
            }
        }
    }

    /**
     * Creates a session only when none is open; an existing session carries on across activities.
     */
    private fun onActivityResumed(activity: Activity) {
        Logger.d(2048L, "SessionHandler", ProcessNewActivityMessage(activity))
        if (currentSession == null) {
            createSessionForActivity(activity)
        }

        // The block given to OrientationHelper.observe posts the settled message on the UI thread
        // and then resumes recording.
        OrientationHelper.observe(activity) {
            Logger.d(2048L, "SessionHandler", ProcessNewActivityAttachedMessage)

            runOnUiThread(SessionSettledMessage(this))

            recordHandler.resumeRecording()
        }
    }

    private fun createNavigationEvent(
        activity: Activity,
        timestamp: Long
    ): NavigationEvent? {
        // Without tracking enabled for the flag passed, the record starts with no navigation
        // event.
        return if (trackingHandler.isEnabled(1L)) {
            NavigationEvent(activity.getSimpleClassName(), NavigationEvent.State.ENTER, -1, timestamp, null).also {
                trackingHandler.track(it)
            }
        } else {
            null
        }
    }

    /**
     * The duration and frame rate come from the configuration, and the orientation falls back to
     * PORTRAIT when the activity reports none.
     */
    private fun createRecord(activity: Activity, recordIndex: Int, recordStart: Long): Record {
        Logger.d(2048L, "SessionHandler", CreateInitialRecordMessage(activity, recordIndex, recordStart))

        val recordDuration = configurationHandler.maxRecordDuration.value.toLong()
        val frameRate = configurationHandler.frameRate.value
        val currentOrientation = OrientationHelper.currentOrientation(activity) ?: Orientation.PORTRAIT
        return Record.create(
            recordIndex,
            recordStart,
            recordDuration,
            frameRate,
            currentOrientation,
            createNavigationEvent(activity, recordStart),
            CaptureMode.fromValue(configurationHandler.captureMode.value)
        )
    }

    private fun createSessionForActivity(activity: Activity) {
        // The bundle from the last close is checked before a new id is generated.
        continuationBundle?.let {
            val timeDiff = System.currentTimeMillis() - it.lastRunEndTimestamp
            // For example, an end at 10000, a clock at 40000 and a timeout of 60000 continue the
            // session; a negative gap, where the clock went backwards, starts a new one.
            if (timeDiff < configurationHandler.sessionTimeout.value.toLong() && timeDiff >= 0) {
                Logger.d(2048L, "SessionHandler", SetupContinueSessionMessage(it))
                beginSession(activity, it.sessionId, it.recordIndex, it.startTimestamp)
                return
            }
        }

        Logger.d(2048L, "SessionHandler", SetupCreateSessionMessage)
        // A fresh session gets a new NanoId, starts at record 0 and uses the current time as its
        // start.
        beginSession(activity, NanoId.generate(), 0, System.currentTimeMillis())
    }

    private fun beginSession(activity: Activity, sessionId: String, recordIndex: Int, recordStartTimestamp: Long) {
        Logger.d(2048L, "SessionHandler", SetupSessionMessage(activity, sessionId, recordIndex, recordStartTimestamp))
        val activeSession = ActiveSession(
            sessionId,
            createRecord(activity, recordIndex, recordStartTimestamp),
            recordStartTimestamp
        )
        // Set before the visitor id and listener calls, so getSessionUrl and getVisitorUrl find
        // this session when they run.
        currentSession = activeSession

        val visitorId = visitorHandler.getOrCreateVisitorId(sessionId)
        // Only a new session, at record 0, registers its id with the configuration; a continued
        // session keeps what it set before.
        if (recordIndex == 0) {
            configurationHandler.setSessionId(sessionId, visitorId)
        }

        startSessionRecord(sessionId, visitorId)

        closedSessionRecordRecordHandler.scheduleSession(sessionId)
    }

    /**
     * The current patterns notify the listeners at once, and the registered listener rebuilds and
     * sends the URLs whenever a pattern changes later.
     */
    private fun startSessionRecord(sessionId: String, visitorId: String) {
        Logger.d(2048L, "SessionHandler", SetupIntegrationUrlListenersMessage(sessionId, visitorId))
        configurationHandler.sessionUrlPattern.value?.build(sessionId, visitorId)?.run {
            notifySessionListeners(this)
        }
        configurationHandler.visitorUrlPattern.value?.build(visitorId)?.run {
            notifyUserListeners(this)
        }

        configurationHandler.addUrlPatternListener(
            object : UrlPatternListener {
                override fun onSessionUrlPatternChanged(sessionUrlPattern: SessionUrlPattern) {
                    // Rebuilt through getSessionUrl, so the URL reflects whichever session is
                    // current when the pattern changes.
                    getSessionUrl(pattern = sessionUrlPattern)?.run {
                        notifySessionListeners(this)
                    }
                }

                override fun onVisitorUrlPatternChanged(visitorUrlPattern: VisitorUrlPattern) {
                    getVisitorUrl(pattern = visitorUrlPattern)?.run {
                        notifyUserListeners(this)
                    }
                }
            }
        )
    }

    /**
     * Goes through the observed list in order, calling every listener with the same URL.
     */
    private fun notifyUserListeners(userUrl: URL) {
        for (listener in userListeners) {
            listener.onUrlChanged(userUrl)
        }
    }

    private fun notifySessionListeners(sessionUrl: URL) {
        for (listener in sessionListeners) {
            listener.onUrlChanged(sessionUrl)
        }
    }

    /**
     * Returns null when no session is open.
     */
    override fun getCurrentSessionId(): String? = findSession()?.sessionId

    /**
     * Falls back to an empty string when the class has no canonical name.
     */
    override fun getTag(): String {
        return SessionHandler::class.java.canonicalName ?: ""
    }

    /**
     * Holds what a later session needs in order to continue: the id, the next record index, the
     * session start, and the end time that the timeout is measured against.
     */
    data class SessionContinuationBundle(
        val sessionId: String,
        val recordIndex: Int,
        val startTimestamp: Long,
        val lastRunEndTimestamp: Long,
        val reason: SessionCloseReason
    )

    private companion object {

        /**
         * Kept in the companion object, so one bundle is shared by every SessionHandler in the
         * process and lasts beyond any single instance.
         */
        @Deprecated("Better storing needed")
        private var continuationBundle: SessionContinuationBundle? = null
    }
}
