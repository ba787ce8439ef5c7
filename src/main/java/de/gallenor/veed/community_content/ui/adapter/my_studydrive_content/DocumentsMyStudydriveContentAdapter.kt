/*
 * Shows one of two document lists, either own or followed as chosen by the content type, in a
 * RecyclerView and narrows it by a search term. Construction starts loading at once. The full list
 * is read from the parent pager fragment, which serves as a shared cache, and is fetched from the
 * API and written back there only when that cache holds null. Either way, setupDocuments builds
 * the visible list using the constructor's filter term and reports the count to the owning
 * fragment. Later searches go through filterContent, which always filters a fresh copy of the
 * cached list rather than the visible one.
 */
package de.gallenor.veed.community_content.ui.adapter.my_studydrive_content

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentFragment
import de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentPagerFragment
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialListViewHolder
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.newsfeed.DocumentFeed
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class DocumentsMyStudydriveContentAdapter(
    private val type: FeedContentType,
    private var filterTerm: String,
    private val fragmentToNotify: MyStudydriveContentFragment
) : StateAdapterK() {

    /**
     * Set to true once setupDocuments has run; stays false when the request fails.
     */
    var isContentLoaded: Boolean = false
        private set

    /**
     * Subset of the cached list that is actually bound to rows; each filter replaces it with a new
     * list rather than mutating it.
     */
    private var visibleDocuments: ArrayList<Document> = ArrayList()

    init {
        getFeed(fragmentToNotify)
    }

    override fun getData(): ArrayList<*> = visibleDocuments

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyMaterialListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_study_material_list, parent, false)
        return StudyMaterialListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val studyMaterialHolder = holder as StudyMaterialListViewHolder
        val document = visibleDocuments[i]
        studyMaterialHolder.setContent(document, type)
    }

    override fun getItemCount(): Int {
        return visibleDocuments.size
    }

    /**
     * Null means the list has not been loaded yet. Any type other than the two document types gets
     * an empty list, so getFeed makes no request for it. The casts assume the owning fragment sits
     * inside a MyStudydriveContentPagerFragment.
     */
    private val feedData: List<Document>?
        get() {
            return when (type) {
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myDocuments
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFollowedDocuments
                else -> ArrayList<Document>()
            }
        }

    /**
     * Other types are ignored, so no list is cached for them.
     */
    private fun setFeedData(list: List<Document>) {
        when (type) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myDocuments = list
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFollowedDocuments = list
            else -> {}
        }
    }

    // Loads from the API only when the pager fragment has no cached list yet
    private fun getFeed(fragmentToNotify: MyStudydriveContentFragment) {
        if (feedData == null) {
            val documentFeedObservable: Observable<DocumentFeed>? =
                when (type) {
                    FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> ApiClientOAuth.getInstance().myDocumentFeed
                    FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> ApiClientOAuth.getInstance().followedDocumentFeed
                    else -> null
                }

            documentFeedObservable
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<DocumentFeed> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(documentFeed: DocumentFeed) {
                        // This has to run before setupDocuments: with a non-empty filter term,
                        // filtering reads storedList, which is copied from this cache.
                        setFeedData(documentFeed.getDocuments())
                        setupDocuments(documentFeed.getDocuments(), fragmentToNotify)
                    }

                    override fun onError(e: Throwable) {
                        // Still reports to the fragment so it can leave its loading state; the
                        // count is whatever is already visible, which is 0 on the first load.
                        fragmentToNotify.contentLoaded(visibleDocuments.size)
                    }
                    override fun onComplete() {}
                })
        } else {
            setupDocuments(feedData!!, fragmentToNotify)
        }
    }

    private fun setupDocuments(list: List<Document>, fragment: MyStudydriveContentFragment) {
        if (filterTerm == "") {
            visibleDocuments = ArrayList(list)
        } else {
            // filterContent ignores the list argument and reads the cache instead, so the cache
            // must already hold this list.
            filterContent(filterTerm)
        }
        isContentLoaded = true
        fragment.contentLoaded(visibleDocuments.size)
    }

    /**
     * Returns a copy, so filtering never changes the cached list; returns an empty list when
     * nothing is cached.
     */
    private val storedList: ArrayList<Document>
        get() {
            val data = feedData
            return if (data == null) {
                ArrayList()
            } else {
                ArrayList(data)
            }
        }

    private fun clearFilters() {
        visibleDocuments = ArrayList()
        visibleDocuments.addAll(storedList)
        notifyContentRefreshed()
    }

    private fun notifyContentRefreshed() {
        notifyItemRangeChanged(0, visibleDocuments.size)
        notifyDataSetChanged()
    }

    /**
     * Case-insensitive substring search over the title, uploader name and course name. A document
     * is added once, on its first matching field. For example, "bio" keeps a document whose course
     * name is "Biology" even if its title does not match. A null or empty term restores the full
     * list. Returns the number of visible documents.
     */
    fun filterContent(s: String?): Int {
        if (s == null || s == "") {
            clearFilters()
        } else {
            val filteredList = ArrayList<Document>()
            for (material in storedList) {
                if (material.contentName.lowercase(Locale.getDefault())
                        .contains(s.lowercase(Locale.getDefault()))) {
                    filteredList.add(material)
                    continue
                }

                // A missing user or name counts as an empty name, which never contains a non-empty
                // term.
                val userName = material.userData?.name?.lowercase(Locale.getDefault()) ?: ""
                if (userName.contains(s.lowercase(Locale.getDefault()))) {
                    filteredList.add(material)
                    continue
                }

                if (material.courseName.lowercase(Locale.getDefault())
                        .contains(s.lowercase(Locale.getDefault()))) {
                    filteredList.add(material)
                    continue
                }
            }
            visibleDocuments = filteredList
            notifyDataSetChanged()
        }
        return visibleDocuments.size
    }
}
