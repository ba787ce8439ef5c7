/*
 * Describes a feed section header with a title, optional icon and button flags, plus an update
 * flag that the StickyHeader interface reads and sets.
 */
package de.gallenor.veed.entities

import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader

class FeedSectionItem : StickyHeader {

    var hasButton: Boolean = false
    var hasSortButton: Boolean = false
    var title: String = ""
    var iconResId: Int? = null
    private var requiresUpdate: Boolean = false

    override fun requiresUpdate(): Boolean {
        return requiresUpdate
    }

    override fun setRequiresUpdate(requiresUpdate: Boolean) {
        this.requiresUpdate = requiresUpdate
    }
}
