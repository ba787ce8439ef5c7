/*
 * Collects files for one course, lets the user fill in their details and hands them to
 * UploadJobIntentServiceK for upload. Incoming URIs from the intent, the pickers or shared-file
 * events pass through storageOrDownloadSelection. It adds an IN_PROGRESS placeholder to
 * uploadItems, then a background thread copies content URIs and rotates images into a temp
 * directory and swaps in the finished UploadItem by its generated id. An upload validates the
 * chosen items, checks Wi-Fi and enqueues the service with parallel item and file lists. The
 * service reports back through EventBus string messages handled in onMessageEvent; after a
 * notification tap, onResume reloads state from the service's singleton.
 */
package de.gallenor.veed.ui.activity.e_upload

import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.webkit.MimeTypeMap

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.util.IOUtils
import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.PdfDocumentLoader

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Constants
import de.gallenor.veed.databinding.ActivityUploadBinding
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.deeplink.DeeplinkData
import de.gallenor.veed.entities.eventbus.CourseChangeEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.services.UploadJobIntentServiceK
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.FinalizeResponse
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.file.FileUtils
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.adapter.e_upload.UploadItemRecyclerViewAdapterK
import de.gallenor.veed.community_spaces.ui.fragment.LocationSelectorBottomSheetFragment
import de.gallenor.veed.ui.fragment.upload.AddUploadBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.upload.CreateUploadBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.upload.UploadProgressFragmentK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadActivityK : BackStackActivity() {
    private var binding: ActivityUploadBinding? = null

    /**
     * Rebuilt by initializeRecyclerView around the current uploadItems reference, so reassigning
     * uploadItems needs a rebuild before the adapter sees the new list.
     */
    private var recyclerViewAdapter: UploadItemRecyclerViewAdapterK? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Kept so createProgressDialog can dismiss an earlier instance before adding a new one, and so
     * the message handlers can finish or dismiss it.
     */
    private var uploadProgressFragment: UploadProgressFragmentK? = null
    private var activeAddUploadBottomSheetFragment: AddUploadBottomSheetFragmentK? = null
    private var createNewUploadBottomSheetFragment: CreateUploadBottomSheetFragmentK? = null

    /**
     * Every item shown in the list, including IN_PROGRESS placeholders that replaceUploadItem
     * later swaps out by generatedId.
     */
    private var uploadItems = ArrayList<UploadItem>()
    /**
     * Subset of uploadItems sent to the service; fileList holds their files at the same indices.
     */
    private var itemsToUpload = ArrayList<UploadItem>()
    private var universityName: String? = null
    private var courseName: String? = null
    private var courseId: Int = 0
    private var courseShareLink: String? = null
    private var courseShareSubject: String? = null
    private var subscriberCount = 0
    /**
     * Number of SUCCESS items counted at the last setBottomNavigation call.
     */
    private var successfullUploadsTotal = 0
    private var listItemDecoration: MarginItemDecoration? = null
    /**
     * Holds copies of content-URI files and rotated JPEGs; created in initializeActivity and
     * emptied on back, on destroy and when a new batch starts.
     */
    private var tmpUploadDir: File? = null
    /**
     * Parallel to itemsToUpload while an upload is being prepared; after a notification tap it is
     * replaced by the service's list and matched to uploadItems by index.
     */
    @JvmField var fileList = ArrayList<File>()
    /**
     * Filled once by getSemesters; initializeActivity asks again only while it is still empty.
     */
    private var pastSemestersFromNow = ArrayList<Semester>()
    /**
     * Set when a restored item is still OPEN; it is not cleared anywhere in this class.
     */
    private var itemsOpen = false
    private var serviceIntent: Intent? = null
    private var notificationManager: NotificationManagerCompat? = null
    /**
     * Together with openProgressFragment, set from intent extras and consumed by the next
     * initializeView, which resets both.
     */
    private var fromNotification = false
    private var openProgressFragment = false
    /**
     * False while the progress fragment is shown; a shared file arriving then resets the list
     * before it is added.
     */
    private var inUploadOverviewMode = true
    private var isNewUpload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        // initializeActivity sets tmpUploadDir, which onDestroy and the back handling dereference.
        initializeActivity(intent)
    }

    override fun onFileReceived(file: File) {
        // Only dismisses the create-upload sheet, if one exists.
        createNewUploadBottomSheetFragment?.dismissAllowingStateLoss()
    }

    override fun onUriReceived(uri: Uri) {
        // Picked URIs take the same path as intent URIs: local file if readable, otherwise a copy
        // through the content resolver.
        storageOrDownloadSelection(uri)
    }

    override fun onDestroy() {
        AppController.getInstance().setUploadActivityInProgress(false)
        // Relies on initializeActivity having set tmpUploadDir in onCreate.
        deleteRecursive(tmpUploadDir!!)
        uploadItems.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // initializeView runs on every resume, so it re-binds the click listeners and, when the
        // notification flags are set, reloads state from the service.
        initializeView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The flags are read on every new intent but acted on in initializeView, which runs from
        // the onResume that follows.
        fromNotification = intent!!.getBooleanExtra("from_notification", false)
        openProgressFragment = intent.getBooleanExtra("open_progress_fragment", false)
        isNewUpload = intent.getBooleanExtra("is_new_upload", false)

        // Only a new-upload intent discards the current batch and re-runs setup; other intents
        // just update the flags above.
        if (isNewUpload) {
            uploadItems.clear()
            itemsToUpload.clear()
            fileList.clear()

            if (notificationManager == null) {
                notificationManager = NotificationManagerCompat.from(this)
            }
            if (notificationManager != null) {
                // Removes the previous batch's upload notification before the new batch starts.
                notificationManager!!.cancel(Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID)
            }

            initializeActivity(intent)
        }
    }

    /**
     * Marks the upload screen as active in AppController, makes sure the temp directory exists,
     * queues every URI from the "uri_list" and "file_uri" extras, and copies course details from
     * the extras into fields and views. A missing "course_id" leaves courseId at 0 and a missing
     * subscriber count leaves 0.
     */
    private fun initializeActivity(intent: Intent) {
        AppController.getInstance().setUploadActivityInProgress(true)
        tmpUploadDir = File(filesDir, "/temp_upload_files")
        if (!tmpUploadDir!!.exists()) {
            tmpUploadDir!!.mkdirs()
        }
        if(intent.hasExtra("uri_list")){
            val uris: List<Uri?> = intent.getParcelableArrayListExtra<Uri>("uri_list")!!
            for(uri in uris){
                // Null and empty-string URIs are skipped; the rest go through the same routing as
                // picked files.
                if(uri != null && uri.toString().isNotEmpty()){
                    storageOrDownloadSelection(uri)
                }
            }
        }
        if (intent.hasExtra("file_uri")) {
            val fileUriString = intent.getStringExtra("file_uri")
            // Both a missing extra and an empty string are ignored.
            if (fileUriString != null && fileUriString != "") {
                val fileUri: Uri = Uri.parse(fileUriString)
                storageOrDownloadSelection(fileUri)
            }
        }


        courseName = intent.getStringExtra("course_name")
        binding!!.textViewCourseName.text = courseName
        binding!!.textViewCourseName.setTypeface(
            ResourcesCompat.getFont(this, R.font.work_sans_extra_bold),
            Typeface.BOLD
        )

        if (intent.hasExtra("university_name")) {
            universityName = intent.getStringExtra("university_name")
            binding!!.textViewUniversityName.text = universityName
        }

        courseId = intent.getIntExtra("course_id", 0)
        courseShareLink = intent.getStringExtra("course_share_link")
        courseShareSubject = intent.getStringExtra("course_share_subject")
        subscriberCount = intent.getIntExtra("course_subscriber_count", 0)
        fromNotification = intent.getBooleanExtra("from_notification", false)
        openProgressFragment = intent.getBooleanExtra("open_progress_fragment", false)

        // Builds the adapter after the URIs are queued; placeholders already in uploadItems appear
        // because the adapter wraps the same list.
        initializeRecyclerView()

        if (pastSemestersFromNow.size == 0) {
            getSemesters()
        }

        // Removes the padding when the soft keyboard closes.
        keyboardHelper.setOnKeyboardVisibilityListener { visible, _ -> if (!visible) binding!!.constraintLayout.setPadding(0,0,0,0)}

    }

    /**
     * With unfinished items the user must confirm in a dialog first; on either path the activity
     * flags are reset, the list and temp files are dropped, the service's notification and data
     * are discarded, and the activity finishes.
     */
    override fun onBackPressed() {
        if (checkIfUploadItemsUnfinished()) {
            UiUtils.createUploadChoiceDialogDestroy(this,
                getString(R.string.progress_gone),
                getString(R.string.progress_cancel),
                getString(R.string.progress_continue),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    AppController.getInstance().setUploadActivityInProgress(false)
                    AppController.getInstance().setUploadInBackground(false)
                    uploadItems.clear()
                    deleteRecursive(tmpUploadDir!!)
                    killServiceData()
                    finish()
                    // Calls the inherited back handling from inside the dialog callback.
                    superOnBackPressed()
                }).show()
        } else {
            AppController.getInstance().setUploadActivityInProgress(false)
            AppController.getInstance().setUploadInBackground(false)
            uploadItems.clear()
            deleteRecursive(tmpUploadDir!!)
            killServiceData()
            finish()
            super.onBackPressed()
        }
    }

    /**
     * Lets the dialog callback in onBackPressed reach the superclass implementation.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * When opened from the notification or asked to show progress, it cancels the notification,
     * adopts the service singleton's items, files and course data, and re-opens the progress
     * fragment if any item is still IN_PROGRESS. It then refreshes the bottom buttons and binds
     * the click listeners.
     */
    private fun initializeView() {
        if (fromNotification || openProgressFragment) {
            if (isNotificationVisible) {
                try {
                    if (notificationManager == null) {
                        notificationManager = NotificationManagerCompat.from(this)
                    }
                    if (notificationManager != null) {
                        notificationManager!!.cancel(Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID)
                    }
                } catch (ex: Exception) {
                }
            }

            // These values come from the service singleton, so the screen shows the batch the
            // service is working on rather than what this activity last held.
            uploadItems = UploadJobIntentServiceK.Singleton.getInstance().uploadItems
            courseName = UploadJobIntentServiceK.Singleton.getInstance().courseName
            courseId = UploadJobIntentServiceK.Singleton.getInstance().courseId
            universityName = UploadJobIntentServiceK.Singleton.getInstance().universityName
            fileList = UploadJobIntentServiceK.Singleton.getInstance().auxList
            subscriberCount = UploadJobIntentServiceK.Singleton.getInstance().subscriberCount
            courseShareLink = UploadJobIntentServiceK.Singleton.getInstance().courseShareLink
            courseShareSubject = UploadJobIntentServiceK.Singleton.getInstance().courseShareSubject

            // Re-attaches files by position, so the service's auxList must hold at least as many
            // entries as uploadItems and in the same order.
            for (i in uploadItems.indices) uploadItems.get(i).setFile(fileList.get(i))

            initializeRecyclerView()
            if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
            setLocationData(courseId, courseName, universityName)

            // check if an item is in progress or open to restore the progress dialog
            var progress = false
            for (item in uploadItems) {
                if (item.status == UploadStatus.OPEN){
                    itemsOpen = true
                }
                if (item.status == UploadStatus.IN_PROGRESS) progress = true
            }

            if (progress) {
                createProgressDialog()
            }

            // setBottomNavigation runs again just below, whatever itemsOpen holds.
            if (!itemsOpen) setBottomNavigation()

            // Cleared so the next resume does not reload the service state again.
            fromNotification = false
            openProgressFragment = false
        }
        setBottomNavigation()

        // Shows the spinner, starts the upload and turns the spinner off after LOADING_DELAY on
        // the main looper, whether or not an upload was enqueued.
        binding!!.uploadLoadingButton.setOnClickListener { v ->
            binding!!.uploadLoadingButton.setLoading(true)
            uploadAllDocuments()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                { binding!!.uploadLoadingButton.setLoading(false) },
                binding!!.uploadLoadingButton.LOADING_DELAY
            )
        }
        binding!!.textViewSelectMoreDocuments.setOnClickListener({ addFiles() })
        binding!!.loadingButtonUploadMore.setOnClickListener({ v: View? ->
            binding!!.loadingButtonUploadMore.setLoading(true)
            uploadMore()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                { binding!!.loadingButtonUploadMore.setLoading(false) },
                binding!!.loadingButtonUploadMore.LOADING_DELAY
            )
        })
        binding!!.changeCourseButton.setOnClickListener({ changeUploadLocation() })
        binding!!.imageButtonClose.setOnClickListener({ 
            onBackPressed()
        })
    }

    /**
     * Tests for a PendingIntent to this activity under the upload notification id; FLAG_NO_CREATE
     * returns null instead of creating one, so a non-null result means a matching PendingIntent is
     * registered.
     */
    private val isNotificationVisible: Boolean
        /**
         * Method checks if the notification with the given id is visible in the
         * notification manager.
         *
         * @return a boolean if the notification is visible or not
         */
        private get() {
            val notifyIntent = Intent(this, UploadActivityK::class.java)
            val visible = PendingIntent.getActivity(
                this,
                Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID,
                notifyIntent,
                PendingIntent.FLAG_NO_CREATE
            ) != null
            return visible
        }

    /**
     * Queues each non-null, non-empty URI through the same path as intent extras.
     */
    fun receiveMoreUploadItems(uriList: List<Uri?>) {
        for(uri: Uri? in uriList) {
            if(uri != null) {
                if(uri.toString().isNotEmpty()){
                    storageOrDownloadSelection(uri)
                }
            }
        }
    }

    fun scrollTop() {
        binding!!.appbar.setExpanded(true)
        // Posted so the scroll runs after the pending layout pass; the app bar is expanded first.
        binding!!.nestedScrollView.post { binding!!.nestedScrollView.fullScroll(View.FOCUS_UP) }
    }

    fun scrollBottom() {
        binding!!.appbar.setExpanded(false)
        binding!!.nestedScrollView.post { binding!!.nestedScrollView.fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * With an empty list, scrolls down and back up so the collapsed app bar and scroll position
     * return to the top.
     */
    fun removeRetry() {
        if (uploadItems.size == 0) {
            scrollBottom()
            scrollTop()
        }
    }

    /**
     * Deletes the directory's direct entries, then the path itself; a plain file is deleted
     * directly.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            val children = fileOrDirectory.list()!!
            for (child in children.indices) File(
                fileOrDirectory,
                children[child]
            ).delete()
        }
        fileOrDirectory.delete()
    }

    /**
     * Sets a 207 by 246 thumbnail: JPEG, GIF and PNG files are decoded and center-cropped, PDFs
     * get their first page rendered, and other types or an unknown MIME type leave the thumbnail
     * unset. Only IOException is caught here; callers catch the rest.
     */
    private fun tryToCreateThumbnail(uploadItem: UploadItem) {
        try {
            val type = FileUtils.getMimeType(uploadItem.file.name) ?: return
            when (type) {
                "image/jpeg", "image/gif", "image/jpg", "image/png" -> uploadItem.setThumbnail(
                    ThumbnailUtils.extractThumbnail(
                        BitmapFactory.decodeFile(uploadItem.file.path), 207, 246
                    )
                )
                "application/pdf" -> {
                    // A null document leaves the thumbnail null through the safe call below.
                    val document: PdfDocument? = PdfDocumentLoader.openDocument(this, Uri.fromFile(uploadItem.file))
                    uploadItem.setThumbnail(document?.renderPageToBitmap(this,  0, 207, 246))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a fresh adapter and layout manager bound to the current uploadItems, so it must be
     * called again whenever uploadItems is reassigned.
     */
    fun initializeRecyclerView() {
        recyclerViewAdapter = UploadItemRecyclerViewAdapterK(this, uploadItems)
        layoutManager = NpaLinearLayoutManager(this)
        binding!!.uploadItemsRecyclerView.layoutManager = layoutManager
        binding!!.uploadItemsRecyclerView.setNestedScrollingEnabled(false)
        binding!!.uploadItemsRecyclerView.adapter = recyclerViewAdapter
        // The previous decoration is removed first; otherwise every rebuild would add another 12dp
        // margin.
        if (listItemDecoration != null) binding!!.uploadItemsRecyclerView.removeItemDecoration(
            listItemDecoration as MarginItemDecoration
        )
        listItemDecoration = MarginItemDecoration(
            UiUtils.convertDpToPixel(12f, this).toInt(),
            UiUtils.convertDpToPixel(12f, this).toInt()
        )
        binding!!.uploadItemsRecyclerView.addItemDecoration(listItemDecoration as MarginItemDecoration)
        binding!!.textViewSelectMoreDocuments.visibility = View.VISIBLE
        setupBottom()
    }

    /**
     * The notification is cancelled here only if a matching PendingIntent exists and a manager was
     * already created; the service singleton then closes its own notification and drops its held
     * data.
     */
    private fun killServiceData() {
        if (isNotificationVisible) {
            if (notificationManager != null) {
                notificationManager!!.cancel(Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID)
            }
        }
        UploadJobIntentServiceK.Singleton.getInstance().closeNotification(this)
        UploadJobIntentServiceK.Singleton.getInstance().garbageCollect()
    }

    /**
     * True when any item is neither SUCCESS nor DUPLICATE, so OPEN, IN_PROGRESS, ERROR and
     * CANCELED all count; an empty list gives false.
     */
    private fun checkIfUploadItemsUnfinished(): Boolean {
        var unfinished = false
        for (item in uploadItems) if (item.status != UploadStatus.SUCCESS && item.status != UploadStatus.DUPLICATE) {
            unfinished = true
            break
        }
        return unfinished
    }

    /**
     * Hides the keyboard, takes the adapter's items with their entered data, and selects every
     * item not yet SUCCESS.
     */
    fun uploadAllDocuments() {
        if(keyboardHelper.isShowingKeyboard) {
            keyboardHelper.hideKeyboard()
        }

        binding!!.uploadLoadingButton.setLoading(true)
        // The adapter's list becomes the screen's list so the entered file names and descriptions
        // travel with the items.
        uploadItems = recyclerViewAdapter!!.itemsWithData
        itemsToUpload = ArrayList()
        fileList = ArrayList()
        for (item in uploadItems) {
            if (item.status != UploadStatus.SUCCESS) {
                // ERROR and CANCELED items are reopened for another try. Example: statuses
                // [SUCCESS, ERROR, OPEN] give itemsToUpload = [item 2, item 3], both OPEN.
                if (item.status == UploadStatus.CANCELED || item.status == UploadStatus.ERROR) item.status =
                    UploadStatus.OPEN
                itemsToUpload.add(item)
                // indexOf returns the position just appended, so fileList stays index-aligned with
                // itemsToUpload, e.g. [file 2, file 3] in the example above.
                fileList.add(itemsToUpload.indexOf(item), item.file)
            }
        }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            binding!!.uploadLoadingButton.setLoading(false) },
            binding!!.uploadLoadingButton.LOADING_DELAY)
        // Validation, the Wi-Fi check and the service start all happen in startUploadProcess.
        startUploadProcess()
    }

    /**
     * Like uploadAllDocuments but selects only the item whose generatedId matches, forcing it to
     * OPEN whatever its status; an unknown id leaves itemsToUpload empty, so nothing starts.
     */
    fun retrySingleFile(id: String) {
        uploadItems = recyclerViewAdapter!!.itemsWithData
        itemsToUpload = ArrayList()
        fileList = ArrayList()
        for (item in uploadItems) {
            if (item.generatedId == id) {
                item.status = UploadStatus.OPEN
                itemsToUpload.add(item)
                fileList.add(itemsToUpload.indexOf(item), item.file)
            }
        }
        startUploadProcess()
    }

    /**
     * Choosing to continue starts the upload over mobile data; the other choice just closes the
     * dialog and leaves the items as they are.
     */
    private fun showNoWifiUploadWarning() {
        UiUtils.createUploadChoiceDialog(
            this,
            getString(R.string.no_wifi_connected_warning_title),
            getString(R.string.no_wifi_connected_continue),
            getString(R.string.no_wifi_connected_abort)
        ) { _, _ -> initializeUploadService() }.show()
    }

    /**
     * For each item, checks in order a non-blank file name, a non-blank description, and a file
     * name without '?', '#' or '/'. Only the first failing field is recorded. Example: name "a/b"
     * with description "x" gets FILE_NAME_INVALID_CHARACTERS, while a blank name gets FILE_NAME
     * even if the description is also blank. A passing item has its error field cleared.
     */
    private fun validateInputs(itemsToValidate: List<UploadItem>): Boolean {
        var invalidPresent = false
        for (item in itemsToValidate) {
            if (item.data != null && item.data.fileName != null && !item.data.fileName.trim()
                    .isEmpty()) {
                if (item.data.description != null && !item.data.description.trim()
                        .isEmpty()) {
                    if (item.data.fileName.contains("?") || item.data.fileName.contains("#") || item.data.fileName.contains(
                            "/"
                        )
                    ) {
                        invalidPresent = true
                        item.setValidationErrorField(UploadItem.Field.FILE_NAME_INVALID_CHARACTERS)
                    } else {
                        item.setValidationErrorField(null)
                    }
                } else {
                    invalidPresent = true
                    item.setValidationErrorField(UploadItem.Field.DESCRIPTION)
                }
            } else {
                invalidPresent = true
                item.setValidationErrorField(UploadItem.Field.FILE_NAME)
            }
        }
        return !invalidPresent
    }

    /**
     * Does nothing with an empty selection; with invalid fields it only refreshes the list so the
     * adapter can show the recorded errors, otherwise it enqueues directly on Wi-Fi or asks first
     * when Wi-Fi is off or not connected.
     */
    private fun startUploadProcess() {
        if (itemsToUpload.size > 0) {
            if (validateInputs(itemsToUpload)) {
                if (checkWifiOnAndConnected()) {
                    initializeUploadService()
                } else {
                    showNoWifiUploadWarning()
                }
            } else {
                recyclerViewAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Requires uploadItems to be non-empty, since the first item supplies "file_name".
     * "file_number" counts every item on screen, while "upload_list" and "file_list" carry only
     * the selected items and their files in matching order.
     */
    fun initializeUploadService() {
        serviceIntent = Intent(this, UploadJobIntentServiceK::class.java)
        serviceIntent!!.putExtra("file_name", uploadItems[0].fileName)
        serviceIntent!!.putExtra("file_number", uploadItems.size)
        serviceIntent!!.putParcelableArrayListExtra("upload_list", itemsToUpload)
        serviceIntent!!.putExtra("course_id", courseId)
        serviceIntent!!.putExtra("file_list", fileList)
        serviceIntent!!.putExtra("university_name", universityName)
        serviceIntent!!.putExtra("course_name", courseName)
        serviceIntent!!.putExtra("course_share_link", courseShareLink)
        serviceIntent!!.putExtra("course_share_subject", courseShareSubject)
        serviceIntent!!.putExtra("course_subscriber_count", subscriberCount)
        UploadJobIntentServiceK.enqueueWork(this, serviceIntent)
    }

    /**
     * Replaces any earlier progress fragment, commits the new one immediately with
     * executePendingTransactions, and hides the upload, select-more, upload-more and change-course
     * controls while progress is shown.
     */
    private fun createProgressDialog() {
        if (uploadProgressFragment != null) uploadProgressFragment!!.dismissAllowingStateLoss()
        uploadProgressFragment = UploadProgressFragmentK()
        supportFragmentManager.beginTransaction()
            .add(uploadProgressFragment!!, uploadProgressFragment!!.getTag())
            .commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        // Leaving overview mode makes a later SHARED_UPLOAD_RECEIVED clear this batch before
        // adding the shared file.
        inUploadOverviewMode = false
        binding!!.uploadLoadingButton.visibility = View.GONE
        binding!!.textViewSelectMoreDocuments.visibility = View.GONE
        binding!!.uploadMoreDocumentLinearLayout.visibility = View.GONE
        binding!!.changeCourseButton.visibility = View.GONE
    }

    /**
     * With unfinished items, starting a new batch needs confirmation; the confirmed path drops the
     * list and temp files before the create sheet opens. The spinner is turned off after the delay
     * either way.
     */
    fun uploadMore() {
        binding!!.loadingButtonUploadMore.setLoading(true)
        if (checkIfUploadItemsUnfinished()) {
            UiUtils.createUploadChoiceDialogDestroy(this,
                getString(R.string.progress_gone),
                getString(R.string.progress_cancel),
                getString(R.string.progress_continue),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    deleteRecursive(tmpUploadDir!!)
                    uploadItems.clear()
                    recyclerViewAdapter?.notifyDataSetChanged()
                    uploadMoreDocuments()
                }).show()
        } else {
            uploadMoreDocuments()
        }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            binding!!.loadingButtonUploadMore.setLoading(false) },
            binding!!.uploadLoadingButton.LOADING_DELAY)
    }

    /**
     * Passes the current course details to the create-upload sheet, which the user cannot dismiss.
     */
    private fun uploadMoreDocuments() {
        inUploadOverviewMode = true
        val bundle = Bundle()
        bundle.putString("university_name", universityName)
        bundle.putInt("course_id", courseId)
        bundle.putString("course_name", courseName)
        bundle.putString("course_share_link", courseShareLink)
        bundle.putString("course_share_subject", courseShareSubject)
        bundle.putInt("course_subscriber_count", subscriberCount)
        
        createNewUploadBottomSheetFragment = CreateUploadBottomSheetFragmentK()
        createNewUploadBottomSheetFragment!!.setArguments(bundle)
        createNewUploadBottomSheetFragment!!.setIsDismissable(false)
        if (createNewUploadBottomSheetFragment != null) {
            if (!createNewUploadBottomSheetFragment!!.isVisible()) {
                createNewUploadBottomSheetFragment!!.show(
                    supportFragmentManager,
                        BackStackActivity.CREATE_UPLOAD_FRAGMENT_TAG
                )
            }
        }
    }

    /**
     * Clears the upload-in-progress flag even when the item is null; with an item, pushes its
     * document onto the back stack, opens the detail screen and finishes.
     */
    fun gotoContext(uploadItem: UploadItem?) {
        AppController.getInstance().setUploadActivityInProgress(false)
        uploadItem?.let {
            val detailIntent = Intent(this, DocumentDetailActivityK::class.java)
            detailIntent.putExtra("content_source_id", uploadItem.documentId)
            detailIntent.putExtra("content_source_name", uploadItem.data.fileName)

            backstack.addToBackStack(
                BackStackItem(
                    uploadItem.documentId,
                    "",
                    uploadItem.data.fileName,
                    DocumentDetailActivityK::class.java,
                    null
                )
            )
            startActivity(detailIntent)
            finish()
        }

    }

    /**
     * Opens a new dismissable add-upload sheet each time; the picker callbacks below dismiss it
     * before starting their intent.
     */
    fun addFiles() {
        activeAddUploadBottomSheetFragment = AddUploadBottomSheetFragmentK()
        activeAddUploadBottomSheetFragment!!.setIsDismissable(true)
        if (activeAddUploadBottomSheetFragment != null) {
            if (!activeAddUploadBottomSheetFragment!!.isVisible()) {
                activeAddUploadBottomSheetFragment!!.show(
                    supportFragmentManager,
                    activeAddUploadBottomSheetFragment!!.getTag()
                )
            }
        }
    }

    override fun uploadSelectPhoto(view: View) {
        activeAddUploadBottomSheetFragment?.dismissAllowingStateLoss()
        startPhotoIntent()
    }

    /**
     * Loads the semester list off the main thread and keeps only past semesters; on error the list
     * stays as it was, so the next initializeActivity retries while it is empty.
     */
    fun getSemesters() {
        // Find past semesters from now.
        ApiClient.getInstance().availableSemesters
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Semester>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    onComplete()
                }

                override fun onNext(availableSemesters: List<Semester>) {
                    pastSemestersFromNow = ArrayList(
                        EntityUtils.getPastSemestersFromNow(
                            availableSemesters
                        )
                    )
                    // Refreshes the list so item views built before the semesters arrived can show
                    // them.
                    if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
                    onComplete()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Returns the live list, not a copy.
     */
    val semesterSpinnerData: List<Semester>
        get() {
            return pastSemestersFromNow
        }

    fun getFileList(): ArrayList<File> {
        return fileList
    }

    fun actionFileChoose(view: View?) {
        activeAddUploadBottomSheetFragment?.dismissAllowingStateLoss()
        startFileSelectionIntent()
    }

    fun changeUploadLocation() {
        val fragment =
            LocationSelectorBottomSheetFragment(LocationSelectorBottomSheetFragment.Type.COURSES_ONLY, true)
        fragment.arguments = Bundle()
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Updates fields and header; a null or empty universityName triggers a lookup by courseId that
     * fills the name later.
     */
    fun setLocationData(courseId: Int, courseName: String?, universityName: String?) {
        this.courseId = courseId
        binding!!.textViewCourseName.text = courseName
        binding!!.textViewUniversityName.text = universityName
        this.courseName = courseName
        this.universityName = universityName
        if (universityName == null || universityName == "") getUniversityNameAsync(courseId)
        binding!!.textViewCourseName.setTypeface(
            ResourcesCompat.getFont(this, R.font.work_sans_extra_bold),
            Typeface.BOLD
        )
    }

    /**
     * Fetches the course's deeplink data off the main thread and shows its university name;
     * failures leave the header unchanged.
     */
    fun getUniversityNameAsync(courseId: Int) {
        ApiClient.getInstance().getDeeplinkData("course", courseId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DeeplinkData> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(deeplinkData: DeeplinkData) {
                    universityName = deeplinkData.universityName
                    binding!!.textViewUniversityName.text = universityName
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Counts SUCCESS items into successfullUploadsTotal, labels the go-to-course link with
     * courseName and binds it so unfinished items need confirmation before leaving, then refreshes
     * the bottom controls.
     */
    private fun setBottomNavigation() {
        val successItems = ArrayList<UploadItem>()
        val errorItems = ArrayList<UploadItem>()
        for (item in uploadItems) {
            if (item.status == UploadStatus.SUCCESS) {
                successItems.add(item)
            }
            if (item.status == UploadStatus.ERROR || item.status == UploadStatus.CANCELED) {
                errorItems.add(item)
            }
            if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
        }
        successfullUploadsTotal = successItems.size
        binding!!.gotoContextTextView.text = getString(R.string.go_to_course_name, courseName)
        binding!!.gotoContextTextView.setOnClickListener { v ->
            if (checkIfUploadItemsUnfinished()) {
                UiUtils.createUploadChoiceDialogDestroy(this,
                    getString(R.string.progress_gone),
                    getString(R.string.progress_cancel),
                    getString(R.string.progress_continue),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        goToCourse()
                    }).show()
            } else {
                goToCourse()
            }
        }
        if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
        setupBottom()
    }

    /**
     * Pushes the course discussion feed onto the shared back stack and finishes; no activity is
     * started from this method.
     */
    private fun goToCourse() {
        val source = NewsfeedContentSource(
            courseId,
            courseName,
            subscriberCount,
            courseShareLink,
            courseShareSubject,
            NewsfeedContentType.COURSE_DISCUSSION,
            true
        )
        Backstack.getInstance()
            .addToBackStack(
                BackStackItem(
                    courseId,
                    "course",
                    "",
                    FeedContentActivity::class.java,
                    source
                )
            )
        finish()
    }

    /**
     * Marks every item not SUCCESS or DUPLICATE as CANCELED, matching the rule in
     * checkIfUploadItemsUnfinished.
     */
    private fun setCanceledItems() {
        for (item in uploadItems) {
            if (item.status != UploadStatus.SUCCESS && item.status != UploadStatus.DUPLICATE) item.status =
                UploadStatus.CANCELED
        }
        if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
    }

    fun closeUploadBottomSheet() {
        onBackPressed()
    }

    /**
     * For a readable local file, an empty file is skipped without a placeholder or message;
     * otherwise an IN_PROGRESS placeholder shows at once and the real item replaces it under the
     * same id once prepared.
     */
    private fun checkFileAndCreateUploadItem(file: File) {
        val item = UploadItem(UploadStatus.IN_PROGRESS)
        if (file.length() > 0) {
            uploadItems.add(item)
            if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
            val id: String = item.generatedId
            createNewUploadItemAsync(file, id)
        }
        setupBottom()
    }

    /**
     * Runs on a background thread. Reads the EXIF orientation, maps ROTATE_90, 180 and 270 to
     * degrees, and for those writes a rotated JPEG at quality 70 into the temp directory named by
     * the current time in milliseconds. Example: ROTATE_270 gives degree 270 and a new file;
     * NORMAL, unknown or mirrored values give 0 and the original file is used as is.
     */
    private fun createRotatedImageFile(file: File, id: String) {
        try {
            val exifInterface = ExifInterface(file.absolutePath)
            val orientation: Int =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            var degree = 0
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degree = 180 else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degree =
                90 else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degree = 270
            if (degree > 0) {
                if (!tmpUploadDir!!.exists()) tmpUploadDir?.mkdirs()
                val matrix = Matrix()
                matrix.postRotate(degree.toFloat())
                val newFilename = String.format("%d.jpg", System.currentTimeMillis())
                val newFile = File(tmpUploadDir?.absolutePath, newFilename)
                val bitmap: Bitmap = BackStackActivity.rotateAndCrop(BitmapFactory.decodeFile(file.path), degree)
                val fOutputStream = FileOutputStream(newFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOutputStream)
                fOutputStream.flush()
                fOutputStream.close()
                val item = UploadItem(newFile, id)
                // The rotated copy has a timestamp name, so the picked file's name is kept for
                // display.
                item.setDisplayFileName(file.name)
                tryToCreateThumbnail(item)
                item.setPickedFile(false)
                replaceUploadItem(item)
            } else {
                val item = UploadItem(file, id)
                tryToCreateThumbnail(item)
                replaceUploadItem(item)
            }
        } catch (e: Exception) {
            // Any failure removes the placeholder through the ERROR_CREATING_FILE handler on the
            // main thread.
            EventBus.getDefault().post(MessageEvent("ERROR_CREATING_FILE", id))
        }
    }

    /**
     * Keeps EXIF decoding, rotation and thumbnail work off the main thread; results return through
     * replaceUploadItem or an error event.
     */
    private fun createNewUploadItemAsync(file: File, id: String) {
        AsyncTask.execute {
            try {
                if (FileUtils.isImageFile(file)) {
                    createRotatedImageFile(file, id)
                } else {
                    val item = UploadItem(file, id)
                    tryToCreateThumbnail(item)
                    replaceUploadItem(item)
                }
            } catch (e: Exception) {
                EventBus.getDefault().post(MessageEvent("ERROR_CREATING_FILE", id))
            }
        }
    }

    /**
     * Checks size on the calling thread, adds a placeholder, then on a background thread reads the
     * display name, copies the content into the temp directory and builds the item as the
     * local-file path does. A null descriptor or a non-file descriptor (statSize -1) fails the
     * check and only shows the snackbar.
     */
    fun downloadFileAndCreateUploadItem(fileUri: Uri?) {
        try {
            if (contentResolver.openFileDescriptor(fileUri!!, "r")?.use { it.statSize }!! > 0) {
                val item = UploadItem(UploadStatus.IN_PROGRESS)
                uploadItems.add(item)
                if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
                AsyncTask.execute {
                    try {
                        if (!tmpUploadDir!!.exists()) tmpUploadDir?.mkdirs()
                        val cursor: Cursor? = contentResolver.query(fileUri, null, null, null, null)
                        val nameIndex: Int? = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor?.moveToFirst()
                        var name: String? = null
                        if (cursor != null) {
                            name = cursor.getString(nameIndex!!)
                        }
                        cursor?.close()
                        // A display name without a recognised MIME type gets an extension derived
                        // from the resolver's reported type.
                        val mimeType = FileUtils.getMimeType(name)
                        if (mimeType == null) {
                            try {
                                val extension: String? =
                                    MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(fileUri))
                                name = "$name.$extension"
                            } catch (e: Exception) {
                            }
                        }
                        // keep only the last path segment so the provider's name cannot leave the temp directory
                        val file = File(tmpUploadDir, File(name!!).name)
                        // A failed copy is only logged; the exists and length check below then
                        // reports the error and removes the placeholder.
                        try {
                            FileOutputStream(file).use { outputStream ->
                            outputStream.write(IOUtils.readInputStreamFully(contentResolver.openInputStream(fileUri)))
                            outputStream.flush()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (file.exists() && file.length() > 0) {
                            if (FileUtils.isImageFile(file)) {
                                createRotatedImageFile(file, item.generatedId)
                            } else {
                                val newItem = UploadItem(file, item.generatedId)
                                tryToCreateThumbnail(newItem)
                                // Marked as not picked because the item points at a temp copy
                                // rather than the user's original file.
                                newItem.setPickedFile(false)
                                replaceUploadItem(newItem)
                            }
                        } else {
                            EventBus.getDefault().post(MessageEvent("ERROR_CREATING_FILE", item.generatedId))
                        }
                    } catch (e: Exception) {
                        EventBus.getDefault().post(MessageEvent("ERROR_CREATING_FILE", item.generatedId))
                    }
                }
            } else {
                showSnackBar(resources.getString(R.string.error_open_file_sing), Snackbar.LENGTH_SHORT)
                setupBottom()
            }
        } catch (e: Exception) {
            showSnackBar(resources.getString(R.string.error_open_file_sing), Snackbar.LENGTH_SHORT)
            setupBottom()
        }
    }

    fun showSizeWarning() {
        UiUtils.createDefaultInfoDialog(this, getString(R.string.upload_fileSize_big_title)).show()
    }

    /**
     * True only when the Wi-Fi adapter is on and the supplicant has completed association; on
     * mobile data alone this returns false and the user is asked before uploading.
     */
    private fun checkWifiOnAndConnected(): Boolean {
        val wifiManager = applicationContext
            .getSystemService(WIFI_SERVICE) as WifiManager
        return if (wifiManager.isWifiEnabled) { // Wi-Fi is on
            val wifiInfo = wifiManager.connectionInfo
            wifiInfo.supplicantState == SupplicantState.COMPLETED
        } else {
            false // Wi-Fi adapter is OFF
        }
    }

    /**
     * Posted to the UI thread because the background preparation calls it; swaps the placeholder
     * with the same generatedId and scrolls down. If the placeholder was removed meanwhile,
     * nothing is changed.
     */
    private fun replaceUploadItem(uploadItem: UploadItem) {
        runOnUiThread {
            var index = 0
            for (item in uploadItems) {
                if (item.generatedId == uploadItem.generatedId) {
                    uploadItems[index] = uploadItem
                    if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
                    scrollBottom()
                    break
                }
                index++
            }
        }
    }

    /**
     * Removes the first item with the given id and refreshes the bottom controls even when no item
     * matched.
     */
    private fun removeUploadItem(id: String) {
        var index = 0
        for (item in uploadItems) {
            if (item.generatedId == id) {
                uploadItems.removeAt(index)
                if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
                break
            }
            index++
        }
        setupBottom()
    }

    /**
     * Copies each backend documentId onto the item whose tmpFileId matches, first match only. An
     * empty response id list marks every item not SUCCESS or DUPLICATE as ERROR.
     */
    fun setFinalizeResponse(finalizeResponse: FinalizeResponse) {
        for (backendSingleIds in finalizeResponse.responseIds) {
            for (item in uploadItems) {
                if (item.tmpFileId == backendSingleIds.tmpFileId) {
                    item.setDocumentId(backendSingleIds.documentId)
                    break
                }
            }
        }
        if (finalizeResponse.responseIds.size == 0) {
            for (item in uploadItems) {
                if (item.status != UploadStatus.SUCCESS && item.status != UploadStatus.DUPLICATE)
                    item.status = UploadStatus.ERROR
            }
            if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
        }
        binding!!.appbar.setExpanded(true, true)
    }

    /**
     * Same navigation as gotoContext, but the item must be non-null and the upload-in-progress
     * flag is left unchanged.
     */
    fun openRecentUploadedItem(uploadItem: UploadItem) {
        val detailIntent = Intent(this, DocumentDetailActivityK::class.java)
        detailIntent.putExtra("content_source_id", uploadItem.documentId)
        detailIntent.putExtra("content_source_name", uploadItem.data.fileName)
        backstack.addToBackStack(
            BackStackItem(
                uploadItem.documentId,
                "",
                uploadItem.data.fileName,
                DocumentDetailActivityK::class.java,
                null
            )
        )
        startActivity(detailIntent)
        finish()
    }

    fun filenameInfo() {
        UiUtils.createDefaultInfoDialog(this, getString(R.string.upload_file_name_hint_text)).show()
    }

    fun descriptionInfo() {
        UiUtils.createDefaultInfoDialog(this, getString(R.string.upload_description_hint_text)).show()
    }

    fun professorInfo() {
        UiUtils.createDefaultInfoDialog(this, getString(R.string.upload_profesor_hint_text)).show()
    }

    /**
     * Tries to resolve the URI to a readable, non-empty local file; if resolving throws or the
     * file cannot be used, the URI is read through the content resolver instead.
     */
    private fun storageOrDownloadSelection(uri: Uri) {
        var file: File? = null
        if (uri.toString().isNotEmpty()) {
            try {
                file = File(FileUtils.deriveAbsoluteFilePathFromUri(this, uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Use storage files
        if (file != null && file.exists() && file.length() > 0 && file.canRead()) {
            checkFileAndCreateUploadItem(file)
        } else  // Download from cloud files
            downloadFileAndCreateUploadItem(uri)
    }

    /**
     * Shows the upload button while any item is IN_PROGRESS or OPEN, and swaps the select-more
     * link for the upload-more area once any item reaches a final status. Example: [SUCCESS, OPEN]
     * shows both the upload button and the upload-more area. An empty list hides the upload button
     * and shows select-more, the upload-more area and the change-course button.
     */
    fun setupBottom() {
        if (uploadItems.size > 0) {
            var idleOrProgress = false
            var removable = false
            for (item in uploadItems) {
                if (!idleOrProgress) {
                    if (item.status == UploadStatus.IN_PROGRESS || item.status == UploadStatus.OPEN) idleOrProgress =
                        true
                }
                if (!removable) {
                    if (item.status == UploadStatus.SUCCESS || item.status == UploadStatus.ERROR || item.status == UploadStatus.CANCELED || item.status == UploadStatus.DUPLICATE) removable =
                        true
                }
            }
            if (idleOrProgress) {
                binding!!.uploadLoadingButton.visibility = View.VISIBLE
            } else {
                binding!!.uploadLoadingButton.visibility = View.GONE
            }
            if (removable) {
                binding!!.textViewSelectMoreDocuments.visibility = View.GONE
                binding!!.uploadMoreDocumentLinearLayout.visibility = View.VISIBLE
                binding!!.uploadMoreButtonLinearLayout.visibility = View.VISIBLE
            } else {
                binding!!.uploadMoreDocumentLinearLayout.visibility = View.GONE
                binding!!.uploadMoreButtonLinearLayout.visibility = View.GONE
                binding!!.textViewSelectMoreDocuments.visibility = View.VISIBLE
            }
        } else {
            binding!!.uploadMoreButtonLinearLayout.visibility = View.GONE
            binding!!.uploadLoadingButton.visibility = View.GONE
            binding!!.textViewSelectMoreDocuments.visibility = View.VISIBLE
            binding!!.uploadMoreDocumentLinearLayout.visibility = View.VISIBLE
            binding!!.changeCourseButton.visibility = View.VISIBLE
        }
    }

    /**
     * With false the progress bar is hidden.
     */
    fun setLoadingStatus(isLoading: Boolean) {
        if (isLoading) {
            if (binding!!.progressbarLoading.visibility == View.VISIBLE) {
                binding!!.progressbarLoading.visibility = View.VISIBLE
                return
            }
        }
        binding!!.progressbarLoading.visibility = View.GONE
    }

    /**
     * Receives upload and file-preparation events on the main thread and dispatches on the message
     * string; a null message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message != null) {
            when (msgEvent.message) {
                "CANCEL_UPLOAD_PROGRESS" -> {
                    // Cancels every unfinished item before the bottom controls are recomputed, so
                    // they reflect the canceled state.
                    setCanceledItems()
                    setBottomNavigation()
                    if (uploadProgressFragment != null) {
                        uploadProgressFragment!!.dismissAllowingStateLoss()
                    }
                }

                "UPLOAD_SINGLE_FILE" -> {
                    // The event must carry an id.
                    retrySingleFile(msgEvent.id!!)
                }

                "FINALIZE_PROCESS" -> {
                    setBottomNavigation()
                    // The progress fragment is told to finalize before it is dismissed.
                    uploadProgressFragment?.finalizeUpload()
                    uploadProgressFragment?.dismissAllowingStateLoss()
                    recyclerViewAdapter?.notifyDataSetChanged()
                }

                "CLOSE_UPLOAD_PROGRESS" -> {
                    // Here finalizeResponse must be present, unlike the error case below, which
                    // skips a missing response.
                    setFinalizeResponse(msgEvent.finalizeResponse)
                    setBottomNavigation()
                }

                "UPDATE_FILE_STATUS" -> {
                    // Copies the service's list and rebuilds the adapter, since the old adapter
                    // still holds the previous list.
                    uploadItems = ArrayList(msgEvent.uploadItems)
                    initializeRecyclerView()
                    recyclerViewAdapter?.notifyDataSetChanged()
                }

                "CLOSE_UPLOAD_PROGRESS_WITH_ERROR" -> {
                    msgEvent.finalizeResponse?.let { setFinalizeResponse(it) }
                    setBottomNavigation()
                }

                "NOTIFY_RECYCLERVIEW" -> {
                    recyclerViewAdapter?.notifyDataSetChanged()
                    inUploadOverviewMode = true
                    binding!!.changeCourseButton.visibility = View.VISIBLE
                    setupBottom()
                }

                "SHARED_UPLOAD_RECEIVED" -> {
                    // A shared file arriving while progress or results are shown starts a fresh
                    // batch: list and temp files are cleared and the overview controls return.
                    if (!inUploadOverviewMode) {
                        uploadItems.clear()
                        deleteRecursive(tmpUploadDir!!)
                        recyclerViewAdapter?.notifyDataSetChanged()
                        inUploadOverviewMode = true
                        setupBottom()
                        binding!!.changeCourseButton.visibility = View.VISIBLE
                    }
                    storageOrDownloadSelection(msgEvent.uri)
                }

                "ERROR_CREATING_FILE" -> {
                    // Removes the placeholder that failed preparation, then tells the user the
                    // file could not be opened.
                    removeUploadItem(msgEvent.id)
                    showSnackBar(resources.getString(R.string.error_open_file_sing), Snackbar.LENGTH_SHORT)
                }

                "CREATE_PROGRESS_DIALOG" -> createProgressDialog()
            }
        }
    }

    /**
     * Applies a course chosen elsewhere to the fields, header and go-to-course label; a null
     * university name becomes "", which triggers the async lookup, and an open create sheet
     * receives the same data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(courseChangeEvent: CourseChangeEvent) {
        courseId = courseChangeEvent.id
        courseName = courseChangeEvent.courseName
        universityName = courseChangeEvent.universityName ?: ""
        courseShareLink = courseChangeEvent.courseShareLink
        courseShareSubject = courseChangeEvent.courseShareSubject
        subscriberCount = courseChangeEvent.courseSubscriberCount
        binding!!.textViewCourseName.text = courseName
        binding!!.textViewCourseName.setTypeface(
            ResourcesCompat.getFont(this, R.font.work_sans_extra_bold),
            Typeface.BOLD
        )
        binding!!.textViewUniversityName.text = universityName
        binding!!.gotoContextTextView.text = getString(R.string.go_to_course_name, courseName)
        if (universityName == "") getUniversityNameAsync(courseId)
        createNewUploadBottomSheetFragment?.setCourseData(courseChangeEvent)
    }

    override fun subscribeUser() {
    }
}
