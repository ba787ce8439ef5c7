/*
 * Open RecyclerView holder whose loadData does nothing until a subclass overrides it.
 */
package de.gallenor.veed.module_provider.community_retention

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class QuestHubTeaserViewHolderProvider(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun loadData(forceReload: Boolean) {}
}
