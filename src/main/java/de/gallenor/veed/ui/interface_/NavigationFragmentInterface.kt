/*
 * Both hooks return false by default, so an implementing fragment overrides only the navigation
 * check or back-press handling it needs.
 */
package de.gallenor.veed.ui.interface_

import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.helper.newsfeed.Navigation

interface NavigationFragmentInterface {
    fun blockNavigation(destination: Navigation.Destination, source: ContentSource?, isBackPress: Boolean): Boolean {
        return false
    }

    fun handleBackPressed(): Boolean {
        return false
    }
}
