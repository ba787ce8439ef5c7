/*
 * Logs in, opens the settings hub and walks its rows in turn. The version label is compared with
 * the string resource formatted with BuildConfig.VERSION_NAME. Tapping change password is checked
 * through the intent that Robolectric's shadow records, and tapping log out must start the
 * launcher and, after polling, leave no OAuth token in SecureStorageUtil.
 */
package de.gallenor.veed.user_mgmt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.storage.SecureStorageUtil;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the settings hub lists its pages, opens them, and logs the user out. */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsOpensChangePasswordAndLogsOut() {
        Session.login();
        // A token must exist before logout, or the final null check would prove nothing.
        assertNotNull(SecureStorageUtil.INSTANCE.getStoredOAuthToken());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(de.gallenor.veed.user_mgmt.R.string.settings_app_version, de.gallenor.veed.BuildConfig.VERSION_NAME),
                settings.binding.textViewAppVersion.getText().toString());

        settings.binding.constraintLayoutChangePassword.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call after logout
        // sees only the launcher intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());

        settings.binding.constraintLayoutLogout.performClick();
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals("de.gallenor.veed.ui.activity.LauncherActivityK", next.getComponent().getClassName());
        // Clearing the token may finish after the click returns, so the test polls first; the
        // waitFor result is ignored, and the assertNull below reports the failure.
        Session.waitFor(() -> SecureStorageUtil.INSTANCE.getStoredOAuthToken() == null);
        assertNull(SecureStorageUtil.INSTANCE.getStoredOAuthToken());
    }
}
