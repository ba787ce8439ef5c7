package de.gallenor.veed.community_content.ui.fragment.feed_pager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.community_content.FeedPagerFragmentProvider

/**
 * Base class for the second tab layer fragments within the "Feed" tab.
 */
abstract class FeedPagerFragment : FeedPagerFragmentProvider() {
    override var fragmentVisible: Boolean? = null
    internal var contentSource : ContentSource? = null
    internal var isInitialized = false

    private var isPrimary = false

    abstract override fun getAppBarLayout(): AppBarLayout?

    abstract override fun setupViewPager()

    abstract override fun setLoadingFragmentStatus(loadingFragment: Boolean)

    /**
     * Depending on the value of isPrimary it will setupViewPager either
     * instantly or with a delay.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(arguments != null){
            // Without arguments, contentSource stays null and isPrimary stays false, so setup
            // takes the delayed path.
            contentSource = arguments?.getSerializable("FEED_FRAGMENT_CONTENT_SOURCE") as ContentSource?
            isPrimary = arguments?.getBoolean("FEED_FRAGMENT_IS_PRIMARY", false)!!
        }

        // Only the primary page sets up at once; others wait 1000 ms.
        if(isPrimary){
            setupViewPager()
        }
        else{
            val handler = Handler(Looper.getMainLooper())
            val runnable = Runnable {
                setupViewPager()
            }
            // The posted runnable is never removed, so setupViewPager can run after this
            // fragment's view is destroyed; implementations must handle that.
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * Allows to check if a certain fragment in the parent view pager is the currently
     * active one.
     * @param fragmentIndex Fragment index in the view pager
     * @return If the given fragment index is currently active
     */
    abstract override fun isCurrentlyActive(fragmentIndex: Int): Boolean
}
