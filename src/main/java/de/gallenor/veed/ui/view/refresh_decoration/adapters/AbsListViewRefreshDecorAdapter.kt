/*
 * Reports to a refresh decorator whether a ListView or GridView can scroll further up or further
 * down.
 */
package de.gallenor.veed.ui.view.refresh_decoration.adapters

import android.view.View
import android.widget.AbsListView

/** A ListView or GridView (vertical). */
class AbsListViewRefreshDecorAdapter(private val listView: AbsListView) : IRefreshDecoratorAdapter {
    override val view: View
        get() = listView

    override val isInAbsoluteStart: Boolean
        get() = listView.childCount > 0 && !listView.canScrollList(-1)

    override val isInAbsoluteEnd: Boolean
        get() = listView.childCount > 0 && !listView.canScrollList(1)
}
