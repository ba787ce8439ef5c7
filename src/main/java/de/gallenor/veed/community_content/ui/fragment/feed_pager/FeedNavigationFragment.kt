/*
 * Hosts a view pager of feed content types that cannot be swiped, bound to the activity's custom
 * tab layout, and keeps its selected page in step with the current ContentSource. onCreateView
 * inflates the binding, gives the three content frames generated ids and reads the first source
 * from the arguments. onViewCreated posts setupViewPager to the main looper. That method builds
 * the adapter, binds the tab titles and jumps to the page for the source. Later setContentSource
 * calls rebind the tabs and either reselect the page or hand the new source to the adapter, and
 * clearFragmentRefs unbinds the tab layout.
 */
package de.gallenor.veed.community_content.ui.fragment.feed_pager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentFeedNavigationBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.NewsfeedContentTypePagerAdapter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.community_content.FeedNavigationFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.FeedPagerNavigationTitles
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

/**
 * Fragment that shows the feed content types in a view pager bound to the custom tab layout.
 */
class FeedNavigationFragment : FeedNavigationFragmentProvider() {
    /**
     * Null until onCreateView runs; every use goes through a safe call, so those calls do nothing
     * before inflation.
     */
    private var binding : FragmentFeedNavigationBinding? = null
    /**
     * Stays null until setupViewPager gets past its guard, which is why notifyDataSetChanged and
     * setContentSource check it first.
     */
    private var feedContentTypePagerAdapter: NewsfeedContentTypePagerAdapter? = null
    /**
     * Source whose pages are shown. The tab title callbacks read this field each time a title is
     * asked for, so titles follow later updates made by setContentSource.
     */
    private var currentlyDisplayedContentSource: ContentSource? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFeedNavigationBinding.inflate(layoutInflater)

        // Replaces the layout ids with newly generated ones, so each inflation of this layout gets
        // its own distinct frame ids.
        binding?.frameLayoutContent1?.id = View.generateViewId()
        binding?.frameLayoutContent2?.id = View.generateViewId()
        binding?.frameLayoutContent3?.id = View.generateViewId()

        // Null when the argument is missing; setViewPagerNewsfeedContentTypePage then falls
        // through to page 0.
        currentlyDisplayedContentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        return binding?.root
    }

    /**
     * Like the two getters below, returns null before onCreateView has run.
     */
    fun getFirstView(): FrameLayout? {
        return binding?.frameLayoutContent1
    }

    fun getSecondView(): FrameLayout? {
        return binding?.frameLayoutContent2
    }

    fun getThirdView(): FrameLayout? {
        return binding?.frameLayoutContent3
    }

    /**
     * Setup the view pager & custom tab layout
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the setup to a later main-thread message instead of running it inside
        // onViewCreated.
        Handler(Looper.getMainLooper()).post{ this.setupViewPager()}
    }


    private fun setupViewPager(){
        // If the fragment is being removed, has no activity, or the activity has no tab layout,
        // setup is skipped and the adapter stays null.
        if (isRemoving || activity == null || (activity as NavigationFeedActivityK?)?.customTabLayoutNew == null) {
            return
        }

        // The non-null assertion throws if the binding is gone by the time this posted call runs.
        feedContentTypePagerAdapter = NewsfeedContentTypePagerAdapter(binding?.root?.context!!, this)
        // With three pages, a limit of 3 keeps every page created while another is selected.
        binding?.viewPagerNewsfeedContentType?.offscreenPageLimit = 3
        binding?.viewPagerNewsfeedContentType?.adapter = feedContentTypePagerAdapter
        // The returned value is discarded; the call is made only for its effect on
        // NavigationStack, which setContentSource reads later.
        NavigationStack.getAndResetViewPagerPageReset()
        feedContentTypePagerAdapter?.setContentSource(currentlyDisplayedContentSource)
        val customTabLayout = (activity as NavigationFeedActivityK?)?.customTabLayoutNew
        customTabLayout?.bindAdapter(binding?.viewPagerNewsfeedContentType, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(i: Int): String {
                return FeedPagerNavigationTitles.getPageTitle(requireContext(), currentlyDisplayedContentSource, i).toString()
            }
        })
        binding?.viewPagerNewsfeedContentType?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The isAdded check keeps getString and the activity from being touched after the
            // fragment is detached.
            override fun onPageSelected(position: Int) {
                if(isAdded){
                    (activity as NavigationFeedActivityK?)?.let{ it.topBarViewNew?.setVisibilityByTabPosition(position)}
                    feedContentTypePagerAdapter?.setVisibility(position)

                    // Firebase Event: view_followed_posts_screen
                    if (position == 2) {
                        // Position 2 is the FLASHCARDS page. The event is only logged when the
                        // source name matches the my_discussion string, ignoring case.
                        if (currentlyDisplayedContentSource?.contentSourceName.equals(getString(R.string.my_discussion), ignoreCase = true)){
                            AppController.getInstance().logFirebaseEvent(binding?.root?.context!!, "view_followed_posts_screen", Bundle())
                        }
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // With swiping off, pages change only through setCurrentItem until setPagingEnabled(true)
        // is called.
        binding?.viewPagerNewsfeedContentType?.setPagingEnabled(false)

        setViewPagerNewsfeedContentTypePage(currentlyDisplayedContentSource, false)
    }

    override fun addActivityInterface(navigationFeedActivity: NavigationFeedActivityK) {}

    fun notifyDataSetChanged() {
        if(feedContentTypePagerAdapter != null){
            feedContentTypePagerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * @param enabled Set whether or not viewPager can be swiped
     */
    fun setPagingEnabled(enabled: Boolean){
        if(binding != null){
            binding?.viewPagerNewsfeedContentType?.setPagingEnabled(enabled)
        }
    }

    /**
     * This function is called when the topic changes. Set the custom tab layout and
     * jump to the appropriate item of the tab layout.
     * @param contentSource The selected ContentSource object
     */
    override fun setContentSource(contentSource: ContentSource?) {
        // The tabs are rebound on every call, even when the source turns out to be unchanged.
        val customTabLayout = (activity as NavigationFeedActivityK?)?.customTabLayoutNew
        customTabLayout?.bindAdapter(binding?.viewPagerNewsfeedContentType, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(i: Int): String {
                return FeedPagerNavigationTitles.getPageTitle(requireContext(), currentlyDisplayedContentSource, i).toString()
            }
        })

        // Read and reset before the comparison, so each call consumes the value whichever branch
        // follows.
        val smoothScroll = NavigationStack.getAndResetViewPagerPageReset()

        //Select corresponding element in viewpager when topic changes
        if (currentlyDisplayedContentSource != null && (currentlyDisplayedContentSource!!.isSameContentSource(contentSource))) {
            // For the same topic, the page is reselected only when the flag was set. For example,
            // if the section is DOCUMENTS, it returns to page 1 without animation.
            if (smoothScroll) {
                setViewPagerNewsfeedContentTypePage(contentSource, false)
            }
            return
        }

        // Stored even when the adapter is still null, so a later setupViewPager starts from this
        // source.
        currentlyDisplayedContentSource = contentSource

        if(feedContentTypePagerAdapter != null) {
            feedContentTypePagerAdapter?.setContentSource(contentSource, true)
            setViewPagerNewsfeedContentTypePage(contentSource, true)
        }
    }

    /**
     * @param contentSource Used to determine which item to jump to in the viewpager for the
     * custom tab layout
     * @param smoothScroll passed to viewpager
     */
    private fun setViewPagerNewsfeedContentTypePage(contentSource: ContentSource?, smoothScroll: Boolean) {
        // Maps sections to the three pages: MY_UPLOADS to 0, DOCUMENTS to 1 and FLASHCARDS to 2. A
        // null source or any other section goes to 0.
        when (contentSource?.contentSection) {
            ContentSource.ContentSection.MY_UPLOADS, ContentSource.ContentSection.MY_FLASHCARDS, ContentSource.ContentSection.DEFAULT -> binding?.viewPagerNewsfeedContentType?.setCurrentItem(0, smoothScroll)
            ContentSource.ContentSection.MY_FOLLOWED_UPLOADS, ContentSource.ContentSection.MY_FOLLOWED_FLASHCARDS, ContentSource.ContentSection.DOCUMENTS -> binding?.viewPagerNewsfeedContentType?.setCurrentItem(1, smoothScroll)
            ContentSource.ContentSection.FLASHCARDS -> binding?.viewPagerNewsfeedContentType?.setCurrentItem(2, smoothScroll)
            else -> binding?.viewPagerNewsfeedContentType?.setCurrentItem(0, smoothScroll)
        }
    }

    /**
     * This function clears all references and listeners.
     */
    override fun clearFragmentRefs() {
        val customTabLayout = (activity as NavigationFeedActivityK?)?.customTabLayoutNew
        // Only the tab layout binding is undone; the adapter and page listener stay attached to
        // the pager.
        customTabLayout?.unbindAdapter(binding?.viewPagerNewsfeedContentType)
    }


    /**
     * For example, when visible with currentItem 1, page 1 gets true and pages 0 and 2 get false.
     * When hidden, every page gets false.
     */
    override fun onFragmentVisibilityChanged(isFragmentVisible: Boolean) {
        // Pass the visibility on to the sub feeds; only the current page counts as visible
        feedContentTypePagerAdapter?.currentPagerFragments?.forEachIndexed { index, fragment ->
            fragment.setFragmentVisibility(isFragmentVisible && index == binding?.viewPagerNewsfeedContentType?.currentItem)
        }
    }
}
