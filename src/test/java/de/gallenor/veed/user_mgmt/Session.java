package de.gallenor.veed.user_mgmt;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.login_registration.LoginTests;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.robolectric.shadows.ShadowLooper;

/** Test helpers: log in as the e-mail login does, and wait for io-thread API calls. */
public final class Session {

    /** Logs in as the e-mail login does, then loads the self user as after login. */
    public static void login(String email, String password) {
        UserDataHolder.INSTANCE.reset(); // as after a log-out: nothing cached from an earlier user
        LoginTests.login(email, password);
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
