/*
 * Shows a company's social media links, one row per entry, redrawn in full whenever
 * setCalendarEventList supplies a new list.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.SocialMediaViewHolder
import de.gallenor.veed.entities.company.Company

class SocialMediaRecyclerViewAdapter : RecyclerView.Adapter<SocialMediaViewHolder?>() {
    /**
     * Public and mutable, so assigning it directly skips the notify that setCalendarEventList
     * does.
     */
    var socialMediaList: ArrayList<Company.SocialMedia> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialMediaViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.career_viewholder_social_media_link, parent, false)
        return SocialMediaViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SocialMediaViewHolder, position: Int) {
        holder.setContent(socialMediaList[position])
    }

    override fun getItemCount(): Int {
        return socialMediaList.size
    }

    fun setCalendarEventList(socialMediaList: ArrayList<Company.SocialMedia>) {
        // Stores the caller's list itself, not a copy, so later outside changes show only after
        // the next notify.
        this.socialMediaList = socialMediaList
        notifyDataSetChanged()
    }
}
