package de.gallenor.veed.login_registration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.storage.SecureStorageUtil;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Helpers for the login and session tests. */
public final class LoginTests {

    /** Signs in the way the e-mail login does: credentials stored, then the token requested with them. */
    public static void login(String email, String password) {
        AppController app = AppController.getInstance();
        SecureStorageUtil.INSTANCE.setUserIsSignedInOnDeviceAndStoreCredentials(app,
                Constants.UserCredentialsType.EMAIL_PASSWORD, new String[]{email, password});
        boolean[] done = new boolean[1];
        ApiClientSeed.INSTANCE.requestAuthorizationAccordingToStoredCredentials(app, new SingleObserver<OAuthToken>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(OAuthToken token) { done[0] = true; }
            @Override public void onError(Throwable e) {}
        });
        if (!waitFor(() -> done[0])) throw new AssertionError("login failed for " + email);
    }

    /** Idles the main looper until the condition holds, for at most 30 s (a loaded machine starts a JVM slowly). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return condition.getAsBoolean();
    }

    /** The class name of the next activity the given one starts, waiting for it; null if none. */
    public static String nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    public static void type(View root, int id, String text) {
        ((CustomEditTextViewK) root.findViewById(id)).setText(text);
    }

    /** The texts of all TextViews under the view, joined by newlines. */
    public static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }
}
