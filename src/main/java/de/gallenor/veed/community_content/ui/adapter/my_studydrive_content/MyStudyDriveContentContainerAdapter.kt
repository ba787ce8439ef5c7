/*
 * Supplies a ViewPager2 with three pages, each a new MyStudydriveContentPagerFragment whose
 * contentId is the page position plus one, so positions 0, 1 and 2 get content ids 1, 2 and 3.
 */
package de.gallenor.veed.community_content.ui.adapter.my_studydrive_content

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentPagerFragment

class MyStudyDriveContentContainerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Return a new fragment instance for the given position
        val fragment = MyStudydriveContentPagerFragment()
        fragment.contentId = position + 1
        return fragment
    }

    override fun getItemCount(): Int {
        return 3
    }
}
