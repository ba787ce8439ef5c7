/*
 * Follows the reset-password flow end to end. openResetLink creates an account, requests a reset
 * and builds the deep link from the stub's token. It then starts the launcher with that link and
 * waits for an attached ResetPasswordFragment. submit fills both password fields and taps the
 * button, and tapPopup presses a success-popup button found by its label. Tests check that the
 * token is used up, where each popup button leads, and that a mismatched confirmation sends no
 * request.
 */
package de.gallenor.veed.login_registration.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.login_registration.LoginTests.type;
import static de.gallenor.veed.login_registration.LoginTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.ui.activity.LauncherActivityK;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the reset-password link from the mail opens the reset form in the launcher; the popup's "Login" logs in with the new password, its "OK" shows the login form. */
@RunWith(AppTestRunner.class)
public class ResetPasswordFragmentTest {


    /**
     * Each call creates the account with password old-pass-1 and requests a reset, so the stub
     * holds a token for the address before the link is built.
     */
    static View openResetLink(String email) {
        AppTestRunner.stub().createUser(email, "old-pass-1", "Rae", true);
        // blockingFirst makes the reset request finish before resetToken is read on the next line.
        ApiClientSeed.INSTANCE.forgotPassword(email).blockingFirst();
        Uri link = Uri.parse("https://www.app-host.example/de/reset-password/" + AppTestRunner.stub().resetToken(email) + "?email=" + email);
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The fragment appears only after the launcher handles the view intent, hence polling
        // rather than a single check.
        assertTrue(waitFor(() -> launcher.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer) instanceof ResetPasswordFragment));
        View form = launcher.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer).requireView();
        // Waiting until the view is attached means the form's fields are live before typing
        // starts.
        assertTrue(waitFor(form::isAttachedToWindow));
        return form;
    }

    /**
     * Nothing is awaited here; each caller decides what to wait for after the tap.
     */
    static void submit(View form, String password, String confirmation) {
        type(form, de.gallenor.veed.login_registration.R.id.customEditTextViewNewPassword, password);
        type(form, de.gallenor.veed.login_registration.R.id.customEditTextViewConfirmNewPassword, confirmation);
        form.findViewById(de.gallenor.veed.login_registration.R.id.loadingButton).performClick();
    }

    /** Taps the button of the success popup that the reset form shows. */
    static void tapPopup(LauncherActivityK launcher, String label) {
        // Both the popup and its labelled text are polled for, since the popup opens only after
        // the reset request answers.
        assertTrue(waitFor(() -> findFragment(launcher, GenericPopupBottomSheetFragmentK.class) != null
                && findText(findFragment(launcher, GenericPopupBottomSheetFragmentK.class).requireView(), label) != null));
        // findText returns the view holding the label, which may sit inside the clickable button.
        // The loop below therefore walks up the parents until one has a click listener.
        View button = findText(findFragment(launcher, GenericPopupBottomSheetFragmentK.class).requireView(), label);
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
    }

    @Test
    public void resetLinkSetsNewPasswordAndLoginOpensFeed() {
        String email = "reset-" + System.nanoTime() + "@example.org";
        View form = openResetLink(email);
        submit(form, "new-pass-22", "new-pass-22");
        // The stub clears the token once the reset succeeds, so a null token marks the new
        // password as set.
        assertTrue(waitFor(() -> AppTestRunner.stub().resetToken(email) == null));
        // The form's context is the launcher activity that openResetLink started.
        LauncherActivityK launcher = (LauncherActivityK) form.getContext();
        // The login label comes from the login module's strings. A started FeedContentActivity
        // shows the popup logged in with the new password.
        tapPopup(launcher, launcher.getString(de.gallenor.veed.login_registration.R.string.login_button));
        assertEquals("de.gallenor.veed.community_content.ui.activity.FeedContentActivity", LoginTests.nextStarted(launcher));
    }

    @Test
    public void okAfterResetShowsLoginFormWithEmail() {
        String email = "reset-" + System.nanoTime() + "@example.org";
        View form = openResetLink(email);
        submit(form, "new-pass-22", "new-pass-22");
        LauncherActivityK launcher = (LauncherActivityK) form.getContext();
        // The OK label comes from the app's own strings, unlike the login label used in the other
        // test.
        tapPopup(launcher, launcher.getString(R.string.ok));
        assertTrue(waitFor(() -> launcher.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer) instanceof NewLoginFragment));
        CustomEditTextViewK field = launcher.findViewById(de.gallenor.veed.login_registration.R.id.emailCustomEditText);
        // The login form has to arrive with the address from the reset link already filled in.
        assertEquals(email, field.getTextFromField());
    }

    @Test
    public void mismatchedConfirmationIsNotSent() {
        // Snapshot of reset requests; the two passwords below differ only in their last character
        // and must be refused without a request.
        int before = AppTestRunner.stub().requestCount("users/v1/auth/reset-password");
        submit(openResetLink("reset-" + System.nanoTime() + "@example.org"), "new-pass-22", "new-pass-23");
        assertEquals(before, AppTestRunner.stub().requestCount("users/v1/auth/reset-password"));
    }
}
