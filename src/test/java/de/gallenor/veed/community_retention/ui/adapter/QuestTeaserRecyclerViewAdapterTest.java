/*
 * Checks that the quest teaser's adapter keeps its row count and the changes it reports in
 * agreement when quests go away. Each test inflates the teaser layout and lets a
 * QuestHubTeaserViewHolder wire its list, then pulls the adapter back out of that list. It loads
 * five quests and only then registers an observer that adds reported insertions and subtracts
 * reported removals. After one claim or one replacement, the adapter must still report three rows,
 * and the observer's running total must match that number.
 */
package de.gallenor.veed.community_retention.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.community_retention.ui.viewHolder.QuestHubTeaserViewHolder;
import de.gallenor.veed.entities.quest.Quest;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Job: claiming a quest in the quest hub teaser, which shows at most three quests. */
@RunWith(AppTestRunner.class)
public class QuestTeaserRecyclerViewAdapterTest {

    @Test
    public void claimingOneOfFiveQuestsKeepsTheReportedRowsAtThree() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View teaser = LayoutInflater.from(host).inflate(R.layout.viewholder_newsfeed_notification_item_quest_hub_teaser, new FrameLayout(host), false);
        // Building the holder is what puts an adapter on the inflated questRecyclerView, which the
        // next line reads back; the holder object itself is not kept.
        new QuestHubTeaserViewHolder(teaser);
        QuestTeaserRecyclerViewAdapter adapter = (QuestTeaserRecyclerViewAdapter) ((RecyclerView) teaser.findViewById(R.id.questRecyclerView)).getAdapter();
        ArrayList<Quest> quests = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            Quest quest = new Quest();
            quest.setUserQuestId(id);
            quests.add(quest);
        }
        // Five quests go in, but the teaser shows at most three, so getItemCount is 3 from here
        // on.
        adapter.setItems(quests);
        int[] rows = {adapter.getItemCount()};   // the rows a list knows of, as it counts the reported changes
        // The observer is registered only after setItems, so the initial fill is not counted. The
        // one-element array lets the anonymous class change the tally, since Java lets it capture
        // only effectively final locals.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int start, int count) { rows[0] -= count; }
            @Override public void onItemRangeInserted(int start, int count) { rows[0] += count; }
        });

        // Claiming the first quest leaves four, which is still more than three. The count stays at
        // 3, so any reported removal must be matched by a reported insertion: 3 − 1 + 1 = 3.
        adapter.claimItem(quests.get(0), 0);

        // The cap holds after the claim.
        assertEquals(3, adapter.getItemCount());
        // If the adapter reported a removal without a matching insertion, the tally would be 2
        // while the count is 3, and this fails.
        assertEquals("rows after the reported changes", adapter.getItemCount(), rows[0]);
    }

    @Test
    public void replacingFiveQuestsWithFourKeepsTheReportedRowsAtThree() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View teaser = LayoutInflater.from(host).inflate(R.layout.viewholder_newsfeed_notification_item_quest_hub_teaser, new FrameLayout(host), false);
        new QuestHubTeaserViewHolder(teaser);
        QuestTeaserRecyclerViewAdapter adapter = (QuestTeaserRecyclerViewAdapter) ((RecyclerView) teaser.findViewById(R.id.questRecyclerView)).getAdapter();
        ArrayList<Quest> quests = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            Quest quest = new Quest();
            quest.setUserQuestId(id);
            quests.add(quest);
        }
        adapter.setItems(quests);
        // Same starting point as the claim test: three rows shown out of five quests, counted
        // before the observer exists.
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int start, int count) { rows[0] -= count; }
            @Override public void onItemRangeInserted(int start, int count) { rows[0] += count; }
        });

        adapter.setItems(new ArrayList<>(quests.subList(1, 5)));   // the first quest is gone, four remain

        // Four quests remain, which is still above the cap, so three rows are shown.
        assertEquals(3, adapter.getItemCount());
        assertEquals("rows after the reported changes", adapter.getItemCount(), rows[0]);
    }
}
