package de.gallenor.veed.community_retention.ui.viewHolder.dashboard;

import static de.gallenor.veed.host.TutorSession.until;

import android.widget.FrameLayout;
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

/** Job: the dashboard's quest hub row, made by the module's factory, shows the quests the stand-in computes. */
@RunWith(AppTestRunner.class)
public class DashboardQuestHubViewHolderTest {

    @Test
    public void showsTheUsersQuests() {
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        DashboardQuestHubViewHolderProvider hub = RetentionViewHolderFactoryProvider.Companion.createInstance().createDashboardQuestHub(parent);
        parent.addView(hub.itemView);
        hub.loadData(true, 0);

        RecyclerView quests = hub.itemView.findViewById(R.id.recyclerView);
        until(() -> "Getting started".contentEquals(((TextView) hub.itemView.findViewById(R.id.title)).getText())
                && quests.getAdapter().getItemCount() == 3);
    }
}
