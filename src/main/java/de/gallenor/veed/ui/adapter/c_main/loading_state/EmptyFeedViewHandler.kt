/*
 * Supplies the view that EmptyFeedAdapterK hands to its empty-feed row.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView

interface EmptyFeedViewHandler {
    fun getEmptyFeedView(): BaseEmptyAdapterView
}
