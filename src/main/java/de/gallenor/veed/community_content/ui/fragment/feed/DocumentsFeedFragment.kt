/*
 * Shows a feed of documents in a recycler view, wrapping a DocumentFeedRecyclerViewAdapter in a
 * LoadingStateAdapterK. The feed content type chooses the setup: search results get section
 * headers and a course list, recommended documents log an impression event, and all other types
 * get overscroll-to-refresh. Loading is passed to the document adapter, with paging only for
 * course and recommended feeds. The fragment is registered on the EventBus from onCreate to
 * onDestroy and reacts to block, filter, scroll-to-top and document create/update/delete events.
 * Its arguments must be set before onCreateView, which reads them with a non-null assertion.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DocumentFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.search.GlobalSearchCourseItemAdapter
import de.gallenor.veed.community_content.ui.fragment.feed_pager.DocumentFeedPagerFragment
import de.gallenor.veed.community_content.ui.fragment.search.SortingTypesBottomSheetFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.SearchFilter
import de.gallenor.veed.entities.section_header.FeedSectionItem
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.adapter.c_main.loading_state.FeedSectionAdapter
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocumentsFeedFragment : FeedFragment(), StickyHeaderHandler, FeedSectionAdapter.FeedSectionListener, EmptyFeedViewHandler {
    /**
     * Read from the arguments in onCreateView and passed to every adapter load; for course feeds
     * it is also sent to the ad helper as the course ID. It stays 0 until onCreateView runs.
     */
    var contentSourceId = 0
    /**
     * Created in setupRecyclerViewAdapter and nulled in onDestroy. Event handlers are registered
     * earlier, in onCreate, so they can run while this is still null; every user checks for null
     * first.
     */
    internal var documentFeedRecyclerViewAdapter: DocumentFeedRecyclerViewAdapter? = null
    //Search-specific fields
    private var contentSectionAdapter: FeedSectionAdapter? = null
    /**
     * Header-only section titled "Kurse", created only for search results.
     */
    private var courseContentSectionAdapter: FeedSectionAdapter? = null
    /**
     * Kept so the observer's onSuccess can dismiss the sheet after a sort option is picked.
     */
    private var sortingTypesBottomSheetFragment: SortingTypesBottomSheetFragment? = null
    private var courseItemAdapter: GlobalSearchCourseItemAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // arguments!! throws if the fragment was created without arguments; a missing key gives
        // Bundle's defaults, 0 and false.
        contentSourceId = arguments!!.getInt("content_source_id")
        isPrimary = arguments!!.getBoolean("FEED_PRIMARY_ITEM", false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering before super.onCreate means events can arrive before
        // setupRecyclerViewAdapter has created the adapter.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Clearing and nulling the adapter makes events still delivered before unregister hit the
        // null guards.
        if (documentFeedRecyclerViewAdapter != null) {
            documentFeedRecyclerViewAdapter!!.clearData()
            documentFeedRecyclerViewAdapter = null
        }
        // Pairs with the register call in onCreate; without it the bus would keep this destroyed
        // fragment as a subscriber.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {
        // The document adapter must exist first because LoadingStateAdapterK wraps it.
        // newsfeedContentType!! throws if the base class has not set it.
        documentFeedRecyclerViewAdapter = DocumentFeedRecyclerViewAdapter(this)
        loadingStateAdapter =
            LoadingStateAdapterK(requireContext(), newsfeedContentType!!, documentFeedRecyclerViewAdapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)

        when (newsfeedContentType) {
            FeedContentType.SEARCH_UPLOADED_CONTENT -> {
                addSearchAdapters()
                // Unlike the default branch, this passes the fragment and a background color to
                // the recycler view setup.
                binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!, this, R.color.background)

                // No overscroll refresh for search results, so the listener set up below is
                // skipped by the safe call.
                refreshDecor = null
            }
            FeedContentType.RECOMMENDED_DOCUMENTS -> {
                // Logs the impression every time the adapter is set up for this feed type.
                ApiClientDataLake.getInstance().trackNewEventStandardized("recommended_document_page_impression", "recommended_document", null, null)

                refreshDecor = null

                binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!, this, R.color.background)

            }
            else -> {
                binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!)

                // Overscroll refresh is linked to the activity's app bar and to the parent pager's
                // app bar. Both are safe casts, so either can be null.
                refreshDecor = RefreshDecoratorHelper.setUpOverScroll(
                    binding?.concatRecyclerView,
                    RefreshDecoratorHelper.ORIENTATION_VERTICAL,
                    (requireActivity() as? NavigationFeedActivityK)?.appBarLayout,
                    (parentFragment as? DocumentFeedPagerFragment)?.getAppBarLayout()
                )
            }
        }

        // Only reached with a decorator in the default branch; an overscroll then calls the base
        // class refresh().
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                refresh()
            }
        })

        // The layout manager is read once here and captured by the scroll listener.
        val manager = binding?.concatRecyclerView?.getGridLayoutManager()
        binding?.concatRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // On every scroll, the first and last visible positions are copied into the
                // document adapter.
                val firstVisible = manager?.findFirstVisibleItemPosition()
                val lastVisible = manager?.findLastVisibleItemPosition()
                if (documentFeedRecyclerViewAdapter != null) {
                    documentFeedRecyclerViewAdapter!!.currentFirstVisible = firstVisible!!
                }
                if (documentFeedRecyclerViewAdapter != null) {
                    documentFeedRecyclerViewAdapter!!.currentLastVisible = lastVisible!!
                }
            }
        })
    }

    /**
     * All three section adapters are inserted at index 0. If index 0 is the front, they end up in
     * the reverse order of insertion: course header, course items, documents header.
     */
    private fun addSearchAdapters() {
        //initialize the sections
        contentSectionAdapter = FeedSectionAdapter(currentLayoutMode)
        val headerItem = FeedSectionItem()
        headerItem.title = "Documents & Flashcards"
        headerItem.hasButton = true
        // The sort button is shown only where the isTablet resource is true.
        headerItem.hasSortButton = resources.getBoolean(R.bool.isTablet)
        headerItem.iconResId = R.drawable.ic_new_documents
        contentSectionAdapter!!.setHeaderItem(headerItem, true)
        contentSectionAdapter!!.initialize(this)

        loadingStateAdapter!!.insertAdapter(contentSectionAdapter!!, 0)

        courseItemAdapter = GlobalSearchCourseItemAdapter()
        loadingStateAdapter!!.insertAdapter(courseItemAdapter!!, 0)

        courseContentSectionAdapter = FeedSectionAdapter(currentLayoutMode)
        val courseHeaderItem = FeedSectionItem()
        courseHeaderItem.title = "Kurse"
        courseHeaderItem.iconResId = R.drawable.ic_new_course
        courseContentSectionAdapter!!.setHeaderItem(
            courseHeaderItem,
            false
        )
        loadingStateAdapter!!.insertAdapter(courseContentSectionAdapter!!, 0)
    }

    /**
     * Throws if called before setup or after onDestroy, because the adapter is null then.
     */
    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return documentFeedRecyclerViewAdapter!!
    }

    override fun loadNewContent(isRefresh: Boolean, state: LoadingStateAdapterK.State?) {
        // The load state is set before the null check, so it updates even when there is no
        // adapter.
        setLoadState(state)
        if (documentFeedRecyclerViewAdapter == null) {
            return
        }

        when (newsfeedContentType) {
            FeedContentType.COURSE_DOCUMENTS -> {
                // Course feeds update the ad helper's course ID before the paged load. The page,
                // order type and last feed time come from the base class.
                XandrAdHelper.updateCurrentCourseID(contentSourceId)
                documentFeedRecyclerViewAdapter!!.loadNewNotifications(isRefresh, contentSourceId,
                        newsfeedContentOrderType, currentNewsfeedPage, lastFeedDateTime)
            }
            FeedContentType.RECOMMENDED_DOCUMENTS -> {
                documentFeedRecyclerViewAdapter!!.loadNewNotifications(isRefresh, contentSourceId,
                    newsfeedContentOrderType, currentNewsfeedPage, lastFeedDateTime
                )
            }
            else -> {
                // Other types do not page. A refresh reloads by type and source ID; a non-refresh
                // load passes a null response to the adapter.
                newsFeedHasMoreItemsThanLoaded = false
                if (isRefresh) {
                    documentFeedRecyclerViewAdapter!!.updateDocuments(newsfeedContentType, contentSourceId)
                } else {
                    documentFeedRecyclerViewAdapter!!.updateWithDocumentFeedResponse(null)
                }
            }
        }
    }

    override fun clearItemsinRecyclerViewAdapter() {}

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Blocking or unblocking a user forces a refresh. A filter update reapplies the stored
        // filter for this feed type. GO_TO_FIRST_ELEMENT scrolls to the top and expands the parent
        // pager's tabs when the parent is that pager.
        when (messageEvent.message) {
            "USER_UNBLOCKED", "USER_BLOCKED" -> loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
            "FEED_FILTER_UPDATED" -> {
                if (documentFeedRecyclerViewAdapter != null) {
                    val appliedDocFilter =
                            AppDataHolder.getInstance().getFeedFilter(newsfeedContentType, false)
                    documentFeedRecyclerViewAdapter!!.applyFilters(appliedDocFilter)
                }
            }
            "GO_TO_FIRST_ELEMENT" -> {
                scrollToTop()
                val documentFeedPagerFragment =
                    parentFragment as? DocumentFeedPagerFragment
                documentFeedPagerFragment?.expandTabs()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        // Ignores events for other content types, and all events while no adapter exists.
        if (contentCUDEvent.contentType != ContentCUDEvent.ContentType.DOCUMENT || documentFeedRecyclerViewAdapter == null) {
            return
        }
        when (contentCUDEvent.getOperationType()) {
            // Create and update are handled the same way, by syncing the single document into the
            // feed.
            ContentCUDEvent.OperationType.UPDATE, ContentCUDEvent.OperationType.CREATE -> {
                documentFeedRecyclerViewAdapter!!.synchronizeDocumentChanged(contentCUDEvent.document)
            }
            ContentCUDEvent.OperationType.DELETE -> {
                documentFeedRecyclerViewAdapter!!.removeDocumentFromFeed(contentCUDEvent.document)
            }
            else -> {}
        }
    }

    override fun getAdapterData(): List<*> {
        // Returns the whole combined adapter's data, section adapters included. getAllDocuments
        // reads only the document adapter.
        return loadingStateAdapter!!.getAdapterData()
    }

    override fun getAllDocuments(): MutableList<Document?>? {
        return if (documentFeedRecyclerViewAdapter != null) {
            // Copies into a mutable list. The result is null when there is no adapter or the
            // adapter returns null.
            documentFeedRecyclerViewAdapter!!.getAllDocuments()?.toMutableList<Document?>()
        }
        else {
            null
        }
    }

    //Search related stuff (section adapter is search only)
    override fun changeAdapterViewModeState(layoutMode: FeedFragmentProvider.LayoutMode, index: Int) {
        // The index is ignored, and only the documents section gets the new mode; the courses
        // section keeps its own.
        if (contentSectionAdapter != null) {
            contentSectionAdapter!!.layoutMode = layoutMode
        }
    }

    override fun toggleGridLayout(): FeedFragmentProvider.LayoutMode {
        // The base changeViewMode toggles currentLayoutMode, so the value returned is the mode
        // after the toggle.
        changeViewMode() //call parent

        return currentLayoutMode
    }

    override fun sectionItemClicked() {}

    override fun openSortingBottomSheet() {
        // Empty onSubscribe and onError mean only a successful pick has any effect.
        val bottomSheetObserver = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                val activeGlobalSearchFilter = AppDataHolderK.getSearchFilter().activeGlobalSearchFilter
                if (activeGlobalSearchFilter != null){
                    activeGlobalSearchFilter.selectedSortFilter =
                        SearchFilter.getSortFilterByCodeToSend(selectableSpinner.codeToSend.toInt())
                }
                // Dismisses with state loss allowed, so it does not throw if the fragment's state
                // is already saved.
                if (sortingTypesBottomSheetFragment != null) {
                    sortingTypesBottomSheetFragment!!.dismissAllowingStateLoss()
                }
                // Redraws the documents section after the stored sort filter has changed.
                if (contentSectionAdapter != null) {
                    contentSectionAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onError(e: Throwable) {}
        }

        val spinnerList = ArrayList<SelectableSpinner>()

        // Builds one entry per SortFilter value, pairing its localized label with its code as a
        // string.
        for (sortFilter in SearchFilter.SortFilter.values()) {
            spinnerList.add(
                SelectableSpinner(
                    SearchFilter.getSortFilterString(requireContext(), sortFilter),
                    SearchFilter.getSortFilterCode(sortFilter).toString()
                )
            )
        }

        // Each call creates a new sheet and replaces the field, so only the latest sheet can be
        // dismissed by onSuccess.
        sortingTypesBottomSheetFragment = SortingTypesBottomSheetFragment(bottomSheetObserver, spinnerList)
        // The tag is read before show, when a fragment not yet added has a null tag, so the sheet
        // is added without a tag.
        sortingTypesBottomSheetFragment!!.show(childFragmentManager, sortingTypesBottomSheetFragment!!.getTag())
    }

    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val emptyView: EmptyDefaultView = EmptyDefaultView(requireContext())

        // The flag tells the empty view whether a stored feed filter exists for this content type.
        emptyView.setDocumentsEmptyViews(
            newsfeedContentType,
            AppDataHolder.getInstance().getFeedFilter(newsfeedContentType, false) != null
        )
        return emptyView
    }
}
