package de.gallenor.veed.community_content.ui.fragment.document

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationProvider.OnAnnotationUpdatedListener
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.InkAnnotation
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.page.PageFitMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.rendering.PageRenderConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.document.search.SearchResult
import com.pspdfkit.document.search.TextSearch
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.preferences.PSPDFKitPreferences
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.search.SearchResultHighlighter
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.manager.AnnotationManager
import com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationDeselectedListener
import com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationSelectedListener
import com.pspdfkit.utils.PdfUtils
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentDocumentPreviewBinding
import de.gallenor.veed.community_content.ui.fragment.FullScreenAdFragment
import de.gallenor.veed.community_content.ui.fragment.question.CreateEditQuestionBottomSheetFragment
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.entities.document.InkAnnotationStorage
import de.gallenor.veed.entities.document.QaSquareAnnotation
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.view.document.InkSelectorMenuView.InkType
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.EnumSet
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Shows the PDF preview of a document in a PdfFragment, inside DocumentDetailFragment or
 * DocumentDetailActivity. It holds the loaded PdfDocument and carries the markings (questions on
 * a marked area), the ink annotations, colour inversion and the search in the document. The
 * annotation handling itself comes from DocumentAnnotationInterface.
 */
class DocumentPreviewFragment : Fragment(), DocumentAnnotationInterface {

    companion object {
        fun createInstance(): DocumentPreviewFragment {
            return DocumentPreviewFragment()
        }

        private const val CREATE_ANNOTATION_DIALOG_TAG = "CREATE_ANNOTATION_DIALOG"
    }

    var binding: FragmentDocumentPreviewBinding? = null

    /**
     * The activity set by DocumentDetailActivity. Inside DocumentDetailFragment it stays null and
     * the fragment's own activity is used.
     */
    private var hostActivity: Activity? = null

    /**
     * The loaded document. DocumentDetailFragment assigns it as a property, DocumentDetailActivity
     * through setPdfDocument.
     */
    var pdfDocument: PdfDocument? = null
        @JvmName("assignPdfDocument") set

    /**
     * The fragment that renders pdfDocument. Null until addPdfConfiguration creates it; setting it
     * to null makes the next addPdfConfiguration build a new one.
     */
    var pdfFragment: PdfFragment? = null
        @JvmName("assignPdfFragment") set

    private var colorsInverted = false
    private var documentListener: DocumentListener? = null
    private var annotationCreationModeListener: AnnotationManager.OnAnnotationCreationModeChangeListener? = null
    private var tmpImgDir: File? = null

    private var highlighter: SearchResultHighlighter? = null
    private var textSearch: TextSearch? = null
    private var searchResults: List<SearchResult> = emptyList()
    private var searchResultsHighlightedPosition = 0
    private var searchDisposable: Disposable? = null

    override val pdfFrag: PdfFragment?
        get() = pdfFragment
    override val docDetailFrag: DocumentDetailFragment?
        get() = parentFragment as? DocumentDetailFragment
    override val previewFragment: DocumentPreviewFragment
        get() = this
    override val pdfContext: Context
        get() = requireContext()
    override val fragmentActivity: Activity?
        get() = hostActivity ?: activity

    override var qaAnnotationList: ArrayList<QaSquareAnnotation> = ArrayList()
    override var inkAnnotationList: ArrayList<InkAnnotation> = ArrayList()
    override var inkAnnotationMap: HashMap<String, String> = HashMap()
    override var createdAnnotation: SquareAnnotation? = null
    override var selectedAnnotation: SquareAnnotation? = null
    override var autoCreateInkAnnotations: Boolean = false
    override var autoCreateQAAnnotations: Boolean = false
    override var annotationsOn: Boolean = true
    override var scrollToTarget: Int = 0
    override var annotationSelectListener: OnAnnotationSelectedListener? = null
    override var annotationDeselectListener: OnAnnotationDeselectedListener? = null
    override var annotationUpdateListener: OnAnnotationUpdatedListener? = null
    override var redoAnnotationUUID: String? = null
    override var sessionCreatedAnnotations: HashSet<String> = HashSet()
    override var annotationHistory: ArrayList<InkAnnotation> = ArrayList()
    override var annotationCreationModeActive: Boolean = false
    override var currentInkType: InkType? = null

    /**
     * The ink colour chosen in the document bar; white when there is no bar.
     */
    val currentInkColor: Int
        get() = (fragmentActivity as? NavigationFeedActivityK)?.documentBottomBarView?.getCurrentInkColor()
            ?: ContextCompat.getColor(pdfContext, android.R.color.white)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDocumentPreviewBinding.inflate(inflater, container, false)
        // Ads are not shown until the ad logic asks for them.
        binding?.adTopContainer?.visibility = View.GONE
        binding?.adBotContainer?.visibility = View.GONE
        binding?.closeTopAd?.setOnClickListener { binding?.adTopContainer?.visibility = View.GONE }
        binding?.closeBotAd?.setOnClickListener { binding?.adBotContainer?.visibility = View.GONE }
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun setActivity(activity: Activity) {
        hostActivity = activity
    }

    fun setPdfDocument(document: PdfDocument?) {
        pdfDocument = document
    }

    fun setPdfFragment(fragment: PdfFragment?) {
        pdfFragment = fragment
    }

    /**
     * Shows pdfDocument with the given colour inversion. A PdfFragment is only created when none
     * exists, so a changed configuration needs pdfFragment set to null first.
     */
    fun addPdfConfiguration(colorInverted: Boolean) {
        val document = pdfDocument ?: return
        colorsInverted = colorInverted
        PSPDFKitPreferences.get(pdfContext).annotationCreator = "studydrive"

        val config = PdfConfiguration.Builder()
            .scrollDirection(PageScrollDirection.VERTICAL)
            .scrollMode(PageScrollMode.CONTINUOUS)
            .textSelectionEnabled(true)
            .disableCopyPaste()
            .invertColors(colorInverted)
            .fitMode(PageFitMode.FIT_TO_WIDTH)
            .build()

        if (pdfFragment == null) {
            pdfFragment = PdfFragment.newInstance(document, config)
            val containerId = binding?.pdfFragmentContainer?.id ?: return
            childFragmentManager.beginTransaction().replace(containerId, pdfFragment!!).commitAllowingStateLoss()
        }

        pdfFragment?.setOverlaidAnnotationTypes(EnumSet.of(AnnotationType.SQUARE))
        addDocumentListener()
        addAnnotationModeListener()
        addAnnotationUpdateListener()
    }

    private fun addDocumentListener() {
        documentListener?.let { pdfFragment?.removeDocumentListener(it) }
        documentListener = object : DocumentListener {
            override fun onDocumentLoaded(document: PdfDocument) {
                // Stored marks and ink are drawn once the document is shown.
                addStudydriveAnnotations()
                if (docDetailFrag?.activityContentSource?.contentSourceId != null) {
                    addInkAnnotations()
                }
                docDetailFrag?.markQuestionId?.let {
                    if (it != 0) {
                        scrollToAnnotation(it, true)
                        docDetailFrag?.markQuestionId = 0
                    }
                }
            }

            override fun onPageClick(document: PdfDocument, pageIndex: Int, event: MotionEvent?, pagePosition: PointF?, clickedAnnotation: Annotation?): Boolean {
                // A click clears the highlighted marking. A click on a marking opens its question.
                if (annotationsOn) {
                    if (selectedAnnotation != null) {
                        selectedAnnotation?.color = ContextCompat.getColor(pdfContext, R.color.orange_300)
                        selectedAnnotation?.fillColor = ContextCompat.getColor(pdfContext, R.color.orange_300)
                        pdfFragment?.notifyAnnotationHasChanged(selectedAnnotation!!)
                        setAllAnnotationsOpacity(0.3f)
                        selectedAnnotation = null
                    }
                    val qaAnnotation = qaAnnotationList.firstOrNull { it.squareAnnotation === clickedAnnotation }
                    if (qaAnnotation != null) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("DOCUMENT_NOTIFICATION_AREA_OPEN_DETAIL", qaAnnotation.questionId))
                    }
                }
                return false
            }

            override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
                // A pending scroll target is handled once its page is shown.
                if (scrollToTarget != 0) {
                    zoomToTargetAnnotation()
                    scrollToTarget = 0
                }
            }
        }
        pdfFragment?.addDocumentListener(documentListener!!)
    }

    private fun addAnnotationModeListener() {
        annotationCreationModeListener?.let { pdfFragment?.removeOnAnnotationCreationModeChangeListener(it) }
        annotationCreationModeListener = object : AnnotationManager.OnAnnotationCreationModeChangeListener {
            override fun onEnterAnnotationCreationMode(controller: AnnotationCreationController) {
                annotationCreationModeActive = true
                when (currentInkType) {
                    InkType.QA -> {
                        controller.setThickness(2f)
                        controller.color = ContextCompat.getColor(pdfContext, R.color.orange_300)
                    }
                    InkType.STYLUS, InkType.HIGHLIGHTER -> controller.color = currentInkColor
                    else -> {}
                }
            }

            override fun onChangeAnnotationCreationMode(controller: AnnotationCreationController) {}

            override fun onExitAnnotationCreationMode(controller: AnnotationCreationController) {
                annotationCreationModeActive = false
            }
        }
        pdfFragment?.addOnAnnotationCreationModeChangeListener(annotationCreationModeListener!!)
    }

    private fun removeListeners() {
        documentListener?.let { pdfFragment?.removeDocumentListener(it) }
        documentListener = null
        annotationCreationModeListener?.let { pdfFragment?.removeOnAnnotationCreationModeChangeListener(it) }
        annotationCreationModeListener = null
        annotationUpdateListener?.let { pdfFragment?.removeOnAnnotationUpdatedListener(it) }
        annotationUpdateListener = null
    }

    /**
     * Rebuilds the PdfFragment with or without inverted colours. The marks are removed first;
     * onDocumentLoaded of the new fragment draws them again.
     */
    fun toggleInvertColors(colorsInverted: Boolean) {
        removeListeners()
        for (a in qaAnnotationList) {
            pdfDocument?.annotationProvider?.removeAnnotationFromPage(a.squareAnnotation)
        }
        qaAnnotationList.clear()
        storeInkAnnotations()
        for (a in inkAnnotationList) {
            pdfDocument?.annotationProvider?.removeAnnotationFromPage(a)
        }
        inkAnnotationList.clear()
        inkAnnotationMap.clear()
        pdfFragment = null
        addPdfConfiguration(colorsInverted)
        highlighter?.let { pdfFragment?.addDrawableProvider(it) }
    }

    /**
     * Starts marking an area for a new question: markings are hidden and a square is drawn.
     */
    fun onEnterAnnotationCreationMode() {
        toggleAnnotations(false)
        createAnnotation(InkType.QA)
        if (childFragmentManager.findFragmentByTag(CREATE_ANNOTATION_DIALOG_TAG) == null) {
            CreateAnnotationDialogFragment().show(childFragmentManager, CREATE_ANNOTATION_DIALOG_TAG)
        }
    }

    fun onExitAnnotationCreationMode() {
        annotationCreationModeActive = false
        (childFragmentManager.findFragmentByTag(CREATE_ANNOTATION_DIALOG_TAG) as? CreateAnnotationDialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Continues to the question once an area has been marked. Without a marked area a hint is
     * shown and false is returned.
     */
    fun markAndContinue(): Boolean {
        if (createdAnnotation == null) {
            (fragmentActivity as? ExtendedAppCompatActivity)?.showSnackBar(
                pdfContext.getString(de.gallenor.veed.community_content.R.string.mark_area_continue), -1)
            return false
        }
        pdfFragment?.exitCurrentlyActiveMode()
        (childFragmentManager.findFragmentByTag(CREATE_ANNOTATION_DIALOG_TAG) as? CreateAnnotationDialogFragment)?.dismissAllowingStateLoss()
        docDetailFrag?.createQuestion()
        return true
    }

    /**
     * Renders the marked area of the page to a jpg and attaches it to the question being created.
     */
    fun renderMarkedArea() {
        val annotation = createdAnnotation ?: return
        val document = pdfDocument ?: return
        tmpImgDir = File(pdfContext.filesDir, "/temp_pdf_pages")
        if (!tmpImgDir!!.exists()) tmpImgDir!!.mkdirs()

        // The mark itself is hidden so it does not show in the snapshot.
        annotation.flags = EnumSet.of(AnnotationFlags.NOVIEW, AnnotationFlags.READONLY)
        pdfFragment?.notifyAnnotationHasChanged(annotation)

        val pageIndex = annotation.pageIndex
        val bounds = annotation.boundingBox
        // The snapshot is at least 220 px wide; PDF boxes have top above bottom, so height is
        // negated.
        val width = maxOf(bounds.width().absoluteValue.toInt(), 220)
        val scaleFactor = width.toFloat() / bounds.width().absoluteValue
        val height = maxOf((bounds.height().absoluteValue * scaleFactor).toInt(), 1)
        val size = document.getPageSize(pageIndex)
        val config = PageRenderConfiguration.Builder().region(
            -(bounds.left * scaleFactor).toInt(),
            -((size.height - bounds.top) * scaleFactor).toInt(),
            (size.width * scaleFactor).toInt(),
            (size.height * scaleFactor).toInt()
        ).build()

        val imgFile = File(tmpImgDir!!.absolutePath, String.format("%d.jpg", System.currentTimeMillis()))
        try {
            var bmp: Bitmap = document.renderPageToBitmap(pdfContext, pageIndex, width, height, config)
            if (bmp.height < 100 || bmp.width < 220) {
                bmp = ExtendedAppCompatActivity.scaleBitmap(bmp, 220, 100)
            }
            FileOutputStream(imgFile).use { bmp.compress(Bitmap.CompressFormat.JPEG, 70, it) }
        } catch (e: Exception) {
            return
        }

        val questionFragment = docDetailFrag?.childFragmentManager
            ?.findFragmentByTag(ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG) as? CreateEditQuestionBottomSheetFragment
        questionFragment?.onAttachmentFileReceived(imgFile)
    }

    /**
     * The drawn square is not kept in the PDF: the question carries the rendered snapshot.
     */
    fun finalizeMarkingAction() {
        createdAnnotation?.let { pdfDocument?.annotationProvider?.removeAnnotationFromPage(it) }
        createdAnnotation = null
        currentInkType = null
        pdfFragment?.exitCurrentlyActiveMode()
        (fragmentActivity as? NavigationFeedActivityK)?.lockViewpager(false)
        toggleAnnotations(true)
    }

    fun clearTempImageDir() {
        tmpImgDir?.listFiles()?.forEach { it.delete() }
    }

    fun highlightNotification(questionId: Int) {
        highlightAnnotation(questionId)
    }

    /**
     * Keeps the ink annotations of the document on the device, so they come back next time.
     */
    fun storeInkAnnotations() {
        val contentSourceId = docDetailFrag?.activityContentSource?.contentSourceId ?: return
        val context = context ?: return
        val storage = InkAnnotationStorage()
        storage.inkAnnotations = ArrayList(inkAnnotationMap.values)
        InkAnnotationStorage.create(context, contentSourceId, storage)
    }

    fun clearRefs() {
        removeListeners()
        highlighter = null
        textSearch = null
        hostActivity = null
    }

    fun checkFullScreenAdVisibility() {
        if (XandrAdHelper.showFullScreenAd()) {
            val fragment = FullScreenAdFragment()
            fragment.show(childFragmentManager, fragment.tag)
        }
    }

    fun handleTouchEvent(event: MotionEvent) {
        try {
            pdfFragment?.view?.dispatchTouchEvent(event)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Messages that DocumentDetailFragment does not handle itself.
     */
    fun handleMessageEvent(msgEvent: MessageEvent) {
        when (msgEvent.message) {
            "DOCUMENT_NOTIFICATION_AREA_CLICKED", "DOCUMENT_NOTIFICATION_AREA_SELECTED" -> highlightNotification(msgEvent.intData)
            "FAB_CREATE_QUESTION_MARKING" -> pdfFragment?.enterAnnotationCreationMode(AnnotationTool.SQUARE)
        }
    }

    /**
     * Switches the search on (results are highlighted on the pages) or off (highlights removed).
     */
    fun searchInDocument(activated: Boolean) {
        if (activated) {
            val document = pdfDocument ?: return
            val fragment = pdfFragment ?: return
            if (highlighter == null) {
                highlighter = SearchResultHighlighter(pdfContext).apply { searchResultPadding = 0 }
                fragment.addDrawableProvider(highlighter!!)
            }
            textSearch = TextSearch(document, fragment.configuration)
        } else {
            searchDisposable?.dispose()
            highlighter?.searchResults = emptyList()
            searchResults = emptyList()
            searchResultsHighlightedPosition = 0
        }
    }

    /**
     * Searches off the main thread and hands the number of results to the observer.
     */
    fun performSearchInDocument(query: String, observer: SingleObserver<Int>) {
        val search = textSearch
        if (search == null || query.isEmpty()) {
            highlighter?.searchResults = emptyList()
            searchResults = emptyList()
            observer.onSuccess(0)
            return
        }
        Single.fromCallable { search.performSearch(query) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<SearchResult>> {
                override fun onSubscribe(d: Disposable) {
                    searchDisposable = d
                }

                override fun onSuccess(results: List<SearchResult>) {
                    searchResults = results
                    searchResultsHighlightedPosition = 0
                    highlighter?.searchResults = results
                    observer.onSuccess(results.size)
                }

                override fun onError(e: Throwable) {
                    observer.onError(e)
                }
            })
    }

    /**
     * Moves through the results (direction -1 back, 1 forward, 0 stays), wrapping at both ends, and
     * zooms to the result. Returns its index.
     */
    fun nextSearchResult(direction: Int): Int {
        if (searchResults.isEmpty()) return 0
        searchResultsHighlightedPosition = Math.floorMod(searchResultsHighlightedPosition + direction, searchResults.size)
        val result = searchResults[searchResultsHighlightedPosition]
        val range = PdfUtils.createPdfRectUnion(result.textBlock.pageRects)
        pdfFragment?.zoomTo(range.centerX().roundToInt(), range.centerY().roundToInt(), result.pageIndex, 2.0f, 100)
        return searchResultsHighlightedPosition
    }
}
