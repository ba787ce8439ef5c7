/*
 * Starts the launcher with a view intent for the privacy-policy link and takes the activity it
 * starts next, which must be WebViewActivityK. The test then runs that same intent in
 * WebViewActivityK and checks that the page's WebView last loaded the intent's url extra.
 */
package de.gallenor.veed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolderK;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the launcher's privacy link opens the in-app web view, which loads the given URL. */
@RunWith(AppTestRunner.class)
public class WebViewActivityKTest {

    @Test
    public void privacyLinkOpensWebViewWithItsUrl() {
        // The flag is true only while the launcher is created. The reset right after keeps this
        // app-wide AppDataHolderK flag from reaching later tests.
        AppDataHolderK.INSTANCE.setFaceBookLoginStarted(true);
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-host.example/de/privacy-policy"))).create().get();
        AppDataHolderK.INSTANCE.setFaceBookLoginStarted(false);

        Intent web = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewActivityK.class.getName(), web.getComponent().getClassName());
        WebViewActivityK page = Robolectric.buildActivity(WebViewActivityK.class, web).setup().get();
        WebView view = page.findViewById(R.id.webView);
        // Both sides come from the same extra, so this holds for whatever URL the launcher passes;
        // the next line pins the path ending.
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        assertTrue(web.getStringExtra("url").endsWith("/privacy-policy"));
    }
}
