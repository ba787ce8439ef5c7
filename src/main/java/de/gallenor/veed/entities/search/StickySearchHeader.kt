/*
 * State for the sticky header row of search results: text, styling resource ids, clear-button
 * visibility and an update flag.
 */
package de.gallenor.veed.entities.search

import android.graphics.Typeface
import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader

class StickySearchHeader : StickyHeader {
    /**
     * Starts true, so requiresUpdate reports an update before anything sets it.
     */
    var needsUpdate = true
    var showClearButton = true
    var resultString: String = ""
    var textSize = 14f
    var textColorResId = R.color.content_tertiary
    var backgroundResId = R.color.background
    var typeFace: Int = Typeface.NORMAL


    override fun requiresUpdate(): Boolean {
        return needsUpdate;
    }

    override fun setRequiresUpdate(requiresUpdate: Boolean) {
        needsUpdate = requiresUpdate;
    }
}
