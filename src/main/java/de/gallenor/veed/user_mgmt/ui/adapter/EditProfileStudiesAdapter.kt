/*
 * Shows the profile's studies for editing, one EditProfileStudyViewHolder per entry, each bound
 * together with its position. It holds the EditProfileFragment and forwards
 * selectedStudy(position) to it. While the inherited state is INIT_LOADING it reports no items,
 * whatever the list holds.
 */
package de.gallenor.veed.user_mgmt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.ui.fragment.EditProfileFragment
import de.gallenor.veed.user_mgmt.ui.viewHolder.EditProfileStudyViewHolder

import java.util.ArrayList

class EditProfileStudiesAdapter(var fragment: EditProfileFragment) : StateAdapterK() {
    /**
     * This stays one list instance, because setStudiesList clears and refills it, so the reference
     * returned by getData stays valid.
     */
    private var studiesList = ArrayList<Studies>()

    override fun getData(): ArrayList<*> {
        return studiesList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_myprofile_study, parent, false)
        return EditProfileStudyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val studyViewHolder = holder as EditProfileStudyViewHolder
        val study = studiesList[position]
        // The adapter position is handed to the holder along with the study; selectedStudy below
        // takes the same kind of index.
        studyViewHolder.setContent(study, position)
    }

    override fun getItemCount(): Int {
        // Example: with three studies loaded and state INIT_LOADING the count is 0, and in any
        // other state it is 3.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING) {
            0
        } else {
            studiesList.size
        }
    }

    fun setStudiesList(list: List<Studies>?) {
        // A null list is ignored, which leaves the current entries and the display unchanged.
        list?.let {
            studiesList.clear()
            studiesList.addAll(it)
            notifyDataSetChanged()
        }
    }

    fun selectedStudy(position: Int) {
        fragment.selectedStudy(position)
    }
}
