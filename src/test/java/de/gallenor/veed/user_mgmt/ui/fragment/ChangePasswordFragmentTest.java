/*
 * Builds the change-password page through ChangePasswordFragmentProvider from a ContentSource
 * naming ChangePasswordFragment and attaches it to a plain AppCompatActivity. The form itself is a
 * child fragment that appears later, so the test waits for it and then for its view before filling
 * the current, new and confirmation fields. After the button tap, the stub's change-password
 * counter must rise above its earlier value. The last step logs in with the new password, which
 * needs the stub to have stored the change.
 */
package de.gallenor.veed.user_mgmt.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.module_provider.user_mgmt.ChangePasswordFragmentProvider;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the change-password page, created by its provider as the settings list opens it, changes the password. */
@RunWith(AppTestRunner.class)
public class ChangePasswordFragmentTest {

    @Test
    public void providerPageChangesPassword() {
        String email = "change-pw-page-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "old-password-1", "Ari", true);
        Session.login(email, "old-password-1");
        // The counter adds up across tests that share the stub, so a baseline is taken and the
        // later check compares against it.
        int before = AppTestRunner.stub().requestCount("users/v1/auth/change-password");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChangePasswordFragmentProvider page = ChangePasswordFragmentProvider.Companion.createInstance(
                new ContentSource(ChangePasswordFragment.class.getName(), (android.os.Bundle) null));
        assertTrue(page instanceof ChangePasswordFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The form is added to the page's child fragment manager, not the host's, and only after
        // the page has started.
        assertTrue(Session.waitFor(() -> !page.getChildFragmentManager().getFragments().isEmpty()));
        Fragment form = page.getChildFragmentManager().getFragments().get(0);
        assertTrue(Session.waitFor(() -> form.getView() != null));
        View view = form.requireView();

        ((CustomEditTextViewK) view.findViewById(R.id.customEditTextViewCurrentPassword)).setText("old-password-1");
        ((CustomEditTextViewK) view.findViewById(R.id.customEditTextViewNewPassword)).setText("new-password-2");
        ((CustomEditTextViewK) view.findViewById(R.id.customEditTextViewConfirmNewPassword)).setText("new-password-2");
        view.findViewById(R.id.loadingButton).performClick();
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("users/v1/auth/change-password") > before));

        // Logging in with the new password is the closing check: it can only work if the stub
        // applied the change.
        Session.login(email, "new-password-2");
    }
}
