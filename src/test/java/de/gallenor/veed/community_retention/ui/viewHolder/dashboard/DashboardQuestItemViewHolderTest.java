/*
 * Checks that claiming a finished quest from the home dashboard pays out and removes it. The test
 * opens the feed and scrolls the dashboard until the quest hub row is attached. It waits for the
 * upload quest's card to show its claim button, then taps it. It requires the hub to drop to two
 * quests, and the local and server credit balances to rise by 10. It then opens a fresh feed and
 * requires the hub to list only the two remaining quests, in order. Two static helpers share no
 * state: one scrolls until the hub appears, the other finds a quest card by its title.
 */
package de.gallenor.veed.community_retention.ui.viewHolder.dashboard;

import static de.gallenor.veed.host.TutorSession.EMAIL;
import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_content.ContentTestSupport;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_content.ui.fragment.feed.DashboardFeedFragment;
import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.community_retention.ui.adapter.DashboardQuestRecyclerViewAdapter;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.quest.Quest;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;
import de.gallenor.veed.module_provider.community_retention.DashboardQuestHubViewHolderProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

/** Job: a finished quest in the home dashboard's quest hub is claimed: the stand-in credits its reward, the app adds it to the user's credits and the quest leaves the hub. */
@RunWith(AppTestRunner.class)
public class DashboardQuestItemViewHolderTest {

    @Test
    public void claimingAFinishedQuestCreditsItsReward() {
        TutorSession.logIn();
        // The balance is read before anything opens, so the reward is checked as a difference and
        // not as an absolute number.
        int before = AppTestRunner.stub().credits(EMAIL);
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        DashboardQuestHubViewHolderProvider hub = scrollToQuestHub(feed);
        RecyclerView quests = hub.itemView.findViewById(R.id.recyclerView);
        View[] card = new View[1];   // the hub's own list fills after its quests load
        // The card is searched again on every poll, because the list only gets children once its
        // quests load; the button must also be visible.
        until(() -> (card[0] = questCard(quests, "Upload a document")) != null && card[0].findViewById(R.id.loadingButtonViewK).isShown());
        View upload = card[0];

        upload.findViewById(R.id.loadingButtonViewK).performClick();   // the seeded upload finished this quest; 10 coins
        // The wait covers both the hub shrinking from three quests to two and the local balance
        // reaching before + 10, for example 40 → 50. Integer.equals is false while getCredits is
        // still null.
        until(() -> quests.getAdapter().getItemCount() == 2 && Integer.valueOf(before + 10).equals(UserDataHolder.INSTANCE.getCredits()));
        // The server's ledger must show the same +10 as the app.
        assertEquals(before + 10, AppTestRunner.stub().credits(EMAIL));
        // the next time the dashboard opens, the hub no longer offers the claimed quest
        RecyclerView again = scrollToQuestHub(Robolectric.buildActivity(FeedContentActivity.class).setup().get()).itemView.findViewById(R.id.recyclerView);
        // A second, fresh activity loads the hub from the server again, so this shows what the
        // server still offers.
        until(() -> again.getAdapter().getItemCount() > 0);
        // The claimed upload quest must be gone, and the other two must keep this order.
        assertEquals(List.of("Create a flashcard set", "Join three courses"),
                ((DashboardQuestRecyclerViewAdapter) again.getAdapter()).getQuests().stream().map(Quest::getTitle).collect(Collectors.toList()));
    }

    /** Scrolls the home dashboard as a user would until the quest hub row is laid out. */
    private static DashboardQuestHubViewHolderProvider scrollToQuestHub(FeedContentActivity feed) {
        // One-element arrays let the polling lambda keep the found holder and the scroll position
        // between calls.
        DashboardQuestHubViewHolderProvider[] hub = new DashboardQuestHubViewHolderProvider[1];
        int[] position = {0};
        until(() -> {
            DashboardFeedFragment dashboard = ContentTestSupport.findFragment(feed, DashboardFeedFragment.class);
            // Returning false keeps polling until the dashboard fragment has built its view.
            if (dashboard == null || dashboard.getView() == null) return false;
            RecyclerView list = dashboard.requireView().findViewById(de.gallenor.veed.community_content.R.id.concatRecyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only attached children are checked; if several match, the last one wins.
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof DashboardQuestHubViewHolderProvider p) hub[0] = p;
            }
            // Scrolls one position further on each poll and wraps at the end. With 5 items the
            // positions run 0, 1, 2, 3, 4, 0, … Math.max(1, …) keeps an empty adapter from causing
            // a division by zero, so it scrolls to 0.
            if (hub[0] == null) list.scrollToPosition(position[0]++ % Math.max(1, list.getAdapter().getItemCount()));
            return hub[0] != null;
        });
        return hub[0];
    }

    /**
     * Only checks cards that are currently attached, so a quest scrolled out of view is not found
     * and the result is null.
     */
    private static View questCard(RecyclerView quests, String title) {
        for (int i = 0; i < quests.getChildCount(); i++) {
            View card = quests.getChildAt(i);
            if (title.contentEquals(((TextView) card.findViewById(R.id.titleTextView)).getText())) return card;
        }
        return null;
    }
}
