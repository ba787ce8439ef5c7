/*
 * Declares an abstract base for feed pager fragments, with a factory that maps a FeedPagerType to
 * one of five concrete class names, creates that class by reflection, and attaches the content
 * source and primary flag as arguments. Unlike the feed fragment factory, a null or unmatched type
 * is not fatal: the provider stays null, the Bundle is built anyway and dropped, and null is
 * returned. Loading failures are not caught, so a missing class or wrong type still throws to the
 * caller. Subclasses must implement the four abstract members for pager setup, active-page checks,
 * loading state and the app bar.
 */
package de.gallenor.veed.module_provider.community_content

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.fragment.navigation.FragmentVisibility
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType

abstract class FeedPagerFragmentProvider : Fragment(), FragmentVisibility {

    companion object {
        private const val docsClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed_pager.DocumentFeedPagerFragment"
        private const val fcClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed_pager.FlashCardFeedPagerFragment"
        private const val discussionClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed_pager.DiscussionFeedPagerFragment"
        private const val userClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed_pager.UserFeedPagerFragment"
        private const val chatClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed_pager.ChatFeedPagerFragment"
        /**
         * These are the keys for the two arguments; they are public so code outside this class can
         * read them back.
         */
        const val FEED_FRAGMENT_CONTENT_SOURCE: String = "FEED_FRAGMENT_CONTENT_SOURCE"
        const val FEED_FRAGMENT_IS_PRIMARY: String = "FEED_FRAGMENT_IS_PRIMARY"

        // The concrete pager fragments live in another module and are loaded by class name.
        fun createInstance(feedPagerType: FeedPagerType?, contentSource: ContentSource?, isPrimary: Boolean): FeedPagerFragmentProvider? {
            var feedPagerFragmentProvider: FeedPagerFragmentProvider? = null

            // Each of the five types maps to its own class, and only the type decides which one is
            // loaded.
            when (feedPagerType) {
                FeedPagerType.DOCUMENTS -> feedPagerFragmentProvider = Class.forName(docsClassName).newInstance() as FeedPagerFragmentProvider

                FeedPagerType.FLASHCARDS -> feedPagerFragmentProvider = Class.forName(fcClassName).newInstance() as FeedPagerFragmentProvider

                FeedPagerType.DISCUSSION -> feedPagerFragmentProvider = Class.forName(discussionClassName).newInstance() as FeedPagerFragmentProvider

                FeedPagerType.USERS -> feedPagerFragmentProvider = Class.forName(userClassName).newInstance() as FeedPagerFragmentProvider

                FeedPagerType.CHATS -> feedPagerFragmentProvider = Class.forName(chatClassName).newInstance() as FeedPagerFragmentProvider

                else -> {
                }
            }

            val args = Bundle()
            args.putSerializable(FEED_FRAGMENT_CONTENT_SOURCE, contentSource)
            args.putBoolean(FEED_FRAGMENT_IS_PRIMARY, isPrimary)
            // The safe call skips setArguments when no class was chosen, so the caller gets null
            // rather than a NullPointerException.
            feedPagerFragmentProvider?.setArguments(args)
            return feedPagerFragmentProvider
        }
    }

    abstract fun setupViewPager()
    /**
     * Takes a feed page position and reports whether this pager treats it as active; each subclass
     * decides what that means.
     */
    abstract fun isCurrentlyActive(currentFeedFragmentPosition: Int): Boolean
    abstract fun setLoadingFragmentStatus(loading: Boolean)
    abstract fun getAppBarLayout(): AppBarLayout?
    open fun clearFragments() {}
}
