/*
 * Shows a searchable, optionally headed list of selectable profile entries in a RecyclerView. It
 * keeps two lists: itemList holds every loaded entry, and visibleItems is what the adapter counts
 * and binds. The two may be the same list object. Loading goes through setItemList or setItems.
 * Searching goes through filterResultsByQuery and then setItems(), and clearSearchResults returns
 * to the capped top entries. Both search paths tell onItemsChangeListener the new size and post a
 * FILTER_RESULTS_SEARCHBAR event on the default EventBus. Subclasses supply binding and paging.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import kotlin.math.min

open class ProfileSetupAdapterK<E>(
    @JvmField protected val context: Context,
    @JvmField protected val selectionType: BaseStudiesFragmentK.SelectionType?,
    private val index: Int
) : StateAdapterK() {

    /**
     * Holds every loaded entry, and it is the source that filtering and top-item selection read
     * from.
     */
    @JvmField protected var itemList: ArrayList<E> = ArrayList()
    /**
     * Holds what the adapter counts and binds. It may be the same object as itemList, which is why
     * the add methods compare the two by identity.
     */
    @JvmField protected var visibleItems: ArrayList<E> = ArrayList()

    var parentFragment: SelectSignUpBottomSheetFragmentK? = null
    private var popularHeader: String? = null
    var searchHeader: String? = null
        private set
    @JvmField protected var showingSearchResults = false
    var onItemsChangeListener: OnItemsChangeListener? = null

    val searchResultsMaximum = 2147483647
    var TOP_RESULTS_MAX_COUNT = 10
    /**
     * Set only by setHeaderData. When it is true, a HeaderItem is placed at position 0 of the top
     * list and of search results.
     */
    var hasContentHeader = false

    fun interface OnItemsChangeListener {
        fun onItemsChange(newSize: Int)
    }

    open fun setItemList(
        selectionComponents: ArrayList<E>,
        topResultsFirst: Boolean,
        firstTimeSet: Boolean
    ) {
        itemList = selectionComponents
        // Only a first load that asks for top results shows the capped top list. Every other call
        // shows the supplied list itself, so visibleItems and itemList become the same object.
        visibleItems = if (firstTimeSet && topResultsFirst) {
            getTopItems(getItemList())
        } else {
            selectionComponents
        }

        notifyDataSetChanged()
    }

    open fun setItemList(selectionComponents: ArrayList<E>, topResultsFirst: Boolean) {
        setItemList(selectionComponents, topResultsFirst, false)
    }

    open fun setItems(items: ArrayList<E>, firstTimeSet: Boolean) {
        if (firstTimeSet) {
            // A first load empties the existing itemList in place but gives visibleItems a new
            // list. This keeps the two lists separate, so the addAll calls below fill both.
            itemList.clear()
            visibleItems = ArrayList()
        }

        itemList.addAll(items)
        // When both fields point to one list, the addAll above has already added the items there,
        // and a second addAll would list every entry twice.
        if (visibleItems !== itemList) visibleItems.addAll(items)
        notifyDataSetChanged()
    }

    fun getItemList(): ArrayList<E> = itemList

    fun setItemList(selectionComponents: ArrayList<E>) {
        this.itemList = selectionComponents
    }

    fun getVisibleItems(): ArrayList<E> = visibleItems

    fun setVisibleItems(items: ArrayList<E>) {
        visibleItems = items
    }

    fun getContext(): Context? = context

    /**
     * Matching is a case-insensitive substring test using the default locale. For example, the
     * query "Ber" matches an item named "berlin". An empty query matches every item.
     */
    open fun isMatchingItemForSearchQuery(item: IdentifiableAndComparableObject, query: String): Boolean {
        val queryLower = query.lowercase(Locale.getDefault())
        val itemTitle = item.name.lowercase(Locale.getDefault())
        return itemTitle.contains(queryLower)
    }

    open fun clearSearchResults() {
        // A new list is assigned rather than the current one being cleared, because visibleItems
        // may be the same object as itemList.
        visibleItems = ArrayList()
        val topItems = getTopItems(getItemList())
        visibleItems.addAll(topItems)
        showingSearchResults = false

        onItemsChangeListener?.onItemsChange(visibleItems.size)
        notifyDataSetChanged()
        EventBus.getDefault().post(MessageEvent("FILTER_RESULTS_SEARCHBAR"))
    }

    open fun filterResultsByQuery(query: String) {
        // The parent sheet restarts paging at page 0 with this query before the local filtering
        // runs.
        parentFragment?.setPage(0)
        parentFragment?.setQuery(query)
        visibleItems = ArrayList()
        for (item in getItemList()) {
            if (isMatchingItemForSearchQuery(item as IdentifiableAndComparableObject, query)) {
                visibleItems.add(item as E)
            }
        }

        setItems()
    }

    fun setItems() {
        if (visibleItems.size > searchResultsMaximum) {
            // Results are cut down to searchResultsMaximum entries before the header is inserted,
            // so the header does not count against that limit.
            visibleItems = ArrayList(visibleItems.subList(0, searchResultsMaximum))
        }

        if (hasContentHeader) {
            // No header is added to an empty result, so an empty search leaves a list of size 0.
            if (visibleItems.size > 0) {
                val headerItem = HeaderItem()
                headerItem.setTitle(if (searchHeader != null) searchHeader!! else "")
                visibleItems.add(0, headerItem as E)
            }
        }

        showingSearchResults = true
        onItemsChangeListener?.onItemsChange(visibleItems.size)
        notifyDataSetChanged()
        EventBus.getDefault().post(MessageEvent("FILTER_RESULTS_SEARCHBAR"))
    }

    /**
     * Returns a copy of up to TOP_RESULTS_MAX_COUNT entries, or an empty list for empty input.
     * With a header, the header takes position 0 and one extra slot: 15 entries and a maximum of
     * 10 give the header plus 10 entries, 11 rows in total.
     */
    protected open fun getTopItems(selectionComponents: ArrayList<E>): ArrayList<E> {
        if (selectionComponents.size > 0) {
            val copyItemList = ArrayList(selectionComponents)
            if (hasContentHeader) {
                val headerItem = HeaderItem()
                headerItem.setTitle(if (popularHeader != null) popularHeader!! else "")

                copyItemList.add(0, headerItem as E)
                return ArrayList(copyItemList.subList(0, min(copyItemList.size, TOP_RESULTS_MAX_COUNT + 1)))
            }

            return ArrayList(copyItemList.subList(0, min(copyItemList.size, TOP_RESULTS_MAX_COUNT)))
        } else {
            return ArrayList()
        }
    }

    open fun addElement(addableObject: IdentifiableAndComparableObject) {
        itemList.add(addableObject as E)
        if (visibleItems !== itemList) visibleItems.add(addableObject as E)
        // The insert notification assumes the new element is the last visible row.
        notifyItemInserted(visibleItems.size - 1)
    }

    open fun addElementAndFilter(addableObject: IdentifiableAndComparableObject) {
        itemList.add(addableObject as E)
        if (visibleItems !== itemList) visibleItems.add(addableObject as E)
        // Refiltering with an empty query matches every entry, so the whole itemList is shown,
        // with the search header when headers are on.
        filterResultsByQuery("")
    }

    open fun setMaxResults(max: Int) {
        TOP_RESULTS_MAX_COUNT = max
    }

    open fun setHeaderData(popularHeader: String?, searchHeader: String?) {
        hasContentHeader = true
        this.popularHeader = popularHeader
        this.searchHeader = searchHeader
    }

    override fun getData(): ArrayList<*>? {
        // Returns null whenever the item count is 0, which includes the initial-loading state,
        // even if visibleItems holds entries.
        return if (itemCount == 0) null else visibleItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_selection_component, parent, false)
        return RegistrationItemViewHolderK(view, index)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Override in subclasses
    }

    override fun getItemCount(): Int {
        // While the state is INIT_LOADING, the list reports no rows at all.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING) 0 else visibleItems.size
    }

    fun isHasContentHeader(): Boolean = hasContentHeader

    override fun getItemViewType(position: Int): Int {
        // Positions past the end of visibleItems get view type -1. Header rows get HEADER_ITEM
        // only when headers are turned on.
        return if (position < visibleItems.size) {
            if (hasContentHeader && visibleItems[position] is HeaderItem) {
                HEADER_ITEM
            } else {
                super.getItemViewType(position)
            }
        } else {
            -1
        }
    }

    open val isShowingSearchResults: Boolean
        get() = showingSearchResults

    fun setShowingSearchResults(showingSearchResults: Boolean) {
        this.showingSearchResults = showingSearchResults
    }

    open fun getSelectionType(): BaseStudiesFragmentK.SelectionType? = selectionType

    fun setOnItemsChangeListenerMan(onItemsChangeListener: OnItemsChangeListener) {
        this.onItemsChangeListener = onItemsChangeListener
    }

    companion object {
        const val HEADER_ITEM = 1
    }

    open fun getNextPage(filterText: String, page: Int) {
        // Override in subclasses
    }
}
