package de.gallenor.veed.user_mgmt;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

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
        installKeyStore();
        dropSessionServiceFailure();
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

    /** Runs the main looper (its clock moving on with the wall clock) until the condition holds, for at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return condition.getAsBoolean();
    }

    /**
     * Firebase Sessions' lifecycle client sends to a service the host binds as null; that one failure on a Firebase
     * thread would reach Crashlytics' handler, which exits the JVM. Only that failure is dropped.
     */
    private static void dropSessionServiceFailure() {
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (e instanceof NullPointerException && e.getStackTrace().length > 1
                    && e.getStackTrace()[1].getClassName().startsWith("com.google.firebase.sessions.")) return;
            if (next != null) next.uncaughtException(t, e);
        });
    }

    /**
     * The JVM has no "AndroidKeyStore", which the app's encrypted preferences need for their master key: an
     * in-memory one (AES keys generated under the alias of the spec) stands in for it.
     */
    private static synchronized void installKeyStore() {
        if (Security.getProvider("AndroidKeyStore") != null) return;
        Map<String, Key> keys = new ConcurrentHashMap<>();
        Security.addProvider(new Provider("AndroidKeyStore", "1.0", "in-memory test key store") {
            {
                putService(new Service(this, "KeyStore", "AndroidKeyStore", MemKeyStore.class.getName(), null, null) {
                    @Override public Object newInstance(Object param) { return new MemKeyStore(keys); }
                });
                putService(new Service(this, "KeyGenerator", "AES", MemKeyGen.class.getName(), null, null) {
                    @Override public Object newInstance(Object param) { return new MemKeyGen(keys); }
                });
            }
        });
    }

    static final class MemKeyGen extends KeyGeneratorSpi {
        private final Map<String, Key> keys;
        private String alias;
        private int size = 256;
        MemKeyGen(Map<String, Key> keys) { this.keys = keys; }
        @Override protected void engineInit(SecureRandom random) {}
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[(size > 0 ? size : 256) / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) keys.put(alias, key);
            return key;
        }
    }

    static final class MemKeyStore extends KeyStoreSpi {
        private final Map<String, Key> keys;
        MemKeyStore(Map<String, Key> keys) { this.keys = keys; }
        @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return keys.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { keys.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
        @Override public int engineSize() { return keys.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
