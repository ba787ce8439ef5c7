package de.gallenor.veed.community_content.ui.activity

import android.content.BroadcastReceiver
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appnexus.opensdk.BannerAdView
import com.pspdfkit.PSPDFKit
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.document.search.SearchResult
import com.pspdfkit.document.search.TextSearch
import com.pspdfkit.ui.search.SearchResultHighlighter
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.document.ChooseMarkingBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentPreviewFragment
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.LifecycleHandler
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class DocumentDetailActivity: DocumentDetailActivityProvider() {

    //region variables

    private var universityName = ""

    private var startedFromBackground = false
    private var wasGarbageCollected = false
    private var isInfected = false
    private var timeStampStart: Long? = null

    private var downloadFirebaseEventTriggered = false
    var isPDFLoaded = false
    var isTeaserPdf = false
    internal var loadedDocumentPreviewFile: File? = null

    private var downloadRunnable: Runnable? = null
    private var ratingRunnable: Runnable? = null

    private var markedAsRead = false
    private var markCreated = false
    var markQuestionId = 0

    var bManager: LocalBroadcastManager? = null
    private var receiver: BroadcastReceiver? = null

    // ad
    var adsAdded = false
    private var adTop: BannerAdView? = null
    private var adBottom: BannerAdView? = null
    private var lazyLoadTopAdVisible = false
    private var lazyLoadTopAdComplete = false
    private var lazyLoadBottomAdVisible = false
    private var lazyLoadBottomAdComplete = false

    internal var documentId: Int = 0
    private var documentName: String = ""
    private var referralId: Int? = null
    var document: Document? = null

    var documentQuestions = ArrayList<Notification>()
    val annotationList = ArrayList<SquareAnnotation?>()
    val annotationQuestionLookUp = HashMap<Int, Int?>()
    val questionAnnotationLookUp = HashMap<Int, Int?>()

    // PSPDFKit
    private var colorsInverted = false
    private var pdfExtendY = 0
    private var pdfCurrY = 0
    private var pdfMaxY = 0
    internal var binding: ActivityDocumentDetailBinding? = null
    private var isPDFSettled = false
    private var noPreview = true
    private var tmpImgDir: File? = null

    // scrolling
    private var actualScrollValue = 0
    private var appBarOffset = 0

    // menu
    private var chooseMarkingBottomSheetFragment: ChooseMarkingBottomSheetFragment? = null
    private var documentFragment: DocumentPreviewFragment? = null
    private var documentViewModePagerAdapter: DocumentViewModePagerAdapterK? = null

    // search
    private var handler: Handler? = null
    private var copyOfSearchResults: List<SearchResult?>? = null
    private var inDocumentSearchActive = false
    /**
     * -1 sits below any list position, so no result is highlighted at start.
     */
    private var searchResultsHighlightedPosition = -1
    private var highlighter: SearchResultHighlighter? = null
    private var textSearch: TextSearch? = null

    private var addRatingReminder = false

    /**
     * -1 marks that no count has been taken yet, as distinct from zero questions.
     */
    private var currentDiscussionFeedQuestionCount = -1

    //endregion

    //region lifecycle
    override fun getIntentData() {
        super.getIntentData()
        // An id of -1 means the intent carried no document, so the values come from the bundle
        // kept in NavigationStack under this class name; without one, the fields keep their
        // defaults.
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            NavigationStack.getActivityBundle(DocumentDetailActivity::class.java.name)?.let { bundle ->
                documentId = bundle.getInt("content_source_id", -1)
                documentName = bundle.getString("content_source_name", "")
                isInfected = bundle.getBoolean("virus_detected", false)
            }
        } else {
            documentId = intent.getIntExtra("content_source_id", -1)
            // Throws if the intent has an id but no name extra.
            documentName = intent.getStringExtra("content_source_name")!!
            isInfected = intent.getBooleanExtra("virus_detected", false)
            // Becomes -1 when the referral extra is missing, which is what lets onCreate pull it
            // from saved state.
            referralId = intent.getIntExtra("content_referral_id", -1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startedFromBackground = LifecycleHandler.cameFromBackground()

        binding = ActivityDocumentDetailBinding.inflate(layoutInflater)

        //initializations
        timeStampStart = System.currentTimeMillis()

        //create the activity
        setContentView(binding?.root)

        if (binding?.floatingActionDial != null) {
            binding?.floatingActionDial?.visibility = View.INVISIBLE
        }

        getIntentData()

        // Only applies when the intent or navigation bundle explicitly gave -1; the field's own
        // default is 0.
        if (documentId == -1 && savedInstanceState != null) {
            documentId = savedInstanceState.getInt("content_source_id")
        }
        // A null referralId is never restored here; it is saved as null and read back as 0 by
        // getInt.
        if (referralId != null && referralId == -1 && savedInstanceState != null) {
            referralId = savedInstanceState.getInt("content_referral_id")
        }
        if (savedInstanceState != null) {
            markedAsRead = savedInstanceState.getBoolean("marked_read")
        }

        if (intent != null) {
            // An intent name always wins over the bundle name and the saved state.
            if (intent.hasExtra("content_source_name")) {
                documentName = intent.getStringExtra("content_source_name")!!
            }
        }
        // Throws if the saved state holds no name.
        if (documentName == "" && savedInstanceState != null) {
            documentName = savedInstanceState.getString("content_source_name")!!
        }

        // restore document if there is a saved state
        if (document == null && savedInstanceState != null) {
            // A document already set is kept; the saved copy is only a fallback.
            document = savedInstanceState["document"] as Document?
        }

        if (binding != null) {
            binding!!.topBarView.setSimpleHeader(documentName, true, true, false, false, false, false, false)
        }

        // 0 means no question mark was requested.
        markQuestionId = intent.getIntExtra("question_id_for_mark", 0)

        initializeSelfUser()
    }

    override fun getContentSource(): ContentSource {
        // This literal must stay equal to the class's full name, which getIntentData uses as the
        // NavigationStack key; renaming or moving the class will not update it.
        return ContentSource("de.gallenor.veed.community_content.ui.activity.DocumentDetailActivity")
    }

    override fun onStop() {
        // Pending download and rating callbacks are dropped so they cannot run once the activity
        // is no longer visible.
        if (downloadRunnable != null && handler != null) {
            handler!!.removeCallbacks(downloadRunnable!!)
        }
        if (ratingRunnable != null && handler != null) {
            handler!!.removeCallbacks(ratingRunnable!!)
        }

        super.onStop()
    }

    override fun backAction(view: View?) {
        PSPDFKit.clearCaches(this, true)
        super.backAction(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("content_source_id", documentId)
        outState.putString("content_source_name", documentName)
        outState.putBoolean("marked_read", markedAsRead)
        outState.putSerializable("document", document)
        outState.putSerializable("virus_detected", document?.isInfected)
        outState.putSerializable("content_referral_id", referralId)
    }

    override fun onBackPressed() {
        // Each cleanup step swallows its own failure so back navigation always reaches
        // super.onBackPressed.
        try {
            if (documentFragment != null) {
                // commitNow detaches the fragment at once, before the PDF caches are cleared
                // below.
                supportFragmentManager.beginTransaction().remove(documentFragment!!).commitNow()
            }
            documentFragment = null
        } catch (ignored: Exception) {
        }

        try {
            document = null
            loadedDocumentPreviewFile = null
        } catch (ignored: Exception) {
        }

        // clear the pdf instance cache from memory
        try {
            PSPDFKit.clearCaches(this, true)
        } catch (ignored: Exception) {
        }
        // Only a hint to the runtime; memory may not be freed right away.
        System.gc()

        // Remember the document for a rating reminder
        if (document != null) {
            if (!document!!.isOwner!! && document!!.uservote != "up") {
                val localStorageUtil = LocalStorageUtil.getInstance()
                val updatedVisitCount =
                    localStorageUtil.getUpdatedDocumentVisits(document!!.fileId!!)
                if (addRatingReminder || updatedVisitCount % 3 == 0) {
                    AppDataHolder.getInstance().setDocumentRatingReminderDocument(document)
                }
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        try {
            if (bManager != null) {
                // receiver!! throws when receiver is null, which the catch absorbs; both fields
                // are nulled afterwards either way.
                bManager!!.unregisterReceiver(receiver!!)
            }
        } catch (ignored: Exception) {
        }
        bManager = null
        receiver = null

        // Banner ads get their own destroy call; skipping it leaves them tied to a dead activity.
        if (adTop != null) {
            adTop!!.activityOnDestroy()
        }
        if (adBottom != null) {
            adBottom!!.activityOnDestroy()
        }
        super.onDestroy()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding?.root, fragmentUUID)
    }

    override fun onFileReceived(file: File?) {
        (supportFragmentManager.findFragmentByTag(ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG) as CreateEditQuestionBottomSheetFragment?)?.onAttachmentFileReceived(
            file
        )
    }

    override fun findAnchorByActivity(): Int {
        return R.id.bottomNavigationDocumentLinearLayout
    }

    //endregion
}
