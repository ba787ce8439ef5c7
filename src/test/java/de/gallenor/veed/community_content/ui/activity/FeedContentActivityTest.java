/*
 * Runs three checks on the main feed activity after loginTutor. First, the home dashboard's
 * adapter data includes a peer's new upload in the tutor's first course. Second, the bottom bar
 * lays out its slots at icon size and shows a placeholder photo. Third, a discussion feed
 * fragment's video content manager is added to the activity's shared video player listeners when
 * the fragment is added and removed when it is removed. Where a test seeds data through
 * AppTestRunner.stub(), it does so before building the activity with Robolectric.
 */
package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.community_content.ui.adapter.FragmentVideoContentManager;
import de.gallenor.veed.community_content.ui.fragment.feed.DashboardFeedFragment;
import de.gallenor.veed.community_content.ui.fragment.feed.DiscussionFeedFragment;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK;
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType;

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

        // Every data item is cast to Notification. Only the entry with id 37 is searched for a
        // document named like the file added above. The poll returns false until the fragment, its
        // view and that entry all exist.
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

    @Test
    public void bottomBarShowsItsFiveSlotsForUserWithoutPhoto() {
        loginTutor();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        View bar = activity.getBottomBarView(), menu = activity.getRadialMenu();
        SimpleDraweeView photo = bar.findViewById(R.id.userProfilePictureDraweeView);
        // The array gathers the bar's items, the radial menu's action button, the avatar view and
        // the photo view, and each one is checked the same way below.
        View[] slots = {bar.findViewById(R.id.item_1), bar.findViewById(R.id.item_2), menu.findViewById(R.id.actionButton),
                bar.findViewById(R.id.item_3), bar.findViewById(R.id.avatarView), photo};
        // Converts 24 dp to pixels: at density 1.0 this gives 24 px and at 2.0 it gives 48 px.
        // Math.round turns the result into an int threshold.
        int icon = Math.round(24 * activity.getResources().getDisplayMetrics().density);   // at least an icon's size
        // Widths and heights stay zero until layout, so sizes are read only after the bar reports
        // a height.
        waitFor("bottom bar laid out", () -> bar.getHeight() > 0);
        for (View slot : slots) {
            // The failure message uses the resource entry name of the slot's id, so it names which
            // slot was hidden or too small.
            assertTrue(activity.getResources().getResourceEntryName(slot.getId()) + " shown with a size",
                    slot.getVisibility() == View.VISIBLE && slot.getWidth() >= icon && slot.getHeight() >= icon);
        }
        assertNotNull("create button's icon", ((ImageView) menu.findViewById(R.id.actionButtonIcon)).getDrawable());
        // The user from loginTutor has no photo, so the drawee view must show its placeholder
        // image.
        assertTrue("profile tab's placeholder", photo.getHierarchy().hasPlaceholderImage());
    }

    @Test
    public void closedDiscussionFeedNoLongerListensToTheSharedVideoPlayer() {
        loginTutor();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        // The fragment is built by hand with the arguments it reads: the feed content type, and
        // the course id as its content source.
        DiscussionFeedFragment feed = new DiscussionFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("newsfeedContentType", FeedContentType.GROUP_DISCUSSION);
        args.putInt("content_source_id", UserDataHolder.INSTANCE.getCourses().get(0).getId());
        feed.setArguments(args);

        // commitNow runs the add synchronously, so the manager is already registered when the
        // listener list is checked.
        activity.getSupportFragmentManager().beginTransaction().add(feed, "discussions").commitNow();
        FragmentVideoContentManager manager = feed.getVideoContentManager();
        assertTrue("open feed listens", activity.getVideoPlayerManager().getVideoPlayerListeners().contains(manager));
        // Removing with commitNow runs the fragment's teardown at once, so the next assertion sees
        // whether the manager was unregistered.
        activity.getSupportFragmentManager().beginTransaction().remove(feed).commitNow();

        assertFalse("closed feed let go", activity.getVideoPlayerManager().getVideoPlayerListeners().contains(manager));
    }
}
