package de.gallenor.veed.host;

import static org.junit.Assert.assertTrue;

import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for the app's io-thread calls to the stand-in, and signs in through the app's e-mail login call. */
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

    /** Signs in as ResetPasswordFragment does: ApiClientSeed's e-mail login, its token handed to the OAuth interceptor. */
    public static void signIn(String email, String password) {
        OAuthHttpInterceptor.INSTANCE.setOAuthToken(
                ApiClientSeed.INSTANCE.requestOAuthTokenResetPassword(email, password).blockingFirst());
    }
}
