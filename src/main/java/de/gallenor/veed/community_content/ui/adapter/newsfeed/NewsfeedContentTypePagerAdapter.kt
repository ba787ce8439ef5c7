/*
 * Builds up to three feed pages from a content source and places a matching fragment into each of
 * three frame layouts owned by the parent fragment. The ViewPager uses this adapter only to map
 * each page position to one of those existing frame layouts. setContentSource turns the source
 * into pager items. setPagerItem then creates one provider fragment per item, replaces each
 * frame's content in a single child-fragment transaction keyed by a tag of content type plus
 * source id, notifies the pager and calls removeOldData, which drops fragments left over from the
 * previous set; the two tag sets carry that state between these steps.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.ui.fragment.feed_pager.FeedNavigationFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.newsfeed.ContentTypePagerItem
import de.gallenor.veed.module_provider.community_content.FeedPagerFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType

/**
 * This class places the feed fragments for the current content source into the frame layouts of the parent fragment.
 */
class NewsfeedContentTypePagerAdapter(private val context: Context, private val parentFragment: FeedNavigationFragment): PagerAdapter() {
    /**
     * Drives getCount and is replaced as a whole by setPagerItem, so the page count always equals
     * the size of the last item list.
     */
    var pagerItems: ArrayList<ContentTypePagerItem> = arrayListOf()
    /**
     * Kept in the same order as pagerItems, so index i is page i, frame i and the target of
     * setVisibility's position check.
     */
    var currentPagerFragments: ArrayList<FeedPagerFragmentProvider> = arrayListOf()
    /**
     * Holds the last non-null source type, and is set even when that type yields no pager items.
     */
    var contentType: FeedContentType? = null
    /**
     * Tags of the fragments placed by the latest setPagerItem call; duplicate tags collapse into
     * one entry.
     */
    private val currentFragmentTags: HashSet<String> = hashSetOf()
    /**
     * Tags of the previous set waiting for removal; removeOldData empties it once its transaction
     * is committed.
     */
    private val oldFragmentTags: HashSet<String> = hashSetOf()

    override fun getCount(): Int {
        return pagerItems.size
    }

    /**
     * Reference equality is enough because instantiateItem returns the page view itself as its
     * key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * No view is created here: the page object is an existing FrameLayout that the activity looks
     * up by id, so the context must be a NavigationFeedActivityK or the cast fails.
     */
    override fun instantiateItem(container: ViewGroup, i: Int): Any {
        val frameLayoutId = when (i) {
            0 -> parentFragment.getFirstView()?.id ?: 0
            1 -> parentFragment.getSecondView()?.id ?: 0
            2 -> parentFragment.getThirdView()?.id ?: 0
            else -> 0
        }
        val layout =
            (context as NavigationFeedActivityK).findViewById<FrameLayout>(frameLayoutId)!!
        return layout
    }

    /**
     * Removes every child view of the container, not only the page at position i.
     */
    override fun destroyItem(container: ViewGroup, i: Int, `object`: Any) {
        container.removeAllViews()
    }

    /**
     * Every page gets an empty title.
     */
    override fun getPageTitle(i: Int): CharSequence {
        return ""
    }

    /**
     * This method sets the new pager titles and contents
     * @param pagerItems the new pager items
     * @param isGroup if true, the fragment change is animated
     */
    private fun setPagerItem(pagerItems : ArrayList<ContentTypePagerItem>, isGroup : Boolean) {
        // Stops before childFragmentManager is used once the parent is detached or on its way out;
        // the old items and fragments then stay as they were.
        if(parentFragment.isDetached || parentFragment.isRemoving) return

        this.pagerItems = pagerItems

        // mark the current fragments as old
        oldFragmentTags.addAll(currentFragmentTags)
        currentFragmentTags.clear()

        // create new fragments
        this.currentPagerFragments.clear()
        for(item in this.pagerItems){
            // Creates one fragment per item and passes the item's primary flag along; a null
            // result throws here.
            currentPagerFragments.add(FeedPagerFragmentProvider.createInstance(item.pagerType, item.contentSource, item.primary)!!)
        }

        // set content
        val childManager = parentFragment.childFragmentManager
        val fragmentTransaction = childManager.beginTransaction()

        // The custom animation applies to every replace added to this transaction below.
        if(isGroup){
            fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
        }

        for(i in currentPagerFragments.indices) {
            val pagerType = this.pagerItems[i].contentSource.contentType
            val courseId = this.pagerItems[i].contentSource.contentSourceId
            // For a type that prints as COURSE_DISCUSSION and an id of 42, the tag is
            // COURSE_DISCUSSION42; the three course items share one source, so they share one tag.
            val fragmentTag = pagerType.toString() + courseId.toString()
            currentFragmentTags.add(fragmentTag)
            // Fragment i goes into the frame of page i, using the same index mapping as
            // instantiateItem.
            fragmentTransaction.replace(getContentFrameLayoutByIndex(i),
                currentPagerFragments[i], fragmentTag)
        }

        // Commits synchronously so the new fragments are attached before the pager is notified and
        // before removeOldData reads the fragment list.
        fragmentTransaction.commitNowAllowingStateLoss()
        // Makes the pager read getCount again for the new item list.
        this.notifyDataSetChanged()
        removeOldData()
    }

    /**
     * This method gets the new content source and initiates the pager update.
     * @param source the new content source type
     * @param initPost if true, the fragment change is animated
     */
    fun setContentSource(source: ContentSource?, initPost: Boolean = false) {
        // A null source changes nothing, including contentType.
        if(source == null) return
        contentType = source.contentType

        val bundle = Bundle()
        val pagerItems : ArrayList<ContentTypePagerItem> = arrayListOf()
        // Types not listed here give an empty list, which still reaches setPagerItem and clears
        // the current fragments and tags.
        when(source.contentType) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_FLASH_CARDS -> {
                // Only the tab that matches the section is flagged primary; a null or DEFAULT
                // section picks discussion. For example, a DOCUMENTS section gives the flags
                // false, true and false.
                val isQuestion = source.contentSection == ContentSource.ContentSection.DEFAULT || source.contentSection == null
                pagerItems.add(ContentTypePagerItem(source, FeedPagerType.DISCUSSION, isQuestion))
                val isDocument = source.contentSection == ContentSource.ContentSection.DOCUMENTS
                pagerItems.add(ContentTypePagerItem(source, FeedPagerType.DOCUMENTS, isDocument))
                val isFlashCards = source.contentSection == ContentSource.ContentSection.FLASHCARDS
                pagerItems.add(ContentTypePagerItem(source, FeedPagerType.FLASHCARDS, isFlashCards))

                bundle.putString("course_name", source.contentSourceName)
                bundle.putString("course_id", source.contentSourceId.toString())
                bundle.putString("source", "newsfeed")
                // The course view event is logged on every call with a course type, before any
                // fragment changes.
                AppController.getInstance().logFirebaseEvent(context, "view_course", bundle)
            }
            FeedContentType.MY_DISCUSSIONS -> {
                // These items share a name and a FeedPagerType and differ only in content type, so
                // each gets its own tag.
                var contentSource = ContentSource(-1, context.getString(R.string.my_posts), -1, FeedContentType.MY_QUESTIONS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.DISCUSSION))
                contentSource = ContentSource(-1, context.getString(R.string.my_posts), -1, FeedContentType.MY_ANSWERS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.DISCUSSION))
                contentSource = ContentSource(-1, context.getString(R.string.my_posts), -1, FeedContentType.MY_FAVOURED_QUESTIONS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.DISCUSSION))
            }
            FeedContentType.MY_DOCUMENTS -> {
                // The impression is tracked on each call with MY_DOCUMENTS, before the pages are
                // built.
                ApiClientDataLake.getInstance().trackFollowedDocsInteraction("followed_documents_impression")
                var contentSource = ContentSource(-1, context.getString(R.string.my_documents), -1, FeedContentType.MY_DOCUMENTS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.DOCUMENTS))
                contentSource = ContentSource(-1, context.getString(R.string.followed_documents), -1, FeedContentType.MY_FOLLOWED_DOCUMENTS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.DOCUMENTS))
            }
            FeedContentType.MY_FLASH_CARDS -> {
                var contentSource = ContentSource(-1, context.getString(R.string.my_flash_cards), -1, FeedContentType.MY_FLASH_CARDS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.FLASHCARDS))
                contentSource = ContentSource(-1, context.getString(R.string.followed_flash_cards), -1, FeedContentType.MY_FOLLOWED_FLASH_CARDS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.FLASHCARDS))
            }
            FeedContentType.GROUP_DISCUSSION -> {
                pagerItems.add(ContentTypePagerItem(source, FeedPagerType.DISCUSSION))
                bundle.putString("group_name", source.contentSourceName)
                bundle.putString("group_id", source.contentSourceId.toString())
                bundle.putString("source", "newsfeed")
                AppController.getInstance().logFirebaseEvent(context, "view_group", bundle)
            }
            FeedContentType.MY_FOLLOWED_USERS -> {
                pagerItems.add(ContentTypePagerItem(source, FeedPagerType.USERS))
            }
            FeedContentType.MY_FOLLOWED_DOCUMENTS -> {
                val contentSource = ContentSource(-1, context.getString(R.string.followed_documents), -1, FeedContentType.MY_FOLLOWED_DOCUMENTS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.DOCUMENTS))
            }
            FeedContentType.MY_FOLLOWED_FLASH_CARDS -> {
                val contentSource = ContentSource(-1, context.getString(R.string.followed_flash_cards), -1, FeedContentType.MY_FOLLOWED_FLASH_CARDS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.FLASHCARDS))
            }
            FeedContentType.RECOMMENDED_DOCUMENTS -> {
                val contentSource = ContentSource(-1, context.getString(R.string.recommended_docs_title), -1, FeedContentType.RECOMMENDED_DOCUMENTS, true)
                pagerItems.add(ContentTypePagerItem(contentSource, FeedPagerType.DOCUMENTS))
            }
            else -> {}
        }

        // initPost is passed on as isGroup, so it alone decides whether the slide animation plays.
        setPagerItem(pagerItems, initPost)
    }

    /**
     * This method removes the old data, if necessary.
     */
    private fun removeOldData() {
        val activity = context as AppCompatActivity
        val childManager = parentFragment.childFragmentManager
        val fragmentTransaction = childManager.beginTransaction()

        val allFragments = childManager.fragments
        for(fragment in allFragments) {
            // A tag found in both sets stays, so a new fragment that reuses its predecessor's tag
            // is not removed right after being added.
            if(fragment.tag in oldFragmentTags && fragment.tag !in currentFragmentTags) {
                fragmentTransaction.remove(fragment)
            }
        }

        // Clearing the old tags afterwards means the next setPagerItem starts from only the set it
        // replaces.
        fragmentTransaction.commitNowAllowingStateLoss()
        oldFragmentTags.clear()
    }

    /**
     * This method ensures that only one visibility is set true: always the fragment that is selected
     * @param selectedPosition the selected fragment
     */
    fun setVisibility(selectedPosition: Int) {
        // With three fragments and position 1, the flags are false, true and false; a position
        // outside the range makes every fragment invisible.
        for((index, item) in currentPagerFragments.withIndex()) {
            item.setFragmentVisibility(index == selectedPosition)
        }
    }

    /**
     * This method sets the loading screen of all currently loaded fragments in the pager.
     * @param loading should loading screen be shown
     */
    fun setLoadingStatus(loading: Boolean?) {
        for(item in currentPagerFragments) {
            // loading must be non-null here, since it is unwrapped for each fragment; with no
            // fragments the loop does nothing.
            item.setLoadingFragmentStatus(loading!!)
        }
    }

    /**
     * This method finds the right frame layout to set the fragment in.
     * @param index of the tab
     * @return frame layout id
     */
    private fun getContentFrameLayoutByIndex(index: Int): Int {
        // Must match instantiateItem's mapping, so the fragment for page i lands in the frame that
        // the pager shows at position i; any index past 2 maps to id 0.
        return when(index) {
            0 -> parentFragment.getFirstView()?.id ?: 0
            1 -> parentFragment.getSecondView()?.id ?: 0
            2 -> parentFragment.getThirdView()?.id ?: 0
            else -> 0
        }
    }
}
