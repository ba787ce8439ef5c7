/*
 * Shows one document: a PDF preview page and a discussion feed page in a two-page pager, plus ads,
 * marking, in-document search, purchase, download and report actions. onCreate reads the document
 * id and name from the intent, the navigation bundle or the saved state. It then makes sure the
 * self user is known before createView builds the pager and loads the document details. The
 * details response decides between a teaser and a full preview, picks the action dial buttons and
 * starts loading the preview file, either from the temp file cache or through a storage URL.
 * Marking, search, the ad banners and the scroll tracking all act through the shared
 * documentFragment and its PDF fragment, so most of them do nothing until a PDF has been opened
 * there.
 */
package de.gallenor.veed.community_content.ui.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.appnexus.opensdk.ANClickThroughAction
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.LinkedTreeMap
import com.krishna.fileloader.FileLoader
import com.pspdfkit.PSPDFKit
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.configuration.rendering.PageRenderConfiguration
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.document.search.SearchResult
import com.pspdfkit.document.search.TextSearch
import com.pspdfkit.exceptions.InvalidPasswordException
import com.pspdfkit.listeners.scrolling.DocumentScrollListener
import com.pspdfkit.listeners.scrolling.ScrollState
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.search.SearchResultHighlighter
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.utils.PdfUtils
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.R as CommunityContentR
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.module_provider.community_content.ReportFeedElementBuilderProvider
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.ChooseMarkingBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.community_content.ui.fragment.document.EditDocumentBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.community_content.ui.view.document.DocumentPurchaseView
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.LifecycleHandler
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.FabDialButton
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.entities.b2c.VcEventCoinRewards
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentDetails
import de.gallenor.veed.entities.document.TempFileMap
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.fcm.FCMService
import de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.module_provider.community_content.FeedPagerFragmentProvider
import de.gallenor.veed.network.file_loading.DownloadK as Download
import de.gallenor.veed.network.file_loading.DownloadService
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.FloatingActionDialK
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class DocumentDetailActivity: DocumentDetailActivityProvider() {

    //region variables

    private var universityName = ""

    private var startedFromBackground = false
    private var wasGarbageCollected = false
    /**
     * Whether the document is infected; disables the marking button
     */
    private var isInfected = false
    // start time for events
    private var timeStampStart: Long? = null

    /**
     * Makes the Firebase "download" event fire at most once per activity instance, however many
     * times startDownload runs.
     */
    private var downloadFirebaseEventTriggered = false
    /**
     * Public flag that is not set in this class; toggleInvertColors returns without doing anything
     * while it is false.
     */
    var isPDFLoaded = false
    /**
     * True while only the teaser version is shown: set from the details response for an
     * isVCBetaUser who has not purchased, and cleared after a successful purchase. It hides the
     * bottom ad load and the marking dial, and shows the purchase view.
     */
    var isTeaserPdf = false
    /**
     * The local PDF currently used for the preview, from the temp file cache or a finished
     * download; openDocument does nothing while it is null.
     */
    internal var loadedDocumentPreviewFile: File? = null

    /**
     * Both runnables are posted by addRunnables on handler and removed in onStop;
     * triggerDownloadFirebaseEvent also removes the download one.
     */
    private var downloadRunnable: Runnable? = null
    private var ratingRunnable: Runnable? = null

    /**
     * Set once the discussion notifications of this document were marked read, so switching to the
     * discussion page repeatedly sends the request only once; it survives recreation through the
     * saved state.
     */
    private var markedAsRead = false
    /*
    * Marking
    * */
    private var markCreated = false
    /**
     * Question id passed by the intent extra "question_id_for_mark", 0 when absent.
     */
    var markQuestionId = 0

    /**
     * Local broadcast manager and receiver for download progress; both are set by registerReceiver
     * and cleared in onDestroy.
     */
    var bManager: LocalBroadcastManager? = null
    private var receiver: BroadcastReceiver? = null

    // ad
    var adsAdded = false
    private var adTop: BannerAdView? = null
    private var adBottom: BannerAdView? = null
    /**
     * Each banner needs two flags: Visible is set when the scroll position first reaches the
     * banner, Complete when the SDK reports the lazy ad as loaded. checkTopAdLazyLoad and
     * checkBottomAdLazyLoad render the ad only once both are true, whichever flag arrives last.
     */
    private var lazyLoadTopAdVisible = false
    private var lazyLoadTopAdComplete = false
    private var lazyLoadBottomAdVisible = false
    private var lazyLoadBottomAdComplete = false

    /**
     * 0 until getIntentData runs; -1 when neither the intent nor the navigation bundle carries an
     * id.
     */
    var documentId: Int = 0
    private var documentName: String = ""
    /**
     * Null when the id came from the navigation bundle, -1 when the intent had no referral extra;
     * trackImpression sends both as no referral.
     */
    private var referralId: Int? = null
    /**
     * Every assignment of a non-null document also sets its isUserCommented to true, including the
     * restore from saved state and updateDocumentData.
     */
    var document:Document? = null
        set(value) {
            field = value
            field?.isUserCommented = true
        }

    /**
     * Notifications attached to this document, filled from the details response and replaced in
     * place by updateNotificationList, which then redraws the annotations.
     */
    var documentQuestions = ArrayList<Notification>()
    /**
     * list for usage of annotations for temporary interactions
     */
    val annotationList = ArrayList<SquareAnnotation?>()
    /**
     * Map annotation object numbers to question ids and back; openQuestionByObjectNumber reads the
     * first one, and toggleInvertColors empties all three collections.
     */
    val annotationQuestionLookUp = HashMap<Int, Int?>()
    val questionAnnotationLookUp = HashMap<Int, Int?>()

    // PSPDFKit
    private var colorsInverted = false
    /**
     * Last values from the PDF scroll listener, in the listener's units; checkAdBannerVisibility
     * compares them against the ad height.
     */
    private var pdfExtendY = 0
    private var pdfCurrY = 0
    private var pdfMaxY = 0
    var binding: ActivityDocumentDetailBinding? = null
    /**
     * Becomes true the first time the PDF scroll state reaches IDLE; until then scroll events do
     * not change ad visibility.
     */
    private var isPDFSettled = false
    /**
     * Starts true and becomes false only after openDocument has opened a PDF; while true,
     * setupActionDial offers only the question button.
     */
    private var noPreview = true
    /**
     * Directory for the rendered JPEG snapshots of marked areas; set by renderMarkedArea and
     * emptied by clearTempImageDir.
     */
    private var tmpImgDir: File? = null

    // scrolling
    private var actualScrollValue = 0
    /**
     * Latest offset of the discussion app bar, 0 when fully expanded and negative as it collapses;
     * used for the purchase view scroll state and the bottom banner.
     */
    private var appBarOffset = 0

    // menu
    private var chooseMarkingBottomSheetFragment: ChooseMarkingBottomSheetFragment? = null
    // document Fragments
    private var documentFragment: DocumentPreviewFragment? = null
    /**
     * Created in createView before the details request goes out;
     * setCurrentDiscussionFeedQuestionCount stores a count only when this is non-null.
     */
    private var documentViewModePagerAdapter: DocumentViewModePagerAdapterK? = null

    // search
    private var handler: Handler? = null
    /**
     * Non-null only when the latest search found at least one match; the chevron buttons and
     * zoomToPosition do nothing while it is null.
     */
    private var copyOfSearchResults: List<SearchResult>? = null
    /**
     * Incremented by each new search; a finished search applies its results only if its own number
     * still equals this value.
     */
    private var searchGeneration = 0
    private var inDocumentSearchActive = false
    /**
     * Index of the search match currently zoomed to, -1 before any results arrive.
     */
    private var searchResultsHighlightedPosition = -1
    private var highlighter: SearchResultHighlighter? = null
    private var textSearch: TextSearch? = null

    /**
     * Set by the five-minute runnable; onBackPressed then stores the document for a rating
     * reminder regardless of the visit count.
     */
    private var addRatingReminder = false

    /**
     * -1 marks that no count has been taken yet, as distinct from zero questions.
     * Stays -1 until a count is stored, and a count is stored only while the pager adapter exists.
     * -1 means the question count is not known yet; the discussions tab title then shows no count.
     */
    private var currentDiscussionFeedQuestionCount = -1

    //endregion

    //region lifecycle
    override fun getIntentData() {
        // Two sources are read: when the intent has no "content_source_id" extra (read as -1), the
        // id, name and infection flag come from the bundle NavigationStack keeps for this
        // activity; otherwise they come from the intent, which must then also carry
        // "content_source_name", or the !! throws.
        super.getIntentData()
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            NavigationStack.getActivityBundle(DocumentDetailActivity::class.java.name)?.let { bundle ->
                documentId = bundle.getInt("content_source_id", -1)
                documentName = bundle.getString("content_source_name", "")
                isInfected = bundle.getBoolean("virus_detected", false)
            }
        } else {
            documentId = intent.getIntExtra("content_source_id", -1)
            documentName = intent.getStringExtra("content_source_name")!!
            isInfected = intent.getBooleanExtra("virus_detected", false)
            referralId = intent.getIntExtra("content_referral_id", -1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the binding and data are set up.
        startedFromBackground = LifecycleHandler.cameFromBackground()

        binding = ActivityDocumentDetailBinding.inflate(layoutInflater)

        //initializations
        timeStampStart = System.currentTimeMillis()

        //create the activity
        setContentView(binding?.root)

        // The dial stays hidden until the details response or a page change makes it visible.
        if (binding?.floatingActionDial != null) {
            binding?.floatingActionDial?.visibility = View.INVISIBLE
        }

        // The document id must be known before initializeSelfUser can lead to createView and
        // loadDocumentDetails.
        getIntentData()

        // Neither the intent nor the navigation bundle gave an id (-1, or the field's default 0),
        // so the saved id is restored.
        if (documentId <= 0 && savedInstanceState != null) {
            documentId = savedInstanceState.getInt("content_source_id")
        }
        // Only the intent path sets referralId to -1, so only that path can be overridden by a
        // saved referral id; a null referral id is left as is.
        if (referralId != null && referralId == -1 && savedInstanceState != null) {
            referralId = savedInstanceState.getInt("content_referral_id")
        }
        if (savedInstanceState != null) {
            markedAsRead = savedInstanceState.getBoolean("marked_read")
        }

        // An intent name extra always wins over the name found by getIntentData; the saved name is
        // used only when the name is still empty, and then must exist in the bundle or the !!
        // throws.
        if (intent != null) {
            if (intent.hasExtra("content_source_name")) {
                documentName = intent.getStringExtra("content_source_name")!!
            }
        }
        if (documentName == "" && savedInstanceState != null) {
            documentName = savedInstanceState.getString("content_source_name")!!
        }

        // restore document if there is a saved state
        if (document == null && savedInstanceState != null) {
            // A document restored here is shown until loadDocumentDetails replaces it with a fresh
            // copy.
            document = savedInstanceState["document"] as Document?
        }

        if (binding != null) {
            binding!!.topBarView.setSimpleHeader(documentName, true, true, false, false, false, false, false)
        }

        // Read straight from the intent, so a document opened through the navigation bundle always
        // gets 0.
        markQuestionId = intent.getIntExtra("question_id_for_mark", 0)

        // Everything else in the screen is built from here, directly or after the self user has
        // been fetched.
        initializeSelfUser()
    }

    override fun getContentSource(): ContentSource {
        return ContentSource("de.gallenor.veed.community_content.ui.activity.DocumentDetailActivity")
    }

    override fun onStop() {
        // Stops the 30-second download count and the five-minute rating flag if the activity stops
        // before they run; neither is posted again on restart, since only openDocument posts them.
        if (downloadRunnable != null && handler != null) {
            handler!!.removeCallbacks(downloadRunnable!!)
        }
        if (ratingRunnable != null && handler != null) {
            handler!!.removeCallbacks(ratingRunnable!!)
        }

        super.onStop()
    }

    override fun backAction(view: View?) {
        // Frees PDF caches before leaving through the top bar back action, as onBackPressed also
        // does.
        PSPDFKit.clearCaches(this, true)
        super.backAction(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("content_source_id", documentId)
        outState.putString("content_source_name", documentName)
        outState.putBoolean("marked_read", markedAsRead)
        // The document must be serializable here; onCreate reads it back under the same key.
        outState.putSerializable("document", document)
        outState.putSerializable("virus_detected", document?.isInfected)
        outState.putSerializable("content_referral_id", referralId)
    }

    override fun onBackPressed() {
        try {
            // Removes the preview fragment immediately with commitNow, so the PDF view is gone
            // before the caches are cleared below; each cleanup step swallows its own exceptions
            // so the later ones still run.
            if (documentFragment != null) {
                supportFragmentManager.beginTransaction().remove(documentFragment!!).commitNow()
            }
            documentFragment = null
        } catch (ignored: Exception) {
        }

        try {
            loadedDocumentPreviewFile = null
        } catch (ignored: Exception) {
        }

        // clear the pdf instance cache from memory
        try {
            PSPDFKit.clearCaches(this, true)
        } catch (ignored: Exception) {
        }
        System.gc()

        // Remember the document for a rating reminder
        if (document != null) {
            // Only for documents the user does not own and has not voted "up". Each back press
            // raises the stored visit count; a count divisible by 3 (3, 6, 9, ...) or a
            // five-minute stay stores the document for a rating reminder. The !! on isOwner and
            // fileId require both to be set.
            if (!document!!.isOwner!! && document!!.uservote != "up") {
                val localStorageUtil = LocalStorageUtil.getInstance()
                val updatedVisitCount =
                    localStorageUtil.getUpdatedDocumentVisits(document!!.fileId!!)
                if (addRatingReminder || updatedVisitCount % 3 == 0) {
                    AppDataHolder.getInstance().setDocumentRatingReminderDocument(document)
                }
            }
        }
        // Cleared before super.onBackPressed, so anything running afterwards sees no document.
        document = null
        super.onBackPressed()
    }

    override fun onDestroy() {
        try {
            // The receiver may already have removed itself after a finished or failed download;
            // any exception from unregistering is ignored.
            if (bManager != null) {
                bManager!!.unregisterReceiver(receiver!!)
            }
        } catch (ignored: Exception) {
        }
        bManager = null
        receiver = null

        // Both banners get the SDK's destroy call before the activity is torn down.
        if (adTop != null) {
            adTop!!.activityOnDestroy()
        }
        if (adBottom != null) {
            adBottom!!.activityOnDestroy()
        }
        super.onDestroy()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        // Blurs the whole root view of this screen for the fragment with the given id.
        blurActivityBackground(blur, binding?.root, fragmentUUID)
    }

    /**
     * Hands a received file to the open question sheet as an attachment; nothing happens when that
     * sheet is not shown.
     */
    override fun onFileReceived(file: File?) {
        (supportFragmentManager.findFragmentByTag(ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG) as CreateEditQuestionBottomSheetFragment?)?.onAttachmentFileReceived(
            file
        )
    }

    override fun findAnchorByActivity(): Int {
        // The bottom navigation bar is the anchor for this activity.
        return R.id.bottomNavigationDocumentLinearLayout
    }

    //endregion

    private fun createView() {
        // Steps run in order: the ads are attached, the preview fragment is committed and flushed
        // with executePendingTransactions so it exists before anything calls it, the pager gets
        // its adapter, then the details request starts and the download receiver is registered.
        setupAds()

        documentFragment = DocumentPreviewFragment.createInstance()
        // The fragment calls back into this activity, so the reference is set before the fragment
        // is added.
        documentFragment!!.setActivity(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.previewFragmentContainer, documentFragment!!).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()

        setupDocumentViewTypeToolbarAndTabs()
        loadDocumentDetails(documentId)
        registerReceiver()

        // The chevrons step through search matches only when the last search returned any.
        binding?.imageViewChevronNext?.setOnClickListener {
            if (copyOfSearchResults != null)
                nextHighlightedPosition()
        }
        binding?.imageViewChevronPrevious?.setOnClickListener {
            if (copyOfSearchResults != null)
                previousHighlightedPosition()
        }
        binding?.imageButtoninvertColors?.setOnClickListener {
            toggleInvertColors()
        }
        binding?.imageButtonMarkings?.setOnClickListener {
            documentFragment?.toggleAnnotations()
        }
        binding?.markAndContinueTextview?.setOnClickListener {
            markAndContinue()
        }
        binding?.cancelMarkingTextView?.setOnClickListener {
            cancelMarkingButtonPressed()
        }

        binding?.viewPagerDocumentDetailContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Page 1 is the discussion feed. The first visit marks the document's
                // notifications read; every visit leaves any active PDF mode, closes the search
                // bar and shows the action dial instead of the purchase view.
                if (position == 1) {
                    if (!markedAsRead) {
                        if (documentFragment?.pdfFragment != null) {
                            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
                        }
                        markNotificationsRead()
                        markedAsRead = true
                        //Stop being able to add new annotations --> exit mode
                    }
                    if (documentFragment?.pdfFragment != null) {
                        documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
                        toggleToolBar(false)
                    }
                    binding?.purchaseView?.visibility = View.GONE
                    binding?.floatingActionDial?.visibility = View.VISIBLE
                }

                // reset the selected annotation and clear the selection
                if (documentFragment?.selectedAnnotation != null) {
                    // Leaving or entering a page drops any selected annotation: it is recoloured
                    // with the orange_300 colour, all annotations drop back to 0.3 opacity, and
                    // any half-made marking is cancelled by cancelMarkingAction.
                    documentFragment?.selectedAnnotation?.color = ContextCompat.getColor(this@DocumentDetailActivity, de.gallenor.veed.R.color.orange_300)
                    documentFragment?.selectedAnnotation?.fillColor = ContextCompat.getColor(this@DocumentDetailActivity, de.gallenor.veed.R.color.orange_300)
                    documentFragment?.pdfFragment?.notifyAnnotationHasChanged(documentFragment?.selectedAnnotation!!)
                    documentFragment?.setAllAnnotationsOpacity(0.3f)
                    documentFragment?.selectedAnnotation = null
                }
                cancelMarkingAction()

                // Page 0 is the preview. For a teaser the purchase view replaces the dial; the
                // search bar comes back if a search was active, and the annotations are redrawn.
                if (position == 0) {
                    try {
                        // turn annotations non touchable
                        if (isTeaserPdf) {
                            binding?.purchaseView?.visibility = View.VISIBLE
                            binding?.floatingActionDial?.visibility = View.INVISIBLE
                        } else {
                            binding?.purchaseView?.visibility = View.GONE
                        }
                        toggleToolBar(inDocumentSearchActive)
                        documentFragment?.redrawStudydriveAnnotations()

                        // scroll to the target annotation after a short delay
                        if (documentFragment?.scrollToTarget!! > 0) {
                            // The 150 ms delay lets the preview page settle before scrolling to
                            // the annotation stored in scrollToTarget; nothing is scheduled while
                            // that is 0 or less.
                            val runnable = Runnable {
                                if (documentFragment != null) {
                                    documentFragment?.scrollToAnnotation(documentFragment?.scrollToTarget!!, true)
                                }
                            }
                            Handler(Looper.getMainLooper()).postDelayed(runnable, 150)
                        }

                        // Every annotation is first hidden and read-only, then 200 ms later made
                        // visible again, still read-only, if annotations are switched on; each
                        // flag change is reported to the PDF fragment so it redraws. Any exception
                        // in this block is ignored.
                        if (documentFragment?.pdfFragment != null) {
                            // hide all annotations, then show them read-only again if annotations are on
                            annotationList.filterNotNull().forEach { annotation ->
                                annotation.flags = EnumSet.of(AnnotationFlags.NOVIEW, AnnotationFlags.READONLY)
                                (documentFragment?.pdfFragment?.notifyAnnotationHasChanged(annotation))
                            }
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (documentFragment != null && documentFragment?.annotationsOn!!) {
                                    annotationList.filterNotNull().forEach { annotation ->
                                        annotation.flags = EnumSet.of(AnnotationFlags.READONLY)
                                        (documentFragment?.pdfFragment?.notifyAnnotationHasChanged(annotation))
                                    }
                                }
                            }, 200)
                        }
                    } catch (ignored: Exception) {

                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // open the discussion tab if the intent asks for it
        val showTab = intent.getStringExtra("show")
        // The intent extra "show" with the value "discussion" opens the discussion page right
        // away.
        if (showTab != null && showTab == "discussion") {
            binding?.floatingActionDial?.visibility = View.VISIBLE
            binding?.viewPagerDocumentDetailContent?.currentItem = 1
        }
        binding?.downloadDocumentLoadingButtonView?.setOnClickListener {
            // The button shows its loading state for 250 ms while the download request, which may
            // first ask for storage permission, gets going.
            binding?.downloadDocumentLoadingButtonView?.setLoading(true)
            downloadDocument()
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                binding?.downloadDocumentLoadingButtonView?.setLoading(false)
            }, 250)
        }
    }

    private fun setupAds() {
        // Both banners are set up the same way: fixed 320 by 50 size, links open in the device
        // browser, no auto refresh, width fitted to the screen, targeting keywords added, and lazy
        // loading enabled.
        if (binding == null) return
        val topAdListener: AdListener =
            object : AdListener {
                override fun onAdLoaded(adView: AdView) {}

                override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {}

                override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                    // A failed request collapses the ad container from its measured height to 0
                    // over 200 ms by rewriting the layout height on each animation frame.
                    val animator =
                        ValueAnimator.ofInt(binding!!.adTop.measuredHeight, 0)
                    animator.addUpdateListener { valueAnimator: ValueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        val layoutParams =
                            binding!!.adTop.layoutParams
                        layoutParams!!.height = value
                        binding!!.adTop.layoutParams = layoutParams
                    }
                    animator.duration = 200
                    animator.start()
                }

                override fun onAdImpression(adView: AdView?) {
                }

                override fun onAdClicked(adView: AdView) {
                }

                override fun onAdClicked(adView: AdView, s: String) {
                }

                override fun onAdExpanded(adView: AdView) {
                }

                override fun onAdCollapsed(adView: AdView) {
                }

                override fun onLazyAdLoaded(adView: AdView?) {
                    // The lazy ad is only rendered once it is also in view; see
                    // checkTopAdLazyLoad.
                    lazyLoadTopAdComplete = true
                    checkTopAdLazyLoad()
                }
            }
        adTop = BannerAdView(this)
        adTop!!.setAdSize(320, 50)
        adTop!!.clickThroughAction = ANClickThroughAction.OPEN_DEVICE_BROWSER
        adTop!!.setAdListener(topAdListener)
        adTop!!.publisherId = 2064676
        addTargeting(adTop!!)
        adTop!!.addCustomKeywords("contId", "banner")
        adTop!!.setInventoryCodeAndMemberID(13513, "YOUR_INVENTORY_CODE_BANNER")
        adTop!!.setShouldServePSAs(false)
        adTop!!.autoRefreshInterval = 0
        adTop!!.setExpandsToFitScreenWidth(true)
        adTop!!.setAdListener(topAdListener)
        adTop!!.enableLazyLoad()
        binding?.adTop?.addView(adTop)
        // The top banner is requested at once; the bottom banner is only requested in the details
        // response, and only when the document is not a teaser.
        adTop!!.loadAd()
        val bottomAdListener: AdListener =
            object : AdListener {
                override fun onAdLoaded(adView: AdView) {}

                override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {}

                override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                    // The bottom listener returns early once the binding is gone.
                    if (binding == null) return
                    val animator =
                        ValueAnimator.ofInt(binding!!.adBot.measuredHeight, 0)
                    animator.addUpdateListener { valueAnimator: ValueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        val layoutParams =
                            binding!!.adBot.layoutParams
                        layoutParams!!.height = value
                        binding!!.adBot.layoutParams = layoutParams
                    }
                    animator.duration = 200
                    animator.start()
                }

                override fun onAdImpression(adView: AdView?) {
                }

                override fun onAdClicked(adView: AdView) {
                }

                override fun onAdClicked(adView: AdView, s: String) {
                }

                override fun onAdExpanded(adView: AdView) {
                }

                override fun onAdCollapsed(adView: AdView) {
                }

                override fun onLazyAdLoaded(adView: AdView?) {
                    lazyLoadBottomAdComplete = true
                    checkBottomAdLazyLoad()
                }
            }
        adBottom = BannerAdView(this)
        adBottom!!.setAdSize(320, 50)
        adBottom!!.clickThroughAction = ANClickThroughAction.OPEN_DEVICE_BROWSER
        adBottom!!.setAdListener(bottomAdListener)
        adBottom!!.publisherId = 2064676
        adBottom!!.addCustomKeywords("contId", "banner_btf")
        adBottom!!.setInventoryCodeAndMemberID(13513, "YOUR_INVENTORY_CODE_BANNER_BTF")
        adBottom!!.setShouldServePSAs(false)
        adBottom!!.autoRefreshInterval = 0
        adBottom!!.setExpandsToFitScreenWidth(true)
        adBottom!!.adAlignment = BannerAdView.AdAlignment.BOTTOM_CENTER
        adBottom!!.enableLazyLoad()
        addTargeting(adBottom!!)
        binding?.adBot?.addView(adBottom)

        // This cast requires adBot to be a FrameLayout; the banner then sits at the bottom of it.
        val params = adBottom!!.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
    }

    private fun addTargeting(bav: BannerAdView) {
        // Each targeting pair from the helper becomes one custom keyword on the banner.
        for (el in XandrAdHelper.getTargeting()) {
            bav.addCustomKeywords(el.first, el.second)
        }
    }

    private fun checkBottomAdLazyLoad() {
        // Called both when the ad reports it is loaded and when it first scrolls into view, so the
        // render happens on whichever of the two comes second.
        if (lazyLoadBottomAdVisible && lazyLoadBottomAdComplete) {
            adBottom!!.loadLazyAd()
        }
    }

    private fun checkTopAdLazyLoad() {
        if (lazyLoadTopAdVisible && lazyLoadTopAdComplete) {
            // Uses the same two-flag rule as the bottom banner.
            adTop!!.loadLazyAd()
        }
    }

    /**
     * createView runs once the self user is known. If the fetch fails, the view is never created
     * and the default error dialog is shown.
     */
    private fun initializeSelfUser() {
        // A self user already in memory skips the network call.
        if (UserDataHolder.getSelfUser() == null) {
            ApiClientOAuth.getInstance().getMyselfAllData(object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(user: User) {
                    createView()
                }
                override fun onError(e: Throwable) {
                    // No dialog is shown once the activity is finishing.
                    if (!isFinishing) Ui_Utils.createDefaultErrorDialog(this@DocumentDetailActivity)?.show()
                }
            })
        } else {
            createView()
        }
    }

    /** Setup document view type toolbar and tabs. */
    private fun setupDocumentViewTypeToolbarAndTabs() {
        // The adapter serves the two existing child views of the layout rather than inflating
        // pages, and the tab layout takes its titles from it.
        documentViewModePagerAdapter = DocumentViewModePagerAdapterK()
        binding?.viewPagerDocumentDetailContent?.adapter = documentViewModePagerAdapter
        binding?.tabLayoutDocumentViewMode?.setupWithViewPager(binding?.viewPagerDocumentDetailContent)
    }

    /** document has failed the virus check  */
    private fun virusDetected(virusDetected: Boolean, fileId: Int) {
        // An infected document hides every preview layout and drops its cached preview file, so a
        // later visit cannot open it from the cache; the antivirus layout is shown and invert and
        // marking buttons are removed. setupActionDial then offers only the question button, since
        // isInfected is true.
        if (virusDetected) {
            binding?.previewFragmentContainer?.visibility = View.GONE
            binding?.frameLayoutLoadingLabel?.visibility = View.GONE
            binding?.noPreviewConstraintLayout?.visibility = View.GONE
            LocalStorageUtil.getInstance().removeTempFileMapItem(fileId)

            binding?.antivirusPreviewConstraintLayout?.visibility = View.VISIBLE
            binding?.imageButtoninvertColors?.visibility = View.GONE
            binding?.imageButtonMarkings?.visibility = View.GONE

            setupActionDial()
        } else {
            binding?.antivirusPreviewConstraintLayout?.visibility = View.GONE
        }
    }

    private fun loadDocumentDetails(documentId: Int) {
        // Details are fetched on the io scheduler and handled on the main thread.
        ApiClientOAuth.getInstance().getDocumentDetails(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DocumentDetails> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(documentDetails: DocumentDetails) {
                    // The order matters: isInfected must be set before virusDetected and
                    // setupAnnotationButton, and isTeaserPdf before trackImpression, the ad load,
                    // setupActionDial and showPreview. The !! on universityName and isInfected
                    // require the response to carry both.
                    document = documentDetails.document
                    AppDataHolder.getInstance().storeContentInHistory(HistoryContent(document!!))
                    documentQuestions = ArrayList(documentDetails.documentNotifications)
                    universityName = document?.universityName!!
                    isInfected = document?.isInfected!!
                    virusDetected(isInfected, documentId)
                    binding?.topBarView?.setMoreOnClickListener {
                        openMoreDocumentOptions()
                    }
                    binding?.topBarView?.setInfoOnClickListener {
                        openDocumentInfoOverlay()
                    }
                    binding?.customFavoringView2?.setContent(document)
                    binding?.customVotingComponent?.setContent(document, null)
                    binding?.docIntoTextView?.text = document?.fileName

                    setupAnnotationButton()

                    // The pager adapter already exists from createView, so the discussion tab
                    // title gets its count here.
                    setCurrentDiscussionFeedQuestionCount(documentDetails.documentNotifications)
                    setupDiscussionNewsfeedToolbarAndViewPager()

                    // setup ui
                    isTeaserPdf = UserDataHolder.isVCBetaUser && documentDetails.document?.isPurchased != true
                    trackImpression(isTeaserPdf)
                    if(!isTeaserPdf){
                        adBottom!!.loadAd()
                        binding?.floatingActionDial?.visibility = View.VISIBLE
                    } else {
                        binding?.floatingActionDial?.visibility = View.INVISIBLE
                        binding?.purchaseView?.showView(
                            VcInfoSheetDataProvider.createInstance()?.getDocPurchaseSpannable(
                                this@DocumentDetailActivity,
                                (UserDataHolder.vcUserData?.getCoinRewardsForEvent(
                                    VcEventCoinRewards.DOCUMENT_PURCHASE) ?: 0)
                                    .toString()
                            )!!,
                            document?.numberPages ?: 0
                        )
                    }
                    // noPreview is still true here, so the dial starts with only the question
                    // button; openDocument rebuilds it once a PDF has opened.
                    setupActionDial()
                    // false keeps the existing PDF fragment; only a purchase reloads with true.
                    showPreview(false)
                }

                override fun onError(e: Throwable) {
                    if(this@DocumentDetailActivity.isFinishing) return
                    // HTTP 400 closes the screen. When the document is in the history (the 2
                    // passed with the id is the history lookup argument), a sticky CONTENT_DELETED
                    // event is posted first so other screens can react after this one has closed.
                    if(e is HttpException){
                        if(e.code() == 400) {
                            if(AppDataHolder.getInstance().containsElementInHistory(2,documentId)) {
                                EventBus.getDefault().postSticky(MessageEvent("CONTENT_DELETED", 2, documentId))
                            }
                            onBackPressed()
                            return
                        }
                    }

                    // No extra dialog while the maintenance dialog is shown. An id of 0 gets a
                    // non-cancelable processing message that closes the screen when confirmed; any
                    // other failure gets the default error dialog.
                    if(AppDataHolder.getInstance().showsMaintenanceDialog()) return
                    if (documentId == 0) {
                        Ui_Utils.createDefaultInfoDialogNoCancelable(this@DocumentDetailActivity, resources.getString(R.string.document_processing_message )) { _: DialogInterface?, _: Int -> this@DocumentDetailActivity.onBackPressed() }.show()
                    } else {
                        Ui_Utils.createDefaultErrorDialog(this@DocumentDetailActivity)?.show()
                    }
                }

                override fun onComplete() {
                    //unused
                }
            })
    }

    private fun setupDiscussionNewsfeedToolbarAndViewPager() {
        if (binding == null) return

        // commitAllowingStateLoss lets the replacement go through even when this async callback
        // arrives after the state was saved; executePendingTransactions then adds the feed
        // fragment right away.
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        val backStackEntry = de.gallenor.veed.entities.backstack.ContentSource(documentId,
            documentName, 0, "","",
            FeedContentType.DOCUMENT_DISCUSSION, true)

        fragmentTransaction.replace(
            binding!!.discussionContainer.id,
            FeedPagerFragmentProvider.createInstance(
                FeedPagerType.DISCUSSION,
                backStackEntry,
                false
            )!!
        )
        fragmentTransaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    fun updateNotificationList(notificationList:List<Notification>){
        // The list object is kept and only its contents replaced, so holders of documentQuestions
        // see the new entries.
        documentQuestions.clear()
        documentQuestions.addAll(notificationList)
        documentFragment?.redrawStudydriveAnnotations()
    }

    fun setCurrentDiscussionFeedQuestionCount(notifications: List<Notification>) {
        var questionNumber = 0

        // Only notifications whose notificationId equals DOCUMENT_QUESTION are counted: five
        // notifications with three questions give 3, which the tab title shows through
        // Utils.formatNumber.
        for (notification in notifications) {
            if (notification.notificationId == Notification.Type.DOCUMENT_QUESTION) {
                questionNumber++
            }
        }

        // Without an adapter the count is dropped and the title keeps showing no count.
        if (documentViewModePagerAdapter != null) {
            currentDiscussionFeedQuestionCount = questionNumber
            documentViewModePagerAdapter!!.notifyDataSetChanged()
        }
    }
    /*
    * Marking
    * */

    private fun markAndContinue() {
        // With no marked area yet, a hint snackbar is shown and marking mode stays open.
        if (documentFragment?.createdAnnotation == null) {
            showSnackBar(
                resources.getString(R.string.mark_area_continue),
                Snackbar.LENGTH_SHORT
            )
        } else {
            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
            // markCreated must be set before createQuestion, which adds the HAS_ANNOTATION flag
            // only when it is true.
            markCreated = true
            createQuestion()
            binding?.bottomNavigationDocumentLinearLayout?.visibility = View.VISIBLE
            binding?.bottomNavigationMarking?.visibility = View.GONE
            binding?.nestedScrollView?.visibility = View.VISIBLE
            binding?.floatingActionDial?.visibility = View.VISIBLE
        }
    }

    fun renderMarkedArea() {
        // The snapshot directory is created under the app's internal files on first use, and
        // tmpImgDir is set whether it existed or not.
        val pdfDirec = File(filesDir, "/temp_pdf_pages")
        val isPresent = pdfDirec.exists().also { tmpImgDir = pdfDirec }

        if (!isPresent) {
            tmpImgDir?.mkdirs()
        }

        val createdAnnotation: Annotation? = documentFragment?.createdAnnotation
        // Flagging the marking NOVIEW before rendering keeps the orange box itself out of the
        // snapshot; the fragment is told about the change and annotations are switched off.
        createdAnnotation?.flags = EnumSet.of(
            AnnotationFlags.NOVIEW, AnnotationFlags.READONLY
        )
        documentFragment?.pdfFragment?.notifyAnnotationHasChanged(
            documentFragment?.createdAnnotation as SquareAnnotation
        )
        documentFragment?.toggleAnnotations(false)
        // Render the marked area after a short delay
        val thisActivity = this
        // The snapshot runs one second later, after the hidden annotation has been redrawn.
        // Paging, disabled in annotation creation mode, is switched back on at both ends of this
        // block.
        binding?.root?.postDelayed({

            // Fetch annotation data if available
            val annotationPage: Int? = documentFragment?.createdAnnotation?.pageIndex
            val annotationBoundingBox: RectF? = documentFragment?.createdAnnotation?.boundingBox

            // The marked box is scaled to at least 220 px wide. Example: page 595 by 842, box left
            // 100, top 700, width 100, height -50: desiredWidth 220, zoomFactor 2.2, desiredHeight
            // 110. The height is negated because top lies above bottom in this box, making
            // height() negative.
            val originalAnnotationWidth = Math.abs(annotationBoundingBox?.width()!!).toInt()
            val desiredWidth = if (originalAnnotationWidth < 220) {
                220
            } else { originalAnnotationWidth }
            val zoomFactor = desiredWidth / annotationBoundingBox.width()
            val desiredHeight = (-annotationBoundingBox.height() * zoomFactor).toInt()

            // The whole page is rendered at the same zoom and shifted so the box lands at the
            // bitmap's corner. With the example: renderWidth 1309, renderHeight 1852, marginX 220,
            // marginY (842 - 700) * 2.2 = 312, and a 220 by 110 bitmap that holds just the box.
            val pageSize = documentFragment?.pdfDocument?.getPageSize(annotationPage!!)
            val renderWidth = (pageSize?.width!! * zoomFactor).toInt()
            val marginX =
                (annotationBoundingBox.left * zoomFactor).toInt()
            val marginY =
                ((pageSize.height - annotationBoundingBox.top) * zoomFactor).toInt()
            val renderHeight = (pageSize.height * zoomFactor).toInt()

            val renderConfiguration =
                PageRenderConfiguration.Builder()
                    .region(
                        -marginX,
                        -marginY,
                        renderWidth,
                        renderHeight
                    ).build()
            var bitmap = documentFragment?.pdfDocument?.renderPageToBitmap(
                thisActivity, annotationPage!!,
                desiredWidth, desiredHeight, renderConfiguration
            )

            // A bitmap under 100 px high or 220 px wide is scaled to 220 by 100; the example's 220
            // by 110 keeps its size.
            if (bitmap?.height!! < 100
                || bitmap.width < 220) {
                bitmap = ExtendedAppCompatActivity.scaleBitmap(
                    bitmap,
                    220,
                    100
                )
            }

            // File names come from the current time in milliseconds, so two snapshots in the same
            // millisecond would share one file.
            val time = System.currentTimeMillis()
            val fileName = String.format(
                "%d.jpg", time
            )
            val renderedMarkedFile = File(tmpImgDir?.absolutePath, fileName)
            try {
                val fos =
                    FileOutputStream(renderedMarkedFile)
                try {
                    // JPEG at quality 70. A failed write deletes the partial file and stops before
                    // the question sheet receives anything.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                    fos.flush()
                } finally {
                    fos.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                renderedMarkedFile.delete()
                binding?.viewPagerDocumentDetailContent?.setPagingEnabled(true)
                return@postDelayed
            }

            // The snapshot goes to the open question sheet as its attachment, if that sheet is
            // shown.
            val f = thisActivity.supportFragmentManager.findFragmentByTag(
                ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG) as CreateEditQuestionBottomSheetFragment?
            f?.onAttachmentFileReceived(renderedMarkedFile)
            binding?.viewPagerDocumentDetailContent?.setPagingEnabled(true)
        }, 1000)
    }

    fun clearTempImageDir() {
        // Empties the snapshot directory; does nothing before the first renderMarkedArea call.
        tmpImgDir?.let { cleanFolder(it) }
    }

    private fun cancelMarkingButtonPressed() {
        // Cancels the marking and then leaves the PDF's creation mode.
        cancelMarkingAction()
        if (documentFragment?.pdfFragment != null) {
            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
        }
    }

    fun cancelMarkingAction() {
        // When a marking exists, it is removed from its page and the normal bottom bar, dial and
        // scroll view come back, paging is enabled and annotations are switched on again; without
        // one only markCreated is reset.
        markCreated = false
        if (documentFragment?.createdAnnotation != null) {
            if (documentFragment?.pdfDocument != null) {
                documentFragment?.pdfDocument?.annotationProvider?.removeAnnotationFromPage(documentFragment?.createdAnnotation!!)
            }
            documentFragment?.createdAnnotation = null

            binding?.floatingActionDial?.setVisibility(View.VISIBLE)
            binding?.bottomNavigationDocumentLinearLayout?.visibility = View.VISIBLE
            binding?.bottomNavigationMarking?.visibility = View.GONE

            binding?.nestedScrollView?.visibility = View.VISIBLE
            binding?.viewPagerDocumentDetailContent?.setPagingEnabled(true)
            documentFragment?.toggleAnnotations(true)
        }
    }

    fun finalizeMarkingAction(): Unit {
        // Unlike cancelMarkingAction, this leaves the layout alone and always exits the active PDF
        // mode, even when no marking exists.
        markCreated = false
        if (documentFragment?.createdAnnotation != null) {
            if (documentFragment?.pdfDocument != null) {
                documentFragment?.pdfDocument?.annotationProvider?.removeAnnotationFromPage(documentFragment?.createdAnnotation!!)
            }
            documentFragment?.createdAnnotation = null
        }
        if (documentFragment?.pdfFragment != null) {
            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
        }
    }

    private fun setupActionDial() {
        val fabDialActions = ArrayList<FabDialButton>()
        val type: FloatingActionDialK.DialType

        // Without a preview, with an infected file or a teaser there is no page to mark, so the
        // dial offers only the question button; otherwise it gets an open or close button, a
        // marking button and a question button.
        if ((noPreview == true || isInfected == true || isTeaserPdf == true)) {
            // create question
            fabDialActions.add(
                FabDialButton(
                    de.gallenor.veed.R.drawable.ic_discussion,
                    de.gallenor.veed.R.color.surface,
                    de.gallenor.veed.R.color.primary,
                    de.gallenor.veed.R.color.primary,
                    "",
                    "FAB_CREATE_QUESTION"
                )
            )
            type = FloatingActionDialK.DialType.DOCUMENT_NO_MARKING
        } else {
            // open / close dial
            fabDialActions.add(
                FabDialButton(
                    de.gallenor.veed.R.drawable.ic_plus,
                    de.gallenor.veed.R.color.surface,
                    de.gallenor.veed.R.color.primary,
                    de.gallenor.veed.R.color.primary,
                    "",
                    null
                )
            )

            // create annotation
            fabDialActions.add(
                FabDialButton(
                    de.gallenor.veed.R.drawable.ic_marking,
                    de.gallenor.veed.R.color.black_700,
                    de.gallenor.veed.R.color.orange_200,
                    de.gallenor.veed.R.color.orange_100,
                    getString(CommunityContentR.string.add_mark_text),
                    "FAB_CREATE_QUESTION_MARKING"
                )
            )

            // create question
            fabDialActions.add(
                FabDialButton(
                    de.gallenor.veed.R.drawable.ic_discussion,
                    de.gallenor.veed.R.color.black_700,
                    de.gallenor.veed.R.color.blue_300,
                    de.gallenor.veed.R.color.blue_200,
                    getString(CommunityContentR.string.create_a_post_text),
                    "FAB_CREATE_QUESTION"
                )
            )
            type = FloatingActionDialK.DialType.DOCUMENT_MARKING
        }
        // The list decides the dial's buttons; the type is not passed on here.
        binding?.floatingActionDial?.setDialActions(fabDialActions, false)
    }

    private fun createQuestion() {
        val questionLocationBundle = Bundle()
        // Without loaded details the question uses the id, name and university from the intent
        // fields; with details it uses the document's own values.
        if (document == null) {
            // Document is null - create document question outside document
            questionLocationBundle.putString(
                "QUESTION_TYPE",
                Question.Type.document.name
            )
            questionLocationBundle.putInt("QUESTION_LOCATION_ID", documentId)
            questionLocationBundle.putString("QUESTION_LOCATION_NAME", documentName)
            questionLocationBundle.putString("UNIVERSITY_NAME", universityName)
        } else {
            questionLocationBundle.putString(
                "QUESTION_TYPE",
                Question.Type.document.name
            )
            questionLocationBundle.putInt(
                "QUESTION_LOCATION_ID", document?.fileId!!
            )
            questionLocationBundle.putString(
                "QUESTION_LOCATION_NAME",
                document?.fileName
            )
            questionLocationBundle.putString(
                "UNIVERSITY_NAME",
                document?.universityName
            )
            // The annotation flag is set only during markAndContinue, when a marking exists.
            if (markCreated && (documentFragment?.createdAnnotation != null)) {
                questionLocationBundle.putBoolean("HAS_ANNOTATION", true)
            }
        }
        // The sheet can be dismissed by a tap outside or the back button.
        questionLocationBundle.putSerializable("IS_DISMISSIBLE", true)
        questionLocationBundle.putSerializable("BACK_BUTTON_DISMISS", true)
        val createEditQuestionBottomSheetFragment = CreateEditQuestionBottomSheetFragment()
        createEditQuestionBottomSheetFragment.setArguments(questionLocationBundle)
        createEditQuestionBottomSheetFragment.show(
            supportFragmentManager,
            ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG
        )
    }

    fun shareDocument(): Unit {
        if (document != null) {
            val bundle = Bundle()
            bundle.putString("content_type", "document")
            bundle.putString("item_id", document?.fileId.toString())
            AppController.getInstance().logFirebaseEvent(this, "share", bundle)

            // The shared text is the document link with the self user as referrer: link ".../doc"
            // and user 42 give ".../doc?ref=42". The self user must be set.
            val sharePostText = document?.link + "?ref=" + UserDataHolder.getSelfUser()!!.userId

            val sharePostIntent = Intent(Intent.ACTION_SEND)
            sharePostIntent.type = "text/plain"
            sharePostIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(CommunityContentR.string.document_share_subject)
            )
            sharePostIntent.putExtra(Intent.EXTRA_TEXT, sharePostText)
            startActivity(
                Intent.createChooser(
                    sharePostIntent,
                    getString(CommunityContentR.string.share_document_heading)
                )
            )
        }
    }

    fun openDocumentInfoOverlay() {
        val args = Bundle()
        val documentDetailsBottomSheetFragment = DocumentDetailsBottomSheetFragment()
        // The details sheet needs to know whether it shows a teaser.
        args.putBoolean("isTeaserPdf", isTeaserPdf)
        documentDetailsBottomSheetFragment.setArguments(args)
        documentDetailsBottomSheetFragment.show(
            supportFragmentManager,
            "documentDetailsBottomSheetFragment"
        )
    }

    fun openMoreDocumentOptions() {
        val subscriber: SingleObserver<MoreOptionsDataK.MoreOptionsType> =
            object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
                override fun onSubscribe(d: Disposable): Unit {
                }

                override fun onSuccess(moreOptionsType: MoreOptionsDataK.MoreOptionsType): Unit {
                    // Each chosen option is handled here, after which the options sheet is
                    // dismissed.
                    when (moreOptionsType) {
                        MoreOptionsDataK.MoreOptionsType.SHARE -> shareDocument()
                        MoreOptionsDataK.MoreOptionsType.REPORTED -> documentAlreadyReported()
                        MoreOptionsDataK.MoreOptionsType.REPORT -> {
                            // Only verified users can report; others get a snackbar.
                            if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!
                                    .isVerified
                            ) {
                                reportDocument()
                            } else {
                                showSnackBar(
                                    getString(de.gallenor.veed.R.string.verify_user_report_block),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                        }
                        MoreOptionsDataK.MoreOptionsType.DOWNLOAD -> downloadDocument()
                        // Both toggle the same mute endpoint; only failures are shown.
                        MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                            ApiClientOAuth.getInstance()
                                .toggleDocumentMute(
                                    document?.fileId!!,
                                    object : Observer<Any> {
                                        override fun onSubscribe(d: Disposable) {
                                        }

                                        override fun onNext(response: Any) {
                                        }

                                        override fun onError(e: Throwable) {
                                            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                                Ui_Utils.createDefaultErrorDialog(this@DocumentDetailActivity)?.show()
                                            }
                                        }

                                        override fun onComplete() {
                                        }
                                    }
                                )
                        }
                        MoreOptionsDataK.MoreOptionsType.SEARCH_IN_DOC -> {
                            // Acts as a switch: an active search is cleared and its bar closed;
                            // otherwise the preview page is selected and search set up.
                            inDocumentSearchActive = if (inDocumentSearchActive) {
                                // Deactivate search
                                binding?.searchBarView?.setSearchBarText("")
                                toggleToolBar(false)
                                false
                            } else {
                                // Activate search
                                binding?.viewPagerDocumentDetailContent?.setCurrentItem(0)
                                searchInDocument()
                                true
                            }
                        }
                        MoreOptionsDataK.MoreOptionsType.DELETE -> {
                            var dialogText =
                                getString(CommunityContentR.string.delete_document_text)
                            // Course experts see their own delete text.
                            if (UserDataHolder.getSelfUser()!!.isCourseExpert) {
                                dialogText = getString(CommunityContentR.string.delete_document_text_course_expert)
                            }
                            Ui_Utils.createDefaultChoiceDialogDestroyAction(
                                this@DocumentDetailActivity,
                                getString(CommunityContentR.string.delete_document_title),
                                dialogText,
                                getString(CommunityContentR.string.delete_document_positive),
                                getString(CommunityContentR.string.delete_document_negative),
                                { dialog: DialogInterface?, which: Int ->
                                    // delete document
                                    ApiClientOAuth
                                        .getInstance()
                                        .deleteDocument(document?.fileId!!)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Observer<Any> {
                                            override fun onSubscribe(d: Disposable) {
                                            }

                                            override fun onNext(response: Any) {
                                                // A successful delete closes the screen.
                                                finish()
                                            }

                                            override fun onError(e: Throwable) {
                                                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                                    Ui_Utils.createDefaultErrorDialog(this@DocumentDetailActivity)?.show()
                                                }
                                            }

                                            override fun onComplete() {
                                            }
                                        })
                                }).show()
                        }
                        MoreOptionsDataK.MoreOptionsType.EDIT -> {
                            val bundle = Bundle()
                            val optionsBottomSheetFragment = EditDocumentBottomSheetFragment()
                            optionsBottomSheetFragment.setArguments(bundle)
                            optionsBottomSheetFragment.show(
                                supportFragmentManager,
                                optionsBottomSheetFragment.tag
                            )
                            // The pending transaction is flushed so the sheet exists before it
                            // receives the document data.
                            supportFragmentManager.executePendingTransactions()
                            optionsBottomSheetFragment.setDocumentData(document!!)
                        }
                        else -> {
                        }
                    }
                    val prev = supportFragmentManager.findFragmentByTag(
                        ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
                    ) as MoreOptionsBottomSheetFragmentK?
                    prev?.dismissAllowingStateLoss()
                }

                override fun onError(e: Throwable): Unit {
                }
            }

        // The available options depend on admin rights, whether a PDF view exists and whether this
        // is a teaser; without loaded details no sheet is shown.
        val hasAdminRights = UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!.hasAdminRights
        val pdfViewVisible = (documentFragment?.pdfFragment != null)
        if (document != null) {
            val moreOptionsBuilder = MoreOptionsBuilderK(
                document!!,
                hasAdminRights,
                pdfViewVisible,
                isTeaserPdf
            )
            val moreOptionsBottomSheetFragment =
                MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.typesToAdd, subscriber)
            moreOptionsBottomSheetFragment.setArguments(Bundle())
            moreOptionsBottomSheetFragment.show(
                supportFragmentManager,
                ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
            )
            supportFragmentManager.executePendingTransactions()
        }
    }

    private fun toggleToolBar(open: Boolean) {
        // Closed, the app bar has a fixed 112 dp height; open, it wraps its content so the search
        // bar fits.
        if (!open) {
            binding?.searchBarViewContainer?.visibility = View.GONE
            val params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                Ui_Utils.convertDpToPixel(112f, this).toInt()
            )

            binding?.appBarLayoutDiscussionNewsfeed?.layoutParams = params
        } else {
            binding?.searchBarViewContainer?.visibility = View.VISIBLE
            val params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            binding?.appBarLayoutDiscussionNewsfeed?.layoutParams = params
        }
    }

    /**
     * Clears the previous results and highlight index before searching, so next and previous never
     * step through stale matches. The search runs on its own background thread; its results are
     * posted to the UI thread and applied only if no newer search has started since.
     */
    override fun performSearchInDocument(text: String) {
        copyOfSearchResults = null
        searchResultsHighlightedPosition = -1
        val generation = ++searchGeneration
        // Each search gets its own single-thread executor, shut down right after the task is
        // queued so the thread ends when the search does. Example: searching "ab" then "abc" gives
        // generations 1 and 2; when "ab" finishes late, 1 is not 2 and its results are dropped.
        val searchExecutor = Executors.newSingleThreadExecutor()
        searchExecutor.execute {
            // Requires textSearch from searchInDocument; the !! throws if search was never set up.
            val searchResults = textSearch?.performSearch(text)!!
            runOnUiThread {
                if (generation == searchGeneration) {
                    if (searchResults.size > 0) {
                        copyOfSearchResults = searchResults
                        searchResultsHighlightedPosition = 0
                    }
                    onSearchFinished(searchResults)
                }
            }
        }
        searchExecutor.shutdown()
    }

    private fun searchInDocument() {
        // Opens the search bar, attaches a new highlighter to the PDF view and builds the text
        // search over the open document; both the document and the view's configuration must
        // exist.
        toggleToolBar(true)
        highlighter = SearchResultHighlighter(this).apply {
            setSearchResultPadding(0)
        }

        documentFragment?.pdfFragment?.apply {
            highlighter?.let { addDrawableProvider(it) }
        }

        textSearch = TextSearch(
            documentFragment?.pdfDocument!!, documentFragment?.pdfFragment?.configuration!!
        )

        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.SEARCH_IN_DOCUMENT)
    }

    private fun onSearchFinished(searchResults: List<SearchResult>) {
        // Highlights every match and shows the picker arrows.
        highlighter?.setSearchResults(searchResults)
        setupPickerVisibility(searchResults)
    }

    private fun setupPickerVisibility(searchResults: List<SearchResult>) {
        runOnUiThread {
            // Any match shows the arrows and zooms to the first one; no match hides them.
            if (searchResults.isNotEmpty()) {
                if (binding?.linearLayoutPicker?.visibility != View.VISIBLE) {
                    binding?.linearLayoutPicker?.visibility = View.VISIBLE
                }

                zoomToPosition(0)
            } else {
                binding?.linearLayoutPicker?.visibility =
                    View.GONE
            }
        }
    }

    private fun nextHighlightedPosition() {
        // Steps wrap around: with 3 matches, next from index 2 goes to 0.
        searchResultsHighlightedPosition++
        if(searchResultsHighlightedPosition >=  copyOfSearchResults!!.size ) {
            searchResultsHighlightedPosition = 0
        }
        zoomToPosition(searchResultsHighlightedPosition)
    }

    private fun previousHighlightedPosition() {
        // Previous from index 0 goes to the last match, index 2 with 3 matches.
        searchResultsHighlightedPosition--

        if(searchResultsHighlightedPosition < 0) {
            searchResultsHighlightedPosition = copyOfSearchResults!!.size - 1
        }
        zoomToPosition(searchResultsHighlightedPosition)
    }

    private fun zoomToPosition(zoomTo: Int) {
        var zoomTo = zoomTo
        if (copyOfSearchResults == null) {
            return
        }

        if (copyOfSearchResults?.isEmpty() == true) {
            return
        }

        // Out-of-range indexes wrap the same way as in the step methods.
        if (zoomTo >= copyOfSearchResults!!.size) {
            zoomTo = 0
        } else if (zoomTo < 0) {
            zoomTo = copyOfSearchResults!!.size - 1
        }

        val searchResult = copyOfSearchResults!!.get(zoomTo)

        // A match can span several rectangles; their union's centre is zoomed to at scale 2 over
        // 100 ms.
        val boundingRectUnion = PdfUtils.createPdfRectUnion(
            searchResult.textBlock.pageRects
        )

        if (documentFragment?.pdfFragment != null) {

            documentFragment?.pdfFragment?.zoomTo(
                boundingRectUnion.centerX().roundToInt(),
                boundingRectUnion.centerY().roundToInt(),
                searchResult.pageIndex,
                2F,
                100L
            )
        }
    }

    private fun reportDocument() {
        // On submit the top progress bar is shown and the report goes out;
        // DocumentReportSentObserver handles the answer.
        val reportAlertDialogBuilder: SingleObserver<ReportObject> = object : SingleObserver<ReportObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(reportObject: ReportObject) {
                binding?.progressbarTop?.visibility = View.VISIBLE
                ApiClientOAuth.getInstance().reportDocument(
                    document?.fileId!!,
                    reportObject,
                    DocumentReportSentObserver(
                        this@DocumentDetailActivity
                    )
                )
            }

            override fun onError(e: Throwable) {}
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_DOCUMENT, reportAlertDialogBuilder)
        // The sheet is shown only when not already added, then its transaction is flushed.
        if (!fragment.isAdded){
            val args = Bundle()
            fragment.setArguments(args)
            val fragmentManager = supportFragmentManager
            fragment.show(fragmentManager, fragment.tag)
            fragmentManager.executePendingTransactions()
        }

    }

    private fun documentAlreadyReported() {
        // Shown instead of the report sheet for a document already reported.
        val snackBarText = resources.getString(R.string.report_already_reported)
        showSnackBar(snackBarText, Snackbar.LENGTH_SHORT)
    }

    @Throws(IOException::class)
    fun getFileFromAssets(context: Context, fileName: String): File {
        // The asset is copied into the cache directory once; an existing file of that name is
        // returned without copying again.
        val file = File(context.cacheDir, fileName)
        if (!file.exists()) {
            FileOutputStream(file).use { output ->
                context.assets.open(fileName).use { input ->
                    input.copyTo(output)
                }
            }
        }
        return file
    }

    private fun showPreview(reloadFragment: Boolean) {
        binding?.progressbarTop?.visibility = View.VISIBLE

        val loadedFileMapItem: TempFileMap.TempFile? =
            LocalStorageUtil.getInstance().loadTempFileMapItem(documentId)

        // The cached file is reused only when its teaser flag matches the current one. Example: a
        // teaser cached before a purchase has teaser true while isTeaserPdf is now false, so the
        // full file is downloaded again.
        if (loadedFileMapItem == null || loadedFileMapItem.teaser != isTeaserPdf) {
            // call API
            downloadFileFromApi(reloadFragment)
        } else {
            loadedDocumentPreviewFile = File(loadedFileMapItem.filePath)
            if (loadedDocumentPreviewFile!!.exists()) {
                binding?.progressbarTop?.visibility = View.INVISIBLE
                binding?.frameLayoutLoadingLabel?.visibility =
                    View.GONE
                binding?.progressbarTop?.visibility = View.GONE

                // Logs the preview as served from the cache before opening with no password.
                trackPreviewFileSource("cache")
                openDocument("", reloadFragment)
            } else {
                // call API
                downloadFileFromApi(reloadFragment)
            }
        }
    }

    /**
     * Logs the preview source with the document id; a failure to log is ignored.
     */
    internal fun trackPreviewFileSource(source: String) {
        try {
            val params = Bundle()
            params.putString("Preview_Source", source)
            params.putString("Document_Id", documentId.toString())
            params.putString(
                FirebaseAnalytics.Param.ITEM_ID,
                documentId.toString()
            )
            AppController.getInstance().logFirebaseEvent(
                this,
                "document_preview",
                params
            )
        } catch (ignored: Exception) {

        }
    }

    private fun downloadFileFromApi(reloadFragment: Boolean) {
        ApiClientOAuth.getInstance().getDocumentStorageUrl(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    // A boolean "url" in the response means no preview exists; any other value is
                    // downloaded by FileLoader into the temp preview directory and handed to
                    // DownloadPreviewListener.
                    val linkedTreeMap = o as LinkedTreeMap<*, *>
                    if (linkedTreeMap["url"] is Boolean) {
                        setNoPreviewUi()
                    } else {
                        FileLoader.with(this@DocumentDetailActivity)
                            .load(linkedTreeMap["url"].toString())
                            .fromDirectory("/temp_preview_downloads", 1)
                            .asFile(DownloadPreviewListener(this@DocumentDetailActivity, reloadFragment))
                    }
                }

                override fun onError(e: Throwable) {
                    setNoPreviewUi()
                }

                override fun onComplete() {}
            })
    }


    internal fun setNoPreviewUi() {
        // The no-preview layout is only shown for clean documents, since an infected one already
        // shows the antivirus layout. The download button is hidden for a teaser.
        noPreview = true
        binding?.frameLayoutLoadingLabel?.visibility = View.GONE
        binding?.progressbarTop?.visibility = View.GONE

        if (!isInfected) {
            binding?.noPreviewConstraintLayout?.visibility = View.VISIBLE
            binding?.previewFragmentContainer?.visibility = View.GONE

        }

        if (isTeaserPdf) {
            binding?.downloadDocumentLoadingButtonView?.visibility =
                View.GONE
        } else {
            binding?.downloadDocumentLoadingButtonView?.visibility =
                View.VISIBLE
        }
        binding?.imageButtonMarkings?.visibility = View.GONE
        binding?.imageButtoninvertColors?.visibility = View.GONE
    }

    private fun setHasPreviewUi() {
        // Shows the preview container and hides the no-preview layout.
        binding?.previewFragmentContainer?.visibility = View.VISIBLE
        binding?.noPreviewConstraintLayout?.visibility = View.GONE
    }

    internal fun openDocument(password: String, reloadFragment: Boolean) {
        try {
            // A reload after purchase first closes the purchase view.
            if (reloadFragment && !isTeaserPdf) {
                setPurchasedUi()
            }

            if (loadedDocumentPreviewFile != null) {

                try {
                    if (documentFragment != null) {
                        // An empty password opens without one; any other value is passed to the
                        // loader.
                        documentFragment?.setPdfDocument(
                            if (password == "") PdfDocumentLoader.openDocument(
                                this,
                                Uri.fromFile(loadedDocumentPreviewFile)
                            ) else PdfDocumentLoader.openDocument(
                                this,
                                Uri.fromFile(loadedDocumentPreviewFile),
                                password
                            )
                        )
                    }

                    noPreview = false

                    // Create the action button.
                    setupActionDial()

                    // A reload drops the PDF fragment so addPdfConfiguration builds a new one for
                    // the new document, with the current colour inversion.
                    if (reloadFragment) {
                        documentFragment?.setPdfFragment(null)
                    }
                    documentFragment?.addPdfConfiguration(colorsInverted)

                    // The timed download count and rating reminder start only for full documents.
                    if (!isTeaserPdf) {
                        addRunnables()
                    }

                    setHasPreviewUi()
                } catch (e: InvalidPasswordException) {
                    // A wrong or missing password shows the password dialog, whose OK calls this
                    // method again, so each wrong entry brings the dialog back.
                    createPasswordDialog(reloadFragment).show()
                } catch (e: IOException) {
                    noPreview = true
                    binding?.frameLayoutLoadingLabel?.visibility =
                        View.GONE
                    binding?.progressbarTop?.visibility = View.GONE

                    setNoPreviewUi()
                    setupActionDial()
                }
            }
        } catch (e: Exception) {
            // Any other failure shows the default error dialog.
            val alertDialog = Ui_Utils.createDefaultErrorDialog(
                this
            )
            alertDialog?.show()
        }
    }

    // counts a download after 30 seconds and enables the rating reminder after 5 minutes
    private fun addRunnables() {
        // A new handler is created each time; the download count request runs after 30000 ms, and
        // addRatingReminder is set after 300000 ms.
        handler = Handler(Looper.getMainLooper())
        downloadRunnable = Runnable {
            ApiClientOAuth.getInstance().incrementDocumentDownload(documentId, object : SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(response: Any) {}

                override fun onError(e: Throwable) {}
            })
        }
        handler?.postDelayed(downloadRunnable!!, 30000)
        ratingRunnable = Runnable { addRatingReminder = true }
        handler?.postDelayed(ratingRunnable!!, 300000)
    }

    private fun createPasswordDialog(reloadFragment: Boolean): AlertDialog {
        val input = EditText(this)
        val padding = Ui_Utils.convertDpToPixel(10f, this).toInt()
        input.setPadding(padding, padding, padding, padding)
        input.setHintTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_500))

        // The dialog cannot be cancelled by a tap outside; Cancel only dismisses it and leaves no
        // document open.
        return MaterialAlertDialogBuilder(this, de.gallenor.veed.R.style.AppThemeDialog)
                .setTitle(R.string.enter_password)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    openDocument(input.text.toString(), reloadFragment)
                    dialog.dismiss()
                }
                .setNegativeButton(de.gallenor.veed.R.string.cancel_basic) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .create()
    }

    private fun touchWithinBounds(event: MotionEvent?, view: View?): Boolean {
        // Missing or zero-sized views never match. Bounds are inclusive screen pixels: a view at x
        // 0 with width 320 spans 0 to 319.
        if (event == null || view == null || view.width == 0 || view.height == 0) return false

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        val right = x + view.width - 1
        val bottom = y + view.height - 1

        return event.rawX <= right && event.rawX >= x && event.rawY <= bottom && event.rawY >= y
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addScrollListener() {
        // The offset is kept for the scroll maths and the bottom banner check.
        binding?.appBarLayoutDiscussionNewsfeed?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset -> appBarOffset = offset })

        // The scroll view overlays the PDF, so each touch is passed on to the PDF view and to any
        // visible banner under the finger. Returning false lets the scroll view handle the touch
        // as well.
        binding?.nestedScrollView?.setOnTouchListener { _, event ->
            binding?.let { bnd ->
                if(documentFragment?.pdfFragment != null) {
                    if (documentFragment?.pdfFragment?.view != null) {
                        try {
                            // forward the touch to the PDF view
                            documentFragment?.pdfFragment?.view?.dispatchTouchEvent(event)
                        } catch (exception: Exception) {}
                    }
                }

                if(bnd.adBot.visibility == View.VISIBLE && touchWithinBounds(event, adBottom)) {
                    bnd.adBot.dispatchTouchEvent(event)
                }

                if(bnd.adTop.visibility == View.VISIBLE && touchWithinBounds(event, adTop)) {
                    bnd.adTop.dispatchTouchEvent(event)
                }
            }

            false
        }

        // 68 dp is the distance from either end of the document within which a banner is shown.
        val adSize = Ui_Utils.convertDpToPixel(68f, this).toInt()
        documentFragment?.pdfFragment!!.addDocumentScrollListener(object : DocumentScrollListener {
            override fun onDocumentScrolled(pdfFragment: PdfFragment, currX: Int, currY: Int, maxX: Int, maxY: Int, extendX: Int, extendY: Int) {
                pdfCurrY = currY
                pdfExtendY = extendY
                pdfMaxY = maxY
                // topMaxScroll is 0 for a document taller than its view, and otherwise the
                // negative overflow. Example: currY 500, maxY 3000, extendY 1000 and appBarOffset
                // -112 give 0 and 612.
                val topMaxScroll = if(pdfMaxY - pdfExtendY > 0) 0 else pdfMaxY- pdfExtendY
                // subtract the app bar offset to get the scrolled amount only
                actualScrollValue = pdfCurrY - topMaxScroll - appBarOffset
                binding?.purchaseView?.setScrollState(actualScrollValue)

                // Banners only react to scrolling after the first idle state.
                if (isPDFSettled) checkAdBannerVisibility(adSize)
            }

            override fun onScrollStateChanged(pdfFragment: PdfFragment, scrollState: ScrollState) {
                // The first idle state marks the PDF as settled and checks the banners once.
                if (!isPDFSettled && scrollState == ScrollState.IDLE) {
                    isPDFSettled = true
                    checkAdBannerVisibility(adSize)
                }
            }
        })
    }

    override fun purchaseDocument() {
        ApiClientOAuth.getInstance().purchaseDocument(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: GeneralApiResponse) {
                        // A successful purchase ends the teaser state and refreshes the coin data;
                        // an unsuccessful answer or an error shows the not-enough-coins sheet.
                        if(response.isSuccess) {
                            isTeaserPdf = false
                            document?.isPurchased = true
                            ApiDataGetter.getInstance().getVCUserData(false)
                            showPurchaseDownload()
                        } else {
                            showNotEnoughCoins()
                        }
                    }

                    override fun onError(e: Throwable) {
                        showNotEnoughCoins()
                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun showPurchaseBottomSheet(popup: GenericPopupBottomSheetFragmentK) {
        // Shows the purchase popup now and refreshes the coin data 250 ms later.
        val supportFragmentManager = supportFragmentManager
        popup.show(supportFragmentManager, popup.tag)
        supportFragmentManager.executePendingTransactions()

        // update user data with new vc
        binding?.root?.postDelayed({
            ApiDataGetter.getInstance().getVCUserData(false)
        }, 250)
    }

    override fun getFileId(): Int {
        return documentId
    }

    private fun showNotEnoughCoins() {
        // Needs timeStampStart from onCreate. The sheet is shown only when the provider returns
        // one.
        ApiClientDataLake.getInstance().trackVCNotEnoughCoinsView(documentId, Date(timeStampStart!!))
        val notEnoughCoinsBottomSheet = VcInfoSheetDataProvider.createInstance()?.getNotEnoughCoinsBottomSheet(this, VcInfoSheetDataProvider.Companion.FakeDoorType.DOCUMENT)
        if(notEnoughCoinsBottomSheet != null){
            val supportFragmentManager = supportFragmentManager
            notEnoughCoinsBottomSheet.show(supportFragmentManager, notEnoughCoinsBottomSheet.tag)
        }
        supportFragmentManager.executePendingTransactions()
    }

    private fun showPurchaseDownload() {
        // After one second the full file is loaded with a fresh PDF fragment and the purchase view
        // is closed.
        binding?.purchaseView?.setViewState(DocumentPurchaseView.Companion.ViewState.DOWNLOAD)
        binding?.root?.postDelayed({
            isTeaserPdf = false
            showPreview(true)
            setPurchasedUi()
        }, 1000)
    }

    private fun setPurchasedUi() {
        // Closes the purchase view and brings back the dial.
        binding?.purchaseView?.setViewState(DocumentPurchaseView.Companion.ViewState.CLOSE)
        binding?.floatingActionDial?.visibility = View.VISIBLE
    }

    private fun checkAdBannerVisibility(adSize: Int) {
        // Top banner: shown while the scroll position is within adSize of the start. Example:
        // adSize 170 and currY 100 give -70, so it shows; the first time this also arms its lazy
        // render.
        if(pdfCurrY - adSize <= 0) {
            if(!lazyLoadTopAdVisible) {
                lazyLoadTopAdVisible = true
                checkTopAdLazyLoad()
            }
            binding?.adTop?.visibility = View.VISIBLE

        } else {
            binding?.adTop?.visibility = View.INVISIBLE
        }
        // Bottom banner: shown near the end (currY + extendY reaching maxY - adSize) but only
        // while the app bar is partly collapsed; a fully expanded bar, offset 0, keeps it hidden.
        if( pdfCurrY + pdfExtendY >= pdfMaxY - adSize ) {
            if (appBarOffset >= 0) {
                binding?.adBot?.visibility = View.INVISIBLE
            } else {
                if(!lazyLoadBottomAdVisible) {
                    lazyLoadBottomAdVisible = true
                    checkBottomAdLazyLoad()
                }
                binding?.adBot?.visibility = View.VISIBLE
            }

        } else {
            binding?.adBot?.visibility = View.INVISIBLE
        }
    }

    fun openQuestionByObjectNumber(annotation: Annotation?) {
        // Needs annotations switched on and an annotation with a positive object number that has a
        // lookup entry; only a question id above 0 opens the question screen.
        if(documentFragment!= null && documentFragment!!.annotationsOn && annotation != null) {
            if(annotation.objectNumber > 0 && annotationQuestionLookUp.containsKey(annotation.objectNumber)) {
                if (annotationQuestionLookUp[annotation.objectNumber]!! > 0) {
                    val bundle = Bundle()
                    bundle.putInt("content_source_id", annotationQuestionLookUp[annotation.objectNumber]!!)
                    bundle.putString("content_source_type", "document")
                    navigateTo(
                            Navigation.Destination.ACTIVITY,
                            ContentSource("de.gallenor.veed.community_content.ui.activity.QuestionDetailActivity", bundle)
                    )
                }
            }
        }
    }

    private fun openQuestionById(questionId: Int) {
        // Opens the question screen for the id, marked as coming from a document.
        val bundle = Bundle()
        bundle.putInt("content_source_id", questionId)
        bundle.putString("content_source_type", "document")
        navigateTo(
            Navigation.Destination.ACTIVITY,
            ContentSource("de.gallenor.veed.community_content.ui.activity.QuestionDetailActivity", bundle)
        )
    }

    /**
     * Toggles between normal and inverted color scheme of the pdf
     */
    private fun toggleInvertColors() {
        if (!isPDFLoaded)
            return

        // Any search is cleared and closed first, since the document view is reconfigured.
        binding?.searchBarView?.setSearchBarText("")

        toggleToolBar(false)
        colorsInverted = !colorsInverted
        inDocumentSearchActive = false

        var inversionButtonIcon: Drawable? = binding?.imageButtoninvertColors?.getDrawable()

        if (colorsInverted) {
            // The button tint shows the new state: primary when inverted, black_700 otherwise.
            DrawableCompat.setTint(inversionButtonIcon!!, ContextCompat.getColor(this, de.gallenor.veed.R.color.primary))
        } else {
            DrawableCompat.setTint(inversionButtonIcon!!, ContextCompat.getColor(this, de.gallenor.veed.R.color.black_700))
        }

        binding?.imageButtoninvertColors?.setImageDrawable(inversionButtonIcon)

        // The annotation list and both lookups are emptied before the fragment applies the
        // inversion.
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
        // For a clean document the button is tinted by whether annotations are on, shown and
        // enabled; an infected document turns annotations off and removes the button.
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
            // Requires the binding; throws when it is null.
            return binding?.appBarLayoutDiscussionNewsfeed!!
        }

    internal fun incrementDownloads(downloads: Int) {
        // Passes the new count to the details sheet, only when that sheet is shown.
        val bottomSheetFragment = supportFragmentManager.findFragmentByTag("documentDetailsBottomSheetFragment") as DocumentDetailsBottomSheetFragment?
        bottomSheetFragment?.setDownloads(downloads)
    }

    private fun downloadDocument() {
        // The observer is stored in the inherited permissionObserver before the permission check;
        // a denied permission does nothing.
        permissionObserver = object  : SingleObserver<Boolean> {
            override fun onSubscribe(d : Disposable) {
            }

            override fun onSuccess(hasPermissions : Boolean) {
                if (hasPermissions) {
                    trackDownload(false)
                    showSnackBar(getString(de.gallenor.veed.R.string.file_download_started), Snackbar.LENGTH_SHORT)
                    startDownload()
                }
            }

            override fun onError(e: Throwable) {
            }
        }
        AppPermissions.checkStoragePermissions(this, false, permissionObserver!!)
    }

    /** Triggers Firebase event for the download
     */
    internal fun triggerDownloadFirebaseEvent() {
        // The pending timed download count is dropped before the event is logged, so this document
        // is not counted a second time by the timer.
        if (!downloadFirebaseEventTriggered) {
            if (downloadRunnable != null && handler != null) {
                handler!!.removeCallbacks(downloadRunnable!!)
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
     * Starts the download service for the current document
     */
    fun startDownload() {
        // Does nothing without loaded details. The service gets the download URL built from the
        // API base and file id, e.g. file 123 gives "legacy-api/v1/documents/123/download" after
        // the base URL.
        if (document != null) {
            triggerDownloadFirebaseEvent()

            val intent = Intent(this, DownloadService::class.java)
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

                // Progress turns the top bar determinate and follows the download's progress; at
                // 100 a snackbar shows, the bar goes back to indeterminate and the receiver
                // removes itself. A failure shows a snackbar and also removes the receiver.
                when (intent.action) {
                    "message_progress" -> {
                        binding?.progressbarTop?.isIndeterminate = false
                        val download = intent.getParcelableExtra<Parcelable>("download") as Download?
                        binding?.progressbarTop?.progress = download!!.progress
                        if (download!!.progress == 100) {
                            showSnackBar(
                                    getString(de.gallenor.veed.R.string.download_complete),
                                    Snackbar.LENGTH_LONG)
                            binding?.progressbarTop?.isIndeterminate = true
                            val broadcastManager = bManager
                            if (broadcastManager != null)
                                broadcastManager.unregisterReceiver(receiver!!)
                        }
                    }
                    "download_failed" -> {
                        showSnackBar(
                                getString(de.gallenor.veed.R.string.download_failed),
                                Snackbar.LENGTH_LONG)
                        val broadcastManager = bManager
                        if (broadcastManager != null)
                            broadcastManager.unregisterReceiver(receiver!!)
                    }
                }
            }
        }
        if (bManager != null) bManager!!.registerReceiver(receiver!!, intentFilter)
    }

    fun setWasGarbageCollected(wasGarbageCollected: Boolean?) {
        // A null argument throws.
        this.wasGarbageCollected = wasGarbageCollected!!
    }

    /**
     * Marks notifications of type "Document" as read
     */
    private fun markNotificationsRead() {
        // Sends the request only for a real id. Returned grouping strings refresh personal
        // notifications and, for each string, drop its stored post count and cancel the system
        // notification tagged with it.
        if (documentId > 0) {
            markedAsRead = true
            ApiClientOAuth.getInstance().markNotificationRead(documentId, "document_feed", object  : SingleObserver<MarkReadNotificationResponse> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onSuccess(markReadNotificationResponse: MarkReadNotificationResponse) {
                    if (markReadNotificationResponse.groupingStrings != null && markReadNotificationResponse.groupingStrings.size > 0) {
                        AppDataHolder.getInstance().refreshPersonalNotifications = true
                        val notificationService = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        for (groupString in markReadNotificationResponse.groupingStrings) {
                            LocalStorageUtil.getInstance().removeNotificationGroupAmount(FCMService.NotificationType.POSTS, groupString)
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
        // Lets others set the read flag so the discussion page does not send the request again.
        this.markedAsRead = marked
    }

    /**
     * Getter for created question
     */
    val createdMark: com.pspdfkit.annotations.SquareAnnotation?
        get() = if (!markCreated || documentFragment?.createdAnnotation == null) {
            // A marking counts only after markAndContinue has set markCreated and while the
            // annotation still exists.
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
            // When a document is loaded, the PDF view must report a page index or the !! throws.
            val pageIndex = documentFragment?.pdfFragment?.pageIndex
            return documentFragment?.pdfDocument?.getPageSize(pageIndex!!)
        }

    fun descriptionInfo() {
        // Info dialog for the upload description hint.
        val alertDialog = Ui_Utils.createDefaultInfoDialog(this, getString(R.string.upload_description_hint_text))
        alertDialog.show()
    }

    fun professorInfo() {
        // Info dialog for the professor hint.
        val alertDialog = Ui_Utils.createDefaultInfoDialog(this, getString(R.string.upload_profesor_hint_text))
        alertDialog.show()
    }

    /**
     * Passes new document info to the top bar and the voting component
     * @document document: document with fileId and fileName
     */
    fun updateDocumentData(document: Document) {
        // Updates the held document, the header title, the stored name and the voting component.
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
        // -1 is sent as no referral; the duration is measured from timeStampStart.
        var refId = referralId
        if (refId != null && refId == -1) {
            refId = null
        }

        ApiClientDataLake.getInstance().trackDocumentImpression(Date(timeStampStart!!), Utils.getCurrentDurationTime(timeStampStart), documentId, isTeaser, refId)
    }

    /**
     * Sends DocumentDownload event to Datalake
     */
    internal fun trackDownload(timedDownload: Boolean) {
        // The flag passed in tells whether the download was timed.
        ApiClientDataLake.getInstance().trackDocumentDownload(Date(timeStampStart!!), Utils.getCurrentDurationTime(timeStampStart), documentId, timedDownload)
    }

    /**
     * Sets the tint of the marking button icon
     */
    fun setMarkingDrawableTint(tintColor: Int) {
        // tintColor is a colour resource id; the marking icon drawable must exist.
        var imageButtonMarkItem: Drawable? = binding?.imageButtonMarkings?.getDrawable()

        DrawableCompat.setTint(imageButtonMarkItem!!, ContextCompat.getColor(this, tintColor))
        binding?.imageButtonMarkings?.setImageDrawable(imageButtonMarkItem)
    }

    val viewPager: ToggleSwipableViewPagerK
        get() {
            // Requires the binding; throws when it is null.
            return binding?.viewPagerDocumentDetailContent!!
        }

    /**
     * Scrolls the document to the annotation of the given question.
     *
     * @param questionId ID of question
     */
    fun scrollToAnnotation(questionId: Int, zoomTo: Boolean) {
        // Passes straight to the preview fragment.
        documentFragment?.scrollToAnnotation(questionId, zoomTo)
    }

    fun onEnterAnnotationCreationMode() {
        // Marking mode pins the preview page, hides the dial, bottom bar and scroll overlay, and
        // fades in the marking hint and bar; paging comes back in cancelMarkingAction or after
        // renderMarkedArea.
        binding?.viewPagerDocumentDetailContent?.setPagingEnabled(false)
        binding?.viewPagerDocumentDetailContent?.currentItem = 0
        binding?.floatingActionDial?.visibility = View.INVISIBLE
        binding?.bottomNavigationDocumentLinearLayout?.visibility = View.GONE
        binding?.nestedScrollView?.visibility = View.GONE
        binding?.bottomNavigationMarking?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, de.gallenor.veed.R.anim.fade_in_400ms)
        binding?.createMarkedAreaHintTextView?.animation = animation
        binding?.createMarkedAreaHintTextView?.visibility = View.VISIBLE
    }

    fun onExitAnnotationCreationMode() {
        // Only the hint is hidden; the marking bar stays until the marking is finished or
        // cancelled.
        binding?.createMarkedAreaHintTextView?.visibility = View.GONE
    }

    fun openChooseMarkings(notificationSelectCandidates: ArrayList<Notification>) {
        // Every candidate starts unselected before the sheet is shown.
        for (notification in notificationSelectCandidates) {
            notification.isSelected = false
        }

        val args = Bundle()
        args.putBoolean("no_dim", true)
        chooseMarkingBottomSheetFragment = ChooseMarkingBottomSheetFragment()
        chooseMarkingBottomSheetFragment!!.arguments = args
        chooseMarkingBottomSheetFragment!!.setNotifications(notificationSelectCandidates)
        chooseMarkingBottomSheetFragment!!.show(
            supportFragmentManager,
            ExtendedAppCompatActivity.CHOOSE_MARKING_FRAGMENT_TAG
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        val type = contentCUDEvent.contentType

        // Only document updates are applied; other content types are ignored.
        if (type == ContentCUDEvent.ContentType.DOCUMENT) {
            val document = contentCUDEvent.document
            updateDocumentData(document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        val message = msgEvent.message
        // The two FAB messages come from the dial button tags. A notification area click updates
        // the choose sheet's selection if it is visible and highlights the notification; opening
        // its detail also closes that sheet.
        when (message) {
            "FAB_CREATE_QUESTION" -> createQuestion()
            "DOCUMENT_NOTIFICATION_AREA_CLICKED" -> {
                if (chooseMarkingBottomSheetFragment != null) {
                    if (chooseMarkingBottomSheetFragment!!.isVisible) {
                        chooseMarkingBottomSheetFragment!!.updateSelection(msgEvent.intData)
                    }
                }

                // Update PDF view to select notification
                documentFragment?.highlightNotification(msgEvent.intData)
            }

            "DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL" -> {
                // Open the question by id after a click on the notification
                openQuestionById(msgEvent.intData)

                // Close ChooseMarkingFragment
                if (chooseMarkingBottomSheetFragment != null) {
                    if (chooseMarkingBottomSheetFragment!!.isVisible) {
                        chooseMarkingBottomSheetFragment!!.dismiss()
                    }
                }
            }

            "DOCUMENT_NOTIFICATION_AREA_SELECTED" -> documentFragment?.highlightNotification(
                msgEvent.intData
            )

            "FAB_CREATE_QUESTION_MARKING" -> {
                val pdfFragment = documentFragment?.pdfFragment
                // Starts drawing a square marking in the PDF view.
                pdfFragment?.enterAnnotationCreationMode(AnnotationTool.SQUARE)
            }
        }
    }

    /**
     * Overridden to do nothing for this screen.
     */
    override fun subscribeUser() {
    }

    inner class DocumentViewModePagerAdapterK : PagerAdapter() {
        override fun getCount(): Int {
            // Page 0 is the PDF preview and page 1 the discussion feed.
            return 2
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            // The page object is the view itself, so identity is the match.
            return arg0 === arg1
        }

        @SuppressLint("WrongViewCast")
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // Both pages are existing views in the activity layout; any other position looks up id
            // 0 and the !! throws.
            val layout = when (position) {
                0 -> R.id.documentPreviewFrameLayout
                1 -> R.id.discussionContainer
                else -> 0
            }
            return findViewById<View>(layout)!!
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.documents_tab_title)
                // The discussion title shows the question count once one has been stored (-1 means
                // none yet), e.g. 3 questions give the title with "3".
                1 -> if (currentDiscussionFeedQuestionCount > -1) {
                    val formattedString =
                        Utils.formatNumber(currentDiscussionFeedQuestionCount)
                    getString(
                        R.string.discussions_tab_title_with_question_count, formattedString
                    )
                } else {
                    getString(R.string.discussions_tab_title)
                }

                else -> getString(R.string.documents_tab_title)
            }
        }
    }
}
