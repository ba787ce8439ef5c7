/*
 * Tests the change-password screen, whose form is inside the activity's first fragment. A valid
 * change must send one request, after which the new password logs in. A mismatched confirmation
 * must be refused on the new-password field without any request, and a wrong current password must
 * show the wrong-password message. Text typed into the form must still be there after the activity
 * is stopped and restarted.
 */
package de.gallenor.veed.user_mgmt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job: change password from the settings page; the new password is then the one that logs in. */
@RunWith(AppTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * This stub path is counted to tell whether a change request was sent.
     */
    private static final String PATH = "users/v1/auth/change-password";

    /**
     * The results of both waits are ignored, so if the fragment's view never appears, requireView
     * throws instead of the wait failing.
     */
    static View form(ChangePasswordActivity activity) {
        Session.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        Session.waitFor(() -> fragment.getView() != null);
        return fragment.requireView();
    }

    /**
     * Fills all three fields and presses the form's button; the field ids come from the
     * login_registration R.
     */
    static void submit(View form, String current, String next, String confirm) {
        ((CustomEditTextViewK) form.findViewById(R.id.customEditTextViewCurrentPassword)).setText(current);
        ((CustomEditTextViewK) form.findViewById(R.id.customEditTextViewNewPassword)).setText(next);
        ((CustomEditTextViewK) form.findViewById(R.id.customEditTextViewConfirmNewPassword)).setText(confirm);
        form.findViewById(R.id.loadingButton).performClick();
    }

    @Test
    public void changedPasswordLogsIn() {
        String email = "change-pw-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "old-password-1", "Pat", true);
        Session.login(email, "old-password-1");
        // The count is taken before the screen opens, so the check below sees only this change.
        int before = AppTestRunner.stub().requestCount(PATH);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        submit(form(activity), "old-password-1", "new-password-2", "new-password-2");
        // A higher count shows the change was sent.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount(PATH) > before));

        // The new password must log in, and Session.login asserts that the self user loads.
        Session.login(email, "new-password-2");
    }

    @Test
    public void wrongCurrentOrMismatchedPasswordIsRefused() {
        Session.login();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        View form = form(activity);
        // The fields use the login_registration ids, while the info text inside each field uses
        // the app's R.
        TextView newInfo = form.findViewById(R.id.customEditTextViewNewPassword).findViewById(de.gallenor.veed.R.id.infoTextView);
        TextView currentInfo = form.findViewById(R.id.customEditTextViewCurrentPassword).findViewById(de.gallenor.veed.R.id.infoTextView);
        int before = AppTestRunner.stub().requestCount(PATH);

        // The new password and its confirmation differ.
        submit(form, "tutor-password", "new-password-2", "other-password-3");
        // This assertion runs straight after the click with no wait, so the refusal has to be
        // shown at once.
        assertEquals(View.VISIBLE, newInfo.getVisibility());
        // An unchanged count shows that the mismatch was refused without calling the server.
        assertEquals(before, AppTestRunner.stub().requestCount(PATH));

        // The new fields now match, but the current password is wrong.
        submit(form, "not-my-password", "new-password-2", "new-password-2");
        // This refusal is polled for, since it can appear later than the click.
        assertTrue(Session.waitFor(() -> currentInfo.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.error_message_wrong_password), currentInfo.getText().toString());
    }

    @Test
    public void typedPasswordStaysAfterLeavingAndReturning() {
        Session.login();
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        ((CustomEditTextViewK) form(screen.get()).findViewById(R.id.customEditTextViewCurrentPassword)).setText("typed-before-leaving");

        // The same activity instance is taken through leaving and returning, without being
        // recreated.
        screen.pause().stop().restart().start().resume();
        // Runs the work posted to the main looper during the lifecycle calls before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("typed-before-leaving",
                ((CustomEditTextViewK) form(screen.get()).findViewById(R.id.customEditTextViewCurrentPassword)).getTextFromField());
    }
}
