/*
 * Renders a feed's section header: row 0 is a FeedSectionItem, optionally followed by either an
 * Int result count or a spacer string. The two header setters rebuild items and refresh
 * everything, while the update methods patch rows 0 and 1 in place. While the inherited state is
 * INIT_LOADING the list reports no rows at all. Click callbacks go to a FeedSectionListener set
 * through initialize, and do nothing without one.
 */
package de.gallenor.veed.ui.adapter.c_main.loading_state

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.section_header.FeedSectionItem
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.viewHolder.loading_state.FeedSectionResultCountViewHolder
import de.gallenor.veed.ui.viewHolder.loading_state.FeedSectionSpacerViewHolder
import de.gallenor.veed.ui.viewHolder.loading_state.FeedSectionViewHolder
import java.util.Locale

class FeedSectionAdapter(var layoutMode: FeedFragmentProvider.LayoutMode? = null) : StateAdapterK() {

    interface FeedSectionListener {
        fun toggleGridLayout(): FeedFragmentProvider.LayoutMode
        fun sectionItemClicked()
        fun openSortingBottomSheet()
    }

    var items = ArrayList<Any>()
    var listener: FeedSectionListener? = null

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; any code other than
     * SectionItem and SpacerItem inflates the result-count row.
     */
    var SectionItem = 0
        private set
    val SpacerItem = 1
    val ResultCountItem = 2

    fun initialize(listener: FeedSectionListener) {
        this.listener = listener
    }

    override fun getData(): ArrayList<*> {
        return if (state === LoadingStateAdapterK.State.INIT_LOADING) { arrayListOf<Any>() } else { items }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == SectionItem) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_feed_section, parent, false)
            return FeedSectionViewHolder(v, this)
        }
        else if(viewType == SpacerItem) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_feed_section_spacer, parent, false)
            return FeedSectionSpacerViewHolder(v)
        }
        else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_feed_section_result_count, parent, false)
            return FeedSectionResultCountViewHolder(v)
        }
    }

    /**
     * Spacer rows hold a String and are left unbound; only section and count rows receive content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(items[position] is FeedSectionItem) {
            (holder as FeedSectionViewHolder).setContent(items[position] as FeedSectionItem, layoutMode)
        }
        else if(items[position] is Int) {
            (holder as FeedSectionResultCountViewHolder).setContent(items[position] as Int)
        }
    }

    override fun getItemCount(): Int {
        return if (state === LoadingStateAdapterK.State.INIT_LOADING) { 0 } else { items.size }
    }

    /**
     * Only a move into or out of INIT_LOADING switches getItemCount between 0 and items.size, so
     * other state changes skip the refresh.
     */
    override fun setStatus(state: LoadingStateAdapterK.State) {
        val reload = state == LoadingStateAdapterK.State.INIT_LOADING || this.state == LoadingStateAdapterK.State.INIT_LOADING
        this.state = state
        if(reload)
            notifyDataSetChanged()
    }

    /**
     * Position 0 is always the section row whatever it holds; later rows are a spacer when they
     * hold a String, else a result count.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            SectionItem
        } else if(items[position] is String) {
            SpacerItem
        } else {
            ResultCountItem
        }
    }

    /**
     * withResultCount true yields [item, 0], with 0 shown as the count until updateResultCount
     * runs; false yields [item, "spacer"].
     */
    fun setHeaderItem(item: FeedSectionItem, withResultCount: Boolean) {
        items.clear()
        items.add(item)
        if(withResultCount)
            items.add(0)
        else
            items.add("spacer")
        notifyDataSetChanged()
    }

    fun setSimpleHeaderItem(item: FeedSectionItem) {
        items.clear()
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Reads items[0] without a size check, so a header item must be set first; a title such as
     * "news" is stored as "News".
     */
    fun updateSectionTitle(title: String) {
        if(items[0] is FeedSectionItem) {
            (items[0] as FeedSectionItem).title = title.replaceFirstChar { it.uppercase(Locale.ROOT) }
            notifyItemChanged(0)
        }
    }

    /**
     * Needs at least two items, as left by setHeaderItem, since items[1] is read directly. With
     * count 5 the section row gets its button, and with 0 the button is cleared. hasSortButton
     * changes only when hasSortingFilterButton is true, otherwise it keeps its earlier value.
     */
    fun updateResultCount(count: Int, hasSortingFilterButton: Boolean) {
        if(items[1] is Int) {
            items[1] = count
            notifyItemChanged(1)
        }
        if(items[0] is FeedSectionItem) {
            (items[0] as FeedSectionItem).hasButton = count > 0
            if(hasSortingFilterButton) {
                (items[0] as FeedSectionItem).hasSortButton = count > 0
            }
            notifyItemChanged(0)
        }
    }

    fun itemCLicked() {
        if(listener != null) {
            listener!!.sectionItemClicked()
        }
    }

    fun updateLayoutMode(layoutMode: FeedFragmentProvider.LayoutMode) {
        this.layoutMode = layoutMode
        notifyItemChanged(0)
    }

    /**
     * Returns the layout mode chosen by the listener, or null when none is set.
     */
    fun toggleGridCLicked(): FeedFragmentProvider.LayoutMode? {
        return if (listener != null) {
            listener!!.toggleGridLayout()
        } else {
            null
        }
    }

    fun openSortingBottomSheet() {
        if(listener != null) {
            listener!!.openSortingBottomSheet()
        }
    }
}
