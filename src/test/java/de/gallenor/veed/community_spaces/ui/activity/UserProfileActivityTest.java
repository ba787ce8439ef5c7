/*
 * Checks another user's profile screen against the API stub. The test creates a user on the stub
 * and opens UserProfileActivity with that user's id and name as extras. It checks the name and the
 * follow star, follows the user, and requires exactly one follow request and a followed state on
 * the server. It then taps chat and requires ChatActivity to be started. Last, it switches the
 * stub into maintenance and requires a refused unfollow to leave the star tinted as followed.
 */
package de.gallenor.veed.community_spaces.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apistub.ApiStub;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job: another user's profile shows them; following them and starting a chat reach the server. */
@RunWith(AppTestRunner.class)
public class UserProfileActivityTest {

    @Test
    public void showsUserFollowsAndOpensChat() throws Exception {
        ApiStub stub = AppTestRunner.stub();
        // The email includes System.nanoTime so each run creates a new user instead of colliding
        // with one made earlier. The returned int is the user's id.
        int other = stub.createUser("robin-" + System.nanoTime() + "@example.org", "robin-password", "Robin", true);
        Session.login();
        // The id and name go in as content-source extras; the name check below reads the screen,
        // not these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("content_source_id", other).putExtra("content_source_name", "Robin");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TopBarView top = profile.findViewById(R.id.topBarView);
        // The follow star is shown only after the profile has loaded, so this wait is what keeps
        // the later steps from starting too early.
        assertTrue(Session.waitFor(() -> top.getFavoringView().getVisibility() == View.VISIBLE));
        assertEquals("Robin", ((TextView) profile.findViewById(R.id.textViewUserName)).getText().toString());

        top.getFavoringView().findViewById(de.gallenor.veed.R.id.imageButtonStar).performClick();
        // Exactly one follow request is expected; a second or repeated request makes the count 2
        // and the wait times out.
        assertTrue(Session.waitFor(() -> stub.requestCount("legacy-api/v1/profiles/" + other + "/follow") == 1));
        // The server's own profile record must now say the user is followed.
        assertTrue(ApiClientOAuth.getInstance().getUserProfile(other).blockingFirst().isFollowed());

        profile.findViewById(R.id.constraintLayoutChat).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it and read its target.
        assertTrue(Session.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null));
        assertEquals("de.gallenor.veed.community_content.ui.activity.ChatActivity",
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // An unfollow that the server refuses shows the user as followed again.
        ImageButton star = top.getFavoringView().findViewById(de.gallenor.veed.R.id.imageButtonStar);
        // The star's followed tint; the refused unfollow must end with this color again.
        int followed = ContextCompat.getColor(profile, de.gallenor.veed.R.color.blue_600);
        // From here the unfollow request fails.
        stub.setMaintenance(true);
        try {
            star.performClick();
            // Waits until the star's tint goes back to the followed color after the refused
            // request.
            assertTrue(Session.waitFor(() -> star.getImageTintList().getDefaultColor() == followed));
        } finally {
            // Maintenance is switched off in finally so later tests run against a working stub.
            stub.setMaintenance(false);
        }
    }
}
