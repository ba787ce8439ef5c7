/*
 * Sets up the horizontal list inside a history category card. On each bind it installs a new
 * NpaCenterLinearLayoutManager and dispatches on an integer type to one of four setup methods. It
 * then adds an 8dp margin decoration, but only once per list. The adapter passed in is kept in
 * parentAdapter.
 */
package de.gallenor.veed.community_content.ui.viewHolder.history

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderHistoryContentBinding
import de.gallenor.veed.community_content.ui.adapter.history.HistoryContentAdapter
import de.gallenor.veed.ui.helper.NpaCenterLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

class HistoryContentCategoryViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Holds the adapter from the latest setContent call and is null until the first bind.
     */
    private var parentAdapter: HistoryContentAdapter? = null
    private var binding: ViewholderHistoryContentBinding = ViewholderHistoryContentBinding.bind(itemView)

    fun setContent(
        viewHolderType: Int,
        parentAdapter: HistoryContentAdapter
    ){
        this.parentAdapter = parentAdapter
        val context = itemView.context
        // A new manager is created on every bind and replaces the previous one on the list.
        val layoutManager = NpaCenterLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewContentHistory.layoutManager = layoutManager

        // Values 1 to 4 each pick one setup method; any other value runs none, and the list gets
        // only the layout manager and the decoration.
        when(viewHolderType){
            2 -> setupDocuments()
            1 -> setupPosts()
            3 -> setupFlashcards()
            4 -> setupUsers()
        }

        val margin = Ui_Utils.convertDpToPixel(8f, itemView.context).toInt()
        val itemDecorator = MarginItemDecoration(margin, 0)
        // Decorations stack when added, so this check stops a rebound holder from getting a second
        // margin; the first decoration added stays in place.
        if (binding.recyclerViewContentHistory.itemDecorationCount == 0) {
            binding.recyclerViewContentHistory.addItemDecoration(itemDecorator)
        }

        binding.textViewDeleteHistoryContent.setOnClickListener {
        }
    }


    private fun setupPosts() {
    }

    private fun setupDocuments() {
    }

    private fun setupUsers() {
    }

    private fun setupFlashcards() {
    }
}
