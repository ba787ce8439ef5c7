package de.gallenor.veed.host;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.storage.SecureStorageUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Logs the seeded user in the way the login screen does, and waits for the app's calls to the stand-in. */
public final class TutorSession {

    public static final String EMAIL = "tutor@example.org";

    private TutorSession() {}

    /** Idles the main looper until the condition holds (30 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue("condition met in time", condition.getAsBoolean());
    }

    /** Stores the credentials as NewLoginFragment does, gets the token, then loads the self user as after login. */
    public static void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorageUtil.INSTANCE.setUserIsSignedInOnDeviceAndStoreCredentials(context,
                Constants.UserCredentialsType.EMAIL_PASSWORD, new String[] {EMAIL, "tutor-password"});
        AtomicReference<Object> token = new AtomicReference<>();
        ApiClientSeed.INSTANCE.requestAuthorizationAccordingToStoredCredentials(context, observer(token));
        until(() -> token.get() != null);
        assertTrue("token: " + token.get(), token.get() instanceof OAuthToken);
        AtomicReference<Object> user = new AtomicReference<>();
        ApiClientOAuth.getInstance().getMyselfAllData(observer(user));
        until(() -> user.get() != null);
        assertTrue("self user: " + user.get(), user.get() instanceof User);
    }

    private static <T> SingleObserver<T> observer(AtomicReference<Object> out) {
        return new SingleObserver<T>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(T value) { out.set(value); }
            @Override public void onError(Throwable e) { out.set(e); }
        };
    }
}
