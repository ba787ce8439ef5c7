package de.gallenor.veed.community_content.ui.activity

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.annotations.SquareAnnotation
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse
import de.gallenor.veed.fcm.FCMService
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.network.file_loading.DownloadK as Download
import de.gallenor.veed.network.file_loading.DownloadService
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.HashMap

class DocumentDetailActivity : DocumentDetailActivityProvider() {
    private var binding: ActivityDocumentDetailBinding? = null

    private var document: Document? = null
    private var colorsInverted = false

    private var inDocumentSearchActive = false
    private var isPDFLoaded = false
    private var documentName = ""

    // start time for events
    private var timeStampStart: Long? = null
    private var referralId: Int? = null
    private var documentId = 0
    private var downloadRunnable: Runnable? = null
    private var downloadFirebaseEventTriggered = false
    private var handler: Handler? = null

    // document Fragments
    private var documentFragment: DocumentPreviewFragment? = null


    private var receiver: BroadcastReceiver? = null
    private var bManager: LocalBroadcastManager? = null
    private var markedAsRead = false
    private var markCreated = false
    private var wasGarbageCollected = false

    /**
     * Whether the document is infected; disables the marking button
     */
    private var isInfected = false

    /**
     * list for usage of annotations for temporary interactions
     */
    private val annotationList = ArrayList<SquareAnnotation>()
    private val annotationQuestionLookUp = HashMap<Int, Int>()
    private val questionAnnotationLookUp = HashMap<Int, Int>()

    /**
     * Toggles between normal and inverted color scheme of the pdf
     */
    private fun toggleInvertColors() {
        // Before the PDF is loaded the toggle is ignored entirely: no state flips and no snackbar
        // shows.
        if (!isPDFLoaded)
            return

        // Any in-document search is reset along with the colour switch, both the text and the
        // inDocumentSearchActive flag.
        binding?.searchBarView?.setSearchBarText("")

        toggleToolBar(false)
        colorsInverted = !colorsInverted
        inDocumentSearchActive = false

        var inversionButtonIcon: Drawable? = binding?.imageButtoninvertColors?.getDrawable()

        if (colorsInverted) {
            // Throws if the button has no drawable, and the same holds for the other tint calls
            // below.
            DrawableCompat.setTint(inversionButtonIcon!!, ContextCompat.getColor(this, de.gallenor.veed.R.color.primary))
        } else {
            DrawableCompat.setTint(inversionButtonIcon!!, ContextCompat.getColor(this, de.gallenor.veed.R.color.black_700))
        }

        binding?.imageButtoninvertColors?.setImageDrawable(inversionButtonIcon)

        // All three annotation collections are cleared together on every toggle, so none keeps
        // entries the others have lost.
        annotationList.clear()
        questionAnnotationLookUp.clear()
        annotationQuestionLookUp.clear()
        if (colorsInverted) {
            showSnackBar(resources.getString(R.string.enabled_inverted_colors), Snackbar.LENGTH_SHORT)
        } else {
            showSnackBar(resources.getString(R.string.disabled_inverted_colors), Snackbar.LENGTH_SHORT)
        }

        documentFragment?.toggleInvertColors(colorsInverted)
    }

    /**
     * Sets button to document to mark things and drawable tint depending on annotations being on
     * hides and disables button if the document is infected
     */
    fun setupAnnotationButton() {

        var markingIcon: Drawable? = binding?.imageButtonMarkings?.getDrawable()
        if (!isInfected) {
            if (documentFragment != null && documentFragment!!.annotationsOn) {
                DrawableCompat.setTint(markingIcon!!, ContextCompat.getColor(this, de.gallenor.veed.R.color.primary))
            } else {
                DrawableCompat.setTint(markingIcon!!, ContextCompat.getColor(this, de.gallenor.veed.R.color.black_700))
            }
        /*  configure button */
            binding?.imageButtonMarkings?.setImageDrawable(markingIcon)
            binding?.imageButtonMarkings?.visibility = View.VISIBLE
            binding?.imageButtonMarkings?.isEnabled = true
        } else {
            // An infected document forces annotations off, even if they were switched on before.
            documentFragment?.annotationsOn = false
            binding?.imageButtonMarkings?.isEnabled = false;
            binding?.imageButtonMarkings?.visibility = View.GONE
        }
    }

    /**
     * @return: return the internal app bar layout
     */
    val appBarLayout: AppBarLayout
        get() {
            // Throws if read while binding is null.
            return binding?.appBarLayoutDiscussionNewsfeed!!
        }

    internal fun incrementDownloads(downloads: Int) {
        // Does nothing when no fragment with this tag is currently attached.
        val bottomSheetFragment = supportFragmentManager.findFragmentByTag("documentDetailsBottomSheetFragment") as DocumentDetailsBottomSheetFragment?
        bottomSheetFragment?.setDownloads(downloads)
    }

    private fun downloadDocument() {
        // The observer must be stored before checkStoragePermissions runs, because that call reads
        // it back through getPermissionObserver()!!. Swapping the order would throw or reuse an
        // earlier observer. A denied permission or an error does nothing at all.
        setPermissionObserver(object  : SingleObserver<Boolean> {
            override fun onSubscribe(d : Disposable) {
            }

            override fun onSuccess(hasPermissions : Boolean) {
                if (hasPermissions) {
                    // The false flag records that this download was started by the user, not a
                    // timed download.
                    trackDownload(false)
                    showSnackBar(getString(de.gallenor.veed.R.string.file_download_started), Snackbar.LENGTH_SHORT)
                    startDownload()
                }
            }

            override fun onError(e: Throwable) {
            }
        })
        AppPermissions.checkStoragePermissions(this, false, getPermissionObserver()!!)
    }

    /** Triggers Firebase event for the download
     */
    internal fun triggerDownloadFirebaseEvent() {
        // Fires at most once per activity instance. It also cancels any pending downloadRunnable
        // on handler, so a later run of it cannot overlap with this event.
        if (!downloadFirebaseEventTriggered) {
            if (downloadRunnable != null && handler != null) {
                handler!!.removeCallbacks(downloadRunnable!!)
            }

            downloadFirebaseEventTriggered = true

            val bundle = Bundle()
            bundle.putString("Download_Type", "download")
            if (document != null) {
                bundle.putString("University", document!!.universityName)
                // item_name carries the university name as well, not the document name.
                bundle.putString("item_name", document!!.universityName)
            }
            AppController.getInstance().logFirebaseEvent(this, "download", bundle)
        }
    }

    /**
     * Starts the download service for the current document
     */
    fun startDownload() {
        // With no document loaded, neither the Firebase event nor the service starts.
        if (document != null) {
            triggerDownloadFirebaseEvent()

            val intent = Intent(this, DownloadService::class.java)
            // The path is appended directly to apiBaseUrl, so the base must end with a slash. For
            // example, fileId 42 gives "<apiBaseUrl>legacy-api/v1/documents/42/download".
            intent.putExtra("document_storage_url", ApiClientOAuth.getInstance().apiBaseUrl + "legacy-api/v1/documents/" + document?.fileId + "/download")
            intent.putExtra("content_source_id", document?.fileId)
            intent.putExtra("content_source_name", document?.fileName)

            startService(intent)
        }
    }

    /**
     * Registers receiver for download progress and download failure
     */
    private fun registerReceiver() {
        bManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("message_progress")
        intentFilter.addAction("download_failed")
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                when (intent.action) {
                    "message_progress" -> {
                        binding?.progressbarTop?.isIndeterminate = false
                        val download = intent.getParcelableExtra<Parcelable>("download") as Download?
                        binding?.progressbarTop?.progress = download!!.progress
                        // A progress of 100 counts as completion. On completion or failure the
                        // receiver unregisters itself, so broadcasts after that are missed until
                        // registerReceiver runs again.
                        if (download.progress == 100) {
                            showSnackBar(
                                    getString(de.gallenor.veed.R.string.download_complete),
                                    Snackbar.LENGTH_LONG)
                            // The bar returns to indeterminate once the download is done, ready
                            // for the next download.
                            binding?.progressbarTop?.isIndeterminate = true
                            val broadcastManager = getBManager()
                            if (broadcastManager != null)
                                broadcastManager.unregisterReceiver(receiver!!)
                        }
                    }
                    "download_failed" -> {
                        showSnackBar(
                                getString(de.gallenor.veed.R.string.download_failed),
                                Snackbar.LENGTH_LONG)
                        val broadcastManager = getBManager()
                        if (broadcastManager != null)
                            broadcastManager.unregisterReceiver(receiver!!)
                    }
                }
            }
        }
        if (bManager != null) bManager!!.registerReceiver(receiver!!, intentFilter)
    }

    fun setWasGarbageCollected(wasGarbageCollected: Boolean?) {
        // A null argument throws here.
        this.wasGarbageCollected = wasGarbageCollected!!
    }

    /**
     * Marks notifications of type "Document" as read
     */
    private fun markNotificationsRead() {
        if (documentId > 0) {
            // The flag is set before the request, and it stays true even if the request fails,
            // since onError ignores the failure.
            markedAsRead = true
            ApiClientOAuth.getInstance().markNotificationRead(documentId, "document_feed", object  : SingleObserver<MarkReadNotificationResponse> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onSuccess(markReadNotificationResponse: MarkReadNotificationResponse) {
                    // A null or empty groupingStrings list leaves the notification state
                    // untouched.
                    if (markReadNotificationResponse.groupingStrings != null && markReadNotificationResponse.groupingStrings.size > 0) {
                        AppDataHolder.getInstance().refreshPersonalNotifications = true
                        val notificationService = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        for (groupString in markReadNotificationResponse.groupingStrings) {
                            LocalStorageUtil.getInstance().removeNotificationGroupAmount(FCMService.NotificationType.POSTS, groupString)
                            // Each group string is used as the notification tag together with the
                            // one shared notification id, so only that group's notification is
                            // cancelled.
                            notificationService.cancel(groupString, Constants.STUDYDRIVE_NOTIFICATION_ID)
                        }
                    }
                }
                override fun onError(e: Throwable) {
                }
            })
        }
    }

    /**
     * Setter for saving if notifications were marked as read
     */
    fun setMarkedAsRead(marked: Boolean) {
        this.markedAsRead = marked
    }

    /**
     * Getter for created question
     */
    val createdMark: com.pspdfkit.annotations.SquareAnnotation?
        get() = if (!markCreated || documentFragment?.createdAnnotation == null) {
            null
        } else documentFragment?.createdAnnotation

    val viewRectOfCreatedAnnotation: RectF?
        get() = documentFragment?.viewRectOfCreatedAnnotation

    /**
     * Getter for the size of the current pdf page
     *
     * @return size of pdf page
     */
    val pageRect: com.pspdfkit.utils.Size?
        get() {
            val pageIndex = documentFragment?.pdfFragment?.pageIndex
            // When documentFragment is null the whole safe-call chain short-circuits and null is
            // returned without evaluating pageIndex. When the fragment and its pdfDocument exist
            // but pdfFragment is null, pageIndex!! throws.
            return documentFragment?.pdfDocument?.getPageSize(pageIndex!!)
        }

    fun descriptionInfo() {
        val alertDialog = Ui_Utils.createDefaultInfoDialog(this, getString(R.string.upload_description_hint_text))
        alertDialog.show()
    }

    fun professorInfo() {
        val alertDialog = Ui_Utils.createDefaultInfoDialog(this, getString(R.string.upload_profesor_hint_text))
        alertDialog.show()
    }

    /**
     * Passes new document info to the top bar and the voting component
     * @document document: document with fileId and fileName
     */
    fun updateDocumentData(document: Document) {
        this.document = document
        binding?.topBarView?.setSimpleHeader(document.fileName, true, true, false, false, false, false, false)

        documentName = document.fileName
        binding?.customVotingComponent?.setContent(document, null)
    }

    /**
     * Sends DocumentImpression event to Datalake
     * @param isTeaser whether the view session was a teaser
     */
    private fun trackImpression(isTeaser: Boolean) {
        var refId = referralId
        // A referralId of -1 means no referral, so it is sent as null.
        if (refId != null && refId == -1) {
            refId = null
        }

        // timeStampStart must already be set, otherwise this throws. The duration is measured from
        // that same start time.
        ApiClientDataLake.getInstance().trackDocumentImpression(Date(timeStampStart!!), Utils.getCurrentDurationTime(timeStampStart), documentId, isTeaser, refId)
    }

    /**
     * Sends DocumentDownload event to Datalake
     */
    internal fun trackDownload(timedDownload: Boolean) {
        // Same precondition on timeStampStart as trackImpression.
        ApiClientDataLake.getInstance().trackDocumentDownload(Date(timeStampStart!!), Utils.getCurrentDurationTime(timeStampStart), documentId, timedDownload)
    }

    /**
     * Sets the tint of the marking button icon
     */
    fun setMarkingDrawableTint(tintColor: Int) {
        var imageButtonMarkItem: Drawable? = binding?.imageButtonMarkings?.getDrawable()

        DrawableCompat.setTint(imageButtonMarkItem!!, ContextCompat.getColor(this, tintColor))
        binding?.imageButtonMarkings?.setImageDrawable(imageButtonMarkItem)
    }

    val viewPager: ToggleSwipableViewPagerK
        get() {
            // Throws if read while binding is null.
            return binding?.viewPagerDocumentDetailContent!!
        }

    /**
     * Scrolls the document to the annotation of the given question.
     *
     * @param questionId ID of question
     */
    fun scrollToAnnotation(questionId: Int, zoomTo: Boolean) {
        documentFragment?.scrollToAnnotation(questionId, zoomTo)
    }

}
