package de.gallenor.veed.host;

import android.app.Activity;

import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the API stand-in, creates AppController and the
 * launcher through Robolectric, prints the texts that the launcher shows and saves target/screens/launcher.png.
 * It runs the program and does no job itself.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("API stand-in: " + AppTestRunner.stub().baseUrl());
        System.out.println("Screen: " + launcher.getClass().getName());
        for (String text : Screens.texts(launcher)) System.out.println("  | " + text);
        System.out.println("Screenshot: " + Screens.save(launcher, "launcher").getAbsolutePath());
    }
}
