/*
 * Downloads one document per queued intent into the device's Downloads area and keeps a single
 * notification (id 0) up to date while doing so. onHandleIntent reads and checks the extras,
 * normalises the file name, posts the first notification and calls checkPreDownloadStatus. When
 * that check succeeds, the download type picks one of three routes: copy a cached temp file,
 * stream the API response through saveFile, or flatten the ink annotations of the in-memory PDF.
 * Each route ends in onDownloadComplete or downloadFailed, which update the notification and send
 * local broadcasts, and all routes read the fields set in onHandleIntent.
 */
package de.gallenor.veed.network.file_loading

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.document.processor.PdfProcessor
import com.pspdfkit.document.processor.PdfProcessorTask

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.DownloadState
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.file.FileUtils
import de.gallenor.veed.module_provider.community_content.DocumentDetailFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

/**
 * The optional name is passed straight to IntentService. Each intent reassigns the fields below,
 * and callbacks that run after onHandleIntent has returned read them.
 */
class DownloadServiceK(name: String? = null) : IntentService(name) {
    private var context: Context? = null
    private var documentId: Int = 0
    private var downloadType: DocumentDetailFragmentProvider.DownloadType? = null
    private var cdnUrl: String? = null
    private var downloadFileName: String? = null

    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var totalFileSize = 0
    /**
     * Holds either an absolute file path or, for the API route on Android 10 and up, a MediaStore
     * content URI string; onDownloadComplete hands it on as storageUri.
     */
    private var downloadedFilePath: String? = null
    /**
     * Target File of the cache-copy and API routes; onDownloadComplete registers this file, not
     * the path in downloadedFilePath, with DownloadManager.
     */
    private var downloadedFromAPI: File? = null

    override fun onHandleIntent(intent: Intent?) {
        context = baseContext
        // -1 is the default for a missing id and is rejected by the check below.
        documentId = intent?.getIntExtra("content_source_id", -1)!!

        downloadFileName = intent.getStringExtra("content_source_name")
        cdnUrl = intent.getStringExtra("document_storage_url")
        downloadType = intent.getSerializableExtra("download_type") as? DocumentDetailFragmentProvider.DownloadType

        // A cdnUrl of the literal text "false" counts as missing. On this early failure the
        // notification fields are still null, so downloadFailed only sends its broadcast.
        if (context == null || documentId == -1 || downloadFileName.isNullOrEmpty() || cdnUrl.isNullOrEmpty() || cdnUrl == "false" || downloadType == null) {
            downloadFailed("download_failed")
            return
        }

        // Each run of characters other than ASCII letters, digits and underscore becomes one
        // underscore, e.g. "Lineare Algebra (2).docx" gives "Lineare Algebra (2)", then
        // "Lineare_Algebra_2_", then "Lineare_Algebra_2_.pdf".
        val nameSanitizedRegex = Regex("[^A-Za-z0-9_]+")
        when (downloadType!!) {
            DocumentDetailFragmentProvider.DownloadType.PDF, DocumentDetailFragmentProvider.DownloadType.ORIGINAL -> {
                // keep the original name, without any directory part
                downloadFileName = File(downloadFileName!!).name
            }
            DocumentDetailFragmentProvider.DownloadType.CONVERTED_PDF -> {
                downloadFileName = File(downloadFileName).nameWithoutExtension.replace(nameSanitizedRegex, "_") + ".pdf"
            }
            DocumentDetailFragmentProvider.DownloadType.PDF_WITH_INK -> {
                downloadFileName = File(downloadFileName).nameWithoutExtension.replace(nameSanitizedRegex, "_") + "_ink.pdf"
            }
        }

        // File.name returns "." and ".." unchanged, and such names would point at a directory, not
        // at a file in Downloads.
        if (downloadFileName.isNullOrEmpty() || downloadFileName == "." || downloadFileName == "..") {
            downloadFailed("download_failed")
            return
        }

        // Every later update (progress, finished, failed) reuses this builder and id 0, so it
        // replaces this entry instead of adding a new one.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder =
            NotificationCompat.Builder(this, "studydrive_dl_channel_1")
                .setSmallIcon(R.drawable.ic_new_downloads)
                .setContentTitle(downloadFileName)
                .setContentText(getString(R.string.downloading_file))
                .setAutoCancel(true)
        notificationManager!!.notify(0, notificationBuilder!!.build())

        // This only subscribes, so onHandleIntent returns while the download still runs on other
        // threads.
        checkPreDownloadStatus()
    }

    /**
     * Logs two fixed analytics event tokens and a "download_or_study" event with the document id;
     * it runs once a route has started, not when it finishes.
     */
    private fun trackDownload() {
        AppController.getInstance().logAdjustEvent("hqt3aq")
        AppController.getInstance().logAdjustEvent("9s7rcc")
        val trackFireBundle: Bundle = Bundle()
        trackFireBundle.putString("typ", "study")
        trackFireBundle.putInt("content_id", documentId)
        AppController.getInstance().logFirebaseEvent(context, "download_or_study", trackFireBundle)
    }

    /**
     * errorType becomes the broadcast action, so receivers listen for "download_failed" or
     * "download_failed_quota". cancelAll clears all of the app's notifications before the builder
     * is reset and reposted as a failure under id 0.
     */
    private fun downloadFailed(errorType: String) {
        val intent = Intent(errorType)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        notificationManager?.cancelAll()
        notificationBuilder?.setProgress(0, 0, false)
        notificationBuilder?.setContentText(getString(R.string.download_failed))
        notificationManager?.notify(0, notificationBuilder?.build())
    }

    /**
     * Any error from the availability check is reported as a quota failure. onNext runs on the
     * main thread, so the cache-copy and ink routes start there.
     */
    private fun checkPreDownloadStatus() {
        ApiClientOAuthK.checkDownloadAvailable(documentId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(o: Any) {
                    EventBus.getDefault().post(MessageEvent("DOWNLOAD_STARTED"))
                    when (downloadType!!) {
                        // PDF and CONVERTED_PDF try the cached copy first and fall back to the
                        // API. false is passed because copyFromStorage already registered the file
                        // with DownloadManager.
                        DocumentDetailFragmentProvider.DownloadType.PDF, DocumentDetailFragmentProvider.DownloadType.CONVERTED_PDF -> {
                            val isCopiedFromStorage = copyFromStorage()
                            if (isCopiedFromStorage) {
                                onDownloadComplete(false)
                            } else callDownloadEndpoint()
                        }
                        DocumentDetailFragmentProvider.DownloadType.ORIGINAL -> {
                            callDownloadEndpoint()
                        }
                        DocumentDetailFragmentProvider.DownloadType.PDF_WITH_INK -> {
                            createPdfWithInkAnnotations()
                        }
                    }
                    trackDownload()
                }

                override fun onError(e: Throwable) {
                    downloadFailed("download_failed_quota")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Returns false when there is no temp map entry for documentId, when the cached file is gone,
     * or when the copy throws, so that the caller falls back to the API. On success it overwrites
     * any file of the same name in the public Downloads folder, registers it and reports whether
     * the target exists.
     */
    private fun copyFromStorage(): Boolean {
        val tempFileMapItem = LocalStorageUtil.getInstance()
            .loadTempFileMapItem(documentId) ?: return false
        val savedFile = File(tempFileMapItem.filePath)

        if (savedFile.exists()) {
            try {
                val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                downloadedFromAPI = File(downloadDir, downloadFileName!!)
                savedFile.copyTo(downloadedFromAPI!!, true)
                addFileToDownloads(downloadedFromAPI)
                downloadedFilePath = downloadedFromAPI!!.absolutePath
                return downloadedFromAPI!!.exists()
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * Registers an existing file with DownloadManager, using its name as both title and
     * description. It is marked scannable and without a system notification, so the service's own
     * notification stays the only one. A null file does nothing.
     */
    private fun addFileToDownloads(file: File?){
        if(file == null) return
        val uri = Uri.fromFile(file)
        val mimeType = UtilsK.getMimeType(uri, applicationContext)
        val downloadManager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.addCompletedDownload(
            file.name, file.name, true, mimeType,
            file.absolutePath, file.length(), false
        )
    }

    /**
     * The handler maps HTTP 429 to the quota failure and any other uncaught exception to the
     * generic one. Stream errors never reach it, because saveFile catches them and emits Failed
     * instead.
     */
    private fun callDownloadEndpoint() {
        val errorHandler: CoroutineExceptionHandler =
            object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    if(exception is HttpException && exception.code() == 429)
                        downloadFailed("download_failed_quota")
                    else downloadFailed("download_failed")
                }
            }
        CoroutineScope(Dispatchers.IO + errorHandler).launch {
            // createPdfWithInkAnnotations writes its temp output into this same folder.
            // File(parent, child) joins the leading slash as a child path.
            val downloadDirTempPreview = File(context?.filesDir, "/temp_preview_downloads")
            if(!downloadDirTempPreview.exists())
                downloadDirTempPreview.mkdirs()

            // downloadedFilePath names the app-specific Downloads folder. Below Android 10 this is
            // also where getOutputStream writes; from Android 10 getOutputStream replaces it with the
            // MediaStore entry's URI.
            val downloadDir = context!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            downloadedFromAPI = File(downloadDir, downloadFileName!!)
            downloadedFilePath = downloadedFromAPI!!.absolutePath

            // The third argument is true only for CONVERTED_PDF. A null body ends the coroutine
            // with no notification update.
            val responseBody = ApiClientOAuthK.getDocument(documentId, false, downloadType == DocumentDetailFragmentProvider.DownloadType.CONVERTED_PDF)

            responseBody?.let {
                val action = saveFile(it, downloadedFromAPI!!)
                // Collection runs on the IO dispatcher of the launched scope, so the notification
                // and broadcast updates below run off the main thread.
                action.collect {
                    when (it) {
                        is DownloadState.Downloading -> {
                            val download = DownloadK()
                            download.totalFileSize = totalFileSize
                            download.progress = it.progress
                            sendNotification(download)
                        }

                        DownloadState.Finished -> {
                            onDownloadComplete()
                        }

                        DownloadState.Failed -> {
                            downloadFailed("download_failed")
                        }
                    }
                }
            }
        }
    }

    /**
     * A cold flow that starts writing only when collected. It emits Downloading(0), then progress
     * after each chunk when the length is known, then Finished; any exception, including failing
     * to open the output, emits Failed. distinctUntilChanged drops consecutive states that are
     * equal.
     */
    private fun saveFile(body: ResponseBody, pathWhereToSaveFile: File): Flow<DownloadState> = flow {
        try {
            emit(DownloadState.Downloading(0))

            body.byteStream().use { inputStream ->

                getOutputStream(pathWhereToSaveFile).use { fileOutputStream ->
                    val fileSize = body.contentLength()
                    val data = ByteArray(8192)
                    var total: Long = 0

                    var count = inputStream.read(data)
                    while(count >= 0) {
                        fileOutputStream.write(data, 0, count)
                        total += count.toLong()
                        // Integer percent. For a 20000-byte body, 8192 bytes give 819200/20000 =
                        // 40, 16384 give 81 and 20000 give 100. When contentLength is -1, only the
                        // initial Downloading(0) is ever emitted.
                        val progress = if (fileSize > 0) ((total * 100) / fileSize).toInt() else 0
                        count = inputStream.read(data)
                        // Each chunk's progress is emitted only after the next read returns, so
                        // the final 100 appears once read has returned -1.
                        if (fileSize > 0) emit(DownloadState.Downloading(progress))
                    }
                }
            }
            emit(DownloadState.Finished)
        } catch (e: Exception) {
            emit(DownloadState.Failed)
        }
    }.flowOn(Dispatchers.IO).distinctUntilChanged()

    /**
     * On Android 10 and up this inserts a MediaStore Downloads row with name, MIME type and the
     * Downloads relative path, writes to that row and replaces downloadedFilePath with its URI,
     * ignoring savedFile. A null insert or stream throws inside saveFile and becomes Failed. Older
     * versions write directly to savedFile.
     */
    @Throws(FileNotFoundException::class)
    private fun getOutputStream(savedFile: File): OutputStream {
        val outputStream: OutputStream
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver : ContentResolver = context!!.contentResolver
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, downloadFileName)
                put(MediaStore.MediaColumns.MIME_TYPE, FileUtils.getMimeType(downloadFileName))
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            outputStream = resolver.openOutputStream(uri!!)!!
            downloadedFilePath = uri.toString()
        } else {
            outputStream = FileOutputStream(savedFile)
        }
        return outputStream
    }


    /**
     * Needs AppDataHolderK.pdfDocument to be set. Every annotation is kept and only ink
     * annotations are flattened into the page content, written to "<documentId>_ink.pdf" in the
     * temp folder. Progress events are ignored, so this route shows no progress bar.
     */
    @SuppressLint("CheckResult")
    private fun createPdfWithInkAnnotations(){
        if (AppDataHolderK.pdfDocument == null) {
            downloadFailed("download_failed")
            return
        }
        val downloadDirTempPreview = File(context!!.filesDir, "/temp_preview_downloads")
        val outputFile = File(downloadDirTempPreview, documentId.toString() + "_ink.pdf")

        val pdfDocument = AppDataHolderK.pdfDocument!!
        PdfProcessor.processDocumentAsync(
            PdfProcessorTask.fromDocument(pdfDocument)
                .changeAllAnnotations(PdfProcessorTask.AnnotationProcessingMode.KEEP)
                .changeAnnotationsOfType(AnnotationType.INK, PdfProcessorTask.AnnotationProcessingMode.FLATTEN),
            outputFile
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { progress ->

                },
                { error ->
                    outputFile.delete()
                    // Both the error and the completion path delete the temp output and clear the
                    // shared document, so a later ink export needs the document set again.
                    AppDataHolderK.pdfDocument = null
                    downloadFailed("download_failed")
                },
                {
                    // The flattened file is copied under downloadFileName (already "..._ink.pdf")
                    // into the public Downloads folder and registered here, hence
                    // onDownloadComplete(false).
                    val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val downloadedFile = File(downloadDir, downloadFileName!!)
                    downloadedFilePath = downloadedFile.absolutePath
                    try {
                        outputFile.copyTo(downloadedFile, true)
                        addFileToDownloads(downloadedFile)
                        onDownloadComplete(false)
                    } catch (e: Exception) {
                        downloadFailed("download_failed")
                    }
                    outputFile.delete()
                    AppDataHolderK.pdfDocument = null
                }
            )
    }

    /**
     * The broadcast goes out before the notification update. The text fills download_progress with
     * currentFileSize and totalFileSize of the DownloadK.
     */
    private fun sendNotification(download: DownloadK) {
        sendIntent(download)
        notificationBuilder!!.setProgress(100, download.progress, false)
        notificationBuilder!!.setContentText(getString(R.string.download_progress, download.currentFileSize, download.totalFileSize))
        notificationManager!!.notify(0, notificationBuilder!!.build())
    }

    /**
     * Receivers of "message_progress" get the whole DownloadK under the "download" extra, both for
     * progress and for completion.
     */
    private fun sendIntent(download: DownloadK) {
        val intent = Intent("message_progress")
        intent.putExtra("download", download)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * The default true is used only by the API route, and registration happens only below Android
     * 10, where the file was written directly. From Android 10 the MediaStore insert already lists
     * it. Callers that registered the file themselves pass false.
     */
    private fun onDownloadComplete(shouldAddToDownloadsApp: Boolean = true) {
        val download = DownloadK()
        download.progress = 100
        download.storageUri = downloadedFilePath

        sendIntent(download)
        // If building the downloads-view intent throws, hasViewIntent stays false and the final
        // notification has no tap action.
        var viewIntent: Intent = Intent().setAction(Intent.ACTION_VIEW)
        var pendingIntent: PendingIntent? = null
        var hasViewIntent: Boolean = false
        try {
            if(shouldAddToDownloadsApp && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // this adds the file to the downloads app and does not need to happen for API 29 or higher
                val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val downloadedFile = File(downloadDir.toString(), downloadFileName!!)
                addFileToDownloads(downloadedFromAPI)
            }
            viewIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            // The PendingIntent opens the system downloads list; FLAG_IMMUTABLE keeps other apps
            // from changing it.
            pendingIntent = PendingIntent.getActivity(applicationContext, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE)
            hasViewIntent = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Cancelling before notify posts the finished state as a new entry instead of updating the
        // progress one.
        notificationManager!!.cancel(0)
        notificationBuilder!!.setProgress(0, 0, false)
        notificationBuilder!!.setContentText(getString(R.string.file_downloaded))
        if (hasViewIntent) {
            // Only setContentIntent matters here; the notification posted below is built again
            // from the builder.
            notificationBuilder!!.setContentIntent(pendingIntent).build()
        }
        notificationManager!!.notify(0, notificationBuilder!!.build())
    }

    /**
     * Removes the download notification when the user swipes the app's task away.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        notificationManager?.cancel(0)
    }
}
