/*
 * Drives the notification settings screen against the in-memory API stub that AppTestRunner
 * provides, logging in through Session before any screen is built. The first test creates a fresh
 * onboarded user, waits for the section to load, expands it and taps the push toggle of the first
 * item. It then checks the stub's request counter for the disable endpoint and the settings read
 * back through ApiClientOAuthK. The second test hosts the settings fragment directly with the stub
 * in maintenance mode, so the load fails, and checks that the loading row goes away.
 */
package de.gallenor.veed.user_mgmt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.entities.notification.NotificationSettingSection;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.adapter.c_main.loading_state.InitialLoadingAdapterK;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;
import de.gallenor.veed.user_mgmt.ui.fragment.NotificationSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: notification settings list the server's settings; turning a channel off is stored there. */
@RunWith(AppTestRunner.class)
public class NotificationSettingsActivityTest {

    @Test
    public void switchingPushOffIsStored() {
        // The nanoTime suffix makes the address unique per run, so createUser never meets an
        // account left in the stub by another test.
        String email = "notify-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "notify-password-1", "Lou", true);
        Session.login(email, "notify-password-1");
        NotificationSettingsActivity activity = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        // The list is filled only after a network load, so views are polled with Session.waitFor
        // instead of being read right after setup.
        assertTrue(Session.waitFor(() -> activity.findViewById(R.id.toggleContainer) != null));
        assertEquals("Notifications", ((TextView) activity.findViewById(R.id.sectionTitle)).getText().toString());
        // Clicking the section header expands it; before that the push row may exist but not be
        // shown, which is why the next wait also checks isShown.
        activity.findViewById(R.id.toggleContainer).performClick();
        assertTrue(Session.waitFor(() -> activity.findViewById(R.id.pushContainer) != null
                && activity.findViewById(R.id.pushContainer).isShown()));
        assertEquals("Answers to my posts", ((TextView) activity.findViewById(R.id.itemTitle)).getText().toString());

        activity.findViewById(R.id.pushContainer).performClick();
        // The stub counts the decoded path without its leading slash, so this key matches the
        // disable call exactly; with a fresh user the count of 1 is this tap's request.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("notifications/v1/settings/new_answer/push/disable") == 1));

        // Reading the settings back from the stub proves the change was stored on the server side,
        // not only shown in the switch; blockingFirst waits for the first emitted list.
        NotificationSettingSection.SettingItem item = ApiClientOAuthK.INSTANCE.getNotificationSettings().blockingFirst().get(0).getSettings().get(0);
        assertEquals("new_answer", item.getType());
        assertFalse(item.getPushEnabled());
    }

    @Test
    public void failedLoadInTheSettingsPageEndsTheLoadingRow() {
        Session.login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With maintenance on, the stub answers 503 for every path except the system status and
        // app-api-version paths, so the fragment's settings request fails.
        AppTestRunner.stub().setMaintenance(true);
        try {
            NotificationSettingsFragment settings = new NotificationSettingsFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
            ConcatAdapter rows = (ConcatAdapter) ((RecyclerView) settings.requireView().findViewById(R.id.concatRecyclerView)).getAdapter();
            // Right after commitNow, the loading adapter still holds its one placeholder row; the
            // following wait requires every InitialLoadingAdapterK in the ConcatAdapter to be
            // empty once the failure arrives.
            assertTrue(rows.getAdapters().stream().anyMatch(a -> a instanceof InitialLoadingAdapterK && a.getItemCount() == 1));
            assertTrue(Session.waitFor(() -> rows.getAdapters().stream().noneMatch(a -> a instanceof InitialLoadingAdapterK && a.getItemCount() > 0)));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
