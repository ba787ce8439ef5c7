/*
 * Drives the launcher's e-mail login form under Robolectric. loginForm switches the launcher to
 * the login view, types both fields and taps submit. The tests then judge the outcome from three
 * things: the next started activity, the texts the form shows, or the login request count kept by
 * AppTestRunner.stub(). The show/hide test skips submission and reads the password field's input
 * type bits directly.
 */
package de.gallenor.veed.login_registration.ui.fragment;

import static de.gallenor.veed.login_registration.LoginTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider.LoginFragmentType;
import de.gallenor.veed.ui.activity.LauncherActivityK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job: log in with e-mail and password from the launcher's login form. */
@RunWith(AppTestRunner.class)
public class NewLoginFragmentTest {


    /**
     * Returns the fragment container rather than a single field, so callers can search the whole
     * form for error texts. It does not wait for the login request; callers poll or idle
     * themselves.
     */
    static View loginForm(LauncherActivityK launcher, String email, String password) {
        launcher.setViewState(LoginFragmentType.LOGIN_USER, false, false);
        // Runs pending main-looper work so the view switched in by setViewState is in place before
        // its fields are looked up.
        ShadowLooper.idleMainLooper();
        View form = launcher.findViewById(R.id.frameLayoutFragmentContainer);
        type(form, de.gallenor.veed.login_registration.R.id.emailCustomEditText, email);
        type(form, de.gallenor.veed.login_registration.R.id.passwordCustomEditText, password);
        form.findViewById(de.gallenor.veed.login_registration.R.id.loadingButton).performClick();
        return form;
    }

    @Test
    public void emailLoginOpensFeed() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        // A successful login is judged only by which activity the launcher starts next, compared
        // by its fully qualified class name.
        View form = loginForm(launcher, "tutor@example.org", "tutor-password");
        assertEquals("de.gallenor.veed.community_content.ui.activity.FeedContentActivity", LoginTests.nextStarted(launcher));

        // a pasted, styled address loses its spaces and keeps its style
        EditText email = ((CustomEditTextViewK) form.findViewById(de.gallenor.veed.login_registration.R.id.emailCustomEditText)).getEditText();
        // The text has a leading and a trailing space, 19 characters, and a bold span covers all
        // of it including the spaces; the address itself is 17 characters.
        SpannableString pasted = new SpannableString(" tutor@example.org ");
        pasted.setSpan(new StyleSpan(Typeface.BOLD), 0, pasted.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        email.setText(pasted);
        // Equality shows both spaces were stripped. The next line checks that exactly one
        // StyleSpan survived the change rather than being dropped with the replaced text.
        assertEquals("tutor@example.org", email.getText().toString());
        assertEquals(1, email.getText().getSpans(0, email.length(), StyleSpan.class).length);
    }

    @Test
    public void wrongPasswordShowsErrorAndEmptyPasswordIsNotSent() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        View form = loginForm(launcher, "tutor@example.org", "not-the-password");
        String wrong = launcher.getString(de.gallenor.veed.login_registration.R.string.wrong_email_password_combo);
        // The wrong-password text appears only after the server answers, so waitFor polls the
        // form's visible texts instead of asserting once.
        assertTrue(LoginTests.waitFor(() -> LoginTests.texts(form).contains(wrong)));

        // Snapshot of login requests so far; the blank-password submission below must leave this
        // count unchanged.
        int logins = AppTestRunner.stub().requestCount("users/v1/auth/login");
        // Two spaces count as an empty password here; loginForm sets the login view again and
        // returns the container to search.
        View again = loginForm(launcher, "tutor@example.org", "  ");
        ShadowLooper.idleMainLooper();
        // This only checks for the hint text; the request count on the next line is what shows
        // nothing was sent.
        assertTrue(LoginTests.texts(again).contains(launcher.getString(de.gallenor.veed.login_registration.R.string.login_password_hint)));
        assertEquals(logins, AppTestRunner.stub().requestCount("users/v1/auth/login"));
    }

    @Test
    public void typedPasswordIsHiddenUntilTheEndButtonShowsIt() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        launcher.setViewState(LoginFragmentType.LOGIN_USER, false, false);
        ShadowLooper.idleMainLooper();
        CustomEditTextViewK field = launcher.findViewById(de.gallenor.veed.login_registration.R.id.passwordCustomEditText);
        field.setText("secret-password");
        assertTrue(isHidden(field));

        // The toggle at the end of the field comes from the view's binding and must be visible for
        // a password field before it is clicked.
        View showHide = field.getBinding().actionMaterialButton;
        assertEquals(View.VISIBLE, showHide.getVisibility());
        showHide.performClick();
        assertFalse(isHidden(field));
    }

    private static boolean isHidden(CustomEditTextViewK field) {
        // Masking with TYPE_MASK_VARIATION drops the class bits: TEXT class plus
        // VARIATION_PASSWORD (0x81) keeps 0x80 and matches, while a visible-password variation
        // (0x90) does not match.
        int variation = field.getEditText().getInputType() & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
