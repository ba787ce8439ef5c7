/*
 * Adapter for a document feed list that fetches documents through RxJava, keeps them in memory and
 * shows them as list rows, grid cells or entries whose notificationId is 999. Requests run on the
 * io scheduler and deliver on the main thread, so every list change happens on the UI thread.
 * allDocuments holds the unfiltered fetch with blocked authors removed. visibleDocuments is what
 * the RecyclerView shows. Every path ends in setItems, which diffs the old visible list against
 * the new one and reports IDLE or EMPTY to the fragment. After clearData both lists are null, so
 * only getItemCount, getItemId, getItemViewType and getData stay usable.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.DocumentDiffCallback
import de.gallenor.veed.community_content.ui.fragment.feed.DocumentsFeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.XandrBannerViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialGridViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialListViewHolder
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.dashboard.WidgetResponse
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.filter.FeedFilterCollection
import de.gallenor.veed.entities.newsfeed.DocumentFeed
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.entities.search.StudyMaterialSearchResult
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * The fragment reference is nullable because clearData drops it, and callbacks that arrive later
 * check it before use.
 */
class DocumentFeedRecyclerViewAdapter(private var newsfeedFragment: DocumentsFeedFragment?) : StateAdapterK() {
    var currentFirstVisible = 0
    var showingFilteredResults = false
    /**
     * The unfiltered source for applyFilters, synchronizeDocumentChanged and
     * removeDocumentFromFeed. Only updateDocuments and updateWithDocumentFeedResponse fill it, and
     * both drop documents by blocked authors first.
     */
    private var allDocuments: ArrayList<Document>? = ArrayList()
    /**
     * The list the RecyclerView renders. Positions, ids and view types are all read from it.
     */
    private var visibleDocuments: ArrayList<Document>? = ArrayList()
    var currentLastVisible = 20
    private var feedContentType: FeedContentType? = null
    private var feedContentOrderType: FeedContentOrderType? = null
    var documentFilteringEnabled = false
    var documentsHasBeenLoaded = false
    private var contentSourceId: Int? = null
    /**
     * Maps a document id to a running index, assigned in the order each id is first seen in
     * setItems. The map is only cleared by clearData, so indices keep counting across pages and
     * refreshes.
     */
    var bannersFound: HashMap<Int,Int> = HashMap()


    /**
     * Reads order, content type and source id once from the fragment. If the fragment is null
     * here, all three stay null until updateDocuments or loadNotifications sets them.
     */
    init {

        feedContentOrderType = newsfeedFragment?.getNewsfeedContentOrderType()
        feedContentType = newsfeedFragment?.getNewsfeedContentType()
        contentSourceId = newsfeedFragment?.getFeedFragmentContentSourceId()
        // Stable ids are taken from document ids in getItemId, so two visible documents must not
        // share an id.
        setHasStableIds(true)
    }

    fun getAllDocuments(): List<Document>? {
        return allDocuments
    }

    fun getNewsfeedContentType(): FeedContentType? {
        return feedContentType
    }

    /**
     * Nulls both lists and the fragment. Any later call that dereferences them with !! (setItems,
     * applyFilters, synchronizeDocumentChanged, removeDocumentFromFeed) will throw, so this must
     * be the last call on the adapter.
     */
    fun clearData() {
        allDocuments?.clear()
        visibleDocuments?.clear()
        allDocuments = null
        visibleDocuments = null
        newsfeedFragment = null
        bannersFound.clear()
    }

    override fun getData(): ArrayList<*>? {
        return visibleDocuments
    }

    /**
     * Any viewType other than the two document types inflates the banner layout, so SPONSORED_POST
     * falls into the last branch.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == DOCUMENT_POST) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_study_material_list, parent, false)
            return StudyMaterialListViewHolder(v)
        } else if (viewType == DOCUMENT_POST_GRID) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_study_material_grid, parent, false)
            return StudyMaterialGridViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_xandr_banner, parent, false)
            return XandrBannerViewHolder(v)
        }
    }

    /**
     * Document rows need feedContentType to be non-null, because it is passed with !!. The banner
     * row picks its location from the content type: COURSE_DOCUMENTS gets its own location and
     * every other type gets DOCUMENT.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DOCUMENT_POST) {
            (holder as StudyMaterialListViewHolder).setContent(visibleDocuments!![position], feedContentType!!)
        } else if (getItemViewType(position) == DOCUMENT_POST_GRID) {
            (holder as StudyMaterialGridViewHolder).setContent(visibleDocuments!![position], feedContentType!!)
        } else {
            val placementId = "documents_index"
            if (feedContentType == FeedContentType.COURSE_DOCUMENTS) {
                (holder as XandrBannerViewHolder).setup(placementId, position, this, XandrBannerViewHolder.BANNER_LOCATION.COURSE_DOCUMENTS)
            } else {
                (holder as XandrBannerViewHolder).setup(placementId, position, this,  XandrBannerViewHolder.BANNER_LOCATION.DOCUMENT)
            }
        }
    }


    /**
     * During INIT_LOADING the adapter reports no rows even if documents are held, which keeps
     * stale items hidden while the first load runs.
     */
    override fun getItemCount(): Int {
        if (state == LoadingStateAdapterK.State.INIT_LOADING) {
            return 0
        }

        return if (visibleDocuments != null) 	visibleDocuments!!.size
            else 0
    }

    /**
     * An empty or null list yields -1. For a non-empty list, the position is assumed to be in
     * range.
     */
    override fun getItemId(position: Int): Long {
        return if (visibleDocuments != null && visibleDocuments!!.size > 0) {
            visibleDocuments!![position].id.toLong()
        } else {
            -1
        }
    }

    /**
     * Public entry point. orderType must be non-null or the !! throws before any loading starts.
     */
    fun loadNewNotifications(
        shouldClearLoadedNotifications: Boolean, sourceId: Int, orderType: FeedContentOrderType?,
        page: Int, searchQuery: String?
    ) {
        loadNotifications(shouldClearLoadedNotifications, sourceId, orderType!!, page, searchQuery)
    }

    /**
     * The loading flags are set before the type check, so an unsupported type leaves
     * documentsHasBeenLoaded false and performs no request. Only MY_DOCUMENTS,
     * MY_FOLLOWED_DOCUMENTS and USERS_UPLOADED_DOCUMENTS fetch. sourceId is used only by the last
     * of these.
     */
    fun updateDocuments(feedContentType: FeedContentType?, sourceId: Int) {
        documentsHasBeenLoaded = false
        documentFilteringEnabled = true
        this.feedContentType = feedContentType

        val documentFeedObservable: Observable<DocumentFeed>
        when (feedContentType) {
            FeedContentType.MY_DOCUMENTS -> documentFeedObservable = ApiClientOAuth.getInstance().myDocumentFeed
            FeedContentType.MY_FOLLOWED_DOCUMENTS -> documentFeedObservable =
                ApiClientOAuth.getInstance().followedDocumentFeed

            FeedContentType.USERS_UPLOADED_DOCUMENTS -> documentFeedObservable =
                ApiClientOAuth.getInstance().getUserUploadedDocumentsFeed(sourceId)

            else -> return
        }

        documentFeedObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DocumentFeed> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(value: DocumentFeed) {
                    // Strips blocked authors before filtering. updateWithDocumentFeedResponse then
                    // rebuilds allDocuments from the same feed and applies the stored filters.
                    allDocuments = value.getDocuments()?.let { removeContentFromBlockedUsers(it) }
                    updateWithDocumentFeedResponse(value)
                }

                override fun onError(e: Throwable) {
                    showLoadStateAfterError()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Chooses among three data sources by content type. My/followed documents are filtered
     * locally, recommended documents use a recommendation endpoint and then search pages, and
     * every other type pages through the course document feed.
     */
    private fun loadNotifications(
        shouldClearLoadedNotifications: Boolean,
        sourceId: Int,
        orderType: FeedContentOrderType,
        page: Int,
        searchQuery: String?
    ) {
        var searchQuery: String? = searchQuery
        var pageNumber = page
        var sortHeader = "";

        // A refresh discards the query and restarts at page 0. The recommended branch below still
        // tests the original page argument, while it receives the cleared query.
        if (shouldClearLoadedNotifications) {
            searchQuery = null
            pageNumber = 0
        }

        // Maps the order type to the server sort key. Any other value leaves the key empty.
        when (orderType) {
            FeedContentOrderType.NEWEST -> sortHeader = "time"
            FeedContentOrderType.RATING -> sortHeader = "rating"
            FeedContentOrderType.DOWNLOADS -> sortHeader = "downloads"
            FeedContentOrderType.POPULARITY -> sortHeader = "rating_avg_vote"
            else -> {}
        }

        // No network call here. The new order is stored so sortDocumentsAccordingToOrderType uses
        // it, and the saved filters are applied again to the documents already held.
        if (getNewsfeedContentType() == FeedContentType.MY_DOCUMENTS || getNewsfeedContentType() == FeedContentType.MY_FOLLOWED_DOCUMENTS) {
            feedContentOrderType = orderType
            val feedFilters = AppDataHolder.getInstance().getFeedFilter(feedContentType, false)
            applyFilters(feedFilters)

            return
        } else if (getNewsfeedContentType() == FeedContentType.RECOMMENDED_DOCUMENTS) {
            // Page 0 comes from the recommendation endpoint. Later pages come from search with
            // page - 1, so page 1 requests search page 0.
            if (page == 0) {
                ApiClientOAuthK.getRecommendedDocuments().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<WidgetResponse.WidgetStudyMaterials> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(responseList: WidgetResponse.WidgetStudyMaterials) {
                        // With no recommendations, this retries as page 1, which falls into the
                        // search branch with search page 0. The content is then built from the
                        // search results instead.
                        if (responseList.list.isNullOrEmpty()) {
                            loadNewNotifications(
                                shouldClearLoadedNotifications, 0, FeedContentOrderType.NEWEST, page + 1, null
                            )

                            return
                        }
                        val list = ArrayList<Document>();

                        for (studyMaterial in responseList.list) {
                            list.add(Document(studyMaterial));
                        }

                        setItems(list, shouldClearLoadedNotifications)

                        val trackingIdList: MutableList<Int> = mutableListOf()
                        for (document in responseList.list) {
                            trackingIdList.add(document.id)
                        }
                    }

                    override fun onError(e: Throwable) {
                        showLoadStateAfterError()
                    }

                    override fun onComplete() {}
                })
            } else {
                // The search term is the first degree program name of the current user, or empty
                // if there is none. Every character outside A-Z, a-z, 0-9 and space becomes a
                // space, so "Math & Physics" turns into "Math   Physics".
                val filter = GlobalSearchFilter(false)

                var currentUserProgram: String = "";
                val selfUser = UserDataHolder.selfUser
                if(selfUser != null && selfUser.degreePrograms != null) {
                    val selfUserProgram = selfUser.degreePrograms.firstOrNull();

                    if(selfUserProgram != null && selfUserProgram.name != null) {
                        currentUserProgram = selfUserProgram.name;
                    }
                }

                val searchTerm = currentUserProgram.replace("[^A-Za-z0-9 ]".toRegex(), " ");
                filter.searchTerm = searchTerm

                ApiClientOAuthK.searchStudyMaterials(page - 1, filter, searchQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<SearchResult> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(searchResult: SearchResult) {
                        // A missing result or pagination object counts as "no more items", so
                        // paging stops.
                        val studyMaterialSearchResult: StudyMaterialSearchResult? = searchResult.studyMaterialSearchResult
                        if (newsfeedFragment != null)
                            newsfeedFragment!!.setNewsFeedHasMoreItemsToLoad(studyMaterialSearchResult?.pagination?.isHasMore ?: false);

                        val list = ArrayList<Document>();

                        val studyMaterialList = studyMaterialSearchResult?.materials

                        if (!studyMaterialList.isNullOrEmpty()) {
                            for (studyMaterial in studyMaterialList) {
                                // Only materials whose contentType is "document" are kept, so a
                                // page can produce fewer rows than the server returned, or none.
                                if (studyMaterial.contentType == "document") {
                                    list.add(Document(studyMaterial));
                                }
                            }
                        }

                        setItems(list, shouldClearLoadedNotifications)
                    }

                    override fun onError(e: Throwable) {
                        showLoadStateAfterError()
                    }

                    override fun onComplete() {}
                })
            }

            return
        } else {
            ApiClientOAuth.getInstance().getCourseDocumentFeed(
                sourceId, sortHeader, pageNumber, searchQuery
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DocumentFeed> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(value: DocumentFeed) {
                        // clearData dropped the fragment reference before the response arrived,
                        // so the response is ignored.
                        if (newsfeedFragment == null) return
                        newsfeedFragment!!.setNewsFeedHasMoreItemsToLoad(value.isHasMore())
                        newsfeedFragment!!.setLastFeedDate(value.getFeedDateTime())
                        setItems(value.getDocuments(), shouldClearLoadedNotifications)
                        setDocumentCountInTabs(value)

                        // pageNumber is 0 whenever a refresh was requested, so every refresh and
                        // every first page scroll to the top.
                        if (pageNumber == 0 ) {
                            newsfeedFragment?.scrollToTop()
                        }

                        newsfeedFragment?.notifyRefreshComplete()
                    }

                    override fun onError(e: Throwable) {
                        showLoadStateAfterError()
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * A null feed keeps the current allDocuments and only applies the filters again. This requires
     * allDocuments to be non-null.
     */
    fun updateWithDocumentFeedResponse(feed: DocumentFeed?) {
        if (feed != null){
            allDocuments = feed.getDocuments()?.let { removeContentFromBlockedUsers(it) }
        }

        val feedFilters = AppDataHolder.getInstance()
            .getFeedFilter(feedContentType, false)
        applyFilters(feedFilters)

        newsfeedFragment?.notifyRefreshComplete()
    }


    /**
     * Banner indices are recorded before the list changes. A document id that was seen before
     * keeps its first index.
     */
    fun setItems(newDocuments: List<Document>, replaceExisting: Boolean) {
        for (document in newDocuments) {
            if (document.notificationId == Notification.Type.XANDR_BANNER && !bannersFound.containsKey(document.id)) {
                val bannerIndex = bannersFound.size
                bannersFound[document.id] = bannerIndex
            }
        }

        // A copy is needed because in append mode visibleDocuments is changed in place. Without
        // the snapshot, DiffUtil would compare the list with itself and dispatch no inserts.
        val oldDocuments = ArrayList(
            visibleDocuments!!
        )

        // Replace mode swaps in a new list, so the whole contents are diffed against the new ones
        // and removals are animated.
        if (replaceExisting) {
            visibleDocuments = ArrayList()
        }

        visibleDocuments!!.addAll(newDocuments)

        val cb: DiffUtil.Callback = DocumentDiffCallback(oldDocuments, visibleDocuments!!)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(cb)
        diffResult.dispatchUpdatesTo(this)

        documentsHasBeenLoaded = true
        oldDocuments.clear()

        // The fragment's load state follows the result: IDLE when any row is visible, EMPTY
        // otherwise, including after a replace with an empty list.
        if (newsfeedFragment != null) {
            newsfeedFragment!!.setLoadState(
                if (visibleDocuments!!.size > 0) LoadingStateAdapterK.State.IDLE
                else LoadingStateAdapterK.State.EMPTY
            )
        }
    }

    /**
     * Sorts the given list in place. NEWEST and unknown orders keep the server order untouched.
     */
    private fun sortDocumentsAccordingToOrderType(list: List<Document>) {
        when (feedContentOrderType) {
            FeedContentOrderType.NEWEST -> {}
            // Descending by starScore. Entries with 999 keep their positions, and because the sort
            // is stable, ties keep their incoming order.
            FeedContentOrderType.RATING -> sortKeepingBannersInPlace(list,
                Comparator<Document> { document1, document2 ->
                    if (document1.notificationId != 999 && document2.notificationId != 999) {
                        if (document1.starScore > document2.starScore) {
                            return@Comparator -1
                        } else if (document1.starScore < document2.starScore) {
                            return@Comparator 1
                        }
                    }
                    0
                })

            // Descending by downloadsAndViews, with the same handling of 999 entries and ties as
            // RATING.
            FeedContentOrderType.DOWNLOADS -> sortKeepingBannersInPlace(list,
                Comparator<Document> { document1, document2 ->
                    if (document1.notificationId != 999 && document2.notificationId != 999) {
                        if (document1.downloadsAndViews > document2.downloadsAndViews) {
                            return@Comparator -1
                        } else if (document1.downloadsAndViews < document2.downloadsAndViews) {
                            return@Comparator 1
                        }
                    }
                    0
                })

            else -> {}
        }
    }

    /**
     * Entries with notificationId 999 pass regardless of the filter. A null collection shows every
     * held document. Both paths sort a new list, so allDocuments keeps its original order.
     */
    fun applyFilters(collection: FeedFilterCollection?) {
        if (collection != null) {
            val filteredDocuments = ArrayList<Document>()
            for (document in allDocuments!!) {
                if (!collection.isMatchingItemForFilters(document) && document.notificationId != 999) {
                    continue
                }

                filteredDocuments.add(document)
            }
            sortDocumentsAccordingToOrderType(filteredDocuments)

            setItems(filteredDocuments, true)
            showingFilteredResults = true
        } else {
            val allFilteredDocuments = ArrayList(
                allDocuments!!
            )
            sortDocumentsAccordingToOrderType(allFilteredDocuments)
            setItems(allFilteredDocuments, true)
            showingFilteredResults = false
        }

        // Tells the loading-state adapter whether a filter is active, then scrolls to the top,
        // since the visible contents were fully replaced.
        newsfeedFragment?.loadingStateAdapter?.setFilteredResults(showingFilteredResults)

        newsfeedFragment?.scrollToTop()
    }

    /**
     * Copies the follow, study list and rating fields onto each document with the same id, in both
     * lists, so a later applyFilters does not bring back old values. The changed document is
     * passed as the payload, which allows a partial rebind.
     */
    fun synchronizeDocumentChanged(documentCopied: Document) {
        for (document in visibleDocuments!!) {
            if (document.id == documentCopied.id) {
                document.isFollowed = documentCopied.isFollowed
                document.studyListId = documentCopied.studyListId
                document.userStarScore = documentCopied.userStarScore
                document.starScore = documentCopied.starScore
                document.numberRatings = documentCopied.numberRatings
                notifyItemChanged(visibleDocuments!!.indexOf(document), document)
            }
        }

        for (document in allDocuments!!) {
            if (document.id == documentCopied.id) {
                document.isFollowed = documentCopied.isFollowed
                document.studyListId = documentCopied.studyListId
                document.userStarScore = documentCopied.userStarScore
                document.starScore = documentCopied.starScore
                document.numberRatings = documentCopied.numberRatings
                notifyItemChanged(allDocuments!!.indexOf(document), document)
            }
        }
    }

    /**
     * Only the first match in each list is removed. The break is required because removing from
     * the list while the for loop iterates it would fail on the next step.
     */
    fun removeDocumentFromFeed(documentTrash: Document) {
        for (document in visibleDocuments!!) {
            if (document.id == documentTrash.id) {
                val index = visibleDocuments!!.indexOf(document)
                visibleDocuments!!.remove(document);
                notifyItemRemoved(index)
                break
            }
        }

        for (document in allDocuments!!) {
            if (document.id == documentTrash.id) {
                val index = allDocuments!!.indexOf(document)
                allDocuments!!.remove(document);
                break
            }
        }
    }

    /**
     * Only runs when the host activity is a NavigationFeedActivityK. It sets the filtered total
     * for this fragment's source key and passes -1 for the other two counts.
     */
    private fun setDocumentCountInTabs(feed: DocumentFeed) {
        val activity = newsfeedFragment?.activity
        if (activity is NavigationFeedActivityK) {
            val customTabLayoutNew: CustomTabLayoutNew? = activity.getCustomTabLayoutNew()
            customTabLayoutNew?.setTabCounts(
                newsfeedFragment?.getSourceKey(), -1,  feed.getFilteredTotal(), -1)
        }
    }

    /**
     * After a failed request, rows that are already shown stay visible. EMPTY is used only when
     * nothing is held. The refresh indicator is stopped in either case.
     */
    private fun showLoadStateAfterError() {
        newsfeedFragment?.setLoadState(
            if (visibleDocuments.isNullOrEmpty()) LoadingStateAdapterK.State.EMPTY
            else LoadingStateAdapterK.State.IDLE
        )
        newsfeedFragment?.notifyRefreshComplete()
    }

    /**
     * Entries with 999 keep their slots and the rest are sorted into the remaining slots. For
     * example, [A(2), X(999), B(5), C(3)] sorted by RATING gives [B, X, C, A]. The cast requires a
     * mutable list, and both callers pass an ArrayList.
     */
    private fun sortKeepingBannersInPlace(list: List<Document>, comparator: Comparator<Document>) {
        val sortedDocuments = list.filter { it.notificationId != 999 }.sortedWith(comparator).iterator()
        val mutableList = list as MutableList<Document>
        for (i in mutableList.indices) {
            if (mutableList[i].notificationId != 999) {
                mutableList[i] = sortedDocuments.next()
            }
        }
    }

    /**
     * Entries with 999 take precedence over the layout mode. Without a fragment, the mode check
     * fails and the list layout is used.
     */
    override fun getItemViewType(position: Int): Int {
        if (visibleDocuments != null && visibleDocuments!!.size > 0 && visibleDocuments!![position].notificationId == 999 ) {
            return SPONSORED_POST
        } else if (newsfeedFragment?.currentLayoutMode === FeedFragmentProvider.LayoutMode.GRID) {
            return DOCUMENT_POST_GRID
        } else {
            return DOCUMENT_POST
        }
    }

    /**
     * Entries with 999 skip the blocked-user check. Every other entry is kept only when its author
     * id is not blocked, and that id may be null.
     */
    private fun removeContentFromBlockedUsers(documentFeed: ArrayList<Document>): ArrayList<Document> {
        val filteredArray = ArrayList<Document>()
        for (document in documentFeed) {
            if (document.notificationId == 999) {
                filteredArray.add(document)
                continue
            }
            if (!AppDataHolder.getInstance().isUserBlocked(document.userData?.userId)) {
                filteredArray.add(document)
            }
        }
        return filteredArray
    }

    /**
     * Tracking is sent only for the my-documents and followed-documents feeds. For every other
     * type it returns without sending.
     */
    fun trackMyDocs(value: Int) {
        if (feedContentType != FeedContentType.MY_DOCUMENTS && feedContentType != FeedContentType.MY_FOLLOWED_DOCUMENTS)
            return;

        ApiClientDataLake.getInstance().trackFollowedDocsInteraction("followed_documents_click",value)
    }

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder and onBindViewHolder
     * switch on.
     */
    companion object {
        val DOCUMENT_POST = 1
        val DOCUMENT_POST_GRID = 2
        val SPONSORED_POST = 3
    }
}
