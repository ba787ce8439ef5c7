/*
 * Drives LauncherActivityK through Robolectric along two start-up paths: a cold start with nobody
 * signed in, and a view link sent to a launcher that is already running. Neither test checks a
 * returned value. Both read app-wide singletons instead: the AppController application and the
 * deeplink slot of AppDataHolderK. Each result therefore depends on what the launcher wrote into
 * shared state during setup or new-intent handling.
 */
package de.gallenor.veed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolderK;
import de.gallenor.veed.entities.deeplink.DeeplinkNew;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job: a cold start with no account runs AppController and shows the launcher's intro or login options. */
@RunWith(AppTestRunner.class)
public class LauncherActivityKTest {

    @Test
    public void coldStartShowsIntroOrLoginOptions() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        // Drains work posted to the main looper, so fragments committed after setup are attached
        // before the fragment list is read.
        ShadowLooper.idleMainLooper();

        // Checks that the application Robolectric created is the same object as the AppController
        // singleton, so the app's own start-up code ran.
        assertSame(AppController.getInstance(), RuntimeEnvironment.getApplication());
        boolean shown = false;
        for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
            String name = fragment.getClass().getSimpleName();
            // Matches by simple class name, so neither fragment class is imported. Either name
            // sets shown, and the |= keeps it true once any fragment matched.
            shown |= name.equals("PreRegistrationFragment") || name.equals("LoginOptionsFragment");
        }
        assertTrue("intro or login options shown", shown);
    }

    /** Job: a link opened while the launcher runs reaches it as a new intent and is read from that intent. */
    @Test
    public void linkDeliveredToRunningLauncherIsRead() {
        // Clears the shared deeplink slot first, so a value left by an earlier test cannot pass
        // the non-null check below.
        AppDataHolderK.INSTANCE.setDeeplinkNew(null);
        ActivityController<LauncherActivityK> controller = Robolectric.buildActivity(LauncherActivityK.class).setup();
        // newIntent hands the intent to the resumed launcher as a new intent, the way a second
        // link reaches a running activity, instead of building another launcher.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.app-host.example/de/doc/example-university/notes-12")));

        DeeplinkNew deeplink = AppDataHolderK.INSTANCE.getDeeplinkNew();
        assertNotNull(deeplink);
        // The link's last path segment ends in 12, and the stored deeplink is expected to carry
        // that number as its id. It is boxed to match the Integer type of getId.
        assertEquals(Integer.valueOf(12), deeplink.getId());
    }
}
