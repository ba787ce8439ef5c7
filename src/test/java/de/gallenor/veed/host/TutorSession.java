package de.gallenor.veed.host;

import static org.junit.Assert.assertTrue;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.login_registration.LoginTests;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Logs the seeded user in the way the login screen does, and waits for the app's calls to the stand-in. */
public final class TutorSession {

    public static final String EMAIL = "tutor@example.org";

    private TutorSession() {}

    /** Idles the main looper until the condition holds (30 s at most). */
    public static void until(BooleanSupplier condition) {
        assertTrue("condition met in time", LoginTests.waitFor(condition));
    }

    /** Logs in as the e-mail login does, then loads the self user as after login. */
    public static void logIn() {
        LoginTests.login(EMAIL, "tutor-password");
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
