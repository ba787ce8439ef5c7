/*
 * Finds sessions left in storage by earlier runs, other than the current one, and schedules an
 * upload job for each session that is still usable. Each stored record is checked. Corrupted
 * records are deleted. Records missing only their video are sent to the encoder queue to be
 * rendered again, and their indexes are tracked in recordIndexesBySession. The session is enqueued
 * only after its last render finishes. A queued session is held in pendingSessions until a current
 * session id exists, and in waitingForConfig until a setup configuration is available. Work runs
 * on a cached thread pool, and the encoder and configuration callbacks feed back into that pool.
 */
package com.cyvazo

import com.cisco.android.common.job.IJobManager
import com.cisco.android.common.job.JobIdStorage
import com.cisco.android.common.logger.Logger
import com.cisco.android.common.utils.extensions.safeSubmit
import com.cisco.android.common.utils.extensions.toJSONObject
import com.cyvazo.sdk.storage.ISessionRecordingStorage
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ClosedSessionRecordHandler(
    private val jobManager: IJobManager,
    private val configurationHandler: ConfigurationHandler,
    private val visitorHandler: VisitorHandler,
    private val storage: ISessionRecordingStorage,
    private val sessionStorage: SessionStorage,
    private val encoderQueue: EncoderQueue,
    private val jobIdStorage: JobIdStorage
) {

    /**
     * Outcome of checkRecordState. MissingVideo means the record parsed and its wireframe, if
     * needed, exists, but its video file does not. That is the only state that triggers a
     * re-render.
     */
    interface RecordState {
        object MissingVideo : RecordState
        object Corrupted : RecordState
        object Valid : RecordState
    }

    /**
     * A cached pool can run the scan, configuration callbacks and render callbacks on separate
     * threads at the same time, which is why the collections below are guarded by locks.
     */
    private val executor = Executors.newCachedThreadPool()

    /**
     * Keyed by session id, so a second entry for the same session replaces the first.
     */
    private val waitingForConfig = HashMap<String, PendingSession>()
    /**
     * Record indexes still waiting for a render result, per session.
     */
    private val recordIndexesBySession = HashMap<String, MutableList<Int>>()

    /**
     * Sessions queued while the configuration handler has no current session id; guarded by
     * sessionsLock.
     */
    private val pendingSessions = ArrayList<PendingSession>()

    private val sessionsLock = ReentrantLock()

    /**
     * Set on the first call and never reset here, so the scan of local sessions happens at most
     * once per instance.
     */
    private var isProcessingClosedSessions = AtomicBoolean(false)
    /**
     * Guards both waitingForConfig and recordIndexesBySession.
     */
    private val mapLock = ReentrantLock()
    private val recordsLock = ReentrantLock()

    init {
        encoderQueue.listeners.add(object : EncoderQueue.Listener {
            override fun onRenderFinished(success: Boolean, data: RecordUploadData) {
                // Only renders flagged afterSessionEnd were queued by this handler; all other
                // render results are ignored.
                if (data.afterSessionEnd) {
                    executor.safeSubmit { onVideoRendered(success, data) }
                }
            }
        })

        configurationHandler.listeners.add(object : ConfigurationListener {
            override fun onConfigurationChanged() {
                executor.safeSubmit { onNewConfiguration() }
            }

            override fun onKeyChanged(key: String) {
                // The new key is passed as the second value given to each PendingSession when it
                // is rebuilt in scheduleWhenConfigured.
                executor.safeSubmit { flushPendingSessions(key) }
            }
        })
    }

    /**
     * Scans the local, previously recorded, sessions and upload all of them.
     *
     * @param sessionId current active session
     */
    private fun loadLocalSessions(sessionId: String) {
        Logger.d(4194304L, TAG) {
            val methodName = "loadLocalSessions()"
            "$methodName called"
        }

        val sessionDataFileIds = storage.getSessionIds()
        // Excludes the active session so that it is not uploaded or deleted while it is still
        // recording.
        val filteredSessions = sessionDataFileIds.filter { it != sessionId }

        filteredSessions.forEach {
            // Cancels this session's stored jobs whose keys end in -1 before the session is
            // processed and scheduled again.
            cancelSessionJobs(it)
            processClosedSession(it)
        }
    }

    private fun flushPendingSessions(sessionId: String) {
        // The lock is held for the whole flush, so concurrent enqueueSession calls wait and cannot
        // add entries that clear() would then drop.
        sessionsLock.withLock {
            pendingSessions.forEach {
                scheduleWhenConfigured(it, sessionId)
            }
            pendingSessions.clear()
        }
    }

    private fun processClosedSession(sessionId: String) {
        Logger.privateD(4194304L, TAG, {
            val methodName = "processClosedSession()"
            "$methodName called with: sessionId = $sessionId"
        })

        val record = storage.hasSessionData(sessionId)

        // A session with no data, or whose record config is not eligible, is removed entirely
        // rather than uploaded.
        if (!record || !isEligible(configurationHandler.getRecordConfig(sessionId))) {
            deleteSession(sessionId)
            return
        }
        Logger.privateD(4194304L, TAG, {
            val methodName = "processClosedSession()"
            "$methodName processing session with sessionId = $sessionId"
        })

        val visitorId = visitorHandler.getVisitorId(sessionId)
        if (visitorId == null) {
            Logger.privateD(4194304L, TAG, {
                val methodName = "processClosedSession()"
                "$methodName visitorId not found for sessionId = $sessionId, skipping it."
            })
            deleteSession(sessionId)
            return
        }

        // Fast path: every record is Valid. Otherwise the loop below reads and parses each record
        // a second time.
        if (areRecordsReady(sessionId)) {
            enqueueSession(PendingSession(sessionId, "", visitorId))
            return
        } else {
            val invalidRecordIndexes = mutableListOf<Int>()
            // Example: indexes 0, 1, 2 are Valid, MissingVideo and Corrupted. Record 2 is deleted,
            // 1 is re-rendered, and invalidRecordIndexes becomes [1].
            storage.getRecordIndexes(sessionId).forEach { recordIndex ->
                when (checkRecordState(sessionId, recordIndex)) {
                    RecordState.MissingVideo -> invalidRecordIndexes.add(recordIndex)
                    RecordState.Corrupted -> sessionStorage.deleteRecord(sessionId, recordIndex)
                    else -> {
                    }
                }
            }
            // Only valid or deleted records remain, so there is nothing to wait for.
            if (invalidRecordIndexes.isEmpty()) {
                enqueueSession(PendingSession(sessionId, "", visitorId))
                return
            }
            // Stored before any render is queued, so a render that finishes quickly still finds
            // its index. Otherwise removeRecordIndex would return false and the session would
            // never be enqueued.
            mapLock.withLock { recordIndexesBySession[sessionId] = invalidRecordIndexes }
            invalidRecordIndexes.forEach {
                val renderVideoData = RecordUploadData(
                    sessionId = sessionId,
                    recordIndex = it,
                    afterSessionEnd = true,
                    visitorId = visitorId
                )
                renderVideo(renderVideoData)
            }

            return
        }
    }

    /**
     * Processes the local, previously recorded, sessions and upload them.
     *
     * Use this method for scanning the device for new sessions *ONLY ONCE*.
     * It will enable the SDK to upload new sessions recorded during the previous session.
     *
     * @param currentActiveSessionId current active session
     */
    fun processClosedSessions(currentActiveSessionId: String) {
        executor.safeSubmit {
            val methodName = "processClosedSessions()"
            Logger.d(4194304L, TAG) { "$methodName: called with: currentActiveSessionId = $currentActiveSessionId" }
            // Checked inside the task, so repeated calls each submit a task, but only the first
            // one scans.
            if (!isProcessingClosedSessions.getAndSet(true)) {
                loadLocalSessions(currentActiveSessionId)
            } else {
                Logger.d(4194304L, TAG) { "$methodName: already called! Not doing anything." }
            }
        }
    }

    private fun deleteSession(sessionId: String) {
        Logger.privateD(4194304L, TAG, {
            val methodName = "processLocalSession()"
            "$methodName deleting session with sessionId = $sessionId"
        })
        sessionStorage.deleteSession(sessionId)
    }

    private fun renderVideo(data: RecordUploadData) {
        Logger.privateD(4194304L, TAG, {
            val methodName = "renderVideo()"
            "$methodName called with: data = ${data.asLogReadable()}"
        })
        encoderQueue.enqueue(data)
    }

    private fun onNewConfiguration() {
        Logger.d(4194304L, TAG) {
            val methodName = "onNewConfiguration()"
            "$methodName called"
        }

        // Read once and applied to every session scheduled in this pass.
        val mobileDataAllowed = configurationHandler.settings.mobileDataAllowed

        mapLock.withLock {
            // Ids of scheduled sessions are collected first and removed afterwards, because
            // removing from a HashMap while iterating its entries would throw. Sessions whose
            // setup is still null stay queued.
            waitingForConfig.entries.map { (id, pendingSession) ->
                getSetupConfiguration(configurationHandler, id, pendingSession.visitorId)
                    ?.let { setupConfiguration ->
                        scheduleSessionForUpload(
                            data = pendingSession,
                            setupConfiguration = setupConfiguration,
                            mobileDataAllowed = mobileDataAllowed
                        )
                        id
                    }
            }.filterNotNull().toList().forEach {
                waitingForConfig.remove(it)
            }
        }
    }

    private fun cancelSessionJobs(sessionId: String) {
        // Each stored value is a job id. The key is deleted after its job is cancelled.
        jobIdStorage.getAllWithPrefix(sessionId)
            .asSequence()
            .filter { it.key.endsWith("-1") }
            .forEach {
                jobManager.cancel(it.value.toInt())
                jobIdStorage.delete(it.key)
            }
    }

    private fun scheduleWhenConfigured(session: PendingSession, sessionId: String) {
        // Copies the session, replacing its second value with the given sessionId.
        val pendingSession = PendingSession(
            session.sessionId,
            sessionId,
            session.visitorId
        )
        val mobileDataAllowed = configurationHandler.settings.mobileDataAllowed

        getSetupConfiguration(
            configurationHandler,
            pendingSession.sessionId,
            pendingSession.visitorId
        )?.let {
            scheduleSessionForUpload(
                data = pendingSession,
                setupConfiguration = it,
                mobileDataAllowed = mobileDataAllowed
            )
        } ?: mapLock.withLock {
            // No setup configuration yet, so the session waits here until onNewConfiguration
            // retries it.
            waitingForConfig[pendingSession.sessionId] = pendingSession
        }
    }

    private fun removeRecordIndex(data: RecordUploadData) {
        val isLast = mapLock.withLock {
            // Removes by value, not position. Example: [1, 3]; the render of 3 leaves [1] and
            // gives false, then the render of 1 leaves [] and gives true. A session absent from
            // the map gives false.
            recordIndexesBySession[data.sessionId]?.run {
                remove(data.recordIndex)
                isEmpty()
            } ?: false
        }
        if (isLast) {
            enqueueSession(PendingSession(data.sessionId, "", data.visitorId))
        }
    }

    private fun enqueueSession(session: PendingSession) {
        val sessionId = configurationHandler.getSession().id
        // With no current session id the session is parked until a key change flushes the list.
        if (sessionId.isNullOrEmpty()) {
            sessionsLock.withLock {
                pendingSessions.add(session)
            }
        } else {
            scheduleWhenConfigured(session, sessionId)
        }
    }

    private fun onVideoRendered(success: Boolean, data: RecordUploadData) {
        Logger.d(4194304L, TAG) {
            val methodName = "onVideoRendered()"
            "$methodName called with: success = $success, sessionId = ${data.sessionId}, recordIndex = ${data.recordIndex}"
        }

        if (!success) {
            Logger.d(4194304L, TAG) {
                val methodName = "onVideoRendered()"
                "$methodName deleting record: success = $success, sessionId = ${data.sessionId}, recordIndex = ${data.recordIndex}"
            }
            // A failed render deletes its record but still counts as finished, so the session
            // uploads with the records that remain.
            sessionStorage.deleteRecord(data.sessionId, data.recordIndex)
        }
        removeRecordIndex(data)
    }

    private fun scheduleSessionForUpload(
        data: PendingSession,
        setupConfiguration: SetupConfiguration,
        mobileDataAllowed: Boolean
    ) {
        Logger.privateD(4194304L, TAG, {
            val methodName = "scheduleSessionForUpload()"
            "$methodName called with: data = ${data.asLogReadable()}, setupConfiguration = ${setupConfiguration.asLogReadable()}, mobileData = $mobileDataAllowed"
        })
        // One upload job per session, built from the session, its setup configuration and the
        // mobile-data flag.
        jobManager.scheduleJob(JobWrapper(createUploadJob(data, setupConfiguration, mobileDataAllowed)))
    }

    private fun areRecordsReady(sessionId: String): Boolean =
        storage.getRecordIndexes(sessionId).all { checkRecordState(sessionId, it) == RecordState.Valid }

    private fun checkRecordState(sessionId: String, recordIndex: Int): RecordState {
        val dataString = storage.readRecord(sessionId, recordIndex)

        // Blank or unparseable record text cannot be repaired, so it is treated as Corrupted.
        if (dataString.isNullOrBlank()) {
            return RecordState.Corrupted
        }

        val recordData: RecordData
        try {
            recordData = RecordData.parse(dataString.toJSONObject())
        } catch (t: Throwable) {
            return RecordState.Corrupted
        }

        // A missing wireframe is Corrupted even when the video is also missing, because this check
        // runs before the video check.
        if (recordData.renderingMode.hasWireframe && !storage.isWireframeFileAvailable(
                sessionId,
                recordIndex
            )
        ) {
            return RecordState.Corrupted
        }

        if (recordData.renderingMode.hasVideo && !storage.isVideoFileAvailable(
                sessionId,
                recordIndex
            )
        ) {
            return RecordState.MissingVideo
        }

        return RecordState.Valid
    }

    private fun getSetupConfiguration(
        configurationHandler: ConfigurationHandler,
        sessionId: String,
        visitorId: String
    ): SetupConfiguration? {
        // Null when setupFor has no config; callers then park the session in waitingForConfig.
        return configurationHandler.setupFor(sessionId, visitorId).config
    }

    companion object {
        private const val TAG = "ClosedSessionRecordHandler"
    }
}
