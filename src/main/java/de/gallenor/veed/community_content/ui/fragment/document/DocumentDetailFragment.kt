/*
 * Shows one document as a pager of two or four pages: the PDF preview, the discussion, and, when
 * the document has AI content, an AI summary and flashcards. Before any setup it makes sure the
 * PDF library is initialized. It then builds the pager and starts two parallel requests, one for
 * AI content and one for document details. Their results meet in documentDataLoaded, which adds
 * the child fragments and starts finding the preview file in the temp cache or downloading it.
 * setView opens the PDF only once the enter animation has ended and the data has loaded, so either
 * of those may finish first. The fields document, studyMaterialAIContent and lastAiContentStatus
 * are shared by the adapter, the page listener, the event-bus handlers and the AiContentWorker
 * callbacks.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.get
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo

import com.braze.Braze
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.Nutrient
import com.pspdfkit.PSPDFKit
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.exceptions.InvalidPasswordException
import com.pspdfkit.initialization.InitializationOptions
import com.pspdfkit.internal.views.document.DocumentView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.FragmentDocumentDetailBinding
import de.gallenor.veed.community_content.ui.fragment.ColorPickerBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardPlayFragment
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.DownloadState
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.backstack.SourceKey
import de.gallenor.veed.entities.document.DeleteReason
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentDetails
import de.gallenor.veed.entities.document.StudyMaterialAIContent
import de.gallenor.veed.entities.document.StudyMaterialAIContent.AiContentStatus
import de.gallenor.veed.entities.document.StudyMaterialAIContent.GenerateAiContentState
import de.gallenor.veed.entities.document.TempFileMap
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.flash_cards.FlashCardStackResponseObject
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.workers.AiContentWorker
import de.gallenor.veed.fcm.FCMService
import de.gallenor.veed.file.FileUtils
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.DocumentDetailFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedPagerFragmentProvider
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.network.file_loading.DownloadServiceK
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.FeedPagerNavigationTitles
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.document.DocumentBottomBarView
import de.gallenor.veed.ui.view.document.InkSelectorMenuView
import de.gallenor.veed.ui.view.navigation.BottomBarView
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

/**
 * Displays the document preview, comments and AI content
 */
class DocumentDetailFragment : DocumentDetailFragmentProvider(), ActivityFragmentInterface, FlashCardPlayFragment.FlashCardStackProvider, AiContentWorker.AiContentWorkerInterface, DocumentBottomBarView.DocumentBarInterface {

    /**
     * Set in onCreateView. trackImpression and trackDownload unwrap it with !!, so they must not
     * run before onCreateView.
     */
    private var timeStampStart: Long? = null
    var binding: FragmentDocumentDetailBinding? = null

    /**
     * Makes triggerDownloadFirebaseEvent log at most once per fragment instance, however many
     * downloads are started.
     */
    private var downloadFirebaseEventTriggered = false

    /**
     * Carries the reload request from showPreview or the password dialog to setView. setView
     * passes it to openDocument and then resets it to false.
     */
    private var reloadFragment = false

    /* Fragments */
    var documentFragment: DocumentPreviewFragment? = null
    /**
     * The discussion feed. It is created in addFragments and goes into discussionContainer.
     * onFragmentVisibilityChanged forwards visibility to it only while page 1 is current.
     */
    var pagerFragment: FeedPagerFragmentProvider? = null
    /**
     * Created only when the AI status is CREATED. loadFLashCardStack calls startPlay(true) on it
     * once a stack has arrived.
     */
    var flashcardPlayFragment: FlashCardPlayFragment? = null

    /**
     * Holds the real summary page, which exists only for CREATED content. The two
     * AiContentFragment fields below hold the placeholder pages used for OPEN, GENERATING and
     * NOT_PREMIUM.
     */
    private var summaryAIFragment: SummaryAIFragment? = null
    private var aiContentFragmentSummary: AiContentFragment? = null
    private var aiContentFragmentFlashcards: AiContentFragment? = null

    /* Data */
    var document: Document? = null
    /**
     * While this is INIT or REFRESH, generateAiContent ignores further calls. refreshCallBack
     * moves it to PENDING, which allows generation to be requested again.
     */
    var aiGenerateAiContentState : GenerateAiContentState = GenerateAiContentState.NONE


    /**
     * The notifications (questions) which belong to the document.
     */
    var documentQuestions = ArrayList<Notification>()
    /**
     * Flipped by toggleInvertColors. It is passed to addPdfConfiguration on every openDocument, so
     * a reopened preview keeps the chosen colour mode.
     */
    private var colorsInverted = false
    /**
     * Derived from the content source in onCreateView. It is the key for the tab counts set in
     * setViewComponents and updateNotificationList.
     */
    private var sourceKey = ""

    /**
     * Filled in by the delete-reason sheet. sendDocDeleteReason unwraps it with !!, so deletion
     * has to go through showDocDeleteReasonBottomSheet first.
     */
    var selectedDeleteReason: DeleteReason? = null

    /**
     * Stays null until the AI request succeeds or fails. The pager's page count, the tab handlers
     * and the title all read the status from it.
     */
    var studyMaterialAIContent: StudyMaterialAIContent? = null
    /**
     * In this class it is read only by toggleInvertColors, which does nothing while it is false.
     */
    var isPDFLoaded = false

    /**
     * Created in setupViewPager. Every notifyDataSetChanged on it makes the pager ask getCount
     * again, which switches between two and four pages.
     */
    private var documentViewModePagerAdapter: DocumentViewModePagerAdapterK? = null
    /**
     * An empty string means the document is opened without a password. The password dialog stores
     * the text the user typed here before calling setView again.
     */
    private var password = ""
    /**
     * The status most recently handled by setAiContentStatus. It lets the CREATED branch swap the
     * fragments only on the first change to CREATED.
     */
    private var lastAiContentStatus: AiContentStatus? = null
    /**
     * Set through setPlayTitle. setTitle shows it instead of titleDoc on the flashcards page once
     * the content is CREATED.
     */
    private var titlePlay = ""
    private var titleDoc = ""
    /**
     * Makes the first visit to the discussion page mark the document's notifications as read once.
     * markNotificationsRead sets it as well.
     */
    private var markedAsRead = false
    /**
     * A non-daemon timer that runs the delayed download-count task. clearFragmentRefs cancels it,
     * and a cancelled Timer cannot schedule again, so addWorkers must not run after that.
     */
    private var timer = Timer(false)
    /**
     * The pending 30-second task from addWorkers. It is cancelled when a real download starts and
     * in clearFragmentRefs.
     */
    private var downloadTask: TimerTask? = null

    /**
     * The local PDF used for the preview. It is null until the temp-file map or a download
     * provides one, and showPreview starts a download only while it is still null.
     */
    var loadedDocumentPreviewFile: File? = null
    /**
     * Read from the content source's data map under question_id_for_mark. It stays 0 when that key
     * is missing.
     */
    var markQuestionId = 0
    /**
     * The number shown on the discussion tab. It starts from document.questions and is then
     * replaced by the list size in updateNotificationList.
     */
    private var questionCount = 0
    /**
     * Kept in a field so the observer stays referenced while AppPermissions waits for the user's
     * answer.
     */
    private var permissionObserver: SingleObserver<Boolean>? = null


    /**
     * Returns the root view straight away, while the real setup waits for the PDF library. The
     * library is either already initialized, usually by onCreate, or is loaded off the main
     * thread, and both paths end in onNutrientInitialized.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDocumentDetailBinding.inflate(layoutInflater)
        // Content source and source key must be set before getContentMapData and before
        // onNutrientInitialized, which unwraps contentSourceId with !!.
        activityContentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?
        sourceKey = SourceKey.generateSourceKey(activityContentSource)

        getContentMapData()
        getInsets()
        timeStampStart = System.currentTimeMillis()
        // onCreate runs first and normally initializes the library already, so this asynchronous
        // path is taken only when that attempt left it uninitialized.
        if (!Nutrient.isInitialized()) {
            loadNutrient(object : SingleObserver<Boolean> {
                override fun onSuccess(aBoolean: Boolean) {
                    onNutrientInitialized()
                }

                override fun onError(throwable: Throwable) {
                    onLibLoadFailure()
                }

                override fun onSubscribe(d: Disposable) {}
            })
        } else {
            onNutrientInitialized()
        }
        return binding!!.root
    }

    /**
     * Posting to the root runs the setup on the main thread after the view is laid out. The
     * isAdded and isRemoving check drops the work if the fragment was left before the post ran.
     */
    private fun onNutrientInitialized() {
        binding?.root?.post {
            if (!isAdded || isRemoving) {
                return@post
            }

            (activity as? NavigationFeedActivityK)?.documentBottomBarView?.clearDocumentData(true)
            // The adapter must exist before setInitialData reads the current page and before the
            // loaded data calls notifyDataSetChanged on it.
            setupViewPager()
            setInitialData()
            // The !! throws if the fragment was created without a CONTENT_SOURCE argument.
            loadDocumentData(activityContentSource?.contentSourceId!!)
            // The worker's listener is a single static slot, so the most recently set up detail
            // fragment receives the generation callbacks until clearFragmentRefs sets it back to
            // null.
            AiContentWorker.listener = this
        }
    }

    private fun loadNutrient(observer: SingleObserver<Boolean>) {
        // The observer's callbacks are posted to the main thread: a view's post from this thread is
        // lost when it races the view's attach.
        val mainHandler = Handler(Looper.getMainLooper())
        // Nutrient.initialize runs on a worker thread here so it does not block the main thread,
        // and requireContext is read from that thread.
        val singleThreadExecutor = Executors.newSingleThreadExecutor()
        singleThreadExecutor.execute{
            try {
                Nutrient.initialize(
                    requireContext(),
                    InitializationOptions("YOUR_NUTRIENT_LICENSE_KEY")
                )
                // Success is judged by isInitialized after the call, not just by the call not
                // throwing. When it is still false, the observer gets an error.
                if (Nutrient.isInitialized()) {
                    mainHandler.post { observer.onSuccess(true) }
                } else {
                    mainHandler.post { observer.onError(Throwable()) }
                }
            } catch (e: Exception) {
                // Any exception becomes an empty Throwable. The handler in onCreateView does not
                // read it and goes to onLibLoadFailure.
                mainHandler.post { observer.onError(Throwable()) }
            }
        }
    }

    /**
     * Logs the library failure, shows the default error snackbar and leaves the screen through the
     * activity's back handling. The post keeps this on the main thread, and binding is unwrapped
     * inside it.
     */
    private fun onLibLoadFailure() {
        binding?.root?.post {
            AppController.getInstance().logFirebaseEvent(binding!!.root.context, "Error_loading_libpspdfkit", Bundle())
            (requireActivity() as ExtendedAppCompatActivity).showSnackBar(getString(R.string.default_error_title) + " " + getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
            (requireActivity() as ExtendedAppCompatActivity).onBackPressed()
        }
    }

    /**
     * Registration happens before super. The isRegistered check matters because EventBus throws
     * when a subscriber is registered twice. Initializing the library here, synchronously, is what
     * normally lets onCreateView take the direct path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!Nutrient.isInitialized()) {
            Log.v("veedlog", "oncrteate load lib!!!")
            Nutrient.initialize(requireContext(), InitializationOptions("YOUR_NUTRIENT_LICENSE_KEY"))
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * handleBackPressed may already have unregistered this subscriber, hence the check before
     * unregistering.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Example: the fragment becomes visible while the preview page (0) is current, so the
     * discussion feed is told false. It is told true only when both conditions hold.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        pagerFragment?.setFragmentVisibility(visible && binding?.viewPagerDocumentDetailContent?.currentItem == 1)
    }

    /**
     * Releases everything the fragment holds, in order: the worker listener, the tab binding, the
     * timer, the activity interfaces, the ink, the preview fragment and the PDF caches. It returns
     * early if the fragment is already detached or being removed, because requireActivity and
     * requireContext are used below.
     */
    override fun clearFragmentRefs() {
        if (!isAdded || isRemoving) {
            return
        }

        AiContentWorker.listener = null
        (requireActivity() as NavigationFeedActivityK).customTabLayoutNew?.unbindAdapter(binding?.viewPagerDocumentDetailContent)
        // Cancelling the timer stops the pending download-count task. purge then drops it from the
        // timer's queue.
        timer.cancel()
        timer.purge()
        downloadTask?.cancel()

        (activity as? NavigationFeedActivityK)?.clearFragmentInterface(this)
        (activity as? NavigationFeedActivityK)?.documentBottomBarView?.clearDocumentBarInterface(this)
        // The ink annotations are stored before clearRefs and removal, while the preview fragment
        // still holds the loaded document.
        documentFragment?.storeInkAnnotations()
        documentFragment?.clearRefs()
        try{
            if (documentFragment != null) {
                // commitNow removes the fragment synchronously. Any failure, such as a state-loss
                // exception, is swallowed so the rest of the cleanup still runs.
                childFragmentManager.beginTransaction().remove(documentFragment!!).commitNow()
            }
            documentFragment = null
        } catch (e : Exception){}

        try{
            // With document null, getCount falls back to 2, so the notify shrinks the pager to
            // preview and discussion.
            document = null
            documentViewModePagerAdapter?.notifyDataSetChanged()
            loadedDocumentPreviewFile = null
        } catch (e : Exception){}

        try{
            // The true flag is passed through to PSPDFKit.clearCaches. Failures are ignored.
            PSPDFKit.clearCaches(requireContext(), true)
        } catch (e : Exception){}
        System.gc()
    }

    /**
     * The value under question_id_for_mark is cast straight to Int. A value of any other type
     * would throw here during onCreateView.
     */
    private fun getContentMapData() {
        val map = activityContentSource?.dataMap
        if (map != null && map.containsKey("question_id_for_mark"))
            markQuestionId = map["question_id_for_mark"] as Int
    }

    /**
     * Paging by swipe is disabled, so the page changes only through the tab layout or code. An
     * offscreen limit of 4 keeps all pages instantiated, so switching tabs does not destroy the
     * child containers.
     */
    private fun setupViewPager() {
        documentViewModePagerAdapter = DocumentViewModePagerAdapterK()
        documentViewModePagerAdapter?.notifyDataSetChanged()
        binding?.viewPagerDocumentDetailContent?.setPagingEnabled(false)
        binding?.viewPagerDocumentDetailContent?.offscreenPageLimit = 4
        binding?.viewPagerDocumentDetailContent?.adapter = documentViewModePagerAdapter

        (activity as NavigationFeedActivityK?)?.customTabLayoutNew?.bindAdapter(binding?.viewPagerDocumentDetailContent, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                return FeedPagerNavigationTitles.getPageTitle(requireContext(), activityContentSource, position).toString()
            }

            // Pages 2 and 3 are the AI summary and flashcards. They get the AI icon, and the other
            // tabs get none.
            override fun getTabIcon(position: Int): Int? {
                return if (position == 2 || position == 3)
                    R.drawable.ic_new_ai
                else
                    null
            }
        })
        (activity as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.COLLAPSED)
        (context as NavigationFeedActivityK).setDocumentBottomBarVisibility(true)
    }

    /**
     * Called when the activity hands this fragment a content source again. It clears the bottom
     * bar's document data, rebinds the tabs and refreshes the bottom bar for the current page.
     * checkPdfFragment then either rebuilds an empty preview or only refreshes the view
     * components.
     */
    override fun setContentSource(contentSource: ContentSource?) {
        (activity as? NavigationFeedActivityK)?.documentBottomBarView?.clearDocumentData()
        (activity as? NavigationFeedActivityK)?.customTabLayoutNew?.bindAdapter(binding?.viewPagerDocumentDetailContent, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                return FeedPagerNavigationTitles.getPageTitle(
                    requireContext(),
                    activityContentSource,
                    position
                ).toString()
            }

            override fun getTabIcon(position: Int): Int? {
                return if (position == 2 || position == 3)
                    R.drawable.ic_new_ai
                else
                    null
            }
        })
        // currentItem is null when the binding is gone, and setBottomBarVisibility then does
        // nothing.
        val position = binding?.viewPagerDocumentDetailContent?.currentItem
        setBottomBarVisibility(position)
        checkPdfFragment()
    }

    /**
     * Reapplies the bottom bar state for the current page, because the activity's bar is shared
     * and may have been changed while this fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        val currentPage = binding?.viewPagerDocumentDetailContent?.currentItem
        setBottomBarVisibility(currentPage)
    }

    /**
     * Sets up the graphical user interface
     */
    private fun setInitialData() {
        // The top progress bar stays visible until setViewComponents or one of the no-preview
        // paths hides it.
        binding?.progressbarTop?.visibility = View.VISIBLE
        binding?.viewPagerDocumentDetailContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Each tab change updates the bottom bar, the top bar and orientation, and the title.
            // It then runs page-specific work.
            override fun onPageSelected(position: Int) {
                setBottomBarVisibility(position)
                setAiContentByTabPosition(position)
                setTitle()
                // A highlighted annotation selected on the preview is reset to the orange colour
                // and all annotations are dimmed to 0.3 opacity, so the highlight does not persist
                // when coming back.
                if (documentFragment?.selectedAnnotation != null) {
                    documentFragment?.selectedAnnotation?.color = ContextCompat.getColor(requireContext(), R.color.orange_200)
                    documentFragment?.selectedAnnotation?.fillColor = ContextCompat.getColor(requireContext(), R.color.orange_200)
                    documentFragment?.pdfFragment?.notifyAnnotationHasChanged(documentFragment?.selectedAnnotation!!)
                    documentFragment?.setAllAnnotationsOpacity(0.3f)
                    documentFragment?.selectedAnnotation = null
                }
                when (position) {
                    0 -> try {
                        // The !! throws when there is no preview fragment or no target, and the
                        // empty catch swallows that. A scroll happens only for a target above 0,
                        // after a 150 ms delay.
                        if (documentFragment?.scrollToTarget!! > 0) {
                            binding?.root?.postDelayed({
                                documentFragment?.scrollToAnnotation(documentFragment?.scrollToTarget!!, true)
                            }, 150)
                        }
                    } catch (e: Exception) {
                    }
                    1 -> {
                        // The first time the discussion page is opened, any active PDF mode is
                        // exited and the notifications are marked read. Later visits only exit the
                        // active mode.
                        if (!markedAsRead) {
                            if (documentFragment?.pdfFragment != null)
                                documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
                            markNotificationsRead()
                            markedAsRead = true
                        }
                        if (documentFragment?.pdfFragment != null)
                            documentFragment?.pdfFragment?.exitCurrentlyActiveMode()
                    }
                    // Opening an AI page evaluates the status again, so a status that changed in
                    // the background, for example through a premium purchase, is reflected in the
                    // fragments.
                    2, 3 -> {
                        val newStatus = studyMaterialAIContent?.getAiContentStatus(document?.isOwner == true)
                        setAiContentStatus(newStatus)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        val currentPage = binding?.viewPagerDocumentDetailContent?.currentItem
        setBottomBarVisibility(currentPage)
    }

    /**
     * Loads the AI content and the details of the document.
     */
    private fun loadDocumentData(documentId: Int) {
        // Both observers write into these locals and pass them to documentDataLoaded, which waits
        // for both. Example: the details arrive first, so documentDataLoaded(null, details)
        // returns. The AI answer then arrives and documentDataLoaded(ai, details) does the setup.
        var loadedAiContent: StudyMaterialAIContent? = null
        var loadedDocumentDetails: DocumentDetails? = null

        val observerAIContent = object : Observer<StudyMaterialAIContent> {
            override fun onSubscribe(d: Disposable) {}

            // A failed or refused AI request is replaced by an empty StudyMaterialAIContent, so
            // the document still loads without AI content.
            override fun onError(e: Throwable) {
                loadedAiContent = StudyMaterialAIContent()
                documentDataLoaded(loadedAiContent, loadedDocumentDetails)
            }

            override fun onNext(aiContent: StudyMaterialAIContent) {
                loadedAiContent = aiContent
                documentDataLoaded(aiContent, loadedDocumentDetails)
            }

            override fun onComplete() {}
        }
        checkAiContent(documentId, observerAIContent)

        val observer = object : Observer<DocumentDetails> {
            override fun onSubscribe(d: Disposable) {}

            // Without the details the screen cannot be shown, so the user sees the default error
            // toast and the activity goes back.
            override fun onError(e: Throwable) {
                Toast.makeText(activity, getString(R.string.default_error_message), Toast.LENGTH_SHORT).show()
                (activity as? NavigationFeedActivityK)?.onBackPressed()

            }

            override fun onNext(documentDetailsResponse: DocumentDetails) {
                loadedDocumentDetails = documentDetailsResponse
                documentDataLoaded(loadedAiContent, documentDetailsResponse)
            }

            override fun onComplete() {}
        }
        loadDocumentDetails(documentId, observer)
    }

    /**
     * Called when the AI content or the document details have been loaded. Once both are there, the data,
     * fragments and preview are set up.
     */
    internal fun documentDataLoaded(studyMaterialAIContent: StudyMaterialAIContent?, documentDetailsResponse: DocumentDetails?) {
        // Returns until both results are present, which gives the two requests a single join
        // point.
        if (documentDetailsResponse == null || studyMaterialAIContent == null)
            return

        this.studyMaterialAIContent = studyMaterialAIContent
        // The count is read before document is assigned. While document was null that count is 2,
        // so updateAdapter receives 2.
        val adapterCount = documentViewModePagerAdapter?.count
        document = documentDetailsResponse.document
        documentViewModePagerAdapter?.notifyDataSetChanged()
        (activity as NavigationFeedActivityK?)?.customTabLayoutNew?.updateAdapter(adapterCount ?: 2)

        titleDoc = document?.contentName ?: ""

        // A copy is taken, so later edits through updateNotificationList do not change the
        // response object's list.
        documentQuestions = ArrayList(documentDetailsResponse.documentNotifications)
        // questionCount starts from the document's own question count. The !! relies on the
        // details response containing a document.
        questionCount = document!!.questions
        dataLoaded = true

        // For file types that AI does not support, the status is forced to NO_AI_CONTENT before
        // the fragments are added. getCount then returns 2 and addAiContentFragments adds nothing.
        if (!FileUtils.isAiAvailableFile(document?.contentName)) {
            studyMaterialAIContent.setAiContentStatus(AiContentStatus.NO_AI_CONTENT)
        }
        addFragments(documentDetailsResponse.document?.isOwner == true)

        // false keeps the existing PDF fragment. checkPdfFragment passes true instead when the
        // preview has to be rebuilt.
        showPreview(false)
        trackImpression()

        // The full-screen ad check runs only for documents the user does not own, and only when
        // the user is not premium.
        if(documentDetailsResponse.document != null && !documentDetailsResponse.document!!.isOwner) {
            val self = UserDataHolder.getSelfUser()
            if(self != null && !self.premium) {
                documentFragment?.checkFullScreenAdVisibility()
            }
        }
    }

    /**
     * Loads the AI content of the document. For non-premium users the observer additionally gets an error.
     */
    private fun checkAiContent(documentId: Int, observer: Observer<StudyMaterialAIContent>) {
        // For a user who is not premium, onError fires at once, which fills in empty AI content.
        // The request below is still sent, and its result reaches the same observer.
        val self = UserDataHolder.getSelfUser()
        if (self != null && !self.premium)
        {
            observer.onError(Throwable())
        }

        ApiClientOAuthK.getAIGeneratedSummary(documentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ observer.onNext(it) }, { observer.onError(it) })
    }


    /**
     * Loads the data from the document details endpoint.
     */
    private fun loadDocumentDetails(documentId: Int, observer: Observer<DocumentDetails>) {
        ApiClientOAuth.getInstance().getDocumentDetails(documentId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ observer.onNext(it) }, { observer.onError(it) })
    }

    /**
     * Retrieve flashcardStack data
     *
     */
    private fun getFlashcardStack() {
        // Returns when a stack is already loaded or the document is missing. A flashcardSetId of 0
        // is treated as unknown, so the details are fetched again to learn the current id before
        // loading the stack.
        if (studyMaterialAIContent?.flashcardStack != null || document == null) {
            return
        }

        if (document!!.flashcardSetId == 0) {
            loadDocumentDetails(document!!.id, object : Observer<DocumentDetails> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onNext(documentDetailsResponse: DocumentDetails) {
                    // A null id in the fresh details means no stack is loaded.
                    if (documentDetailsResponse.document?.flashcardSetId != null) {
                        loadFLashCardStack(documentDetailsResponse.document?.flashcardSetId!!)
                    }
                }
            })
        } else {
            loadFLashCardStack(document!!.flashcardSetId)
        }
    }

    /**
     * Loads flashcardStack
     *
     * @param flashcardsId - flashcard id
     */
    private fun loadFLashCardStack(flashcardsId: Int) {
        // The stack is stored only when the response reports success, and only then does the play
        // fragment start. Failures and errors leave the flashcard page as it is.
        ApiClientOAuth.getInstance().getFlashCardStack(flashcardsId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<FlashCardStackResponseObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onNext(flashCardStackResponseObject: FlashCardStackResponseObject) {
                    if (flashCardStackResponseObject.isSuccess) {
                        studyMaterialAIContent?.flashcardStack = flashCardStackResponseObject.flashCardStack
                        flashcardPlayFragment?.startPlay(true)
                    }
                }
            })
    }

    /**
     * Adds the preview, discussion and AI content fragments.
     */
    private fun addFragments(isOwner: Boolean) {
        // The discussion feed gets its own ContentSource built from the document's id and name
        // with type DOCUMENT_DISCUSSION. The preview, discussion and AI fragments are committed in
        // one transaction.
        val documentTransaction = childFragmentManager.beginTransaction()
        val contentSource = ContentSource(activityContentSource?.contentSourceId!!, activityContentSource?.contentSourceName, 0, "", "", FeedContentType.DOCUMENT_DISCUSSION, true)
        pagerFragment = FeedPagerFragmentProvider.createInstance(FeedPagerType.DISCUSSION, contentSource, false)

        documentFragment = DocumentPreviewFragment.createInstance()
        documentTransaction.replace(binding!!.previewFragmentContainer.id, documentFragment!!)
        documentTransaction.replace(binding!!.discussionContainer.id, pagerFragment!!)

        addAiContentFragments(documentTransaction, isOwner)
        // commitAllowingStateLoss followed by executePendingTransactions makes the child fragments
        // exist before the pager is notified and before showPreview uses documentFragment.
        documentTransaction.commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
        documentViewModePagerAdapter?.notifyDataSetChanged()
    }

    private fun addAiContentFragments(transaction: FragmentTransaction, isOwner: Boolean) {
        // NO_AI_CONTENT, ERROR and null add nothing. CREATED adds the real summary and play
        // fragments, and the other statuses add placeholders. All of them use the same two
        // containers, so a later CREATED transaction replaces the placeholders.
        val status = studyMaterialAIContent?.getAiContentStatus(isOwner)
        when (status) {
            AiContentStatus.NO_AI_CONTENT, AiContentStatus.ERROR, null -> return
            AiContentStatus.CREATED -> {
                summaryAIFragment = SummaryAIFragment()
                flashcardPlayFragment = FlashCardPlayFragment()
                transaction.replace(binding!!.summaryAiContainer.id, summaryAIFragment!!)
                transaction.replace(binding!!.flashcardContainer.id, flashcardPlayFragment!!)
            }
            AiContentStatus.OPEN, AiContentStatus.GENERATING, AiContentStatus.NOT_PREMIUM -> {
                aiContentFragmentSummary = AiContentFragment()
                aiContentFragmentSummary!!.type = AiContentFragment.ContentType.SUMMARY
                aiContentFragmentFlashcards = AiContentFragment()
                aiContentFragmentFlashcards!!.type = AiContentFragment.ContentType.FLASHCARDS

                transaction.replace(binding!!.summaryAiContainer.id, aiContentFragmentSummary!!)
                transaction.replace(binding!!.flashcardContainer.id, aiContentFragmentFlashcards!!)

            }
        }
    }

    /**
     * A null page, for example after the binding is gone, leaves the shared bottom bars untouched.
     * Otherwise the main bar is collapsed and the document bar is shown for the page.
     */
    fun setBottomBarVisibility(currentPage: Int?) {
        if (currentPage != null) {
            (context as NavigationFeedActivityK).setBottomBarBehaviour(BottomBarView.BarBehaviour.COLLAPSED)
            (context as NavigationFeedActivityK).setDocumentBottomBarVisibility(true)
            (context as NavigationFeedActivityK).documentBottomBarView?.onTabChanged(currentPage)
        }
    }

    /* Changes the visibility of the top view to allow for play mode */
    fun setAiContentByTabPosition(position: Int?) {
        // Without CREATED content the position is capped at 2. Example: on page 3 with GENERATING
        // status, the top bar gets 2 and orientation stays unlocked. With CREATED content on page
        // 3 the orientation is locked for play mode.
        if (position == null) {
            return
        }
        val status = studyMaterialAIContent?.getAiContentStatus(document?.isOwner == true)
        if (status == AiContentStatus.CREATED) {
            (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setActivityVisibilityByTabPosition(position)
            (requireActivity() as NavigationFeedActivityK).lockOrientation(position == 3)
        } else {
            (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setActivityVisibilityByTabPosition(position.coerceAtMost(2))
            (requireActivity() as NavigationFeedActivityK).lockOrientation(false)
        }
    }

    /**
     * OPEN, GENERATING, NOT_PREMIUM and ERROR are forwarded to the placeholder fragments. CREATED
     * replaces the placeholders with the real fragments on the first transition, then loads the
     * summary or the flashcards for the current page.
     */
    fun setAiContentStatus(newStatus: AiContentStatus?) {
        if (newStatus == null) {
            return
        }
        when (newStatus) {
            AiContentStatus.OPEN, AiContentStatus.GENERATING, AiContentStatus.NOT_PREMIUM, AiContentStatus.ERROR -> {
                aiContentFragmentSummary?.setContentStatus(newStatus)
                aiContentFragmentFlashcards?.setContentStatus(newStatus)
            }
            AiContentStatus.CREATED -> {
                // Comparing with the last status stops repeated CREATED updates from adding the
                // fragments again and rerunning the animation.
                if (lastAiContentStatus != AiContentStatus.CREATED) {
                    val childFragmentTransaction = childFragmentManager.beginTransaction()
                    childFragmentTransaction.setCustomAnimations(R.anim.fade_in_400ms, R.anim.fade_out_300ms)
                    addAiContentFragments(childFragmentTransaction, document?.isOwner == true)
                    childFragmentTransaction.commitAllowingStateLoss()
                    childFragmentManager.executePendingTransactions()
                    setAiContentByTabPosition(binding?.viewPagerDocumentDetailContent?.currentItem)
                    setBottomBarVisibility(binding?.viewPagerDocumentDetailContent?.currentItem)
                }
                val currentPos = binding?.viewPagerDocumentDetailContent?.currentItem
                // Only the visible AI page is filled. The other page gets its content the next
                // time it is selected, through onPageSelected.
                if (currentPos == 2) {
                    summaryAIFragment?.loadSummary(studyMaterialAIContent)
                } else if (currentPos == 3) {
                    getFlashcardStack()
                }
            }
            else -> {}
        }
        // Recorded after handling, so the next call can detect a change to CREATED.
        lastAiContentStatus = newStatus
    }

    /**
     * Sets the status to GENERATING before the worker starts, so the placeholders show progress
     * straight away.
     */
    fun generateAiContent(state: GenerateAiContentState) {
        if (document == null) {
            return
        }
        // A generation that is already requested blocks new requests until refreshCallBack sets
        // the state to PENDING.
        if (aiGenerateAiContentState == GenerateAiContentState.INIT || aiGenerateAiContentState == GenerateAiContentState.REFRESH) {
            return
        }
        studyMaterialAIContent?.setAiContentStatus(AiContentStatus.GENERATING)
        aiGenerateAiContentState = state

        aiContentFragmentSummary?.setContentStatus(AiContentStatus.GENERATING)
        aiContentFragmentFlashcards?.setContentStatus(AiContentStatus.GENERATING)


        if (state == GenerateAiContentState.INIT) {
            // For INIT the worker gets the preview's page count, or 1 when no PDF is loaded.
            AiContentWorker.initAiContentGenerate(requireActivity(), document!!,
                documentFragment?.pdfDocument?.pageCount ?: 1)
        } else {
            AiContentWorker.refreshAiContent(requireActivity(), document!!)
        }
    }

    /**
     * Looks at the first child of the PDF fragment's root FrameLayout. If it is a DocumentView
     * with no children, nothing has rendered, so the preview is reopened with a new PDF fragment.
     * Otherwise only the bars and history are refreshed.
     */
    fun checkPdfFragment() {
        if (documentFragment == null || documentFragment!!.pdfFragment == null || documentFragment!!.pdfFragment!!.view == null) {
            return
        }
        val documentView = (documentFragment!!.pdfFragment?.view as FrameLayout)[0] as? DocumentView
        val childCount = documentView?.childCount ?: 0
        if (childCount == 0) {
            showPreview(true)
        } else {
            setViewComponents()
        }
    }

    /**
     * The temp-file lookup runs off the main thread. View work is posted back to the root, and a
     * download is started only when no file was assigned from the map.
     */
    private fun showPreview(reloadFragment: Boolean) {
        this.reloadFragment = reloadFragment

        val singleThreadExecutor = Executors.newSingleThreadExecutor()
        singleThreadExecutor.execute {
                val temporaryFileMapItem: TempFileMap.TempFile? = LocalStorageUtil.getInstance()
                    .loadTempFileMapItem(activityContentSource?.contentSourceId ?: 0)
                if (temporaryFileMapItem != null) {
                    loadedDocumentPreviewFile = File(temporaryFileMapItem.filePath)
                    if (loadedDocumentPreviewFile!!.exists()) {
                        trackPreviewFileSource("cache")
                        // update recently viewed docs
                        if (document != null) {
                            // A cached preview also counts as a visit. The recently-viewed update
                            // runs in the background and its result and errors are ignored.
                            ApiClientOAuthK.updateRecentlyViewedDocs(document!!.id).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({}, {})
                        }
                        binding?.root?.post {
                            binding?.downloadPreviewIndicator?.visibility = View.GONE
                            setView()
                        }
                    }
                }
                if (loadedDocumentPreviewFile == null) {
                    binding?.root?.post {
                        downloadFileNew()
                    }
                }
        }
    }

    /**
     * Downloads the pdf for the preview on a background thread.
     */
    private fun downloadFileNew() {
        // Any exception in the coroutine, such as a failed request or requireContext on a detached
        // fragment, shows the no-preview state through the handler.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
            binding?.root?.post { setNoPreviewUi() }
        }
        val coroutineScope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

        coroutineScope.launch {
            // Downloads go to temp_preview_downloads in the app's files directory. The file is
            // named after the document id, so a new download overwrites an earlier one for the
            // same document.
            val f = File((requireContext().filesDir), "/temp_preview_downloads")

            if (!f.exists())
                f.mkdirs()

            val filePath = f.absolutePath
            val file = File(filePath, "${activityContentSource?.contentSourceId!!}.pdf")
            val response = ApiClientOAuthK.getDocument(activityContentSource?.contentSourceId!!, true, true)

            // Only a non-null response body is saved. Finished opens the preview through setView,
            // and Failed shows the no-preview state.
            response?.let { body ->
                saveFile(body, file).collect { downloadState ->
                    when (downloadState) {
                        is DownloadState.Finished -> binding?.root?.post {
                            loadedDocumentPreviewFile = file
                            trackPreviewFileSource("download")
                            binding?.downloadPreviewIndicator?.visibility = View.GONE
                            setView()
                        }
                        is DownloadState.Failed -> binding?.root?.post {
                            setNoPreviewUi()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Copies the whole body into the file and emits a single Finished or Failed. Only IOException
     * becomes Failed, and other exceptions reach the collector's scope.
     */
    private fun saveFile(body: ResponseBody, destinationFile: File): Flow<DownloadState> = flow {
        val downloadState = try {
            body.byteStream().use { inputStream ->
                destinationFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            DownloadState.Finished
        } catch (e: IOException) {
            DownloadState.Failed
        }
        emit(downloadState)
    }
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()

    /**
     * On a back navigation setView is skipped and enterAnimationFinished is not set.
     */
    override fun onEnterAnimationDone() {
        if (activityContentSource == null || activityContentSource!!.isFromBackAction){
            return
        }
        enterAnimationFinished = true
        setView()
    }

    /**
     * Sets up the view and opens the document once the enter animation is finished and the document data is loaded.
     */
    override fun setView() {
        // Both the enter animation and the data load call this method, and it does nothing until
        // both have happened and the fragment is still attached.
        if (!enterAnimationFinished || !dataLoaded || document == null || !isAdded || isRemoving) {
            return
        }

        setViewComponents()
        // The password field is empty on the first open. After the dialog, it holds the user's
        // entry.
        openDocument(password, reloadFragment)
        reloadFragment = false
    }

    /**
     * Hides the progress bar, sets the discussion tab count (the other two slots get -1), hands
     * the document to the bottom bar and records the document in the history.
     */
    private fun setViewComponents()
    {
        binding?.progressbarTop?.visibility = View.INVISIBLE

        (requireActivity() as NavigationFeedActivityK).customTabLayoutNew?.setTabCounts(sourceKey, questionCount, -1, -1)
        (requireActivity() as? NavigationFeedActivityK)?.documentBottomBarView?.documentBarInterface = this
        (requireActivity() as? NavigationFeedActivityK)?.documentBottomBarView?.setDocumentData(document!!)
        AppDataHolder.getInstance().storeContentInHistory(HistoryContent(document!!))

    }

    /**
     * Tries to open the preview file with the PdfDocumentLoader.
     *
     * @param password     The password which will be used to open the document.
     * @param reloadFragment Whether the pdf fragment has to be created again.
     */
    private fun openDocument(password: String, reloadFragment: Boolean) {
        // The local document is a PdfDocument and shadows the field of the same name. Nothing
        // happens when no preview file is set, and any unexpected exception shows the default
        // error dialog.
        try {
            var document: PdfDocument? = null
            if (loadedDocumentPreviewFile != null) {
                try {
                    document = if (password == "") {
                        PdfDocumentLoader.openDocument(requireContext(), Uri.fromFile(loadedDocumentPreviewFile))
                    } else {
                        PdfDocumentLoader.openDocument(requireContext(), Uri.fromFile(loadedDocumentPreviewFile), password)
                    }
                    documentFragment?.pdfDocument = document
                    // When a reload is requested, the old PDF fragment reference is cleared before
                    // addPdfConfiguration, which also receives the colour mode.
                    if (reloadFragment) {
                        documentFragment?.pdfFragment = null
                    }
                    documentFragment?.addPdfConfiguration(colorsInverted)
                    // The 30-second download-count task is scheduled only after a preview has
                    // opened.
                    addWorkers()
                    setHasPreviewUi()
                } catch (e: InvalidPasswordException) {
                    // A wrong or missing password opens the dialog. Confirming it calls setView,
                    // which tries again with the new password, so another wrong entry opens the
                    // dialog again.
                    if (context != null) {
                        val passwordDialog = createPasswordDialog(reloadFragment, context)
                        passwordDialog?.show()
                    } else {
                        binding?.downloadPreviewIndicator?.visibility = View.GONE
                        binding?.progressbarTop?.visibility = View.GONE
                        setNoPreviewUi()
                    }
                } catch (e: IOException) {
                    binding?.downloadPreviewIndicator?.visibility = View.GONE
                    binding?.progressbarTop?.visibility = View.GONE
                    setNoPreviewUi()
                }
            }
        } catch (e: Exception) {
            Ui_Utils.createDefaultErrorDialog(requireActivity())?.show()
        }
    }

    /**
     * Sets the user interface of the activity to the Has Preview state.
     */
    private fun setHasPreviewUi() {
        // Marks the document as having a preview, which checkDownloadOptions reads later.
        document?.hasPdfPreview = true
        (requireActivity() as? NavigationFeedActivityK)?.documentBottomBarView?.setDocHasPreview(true)
        binding?.previewFragmentContainer?.visibility = View.VISIBLE
        binding?.noPreviewConstraintLayout?.visibility = View.GONE
    }

    /**
     * Sets the user interface of the activity to the No Preview state.
     */
    internal fun setNoPreviewUi() {
        // Also removes the AI placeholder fragments if they exist. The real CREATED fragments are
        // left in place. The pager is then notified so its count is evaluated again.
        binding?.downloadPreviewIndicator?.visibility = View.GONE
        document?.hasPdfPreview = false
        (requireActivity() as? NavigationFeedActivityK)?.documentBottomBarView?.setDocHasPreview(false)
        binding?.progressbarTop?.visibility = View.GONE
        binding?.noPreviewConstraintLayout?.visibility = View.VISIBLE
        binding?.previewFragmentContainer?.visibility = View.GONE

        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (aiContentFragmentFlashcards != null) {
            fragmentTransaction.remove(aiContentFragmentFlashcards!!)
        }
        if (aiContentFragmentSummary != null) {
            fragmentTransaction.remove(aiContentFragmentSummary!!)
        }
        fragmentTransaction.commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
        documentViewModePagerAdapter?.notifyDataSetChanged()
    }

    /**
     * An expanded bottom sheet takes the back press first. Otherwise the app bar and orientation
     * are unlocked, flashcard play is stopped and the subscriber is unregistered before default
     * back handling, so events sent during the exit are not handled.
     */
    override fun handleBackPressed(): Boolean {
        val bottomBarView : DocumentBottomBarView? = (activity as? NavigationFeedActivityK)?.documentBottomBarView
        if(bottomBarView != null && bottomBarView.collapseBottomSheet()) {
            return true
        }

        if(isAdded && !isRemoving) {
            (requireActivity() as NavigationFeedActivityK).lockAppBarLayout(false)
            (requireActivity() as NavigationFeedActivityK).lockOrientation(false)

            flashcardPlayFragment?.isActive(false)
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        return super<ActivityFragmentInterface>.handleBackPressed()
    }

    /**
     * Schedules a task which increments the download count of the current document after 30 seconds.
     * The task is canceled when the fragment refs are cleared or a download is started.
     */
    private fun addWorkers() {
        // Runs on the timer's thread after 30000 ms. On success the view is tracked as a preview
        // (FILE-VIEWED). Starting a real download cancels the task, so the download is not also
        // counted as a view.
        val task = object : TimerTask() {
            override fun run() {
                ApiClientOAuth.getInstance().incrementDocumentDownload(activityContentSource?.contentSourceId!!, object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(responseBody: Any) {
                        trackDownload(true)
                    }

                    override fun onError(e: Throwable) {}
                })
            }
        }
        downloadTask = task
        timer.schedule(task, 30000.toLong())

        if (document != null && !document!!.isOwner) {
            // A star score of exactly 0 means the user has not rated the document, and only then
            // is the local visit count updated. Owners are skipped.
            if (java.lang.Float.compare(document!!.userStarScore, 0f) == 0) { // If user has not ranked document
                LocalStorageUtil.getInstance().getUpdatedDocumentVisits(document!!.id)
            }
        }
    }

    /**
     * Sends the impression with the start time and the time passed since onCreateView. Both
     * timeStampStart and contentSourceId are unwrapped with !!.
     */
    private fun trackImpression() {
        ApiClientDataLake.getInstance().trackDocumentImpression(Date(timeStampStart!!), UtilsK.getCurrentDurationTime(timeStampStart!!), activityContentSource?.contentSourceId!!, false, null)
    }

    /**
     * true comes from the delayed preview-count task and logs FILE-VIEWED. false comes from a
     * started download and logs FILE-DOWNLOADED. The data-lake call is made in both cases.
     */
    internal fun trackDownload(mPreview: Boolean) {
        ApiClientDataLake.getInstance().trackDocumentDownload(Date(timeStampStart!!), UtilsK.getCurrentDurationTime(timeStampStart!!), activityContentSource?.contentSourceId!!, mPreview)

        if(mPreview) {
            Braze.getInstance(requireContext()).logCustomEvent("FILE-VIEWED")
        } else {
            Braze.getInstance(requireContext()).logCustomEvent("FILE-DOWNLOADED")
        }
    }


    /**
     * Triggers a Firebase Event for the download of this document. Gets triggered only once when the document gets downloaded.
     */
    internal fun triggerDownloadFirebaseEvent() {
        // University and item_name both carry the university name, and are added only when the
        // document is loaded.
        if (!downloadFirebaseEventTriggered) {
            downloadFirebaseEventTriggered = true
            val firebaseDownloadBundle = Bundle()

            firebaseDownloadBundle.putString("Download_Type", "download")
            if (document != null) {
                firebaseDownloadBundle.putString("University", document!!.universityName)
                firebaseDownloadBundle.putString("item_name", document!!.universityName)
            }
            AppController.getInstance().logFirebaseEvent(requireContext(), "download", firebaseDownloadBundle)
        }
    }

    /**
     * Creates a dialog where the user can enter the password.
     *
     * @param reloadFragment Whether the pdf fragment has to be created again when the document is opened with the password
     */
    private fun createPasswordDialog(reloadFragment: Boolean, context: Context?): AlertDialog? {
        // The input has 10 dp padding. The dialog cannot be dismissed by tapping outside, so the
        // user must choose OK or cancel. Cancel leaves the preview unopened.
        if (context == null) {
            return null
        }
        val input = EditText(context)
        val dp = Ui_Utils.convertDpToPixel(10f, context).toInt()
        input.setPadding(dp, dp, dp, dp)
        input.setHintTextColor(ContextCompat.getColor(context, R.color.content_tertiary))
        return MaterialAlertDialogBuilder(context, R.style.AppThemeDialog)
            .setTitle(de.gallenor.veed.community_content.R.string.enter_password)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                this@DocumentDetailFragment.reloadFragment = reloadFragment
                this@DocumentDetailFragment.password = input.text.toString()
                this@DocumentDetailFragment.setView()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel_basic) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .create()
    }

    /**
     * Called from the showPreview worker thread and from the download post. Any exception, such as
     * requireContext on a detached fragment, is swallowed so tracking never interrupts loading.
     */
    internal fun trackPreviewFileSource(previewType: String) {
        try {
            val firebaseBundle = Bundle()
            firebaseBundle.putString("Preview_Source", previewType)
            firebaseBundle.putString("Document_Id", activityContentSource?.contentSourceId.toString())
            firebaseBundle.putString("item_id", activityContentSource?.contentSourceId.toString())
            AppController.getInstance().logFirebaseEvent(requireContext(), "document_preview", firebaseBundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the notifications of this document as read
     */
    private fun markNotificationsRead() {
        // Ids of 0 or below are skipped. The flag is set before the request, so a failed request
        // is not retried on the next visit.
        if (activityContentSource?.contentSourceId!! <= 0) {
            return
        }
        markedAsRead = true
        ApiClientOAuth.getInstance().markNotificationRead(activityContentSource?.contentSourceId!!, "document_feed", object : SingleObserver<MarkReadNotificationResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(markReadNotificationResponse: MarkReadNotificationResponse) {
                // For each returned grouping string, the stored notification count is removed and
                // the system notification with that tag and the fixed id is cancelled. The header
                // notification cache is cleared first.
                if (markReadNotificationResponse.groupingStrings != null && markReadNotificationResponse.groupingStrings.size > 0) {
                    ApiDataGetter.clearCache(ApiDataGetter.CallName.HEADER_NOTIFICATIONS)
                    val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    for (groupingString in markReadNotificationResponse.groupingStrings) {
                        LocalStorageUtil.getInstance().removeNotificationGroupAmount(FCMService.NotificationType.POSTS, groupingString)
                        notificationManager.cancel(groupingString, 19384)
                    }
                }
            }

            override fun onError(e: Throwable) {}
        })
    }

    val viewPager: ViewPager?
        get() = binding?.viewPagerDocumentDetailContent

    /**
     * Switches to the preview page before starting creation mode, because annotations can only be
     * drawn there.
     */
    fun onEnterAnnotationCreationMode() {
        binding?.viewPagerDocumentDetailContent?.currentItem = 0
        documentFragment?.onEnterAnnotationCreationMode()
    }

    override fun addActivityInterface(activity: NavigationFeedActivityK) {
        activity.fragmentInterface = this
    }

    /**
     * Returns quietly when the question sheet is not showing under its tag.
     */
    override fun onFileReceived(file: File?) {
        val documentFragment = childFragmentManager.findFragmentByTag(ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG) as CreateEditQuestionBottomSheetFragment? ?: return
        documentFragment.onAttachmentFileReceived(file)
    }

    /**
     * Builds the arguments for the question sheet. HAS_ANNOTATION is added only when an area of
     * the preview has been marked.
     */
    override fun createQuestion() {
        val bundle = Bundle()

        val doc = document ?: return
        bundle.putString("QUESTION_TYPE", "document")
        bundle.putInt("QUESTION_LOCATION_ID", doc.id)
        bundle.putString("QUESTION_LOCATION_NAME", doc.contentName)
        bundle.putString("UNIVERSITY_NAME", doc.universityName)
        if (documentFragment?.createdAnnotation != null)
            bundle.putBoolean("HAS_ANNOTATION", true)
        bundle.putSerializable("IS_DISMISSIBLE", true)
        bundle.putSerializable("BACK_BUTTON_DISMISS", true)
        val fragment = CreateEditQuestionBottomSheetFragment()
        fragment.arguments = bundle
        fragment.show(childFragmentManager, ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG)
    }

    override fun finalizeMarkingAction() {
        documentFragment?.finalizeMarkingAction()
    }

    override fun renderMarkedArea() {
        documentFragment?.renderMarkedArea()
    }

    override fun getFragmentData(dataType: ActivityFragmentInterface.DataType): Any? {
        return when(dataType) {
            // PAGE_RECT uses the page the PDF fragment currently shows. If a PDF document is
            // loaded but there is no PDF fragment, the !! on the page index throws.
            ActivityFragmentInterface.DataType.QUESTION_MARK -> documentFragment?.createdAnnotation
            ActivityFragmentInterface.DataType.PAGE_RECT -> {
                val pageNum = documentFragment?.pdfFragment?.pageIndex
                documentFragment?.pdfDocument?.getPageSize(pageNum!!)
            }
            ActivityFragmentInterface.DataType.ANNOTATION_RECT -> documentFragment?.viewRectOfCreatedAnnotation
            else -> null
        }
    }

    override fun scrollToAnnotation(target: Int, hasPreview: Boolean) {
        documentFragment?.scrollToAnnotation(target, hasPreview)
    }

    override fun updateStats() {
    }

    /**
     * The list is updated in place, so holders of documentQuestions see the new entries. The tab
     * count becomes the list size and the preview's annotations are redrawn.
     */
    fun updateNotificationList(notificationList: List<Notification>) {
        documentQuestions.clear()
        documentQuestions.addAll(notificationList)
        questionCount = documentQuestions.size

        documentFragment?.redrawStudydriveAnnotations()
        (requireActivity() as NavigationFeedActivityK).customTabLayoutNew?.setTabCounts(sourceKey, questionCount, -1, -1)
    }


    /**
     * Shows the more-options sheet built for the document, the user's admin rights and whether a
     * PDF fragment exists. The chosen type is handled in the observer, which then dismisses the
     * sheet by its tag.
     */
    private fun openMoreDocumentOptions() {

        val singleObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType> = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(moreOptionsType: MoreOptionsDataK.MoreOptionsType) {
                when (moreOptionsType) {
                    MoreOptionsDataK.MoreOptionsType.SHARE -> shareDocument()
                    MoreOptionsDataK.MoreOptionsType.FOLLOW_DOC, MoreOptionsDataK.MoreOptionsType.UNFOLLOW_DOC ->
                    {
                        // This return leaves onSuccess, so the dismiss at the end is skipped when
                        // no document is loaded.
                        if(document == null)
                            return

                        ApiClientOAuth.getInstance().followDocument(document, object : SingleObserver<Any> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onSuccess(responseBody: Any) {}
                            override fun onError(e: Throwable) {
                                Ui_Utils.createDefaultErrorDialog(requireActivity())?.show()
                            }
                        })
                    }
                    MoreOptionsDataK.MoreOptionsType.REPORT -> {
                        val isVerified = UserDataHolder.getSelfUser()?.isVerified ?: false
                        if(isVerified) {
                            reportDocument()
                        } else {
                            (requireActivity() as NavigationFeedActivityK).showSnackBar(getString(R.string.verify_user_report_block), Snackbar.LENGTH_SHORT)
                        }
                    }
                    MoreOptionsDataK.MoreOptionsType.REPORTED -> (requireActivity() as NavigationFeedActivityK).showSnackBar(resources.getString(de.gallenor.veed.community_content.R.string.report_already_reported), Snackbar.LENGTH_SHORT)
                    MoreOptionsDataK.MoreOptionsType.INVERT_COLORS -> toggleInvertColors()
                    MoreOptionsDataK.MoreOptionsType.DELETE -> showDocDeleteReasonBottomSheet()
                    // executePendingTransactions attaches the edit sheet before setDocumentData is
                    // called on it.
                    MoreOptionsDataK.MoreOptionsType.EDIT -> {
                        val bundle = Bundle()
                        val docEditFragment = EditDocumentBottomSheetFragment()
                        docEditFragment.arguments = bundle
                        docEditFragment.show(childFragmentManager, docEditFragment.tag)
                        childFragmentManager.executePendingTransactions()
                        docEditFragment.setDocumentData(document!!)
                    }
                    else -> {}
                }
                val moreOptionsBottomSheet = childFragmentManager.findFragmentByTag(ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG) as MoreOptionsBottomSheetFragmentK?
                moreOptionsBottomSheet?.dismissAllowingStateLoss()
            }
        }
        var userIsEditor = false
        val selfUser = UserDataHolder.getSelfUser()
        if (selfUser != null) {
            userIsEditor = selfUser.hasAdminRights
        }
        // Options that need the PDF library are offered only when a PDF fragment exists.
        val pspdfKitInitialized = documentFragment?.pdfFragment != null
        val document = document
        if (document != null) {
            val options = MoreOptionsBuilderK(document, userIsEditor, pspdfKitInitialized, false)
                .typesToAdd
            val moreOptionsFragment = MoreOptionsBottomSheetFragmentK(options, singleObserver)
            moreOptionsFragment.arguments = Bundle()
            moreOptionsFragment.show(childFragmentManager, ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG)
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Deletion runs in steps: reason sheet, confirmation dialog, delete request, then the reason
     * is sent and the screen is left. The error dialog appears only for HTTP errors other than 403
     * and only when no maintenance dialog is showing.
     */
    private fun showDocDeleteReasonBottomSheet() {
        val factory = ReportBottomSheetFactoryProvider.createInstance()
        factory?.showDocumentDeletionReasonBottomSheet(requireActivity() as ExtendedAppCompatActivity, object : SingleObserver<DeleteReason> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                if (e is HttpException && e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog())
                    Ui_Utils.createDefaultErrorDialog(requireActivity())?.show()
            }

            override fun onSuccess(deleteReason: DeleteReason) {
                selectedDeleteReason = deleteReason
                showConfirmDeletionDialog()
            }
        })
    }

    /**
     * Show dialog to the user to confirm the deletion of the document
     */
    fun showConfirmDeletionDialog() {
        // Course experts see a different confirmation text. The flow after that is the same.
        val content = if (UserDataHolder.getSelfUser()?.isCourseExpert == true)
            getString(de.gallenor.veed.community_content.R.string.delete_document_text_course_expert)
        else
            getString(de.gallenor.veed.community_content.R.string.delete_document_text)
        Ui_Utils.createDefaultChoiceDialogDestroyAction(
            requireContext(),
            getString(de.gallenor.veed.community_content.R.string.delete_document_title),
            content,
            getString(de.gallenor.veed.community_content.R.string.delete_document_positive),
            getString(de.gallenor.veed.community_content.R.string.delete_document_negative)
        ) { _, _ ->
            ApiClientOAuth.getInstance().deleteDocument(document?.id!!)
                .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                // The reason is sent only after the delete request succeeds. It is sent on its
                // own, and its result is ignored.
                sendDocDeleteReason()
                requireActivity().onBackPressed()
            }, {
                Ui_Utils.createDefaultErrorDialog(requireActivity())?.show()
            })
        }.show()
    }

    /**
     * Does nothing without a document. For PDF_WITH_INK the loaded PdfDocument is stored in
     * AppDataHolderK for the download service. The pending view-count task is cancelled before the
     * service starts.
     */
    fun startDownload(downloadType: DocumentDetailFragmentProvider.DownloadType) {
        if (document != null) {
            if (downloadType == DocumentDetailFragmentProvider.DownloadType.PDF_WITH_INK){
                AppDataHolderK.pdfDocument = documentFragment?.pdfDocument
            }
            (activity as? NavigationFeedActivityK)?.registerReceiver()
            downloadTask?.cancel()
            triggerDownloadFirebaseEvent()
            val downloadService = Intent(requireActivity(), DownloadServiceK::class.java)
            var converted_file = false
            // converted_file is true only for CONVERTED_PDF. Example: document 42 as a converted
            // PDF gives a path ending in documents/42/download?preview=false&converted_file=true.
            if (downloadType == DocumentDetailFragmentProvider.DownloadType.CONVERTED_PDF)
                converted_file = true
            downloadService.putExtra(
                "document_storage_url",
                ApiClientOAuthK.apiBaseUrl + "legacy-api/v1/documents/" + document?.id + "/download?preview=false&converted_file=" + converted_file
            )
            downloadService.putExtra("content_source_id", document?.id)
            downloadService.putExtra("content_source_name", document?.contentName)
            downloadService.putExtra("download_type", downloadType)
            requireActivity().startService(downloadService)
        }
    }

    /**
     * Runs when a DOWNLOAD_STARTED message arrives on the event bus, and shows the started
     * snackbar on this fragment's root.
     */
    private fun trackDownloadAndNotifyStart() {
        trackDownload(false)
        (requireActivity() as NavigationFeedActivityK).showSnackBar(
            binding?.root,
            getString(R.string.file_download_started),
            Snackbar.LENGTH_SHORT
        )
    }

    /**
     * The download starts only when the permission check reports true. A false result or an error
     * does nothing.
     */
    private fun downloadDocument(downloadType: DocumentDetailFragmentProvider.DownloadType) {
        permissionObserver = object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(b: Boolean) {
                if (b) {
                    startDownload(downloadType)
                }
            }
        }
        AppPermissions.checkStoragePermissions(requireActivity(), false, permissionObserver!!)
    }

    /**
     * Has no effect while isPDFLoaded is false. Otherwise it flips the flag, shows a snackbar
     * matching the new state and applies it to the preview.
     */
    private fun toggleInvertColors() {
        if (isPDFLoaded) {
            colorsInverted = !colorsInverted
            if (colorsInverted) {
                (requireActivity() as NavigationFeedActivityK).showSnackBar(resources.getString(de.gallenor.veed.community_content.R.string.enabled_inverted_colors), Snackbar.LENGTH_SHORT)
            } else {
                (requireActivity() as NavigationFeedActivityK).showSnackBar(resources.getString(de.gallenor.veed.community_content.R.string.disabled_inverted_colors), Snackbar.LENGTH_SHORT)
            }
            documentFragment?.toggleInvertColors(colorsInverted)
        }
    }

    /**
     * Set header title of document activity
     */
    fun setTitle() {
        // Page 3 shows the play title only while the content is CREATED. Every other case shows
        // the document name.
        if (binding?.viewPagerDocumentDetailContent?.currentItem == 3) {
            val status = studyMaterialAIContent?.getAiContentStatus(document?.isOwner == true)
            if (status == AiContentStatus.CREATED) {
                val navigationFeedActivity = requireActivity() as NavigationFeedActivityK
                navigationFeedActivity.topBarViewNew?.setTitle(titlePlay)
                return
            }
        }
        val navigationFeedActivity = requireActivity() as NavigationFeedActivityK
        navigationFeedActivity.topBarViewNew?.setTitle(titleDoc)
    }

    override fun setPlayTitle(playTitle: String) {
        titlePlay = playTitle
        setTitle()
    }

    /**
     * Reset all flashcards stats
     */
    private fun resetStats() {
        // Each card's assessmentId is set to 0 before play restarts, so the cards are presented as
        // not yet assessed.
        val cardList = studyMaterialAIContent?.flashcardStack?.flashCardList
        if (cardList != null) {
            for (flashCard in cardList) {
                flashCard.assessmentId = 0
            }
        }
        flashcardPlayFragment?.startPlay()
        updateStats()
    }

    /**
     * The document is replaced by the event's document, and its contentName is unwrapped with !!.
     * While generation is running, the placeholders get the new study list id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        if (contentCUDEvent.contentType == ContentCUDEvent.ContentType.DOCUMENT) {
            document = contentCUDEvent.document
            titleDoc = document?.contentName!!
            setTitle()
            (requireActivity() as NavigationFeedActivityK).documentBottomBarView?.updateDocument(document)
            val status = studyMaterialAIContent?.getAiContentStatus(document?.isOwner == true)
            if (status == AiContentStatus.GENERATING) {
                aiContentFragmentFlashcards?.setStudyListState(document?.studyListId)
                aiContentFragmentSummary?.setStudyListState(document?.studyListId)
            }
        }
    }

    /**
     * Four messages are handled here. Any other message goes to the preview fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        when (msgEvent.message) {
            "FC_RESET_STATS_EVENT" -> {
                resetStats()
                return
            }
            "PREMIUM_PURCHASED" -> {
                // After a purchase the status is evaluated again, so the NOT_PREMIUM placeholders
                // can change.
                setAiContentStatus(studyMaterialAIContent?.getAiContentStatus(document?.isOwner == true))
                return
            }
            "DOWNLOAD_STARTED" -> {
                trackDownloadAndNotifyStart()
                return
            }
            "FAB_CREATE_DOC_QUESTION" -> {
                createQuestion()
                return
            }
        }
        documentFragment?.handleMessageEvent(msgEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(genericPopupEvent: GenericPopupEvent) {
        // Only an explicit false blocks the event. A null visibility still lets the download
        // choices through.
        if (fragmentVisible == false) {
            return
        }
        when (genericPopupEvent.message) {
            "GP_DOWNLOAD_AS_PDF" -> downloadDocument(DocumentDetailFragmentProvider.DownloadType.CONVERTED_PDF)
            "GP_DOWNLOAD_ORIGINAL" -> downloadDocument(DocumentDetailFragmentProvider.DownloadType.ORIGINAL)
            "GP_DOWNLOAD_AS_PDF_INK_ANNOTATIONS" -> downloadDocument(DocumentDetailFragmentProvider.DownloadType.PDF_WITH_INK)
        }
    }

    /**
     * The adapter which maps the ViewPager pages to the content containers
     */
    inner class DocumentViewModePagerAdapterK : PagerAdapter() {
        /**
         * The pager does not create its pages. It returns views that already exist in the layout,
         * so isViewFromObject compares by identity. Positions outside 0 to 3 would look up id 0
         * and throw on !!.
         */
        @SuppressLint("WrongViewCast")
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val id = when (position) {
                0 -> de.gallenor.veed.community_content.R.id.documentPreviewFrameLayout
                1 -> de.gallenor.veed.community_content.R.id.discussionContainer
                2 -> de.gallenor.veed.community_content.R.id.summaryAiContainer
                3 -> de.gallenor.veed.community_content.R.id.flashCardAiContainer
                else -> 0
            }

            return binding?.root?.findViewById<View>(id)!!
        }

        /**
         * Example: the document is loaded and studyMaterialAIContent is still null, so the status
         * is null and the count is 4. The count is 2 only while the document is null or the status
         * is NO_AI_CONTENT.
         */
        override fun getCount(): Int {
            if (document != null &&
                studyMaterialAIContent?.getAiContentStatus(document?.isOwner == true) != AiContentStatus.NO_AI_CONTENT)
                return 4
            return 2
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

    }

    /**
     * A linear search that skips notifications that are not questions. It returns null when no
     * question has that id.
     */
    fun getQuestionById(id: Int): Question? {
        for (notification in documentQuestions) {
            if (!notification.isQuestionType) {
                continue
            }
            val question = notification.questionItem
            if (question.id == id) {
                return question
            }
        }
        return null
    }

    override fun getFlashCardStack(): FlashCardStack? {
        return studyMaterialAIContent?.flashcardStack
    }

    override fun getStackId(): Int? {
        return document?.flashcardSetId
    }

    /**
     * A successful initial generation starts a refresh to fetch the generated content. A failure
     * replaces the content with an ERROR status, which the placeholders show.
     */
    override fun initGenerateCallback(workInfo: WorkInfo) {
        if (!isAdded || isRemoving || document == null) {
            return
        }
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            AiContentWorker.refreshAiContent(requireActivity(), document!!)
        } else if (workInfo.state == WorkInfo.State.FAILED) {
            val newContent = StudyMaterialAIContent()
            newContent.setAiContentStatus(AiContentStatus.ERROR)
            studyMaterialAIContent = newContent
            setAiContentStatus(newContent.getAiContentStatus(document?.isOwner == true))
        }
    }

    /**
     * Reads the refreshed content for this document from the worker's shared map, or uses an empty
     * one. A non-empty summary means CREATED, otherwise GENERATING. PENDING allows
     * generateAiContent again.
     */
    override fun refreshCallBack(workInfo: WorkInfo) {
        if (!isAdded || isRemoving || document == null) {
            return
        }
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            val dataMap: HashMap<Int, StudyMaterialAIContent> = AiContentWorker.aiContentWorkerDataMap
            val content = dataMap[document!!.id] ?: StudyMaterialAIContent()

            if (content.summary != null && !content.summary!!.isEmpty()) {
                content.setAiContentStatus(AiContentStatus.CREATED)
            } else {
                content.setAiContentStatus(AiContentStatus.GENERATING)
            }
            aiGenerateAiContentState = GenerateAiContentState.PENDING

            studyMaterialAIContent = content
            setAiContentStatus(content.getAiContentStatus(document?.isOwner == true))
        } else if (workInfo.state == WorkInfo.State.FAILED) {
            val newContent = StudyMaterialAIContent()
            newContent.setAiContentStatus(AiContentStatus.ERROR)
            studyMaterialAIContent = newContent
            setAiContentStatus(newContent.getAiContentStatus(document?.isOwner == true))
        }
    }

    override fun markingVisibilityChanged(show: Boolean) {
        documentFragment?.toggleAnnotations(show)
    }

    override fun toggleMarkDocumentMode(markMode: Boolean, inkType: InkSelectorMenuView.InkType?) {
        if (markMode) {
            documentFragment?.createAnnotation(inkType)
        } else {
            documentFragment?.cancelAnnotation()
        }
    }

    override fun markAndContinue(): Boolean? {
        return documentFragment?.markAndContinue()
    }

    override fun toggleSearchMode(activated: Boolean) {
        documentFragment?.searchInDocument(activated)
    }

    override fun onSearchTermUpdated(query: String, observer: SingleObserver<Int>) {
        documentFragment?.performSearchInDocument(query, observer)
    }

    override fun nextSearchResult(currRes: Int): Int {
        // Returns 0 when there is no preview fragment.
        return documentFragment?.nextSearchResult(currRes) ?: 0
    }

    override fun undo() {
        documentFragment?.undo()
    }

    override fun redo() {
        documentFragment?.redo()
    }

    /**
     * Owners and users allowed to download go straight to the download options. Other users
     * trigger a premium event and see a shop sheet: the teaser when in-app purchase is not
     * allowed, otherwise the subscription shop, which is also shown when no user is loaded.
     */
    private fun downloadDocumentIntent() {
        AppController.getInstance().logFirebaseEvent(requireContext(), "download_click", Bundle())
        val self = UserDataHolder.getSelfUser()
        if ((document != null && document!!.isOwner) || self?.canUserDownload() == true) {
            checkDownloadOptions()
            return
        }

        ApiClientDataLake.getInstance().trackPremiumEvent("document_download_button_click")
        val selfUser = UserDataHolder.getSelfUser()
        if (selfUser != null && selfUser.isAndroidIAPAllowed.not()) {
            val bottomSheet = SubscriptionShopTeaserBottomSheetProvider.createInstance()
            bottomSheet?.show(childFragmentManager, "teaser")
        } else {
            val bottomSheet = SubscriptionShopBottomSheetProvider.createInstance()
            bottomSheet?.show(childFragmentManager, "subscription")
        }
    }

    private fun openColorPicker() {
        val args = Bundle()
        val previouslyUsedColors = documentFragment?.previouslyUsedColors
        // Only the first three previous colours are passed, as PREV_1 to PREV_3. Further entries
        // are counted but ignored.
        if (previouslyUsedColors != null) {
            var index = 0
            for (color in previouslyUsedColors) {
                when (index) {
                    0 -> args.putInt("PREV_1", color)
                    1 -> args.putInt("PREV_2", color)
                    2 -> args.putInt("PREV_3", color)
                }
                index++
            }
        }
        // White is the starting colour when the preview has no current ink colour.
        args.putInt("INIT_COLOR", documentFragment?.currentInkColor ?: Color.WHITE)
        val fragment = ColorPickerBottomSheetFragment()
        fragment.arguments = args
        fragment.show(childFragmentManager, "colorPicker")
    }


    /**
     * Appends the user's id as a ref parameter to the document link. getSelfUser is unwrapped with
     * !!, so sharing requires a loaded user.
     */
    fun shareDocument() {
        if (document != null) {
            val bundle = Bundle().apply {
                putString("content_type", "document")
                putString("item_id", document?.id.toString())
            }
            AppController.getInstance().logFirebaseEvent(requireContext(), "share", bundle)
            val url = document!!.link
            val user = UserDataHolder.getSelfUser()!!
            val fullLink = "$url?ref=${user.userId}"
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(de.gallenor.veed.community_content.R.string.document_share_subject))
            shareIntent.putExtra(Intent.EXTRA_TEXT, fullLink)
            // Open sharing chooser
            startActivity(Intent.createChooser(shareIntent, getString(de.gallenor.veed.community_content.R.string.share_document_heading)))

        }
    }

    /**
     * On success the document is flagged as reported, so the next more-options sheet can offer
     * REPORTED instead of REPORT.
     */
    private fun reportDocument() {
        val factory = ReportBottomSheetFactoryProvider.createInstance()
        factory?.showDocumentReportBottomSheet(requireActivity() as ExtendedAppCompatActivity, document!!, object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                if (e is HttpException && e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog())
                    Ui_Utils.createDefaultErrorDialog(requireActivity())?.show()
            }

            override fun onSuccess(wasSuccessful: Boolean) {
                (requireActivity() as NavigationFeedActivityK).showSnackBar(resources.getString(de.gallenor.veed.community_content.R.string.document_report_sent), Snackbar.LENGTH_SHORT)
                document?.userReport = true
                binding?.progressbarTop?.visibility = View.INVISIBLE
            }
        })
    }

    override fun headerItemClickHandler(item: TopBarViewNew.HeaderItem) {
        when (item) {
            TopBarViewNew.HeaderItem.Filter -> flashcardPlayFragment?.openFilter()
            // Replay restarts play only when the play fragment exists.
            TopBarViewNew.HeaderItem.REPLAY -> if (flashcardPlayFragment != null) flashcardPlayFragment!!.startPlay()
            TopBarViewNew.HeaderItem.MORE_OPTIONS -> openMoreDocumentOptions()
            else -> {}
        }
    }

    /**
     * Sends the chosen reason in the background. Both ids are unwrapped with !!, and the result is
     * ignored.
     */
    internal fun sendDocDeleteReason() {
        ApiClientOAuthK.sendDocDeleteReason(document?.id!!, selectedDeleteReason!!).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({}, {})
    }

    /**
     * Shows the download options or starts the download, depending on the file types of the document
     */
    private fun checkDownloadOptions() {
        // Documents with an original type get the options sheet. Documents with only a PDF preview
        // get the sheet when inked and a direct PDF download otherwise. Everything else downloads
        // the original.
        val isMarked = documentFragment?.hasInkAnnotations() ?: false

        if (document != null && document!!.hasOriginalType) {
            (context as ExtendedAppCompatActivity).showDownloadFileOption(true, true, isMarked)
        } else if (document != null && document!!.hasPdfPreview) {
            if (isMarked) {
                (context as ExtendedAppCompatActivity).showDownloadFileOption(false, true, true)
            } else
                downloadDocument(DocumentDetailFragmentProvider.DownloadType.PDF)
        } else {
            downloadDocument(DocumentDetailFragmentProvider.DownloadType.ORIGINAL)
        }
    }

    /**
     * Bottom-bar buttons other than these three are ignored here.
     */
    override fun buttonClick(buttonType: DocumentBottomBarView.ButtonType) {
        when(buttonType) {
            DocumentBottomBarView.ButtonType.DOWNLOAD -> downloadDocumentIntent()
            DocumentBottomBarView.ButtonType.SHARE -> shareDocument()
            DocumentBottomBarView.ButtonType.COLOR_PICKER -> openColorPicker()
            else -> return
        }

    }

    /**
     * Touches are forwarded to the preview fragment, which is expected to handle marking and ink
     * input.
     */
    override fun dispatchTouchEvent(event: MotionEvent) {
        documentFragment?.handleTouchEvent(event)
    }

    fun changeInk() {
        documentFragment?.updateAnnotationTool()
    }

    override fun applyInset(insets: Insets?) {}

    override fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK) {}

    /**
     * Tells the activity that this fragment is the document detail screen.
     */
    override fun isDocDetail(): Boolean {
        return true
    }

    override fun setUpCommentEdit(id: Int, answerText: String, attachments: List<Attachment>) {}
}
