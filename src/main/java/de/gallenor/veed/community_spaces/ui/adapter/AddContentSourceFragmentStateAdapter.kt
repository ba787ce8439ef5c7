/*
 * Builds one AddContentSourceFragment per content source category and serves those fragments as
 * ViewPager2 pages. The adapter keeps every fragment it creates, so the host can reach any page
 * later to forward group refreshes, search term changes, page initialization and newly created
 * courses. Only the first category's fragment gets true as its second constructor argument.
 */
package de.gallenor.veed.community_spaces.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import de.gallenor.veed.community_spaces.ui.fragment.AddContentSourceFragment
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.ContentSourceCategory
import de.gallenor.veed.entities.group.Group

class AddContentSourceFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, groupCategories: List<ContentSourceCategory>) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Kept in the same order as groupCategories, so a page position equals its category index.
     */
    private val addContentSourceFragments: ArrayList<AddContentSourceFragment> = ArrayList()

    init {
        // For categories [A, B, C] this creates three fragments, and only A's is flagged true.
        groupCategories.forEachIndexed { index, category ->
            addContentSourceFragments.add(AddContentSourceFragment(category, index == 0))
        }
    }

    override fun getItemCount(): Int {
        return addContentSourceFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the instance built in init instead of creating a new one, so position must
        // lie in 0 until itemCount.
        return addContentSourceFragments[position]
    }

    /**
     * Every page except the one at position receives group. With three pages and position 1, pages
     * 0 and 2 are refreshed. group must be non-null whenever there is another page.
     */
    fun refreshGroup(group: Group?, position: Int) {
        addContentSourceFragments.forEachIndexed { index, fragment ->
            if (index != position)
                fragment.refreshGroup(group!!)
        }
    }

    /**
     * Takes no term; each fragment is only told that the term changed.
     */
    fun setSearchTerm() {
        for (fragment in addContentSourceFragments) {
            fragment.onSearchTermChanged()
        }
    }
    fun initializePage(position: Int) {
        // There is no bounds check, so a position outside the page range throws.
        addContentSourceFragments[position].initialize()
    }

    fun addNewlyCreatedItem(course: Course?, position: Int) {
        // An out-of-range position is ignored. For an in-range position, course must be non-null.
        if(position < addContentSourceFragments.size) {
            val fragment = addContentSourceFragments[position]
            fragment.addCreatedCourse(course!!)
        }


    }
}
