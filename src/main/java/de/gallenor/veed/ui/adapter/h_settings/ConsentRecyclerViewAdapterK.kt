/*
 * Fills a RecyclerView with a mixed list in which String entries become header rows and every
 * other entry becomes a consent row. getItemViewType picks the row kind from the runtime type of
 * the item, and onCreateViewHolder inflates the matching layout. onBindViewHolder then tests the
 * item type again and casts the holder to the class that type implies, so both methods must keep
 * agreeing on the String test. The switch visibility flag is fixed at construction and handed to
 * every consent row.
 */
package de.gallenor.veed.ui.adapter.h_settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService

import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.viewHolder.consent_mgmt.ConsentHeaderViewHolderK
import de.gallenor.veed.ui.viewHolder.consent_mgmt.SimpleConsentViewHolderK

class ConsentRecyclerViewAdapterK : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val HEADER_TYPE = 1
    private val CONSENT_TYPE = 2

    private val context : Context
    /**
     * May be null only through the first constructor; getItemCount then reports 0, so RecyclerView
     * never asks for a position and the !! reads in the bind and type methods are not reached.
     */
    private var itemList : List<*>? = null
    private var hasConsentSwitchVisible = true

    constructor(context : Context, itemList : List<*>?){
        this.context = context
        this.itemList = itemList
    }

    /**
     * Same as the two-argument constructor but with a non-null list and a choice of whether
     * consent rows show their switch; the default is true.
     */
    constructor(context : Context, itemList : List<*>, hasConsentSwitchVisible : Boolean) : this(context, itemList) {
        this.hasConsentSwitchVisible = hasConsentSwitchVisible
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == CONSENT_TYPE){
            val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_simple_consent_item, parent, false)
            return SimpleConsentViewHolderK(viewItem, hasConsentSwitchVisible)
        } else {
            val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_consent_header, parent, false)
            return ConsentHeaderViewHolderK(viewItem)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tests run from TCF purpose to plain String; a non-String item of none of the four
        // consent types gets a consent row that is left unbound.
        if(itemList!![position] is TCFPurpose){
            (holder as SimpleConsentViewHolderK).setContent(itemList!![position] as TCFPurpose)
        } else if(itemList!![position] is TCFSpecialFeature) {
            (holder as SimpleConsentViewHolderK).setContent(itemList!![position] as TCFSpecialFeature)
        } else if(itemList!![position] is UsercentricsCategory) {
            (holder as SimpleConsentViewHolderK).setContent(itemList!![position] as UsercentricsCategory)
        } else if(itemList!![position] is UsercentricsService) {
            (holder as SimpleConsentViewHolderK).setContent(itemList!![position] as UsercentricsService)
        } else if(itemList!![position] is String) {
            (holder as ConsentHeaderViewHolderK).setData(itemList!![position] as String, Ui_Utils.convertDpToPixel(12f, context).toInt(), Ui_Utils.convertDpToPixel(20f, context).toInt(), Ui_Utils.convertDpToPixel(12f, context).toInt())
        }
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Every row reports the same id.
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return if(itemList!![position] is String){
            HEADER_TYPE
        } else {
            CONSENT_TYPE
        }
    }
}
