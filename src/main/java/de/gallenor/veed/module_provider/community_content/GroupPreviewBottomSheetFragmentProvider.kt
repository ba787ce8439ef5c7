/*
 * Declares an open base for the group preview bottom sheet, with a factory that loads its concrete
 * class by name and returns null on any failure. The group property and the three no-op hooks let
 * callers that hold only this base type pass data in and forward events.
 */
package de.gallenor.veed.module_provider.community_content

import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class GroupPreviewBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {
    companion object {
        private const val className: String = "de.gallenor.veed.community_content.ui.fragment.GroupPreviewBottomSheetFragment"

        fun createInstance(): GroupPreviewBottomSheetFragmentProvider? {
            try {
                return Class.forName(className).newInstance() as GroupPreviewBottomSheetFragmentProvider
            } catch (e: Exception) {
                return null
            }
        }
    }

    var group: Group? = null
    open fun setRecyclerView(recyclerView: RecyclerView?) {

    }

    open fun onBackPressed() {

    }

    open fun openQuestion(question: Question) {

    }
}
