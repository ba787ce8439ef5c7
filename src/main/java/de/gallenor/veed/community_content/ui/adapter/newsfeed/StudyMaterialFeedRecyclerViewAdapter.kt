/*
 * Feeds a RecyclerView from the study materials held in visibleContent. Each item is shown as a
 * list row, a grid cell or a banner, chosen by a marker on the item and the owning fragment's
 * layout mode. Callers push pages through setItems, which appends or replaces items, lets DiffUtil
 * dispatch the changes and then reports IDLE or EMPTY back to the fragment. Edits to documents and
 * flashcards made elsewhere come in through the synchronize and remove methods. Those patch the
 * matching item in visibleContent with a change notification and repeat the edit on allContent.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.StudyMaterialDiffCallback
import de.gallenor.veed.community_content.ui.fragment.feed.StudyMaterialFeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.XandrBannerViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialGridViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialListViewHolder
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

/**
 * The fragment reference is nullable so clearData can let go of it, and every later use goes
 * through a ?. call, which quietly does nothing once it is null.
 */
class StudyMaterialFeedRecyclerViewAdapter(private var newsfeedFragment: StudyMaterialFeedFragment?) :
    StateAdapterK() {
    var currentFirstVisible = 0
    var currentLastVisible = 20
    private var documentsHasBeenLoaded = false
    private var allContent = ArrayList<StudyMaterial>()
    private var visibleContent = ArrayList<StudyMaterial>()
    private var feedContentOrderType: FeedContentOrderType? = null
    private var feedContentType: FeedContentType? = null
    /**
     * Maps a banner item's id to the order in which setItems first met that id.
     */
    var bannersFound = HashMap<Int, Int>()

    /**
     * Returns the live visibleContent field itself, so the base adapter sees every later change to
     * it.
     */
    override fun getData(): ArrayList<*>? =
        visibleContent

    init {
        feedContentOrderType = newsfeedFragment?.getNewsfeedContentOrderType()
        feedContentType = newsfeedFragment?.getNewsfeedContentType()
        // With stable ids on, getItemId must give the same id to an item across binds, and it does
        // this by using the item's own id.
        setHasStableIds(true)
    }

    /**
     * Empties both lists and the banner map and drops the fragment. After this, non-banner items
     * report DOCUMENT_POST, and setItems no longer reports load state.
     */
    fun clearData() {
        allContent.clear()
        visibleContent.clear()
        newsfeedFragment = null
        bannersFound.clear()
    }

    /**
     * View type 1 gives the list layout and 2 the grid layout, while any other value, including
     * SPONSORED_POST, gets the banner layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == DOCUMENT_POST) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_study_material_list, parent, false)
            viewHolder = StudyMaterialListViewHolder(v)
        } else if (viewType == DOCUMENT_POST_GRID) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_study_material_grid, parent, false)
            viewHolder = StudyMaterialGridViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_xandr_banner, parent, false)
            viewHolder = XandrBannerViewHolder(v)
        }
        return viewHolder
    }

    /**
     * The type is asked again for this position, so the cast holds only if the layout mode has not
     * changed since the holder was created. feedContentType comes from init.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DOCUMENT_POST) {
            val documentListViewHolder = holder as StudyMaterialListViewHolder
            val content = visibleContent[position]
            documentListViewHolder.setContent(
                content,
                feedContentType!!
            )
        } else if (getItemViewType(position) == DOCUMENT_POST_GRID) {
            val documentListViewHolder = holder as StudyMaterialGridViewHolder
            val content = visibleContent[position]
            documentListViewHolder.setContent(
                content,
                feedContentType!!
            )
        } else {
            // A COURSE_DOCUMENTS feed gets the COURSE_DOCUMENTS banner location and every other
            // feed type gets DOCUMENT, while the key, position and adapter passed stay the same.
            if (feedContentType === FeedContentType.COURSE_DOCUMENTS) {
                (holder as XandrBannerViewHolder).setup(
                    "documents_index",
                    position,
                    this,
                    XandrBannerViewHolder.BANNER_LOCATION.COURSE_DOCUMENTS
                )
            } else {
                (holder as XandrBannerViewHolder).setup(
                    "documents_index",
                    position,
                    this,
                    XandrBannerViewHolder.BANNER_LOCATION.DOCUMENT
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // Reports zero rows while the state is INIT_LOADING, even if visibleContent already holds
        // items, so rows appear only once the state moves on.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING) 0 else visibleContent.size
    }

    /**
     * Returns -1 when the list is empty and otherwise the item's id, so two items that share an id
     * also share a stable id.
     */
    override fun getItemId(i: Int): Long {
        return if (visibleContent.size > 0) {
            visibleContent[i].id.toLong()
        } else {
            -1
        }
    }

    override fun getItemViewType(i: Int): Int {
        // The banner check comes first, so an item with notificationId 999 is a banner in any
        // layout mode. Other items follow the fragment's currentLayoutMode and fall back to the
        // list type when the fragment is null.
        return if (visibleContent.size > 0 && visibleContent[i].notificationId == 999) {
            SPONSORED_POST
        } else {
            if (newsfeedFragment?.currentLayoutMode === FeedFragmentProvider.LayoutMode.GRID) {
                DOCUMENT_POST_GRID
            } else {
                DOCUMENT_POST
            }
        }
    }

    /**
     * Counts new banners, snapshots the old list, appends or replaces, diffs old against new and,
     * if asked, reports load state. allContent is never touched here.
     */
    fun setItems(newContent: List<StudyMaterial>, replace: Boolean, updateLoadState: Boolean) {
        for (obj in newContent) {
            // Only ids not yet seen are numbered. For example, banners 42, 77 and then 42 again
            // give 42→0 and 77→1.
            if (obj.notificationId == 999 && !bannersFound.containsKey(obj.id)) {
                val newCount = bannersFound.size
                bannersFound[obj.id] = newCount
            }
        }
        // The copy is needed because in append mode visibleContent is changed in place. Without
        // it, DiffUtil would compare the list with itself and dispatch nothing.
        val oldContentCopy = ArrayList(visibleContent)
        if (replace) {
            // For example, with old [A,B] and new [B,C], replace gives [B,C] while append gives
            // [A,B,B,C].
            visibleContent = ArrayList()
        }

        //add to visible list
        visibleContent.addAll(newContent)

        //detects differences and updates list
        val diffResult = DiffUtil.calculateDiff(
            StudyMaterialDiffCallback(
                oldContentCopy,
                visibleContent
            )
        )
        // Runs only after visibleContent holds the new data, so the positions it notifies match
        // what getItemCount and onBindViewHolder read.
        diffResult.dispatchUpdatesTo(this)

        //signal state
        documentsHasBeenLoaded = true
        oldContentCopy.clear()
        // An empty result after the merge reports EMPTY and a non-empty one reports IDLE. Nothing
        // is reported when updateLoadState is false or the fragment is gone.
        if (updateLoadState) {
            newsfeedFragment?.setLoadState(
                if (visibleContent.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY
            )
        }
    }

    /**
     * A match needs both the "document" content type and the id, so a flashcard with the same id
     * is left alone. Only the first match in each list is changed.
     */
    fun synchronizeDocumentChanged(document: Document) {
        var videoIndex = -1
        for ((index, content) in visibleContent.withIndex()) {
            if (content.getContentType() == "document" && content.id == document.id) {
                videoIndex = index
                break
            }
        }
        // Both userStarScore and starScore take document.starScore. The changed item is sent as
        // the payload so the holder can rebind in place.
        if (videoIndex > -1) {
            visibleContent[videoIndex].isFollowed = document.isFollowed
            visibleContent[videoIndex].studyListId = document.studyListId
            visibleContent[videoIndex].userStarScore = document.starScore
            visibleContent[videoIndex].starScore = document.starScore
            visibleContent[videoIndex].numberRatings = document.numberRatings
            notifyItemChanged(videoIndex, visibleContent[videoIndex])
        }
        // allContent is patched without a notify because getItemCount and onBindViewHolder read
        // only visibleContent.
        videoIndex = -1
        for ((index, content) in allContent.withIndex()) {
            if (content.getContentType() == "document" && content.id == document.id) {
                videoIndex = index
                break
            }
        }
        if (videoIndex > -1) {
            allContent[videoIndex].isFollowed = document.isFollowed
            allContent[videoIndex].studyListId = document.studyListId
            allContent[videoIndex].userStarScore = document.starScore
            allContent[videoIndex].starScore = document.starScore
            allContent[videoIndex].numberRatings = document.numberRatings
        }
    }

    /**
     * Works like synchronizeDocumentChanged but matches the "flashcard" type and copies the
     * favoured flag, name and course fields.
     */
    fun synchronizeFlashCardItemChanged(flashCardStack: FlashCardStack) {
        var videoIndex = -1
        for ((index, content) in visibleContent.withIndex()) {
            if (content.getContentType() == "flashcard" && content.id == flashCardStack.id) {
                videoIndex = index
                break
            }
        }
        if (videoIndex > -1) {
            visibleContent[videoIndex].isFavoured = flashCardStack.isFavoured
            visibleContent[videoIndex].contentName = flashCardStack.contentName
            visibleContent[videoIndex].courseId = flashCardStack.courseId
            visibleContent[videoIndex].courseName = flashCardStack.courseName
            notifyItemChanged(videoIndex, visibleContent[videoIndex])
        }
        videoIndex = -1
        for ((index, content) in allContent.withIndex()) {
            if (content.getContentType() == "flashcard" && content.id == flashCardStack.id) {
                videoIndex = index
                break
            }
        }
        if (videoIndex > -1) {
            allContent[videoIndex].isFavoured = flashCardStack.isFavoured
            allContent[videoIndex].contentName = flashCardStack.contentName
            allContent[videoIndex].courseId = flashCardStack.courseId
            allContent[videoIndex].courseName = flashCardStack.courseName
        }
    }

    /**
     * Removes only the first visible and first allContent item with type "document" and this id.
     * If nothing matches, nothing changes.
     */
    fun removeDocumentFromFeed(document: Document) {
        var videoIndex = -1
        for ((index, content) in visibleContent.withIndex()) {
            if (content.getContentType() == "document" && content.id == document.id) {
                videoIndex = index
                break
            }
        }
        if (videoIndex > -1) {
            visibleContent.removeAt(videoIndex)
            // The notify comes after the removal and uses the same index, so the adapter's
            // positions shift in step with the list.
            notifyItemRemoved(videoIndex)
        }
        videoIndex = -1
        for ((index, content) in allContent.withIndex()) {
            if (content.getContentType() == "document" && content.id == document.id) {
                videoIndex = index
                break
            }
        }
        if (videoIndex > -1) {
            allContent.removeAt(videoIndex)
        }
    }

    /**
     * The flashcard counterpart of removeDocumentFromFeed, matching on the "flashcard" type and
     * the stack's id.
     */
    fun removeFlashcardFromFeed(flashCardStack: FlashCardStack) {
        var videoIndex = -1
        for ((index, content) in visibleContent.withIndex()) {
            if (content.getContentType() == "flashcard" && content.id == flashCardStack.id) {
                videoIndex = index
                break
            }
        }
        if (videoIndex > -1) {
            visibleContent.removeAt(videoIndex)
            notifyItemRemoved(videoIndex)
        }
        videoIndex = -1
        for ((index, content) in allContent.withIndex()) {
            if (content.getContentType() == "flashcard" && content.id == flashCardStack.id) {
                videoIndex = index
                break
            }
        }
        if (videoIndex > -1) {
            allContent.removeAt(videoIndex)
        }
    }

    /**
     * Returns the type read from the fragment at construction, which stays fixed even after
     * clearData.
     */
    fun getNewsfeedContentType(): FeedContentType? {
        return feedContentType
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder and onBindViewHolder compare
     * against them, so any new type needs a branch in all three.
     */
    companion object {
        val DOCUMENT_POST = 1
        val DOCUMENT_POST_GRID = 2
        val SPONSORED_POST = 3
    }
}
