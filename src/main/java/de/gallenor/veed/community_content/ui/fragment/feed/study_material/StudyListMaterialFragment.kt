/*
 * Shows a study list as two sections in one concatenated recycler view: items not yet completed,
 * then completed items, each under its own header. setupRecyclerViewAdapter builds this chain
 * around the loading-state adapter, and setStudyListItems later fills both list adapters. It
 * filters the incoming items with the shared study list filter, splits them by completedAt and
 * then marks the load state idle. Document and flashcard stack change events from the event bus go
 * to both list adapters, so an item is updated or removed in whichever section holds it.
 */
package de.gallenor.veed.community_content.ui.fragment.feed.study_material

import de.gallenor.veed.R
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialSearchRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.feed.StudyMaterialFeedFragment
import de.gallenor.veed.community_content.ui.view.empty_feed.EmptySearchView
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.section_header.FeedSectionItem
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.FeedSectionAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.GridMarginItemDecoration
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.item_decoration.RoundBackgroundItemDecoration
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudyListMaterialFragment: StudyMaterialFeedFragment() {

    /**
     * Header of the completed section; it is created in setupRecyclerViewAdapter and gets the
     * current layout mode again in changeViewMode.
     */
    var doneContentSectionAdapter: FeedSectionAdapter? = null
    /**
     * Holds the completed documents, while the inherited contentRecyclerViewAdapter holds the
     * incomplete ones.
     */
    var doneContentRecyclerViewAdapter: StudyMaterialSearchRecyclerViewAdapter? = null

    /**
     * Setup the main adapter that will hold all the list data for the feed.
     */
    override fun setupRecyclerViewAdapter() {
        // This adapter is handed to LoadingStateAdapterK as its main content, and the headers and
        // the completed adapter are placed around it.
        contentRecyclerViewAdapter = StudyMaterialSearchRecyclerViewAdapter(this)

        // Define the adapter with loading and empty states
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, contentRecyclerViewAdapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)
        binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!, this, R.color.surface)
        refreshDecor = null

        // Define tab headers
        contentSectionAdapter = FeedSectionAdapter(currentLayoutMode)
        contentSectionAdapter!!.setSimpleHeaderItem(FeedSectionItem().apply { title = requireContext().getString(de.gallenor.veed.community_content.R.string.study_list_incomplete); hasButton=true; letterSpacing=0.1f })
        contentSectionAdapter!!.initialize(this)
        // Index 0 puts the incomplete header ahead of the main content adapter, while the
        // addAdapter calls below append after it.
        loadingStateAdapter!!.insertAdapter(contentSectionAdapter, 0)

        doneContentSectionAdapter = FeedSectionAdapter(currentLayoutMode)
        doneContentSectionAdapter!!.setSimpleHeaderItem(FeedSectionItem().apply { title = requireContext().getString(de.gallenor.veed.community_content.R.string.study_list_complete); hasButton=true; letterSpacing=0.1f })
        doneContentSectionAdapter!!.initialize(this)
        loadingStateAdapter!!.addAdapter(doneContentSectionAdapter)

        // Added last, so the completed documents follow their own header.
        doneContentRecyclerViewAdapter = StudyMaterialSearchRecyclerViewAdapter(this)
        loadingStateAdapter?.addAdapter(doneContentRecyclerViewAdapter)
    }

    /**
     * Will add the list of feed items to the recyclerview adapter and display them.
     * @param items list of study list items to display
     */
    fun setStudyListItems(items: List<StudyListItem>) {
        // Example: three items, one with completedAt set, give two incomplete documents and one
        // complete document.
        val incompleteItems = mutableListOf<Document>()
        val completeItems = mutableListOf<Document>()
        for(doc in filterList(items)) {
            if(doc.completedAt == null)
                incompleteItems.add(doc.document)
            else {
                // The adapters receive Document rather than StudyListItem, so the completion time
                // is copied onto the document, or it would be lost for display.
                doc.document.completedAt = doc.completedAt
                completeItems.add(doc.document)
            }
        }

        contentRecyclerViewAdapter?.setItems(incompleteItems, true, false)
        doneContentRecyclerViewAdapter?.setItems(completeItems, true, false)

        // Set to IDLE even when both lists are empty.
        setLoadState(LoadingStateAdapterK.State.IDLE)
    }

    /**
     * Returns the input list itself when no filter is active; otherwise it builds a new list with
     * the items whose filter call returns true, in their original order.
     */
    private fun filterList(list: List<StudyListItem>): List<StudyListItem> {
        if(!AppDataHolderK.studyListFilter.isFilterActive)
            return list

        val ret = mutableListOf<StudyListItem>()
        for(item in list) {
            if(item.filter(AppDataHolderK.studyListFilter))
                ret.add(item)
        }
        return ret
    }

    /**
     * Set the decorations for all recyclerviews, add to view.
     */
    override fun setDecoration() {
        // Space between elements of list
        val marginRight = Ui_Utils.convertDpToPixel(16f, binding?.root?.context!!).toInt()
        // Uses 16 dp converted to pixels for the current screen; the same value is also the round
        // background's X spacing below.
        listItemDecoration = MarginItemDecoration(
            marginRight,
            0
        )

        // Rounded background for each list element
        val borderMargin = Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
        val additionalSpaceForTab = Ui_Utils.convertDpToPixel(8f, requireContext()).toInt()
        val paddingText = Ui_Utils.convertDpToPixel(8f, requireContext())
        val borderWidth = Ui_Utils.convertDpToPixel(1f, requireContext()).toInt()
        val decoration = RoundBackgroundItemDecoration(paddingText, borderWidth)
        decoration.setSpacingX(marginRight)
        decoration.setPaint(requireContext(), R.color.on_surface)

        // Space between grid items
        gridItemDecoration = GridMarginItemDecoration(borderMargin, additionalSpaceForTab)

        // Add all decorations
        binding?.concatRecyclerView?.addItemDecoration(listItemDecoration!!)
        // The round background decoration is not kept in a field, so it is only reachable through
        // the recycler view.
        binding?.concatRecyclerView?.addItemDecoration(decoration)
    }

    override fun changeViewMode() {
        // super applies the new mode first, then both section headers receive the resulting
        // currentLayoutMode.
        super.changeViewMode()
        doneContentSectionAdapter?.updateLayoutMode(currentLayoutMode)
        contentSectionAdapter?.updateLayoutMode(currentLayoutMode)
    }

    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val view = EmptySearchView(requireContext())
        // The empty view shows the search filter's term, not anything from the study list filter.
        view.setContent(AppDataHolderK.searchFilter.searchTerm)
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        // Runs on the main thread because of the subscription mode. Events arriving before
        // contentRecyclerViewAdapter exists are ignored, as are operation types other than create,
        // update and delete. Both adapters are called because the changed item may sit in either
        // section.
        if(contentCUDEvent.contentType == ContentCUDEvent.ContentType.DOCUMENT) {
            if(contentRecyclerViewAdapter != null) {
                when (contentCUDEvent.operationType) {
                    ContentCUDEvent.OperationType.UPDATE, ContentCUDEvent.OperationType.CREATE -> {
                        // A DOCUMENT event is expected to carry a non-null document; a null one
                        // throws here.
                        contentRecyclerViewAdapter!!.synchronizeDocumentChanged(contentCUDEvent.document!!)
                        doneContentRecyclerViewAdapter?.synchronizeDocumentChanged(contentCUDEvent.document!!)
                    }
                    ContentCUDEvent.OperationType.DELETE -> {
                        contentRecyclerViewAdapter!!.removeDocumentFromFeed(contentCUDEvent.document!!)
                        doneContentRecyclerViewAdapter?.removeDocumentFromFeed(contentCUDEvent.document!!)
                    }
                    else -> {}
                }
            }
        } else if(contentCUDEvent.contentType == ContentCUDEvent.ContentType.FLASHCARD_STACK) {
            // Same handling as for documents, but for flashcard stacks, which must be non-null on
            // these events.
            if(contentRecyclerViewAdapter != null) {
                when (contentCUDEvent.operationType) {
                    ContentCUDEvent.OperationType.UPDATE, ContentCUDEvent.OperationType.CREATE -> {
                        contentRecyclerViewAdapter!!.synchronizeFlashCardItemChanged(contentCUDEvent.flashCardStack!!)
                        doneContentRecyclerViewAdapter?.synchronizeFlashCardItemChanged(contentCUDEvent.flashCardStack!!)
                    }
                    ContentCUDEvent.OperationType.DELETE -> {
                        contentRecyclerViewAdapter!!.removeFlashcardFromFeed(contentCUDEvent.flashCardStack!!)
                        doneContentRecyclerViewAdapter?.removeFlashcardFromFeed(contentCUDEvent.flashCardStack!!)
                    }
                    else -> {}
                }
            }
        }
    }
}
