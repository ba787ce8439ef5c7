/*
 * Creates the career corner feed pager by reflection and hands the given ContentSource to it
 * through the fragment's arguments bundle. It also fills the navigation hooks of
 * BaseNavigationFragment with empty defaults, which only a subclass can replace.
 */
package de.gallenor.veed.module_provider.career

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.navigation.BaseNavigationFragment

open class CareerCornerFeedPagerFragmentProvider : BaseNavigationFragment() {

    companion object {
        private const val className = "de.gallenor.veed.career.ui.fragment.CareerCornerFeedPagerFragment"
        fun createInstance(contentSource: ContentSource): CareerCornerFeedPagerFragmentProvider? {
            return try {
                val fragment = Class.forName(className).newInstance() as CareerCornerFeedPagerFragmentProvider
                val args = Bundle()
                // The source is stored as a Serializable under the key CONTENT_SOURCE, so the
                // loaded class must read that exact key. Fragment arguments set before attachment
                // survive fragment recreation.
                args.putSerializable("CONTENT_SOURCE", contentSource)
                fragment.arguments = args
                fragment
            } catch (e: Exception) {
                // Any failure, a failed cast included, gives null.
                null
            }
        }
    }

    override fun setContentSource(source: ContentSource?) {
        // Do nothing
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        // Do nothing
    }

    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        // Do nothing
    }

    override fun clearFragmentRefs() {
        // Do nothing
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    open fun getCareerFilterMajorCategory(): Int? {
        return null
    }
}
