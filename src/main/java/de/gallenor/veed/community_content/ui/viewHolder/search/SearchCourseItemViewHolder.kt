/*
 * Shows one horizontal row of course search results that loads more pages on scroll. setContent
 * either shows an empty state or resets the paging state. In the second case it also installs a
 * fresh layout manager, margin decoration and scroll listener, and hands the first courses to the
 * adapter. When scrolling nears the end of the row, the listener raises currentPage and calls
 * loadNextPage. That request uses the global search term and filter, runs on the io scheduler, and
 * appends courses on the main thread. The listener and the request callbacks share isLoading,
 * hasMore and currentPage.
 */
package de.gallenor.veed.community_content.ui.viewHolder.search

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderSearchCourseItemBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.JoinContentRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialSearchRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.search.SearchResult
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Viewholder handling search courses
 */
class SearchCourseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderSearchCourseItemBinding
    private val joinContentRecyclerViewAdapter: JoinContentRecyclerViewAdapter
    private val context: Context
    private var listItemDecoration: MarginItemDecoration? = null
    private var layoutManager: VisibilityAwareLinearLayoutManager? = null
    /**
     * Set by setContent, then replaced by each page response. It falls back to false when the
     * response has no pagination.
     */
    private var hasMore = true
    /**
     * The courses given to setContent count as page 0, so the first request triggered by scrolling
     * asks for page 1. A failed request steps the value back.
     */
    private var currentPage = 0
    /**
     * Blocks a second request while one is in flight. It is set before loadNextPage and cleared in
     * onNext or onError.
     */
    private var isLoading = false
    /**
     * Subscription of the latest page request. It is disposed on the next non-empty setContent, so
     * an old response is not appended to new courses.
     */
    private var pageDisposable: Disposable? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun getJoinContentRecyclerViewAdapter(): JoinContentRecyclerViewAdapter {
        return joinContentRecyclerViewAdapter
    }

    fun setContent(
        courseTitle: String,
        courses: List<Course>,
        hasMore: Boolean
    ) {

        binding.headerTextView.text = courseTitle
        // Reassigned on every bind. A click is forwarded only when the bindingAdapter is a
        // StudyMaterialSearchRecyclerViewAdapter; otherwise nothing happens.
        joinContentRecyclerViewAdapter.searchTrackingInterface = object : SearchTrackingInterface{
            override fun onCLickCourse(position: Int) {
                if (bindingAdapter is StudyMaterialSearchRecyclerViewAdapter){
                    (bindingAdapter as StudyMaterialSearchRecyclerViewAdapter).trackSearchClick(
                        "course_click", position)
                }
            }

        }

        // The empty branch only changes the messages and visibility. Paging fields and any scroll
        // listener installed earlier stay as they were.
        if(courses.isEmpty()){
            // Education type 0 selects the courses message; any other value selects the subjects
            // message.
            if(AppDataHolderK.searchFilter.activeGlobalSearchFilter.educationType == 0){
                binding.titleTextView.text = context.getString(R.string.search_no_result_courses)
            }
            else{
                binding.titleTextView.text = context.getString(R.string.search_no_result_subjects)
            }
            binding.emptyStateContainer.visibility = View.VISIBLE
            binding.courseRecyclerView.visibility = View.GONE
        }
        else{
            this.hasMore = hasMore
            currentPage = 0
            // Disposing here, before isLoading is cleared, stops a request from the previous
            // binding from adding pages to this list.
            pageDisposable?.dispose()
            isLoading = false
            binding.emptyStateContainer.visibility = View.GONE
            binding.courseRecyclerView.visibility = View.VISIBLE
            layoutManager = VisibilityAwareLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.courseRecyclerView.layoutManager = layoutManager
            binding.courseRecyclerView.adapter = joinContentRecyclerViewAdapter

            // The previous decoration is removed first, so rebinding does not stack margins. The
            // new one is built from 4 dp converted to pixels and 0.
            listItemDecoration?.let {
                binding.courseRecyclerView.removeItemDecoration(it)
            }

            listItemDecoration = MarginItemDecoration(
                Ui_Utils.convertDpToPixel(4f, itemView.context).toInt(),
                0
            )
            binding.courseRecyclerView.addItemDecoration(listItemDecoration!!)

            joinContentRecyclerViewAdapter.setCourses(courses)

            // The old listener is removed in the same way, so only one listener can trigger
            // paging.
            scrollListener?.let {
                binding.courseRecyclerView.removeOnScrollListener(it)
            }
            scrollListener = object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val visibleItemCount = binding.courseRecyclerView.childCount
                    val totalItemCount = layoutManager!!.itemCount
                    val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()

                    if (!isLoading) {
                        // A page is requested once the items beyond the attached children come
                        // within 5 of the first visible position. Example: 20 items, 4 attached
                        // children and first visible position 11 give 20 - 4 = 16, which is <= 11
                        // + 5, so loading starts.
                        if (totalItemCount - visibleItemCount <= firstVisibleItemPosition + 5 && this@SearchCourseItemViewHolder.hasMore) {
                            currentPage++
                            isLoading = true
                            loadNextPage()
                        }
                    }
                }
            }
            binding.courseRecyclerView.addOnScrollListener(scrollListener!!)
        }
    }

    private fun loadNextPage(){
        // Education type 0 takes the university id, and any other value takes the school type id.
        // Either one can be null and is passed on unchanged.
        val educationTypeId = if(AppDataHolderK.searchFilter.activeGlobalSearchFilter.educationType == 0){
            AppDataHolderK.searchFilter.activeGlobalSearchFilter.university?.id
        } else{
            AppDataHolderK.searchFilter.activeGlobalSearchFilter.schoolType?.id
        }

        ApiClientOAuthK.searchCourses(
            currentPage,
            AppDataHolderK.searchFilter.searchTerm,
            educationTypeId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<SearchResult> {
                override fun onSubscribe(d: Disposable) {
                    pageDisposable = d
                }

                override fun onNext(searchResult: SearchResult) {
                    // If the result or its pagination is missing, hasMore becomes false and paging
                    // stops.
                    hasMore = searchResult.courseSearchResult?.pagination?.isHasMore ?: false
                    if(!searchResult.courseSearchResult?.courses.isNullOrEmpty()) {
                        joinContentRecyclerViewAdapter.addCourses(searchResult.courseSearchResult?.courses!!)
                    }
                    isLoading = false
                }

                override fun onError(e: Throwable) {
                    // Undoing the increment makes the next qualifying scroll ask for the same page
                    // again.
                    currentPage--
                    isLoading = false
                }

                override fun onComplete() {
                }
            })
    }

    init {
        binding = ViewholderSearchCourseItemBinding.bind(itemView)

        joinContentRecyclerViewAdapter = JoinContentRecyclerViewAdapter()
        context = itemView.context

        // Inside a staggered grid the holder spans every column. Under any other layout manager
        // these params are not of that type, and nothing changes.
        val layoutParams = itemView.layoutParams
        val staggeredGridLayoutParams: StaggeredGridLayoutManager.LayoutParams? =
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams
            } else {
                null
            }

        staggeredGridLayoutParams?.isFullSpan = true
    }

    interface SearchTrackingInterface {
        fun onCLickCourse(position: Int)
    }
}
