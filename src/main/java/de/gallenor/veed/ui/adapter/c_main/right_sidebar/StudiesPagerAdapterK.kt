/*
 * Feeds a list of studies, given once at construction, to a RecyclerView-based pager. Each page is
 * inflated from one layout and filled from the study at that position.
 */
package de.gallenor.veed.ui.adapter.c_main.right_sidebar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.ui.viewHolder.right_sidebar.StudiesViewHolderK

/**
 * The list is kept as given. An empty list yields zero pages.
 */
class StudiesPagerAdapterK constructor(private val userStudies: List<Studies>) : RecyclerView.Adapter<StudiesViewHolderK>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudiesViewHolderK {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.viewholder_user_studies, parent, false)
        return StudiesViewHolderK(listItem)
    }

    override fun onBindViewHolder(holder: StudiesViewHolderK, position: Int) {
        holder.setContent(userStudies[position])
    }

    override fun getItemCount(): Int {
        return userStudies.size
    }
}
