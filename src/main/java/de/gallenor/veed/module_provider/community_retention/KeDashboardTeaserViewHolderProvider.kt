/*
 * View holder base that only wraps the given item view; loadData does nothing unless a subclass
 * overrides it.
 */
package de.gallenor.veed.module_provider.community_retention

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class KeDashboardTeaserViewHolderProvider(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun loadData() {}
}
