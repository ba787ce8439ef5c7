/*
 * Checks the dashboard's quest hub row, built through RetentionViewHolderFactoryProvider as the
 * app's dashboard gets it. The test puts a FrameLayout in a plain activity and lets the factory
 * create the holder for that parent. It attaches the holder's view and asks it to load. It then
 * waits for the hub's title and three quests. Last, it checks that the info icon has a drawable,
 * is visible and is laid out at least 24 dp square.
 */
package de.gallenor.veed.community_retention.ui.viewHolder.dashboard;

import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;
import de.gallenor.veed.module_provider.community_retention.DashboardQuestHubViewHolderProvider;
import de.gallenor.veed.module_provider.community_retention.RetentionViewHolderFactoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the dashboard's quest hub row, made by the module's factory, shows the quests the stand-in computes and its credits-info icon. */
@RunWith(AppTestRunner.class)
public class DashboardQuestHubViewHolderTest {

    @Test
    public void showsTheUsersQuestsAndItsInfoIcon() {
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        // The parent must be the activity's content so that the hub is attached to a window and
        // gets measured; otherwise the icon's height would stay 0.
        host.setContentView(parent);
        // The factory is given the parent so the holder's view is inflated with that parent's
        // layout params.
        DashboardQuestHubViewHolderProvider hub = RetentionViewHolderFactoryProvider.Companion.createInstance().createDashboardQuestHub(parent);
        parent.addView(hub.itemView);
        // Loading starts only here; the title and quest list fill in asynchronously afterwards.
        hub.loadData(true, 0);

        RecyclerView quests = hub.itemView.findViewById(R.id.recyclerView);
        // Both the title and the quest count must be in place before the icon is checked.
        until(() -> "Getting started".contentEquals(((TextView) hub.itemView.findViewById(R.id.title)).getText())
                && quests.getAdapter().getItemCount() == 3);

        ImageView info = hub.itemView.findViewById(R.id.icon);
        // 24 dp converted to pixels: at density 1.0 that is 24 px, and at 2.75 it is round(66.0) =
        // 66 px.
        int icon = Math.round(24 * host.getResources().getDisplayMetrics().density);   // at least an icon's size
        assertNotNull("info icon's drawable", info.getDrawable());
        // Layout runs after the data arrives, so the wait lasts until the icon has a real height
        // before sizes are compared.
        until(() -> info.getHeight() > 0);
        assertTrue("info icon shown with a size", info.getVisibility() == View.VISIBLE && info.getWidth() >= icon && info.getHeight() >= icon);
    }
}
