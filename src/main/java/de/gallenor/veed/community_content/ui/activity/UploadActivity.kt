/*
 * Lets the user collect documents, describe them and upload them to a chosen course, then shows
 * each file's result. Incoming URIs are used in place when they resolve to readable files, and are
 * otherwise copied into a private temp directory on a worker thread. Each file shows as an
 * IN_PROGRESS placeholder until replaceUploadItem swaps in the real item by generatedId. Uploading
 * validates the queue, then enqueues UploadJobIntentServiceK with the items and a parallel file
 * list. The service's callbacks are re-posted on EventBus and handled on the main thread, and its
 * static state lets a notification tap restore the screen.
 */
package de.gallenor.veed.community_content.ui.activity

import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.text.format.Formatter
import android.view.View
import android.webkit.MimeTypeMap

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.util.IOUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.pspdfkit.document.PdfDocumentLoader

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityUploadBinding
import de.gallenor.veed.community_content.ui.adapter.upload.UploadItemRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.KePromoBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.upload.AddUploadBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.upload.CreateUploadBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.upload.UploadProgressFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.deeplink.DeeplinkData
import de.gallenor.veed.entities.eventbus.CourseChangeEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.UploadProgressEvent
import de.gallenor.veed.entities.services.UploadJobIntentServiceK
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.FinalizeResponse
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.file.FileUtils
import de.gallenor.veed.module_provider.community_content.UploadActivityProvider
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadActivity : UploadActivityProvider(), UploadJobIntentServiceK.UploadJobInterface {
    private lateinit var binding : ActivityUploadBinding
    private var serviceIntent : Intent? = null
    private var notificationManager: NotificationManagerCompat? = null
    private var recyclerViewAdapter: UploadItemRecyclerViewAdapter? = null
    private var uploadProgressFragment: UploadProgressFragment? = null
    private var listItemDecoration: MarginItemDecoration? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Subscriber count of the selected course; it is carried into the service intent, the
     * create-upload sheet and the course feed navigation.
     */
    private var subscriberCount = 0
    /**
     * Number of SUCCESS items as counted by the last setBottomNavigation call.
     */
    private var successfullUploadsTotal = 0
    private var universityName: String? = null
    private var courseName: String? = null
    /**
     * Zero means no course is chosen; validateInputs treats it that way and marks every item with
     * the COURSE error.
     */
    private var courseId = 0
    private var courseShareLink: String? = null
    private var courseShareSubject: String? = null
    /**
     * Set from the from_notification extra; when true, initializeView restores items and course
     * data from the service instead of the intent.
     */
    private var fromNotification = false
    private var openProgressFragment = false
    /**
     * Read from is_new_upload; onNewIntent uses it to discard the current selection and re-run
     * initializeActivity.
     */
    private var isNewUpload = false
    /**
     * Private directory under filesDir that holds copied and rotated files. It is created on
     * demand and deleted on back, on destroy when no background upload runs, and when the
     * selection is restarted.
     */
    private var tmpUploadDir: File? = null

    /**
     * Every item shown in the list, including IN_PROGRESS placeholders for files still being
     * prepared; the adapter is built over this list.
     */
    private var uploadItems = ArrayList<UploadItem>()
    /**
     * The subset sent to the service; fileList holds each item's file at the same index, so
     * itemsToUpload[2].file matches fileList[2].
     */
    private var itemsToUpload = ArrayList<UploadItem>()
    private var fileList = ArrayList<File>()
    /**
     * Filled by getSemesters and exposed through getSemesterSpinnerData; it stays empty if the
     * request fails.
     */
    private var pastSemestersFromNow = ArrayList<Semester>()
    private var activeAddUploadBottomSheetFragment : AddUploadBottomSheetFragment? = null
    private var createNewUploadBottomSheetFragment : CreateUploadBottomSheetFragment? = null

    /**
     * Set only in initializeView while restoring from the service, when an OPEN item is found;
     * nothing resets it to false.
     */
    private var itemsOpen = false
    /**
     * True while the item list and its edit controls are showing, false while the progress
     * fragment is up; SHARED_UPLOAD_RECEIVED resets the screen when it is false.
     */
    private var inUploadOverviewMode = true


    fun getFileList(): ArrayList<File> {
        return fileList
    }

    fun getSemesterSpinnerData(): List<Semester> {
        return pastSemestersFromNow
    }

    /**
     *
     *
     * ACTIVITY LIFECYCLE FUNCTIONS
     *
     *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadBinding.inflate(layoutInflater)
        // The shared successful-upload counter restarts at zero each time this screen is created.
        UserDataHolder.successfulUploads = 0
        setContentView(binding.root)
        // Uses the launching intent; a later intent carrying is_new_upload reaches
        // initializeActivity through onNewIntent.
        initializeActivity(intent)
    }

    /**
     * Identifies this screen by its class name for the navigation stack.
     */
    override fun getContentSource(): ContentSource {
        return ContentSource(this.javaClass.name)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the intent flags are re-read and initializeView re-binds
        // listeners and, when a restore is flagged, reloads state from the service.
        getIntentData()
        initializeView()
    }

    public override fun getIntentData() {
        super.getIntentData()
        fromNotification = intent!!.getBooleanExtra("from_notification", false)
        // The progress screen is only requested when a notification tap arrives while
        // AppController still reports an upload in progress; a tap after completion just shows the
        // list.
        if (fromNotification && AppController.getInstance().isUploadInProgress()) {
            openProgressFragment = true
        }
        isNewUpload = intent.getBooleanExtra("is_new_upload", false)
        if(fromNotification) {
            // Only notification launches record this screen and its extras on the navigation
            // stack.
            NavigationStack.addStackItem(Navigation.Destination.ACTIVITY, ContentSource(this.javaClass.name, intent.extras))
        }
    }
    
    override fun receiveMoreUploadItems(uriList: List<Uri>) {
        // Null and empty URIs are skipped; every other URI goes through the same local-or-copy
        // decision as intent URIs.
        for(uri: Uri? in uriList) {
            uri?.let { nonNullUri ->
                if (nonNullUri.toString().isNotEmpty())
                    storageOrDownloadSelection(nonNullUri)
            }
        }
    }


    override fun subscribeUser() {}


    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        fromNotification = intent!!.getBooleanExtra("from_notification", false)
        if (fromNotification && AppController.getInstance().isUploadInProgress()) {
            openProgressFragment = true
        }
        isNewUpload = intent.getBooleanExtra("is_new_upload", false)
        if(fromNotification) {
            NavigationStack.addStackItem(Navigation.Destination.ACTIVITY, ContentSource(this.javaClass.name, intent.extras))
        }
        // Only an is_new_upload intent resets the screen: both item lists and the file list are
        // emptied and the upload notification is cancelled before initializeActivity reads the new
        // extras. Other intents only update the notification flags.
        if (isNewUpload) {
            uploadItems.clear()
            itemsToUpload.clear()
            fileList.clear()
            // Created lazily here; elsewhere the manager is only used through ?., so while it is
            // unset those cancel calls are skipped.
            if (notificationManager == null) {
                notificationManager = NotificationManagerCompat.from(this)
            }
            notificationManager?.cancel(Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID)
            initializeActivity(intent)
        }
    }

    private fun initializeActivity(intent: Intent) {
        // Tells AppController an upload screen is open; onDestroy, onBackPressed and gotoContext
        // clear the flag again.
        AppController.getInstance().setUploadActivityInProgress(true)
        tmpUploadDir = File(filesDir, "/temp_upload_files")
        // The local copy lets the directory be used after a single !! check.
        val tmpUploadDir = tmpUploadDir
        if (!tmpUploadDir!!.exists()) {
            tmpUploadDir.mkdirs()
        }

        // Each non-empty URI in uri_list is processed in order, and both paths add their row
        // synchronously, so rows appear in the order given.
        if (intent.hasExtra("uri_list")) {
            val uris = intent.getParcelableArrayListExtra<Uri>("uri_list")
            for (uri in uris!!) {
                if (uri.toString().isNotEmpty()) storageOrDownloadSelection(uri)
            }
        }
        // file_uri carries a single URI as a string; null or empty strings are ignored.
        if (intent.hasExtra("file_uri")) {
            val uriString = intent.getStringExtra("file_uri")
            if (uriString != null && uriString != "") {
                val uri = Uri.parse(uriString)
                storageOrDownloadSelection(uri)
            }
        }
        courseName = intent.getStringExtra("course_name")
        // Without a course name the header shows the choose-course prompt, while courseName stays
        // null or blank, so validation later fails on COURSE.
        if(courseName.isNullOrBlank()){
            binding.textViewCourseName.text = getResources().getString(R.string.choose_course_upload)
        } else{
            binding.textViewCourseName.text = courseName
        }
        binding.textViewCourseName.setTypeface(ResourcesCompat.getFont(this, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)
        binding.appbar.setExpanded(true)
        if (intent.hasExtra("university_name")) {
            universityName = intent.getStringExtra("university_name")
            binding.textViewUniversityName.text = universityName
        }
        // A missing course_id yields 0, the value validateInputs treats as no course.
        courseId = intent.getIntExtra("course_id", 0)
        courseShareLink = intent.getStringExtra("course_share_link")
        courseShareSubject = intent.getStringExtra("course_share_subject")
        subscriberCount = intent.getIntExtra("course_subscriber_count", 0)
        fromNotification = intent.getBooleanExtra("from_notification", false)
        // Overwrites whatever getIntentData set before; the onResume that follows can set it to
        // true again.
        openProgressFragment = intent.getBooleanExtra("open_progress_fragment", false)
        initializeRecyclerView()
        // Semesters are only fetched while the list is empty, so re-initialising for a new upload
        // reuses a list that is already loaded.
        if (pastSemestersFromNow.size == 0) {
            getSemesters()
        }
        // When the soft keyboard hides, the padding on the main layout is reset to zero.
        keyboardHelper?.let {
            it.setOnKeyboardVisibilityListener(object: KeyboardHelper.OnKeyboardVisibilityListener {
                override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean, keyboardHeight: Int) {
                    if(!keyboardVisible) {
                        binding.constraintLayout.setPadding(0, 0, 0, 0)
                    }
                }
            })
        }
    }



    override fun onDestroy() {
        AppController.getInstance().setUploadActivityInProgress(false)
        // Clears the service callback only if it still points at this instance, so a newer
        // UploadActivity that registered itself keeps receiving reports.
        if (UploadJobIntentServiceK.uploadJobInterface === this) UploadJobIntentServiceK.uploadJobInterface = null
        // While an upload runs in the background, the service was handed files from tmpUploadDir,
        // so they and the item list are left in place.
        if (!AppController.getInstance().isUploadInBackground()) {
            deleteRecursive(tmpUploadDir!!)
            uploadItems.clear()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Leaving with OPEN or IN_PROGRESS items first asks for confirmation. Both paths then run
        // the same teardown: flags cleared, items and temp files removed, notification and service
        // data dropped, and only then super.onBackPressed.
        if(checkIfUploadItemsUnfinished()){
            Ui_Utils.createUploadChoiceDialogDestroy(this, this.getString(de.gallenor.veed.R.string.progress_gone), this.getString(de.gallenor.veed.R.string.progress_cancel), this.getString(de.gallenor.veed.R.string.progress_continue),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        AppController.getInstance().setUploadActivityInProgress(false)
                        AppController.getInstance().setUploadInBackground(false)
                        uploadItems.clear()
                        deleteRecursive(tmpUploadDir!!)
                        killServiceData()
                        super.onBackPressed()
                    }).show()

        }
        else {
            AppController.getInstance().setUploadActivityInProgress(false)
            AppController.getInstance().setUploadInBackground(false)
            uploadItems.clear()
            deleteRecursive(tmpUploadDir!!)
            killServiceData()
            super.onBackPressed()
        }
    }

    private fun initializeView() {
        // Restore path: items, files and course data come from the service's static state rather
        // than from fields of this instance, so the screen reflects the running job even in a
        // newly created activity.
        if (fromNotification || openProgressFragment) {
            uploadItems = UploadJobIntentServiceK.uploadItems
            courseName = UploadJobIntentServiceK.Singleton.getInstance().courseName
            courseId = UploadJobIntentServiceK.Singleton.getInstance().courseId
            universityName = UploadJobIntentServiceK.Singleton.getInstance().universityName
            fileList = UploadJobIntentServiceK.Singleton.getInstance().auxList
            subscriberCount = UploadJobIntentServiceK.Singleton.getInstance().subscriberCount
            courseShareLink = UploadJobIntentServiceK.Singleton.getInstance().courseShareLink
            courseShareSubject = UploadJobIntentServiceK.Singleton.getInstance().courseShareSubject

            // Re-attaches each item's file by position, which needs auxList to hold at least as
            // many entries as uploadItems, in the same order.
            for (i in uploadItems.indices) {
                uploadItems[i].file = fileList[i]
            }
            initializeRecyclerView()
            recyclerViewAdapter?.notifyDataSetChanged()
            setLocationData(courseId, courseName, universityName)
            // Scans statuses: any OPEN item sets itemsOpen, and any IN_PROGRESS item reopens the
            // progress fragment, as does an explicit request.
            var itemsInProgress = false
            for(item: UploadItem in uploadItems) {
                if(item.status == UploadStatus.OPEN) {
                    itemsOpen = true
                }
                if(item.status == UploadStatus.IN_PROGRESS) {
                    itemsInProgress = true
                }
            }

            if (openProgressFragment || itemsInProgress) {
                createProgressDialog()
            }
            if(!itemsOpen){
                setBottomNavigation()
            }

            // The flags are cleared after the restore; getIntentData re-reads them from the
            // current intent on the next resume.
            fromNotification = false
            openProgressFragment = false
        }

        // Runs on every resume, so the listeners are registered again each time;
        // setOnClickListener replaces the previous one.
        setBottomNavigation()
        binding.apply {
            uploadLoadingButton.setOnClickListener{
                // The loading state lasts 250 ms regardless of how long validation or enqueueing
                // takes.
                uploadLoadingButton.setLoading(true)
                uploadAllDocuments()
                Handler(Looper.getMainLooper()).postDelayed({
                    uploadLoadingButton.setLoading(false)
                }, 250)

            }

            textViewSelectMoreDocuments.setOnClickListener {
                addFiles()
            }

            loadingButtonUploadMore.setOnClickListener{
                loadingButtonUploadMore.setLoading(true)
                uploadMore()
                Handler(Looper.getMainLooper()).postDelayed({
                    loadingButtonUploadMore.setLoading(false)
                }, 250)
            }

            changeCourseButton.setOnClickListener{changeUploadLocation()}

            // Close goes through onBackPressed so the same confirmation and teardown apply.
            imageButtonClose.setOnClickListener{onBackPressed()}
        }
    }

    private fun isNotificationVisible(): Boolean{
        val notificationIntent = Intent(this, UploadActivity::class.java)
        // FLAG_NO_CREATE makes getActivity return null instead of creating a PendingIntent, so a
        // non-null result means one matching this intent and the notification request code already
        // exists; that is taken as the upload notification still being present.
        val pendingIntent = PendingIntent.getActivity(this, Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)

        return pendingIntent != null
    }

    /**
     * Expands the app bar and scrolls to the top; the scroll is posted so it runs after any
     * pending layout pass.
     */
    fun scrollTop() {
        binding.appbar.setExpanded(true)
        binding.nestedScrollView.post {
            binding.nestedScrollView.fullScroll(View.FOCUS_UP)
        }

    }

    fun scrollBottom() {
        binding.appbar.setExpanded(false)
        binding.nestedScrollView.post{
            binding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
        }

    }

    /**
     * Acts only when the list is empty. Both scrolls are posted in order, so the view ends at the
     * top with the app bar expanded.
     */
    fun removeRetry() {
        if(uploadItems.size == 0) {
            scrollBottom()
            scrollTop()
        }
    }

    /**
     * Deletes the direct entries of a directory and then the directory itself, ignoring the
     * results of delete; a plain file is deleted directly. list() returns null for a directory it
     * cannot read, and !! then throws.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            val ss = fileOrDirectory.list()
            for (i in ss!!.indices) {
                File(fileOrDirectory, ss[i]).delete()
            }
        }
        fileOrDirectory.delete()
    }

    private fun tryToCreateThumbnail(uploadItem: UploadItem) {
        try {
            // The MIME type comes from the file name, and an unknown type leaves the thumbnail
            // unset. Images are decoded and cropped to 207 by 246 pixels, and PDFs render page 0
            // at that size. Only IOException is caught here, so other failures reach the caller.
            val mimeType = FileUtils.getMimeType(uploadItem.file.name) ?: return
            when (mimeType) {
                "image/jpg", "image/jpeg", "image/png", "image/gif" -> uploadItem.thumbnail =
                    ThumbnailUtils.extractThumbnail(
                        BitmapFactory.decodeFile(uploadItem.file.path),
                        207,
                        246
                    )
                "application/pdf" -> {
                    // Opening and rendering run on the caller's thread; every caller in this class
                    // runs on a worker executor.
                    val document = PdfDocumentLoader.openDocument(this, Uri.fromFile(uploadItem.file))
                    uploadItem.thumbnail = document?.renderPageToBitmap(this, 0, 207, 246)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a new adapter bound to the list currently in uploadItems; a list assigned to
     * uploadItems later is only shown after this runs again, as UPDATE_FILE_STATUS and
     * initializeView do.
     */
    fun initializeRecyclerView() {
        recyclerViewAdapter = UploadItemRecyclerViewAdapter(this, uploadItems)
        layoutManager = NpaLinearLayoutManager(this)
        binding.uploadItemsRecyclerView.layoutManager = layoutManager
        binding.uploadItemsRecyclerView.isNestedScrollingEnabled = false
        binding.uploadItemsRecyclerView.adapter = recyclerViewAdapter
        // The previous decoration is removed first so margins do not stack across
        // re-initialisations.
        if (listItemDecoration != null) {
            binding.uploadItemsRecyclerView.removeItemDecoration(listItemDecoration!!)
        }
        listItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(12f, this).toInt(),
            Ui_Utils.convertDpToPixel(12f, this).toInt()
        )
        binding.uploadItemsRecyclerView.addItemDecoration(listItemDecoration!!)
        binding.textViewSelectMoreDocuments.visibility = View.VISIBLE
        setupBottom()
    }

    /**
     * Cancels the upload notification if its PendingIntent still exists, then calls the service
     * singleton's removeNotification and garbageCollect.
     */
    private fun killServiceData() {
        if(isNotificationVisible()) {
            notificationManager?.cancel(Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID)
        }
        UploadJobIntentServiceK.Singleton.getInstance().removeNotification()
        UploadJobIntentServiceK.Singleton.getInstance().garbageCollect()
    }


    /**
     * True if any item is OPEN or IN_PROGRESS, including placeholders still being prepared; an
     * empty list yields false.
     */
    private fun checkIfUploadItemsUnfinished(): Boolean {
        for(item: UploadItem in uploadItems){
            if(item.status == UploadStatus.OPEN || item.status == UploadStatus.IN_PROGRESS) {
                return true
            }
        }
        return false
    }

    fun uploadAllDocuments() {
        if(this.keyboardHelper != null && this.keyboardHelper!!.isShowingKeyboard) {
            this.keyboardHelper!!.hideKeyboard()
        }
        binding.uploadLoadingButton.setLoading(true)
        // Takes the adapter's items with their entered data as the new uploadItems; !! throws if
        // no adapter has been created yet.
        uploadItems = recyclerViewAdapter?.getItemsWithData()!!
        itemsToUpload = ArrayList<UploadItem>()
        fileList =  ArrayList<File>()

        // SUCCESS items are skipped, CANCELED and ERROR ones are reset to OPEN, and every other
        // item is queued as it is. The file goes in at the item's index, keeping fileList
        // parallel: with A(SUCCESS), B(ERROR), C(OPEN), itemsToUpload is [B, C] and fileList is
        // [B.file, C.file].
        for (item in uploadItems) {
            if (item.status !== UploadStatus.SUCCESS) {
                if (item.status === UploadStatus.CANCELED || item.status === UploadStatus.ERROR) {
                    item.status = UploadStatus.OPEN
                }
                itemsToUpload.add(item)
                fileList.add(itemsToUpload.indexOf(item), item.file)
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({
            binding.uploadLoadingButton.setLoading(false)
        }, 250)

        startUploadProcess()
    }
    /**
     * Queues only the item with this generatedId, forced back to OPEN; an unknown id leaves
     * itemsToUpload empty and nothing starts.
     */
    fun retrySingleFile(id: String) {
        uploadItems = recyclerViewAdapter?.getItemsWithData()!!
        itemsToUpload = ArrayList<UploadItem>()
        fileList = ArrayList<File>()
        for (item in uploadItems) {
            if (item.generatedId == id) {
                item.status = UploadStatus.OPEN
                itemsToUpload.add(item)
                fileList.add(itemsToUpload.indexOf(item), item.file)
            }
        }
        startUploadProcess()
    }
    
    private fun showNoWifiUploadWarning() {
        // Only the continue choice has a handler here, and it starts the upload service without
        // Wi-Fi.
        val warningDialog = Ui_Utils.createUploadChoiceDialog(this, getString(R.string.no_wifi_connected_warning_title), getString(R.string.no_wifi_connected_continue), getString(R.string.no_wifi_connected_abort)) { _, _ ->
            initializeUploadService()
        }
        warningDialog?.show()
    }

    /**
     * Checks every item, stops at the first failing rule for that item and records it in
     * validationErrorField, or clears the field when all rules pass. The order is course, file
     * name present, description present, then a file name free of ?, # and /. For example, notes#1
     * with a description gives FILE_NAME_INVALID_CHARACTERS, and a missing course marks every item
     * COURSE.
     */
    private fun validateInputs(itemsToValidate: List<UploadItem>): Boolean {
        var valid = true
        for (item in itemsToValidate) {
            if (courseId == 0 || (courseName == null || courseName!!.isBlank())) {
                item.validationErrorField = UploadItem.Field.COURSE
                valid = false
            } else if (item.data == null || item.data.fileName == null || item.data.fileName.trim().isEmpty()) {
                item.validationErrorField = UploadItem.Field.FILE_NAME
                valid = false
            } else if (item.data.description == null || item.data.description.trim().isEmpty()) {
                item.validationErrorField = UploadItem.Field.DESCRIPTION
                valid = false
            } else if (item.data.fileName.contains("?") || item.data.fileName.contains("#") || item.data.fileName.contains(
                    "/"
                )
            ) {
                item.validationErrorField = UploadItem.Field.FILE_NAME_INVALID_CHARACTERS
                valid = false
            } else {
                item.validationErrorField = null
            }
        }
        return valid
    }

    private fun startUploadProcess() {
        // An empty queue does nothing, and failed validation only refreshes the list so the error
        // fields show. Otherwise the upload starts at once on connected Wi-Fi, or after the
        // warning dialog.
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


    private fun initializeUploadService() {
        // Expects uploadItems to be non-empty, since file_name is read from its first item;
        // itemsToUpload and fileList go over as parallel lists.
        serviceIntent = Intent(this, UploadJobIntentServiceK::class.java)
            .putExtra("file_name", uploadItems[0].fileName)
        serviceIntent?.putExtra("file_number", uploadItems.size)
        serviceIntent?.putParcelableArrayListExtra("upload_list", itemsToUpload)
        serviceIntent?.putExtra("course_id", courseId)
        serviceIntent?.putExtra("file_list", fileList)
        serviceIntent?.putExtra("university_name", universityName)
        serviceIntent?.putExtra("course_name", courseName)
        serviceIntent?.putExtra("course_share_link", courseShareLink)
        serviceIntent?.putExtra("course_share_subject", courseShareSubject)
        serviceIntent?.putExtra("course_subscriber_count", subscriberCount)
        // The service takes each item's course from its data and reports back through UploadJobInterface.
        for (item in itemsToUpload) { item.data.courseId = courseId; item.data.courseName = courseName!! }
        // The callback is registered before enqueueing so the job's reports reach this instance;
        // onDestroy unregisters it.
        UploadJobIntentServiceK.uploadJobInterface = this
        UploadJobIntentServiceK.enqueueWork(this, serviceIntent)
        createProgressDialog()
    }

    private fun createProgressDialog() {
        // Any earlier progress fragment is dismissed first so only one is shown; the state-loss
        // variants let this run from event handlers after state has been saved.
        uploadProgressFragment?.dismissAllowingStateLoss()
        uploadProgressFragment = UploadProgressFragment()
        supportFragmentManager.beginTransaction().add(uploadProgressFragment!!, uploadProgressFragment?.tag)
            .commitAllowingStateLoss()
        // Runs the add immediately so the fragment exists before later events such as
        // FINALIZE_PROCESS call into it.
        supportFragmentManager.executePendingTransactions()
        // Leaves overview mode and hides every editing control until NOTIFY_RECYCLERVIEW or a new
        // selection brings them back.
        inUploadOverviewMode = false
        binding.uploadLoadingButton.visibility = View.GONE
        binding.textViewSelectMoreDocuments.visibility = View.GONE
        binding.uploadMoreDocumentLinearLayout.visibility = View.GONE
        binding.changeCourseButton.visibility = View.GONE
    }

    private fun uploadMore() {
        // With unfinished items, confirming discards them and their temp files before the
        // create-upload sheet opens; otherwise it opens at once. The loading state ends after 250
        // ms either way, even while the dialog is still open.
        binding.loadingButtonUploadMore.setLoading(true)

        if(checkIfUploadItemsUnfinished()) {
            val lastWarningDialog = Ui_Utils.createUploadChoiceDialogDestroy(this, this.getString(de.gallenor.veed.R.string.progress_gone), this.getString(de.gallenor.veed.R.string.progress_cancel), this.getString(de.gallenor.veed.R.string.progress_continue)
            ) { clickedOption, _ ->
                clickedOption.dismiss()
                deleteRecursive(tmpUploadDir!!)
                uploadItems.clear()
                recyclerViewAdapter?.notifyDataSetChanged()
                uploadMoreDocuments()
            }
            lastWarningDialog?.show()
        }
        else {
            uploadMoreDocuments()
        }

        Handler(Looper.getMainLooper()).postDelayed({
            binding.loadingButtonUploadMore.setLoading(false)
        }, 250)
    }

    private fun uploadMoreDocuments() {
        // Hands the current course to a new, non-dismissible create-upload sheet. A freshly
        // created fragment is not added yet, so isVisible is false and show always runs.
        inUploadOverviewMode = true
        val bundle = Bundle()
        bundle.putString("university_name", universityName)
        bundle.putInt("course_id", courseId)
        bundle.putString("course_name", courseName)
        bundle.putString("course_share_link", courseShareLink)
        bundle.putString("course_share_subject", courseShareSubject)
        bundle.putInt("course_subscriber_count", subscriberCount)
        createNewUploadBottomSheetFragment = CreateUploadBottomSheetFragment()
        createNewUploadBottomSheetFragment!!.setArguments(bundle)
        createNewUploadBottomSheetFragment?.isDismissible = false
        if (createNewUploadBottomSheetFragment?.isVisible == false) createNewUploadBottomSheetFragment?.show(
            supportFragmentManager,
            ExtendedAppCompatActivity.CREATE_UPLOAD_FRAGMENT_TAG
        )
    }

    fun gotoContext(uploadItem: UploadItem?) {
        // The in-progress flag is cleared even without an item. With one, super.onBackPressed
        // closes this screen without this class's teardown, and the document screen opens with the
        // item's documentId and file name.
        AppController.getInstance().setUploadActivityInProgress(false)
        if (uploadItem != null) {
            super.onBackPressed()
            val bundle = Bundle()
            bundle.putInt("content_source_id", uploadItem.documentId)
            bundle.putString("content_source_name", uploadItem.data.fileName)
            navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource(DocumentDetailActivity::class.java, bundle)
            )
        }
    }

    private fun addFiles() {
        // A new sheet is created on each call and is not added yet, so show always runs;
        // actionFileChoose dismisses the latest one.
        activeAddUploadBottomSheetFragment = AddUploadBottomSheetFragment()
        if (activeAddUploadBottomSheetFragment?.isVisible == false) activeAddUploadBottomSheetFragment?.show(
            supportFragmentManager,
            activeAddUploadBottomSheetFragment?.getTag()
        )
    }

    private fun getSemesters() {
        // Loads semesters off the main thread, keeps what EntityUtils.getPastSemestersFromNow
        // returns and refreshes the list. Errors are ignored, which leaves the list empty so the
        // next initializeActivity tries again; the onComplete calls do nothing.
        ApiClientOAuth.getInstance().getAvailableSemesters()
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<List<Semester?>> {

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(semesters: List<Semester?>) {
                    pastSemestersFromNow = ArrayList(EntityUtils.getPastSemestersFromNow(semesters))
                    recyclerViewAdapter?.notifyDataSetChanged()
                    onComplete()
                }

                override fun onError(e: Throwable) {
                    onComplete()
                }

                override fun onComplete() {}
            })
    }

    private fun setBottomNavigation() {
        // Counts successful items, points the go-to-course link at the current course and
        // refreshes the list before setupBottom recomputes the buttons.
        val successfullUploadItems = ArrayList<UploadItem>()
        val errorUploadItems = ArrayList<UploadItem>()
        for (item in uploadItems) {
            if (item.status === UploadStatus.SUCCESS) successfullUploadItems.add(item)

            if (item.status === UploadStatus.ERROR || item.status === UploadStatus.CANCELED) errorUploadItems.add(
                item
            )


            recyclerViewAdapter?.notifyDataSetChanged()
        }

        successfullUploadsTotal = successfullUploadItems.size
        binding.gotoContextTextView.text =  getString(R.string.go_to_course_name, courseName)
        binding.gotoContextTextView.setOnClickListener {
            // Leaving for the course while items are OPEN or IN_PROGRESS first asks for
            // confirmation.
            if(checkIfUploadItemsUnfinished()) {
                Ui_Utils.createUploadChoiceDialogDestroy(this,   this.getString(de.gallenor.veed.R.string.progress_gone), this.getString(de.gallenor.veed.R.string.progress_cancel), this.getString(de.gallenor.veed.R.string.progress_continue),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            goToCourse()
                        })?.show()
            }
            else {
                goToCourse()
            }
        }
        recyclerViewAdapter?.notifyDataSetChanged()
        setupBottom()
    }

    private fun goToCourse() {
        // super.onBackPressed closes this screen without this class's teardown, so temp files and
        // service data are left as they are. The course feed target, opened on its documents
        // section, is stored on NavigationStack before the feed activity is started by class name.
        super.onBackPressed()
        val contentSource = ContentSource(
            courseId,
            courseName,
            subscriberCount,
            courseShareLink,
            courseShareSubject,
            FeedContentType.COURSE_DISCUSSION,
            true
        )
        contentSource.contentSection = ContentSource.ContentSection.DOCUMENTS
        val contentSourceIntentNavigation = Pair(
            Navigation.Destination.COURSE_FEED, contentSource
        )
        NavigationStack.setFeedContentIntentNavPair(contentSourceIntentNavigation)
        navigateTo(
            Navigation.Destination.ACTIVITY,
            ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
        )
    }

    private fun setCanceledItems() {
        // Every item that is not SUCCESS becomes CANCELED, DUPLICATE items included; successful
        // items keep their status.
        for (item in uploadItems) {
            if (item.status !== UploadStatus.SUCCESS || item.status === UploadStatus.DUPLICATE) item.status =
                UploadStatus.CANCELED
        }
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    private fun checkFileAndCreateUploadItem(file: File) {

        // Preupload checks
        val tempSimpleUploadItem = UploadItem(UploadStatus.IN_PROGRESS)

        // Zero-length files add nothing and only refresh the bottom controls. Otherwise an
        // IN_PROGRESS placeholder holds the row while the worker builds the real item under the
        // same generatedId.
        if (file.length() > 0L) {
            uploadItems.add(tempSimpleUploadItem)
            recyclerViewAdapter?.notifyDataSetChanged()
            val tempId = tempSimpleUploadItem.generatedId
            createNewUploadItemAsync(file, tempId)
        }
        setupBottom()
    }

    /**
     *
     *
     * File stuff
     *
     *
     */
    private fun createRotatedImageFile(file: File, id: String) {
        // Runs on a worker thread. The EXIF rotate tags give 90, 180 or 270, while normal,
        // missing, flipped or transposed values give 0 and the file is used untouched. Rotated
        // images are re-encoded as JPEG at quality 70 into tmpUploadDir, named after the current
        // milliseconds and the id, while displayFileName keeps the original name. Any exception
        // posts ERROR_CREATING_FILE for the id, which removes its placeholder.
        try{
            val exif = ExifInterface(file.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val angle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            if (angle > 0) {
                if (!tmpUploadDir?.exists()!!) {
                    tmpUploadDir?.mkdirs()
                }
                val matrix = Matrix()
                matrix.postRotate(angle.toFloat())
                val filename = String.format("%d_%s.jpg", System.currentTimeMillis(), id)
                val out = File(tmpUploadDir?.absolutePath, filename)
                val sourceImage = BitmapFactory.decodeFile(file.path)

                val rotatedImage = ExtendedAppCompatActivity.rotate(sourceImage, angle)

                val fos = FileOutputStream(out)
                rotatedImage?.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                fos.flush()
                fos.close()
                val tmpUploadItem =
                    UploadItem(out, id)
                tmpUploadItem.displayFileName = file.name
                tryToCreateThumbnail(tmpUploadItem)
                tmpUploadItem.setPickedFile(false)
                replaceUploadItem(tmpUploadItem)
            } else {
                val tmpUploadItem = UploadItem(file, id)
                tryToCreateThumbnail(tmpUploadItem)
                replaceUploadItem(tmpUploadItem)
            }
        } catch (e: Exception) {
            EventBus.getDefault().post(MessageEvent("ERROR_CREATING_FILE", id))
        }
    }

    private fun createNewUploadItemAsync(file: File, id: String) {
        // One single-thread executor per file does the image or thumbnail work off the main
        // thread; shutdown lets the queued task finish and then releases the thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try{
                if (FileUtils.isImageFile(file)) {
                    createRotatedImageFile(file, id)
                } else {
                    val tmpUploadItem = UploadItem(file, id)
                    tryToCreateThumbnail(tmpUploadItem)
                    replaceUploadItem(tmpUploadItem)
                }
            } catch (e: Exception) {
                EventBus.getDefault().post(MessageEvent("ERROR_CREATING_FILE", id))
            }
        }
        executor.shutdown()
    }

    private fun downloadFileAndCreateUploadItem(fileUri: Uri) {
        try {
            // The size comes from the descriptor's statSize. A null descriptor makes fileSize!!
            // throw, and an unknown size of -1 fails the > 0 test; both cases show the open-file
            // error snackbar.
            val pfd = contentResolver.openFileDescriptor(fileUri, "r")
            val fileSize = pfd?.statSize
            pfd?.close()

            if (fileSize!! > 0){
                // Placeholder row shown while the copy runs; its generatedId ties the later result
                // or error back to this row.
                val item = UploadItem(UploadStatus.IN_PROGRESS)
                uploadItems.add(item)
                recyclerViewAdapter?.notifyDataSetChanged()
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    try {
                        if (!tmpUploadDir?.exists()!!) {
                            tmpUploadDir?.mkdirs()
                        }
                        // The name comes from the provider's DISPLAY_NAME column; a null cursor
                        // leaves it null, and tmpFileName!! below then throws, which is reported
                        // as ERROR_CREATING_FILE.
                        val returnCursor =
                            contentResolver.query(fileUri, null, null, null, null)
                        val nameIndex =
                            returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        returnCursor?.moveToFirst()
                        var tmpFileName: String? = null
                        if (returnCursor != null) {
                            tmpFileName = returnCursor.getString(nameIndex!!)
                        }
                        returnCursor?.close()
                        // When the name yields no MIME type, the extension for the provider's
                        // reported type is appended, so scan with type application/pdf becomes
                        // scan.pdf.
                        if (FileUtils.getMimeType(tmpFileName) == null) {
                            try {
                                val mime = MimeTypeMap.getSingleton()
                                val type = mime.getExtensionFromMimeType(
                                    contentResolver.getType(fileUri)
                                )
                                tmpFileName = tmpFileName + "." + type
                            } catch (e: Exception) {
                            }
                        }
                        // Only the last path segment of the provider's display name is used
                        val outputFile = File(tmpUploadDir, File(tmpFileName!!).name)
                        // The whole stream is read into memory and written at once. Copy failures
                        // are only logged; the existence and length check below decides whether
                        // the item is created.
                        try {
                            val outputStream: OutputStream = FileOutputStream(outputFile)
                            try {
                                val inputStream = contentResolver.openInputStream(fileUri)
                                outputStream.write(IOUtils.readInputStreamFully(inputStream!!))
                                outputStream.flush()
                            } finally {
                                outputStream.close()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (outputFile.exists() && outputFile.length() > 0) {
                            if (FileUtils.isImageFile(outputFile)) {
                                createRotatedImageFile(outputFile, item.generatedId)
                            } else {
                                val tmpUploadItem = UploadItem(
                                    outputFile,
                                    item.generatedId
                                )
                                tryToCreateThumbnail(tmpUploadItem)
                                tmpUploadItem.setPickedFile(false)
                                replaceUploadItem(tmpUploadItem)
                            }
                        } else {
                            EventBus.getDefault().post(
                                MessageEvent(
                                    "ERROR_CREATING_FILE",
                                    item.generatedId
                                )
                            )
                        }
                    } catch (e: Exception) {
                        EventBus.getDefault().post(
                            MessageEvent("ERROR_CREATING_FILE", item.generatedId)
                        )
                    }
                }
                executor.shutdown()
            } else {
                showSnackBar(resources.getString(de.gallenor.veed.R.string.error_open_file_sing), BaseTransientBottomBar.LENGTH_SHORT)
                setupBottom()
            }
        } catch (e : Exception){
            showSnackBar(resources.getString(de.gallenor.veed.R.string.error_open_file_sing), BaseTransientBottomBar.LENGTH_SHORT)
            setupBottom()
        }

    }

    fun showSizeWarning() {
        val infoDialog = Ui_Utils.createDefaultInfoDialog(
            this, getString(R.string.upload_fileSize_big_title)
        )
        infoDialog?.show()
    }


    /**
     * Counts as connected only when Wi-Fi is enabled and the supplicant state is COMPLETED; mobile
     * data or a disabled adapter returns false and leads to the warning dialog.
     */
    private fun checkWifiOnAndConnected(): Boolean {
        val wifiMgr = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        if (wifiMgr.isWifiEnabled) { // Wi-Fi adapter is ON
            val wifiInfo = wifiMgr.connectionInfo
            return wifiInfo.supplicantState === SupplicantState.COMPLETED // Completed state can indicate that its connected
        }
        // Wi-Fi adapter is OFF
        return false
    }

    private fun replaceUploadItem(uploadItem: UploadItem) {
        // Callers run on worker threads, so the swap happens on the UI thread. The first item with
        // the same generatedId is replaced; if the placeholder was removed in the meantime, for
        // example by clearing the list, the result is dropped.
        runOnUiThread(Runnable {
            var i = 0
            for (item in uploadItems) {
                if (item.generatedId == uploadItem.generatedId) {
                    uploadItems[i] = uploadItem
                    recyclerViewAdapter?.notifyDataSetChanged()
                    scrollBottom()
                    break
                }
                i++
            }
        })
    }

    private fun removeUploadItem(id: String) {
        // Removes the first item with the id, then refreshes the bottom controls even when nothing
        // matched; it runs on the main thread through the ERROR_CREATING_FILE handler.
        var i = 0
        for (item in uploadItems) {
            if (item.generatedId == id) {
                uploadItems.removeAt(i)
                recyclerViewAdapter?.notifyDataSetChanged()
                break
            }
            i++
        }
        setupBottom()
    }


    /**
     * Function that takes the result of a finished upload and writes it locally
     * into the upload items.
     * @param finalizeResponse Result of the service job
     */
    private fun setFinalizeResponse(finalizeResponse: FinalizeResponse) {
        // Each response is matched to an item by tmpFileId and gives it the documentId that
        // gotoContext later uses.
        for (response in finalizeResponse.responseIds) {
            for (item in uploadItems) {
                if (item.tmpFileId == response.tmpFileId) {
                    item.documentId = response.documentId
                    break
                }
            }
        }
        // An empty response list marks every item that is not SUCCESS or DUPLICATE as ERROR.
        if (finalizeResponse.responseIds.size == 0) {
            for (item in uploadItems) {
                if (!(item.status === UploadStatus.SUCCESS || item.status === UploadStatus.DUPLICATE)) item.status =
                    UploadStatus.ERROR
            }
            recyclerViewAdapter?.notifyDataSetChanged()
        }
        binding.appbar.setExpanded(true, true)
        // A freshly created promo sheet is not added yet, so it shows whenever shouldShowKePopup
        // is true, and the pending transaction runs at once.
        if (finalizeResponse.shouldShowKePopup()) {
            val provider = KePromoBottomSheetFragment()
            if (!provider.isAdded()) {
                provider.setArguments(Bundle())
                provider.show(supportFragmentManager, provider.tag)
                supportFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * The service's reports reach the handlers below as the events they handle; callbacks may come on
     * worker threads, and the bus delivers them on the main thread.
     */
    override fun onUploadProgress(progress: Long, totalSize: Long) {
        // Posts the percentage and a short size label for the service's current upload hash; 512
        // of 2048 bytes gives 512 / 2048.0 * 100 = 25.
        EventBus.getDefault().post(UploadProgressEvent(UploadProgressEvent.UPLOAD_PROGRESS, UploadJobIntentServiceK.Singleton.getInstance().uploadHash,
            (progress / totalSize.toFloat() * 100).toInt(), "", Formatter.formatShortFileSize(this, progress)))
    }

    override fun onFileError(generatedId: String, status: UploadStatus, fileId: Int?) {
        // The arguments are not used: the service's full item list is posted, and the handler
        // copies it into uploadItems and rebuilds the list.
        EventBus.getDefault().post(MessageEvent("UPDATE_FILE_STATUS", UploadJobIntentServiceK.uploadItems))
    }

    override fun onFileComplete(generatedId: String, fileId: Int) {
        EventBus.getDefault().post(MessageEvent("UPDATE_FILE_STATUS", UploadJobIntentServiceK.uploadItems))
    }

    override fun onFinalizeUpload() {
        EventBus.getDefault().post(MessageEvent("FINALIZE_PROCESS"))
    }

    fun filenameInfo() {
        val filenameInfoDialog = Ui_Utils.createDefaultInfoDialog(
            this, getString(R.string.upload_file_name_hint_text)
        )
        filenameInfoDialog?.show()
    }

    fun descriptionInfo() {
        val descriptionInfoDialog = Ui_Utils.createDefaultInfoDialog(
            this, getString(R.string.upload_description_hint_text)
        )
        descriptionInfoDialog?.show()
    }

    fun professorInfo() {
        val professorInfoDialog = Ui_Utils.createDefaultInfoDialog(
            this, getString(R.string.upload_profesor_hint_text)
        )
        professorInfoDialog?.show()
    }

    /**
     *
     * Event bus and action listeners
     *
     *
     */
    private fun storageOrDownloadSelection(uri: Uri) {
        // Uses the file in place when the URI resolves to an existing, non-empty, readable path.
        // If deriving the path throws or any check fails, the content is copied through the
        // content resolver instead.
        var file: File? = null
        if (uri.toString().isNotEmpty()) {
            try {
                file = File(FileUtils.deriveAbsoluteFilePathFromUri(this, uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (file != null && file.exists() && file.length() > 0 && file.canRead()) {
            checkFileAndCreateUploadItem(file)
        } else {
            downloadFileAndCreateUploadItem(uri)
        }
    }

    fun setupBottom() {
        // Sets the bottom controls from item statuses. Any OPEN or IN_PROGRESS item shows the
        // upload button, and any finished item (SUCCESS, ERROR, CANCELED, DUPLICATE) swaps the
        // select-more link for the upload-more layouts. For example, [SUCCESS, OPEN] shows both
        // the upload button and the upload-more layouts, and an empty list shows only the
        // selection and course controls.
        if (uploadItems.size > 0) {
            var inProgress = false
            var inUpload = false
            for (item in uploadItems) {
                if (!inProgress && (item.status === UploadStatus.IN_PROGRESS || item.status === UploadStatus.OPEN)) inProgress =
                    true
                if (!inUpload && (item.status === UploadStatus.SUCCESS || item.status === UploadStatus.ERROR || item.status === UploadStatus.CANCELED || item.status === UploadStatus.DUPLICATE)) inUpload =
                    true
            }
            if (inProgress) binding.uploadLoadingButton.visibility = View.VISIBLE
            else binding.uploadLoadingButton.visibility = View.GONE
            if (inUpload) {
                binding.textViewSelectMoreDocuments.visibility = View.GONE
                binding.uploadMoreDocumentLinearLayout.visibility = View.VISIBLE
                binding.uploadMoreButtonLinearLayout.visibility = View.VISIBLE
            } else {
                binding.uploadMoreDocumentLinearLayout.visibility = View.GONE
                binding.uploadMoreButtonLinearLayout.visibility = View.GONE
                binding.textViewSelectMoreDocuments.visibility = View.VISIBLE
            }
        } else {
            binding.uploadMoreButtonLinearLayout.visibility = View.GONE
            binding.uploadLoadingButton.visibility = View.GONE
            binding.textViewSelectMoreDocuments.visibility = View.VISIBLE
            binding.uploadMoreDocumentLinearLayout.visibility = View.VISIBLE
            binding.changeCourseButton.visibility = View.VISIBLE
        }
    }


    fun setLoadingStatus(loadingStatus: Boolean) {
        // The bar stays visible only when loadingStatus is true and it is already VISIBLE; every
        // other case sets it to GONE.
        if(loadingStatus && binding.progressbarLoading.visibility==View.VISIBLE)
            binding.progressbarLoading.visibility = View.VISIBLE
        else
            binding.progressbarLoading.visibility = View.GONE
    }

    /**
     * MAIN thread mode runs every branch on the UI thread, even for events posted from the service
     * or worker threads; messages not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message == null) {
            return
        }
        when (msgEvent.message) {
            "ERROR_CREATING_FILE" -> {
                // Drops the failed placeholder and tells the user the file could not be opened.
                val removeID = msgEvent.id
                removeUploadItem(removeID)
                showSnackBar(resources.getString(de.gallenor.veed.R.string.error_open_file_sing), BaseTransientBottomBar.LENGTH_SHORT)
            }
            "SHARED_UPLOAD_RECEIVED" -> {
                // A share that arrives while the progress screen is up discards the old items and
                // temp files and returns to the overview before the new URI is added.
                if(!inUploadOverviewMode) {
                    uploadItems.clear()
                    deleteRecursive(tmpUploadDir!!)
                    recyclerViewAdapter?.notifyDataSetChanged()
                    inUploadOverviewMode = true
                    setupBottom()
                    binding.changeCourseButton.visibility = View.VISIBLE
                }
                val uri = msgEvent.uri
                storageOrDownloadSelection(uri)
            }
            "CLOSE_UPLOAD_PROGRESS_WITH_ERROR" -> {
                // The finalize response may be absent in this case; item statuses and controls are
                // refreshed either way.
                val finalizeResponse = msgEvent.finalizeResponse
                if (finalizeResponse != null) {
                    setFinalizeResponse(finalizeResponse)
                }
                setBottomNavigation()
            }
            "NOTIFY_RECYCLERVIEW" -> {
                recyclerViewAdapter?.notifyDataSetChanged()
                inUploadOverviewMode = true
                binding.changeCourseButton.visibility = View.VISIBLE
                setupBottom()
            }
            "CREATE_PROGRESS_DIALOG" -> {
                createProgressDialog()
            }
            "UPLOAD_COURSE_MISSING" -> {
                binding.appbar.setExpanded(true, true)
                binding.textViewCourseName.setTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.red_400))
            }
            "UPDATE_FILE_STATUS" -> {
                // The posted service list is copied into a new list, so the adapter is rebuilt to
                // show it.
                uploadItems = ArrayList(msgEvent.uploadItems)
                initializeRecyclerView()
                recyclerViewAdapter?.notifyDataSetChanged()
            }
            "CLOSE_UPLOAD_PROGRESS" -> {
                val finalizeResponse = msgEvent.finalizeResponse
                // Unlike the error variant, the response is passed on without a null check.
                setFinalizeResponse(finalizeResponse)
                setBottomNavigation()
            }
            "FINALIZE_PROCESS" -> {
                // Controls are refreshed before the progress fragment is told to finalise and is
                // dismissed.
                setBottomNavigation()
                uploadProgressFragment?.finalizeUpload()
                uploadProgressFragment?.dismissAllowingStateLoss()
                recyclerViewAdapter?.notifyDataSetChanged()
            }
            "UPLOAD_SINGLE_FILE" -> {
                val retryID = msgEvent.id
                retrySingleFile(retryID)
            }
            "CANCEL_UPLOAD_PROGRESS" -> {
                // Unfinished items become CANCELED before the controls are recomputed and the
                // progress fragment closes.
                setCanceledItems()
                setBottomNavigation()
                uploadProgressFragment?.dismissAllowingStateLoss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(courseChangeEvent: CourseChangeEvent) {
        // Applies a newly chosen course to every course field, the header and the go-to-course
        // link. The header colour returns to black after UPLOAD_COURSE_MISSING turned it red, and
        // a null university name becomes empty and starts a lookup. An open create-upload sheet
        // receives the same data.
        courseId = courseChangeEvent.id
        courseName = courseChangeEvent.courseName
        universityName = courseChangeEvent.universityName ?: ""
        binding.textViewCourseName.setTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_700))
        courseShareLink = courseChangeEvent.courseShareLink
        courseShareSubject = courseChangeEvent.courseShareSubject
        subscriberCount = courseChangeEvent.courseSubscriberCount

        binding.textViewCourseName.text = courseName
        binding.textViewCourseName.setTypeface(ResourcesCompat.getFont(this, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)
        binding.textViewUniversityName.text = universityName
        binding.gotoContextTextView.text = getString(R.string.go_to_course_name, courseName)

        if(universityName == ""){
            getUniversityNameAsync(courseId)
        }

        if(createNewUploadBottomSheetFragment != null) {
            createNewUploadBottomSheetFragment?.setCourseData(courseChangeEvent)
        }
    }

    private fun getUniversityNameAsync(courseId: Int){
        // Fetches deeplink data for the course and shows its university name; errors leave the
        // label unchanged.
        ApiClientOAuth.getInstance()
            .getDeeplinkData("course", courseId).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<DeeplinkData> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(deeplinkData: DeeplinkData) {
                    universityName = deeplinkData.universityName
                    binding.textViewUniversityName.text = universityName
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun setLocationData(id: Int, name: String?, universityName: String?) {
        // Used by the restore path. A blank name shows the choose-course prompt but is stored as
        // given, so validation still reports COURSE; a null or empty university name starts the
        // lookup.
        courseId = id
        if(name.isNullOrBlank()){
            binding.textViewCourseName.text = getResources().getString(R.string.choose_course_upload)
        } else{
            binding.textViewCourseName.text = name
        }
        binding.textViewUniversityName.text = universityName
        courseName = name
        binding.textViewCourseName.setTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_700))
        this.universityName = universityName
        if(universityName == null || universityName == ""){
            getUniversityNameAsync(courseId)
        }

        binding.textViewCourseName.setTypeface(ResourcesCompat.getFont(this, de.gallenor.veed.R.font.work_sans_extra_bold), (Typeface.BOLD))
    }



    fun actionFileChoose() {
        // Closes the latest add-files sheet before startDocumentFileSelectionIntent runs.
        activeAddUploadBottomSheetFragment?.dismissAllowingStateLoss()
        startDocumentFileSelectionIntent()
    }

    fun changeUploadLocation() {
        // The selector is limited to courses.
        val bottomSheet = LocationSelectorBottomSheetFragmentProvider.createInstance(
            LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY, true
        )
        bottomSheet?.show(supportFragmentManager, bottomSheet.tag)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun onFileReceived(file: File?) {
        createNewUploadBottomSheetFragment?.dismissAllowingStateLoss()
    }

    override fun onUriReceived(receivedUri: Uri?) {
        // The URI must not be null; it goes through the same local-or-copy path as shared URIs.
        storageOrDownloadSelection(receivedUri!!)
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        this.blurActivityBackground(blur, binding.root, fragmentUUID)
    }

}
