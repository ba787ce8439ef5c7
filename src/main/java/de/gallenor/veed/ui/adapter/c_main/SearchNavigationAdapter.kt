/*
 * Supplies the two pages of a ViewPager2 search screen: position 0 is the search feed and position
 * 1 is the career feed. A lifecycle callback on the host fragment's child FragmentManager records
 * each page's tag when that page attaches. The two getters use these tags to return the page that
 * is already attached, and build a new one only when none is found. The getters are public, so
 * callers can reach the live page instance as well as createFragment.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.career.CareerCornerFeedPagerFragmentProvider
import de.gallenor.veed.module_provider.community_content.SearchFeedPagerFragmentProvider
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class SearchNavigationAdapter : FragmentStateAdapter {
    val fragment: Fragment
    /**
     * Each tag is null until its page attaches, and the attached fragment supplies the value
     * rather than this class.
     */
    private var searchFeedFragmentTag: String? = null
    private var careerSearchFeedPagerFragmentTag: String? = null

    constructor(fragment: Fragment) : super(fragment) {
        this.fragment = fragment
        // Passing false as the second argument watches only direct children of this
        // FragmentManager, which is where FragmentStateAdapter places its pages.
        this.fragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(
                fm: FragmentManager,
                f: Fragment,
                context: Context
            ) {
                super.onFragmentAttached(fm, f, context)
                if (f is SearchFeedPagerFragmentProvider) {
                    searchFeedFragmentTag = f.tag
                } else if (f is CareerCornerFeedPagerFragmentProvider) {
                    careerSearchFeedPagerFragmentTag = f.tag
                }
            }
        }, false)
    }

    /**
     * Any position other than 1 yields the search feed page, including positions out of range.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> getSearchFeedPagerFragment()
            1 -> {
                getCareerSearchFeedPagerFragment()
            }
            else -> getSearchFeedPagerFragment()
        }
    }

    /**
     * Until a page has attached, its tag is null and nothing is found, so a new page is created.
     */
    fun getSearchFeedPagerFragment(): SearchFeedPagerFragmentProvider {
        return fragment.childFragmentManager.findFragmentByTag(searchFeedFragmentTag) as SearchFeedPagerFragmentProvider?
                ?: SearchFeedPagerFragmentProvider.createInstance(ContentSource.generateContentSourceByDestination(fragment.requireContext(), Navigation.Destination.SEARCH_CONTENT)!!)!!
    }

    /**
     * Uses the same lookup as the search getter. The !! calls throw if no content source or
     * instance can be made.
     */
    fun getCareerSearchFeedPagerFragment() : CareerCornerFeedPagerFragmentProvider {
        return (fragment.childFragmentManager.findFragmentByTag(careerSearchFeedPagerFragmentTag)
                as CareerCornerFeedPagerFragmentProvider?)
                ?: CareerCornerFeedPagerFragmentProvider.createInstance(ContentSource.generateContentSourceByDestination(fragment.requireContext(), Navigation.Destination.CAREER_CORNER)!!)!!
    }

    override fun getItemCount(): Int {
        return 2
    }
}
