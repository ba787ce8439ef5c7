/*
 * Shows at most three quests as a teaser inside a QuestHubTeaserViewHolder. setItems refreshes
 * rows through DiffUtil, and claimItem takes a quest out and notifies the parent.
 * itemsAlreadyAnimated tracks which quest ids have already played their animation.
 */
package de.gallenor.veed.community_retention.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.ui.adapter.diffutil_callback.QuestDiffCallback
import de.gallenor.veed.community_retention.ui.viewHolder.QuestHubTeaserViewHolder
import de.gallenor.veed.community_retention.ui.viewHolder.QuestItemViewHolder
import de.gallenor.veed.entities.quest.Quest
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class QuestTeaserRecyclerViewAdapter(val parent: QuestHubTeaserViewHolder) : StateAdapterK() {
    var quests: ArrayList<Quest> = ArrayList()
    var itemsAlreadyAnimated = HashSet<Int>()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_quest_item, parent, false)
        return QuestItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuestItemViewHolder).setContent(quests[position])
    }

    /**
     * Stable ids are the quests' userQuestId values. A position past the end of the list returns
     * 0.
     */
    override fun getItemId(position: Int): Long {
        return if (position < quests.size) quests[position].userQuestId.toLong() else 0L
    }

    /**
     * Rows are capped at three: five quests give 3 rows, and two quests give 2.
     */
    override fun getItemCount(): Int {
        return if (quests.size > 3) 3 else quests.size
    }

    fun setItems(newQuests: ArrayList<Quest>) {
        // A snapshot of the old list is needed because quests is cleared and refilled in place,
        // and the diff compares old against new. It compares only the three shown rows.
        val oldData = ArrayList(quests)
        quests.clear()
        quests.addAll(newQuests)

        val result = DiffUtil.calculateDiff(QuestDiffCallback(ArrayList(oldData.take(3)), ArrayList(quests.take(3))))
        result.dispatchUpdatesTo(this)

        oldData.clear()
    }

    /**
     * fixRecyclerHeight runs before any row change. The parent gets the passed position, not the
     * index found by indexOf, and a quest missing from the list still reaches the parent. For
     * example, with four quests and index 1 claimed, row 1 is removed and row 2 is inserted.
     */
    fun claimItem(quest: Quest, position: Int) {
        val claimedQuestPosition = quests.indexOf(quest)

        parent.fixRecyclerHeight()

        if (claimedQuestPosition >= 0) {
            quests.remove(quest)
            notifyItemRemoved(claimedQuestPosition)
            // The fourth quest, if any, moves into the freed last row.
            if (quests.size >= 3) notifyItemInserted(2)
        }
        parent.claimQuestItem(position)
        itemsAlreadyAnimated.remove(quest.userQuestId)
    }

    /**
     * The first call for a quest id returns true and records that id. Later calls return false
     * until claimItem removes the id.
     */
    fun itemNeedsAnimation(quest: Quest): Boolean {
        if (itemsAlreadyAnimated.contains(quest.userQuestId)) {
            return false
        } else {
            itemsAlreadyAnimated.add(quest.userQuestId)
            return true
        }
    }

    override fun getData(): ArrayList<*>? {
        return quests
    }
}
