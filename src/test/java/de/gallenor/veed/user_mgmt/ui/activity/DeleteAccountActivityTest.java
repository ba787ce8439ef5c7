/*
 * Logs in a new user, opens the delete-account screen and confirms the deletion in its dialog. The
 * test checks that the launcher activity is started next and that exactly one request hits the
 * user's own path. It then waits until the stored OAuth token is gone.
 */
package de.gallenor.veed.user_mgmt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.storage.SecureStorageUtil;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: delete account, once confirmed, deletes it on the server, signs out and returns to the launcher. */
@RunWith(AppTestRunner.class)
public class DeleteAccountActivityTest {

    @Test
    public void confirmedDeletionSignsOut() {
        String email = "delete-" + System.nanoTime() + "@example.org";
        // The returned id builds the user's path, whose request count is checked.
        int id = AppTestRunner.stub().createUser(email, "delete-password-1", "Sam", true);
        Session.login(email, "delete-password-1");
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // The button is set up asynchronously; pressing it before it has a click listener would do
        // nothing.
        Session.waitFor(() -> activity.findViewById(R.id.loadingButton).hasOnClickListeners());

        activity.findViewById(R.id.loadingButton).performClick();
        // Pressing the button opens the confirmation, taken as the newest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to take
        // next.
        assertTrue(Session.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("de.gallenor.veed.ui.activity.LauncherActivityK",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exactly one request to this user's path is expected.
        assertEquals(1, AppTestRunner.stub().requestCount("users/v1/users/" + id));
        // The token is cleared after the launcher starts, so the test polls for it, then asserts
        // null again.
        assertTrue(Session.waitFor(() -> SecureStorageUtil.INSTANCE.getStoredOAuthToken() == null));
        assertNull(SecureStorageUtil.INSTANCE.getStoredOAuthToken());
    }
}
