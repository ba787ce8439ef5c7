/*
 * Feeds a list of Studies into MyProfileStudyViewHolder rows, all inflated from one layout.
 * setStudiesList replaces the backing list and triggers a full redraw. getItemCount reports zero
 * while the inherited state is INIT_LOADING, so no rows are bound until loading ends. getData
 * hands the same backing list to the base class.
 */
package de.gallenor.veed.user_mgmt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.ui.viewHolder.MyProfileStudyViewHolder

class MyProfileStudiesAdapter : StateAdapterK() {

    private var studiesList: ArrayList<Studies> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_myprofile_study, parent, false)
        return MyProfileStudyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyProfileStudyViewHolder).setContent(studiesList[position], position)
    }

    override fun getItemCount(): Int {
        return if (state == LoadingStateAdapterK.State.INIT_LOADING)
            0
        else
            studiesList.size
    }

    /**
     * A null list leaves the current rows unchanged, while a non-null list replaces them, even if
     * it is empty.
     */
    fun setStudiesList(list: List<Studies>?) {
        if (list != null) {
            studiesList.clear()
            studiesList.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getData(): ArrayList<*> {
        return studiesList
    }
}
