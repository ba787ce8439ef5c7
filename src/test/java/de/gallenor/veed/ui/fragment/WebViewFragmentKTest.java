/*
 * Builds the link sheet through WebViewFragmentK's companion createInstance and shows it over a
 * launcher. The sheet's WebView must report the given link as its last loaded URL.
 */
package de.gallenor.veed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job: an in-app link (announcement, survey) opens the web view sheet with its URL. */
@RunWith(AppTestRunner.class)
public class WebViewFragmentKTest {

    @Test
    public void linkSheetLoadsItsUrl() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        String link = "https://surveys.example/s/semester-feedback";
        WebViewFragmentK sheet = WebViewFragmentK.Companion.createInstance(link, true);
        sheet.show(launcher.getSupportFragmentManager(), null);
        // show commits asynchronously; idling the main looper attaches the sheet and creates its
        // view before requireView is called.
        ShadowLooper.idleMainLooper();

        WebView view = sheet.requireView().findViewById(R.id.webView);
        // The link must be loaded exactly as given, with no change to host, path or query.
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
    }
}
