/*
 * Turns a mixed list of consent elements into rows. Each String becomes a header row and every
 * other entry, null included, a detail row. Binding picks the row's content by the entry's runtime
 * type, passing each kind the labels or settings its setContent overload takes. Service rows also
 * get the category list and that service's consent history, both looked up here.
 */
package de.gallenor.veed.ui.adapter.h_settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

import de.gallenor.veed.R
import de.gallenor.veed.ui.viewHolder.consent_mgmt.ConsentHeaderViewHolderK
import de.gallenor.veed.ui.viewHolder.consent_mgmt.ConsentViewHolderK

/**
 * The second (detail) layer of the consent sheet: String headers mixed with TCF purposes, special
 * purposes, features, special features, vendors, Usercentrics categories and services, each shown
 * in a detail row with its switches. Other elements get an empty detail row.
 */
class ConsentDetailRecyclerViewAdapterK(
    private val itemList: List<Any?>,
    private val tcfuiSettings: UsercentricsSettings,
    categories: List<Any?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for String entries; the same `is String` test in onBindViewHolder decides which
     * holder cast is made, so the two must stay in step.
     */
    private val HEADER_TYPE = 1
    private val DETAIL_TYPE = 2

    /**
     * Entries of the passed list that are not UsercentricsCategory are dropped, and the same
     * filtered list goes to every service row.
     */
    private val categories: List<UsercentricsCategory> = categories.filterIsInstance<UsercentricsCategory>()

    override fun getItemViewType(position: Int): Int {
        // A null entry is not a String, so it gets the detail type.
        return if (itemList[position] is String) HEADER_TYPE else DETAIL_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_TYPE) {
            ConsentHeaderViewHolderK(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_consent_header, parent, false))
        } else {
            // Detail rows share one layout for all element kinds; only the setContent call
            // differs.
            ConsentViewHolderK(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_consent_detail_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Read once per bind and shared by the purpose, special feature and category rows.
        val consentLabel = context.getString(R.string.consent_label)
        // For a service, the history is taken from the first consent with the same templateId,
        // read anew from Usercentrics on every bind; with no match the row gets an empty list.
        when (val item = itemList[position]) {
            is String -> (holder as ConsentHeaderViewHolderK).setData(item)
            is TCFPurpose -> (holder as ConsentViewHolderK).setContent(item, consentLabel, context.getString(R.string.legitimate_interest_label))
            is TCFSpecialPurpose -> (holder as ConsentViewHolderK).setContent(item)
            is TCFFeature -> (holder as ConsentViewHolderK).setContent(item)
            is TCFSpecialFeature -> (holder as ConsentViewHolderK).setContent(item, consentLabel)
            is TCFVendor -> (holder as ConsentViewHolderK).setContent(item, tcfuiSettings)
            is UsercentricsCategory -> (holder as ConsentViewHolderK).setContent(item, consentLabel)
            is UsercentricsService -> (holder as ConsentViewHolderK).setContent(item, tcfuiSettings, categories, Usercentrics.instance.getConsents().firstOrNull { it.templateId == item.templateId }?.history ?: emptyList())
        }
    }

    override fun getItemCount(): Int {
        // One row per entry, headers included.
        return itemList.size
    }
}
