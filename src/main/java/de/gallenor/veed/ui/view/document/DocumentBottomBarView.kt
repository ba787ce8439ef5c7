/*
 * Runs the bottom bar and expandable bottom sheet that sit over a document. Two states work
 * together: State, driven by scrolls, taps and tabs, decides whether the sheet, top container and
 * button bar are shown; ViewState decides which tool buttons the bar offers for search, marking,
 * ink or discussion. The host reports scrolls, taps, page changes and tab switches through the
 * public on... methods. This view sends button presses, search terms and touch events back through
 * DocumentBarInterface. Because setState also drives the activity's app bar through a hard cast,
 * the context must be a NavigationFeedActivityK. clearDocumentData resets everything for the next
 * document, and updateDocument fades the content back in.
 */
package de.gallenor.veed.ui.view.document

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewDocumentBottomBarBinding
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.CustomExpandableStateBottomSheet
import de.gallenor.veed.ui.view.document.InkSelectorMenuView.InkType

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.Timer
import java.util.TimerTask

/**
 * Holds all bar state in plain fields that are read and written on the UI thread; timer callbacks
 * post back to the UI thread before they touch views or fields.
 */
class DocumentBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated without a parent in init and then added as the only child, so every view lookup
     * goes through this binding.
     */
    var binding: ViewDocumentBottomBarBinding
    /**
     * Host callback; each call site uses a safe call, so while it is null, clicks, searches and
     * forwarded touches do nothing and search result counts stay unchanged.
     */
    var documentBarInterface: DocumentBarInterface? = null

    /**
     * Captured on each ACTION_DOWN of the gesture layer. While it is true, downward scroll steps
     * in onDocumentViewPositionChanged stop at COLLAPSED instead of going on to HIDDEN.
     */
    private var wasExpandedStateOnDragStart = false

    /**
     * Last document scroll position with a non-zero delta; onDocumentClick compares it with 10 to
     * decide between EXPANDED and HIDDEN.
     */
    private var pdfCurrY = 0

    private var markingsVisible = true

    /**
     * Hit count from the last completed search; the up and down buttons do nothing while it is 0.
     */
    private var searchResultCount = 0
    /**
     * Debounce delay in milliseconds between the last text change and the search it triggers.
     */
    internal var timeout = 100

    /**
     * Initial values match what init forces, so the first equality checks in setState and
     * setViewState compare against the rendered state.
     */
    private var currentState: State = State.DOCUMENT_UI_EXPANDED
    private var currentViewState: ViewState = ViewState.DEFAULT

    private var pageChangeTimer: Timer? = null
    private var hidePageTask: TimerTask? = null

    private var currentTabPosition = 0
    private var docHasPreview = true
    /**
     * Milliseconds the page indicator stays visible after the last page change.
     */
    private var hidePageTime: Long = 1000

    /**
     * Set once the ink hint has been shown; clearDocumentData does not reset it, so the hint
     * appears once per view instance.
     */
    private var inkAnnotationToastShown = false

    init {
        binding = ViewDocumentBottomBarBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        // Both calls pass force because the requested states equal the initial field values and
        // would otherwise return before rendering anything. setState reaches setAppBarState, so
        // the context must already be a NavigationFeedActivityK here.
        setViewState(currentViewState, false, true)
        setState(currentState, false)
        setListeners()

        setupSearchBar()
        setGestureListener()
    }

    /**
     * A null document is ignored. Otherwise the method fills the counters, rating and info views
     * and fades the button container and sheet content to full opacity over 350 ms, undoing the
     * zero alpha that clearDocumentData sets.
     */
    fun updateDocument(document: Document?) {
        if (document == null)
            return

        binding.apply {
            downloadCountTextView.text = UtilsK.createShortenedNumber(document.downloadsAndViews)
            studyListView.initialize(StudyListItem.StudyListItemType.DOCUMENT, document)
            customStarRatingComponentView.setContent(document)
            documentInfoView.updateDocument(document)

            bottomSheetButtonContainer.animate()
                .alpha(1f)
                .setDuration(350)
                .start()

            nestedScrollViewContent.animate()
                .alpha(1f)
                .setDuration(350)
                .start()
        }
    }

    /**
     * Each call replaces the click listeners below, so calling it again per document does not
     * stack handlers. The download action is wired to two buttons that report the same ButtonType.
     */
    fun setDocumentData(document: Document) {
        updateDocument(document)
        binding.documentInfoView.setDocumentData(document)

        binding.apply {
            shareButton.setOnClickListener {
                documentBarInterface?.buttonClick(ButtonType.SHARE)
            }

            // Safe cast: outside a NavigationFeedActivityK, or when the activity has no radial
            // menu, the click does nothing.
            addQuestionContainer.setOnClickListener {
                (context as? NavigationFeedActivityK)?.radialMenu?.performButtonAction("FAB_CREATE_DOC_QUESTION")
            }

            downloadButtonTop.setOnClickListener {
                documentBarInterface?.buttonClick(ButtonType.DOWNLOAD)
            }

            downloadButtonContainer.setOnClickListener {
                documentBarInterface?.buttonClick(ButtonType.DOWNLOAD)
            }
        }
    }

    /**
     * Acts only when the sheet is EXPANDED, moving it to COLLAPSED with animation. It returns
     * whether it did so, which lets the caller tell whether the request was handled here.
     */
    fun collapseBottomSheet(): Boolean {
        if(binding.customExpandableBottomSheet.state == CustomExpandableStateBottomSheet.State.EXPANDED) {
            binding.customExpandableBottomSheet.setState(
                CustomExpandableStateBottomSheet.State.COLLAPSED,
                true
            )
            binding.nestedScrollViewContent.visibility = View.INVISIBLE
            return true
        }
        return false
    }

    /**
     * Applies a UI State to the sheet, bars and app bar. force skips only the equality check; the
     * tab and view state rules below still apply to forced calls.
     */
    private fun setState(state: State, animate: Boolean, force: Boolean = false) {

        if(!force && state == currentState)
            return

        // Only EXPANDED and HIDDEN are gated; COLLAPSED always passes. For example, on tab 1 a
        // HIDDEN request returns here, and on tab 2 an EXPANDED request returns here.
        if((state == State.DOCUMENT_UI_EXPANDED || state == State.DOCUMENT_UI_HIDDEN) ) {

            if((state == State.DOCUMENT_UI_EXPANDED && currentTabPosition != 0) ||
                (state == State.DOCUMENT_UI_HIDDEN && currentTabPosition == 1)) {
                return
            }

            // On the document tab, a bar in SEARCH, MARK or INK keeps its current layout: EXPANDED
            // and HIDDEN requests are dropped and only COLLAPSED gets through.
            if(currentTabPosition == 0 && (currentViewState == ViewState.SEARCH || currentViewState == ViewState.MARK || currentViewState == ViewState.INK))
                return
        }

        setAppBarState(state)

        // Assigned before the sheet is told to change, so if the sheet reports the change back
        // through onStateChanged, the repeated request stops at the equality check.
        currentState = state
        when(state) {
            // In EXPANDED the sheet sits in COLLAPSED, both bars are GONE and slide out of frame,
            // and the page indicator moves 100 dp down.
            State.DOCUMENT_UI_EXPANDED -> {
                binding.apply {
                    customExpandableBottomSheet.setState(
                        CustomExpandableStateBottomSheet.State.COLLAPSED,
                        animate
                    )

                    buttonBarContainer.visibility = View.GONE
                    topContainer.visibility = View.GONE

                    // The offset is in dp and converted to pixels here; the COLLAPSED branch
                    // animates it back to 0.
                    currentPageContainer.animate().translationY(Ui_Utils.convertDpToPixel(100f, context))
                        .setDuration(250).start()
                    // The slide uses the container's measured height. Before the first layout that
                    // height is 0, so no offset is applied.
                    topContainer.animate()
                        .translationY(-binding.topContainer.height.toFloat())
                        .setDuration(350)
                        .start()
                    buttonBarContainer.animate()
                        .translationY(buttonBarContainer.height.toFloat())
                        .setDuration(350)
                        .start()

                    nestedScrollViewContent.visibility = View.INVISIBLE
                }

            }
            // In COLLAPSED the sheet is CLOSED and both bars become visible and slide back to
            // their resting positions.
            State.DOCUMENT_UI_COLLAPSED -> {

                binding.apply {
                    customExpandableBottomSheet.setState(
                        CustomExpandableStateBottomSheet.State.CLOSED,
                        animate
                    )

                    buttonBarContainer.visibility = View.VISIBLE
                    topContainer.visibility = View.VISIBLE

                    currentPageContainer.animate().translationY(0f).setDuration(250).start()
                    topContainer.animate().translationY(0f).setDuration(350).start()
                    buttonBarContainer.animate().translationY(0f).setDuration(350).start()

                    nestedScrollViewContent.visibility = View.INVISIBLE
                }

            }

            // HIDDEN hides the bars without touching their translations, so a later COLLAPSED
            // animates them from wherever EXPANDED left them.
            State.DOCUMENT_UI_HIDDEN -> {
                binding.customExpandableBottomSheet.setState(
                    CustomExpandableStateBottomSheet.State.CLOSED,
                    animate
                )

                binding.apply {
                    buttonBarContainer.visibility = View.GONE
                    topContainer.visibility = View.GONE
                    nestedScrollViewContent.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Hard-casts the context, so this throws if the view is hosted outside a
     * NavigationFeedActivityK. The app bar is expanded on non-document tabs and, on tab 0, only
     * for EXPANDED.
     */
    private fun setAppBarState(state: State) {
        when(state) {
            State.DOCUMENT_UI_EXPANDED -> {
                (context as NavigationFeedActivityK).appBarLayout?.setExpanded(true, true)
            }
            State.DOCUMENT_UI_COLLAPSED -> {
                (context as NavigationFeedActivityK).appBarLayout?.setExpanded(
                    currentTabPosition != 0,
                    true
                )
            }
            State.DOCUMENT_UI_HIDDEN -> {
                (context as NavigationFeedActivityK).appBarLayout?.setExpanded(currentTabPosition != 0, true)
            }
        }
    }

    /**
     * Updates the tab before calling setState, because the gating in setState reads
     * currentTabPosition. Tab 0 locks the app bar and screenshots and enables the touch-forwarding
     * layer; other tabs disable it.
     */
    fun onTabChanged(position: Int) {
        currentTabPosition = position

        (context as NavigationFeedActivityK).lockAppBarLayout(position == 0, position == 0)
        (context as NavigationFeedActivityK).lockScreenshots(position == 0)

        if(position == 0)
            binding.gestureDetectorLayout.visibility = View.VISIBLE
        else
            binding.gestureDetectorLayout.visibility = View.GONE

        when(position) {
            // setState runs before the view state resets to DEFAULT. If the bar was in SEARCH,
            // MARK or INK, this EXPANDED request is therefore dropped by the gating in setState.
            0 -> {
               setState(State.DOCUMENT_UI_EXPANDED, false)
                setViewState(ViewState.DEFAULT, true)
            }
            1 -> {
                setState(State.DOCUMENT_UI_COLLAPSED, true)
                // Forced so the discussion layout is rebuilt even when DISCUSSION is already
                // current.
                setViewState(ViewState.DISCUSSION, true, true)
            }
            // Tabs 2 and 3 both hide the UI; the gating in setState lets HIDDEN through for them
            // because they are neither 0 nor 1.
            2 -> {
                setState(State.DOCUMENT_UI_HIDDEN, true)
            }
            3 -> {
                setState(State.DOCUMENT_UI_HIDDEN, true)
            }
        }
    }

    /// ---------------------------------
    /// Bottom bar actions and listeners
    /// ---------------------------------

    private fun setListeners() {
        // Maps the sheet's states to UI states. A CLOSED sheet means COLLAPSED, and both EXPANDED
        // and COLLAPSED sheets mean EXPANDED. The content scroll view is shown only while the
        // sheet is EXPANDED.
        binding.customExpandableBottomSheet.stateInterface = object : CustomExpandableStateBottomSheet.StateChangeInterface {
            override fun onStateChanged(state: CustomExpandableStateBottomSheet.State) {

                when(state) {
                    CustomExpandableStateBottomSheet.State.CLOSED -> {
                        binding.nestedScrollViewContent.visibility = View.INVISIBLE
                        setState(State.DOCUMENT_UI_COLLAPSED, true)
                    }
                    CustomExpandableStateBottomSheet.State.EXPANDED -> {
                        binding.nestedScrollViewContent.visibility = View.VISIBLE
                        setState(State.DOCUMENT_UI_EXPANDED, true)
                    }
                    CustomExpandableStateBottomSheet.State.COLLAPSED -> {
                        binding.nestedScrollViewContent.visibility = View.INVISIBLE
                        setState(State.DOCUMENT_UI_EXPANDED, true)
                    }
                }

            }

            // During a drag only the content visibility follows the sheet; the UI state waits for
            // onStateChanged.
            override fun onDragStateChange(state: CustomExpandableStateBottomSheet.State) {
                when(state) {
                    CustomExpandableStateBottomSheet.State.CLOSED -> {
                        binding.nestedScrollViewContent.visibility = View.INVISIBLE
                    }
                    CustomExpandableStateBottomSheet.State.EXPANDED -> {
                        binding.nestedScrollViewContent.visibility = View.VISIBLE
                    }
                    CustomExpandableStateBottomSheet.State.COLLAPSED -> {
                        binding.nestedScrollViewContent.visibility = View.INVISIBLE
                    }
                }
            }

            // Waits 250 ms, then forces EXPANDED and places the sheet itself. Ink and mark modes
            // get a CLOSED sheet so the drawing area stays free; every other view state gets
            // COLLAPSED.
            override fun onRestoreState() {
                binding.root.postDelayed({
                    setState(State.DOCUMENT_UI_EXPANDED, true, true)
                    if(currentViewState == ViewState.INK || currentViewState == ViewState.MARK) {
                        binding.customExpandableBottomSheet.setState(CustomExpandableStateBottomSheet.State.CLOSED,
                            true,
                            true)
                    } else {
                        binding.customExpandableBottomSheet.setState(CustomExpandableStateBottomSheet.State.COLLAPSED,
                            true,
                            true)
                    }
                    binding.nestedScrollViewContent.visibility = View.INVISIBLE
                }, 250)
            }
        }

        // Bottom sheet content listeners
        binding.expandContainerButton.setOnClickListener {
            // Goes through the normal gating, so in SEARCH, MARK or INK on tab 0 only the focus
            // and app bar change.
            setState(State.DOCUMENT_UI_EXPANDED, true)
            binding.customEditText.removeFocus()
            (this.context as? NavigationFeedActivityK)?.appBarLayout?.setExpanded(true, true)
        }

        // Bottom bar buttons
        binding.cancelMarkingTextView.setOnClickListener {
            // Leaves marking mode in the host first, then restores the default buttons.
            documentBarInterface?.toggleMarkDocumentMode(false, null)
            setViewState(ViewState.DEFAULT, true)
        }

        binding.markAndContinueTextview.setOnClickListener {
            // Compares with true so that both a null interface and a null or false result keep the
            // bar in MARK.
            if(documentBarInterface?.markAndContinue() == true) {
                setViewState(ViewState.DEFAULT, true)
            }
        }

        // Switches off any marking mode, then enters search. Any text already in the field is
        // searched again at once, so returning to search refreshes the hit count.
        binding.searchContainer.setOnClickListener {
            documentBarInterface?.toggleMarkDocumentMode(false, null)
            setViewState(ViewState.SEARCH, true)
            documentBarInterface?.toggleSearchMode(true)
            if (binding.customEditText.textFromField.isNotEmpty()) {
                onSearchTermUpdate(binding.customEditText.textFromField)
            }
        }

        // Shared close button for search and ink. It ends both host modes, whichever was active,
        // before returning to DEFAULT.
        binding.closeContainer.setOnClickListener {
            documentBarInterface?.toggleMarkDocumentMode(false, null)
            documentBarInterface?.toggleSearchMode(false)
            binding.customEditText.removeFocus()
            setViewState(ViewState.DEFAULT, true)
        }

        // Flips the local flag and icon first, then tells the host the new markingsVisible value.
        binding.markingVisibilityContainer.setOnClickListener {
            toggleMarkVisible(!markingsVisible)
            documentBarInterface?.markingVisibilityChanged(markingsVisible)
        }

        // Acts as a toggle: in MARK it returns to DEFAULT, otherwise it enters MARK with the QA
        // ink type.
        binding.addMarkingContainer.setOnClickListener {
            if (currentViewState == ViewState.MARK) {
                setViewState(ViewState.DEFAULT, true)
                documentBarInterface?.toggleMarkDocumentMode(false, null)
            } else {
                setViewState(ViewState.MARK, true)
                documentBarInterface?.toggleMarkDocumentMode(true, InkType.QA)
            }
        }

        // Acts as a toggle like the marking button, but it enters ink mode with whatever type the
        // selector currently holds. Hard-casts the context to ExtendedAppCompatActivity for the
        // one-time hint.
        binding.addInkContainer.setOnClickListener {
            if (currentViewState == ViewState.INK) {
                setViewState(ViewState.DEFAULT, true)
                documentBarInterface?.toggleMarkDocumentMode(false, null)
            } else {
                if(!inkAnnotationToastShown) {
                    (context as ExtendedAppCompatActivity).showSnackBar(
                        context.getString(R.string.ink_annotation_locally),
                        Toast.LENGTH_SHORT
                    )
                    inkAnnotationToastShown = true
                }

                setViewState(ViewState.INK, true)
                documentBarInterface?.toggleMarkDocumentMode(true, binding.inkSelectorView.currentInkType)
            }
        }

        // Opens or closes the ink type menu depending on its current isOpen value.
        binding.inkTypeContainer.setOnClickListener {
            if (binding.inkSelectorView.isOpen) {
                binding.inkSelectorView.toggleMenu(false)
            } else {
                binding.inkSelectorView.toggleMenu(true)
            }
        }

        binding.inkSelectorView.setInterface(object : InkSelectorMenuView.InkSelectorInterface {
            // Each drawing type swaps the toolbar icon and restarts mark mode with that type. Any
            // other type, such as QA, falls into the empty branch and changes nothing.
            override fun onInkSelected(inkType: InkType) {

                when (inkType) {
                    InkType.STYLUS -> {
                        binding.inkTypeImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_new_ink_stylus
                            )
                        )

                        documentBarInterface?.toggleMarkDocumentMode(true, InkType.STYLUS)
                    }
                    InkType.HIGHLIGHTER -> {
                        binding.inkTypeImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_new_ink_highlighter
                            )
                        )

                        documentBarInterface?.toggleMarkDocumentMode(true, InkType.HIGHLIGHTER)
                    }
                    InkType.ERASER -> {
                        binding.inkTypeImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_new_eraser
                            )
                        )

                        documentBarInterface?.toggleMarkDocumentMode(true, InkType.ERASER)
                    }
                    else -> {}
                }
            }

        })

        // Color selection is left to the host; its result comes back through setSelectedColor.
        binding.colorContainer.setOnClickListener {
            documentBarInterface?.buttonClick(ButtonType.COLOR_PICKER)
        }
    }

    /**
     * Updates only the local flag and button look, without notifying the host, so a caller can
     * sync the button to a state the host already holds.
     */
    fun toggleMarkVisible(markVisible: Boolean) {
        markingsVisible = markVisible

        if (markingsVisible) {
            binding.markingVisibilityContainer.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_200
                )
            )
            binding.markingsVisibleImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_new_visibility
                )
            )
        } else {
            binding.markingVisibilityContainer.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.surface
                )
            )
            binding.markingsVisibleImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_new_visibility_off
                )
            )
        }
    }


    /// ---------------------------------
    /// Search bar
    /// ---------------------------------

    private fun setupSearchBar() {
        // Sets the keyboard action to search, which the editor action listener below checks for.
        binding.customEditText.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH

        // The field's action icon runs a search at once, without the debounce and without zooming.
        binding.customEditText.setActionListener {
            onSearchTermUpdate(binding.customEditText.textFromField)
        }

        // Only the keyboard search action clears focus and zooms to the first hit. The lambda
        // returns false, so it never reports the action as consumed.
        binding.customEditText.setupEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.customEditText.removeFocus()
                onSearchTermUpdate(binding.customEditText.textFromField, true)
            }

            false
        }

        // Debounce timer; it is replaced rather than reused because a cancelled java.util.Timer
        // cannot schedule new tasks.
        var timer = Timer()
        binding.customEditText.setuptextChangeListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit cancels the pending search. Example: typing "a" then "b" within 100
                // ms cancels the search for "a", so only "ab" is searched.
                timer.purge()
                timer.cancel()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // The task runs on the Timer's background thread, so the search is posted to the
                // field's UI thread.
                timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        binding.customEditText.post { onSearchTermUpdate(s.toString()) }
                    }
                }, timeout.toLong())
            }
        })

        // Dual-purpose button: it steps back one hit in SEARCH and undoes a stroke in INK. In
        // other states it does nothing.
        binding.upContainer.setOnClickListener {
            when (currentViewState) {
                ViewState.SEARCH -> {
                    if (searchResultCount > 0)
                        // The host returns the new zero-based hit index; 0 is used if no host is
                        // set.
                        setSearchResultPosition(
                            documentBarInterface?.nextSearchResult(-1) ?: 0,
                            searchResultCount
                        )
                }
                ViewState.INK -> {
                    documentBarInterface?.undo()
                }
                else -> {
                }
            }
        }

        // Mirror of the up button: it steps forward one hit in SEARCH and redoes a stroke in INK.
        binding.downContainer.setOnClickListener {
            when (currentViewState) {
                ViewState.SEARCH -> {
                    if (searchResultCount > 0)
                        setSearchResultPosition(
                            documentBarInterface?.nextSearchResult(1) ?: 0,
                            searchResultCount
                        )                }
                ViewState.INK -> {
                    documentBarInterface?.redo()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Hands the term to the host, which reports the hit count through the observer. The observer
     * posts to the UI thread before touching fields or views. Errors are ignored and leave the old
     * count and labels in place.
     */
    private fun onSearchTermUpdate(query: String, zoomToResult: Boolean = false) {

        documentBarInterface?.onSearchTermUpdated(
            query,
            object : SingleObserver<Int> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(resultCount: Int) {
                    binding.root.post {
                        searchResultCount = resultCount
                        // An empty query clears both labels and shows the field's action icon
                        // again; any other query shows the first hit, such as "1 of 7".
                        if (query.isEmpty()) {
                            binding.distanceHolder.text = ""
                            binding.customEditText.toggleActionIconVisibility(true)
                            binding.resultCountTextView.text = ""
                            binding.customEditText.requestLayout()
                        } else {
                            binding.customEditText.toggleActionIconVisibility(false)
                            setSearchResultPosition(0, resultCount)
                        }
                        // Only keyboard-triggered searches with at least one hit ask the host to
                        // move to the current hit.
                        if (resultCount > 0 && zoomToResult) {
                            documentBarInterface?.nextSearchResult(0)
                        }
                    }
                }

                override fun onError(e: Throwable) {}
            }
        )
    }

    /**
     * Shows a zero-based position as one-based in both labels. For example, position 2 of 7 is
     * shown with 3 and 7, and a total of 0 is shown as 0 and 0.
     */
    private fun setSearchResultPosition(position: Int, totalNumber: Int) {

        if (totalNumber == 0) {
            binding.resultCountTextView.text = context.getString(R.string.doc_search_result, 0, 0)
            binding.distanceHolder.text = context.getString(R.string.doc_search_result, 0, 0)
        } else {
            binding.resultCountTextView.text =
                context.getString(R.string.doc_search_result, position + 1, totalNumber)
            binding.distanceHolder.text =
                context.getString(R.string.doc_search_result, position + 1, totalNumber)
        }

    }

    /**
     * Rebuilds the button row for a view state. Every button starts hidden in a cloned
     * ConstraintSet, the state's buttons are then shown, and the set is applied at the end. force
     * is needed when other inputs, such as docHasPreview, change while the state stays the same.
     */
    private fun setViewState(viewState: ViewState, animate: Boolean, force: Boolean = false) {

        if (!force && viewState == currentViewState)
            return

        currentViewState = viewState

        // Resets the colors that individual states override, so no highlight carries over from the
        // previous state.
        binding.containerCardView.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.surface
            )
        )

        // Clones the current layout so only visibilities change; the button positions come from
        // that layout.
        val defaultConstraintSet = ConstraintSet()
        defaultConstraintSet.clone(binding.buttonConstraintLayout)
        defaultConstraintSet.setVisibility(binding.searchEditContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.addInkContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.inkTypeContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.colorContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.markingVisibilityContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.addMarkingContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.searchContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.separator.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.upContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.downContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.closeContainer.id, View.GONE)
        defaultConstraintSet.setVisibility(binding.addQuestionContainer.id, View.GONE)

        binding.containerConstraintLayout.visibility = View.VISIBLE

        binding.addMarkingContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface))
        binding.addInkContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface))

        when (currentViewState) {
            ViewState.SEARCH -> {
                defaultConstraintSet.setVisibility(binding.searchEditContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.separator.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.upContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.downContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.closeContainer.id, View.VISIBLE)

                // The same chevron serves both directions, rotated by 90 and -90 degrees.
                binding.upImageView.rotation = 90f
                binding.upImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_new_chevron
                    )
                )
                binding.downImageView.rotation = -90f
                binding.downImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_new_chevron
                    )
                )

                binding.inkSelectorView.visibility = View.GONE
                binding.markContinueContainer.visibility = View.GONE
                binding.topContainer.visibility = View.GONE
            }
            ViewState.MARK -> {
                defaultConstraintSet.setVisibility(
                    binding.markingVisibilityContainer.id,
                    View.VISIBLE
                )
                defaultConstraintSet.setVisibility(binding.addMarkingContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.searchContainer.id, View.VISIBLE)
                binding.addMarkingContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200))

                binding.markContinueContainer.visibility = View.VISIBLE

                binding.inkSelectorView.visibility = View.GONE
                binding.topContainer.visibility = View.GONE
            }
            ViewState.INK -> {
                defaultConstraintSet.setVisibility(binding.addInkContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.inkTypeContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.colorContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.separator.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.upContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.downContainer.id, View.VISIBLE)
                defaultConstraintSet.setVisibility(binding.closeContainer.id, View.VISIBLE)

                // Rotations go back to 0 because SEARCH may have left the shared image views
                // turned.
                binding.upImageView.rotation = 0f
                binding.upImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.pspdf__ic_undo
                    )
                )
                binding.downImageView.rotation = 0f
                binding.downImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.pspdf__ic_redo
                    )
                )

                binding.addInkContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200))

                binding.markContinueContainer.visibility = View.GONE
                binding.topContainer.visibility = View.GONE

                binding.inkSelectorView.visibility = View.VISIBLE
            }
            // Discussion shows only the question button on a blue card.
            ViewState.DISCUSSION -> {
                defaultConstraintSet.setVisibility(binding.addQuestionContainer.id, View.VISIBLE)
                binding.containerCardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_600
                    )
                )
                binding.markContinueContainer.visibility = View.GONE
                binding.inkSelectorView.visibility = View.GONE
                binding.topContainer.visibility = View.GONE
            }
            ViewState.DEFAULT -> {
                // Without a preview the tool row is made INVISIBLE rather than GONE, so it keeps
                // its layout space.
                if (docHasPreview) {
                    defaultConstraintSet.setVisibility(
                        binding.markingVisibilityContainer.id,
                        View.VISIBLE
                    )
                    defaultConstraintSet.setVisibility(binding.addMarkingContainer.id, View.VISIBLE)
                    defaultConstraintSet.setVisibility(binding.searchContainer.id, View.VISIBLE)
                    defaultConstraintSet.setVisibility(binding.addInkContainer.id, View.VISIBLE)
                } else {
                    binding.containerConstraintLayout.visibility = View.INVISIBLE
                }

                binding.topContainer.visibility = View.VISIBLE

                binding.inkSelectorView.visibility = View.GONE
                binding.markContinueContainer.visibility = View.GONE
            }
        }

        // Clones the outer container so only the card width changes.
        val endTopConstraintSet = ConstraintSet()
        endTopConstraintSet.clone(binding.containerConstraintLayout)

        // The card width is first pinned to its current pixel width and applied. Then the delayed
        // transition starts and the width switches to WRAP_CONTENT, so ChangeBounds animates the
        // card from its old width to the new one with a slight overshoot while Fade handles
        // buttons that appear or vanish.
        if (animate) {
            endTopConstraintSet.constrainWidth(
                binding.containerCardView.id,
                binding.containerCardView.width
            )
            endTopConstraintSet.applyTo(binding.containerConstraintLayout)

            val transitionSet = TransitionSet()
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            val changeBounds = ChangeBounds()
            changeBounds.interpolator = OvershootInterpolator(1f)
            changeBounds.addTarget(binding.containerCardView)

            transitionSet.addTransition(changeBounds)
            transitionSet.addTransition(Fade())
            transitionSet.duration = 350

            endTopConstraintSet.constrainWidth(binding.containerCardView.id, ConstraintSet.WRAP_CONTENT)
            TransitionManager.beginDelayedTransition(
                binding.containerConstraintLayout,
                transitionSet
            )
        } else {
            endTopConstraintSet.constrainWidth(binding.containerCardView.id, ConstraintSet.WRAP_CONTENT)
        }

        // Applies the outer width first and the button visibilities second.
        endTopConstraintSet.applyTo(binding.containerConstraintLayout)
        defaultConstraintSet.applyTo(binding.buttonConstraintLayout)
    }

    /// ---------------------------------
    /// Touch handling
    /// ---------------------------------

    @SuppressLint("ClickableViewAccessibility")
    private fun setGestureListener() {
        // Gives the sheet its scrollable content, which it needs for drag handling.
        binding.customExpandableBottomSheet.setNestedScrollView(binding.nestedScrollViewContent)

        // The touch layer consumes every event by returning true and forwards each one to the
        // host. Only ACTION_DOWN also records whether the UI was EXPANDED when the drag began.
        binding.gestureDetectorLayout.setOnTouchListener { _: View?, event: MotionEvent ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    wasExpandedStateOnDragStart = currentState == State.DOCUMENT_UI_EXPANDED
                    documentBarInterface?.dispatchTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                        documentBarInterface?.dispatchTouchEvent(event)
                }
                else -> {
                    documentBarInterface?.dispatchTouchEvent(event)
                }
            }
            true
        }
    }

    /**
     * Turns document scrolling into UI state. A zero delta is ignored, and any position of 10 or
     * less forces EXPANDED. Deltas between -4 and 4 change nothing. Example: at posY 400, dy 8
     * moves EXPANDED to COLLAPSED, but if the drag began in EXPANDED, later steps stay COLLAPSED
     * until the next touch down.
     */
    fun onDocumentViewPositionChanged(posY: Int, dy: Int) {
        if(dy == 0)
            return

        // Stored before the checks below so onDocumentClick can use it.
        pdfCurrY = posY

        // near the top of the document the UI is always expanded
        if(posY <= 10) {
            setState(State.DOCUMENT_UI_EXPANDED, true)
            return
        }

        // detect small scroll movements to immediately set state
        if(dy <= -5) {
            if(currentState == State.DOCUMENT_UI_HIDDEN) {
                setState(State.DOCUMENT_UI_COLLAPSED, true)
                return
            }

            if(currentState == State.DOCUMENT_UI_EXPANDED) {
                setState(State.DOCUMENT_UI_COLLAPSED, true)
                return
            }
        } else if(dy >= 5) {
            if(currentState == State.DOCUMENT_UI_COLLAPSED && !wasExpandedStateOnDragStart) {
                setState(State.DOCUMENT_UI_HIDDEN, true)
                return
            }

            if(currentState == State.DOCUMENT_UI_EXPANDED) {
                setState(State.DOCUMENT_UI_COLLAPSED, true)
            }
        }

    }

    /**
     * Forced so the EXPANDED layout is redrawn even when the state already matches; the tab and
     * view state rules in setState still apply.
     */
    fun onDocumentFirstSettled() {
        setState(State.DOCUMENT_UI_EXPANDED, true, true)
    }

    /**
     * Taps cycle the UI. Any state other than COLLAPSED goes to COLLAPSED. From COLLAPSED, the UI
     * goes to EXPANDED near the top (pdfCurrY of 10 or less, including the initial 0) and to
     * HIDDEN otherwise.
     */
    fun onDocumentClick() {
        if (currentState != State.DOCUMENT_UI_COLLAPSED) {
            setState(State.DOCUMENT_UI_COLLAPSED, true)
        } else if(currentState == State.DOCUMENT_UI_COLLAPSED) {
            if(pdfCurrY <= 10) {
                setState(State.DOCUMENT_UI_EXPANDED, true)
            } else {
                setState(State.DOCUMENT_UI_HIDDEN, true)
            }
        }
    }

    /// ---------------------------------
    /// Extras
    /// ---------------------------------

    private fun setPageNumberHideTimer() {
        // Cancels the previous countdown so each page change restarts the full hidePageTime
        // window.
        pageChangeTimer?.cancel()
        pageChangeTimer?.purge()

        hidePageTask = object : TimerTask() {
            override fun run() {
                // Timer tasks run off the UI thread, so the hide is posted to the view.
                binding.currentPageContainer.post { binding.currentPageContainer.visibility = View.GONE }

            }
        }

        pageChangeTimer = Timer()
        pageChangeTimer!!.schedule(hidePageTask, hidePageTime)
    }

    /**
     * Reuses the search result string for "page n of total". For example, index 4 of 20 shows 5
     * and 20. Index 0 hides the indicator at once and cancels any pending hide.
     */
    fun onPageChanged(index: Int, totalNumber: Int) {
        if(index > 0) {
            binding.currentPageTextView.text = context.getString(R.string.doc_search_result, index + 1, totalNumber)
            binding.currentPageContainer.visibility = View.VISIBLE

            setPageNumberHideTimer()
        } else {
            pageChangeTimer?.cancel()
            pageChangeTimer?.purge()

            binding.currentPageContainer.visibility = View.GONE
        }
    }

    /**
     * Forces a rebuild of the current view state, because only the DEFAULT layout reads
     * docHasPreview.
     */
    fun setDocHasPreview(hasPreview: Boolean) {
        docHasPreview = hasPreview
        setViewState(currentViewState, true, true)
    }

    /**
     * Prepares the bar for the next document. It stops the page timer, drops the host callback and
     * zeroes the content alpha so updateDocument can fade it in.
     */
    fun clearDocumentData(openAnim : Boolean = false) {
        binding.currentPageContainer.visibility = View.GONE
        pageChangeTimer?.cancel()
        pageChangeTimer?.purge()

        documentBarInterface = null

        docHasPreview = true

        binding.bottomSheetButtonContainer.alpha = 0f
        binding.nestedScrollViewContent.alpha = 0f

        // The tab and view state are reset before setState, so its gating lets the forced EXPANDED
        // through even if the bar was left in SEARCH, MARK or INK.
        currentTabPosition = 0

        // With openAnim the sheet first jumps to CLOSED without animation and then animates up to
        // COLLAPSED.
        if(openAnim) {
            binding.customExpandableBottomSheet.setState(CustomExpandableStateBottomSheet.State.CLOSED, false, true)
            binding.customExpandableBottomSheet.setState(CustomExpandableStateBottomSheet.State.COLLAPSED, true, true)
        } else {
            binding.customExpandableBottomSheet.setState(CustomExpandableStateBottomSheet.State.COLLAPSED, false, true)
        }

        binding.nestedScrollViewContent.visibility = View.INVISIBLE
        currentViewState = ViewState.DEFAULT
        setState(State.DOCUMENT_UI_EXPANDED, false, true)

        setViewState(ViewState.DEFAULT, false, true)
    }

    /**
     * Clears the callback only if the caller is the one registered, so an outgoing host cannot
     * detach a newer one.
     */
    fun clearDocumentBarInterface(documentBarInterface: DocumentBarInterface) {
        if(documentBarInterface == this.documentBarInterface) {
            this.documentBarInterface = null
        }
    }

    /**
     * The color picker card's background acts as the stored ink color; this reads its default
     * color, and setSelectedColor writes it.
     */
    fun getCurrentInkColor(): Int {
        return binding.colorPicker.cardBackgroundColor.defaultColor
    }

    fun setSelectedColor(color: Int) {
        binding.colorPicker.setCardBackgroundColor(color)
    }

    /// ---------------------------------
    /// Interface
    /// ---------------------------------

    interface DocumentBarInterface {
        /**
         * Receives SHARE, DOWNLOAD from either download button, and COLOR_PICKER.
         */
        fun buttonClick(buttonType: ButtonType)
        /**
         * Called with true and an ink type to start marking or drawing, and with false and null to
         * stop.
         */
        fun toggleMarkDocumentMode(mark: Boolean, inkType: InkType?)
        /**
         * Only a true result returns the bar to DEFAULT; false or null keeps it in MARK.
         */
        fun markAndContinue(): Boolean?
        fun toggleSearchMode(searchOn: Boolean)
        /**
         * Called with markingsVisible after the visibility button flips it.
         */
        fun markingVisibilityChanged(hide: Boolean)
        /**
         * Called with -1, 1 or 0; the result is used as the zero-based index of the current hit.
         */
        fun nextSearchResult(direction: Int): Int
        /**
         * Receives every touch event that lands on the document tab's gesture layer.
         */
        fun dispatchTouchEvent(event: MotionEvent)
        /**
         * The implementation must call onSuccess with the hit count; the observer ignores
         * onSubscribe and onError.
         */
        fun onSearchTermUpdated(term: String, observer: SingleObserver<Int>)
        fun redo()
        fun undo()
    }

    /// ---------------------------------
    /// Enums
    /// ---------------------------------

    enum class ViewState {
        /**
         * DEFAULT shows the marking, search and ink buttons when the document has a preview, and
         * an invisible row otherwise.
         */
        DEFAULT,
        SEARCH,
        MARK,
        INK,
        DISCUSSION
    }

    enum class ButtonType {
        DOWNLOAD,
        SHARE,
        COLOR_PICKER
    }

    /**
     * UI visibility levels; the gating in setState decides which are allowed for each tab and view
     * state.
     */
    enum class State {
        DOCUMENT_UI_HIDDEN,
        DOCUMENT_UI_EXPANDED,
        DOCUMENT_UI_COLLAPSED
    }
}
