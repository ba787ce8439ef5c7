/*
 * Lets a SelectableSpinner act as a StickyHeader, passing every constructor argument through
 * unchanged.
 */
package de.gallenor.veed.entities.selectable

import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader

class StickySelectableSpinner constructor(
    stringToDisplay: String,
    codeToSend: String,
    id: Int? = null,
    isSectionHeader: Boolean = false
) : SelectableSpinner(stringToDisplay, codeToSend, id, isSectionHeader), StickyHeader {
    /**
     * Always reports no pending update, and setRequiresUpdate ignores its argument, so the flag
     * can never be raised.
     */
    override fun requiresUpdate(): Boolean = false
    override fun setRequiresUpdate(requiresUpdate: Boolean){}
}
