package de.gallenor.veed.ui.adapter.f_flash_card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.fragment.flash_card.CreateFlashCardFragmentK

class CreateFlashCardPagerAdapterK : FragmentPagerAdapter
{
    private val fragmentManager: FragmentManager
    private val flashCardList: List<FlashCard>
    // This offset is added to every position in getItemId and only ever grows. E.g. with count 5
    // and n = 1, baseId goes from 0 to 6, and positions 0..4 then get ids 6..10.
    private var baseId: Long = 0

    constructor(fm: FragmentManager, flashCards: List<FlashCard>) : super(fm)
    {
        fragmentManager = fm
        flashCardList = flashCards
    }

    fun getFlashCardList(): List<FlashCard>
    {
        return flashCardList
    }

    override
    fun getCount(): Int
    {
        return flashCardList.size
    }

    override
    fun getItem(position: Int): Fragment
    {
        return CreateFlashCardFragmentK.createInstance(position)
    }

    override
    fun getItemId(position: Int): Long {
        // give an ID different from position when position has been changed
        return baseId + position
    }

    /**
     * Notify that the position of a fragment has been changed.
     * Create a new ID for each position to force recreation of the fragment
     * @param n number of items which have been changed
     */
    fun notifyChangeInPosition(n: Int) {
        // shift the ID returned by getItemId outside the range of all previous fragments
        baseId += (count + n).toLong()
    }

    override
    // Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged. The
    // new ids then keep old fragments from being reused.
    fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
