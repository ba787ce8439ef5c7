/*
 * A FrameLayout that shows a search bar and a row of filter chips, and keeps them in step with the
 * shared filter state in AppDataHolderK: the global search filter or the study list filter, chosen
 * by searchType. initializeView must be called first; it stores the type and wires every listener.
 * Until then getFilter returns null and updateFilterEvent posts nothing. Chip close icons and the
 * clear-all button change the shared filter and then post an EventBus message. Because this view
 * is registered on the bus while attached, that message comes back to onMessageEvent, which
 * notifies the host listener and redraws the chips through updateFilters.
 */
package de.gallenor.veed.community_content.ui.view.search

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewSearchBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.search.StudyListFilter
import de.gallenor.veed.entities.search.StudyMaterialFilter
import de.gallenor.veed.ui.view.SearchBarViewK.SearchBarType
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Callbacks to the hosting screen; onGlobalSearchUpdated fires for filter updates of both
     * search types, not only the global one.
     */
    interface SearchFeedViewListener {
        fun onFilterButtonClicked()
        fun onGlobalSearchUpdated()
        fun onSearchTermUpdated(searchTerm: String)
        fun onFocusChanged(isFocused: Boolean)
    }
    
    /**
     * Assigned in init, so it is set before any other method can run.
     */
    lateinit var searchBinding: ViewSearchBinding
    /**
     * Stays null until initializeView; while null, getFilter returns null, updateFilterEvent posts
     * nothing and toggleFilterIcon leaves the chip text as it is.
     */
    var searchType: SearchBarType? = null
    var searchFeedViewListener: SearchFeedViewListener? = null
    
    init {
        // Inflating with attachToRoot true adds the layout as a child of this view and returns
        // this view, so bind finds the child views beneath it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_search, this, true)
        searchBinding = ViewSearchBinding.bind(view)
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bus registration follows window attachment, so events reach this view only while it is
        // attached; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this)
    }
    
    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }
    
    /**
     * Inside the listeners below, searchType refers to this parameter, which shadows the field;
     * getFilter and updateFilterEvent read the field set on the next line.
     */
    fun initializeView(searchType: SearchBarType) {
        this.searchType = searchType
        
        searchBinding.genericSearchBarView3.setContent(searchType)
        
        when (searchType) {
            SearchBarType.GLOBAL_SEARCH -> {
                // For global search the stored term is always written to the bar, with no empty
                // check.
                searchBinding.genericSearchBarView3.setSearchBarText(
                    AppDataHolderK.searchFilter.searchTerm
                )
            }
            SearchBarType.STUDY_LIST_ITEMS -> {
                val searchTerm = AppDataHolderK.studyListFilter.searchTerm
                // The bar text is overwritten only when a study list term exists, so an empty term
                // leaves the current text in place.
                if (!searchTerm.isNullOrEmpty()) {
                    searchBinding.genericSearchBarView3.setSearchBarText(
                        AppDataHolderK.studyListFilter.searchTerm.toString()
                    )
                }
            }
            else -> {}
        }
        
        // Focus changes of the text field go straight to the host listener.
        searchBinding.genericSearchBarView3.setFocusChangeListener(
            object : CustomEditTextViewK.FocusChangeListener {
                override fun onFocusChanged(hasFocus: Boolean) {
                    searchFeedViewListener?.onFocusChanged(hasFocus)
                }
            }
        )
        
        // Listen for keyboard hide
        ViewCompat.setOnApplyWindowInsetsListener(searchBinding.root) { _, windowInsets ->
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            // A bottom IME inset of 0 means no keyboard covers the window, so focus is taken out
            // of the field when the keyboard closes.
            if (imeInsets.bottom == 0) {
                clearEditTextFocus()
            }
            // The insets are returned as received rather than consumed.
            windowInsets
        }
        
        searchBinding.filterChip.setOnClickListener {
            searchFeedViewListener?.onFilterButtonClicked()
        }
        
        searchBinding.clearAllTextView.setOnClickListener {
            if (searchType == SearchBarType.GLOBAL_SEARCH) {
                // A fresh global filter replaces the active one, but the current search term is
                // copied over, so clear-all drops the filters and keeps the query.
                val newFilter = GlobalSearchFilter(false)
                newFilter.searchTerm = AppDataHolderK.searchFilter.activeGlobalSearchFilter.searchTerm
                AppDataHolderK.searchFilter.activeGlobalSearchFilter = newFilter
            } else {
                // reset() returns a filter that is assigned back to the shared holder.
                AppDataHolderK.studyListFilter = AppDataHolderK.studyListFilter.reset()
            }
            // The posted event returns to this view's onMessageEvent, which tells the listener and
            // redraws the chips.
            updateFilterEvent()
        }
        
        // Each close icon clears one criterion on whichever filter getFilter returns and then
        // posts the update. If searchType is neither type, nothing is cleared and no event is
        // posted.
        searchBinding.uniChip.setOnCloseIconClickListener {
            getFilter()?.clearFilterUniversity()
            updateFilterEvent()
        }
        
        searchBinding.courseChip.setOnCloseIconClickListener {
            getFilter()?.clearFilterCourse()
            updateFilterEvent()
        }
        
        searchBinding.assignmentsChip.setOnCloseIconClickListener {
            getFilter()?.clearAssignments()
            updateFilterEvent()
        }
        
        searchBinding.flashcardsChip.setOnCloseIconClickListener {
            getFilter()?.clearFlashcards()
            updateFilterEvent()
        }
        
        searchBinding.examsChip.setOnCloseIconClickListener {
            getFilter()?.clearExams()
            updateFilterEvent()
        }
        
        searchBinding.lecturesChip.setOnCloseIconClickListener {
            getFilter()?.clearLectures()
            updateFilterEvent()
        }
        
        searchBinding.otherChip.setOnCloseIconClickListener {
            getFilter()?.clearOther()
            updateFilterEvent()
        }
        
        searchBinding.summariesChip.setOnCloseIconClickListener {
            getFilter()?.clearSummary()
            updateFilterEvent()
        }
        
        searchBinding.aiEnhancedChip.setOnCloseIconClickListener {
            getFilter()?.clearAiEnhanced()
            updateFilterEvent()
        }
        
        searchBinding.semesterChip.setOnCloseIconClickListener {
            getFilter()?.clearSemesters()
            updateFilterEvent()
        }
        
        searchBinding.statusTypeChip.setOnCloseIconClickListener {
            getFilter()?.clearStatusType()
            updateFilterEvent()
        }
    }
    
    /**
     * Both search types share the StudyMaterialFilter type, so the chip code and the clear calls
     * handle them the same way.
     */
    private fun getFilter(): StudyMaterialFilter? {
        return when (searchType) {
            SearchBarType.GLOBAL_SEARCH -> AppDataHolderK.searchFilter.activeGlobalSearchFilter
            SearchBarType.STUDY_LIST_ITEMS -> AppDataHolderK.studyListFilter
            else -> null
        }
    }
    
    /**
     * Walks the ContextWrapper chain until it reaches an Activity, and returns null if the chain
     * ends first.
     */
    private fun getParentActivity(): Activity? {
        var context = getContext()
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
    
    /**
     * These message strings must match the cases in onMessageEvent, or the update never redraws
     * the chips.
     */
    private fun updateFilterEvent() {
        when (searchType) {
            SearchBarType.GLOBAL_SEARCH -> EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
            SearchBarType.STUDY_LIST_ITEMS -> EventBus.getDefault().post(MessageEvent("STUDY_LIST_FILTER_UPDATE"))
            else -> {}
        }
    }
    
    /**
     * Changes only the visible bar text; the terms stored in AppDataHolderK stay as they are.
     */
    fun deleteSearchTerm() {
        searchBinding.genericSearchBarView3.setSearchBarText("")
    }
    
    /**
     * Refreshes the filter-count text first, then the chip visibilities.
     */
    fun updateFilters() {
        toggleFilterIcon()
        updateFilterChips()
    }
    
    private fun toggleFilterIcon() {
        when (searchType) {
            SearchBarType.GLOBAL_SEARCH -> {
                val count = AppDataHolderK.searchFilter.activeGlobalSearchFilter.activeFiltersCount
                // Global search uses a separate string for zero active filters, while the study
                // list always formats the count, including 0.
                if (count == 0) {
                    searchBinding.filterChip.text = context.getString(de.gallenor.veed.R.string.filter_count_0)
                } else {
                    searchBinding.filterChip.text = context.getString(de.gallenor.veed.R.string.filter_count, count)
                }
            }
            SearchBarType.STUDY_LIST_ITEMS -> {
                val count = AppDataHolderK.studyListFilter.getActiveFiltersCount()
                searchBinding.filterChip.text = context.getString(de.gallenor.veed.R.string.filter_count, count)
            }
            else -> {}
        }
    }
    
    private fun updateFilterChips() {
        // The current constraints are cloned so all visibility changes build up in one set and are
        // applied together under a single animation.
        val set = ConstraintSet()
        set.clone(searchBinding.filterContainer)
        
        // Without a filter, the method returns here and nothing is applied.
        val filter = getFilter() ?: return
        
        if (filter.getFilterUniversity() == null) {
            set.setVisibility(searchBinding.uniChip.id, View.GONE)
        } else {
            // The university and course chips show the name of the selected entry and appear only
            // when a selection exists.
            searchBinding.uniChip.text = filter.getFilterUniversity()!!.name
            set.setVisibility(searchBinding.uniChip.id, View.VISIBLE)
        }
        
        if (filter.getFilterCourse() == null) {
            set.setVisibility(searchBinding.courseChip.id, View.GONE)
        } else {
            searchBinding.courseChip.text = filter.getFilterCourse()!!.name
            set.setVisibility(searchBinding.courseChip.id, View.VISIBLE)
        }
        
        // The material-type chips carry fixed text and only toggle visibility from their boolean
        // flags.
        if (filter.getFlashcards()) {
            set.setVisibility(searchBinding.flashcardsChip.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.flashcardsChip.id, View.GONE)
        }
        
        if (filter.getAssignments()) {
            set.setVisibility(searchBinding.assignmentsChip.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.assignmentsChip.id, View.GONE)
        }
        
        if (filter.getExams()) {
            set.setVisibility(searchBinding.examsChip.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.examsChip.id, View.GONE)
        }
        
        if (filter.getLectures()) {
            set.setVisibility(searchBinding.lecturesChip.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.lecturesChip.id, View.GONE)
        }
        
        if (filter.getOther()) {
            set.setVisibility(searchBinding.otherChip.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.otherChip.id, View.GONE)
        }
        
        if (filter.getSummary()) {
            set.setVisibility(searchBinding.summariesChip.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.summariesChip.id, View.GONE)
        }
        
        if (filter.getAiEnhanced()) {
            set.setVisibility(searchBinding.aiEnhancedChip.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.aiEnhancedChip.id, View.GONE)
        }
        
        if (filter.getSemesters() == null) {
            set.setVisibility(searchBinding.semesterChip.id, View.GONE)
        } else {
            // The chip text joins the year of the pair's first element and the year of its second
            // with " - ".
            searchBinding.semesterChip.text = filter.getSemesters()!!.first.year.toString() + " - " + 
                filter.getSemesters()!!.second.year.toString()
            set.setVisibility(searchBinding.semesterChip.id, View.VISIBLE)
        }
        
        // BOTH means no status restriction, so the chip is hidden. COMPLETED gets the completed
        // text, and any other value gets the uncompleted text.
        if (filter.statusType() == StudyListFilter.StatusTypeFilter.BOTH) {
            set.setVisibility(searchBinding.statusTypeChip.id, View.GONE)
        } else {
            if (filter.statusType() == StudyListFilter.StatusTypeFilter.COMPLETED) {
                searchBinding.statusTypeChip.text = context.getString(de.gallenor.veed.R.string.document_status_completed)
            } else {
                searchBinding.statusTypeChip.text = context.getString(de.gallenor.veed.R.string.document_status_uncompleted)
            }
            set.setVisibility(searchBinding.statusTypeChip.id, View.VISIBLE)
        }
        
        // Clear-all shows as soon as one filter is active and hides at zero.
        if (filter.getActiveFiltersCount() >= 1) {
            set.setVisibility(searchBinding.clearAllTextView.id, View.VISIBLE)
        } else {
            set.setVisibility(searchBinding.clearAllTextView.id, View.GONE)
        }
        
        // A ChangeBounds transition with an overshoot lasting 250 ms animates chips moving as
        // others appear or disappear.
        val transition = ChangeBounds()
        transition.interpolator = OvershootInterpolator()
        transition.duration = 250
        // beginDelayedTransition must run before applyTo so it can capture the layout's starting
        // bounds.
        TransitionManager.beginDelayedTransition(searchBinding.filterContainer, transition)
        set.applyTo(searchBinding.filterContainer)
    }
    
    /**
     * ThreadMode.MAIN delivers events on the main thread, which the view updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "SEARCH_NEW_SEARCH_TERM" -> {
                // The new term travels in the event's id and is trimmed here.
                val searchTerm = messageEvent.id?.trim()
                
                if (searchType == SearchBarType.GLOBAL_SEARCH) {
                    // Search clicks are tracked only for the global search type.
                    ApiClientDataLake.getInstance().trackNewEventStandardized("search_button_click",
                        "search", searchTerm, null)
                    AppController.getInstance().logFirebaseEvent(context, "search_button_click", Bundle())
                }
                
                // The non-null assertion throws if the event carried no id.
                searchBinding.genericSearchBarView3.setSearchBarText(searchTerm!!)
                
                // The global filter's term is replaced only by a different, non-empty term, so an
                // empty search clears the bar but keeps the stored term. This happens whatever
                // searchType is.
                if (AppDataHolderK.searchFilter.searchTerm != searchTerm
                    && searchTerm != null && searchTerm.isNotEmpty()) {
                    AppDataHolderK.searchFilter.setSearchTerm(searchTerm)
                }
                
                // Takes focus out of the field after the search is submitted.
                clearEditTextFocus()
                
                // The listener receives the new term first and then the general update.
                searchFeedViewListener?.onSearchTermUpdated(searchTerm)
                searchFeedViewListener?.onGlobalSearchUpdated()
            }
            "GLOBAL_SEARCH_UPDATE" -> {
                // The listener goes first, then the chips are redrawn and focus leaves the field.
                searchFeedViewListener?.onGlobalSearchUpdated()
                updateFilters()
                clearEditTextFocus()
            }
            "STUDY_LIST_TERM_UPDATE" -> {
                val searchTerm = messageEvent.id?.trim()
                
                // Unlike the global case, an empty or null term is stored as well.
                if (AppDataHolderK.studyListFilter.searchTerm != searchTerm) {
                    AppDataHolderK.studyListFilter.searchTerm = searchTerm
                }
                // If the event had no id, null is stored on the line above before this assertion
                // throws.
                searchFeedViewListener?.onSearchTermUpdated(searchTerm!!)
            }
            "STUDY_LIST_FILTER_UPDATE" -> {
                // Unlike the global update, this path leaves the text field's focus alone.
                searchFeedViewListener?.onGlobalSearchUpdated()
                updateFilters()
            }
            else -> {}
        }
    }
    
    /**
     * While disabled, the field cannot take focus, so clearFocus and the following requestFocus
     * leave focus on focusGetterFrameLayout instead of returning it to the field. The field is
     * enabled again afterwards.
     */
    private fun clearEditTextFocus() {
        searchBinding.genericSearchBarView3.editTextSearchbar.isEnabled = false
        searchBinding.genericSearchBarView3.editTextSearchbar.clearFocus()
        searchBinding.focusGetterFrameLayout.requestFocus()
        searchBinding.genericSearchBarView3.editTextSearchbar.isEnabled = true
    }
}
