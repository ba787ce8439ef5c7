/*
 * Fills one study-list row with the course name and a "completed/total" count, where an item
 * counts as completed when its completedAt is non-null, so 2 of 5 done shows "2/5" and an empty
 * list shows "0/0". Taps are handed back to the bound StudyListsRecyclerViewAdapter. A plain click
 * loads the list's items, while a chevron tap or a long press opens the option sheet. All three
 * listeners are replaced on every setData, so a recycled row never keeps handlers for an earlier
 * list.
 */
package de.gallenor.veed.community_content.ui.viewHolder.study_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.databinding.ViewholderStudyListsBinding
import de.gallenor.veed.community_content.ui.adapter.study_list.StudyListsRecyclerViewAdapter
import de.gallenor.veed.entities.study_list.StudyLists

class StudyListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderStudyListsBinding = ViewholderStudyListsBinding.bind(itemView)

    fun setData(studyListsItem: StudyLists.StudyListsItems) {
        binding.apply {
            courseNameTextView.text = studyListsItem.courseName
            // Shows completed items out of all items in the list
            itemCountTextView.text =
                "${studyListsItem.items.count { it.completedAt != null }}/${studyListsItem.items.size}"

            // The adapter is read through bindingAdapter when the click happens, not when the row
            // is bound, and the cast assumes it is a StudyListsRecyclerViewAdapter.
            root.setOnClickListener {
                (bindingAdapter as StudyListsRecyclerViewAdapter).loadStudyListItems(studyListsItem)
            }

            chevronIcon.setOnClickListener {
                (bindingAdapter as StudyListsRecyclerViewAdapter).openOptionSheet(studyListsItem)
            }

            root.setOnLongClickListener {
                (bindingAdapter as StudyListsRecyclerViewAdapter).openOptionSheet(studyListsItem)
                // The long press is consumed, so the normal click does not run on release.
                return@setOnLongClickListener true
            }

        }
    }
}
