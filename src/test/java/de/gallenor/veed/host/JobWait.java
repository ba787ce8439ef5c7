package de.gallenor.veed.host;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.storage.SecureStorageUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Waits for the app's io-thread calls to the stand-in, and signs in the way the login fragment does. */
public final class JobWait {

    private JobWait() {}

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition met in time", condition.getAsBoolean());
    }

    /** Stores the credentials as NewLoginFragment does and requests the token through ApiClientSeed. */
    public static void signIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorageUtil.INSTANCE.setUserIsSignedInOnDeviceAndStoreCredentials(context,
                Constants.UserCredentialsType.EMAIL_PASSWORD, email, password);
        AtomicReference<Object> result = new AtomicReference<>();
        ApiClientSeed.INSTANCE.requestAuthorizationAccordingToStoredCredentials(context, new SingleObserver<OAuthToken>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(OAuthToken token) { result.set(token); }
            @Override public void onError(Throwable e) { result.set(e); }
        });
        until(() -> result.get() != null);
        assertTrue("signed in: " + result.get(), result.get() instanceof OAuthToken);
    }
}
