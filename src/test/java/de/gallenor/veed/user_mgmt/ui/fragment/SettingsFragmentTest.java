/*
 * Creates the settings list through SettingsFragmentProvider from a ContentSource and attaches it
 * to a plain AppCompatActivity with commitNow, so its view exists at once. It checks the log-out
 * row's title against section_3_option_2 and that the version label is not empty. Clicking the
 * row's inner card view must start the launcher on the host, after which the stored OAuth token is
 * polled until it is cleared.
 */
package de.gallenor.veed.user_mgmt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.user_mgmt.SettingsFragmentProvider;
import de.gallenor.veed.storage.SecureStorageUtil;
import de.gallenor.veed.ui.view.navigation.NavigationLinkItem;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the settings list, created by its provider, shows its rows, and its log-out row signs the user out. */
@RunWith(AppTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void settingsListLogsOut() {
        Session.login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragmentProvider page = SettingsFragmentProvider.Companion.createInstance(new ContentSource(SettingsFragment.class.getName(), (android.os.Bundle) null));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The row's title and card come from the NavigationLinkItem layout, so their ids are taken
        // from the base app's R, while the row id comes from user_mgmt's R.
        NavigationLinkItem logout = page.requireView().findViewById(R.id.logout);
        assertEquals(host.getString(R.string.section_3_option_2),
                ((TextView) logout.findViewById(de.gallenor.veed.R.id.title)).getText().toString());
        assertTrue(((TextView) page.requireView().findViewById(R.id.textViewAppVersion)).getText().length() > 0);

        // The click goes to the card view inside the row, not to the NavigationLinkItem itself.
        logout.findViewById(de.gallenor.veed.R.id.cardView).performClick();

        assertEquals("de.gallenor.veed.ui.activity.LauncherActivityK",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The waitFor result is dropped; the assertNull that follows fails if the token is never
        // cleared.
        Session.waitFor(() -> SecureStorageUtil.INSTANCE.getStoredOAuthToken() == null);
        assertNull(SecureStorageUtil.INSTANCE.getStoredOAuthToken());
    }
}
