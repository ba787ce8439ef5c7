/*
 * Feeds the quest list inside a DashboardQuestHubViewHolder, keeping the quests, the ids whose
 * entry animation has played and the ids of claimed final-step quests. setItems diffs new server
 * data against the current list. claimItem removes a final-step quest locally and asks for a hub
 * refresh through QuestHubUpdateEvent, either at once when the list empties or after one second if
 * the claimed quest has reappeared. Non-final claims refresh immediately.
 */
package de.gallenor.veed.community_retention.ui.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.ui.adapter.diffutil_callback.QuestDiffCallback
import de.gallenor.veed.community_retention.ui.viewHolder.dashboard.DashboardQuestHubViewHolder
import de.gallenor.veed.community_retention.ui.viewHolder.dashboard.DashboardQuestItemViewHolder
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.quest.Quest
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import java.util.Objects

class DashboardQuestRecyclerViewAdapter(
    val parent: DashboardQuestHubViewHolder
) : StateAdapterK() {

    /**
     * Changed in place by setItems, so getData keeps returning the same instance.
     */
    var quests: ArrayList<Quest> = ArrayList()
    /**
     * Holds userQuestIds whose animation has played. claimItem drops an id so a re-added quest
     * animates again.
     */
    private var itemsAlreadyAnimated: HashSet<Int> = HashSet()
    /**
     * Ids are only ever added here.
     */
    var claimedLastStepQuests = HashSet<Int>()

    init {
        // Stable ids come from userQuestId through getItemId.
        setHasStableIds(true)
    }

    override fun getData(): ArrayList<*>? {
        return quests
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): DashboardQuestItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_quest_item, parent, false)
        return DashboardQuestItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val questItemViewHolder = holder as DashboardQuestItemViewHolder
        questItemViewHolder.setContent(quests[i])
    }

    override fun getItemId(i: Int): Long {
        // Positions past the end of the list return id 0.
        if (i < quests.size)
            return quests[i].userQuestId.toLong()
        return 0
    }

    override fun getItemCount(): Int {
        return quests.size
    }

    fun setItems(newQuests: ArrayList<Quest>) {
        // The snapshot is required because quests is cleared and refilled in place. Without it the
        // diff would compare the list with itself. For example, old [A, B] and new [B, C] dispatch
        // a removal of A and an insertion of C.
        val oldItems = ArrayList(this.quests)
        this.quests.clear()
        this.quests.addAll(newQuests)

        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(QuestDiffCallback(oldItems, quests))
        diffResult.dispatchUpdatesTo(this)

        oldItems.clear()
    }

    fun claimItem(quest: Quest) {
        // A non-final quest leaves the list untouched and only requests a refresh.
        if (quest.isLastStep) {
            claimedLastStepQuests.add(quest.userQuestId)
            // indexOf relies on Quest equality. If no match is found nothing is removed, but the
            // id is still recorded as claimed.
            val pos = quests.indexOf(quest)

            if (pos >= 0) {
                quests.remove(quest)
                notifyItemRemoved(pos)
            }

            itemsAlreadyAnimated.remove(quest.userQuestId)

            if (quests.isEmpty())
                QuestHubUpdateEvent.updateQuestHubEvent("refresh")
            else {
                // refresh if the claimed quest shows up in the list again
                val questId = quest.userQuestId
                // After 1000 ms on the main thread, this checks whether a later setItems brought
                // the claimed id back and, if so, requests another refresh.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (Objects.nonNull(quests) && quests.isEmpty())
                        return@postDelayed

                    var claimedQuestListed = false
                    for (q in quests) {
                        if (q.userQuestId == questId) {
                            claimedQuestListed = true
                            break
                        }
                    }

                    if (claimedQuestListed)
                        QuestHubUpdateEvent.updateQuestHubEvent("refresh")
                }, 1000)
            }
        } else {
            QuestHubUpdateEvent.updateQuestHubEvent("refresh")
        }
    }

    /**
     * The first call for an id records it and returns true. Later calls return false until
     * claimItem forgets the id.
     */
    fun itemNeedsAnimation(quest: Quest): Boolean {
        if (itemsAlreadyAnimated.contains(quest.userQuestId))
            return false

        itemsAlreadyAnimated.add(quest.userQuestId)
        return true
    }
}
