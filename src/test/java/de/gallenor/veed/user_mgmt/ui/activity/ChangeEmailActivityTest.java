/*
 * Logs in a new user and opens the change-email screen, first waiting until it shows the current
 * address. It submits an address without an at sign and expects the field's invalid-email message.
 * It then submits a valid address and waits for a change-email request to reach the stub. Finally
 * it logs in with the new address.
 */
package de.gallenor.veed.user_mgmt.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: change e-mail shows the current address; an invalid new address shows the app's message on its field; after the change the new address logs in. */
@RunWith(AppTestRunner.class)
public class ChangeEmailActivityTest {

    @Test
    public void changedEmailLogsIn() {
        // The nanoTime suffix keeps the address unique per run.
        String email = "change-mail-" + System.nanoTime() + "@example.org";
        // Prefixing the old address keeps the new one unique as well.
        String next = "new-" + email;
        AppTestRunner.stub().createUser(email, "mail-password-1", "Kim", true);
        Session.login(email, "mail-password-1");
        ChangeEmailActivity activity = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        // The current address is loaded asynchronously, so the test polls the field until it
        // matches.
        assertTrue(Session.waitFor(() -> email.equals(((TextView) activity.findViewById(R.id.currentEmail)).getText().toString())));

        ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewNewEmail)).setText("kim.example.org");
        ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewConfirmEmail)).setText("kim.example.org");
        ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewCurrentPassword)).setText("mail-password-1");
        // "kim.example.org" has no at sign, so the screen should refuse it.
        activity.findViewById(R.id.loadingButtonPerformAction).performClick();
        // The message is looked for among the texts found in the new-email field view.
        assertTrue(Session.waitFor(() -> LoginTests.texts(activity.findViewById(R.id.customEditTextViewNewEmail)).contains("invalid email!")));

        // The count is taken after the invalid attempt, so only the valid submit can raise it.
        int before = AppTestRunner.stub().requestCount("users/v1/auth/change-email");
        ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewNewEmail)).setText(next);
        ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewConfirmEmail)).setText(next);
        ((CustomEditTextViewK) activity.findViewById(R.id.customEditTextViewCurrentPassword)).setText("mail-password-1");
        activity.findViewById(R.id.loadingButtonPerformAction).performClick();
        // A higher count shows that the valid submit was sent.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("users/v1/auth/change-email") > before));

        // Session.login asserts that the self user loads, so logging in with the new address is
        // the final check.
        Session.login(next, "mail-password-1");
    }
}
