/*
 * Manages two kinds of annotation in a PdfFragment: question rectangles drawn from backend
 * question data, and freehand ink the user draws, with each ink annotation kept as Instant JSON.
 * The default methods share state held in implementer-supplied properties: the qa and ink lists, a
 * uuid-to-JSON map, a visibility flag and undo/redo history. addAnnotationUpdateListener must be
 * called first so that annotations created in the PDF view reach onAnnotationCreated. That
 * callback silently registers bulk-loaded ink, hands a freshly drawn QA square to editing,
 * converts plain shapes, or records and tracks new ink. createAnnotation enters a tool mode and
 * locks the view pager, and cancelAnnotation undoes both.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags.NOVIEW
import com.pspdfkit.annotations.AnnotationFlags.PRINT
import com.pspdfkit.annotations.AnnotationFlags.READONLY
import com.pspdfkit.annotations.AnnotationProvider.OnAnnotationUpdatedListener
import com.pspdfkit.annotations.CircleAnnotation
import com.pspdfkit.annotations.InkAnnotation
import com.pspdfkit.annotations.LineAnnotation
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationDeselectedListener
import com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationSelectedListener
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.document.AnnotationConverter
import de.gallenor.veed.entities.document.InkAnnotationStorage
import de.gallenor.veed.entities.document.QaSquareAnnotation
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.view.document.InkSelectorMenuView.InkType
import java.util.EnumSet
import kotlin.math.roundToInt
import org.json.JSONObject

interface DocumentAnnotationInterface {
    val pdfFrag: PdfFragment?
    val docDetailFrag: DocumentDetailFragment?
    val previewFragment: DocumentPreviewFragment
    val pdfContext: Context
    val fragmentActivity: Activity?
    var qaAnnotationList: ArrayList<QaSquareAnnotation>
    var inkAnnotationList: ArrayList<InkAnnotation>
    /**
     * Maps ink uuid to its Instant JSON. It is kept in step with inkAnnotationList by the created,
     * updated and removed callbacks and by undo, and trackInkAnnotation checks membership here.
     */
    var inkAnnotationMap: HashMap<String, String>
    /**
     * The QA square the user just drew in QA mode. cancelAnnotation removes it from the page and
     * resets it to null.
     */
    var createdAnnotation: SquareAnnotation?
    var selectedAnnotation: SquareAnnotation?
    var autoCreateInkAnnotations: Boolean
    var autoCreateQAAnnotations: Boolean
    var annotationsOn: Boolean
    var scrollToTarget: Int
    var annotationSelectListener: OnAnnotationSelectedListener?
    var annotationDeselectListener: OnAnnotationDeselectedListener?
    var annotationUpdateListener: OnAnnotationUpdatedListener?
    var redoAnnotationUUID: String?
    var sessionCreatedAnnotations: HashSet<String>
    /**
     * Stack of undone ink annotations; redo takes from its end.
     */
    var annotationHistory: ArrayList<InkAnnotation>
    var annotationCreationModeActive: Boolean
    var currentInkType: InkType?
    val previouslyUsedColors: ArrayList<Int>
        get() {
            val tmpList = ArrayList<Int>()
            // Walks the strokes newest first and drops repeats, so recent colours lead. Strokes
            // added red, blue, red give [red, blue].
            for (a in inkAnnotationList!!.reversed()) {
                if (!tmpList.contains(a.color)) {
                    tmpList.add(a.color)
                }
            }
            return tmpList
        }

    val viewRectOfCreatedAnnotation: RectF?
        get() {
            // Converts the PDF box, whose y axis grows upward, to a top-down rect. On an 800-high
            // page, box top 700 and bottom 600 become top 100 and bottom 200.
            if (createdAnnotation != null) {
                val shape: SquareAnnotation = createdAnnotation!!
                val pageSize = pdfFrag!!.document!!.getPageSize(shape.pageIndex)
                val box = shape.boundingBox
                return RectF(
                    box.left,
                    pageSize.height - box.top,
                    box.right,
                    pageSize.height - box.bottom
                )
            }
            return null
        }


    fun addAnnotationUpdateListener() {
        // Unregisters the previous listener before building a new one, so repeated calls don't
        // stack duplicate callbacks.
        if (annotationUpdateListener != null && pdfFrag != null) {
            pdfFrag!!.removeOnAnnotationUpdatedListener(annotationUpdateListener!!)
        }

        annotationUpdateListener = object : OnAnnotationUpdatedListener {
            override fun onAnnotationCreated(annotation: Annotation) {


                // During bulk loading, ink is only made read-only and registered. Every loaded
                // annotation returns here before any conversion, session recording or tracking; QA
                // squares are listed by addAnnotationToFragment instead.
                if (autoCreateInkAnnotations || autoCreateQAAnnotations) {
                    if (annotation is InkAnnotation) {
                        annotation.setFlags(EnumSet.of(READONLY))
                        inkAnnotationList!!.add(annotation)
                        inkAnnotationMap!![annotation.uuid] = annotation.toInstantJson()
                    }
                    return
                }

                // In QA mode a drawn square is kept as createdAnnotation and opened for editing
                // and selection rather than converted.
                if (currentInkType == InkType.QA && annotation is SquareAnnotation) {
                    createdAnnotation = annotation
                    pdfFrag?.enterAnnotationEditingMode(createdAnnotation!!)
                    pdfFrag?.setSelectedAnnotation(createdAnnotation!!)
                    return
                }

                // Squares carrying the "qa" custom data set by drawAnnotation are left alone.
                // Other squares, and lines and circles below, are taken off the page and replaced
                // by AnnotationConverter's version.
                if (annotation is SquareAnnotation && annotation.customData?.has("qa") != true) {
                    pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(annotation)
                    pdfFrag?.addAnnotationToPage(
                        AnnotationConverter.convertSquareAnnotation(annotation),
                        false
                    )
                }

                if (annotation is LineAnnotation) {
                    pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(annotation)
                    pdfFrag?.addAnnotationToPage(
                        AnnotationConverter.convertLineAnnotation(annotation),
                        false
                    )
                }

                if (annotation is CircleAnnotation) {
                    pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(annotation)
                    pdfFrag?.addAnnotationToPage(
                        AnnotationConverter.convertCircleAnnotation(annotation),
                        false
                    )
                }

                if (annotation is InkAnnotation) {

                    // Only strokes drawn with a tool active become undoable.
                    if (currentInkType != null) {
                        sessionCreatedAnnotations!!.add(annotation.uuid)
                    }

                    // The first ink created after redo set the marker is taken as the re-added
                    // stroke: the marker is cleared and history kept. Any other new stroke empties
                    // the redo history.
                    if (redoAnnotationUUID == null) {
                        annotationHistory.clear()
                    } else {
                        redoAnnotationUUID = null
                    }


                    // Read-only while drawing continues; createAnnotation lifts this only for the
                    // eraser.
                    annotation.setFlags(EnumSet.of(READONLY))
                    inkAnnotationList!!.add(annotation)
                    inkAnnotationMap!![annotation.uuid] = annotation.toInstantJson()

                    // Tracking happens only when the detail fragment has a content source id.
                    docDetailFrag?.activityContentSource?.contentSourceId?.let {
                        trackInkAnnotation(
                            annotation.uuid,
                            it
                        )
                    }
                }
            }

            override fun onAnnotationUpdated(annotation: Annotation) {
                if (annotation is SquareAnnotation) {
                    viewRectOfCreatedAnnotation
                }
                if (annotation is InkAnnotation) {
                    // Refreshes the stored JSON after an edit; if serialising throws, the previous
                    // JSON stays.
                    try {
                        inkAnnotationMap!![annotation.uuid] = annotation.toInstantJson()
                    } catch (ignored: Exception) {
                    }
                }
            }

            override fun onAnnotationRemoved(annotation: Annotation) {
                // Eraser strokes and page removals drop the stroke from both collections.
                if (annotation is InkAnnotation) {
                    inkAnnotationMap!!.remove(annotation.getUuid())
                    inkAnnotationList!!.remove(annotation)
                }
            }

            override fun onAnnotationZOrderChanged(
                index: Int,
                oldOrder: List<Annotation>,
                newOrder: List<Annotation>
            ) {
            }
        }

        // The listener is stored even when pdfFrag is null, but it is then not registered.
        pdfFrag?.addOnAnnotationUpdatedListener(annotationUpdateListener!!)
    }

    fun updateAnnotationTool() {
        // Re-enters the creation mode for the tool already chosen.
        createAnnotation(currentInkType)
    }

    /**
     * createAnnotation
     * Enters the annotation creation mode matching the given tool
     * @param type
     */
    fun createAnnotation(type: InkType?) {
        // Leaves any active mode first. A null type leaves no mode active and does not unlock the
        // pager.
        pdfFrag?.exitCurrentlyActiveMode()
        currentInkType = type

        if (type != null) {
            when (type) {
                // Stylus and highlighter both use MAGIC_INK and keep existing strokes read-only.
                // The eraser sets them to PRINT only, so they can be erased.
                InkType.STYLUS, InkType.HIGHLIGHTER -> {
                    toggleInkAnnotationRadOnly(true)
                    pdfFrag?.enterAnnotationCreationMode(AnnotationTool.MAGIC_INK)
                }
                InkType.ERASER -> {
                    toggleInkAnnotationRadOnly(false)
                    pdfFrag?.enterAnnotationCreationMode(AnnotationTool.ERASER)
                }
                InkType.QA -> pdfFrag?.enterAnnotationCreationMode(AnnotationTool.SQUARE)
            }

            // Locks the pager so swipes go to drawing; cancelAnnotation unlocks it.
            if (fragmentActivity is NavigationFeedActivityK) {
                (fragmentActivity as NavigationFeedActivityK?)!!.lockViewpager(true)
            }
        }
    }

    /**
     * Each call replaces the whole flag set, so a NOVIEW set by hideAnnotations is dropped too.
     */
    private fun toggleInkAnnotationRadOnly(readOnly: Boolean) {
        for (a in inkAnnotationList!!) {
            if (readOnly) {
                a.setFlags(EnumSet.of(READONLY))
            } else {
                a.setFlags(EnumSet.of(PRINT))
            }
        }
    }


    /**
     * cancelAnnotation
     * Leaves the annotation creation mode and discards the created qa annotation
     */
    fun cancelAnnotation() {
        // Restores read-only strokes, removes any half-made QA square, notifies the preview
        // fragment, then leaves the mode and unlocks the pager.
        toggleInkAnnotationRadOnly(true)

        // remove the annotation that was being created
        if (createdAnnotation != null) {
            pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(createdAnnotation!!)
            createdAnnotation = null
        }

        previewFragment!!.onExitAnnotationCreationMode()
        pdfFrag?.exitCurrentlyActiveMode()

        if (fragmentActivity is NavigationFeedActivityK) {
            (fragmentActivity as NavigationFeedActivityK?)!!.lockViewpager(false)
        }
    }

    /**
     * drawAnnotation
     * Called when a new qaAnnotation needs to be visually added.
     * @param questionItem
     */
    fun drawAnnotation(questionItem: Question) {
        if (pdfFrag == null || pdfFrag!!.document == null) {
            return
        }
        // Question pages are 1-based and clamped into range. Page 0 becomes index 0; page 12 in a
        // 10-page document becomes index 9.
        var page = questionItem.page - 1

        if (page < 0) {
            page = 0
        }
        if (page >= pdfFrag!!.document!!.pageCount) {
            page = pdfFrag!!.document!!.pageCount - 1
        }

        val originalSize = pdfFrag!!.document!!.getPageSize(page)!!
        // Scales backend coordinates to the real page size. With pageWidth 600 and a 300-wide PDF
        // page, scaleX is 0.5, so xStart 100 and width 50 give left 50 and right 75.
        val scaleX = originalSize.width / questionItem.pageWidth
        val scaleY = originalSize.height / questionItem.pageHeight

        val backend_rect = RectF(
            (questionItem.xStart * scaleX).toFloat(),
            (questionItem.yStart * scaleY).toFloat(),
            ((questionItem.xStart + questionItem.width) * scaleX).toFloat(),
            ((questionItem.yStart + questionItem.height) * scaleY).toFloat()
        )

        // flip the y axis to pdf page coordinates
        val annot_rect = RectF(
            backend_rect.left,
            originalSize.height - backend_rect.top,
            backend_rect.right,
            originalSize.height - backend_rect.bottom
        )
        // With page height 800, a backend top of 100 and bottom of 150 become PDF top 700 and
        // bottom 650.
        val annotation: SquareAnnotation = SquareAnnotation(page, annot_rect)

        val qaCustomData = JSONObject()
        // The "qa" marker makes onAnnotationCreated leave this square unconverted.
        qaCustomData.put("qa", true)

        annotation.customData = qaCustomData

        addAnnotationToFragment(annotation, questionItem)
    }

    /**
     * addAnnotationToFragment
     * Adds a square Annotation to the pdf view
     * @param annotation Annotation
     * @param questionItem QuestionItem attached to the annotation
     */
    private fun addAnnotationToFragment(annotation: SquareAnnotation, questionItem: Question) {
        annotation.setColor(ContextCompat.getColor(pdfContext!!, R.color.blue_600))
        annotation.setFillColor(ContextCompat.getColor(pdfContext!!, R.color.blue_600))
        annotation.setAlpha(0.3f)

        // When annotations are switched off, the square is added hidden, and toggleAnnotations can
        // reveal it later by resetting its flags.
        if (annotationsOn) {
            annotation.setFlags(EnumSet.of(READONLY))
        } else {
            annotation.setFlags(EnumSet.of(NOVIEW, READONLY))
        }

        // If adding fails, the question is not listed, so scrollToAnnotation and
        // highlightAnnotation silently find nothing for it.
        try {
            pdfFrag?.document?.annotationProvider?.addAnnotationToPage(annotation)
            qaAnnotationList!!.add(QaSquareAnnotation(annotation, questionItem.id))
        } catch (ignored: Exception) {
        }
    }

    /**
     * redrawStudydriveAnnotations
     * Removes all qa annotations and redraws them.
     */
    fun redrawStudydriveAnnotations() {
        if (pdfFrag == null || pdfFrag!!.document == null) {
            return
        }

        // Each square is removed and the fragment notified before the list is cleared and rebuilt
        // from the document's questions.
        for (a in qaAnnotationList!!) {
            pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(a.squareAnnotation)
            pdfFrag?.notifyAnnotationHasChanged(a.squareAnnotation)
        }

        qaAnnotationList!!.clear()
        // This also forces visibility on, which may show a snackbar.
        addStudydriveAnnotations()
    }

    /**
     * removeAllAnnotations
     * removes all qa, highlight and ink annotations from the pdf view
     */
    fun removeAllAnnotations() {
        for (a in qaAnnotationList!!) {
            pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(a.squareAnnotation)
            pdfFrag?.notifyAnnotationHasChanged(a.squareAnnotation)
        }
        qaAnnotationList!!.clear()

        // Iterates over a copy because onAnnotationRemoved may remove entries from
        // inkAnnotationList during the loop.
        for (a in inkAnnotationList!!.toList()) {
            pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(a)
            pdfFrag?.notifyAnnotationHasChanged(a)
        }
        inkAnnotationList!!.clear()
        inkAnnotationMap!!.clear()
    }

    /**
     * addStudydriveAnnotations
     * Draws the marked areas of all document questions as qa annotations in the pdf view
     */
    fun addStudydriveAnnotations() {
        // The flag makes onAnnotationCreated return early for these squares; it is reset after the
        // loop.
        autoCreateQAAnnotations = true
        // Visibility is turned on before drawing so new squares get READONLY without NOVIEW.
        toggleAnnotations(true)

        val questions: ArrayList<Notification> = docDetailFrag?.documentQuestions ?: arrayListOf()
        for (q: Notification in questions) {
            // Questions without an item or a marked area get no rectangle.
            if (q.questionItem == null || !q.questionItem!!.hasMarkedArea()) {
                continue
            }
            drawAnnotation(q.questionItem!!)
        }
        autoCreateQAAnnotations = false
    }

    /**
     * addInkAnnotations
     * Fetches all ink annotations and adds them to the pdf view
     */
    fun addInkAnnotations() {
        autoCreateInkAnnotations = true
        // Requires the content source id, and the !! throws if it is null. Missing storage yields
        // an empty list.
        val inkAnnotations: MutableList<String> = InkAnnotationStorage.read(
            pdfContext,
            docDetailFrag?.activityContentSource?.contentSourceId!!
        )?.inkAnnotations ?: mutableListOf<String>()

        for (a: String in inkAnnotations) {
            // Each JSON string is recreated on its page. Under the flag, the callback adds it to
            // the list and map but not to sessionCreatedAnnotations, so undo never removes loaded
            // strokes.
            pdfFrag?.document?.annotationProvider?.createAnnotationFromInstantJson(a)
        }
        autoCreateInkAnnotations = false
    }

    private fun trackInkAnnotation(uuid: String, contentSourceId: Int) {
        if (autoCreateQAAnnotations || autoCreateInkAnnotations) {
            return
        }

        /* only track the annotation if it still exists after one second */
        val handler = Handler(Looper.getMainLooper())
        // Runs on the main looper after 1000 ms and reports only if the uuid is still in the map,
        // so strokes erased or undone within that second are not counted. Failures in reporting
        // are swallowed.
        handler.postDelayed({
            if (inkAnnotationMap!!.containsKey(uuid)) {
                try {
                    ApiClientDataLake.getInstance().trackInkAnnotation(contentSourceId)
                    AppController.getInstance().logFirebaseEvent(pdfContext, "add_ink_annotation", Bundle())
                } catch (ignored: Exception) {
                }
            }
        }, 1000)
    }

    /**
     * toggleAnnotations
     * toggles the visibility of all annotations
     * @param setTo visibility to set, or null to toggle the current one
     */
    fun toggleAnnotations(setTo: Boolean? = null) {
        // Null flips the state. Passing the current state returns early, with no flag changes and
        // no snackbar.
        if (setTo == null) {
            annotationsOn = !annotationsOn
        } else {
            if (setTo == annotationsOn) {
                return
            }
            annotationsOn = setTo
        }

        if (annotationsOn) {
            // Expects fragmentActivity to be a NavigationFeedActivityK. Bottom bar item 3 is set
            // to match without firing its event.
            showAnnotations()
            // set the annotations button to selected
            if ((fragmentActivity as NavigationFeedActivityK?)!!.bottomBarView != null) {
                (fragmentActivity as NavigationFeedActivityK?)
                    ?.bottomBarView
                    ?.toggleItemWithoutEvent(3, true)
            }
            (fragmentActivity as NavigationFeedActivityK?)!!.showSnackBar(
                pdfContext!!.getString(
                    de.gallenor.veed.community_content.R.string.enabled_annotations
                ), Snackbar.LENGTH_SHORT
            )
        } else {
            hideAnnotations()
            // set the annotations button to unselected
            if ((fragmentActivity as NavigationFeedActivityK?)!!.bottomBarView != null) {
                (fragmentActivity as NavigationFeedActivityK?)
                    ?.bottomBarView
                    ?.toggleItemWithoutEvent(3, false)
            }
            (fragmentActivity as NavigationFeedActivityK?)!!.showSnackBar(
                pdfContext!!.getString(
                    de.gallenor.veed.community_content.R.string.disabled_annotations
                ), Snackbar.LENGTH_SHORT
            )
        }
    }

    fun hasInkAnnotations(): Boolean {
        return !inkAnnotationList!!.isEmpty()
    }

    /**
     * Replaces the flag sets of both kinds and notifies the fragment so each redraws visibly.
     */
    private fun showAnnotations() {
        for (a in qaAnnotationList!!) {
            a.squareAnnotation.setFlags(EnumSet.of(READONLY))
            pdfFrag?.notifyAnnotationHasChanged(a.squareAnnotation)
        }
        for (a in inkAnnotationList!!) {
            a.setFlags(EnumSet.of(READONLY))
            pdfFrag?.notifyAnnotationHasChanged(a)
        }
    }

    /**
     * NOVIEW hides without removing, so lists and map stay intact and showAnnotations can restore
     * them.
     */
    private fun hideAnnotations() {
        for (a in qaAnnotationList!!) {
            a.squareAnnotation.setFlags(EnumSet.of(NOVIEW, READONLY))
            pdfFrag?.notifyAnnotationHasChanged(a.squareAnnotation)
        }
        for (a in inkAnnotationList!!) {
            a.setFlags(EnumSet.of(NOVIEW, READONLY))
            pdfFrag?.notifyAnnotationHasChanged(a)
        }
    }


    /**
     * scrollToAnnotation
     * Scrolls to the specific qaAnnotation associated with the qa and changes the opacity of all
     * other qa annotations
     *
     * @param qaId Id of the question item selected, must be in annotationList
     */
    fun scrollToAnnotation(qaId: Int, zoom: Boolean) {
        // Makes annotations visible first and marks the bottom bar accordingly.
        if (!annotationsOn) {
            toggleAnnotations()
            (fragmentActivity as? NavigationFeedActivityK)?.documentBottomBarView?.toggleMarkVisible(true)
        }

        // Switches the detail pager from item 1 back to item 0.
        if (docDetailFrag?.viewPager?.currentItem == 1) {
            docDetailFrag?.viewPager?.currentItem = 0
        }

        // An unknown question id does nothing.
        val annotation = qaAnnotationList!!.firstOrNull { it.questionId == qaId }
        if (annotation != null) {
            try {
                selectedAnnotation = annotation.squareAnnotation
                val pageIndex = selectedAnnotation?.pageIndex

                // Zooms only when already on the annotation's page; otherwise it just jumps to
                // that page without animation.
                if (zoom && pdfFrag?.pageIndex == pageIndex) {
                    zoomToTargetAnnotation()
                } else {
                    pdfFrag?.setPageIndex(pageIndex!!, false)
                }

                scrollToTarget = 0
                // Dims every qa square first, then raises the selected one to 0.5. The selected
                // square is in the list, so reversing the order would leave it at 0.1.
                setAllAnnotationsOpacity(0.1f)

                selectedAnnotation?.color = ContextCompat.getColor(pdfContext!!, R.color.blue_600)
                selectedAnnotation?.fillColor = ContextCompat.getColor(pdfContext!!, R.color.blue_600)
                selectedAnnotation?.alpha = 0.5f

                pdfFrag?.notifyAnnotationHasChanged(selectedAnnotation!!)
            } catch (exception: Exception) {
                (fragmentActivity as NavigationFeedActivityK?)!!.showSnackBar(
                    pdfContext!!.getString(
                        de.gallenor.veed.community_content.R.string.to_annotation_error
                    ), Snackbar.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * zoomToTargetAnnotation
     * Zooms to center of selected annotation on the current page
     */
    fun zoomToTargetAnnotation() {
        if (selectedAnnotation != null) {
            val pageIndex = selectedAnnotation?.pageIndex
            val boundingBox: RectF? = selectedAnnotation?.boundingBox
            // Page 0's size is the reference for every page.
            val pageSize = pdfFrag?.document?.getPageSize(0)

            // A box wider or taller than half the page is fitted with scrollTo instead of a 2x
            // zoom. On a 600x800 page, a 350-wide box is scrolled to, while a 200x100 box is
            // zoomed at its centre over 250 ms.
            if (Math.abs(selectedAnnotation?.boundingBox?.width()!!) > pageSize?.width!! / 2 || Math.abs(
                    selectedAnnotation?.boundingBox?.height()!!
                ) > pageSize?.height!! / 2
            ) {
                pdfFrag?.scrollTo(boundingBox!!, pageIndex!!, 250, true)
                return
            }
            // get the center of the annotation view rect
            val centerX = (boundingBox!!.left + boundingBox.right) / 2
            val centerY = (boundingBox.top + boundingBox.bottom) / 2

            pdfFrag?.zoomTo(
                centerX.roundToInt(),
                centerY.roundToInt(),
                pageIndex!!,
                2f,
                250
            )
        }
    }

    /**
     * setAllAnnotationsOpacity
     * sets the opacity of all qa annotations to the passed opacity
     * @param opacity
     */
    fun setAllAnnotationsOpacity(opacity: Float) {
        if (pdfFrag == null) {
            return
        }
        for (a in qaAnnotationList!!) {
            a.squareAnnotation.alpha = opacity
            pdfFrag?.notifyAnnotationHasChanged(a.squareAnnotation)
        }
    }

    /**
     * highlightAnnotation
     * Marks the associated annotation with highlighted colours and sets all other qa annotations
     * to translucent.
     * @param qaId ID of selected QuestionItem qaAnnotation association
     */
    fun highlightAnnotation(qaId: Int) {
        // Unlike scrollToAnnotation, this leaves visibility alone, always zooms when on the same
        // page, and resets scrollToTarget only on that path.
        val annotation = qaAnnotationList!!.firstOrNull { it.questionId == qaId }
        if (annotation != null) {
            try {
                selectedAnnotation = annotation.squareAnnotation
                val pageIndex = selectedAnnotation?.pageIndex

                if (pdfFrag?.pageIndex == pageIndex) {
                    zoomToTargetAnnotation()
                    scrollToTarget = 0
                } else {
                    pdfFrag?.setPageIndex(pageIndex!!, false)
                }

                setAllAnnotationsOpacity(0.1f)

                selectedAnnotation?.color = ContextCompat.getColor(pdfContext!!, R.color.blue_600)
                selectedAnnotation?.fillColor = ContextCompat.getColor(pdfContext!!, R.color.blue_600)
                selectedAnnotation?.alpha = 0.5f

                pdfFrag?.notifyAnnotationHasChanged(selectedAnnotation!!)
            } catch (exception: Exception) {
                (fragmentActivity as NavigationFeedActivityK?)!!.showSnackBar(
                    pdfContext!!.getString(
                        de.gallenor.veed.community_content.R.string.to_annotation_error
                    ), Snackbar.LENGTH_SHORT
                )
            }
        }
    }

    fun undo() {
        // Only the newest stroke is considered. If it was loaded rather than drawn this session,
        // nothing happens, even if older strokes were drawn this session.
        val annotation =
            if (inkAnnotationList!!.isEmpty()) null else inkAnnotationList!![inkAnnotationList!!.size - 1]
        if (annotation == null || !sessionCreatedAnnotations!!.contains(annotation.uuid)) {
            return
        }

        // Removed from the session set, list and map before the page, so the removal callback
        // finds nothing left to drop; then it is pushed for redo.
        sessionCreatedAnnotations!!.remove(annotation.uuid)
        inkAnnotationList!!.remove(annotation)
        inkAnnotationMap!!.remove(annotation.uuid)

        pdfFrag?.document?.annotationProvider?.removeAnnotationFromPage(annotation)
        annotationHistory.add(annotation)
    }

    fun redo() {
        val annotation =
            if (annotationHistory.isEmpty()) null else annotationHistory.get(annotationHistory.size - 1)

        if (annotation != null) {
            // Sets the marker before adding, so onAnnotationCreated treats the re-added stroke as
            // a redo and keeps the remaining history.
            val redoAnnotation = AnnotationConverter.redoInkAnnotation(annotation)
            annotationHistory.remove(annotation)
            redoAnnotationUUID = redoAnnotation.uuid
            pdfFrag?.document?.annotationProvider?.addAnnotationToPage(redoAnnotation)
        }
    }
}
