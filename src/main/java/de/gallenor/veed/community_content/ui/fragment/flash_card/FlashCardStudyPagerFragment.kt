/*
 * Shows a stack's flash cards as two overview lists in a pager with a custom tab bar: one in
 * original order and one ordered by progress. onCreateView inflates the binding and builds the
 * pager. Pages that the child fragment manager already holds are reused, matched by their position
 * argument, and new ones are created only when missing. setFlashcardStack sets the host activity's
 * bottom bar button text and passes the stack to both pages, which exist only once onCreateView
 * has run.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentStudyFlashCardsPagerBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

class FlashCardStudyPagerFragment : Fragment() {

    public var binding: FragmentStudyFlashCardsPagerBinding? = null

    private var originalFlashCardsFragment: FlashCardOverviewFragment? = null
    private var progressFlashCardsFragment: FlashCardOverviewFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStudyFlashCardsPagerBinding.inflate(layoutInflater)

        setupViewPager()

        return binding?.root
    }

    private fun setupViewPager()
    {
        val adapter = FragmentListPagerAdapterK(childFragmentManager)
        binding?.feedViewPager?.adapter = adapter
        // Swipe paging is switched off, so dragging does not change the page.
        binding?.feedViewPager?.setPagingEnabled(false)

        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener
        {
            override fun onPageScrolled(i: Int, positionOffset: Float, positionOffsetPixels: Int)
            {
                // do nothing
            }

            override fun onPageSelected(i: Int)
            {
                // Only page 1, the progress list, is initialized here, and it is initialized again
                // each time it is selected. Page 0 is never initialized by this listener.
                if (i == 1)
                    progressFlashCardsFragment?.initialize()
            }

            override fun onPageScrollStateChanged(i: Int)
            {
                // do nothing
            }
        })


        // create pager fragments; after a rotation or a return from the back stack the child
        // fragment manager already holds them and the pager shows those, so they are taken again
        val restored = childFragmentManager.fragments.filterIsInstance<FlashCardOverviewFragment>()
        // Bundle.getInt returns 0 for a missing key, so a restored page whose arguments lack the
        // position also matches here. A page with null arguments never matches.
        originalFlashCardsFragment = restored.find { it.arguments?.getInt(FeedFragmentProvider.FEED_FRAGMENT_POSITION) == 0 }
            ?: FeedFragmentProvider.createInstance(0, FeedContentType.FLASH_CARD_OVERVIEW, FeedContentOrderType.ORIGINAL, 12, true) as FlashCardOverviewFragment
        // Differs from the first page only in position 1, PROGRESS order and the final false flag.
        progressFlashCardsFragment = restored.find { it.arguments?.getInt(FeedFragmentProvider.FEED_FRAGMENT_POSITION) == 1 }
            ?: FeedFragmentProvider.createInstance(1, FeedContentType.FLASH_CARD_OVERVIEW, FeedContentOrderType.PROGRESS, 12, false) as FlashCardOverviewFragment

        // add to Adapter
        adapter.addFragment(originalFlashCardsFragment, getString(R.string.tab_name_original))
        adapter.addFragment(progressFlashCardsFragment, getString(R.string.tab_name_progress))
        // Both pages are added before this single notification, so the pager sees two pages at
        // once.
        adapter.notifyDataSetChanged()

        // tab layout
        binding?.customTabLayout?.bindAdapter(binding?.feedViewPager, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                // A null page title becomes an empty tab title.
                return (adapter.getPageTitle(position) ?: "").toString()
            }
        })
    }

    fun getAppBarLayout(): AppBarLayout?
    {
        return binding?.appBarLayoutDiscussion
    }

    fun setFlashcardStack(flashCardStack: FlashCardStack)
    {
        // The singular string is used only when allCards is exactly 1. For example, 0 or 2 cards
        // use the plural string.
        val buttonTitle = if (flashCardStack.getUserStats().allCards == 1)
            getString(R.string.study_x_flash_cards_singular, UtilsK.formatNumber(flashCardStack.getUserStats().allCards))
        else
            getString(R.string.study_x_flash_cards, UtilsK.formatNumber(flashCardStack.getUserStats().allCards))

        (requireActivity() as? NavigationFeedActivityK)?.bottomBarView?.setAuxButtonText(buttonTitle)

        // Both pages get the same stack; before onCreateView the fields are null and these calls
        // are skipped.
        originalFlashCardsFragment?.setStack(flashCardStack)
        progressFlashCardsFragment?.setStack(flashCardStack)
    }
}
