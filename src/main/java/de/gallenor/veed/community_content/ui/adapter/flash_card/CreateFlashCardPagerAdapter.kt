/*
 * Pages through the flash card list with one CreateFlashCardFragment per card, and the page count
 * follows flashCardList. getItemPosition always answers POSITION_NONE, so every page is rebuilt on
 * each data change. notifyChangeInPosition moves the item IDs, which FragmentPagerAdapter uses to
 * find existing fragments, so it must be called before notifyDataSetChanged for new fragments to
 * be created instead of old ones being reused.
 */
package de.gallenor.veed.community_content.ui.adapter.flash_card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import de.gallenor.veed.community_content.ui.fragment.flash_card.CreateFlashCardFragment
import de.gallenor.veed.entities.flash_cards.FlashCard

/**
 * Adapter for the CreateFlashCardFragment ViewPager.
 */
class CreateFlashCardPagerAdapter constructor(
    private val fragmentManager: FragmentManager,
    val flashCardList: MutableList<FlashCard>
) : FragmentPagerAdapter(fragmentManager) {

    @Suppress("DEPRECATION")
    override fun getItem(position: Int): Fragment {
        // The fragment receives only the page index, not the FlashCard object.
        return CreateFlashCardFragment.createInstance(position)
    }

    override fun getCount(): Int {
        return flashCardList.size
    }

    private var baseId: Long = 0

    /**
     * Example: with 5 cards and n = 1, baseId goes from 0 to 6, so the pages get IDs 6 to 10 and
     * none of the old IDs 0 to 4 is reused.
     */
    fun notifyChangeInPosition(n: Int) {
        // shift the ID returned by getItemId outside the range of all previous fragments
        baseId += (count + n).toLong()
    }

    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    override fun getItemId(position: Int): Long {
        return baseId + position
    }
}
