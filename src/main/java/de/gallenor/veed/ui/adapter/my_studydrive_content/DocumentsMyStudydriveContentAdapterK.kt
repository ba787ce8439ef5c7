package de.gallenor.veed.ui.adapter.my_studydrive_content

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.newsfeed.DocumentFeed
import de.gallenor.veed.ui.fragment.my_studydrive_content_share.MyStudydriveContentFragmentK
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.DocumentViewHolder

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

/**
 * Adapter for displaying documents in the My Studydrive content screen.
 * Supports both "My documents" and "Documents I follow" content types.
 * Includes search/filter functionality for document content.
 *
 * @param type The type of documents to display (my documents or followed documents)
 * @param filterTerm Initial search filter term for document content
 * @param fragmentToNotify Fragment to notify when content loading is complete
 */
class DocumentsMyStudydriveContentAdapterK(
    private val type: NewsfeedContentType,
    private var filterTerm: String,
    private val fragmentToNotify: MyStudydriveContentFragmentK
) : RecyclerView.Adapter<DocumentViewHolder>() {

    /**
     * Set true only once setupDocuments has run. It stays false if the request fails.
     */
    var isContentLoaded = false
        private set

    private var visibleDocuments = ArrayList<Document>()

    init {
        // On a cache hit, fragmentToNotify.contentLoaded is called before this constructor
        // returns. On a network load it is called later, on the main thread.
        getFeed(fragmentToNotify)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_document_item, parent, false)
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        holder.setContent(visibleDocuments[position], type)
    }

    override fun getItemCount(): Int {
        return visibleDocuments.size
    }

    /**
     * Retrieves document content from cache or API based on the content type
     */
    private fun getFeed(fragmentToNotify: MyStudydriveContentFragmentK) {
        // The cached feed is reused only when it is non-null, non-empty and its size equals the
        // stored count. An empty cached feed is always fetched again.
        if (type == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS) {
            // Check cache first for my documents
            if (AppDataHolder.getInstance().myDocuments != null &&
                AppDataHolder.getInstance().myDocuments.documents.isNotEmpty() &&
                AppDataHolder.getInstance().myDocuments.documents.size == AppDataHolder.getInstance().myDocumentsCount
            ) {
                setupDocuments(AppDataHolder.getInstance().myDocuments, fragmentToNotify)
            } else {
                // Load from API if not cached
                ApiClient.getInstance().myDocumentFeed
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DocumentFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(documentFeed: DocumentFeed) {
                            // The feed is stored before setup because filterContent and
                            // clearFilters read the list from AppDataHolder, not from this
                            // parameter.
                            AppDataHolder.getInstance().myDocuments = documentFeed
                            setupDocuments(documentFeed, fragmentToNotify)
                        }
                        override fun onError(e: Throwable) {
                            fragmentToNotify.contentLoaded(visibleDocuments.size, this@DocumentsMyStudydriveContentAdapterK)
                        }
                        override fun onComplete() {}
                    })
            }
        } else if (type == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS) {
            // Check cache first for followed documents
            if (AppDataHolder.getInstance().myFollowedDocuments != null &&
                AppDataHolder.getInstance().myFollowedDocuments.documents.isNotEmpty() &&
                AppDataHolder.getInstance().myFollowedDocuments.documents.size == AppDataHolder.getInstance().myFollowedDocumentsCount
            ) {
                setupDocuments(AppDataHolder.getInstance().myFollowedDocuments, fragmentToNotify)
            } else {
                // Load from API if not cached
                ApiClient.getInstance().followedDocumentFeed
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DocumentFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(documentFeed: DocumentFeed) {
                            AppDataHolder.getInstance().myFollowedDocuments = documentFeed
                            setupDocuments(documentFeed, fragmentToNotify)
                        }
                        override fun onError(e: Throwable) {
                            fragmentToNotify.contentLoaded(visibleDocuments.size, this@DocumentsMyStudydriveContentAdapterK)
                        }
                        override fun onComplete() {}
                    })
            }
        }
    }

    /**
     * Sets up the document list with optional filtering and notifies the parent fragment
     */
    private fun setupDocuments(documentFeed: DocumentFeed?, fragmentToNotify: MyStudydriveContentFragmentK) {
        // filterTerm keeps its constructor value here; filterContent never updates it.
        if (filterTerm == "") {
            // Copies the list so that later filtering replaces this copy and leaves the cached
            // feed untouched. The !! throws if the feed or its documents are null.
            visibleDocuments = ArrayList(documentFeed?.documents!!)
        } else {
            filterContent(filterTerm)
        }
        isContentLoaded = true
        // The count passed on is the count after filtering.
        fragmentToNotify.contentLoaded(visibleDocuments.size, this)
    }

    /**
     * Gets the stored document list based on content type for filtering operations
     */
    private fun getStoredList(): ArrayList<Document> {
        // Returns a fresh copy of the cached list that getFeed fills. Any other type gives an
        // empty list.
        return when (type) {
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> 
                ArrayList(AppDataHolder.getInstance().myDocuments.documents)
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> 
                ArrayList(AppDataHolder.getInstance().myFollowedDocuments.documents)
            else -> ArrayList()
        }
    }

    /**
     * Clears all search filters and restores the full document list
     */
    fun clearFilters() {
        visibleDocuments = ArrayList()
        visibleDocuments.addAll(getStoredList())
        notifyContentRefreshed()
    }

    /**
     * Notifies RecyclerView that the entire content has been refreshed
     */
    private fun notifyContentRefreshed() {
        // A full rebind follows because the new list length may differ from the old one.
        notifyItemRangeChanged(0, visibleDocuments.size)
        notifyDataSetChanged()
    }

    /**
     * Filters document content based on search query.
     * Searches through document fileName, user name, and course name;
     * documents without a file name never match.
     * Case-insensitive search implementation.
     * 
     * @param query Search term to filter documents by
     * @return Number of documents matching the search criteria
     */
    fun filterContent(query: String?): Int {
        // A null or empty query restores the full list, and the full count is returned.
        if (query == null || query == "") {
            clearFilters()
        } else {
            val filteredDocuments = ArrayList<Document>()
            
            // Search through all stored documents
            for (document in getStoredList()) {
                var matchesSearch = false

                // A document with a null fileName is left out even if its user or course name
                // would match.
                if (document.fileName != null) {
                    // Search in document filename
                    if (document.fileName.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                        matchesSearch = true
                    // Search in user's name
                    } else if (document.userData.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                        matchesSearch = true
                    // Search in course name
                    } else if (document.courseName.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                        matchesSearch = true
                    }
                }

                if (matchesSearch) {
                    filteredDocuments.add(document)
                }
            }
            
            visibleDocuments = filteredDocuments
            // Full refresh because any number of items may appear or disappear.
            notifyDataSetChanged()
        }
        return visibleDocuments.size
    }
}
