/*
 * Base fragment that, once its view exists, hands the host activity to subclasses through
 * addActivityInterface. Visibility tracking comes from FragmentVisibility.
 */
package de.gallenor.veed.ui.fragment.navigation

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK

abstract class BaseNavigationFragment : Fragment(), FragmentVisibility {

    override var fragmentVisible: Boolean? = null

    abstract fun clearFragmentRefs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragment()
    }

    /**
     * Runs from onViewCreated. A host of any other activity type is skipped silently, so
     * addActivityInterface is then never called.
     */
    open fun setupFragment() {
        val activity = requireActivity()
        if (activity is NavigationFeedActivityK) {
            addActivityInterface(activity)
        }
    }

    abstract fun addActivityInterface(activityInterface: NavigationFeedActivityK)
    abstract fun setContentSource(contentSource: ContentSource?)

}
