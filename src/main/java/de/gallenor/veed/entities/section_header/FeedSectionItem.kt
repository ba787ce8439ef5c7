/*
 * Holds display settings for a feed section header row and implements StickyHeader with a private
 * update flag that setRequiresUpdate writes and requiresUpdate reads.
 */
package de.gallenor.veed.entities.section_header

import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader

class FeedSectionItem: StickyHeader {
    var tintResId: Int? = null
    var iconResId: Int? = null
    var title: String = ""
    var hasSortButton: Boolean = false
    var hasButton: Boolean = false
    var itemClickable: Boolean = false
    var centered: Boolean = false
    var letterSpacing: Float? = null

    /**
     * Starts false and changes only through setRequiresUpdate.
     */
    private var requiresUpdate: Boolean = false

    override fun requiresUpdate(): Boolean {
        return requiresUpdate
    }

    override fun setRequiresUpdate(requiresUpdate: Boolean) {
        this.requiresUpdate = requiresUpdate
    }

}
