/*
 * Adapts a feed of documents for a RecyclerView and keeps two lists: every loaded document, and
 * the filtered, sorted subset that is actually shown. Documents reach it from three places: feed
 * requests started in updateDocuments, paged course-feed requests in loadNotifications, or search
 * results handed in directly. Each load replaces or extends the full list, derives the visible
 * list through filtering or a copy, sorts it, and tells the RecyclerView to redraw. Row positions
 * index the visible list, and a single placeholder row appears once loading has finished with
 * nothing to show. The owning fragment receives loading, paging and "more items" updates, and the
 * host activity receives document counts and filter enabling.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import static de.gallenor.veed.ui.viewHolder.newsfeed.EmptyNewsfeedNotificationItemViewHolder.EmptyFeedType.EMPTY_DOCUMENT;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.document.DocumentFilterCollection;
import de.gallenor.veed.entities.newsfeed.DocumentFeed;
import de.gallenor.veed.entities.upload.UserUploadFilterCollection;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;
import de.gallenor.veed.ui.activity.c_main.UserUploadsActivityK;
import de.gallenor.veed.ui.fragment.newsfeed.DocumentsFeedFragment;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;
import de.gallenor.veed.ui.viewHolder.newsfeed.DocumentViewHolder;
import de.gallenor.veed.ui.viewHolder.newsfeed.EmptyNewsfeedNotificationItemViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the RecyclerView inside the DocumentsFeedFragment
 * Handles loading & caching of documents for the newsfeed
 * Relays filter & sorting commands to the respective fragment
 */
public class DocumentFeedRecyclerViewAdapter extends RecyclerView.Adapter
{
    // View type of the empty newsfeed placeholder
    private static final int VIEW_TYPE_NEWSFEED_EMPTY = 19;

    // Adapter data storage
    private List<Document> allDocuments = new ArrayList<>();
    /**
     * The list that row positions index. It is either a copy or filtered subset of allDocuments,
     * or the same list object as allDocuments (after loadSearchNotifications or an empty
     * filterDocuments query).
     */
    private List<Document> visibleDocuments = new ArrayList<>();

    // Other data
    boolean documentFilteringEnabled = false;
    /**
     * Stays false while a request is pending, so getItemCount reports 0 rows instead of a
     * premature empty-state placeholder.
     */
    boolean documentsHasBeenLoaded = false;
    /**
     * Decides which placeholder an empty visible list gets: the "no filter results" row when true,
     * the general empty-feed row when false.
     */
    boolean showingFilteredResults = false;
    /**
     * View type for that "no filter results" row. It is negative so it cannot collide with the
     * default view type 0 that super.getItemViewType returns for document rows.
     */
    private final int NO_DOCUMENT_FILTER_RESULTS = -1;

    // Content order & type - default setting initiated on object creation
    private NewsfeedContentOrderType contentOrderType;
    private NewsfeedContentType newsfeedContentType;

    // Context data
    private DocumentsFeedFragment documentsFeedFragment;


    /**
     * Copies the fragment's order and content type at construction. Sorting keeps using that
     * captured order type for the adapter's whole life.
     */
    public DocumentFeedRecyclerViewAdapter(DocumentsFeedFragment documentsFeedFragment)
    {
        this.contentOrderType = documentsFeedFragment.getNewsfeedContentOrderType();
        this.newsfeedContentType = documentsFeedFragment.getNewsfeedContentType();
        this.documentsFeedFragment = documentsFeedFragment;
        // Item ids are document file ids (see getItemId), which lets the RecyclerView keep views
        // attached to the same document across refreshes.
        setHasStableIds(true);
    }

    /**
     * Empties and drops both lists and the fragment reference. Afterwards getItemViewType,
     * getItemCount and getItemId cope with the null lists, and the course-feed callbacks check the
     * fragment for null and return early.
     */
    public void clearData()
    {
        allDocuments.clear();
        visibleDocuments.clear();
        allDocuments = null;
        visibleDocuments = null;
        documentsFeedFragment = null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view;
        // Documents type
        switch (viewType)
        {
            // The filter placeholder has no bound content, so a plain anonymous ViewHolder around
            // the inflated layout is enough.
            case NO_DOCUMENT_FILTER_RESULTS:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.viewholder_documentfeed_no_filter_results, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };

            case VIEW_TYPE_NEWSFEED_EMPTY:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.viewholder_newsfeed_notification_item_empty_newsfeed, parent, false);
                return new EmptyNewsfeedNotificationItemViewHolder(view);
        }

        // Every other view type, including the default 0, inflates a document row.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_document_item, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        int viewType = getItemViewType(position);

        switch (viewType)
        {
            // The "no filter results" layout is static, so there is nothing to bind.
            case NO_DOCUMENT_FILTER_RESULTS:
                break;
            case VIEW_TYPE_NEWSFEED_EMPTY:
                // Search feeds show a fixed "no result" message. Every other content type picks
                // its text in setupEmptyDocumentViewholder.
                switch (newsfeedContentType)
                {
                    case SEARCH_DOCUMENTS:
                        ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(
                                documentsFeedFragment.getString(R.string.search_no_result_title),
                                documentsFeedFragment.getString(R.string.search_no_result_subtitle),
                                "",
                                EMPTY_DOCUMENT);
                        break;
                    default:
                        setupEmptyDocumentViewholder(holder);
                        break;
                }
                break;
            default:
                // Document type
                ((DocumentViewHolder)holder).setContent(visibleDocuments.get(position), newsfeedContentType);
                break;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // With documents present every row is a document row. An empty list shows one placeholder
        // row, chosen by showingFilteredResults. Example: a filter over 5 loaded documents that
        // matches none gives type -1, while an unfiltered empty feed gives 19.
        if(visibleDocuments != null)
        {
            if(visibleDocuments.size() > 0)
            {
                return super.getItemViewType(position);
            }
            else if(showingFilteredResults)
            {
                return NO_DOCUMENT_FILTER_RESULTS;
            }

            return VIEW_TYPE_NEWSFEED_EMPTY;
        }
        return VIEW_TYPE_NEWSFEED_EMPTY;
    }

    @Override
    public int getItemCount()
    {
        // Example: before a response arrives this returns 0. After an empty response it returns 1
        // (the placeholder), and with 12 visible documents it returns 12.
        if(documentsHasBeenLoaded)
        {
            if(visibleDocuments != null && visibleDocuments.size() > 0)
            {
                return visibleDocuments.size();
            }
            else
            {
                // Return 1 for empty state results
                return 1;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position)
    {
        // The placeholder row gets the fixed id -1. This only works if no document has file id -1.
        if(visibleDocuments != null && visibleDocuments.size() > 0)
            return visibleDocuments.get(position).getFileId();
        else
            return -1;
    }

    // URL CONTENT GENERATION METHODS
    /**
     *
     * @param newsfeedContentType - enum value defining newsfeed type (MY_FOLLOWED_DOCUMENTS, SEARCH, ...etc)
     */
    public void updateDocuments(NewsfeedContentType newsfeedContentType, int userId, RecyclerView holdingRecyclerView)
    {
        // Resetting the flag hides all rows until the response or error handler sets it back. For
        // content types not handled below, nothing resets it, so the list stays at 0 rows.
        documentsHasBeenLoaded = false;
        this.newsfeedContentType = newsfeedContentType;

        // Each handled type sets documentFilteringEnabled before requesting. The response is
        // observed on the main thread because the handlers touch adapter state and views.
        switch (newsfeedContentType)
        {
            case MY_DOCUMENTS:
                documentFilteringEnabled = true;
                // Setup observable
                ApiClientOAuth.getInstance().getMyDocumentFeed()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DocumentFeed>()
                        {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull DocumentFeed documentFeed)
                            {
                                // Replaces the whole document list with this response, rather than
                                // appending to it.
                                updateWithDocumentFeedResponse(documentFeed, holdingRecyclerView);
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) { disableLoadingStatus(); }

                            @Override
                            public void onComplete() {}
                        });
                break;
            case MY_FOLLOWED_DOCUMENTS:
                documentFilteringEnabled = true;
                // Setup observable
                ApiClientOAuth.getInstance().getFollowedDocumentFeed()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DocumentFeed>()
                        {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull DocumentFeed documentFeed) { updateWithDocumentFeedResponse(documentFeed, holdingRecyclerView); }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) { disableLoadingStatus(); }

                            @Override
                            public void onComplete() {}
                        });
                break;
            case USERS_UPLOADED_DOCUMENTS:
                documentFilteringEnabled = true;
                // userId is used only by this request. The other two feeds ignore it.
                ApiClientOAuth.getInstance().getUserUploadedDocumentsFeed(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DocumentFeed>()
                        {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull DocumentFeed documentFeed) { updateWithDocumentFeedResponse(documentFeed, holdingRecyclerView); }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) { disableLoadingStatus(); }

                            @Override
                            public void onComplete() {}
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Public entry point for paged and refreshed loading. It passes its arguments straight to
     * loadNotifications.
     */
    public void loadNewNotifications(RecyclerView holdingRecyclerView, boolean shouldClearLoadedNotifications, int page, NewsfeedContentOrderType newsfeedContentOrderType, int numberOfDocumentsToRequest, String updatedContentFilterParameter,  DocumentFilterCollection documentFilterCollection)
    {
        loadNotifications(holdingRecyclerView, shouldClearLoadedNotifications, page, newsfeedContentOrderType, numberOfDocumentsToRequest, updatedContentFilterParameter, documentFilterCollection);
    }

    /**
     * Uses fresh empty lists instead of clearing the old ones, so a list that
     * loadSearchNotifications handed in is left untouched.
     */
    public void clearSearchNotifications()
    {
        documentsHasBeenLoaded = false;
        allDocuments = new ArrayList<>();
        visibleDocuments = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Both fields refer to the one passed list, so sorting the visible list also reorders
     * allDocuments. The list is shown unfiltered and unsorted until the next refresh.
     */
    public void loadSearchNotifications(ArrayList<Document> documents)
    {
        allDocuments = documents;
        visibleDocuments = documents;
        notifyDataSetChanged();
        documentsHasBeenLoaded = true;
    }

    // -- Lower level methods --------------------------------------------------------------------

    private void loadNotifications(RecyclerView holdingRecyclerView, boolean shouldClearLoadedNotifications, int page, NewsfeedContentOrderType orderType, int numberOfDocumentsToLoad, String updatedContentFilterParameter, DocumentFilterCollection  documentFilterCollection)
    {
        // The offset sent to the server is the requested page size, unless this is a full reload.
        // Example: loading the next 20 with shouldClearLoadedNotifications false sends offset 20,
        // while a refresh sends offset 0 and drops the filter parameter.
        int documentOffset = numberOfDocumentsToLoad;

        String contentOrderString = "";
        if(shouldClearLoadedNotifications)
        {
            updatedContentFilterParameter = null;
            documentOffset = 0;
        }

        // determine the mapped key for the documents order type
        switch (orderType)
        {
            // Maps the order enum to the server's sort key. Any other order type sends an empty
            // key.
            case NEWEST:
                contentOrderString = "time";
                break;
            case RATING:
                contentOrderString = "rating";
                break;
            case DOWNLOADS:
                contentOrderString = "downloads";
                break;
            default:
                break;
        }

        // request and handle http response
        if(getNewsfeedContentType() == NewsfeedContentType.MY_DOCUMENTS || getNewsfeedContentType() == NewsfeedContentType.MY_FOLLOWED_DOCUMENTS)
        {
            // For these two feeds everything is already loaded, so the search query is applied
            // locally and no request is made. documentFilterCollection must be non-null on this
            // path.
            filterDocuments(documentFilterCollection.getSearchQuery());
        }
        else
        {
            ApiClientOAuth.getInstance().getCourseDocumentFeed(page, contentOrderString, documentOffset, updatedContentFilterParameter, documentFilterCollection)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DocumentFeed>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull DocumentFeed loadedDocuments) {
                            // update date of the data in the recycler view
                            if (documentsFeedFragment == null) {
                                // clearData dropped the fragment reference before the response
                                // arrived, so the response is ignored.
                                return;
                            }
                            // Paging state goes to the fragment first, so its scroll listener
                            // knows whether to request another page.
                            documentsFeedFragment.setNewsFeedHasMoreItemsThanLoaded(loadedDocuments.isHasMore());
                            documentsFeedFragment.setLastFeedDateTime(loadedDocuments.getFeedDateTime());

                            // handle asynchronous loading task
                            if (shouldClearLoadedNotifications) {
                                // On a refresh the lists are swapped for new ones before
                                // appending, which discards earlier pages. The extra refresh
                                // redraws the emptied list before the new page is added.
                                allDocuments = new ArrayList<>();
                                visibleDocuments = new ArrayList<>();
                                notifiyContentRefreshed();
                            }
                            // Pages accumulate by appending to both lists. The visible list is
                            // then re-sorted by the adapter's own order type, not by the orderType
                            // parameter.
                            allDocuments.addAll(loadedDocuments.getDocuments());
                            visibleDocuments.addAll(loadedDocuments.getDocuments());
                            notifiyContentRefreshed();

                            holdingRecyclerView.setVisibility(View.VISIBLE);
                            documentsHasBeenLoaded = true;
                            documentsFeedFragment.setLoadingStatus(false);
                            documentsFeedFragment.setLoadingNewsfeedContent(false);

                            // Filtering is offered only when the server reports at least one
                            // document before filtering.
                            if (loadedDocuments.getUnfilteredTotal() > 0) {
                                enableDocumentFiltering(loadedDocuments);
                            }

                            // Also called on error, so the fragment's swipe-to-refresh and paging
                            // state is reset either way.
                            documentsFeedFragment.nextElementsLoaded(true);
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            // handle reset of swipe to refresh loading spinner
                            if (documentsFeedFragment != null)
                                documentsFeedFragment.nextElementsLoaded(true);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * allDocuments takes the response's list object directly, while the visible list is derived
     * from it by applyFilters or clearFilters. Both paths sort and notify.
     */
    private void updateWithDocumentFeedResponse(DocumentFeed documentFeed, RecyclerView holdingRecyclerView)
    {
        // Apply the response data and ui settings
        allDocuments = documentFeed.getDocuments();

        if (this.newsfeedContentType == NewsfeedContentType.USERS_UPLOADED_DOCUMENTS)
        {
            // Returns null unless the host is UserUploadsActivityK. A null collection makes
            // applyFilters fall back to clearFilters.
            UserUploadFilterCollection userUploadFilterCollection = getAppliedFiltersFromUserUploadsActivity();

            if (this.documentFilteringEnabled)
            {
                applyFilters(userUploadFilterCollection);
                // Enable filtering options for the extended UserUploadedDocumentFeed Fragment
                enableDocumentFiltering(documentFeed);
            }
            else
                clearFilters();
        }
        else
            clearFilters();

        // Views and the loaded flag are updated only after the visible list is ready, so the first
        // layout shows final content.
        holdingRecyclerView.setVisibility(View.VISIBLE);
        documentsFeedFragment.setLoadingStatus(false);
        documentsHasBeenLoaded = true;

        //* Apply fragment specific settings (scrolling listener & Swipe to refresh loading)
        documentsFeedFragment.nextElementsLoaded(true);
    }

    /**
     * Rebuilds the visible list from documents already held, without a request. For other content
     * types the visible list is left as is, and only the loading state changes.
     */
    public void updateFromExistingFeedData()
    {
        if (this.newsfeedContentType == NewsfeedContentType.USERS_UPLOADED_DOCUMENTS)
        {
            UserUploadFilterCollection userUploadFilterCollection = getAppliedFiltersFromUserUploadsActivity();

            if (this.documentFilteringEnabled)
                applyFilters(userUploadFilterCollection);
            else
                clearFilters();
        }
        documentsFeedFragment.setLoadingStatus(false);
        documentsHasBeenLoaded = true;
    }

    /**
     * Enable documents filters inside the parent NavigationFeedActivity
     * @param documentFeed          DocumentFeed which holds the filtered total of documents
     */
    private void enableDocumentFiltering(DocumentFeed documentFeed)
    {
        // Only a NavigationFeedActivity host gets counts and filter enabling. Any other host skips
        // this silently.
        if(documentsFeedFragment.getActivity() != null && documentsFeedFragment.getActivity() instanceof NavigationFeedActivity)
        {
            // The count setter is called only when the filtered total differs from the stored one.
            if(((NavigationFeedActivity)documentsFeedFragment.getActivity()).getCurrentDocumentFeedDocumentCount() != documentFeed.getFilteredTotal())
                ((NavigationFeedActivity)documentsFeedFragment.getActivity()).setCurrentDocumentFeedDocumentCount(documentFeed.getFilteredTotal());

            ((NavigationFeedActivity)documentsFeedFragment.getActivity()).enableDocumentFiltering();
        }
    }

    private UserUploadFilterCollection getAppliedFiltersFromUserUploadsActivity() {
        if(documentsFeedFragment.getActivity() != null && documentsFeedFragment.getActivity() instanceof UserUploadsActivityK)
            return ((UserUploadsActivityK)documentsFeedFragment.getActivity()).getCurrentCourseFilters();
        return null;
    }

    /**
     * Marks loading as finished without touching the lists, so any earlier documents stay visible.
     */
    private void disableLoadingStatus()
    {
        documentsFeedFragment.setLoadingStatus(false);
        documentsHasBeenLoaded = true;

        documentsFeedFragment.nextElementsLoaded(true);
    }

    // -- Filtering & sorting methods -----------------------------------------------------------

    /**
     * Use local content type settings stored in the adapter to order the contained documents
     */
    private void sortDocumentsAccordingToOrderType()
    {
        // Both comparators sort in descending order, highest first. Example: ratings 2, 5, 3
        // become 5, 3, 2. NEWEST and any other order type leave the order as received.
        // Collections.sort is stable, so ties keep their order.
        switch (contentOrderType)
        {
            case RATING:
                Collections.sort(this.visibleDocuments, (left, right) -> {
                    // If left > right return -1
                    if(left.getRating() > right.getRating())
                    {
                        return -1;
                    }
                    else if (left.getRating() < right.getRating())
                    {
                        return 1;
                    }
                    else
                    {
                        return 0;
                    }
                });
                break;
            case DOWNLOADS:
                Collections.sort(this.visibleDocuments, (left, right) -> {
                    // If left > right return -1
                    if(left.getDownloadsCount() > right.getDownloadsCount())
                    {
                        return -1;
                    }
                    else if (left.getDownloadsCount() < right.getDownloadsCount())
                    {
                        return 1;
                    }
                    else
                    {
                        return 0;
                    }
                });
                break;
        }
    }

    /**
     * Clear all loaded and visible documents and refresh the list
     */
    public void clearItems()
    {
        // Clears the existing list objects in place. When the two fields share one list, that list
        // is cleared once for both.
        allDocuments.clear();
        visibleDocuments.clear();
        notifiyContentRefreshed();
    }

    /**
     * Clear all filters applied to the recycler view adapter
     */
    public void clearFilters()
    {
        // A fresh list is built so the visible list never shares its object with allDocuments.
        // Documents are copied as references, so both lists point to the same Document objects.
        visibleDocuments = new ArrayList<>();
        visibleDocuments.addAll(allDocuments);
        showingFilteredResults = false;
        notifiyContentRefreshed();
    }

    /**
     * Apply filtering on top of the internally stored content
     */
    public void applyFilters(UserUploadFilterCollection userUploadFilterCollection)
    {
        // The match test comes entirely from the filter collection. The flag is set even when
        // every document matches, so an empty result shows the "no filter results" row.
        visibleDocuments = new ArrayList<>();

        if (userUploadFilterCollection != null)
        {
            for (Document document : allDocuments)
            {
                // Check if filters evaluate this document as a result
                if (userUploadFilterCollection.isMatchingItemForDocumentFilters(document))
                    visibleDocuments.add(document);
            }

            showingFilteredResults = true;
        }
        else
        {
            // The visible list is refreshed twice on this path, once inside clearFilters and once
            // below.
            clearFilters();
            showingFilteredResults = false;
        }


        notifiyContentRefreshed();
    }

    /**
     * The visible list is sorted before notifying. notifyDataSetChanged then invalidates every row
     * anyway, which covers changes in item count that the range notification alone would not.
     */
    private void notifiyContentRefreshed()
    {
        sortDocumentsAccordingToOrderType();
        notifyItemRangeChanged(0, visibleDocuments.size());
        notifyDataSetChanged();
    }

    // MISC Getter & Setter
    public List<Document> getAllDocuments()
    {
        return this.allDocuments;
    }

    public NewsfeedContentType getNewsfeedContentType()
    {
        return this.newsfeedContentType;
    }

    public void synchronizeDocumentChanged(Document document)
    {
        // Copies only the followed state, vote score (stored as rating), upvotes and user vote
        // onto every matching document. Other fields on the stored document are kept.
        for(Document oldDocument : this.visibleDocuments)
        {
            if(oldDocument.getFileId() == document.getFileId())
            {
                oldDocument.setFollowed(document.isFollowed());
                oldDocument.setRating(document.getVoteScore());
                oldDocument.setUpvotes(document.getUpvotes());
                oldDocument.setUservote(document.getUservote());
                // Finding the index here scans the whole list again for each match, so the update
                // costs roughly the list size squared in the worst case.
                notifyItemChanged(this.visibleDocuments.indexOf(oldDocument));
            }
        }

        // Both lists usually hold the same Document objects, so this loop mostly re-applies the
        // same values. It is needed when allDocuments holds documents that the visible list has
        // filtered out.
        for(Document oldDocument : this.allDocuments)
        {
            if(oldDocument.getFileId() == document.getFileId())
            {
                oldDocument.setFollowed(document.isFollowed());
                oldDocument.setRating(document.getVoteScore());
                oldDocument.setUpvotes(document.getUpvotes());
                oldDocument.setUservote(document.getUservote());
                notifyItemChanged(this.allDocuments.indexOf(oldDocument));
            }
        }

        // A rating change can move a document when the order is RATING, so the visible list is
        // re-sorted and fully redrawn.
        notifiyContentRefreshed();
    }

    private void filterDocuments(String query)
    {
        // A null or empty query shows everything unfiltered, and the visible list becomes the same
        // object as allDocuments.
        if(query == null || query.equals(""))
        {
            visibleDocuments = allDocuments;
            notifyDataSetChanged();
            showingFilteredResults = false;
            return;
        }

        ArrayList<Document> filteredDocuments = new ArrayList<>();
        for(Document document : allDocuments)
        {
            boolean append = false;
            // Matching is a case-insensitive substring test on file name, uploader name and
            // description, and any one hit is enough. Example: the query "Bio" matches a file
            // named "biology_notes". The uploader name is checked only when the uploader's user id
            // is non-zero.
            if(document.getFileName() != null && document.getFileName().toLowerCase().contains(query.toLowerCase()))
                append = true;
            if(document.getUserData().getName() != null && document.getUserData().getUserId() != 0 && document.getUserData().getName().toLowerCase().contains(query.toLowerCase()))
                append = true;
            if(document.getDescription() != null && document.getDescription().toLowerCase().contains(query.toLowerCase()))
                append = true;

            if(append)
                filteredDocuments.add(document);
        }

        // Unlike applyFilters, this path does not sort, so matches keep their loaded order.
        visibleDocuments = filteredDocuments;
        notifyDataSetChanged();
        showingFilteredResults = true;
    }

    private void setupEmptyDocumentViewholder(RecyclerView.ViewHolder holder)
    {
        switch (newsfeedContentType)
        {
            // MY_DOCUMENTS and the default case use the longer setContent overload with link text,
            // a colour and an extra key. Followed documents use the short three-text form.
            case MY_DOCUMENTS:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(documentsFeedFragment.getString(R.string.empty_my_document_feed_headline),
                        documentsFeedFragment.getString(R.string.empty_my_document_feed_subtext),
                        documentsFeedFragment.getString(R.string.credits),
                        documentsFeedFragment.getString(R.string.empty_my_document_feed_subtext_postfix),
                        "",
                        documentsFeedFragment.getString(R.string.empty_my_document_feed_linktext),
                        R.color.orange_300,
                        EMPTY_DOCUMENT);
                break;
            case MY_FOLLOWED_DOCUMENTS:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(documentsFeedFragment.getContext().getString(R.string.empty_my_followed_document_feed_headline),
                        documentsFeedFragment.getContext().getString(R.string.empty_my_followed_document_feed_subtext),
                        "",
                        EMPTY_DOCUMENT);
                break;
            default:
                ((EmptyNewsfeedNotificationItemViewHolder) holder).setContent(documentsFeedFragment.getString(R.string.empty_document_feed_headline),
                        documentsFeedFragment.getString(R.string.empty_document_feed_subtext),
                        documentsFeedFragment.getString(R.string.reward_store),
                        documentsFeedFragment.getString(R.string.empty_document_feed_subtext_prefix),
                        "reward",
                        documentsFeedFragment.getString(R.string.empty_document_feed_linktext),
                        R.color.primary,
                        EMPTY_DOCUMENT);
                break;
        }
    }
}
