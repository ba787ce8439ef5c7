/*
 * Feeds a RecyclerView with the courses and groups an upload can go to. It inflates the same
 * list-item layout as the question location list but binds rows through
 * ChooseUploadLocationItemViewHolder. The list passed in is sorted once and kept as the full set,
 * and visibleItems is the part currently shown, rebuilt from that full set on each filter or
 * clear. The two flags isShareAction and isFromUploadTypeChooser are handed unchanged to every
 * bound row. After each rebuild the whole list is refreshed and a FILTER_RESULTS_SEARCHBAR event
 * is posted on the default EventBus.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.module_provider.community_content.LocationAdapterProvider
import de.gallenor.veed.ui.viewHolder.location.ChooseUploadLocationItemViewHolder

import java.util.Collections
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * Lists courses and groups as possible locations for an upload; the list can be filtered by name.
 */
class UploadLocationRecyclerViewAdapter(private var contextFragment: DialogFragment, private var itemList: List<IdentifiableAndComparableObject>, private var isShareAction: Boolean, private var isFromUploadTypeChooser: Boolean) : LocationAdapterProvider() {
    private var visibleItems: ArrayList<IdentifiableAndComparableObject>? = null

    init
    {
        // Sorts the caller's list in place, so the visible rows and every filter result keep the
        // compareTo order.
        Collections.sort(itemList)
        visibleItems = ArrayList(itemList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_choose_question_location_list_item, parent, false)
        return ChooseUploadLocationItemViewHolder(contextFragment, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val locationHolder = holder as ChooseUploadLocationItemViewHolder
        // The row receives the item itself and both flags, and this method does not call
        // getItemViewType.
        locationHolder.setContent(visibleItems!![position], isShareAction, isFromUploadTypeChooser)
    }

    override fun getItemCount(): Int {
        return visibleItems?.size!!
    }

    // 1 marks a course, 2 a group
    override fun getItemViewType(position: Int) : Int
    {
        if(visibleItems!![position] is Course)
        {
            return 1
        }
        else if(visibleItems!![position] is Group)
        {
            return 2
        }
        else
        {
            return -1
        }
    }

    override fun filterResultsByQuery(query: String)
    {
        // Built from the full itemList each time, so the result depends only on the current query
        // and not on earlier ones.
        visibleItems = ArrayList()
        for(item in itemList)
        {
            if(isMatchingItemForSearchQuery(item, query))
            {
                visibleItems?.add(item)
            }
        }
        notifyDataSetChanged()
        EventBus.getDefault().post(MessageEvent("FILTER_RESULTS_SEARCHBAR"))
    }

    /**
     * Returns the list object itself. The next filter or clear replaces it rather than changing
     * it, so a caller that keeps the reference goes on seeing the older rows.
     */
    override fun getData(): ArrayList<*>?
    {
        return visibleItems
    }

    override fun clearSearchResults()
    {
        visibleItems = ArrayList()
        visibleItems = ArrayList(itemList)
        notifyDataSetChanged()
        EventBus.getDefault().post(MessageEvent("FILTER_RESULTS_SEARCHBAR"))
    }

    private fun isMatchingItemForSearchQuery(item : IdentifiableAndComparableObject, query: String): Boolean
    {
        val lowercaseQuery = query.lowercase(Locale.getDefault())
        val lowercaseTitle = item.name.lowercase(Locale.getDefault())

        return lowercaseTitle.contains(lowercaseQuery)
    }
}
