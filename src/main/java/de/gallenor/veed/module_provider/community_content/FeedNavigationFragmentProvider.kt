/*
 * Declares the base type for the feed navigation fragment, plus a factory that loads its one
 * concrete class by name. The factory stores the given ContentSource under CONTENT_SOURCE in a new
 * arguments Bundle. Any failure, from a missing class to a failed cast, yields null instead of an
 * exception.
 */
package de.gallenor.veed.module_provider.community_content

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.fragment.navigation.BaseNavigationFragment

abstract class FeedNavigationFragmentProvider : BaseNavigationFragment() {

    companion object {

        private const val className = "de.gallenor.veed.community_content.ui.fragment.feed_pager.FeedNavigationFragment"

        const val CONTENT_SOURCE = "CONTENT_SOURCE"

        fun createInstance(contentSource: ContentSource): FeedNavigationFragmentProvider? {
            try {
                val fragment = Class.forName(className).newInstance() as FeedNavigationFragmentProvider

                var args = Bundle()
                args.putSerializable(CONTENT_SOURCE, contentSource)
                fragment.arguments = args

                return fragment

            } catch (e: Exception) {
                return null
            }

        }
    }

}
