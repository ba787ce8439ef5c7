/*
 * Lists courses to pick from during registration or profile setup, loaded page by page from the
 * course search. filterResultsByQuery and clearSearchResults reset the fragment's page to 0 and
 * replace the list. getNextPage appends further pages. setItems uses DiffUtil for appends, so only
 * the new rows are inserted. The multiSelection flag decides both which view holder is created and
 * how it is bound, so onCreateViewHolder and onBindViewHolder must agree on it.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.diffutil_callback.CourseDiffCallback
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.profile_setup.HeaderViewHolderK
import de.gallenor.veed.ui.viewHolder.profile_setup.SubscribableItemListViewHolderK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CourseSelectionAdapterK : ProfileSetupAdapterK<Any?> {
    /**
     * Holds the pagination flag of the last page loaded; onBindViewHolder reads it to decide
     * whether the final row is marked as last.
     */
    private var hasMore = false
    /**
     * Only the constructor that takes multiSelection can set this to true.
     */
    private var multiSelection = false
    private var source: String? = null

    constructor(
        context: Context,
        type: BaseStudiesFragmentK.SelectionType?,
        filterViewResId: Int
    ) : super(context, type, filterViewResId)

    /**
     * source must be set here, because binding in multi-selection mode unwraps it with !!.
     */
    constructor(
        context: Context, type: BaseStudiesFragmentK.SelectionType?, filterViewResId: Int,
        multiSelection: Boolean, source: String
    ) : this(
        context,
        type,
        filterViewResId
    ) {
        this.multiSelection = multiSelection
        this.source = source
    }

    constructor(
        context: Context, type: BaseStudiesFragmentK.SelectionType?, filterViewResId: Int,
        source: String
    ) : this(
        context,
        type,
        filterViewResId
    ) {
        this.source = source
    }

    /**
     * showFilterView is ignored; the parent is always told to show the filter view, with false as
     * the third flag.
     */
    override fun setItemList(itemList: ArrayList<Any?>, showFilterView: Boolean) {
        super.setItemList(itemList, true, false)
    }

    override fun clearSearchResults() {
        // Only the two global search types reload; other selection types leave the list unchanged.
        if (selectionType === BaseStudiesFragmentK.SelectionType.COURSE_GLOBAL_SEARCH || selectionType === BaseStudiesFragmentK.SelectionType.SUBJECT_GLOBAL_SEARCH) {
            parentFragment?.setQuery("")
            parentFragment?.setPage(0)
            getCourses("", 0, true)
        }
    }

    override fun filterResultsByQuery(queryText: String) {
        if (selectionType === BaseStudiesFragmentK.SelectionType.COURSE_GLOBAL_SEARCH || selectionType === BaseStudiesFragmentK.SelectionType.SUBJECT_GLOBAL_SEARCH) {
            // Starts again from the first page: page 0 of the new query replaces the current rows.
            parentFragment?.setPage(0)
            parentFragment?.setQuery(queryText)
            getCourses(queryText, 0, true)
        }
    }

    override fun getNextPage(queryText: String, page: Int) {
        // Appends instead of replacing, e.g. page 1 of "math" adds its courses below those of page
        // 0.
        getCourses(queryText, page, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (visibleItems.isEmpty())
            return

        if (visibleItems[position] is HeaderItem) {
            (holder as HeaderViewHolderK).setData(visibleItems[position] as HeaderItem)
        } else {
            val course: Course = visibleItems[position] as Course
            // Example: with 20 rows and no further page, only position 19 is marked last; while
            // more pages exist, no row is marked last.
            val isLast = position == itemCount - 1 && !hasMore
            if (multiSelection) {
                (holder as SubscribableItemListViewHolderK).setContent(course, source!!, isLast)
            } else {
                (holder as RegistrationItemViewHolderK).setContent(
                    course,
                    selectionType, isLast
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 1 marks header rows. Other rows get the selection component in multi-selection
        // mode, and the parent's view holder otherwise.
        if (viewType == 1) {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_header, parent, false)
            return HeaderViewHolderK(v)
        } else if (multiSelection) {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_selection_component, parent, false)
            return SubscribableItemListViewHolderK(v)
        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }

    private fun getCourses(queryText: String, page: Int, replaceList: Boolean) {
        // Education type 0 searches by university, any other by school type
        val id: Int = if (AppDataHolderK.searchFilter.editSearchFilter
                .educationType == 0
        ) {
            // This return leaves getCourses itself, so with no university or school type no
            // request is made and the loading state is not reset to idle.
            AppDataHolderK.searchFilter.editSearchFilter
                .university?.id ?: return
        } else {
            AppDataHolderK.searchFilter.editSearchFilter
                .schoolType?.id ?: return
        }

        ApiClientOAuthK.searchCourses(page, queryText, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SearchResult> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(searchResult: SearchResult) {
                    if (parentFragment != null) {
                        // The same flag is passed to the fragment and kept in hasMore for
                        // onBindViewHolder.
                        parentFragment?.setHasMore(
                            (searchResult.courseSearchResult
                                ?.pagination?.isHasMore ?: false)
                        )
                    }

                    hasMore = (searchResult.courseSearchResult
                        ?.pagination?.isHasMore ?: false)

                    // A missing course result counts as an empty page; when replacing, that
                    // empties the list.
                    val result =
                        searchResult.courseSearchResult?.courses ?: ArrayList()
                    setItems(ArrayList(result), replaceList)
                    parentFragment?.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                }

                override fun onError(e: Throwable) {
                    // Errors only end the loading state; the current rows are kept.
                    parentFragment?.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
                }
                override fun onComplete() {}
            })
    }

    override fun setItems(items: ArrayList<Any?>, clearResults: Boolean) {
        // Replacing goes through the parent; appending is done here so that only the new rows are
        // animated.
        if(clearResults) {
            super.setItems(items, true)
        } else {
            // The old rows are copied before anything is appended, because visibleItems is changed
            // in place and DiffUtil needs the old list to compare against.
            val oldList = ArrayList(visibleItems as ArrayList<Course>)
            visibleItems.addAll(items)
            // itemList is extended too, so the full list and the visible list keep the same rows.
            itemList.addAll(items)
            DiffUtil.calculateDiff(CourseDiffCallback(oldList, visibleItems as ArrayList<Course>)).apply {
                dispatchUpdatesTo(this@CourseSelectionAdapterK)
            }
            oldList.clear()
        }
    }
}
