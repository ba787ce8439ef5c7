/*
 * Keeps the pages of a ViewPager2 in step with content sources, keyed by each source's fragment
 * id. showFragment appends a page and scrolls to it. removeFragment scrolls back one page, and the
 * callback registered in init finishes the removal once scrolling is idle. fragmentIds holds the
 * page order, sourcesMap holds the source each page is built from, and fragmentMap holds the
 * created fragments so remove can call clearFragmentRefs. getItemId and containsItem report these
 * ids, which lets FragmentStateAdapter match fragments to pages as pages shift.
 */
package de.gallenor.veed.ui.adapter.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BaseActivityFragment
import de.gallenor.veed.ui.helper.ActivityFragmentPageTransformer

class FragmentActivityNavigationAdapter(
    val viewPager: ViewPager2,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Id of a page whose removal waits for the scroll to end; remove resets it to null.
     */
    private var fragmentIdToRemove: Long? = null
    private var fragmentMap = hashMapOf<Long, BaseActivityFragment>()
    private var sourcesMap = hashMapOf<Long, ContentSource>()
    var fragmentIds = ArrayList<Long>()

    private var transformer: ActivityFragmentPageTransformer =
        ActivityFragmentPageTransformer()

    init {
        viewPager.setPageTransformer(transformer)

        //remove a fragment after the pager animation finishes
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Removing only when idle keeps the page in place while the scroll animation still
                // shows it.
                if (state == ViewPager2.SCROLL_STATE_IDLE && fragmentIdToRemove != null) {
                    remove(fragmentIdToRemove!!)
                }
                super.onPageScrollStateChanged(state)
            }
        })
    }

    override fun getItemCount(): Int = fragmentIds.size

    override fun createFragment(position: Int): Fragment {
        // Builds a new instance from the source stored for that id and keeps it for
        // clearFragmentRefs; throws if the source's class cannot be created.
        val id = fragmentIds[position]
        // The source must already be stored by showFragment for this id, or the !! throws.
        fragmentMap[id] = BaseActivityFragment.createInstance(sourcesMap[id]!!)!!
        return fragmentMap[id]!!
    }

    /**
     * Adds a page for the content source after the others, unless it has one already, and scrolls
     * to its page.
     */
    fun showFragment(activity: NavigationFeedActivityK, contentSource: ContentSource) {
        val id = contentSource.contentSourceFragmentId
        if (!fragmentIds.contains(id)) {
            sourcesMap[id] = contentSource
            fragmentIds.add(id)
            notifyItemInserted(fragmentIds.size - 1)
        }
        // For an id that is already present, this only scrolls to its existing position.
        viewPager.setCurrentItem(fragmentIds.indexOf(id), true)
    }

    fun removeFragment(contentSource: ContentSource) {
        val id = contentSource.contentSourceFragmentId
        if(fragmentIds.contains(id)) {
            val indexToRemove = fragmentIds.indexOf(id)

            // The first page has no page before it to scroll to, so it is removed at once. Others
            // wait: with ids [5, 7, 9], removing 9 stores it, scrolls to index 1, and removes it
            // when idle.
            if (indexToRemove == 0) {
                remove(id)
            } else {
                fragmentIdToRemove = id
            }
            viewPager.setCurrentItem(indexToRemove - 1, true)
        }
    }

    private fun remove(id: Long) {
        fragmentIdToRemove = null

        if (fragmentMap[id] != null) {
            fragmentMap[id]!!.clearFragmentRefs()
        }
        // The index is read before removeAt, while the id is still in the list.
        val index = fragmentIds.indexOf(id)
        fragmentMap.remove(id)
        sourcesMap.remove(id)
        fragmentIds.removeAt(index)
        notifyItemRangeChanged(index, fragmentIds.size)

        notifyDataSetChanged()
    }

    /**
     * Returning the stable source id, together with containsItem, lets FragmentStateAdapter keep
     * each fragment tied to its source; -1 is returned when no source is stored.
     */
    override fun getItemId(position: Int): Long {
        return if (sourcesMap.containsKey(fragmentIds[position])) {
            (fragmentIds[position])
        } else -1
    }

    override fun containsItem(id: Long): Boolean {
        return fragmentIds.contains(id)
    }
}
