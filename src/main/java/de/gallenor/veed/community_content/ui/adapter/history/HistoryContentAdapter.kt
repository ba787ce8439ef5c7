/*
 * Shows a RecyclerView with one row per Int in categoriesFound, and a
 * HistoryContentCategoryViewHolder fills each row.
 */
package de.gallenor.veed.community_content.ui.adapter.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.history.HistoryContentCategoryViewHolder

import java.util.ArrayList

class HistoryContentAdapter(private var categoriesFound: ArrayList<Int>) : RecyclerView.Adapter<HistoryContentCategoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryContentCategoryViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_history_content, parent, false)
        return HistoryContentCategoryViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: HistoryContentCategoryViewHolder, position: Int) {
        val category = categoriesFound[position]
        // The holder receives this adapter along with the category value; the list is read by
        // position without a bounds check, so it must not shrink between the count and the bind.
        viewHolder.setContent(category, this)
    }

    override fun getItemCount(): Int {
        return categoriesFound.size
    }


}
