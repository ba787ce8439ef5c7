/*
 * Binds a study list section header: the title shows the item's text, or is removed when that text
 * is empty.
 */
package de.gallenor.veed.community_content.ui.viewHolder.study_list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderStudyListsItemHeaderBinding
import de.gallenor.veed.entities.study_list.StudyListItemHeader

class StudyListItemHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderStudyListsItemHeaderBinding.bind(itemView)

    fun setData(studyListItemHeader: StudyListItemHeader) {
        // An empty text uses GONE rather than INVISIBLE, so the header takes no space. Visibility
        // is set on both paths because a recycled holder may still carry the previous header's
        // state.
        if (studyListItemHeader.text.isNotEmpty()) {
            binding.title.text = studyListItemHeader.text
            binding.title.visibility = View.VISIBLE
        } else {
            binding.title.visibility = View.GONE
        }
    }
}
