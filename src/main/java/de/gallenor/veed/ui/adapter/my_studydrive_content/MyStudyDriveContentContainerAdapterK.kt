package de.gallenor.veed.ui.adapter.my_studydrive_content

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import de.gallenor.veed.ui.fragment.my_studydrive_content_share.MyStudydriveContentPagerFragmentK

/**
 * ViewPager2 adapter for the three My Studydrive content pages.
 */
class MyStudyDriveContentContainerAdapterK(fragment: Fragment) : FragmentStateAdapter(fragment) {
    
    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 2 become pages 1 to 3.
        return MyStudydriveContentPagerFragmentK(position + 1) // page numbers start at 1
    }

    override fun getItemCount(): Int {
        // Must stay in step with the page numbers created above.
        return 3
    }
}
