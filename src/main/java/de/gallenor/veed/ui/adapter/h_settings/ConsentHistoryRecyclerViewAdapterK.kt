/*
 * Shows the consent history: each entry of the given list becomes one row, and every row is bound
 * with the same Usercentrics settings. The adapter keeps no state beyond these two values.
 */
package de.gallenor.veed.ui.adapter.h_settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

import de.gallenor.veed.R
import de.gallenor.veed.ui.viewHolder.consent_mgmt.ConsentHistoryViewHolderK

/** The rows of the consent history sheet: one per decision, with the labels of the settings. */
class ConsentHistoryRecyclerViewAdapterK(
    private val historyList: List<UsercentricsConsentHistoryEntry>,
    private val tcfuiSettings: UsercentricsSettings
) : RecyclerView.Adapter<ConsentHistoryViewHolderK>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentHistoryViewHolderK {
        return ConsentHistoryViewHolderK(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_consent_history, parent, false))
    }

    override fun onBindViewHolder(holder: ConsentHistoryViewHolderK, position: Int) {
        // The settings object is shared, unchanged, by all rows.
        holder.setData(historyList[position], tcfuiSettings)
    }

    override fun getItemCount(): Int {
        // An empty history gives no rows.
        return historyList.size
    }
}
