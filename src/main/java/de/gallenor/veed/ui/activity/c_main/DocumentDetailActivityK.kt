/*
 * Shows one document in a two-page pager. Page 0 renders the PDF preview with PSPDFKit and page 1
 * hosts the discussion feed. onCreate restores the id and name, and once the signed-in user is
 * known, createView loads the document details, builds the tabs and action dial, registers the
 * download receiver and opens the preview, either from the temp-file cache or after a download.
 * Question notifications that carry a marked area become square annotations, tracked in
 * annotationList and two id maps; clicks, EventBus messages and scroll requests use these to
 * highlight or open questions. Users can also draw a new marking whose rendered crop is attached
 * to a new question, search the text, invert colors by rebuilding the PdfFragment, and download
 * the file through DownloadService.
 */
package de.gallenor.veed.ui.activity.c_main

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.internal.LinkedTreeMap
import com.krishna.fileloader.FileLoader
import com.pspdfkit.PSPDFKit
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationProvider
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.page.PageFitMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.rendering.PageRenderConfiguration
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.document.search.SearchResult
import com.pspdfkit.document.search.TextSearch
import com.pspdfkit.exceptions.InvalidPasswordException
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.preferences.PSPDFKitPreferences
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.search.SearchResultHighlighter
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.manager.AnnotationManager
import com.pspdfkit.utils.PdfUtils
import com.pspdfkit.utils.Size

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.LifecycleHandler
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.entities.FabDialButton
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentDetails
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.fcm.FCMService
import de.gallenor.veed.network.file_loading.DownloadK as Download
import de.gallenor.veed.network.file_loading.DownloadService
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.community_content.ui.dialogBuilder.ReportFeedElementBuilder
import de.gallenor.veed.ui.fragment.DocumentDetailsBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.ui.fragment.document_detail.ChooseMarkingBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.document_detail.EditDocumentBottomSheetFragmentK
import de.gallenor.veed.community_content.ui.fragment.feed_pager.FeedPagerFragment
import de.gallenor.veed.ui.fragment.question_creation.CreateEditQuestionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.ui.view.FloatingActionDial

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.EnumSet

import kotlin.math.absoluteValue
import kotlin.math.roundToInt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Relies on BackStackActivity for the back stack, snackbars, storage-permission helpers and folder
 * cleanup, and overrides its hooks for intent parsing, received files, EventBus messages and user
 * subscription.
 */
class DocumentDetailActivityK : BackStackActivity() {

    /**
     * 0 means the id is still unknown. onCreate then tries the saved state, and
     * loadDocumentDetails treats a failed request for id 0 as a document that is still processing.
     */
    internal var documentId = 0
    internal lateinit var binding: ActivityDocumentDetailBinding
    /**
     * Created in setupDocumentViewTypeToolbarAndTabs. Until then,
     * setCurrentDiscussionFeedQuestionCount discards counts because there is no adapter to
     * refresh.
     */
    private var documentViewModePagerAdapter: DocumentViewModePagerAdapterK? = null
    /**
     * -1 keeps the plain discussion tab title; any value of 0 or more is shown inside the tab
     * title.
     */
    private var currentDiscussionFeedQuestionCount = -1
    /**
     * Created in registerReceiver and nulled in onDestroy. The receiver unregisters itself once a
     * download finishes or fails.
     */
    var bManager: LocalBroadcastManager? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Seeded from the virus_detected intent extra, then replaced by the value from the document
     * details. When true, the preview and the marking tools are hidden.
     */
    var isInfected: Boolean = false
    private var documentName = ""
    private var universityName = ""
    var document: Document? = null
    /**
     * Set only in onDocumentLoaded; toggleInvertColors returns early until then.
     */
    private var isLoaded = false
    private var colorsInverted = false
    /**
     * The PdfFragment in pdfContainer. It is null before a preview opens, after the back press,
     * and briefly while toggleInvertColors swaps in a new fragment, so most PDF calls are
     * null-guarded.
     */
    private var fragment: PdfFragment? = null
    /**
     * Notifications from the document details or from updateNotificationList. Each question item
     * with a marked area becomes one square annotation.
     */
    private var documentQuestions: ArrayList<Notification> = ArrayList()
    private var documentListener: DocumentListener? = null
    private var highlighter:SearchResultHighlighter ?= null
    private var textSearch: TextSearch? = null
    /**
     * Only the annotations this activity added. Redraws, inverting colors and opacity changes
     * touch this list and never other annotations in the file.
     */
    private val annotationList = ArrayList<SquareAnnotation>()
    /**
     * Maps an annotation's objectNumber to its question id, for clicks on the page.
     */
    private val annotationQuestionLookUp = HashMap<Int, Int>()
    /**
     * Reverse map from question id to objectNumber, for highlight and scroll requests. It is
     * cleared and refilled together with the other map and annotationList.
     */
    private val questionAnnotationLookUp = HashMap<Int, Int>()
    private var annotationsOn = true

    /**
     * The list the chevrons and zoomToPosition walk through. null makes both chevrons do nothing.
     */
    private var copyOfSearchResults: List<SearchResult>? = null
    /**
     * Incremented for each new search, so results from older searches that finish late are
     * ignored.
     */
    private var searchGeneration = 0
    /**
     * Tracks whether the in-document search bar is open. The page listener uses it to restore the
     * bar when returning to the document tab.
     */
    private var inDocumentSearchActive = false
    /**
     * Question id to zoom to on the next page change. 0 means nothing is pending.
     */
    private var scrollToTarget = 0
    /**
     * Set by ratingRunnable once the preview has been open for 300 seconds. onBackPressed then
     * queues the rating reminder.
     */
    private var addRatingReminder = false
    private var chooseMarkingBottomSheetFragment:ChooseMarkingBottomSheetFragmentK? = null

    /**
     * Kept across recreation through saved state, so notifications are marked read at most once
     * per opened document.
     */
    private var markedAsRead = false
    private var pdfDocument: PdfDocument? = null
    /**
     * Created in openDocument and holds the two delayed runnables that onStop and the download
     * paths remove.
     */
    private var handler: Handler? = null
    private var downloadFirebaseEventTriggered = false
    /**
     * Captured before the layout is set. When true, onCreate removes every fragment the framework
     * restored.
     */
    private var startedFromBackground = false

    var loadedDocumentPreviewFile: File? = null
    /**
     * true until openDocument succeeds. Together with isInfected, it decides whether the action
     * dial offers marking.
     */
    private var noPreview = true
    /**
     * Becomes true with the first marked area found and is never reset here. It keeps the markings
     * button visible.
     */
    private var hasAnnotations = false
    /**
     * -1 means no result is focused. A search that returns results resets it to 0.
     */
    private var searchResultsHighlightedPosition = -1
    /**
     * The annotation currently emphasised at alpha 0.5 while the others sit at 0.1. Clearing it
     * restores every annotation to 0.3.
     */
    private var selectedAnnotation: SquareAnnotation? = null
    private var annotationUpdateListener: AnnotationProvider.OnAnnotationUpdatedListener? = null
    private var annotationCreationModeListener: AnnotationManager.OnAnnotationCreationModeChangeListener? = null
    /**
     * Set by markAndContinue so that createQuestion adds has_annotation and getCreatedMark returns
     * the drawn square. Cancel and finalize clear it.
     */
    private var markCreated = false
    private var downloadRunnable: Runnable? = null
    private var ratingRunnable: Runnable? = null
    private var tmpImgDir: File? = null
    /**
     * The square the user drew in creation mode, set in onAnnotationCreated. Cancel and finalize
     * remove it from the page again.
     */
    private var createdAnnotation: SquareAnnotation? = null
    /**
     * Question id from the intent. On the first onPageUpdated the view scrolls to its annotation
     * and the field is reset to 0, so this happens only once.
     */
    private var markQuestionId: Int = 0
    private var wasGarbageCollected: Boolean = false

    /**
     * Without a content_source_id extra, the id and name come from the last back stack entry, but
     * only if that entry belongs to this activity class. Otherwise the intent supplies the id, the
     * name (which must be present) and the virus flag.
     */
    override fun getIntentData() {
        super.getIntentData()
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            if (backstack.lastItem != null && backstack.lastItem.getaClass() == this.javaClass) {
                documentId = backstack.lastItem.sourceId
                documentName = backstack.lastItem.name
            }
        }
        else {
            documentId = intent.getIntExtra("content_source_id", -1)
            documentName = intent.getStringExtra("content_source_name")!!
            isInfected = intent.getBooleanExtra("virus_detected", false)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startedFromBackground = LifecycleHandler.cameFromBackground()
        binding = ActivityDocumentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Removes every fragment restored after a return from the background and runs the removals
        // at once. The findFragmentById lookup below then finds no old PdfFragment, and
        // addPdfConfiguration creates a new one.
        if (startedFromBackground) {
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(fragment).commitAllowingStateLoss()
            }
            supportFragmentManager.executePendingTransactions()
        }

        // Intent and back stack data are read first; saved state only fills what is still missing
        // (id 0, empty name, null document).
        getIntentData()
        //restoring state
        if (documentId == 0 && savedInstanceState != null) {
            documentId = savedInstanceState.getInt("content_source_id")
        }
        if (savedInstanceState != null) markedAsRead =
            savedInstanceState.getBoolean("marked_read")
        // The intent's name wins over a name taken from the back stack.
        if (intent != null && intent.hasExtra("content_source_name")) {
            documentName = intent.getStringExtra("content_source_name")!!
        }
        if (documentName == "" && savedInstanceState != null) documentName =
            savedInstanceState.getString("content_source_name")!!
        // The Document restored from saved state lets menus work before the details request
        // answers again.
        if (document == null && savedInstanceState != null) document =
            savedInstanceState.getSerializable("document") as Document?
        binding.topBarView.setSimpleHeader(documentName, true, true, false, false, false, false, false)

        markQuestionId = intent.getIntExtra("question_id_for_mark", 0)
        // If the system recreated the PdfFragment, it is reused here and addPdfConfiguration does
        // not create another one.
        fragment = supportFragmentManager.findFragmentById(R.id.pdfContainer) as PdfFragment?

        initializeSelfUser()
    }

    /**
     * Removes the pending download-count and rating runnables. Only openDocument posts them, so
     * they do not run for this preview unless the document is opened again.
     */
    override fun onStop()
    {
        if(downloadRunnable != null)
        {
            if(handler != null)
                handler!!.removeCallbacks(downloadRunnable!!)
        }

        if(ratingRunnable != null)
        {
            if(handler != null)
                handler!!.removeCallbacks(ratingRunnable!!)
        }

        super.onStop()
    }


    /**
     * Clears PSPDFKit's caches before the base back action runs.
     */
    override fun backAction(view: View?) {
        PSPDFKit.clearCaches(this, true)
        super.backAction(view)
    }

    /**
     * onCreate reads back content_source_id, content_source_name, marked_read and document.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("content_source_id", documentId)
        outState.putString("content_source_name", documentName)
        outState.putBoolean("marked_read", markedAsRead)
        outState.putSerializable("document", document)
        outState.putSerializable("virus_detected", document?.isInfected)
    }

    /**
     * Removes the PdfFragment and runs the removal right away, before the rating check and the
     * release of document references.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment!!).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
            fragment = null
        }

        // Only for documents the user does not own and has not upvoted. getUpdatedDocumentVisits
        // returns a visit count; for example, a 6th visit gives 6 % 3 == 0 and queues this
        // document for the rating reminder.
        if (document != null && !document!!.isOwner && document?.uservote != "up") {
            val documentVisits = LocalStorageUtil.getInstance().getUpdatedDocumentVisits(
                document?.fileId!!
            )
            if (addRatingReminder || documentVisits % 3 == 0) {
                //ask after 5minutes or every 3rd document
                AppDataHolder.getInstance().documentRatingReminderDocument = document
            }
        }
        // Drops the references to the PDF and the preview file, then clears the PSPDFKit caches
        // before leaving.
        pdfDocument = null
        document = null
        loadedDocumentPreviewFile = null
        PSPDFKit.clearCaches(this, true)
        System.gc()

        super.onBackPressed()
    }

    /**
     * bManager is non-null only after registerReceiver has run, so receiver is set too. Exceptions
     * from unregistering, including a receiver that already removed itself, are swallowed.
     */
    override fun onDestroy()
    {
        try
        {
            if (bManager != null)
            {
                bManager!!.unregisterReceiver(receiver!!)
            }
        }
        catch (ignored: Exception)
        {

        }

        bManager = null
        receiver = null

        super.onDestroy()
    }


    /**
     * Passes a file delivered to the activity to the create-question sheet, found by its tag. If
     * the sheet is not shown, the file is ignored.
     */
    override fun onFileReceived(file: File) {
        val f = supportFragmentManager.findFragmentByTag(CREATE_QUESTION_FRAGMENT_TAG) as CreateEditQuestionBottomSheetFragmentK?
        if (f != null) {
            f.onAttachmentFileReceived(file)
        }
    }

    /**
     * Runs only once the signed-in user is available. The tabs are built before the details
     * request so the adapter exists when the question count arrives. The dial is first built with
     * noPreview still true, and the preview is loaded last.
     */
    private fun createView() {
        setupDocumentViewTypeToolbarAndTabs()
        loadDocumentDetails(documentId)
        setupActionDial()
        registerReceiver()

        // The chevrons work only after a search has produced a result list.
        binding.imageViewChevronNext.setOnClickListener {
            if(copyOfSearchResults != null)
                nextHighlightedPosition()
        }

        binding.imageViewChevronPrevious.setOnClickListener {
            if(copyOfSearchResults != null)
                previousHighlightedPosition()
        }

        binding.imageButtoninvertColors.setOnClickListener {
            toggleInvertColors()
        }

        binding.imageButtonMarkings.setOnClickListener {
            toggleAnnotations()
        }

        binding.markAndContinueTextview.setOnClickListener {
            markAndContinue()
        }

        binding.cancelMarkingTextView.setOnClickListener {
            cancelMarkingButtonPressed()
        }

        // Page 0 is the PDF and page 1 is the discussion. Each page switch also resets the
        // highlighted annotation and discards any unfinished marking.
        binding.viewPagerDocumentDetailContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {}

                override fun onPageSelected(position: Int) {
                    // The first time the discussion page opens, the document's notifications are
                    // marked read. markedAsRead prevents a second request.
                    if(position == 1 && !markedAsRead) {
                        fragment?.exitCurrentlyActiveMode()
                        markNotificationsRead()
                        markedAsRead = true
                    }

                    // Leaves any active PSPDFKit mode on the discussion page and collapses the
                    // search bar.
                    if(position == 1 && fragment != null)
                    {
                        fragment?.exitCurrentlyActiveMode()
                        toggleToolBar(false)
                    }

                    // Returns the emphasised annotation to its normal look and sets every
                    // annotation back to 0.3 opacity.
                    if (selectedAnnotation != null) {
                        selectedAnnotation?.color = ContextCompat.getColor(this@DocumentDetailActivityK, R.color.orange_300)
                        selectedAnnotation?.fillColor = ContextCompat.getColor(this@DocumentDetailActivityK, R.color.orange_300)

                        if(fragment != null) {
                            fragment!!.notifyAnnotationHasChanged(selectedAnnotation!!)
                        }
                        setAllAnnotationsOpacity(0.3f)
                        selectedAnnotation = null
                    }
                    // Any square drawn but not confirmed is removed whenever the page changes.
                    cancelMarkingAction()

                    // On returning to the PDF, the search bar is restored to its last state and
                    // the annotations are rebuilt from documentQuestions.
                    if(position == 0) {
                        toggleToolBar(inDocumentSearchActive)
                        redrawStudydriveAnnotations()

                        // A pending target question is scrolled to 150 ms later on the main
                        // looper.
                        if(scrollToTarget > 0)
                        {
                            val runnable = Runnable {

                                scrollToAnnotation(scrollToTarget, true)
                            }

                            Handler(Looper.getMainLooper()).postDelayed(runnable, 150)
                        }
                        if(fragment != null) {
                            // Every annotation is first hidden with NOVIEW. After 200 ms they are
                            // shown again as READONLY, but only if markings are still switched on.
                            for(annotation: SquareAnnotation in annotationList){
                                annotation.flags = EnumSet.of(AnnotationFlags.NOVIEW, AnnotationFlags.READONLY)
                                if (fragment != null) {
                                    fragment!!.notifyAnnotationHasChanged(annotation)
                                }
                            }

                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                                    if (annotationsOn) {
                                                        for(annotation: SquareAnnotation in annotationList){
                                                            annotation.flags = EnumSet.of(AnnotationFlags.READONLY)
                                                            if (fragment != null) {
                                                                fragment!!.notifyAnnotationHasChanged(annotation)
                                                            }
                                                        }
                                                    } },200)
                        }
                    }
                }
            })

        // If we have set the launch parameters, move the viewpager to the correct position
        val showParam = intent.getStringExtra("show")
        // A launch parameter of show=discussion opens the discussion page directly.
        if (showParam != null) {
            if (showParam == "discussion") {
                binding.viewPagerDocumentDetailContent.currentItem = 1
            }
        }

        // The button's loading state is turned off after LOADING_DELAY, whatever the download
        // does.
        binding.downloadDocumentLoadingButtonView.setOnClickListener {
            binding.downloadDocumentLoadingButtonView.setLoading(true)
            downloadDocument()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                binding.downloadDocumentLoadingButtonView.setLoading(false)
            }, binding.downloadDocumentLoadingButtonView.LOADING_DELAY)
        }

        showPreview()
    }

    /**
     * createView reads the signed-in user through AppDataHolder, for example in createQuestion and
     * shareDocument. When no user is cached, createView runs only after getMyselfAllData succeeds;
     * the returned user is not used here. On error, only a dialog is shown and the view is not
     * built.
     */
    private fun initializeSelfUser() {
        if (AppDataHolder.getInstance().selfUser == null) {
            ApiClient.getInstance()
                .getMyselfAllData(object :SingleObserver<User?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(user: User) {
                        createView()
                    }

                    override fun onError(e: Throwable) {
                        if (!isFinishing) {
                            UiUtils.createDefaultErrorDialog(this@DocumentDetailActivityK).show()
                        }
                    }
                })
        } else {
            createView()
        }
    }

    /**
     * Setup document and discussion tabs
     */
    private fun setupDocumentViewTypeToolbarAndTabs() {
        // Links the tab layout to the pager so the tab titles come from getPageTitle.
        documentViewModePagerAdapter = DocumentViewModePagerAdapterK()
        binding.viewPagerDocumentDetailContent.adapter = documentViewModePagerAdapter
        val tabs = binding.tabLayoutDocumentViewMode
        tabs.setupWithViewPager(binding.viewPagerDocumentDetailContent)
    }


    /**
     * For an infected file, hides the preview, loading and no-preview areas, drops the cached temp
     * file for this id, hides the invert and marking buttons, and rebuilds the dial. With
     * isInfected true, the dial offers only the discussion button.
     */
    private fun virusDetected(infected: Boolean, docId: Int) {
        if (infected) {
            binding.noPreviewConstraintLayout.visibility = View.GONE
            binding.frameLayoutLoadingLabel.visibility = View.GONE
            binding.pdfContainer.visibility = View.GONE
            LocalStorageUtil.getInstance().removeTempFileMapItem(docId)
            binding.antivirusPreviewConstraintLayout.visibility = View.VISIBLE
            binding.imageButtoninvertColors.visibility = View.GONE
            binding.imageButtonMarkings.visibility = View.GONE
            setupActionDial()
        } else {
            binding.antivirusPreviewConstraintLayout.visibility = View.GONE
        }
    }

    /**
     * Requests the details on the io scheduler and handles them on the main thread.
     */
    private fun loadDocumentDetails(documentId: Int) {
        ApiClient.getInstance().getDocumentDetails(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DocumentDetails?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    // No dialog is shown while finishing or while the maintenance dialog is up.
                    // For id 0, the info dialog cannot be cancelled and closes the activity on
                    // confirm.
                    if (!isFinishing()) {
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            if (documentId == 0) { //document is still being processed
                                UiUtils.createDefaultInfoDialogNoCancelable(
                                    this@DocumentDetailActivityK,
                                    resources.getString(R.string.document_processing_message),
                                    DialogInterface.OnClickListener { dialog, which -> finishActivity() })
                                    .show()
                            } else {
                                UiUtils.createDefaultErrorDialog(this@DocumentDetailActivityK).show()
                            }
                        }
                    }
                }
                override fun onComplete() {}
                         // Stores the document and its notifications, applies the virus state,
                         // wires the top bar buttons, fills the favorite and vote views, updates
                         // the markings button and tab count, and finally attaches the discussion
                         // feed.
                         override fun onNext(documentDetails: DocumentDetails) {
                    document = documentDetails.document
                    documentQuestions = ArrayList(documentDetails.documentNotifications)
                    // Both values are non-null asserted, so a response without a university name
                    // or infection flag throws here.
                    universityName = document?.universityName!!
                    isInfected = document?.isInfected!!
                    virusDetected(isInfected, documentId)
                    binding.topBarView.setMoreOnClickListener(View.OnClickListener {
                        openMoreDocumentOptions()
                    })
                    binding.topBarView.setInfoOnClickListener(View.OnClickListener { openDocumentInfoOverlay() })
                    binding.customFavoringView2.setContent(document, false)
                    binding.customVotingComponent.setContent(document, null)
                    binding.docIntoTextView.text = document?.fileName
                    // If the PDF has not loaded yet, hasAnnotations is still false and this
                    // switches annotationsOn off. The first marked area found in
                    // addStudydriveAnnotations turns it back on.
                    setupAnnotations()
                    val notifications = documentDetails.documentNotifications
                    setCurrentDiscussionFeedQuestionCount(notifications)

                    setupDiscussionNewsfeedToolbarAndViewPager()
                }
            })
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Replaces the content of discussionContainer with a FeedPagerFragment for this document's
     * discussion. The transaction runs immediately so the feed exists as soon as the details have
     * loaded.
     */
    private fun setupDiscussionNewsfeedToolbarAndViewPager() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)

        val newsfeedContentSource = NewsfeedContentSource(
            documentId, documentName,0, "", "",
                        NewsfeedContentType.DOCUMENT_DISCUSSION, true)
        val documentDiscussionFragment = FeedPagerFragment.createInstance(FeedPagerType.DISCUSSION, newsfeedContentSource, false)
        fragmentTransaction.replace(binding.discussionContainer.id, documentDiscussionFragment)
        fragmentTransaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    /**
     * Switch to the second tab (discussion)
     */
    fun refreshDocumentDiscussion() {
        // Only switches to page 1; the feed fragment is not reloaded here.
        binding.viewPagerDocumentDetailContent.currentItem = 1
    }


    /**
     * Replaces the list in place, so the same ArrayList instance stays referenced, and rebuilds
     * the annotations. The redraw does nothing while no PDF is loaded.
     */
    fun updateNotificationList(notificationList : List<Notification>)
    {
        documentQuestions.clear()
        documentQuestions.addAll(notificationList)
        redrawStudydriveAnnotations()
    }

    /**
     * Sets the number of questions in discussion section in pager
     *
     * @param notifications list of all document notifications
     */
    fun setCurrentDiscussionFeedQuestionCount(notifications: List<Notification>) {
        // Counts only notifications whose type is 1. For example, types 1, 2 and 1 give a count of
        // 2. The count is stored only when the adapter exists, and notifyDataSetChanged makes the
        // tab title update.
        var questionCount = 0
        for (notification in notifications) {
            if (notification.notificationType == 1) questionCount++
        }

        if (documentViewModePagerAdapter != null) {
            currentDiscussionFeedQuestionCount = questionCount
            documentViewModePagerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Requires a drawn square. It leaves editing mode, flags the mark so createQuestion adds
     * has_annotation, opens the question sheet and restores the normal bars and dial. Without a
     * square, a hint snackbar is shown.
     */
    fun markAndContinue()
    {
        if(createdAnnotation != null)
        {
            fragment?.exitCurrentlyActiveMode()
            markCreated = true
            createQuestion()
            binding.bottomNavigationDocumentLinearLayout.visibility = View.VISIBLE
            binding.bottomNavigationMarking.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.floatingActionDial.visibility = View.VISIBLE
        }
        else
        {
            showSnackBar(resources.getString(R.string.mark_area_continue), -1)
        }
    }

    /**
     * Renders the page region under the drawn square into a JPEG of at least 220×100 pixels and
     * hands it to the create-question sheet as an attachment.
     */
    fun renderMarkedArea()
    {
        // render the marked area to a jpg and attach it to the question being created
        tmpImgDir = File(filesDir, "/temp_pdf_pages")
        if(!tmpImgDir!!.exists())
            tmpImgDir!!.mkdirs()

        // Hides the square with NOVIEW before the page is rendered.
        createdAnnotation?.flags = EnumSet.of(AnnotationFlags.NOVIEW, AnnotationFlags.READONLY)
        if(fragment != null)
            fragment!!.notifyAnnotationHasChanged(createdAnnotation!!)

        var bmp: Bitmap? = null
        var os: FileOutputStream? = null
        val pageIndex = createdAnnotation?.pageIndex

        val bounds = createdAnnotation?.boundingBox

        // The width is at least 220 px. For a box from x=100 to x=200 the width is 100, so it
        // becomes 220 and scaleFactor is 2.2.
        var width = bounds!!.width().absoluteValue.toInt()
        if(width < 220)
            width = 220

        val scaleFactor = width.toFloat() / bounds.width()

        // PDF boxes have top above bottom, so RectF.height() is negative and is negated. A box
        // from top 500 to bottom 450 gives -(−50)·2.2 = 110 px.
        val height = (-bounds.height() * scaleFactor).toInt()

        // The page size is scaled by the same factor. A 600×800 page becomes a 1320×1760 render
        // region.
        val size = pdfDocument?.getPageSize(pageIndex!!)

        val calcRegionWidth = (size!!.width * scaleFactor).toInt()
        val calcRegionHeight = (size.height * scaleFactor).toInt()

        // The y offset counts from the page's top edge: (800 − 500) · 2.2 = 660. With x at 100 ·
        // 2.2 = 220, the region is shifted by (−220, −660), so the 220×110 bitmap shows exactly
        // the box.
        val calcOffsetX = (bounds.left * scaleFactor).toInt()
        val calcOffsetY = ((size.height - bounds.top) * scaleFactor).toInt()

        val config = PageRenderConfiguration.Builder().region(- calcOffsetX,
                                                              - calcOffsetY,
                                                                calcRegionWidth,
                                                                calcRegionHeight).build()
        bmp = pdfDocument?.renderPageToBitmap(this, pageIndex!!, width, height, config)
        // A bitmap under 100 px high or 220 px wide is scaled up with scaleBitmap.
        if(bmp?.height!! < 100 || bmp.width < 220)
        {
            bmp = scaleBitmap(bmp, 220, 100)
        }

        // The file is named after the current time in milliseconds and written at JPEG quality 70
        // into temp_pdf_pages under filesDir.
        val uMS = System.currentTimeMillis()
        val imgPath = String.format("%d.jpg", uMS)
        val imgFile = File(tmpImgDir!!.absolutePath, imgPath)
        try {
            os = FileOutputStream(imgFile)
            bmp?.compress(Bitmap.CompressFormat.JPEG, 70, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The image goes to the create-question sheet only if it is currently shown under its tag.
        val f = supportFragmentManager.findFragmentByTag(CREATE_QUESTION_FRAGMENT_TAG) as CreateEditQuestionBottomSheetFragmentK?
        if (f != null) {
            f.onAttachmentFileReceived(imgFile)
        }

        // Re-enables the paging that creation mode disabled, and shows the annotations again if
        // creation mode hid them.
        binding.viewPagerDocumentDetailContent.setPagingEnabled(true)
        if(!annotationsOn)
        {
            annotationsOn = true
            showAnnotations()
        }

    }

    /**
     * Empties the folder of rendered crops. tmpImgDir is null until renderMarkedArea has run once.
     */
    fun clearTempImageDir()
    {
        cleanFolder(tmpImgDir)
    }

    /**
     * The cancel button discards the drawn square, restores the UI and leaves creation or editing
     * mode.
     */
    fun cancelMarkingButtonPressed()
    {
        cancelMarkingAction()
        fragment?.exitCurrentlyActiveMode()
    }

    /**
     * Also runs on every pager page change. It removes the unconfirmed square from the document's
     * annotation provider and restores the bars, dial, paging and annotation visibility.
     */
    fun cancelMarkingAction()
    {
        markCreated = false
        if(createdAnnotation != null)
        {
            val pdfDocProvider = pdfDocument?.annotationProvider

            pdfDocProvider?.removeAnnotationFromPage(createdAnnotation!!)
            createdAnnotation = null
        }
        binding.floatingActionDial.visibility = View.VISIBLE
        binding.bottomNavigationDocumentLinearLayout.visibility = View.VISIBLE
        binding.bottomNavigationMarking.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.viewPagerDocumentDetailContent.setPagingEnabled(true)
        if(!annotationsOn)
        {
            annotationsOn = true
            showAnnotations()
        }
    }

    /**
     * Removes the drawn square from the page and leaves the current mode, but does not touch the
     * bars, paging or annotation visibility.
     */
    fun finalizeMarkingAction()
    {
        markCreated = false
        if(createdAnnotation != null)
        {
            val pdfDocProvider = pdfDocument?.annotationProvider

            pdfDocProvider?.removeAnnotationFromPage(createdAnnotation!!)
            createdAnnotation = null
        }
        fragment?.exitCurrentlyActiveMode()
    }


    /**
     * Without a preview, or for an infected file, only the discussion button is offered. Otherwise
     * the dial has a plus button with no message plus marking and post buttons. The message
     * strings match the cases handled in onMessageEvent.
     */
    private fun setupActionDial() {

        val dialButtons = ArrayList<FabDialButton>()
        val dialType: FloatingActionDial.DialType?

        if (noPreview || isInfected) {
            // only discussion
            dialButtons.add(
                FabDialButton(R.drawable.ic_discussion,
                    R.color.surface, R.color.primary, R.color.primary, "", "FAB_CREATE_QUESTION")
            )
            dialType = FloatingActionDial.DialType.DOCUMENT_NO_MARKING

        }
        else {
            dialButtons.add(
                    FabDialButton(
                            R.drawable.ic_plus,
                            R.color.surface,
                            R.color.primary,
                            R.color.primary,
                            "",
                            null
                    )
            )

            dialButtons.add(
                    FabDialButton(
                            R.drawable.ic_marking,
                            R.color.black_700,
                            R.color.orange_200,
                            R.color.orange_100,
                            getString(R.string.add_mark_text),
                            "FAB_CREATE_QUESTION_MARKING"
                    )
            )

            dialButtons.add(
                    FabDialButton(
                            R.drawable.ic_discussion,
                            R.color.black_700,
                            R.color.blue_300,
                            R.color.blue_200,
                            getString(R.string.create_a_post_text),
                            "FAB_CREATE_QUESTION"
                    )
            )

            dialType = FloatingActionDial.DialType.DOCUMENT_MARKING
        }
        binding.floatingActionDial.setDialActions(dialButtons, dialType, false)
    }
    /**
     * Builds the question sheet's arguments from the loaded Document, or from the intent values
     * when details have not arrived. has_annotation is set only after markAndContinue with a drawn
     * square. The sheet is not dismissible but closes on back.
     */
    private fun createQuestion() {
        val createQuestionArguments = Bundle()
        if (document == null) {
            createQuestionArguments.putString("question_type", Question.Type.document.name)
            createQuestionArguments.putInt("question_location_id", documentId)
            createQuestionArguments.putString("question_location_name", documentName)
            createQuestionArguments.putString("university_name", universityName)
        } else
        {
            createQuestionArguments.putString("question_type", Question.Type.document.name)
            createQuestionArguments.putInt("question_location_id", document?.fileId!!)
            createQuestionArguments.putString("question_location_name", document?.fileName)
            createQuestionArguments.putString("university_name", document?.universityName)
            if (markCreated && createdAnnotation != null)
                createQuestionArguments.putBoolean("has_annotation", true)

        }
        createQuestionArguments.putSerializable(
            "real_name_conversation_identity",
            ContributionIdentity(
                false,
                AppDataHolder.getInstance().selfUser.name,
                AppDataHolder.getInstance().selfUser.profilePicture
            )
        )
        createQuestionArguments.putSerializable(
            "is_dismissible",
            false as Serializable?
        )
        createQuestionArguments.putSerializable("back_button_dismiss", true as Serializable?)

        val bottomSheetFragment = CreateEditQuestionBottomSheetFragmentK()
        bottomSheetFragment.arguments = createQuestionArguments
        bottomSheetFragment.show(supportFragmentManager, CREATE_QUESTION_FRAGMENT_TAG)
    }

    /**
     * Starts PSPDFKit's square tool. The creation-mode and annotation-update listeners handle what
     * follows.
     */
    private fun createArea() {
        fragment?.enterAnnotationCreationMode(AnnotationTool.SQUARE)
    }

    /**
     * Open Android share chooser with the url to the document
     */
    fun shareDocument() {
        // Logs a share event, then sends the document link with the signed-in user's id appended
        // as a ref query parameter through the system chooser.
        if (document != null) {
            val firebaseParams = Bundle()
            firebaseParams.putString("content_type", "document")
            firebaseParams.putString("item_id", document?.fileId.toString())
            AppController.getInstance().logFirebaseEvent(
                this,
                "share", firebaseParams
            )

            val url = document?.link + "?ref=" + AppDataHolder.getInstance().selfUser.userId
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.document_share_subject))
            share.putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(share, getString(R.string.share_document_heading)))
        }
    }

    /**
     * The tag used here is how incrementDownloads finds this sheet later.
     */
    fun openDocumentInfoOverlay() {
        val bundle = Bundle()
        val detailsFragment = DocumentDetailsBottomSheetFragmentK()
        detailsFragment.arguments = bundle
        detailsFragment.show(supportFragmentManager, "documentDetailsBottomSheetFragment")
    }

    /**
     * The bottom sheet reports the chosen option through the observer below. After any option the
     * sheet is dismissed by its tag. The menu appears only once the document details have loaded,
     * and hasMarking tells the builder whether a PDF fragment exists.
     */
    fun openMoreDocumentOptions() {
        // create listener
        val moreOptionsBottomSheetFragmentListener = object: SingleObserver<MoreOptionsType?>{
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(type: MoreOptionsType) {
                when (type) {
                    MoreOptionsType.REPORT -> {
                        // Reporting requires a verified signed-in user; anyone else gets a
                        // snackbar instead.
                        if (AppDataHolder.getInstance().selfUser == null || !AppDataHolder.getInstance().selfUser.isVerified){
                            showSnackBar(getString(R.string.verify_user_report_block), -1)
                        }
                        else {
                            reportDocument()
                        }
                    }
                    MoreOptionsType.REPORTED -> documentAlreadyReported()
                    MoreOptionsType.DOWNLOAD -> downloadDocument()
                    MoreOptionsType.SHARE -> shareDocument()
                    MoreOptionsType.SEARCH_IN_DOC -> {
                                                            // Toggles search. Closing it clears the text and
                                                            // collapses the bar; opening it switches to the PDF
                                                            // page first. The flag is flipped after either
                                                            // branch.
                                                            if(inDocumentSearchActive)
                                                            {
                                                                binding.searchBarView.setSearchBarText("")
                                                                toggleToolBar(false)
                                                            }
                                                            else {
                                                                binding.viewPagerDocumentDetailContent.currentItem = 0
                                                                searchInDocument()
                                                            }

                                                        inDocumentSearchActive = !inDocumentSearchActive}
                    // Both notification options use the same toggle request, and the callback
                    // handles the result.
                    MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsType.ACTIVATE_NOTIFICATIONS -> ApiClient.getInstance().toggleDocumentMute(document?.fileId!!, ToggleDocumentMuteCallback(
                        this@DocumentDetailActivityK
                    ))
                    MoreOptionsType.DELETE -> {
                        var deleteDialogText: String
                        // Course experts see a different deletion warning. The delete request runs
                        // only from the dialog's positive button.
                        deleteDialogText = if (AppDataHolder.getInstance().selfUser.isCourseExpert){
                            getString(R.string.delete_document_text_course_expert)
                        } else {
                            getString(R.string.delete_document_text)
                        }

                        UiUtils.createDefaultChoiceDialogDestroyAction(
                            this@DocumentDetailActivityK,
                            getString(R.string.delete_document_title),
                            deleteDialogText,
                            getString(R.string.delete_document_positive),
                            getString(R.string.delete_document_negative),
                            DialogInterface.OnClickListener { _, _ ->
                                ApiClient.getInstance().deleteDocument(document?.fileId!!)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(DeleteDocumentCallback(this@DocumentDetailActivityK))
                            }
                        )
                            .show()
                    }
                    MoreOptionsType.EDIT -> {
                        val bundle = Bundle()
                        val fragment = EditDocumentBottomSheetFragmentK()
                        fragment.arguments = bundle
                        fragment.show(supportFragmentManager, fragment.tag)
                        // Pending transactions run first so the edit sheet is attached before it
                        // receives the document.
                        supportFragmentManager.executePendingTransactions()
                        fragment.setDocumentData(document!!)
                    }
                    else -> {}
                }
                val moreOptionsBottomSheetFragment = supportFragmentManager.findFragmentByTag(MORE_OPTIONS_FRAGMENT_TAG) as MoreOptionsBottomSheetFragment?
                moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {}
        }

        // Admin rights count only when a signed-in user is cached.
        val isAdmin= if(AppDataHolder.getInstance().selfUser!=null) AppDataHolder.getInstance().selfUser.hasAdminRights else false
        val hasMarking = fragment != null
        if(document != null) {
            val optionsTypeHelper = MoreOptionsBuilder(document!!, isAdmin, hasMarking)
            val moreOptionsFragment = MoreOptionsBottomSheetFragment(optionsTypeHelper.typesToAdd, moreOptionsBottomSheetFragmentListener)
            moreOptionsFragment.arguments = Bundle()
            moreOptionsFragment.show(supportFragmentManager, MORE_OPTIONS_FRAGMENT_TAG)
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Closed: hides the search bar and fixes the app bar at 112 dp. Open: lets the app bar wrap
     * its content so the bar fits.
     */
    private fun toggleToolBar(open:Boolean)
    {
        if(!open) {
            binding.searchBarViewContainer.visibility = View.GONE
            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, UiUtils.convertDpToPixel(
                    112.toFloat(), this).toInt()
            )
            binding.appBarLayoutDiscussionNewsfeed.layoutParams = layoutParams
        }
        else
        {
            binding.searchBarViewContainer.visibility = View.VISIBLE
            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT
            )
            binding.appBarLayoutDiscussionNewsfeed.layoutParams = layoutParams
        }

    }

    /**
     * Adds a highlighter to the fragment and builds a TextSearch over the loaded PDF. Both
     * pdfDocument and the fragment configuration must be non-null here. Each text change clears
     * the current navigation and starts a new search.
     */
    private fun searchInDocument() {
        toggleToolBar(true)
        highlighter = SearchResultHighlighter(this@DocumentDetailActivityK)
        highlighter?.searchResultPadding = 0

        if(fragment != null)
            fragment!!.addDrawableProvider(highlighter!!)
        textSearch = TextSearch(pdfDocument!!, fragment?.configuration!!)

        
        binding.searchBarView.editTextSearchbar.setuptextChangeListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable?) {
                            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                copyOfSearchResults = null
                searchResultsHighlightedPosition = -1
                performSearchInDocument(s.toString())
            }

        })
    }

    /**
     * For example, typing "a" and then "ab" starts generations 1 and 2. If the search for "a"
     * finishes last, 1 != 2 and its results are dropped.
     */
    private fun performSearchInDocument(query: String) {
        // The search runs on the AsyncTask serial executor. Its results are posted to the UI
        // thread and applied only if no newer search has started since.
        val generation = ++searchGeneration
        AsyncTask.execute {
            if(textSearch != null) {
                val results = textSearch!!.performSearch(query)
                var copy: List<SearchResult>? = null

                // Only a non-empty result list is stored for navigation, and navigation then
                // starts at the first hit. An empty result keeps copyOfSearchResults null, as
                // onTextChanged set it.
                if(results.size > 0)
                {
                    copy = textSearch!!.performSearch(query)
                }

                runOnUiThread {
                    if (generation == searchGeneration) {
                        if (copy != null) {
                            copyOfSearchResults = copy
                            searchResultsHighlightedPosition = 0
                        }
                        onSearchFinished(results)
                    }
                }
            }
        }
    }

    /**
     * The highlighter receives every result (possibly empty), and the picker visibility follows
     * the result count.
     */
    private fun onSearchFinished(results: List<SearchResult>?) {
        if (highlighter != null) {
            highlighter!!.searchResults = results
        }

        setupPickerVisibility(results)
    }

    private fun setupPickerVisibility(results: List<SearchResult>?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                // Any result shows the chevron picker and zooms to the first hit; no result hides
                // the picker.
                val visible = !results!!.isEmpty()
                if (visible) {
                    if (binding.linearLayoutPicker.visibility != View.VISIBLE) {
                        binding.linearLayoutPicker.visibility = View.VISIBLE
                    }

                    zoomToPosition(0)
                } else {
                    binding.linearLayoutPicker.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Wraps forward. With 3 results, position 2 moves to 3, which becomes 0. copyOfSearchResults
     * must be non-null, which the click handlers check.
     */
    private fun nextHighlightedPosition()
    {
        searchResultsHighlightedPosition++
        if(searchResultsHighlightedPosition >= copyOfSearchResults?.size!!)
        {
            searchResultsHighlightedPosition = 0
        }

        zoomToPosition(searchResultsHighlightedPosition)
    }

    /**
     * Wraps backward. With 3 results, position 0 moves to −1, which becomes 2.
     */
    private fun previousHighlightedPosition()
    {
        searchResultsHighlightedPosition--

        if(searchResultsHighlightedPosition < 0)
        {
            searchResultsHighlightedPosition = copyOfSearchResults?.size!! - 1
        }
        zoomToPosition(searchResultsHighlightedPosition)
    }

    /**
     * Wraps out-of-range indices the same way. It then zooms to 2× on the centre of the union of
     * the hit's page rectangles, animating over 100 ms.
     */
    private fun zoomToPosition(zoomTo: Int) {
        var zoomTo = zoomTo
        if (copyOfSearchResults != null) {
            if (!copyOfSearchResults!!.isEmpty()) {

                // cycle
                if(zoomTo >= copyOfSearchResults!!.size)
                {
                    zoomTo = 0
                }
                else if(zoomTo < 0)
                {
                    zoomTo = copyOfSearchResults!!.size - 1
                }
                val searchResult = copyOfSearchResults!![zoomTo]
                val range = PdfUtils.createPdfRectUnion(searchResult.textBlock.pageRects)
                fragment?.zoomTo(range.centerX().roundToInt(), range.centerY().roundToInt(), searchResult.pageIndex, 2.0f, 100)
            }
        }
    }

    /**
     * The report sheet returns the chosen ReportObject. The top progress bar then appears while
     * ReportDocumentCallback handles the request.
     */
    private fun reportDocument() {
        val singleObserver = object: SingleObserver<ReportObject?>{
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(reportObject: ReportObject) {
                binding.progressbarTop.visibility = View.VISIBLE
                ApiClient.getInstance().reportDocument(
                    document?.fileId!!,
                    reportObject,
                    ReportDocumentCallback(this@DocumentDetailActivityK)
                )
            }

            override fun onError(e: Throwable) {
            }
        }
        val reportFeedElementBottomSheet = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilder.Type.REPORT_DOCUMENT, singleObserver)
        if (!reportFeedElementBottomSheet.isAdded()) {
            reportFeedElementBottomSheet.arguments = Bundle()
            reportFeedElementBottomSheet.show(supportFragmentManager, reportFeedElementBottomSheet.getTag())
            supportFragmentManager.executePendingTransactions()
        }
    }

    private fun documentAlreadyReported() {
        showSnackBar(resources.getString(R.string.report_already_reported), -1)
    }

    /**
     * The temp-file map item for this id points to a previously downloaded preview. If that file
     * still exists, it opens with no password; if the entry or file is missing, a new download
     * starts.
     */
    private fun showPreview() {
        //check if file is available in cache
        binding.progressbarTop.visibility = View.VISIBLE
        val tempFileMapItem = LocalStorageUtil.getInstance().loadTempFileMapItem(documentId)
        if (tempFileMapItem != null) {
            loadedDocumentPreviewFile = File(tempFileMapItem.filePath)

            if(loadedDocumentPreviewFile!!.exists()) {
                binding.progressbarTop.visibility = View.INVISIBLE
                binding.frameLayoutLoadingLabel.visibility = View.GONE
                binding.progressbarTop.visibility = View.GONE
                trackPreviewFileSource("cache")
                openDocument("")
            }
            else {
                downloadFileFromApi()
            }
        } else {
            downloadFileFromApi()
        }
    }

    /**
     * Logs where the preview came from under document_preview. Any exception while logging is
     * ignored so the preview still opens.
     */
    internal fun trackPreviewFileSource(source: String) {
        try {
            val firebaseParams = Bundle()
            firebaseParams.putString("Preview_Source", source)
            firebaseParams.putString("Document_Id", documentId.toString())
            firebaseParams.putString("item_id", documentId.toString())
            AppController.getInstance().logFirebaseEvent(
                this,
                "document_preview", firebaseParams
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * The storage URL endpoint returns a Gson map whose url entry is downloaded by FileLoader into
     * temp_preview_downloads. PreviewFileRequestListener takes the result. On error the no-preview
     * layout appears (unless the file is infected) and the PDF buttons are hidden.
     */
    private fun downloadFileFromApi() {
        ApiClient.getInstance().getDocumentStorageUrl(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    binding.frameLayoutLoadingLabel.visibility = View.GONE
                    binding.progressbarTop.visibility = View.GONE
                    if (!isInfected) {
                        binding.noPreviewConstraintLayout.visibility = View.VISIBLE
                    }
                    binding.imageButtonMarkings.visibility = View.GONE
                    binding.imageButtoninvertColors.visibility = View.GONE
                }
                override fun onComplete() {}
                override fun onNext(response: Any) {
                    // The cast throws if the response is not a Gson LinkedTreeMap. A missing url
                    // entry becomes the text "null".
                    val map = response as LinkedTreeMap<*, *>
                    val fileUrl = map["url"].toString()
                    FileLoader.with(this@DocumentDetailActivityK)
                        .load(fileUrl)
                        .fromDirectory("/temp_preview_downloads", 1)
                        .asFile(PreviewFileRequestListener(this@DocumentDetailActivityK))
                }
            })
    }



     /**
      * An empty password opens the file without one. On success the dial gains the marking option
      * and the PdfFragment is set up. The download counter is incremented after 30 s and the
      * rating reminder is flagged after 300 s.
      */
     internal fun openDocument(password: String) {
        try {
            if (loadedDocumentPreviewFile != null) {
                try {
                    pdfDocument = if(password == "")
                                    PdfDocumentLoader.openDocument(this, Uri.fromFile(loadedDocumentPreviewFile!!))
                                  else
                                    PdfDocumentLoader.openDocument(
                                        this,
                                        Uri.fromFile(loadedDocumentPreviewFile!!),
                                        password
                                    )

                    noPreview = false
                    setupActionDial()
                    addPdfConfiguration(false)

                    handler = Handler(Looper.getMainLooper())
                    downloadRunnable = Runnable {
                        ApiClient.getInstance().incrementDocumentDownload(
                            documentId,
                            IncrementDownloadCallback(this@DocumentDetailActivityK)
                        )
                    }

                    handler!!.postDelayed(downloadRunnable!!, (30 * 1000).toLong())
                    ratingRunnable = Runnable { addRatingReminder = true }
                    handler!!.postDelayed(ratingRunnable!!, (300 * 1000).toLong())
                } catch (e: InvalidPasswordException) {
                    val dialog = createPasswordDialog()
                    dialog.show()
                } catch (e: IOException) {
                    UiUtils.createDefaultErrorDialog(this).show()
                }
            }
        }
        catch (ex: Exception)
        {
            UiUtils.createDefaultErrorDialog(this).show()
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside. OK retries openDocument with the entered
     * text and Cancel only closes it.
     */
    fun createPasswordDialog(): AlertDialog {
        val context = this
        val input = EditText(context)
        val padding = UiUtils.convertDpToPixel(10f, context).toInt()
        input.setPadding(padding, padding, padding, padding)
        input.setHintTextColor(resources.getColor(R.color.black_500))
        val dialog = MaterialAlertDialogBuilder(context, R.style.AppThemeDialog)
            .setTitle(R.string.enter_password)
            .setView(input)
            .setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                openDocument(input.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton(
                R.string.cancel_basic
            ) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false).create()

        return dialog
    }

    private fun addPdfConfiguration(colorInverted: Boolean) {
        // The creator name is stored in PSPDFKit preferences and applies to annotations created
        // from now on.
        PSPDFKitPreferences.get(this).annotationCreator = "studydrive"

        // Vertical continuous scrolling fitted to width, with text selection enabled but copy and
        // paste disabled. Inversion follows the argument.
        val config = PdfConfiguration.Builder()
            .scrollDirection(PageScrollDirection.VERTICAL)
            .scrollMode(PageScrollMode.CONTINUOUS)
            .textSelectionEnabled(true)
            .disableCopyPaste()
            .invertColors(colorInverted)
            .fitMode(PageFitMode.FIT_TO_WIDTH)
            .build()

        // A new fragment is created only when none exists. A reused fragment keeps its own
        // configuration, which is why toggleInvertColors nulls the field first.
        if (fragment == null) {
            fragment = PdfFragment.newInstance(pdfDocument!!, config)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.pdfContainer, fragment!!).commitAllowingStateLoss()
        }

        // The listeners are added on every call. toggleInvertColors removes the old ones before
        // calling this again.
        addScrollListener()
        fragment?.setOverlaidAnnotationTypes(EnumSet.of(AnnotationType.SQUARE))
        addPdfListener()
        addAnnotationModeListener()
        addAnnotationUpdateListener()
    }


    /**
     * Touches on the scroll view are passed on to the PDF view, and the listener returns false so
     * the scroll view still processes them too.
     */
    private fun addScrollListener() {
        // forward touches on the scroll view to the pdf view
        binding.nestedScrollView.setOnTouchListener( View.OnTouchListener { _, motionEvent ->
            if(fragment != null && fragment?.view != null) {
                try {
                    val frag = fragment?.view
                    frag?.dispatchTouchEvent(motionEvent)
                }
                catch (ignored: Exception)
                {

                }
            }
            return@OnTouchListener false
        })
    }

    /**
     * Removes every app annotation from the document, clears the list and both maps, and rebuilds
     * them from documentQuestions. Without a document or fragment it does nothing.
     */
    private fun redrawStudydriveAnnotations()
    {
        if(pdfDocument == null || fragment == null)
            return

        //Clear all Annotations from document list and data structure
        for (studydriveAnnotation in annotationList) {
            pdfDocument?.annotationProvider?.removeAnnotationFromPage(studydriveAnnotation)
            fragment?.notifyAnnotationHasChanged(studydriveAnnotation)
        }

        annotationList.clear()
        questionAnnotationLookUp.clear()
        annotationQuestionLookUp.clear()

        addStudydriveAnnotations()
    }

    /**
     * Only question items with a marked area become annotations. After the loop, setupAnnotations
     * refreshes the markings button for the new hasAnnotations state.
     */
    private fun addStudydriveAnnotations()
    {
        for (notification in documentQuestions) {
            if (notification.questionItem != null && notification.questionItem.hasMarkedArea() && fragment != null && pdfDocument != null) {
                // The first marked area switches markings on, which undoes the annotationsOn =
                // false that setupAnnotations set while no annotations existed yet.
                if (!hasAnnotations) {
                    hasAnnotations = true
                    annotationsOn = true
                }
                // Stored pages start at 1 and PDF indices at 0. Out-of-range values are clamped:
                // page 0 becomes index 0, and page 12 in a 10-page file becomes index 9.
                var markedPage = notification.questionItem.page - 1

                // make sure the marked area page, can actually be found in the pdf document
                if (markedPage < 0) {
                    markedPage = 0
                }
                if (markedPage >= pdfDocument?.pageCount?.toInt()!!) {
                    markedPage = pdfDocument!!.pageCount - 1
                }
                // create the markedRect in the right zoom scale
                val documentSize = pdfDocument!!.getPageSize(markedPage)

                // The stored coordinates are relative to the stored page size. A stored width of
                // 1000 on a 500-pt page gives hScale 0.5, so xStart 200 and width 100 map to
                // 100..150.
                val hScale = documentSize.width / notification.questionItem.pageWidth
                val vScale = documentSize.height / notification.questionItem.pageHeight

                val originalRect = RectF(
                    notification.questionItem.xStart * hScale,
                    notification.questionItem.yStart * vScale,
                    (notification.questionItem.xStart + notification.questionItem.width
                        ) * hScale,
                    (notification.questionItem.yStart + notification.questionItem.height
                        ) * vScale
                )
                // Flips y to PDF coordinates, which grow upwards. On an 800-pt page, a top of 50
                // becomes 750.
                val pdfCoordinateRect = RectF(
                    originalRect.left, documentSize.height - originalRect.top,
                    originalRect.right, documentSize.height - originalRect.bottom
                )

                val squareAnnotation = SquareAnnotation(markedPage, pdfCoordinateRect)
                squareAnnotation.setColor(ContextCompat.getColor(this, R.color.orange_300))
                squareAnnotation.setFillColor(ContextCompat.getColor(this, R.color.orange_300))
                squareAnnotation.setAlpha(0.3f)
                // With markings off, new annotations are added invisible (NOVIEW) as well as
                // read-only.
                if (annotationsOn) squareAnnotation.setFlags(EnumSet.of(AnnotationFlags.READONLY)) else squareAnnotation.setFlags(
                    EnumSet.of(
                        AnnotationFlags.NOVIEW, AnnotationFlags.READONLY
                    )
                )

                pdfDocument?.annotationProvider?.addAnnotationToPage(squareAnnotation)
                fragment?.notifyAnnotationHasChanged(squareAnnotation)
                annotationList.add(squareAnnotation)
                // The objectNumber is read after the annotation was added to the page, and both
                // maps are keyed with it.
                annotationQuestionLookUp[squareAnnotation.objectNumber] =
                    notification.questionItem.id
                questionAnnotationLookUp[notification.questionItem.id] =
                    squareAnnotation.objectNumber
            }
        }

        setupAnnotations()
    }

    /**
     * Connects PDF events to the annotation features: the one-shot mark scroll, click hit-testing,
     * pending zooms and the first annotation build.
     */
    private fun addPdfListener() {
        documentListener = object : DocumentListener {
            // Scrolls once to the question passed in the intent, then clears it so later page
            // updates do nothing.
            override fun onPageUpdated(document: PdfDocument, pageIndex: Int) {
                if(markQuestionId != 0)
                {
                    scrollToAnnotation(markQuestionId, true)
                    markQuestionId = 0
                }
            }

            override fun onDocumentClick(): Boolean {
                return false
            }

            override fun onPageClick(
                document: PdfDocument,
                pageIndex: Int,
                event: MotionEvent?,
                pagePosition: PointF?,
                clickedAnnotation: Annotation?
            ): Boolean {

                // While markings are on, any click first resets the emphasised annotation. A click
                // on an annotation is then hit-tested. Returning false lets PSPDFKit handle the
                // click too.
                if (annotationsOn) {
                    if(selectedAnnotation != null)
                    {
                        selectedAnnotation?.color = ContextCompat.getColor(this@DocumentDetailActivityK, R.color.orange_300)
                        selectedAnnotation?.fillColor = ContextCompat.getColor(this@DocumentDetailActivityK, R.color.orange_300)

                        if(fragment != null) {
                            fragment!!.notifyAnnotationHasChanged(selectedAnnotation!!)
                        }
                        setAllAnnotationsOpacity(0.3f)
                        selectedAnnotation = null
                    }
                    if(clickedAnnotation != null)
                        checkAnnotationSelected(document, pageIndex, pagePosition!!)
                }

                return false
            }

            // Consumes a pending target by zooming to selectedAnnotation. highlightNotification
            // and scrollToAnnotation set that annotation before changing pages.
            override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
                if (scrollToTarget != 0) {
                    zoomToTarget()
                    setScrollToTarget(0)
                }
            }

            override fun onDocumentZoomed(
                document: PdfDocument,
                pageIndex: Int,
                scaleFactor: Float
            ) {

            }

            override fun onDocumentLoaded(document: PdfDocument) {
                // The annotations are built once the document has loaded, and only then do color
                // toggles take effect.
                addStudydriveAnnotations(); isLoaded = true
            }

            override fun onDocumentSave(
                document: PdfDocument,
                documentSaveOptions: DocumentSaveOptions
            ): Boolean {
                return false
            }

            override fun onDocumentSaved(document: PdfDocument) {}
            override fun onDocumentSaveFailed(document: PdfDocument, exception: Throwable) {}
            override fun onDocumentSaveCancelled(document: PdfDocument) {}
            override fun onDocumentLoadFailed(exception: Throwable) {}
        }

        fragment?.addDocumentListener(documentListener!!)
    }

    /**
     * Hit-tests the click against every annotation on the page using PDF coordinates, where bottom
     * ≤ y ≤ top. One hit opens its question. Several hits show a chooser with the question
     * notifications mapped to those annotations, all marked as not selected.
     */
    private fun checkAnnotationSelected(document: PdfDocument, pageIndex: Int, pagePosition: PointF)
    {
        val pageAnnotations = document.annotationProvider.getAnnotations(pageIndex)
        val potentialAnnotations = ArrayList<Annotation>()

        for(annotation: Annotation in pageAnnotations) {
            if(pagePosition.x >= annotation.boundingBox.left && pagePosition.x <= annotation.boundingBox.right)
            {
                if(pagePosition.y >= annotation.boundingBox.bottom && pagePosition.y <= annotation.boundingBox.top)
                {
                    potentialAnnotations.add(annotation)
                }
            }
        }
        when (potentialAnnotations.size) {
            0 -> {
            }
            1 -> {
                    // A single hit is passed on directly, and openQuestionByObjectNumber ignores
                    // annotations that are not in the map.
                    openQuestionByObjectNumber(potentialAnnotations[0])
            }
            else -> {
                        val potentialQuestions = ArrayList<Notification>()

                    for(clickedAnnotation: Annotation in potentialAnnotations) {
                        // Only hits found in the map contribute questions. If none do, no chooser
                        // is shown.
                        if (annotationQuestionLookUp.contains(clickedAnnotation.objectNumber)) {
                            val questionId = annotationQuestionLookUp[clickedAnnotation.objectNumber]!!
                            for(notification: Notification in documentQuestions)
                            {
                                if(notification.isQuestionType
                                   && notification.questionItem.id == questionId)
                                {
                                    potentialQuestions.add(notification)
                                }
                            }
                        }
                    }

                    if(potentialQuestions.size > 0)
                    {
                        for(notification in potentialQuestions)
                        {
                            notification.isSelected = false
                        }

                        val dim = Bundle()
                        // no_dim asks the chooser sheet not to dim the PDF behind it.
                        dim.putBoolean("no_dim", true)
                        chooseMarkingBottomSheetFragment = ChooseMarkingBottomSheetFragmentK()
                        chooseMarkingBottomSheetFragment!!.arguments = dim
                        chooseMarkingBottomSheetFragment!!.setNotifications(potentialQuestions)
                        chooseMarkingBottomSheetFragment!!.show(supportFragmentManager, CHOOSE_MARKING_FRAGMENT_TAG)
                    }
                }
            }
        }

    /**
     * Looks up the annotation for a question id. If it is on the current page, the view zooms now;
     * otherwise the page changes. It then dims all annotations to 0.1 and shows the chosen one at
     * 0.5.
     */
    private fun highlightNotification(questionId: Int){
        val objnr = questionAnnotationLookUp[questionId]

        try {
            for (i in annotationList) {
                val annotationObjectNr = i.objectNumber

                if (objnr != null && annotationObjectNr == objnr) {
                    selectedAnnotation = i
                    break
                }
            }
            if (selectedAnnotation != null) {
                val pageIndex = selectedAnnotation!!.pageIndex

                if(fragment?.pageIndex == pageIndex) {
                    zoomToTarget()
                    this.setScrollToTarget(0)
                }
                else {
                    fragment?.setPageIndex(pageIndex, false)
                }

                setAllAnnotationsOpacity(0.1f)

                selectedAnnotation?.color = ContextCompat.getColor(this, R.color.orange_300)
                selectedAnnotation?.fillColor = ContextCompat.getColor(this, R.color.orange_300)
                selectedAnnotation?.alpha = 0.5f

                if (fragment != null) {
                    fragment!!.notifyAnnotationHasChanged(selectedAnnotation!!)
                }
            }
        }
        catch (ex: Exception)
        {
            showSnackBar(resources.getString(R.string.to_annotation_error), -1)
        }
    }

    /**
     * Opens the question only while markings are on, for a positive objectNumber found in the map
     * with a positive question id. A back stack entry is pushed before the question activity
     * starts.
     */
    private fun openQuestionByObjectNumber(clickedAnnotation: Annotation?) {
        if (annotationsOn && clickedAnnotation != null) {
            if (clickedAnnotation.objectNumber > 0) if (annotationQuestionLookUp.contains((clickedAnnotation.objectNumber))) {
                val id = annotationQuestionLookUp[clickedAnnotation.objectNumber]!!
                if (id > 0) {
                    val i = Intent(this, QuestionDetailActivityK::class.java)
                    i.putExtra("content_source_id", id)
                    i.putExtra("content_source_type", "document")
                    backstack.addToBackStack(
                        BackStackItem(
                            annotationQuestionLookUp[clickedAnnotation.objectNumber]!!,
                            "document",
                            "",
                            QuestionDetailActivityK::class.java,
                            null
                        )
                    )
                    startActivity(i)
                }
            }
        }
    }

    /**
     * Same navigation as openQuestionByObjectNumber, but for a known question id, with no checks.
     */
    private fun openQuestionById(id: Int) {
            val i = Intent(this, QuestionDetailActivityK::class.java)
            i.putExtra("content_source_id", id)
            i.putExtra("content_source_type", "document")
            backstack.addToBackStack(
                BackStackItem(
                    id,
                    "document",
                    "",
                    QuestionDetailActivityK::class.java,
                    null
                )
            )
            startActivity(i)
    }

    fun toggleAnnotations()
    {
        this.toggleQuestionAnnotations()
    }

    /**
     * Ignored until the PDF has loaded. It closes the search, tints the button, detaches the
     * listeners and app annotations from the old fragment, and then builds a new fragment with the
     * new inversion. The listeners registered on the new fragment rebuild the annotations.
     */
    fun toggleInvertColors() {
        if (!isLoaded) return
        
        binding.searchBarView.setSearchBarText("")
        toggleToolBar(false)

        colorsInverted = !colorsInverted

        inDocumentSearchActive = false

        val document = binding.imageButtoninvertColors.drawable
        if (colorsInverted) {
            DrawableCompat.setTint(document, ContextCompat.getColor(this, R.color.primary))
        } else {
            DrawableCompat.setTint(
                document,
                ContextCompat.getColor(this, R.color.black_700)
            )
        }
        binding.imageButtoninvertColors.setImageDrawable(document)

        if (fragment != null) {
            if(documentListener != null) {
                fragment!!.removeDocumentListener(documentListener!!)
                documentListener = null
            }

            if(annotationCreationModeListener != null)
            {
                fragment!!.removeOnAnnotationCreationModeChangeListener(annotationCreationModeListener!!)
                annotationCreationModeListener = null
            }

            if(annotationUpdateListener != null)
            {
                fragment!!.removeOnAnnotationUpdatedListener(annotationUpdateListener!!)
                annotationUpdateListener = null
            }
        }

        for (annotation in annotationList) {
            pdfDocument?.annotationProvider?.removeAnnotationFromPage(annotation)
            fragment?.notifyAnnotationHasChanged(annotation)
        }
        
        annotationList.clear()
        questionAnnotationLookUp.clear()
        annotationQuestionLookUp.clear()

        if (colorsInverted) {
            showSnackBar(resources.getString(R.string.enabled_inverted_colors), -1)
        } else {
            showSnackBar(resources.getString(R.string.disabled_inverted_colors), -1)
        }
        // Nulling the field makes addPdfConfiguration create a new fragment, which replaces the
        // old one in pdfContainer.
        fragment = null
        addPdfConfiguration(colorsInverted)
    }

    /**
     * Flips the markings state and shows or hides all app annotations, with a snackbar describing
     * the new state.
     */
    fun toggleQuestionAnnotations()
    {
        annotationsOn = !annotationsOn

        if(annotationsOn)
        {
            showAnnotations()
            showSnackBar(resources.getString(R.string.enabled_annotations), -1)
        }
        else
        {
            hideAnnotations()
            showSnackBar(resources.getString(R.string.disabled_annotations), -1)
        }
    }

    /**
     * READONLY alone keeps annotations visible but not editable, and the button is tinted primary.
     */
    private fun showAnnotations()
    {
        val drawable = binding.imageButtonMarkings.drawable
        DrawableCompat.setTint(
            drawable,
            ContextCompat.getColor(this, R.color.primary)
        )
        binding.imageButtonMarkings.setImageDrawable(drawable)

        for (annotation in annotationList) {
            annotation.setFlags(EnumSet.of(AnnotationFlags.READONLY))
            fragment?.notifyAnnotationHasChanged(annotation)
        }
    }

    /**
     * NOVIEW and HIDDEN make the annotations invisible, and the button is tinted grey.
     */
    private fun hideAnnotations()
    {
        val drawable = binding.imageButtonMarkings.drawable
        DrawableCompat.setTint(
            drawable,
            ContextCompat.getColor(this, R.color.black_700)
        )
        binding.imageButtonMarkings.setImageDrawable(drawable)
        for (annotation in annotationList) {
            annotation.setFlags(
                EnumSet.of(
                    AnnotationFlags.NOVIEW,
                    AnnotationFlags.READONLY,
                    AnnotationFlags.HIDDEN
                )
            )
            fragment?.notifyAnnotationHasChanged(annotation)
        }
    }

    /**
     * The markings button is shown and enabled only when marked areas exist and the file is not
     * infected. In every other case markings are forced off.
     */
    private fun setupAnnotations() {
        // setup the markings button
        val document = binding.imageButtonMarkings.drawable
        if (hasAnnotations && !isInfected) {
            if (annotationsOn) {
                DrawableCompat.setTint(
                    document,
                    ContextCompat.getColor(this, R.color.primary)
                )
            } else {
                DrawableCompat.setTint(
                    document,
                    ContextCompat.getColor(this, R.color.black_700)
                )
            }
            binding.imageButtonMarkings.setImageDrawable(document)
            binding.imageButtonMarkings.visibility = View.VISIBLE
            binding.imageButtonMarkings.isEnabled = true
        } else {
            annotationsOn = false
            binding.imageButtonMarkings.isEnabled = false
            binding.imageButtonMarkings.visibility = View.GONE
        }
    }

    /**
     * A non-zero question id is consumed by the next onPageChanged or by scrollToAnnotation.
     */
    fun setScrollToTarget(question: Int) {
        this.scrollToTarget = question
    }

    fun switchToDocumentTab(){
        binding.viewPagerDocumentDetailContent.currentItem = 0
    }

    /**
     * Turns markings on and switches to the PDF page if needed. When resetToAnnotation is set and
     * the annotation is on the current page, it zooms now; otherwise it changes page. It then
     * clears any pending target and emphasises the annotation.
     */
    fun scrollToAnnotation(question: Int, resetToAnnotation: Boolean) {
        if (!annotationsOn) {
            toggleQuestionAnnotations()
        }

        if (binding.viewPagerDocumentDetailContent.currentItem > 0) {
            binding.viewPagerDocumentDetailContent.currentItem = 0
        }

        // An unknown question id leaves selectedAnnotation as it was, so any earlier selection
        // stays in use.
        val objnr = questionAnnotationLookUp[question]
        try {
            for (i in annotationList) {
                val annotationObjectNr = i.objectNumber

                if (objnr != null && annotationObjectNr == objnr) {
                    selectedAnnotation = i
                    break
                }
            }
            if (selectedAnnotation != null) {
                val pageIndex = selectedAnnotation!!.pageIndex

                if(resetToAnnotation && fragment?.pageIndex == pageIndex) {
                    zoomToTarget()
                }
                else {
                    fragment?.setPageIndex(pageIndex, false)
                }

                setScrollToTarget(0)

                setAllAnnotationsOpacity(0.1f)

                selectedAnnotation?.color = ContextCompat.getColor(this, R.color.orange_300)
                selectedAnnotation?.fillColor = ContextCompat.getColor(this, R.color.orange_300)
                selectedAnnotation?.alpha = 0.5f

                if (fragment != null) {
                    fragment!!.notifyAnnotationHasChanged(selectedAnnotation!!)
                }
            }
        }
        catch (ex: Exception)
        {
            showSnackBar(resources.getString(R.string.to_annotation_error), -1)
        }
    }

    /**
     * Either scrolls to the selected annotation or zooms to it, depending on its size relative to
     * the first page.
     */
    private fun zoomToTarget() {
        if (selectedAnnotation != null) {
            val pageIndex = selectedAnnotation!!.pageIndex
            val boundingBox = selectedAnnotation!!.boundingBox

            // The first page's size is used as the reference for every page.
            val documentSize = pdfDocument!!.getPageSize(0)

            // large areas are scrolled to, small ones are zoomed into
            if(selectedAnnotation?.boundingBox?.width()?.absoluteValue!! > documentSize.width / 2 ||
               selectedAnnotation?.boundingBox?.height()?.absoluteValue!! > documentSize.height / 2)
           {
                fragment?.scrollTo(boundingBox, pageIndex, 250L, true)
           }
            else
            {
                val range = (boundingBox.left +  boundingBox.right)/2f
                val domain = (boundingBox.top + boundingBox.bottom)/2f
                fragment?.zoomTo(range.roundToInt(), domain.roundToInt(), pageIndex, 2.0f, 250L)
            }
        }
    }

    /**
     * Changes only the app's own annotations, and does nothing without a fragment.
     */
    private fun setAllAnnotationsOpacity(targetOpacity: Float)
    {
        if (fragment != null) {
            for (annotation in annotationList) {
                annotation.alpha = targetOpacity
                fragment?.notifyAnnotationHasChanged(annotation)
            }
        }
    }

    /**
     * Updates the download count in the info sheet if it is open under its tag.
     */
    internal fun incrementDownloads(downloadCount: Int) {
        val f = supportFragmentManager.findFragmentByTag("documentDetailsBottomSheetFragment") as DocumentDetailsBottomSheetFragmentK?
        f?.setDownloads(downloadCount)
    }

    /**
     * With storage permission, it removes the delayed download-count runnable and starts the
     * download. Otherwise it asks for permission and starts only if permission is granted.
     */
    private fun downloadDocument() {
        if (checkStoragePermissions()) {
            showSnackBar(getString(R.string.file_download_started), -1)
            if(downloadRunnable != null) {
                if(handler != null) {
                    handler!!.removeCallbacks(downloadRunnable!!)
                }
            }
            startDownload()
        }
        else {
            askStoragePermissions(object : SingleObserver<Boolean?>{
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onSuccess(response: Boolean) {
                    if(response) startDownload()
                }
            })
        }
    }

    /**
     * Fires Firebase event for document download.
     * Only one event per ActivityRuntime.
     */
    internal fun triggerDownloadFirebaseEvent() {
        if (!downloadFirebaseEventTriggered) {
            if(downloadRunnable != null) {
                if(handler != null) {
                    handler!!.removeCallbacks(downloadRunnable!!)
                }
            }
            downloadFirebaseEventTriggered = true
            val bundle = Bundle()
            bundle.putString("Download_Type", "download")
            if (document != null) {
                bundle.putString("University", document!!.universityName)
                bundle.putString("item_name", document!!.fileName)
            }
            AppController.getInstance().logFirebaseEvent(this, "download", bundle)
        }
    }

    /**
     * Does nothing before the details have loaded. DownloadService receives the download URL,
     * built from the API base URL and file id, plus the id and name. Progress arrives as local
     * broadcasts handled in registerReceiver.
     */
    fun startDownload() {
        if (document != null) {
            triggerDownloadFirebaseEvent()

            val intent = Intent(this, DownloadService::class.java)
            intent.putExtra(
                "document_storage_url",
                ApiClient.getInstance().apiBaseUrl + "api/app/v1/documents/" + document!!.fileId + "/download"
            )
            intent.putExtra(
                "content_source_id",
                document!!.fileId as Serializable?
            )
            intent.putExtra("content_source_name", document!!.fileName)
            startService(intent)
        }
    }

    /*Set your Broadcast Receiver and register it */
    private fun registerReceiver() {
        bManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(MESSAGE_PROGRESS)
        intentFilter.addAction(DOWNLOAD_FAILED)
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                when (action) {
                    MESSAGE_PROGRESS -> {
                        binding.progressbarTop.isIndeterminate = false
                        // The download entry must be present, because the non-null assertion
                        // throws otherwise.
                        val download = intent.getParcelableExtra<Download>("download")
                        binding.progressbarTop.progress = download!!.progress

                        if (download.progress == 100) {
                            showSnackBar(getString(R.string.download_complete), 0)
                            binding.progressbarTop.isIndeterminate = true
                            if (bManager != null) {
                                bManager!!.unregisterReceiver(receiver!!)
                            }
                        }
                    }

                    DOWNLOAD_FAILED -> {
                        showSnackBar(getString(R.string.download_failed), 0)
                        if (bManager != null) {
                            bManager!!.unregisterReceiver(receiver!!)
                        }
                    }
                }
            }
        }

        bManager?.registerReceiver(receiver!!, intentFilter)
    }

    /**
     * @param wasGarbageCollected Boolean if activity was garbage collected
     */
    fun setWasGarbageCollected(wasGarbageCollected: Boolean?) {
        this.wasGarbageCollected = wasGarbageCollected!!
    }

    /**
     * Marks the related notifications as read.
     */
    private fun markNotificationsRead() {
        if (documentId > 0) {
            markedAsRead = true
            ApiClient.getInstance().markNotificationRead(documentId, "document_feed", object : SingleObserver<MarkReadNotificationResponse?>{
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onSuccess(response: MarkReadNotificationResponse) {
                    if (response.groupingStrings != null && response.groupingStrings.size > 0) {
                        AppDataHolder.getInstance().setRefreshPersonalNotifications(true)
                        val notificationManager = applicationContext.getSystemService(
                            NOTIFICATION_SERVICE
                        ) as NotificationManager
                        for (tag in response.groupingStrings) {
                            LocalStorageUtil.getInstance()
                                .removeNotificationGroupAmount(FCMService.NotificationType.POSTS, tag)
                            notificationManager.cancel(
                                tag,
                                Constants.STUDYDRIVE_NOTIFICATION_ID
                            )
                        }
                    }
                }
            })
        }
    }

    fun setMarkedAsRead(markedAsRead: Boolean) {
        this.markedAsRead = markedAsRead
    }

    /**
     * Returns the drawn square only after markAndContinue confirmed it; otherwise it returns null.
     */
    fun getCreatedMark() : SquareAnnotation?
    {
        return if(markCreated && createdAnnotation != null)
            createdAnnotation
        else
            null
    }

    /**
     * Converts the drawn box from PDF coordinates (y up) to page coordinates (y down). On an
     * 800-pt page, a top of 500 and a bottom of 450 become 300 and 350.
     */
    fun getViewRectOfCreatedAnnotation() : RectF?
    {
        var viewRect : RectF? = null
        if(createdAnnotation != null)
        {
            val size = pdfDocument?.getPageSize(createdAnnotation!!.pageIndex)
            val bounds = createdAnnotation!!.boundingBox

            viewRect = RectF(bounds.left, size!!.height - bounds.top, bounds.right, size.height - bounds.bottom)
        }

        return  viewRect
    }

    /**
     * Size of the current page, or null without a document. If a document exists but there is no
     * fragment, pageIndex is null and the assertion throws.
     */
    fun getPageRect() : Size?
    {
        var pageRect : Size? = null
        val pageIndex = fragment?.pageIndex
        if(pdfDocument != null) {
            pageRect = pdfDocument!!.getPageSize(pageIndex!!)
        }

        return pageRect
    }

    /**
     * On entering creation mode: disables paging, hides and switches off markings, moves to the
     * PDF page, swaps the bottom bars, sets an orange 2-pt stroke and fades in the hint. Exiting
     * only hides the hint. The bars come back through markAndContinue or cancelMarkingAction.
     */
    private fun addAnnotationModeListener()
    {
        annotationCreationModeListener =  object : AnnotationManager.OnAnnotationCreationModeChangeListener
        {
            override fun onChangeAnnotationCreationMode(controller: AnnotationCreationController) {}

            override fun onEnterAnnotationCreationMode(controller: AnnotationCreationController) {
                binding.viewPagerDocumentDetailContent.setPagingEnabled(false)
                annotationsOn = false
                hideAnnotations()
                binding.viewPagerDocumentDetailContent.currentItem = 0

                binding.floatingActionDial.visibility = View.INVISIBLE
                binding.bottomNavigationDocumentLinearLayout.visibility = View.GONE
                binding.nestedScrollView.visibility = View.GONE
                binding.bottomNavigationMarking.visibility = View.VISIBLE
                controller.setThickness(2f)
                controller.color = ContextCompat.getColor(this@DocumentDetailActivityK, R.color.orange_300)

                val fadeIn = AnimationUtils.loadAnimation(this@DocumentDetailActivityK, R.anim.fade_in_400ms)
                binding.createMarkedAreaHintTextView.animation = fadeIn
                binding.createMarkedAreaHintTextView.visibility = View.VISIBLE
            }

            override fun onExitAnnotationCreationMode(controller: AnnotationCreationController) {
                binding.createMarkedAreaHintTextView.visibility = View.GONE
            }
        }

        fragment?.addOnAnnotationCreationModeChangeListener(annotationCreationModeListener!!)
    }

    private fun addAnnotationUpdateListener()
    {
        // Any new square becomes createdAnnotation and is opened in editing mode, selected, so the
        // user can adjust it. Other annotation types are ignored.
        annotationUpdateListener = object : AnnotationProvider.OnAnnotationUpdatedListener{
            override fun onAnnotationCreated(annotation: Annotation) {
                if(annotation is SquareAnnotation)
                {
                    createdAnnotation = annotation
                    fragment?.enterAnnotationEditingMode(createdAnnotation!!)
                    fragment?.setSelectedAnnotation(createdAnnotation!!)
                }
            }

            override fun onAnnotationUpdated(annotation: Annotation) {
                // The computed rectangle is not used here.
                getViewRectOfCreatedAnnotation()
            }

            override fun onAnnotationRemoved(annotation: Annotation) {
            }

            override fun onAnnotationZOrderChanged(
                pageIndex: Int,
                beforeOrder: MutableList<out Annotation>,
                afterOrder: MutableList<out Annotation>
            ) {}

        }

        fragment?.addOnAnnotationUpdatedListener(annotationUpdateListener!!)
    }

    /**
     * Getter and Setter methods
     */
    fun getUniversityName(): String {
        return universityName
    }

    /* Called by the description info button in the edit document layout */
    fun descriptionInfo() {
        UiUtils.createDefaultInfoDialog(this, getString(R.string.upload_description_hint_text)).show()
    }

    /* Called by the profesor info button in the edit document layout */
    fun professorInfo() {
        UiUtils.createDefaultInfoDialog(this, getString(R.string.upload_profesor_hint_text)).show()
    }

    /* Called by the filename info button in the edit document layout */
    fun filenameInfo() {
        UiUtils.createDefaultInfoDialog(this, getString(R.string.upload_file_name_hint_text)).show()
    }

    /**
     * Applies edited document data to the header, the stored name, the vote view and the markings
     * button. It is called for Document objects posted on EventBus.
     */
    fun updateDocumentData(newDocument: Document)
    {
        document = newDocument
        binding.topBarView.setSimpleHeader(newDocument.fileName, true, true, false, false, false, false, false)
        documentName = newDocument.fileName
        binding.customVotingComponent.setContent(newDocument, null)
        setupAnnotations()
    }

    /**
     * EventBus subscriber method for MessageEvents.
     * Method is called whenever a MessageEvent gets thrown in a different class to reflect necessary changes.
     * @param msgEvent MessageEvent with source destination, target destination and additional data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        // FAB messages start a marking or a question. Area messages open or highlight a question
        // by the int data. A click on an area also updates the chooser sheet's selection when it
        // is visible.
        when (msgEvent.message) {
            "FAB_CREATE_QUESTION_MARKING" -> createArea()
            "FAB_CREATE_QUESTION" -> createQuestion()
            "DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL" -> {
                openQuestionById(msgEvent.getIntData())
            }
            "DOCUMENT_NOTIFICATION_AREA_CLICKED" -> {
                if(chooseMarkingBottomSheetFragment != null && chooseMarkingBottomSheetFragment!!.isVisible)
                {
                    chooseMarkingBottomSheetFragment?.updateSelection(msgEvent.getIntData())
                }
                highlightNotification(msgEvent.getIntData())
            }
            "DOCUMENT_NOTIFICATION_AREA_SELECTED" -> {
                highlightNotification(msgEvent.getIntData())
            }
        }
    }

    /**
     * Receives Document objects posted on EventBus, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(document: Document) {
        updateDocumentData(document)
    }

    override fun subscribeUser() {}

    /**
     * Both pages are views that already exist in the layout. instantiateItem only looks them up by
     * id and does not inflate or add anything.
     */
    inner class DocumentViewModePagerAdapterK : PagerAdapter() {
        override fun getPageTitle(position: Int): CharSequence {
            var title: CharSequence
            when (position) {
                0 -> title = getString(R.string.document_tab_title)
                // Page 1 shows the question count only once setCurrentDiscussionFeedQuestionCount
                // has stored a value of 0 or more.
                1 -> title = if (currentDiscussionFeedQuestionCount > -1) {
                    getString(
                        R.string.discussion_tab_title_with_question_count,
                        Utils.formatNumber(currentDiscussionFeedQuestionCount)
                    )
                } else {
                    getString(R.string.discussion_tab_title)
                }

                else -> title = getString(R.string.document_tab_title)
            }
            return title
        }

        override fun getCount(): Int {
            return 2
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            var resId = 0
            when (position) {
                0 -> resId = R.id.documentPreviewFrameLayout
                1 -> resId = R.id.discussionContainer
            }
            return findViewById<View>(resId)
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }
    }

    /**
     * Broadcast actions this activity's download receiver listens for.
     */
    companion object {
        const val MESSAGE_PROGRESS = "message_progress"
        const val DOWNLOAD_FAILED = "download_failed"
    }
}
