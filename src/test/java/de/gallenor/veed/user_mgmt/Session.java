package de.gallenor.veed.user_mgmt;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.storage.SecureStorageUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.robolectric.shadows.ShadowLooper;

/** Test helpers: log in as the e-mail login does, and wait for io-thread API calls. */
public final class Session {

    /** Stores the credentials as the login fragment does and requests the token the app's way. */
    public static void login(String email, String password) {
        AppController app = AppController.getInstance();
        UserDataHolder.INSTANCE.reset(); // as after a log-out: nothing cached from an earlier user
        SecureStorageUtil.INSTANCE.setUserIsSignedInOnDeviceAndStoreCredentials(app,
                Constants.UserCredentialsType.EMAIL_PASSWORD, new String[]{email, password});
        AtomicBoolean done = new AtomicBoolean();
        ApiClientSeed.INSTANCE.requestAuthorizationAccordingToStoredCredentials(app, new SingleObserver<OAuthToken>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(OAuthToken token) { done.set(true); }
            @Override public void onError(Throwable e) {}
        });
        assertTrue("logged in", waitFor(done::get));
        // as after login: the self user is loaded
        AtomicBoolean loaded = new AtomicBoolean();
        UserDataHolder.INSTANCE.getSelfUser(false, new SingleObserver<User>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(User user) { loaded.set(true); }
            @Override public void onError(Throwable e) {}
        });
        assertTrue("self user loaded", waitFor(loaded::get));
    }

    public static void login() {
        login("tutor@example.org", "tutor-password");
    }

    /** Runs the main looper (its clock moving on with the wall clock) until the condition holds, for at most 30 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return condition.getAsBoolean();
    }
}
