package de.gallenor.veed.host;

import static org.junit.Assert.assertTrue;

import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for the app's io-thread calls to the stand-in, and signs in through the app's login call. */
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

    /**
     * Signs in the way ResetPasswordFragment does after a new password: the e-mail login of ApiClientSeed, its token
     * handed to the OAuth interceptor. (The stored-credentials path needs the Android keystore, which the host lacks.)
     */
    public static OAuthToken signIn(String email, String password) {
        OAuthToken token = ApiClientSeed.INSTANCE.requestOAuthTokenResetPassword(email, password).blockingFirst();
        OAuthHttpInterceptor.INSTANCE.setOAuthToken(token);
        return token;
    }
}
