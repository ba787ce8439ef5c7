/*
 * Exercises the launcher's e-mail registration form. register builds a fresh launcher, switches it
 * to the registration view, fills e-mail and password, taps submit and returns the launcher. Tests
 * then check three things: the activity started next, the stub's user records and register request
 * count, and the error text shown for an address that already has an account.
 */
package de.gallenor.veed.login_registration.ui.fragment;

import static de.gallenor.veed.login_registration.LoginTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider.LoginFragmentType;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job: register with e-mail and password; the new account goes on to the sign-up steps. */
@RunWith(AppTestRunner.class)
public class NewRegistrationFragmentTest {


    /**
     * Builds a new launcher on each call, so a second call in the same test starts from an
     * untouched form; the submission itself is not awaited.
     */
    static LauncherActivityK register(String email, String password) {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        launcher.setViewState(LoginFragmentType.REGISTER_USER, false, false);
        ShadowLooper.idleMainLooper();
        View form = launcher.findViewById(R.id.frameLayoutFragmentContainer);
        type(form, de.gallenor.veed.login_registration.R.id.emailCustomEditText, email);
        type(form, de.gallenor.veed.login_registration.R.id.passwordCustomEditText, password);
        form.findViewById(de.gallenor.veed.login_registration.R.id.loadingButton).performClick();
        return launcher;
    }

    @Test
    public void registrationCreatesAccountAndOpensSignUp() {
        // nanoTime makes the address unique per run, so no account exists for it yet and
        // registration has to create one.
        String email = "reg-" + System.nanoTime() + "@example.org";
        LauncherActivityK launcher = register(email, "secret-pass-1");
        assertEquals("de.gallenor.veed.login_registration.ui.activity.SignUpActivity", LoginTests.nextStarted(launcher));
        // A positive id from the stub shows an account now exists for this address.
        assertTrue(AppTestRunner.stub().userId(email) > 0);
    }

    @Test
    public void shortPasswordIsRefusedAndTakenEmailIsShown() {
        int before = AppTestRunner.stub().requestCount("users/v1/auth/register");
        // A seven-character password is refused before any request; the count taken before must
        // therefore stay the same.
        LauncherActivityK launcher = register("short-" + System.nanoTime() + "@example.org", "1234567");
        ShadowLooper.idleMainLooper();
        assertEquals(before, AppTestRunner.stub().requestCount("users/v1/auth/register"));

        launcher = register("tutor@example.org", "secret-pass-1");
        View form = launcher.findViewById(R.id.frameLayoutFragmentContainer);
        String taken = launcher.getString(de.gallenor.veed.login_registration.R.string.error_message_email_taken);
        assertTrue(LoginTests.waitFor(() -> LoginTests.texts(form).contains(taken)));
    }
}
