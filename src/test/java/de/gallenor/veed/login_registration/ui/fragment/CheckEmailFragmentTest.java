/*
 * checkEmail opens the launcher on the e-mail form, types an address and submits it without
 * waiting. shown then idles until the expected fragment sits in the container and returns the name
 * actually there, so a timeout shows up as an assertEquals mismatch. Both helpers are static so
 * that SignUpActivityTest can begin registration through them.
 */
package de.gallenor.veed.login_registration.ui.fragment;

import static de.gallenor.veed.login_registration.LoginTests.type;
import static de.gallenor.veed.login_registration.LoginTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider.LoginFragmentType;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job: the entered e-mail decides between the login and the registration form (users/v1/auth/get-action). */
@RunWith(AppTestRunner.class)
public class CheckEmailFragmentTest {


    public static LauncherActivityK checkEmail(String email) {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        // The form is switched and the looper idled before the fields are looked up, so that the
        // check-email fragment's view exists.
        launcher.setViewState(LoginFragmentType.CHECK_EMAIL, false, false);
        ShadowLooper.idleMainLooper();
        View form = launcher.findViewById(R.id.frameLayoutFragmentContainer);
        type(form, de.gallenor.veed.login_registration.R.id.emailCustomEditText, email);
        // The submit button's id comes from the login_registration module's R.
        form.findViewById(de.gallenor.veed.login_registration.R.id.loadingButtonView).performClick();
        return launcher;
    }

    public static String shown(LauncherActivityK launcher, String expected) {
        // waitFor's result is ignored; the name read afterwards is what the caller asserts on.
        waitFor(() -> launcher.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer)
                .getClass().getSimpleName().equals(expected));
        return launcher.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer).getClass().getSimpleName();
    }

    @Test
    public void knownEmailOpensLoginForm() {
        assertEquals("NewLoginFragment", shown(checkEmail("tutor@example.org"), "NewLoginFragment"));
    }

    @Test
    public void newEmailOpensRegistrationAndMalformedOneIsNotSent() {
        assertEquals("NewRegistrationFragment", shown(checkEmail("new-" + System.nanoTime() + "@example.org"), "NewRegistrationFragment"));

        // A baseline taken after the first check, so that request is not counted.
        int before = AppTestRunner.stub().requestCount("users/v1/auth/get-action");
        LauncherActivityK launcher = checkEmail("not-an-email");
        // Lets any request that the malformed address might have caused go out before counting.
        ShadowLooper.idleMainLooper();
        assertEquals("CheckEmailFragment", shown(launcher, "CheckEmailFragment"));
        // An equal count proves the malformed address never reached get-action.
        assertEquals(before, AppTestRunner.stub().requestCount("users/v1/auth/get-action"));
    }
}
