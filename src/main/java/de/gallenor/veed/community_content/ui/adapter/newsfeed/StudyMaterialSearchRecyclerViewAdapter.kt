/*
 * Backs a search result list that mixes study-material rows with one course-row placeholder.
 * setItems appends or replaces materials and runs a DiffUtil pass. On a replacing load it also
 * inserts the placeholder string, unless the host fragment is a StudyListMaterialFragment.
 * getItemViewType maps StudyMaterial entries to list or grid rows by the fragment's layout mode,
 * and maps every other entry to the course row, which setCourses and setCourseTitle fill.
 * setSpanCount moves the placeholder when the grid width changes, and the synchronize and remove
 * methods patch single entries by content type and id.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.StudyMaterialSearchDiffCallback
import de.gallenor.veed.community_content.ui.fragment.feed.StudyMaterialFeedFragment
import de.gallenor.veed.community_content.ui.fragment.feed.study_material.StudyListMaterialFragment
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.XandrBannerViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.search.SearchCourseItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialGridViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialListViewHolder
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.search.CourseSearchResult
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class StudyMaterialSearchRecyclerViewAdapter(
    var newsfeedFragment: StudyMaterialFeedFragment?,
) : StateAdapterK() {

    /**
     * Course list for the course row; null until setCourses runs, and bound as an empty list in
     * that case.
     */
    private var courses: ArrayList<Course>? = null
    /**
     * Placeholder position as last computed by calculateIndex; null until a replacing setItems or
     * a setSpanCount call.
     */
    private var currentCourseNotificationIndex: Int? = null
    private var documentsHasBeenLoaded = false
    private var hasMoreCourses = false
    var isRecommendedResult = false
    private var courseTitle = ""
    /**
     * StudyMaterial entries plus at most one non-StudyMaterial placeholder; indexes here are
     * adapter positions.
     */
    private var visibleContent: ArrayList<Any> = arrayListOf()
    /**
     * Grid column count used to place the placeholder; 1 means a single-column list.
     */
    private var currentSpanCount = 1

    private var feedContentOrderType: FeedContentOrderType? = null
    private var feedContentType: FeedContentType? = null

    companion object {
        val DOCUMENT_POST = 1
        val DOCUMENT_POST_GRID = 2
        val COURSE_POST = 3
    }

    init {
        // Order and type are read once here, so later changes on the fragment are not seen; a null
        // fragment leaves both null.
        feedContentOrderType = newsfeedFragment?.newsfeedContentOrderType
        feedContentType = newsfeedFragment?.newsfeedContentType
        // Ids come from getItemId, which keys study materials by their own id.
        setHasStableIds(true)
    }

    /**
     * Clears without notifying the view; with the fragment gone, getItemViewType falls back to
     * list rows.
     */
    fun clearData() {
        visibleContent.clear()
        newsfeedFragment = null
    }

    override fun getData(): ArrayList<*> {
        return visibleContent
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type codes come from getItemViewType; any code other than the three constants gets the
        // banner layout.
        if (viewType == DOCUMENT_POST) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.viewholder_study_material_list, parent, false)
            return StudyMaterialListViewHolder(view)
        }

        if (viewType == DOCUMENT_POST_GRID) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.viewholder_study_material_grid, parent, false)
            return StudyMaterialGridViewHolder(view)
        }

        if (viewType == COURSE_POST) {
            val inflaterCourse = LayoutInflater.from(parent.context)
            val viewCourse =
                inflaterCourse.inflate(R.layout.viewholder_search_course_item, parent, false)
            return SearchCourseItemViewHolder(viewCourse)
        }

        val inflaterAd = LayoutInflater.from(parent.context)
        val viewAd = inflaterAd.inflate(R.layout.viewholder_xandr_banner, parent, false)
        return XandrBannerViewHolder(viewAd)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DOCUMENT_POST) {
            val viewHolder: StudyMaterialListViewHolder = holder as StudyMaterialListViewHolder
            val studyMaterial: StudyMaterial = visibleContent[position] as StudyMaterial

            // feedContentType was taken from the fragment in init and must be non-null here, or
            // the !! throws.
            viewHolder.setContent(studyMaterial, feedContentType!!)
            return
        }

        if (getItemViewType(position) == DOCUMENT_POST_GRID) {
            val viewHolder: StudyMaterialGridViewHolder = holder as StudyMaterialGridViewHolder
            val studyMaterial: StudyMaterial = visibleContent[position] as StudyMaterial

            viewHolder.setContent(studyMaterial, feedContentType!!)
            return
        }

        if (getItemViewType(position) == COURSE_POST) {
            val viewHolderCourse: SearchCourseItemViewHolder =
                holder as SearchCourseItemViewHolder
            // Binds the title, the courses from setCourses (empty if none were set yet) and
            // whether more courses can be paged.
            viewHolderCourse.setContent(
                courseTitle,
                if (courses != null) courses!! else ArrayList(),
                hasMoreCourses
            )
        }
    }

    override fun getItemCount(): Int {
        // Reports no rows while the inherited state is INIT_LOADING, even if visibleContent still
        // holds entries.
        return if (state === LoadingStateAdapterK.State.INIT_LOADING) 0 else visibleContent.size
    }

    override fun getItemId(position: Int): Long {
        // Study materials use their numeric id; the placeholder and out-of-range positions get -1.
        return if (visibleContent.size > 0 && (visibleContent.getOrNull(position)) is StudyMaterial)
            (visibleContent[position] as StudyMaterial).id.toLong() else -1L
    }

    fun setItems(newContent: List<StudyMaterial>, replace: Boolean, updateLoadState: Boolean) {
        // The snapshot keeps the previous contents for the diff; without it, the in-place addAll
        // on an append would make old and new the same list.
        val oldContent = ArrayList<Any>(visibleContent)

        // Appending keeps the current list and adds no new placeholder.
        if (replace) visibleContent = ArrayList()

        visibleContent.addAll(newContent)

        // Placeholder entry that is rendered as the course list row
        if (replace && newsfeedFragment !is StudyListMaterialFragment) {
            // Computed after the new materials are in: span 1 with 10 materials gives index 3,
            // while only 2 materials put the placeholder at the end, index 2.
            currentCourseNotificationIndex = calculateIndex()
            visibleContent.add(currentCourseNotificationIndex!!, "COURSE ITEM!!!")
        }

        val diffUpdateCallback = StudyMaterialSearchDiffCallback(oldContent, visibleContent)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffUpdateCallback)
        // Sends fine-grained insert, remove and move events instead of a full refresh.
        diffResult.dispatchUpdatesTo(this)

        documentsHasBeenLoaded = true
        oldContent.clear()

        // IDLE whenever the list holds anything, even only the placeholder; EMPTY only if nothing
        // at all was added.
        if (updateLoadState) {
            newsfeedFragment?.setLoadState(
                if (visibleContent.isNotEmpty()) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY
            )
        }
    }

    fun setCourses(courseSearchResult: CourseSearchResult?) {
        // A null result or missing pagination means no more courses and an empty list; the courses
        // are copied into a new list.
        val hasMore = courseSearchResult?.pagination?.isHasMore
        this.hasMoreCourses = hasMore ?: false
        this.courses = ArrayList<Course>(courseSearchResult?.courses ?: emptyList())
    }

    /**
     * Patches the first "document" entry with this id, copying follow, study list and rating
     * fields, and rebinds that row with the entry as payload; does nothing if no entry matches.
     */
    fun synchronizeDocumentChanged(document: Document) {
        var i = 0
        var position = -1
        for (o in visibleContent) {
            if (o is StudyMaterial) {
                if (o.getContentType() == "document" &&
                    o.id == document.id
                ) {
                    position = i
                    break;
                }
            }

            i++
        }
        if (position > -1) {
            val studyMaterial: StudyMaterial = visibleContent[position] as StudyMaterial
            studyMaterial.isFollowed = document.isFollowed
            studyMaterial.studyListId = document.studyListId
            studyMaterial.userStarScore = document.starScore
            studyMaterial.starScore = document.starScore
            studyMaterial.numberRatings = document.numberRatings
            notifyItemChanged(position, visibleContent[position])
        }
    }

    /**
     * Same lookup for "flashcard" entries; copies the favoured state, name and course fields.
     */
    fun synchronizeFlashCardItemChanged(flashCardStack: FlashCardStack) {
        var i = 0
        var position = -1
        for (o in visibleContent) {
            if (o is StudyMaterial) {
                if (o.getContentType() == "flashcard" &&
                    o.id == flashCardStack.id
                ) {
                    position = i
                    break;
                }
            }
            i++
        }

        if (position > -1) {
            val studyMaterial: StudyMaterial = visibleContent[position] as StudyMaterial
            studyMaterial.setFavoured(flashCardStack.isFavoured)
            studyMaterial.contentName = flashCardStack.contentName
            studyMaterial.courseId = flashCardStack.courseId
            studyMaterial.courseName = flashCardStack.courseName
            notifyItemChanged(position, visibleContent[position])
        }
    }

    /**
     * Removes only the first matching document entry, so every later position shifts down by one.
     */
    fun removeDocumentFromFeed(document: Document) {
        var i = 0
        var position = -1
        for (o in visibleContent) {
            if (o is StudyMaterial) {
                if (o.getContentType() == "document" &&
                    o.id == document.id
                ) {
                    position = i
                    break;
                }
            }
            i++
        }

        if (position > -1) {
            visibleContent.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Flashcard counterpart of removeDocumentFromFeed, matching on the "flashcard" content type.
     */
    fun removeFlashcardFromFeed(flashCardStack: FlashCardStack ) {
        var i = 0
        var position = -1
        for (o in visibleContent) {
            if (o is StudyMaterial) {
                if (o.getContentType() == "flashcard" &&
                    o.id == flashCardStack.id
                ) {
                    position = i
                    break;
                }
            }
            i++
        }

        if (position > -1) {
            visibleContent.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getNewsfeedContentType(): FeedContentType? {
        return feedContentType
    }

    override fun getItemViewType(position: Int): Int {
        // Grid or list is decided on each call from the fragment's current layout mode; positions
        // past the end fall back to the list type.
        return if (visibleContent.size > position) {
            if (visibleContent[position] is StudyMaterial) {
                if (newsfeedFragment?.currentLayoutMode == FeedFragmentProvider.LayoutMode.GRID) {
                    DOCUMENT_POST_GRID
                } else {
                    DOCUMENT_POST
                }
            } else COURSE_POST
        } else {
            DOCUMENT_POST
        }
    }

    private fun calculateIndex(): Int {
        // Puts the course row after three list rows or after two full grid rows, so span 3 gives
        // 6; capping at the material count keeps the insert within the list.
        var index = if (currentSpanCount == 1) 3 else currentSpanCount * 2
        val totalStudyMaterials: List<Any> = visibleContent.filterIsInstance<StudyMaterial>()
        if (index > totalStudyMaterials.size) {
            index = totalStudyMaterials.size
        }

        return index
    }

    fun setSpanCount(spanCount: Int) {
        this.currentSpanCount = spanCount
        val newIndex = calculateIndex()
        // The placeholder is the first entry that is not a StudyMaterial; -1 if there is none.
        val placeholderIndex = visibleContent.indexOfFirst { it !is StudyMaterial }

        // Moves only in SEARCH_UPLOADED_CONTENT feeds once a placeholder exists; going from span 1
        // to 2 moves it from 3 to 4, and newIndex counts only materials, so removing the
        // placeholder first does not change it.
        if (feedContentType == FeedContentType.SEARCH_UPLOADED_CONTENT && currentCourseNotificationIndex != null &&
            placeholderIndex > -1 && placeholderIndex != newIndex
        ) {
            visibleContent.removeAt(placeholderIndex)
            visibleContent.add(newIndex, "COURSE ITEM!!!")
            notifyItemMoved(placeholderIndex, newIndex)
        }
        // Recorded even when nothing moved, which also makes later span changes eligible to move
        // the placeholder.
        this.currentCourseNotificationIndex = newIndex
    }

    fun setCourseTitle(courseTitle: String) {
        this.courseTitle = courseTitle
    }

    /**
     * Prefixes the label with search, or with search_recommended when isRecommendedResult is set,
     * logs it via AppController with an empty bundle, then sends it to the data lake client under
     * "search"; a null contentId becomes an empty string.
     */
    fun trackSearchClick(label: String, contentId: Int?) {
        var clickEvent = "search_$label"
        if (this.isRecommendedResult) {
            clickEvent = "search_recommended_$label"
        }

        val contentIdStr: String =
            if (contentId == null) "" else contentId.toString()

        val tempBundle = Bundle()
        AppController.getInstance().logFirebaseEvent(newsfeedFragment?.requireContext(), clickEvent, tempBundle)

        // instance!! throws if the data lake client instance is null.
        ApiClientDataLake.instance!!.trackNewEventStandardized(
            clickEvent,
            "search",
            contentIdStr,
            null
        )
    }
}
