/*
 * Seeds one notification for the tutor and opens the main shell. It then taps the bell in the top
 * bar and waits until the adapter data of the notifications page contains that message.
 */
package de.gallenor.veed.community_content.ui.fragment.feed;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import com.google.gson.Gson;

import de.gallenor.veed.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: personal notifications: the top bar's bell opens the page that lists the user's notifications. */
@RunWith(AppTestRunner.class)
public class PersonalNotificationsFeedFragmentTest {

    @Test
    public void bellOpensTheUsersNotifications() {
        loginTutor();
        // System.nanoTime makes the message unique per run, so text left over from another test
        // cannot satisfy the check.
        String message = "Your summary got a new rating " + System.nanoTime();
        AppTestRunner.stub().addNotification("tutor@example.org", message);
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        activity.getTopBarViewNew().findViewById(R.id.notificationsNavItem).performClick();
        waitFor("the notifications page lists the stand-in's notification", () -> {
            PersonalNotificationsFeedFragment page = findFragment(activity, PersonalNotificationsFeedFragment.class);
            // The adapter data is serialised with Gson and searched as text, so the check does not
            // depend on which field of a notification holds the message.
            return page != null && page.getAdapter() != null && new Gson().toJson(page.getAdapter().getData()).contains(message);
        });
    }
}
