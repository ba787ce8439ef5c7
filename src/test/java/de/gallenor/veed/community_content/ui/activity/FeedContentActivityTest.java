package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import de.gallenor.veed.community_content.ui.fragment.feed.DashboardFeedFragment;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: after login the main shell opens on the home dashboard, which shows what the stand-in holds. */
@RunWith(AppTestRunner.class)
public class FeedContentActivityTest {

    @Test
    public void homeDashboardShowsNewUploadInOwnCourse() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int peer = AppTestRunner.stub().createUser("peer-feed@example.org", "peer-password", "Peer", true);
        AppTestRunner.stub().addDocument(peer, course, "Peer summary.pdf", "%PDF-1.4".getBytes());

        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        waitFor("dashboard lists the peer's upload", () -> {
            DashboardFeedFragment feed = findFragment(activity, DashboardFeedFragment.class);
            if (feed == null || feed.getView() == null) return false;
            for (Object item : ((StateAdapterK) feed.getRecyclerViewAdapter()).getData()) {
                if (((Notification) item).getNotificationId() != 37) continue;
                for (Document d : ((Notification) item).getDocumentUploads()) {
                    if (d.getContentName().equals("Peer summary.pdf")) return true;
                }
            }
            return false;
        });
    }
}
