/*
 * Uploads a batch of files in the background as a JobIntentService. Each item is MD5-hashed, gets
 * a presigned URL from the API, is uploaded to that URL, and is then handed to the API for
 * processing. onHandleWork blocks on a latch while the requests run on their own threads;
 * finalizeUploads releases the latch once no item is OPEN. Per-item byte counts in uploadItemsMap
 * are filled by upload callbacks and summed once a second for the listener and the notification.
 * The item list, cancel flag and listener live in the companion so the upload screen can read and
 * change them, and a pending cancel holds back finished uploads until it is revoked or forced.
 */
package de.gallenor.veed.entities.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.webkit.MimeTypeMap
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.api_clients.ApiClientUpload
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.upload.PresignedUrlData
import de.gallenor.veed.entities.upload.ProcessResponseData
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.network.ProgressRequestBodyDocumentUpload
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okio.HashingSink
import okio.blackholeSink
import okio.buffer
import okio.source
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/**
 * Implements UploadCallbacks because it passes itself to ApiClientUpload.uploadFile, which reports
 * the bytes sent for each item by its generatedId.
 */
class UploadJobIntentServiceK : JobIntentService(), ProgressRequestBodyDocumentUpload.UploadCallbacks {
    /**
     * Set only on API 26 and later in initializeNotification; while null, the update and finalize
     * steps skip the notification.
     */
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: Notification.Builder? = null
    /**
     * Sum of the batch's file lengths, recomputed per batch; it is the denominator of the
     * notification percent and the total given to onUploadProgress.
     */
    private var completeSize: Long = 0

    /**
     * Maps generatedId to bytes counted so far; it is written from upload and error threads and
     * read by the scheduler thread, so each access locks on the map itself.
     */
    private var uploadItemsMap: HashMap<String, Long> = HashMap()
    /**
     * Filled from string resources in initializeNotification and used by finalizeUploads as the
     * final notification title.
     */
    private var finishedString = "";
    private var errorString = "";
    /**
     * Single thread that ticks the progress report; finalizeUploads shuts it down and
     * initializeUploads makes a new one when it finds it shut down.
     */
    private var progressScheduler = Executors.newScheduledThreadPool(1)

    /**
     * The course and files of the batch, as the upload screen passed them, kept on Singleton.instance so that
     * screen can show the running batch again when it is reopened. uploadHash names the batch enqueued last.
     */
    var courseId = 0
    var courseName: String? = null
    var universityName: String? = null
    var subscriberCount = 0
    var courseShareLink: String? = null
    var courseShareSubject: String? = null
    /**
     * A copy of the intent's file list, made because initializeServiceInfo clears the original
     * after pairing it with the items.
     */
    var auxList: ArrayList<File> = ArrayList()
    /**
     * Set to a fresh random UUID on every enqueueWork call, so each batch gets its own value.
     */
    var uploadHash: String? = null

    /**
     * Holds an instance built with the plain constructor, separate from the one the system runs;
     * onHandleWork writes the batch data onto it, and enqueueWork takes the service class from it.
     */
    object Singleton {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var instance = UploadJobIntentServiceK()
            /**
             * Renamed for the JVM so the generated getter does not clash with the explicit
             * getInstance().
             */
            @JvmName("instanceValue") get

        @JvmStatic
        fun getInstance(): UploadJobIntentServiceK = instance
    }

    companion object {
        /**
         * Shared by every instance and the screen; initializeServiceInfo replaces it per batch and
         * garbageCollect empties it.
         */
        var uploadItems: ArrayList<UploadItem> = ArrayList()
            @JvmName("uploadItemsValue") get
        /**
         * While true, finalizeUploads returns early unless forced, and uploads that finish are
         * parked in itemsFinishedDuringCancel instead of being processed.
         */
        var cancelUpload = false
        var uploadJobInterface: UploadJobInterface? = null
            /**
             * The setter is renamed for the JVM so it does not clash with the explicit
             * setUploadJobInterface.
             */
            @JvmName("uploadJobInterfaceValue") set

        fun getUploadItems(): ArrayList<UploadItem> = uploadItems

        fun setUploadJobInterface(uploadJobInterface: UploadJobInterface?) {
            this.uploadJobInterface = uploadJobInterface
        }
        /**
         * Keyed by the presigned uuid, which processUpload needs when setCancelUpload(false)
         * replays these items through handleItemSuccess.
         */
        var itemsFinishedDuringCancel: HashMap<String, UploadItem> = HashMap()
        // Counted down once the batch is finalized, by whichever instance finalizes it (a cancel
        // runs through Singleton.instance).
        private var batchFinished = CountDownLatch(1)

        /**
         * A null context or intent is ignored. Every call uses job id 1234, so all batches share
         * one job id.
         */
        @JvmStatic
        fun enqueueWork(context: Context?, work: Intent?) {
            if (work != null && context != null) {

                Singleton.instance.uploadHash = UUID.randomUUID().toString()
                JobIntentService.enqueueWork(context, Singleton.instance.javaClass, 1234, work)
            }
        }
    }

    /**
     * Resets the cancel flag and latch for each batch; the latch is static so a finalize running
     * on another instance can release this wait.
     */
    override fun onHandleWork(intent: Intent) {
        cancelUpload = false
        // A new latch is needed because the previous batch's latch is already at zero and would
        // not block.
        batchFinished = CountDownLatch(1)

        initializeServiceInfo(intent)
        // The requests run on their own threads; the work is done only once the batch is
        // finalized, so the system keeps the service alive until then.
        batchFinished.await()
    }

    /**
     * Pairs "upload_list" and "file_list" by index, so the file list must be present and at least
     * as long as the item list; the cast throws if the extra is missing.
     */
    private fun initializeServiceInfo(intent: Intent) {

        uploadItems = intent.getParcelableArrayListExtra("upload_list") ?: ArrayList()
        val fileList = intent.getSerializableExtra("file_list") as ArrayList<File>

        //calculation local data & init map
        completeSize = 0
        // Cleared under the lock so counts from a previous batch do not enter the sum; each item
        // then starts at 0.
        synchronized(uploadItemsMap) { uploadItemsMap.clear() }
        for (i in uploadItems.indices) {
            uploadItems[i].file = fileList[i]
            uploadItems[i].mimeType = getMimeType(uploadItems[i].file)
            // Example: files of 2 MB and 3 MB give completeSize 5 MB.
            completeSize += fileList[i].length()
            synchronized(uploadItemsMap) { uploadItemsMap[uploadItems[i].generatedId] = 0 }
        }
        Singleton.instance.apply {
            courseId = intent.getIntExtra("course_id", 0)
            courseName = intent.getStringExtra("course_name")
            universityName = intent.getStringExtra("university_name")
            subscriberCount = intent.getIntExtra("course_subscriber_count", 0)
            courseShareLink = intent.getStringExtra("course_share_link")
            courseShareSubject = intent.getStringExtra("course_share_subject")
            auxList = ArrayList(fileList)
        }
        // The items keep their own File references, so clearing the list after copying it into
        // auxList leaves the uploads intact.
        fileList.clear()

        initializeUploads()
    }

    /**
     * Starts every item's request chain asynchronously before the notification exists; first()
     * throws on an empty list, so the batch must hold at least one item.
     */
    private fun initializeUploads() {
        for (item: UploadItem in uploadItems) {
            getS3SignedUrl(item)
        }
        val uploadName = uploadItems.first().fileName
        initializeNotification(uploadName)

        // The scheduler is shut down at the end of each batch, so a later batch on the same
        // instance needs a new one.
        if (progressScheduler.isShutdown) {
            progressScheduler = Executors.newScheduledThreadPool(1)
        }
        // First tick after one second, then one second after each run ends.
        progressScheduler.scheduleWithFixedDelay(
            {
                updateProgressTask()
            }, 1, 1, TimeUnit.SECONDS
        )
    }

    private fun getS3SignedUrl(item: UploadItem) {
        // The whole file is read for the hash on the calling thread before the request starts; the
        // same hash goes to both the presign request and the upload.
        val hash = md5(item.file)
        ApiClientOAuthK.getUploadUrl(hash, item.file.length(), item.file.extension, item.mimeType, item.data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PresignedUrlData> {
                override fun onSubscribe(d: Disposable) {}

                // Runs on the main thread; the upload step subscribes its own request from here.
                override fun onNext(response: PresignedUrlData) {
                    uploadFile(item, hash, response.data)
                }

                override fun onError(e: Throwable) {
                    handleItemError(item, e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Results are observed on an io thread, so the cancel check and the write to
     * itemsFinishedDuringCancel run off the main thread.
     */
    private fun uploadFile(item: UploadItem, hash: String, presignedUrl: PresignedUrlData.PresignedUrl) {
        ApiClientUpload.uploadFile(item.file, item.fileSize, hash, presignedUrl, item.generatedId, item.mimeType, this)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: Any) {
                    // while a cancel is pending, finished uploads are kept back until the cancel is revoked
                    if (cancelUpload) {
                        itemsFinishedDuringCancel[presignedUrl.uuid] = item
                    } else {
                        handleItemSuccess(item, presignedUrl.uuid)
                    }
                }

                override fun onError(e: Throwable) {
                    handleItemError(item, e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Third step of an item: the item becomes SUCCESS only after processing succeeds. A non-2xx
     * response or empty body goes to handleItemError as an HttpException, so the 409/422/423
     * mapping applies to it too.
     */
    fun handleItemSuccess(item: UploadItem, uuid: String) {
        ApiClientOAuthK.processUpload(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<ProcessResponseData>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: Response<ProcessResponseData>) {
                    if (response.isSuccessful && response.body() != null) {
                        val processResponseData = response.body()!!
                        item.status = UploadStatus.SUCCESS
                        item.documentId = processResponseData.data.fileId
                        uploadJobInterface?.onFileComplete(item.generatedId, processResponseData.data.fileId)
                        EventBus.getDefault().post(MessageEvent("UPDATE_QUESTS"))

                        val bundle = Bundle()
                        // Requires a non-null self user. The first success for a user logs a
                        // different event and sets the flag, so later successes log "upload".
                        if (UserDataHolder.getSelfUser()!!.hasUploaded()) {
                            AppController.getInstance().logFirebaseEvent(this@UploadJobIntentServiceK, "upload", bundle)
                            AppController.getInstance().logAdjustEvent("ahuuha")
                        } else {
                            AppController.getInstance().logFirebaseEvent(this@UploadJobIntentServiceK, "first_upload", bundle)
                            AppController.getInstance().logAdjustEvent("4glnm6")
                            UserDataHolder.getSelfUser()!!.setHasUploaded(true)
                        }

                        // Every success tries to finalize; only the call that finds no OPEN item
                        // gets past the check.
                        finalizeUploads()
                    } else {
                        handleItemError(item, HttpException(response))
                    }
                }

                override fun onError(e: Throwable) {
                    handleItemError(item, e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Counts the item as fully transferred and maps the failure to a status. An item already
     * CANCELED keeps that status, and only HttpExceptions are told apart by code.
     */
    fun handleItemError(item: UploadItem, throwable: Throwable) {
        // Example: a 4 MB file failing after 1 MB is counted as 4 MB, so the summed progress can
        // still reach the batch total.
        synchronized(uploadItemsMap) { uploadItemsMap[item.generatedId] = item.fileSize }

        var fileId: Int? = null
        if (item.status != UploadStatus.CANCELED) {
            if (throwable is HttpException) {
                val statusCode = throwable.code()
                when (statusCode) {
                    409 -> {
                        item.status = UploadStatus.DUPLICATE
                    }

                    422 -> {
                        if (throwable.response()?.errorBody() != null) {
                            try {
                                // Reading the error body consumes it; any read or JSON failure
                                // falls through to ERROR.
                                val errorBody = throwable.response()!!.errorBody()!!.charStream().readText()
                                val jsonObject: JSONObject = JSONObject(errorBody)
                                // Keys are checked in order, so a body holding both "file_id" and
                                // "Content-Length" gives AI_REJECT.
                                if (jsonObject.has("file_id")) {
                                    fileId = jsonObject.getInt("file_id")
                                    item.fileId = fileId
                                    item.status = UploadStatus.AI_REJECT
                                } else if (jsonObject.has("Content-Length")) {
                                    item.status = UploadStatus.ERROR_SIZE
                                } else if (jsonObject.has("file_name")) {
                                    item.status = UploadStatus.ERROR_FILE_TYPE
                                } else {
                                    item.status = UploadStatus.ERROR
                                }
                            } catch (exception: Exception) {
                                item.status = UploadStatus.ERROR
                            }
                        }
                    }

                    423 -> {
                        item.status = UploadStatus.PW_PROTECTED
                    }

                    else -> {
                        item.status = UploadStatus.ERROR
                    }
                }
            } else {
                item.status = UploadStatus.ERROR;
            }
        }

        // fileId is non-null only on the 422 path where the body held "file_id".
        uploadJobInterface?.onFileError(item.generatedId, item.status, fileId)

        finalizeUploads()
    }

    /**
     * Marks each still OPEN item CANCELED, so the forced finalize that follows passes the OPEN
     * check even while a cancel is pending.
     */
    fun cancelRemainingUploads() {
        for (item: UploadItem in uploadItems) {
            if (item.status == UploadStatus.OPEN) {
                item.status = UploadStatus.CANCELED
            }
        }

        finalizeUploads(true)
    }

    /**
     * Runs only when no item is OPEN, and while a cancel is pending only when forced. It sets the
     * final title, stops the ticks, tells the listener and releases onHandleWork.
     */
    fun finalizeUploads(forceFinalize: Boolean = false) {
        if (cancelUpload && !forceFinalize) {
            return
        }

        for (item: UploadItem in uploadItems) {
            if (item.status == UploadStatus.OPEN) {
                return
            }
        }

        if (AppController.getInstance().isUploadInBackground) {
            EventBus.getDefault().post(MessageEvent("UPLOAD_FINISHED_IN_BACKGROUND"))
        }

        // The title is the finished one if at least one item succeeded, otherwise the error one.
        finalizeNotification(if (uploadItems.any { it.status == UploadStatus.SUCCESS }) finishedString else errorString)
        AppController.getInstance().logAdjustEvent("ahuuha")
        AppController.getInstance().logAdjustEvent("bcqzzr")

        // Stops the per-second ticks, so no progress report follows onFinalizeUpload.
        progressScheduler.shutdownNow()

        uploadJobInterface?.onFinalizeUpload()
        batchFinished.countDown()
    }

    /**
     * The summed size of the batch's files, readable, e.g. "1.5 MB".
     */
    fun getCompleteSizeString(): String = Formatter.formatShortFileSize(AppController.getInstance(), uploadItems.sumOf { it.fileSize })

    /**
     * Drops the batch's items and files once the upload screen is left.
     */
    fun garbageCollect() {
        // Replaces the lists instead of clearing them, so a list reference already handed out
        // keeps its items.
        uploadItems = ArrayList()
        auxList = ArrayList()
        itemsFinishedDuringCancel.clear()
    }

    /**
     * Setting true only parks later finishes. Setting false replays each parked upload through
     * processing and then empties the map.
     */
    fun setCancelUpload(value: Boolean) {
        cancelUpload = value

        if (!cancelUpload && itemsFinishedDuringCancel.isNotEmpty()) {
            for (entry: MutableMap.MutableEntry<String, UploadItem> in itemsFinishedDuringCancel.entries) {
                handleItemSuccess(entry.value, entry.key)
            }
            itemsFinishedDuringCancel.clear()
        }
    }

    /**
     * onUploadProgress is called once a second with the summed bytes and completeSize. onFileError
     * carries a fileId only for AI_REJECT.
     */
    interface UploadJobInterface {
        fun onUploadProgress(progress: Long, totalSize: Long)

        fun onFileError(generatedId: String, status: UploadStatus, fileId: Int? = null)

        fun onFileComplete(generatedId: String, fileId: Int)

        fun onFinalizeUpload()
    }

    /**
     * Stores the reported value in place of the last one, so the total sums the latest count of
     * each item.
     */
    override fun onProgressUpdate(progress: Long, itemId: String) {
        synchronized(uploadItemsMap) { uploadItemsMap[itemId] = progress }
    }

    override fun onProgressFinished(progress: Long, itemId: String) {
        synchronized(uploadItemsMap) { uploadItemsMap[itemId] = progress }
    }

    /**
     * Create a notification for display in notifications bar.
     */
    @SuppressLint("InlinedApi")
    private fun initializeNotification(fileName: String) {
        val resultIntent = Intent()
        // Targets the launcher activity by explicit class name, with the "url" extra as its
        // payload.
        resultIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.ui.activity.LauncherActivityK")
        resultIntent.putExtra("url", "https://www.appvendor.example/de/?intent=uploadForeGround")
        this.finishedString = getString(R.string.upload_notification_title_finished)
        this.errorString = getString(R.string.upload_notification_title_error)

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent;
        // FLAG_IMMUTABLE is required for newer platform targets.
        val pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Below API 26 no notification is built, so the builder stays null and every later
        // notification step does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = this.getSystemService(NotificationManager::class.java)
            notificationBuilder = Notification.Builder(this, "studydrive_up_channel")
                .setSmallIcon(R.drawable.icon_notif)
                .setColor(ContextCompat.getColor(this, R.color.blue_600))
                .setContentTitle(getString(R.string.upload_notification_title_uploading))
                .setContentText(fileName)
                .setPriority(Notification.PRIORITY_LOW)
                .setProgress(100, 0, false)
                .setContentIntent(pendingIntent)
                .setVibrate(null)
                .setSound(null)
                .setStyle(Notification.BigTextStyle().bigText(fileName))
                .setAutoCancel(false)
            // The fixed id 19383 is shared by update, remove and finalize, so each replaces this
            // same notification.
            notificationManager?.notify(19383, notificationBuilder!!.build())
        }
    }

    private fun updateNotification(progress: Long) {
        // Example: 1.5 MB sent of 6 MB gives 1.5/6 = 0.25, which is 25 percent.
        val percentInt: Int = ((progress / completeSize.toFloat() * 100).toInt())
        if (this.notificationBuilder != null) {
            this.notificationBuilder?.setProgress(100, percentInt, false)?.setVibrate(null)
            notificationManager!!.notify(19383, notificationBuilder!!.build())
        }
    }

    fun removeNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.notificationBuilder != null) {
                this.notificationManager?.cancel(19383)
            }
        }
    }

    private fun finalizeNotification(finishedString: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder != null) {
                // setProgress(0, 0, false) removes the bar, and auto-cancel lets a tap dismiss the
                // finished notification.
                notificationBuilder!!.setProgress(0, 0, false).setAutoCancel(true)
                notificationBuilder!!.setContentTitle(finishedString)
                notificationManager!!.notify(19383, notificationBuilder!!.build())
            }
        }
    }

    /**
     * Streams the file into an MD5 sink that discards the bytes and returns the 16-byte digest in
     * Base64 (24 characters), not hex.
     */
    private fun md5(file: File): String {
        file.source().buffer().use { source -> HashingSink.md5(blackholeSink()).use { sink ->
            source.readAll(sink)
            return sink.hash.base64()
        } }
    }

    /**
     * Takes the extension from the path and looks it up in lower case; an unknown or missing type
     * falls back to defaultValue.
     */
    private fun getMimeType(file: File, defaultValue: String = "*/*"): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.path)
        return if (extension != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
        } else {
            null
        } ?: defaultValue
    }

    /**
     * Runs on the scheduler thread, so onUploadProgress reaches the listener off the main thread.
     */
    private fun updateProgressTask(){
        val progress = getCurrentProgress()
        uploadJobInterface?.onUploadProgress(progress, completeSize)
        updateNotification(progress)
    }

    private fun getCurrentProgress(): Long{
        var cumulatedBytes : Long = 0
        // Summed under the lock so the callback threads cannot change the map during iteration.
        synchronized(uploadItemsMap) {
            for (entry : MutableMap.MutableEntry<String, Long> in uploadItemsMap) {
                cumulatedBytes += entry.value
            }
        }
        return cumulatedBytes
    }
}
