/*
 * Creates a second user, puts that user's profile on the logged-in tutor's block list, and opens
 * the blocked-users screen. The test checks that the list shows exactly that one user by name. It
 * then taps the row, confirms the dialog, and waits until the block list no longer holds the
 * user's id.
 */
package de.gallenor.veed.user_mgmt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: blocked users lists whom the user blocked; confirming a tap unblocks them. */
@RunWith(AppTestRunner.class)
public class BlockedUsersActivityTest {

    @Test
    public void listsBlockedUserAndUnblocks() {
        // The nanoTime suffix gives a new address on every run; the returned id is used both to
        // load the profile and to check the block list.
        int other = AppTestRunner.stub().createUser("blocked-" + System.nanoTime() + "@example.org", "blocked-password", "Alex", true);
        Session.login();
        // The block is added through AppDataHolder before the activity is built, so the screen
        // finds it when it starts.
        AppDataHolder.getInstance().addUserToBlockList(ApiClientOAuth.getInstance().getUserProfile(other).blockingFirst());
        BlockedUsersActivity activity = Robolectric.buildActivity(BlockedUsersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.blockedUsersRecyclerView);
        // The username view only exists once a row is bound.
        assertTrue(Session.waitFor(() -> activity.findViewById(R.id.textViewUsername) != null));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Alex", ((TextView) activity.findViewById(R.id.textViewUsername)).getText().toString());

        // Tapping the card opens a confirmation dialog, and its positive button confirms the
        // unblock.
        activity.findViewById(R.id.cardViewWrapper).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The user counts as unblocked once the blocked-users map no longer has the id as a key.
        assertTrue(Session.waitFor(() -> !AppDataHolder.getInstance().getBlockedUsers().containsKey(other)));
    }
}
