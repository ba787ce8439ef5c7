/*
 * Sticky header item holding an id and its date text. It never reports that it needs an update.
 */
package de.gallenor.veed.entities.chat

import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader

class MessageStickyDate(var id: Int, var displayTimeString: String) : StickyHeader {

    override fun requiresUpdate(): Boolean {
        return false
    }

    /**
     * Intentionally empty, so requiresUpdate always stays false.
     */
    override fun setRequiresUpdate(requiresUpdate: Boolean) {}
}
