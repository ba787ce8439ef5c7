/*
 * Base navigation fragment for study lists, whose concrete class is loaded by its full name at
 * runtime. createInstance puts the given ContentSource into a Bundle under CONTENT_SOURCE and sets
 * it as the fragment's arguments before returning it. The navigation overrides here are empty.
 */
package de.gallenor.veed.module_provider.community_content

import android.os.Bundle

import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.navigation.BaseNavigationFragment

open class StudyListsFragmentProvider : BaseNavigationFragment() {

    /**
     * Empty in this base, like the three overrides below.
     */
    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
    }

    override fun setContentSource(contentSource: ContentSource?) {
    }

    override fun clearFragmentRefs() {
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    companion object {
        /**
         * Same key string as the search feed pager provider uses, so both fragments read their
         * source under one name.
         */
        const val CONTENT_SOURCE: String = "CONTENT_SOURCE"

        private val className = "de.gallenor.veed.community_content.ui.fragment.study_lists.StudyListsFragment"

        /**
         * Returns null when lookup, construction or the cast throws an exception; otherwise the
         * fragment already carries its arguments.
         */
        fun createInstance(
            contentSource: ContentSource
        ): StudyListsFragmentProvider? {
            return try {
                val bundle = Bundle()
                bundle.putSerializable(CONTENT_SOURCE, contentSource)

                val clazz = Class.forName(className)
                val fragment = clazz.newInstance() as StudyListsFragmentProvider
                fragment.arguments = bundle
                fragment
            } catch (error: Exception) {
                null
            }
        }
    }
}
