package de.gallenor.veed.ui.activity;

import static de.gallenor.veed.login_registration.LoginTests.login;
import static de.gallenor.veed.login_registration.LoginTests.nextStarted;
import static de.gallenor.veed.login_registration.LoginTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import apistub.ApiStub;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.storage.LocalStorageUtilK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: app start and session (stored token, refresh then logout, forced update, maintenance, ban). */
@RunWith(AppTestRunner.class)
public class LauncherSessionTest {

    private static final String FEED = "de.gallenor.veed.community_content.ui.activity.FeedContentActivity";
    private final ApiStub stub = AppTestRunner.stub();


    static String newUser() {
        String email = "session-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "session-pass-1", "Sam", true);
        login(email, "session-pass-1");
        return email;
    }

    static LauncherActivityK start() {
        return Robolectric.buildActivity(LauncherActivityK.class).setup().get();
    }

    @Test
    public void storedTokenRestoresSessionAndOpensFeed() {
        newUser();
        int logins = stub.requestCount("users/v1/auth/login");
        assertEquals(FEED, nextStarted(start()));
        assertEquals("no new login", logins, stub.requestCount("users/v1/auth/login"));
    }

    @Test
    public void rejectedTokenIsRefreshedOnceThenUserIsLoggedOut() {
        String email = newUser();
        stub.expireAccessTokens();
        int refreshes = stub.requestCount("auth/v1/refresh");
        assertEquals(FEED, nextStarted(start()));
        assertEquals(refreshes + 1, stub.requestCount("auth/v1/refresh"));

        stub.revokeTokens(email);
        LauncherActivityK launcher = start();
        assertTrue(waitFor(() -> LocalStorageUtilK.INSTANCE.getUserSignInMethod(launcher) == null));
        assertEquals(refreshes + 2, stub.requestCount("auth/v1/refresh"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void higherMinimumVersionShowsUpdateDialog() {
        stub.setMinAppVersion(100000);
        try {
            start();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        } finally {
            stub.setMinAppVersion(0);
        }
    }

    @Test
    public void maintenanceShowsOn503() {
        newUser();
        stub.setMaintenance(true);
        try {
            LauncherActivityK launcher = start();
            assertTrue(waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("serverErrorBottomSheetFragment") != null));
        } finally {
            stub.setMaintenance(false);
        }
    }

    @Test
    public void banSignsOutAndRestartsLauncher() {
        String email = newUser();
        stub.banUser(email);
        LauncherActivityK launcher = start();
        Intent[] restart = new Intent[1];
        assertTrue(waitFor(() -> (restart[0] = shadowOf(launcher).getNextStartedActivity()) != null));
        assertEquals(LauncherActivityK.class.getName(), restart[0].getComponent().getClassName());
        assertTrue(restart[0].getBooleanExtra("banned_user", false));
        assertNull(LocalStorageUtilK.INSTANCE.getUserSignInMethod(launcher));
    }
}
