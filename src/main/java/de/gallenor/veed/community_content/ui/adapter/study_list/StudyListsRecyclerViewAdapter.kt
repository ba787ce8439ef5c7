/*
 * Shows study lists one per row, each bound to a StudyListViewHolder. setData replaces the whole
 * list and redraws every row, and getData and getItemCount read that same list. The adapter is
 * built with either a fragment or a StudyListActivity, or both, as the receiver of forwarded
 * actions.
 */
package de.gallenor.veed.community_content.ui.adapter.study_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.activity.StudyListActivity
import de.gallenor.veed.community_content.ui.fragment.study_lists.StudyListsFragment
import de.gallenor.veed.community_content.ui.viewHolder.study_list.StudyListViewHolder
import de.gallenor.veed.entities.study_list.StudyLists.StudyListsItems
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

/**
 * The two forwarding methods at the end pass item actions on to the owning fragment, or, for
 * opening a list, to the owning StudyListActivity.
 */
class StudyListsRecyclerViewAdapter(var fragment: StudyListsFragment?, var activity: StudyListActivity? = null) : StateAdapterK() {

    /**
     * Starts empty. setData stores the caller's list itself, not a copy.
     */
    private var studyLists = ArrayList<StudyListsItems>()

    // Todo what about the state?
    override fun getData(): ArrayList<*> {
        // Returns the same list that getItemCount counts, so the two always agree.
        return this.studyLists
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.viewholder_study_lists, parent, false)
        return StudyListViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StudyListViewHolder
        val listsItem = this.studyLists[position]
        viewHolder.setData(listsItem)
    }

    override fun getItemCount(): Int {
        return studyLists.size
    }

    init {
        // Set in init, before any observer is attached; RecyclerView does not allow changing it
        // once observers are registered.
        setHasStableIds(true)
    }

    fun setData(studyLists: ArrayList<StudyListsItems>) {
        this.studyLists = studyLists
        notifyDataSetChanged()
    }

    fun loadStudyListItems(studyListsItem: StudyListsItems) {
        // Each receiver that is present is called. With both set, both get the item; with neither,
        // nothing happens.
        fragment?.loadStudyListItems(studyListsItem)
        activity?.loadStudyListItems(studyListsItem)
    }

    fun openOptionSheet(item: StudyListsItems) {
        // Only a fragment receives this call, so an adapter built with just an activity ignores
        // it.
        fragment?.openOptionSheet(item)
    }

}
